/*
 * Click listener that closes the loyalty screen it was built with by calling finish on that
 * activity.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ViewLoyaltyActivity;

public class ViewLoyaltyCloseListener implements View.OnClickListener {

	private final ViewLoyaltyActivity activity;



	public ViewLoyaltyCloseListener(ViewLoyaltyActivity viewLoyaltyActivity) {

		this.activity = viewLoyaltyActivity;
	}

	@Override
	public void onClick(View v) {


		activity.finish();

	}
}
