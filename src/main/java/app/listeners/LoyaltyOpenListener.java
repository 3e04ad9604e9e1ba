/*
 * Click handler on the loyalty brand home page that starts ViewLoyaltyActivity with the page's
 * brand object as the "object" extra. The brand is read at click time, so whatever value the page
 * holds then is the one sent.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.LoyaltyBrandHomePageActivity;
import com.obdarix.sandy.samples.ViewLoyaltyActivity;

/**
 * Opens ViewLoyaltyActivity for the current brand.
 */
public class LoyaltyOpenListener implements View.OnClickListener {

    public final LoyaltyBrandHomePageActivity activity;

    public LoyaltyOpenListener(LoyaltyBrandHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ViewLoyaltyActivity.class);
        intent.putExtra("object", LoyaltyBrandHomePageActivity.getBrand(activity));
        activity.startActivity(intent);
    }
}
