/*
 * Sends the nearby beacon list to the server off the main thread. Back on the main thread, it
 * either opens the store list screen or shows a no-stores alert. doInBackground reads the user,
 * device, city and registration values from PrefStore and keeps the raw reply in response.
 * onPostExecute parses that reply and replaces the shared AppGlobals.selectedItems list. The
 * context must be a BaseActivity, because the result paths cast it to one.
 */
package app.notify;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.alert.PrefStore;
import app.alert.ServiceClient;
import app.api.response.StoreResponse;
import app.beacon.Beacon;
import app.listeners.BaseActivity;
import app.util.Logger;
import app.prefs.PrefKeys;

import com.obdarix.sandy.samples.StoreChknsActivity;

import java.util.List;

import org.json.JSONObject;

public class NearestStoresTask extends AsyncTask<Void, Void, Void> {

	public Context context;
	public String response;
	public List<Beacon> stores;
	public PrefStore prefs;
	@Override
	public Void doInBackground(Void... params) {
		try {
			
			ServiceClient client=new ServiceClient(context);
			// Missing preference values are sent as empty strings. Any failure leaves response
			// null, which onPostExecute treats as no stores.
			response =client.sendBeaconData(stores, prefs.getString(PrefKeys.USER_ID, ""), 
					prefs.getString(PrefKeys.DEVICE_KEY, ""), 
					prefs.getString(PrefKeys.CITY_ID, ""), 
					prefs.getString(PrefKeys.REG_ID, ""));
			
			Logger.info("Response", response);
			
		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		super.onPostExecute(result);


		try {
			

			// A null or "0" response hides the alert and shows the no-stores message.
			if (response != null && !"0".equals(response)) {

				final JSONObject json = new JSONObject(response);

				// A $200 reply whose Response is "No data available." matches no branch below: no
				// alert is hidden or shown and the list is untouched.
				if (json.getString("ResultType").startsWith("$200")) {

					if (!json.getString("Response").equalsIgnoreCase(
							"No data available.")) {

						// Empties the old list object before the reference is replaced with the
						// new results. A reply that fails to parse keeps the emptied list.
						AppGlobals.selectedItems.clear();
						final StoreResponse s= new StoreResponse(response);
						if(s.ads!=null)
							AppGlobals.selectedItems=s.ads;
						
						if(AppGlobals.selectedItems!=null && AppGlobals.selectedItems.size()>0){
							
								Intent intent=new Intent(context, StoreChknsActivity.class);
								context.startActivity(intent);
								((BaseActivity)context).hideAlert();
							
						}else{
							// Reached when the reply had no ads list or an empty one; either way
							// the list was replaced or emptied above.
							AppGlobals.selectedItems.clear();
							((BaseActivity)context).hideAlert();
							((BaseActivity)context).showAlertDialog(context, "Alert!", "No stores around you, please try again later.", "", "Ok", "NearestAds");
						}

					}

				} else {

					AppGlobals.selectedItems.clear();
					((BaseActivity)context).hideAlert();
					((BaseActivity)context).showAlertDialog(context, "Alert!", "No stores around you, please try again later.", "", "Ok", "NearestAds");
				}

			} else {
				((BaseActivity)context).hideAlert();
				((BaseActivity)context).showAlertDialog(context, "Alert!", "No stores around you, please try again later.", "", "Ok", "NearestAds");
			}

		} catch (Exception e) {

			// A JSON error or a failed BaseActivity cast lands here and empties the shared list,
			// with no alert shown.
			AppGlobals.selectedItems.clear();
			e.printStackTrace();
		}
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		
	}
	public NearestStoresTask(Context context,List<Beacon> stores) {
		this.context=context;
		this.stores=stores;
		prefs = new PrefStore(context);
	}

}
