package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import app.alert.PrefStore;
import app.notify.AppGlobals;
import app.prefs.PrefKeys;

import com.google.android.gms.maps.model.LatLng;

/**
 * The user's location from the device's GPS and network providers. The last one known is kept
 * for the whole app (and in the preferences under PrefKeys.LATITUDE and LONGITUDE), so screens
 * read it statically; before any fix it is 0, 0. It is also kept under the keys the push
 * notifications read.
 */
public class LocationTracker implements LocationListener {

    static LatLng location = new LatLng(0, 0);

    public final Context context;
    public final LocationManager manager;

    public LocationTracker(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LatLng getInstance() {
        return location;
    }

    public static LatLng getLocation() {
        return location;
    }

    public static LatLng getCurrentLocation() {
        return location;
    }

    /** Takes the last known fix at once and asks both providers for updates. */
    @SuppressLint("MissingPermission")
    public void start() {
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) {
                        onLocationChanged(last);
                    }
                    manager.requestLocationUpdates(provider, 60000L, 10f, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stopUsingGPS() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location fix) {
        location = new LatLng(fix.getLatitude(), fix.getLongitude());
        AppGlobals.currentLocation = location;
        PrefStore prefs = new PrefStore(context);
        prefs.putString(PrefKeys.LATITUDE, String.valueOf(fix.getLatitude()));
        prefs.putString(PrefKeys.LONGITUDE, String.valueOf(fix.getLongitude()));
        // GcmIntentService measures an offer's distance from these.
        prefs.putString("current_location_lattitude", String.valueOf(fix.getLatitude()));
        prefs.putString("current_location_longitude", String.valueOf(fix.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
