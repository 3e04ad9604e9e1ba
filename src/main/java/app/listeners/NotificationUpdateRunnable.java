/*
 * Runnable that completes a custom notification and posts it. It fetches the gift card's store
 * image through the service, then puts that image and the click intent into the RemoteViews. It
 * uses those views for the collapsed and expanded layouts, enables the default sound, and posts
 * the notification.
 */
package app.listeners;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.GcmIntentService;
import app.model.GiftCard;

public class NotificationUpdateRunnable implements Runnable {
    public final Notification notification;
    public final PendingIntent pendingIntent;
    public final GcmIntentService service;
    public final GiftCard company;
    public final RemoteViews views;

    public NotificationUpdateRunnable(GcmIntentService service, GiftCard company, RemoteViews views, PendingIntent pendingIntent, Notification notification) {
        this.service = service;
        this.company = company;
        this.views = views;
        this.pendingIntent = pendingIntent;
        this.notification = notification;
    }

    @Override
    public void run() {
        Bitmap image = this.service.downloadBitmap(this.company.storeImgUrl);
        this.views.setImageViewBitmap(R.id.ivCompanyLogo, image);
        this.views.setOnClickPendingIntent(R.id.llOpen, this.pendingIntent);
        Notification notification = this.notification;
        // Using one RemoteViews for contentView and bigContentView makes the collapsed and
        // expanded forms identical; these fields are set on the Notification passed in.
        notification.bigContentView = notification.contentView = this.views;
        // DEFAULT_SOUND
        notification.defaults |= 1;
        ((NotificationManager) this.service.getSystemService("notification")).notify(120, this.notification);
    }
}
