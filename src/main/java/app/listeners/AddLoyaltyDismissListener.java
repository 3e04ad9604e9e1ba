/*
 * Click handler that closes the alert dialog of the add-loyalty activity, which it reaches through
 * the runnable that owns that dialog.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.AddLoyaltyActivity;

public class AddLoyaltyDismissListener implements View.OnClickListener {

    public final AddLoyaltyActivity.AlertRunnable owner;

    public AddLoyaltyDismissListener(AddLoyaltyActivity.AlertRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.alertDialog.dismiss();
    }
}
