/*
 * Turns push messages into custom notifications. onHandleIntent reads the message type, and for
 * ordinary messages with a stored user id passes the "message" extra to processMessage.
 * processMessage parses it as JSON into the payload field and picks a path by its "Type": offers,
 * gift cards, a custom title and description payload, store visits, or a plain fallback. Each path
 * fills RemoteViews from the parsed data and preferences and builds PendingIntents for taps. It
 * then either posts the notification itself or starts a runnable on a new thread with the views
 * and notification. The wakeful intent is completed at the end of onHandleIntent.
 */
package com.obdarix.sandy.samples;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.widget.RemoteViews;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.api.response.AdResponse;
import app.api.response.DealDetailResponse;
import ads.database.AdStorage;
import app.geo.ApiHelper;
import app.listeners.ExtendedNotificationUpdater;
import app.listeners.LogoNotificationRunnable;
import app.listeners.LogoNotificationWithMenuRunnable;
import app.listeners.NotificationImageRunnable;
import app.listeners.NotificationLayoutRunnable;
import app.listeners.NotificationUpdateRunnable;
import app.listeners.NotificationUpdater;
import app.listeners.OfferNotificationUpdater;
import app.model.Ad2;
import app.model.GiftCard;
import app.model.Store;
import app.util.Logger;

