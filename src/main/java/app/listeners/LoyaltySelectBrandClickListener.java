/*
 * Opens the brand selection screen from the loyalty brands list on click. Unlike the
 * add-transaction listener, it passes no extras to the launched activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.LoyaltyBrandsActivity;
import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;

public class LoyaltySelectBrandClickListener implements View.OnClickListener {
	public final LoyaltyBrandsActivity activity;

	public LoyaltySelectBrandClickListener(LoyaltyBrandsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		Intent at = new Intent(activity,LoyaltySelectBrandActivity.class);
		activity.startActivity(at);	
	}
}
