package app.dialog;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Subclasses add animators in setupAnimators. start then centres the pivot and starts animatorSet.
 * duration defaults to 700 and is passed to the subclasses' animators.
 */
public class BaseAnimator {
    public long duration = 700;
    public AnimatorSet animatorSet;

    public BaseAnimator() {
        animatorSet = new AnimatorSet();
    }

    public void start(View view) {
        // Measured size is 0 before layout, which would leave the pivot at the corner.
        float pivotX = view.getMeasuredWidth() / 2f;
         if(AnimatorProxy.NEEDS_PROXY){AnimatorProxy.wrap(view).setPivotX(pivotX);}else{view.setPivotX(pivotX);};
        float pivotY = view.getMeasuredHeight() / 2f;
          if(AnimatorProxy.NEEDS_PROXY){AnimatorProxy.wrap(view).setPivotY(pivotY);}else{view.setPivotY(pivotY);};;
        // Runs before the set is started, so whatever subclasses add to animatorSet is included.
        setupAnimators(view);
        // Starts the set: orders its nodes by dependency, wires the listeners
        // and starts the nodes that depend on nothing.
        animatorSet.start();
    }

    public void setupAnimators(View view) {
    }
}
