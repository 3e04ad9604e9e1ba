/*
 * Fetches a beacon advert for a major and minor pair in the background and turns it into a custom
 * notification on the main thread. doInBackground asks the server only when a user id is stored.
 * onPostExecute checks the JSON reply and calls showNotification, which records the ad, builds
 * every tap intent, picks a layout by business type and hands the views to one of the notify
 * Runnables on a new thread. Those Runnables call back into downloadBitmap and contextOf to load
 * images and post. A null, "0", non-$200 or unparsable reply resets the AdShowTime preference to
 * 0.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import app.alert.PrefStore;
import app.alert.ServiceClient;
import app.api.response.AdListResponse3;
import app.model.Ad2;
import app.util.Logger;
import app.util.DateUtils;
import ads.database.AdStorage;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.IndoorNavigationActivity;
import com.obdarix.sandy.samples.ProductViewActivity;
import com.obdarix.sandy.samples.RestaurantHomePage1;
import com.obdarix.sandy.samples.RestaurantMenuScreen;
import com.obdarix.sandy.samples.ServicesMenuActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NotificationTask extends AsyncTask<Void, Void, Void> {

	public Context context;
	public String response,major,minor;
	
	public PrefStore prefs;
	@Override
	public Void doInBackground(Void... params) {
		try {
			
			// Only signed-in users get a beacon ad
			if (!prefs.getString(PrefStore.userId, (""))
					.equalsIgnoreCase("")) {
			
				ServiceClient serviceClient=new ServiceClient(context);
				// response stays null when no user id is stored or when the call throws, and
				// onPostExecute then takes the reset branch.
				response =serviceClient.getBeaconAd(major, minor);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		super.onPostExecute(result);


		try {

			
			if (response != null && !"0".equals(response)) {

				final JSONObject json = new JSONObject(response);

				if (json.getString("ResultType").startsWith("$200")) {

					// A success reply saying "No data available.", or one whose parsed ad is null,
					// shows nothing and leaves AdShowTime unchanged, unlike the failure branches.
					if (!json.getString("Response").equalsIgnoreCase(
							"No data available.")) {

						final Ad2 ad = new AdListResponse3(response).ad;

						if (ad != null) {
							// The ad's bsnsType selects the layout family in showNotification.
							showNotification(ad, ad.bsnsType);
							
						}

						
						
					} 

				} else {

					
					

					SharedPreferences.Editor editor = PreferenceManager
							.getDefaultSharedPreferences(context).edit();
					editor.putLong("AdShowTime", 0);
					editor.commit();
				}

			} else {

				

				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(context).edit();
				editor.putLong("AdShowTime", 0);
				editor.commit();
			}

		} catch (Exception e) {

			

			// Any JSON or parsing exception lands here. So does an exception thrown inside
			// showNotification, which runs on this thread. Both also reset AdShowTime.
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(context).edit();
			editor.putLong("AdShowTime", 0);
			editor.commit();
			
			
			e.printStackTrace();
		}
		
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		
	}
	public NotificationTask(Context context,String major,String minor) {
		
		this.major=major;
		this.minor=minor;
		this.context=context;
		prefs = new PrefStore(context);
	}
	
	/**
	 * Static accessor the notify Runnables use to reach the context for the NotificationManager
	 * lookup.
	 */
	public static Context contextOf(NotificationTask render) {
		return render.context;
	}
	/**
	 * Blocking HTTP GET that decodes the response body into a Bitmap; the shown callers run it on
	 * their own threads. The inner finally closes the stream before the outer one disconnects, and
	 * both run even when the bitmap is returned. An IOException, including a malformed URL, is
	 * printed and yields null. A body that BitmapFactory cannot decode also yields null.
	 */
	public Bitmap downloadBitmap(String url) {
		
		try {
			URL aURL = new URL(url);
			final HttpURLConnection conn =(HttpURLConnection) aURL.openConnection();
			try {
			
			conn.setDoInput(true);
			
			conn.connect();
			
			final InputStream is = conn.getInputStream();
			try {
			final Bitmap bitmap = BitmapFactory.decodeStream(is);
			return bitmap;
			} finally {
				is.close();
			}
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Builds and dispatches the notification for ad w, with notify as its business type. Type 1
	 * goes to RetailNotifyTask, 2 to RestaurantNotifyTask, 3 to ServicesNotifyTask, 4 to
	 * MallNotifyTask and 6 to CustomNotifyTask; any other value, 5 included, shows nothing. The ad
	 * is saved to AdStorage before the switch, so it is recorded even when no notification
	 * follows.
	 */
	public void showNotification(app.model.Ad2 w,int notify) {
		

		

		Notification notification = new Notification(R.mipmap.wham_top_logo, "Sandy Notification",
				System.currentTimeMillis());
		
		new AdStorage().saveSavedAd(w);
		
		new AdStorage().saveUserAdData(w.adId, DateUtils.getCurrentDateTime(), "0", "2");
		
		// Every intent below is built on each call, whichever type is shown, and each case uses
		// only some of them.
		Intent product=new Intent(context, ProductViewActivity.class);
		product.putExtra("category", w);
		product.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		
		Intent menu=new Intent(context,RestaurantMenuScreen.class);

		menu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		menu.putExtra("Major", major);
		menu.putExtra("Minor", minor);
		menu.putExtra("WHAMS",w.points);
		
		Intent home=new Intent(context, RestaurantHomePage1.class);
		// This runs for every type. ResId is added only when stores has at least one entry.
		if (w.stores != null && w.stores.size() > 0)
		home.putExtra("ResId", w.stores.get(0).id);
		home.putExtra("WHAMS", w.points);
		
		home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		Intent services = new Intent(context, ServicesMenuActivity.class);

		services.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		
		Intent indoorintent = new Intent(context, IndoorNavigationActivity.class);
		indoorintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		Intent nav = new Intent("Download_Cancelled");
		nav.putExtra("AllAdsDo", w);

		Intent view = new Intent("Open_Ad");

		
		
		// Request codes 0 to 4 and the differing targets keep these PendingIntents apart.
		// FLAG_UPDATE_CURRENT swaps this call's extras into any matching earlier one, and
		// FLAG_ONE_SHOT lets each activity intent fire once.
		PendingIntent closeWidget = PendingIntent.getBroadcast(context, 0, nav, PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent openWidget = PendingIntent.getActivity(context, 1, home,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_ONE_SHOT);
		PendingIntent openMenu = PendingIntent.getActivity(context, 2, menu,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_ONE_SHOT);
		PendingIntent openServices = PendingIntent.getActivity(context, 3, services,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_ONE_SHOT);
		PendingIntent openIndoorNavigation = PendingIntent.getActivity(context, 4, indoorintent,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_ONE_SHOT);
		PendingIntent openProductView = PendingIntent.getActivity(context, 4, product,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_ONE_SHOT);
		RemoteViews views = null;
		
		// Logs the stored screen size, reading 720 for any dimension never saved; the same height
		// default decides the layout size below.
		Logger.error("Device Details", new StringBuilder().append("Device width ").append(PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefStore.deviceWidth, 720)).append("Device height ").append(PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefStore.deviceHeight, 720)).append("Device Pixels ").append(PreferenceManager.getDefaultSharedPreferences(context).getString(PrefStore.devicePixels, "")).toString());

		
		// Layouts for screens taller than 1200 px use the large variant
		switch (notify) {
		case 1:
		{
			final Thread thread;
			// Example: a stored height of 1280 picks new_retail_notify_large, while a height never
			// stored reads 720 and picks the regular layout.
			if(PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefStore.deviceHeight, 720)>1200){
		    views = new RemoteViews(context.getPackageName(), R.layout.new_retail_notify_large);
			}else{
				views = new RemoteViews(context.getPackageName(), R.layout.new_retail_notify);
			}
			// With at least one store, the title reads "Welcome to <name>, <address>" from the
			// first store; otherwise each type uses its own fixed greeting. Points of 50 give
			// "Earn 50".
			views.setTextViewText(R.id.tvMutipleTitle,w.stores!=null && w.stores.size()>0 ? new StringBuilder().append("Welcome to ").append(w.stores.get(0).name).append(", ").append(w.stores.get(0).address).toString() :"Welcome to our Store ");
			views.setTextViewText(R.id.tvEarnWhams,"Earn "+w.points);
			

			
			// The Runnable does the image downloads and the posting, so this method returns before
			// the notification appears.
			thread = new Thread(new RetailNotifyTask(this,w, views, openWidget,notification));
			thread.start();
			}
			break;
		case 2:
			{
				Thread thread;
				if(PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefStore.deviceHeight, 720)>1200){
				 views = new RemoteViews(context.getPackageName(), R.layout.latest_notification_large);
				}
				else{
					 views = new RemoteViews(context.getPackageName(), R.layout.latest_notification);
				}
				views.setTextViewText(R.id.tvMutipleTitle,w.stores!=null && w.stores.size()>0 ? new StringBuilder().append("Welcome to ").append(w.stores.get(0).name).append(", ").append(w.stores.get(0).address).toString() :"Welcome to our Restaurant ");
				views.setTextViewText(R.id.tvEarnWhams,"Earn "+w.points);
				
				
				// openMenu carries the Major, Minor and WHAMS extras set on the menu intent above.
				thread = new Thread(new RestaurantNotifyTask(this,w, views, openWidget,openMenu,notification));
				thread.start();
				}
				break;
				
		case 3:
			{
				Thread thread;
				if(PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefStore.deviceHeight, 720)>1200){
					 views = new RemoteViews(context.getPackageName(), R.layout.new_restaurant_notify_large);
					}
				else{
					views = new RemoteViews(context.getPackageName(), R.layout.new_restaurant_notify);
				}
				views.setTextViewText(R.id.tvMutipleTitle,w.stores!=null && w.stores.size()>0 ? new StringBuilder().append("Welcome to ").append(w.stores.get(0).name).append(", ").append(w.stores.get(0).address).toString() :"Welcome to our Services ");
				views.setTextViewText(R.id.tvEarnWhams,"Earn "+w.points);
		
				
				thread = new Thread(new ServicesNotifyTask(this,w, views, openWidget,openServices,notification));
				thread.start();
				}
				break;
		case 4:
		{
			Thread thread;
			// There are four mall layouts, one for each combination of the isFood and
			// isMap flags, and MallNotifyTask checks the same flags to bind buttons.
			if(w.isFood==1 && w.isMap==1){
			if(PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefStore.deviceHeight, 720)>1200){
			 views = new RemoteViews(context.getPackageName(), R.layout.new_malls_notify_large);
			}
			else{
				 views = new RemoteViews(context.getPackageName(), R.layout.new_malls_notify);
			}
			}
			else if (w.isFood==1){

				if(PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefStore.deviceHeight, 720)>1200){
					 views = new RemoteViews(context.getPackageName(), R.layout.new_mall_notify1_food_large);
					}
				else{
					 views = new RemoteViews(context.getPackageName(), R.layout.new_mall_notify1_food);
				}
				
			}else if (w.isMap==1){

				if(PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefStore.deviceHeight, 720)>1200){
					 views = new RemoteViews(context.getPackageName(), R.layout.new_mall_notify1_map_large);
					}
				else{
					 views = new RemoteViews(context.getPackageName(), R.layout.new_mall_notify1_map);
				}
				
			}
			
			else{
				if(PreferenceManager.getDefaultSharedPreferences(context).getInt(PrefStore.deviceHeight, 720)>1200){
				 views = new RemoteViews(context.getPackageName(), R.layout.new_mall_notify1_large);
				}
				else{
					 views = new RemoteViews(context.getPackageName(), R.layout.new_mall_notify1);
				}

				
			}
			views.setTextViewText(R.id.tvMutipleTitle,w.stores!=null && w.stores.size()>0 ? new StringBuilder().append("Welcome to ").append(w.stores.get(0).name).append(", ").append(w.stores.get(0).address).toString() :"Welcome to Mall ");
			views.setTextViewText(R.id.tvEarnWhams,"Earn "+w.points);
			
			
			thread = new Thread(new MallNotifyTask(this,w, views, openWidget,openIndoorNavigation,openMenu,notification));
			thread.start();
			}
			break;
		case 6:

			
			// The custom type has a single layout with no large variant. Its greeting reads the
			// USER_NAME preference, so an unset name gives "Hi ".
			views = new RemoteViews(context.getPackageName(), R.layout.new_custom_notify);
			views.setTextViewText(R.id.tvTitle, w.title);
			views.setTextViewText(R.id.tvOfferType, w.adText);
			views.setTextViewText(R.id.tvWelcomMsg, new StringBuilder().append("Hi ").append(PreferenceManager.getDefaultSharedPreferences(context).getString("USER_NAME", "")).toString());
			// Without stores, the address view keeps whatever text the layout defines.
			if(w.stores!=null && w.stores.size()>0)
			views.setTextViewText(R.id.tvAddress, w.stores.get(0).address);
			// Here a tap opens the product view, and closeWidget serves as the dismiss action: a
			// Download_Cancelled broadcast carrying the ad under AllAdsDo.
			Thread thread = new Thread(new CustomNotifyTask(this,w, views, openProductView,closeWidget,notification));
			thread.start();
			break;

		default:
			break;

		}

	}

}
