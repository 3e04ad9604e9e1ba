/*
 * Opens maps directions from the device's current position to the deal's location, on a tap on the
 * deal details screen. The checks run in order: no network shows the internet error, location
 * turned off asks the activity to request location, and the maps URL is built only when both pass.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.UiHelper;
import app.location.LocationTracker;
import app.util.NetworkUtils;
import com.obdarix.sandy.samples.AllDealsDetailsActivity;

public  class  DirectionsClickListener implements View.OnClickListener {

    public final AllDealsDetailsActivity activity;

    public DirectionsClickListener(AllDealsDetailsActivity allDealsDetailsActivity) {
        activity=allDealsDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isOnline(activity)) {
            if (BaseActivity.isLocationEnabled(activity)) {
                // saddr is the latest fix held by the LocationTracker singleton and daddr is the
                // deal's coordinates. For example, 12.9,77.6 to 13.0,77.5 yields
                // ...?saddr=12.9,77.6&daddr=13.0,77.5, which ACTION_VIEW hands to whichever app
                // handles the link.
                Uri uri = Uri.parse(UiHelper.newBuilder("http://maps.google.com/maps?saddr=")
                        .append((LocationTracker.getInstance()).latitude).append(",").append((LocationTracker.getInstance()).longitude).
                                append("&daddr=").append((AllDealsDetailsActivity.getLatitude(activity))).append(",").append(AllDealsDetailsActivity.getLongitude(activity)).toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);

            } else {
                activity.requestLocation();
            }
        } else {
            activity.showInternetError();
        }

    }

}
