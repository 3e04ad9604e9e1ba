package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.ShoppingViewActivity;
import com.obdarix.sandy.samples.WebViewActivity;
import app.util.NetworkUtils;


public class ShoppingSiteClickListener implements View.OnClickListener {
    public final ShoppingViewActivity activity;

    public ShoppingSiteClickListener(ShoppingViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the network check fails, no url is checked and the internet error is shown.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Only the first store's shoppingUrl is used, and it must contain "www". Any other url
            // falls through to the alerts.
            if (ShoppingViewActivity.getAd(activity) != null && ShoppingViewActivity.getAd(this.activity).stores != null && ShoppingViewActivity.getAd(this.activity).stores.size() > 0 && ShoppingViewActivity.getAd(this.activity).stores.get(0).shoppingUrl != null && ShoppingViewActivity.getAd(this.activity).stores.get(0).shoppingUrl.contains("www")) {
                Intent shoppingWebView = new Intent(this.activity, WebViewActivity.class);
                shoppingWebView.putExtra("ShoppingUrl", ShoppingViewActivity.getAd(this.activity).stores.get(0).shoppingUrl);
                this.activity.startActivity(shoppingWebView);
            } else if (ShoppingViewActivity.getFromSource(this.activity) == 4) {
                this.activity.showAlertDialog(this.activity, "Alert!", "No Appointment site found for this brand.", "", "Ok", "");
            } else {
                this.activity.showAlertDialog(this.activity, "Alert!", "No shopping site found for this brand.", "", "Ok", "");
            }
        } else {
            this.activity.showInternetError();
        }
    }
}
