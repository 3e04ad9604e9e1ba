/*
 * Builds and posts a custom offer notification. It downloads the store logo and the offer image
 * through the service and puts them in the RemoteViews. The offers button and the whole
 * notification area both open the same click intent. The views serve as both the normal and the
 * expanded layout, and the default sound is added to the existing defaults before posting.
 */
package app.listeners;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import app.model.Ad2;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.GcmIntentService;

public class LogoNotificationRunnable implements Runnable {
    public final GcmIntentService service;
    public final Ad2 offer;
    public final RemoteViews views;
    public final PendingIntent clickIntent;
    public final Notification notification;

    public LogoNotificationRunnable(GcmIntentService service, Ad2 deal, RemoteViews views, PendingIntent contentIntent, Notification notification) {
        this.service = service;
        this.offer = deal;
        this.views = views;
        this.clickIntent = contentIntent;
        this.notification = notification;
    }

    @Override
    public void run() {
        Bitmap logo = service.downloadBitmap(offer.storeImgUrl);
        views.setImageViewBitmap(R.id.ivCompanyLogo, logo);
        Bitmap trendImage = service.downloadBitmap(offer.imgUrl);
        views.setImageViewBitmap(R.id.ivTrendImage, trendImage);
        views.setOnClickPendingIntent(R.id.llViewOffers, clickIntent);
        views.setOnClickPendingIntent(R.id.llNotification, clickIntent);
        notification.bigContentView = notification.contentView = views;
        notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
        NotificationManager notificationmanager = (NotificationManager) service.getSystemService("notification");
        // Id 120 is fixed, so each post replaces the previous notification with that id, including
        // one posted by LogoNotificationWithMenuRunnable.
        notificationmanager.notify(120, notification);
    }
}
