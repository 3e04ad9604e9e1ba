/*
 * Runnable that completes a prepared custom notification and posts it. It downloads the store
 * image through the service and sets it as the logo in the remote views. It sends taps on two
 * areas to the same pending intent, then posts the notification with sound added.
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

public class NotificationUpdater implements Runnable {

	private final GcmIntentService service;
	private final Ad2 item;
	private final RemoteViews views;
	private final PendingIntent intent;
	private final Notification notification;

	public NotificationUpdater(GcmIntentService gcmIntentService, Ad2 ad2, RemoteViews remoteView, PendingIntent intent, Notification notification) {

		this.service = gcmIntentService;
		this.item = ad2;
		this.views = remoteView;
		this.intent = intent;
		this.notification = notification;

	}

	@Override
	public void run() {

		// The download finishes before any view is set, so the notification is only posted after
		// this call returns.
		Bitmap bit = service.downloadBitmap(item.storeImgUrl);
		views.setImageViewBitmap(R.id.ivCompanyLogo, bit);
		views.setOnClickPendingIntent(R.id.llOpen, intent);
		views.setOnClickPendingIntent(R.id.llTopHeader, intent);

		notification.contentView = views;
		// The collapsed and expanded layouts share one RemoteViews object.
		notification.bigContentView = notification.contentView;
		notification.defaults |= Notification.DEFAULT_SOUND;

		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 120 means each post replaces the earlier notification with that id instead
		// of adding another.
		manager.notify(120, notification);

	}

}
