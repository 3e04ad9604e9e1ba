/*
 * Click handler that finishes the AddLoyaltyActivity it was built with, whatever view was clicked;
 * the view argument is never read.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.AddLoyaltyActivity;

public class AddLoyaltyFinishClickListener implements View.OnClickListener {
    public final AddLoyaltyActivity activity;

    public AddLoyaltyFinishClickListener(AddLoyaltyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
