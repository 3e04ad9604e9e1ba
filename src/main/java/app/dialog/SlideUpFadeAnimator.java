/*
 * Slides the view down into place from 300 pixels above while it fades in.
 */
package app.dialog;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideUpFadeAnimator extends BaseAnimator {
    @Override
    public void setupAnimators(View view) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", new float[]{-300, 0});
        translationY.setDuration(duration);
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", new float[]{0, 1});
        // Integer arithmetic makes the fade 1.5 times longer: 700 gives 1050 ms, 701 gives 1051.
        fade.setDuration(duration * 3 / 2);
        animatorSet.playTogether(new Animator[]{translationY, fade});
    }
}
