/*
 * Handles a click in the loyalty redeem alert. It closes the shared alert dialog, then opens the
 * add-address screen for the selected gift card and passes the redeem message and fixed lolfrom
 * and IsEm extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AddAddressActivity;
import com.obdarix.sandy.samples.LoyaltyBrandHomePageActivity;

public class AddAddressClickListener implements View.OnClickListener{
	public final LoyaltyBrandHomePageActivity.CustomAlertTask owner;
	public AddAddressClickListener(	LoyaltyBrandHomePageActivity.CustomAlertTask owner) {
		this.owner=owner;
	}
	public void onClick(View v) {

		LoyaltyBrandHomePageActivity.getAlertDialog(owner.activity).dismiss();
		Intent at = new Intent(owner.activity,AddAddressActivity.class);
		at.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The selected index must be valid for the brand's giftCards list, or get throws before
		// anything is launched.
		at.putExtra("object", LoyaltyBrandHomePageActivity.getBrand(owner.activity).giftCards.get(LoyaltyBrandHomePageActivity.getSelectedIndex(owner.activity)));
		at.putExtra("Message",LoyaltyBrandHomePageActivity.getRedeemMessage(owner.activity));
		at.putExtra("lolfrom", "lolredeem");
		at.putExtra("IsEm", "0");
		owner.activity.startActivity(at);
	}
}
