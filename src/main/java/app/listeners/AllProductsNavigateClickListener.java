/*
 * Takes the user from the payment success screen to the all-products list. A tap opens
 * AllProductsActivity and then finishes the current screen, so Back does not return to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AllProductsActivity;
import com.obdarix.sandy.samples.PaymenySuccessActivity;

public  class AllProductsNavigateClickListener implements View.OnClickListener {

	public final PaymenySuccessActivity activity;

	public AllProductsNavigateClickListener(PaymenySuccessActivity paymenySuccessActivity) {
		activity=paymenySuccessActivity;
	}

	@Override
	public void onClick(View v) {
		Intent go_to_dashboard = new Intent(activity, AllProductsActivity.class);
		// CLEAR_TOP reuses an AllProductsActivity already in the task and removes the screens
		// above it.
		go_to_dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(go_to_dashboard);
		activity.finish();
	}
}
