/*
 * Completes a retail notification on a worker thread for type 1 of
 * NotificationTask.showNotification. run() loads the logo and the trend image and points both the
 * offers button and the whole notification body at the single content intent. It posts under id
 * 120, so it replaces any earlier post from these tasks.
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

public class RetailNotifyTask implements Runnable {

	public final Notification notification;
	public final PendingIntent contentIntent;
	public final RemoteViews views;
	public final NotificationTask render;
	public final Ad2 offer;

	public RetailNotifyTask(NotificationTask render,Ad2 offer, RemoteViews views, PendingIntent contentIntent, Notification notification) {
		this.render = render;
		this.offer = offer;
		this.views = views;
		this.contentIntent = contentIntent;
		this.notification = notification;

	}
	
	@Override
	public void run() {
		
		final Bitmap logo = render.downloadBitmap(offer.storeImgUrl);
		views.setImageViewBitmap(R.id.ivCompanyLogo, logo);
		
		final Bitmap trend = render.downloadBitmap(offer.imgUrl);
		views.setImageViewBitmap(R.id.ivTrendImage, trend);
		
		views.setOnClickPendingIntent(R.id.llViewOffers, contentIntent);
		views.setOnClickPendingIntent(R.id.llNotification, contentIntent);
		
		// The same views serve as the normal and the expanded content, so the expanded form shows
		// this same layout.
		notification.contentView = views;
		notification.bigContentView=views;
		notification.defaults |= Notification.DEFAULT_SOUND;
		NotificationManager manager = (NotificationManager) NotificationTask.contextOf(render).getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(120, notification);
	}
	
}
