/*
 * Completes a services notification on a worker thread for type 3 of
 * NotificationTask.showNotification. run() downloads the store logo and the trend image and binds
 * the offers and menu buttons. It sets the views as both normal and expanded content, adds sound
 * to the defaults and posts under id 120, replacing any earlier post from these tasks.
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

public class ServicesNotifyTask implements Runnable {

	public final Notification notification;
	public final PendingIntent contentIntent,menuIntent;
	public final RemoteViews views;
	public final NotificationTask render;
	public final Ad2 offer;

	public ServicesNotifyTask(NotificationTask render,Ad2 offer, RemoteViews views, PendingIntent contentIntent,PendingIntent menuIntent, Notification notification) {
		this.render = render;
		this.offer = offer;
		this.views = views;
		this.contentIntent = contentIntent;
		this.menuIntent=menuIntent;
		this.notification = notification;

	}
	
	@Override
	public void run() {
		
		// Each download blocks this thread. A failure gives null, which is set on the image view
		// anyway.
		final Bitmap logo = render.downloadBitmap(offer.storeImgUrl);
		views.setImageViewBitmap(R.id.ivCompanyLogo, logo);
		
		final Bitmap trend = render.downloadBitmap(offer.imgUrl);
		views.setImageViewBitmap(R.id.ivTrendImage, trend);
		
		views.setOnClickPendingIntent(R.id.llViewOffers, contentIntent);
		// The second button opens the services menu that NotificationTask hands on as menuIntent.
		views.setOnClickPendingIntent(R.id.llViewMenu, menuIntent);
		
		notification.contentView = views;
		notification.bigContentView=views;
		notification.defaults |= Notification.DEFAULT_SOUND;
		NotificationManager manager = (NotificationManager) NotificationTask.contextOf(render).getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(120, notification);
	}
	
}
