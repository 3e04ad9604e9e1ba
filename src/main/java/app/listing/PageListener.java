package app.listing;

import ads.events.AdEventListener;
import app.analytics.UiHelper;

/**
 * Only opening an ad has an effect; load and failure events are ignored.
 */
public class PageListener extends AdEventListener {

	public final HomeRecyclerAdapter adapter;
	public final int position;

	public PageListener(HomeRecyclerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override

	public void onAdLoaded() {
	}

	@Override
	public void onAdFailed() {
	}

	/**
	 * Position 0 is sent to showPage as the string "1".
	 */
	@Override
	public void onAdOpened() {
		// pages are numbered from 1
		adapter.helper.showPage(UiHelper.newBuilder("")
						.append(position + 1).toString()
		);

	}

}
