/*
 * Finishes a mall notification on a worker thread and posts it under id 120. NotificationTask
 * picks one of four mall layouts from the offer's isFood and isMap flags and hands over the views
 * plus three PendingIntents. run() downloads the store logo and the trend image, then binds only
 * the buttons whose flag is 1.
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

public class MallNotifyTask implements Runnable {

	public final Notification notification;
	public final PendingIntent contentIntent,indoorIntent,menuIntent;
	public final RemoteViews views;
	public final NotificationTask render;
	public final Ad2 offer;

	public MallNotifyTask(NotificationTask render,Ad2 offer, RemoteViews views, PendingIntent contentIntent,PendingIntent indoorIntent,PendingIntent menuIntent, Notification notification) {
		this.render = render;
		this.offer = offer;
		this.views = views;
		this.contentIntent = contentIntent;
		this.indoorIntent=indoorIntent;
		this.menuIntent=menuIntent;
		this.notification = notification;

	}
	
	@Override
	public void run() {
		
		final Bitmap logo = render.downloadBitmap(offer.storeImgUrl);
		views.setImageViewBitmap(R.id.ivCompanyLogo, logo);
		
		final Bitmap trend = render.downloadBitmap(offer.imgUrl);
		views.setImageViewBitmap(R.id.ivTrendImage, trend);
		
		views.setOnClickPendingIntent(R.id.llViewOffers, contentIntent);

		// Example: isMap 1 and isFood 0 selects the map-only layout, so only the indoor navigation
		// area gets an intent and menuIntent goes unused.
		if(offer.isMap==1)
			views.setOnClickPendingIntent(R.id.llIndoorNavigation, indoorIntent);

		if(offer.isFood==1)
			views.setOnClickPendingIntent(R.id.llFoodCourt, menuIntent);
		
		
		notification.contentView = views;
		notification.bigContentView=views;
		notification.defaults |= Notification.DEFAULT_SOUND;
		NotificationManager manager = (NotificationManager) NotificationTask.contextOf(render).getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(120, notification);
	}
	
}
