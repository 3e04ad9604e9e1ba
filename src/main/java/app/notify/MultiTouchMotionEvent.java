/*
 * The indexed getters pass the pointer index straight to MotionEvent, so index 1 reads the second
 * pointer instead of throwing.
 */
package app.notify;

import android.view.MotionEvent;

public class MultiTouchMotionEvent extends DonutMotionEvent {

	public MultiTouchMotionEvent(MotionEvent e){
		super(e);
	}
	
	@Override
	public float getX(int pointer){
		return event.getX(pointer);
	}
	
	@Override
	public float getY(int pointer){
		return event.getY(pointer);
	}
}
