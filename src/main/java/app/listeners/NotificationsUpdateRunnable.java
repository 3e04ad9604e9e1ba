/*
 * Shows the loaded notifications, or a no-data message, on the NotificationsActivity reached
 * through the owning loader, and then dismisses the loading indicator. A new ShopBlipAdapter with
 * mode 0 is created each run and attached to the list view.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.obdarix.sandy.samples.NotificationsActivity;

import app.listing.ShopBlipAdapter;

public class NotificationsUpdateRunnable implements Runnable {

    public final NotificationsLoader owner;

    public NotificationsUpdateRunnable(NotificationsLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null list and an empty list both take the no-data branch.
        if (NotificationsActivity.getNotifications(owner.activity) != null && NotificationsActivity.getNotifications(owner.activity).size() > 0) {
            NotificationsActivity.setAdapter(owner.activity, new ShopBlipAdapter(owner.activity, NotificationsActivity.getNotifications(owner.activity), 0));
            NotificationsActivity.getListView(owner.activity).setAdapter(NotificationsActivity.getAdapter(owner.activity));
            NotificationsActivity.getListContainer(owner.activity).setVisibility(View.VISIBLE);
            NotificationsActivity.getListView(owner.activity).setVisibility(View.VISIBLE);
            // The container and the list are both made visible, because either could have been
            // hidden by an earlier empty run.
            NotificationsActivity.getNoDataLayout(owner.activity).setVisibility(View.GONE);
        } else {
            NotificationsActivity.getListView(owner.activity).setVisibility(View.GONE);
            NotificationsActivity.getNoDataLayout(owner.activity).setVisibility(View.VISIBLE);
            TextView view = NotificationsActivity.getNoDataText(owner.activity);
            // The no-data text is set here on each empty run.
            view.setText(" No Notifications were saved!");
        }
        // Runs after both branches, so the loading indicator closes whether or not any
        // notifications were found.
        owner.activity.dismissLoading();

    }
}
