/*
 * Completes a restaurant notification on a worker thread that NotificationTask.showNotification
 * starts for type 2. run() downloads the store logo and the trend image through the shared
 * downloadBitmap and binds the offers and menu areas. It then posts under id 120, replacing any
 * earlier post from these tasks.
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

public class RestaurantNotifyTask implements Runnable {

	public final Notification notification;
	public final PendingIntent contentIntent,menuIntent;
	public final RemoteViews views;
	public final NotificationTask render;
	public final Ad2 offer;

	public RestaurantNotifyTask(NotificationTask render,Ad2 offer, RemoteViews views, PendingIntent contentIntent,PendingIntent menuIntent, Notification notification) {
		this.render = render;
		this.offer = offer;
		this.views = views;
		this.contentIntent = contentIntent;
		this.menuIntent=menuIntent;
		this.notification = notification;

	}
	
	@Override
	public void run() {
		
		// Two blocking downloads run one after the other. A failed one returns null, and the image
		// is set regardless.
		final Bitmap logo = render.downloadBitmap(offer.storeImgUrl);
		views.setImageViewBitmap(R.id.ivCompanyLogo, logo);
		
		final Bitmap trend = render.downloadBitmap(offer.imgUrl);
		views.setImageViewBitmap(R.id.ivTrendImage, trend);
		
		views.setOnClickPendingIntent(R.id.llViewOffers, contentIntent);
		// menuIntent opens the restaurant menu screen with the beacon's Major and Minor extras.
		views.setOnClickPendingIntent(R.id.llViewMenu, menuIntent);
		
		notification.contentView = views;
		notification.bigContentView=views;
		notification.defaults |= Notification.DEFAULT_SOUND;
		NotificationManager manager = (NotificationManager) NotificationTask.contextOf(render).getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(120, notification);
	}
	
}
