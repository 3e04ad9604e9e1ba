/*
 * Handles the directions button on the product screen by checking the network first and location
 * second, and only with both builds a saddr/daddr maps URL and opens it with ACTION_VIEW;
 * otherwise it asks for location or shows the network error.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdarix.sandy.samples.ProductViewActivity;

import app.location.LocationTracker;
import app.model.Ad2;
import app.util.NetworkUtils;

/**
 * Opens a maps directions URL from the tracked current location to the scanned product's place.
 */
public class DirectionsClickListener3 implements View.OnClickListener {
    public final ProductViewActivity activity;

    public DirectionsClickListener3(ProductViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (BaseActivity.isLocationEnabled(activity)) {
                Ad2 product = ProductViewActivity.getCategory(activity);
                // The destination is the product's first store; the start is
                // LocationTracker.getLocation(), read once for latitude and again for longitude.
                Uri uri = Uri.parse(new StringBuilder("http://maps.google.com/maps?saddr=").append(
                        LocationTracker.getLocation().latitude).append(",").append(
                        LocationTracker.getLocation().longitude).append("&daddr=").append(
                        product.stores.get(0).lat).append(",").append(product.stores.get(0).longitude).toString());
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                // With location off, the activity's own request flow runs instead of opening maps.
                activity.requestLocation();
            }
        } else {
            activity.showInternetError();
        }
    }
}
