/*
 * Animator update listener that resizes a view frame by frame. It writes each animated value into
 * the view's layout params as the height and then reapplies them. The animator must produce
 * Integer values, or the cast fails. The AnimationQueue argument is not stored.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

public class LayoutHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup.LayoutParams layoutParams;
    public final View view;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Apply the current animated value as the view's height
        layoutParams.height = (Integer) animator.getAnimatedValue();
        // Reassigning the params makes the view lay out again with the new height.
        view.setLayoutParams(layoutParams);
    }

    public LayoutHeightUpdater(AnimationQueue parent, ViewGroup.LayoutParams layoutParams, View view) {
        this.layoutParams = layoutParams;
        this.view = view;
    }
}
