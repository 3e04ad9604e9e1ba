/*
 * Passes every touch on the list to AnimationQueue.handleListTouch. It returns false, so the list
 * still scrolls and takes clicks as usual.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

public class ListTouchListener implements View.OnTouchListener {
    public final AnimationQueue fragment;

    public ListTouchListener(AnimationQueue fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AnimationQueue.handleListTouch(fragment);
        return false;
    }
}
