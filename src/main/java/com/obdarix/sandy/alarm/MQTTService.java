package com.obdarix.sandy.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.RemoteViews;

import app.scheduling.NotificationUpdater;
import app.scheduling.ServiceCommandTask;
import app.scheduling.ServiceIntentTask;
import app.util.Logger;
import app.wire.DetailFragment;
import app.wire.PublishPacket;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.WhamHomeScreen;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Keeps an MQTT session with the broker that R.string.mqtt_broker_url names and shows each offer
 * published on R.string.mqtt_topic as a notification. Each start runs handleIntent on a thread of
 * its own, so the network work stays off the main thread.
 */
public class MQTTService extends Service {

	/** Sent by the notification's not-interested button: the notification is taken away. */
	public static final String ACTION_DISMISS = "com.obdarix.sandy.alarm.MQTTService.DISMISS";
	/** Seconds between pings; a read of the session gives up 15 s after this. */
	public static final int KEEP_ALIVE = 60;
	public static final long RECONNECT_DELAY = 30000;

	public MqttSession session;
	public NotificationData notificationData;
	public final Timer timer = new Timer("MQTTService", true);
	public TimerTask pingTask;

	/**
	 * An offer as the broker sends it: {"CompanyLogo": url, "Title": text, "Message": text,
	 * "Items": [{"Logo": url}, ...]}.
	 */
	public static class NotificationData {
		public String companyLogo = "";
		public String title = "";
		public String message = "";
		public ArrayList<NotificationItem> items = new ArrayList<NotificationItem>();
	}

	public static class NotificationItem {
		public String logo = "";
	}

	public static NotificationData getNotificationData(MQTTService service) {
		return service.notificationData;
	}

	public class MqttSession extends DetailFragment {

		@Override
		public void publishArrived(PublishPacket packet) {
			try {
				showNotification(new JSONObject(new String(packet.payload, "UTF-8")));
			} catch (Exception e) {
				Logger.error("MQTTService", "Message not shown: " + e.getMessage());
			}
		}

		@Override
		public void connectionLost(IOException cause) {
			Logger.error("MQTTService", "Connection lost: " + cause.getMessage());
			reconnectLater();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		new Thread(new ServiceIntentTask(this, intent, startId), "MQTTService").start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(new ServiceCommandTask(this, intent, startId), "MQTTService").start();
		return START_STICKY;
	}

	/**
	 * Dismisses the notification for ACTION_DISMISS; for any other start, connects and subscribes
	 * unless the session is already up. Without a network, or when connecting fails, it tries
	 * again after RECONNECT_DELAY.
	 */
	public synchronized void handleIntent(Intent intent, int startId) {
		if (intent != null && ACTION_DISMISS.equals(intent.getAction())) {
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(120);
			return;
		}
		if (session != null && session.enabled) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			reconnectLater();
			return;
		}
		try {
			session = new MqttSession();
			session.connect(getString(R.string.mqtt_broker_url), "sandy" + Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID), true, KEEP_ALIVE);
			session.subscribe(new String[]{getString(R.string.mqtt_topic)}, new int[]{1});
			pingTask = new TimerTask() {
				public void run() {
					try {
						session.ping();
					} catch (IOException e) {
						// The reading thread sees the broken connection and reports it.
					}
				}
			};
			timer.schedule(pingTask, KEEP_ALIVE * 1000L, KEEP_ALIVE * 1000L);
		} catch (IOException e) {
			Logger.error("MQTTService", "Could not connect: " + e.getMessage());
			reconnectLater();
		}
	}

	public void reconnectLater() {
		if (pingTask != null) {
			pingTask.cancel();
		}
		try {
			timer.schedule(new TimerTask() {
				public void run() {
					handleIntent(null, 0);
				}
			}, RECONNECT_DELAY);
		} catch (IllegalStateException e) {
			// The service is destroyed and its timer cancelled.
		}
	}

	/**
	 * Keeps the offer for NotificationUpdater, which loads its images and posts the notification
	 * on a thread of its own. A message without Items is not shown.
	 */
	public void showNotification(JSONObject json) throws Exception {
		NotificationData data = new NotificationData();
		data.companyLogo = json.getString("CompanyLogo");
		data.title = json.getString("Title");
		data.message = json.getString("Message");
		JSONArray items = json.getJSONArray("Items");
		for (int i = 0; i < items.length(); i++) {
			NotificationItem item = new NotificationItem();
			item.logo = items.getJSONObject(i).getString("Logo");
			data.items.add(item);
		}
		if (data.items.isEmpty()) {
			return;
		}
		notificationData = data;

		Notification notification = new Notification(R.mipmap.wham_top_logo, "Sandy Notification",
				System.currentTimeMillis());
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.mqtt_notification);
		views.setTextViewText(R.id.tvTitleMsg, data.title);
		views.setTextViewText(R.id.tvNotiDesc, data.message);

		Intent open = new Intent(this, WhamHomeScreen.class);
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent openIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_CANCEL_CURRENT);
		Intent dismiss = new Intent(this, MQTTService.class);
		dismiss.setAction(ACTION_DISMISS);
		PendingIntent dismissIntent = PendingIntent.getService(this, 0, dismiss, PendingIntent.FLAG_CANCEL_CURRENT);

		new Thread(new NotificationUpdater(this, views, openIntent, dismissIntent, notification)).start();
	}

	/**
	 * Blocks, so it is called off the main thread; null when the download or decoding fails.
	 */
	public Bitmap loadBitmap(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		final MqttSession current = session;
		if (current != null && current.enabled) {
			new Thread(new Runnable() {
				public void run() {
					try {
						current.disconnect();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		super.onDestroy();
	}
}
