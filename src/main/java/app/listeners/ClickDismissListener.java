package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamorLoyaltyBrandHomePageActivity;

public class ClickDismissListener implements View.OnClickListener {
	public final EnamorLoyaltyBrandHomePageActivity.ShowDialogRunnable holder;

	public ClickDismissListener(EnamorLoyaltyBrandHomePageActivity.ShowDialogRunnable holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Closes only the activity's secondary alert, and the activity stays open.
		holder.owner.secondaryAlert.dismiss();
	}
}
