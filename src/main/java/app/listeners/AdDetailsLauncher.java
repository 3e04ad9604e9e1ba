/*
 * Reacts to an interstitial ad's lifecycle for a pager adapter. Closing the ad starts loading the
 * next one if none is pending, then opens the details screen for the given ad. A load success or
 * failure resets the adapter's shared adLoaded flag.
 */
package app.listeners;

import android.content.Intent;

import app.model.Ad2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ViewGoogleAdDetails;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class AdDetailsLauncher extends AdListener {
  public AdDetailsLauncher(final WhamHomeScreen.TrendingWhamsAdPagerAdapter whamHome, final InterstitialAd iAd, final Ad2 object) {
    super();

    this.homeScreen = whamHome;
    this.adManager = iAd;
    this.adDetails = object;
  }

  /**
   * @see AdListener#onAdClosed()
   */
  @Override
  public void onAdClosed() {
    // adLoaded is set before the request, so a repeat call does not start another load; onAdLoaded() and
    // onAdFailedToLoad(int) clear it so a later call can load again.
    if (!this.homeScreen.adLoaded && !this.adManager.isLoaded()) {
      this.homeScreen.adLoaded = true;

      AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
      // The request is tagged with a test device id read from string resources through the
      // adapter's context.
      adRequestBuilder.addTestDevice(this.homeScreen.context.getResources().getString(R.string.ad_testdevice_id));
      AdRequest adRequest = adRequestBuilder.build();
      this.adManager.loadAd(adRequest);
    }
    // The details screen opens on every close, whether or not a new load was started above.
    final Intent detailsIntent = new Intent(this.homeScreen.context, ViewGoogleAdDetails.class);
    // With CLEAR_TOP, if the details activity already exists in the task, the activities above it
    // are cleared rather than another copy being stacked.
    detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    detailsIntent.putExtra("object", this.adDetails);
    this.homeScreen.context.startActivity(detailsIntent);
  }

  /**
   * @see AdListener#onAdLoaded()
   */
  @Override
  public void onAdLoaded() {
    this.homeScreen.adLoaded = false;
  }



  @Override
  public void onAdFailedToLoad(int i) {
    this.homeScreen.adLoaded = false;
  }

  public final InterstitialAd     adManager;
  public final Ad2 adDetails;
  public final WhamHomeScreen.TrendingWhamsAdPagerAdapter homeScreen;
}
