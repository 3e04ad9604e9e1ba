package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

/**
 * Close button that simply finishes the gift card details screen.
 */
public class ExclusiveGCCloseListener implements View.OnClickListener {
    public final ExclusiveGCDetailsActivity activity;

    public ExclusiveGCCloseListener(ExclusiveGCDetailsActivity exclusivegcdetailsactivity) {
        activity = exclusivegcdetailsactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
