package app.dialog;

import android.view.View;

import app.util2.k;

public class FlipXAnimator extends BaseAnimator {
    @Override
    public void setupAnimators(View view) {
        // Starts turned 90 degrees about the X axis, edge-on, and rotates flat.
        k rotationX = k.a(view, "rotationX", new float[]{-90, 0});
        rotationX.b_4(duration);
        animatorSet.a(new c.g.a.a_2[]{rotationX});
    }
}
