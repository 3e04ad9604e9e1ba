/*
 * On a tap, records on the activity that contacts were requested and then shows an alert dialog
 * tagged "refer" asking the user for contact access.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class ExclusiveGCContactsClickListener implements View.OnClickListener {
    public final ExclusiveGCDetailsActivity activity;

    public ExclusiveGCContactsClickListener(ExclusiveGCDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the dialog opens, so in this method it is already true whichever
        // button the user presses.
        ExclusiveGCDetailsActivity.setContactsRequested(activity, true);
        activity.showAlertDialog(activity, "Alert!", "Zestly would like to access your contacts.", "Yes", "No", "refer");
    }
}
