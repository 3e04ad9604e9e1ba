/*
 * Closes the loyalty brand page's popup on click, reached through the ShowPopupRunnable holder's
 * activity. Nothing else happens, so the user stays on the page.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamorLoyaltyBrandHomePageActivity;

public class BrandDismissClickListener implements View.OnClickListener {
	public final EnamorLoyaltyBrandHomePageActivity.ShowPopupRunnable holder;

	public BrandDismissClickListener(EnamorLoyaltyBrandHomePageActivity.ShowPopupRunnable holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		EnamorLoyaltyBrandHomePageActivity.getPopup(holder.activity).dismiss();
	}
}
