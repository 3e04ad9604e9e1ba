/*
 * Runnable that completes a custom offer notification and posts it. It downloads the store logo
 * and the offer image through the service into the remote views and attaches the offers click
 * intent. When their flags equal 1, it also attaches the indoor navigation and food court intents.
 * The same views serve as the collapsed and expanded layouts before the notification is posted
 * under a fixed id.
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
 * Loads the offer images into the notification layout, wires the optional
 * indoor navigation and food court buttons, and posts the notification.
 */
public class ExtendedNotificationUpdater implements Runnable {

    public final GcmIntentService service;
    public final Ad2 offer;
    public final RemoteViews views;
    public final PendingIntent offersIntent;
    public final int indoorNavigationEnabled;
    public final PendingIntent indoorNavigationIntent;
    public final int foodCourtEnabled;
    public final PendingIntent foodCourtIntent;
    public final Notification notification;

    public ExtendedNotificationUpdater(GcmIntentService service, Ad2 offer,
                                       RemoteViews views, PendingIntent offersIntent,
                                       int indoorNavigationEnabled, PendingIntent indoorNavigationIntent,
                                       int foodCourtEnabled, PendingIntent foodCourtIntent,
                                       Notification notification) {
        this.service = service;
        this.offer = offer;
        this.views = views;
        this.offersIntent = offersIntent;
        this.indoorNavigationEnabled = indoorNavigationEnabled;
        this.indoorNavigationIntent = indoorNavigationIntent;
        this.foodCourtEnabled = foodCourtEnabled;
        this.foodCourtIntent = foodCourtIntent;
        this.notification = notification;
    }

    @Override
    public void run() {
        // The logo comes from storeImgUrl and the main picture from imgUrl, each going to its own
        // image view.
        Bitmap bitmap1 = service.downloadBitmap(offer.storeImgUrl);
        views.setImageViewBitmap(R.id.ivCompanyLogo, bitmap1);
        Bitmap bitmap = service.downloadBitmap(offer.imgUrl);
        views.setImageViewBitmap(R.id.ivTrendImage, bitmap);

        views.setOnClickPendingIntent(R.id.llViewOffers, offersIntent);

        // Only the exact value 1 enables a button's click intent. A value of 0, or any other
        // value, leaves that button without one.
        if (indoorNavigationEnabled == 1) {
            views.setOnClickPendingIntent(R.id.llIndoorNavigation, indoorNavigationIntent);
        }

        if (foodCourtEnabled == 1) {
            views.setOnClickPendingIntent(R.id.llFoodCourt, foodCourtIntent);
        }

        notification.contentView = views;
        notification.bigContentView = views;
        // OR-ing in DEFAULT_SOUND adds sound while keeping any defaults already set on the
        // notification.
        notification.defaults |= Notification.DEFAULT_SOUND;

        NotificationManager notificationManager = (NotificationManager)
                service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 120 is also used by OfferNotificationUpdater. Posting either one therefore replaces a
        // shown notification from the other.
        notificationManager.notify(120, notification);
    }
}
