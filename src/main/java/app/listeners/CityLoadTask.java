/*
 * Task for the select-city screen that reads the device advertising ID on a background thread and
 * then, on the main thread, starts the city update request.
 */
package app.listeners;

import android.os.AsyncTask;

import app.alert.PrefStore;
import app.api.ApiRequests;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.obdarix.sandy.samples.SelectCityActivity;

import java.io.IOException;

public class CityLoadTask extends AsyncTask<Void, Void, String> {

    public final SelectCityActivity activity;

    public CityLoadTask(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(Void... params) {
        AdvertisingIdClient.Info info = null;
        try {
            // This lookup blocks, so it belongs in doInBackground; if Play services are missing or
            // I/O fails, info stays null.
            info = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String advertId = null;

        try {
            // When info is null this line throws NullPointerException, which is caught below, so
            // the task returns null.
            advertId = info.getId();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return advertId;
    }

    /**
     * cityId must be a decimal integer, or parseInt throws NumberFormatException on the main
     * thread; an unset user ID is sent as an empty string.
     */
    @Override
    public void onPostExecute(String result) {
        // The chosen city goes to the server; its reply reaches onResultEvent.
        new ApiRequests(activity, activity).updateUserCity(activity.preferences.getString(PrefStore.userId, ""), Integer.parseInt(activity.cityId));
    }
}
