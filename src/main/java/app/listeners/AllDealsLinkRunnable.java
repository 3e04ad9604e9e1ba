/*
 * Runs as a task that asks the deals screen's presenter to save gift card behaviour for the stored
 * user id (or "" if none is saved) and the current deal's gift card id as a string.
 */
package app.listeners;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import com.obdarix.sandy.samples.AllDealsDetailsActivity;

public class AllDealsLinkRunnable implements Runnable {


	private final DealLikeClickListener owner;

	public AllDealsLinkRunnable(DealLikeClickListener dealLikeClickListener) {

		this.owner = dealLikeClickListener;
	}

	@Override
	public void run() {
		AllDealsDetailsActivity.getPresenter(owner.activity).saveGiftCardBehaviour(BaseActivity.preferences.getString(PrefStore.userId, ""),
				UiHelper.newBuilder("").append(AllDealsDetailsActivity.getDeal(owner.activity).giftCardId).toString());
	}
}
