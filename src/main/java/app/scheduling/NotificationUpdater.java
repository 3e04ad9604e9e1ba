/*
 * Runnable that fills a custom notification layout for MQTTService and posts it. run loads the
 * company logo and the first item's logo through the service, then binds them and the open and
 * dismiss intents to the RemoteViews. Those views serve as both collapsed and expanded content,
 * and the notification is posted with sound and a no-clear flag.
 */
package app.scheduling;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.obdarix.sandy.R;
import com.obdarix.sandy.alarm.MQTTService;

public class NotificationUpdater implements Runnable {
	
	public final MQTTService service;
	public final RemoteViews views;
	public final PendingIntent openIntent, dismissIntent;
	public final Notification notification;
	
	public NotificationUpdater(
			MQTTService service, 
			RemoteViews views, 
			PendingIntent openIntent, 
			PendingIntent dismissIntent, 
			Notification notification) {
		this.service = service;
		this.views = views;
		this.openIntent = openIntent;
		this.dismissIntent = dismissIntent;
		this.notification = notification;
	}
	
	
	public void run() {
		
		MQTTService service = this.service;
		Bitmap companyLogo = service.loadBitmap(MQTTService.getNotificationData(service).companyLogo);
		// items must hold at least one entry, or get(0) throws IndexOutOfBoundsException.
		Bitmap logo = service.loadBitmap(MQTTService.getNotificationData(service).items.get(0).logo);
			 
		views.setImageViewBitmap(R.id.ivCompanyLogo, companyLogo);
		
		views.setImageViewBitmap(R.id.ivLogo, logo);
		views.setOnClickPendingIntent(R.id.llOpen, openIntent);
		views.setOnClickPendingIntent(R.id.llNotInterested, dismissIntent);
		
		// The same RemoteViews instance backs both the normal and expanded layout.
		notification.bigContentView = notification.contentView = views;

		notification.contentIntent = openIntent;
		notification.defaults |= Notification.DEFAULT_SOUND;

		// FLAG_NO_CLEAR keeps the notification from being removed by a clear-all action.
		notification.flags |= Notification.FLAG_NO_CLEAR;

		NotificationManager mNM = (NotificationManager)
				service.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Fixed id 120 means each post replaces the earlier notification with that id rather than
		// adding another.
		mNM.notify(120, notification);
	}
}
