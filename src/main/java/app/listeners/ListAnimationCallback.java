package app.listeners;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Passes the animated view and its list position back to AnimationQueue.onItemAnimated when the
 * animation ends.
 */
public class ListAnimationCallback extends AnimatorListenerAdapter {
    public final AnimationQueue fragment;
    public final View view;
    public final int position;

    public ListAnimationCallback(AnimationQueue fragment, View view, int position) {
        super();
        this.fragment = fragment;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimationQueue.onItemAnimated(fragment, view, position);
    }
}
