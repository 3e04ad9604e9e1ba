/*
 * Builds and posts the custom ad notification. downloadBitmap fetches the store logo for the
 * remote views, the open area and the top header get the same pending intent, and the views serve
 * as both the normal and the expanded layout.
 */
package app.listeners;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import app.model.Ad2;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.GcmIntentService;

public class NotificationLayoutRunnable implements Runnable {
    public final GcmIntentService service;
    public final Ad2 payload;
    public final RemoteViews views;
    public final PendingIntent pendingIntent;
    public final Notification notification;

    public NotificationLayoutRunnable(GcmIntentService gcmIntentService, Ad2 a,
                                      RemoteViews v, PendingIntent p, Notification n) {
        service = gcmIntentService;
        payload = a;
        views = v;
        pendingIntent = p;
        notification = n;
    }

    @Override
    public void run() {
        // This call runs on whichever thread runs this Runnable, and the notification is posted
        // only after it returns. Unlike NotificationImageRunnable, exceptions here are not caught.
        Bitmap bitmap = service.downloadBitmap(payload.storeImgUrl);
        views.setImageViewBitmap(R.id.ivCompanyLogo, bitmap);

        views.setOnClickPendingIntent(R.id.llOpen, pendingIntent);
        views.setOnClickPendingIntent(R.id.llTopHeader, pendingIntent);

        notification.contentView = views;
        notification.bigContentView = views;
        notification.defaults |= Notification.DEFAULT_SOUND;
        NotificationManager mNotificationManager = (NotificationManager) service
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id 120 as NotificationImageRunnable, so a newer post from either replaces
        // the other's notification.
        mNotificationManager.notify(120, notification);
    }
}
