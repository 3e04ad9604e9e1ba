/*
 * Click handler that finishes the notifications activity it was given, so the screen below it on
 * the back stack shows again.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.NotificationsActivity;

public class NotificationsCloseListener implements View.OnClickListener {

    public final NotificationsActivity activity;

    public NotificationsCloseListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