import com.obdarix.sandy.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class GcmIntentService extends IntentService {
	public GcmIntentService() {
		super("GcmIntentService");
	}

	/**
	 * Recreated on each onHandleIntent call; its stored user id decides whether an ordinary
	 * message is processed at all.
	 */
	public PrefStore session;

	public static String fixQuotes(
			String line) {
		return line.replace( "\"", "\"" );
	}

	public final void showOfferNotification(Ad2 ofer) {

		Notification notification = new Notification(R.mipmap.wham_top_logo,
				"Sandy Notification", System.currentTimeMillis());

		RemoteViews remoteviews = new RemoteViews(getPackageName(),
				R.layout.new_custom_notify);

		remoteviews.setTextViewText(R.id.tvTitle, ofer.adText);
		remoteviews.setTextViewText(R.id.tvOfferType, ofer.title);
		// The name comes from default preferences; when it is unset the greeting is just "Hi ".
		String userName = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("USER_NAME", "");
		remoteviews.setTextViewText(R.id.tvWelcomMsg, "Hi " + userName);
		// The first store's address, when the ad has any stores, overwrites this area text.
		remoteviews.setTextViewText(R.id.tvAddress, ofer.area);

		if (ofer.stores != null && ofer.stores.size() > 0) {
			remoteviews.setTextViewText(R.id.tvAddress,
					ofer.stores.get(0).address);

		}

		// Coordinates are stored as strings, and the empty default makes Double.parseDouble throw
		// NumberFormatException, leaving this method before anything is posted; processMessage's
		// catch then prints it.
		String CurrentLat = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("current_location_lattitude", "");
		String CurrentLng = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("current_location_longitude", "");

		float distance;

		distance = ApiHelper.getInstance().distanceMeters(Double.parseDouble(CurrentLat), Double.parseDouble(CurrentLng), Double.parseDouble(ofer.lat), Double.parseDouble(ofer.lng));
		// Example: 2750f metres shows "2 kms", while 437.6f shows "437 mts", since both branches
		// cast to int and so truncate.
		String distans = "mts";

		// Whole kilometres from 1000 m, otherwise whole metres
		if (distance >= 1000f) {
			distans = "kms";
			remoteviews.setTextViewText(R.id.tvStoreDistance, (int) (distance / 1000) + " "
					+ distans);
		} else {

			String mPrice = String.valueOf(distance);
			if (mPrice.contains(".")) {
				remoteviews.setTextViewText(R.id.tvStoreDistance, (int) (distance) + " "
						+ distans);
			} else {
				remoteviews.setTextViewText(R.id.tvStoreDistance, mPrice + " "
						+ distans);
			}

		}

		Intent intent = new Intent(this, ShoppingViewActivity.class);
		intent.putExtra("Notification", "track");
		intent.putExtra("object", ofer);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_CANCEL_CURRENT cancels any matching pending intent first, so
		// the tap always carries this ad.
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		// The runnable gets the views, tap intent and notification built here and runs on its own
		// thread, so this method returns without waiting for it.
		new Thread(new NotificationUpdater(this, ofer, remoteviews, pIntent,
				notification)).start();

	}

	public void showGiftCardNotification(GiftCard giftcard) {
		// Logs the payload field, which processMessage sets before it dispatches here.
		Logger.error("GCM Message", payload + "-- this is the Message");
		Notification notification = new Notification(R.mipmap.wham_top_logo,
				"Sandy Notification", System.currentTimeMillis());

		RemoteViews remoteviews = new RemoteViews(getPackageName(),
				R.layout.new_giftcard_notify);

		remoteviews.setTextViewText(R.id.tvTitle, giftcard.title);
		remoteviews.setTextViewText(R.id.tvOfferType, giftcard.offerType);
		String userName = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("USER_NAME", "");
		remoteviews.setTextViewText(R.id.tvWelcomMsg, "Hi " + userName);
		remoteviews.setTextViewText(R.id.tvAddress, giftcard.storeAdrs);

		String CurrentLat = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("current_location_lattitude", "");
		String CurrentLng = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("current_location_longitude", "");

		float distance;

		// The same stored-location rule applies: an unset latitude or longitude makes parseDouble
		// throw before any notification is built.
		distance = ApiHelper
				.getInstance()
				.distanceMeters(
						Double.parseDouble(CurrentLat),
						Double.parseDouble(CurrentLng),
						Double.parseDouble(giftcard.latitude),
						Double.parseDouble(giftcard.longitude));
		String distans = "mts";

		// Whole kilometres from 1000 m, otherwise whole metres
		if (distance >= 1000f) {
			distans = "kms";
			remoteviews.setTextViewText(R.id.tvStoreDistance, (int) (distance / 1000) + " "
					+ distans);
		} else {

			String mPrice = String.valueOf(distance);
			if (mPrice.contains(".")) {
				remoteviews.setTextViewText(R.id.tvStoreDistance, (int) (distance) + " "
						+ distans);
			} else {
				remoteviews.setTextViewText(R.id.tvStoreDistance, mPrice + " "
						+ distans);
			}

		}

		// The card is identified to the redeem screen only by its two ids; this intent gets no
		// CLEAR_TOP flag.
		Intent intent = new Intent(this, RedeemCardsActivity.class);
		intent.putExtra("GCId", giftcard.gcId);
		intent.putExtra("GCGId", giftcard.gcgId);
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		new Thread(new NotificationUpdateRunnable(this, giftcard, remoteviews,
				pIntent, notification)).start();

	}

	/**
	 * Holds the Type 3 Details fields; every default is overwritten from its JSON key before use.
	 */
	public class OfferPayload implements Serializable {
		public String id = "";
		public String title = "";
		public String description = "";
		public String innerImageUrl = "";
		public String outerImageUrl = "";
		/**
		 * These flags are checked only for equality with 1: isH and isD add inner image extras
		 * when the inner URL is non-empty, and isO adds them according to cntx.
		 */
		public int isH = 0;
		public int isD = 0;
		public int isO = 0;
		public int cntx = 0;
		public int cntxId = 0;

	}

	/**
	 * Persists the store as a saved ad, then builds a notification layout by business type. The
	 * notification is sent through a runnable on a new thread, together with the pending intents
	 * that layout needs.
	 */
	public void showStoreNotification(String welcomemsg, String title,
			String desc, String imgUrl, String storeId, int biztype,
			String area, int Whamspnts, int IsMap, int IsFood, String ImgUrl,
			String VPnts, int CPnts, int VDPnts, int DelPnts, String BPnts,
			String SPnts, String Ctxt, String Cuisines, String ServiceId) {
		// Written before any parsing below, so the time is saved even when storeId turns out not
		// to be numeric.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putLong("AdShowTime", System.currentTimeMillis()).commit();

		Notification notification = new Notification(R.mipmap.wham_top_logo,
				"Sandy Notification", System.currentTimeMillis());

		Ad2 restObj = new Ad2();
		restObj.id = storeId;
		restObj.title = title;
		restObj.description = desc;
		restObj.storeImgUrl = imgUrl;
		restObj.storeId = storeId;
		restObj.businessType = biztype;
		restObj.area = area;
		restObj.isFood = IsFood;
		restObj.isMap = IsMap;
		// Points are kept as text; the same string feeds the WHAMS extras and the "Earn" label.
		restObj.whamPoints = Whamspnts + "";
		restObj.imgUrl = ImgUrl;
		restObj.vPoints = VPnts;
		restObj.cPoints = CPnts;
		restObj.vdPoints = VDPnts;
		
		restObj.dPoints = DelPnts;
		restObj.bPoints = BPnts;
		restObj.sPoints = SPnts;
		restObj.types = Ctxt;
		restObj.cuisines = Cuisines;
		restObj.serviceId = ServiceId;
		Store restStoreObj = new Store();
		// Integer.parseInt throws NumberFormatException for a non-numeric storeId, which stops the
		// method before the ad is saved or any notification is built.
		restStoreObj.id = Integer.parseInt(storeId);
		restStoreObj.address = restObj.area;
		restObj.stores.add(restStoreObj);
		// Saved before the switch, so the ad is stored for every business type, including ones
		// that get no notification.
		new AdStorage().saveSavedAd(restObj);

		Intent menuIntent = new Intent(this, RestaurantMenuScreen.class);
		menuIntent.putExtra("StoreID", storeId);
		menuIntent.putExtra("WHAMS", Whamspnts + "");
		// CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target at the top of the
		// stack and hands it the new intent instead of recreating it.
		menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Intent hoemPageIntent = new Intent(this, RestaurantHomePage1.class);
		hoemPageIntent.putExtra("ResId", Integer.parseInt(storeId));
		hoemPageIntent.putExtra("WHAMS", Whamspnts + "");

		hoemPageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// The service and indoor navigation intents carry no extras.
		Intent serviceIntent = new Intent(this, ServicesMenuActivity.class);
		serviceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		Intent indoornavIntent = new Intent(this, IndoorNavigationActivity.class);
		indoornavIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);


		// Request codes 1 to 4 keep the four pending intents distinct, since Android matches
		// pending intents by request code and intent; FLAG_UPDATE_CURRENT refreshes the extras of
		// an existing match, and FLAG_ONE_SHOT lets each fire once.
		PendingIntent pIntent = PendingIntent.getActivity(this, 1,
				hoemPageIntent, PendingIntent.FLAG_ONE_SHOT
						| PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent MenuPintent = PendingIntent.getActivity(this, 2,
				menuIntent, PendingIntent.FLAG_ONE_SHOT
						| PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent serPintent = PendingIntent.getActivity(this, 3,
				serviceIntent, PendingIntent.FLAG_ONE_SHOT
						| PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent shopNavPintent = PendingIntent.getActivity(this, 4,
				indoornavIntent, PendingIntent.FLAG_ONE_SHOT
						| PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews remoteviews;

		Thread thread;


		// Only business types 1 to 4 produce a notification; any other value leaves the switch
		// with the ad saved and nothing shown. Each case passes only the pending intents its
		// layout uses: 2 the menu, 3 the service screen, 4 the navigation and menu intents.
		switch (biztype) {
		case 1:
			remoteviews = new RemoteViews(getPackageName(),
					R.layout.new_retail_notify);

			remoteviews.setTextViewText(R.id.tvMutipleTitle,
					UiHelper.joinStrings(welcomemsg, ", ").append(restObj.area).toString());

			remoteviews.setTextViewText(R.id.tvEarnWhams,
					"Earn " + restObj.whamPoints);

			thread = new Thread(new LogoNotificationRunnable(this, restObj,
					remoteviews, pIntent, notification));
			thread.start();

			break;
		case 2:

			remoteviews = new RemoteViews(getPackageName(),
					R.layout.new_restaurant_notify);

			remoteviews.setTextViewText(R.id.tvMutipleTitle,
					UiHelper.joinStrings(welcomemsg, ", ").append(restObj.area).toString());
			remoteviews.setTextViewText(R.id.tvEarnWhams,
					"Earn " + restObj.whamPoints);

			thread = new Thread(new LogoNotificationWithMenuRunnable(this,
					restObj, remoteviews, pIntent, MenuPintent, notification));
			thread.start();

			break;
		case 3:
			remoteviews = new RemoteViews(getPackageName(),
					R.layout.new_restaurant_notify);

			remoteviews.setTextViewText(R.id.tvMutipleTitle,
					UiHelper.joinStrings(welcomemsg, ", ").append(restObj.area).toString());
			remoteviews.setTextViewText(R.id.tvEarnWhams,
					"Earn " + restObj.whamPoints);

			thread = new Thread(new OfferNotificationUpdater(this, restObj,
					remoteviews, pIntent, serPintent, notification));
			thread.start();

			break;
		case 4:

			// Both flags equal to 1 give the malls layout, only IsFood the food variant, only
			// IsMap the map variant, and neither the plain one; any value other than 1 counts as
			// off.
			if (IsFood == 1 && IsMap == 1) {
				remoteviews = new RemoteViews(getPackageName(),
						R.layout.new_malls_notify);
			} else {

				if (IsFood == 1) {
					remoteviews = new RemoteViews(getPackageName(),
							R.layout.new_mall_notify1_food);
				} else {
					if (IsMap == 1) {
						remoteviews = new RemoteViews(getPackageName(),
								R.layout.new_mall_notify1_map);
					} else {
						remoteviews = new RemoteViews(getPackageName(),
								R.layout.new_mall_notify1);
					}

				}
			}

			remoteviews.setTextViewText(R.id.tvMutipleTitle,
					UiHelper.joinStrings(welcomemsg, ", ").append(restObj.area).toString());
			remoteviews.setTextViewText(R.id.tvEarnWhams,
					"Earn " + restObj.whamPoints);

			// The two flags go along with both pending intents, so the runnable gets both intents
			// and which features apply.
			thread = new Thread(new ExtendedNotificationUpdater(this, restObj,
					remoteviews, pIntent, IsMap, shopNavPintent, IsFood,
					MenuPintent, notification));
			thread.start();

			break;
		}

	}

	/**
	 * Returns null when opening or reading the connection throws IOException, or when
	 * BitmapFactory cannot decode the stream; the stream and connection are released in the
	 * finally block on every path.
	 */
	public Bitmap downloadBitmap(String URL) {
		Bitmap bitmap = null;
		InputStream in = null;
		HttpURLConnection connection = null;
		try {

			URL url = new URL(URL);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			in = connection.getInputStream();

			bitmap = BitmapFactory.decodeStream(in);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return bitmap;
	}

	/**
	 * Holds the last parsed message. It is set at the start of processMessage and read by
	 * showGiftCardNotification for logging, so that method expects processMessage to have run
	 * first.
	 */
	public JSONObject payload;

	/**
	 * Null or empty messages are ignored. An exception not handled by an inner catch reaches the
	 * outer catch, which only prints it, so a malformed message shows no notification.
	 */
	public final void processMessage(String message) {

		if (message != null && message.length() > 0) {
			try {
				payload = new JSONObject(fixQuotes( message ));

				// Without a Type key the whole message is one ad; unlike Type 1 this path sets no
				// distance text and hands off to NotificationLayoutRunnable.
				if (!payload.has("Type")) {
					AdResponse offerResp = new AdResponse(message);
					Ad2 ofer = (Ad2) offerResp.getAd();
					Logger.error("GCM Message", payload + "-- this is the Message");
					Notification notification = new Notification(
							R.mipmap.wham_top_logo, "Sandy Notification",
							System.currentTimeMillis());

					RemoteViews remoteviews = new RemoteViews(
							getPackageName(), R.layout.new_custom_notify);

					remoteviews.setTextViewText(R.id.tvTitle, ofer.adText);
					remoteviews.setTextViewText(R.id.tvOfferType, ofer.title);
					String userName = PreferenceManager
							.getDefaultSharedPreferences(this).getString(
									"USER_NAME", "");
					remoteviews.setTextViewText(R.id.tvWelcomMsg, "Hi "
							+ userName);

					if (ofer.stores != null && ofer.stores.size() > 0) {
						remoteviews.setTextViewText(R.id.tvAddress,
								ofer.stores.get(0).address);

					}

					Intent intent = new Intent(this, ShoppingViewActivity.class);
					intent.putExtra("Notification", "track");
					intent.putExtra("object", ofer);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent pIntent = PendingIntent.getActivity(this, 0,
							intent, PendingIntent.FLAG_CANCEL_CURRENT);

					new Thread(new NotificationLayoutRunnable(this, ofer,
							remoteviews, pIntent, notification)).start();
					
				} else {

					// Type 1 is an ad in Details, 2 and 4 are a gift card, 3 is a custom payload,
					// 5 is a store visit, and any other value is a plain title and description.
					if (payload.getInt("Type") == 1) {

						AdResponse offerResp = new AdResponse(payload
								.getString("Details"));
						Ad2 ofer = (Ad2) offerResp.getAd();
						showOfferNotification(ofer);

					} else if (payload.getInt("Type") == 2) {

						DealDetailResponse GCResp = new DealDetailResponse(
								payload.getString("Details"));
						GiftCard giftcard = (GiftCard) GCResp.getResult();
						showGiftCardNotification(giftcard);

					} else if (payload.getInt("Type") == 3) {

						try {
							JSONObject detailsJson = new JSONObject(
									payload.getString("Details"));
							Logger.error("GCM Message", payload + "-- this is the Message");
							OfferPayload notiPayloadObj = new OfferPayload();

							// getString and getInt throw JSONException on a missing key or a
							// non-numeric int, which the Type 3 catch prints, so every one of
							// these keys must be present.
							notiPayloadObj.id = detailsJson.getString("Id");
							notiPayloadObj.title = detailsJson.getString("Title");
							notiPayloadObj.description = detailsJson
									.getString("Description");
							notiPayloadObj.innerImageUrl = detailsJson
									.getString("InnImgUrl");
							notiPayloadObj.outerImageUrl = detailsJson
									.getString("OutImgUrl");
							notiPayloadObj.isH = detailsJson.getInt("IsH");
							notiPayloadObj.isD = detailsJson.getInt("IsD");
							notiPayloadObj.isO = detailsJson.getInt("IsO");
							notiPayloadObj.cntx = detailsJson.getInt("Cntx");
							notiPayloadObj.cntxId = detailsJson.getInt("CntxId");

							detailsJson.getString("Data");

							Notification notification = new Notification(
									R.mipmap.wham_top_logo,
									"Sandy Notification",
									System.currentTimeMillis());
							if (notiPayloadObj.outerImageUrl.equalsIgnoreCase("")) {
								// No outer image: plain text notification

								RemoteViews remoteviews = new RemoteViews(
										getPackageName(),
										R.layout.default_notification);

								remoteviews.setTextViewText(
										R.id.tvTitleMsg,
										notiPayloadObj.title);

								remoteviews.setTextViewText(
										R.id.tvNotiDesc,
										notiPayloadObj.description);

								Intent intent = new Intent(this,
										WhamHomeScreen.class);

								// These extras blocks run in order and share keys, so later
								// matches overwrite earlier ones; e.g. isH=1 and isO=1 with cntx=2
								// end with the same ImageUrl, MsgId and CntxId plus Cntx=2.
								if (notiPayloadObj.isH == 1
										&& !notiPayloadObj.innerImageUrl
												.equalsIgnoreCase("")) {
									intent.putExtra("ImageUrl",
											notiPayloadObj.innerImageUrl);
									intent.putExtra("CntxId",
											notiPayloadObj.cntxId);
									intent.putExtra("MsgId",
											notiPayloadObj.id);

								}
								if (notiPayloadObj.isD == 1
										&& !notiPayloadObj.innerImageUrl
												.equalsIgnoreCase("")) {
									intent.putExtra("ImageUrl",
											notiPayloadObj.innerImageUrl);
									intent.putExtra("CntxId",
											notiPayloadObj.cntxId);
									intent.putExtra("MsgId",
											notiPayloadObj.id);

								}

								if (notiPayloadObj.isO == 1) {
									if (notiPayloadObj.cntx == 1) {
										intent.putExtra("ImageUrl",
												notiPayloadObj.innerImageUrl);
										intent.putExtra("MsgId",
												notiPayloadObj.id);
										intent.putExtra("CntxId",
												notiPayloadObj.cntxId);
										intent.putExtra("Cntx",
												notiPayloadObj.cntx);
									} else if (notiPayloadObj.cntx == 2) {
										intent.putExtra("ImageUrl",
												notiPayloadObj.innerImageUrl);
										intent.putExtra("MsgId",
												notiPayloadObj.id);
										intent.putExtra("CntxId",
												notiPayloadObj.cntxId);
										intent.putExtra("Cntx",
												notiPayloadObj.cntx);
									}

								}

								Intent notiIntent;
								PendingIntent pIntent;

								// A context screen opens only when cntxId is non-zero and none of
								// isO, isH and isD is 1; cntx 1 opens RestaurantHomePage1 and 2
								// opens AllDealsDetailsActivity, each with CntxId. Otherwise the
								// tap opens the home screen intent built above.
								if (notiPayloadObj.cntxId != 0
										&& notiPayloadObj.isO != 1
										&& notiPayloadObj.isH != 1
										&& notiPayloadObj.isD != 1) {

									notiIntent = null;

									if (notiPayloadObj.cntx == 1) {
										notiIntent = new Intent(this,
												RestaurantHomePage1.class);
										notiIntent.putExtra("CntxId",
												notiPayloadObj.cntxId);

									} else if (notiPayloadObj.cntx == 2) {
										notiIntent = new Intent(this,
												AllDealsDetailsActivity.class);
										notiIntent.putExtra("CntxId",
												notiPayloadObj.cntxId);

									}

									notiIntent
											.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									pIntent = PendingIntent
											.getActivity(
													this,
													0,
													notiIntent,
													PendingIntent.FLAG_CANCEL_CURRENT);

								} else {
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									pIntent = PendingIntent
											.getActivity(
													this,
													0,
													intent,
													PendingIntent.FLAG_CANCEL_CURRENT);
								}

								// Taps are bound to the header view of the layout, not to the
								// whole notification.
								remoteviews
										.setOnClickPendingIntent(
												R.id.llTopHeader,
												pIntent);

								// The same views serve the collapsed and expanded states.
								notification.contentView = remoteviews;
								notification.bigContentView = remoteviews;
								notification.defaults |= Notification.DEFAULT_SOUND;

								NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

								// The fixed id 333 is shared with the fallback path, so each new
								// notification of either kind replaces the previous one instead of
								// stacking.
								notificationmanager
										.notify(333, notification);

							} else {

								// With an outer image, the views, payload and notification go to
								// NotificationImageRunnable on a new thread instead of being
								// posted here.
								RemoteViews remoteviews = new RemoteViews(
										getPackageName(),
										R.layout.default_withimage);

								remoteviews.setTextViewText(
										R.id.tvTitleMsg,
										notiPayloadObj.title);

								remoteviews.setTextViewText(
										R.id.tvNotiDesc,
										notiPayloadObj.description);

								Intent intent = new Intent(this,
										WhamHomeScreen.class);

								// The extras and the choice of tap target below repeat the
								// text-only branch above.
								if (notiPayloadObj.isH == 1
										&& !notiPayloadObj.innerImageUrl
												.equalsIgnoreCase("")) {
									intent.putExtra("ImageUrl",
											notiPayloadObj.innerImageUrl);
									intent.putExtra("MsgId",
											notiPayloadObj.id);
									intent.putExtra("CntxId",
											notiPayloadObj.cntxId);
								}

								if (notiPayloadObj.isD == 1
										&& !notiPayloadObj.innerImageUrl
												.equalsIgnoreCase("")) {
									intent.putExtra("ImageUrl",
											notiPayloadObj.innerImageUrl);
									intent.putExtra("MsgId",
											notiPayloadObj.id);

									intent.putExtra("CntxId",
											notiPayloadObj.cntxId);

								}

								if (notiPayloadObj.isO == 1) {
									if (notiPayloadObj.cntx == 1) {
										intent.putExtra("ImageUrl",
												notiPayloadObj.innerImageUrl);
										intent.putExtra("MsgId",
												notiPayloadObj.id);
										intent.putExtra("CntxId",
												notiPayloadObj.cntxId);
										intent.putExtra("Cntx",
												notiPayloadObj.cntx);
									} else if (notiPayloadObj.cntx == 2) {
										intent.putExtra("ImageUrl",
												notiPayloadObj.innerImageUrl);
										intent.putExtra("MsgId",
												notiPayloadObj.id);
										intent.putExtra("CntxId",
												notiPayloadObj.cntxId);
										intent.putExtra("Cntx",
												notiPayloadObj.cntx);
									}

								}

								Intent notiIntent;
								PendingIntent pIntent;

								if (notiPayloadObj.cntxId != 0
										&& notiPayloadObj.isO != 1
										&& notiPayloadObj.isH != 1
										&& notiPayloadObj.isD != 1) {

									notiIntent = null;

									if (notiPayloadObj.cntx == 1) {
										notiIntent = new Intent(this,
												RestaurantHomePage1.class);
										notiIntent.putExtra("CntxId",
												notiPayloadObj.cntxId);

									} else if (notiPayloadObj.cntx == 2) {
										notiIntent = new Intent(this,
												AllDealsDetailsActivity.class);

										notiIntent.putExtra("CntxId",
												notiPayloadObj.cntxId);

									}

									notiIntent
											.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									pIntent = PendingIntent.getActivity(this,
											0, notiIntent,
											PendingIntent.FLAG_CANCEL_CURRENT);

								} else {
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									pIntent = PendingIntent.getActivity(this,
											0, intent,
											PendingIntent.FLAG_CANCEL_CURRENT);
								}

								remoteviews
										.setOnClickPendingIntent(
												R.id.llTopHeader,
												pIntent);

								new Thread(new NotificationImageRunnable(this,
										notiPayloadObj, remoteviews,
										notification)).start();

							}

						} catch (Exception e) {
							e.printStackTrace();

						}

					} else if (payload.getInt("Type") == 4) {

						// Type 4 has its own catch, so its failures are printed here; Type 2
						// failures go to the outer catch.
						try {
							DealDetailResponse couponrsponse = new DealDetailResponse(
									payload.getString("Details"));
							GiftCard giftCard = (GiftCard) couponrsponse
									.getResult();

							showGiftCardNotification(giftCard);

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (payload.getInt("Type") == 5) {
						try {
							// Details is read here as a nested object, where other types read it
							// as a string and parse it; this path always passes "0" as the service
							// id.
							JSONObject storePayload = payload
									.getJSONObject("Details");

							showStoreNotification(
									storePayload.getString("WelcomeMsg"),
									storePayload.getString("Title"),
									storePayload.getString("Description"),
									storePayload.getString("StoreImgUrl"),
									storePayload.getString("StoreId"),
									storePayload.getInt("BsnsType"),
									storePayload.getString("Area"),
									storePayload.getInt("WPnts"),
									storePayload.getInt("IsMap"),
									storePayload.getInt("IsFood"),
									storePayload.getString("ImgUrl"),
									storePayload.getString("VPnts"),
									storePayload.getInt("CPnts"),
									storePayload.getInt("VdPnts"),
									storePayload.getInt("DPnts"),
									storePayload.getString("BPnts"),
									storePayload.getString("SPnts"),
									storePayload.getString("Types"),
									storePayload.getString("Cusns"), "0");

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else
					{
						// The fallback needs Details with Title and Description; its tap only
						// opens the home screen.
						JSONObject detailsJson = new JSONObject(
								payload.getString("Details"));
						Logger.error("GCM Message", payload + "-- this is the Message");

						Notification notification = new Notification(
								R.mipmap.wham_top_logo, "Sandy Notification",
								System.currentTimeMillis());

						RemoteViews remoteviews = new RemoteViews(
								getPackageName(),
								R.layout.default_notification);
						remoteviews.setTextViewText(
								R.id.tvTitleMsg,
								detailsJson.getString("Title"));
						remoteviews.setTextViewText(
								R.id.tvNotiDesc,
								detailsJson.getString("Description"));
						Intent intent = new Intent(this, WhamHomeScreen.class);

						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent pIntent = PendingIntent.getActivity(
								this, 0, intent,
								PendingIntent.FLAG_CANCEL_CURRENT);

						remoteviews.setOnClickPendingIntent(
								R.id.llTopHeader, pIntent);

						notification.contentView = remoteviews;
						notification.bigContentView = remoteviews;
						notification.defaults |= Notification.DEFAULT_SOUND;

						NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						notificationmanager.notify(333, notification);

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

		String messageType = gcm.getMessageType(intent);

		session = new PrefStore(this);

		if (!extras.isEmpty()) {
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				processMessage("Send error: " + extras.toString());
			}
			else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				processMessage("Deleted messages on server: "
						+ extras.toString());
			}
			else
			if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				Logger.info("GCMDemo",
						UiHelper.newBuilder("Completed work @ ")
						.append(SystemClock.elapsedRealtime())
								.toString());

				// Only handled while a user is stored in the session
				if (!session.getString(PrefStore.userId,
						"").equalsIgnoreCase("")) {
					processMessage(extras
							.getString( "message" ) );
				}

				Logger.info("GCMDemo",
						UiHelper.newBuilder("Received: ")
						.append(extras
										.getString( "message" ))
								.toString());
			}
		}
		// Releases the wake lock that WakefulBroadcastReceiver took for this intent; it runs after
		// the branches, whether or not a message was processed.
		WakefulBroadcastReceiver.completeWakefulIntent(intent);

	}
}
