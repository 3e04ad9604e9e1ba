/*
 * Flips the view in about its horizontal axis, from -90 degrees (edge-on) to 0, around the pivot
 * BaseAnimator.start centres.
 */
package app.dialog;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class FlipXAnimator extends BaseAnimator {
    @Override
    public void setupAnimators(View view) {
        ObjectAnimator rotationX = ObjectAnimator.ofFloat(view, "rotationX", new float[]{-90, 0});
        rotationX.setDuration(duration);
        animatorSet.playTogether(new Animator[]{rotationX});
    }
}
