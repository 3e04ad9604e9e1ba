/*
 * Opens map directions from the user's location to the shopping item's coordinates. With no
 * network it shows the internet error, and with location off it asks the activity to request
 * location. Otherwise it launches a VIEW intent on a Google Maps URL built from both coordinate
 * pairs.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.location.LocationTracker;
import com.obdarix.sandy.samples.ShoppingViewActivity;
import app.util.NetworkUtils;

public class DirectionsClickListener2 implements View.OnClickListener {
    public final ShoppingViewActivity activity;

    public DirectionsClickListener2(ShoppingViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (BaseActivity.isLocationEnabled((Context) activity)) {
            // For example, a source of 12.9,77.6 and a destination of 13.0,77.7 give
            // saddr=12.9,77.6&daddr=13.0,77.7 in the query.
            Uri uri = Uri.parse(new StringBuilder("http://maps.google.com/maps?saddr=").append(

                    LocationTracker.getLocation().latitude).append(",").append(
                    LocationTracker.getLocation().longitude).append("&daddr=").append(
                    ShoppingViewActivity.getLatitude(activity)).append(",").append(
                    ShoppingViewActivity.getLongitude(activity)).toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            }else{
                activity.requestLocation();
            }
        } else
            activity.showInternetError();
    }
}
