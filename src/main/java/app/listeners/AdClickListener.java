package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class AdClickListener implements View.OnClickListener {
	public final c.e.b.a.a.a.e_2 ad;
	public final WhamHomeScreen.TrendingWhamsAdPagerAdapter holder;

	public AdClickListener(WhamHomeScreen.TrendingWhamsAdPagerAdapter holder,
			c.e.b.a.a.a.e_2 mInterstitialAd) {
		this.holder = holder;
		this.ad = mInterstitialAd;
	}

	@Override
	public void onClick(View v) {
		// Shows the interstitial if it is loaded. Otherwise it tells the user and requests a load.
		if (ad != null && ad.a()) {
			ad.a_5.b();
		} else {
			Toast.makeText(holder.context, "Ad did not load",
					Toast.LENGTH_SHORT).show();
			// Setting adLoaded first means this listener sends no further request while the flag
			// stays true.
			if (!holder.adLoaded && !ad.a()) {
				holder.adLoaded = true;
				c.e.b.a.a.a.c_2.a_2 builder = new c.e.b.a.a.a.c_2.a_2();
				builder.a(
						holder.context.getResources().getString(
								R.string.ad_testdevice_id1));
				c.e.b.a.a.a.c_2 adRequest = builder.a();
				ad.a_5.a(adRequest.a);
			}
		}
	}
}
