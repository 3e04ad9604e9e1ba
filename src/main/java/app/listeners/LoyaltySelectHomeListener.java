/*
 * Returns from loyalty brand selection to the home screen with CLEAR_TOP.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class LoyaltySelectHomeListener implements View.OnClickListener {
    public final LoyaltySelectBrandActivity activity;

    public LoyaltySelectHomeListener(LoyaltySelectBrandActivity loyaltySelectBrandActivity) {
        this.activity = loyaltySelectBrandActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WhamHomeScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // finish runs before startActivity. finish only marks the activity to close, so the start
        // still runs from it.
        activity.finish();
        activity.startActivity(intent);
    }
}
