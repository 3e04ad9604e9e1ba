package app.listeners;

import android.view.View;

/**
 * Passes the animated view and its list position back to AnimationQueue.onItemAnimated when d is
 * called.
 */
public class ListAnimationCallback extends c.g.a.b_2 {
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
    public void d(c.g.a.a_2 animation) {
        AnimationQueue.onItemAnimated(fragment, view, position);
    }
}
