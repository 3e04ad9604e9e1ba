/*
 * Builds and posts a custom offer notification with a separate menu action. It downloads the store
 * logo and the offer image through the service and puts them in the RemoteViews. The offers button
 * and the menu button each get their own pending intent. The views serve as both the normal and
 * the expanded layout, and the default sound is added before posting.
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

public class LogoNotificationWithMenuRunnable implements Runnable {
    public final GcmIntentService service;
    public final Ad2 offer;
    public final RemoteViews views;
    public final PendingIntent offersIntent;
    public final PendingIntent menuIntent;
    public final Notification notification;

    public LogoNotificationWithMenuRunnable(GcmIntentService gcmIntentService, Ad2 deal, RemoteViews views, PendingIntent offersIntent, PendingIntent menuIntent, Notification notification) {
        this.service = gcmIntentService;
        this.offer = deal;
        this.views = views;
        this.offersIntent = offersIntent;
        this.menuIntent = menuIntent;
        this.notification = notification;
    }

    @Override
    public void run() {
        Bitmap logo = service.downloadBitmap(offer.storeImgUrl);
        views.setImageViewBitmap(R.id.ivCompanyLogo, logo);
        Bitmap trendImage = service.downloadBitmap(offer.imgUrl);
        views.setImageViewBitmap(R.id.ivTrendImage, trendImage);
        views.setOnClickPendingIntent(R.id.llViewOffers, offersIntent);
        // Unlike LogoNotificationRunnable, no intent is set on the whole notification area, only
        // on the two buttons.
        views.setOnClickPendingIntent(R.id.llViewMenu, menuIntent);
        notification.bigContentView = notification.contentView = views;
        notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
        NotificationManager notificationmanager = (NotificationManager) service.getSystemService("notification");
        // Uses the same id 120 as LogoNotificationRunnable, so whichever posts last replaces the
        // other.
        notificationmanager.notify(120, notification);
    }
}
