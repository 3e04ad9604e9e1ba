/*
 * Finishes the held details activity on any click of the view it is attached to, with no checks
 * and no saved state.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class ExclusiveGCCloseListener implements View.OnClickListener {
    public final ExclusiveGCDetailsActivity activity;

    public ExclusiveGCCloseListener(ExclusiveGCDetailsActivity exclusiveGCDetailsActivity) {
        activity = exclusiveGCDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
