/*
 * On a click, leaves the brand home page for the loyalty brand picker by finishing the home page
 * and starting the picker with flag 0x4000000.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.EnamorBrandHomePageActivity;
import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;

public class EnamorBrandLoyaltyClickListener implements View.OnClickListener {
    public final EnamorBrandHomePageActivity activity;

    public EnamorBrandLoyaltyClickListener(EnamorBrandHomePageActivity enamorBrandHomePageActivity) {
        activity = enamorBrandHomePageActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LoyaltySelectBrandActivity.class);
        // finish() only schedules the close, and the activity is still a usable Context, so the
        // startActivity call after it still launches the picker.
        activity.finish();
        intent.setFlags(0x4000000);
        activity.startActivity(intent);
    }
}
