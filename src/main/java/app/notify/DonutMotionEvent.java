/*
 * Wraps a MotionEvent and exposes only the first pointer's coordinates. MultiTouchMotionEvent
 * overrides the indexed getters to reach the other pointers.
 */
package app.notify;

import android.view.MotionEvent;

/**
 * Motion event wrapper for Cupcake/Donut, where pointer index 0
 * is the only pointer.
 **/
public class DonutMotionEvent {

	public MotionEvent event;
	
	public DonutMotionEvent(MotionEvent e){

		event = e;
	}
	public float getX(int pointer){
		// Only positive indices throw; 0 and any negative index both fall through to pointer 0.
		if(pointer>0)
			throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");

		return getX();
	}
	
	public float getY(int pointer){
		if(pointer>0)
			throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");

		return getY();
	}
	
	public float getX(){
		return event.getX();
	}
	
	public float getY(){
		return event.getY();
	}
}
