/*
 * Fills the custom notification layout on a worker thread and posts it.
 * NotificationTask.showNotification builds the RemoteViews text and both PendingIntents, then
 * starts this Runnable on a new Thread. run() downloads the store logo, wires the four tap areas
 * and posts under id 120. The other notify tasks use the same id, so each new post replaces the
 * one before.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import app.model.Ad2;

import com.obdarix.sandy.R;

public class CustomNotifyTask implements Runnable {

	 public final Notification notification;
	 public final PendingIntent contentIntent,dismissIntent;
	 public final RemoteViews views;
	 public final NotificationTask render;
	 public final Ad2 offer;

	public CustomNotifyTask(NotificationTask render,Ad2 offer, RemoteViews views, PendingIntent contentIntent,PendingIntent dismissIntent, Notification notification) {
		this.render = render;
		this.offer = offer;
		this.views = views;
		this.contentIntent = contentIntent;
		this.dismissIntent=dismissIntent;
		this.notification = notification;

	}
	
	@Override
	public void run() {
		
		// This call blocks on the network. downloadBitmap returns null when the download or decode
		// fails, and the result is set as the logo either way.
		final Bitmap logo = render.downloadBitmap(offer.storeImgUrl);
		views.setImageViewBitmap(R.id.ivCompanyLogo, logo);
		views.setOnClickPendingIntent(R.id.llOpen, contentIntent);
		views.setOnClickPendingIntent(R.id.llNotification, contentIntent);
		views.setOnClickPendingIntent(R.id.llNotInterested, dismissIntent);
		views.setOnClickPendingIntent(R.id.llSave, dismissIntent);
		notification.contentView = views;
		notification.bigContentView=views;
		notification.defaults |= Notification.DEFAULT_SOUND;
		NotificationManager manager = (NotificationManager) NotificationTask.contextOf(render).getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(120, notification);
	}
	
}
