/*
 * Handles a tap on an ad slot in the trending pager. If the interstitial has loaded it is shown.
 * Otherwise the user sees a toast and one load request starts, and the adapter's adLoaded flag
 * keeps repeated taps from queueing more loads.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class AdClickListener implements View.OnClickListener {
	public final com.google.android.gms.ads.InterstitialAd ad;
	public final WhamHomeScreen.TrendingWhamsAdPagerAdapter holder;

	public AdClickListener(WhamHomeScreen.TrendingWhamsAdPagerAdapter holder,
			com.google.android.gms.ads.InterstitialAd mInterstitialAd) {
		this.holder = holder;
		this.ad = mInterstitialAd;
	}

	@Override
	public void onClick(View v) {
		// The isLoaded check guards show(), which only displays an ad after a load has finished.
		if (ad != null && ad.isLoaded()) {
			ad.show();
		} else {
			Toast.makeText(holder.context, "Ad did not load",
					Toast.LENGTH_SHORT).show();
			if (!holder.adLoaded && !ad.isLoaded()) {
				// The flag is set before loadAd, so a second tap while this request is pending
				// skips this branch.
				holder.adLoaded = true;
				com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
				builder.addTestDevice(
						holder.context.getResources().getString(
								R.string.ad_testdevice_id1));
				com.google.android.gms.ads.AdRequest adRequest = builder.build();
				ad.loadAd(adRequest);
			}
		}
	}
}
