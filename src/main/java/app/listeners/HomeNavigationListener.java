/*
 * Leaves the brands screen for the home screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.LoyaltyBrandsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class HomeNavigationListener implements View.OnClickListener {
    public final LoyaltyBrandsActivity activity;

    public HomeNavigationListener(LoyaltyBrandsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, WhamHomeScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // finish() takes effect after this handler returns, so the following startActivity still
        // runs; CLEAR_TOP removes screens above an existing home instance.
        activity.finish();
        activity.startActivity(intent);
    }
}
