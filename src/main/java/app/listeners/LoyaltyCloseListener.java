/*
 * Click handler that closes the loyalty brand page it was built with by calling finish on it.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.LoyaltyBrandHomePageActivity;

public class LoyaltyCloseListener implements View.OnClickListener {

    public final LoyaltyBrandHomePageActivity activity;

    public LoyaltyCloseListener(LoyaltyBrandHomePageActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
