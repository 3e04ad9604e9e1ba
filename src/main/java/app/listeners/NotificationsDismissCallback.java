/*
 * Handles a swipe-dismissed notification row. It records a user action for the row's ad, deletes
 * the saved ad by ad id and beacon id, removes the row from the activity's list, and hands the
 * list back to the adapter.
 */
package app.listeners;

import android.widget.AbsListView;

import ads.database.AdStorage;
import app.model.Ad2;
import app.util.DateUtils;
import com.obdarix.sandy.samples.NotificationsActivity;

public class NotificationsDismissCallback implements SwipeDismissHelper.DismissCallback {
    public final NotificationsActivity activity;

    public NotificationsDismissCallback(NotificationsActivity notificationsActivity) {
        activity = notificationsActivity;
    }

    @Override
    public SwipeDismissHelper.DismissResult onDismiss(AbsListView view, int i) {
        (new AdStorage()).saveUserAdData(((Ad2) NotificationsActivity.getNotifications(activity).get(i)).adId, DateUtils.getCurrentDateTime(), "0", "3");
        (new AdStorage()).deleteSavedAd(((Ad2) NotificationsActivity.getNotifications(activity).get(i)).adId, ((Ad2) NotificationsActivity.getNotifications(activity).get(i)).beaconId);
        // The removal comes after both storage calls because they read the item at index i;
        // removing first would make them act on the next item.
        NotificationsActivity.getNotifications(activity).remove(i);
        NotificationsActivity.getAdapter(activity).setItems(NotificationsActivity.getNotifications(activity));
        // The callback always returns null rather than a DismissResult.
        return null;
    }

}
