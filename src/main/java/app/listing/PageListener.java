/*
 * Google Mobile Ads listener for one page of the adapter. Load and failure callbacks do nothing.
 * Opening the ad records a click through adapter.helper.
 */
package app.listing;

import com.google.android.gms.ads.AdListener;

import app.analytics.UiHelper;

public class PageListener extends AdListener {

	public final HomeRecyclerAdapter adapter;
	public final int position;

	public PageListener(HomeRecyclerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override

	public void onAdLoaded() {
	}

	/**
	 * The error code is discarded, so a failed load leaves no record.
	 */
	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

	/**
	 * Position 0 is sent to saveGoogleAdClick as the string "1".
	 */
	@Override
	public void onAdOpened() {
		// pages are numbered from 1
		adapter.helper.saveGoogleAdClick(UiHelper.newBuilder("")
						.append(position + 1).toString()
		);

	}

}
