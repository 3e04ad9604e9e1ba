/*
 * Closes the contests activity when the bound view is clicked, by calling finish on the held
 * activity.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ContestsActivity;

public class CloseContestsListener implements View.OnClickListener {
    public final ContestsActivity activity;
    public CloseContestsListener(ContestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
