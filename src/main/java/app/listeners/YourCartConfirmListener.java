/*
 * Confirm button listener for a cart dialog. It dismisses the secondary alert, then submits a cart
 * update. The update carries the saved user id, the current latitude and longitude as strings, the
 * dialog's position and "0".
 */
package app.listeners;

import android.view.View;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import com.obdarix.sandy.samples.YourCartActivity;

public class YourCartConfirmListener implements View.OnClickListener {
	private final YourCartActivity.CartAdapter.CartDialogTask holder;



	public YourCartConfirmListener(YourCartActivity.CartAdapter.CartDialogTask cartDialogTask) {

		this.holder = cartDialogTask;

	}

	@Override
	public void onClick(View v) {

		// Dismissing first means the alert is gone whichever feedback follows.
		holder.adapter.activity.secondaryAlert.dismiss();
		ApiRequests request = YourCartActivity.getApiClient(holder.adapter.activity);

		// The boolean returned by addUpdateUserCart picks the feedback. True shows a loading
		// indicator and false shows the internet error, both through the adapter's context cast to
		// BaseActivity.
		if (request.addUpdateUserCart(YourCartActivity.getPreferences(holder.adapter.activity).getString(PrefStore.userId, ""),
				UiHelper.newBuilder("").append(holder.adapter.activity.locationHelper.getCurrentLocation().latitude).toString(),
				UiHelper.newBuilder("").append(holder.adapter.activity.locationHelper.getCurrentLocation().longitude).toString(), holder.getPosition(), "0")) {
			((BaseActivity) YourCartActivity.CartAdapter.getContext(holder.adapter)).showLoading("");
		} else {
			((BaseActivity) YourCartActivity.CartAdapter.getContext(holder.adapter)).showInternetError();
		}

	}


}
