/*
 * Starts directions from the device's current location to a gift card's coordinates. An empty lat
 * or lng shows a "No Location found!" alert. With the GPS provider on, it builds a maps query from
 * LocationTracker's current fix and the card's lat/lng, then starts a VIEW intent. With GPS off,
 * it asks the BaseActivity to request location.
 */
package app.listing;

import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;

import app.analytics.UiHelper;
import app.listeners.BaseActivity;
import app.location.LocationTracker;
import app.model.GiftCard;

public class DirectionsClickListener implements View.OnClickListener {
    public final DealsExpandableAdapter owner;
    public final GiftCard item;

    public DirectionsClickListener(DealsExpandableAdapter fragment, GiftCard giftCard) {
        owner = fragment;
        item = giftCard;
    }

    @Override
    public void onClick(View v) {
        if (item.lat.equals("") || item.lng.equals("")) {
            ((BaseActivity) DealsExpandableAdapter.getContext(owner)).showAlertDialog(DealsExpandableAdapter.getContext(owner), "Alert!", "No Location found!", "Ok", "", "");
        } else {
            android.content.Context context = DealsExpandableAdapter.getContext(owner);
            DealsExpandableAdapter.getContext(owner);
            // Only the "gps" provider is checked, so network-based location alone leads to
            // requestLocation.
            if (((LocationManager) context.getSystemService("location")).isProviderEnabled("gps")) {
                StringBuilder append = UiHelper.newBuilder("http://maps.google.com/maps?saddr=");
                DealsExpandableAdapter.getLocationHelper(owner);
                append = append.append(LocationTracker.getLocation().latitude).append(",");
                DealsExpandableAdapter.getLocationHelper(owner);
                // Example: a current fix of 12.9,77.6 and a card at 13.0,77.7 give a query ending
                // in saddr=12.9,77.6&daddr=13.0,77.7.
                Uri uri = Uri.parse(append.append(LocationTracker.getLocation().longitude).append("&daddr=").append(item.lat).append(",").append(item.lng).toString());
                // No component is set, so the system picks whichever installed app handles the
                // URI.
                Intent mapCall = new Intent("android.intent.action.VIEW", uri);
                DealsExpandableAdapter.getContext(owner).startActivity(mapCall);
            } else {
                ((BaseActivity) DealsExpandableAdapter.getContext(owner)).requestLocation();
            }
        }
    }
}
