package app.listing;

import com.google.android.gms.ads.AdListener;

import app.analytics.UiHelper;
import app.util.Logger;

/**
 * Handles the ad events of the banner that StoreListAdapter puts into a store row. The adapter
 * keeps no request helper, so nothing is reported; an ad that fails to load is logged and its row
 * keeps the empty slot.
 */
public class StoreAdListener extends AdListener {
	public final StoreListAdapter adapter;

	public StoreAdListener(StoreListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Logger.debug("StoreListAdapter", UiHelper.newBuilder("Ad failed to load: ").append(errorCode).toString());
	}
}
