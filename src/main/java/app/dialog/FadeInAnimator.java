/*
 * Fades the view in from transparent to opaque over the inherited duration, 700 ms unless
 * PopupDialog sets another.
 */
package app.dialog;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class FadeInAnimator extends BaseAnimator {
    @Override
    public void setupAnimators(View view) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{0, 1});
        alpha.setDuration(duration);
        animatorSet.playTogether(new Animator[]{alpha});
    }
}
