/*
 * Ad event listener for the trending pager adapter's ad. adLoaded works as a request-pending flag:
 * it is cleared when a load succeeds or fails. On failure or close, a new test-device request is
 * sent only if none is pending and the ad isn't loaded. Closing also opens the details screen for
 * the item at the home screen's selected index.
 */
package app.listeners;

import android.content.Intent;

import com.obdarix.sandy.samples.ViewGoogleAdDetails;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class WhamAdListener extends com.google.android.gms.ads.AdListener {
	public final WhamHomeScreen.TrendingWhamsPagerAdapter holder;

	public WhamAdListener(WhamHomeScreen.TrendingWhamsPagerAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onAdLoaded() {
		// Clearing the flag lets the next close start a fresh request.
		holder.adLoaded = false;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Cleared before the check, so a failed load triggers a retry unless the ad reports itself
		// loaded.
		holder.adLoaded = false;
		if (!holder.adLoaded && !holder.adView.isLoaded()) {
			holder.adLoaded = true;
			com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
			builder.addTestDevice("E2CBD3764B34170EC3CB35C0C0CB9FE9");
			com.google.android.gms.ads.AdRequest adRequest = builder.build();
			holder.adView.loadAd(adRequest);
		}
	}

	@Override
	public void onAdClosed() {
		if (!holder.adLoaded && !holder.adView.isLoaded()) {
			holder.adLoaded = true;
			com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
			builder.addTestDevice("4F5B989CA18D025783A103DA80EBE3F4");
			com.google.android.gms.ads.AdRequest adRequest = builder.build();
			holder.adView.loadAd(adRequest);
		}
		// The details screen opens after every close, whether or not a reload was started.
		Intent intnt = new Intent(holder.context, ViewGoogleAdDetails.class);
		intnt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intnt.putExtra("object", holder.items.get(WhamHomeScreen.getSelectedIndex(holder.activity)));
		holder.context.startActivity(intnt);
	}
}
