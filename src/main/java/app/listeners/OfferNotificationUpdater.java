/*
 * Runnable that completes a custom offer notification. It downloads the store logo and the offer
 * image through the service into the remote views and attaches the offers and menu click intents.
 * It uses the same views for the collapsed and expanded layouts, adds default sound and posts the
 * result.
 */
package app.listeners;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.GcmIntentService;
import app.model.Ad2;

/**
 * Loads the offer images into the notification layout and posts the notification.
 */
public class OfferNotificationUpdater implements Runnable {

    public final GcmIntentService service;
    public final Ad2 offer;
    public final RemoteViews views;
    public final PendingIntent offersIntent;
    public final PendingIntent menuIntent;
    public final Notification notification;

    public OfferNotificationUpdater(GcmIntentService service, Ad2 offer,
                                    RemoteViews views, PendingIntent offersIntent,
                                    PendingIntent menuIntent, Notification notification) {
        this.service = service;
        this.offer = offer;
        this.views = views;
        this.offersIntent = offersIntent;
        this.menuIntent = menuIntent;
        this.notification = notification;
    }

    @Override
    public void run() {
        Bitmap bitmap1 = service.downloadBitmap(offer.storeImgUrl);
        views.setImageViewBitmap(R.id.ivCompanyLogo, bitmap1);
        Bitmap bitmap = service.downloadBitmap(offer.imgUrl);
        views.setImageViewBitmap(R.id.ivTrendImage, bitmap);

        // Unlike ExtendedNotificationUpdater, both buttons always get their intents here, with no
        // enable flags.
        views.setOnClickPendingIntent(R.id.llViewOffers, offersIntent);
        views.setOnClickPendingIntent(R.id.llViewMenu, menuIntent);

        notification.contentView = views;
        notification.bigContentView = views;
        notification.defaults |= Notification.DEFAULT_SOUND;

        NotificationManager notificationManager = (NotificationManager)
                service.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 120, a newer post replaces the earlier notification with that id,
        // including one posted by ExtendedNotificationUpdater.
        notificationManager.notify(120, notification);
    }
}
