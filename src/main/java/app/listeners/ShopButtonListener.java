/*
 * When the brand page's Shop button is tapped, opens the brand's shopping site in WebViewActivity,
 * passing the URL under "ShoppingUrl". This needs network access, a brand, and a shopping URL that
 * contains "www". If the brand or a suitable URL is missing, a "No shopping site found" alert is
 * shown instead.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.LoyaltyBrandHomePageActivity;
import com.obdarix.sandy.samples.WebViewActivity;
import app.util.NetworkUtils;


public class ShopButtonListener implements View.OnClickListener {
    public final LoyaltyBrandHomePageActivity activity;

    public ShopButtonListener(LoyaltyBrandHomePageActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // When the network check fails, only the internet error is shown.
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            // The checks stop at the first failure, so a null brand or URL is never dereferenced.
            // A URL that lacks "www" is rejected even if it is otherwise valid.
            if (LoyaltyBrandHomePageActivity.getBrand(activity) == null || LoyaltyBrandHomePageActivity.getBrand(activity).shoppingUrl == null || !LoyaltyBrandHomePageActivity.getBrand(activity).shoppingUrl.contains("www")) {
                this.activity.showAlertDialog(this.activity, "Alert!", "No shopping site found for this brand.", "", "Ok", "");
            } else {
                Intent intent = new Intent(this.activity, WebViewActivity.class);
                intent.putExtra("ShoppingUrl", LoyaltyBrandHomePageActivity.getBrand(activity).shoppingUrl);
                this.activity.startActivity(intent);
            }
        } else {
            this.activity.showInternetError();
        }
    }
}
