package app.dialog;

import android.view.View;

import app.util2.k;

public class SlideUpFadeAnimator extends BaseAnimator {
    @Override
    public void setupAnimators(View view) {
        // Slides down into place from 300 px above.
        k translationY = k.a(view, "translationY", new float[]{-300, 0});
        translationY.b_4(duration);
        k fade = k.a(view, "alpha", new float[]{0, 1});
        // The fade lasts 1.5 times the slide, so 700 gives 1050 and the view is still fading after
        // it stops moving.
        fade.b_4(duration * 3 / 2);
        animatorSet.a(new c.g.a.a_2[]{translationY, fade});
    }
}
