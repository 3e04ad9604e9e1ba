/*
 * On click, closes the brand page popup and opens the brand selection screen. CLEAR_TOP brings an
 * existing instance forward and removes the activities above it, instead of stacking a new copy.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.EnamorLoyaltyBrandHomePageActivity;
import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;

public class LoyaltyBrandOpenListener implements View.OnClickListener {
	public final EnamorLoyaltyBrandHomePageActivity.ShowPopupRunnable holder;

	public LoyaltyBrandOpenListener(EnamorLoyaltyBrandHomePageActivity.ShowPopupRunnable holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed first, so it doesn't stay open over the page being covered.
		EnamorLoyaltyBrandHomePageActivity.getPopup(holder.activity).dismiss();

		Intent i = new Intent(holder.activity, LoyaltySelectBrandActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		holder.activity.startActivity(i);

	}
}
