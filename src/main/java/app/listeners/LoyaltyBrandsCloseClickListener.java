/*
 * Closes the loyalty brands screen on click by finishing the activity, which returns the user to
 * the screen beneath it on the back stack.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.LoyaltyBrandsActivity;

public class LoyaltyBrandsCloseClickListener implements View.OnClickListener {
    public final LoyaltyBrandsActivity activity;

    public LoyaltyBrandsCloseClickListener(LoyaltyBrandsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
