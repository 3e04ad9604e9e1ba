package app.dialog;

import android.view.View;

import app.util2.k;

public class FadeInAnimator extends BaseAnimator {
    @Override
    public void setupAnimators(View view) {
        // Alpha goes from 0 to 1 over duration, which is 700 unless PopupDialog overrides it.
        k alpha = k.a(view, "alpha", new float[]{0, 1});
        alpha.b_4(duration);
        animatorSet.a(new c.g.a.a_2[]{alpha});
    }
}
