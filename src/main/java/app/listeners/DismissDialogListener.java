/*
 * Dismisses the loyalty page's secondary alert without doing anything else, so it serves as the
 * cancel button.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.LoyaltyBrandHomePageActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final LoyaltyBrandHomePageActivity.StandardAlertTask owner;

    public DismissDialogListener(LoyaltyBrandHomePageActivity.StandardAlertTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.secondaryAlert.dismiss();
    }
}
