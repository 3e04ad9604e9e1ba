/*
 * Closes the loyalty brand home page's shared alert dialog when the dismiss button is clicked,
 * without starting anything else.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.LoyaltyBrandHomePageActivity;

public class LoyaltyDismissListener implements View.OnClickListener{
	public final LoyaltyBrandHomePageActivity.CustomAlertTask owner;
	public LoyaltyDismissListener(	LoyaltyBrandHomePageActivity.CustomAlertTask owner) {
		this.owner=owner;
	}
	public void onClick(View v) {
		LoyaltyBrandHomePageActivity.getAlertDialog(owner.activity).dismiss();
	}
}
