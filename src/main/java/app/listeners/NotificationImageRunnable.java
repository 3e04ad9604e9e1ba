/*
 * Finishes a custom offer notification once its image is available. It fetches the bitmap for the
 * payload's outer image URL and puts it into the remote views used as both the normal and the
 * expanded layout. It then turns on the default sound and posts under id 120.
 */
package app.listeners;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.GcmIntentService;

public class NotificationImageRunnable implements Runnable {
    public final GcmIntentService service;
    public final GcmIntentService.OfferPayload payload;
    public final RemoteViews views;
    public final Notification notification;

    public NotificationImageRunnable(GcmIntentService gcmIntentService, GcmIntentService.OfferPayload o,
                                     RemoteViews v, Notification n) {
        service=gcmIntentService;
        payload=o;
        views=v;
        notification=n;
    }

    @Override
    public void run() {
        // Any exception from the fetch or from posting is caught and ignored, so a failure leaves
        // no notification posted by this call.
        try {
            Bitmap bitmap = service.downloadBitmap(payload.outerImageUrl);
            views.setImageViewBitmap(R.id.ivDefalutImage,
                    bitmap);
            notification.contentView = views;
            notification.bigContentView  = views;
            notification.defaults |= Notification.DEFAULT_SOUND;
            NotificationManager mNotificationManager = (NotificationManager) service
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(120, notification);

        } catch (Exception e) {

        }
    }
}
