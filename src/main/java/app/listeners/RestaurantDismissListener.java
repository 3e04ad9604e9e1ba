/*
 * Closes the restaurant home page's secondary alert when the dismiss button in the dialog built by
 * AlertDialogRunnable is clicked.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

public class RestaurantDismissListener implements View.OnClickListener {
    public final RestaurantHomePage1.AlertDialogRunnable owner;
    public RestaurantDismissListener(RestaurantHomePage1.AlertDialogRunnable owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.activity.secondaryAlert.dismiss();
    }
}
