package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.obdarix.sandy.samples.RestaurantHomePage1;
import com.obdarix.sandy.samples.WebviewTopPicsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class HomeItemClickListener implements View.OnClickListener {

	public final WhamHomeScreen.TrendingWhamsPagerAdapter owner;

	public HomeItemClickListener(WhamHomeScreen.TrendingWhamsPagerAdapter trendingWhamsPagerAdapter) {
		this.owner = trendingWhamsPagerAdapter;

	}

	@Override
	public void onClick(View arg0) {
		// Only the item at the currently selected index is inspected. isGoogleAd 1 takes the ad path
		// instead of opening a screen.
		if (owner.items.get(WhamHomeScreen.getSelectedIndex(owner.activity)).isGoogleAd == 1) {
			// adLoaded is set before loadAd, so repeated taps never start a second request while
			// the first is pending or done.
			if (!owner.adLoaded && !owner.adView.isLoading()) {
				owner.adLoaded = true;
				AdRequest.Builder builder = new AdRequest.Builder();
				builder.addTestDevice("E2CBD3764B34170EC3CB35C0C0CB9FE9");
				AdRequest request = builder.build();
				owner.adView.loadAd(request);
			}
			owner.activity.showLoading("Ad Loading Please Wait...");
			// The loader stays up while WhamAdRetryRunnable waits 5000 ms before acting.
			new Handler().postDelayed(new WhamAdRetryRunnable(this),
					5000);
		} else {
			Intent intent;
			// urlOpenType 3 opens the web view tagged from=home. Every other type opens the
			// restaurant page. Both pass the item as "Object".
			if (owner.items.get(WhamHomeScreen.getSelectedIndex(owner.activity)).urlOpenType == 3) {
				intent = new Intent(owner.context,
						WebviewTopPicsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("Object", owner.items.get(WhamHomeScreen.getSelectedIndex(owner.activity)));
				intent.putExtra("from", "home");

			} else {
				intent = new Intent(owner.context,
						RestaurantHomePage1.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("Object", owner.items.get(WhamHomeScreen.getSelectedIndex(owner.activity)));
			}
			owner.context.startActivity(intent);
		}

	}

}
