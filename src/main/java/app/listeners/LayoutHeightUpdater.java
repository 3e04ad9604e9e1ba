package app.listeners;

import android.view.View;
import android.view.ViewGroup;

/**
 * Copies the first animated value into the view's height each time the animator reports.
 */
public class LayoutHeightUpdater implements app.util2.I.b_2 {
    public final ViewGroup.LayoutParams layoutParams;
    public final View view;

    @Override
    public void a(app.util2.I animator) {
        // Apply the current animated value as the view's height
        layoutParams.height = (Integer) ((animator.z_2 == null || animator.z_2.length <= 0) ? null : animator.z_2[0].a());
        // setLayoutParams is called again so the changed height triggers a new layout.
        view.setLayoutParams(layoutParams);
    }

    public LayoutHeightUpdater(SwipeDismissUndoList parent, ViewGroup.LayoutParams layoutParams, View view) {
        this.layoutParams = layoutParams;
        this.view = view;
    }
}
