/*
 * Runs after a WhamAdClickListener click. It hides the loading indicator, then shows the owner's
 * ad if it has loaded. Otherwise it shows a toast and starts one reload, and setting adLoaded
 * keeps overlapping runs from requesting twice.
 */
package app.listeners;

import android.widget.Toast;

public class WhamAdRunnable implements Runnable {
	public final WhamAdClickListener holder;

	public WhamAdRunnable(WhamAdClickListener whamAdClickListener) {
		this.holder = whamAdClickListener;
	}

	@Override
	public void run() {
		// Dismissed first so the indicator is gone on both paths.
		holder.owner.activity.dismissLoading();
		if (holder.owner.adView != null && holder.owner.adView.isLoaded()) {
			holder.owner.adView.show();
		} else {
			Toast.makeText(holder.owner.context, "Ad did not load",
					Toast.LENGTH_SHORT).show();
			if (!holder.owner.adLoaded && !holder.owner.adView.isLoaded()) {
				holder.owner.adLoaded = true;
				com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
				builder.addTestDevice("E2CBD3764B34170EC3CB35C0C0CB9FE9");
				com.google.android.gms.ads.AdRequest adRequest = builder.build();
				holder.owner.adView.loadAd(adRequest);
			}
		}
	}
}
