/*
 * Asks the shopping screen's presenter to update the user download id for the shown ad's id,
 * passing 0. It reaches the activity through the OpenUrlClickListener.
 */
package app.listeners;

import com.obdarix.sandy.samples.ShoppingViewActivity;

public class ShoppingTrackRunnable implements Runnable {
	public final OpenUrlClickListener parent;

	public ShoppingTrackRunnable(OpenUrlClickListener openUrlClickListener) {
		this.parent=openUrlClickListener;
	}

	@Override
	public void run() {
		ShoppingViewActivity.getPresenter(parent.activity).updateUserDownloadId(
				ShoppingViewActivity.getShoppingAd(parent.activity).adId, 0);
	}

}
