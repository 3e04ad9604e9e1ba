package app.listing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.listeners.BaseActivity;
import app.model.GiftCard;
import app.prefs.PrefKeys;
import app.util.NetworkUtils;

/**
 * The adapter's context must be a BaseActivity. The map opens only when the network check passes and location is
 * enabled; otherwise the internet error is shown or location is requested.
 */
public class DirectionsClickListener2 implements View.OnClickListener {


    public final GiftCard deal;
    public final ActiveDealsAdapter parent;

    public DirectionsClickListener2(ActiveDealsAdapter parent, GiftCard deal) {
        super();
        this.parent = parent;
        this.deal = deal;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(parent.context)) {
            boolean isLocationEnabledAll = ((BaseActivity) parent.context).isLocationEnabled(parent.context);
            if (isLocationEnabledAll) {

                // With no saved location, saddr is just ",".
                Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(new StringBuilder("http://maps.google.com/maps?saddr=").append(parent.prefs.getString(PrefKeys.LATITUDE, ""))
                        .append(",").append(parent.prefs.getString(PrefKeys.LONGITUDE, "")).
                                append("&daddr=").append(deal.lat).append(",").append(deal.lng).toString()));
                parent.context.startActivity(mapIntent);
            } else {
                ((BaseActivity) parent.context).requestLocation();
            }
        } else {
            ((BaseActivity) parent.context).showInternetError();
        }
    }
}
