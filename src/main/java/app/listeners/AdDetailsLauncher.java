package app.listeners;

import android.content.Intent;

import app.model.Ad;
import c.e.b.a.a.a_2;
import c.e.b.a.a.a.c_2;
import c.e.b.a.a.a.e_2;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ViewGoogleAdDetails;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class AdDetailsLauncher extends a_2 {
  public AdDetailsLauncher(final WhamHomeScreen.TrendingWhamsAdPagerAdapter whamHome, final e_2 iAd, final Ad object) {
    super();

    this.homeScreen = whamHome;
    this.adManager = iAd;
    this.adDetails = object;
  }

  /**
   * @see a_2#a()
   */
  @Override
  public void a() {
    // adLoaded is set before the request, so a repeat call does not start another load; d() and
    // a(int) clear it so a later call can load again.
    if (!this.homeScreen.adLoaded && !this.adManager.a()) {
      this.homeScreen.adLoaded = true;

      c_2.a_2 adRequestBuilder = new c_2.a_2();
      adRequestBuilder.a(this.homeScreen.context.getResources().getString(R.string.ad_testdevice_id));
      c_2 adRequest = adRequestBuilder.a();
      this.adManager.a_5.a(adRequest.a);
    }
    // The details screen opens on every call, whether or not a load was started above.
    final Intent detailsIntent = new Intent(this.homeScreen.context, ViewGoogleAdDetails.class);
    // CLEAR_TOP: if ViewGoogleAdDetails is already in the task, the activities above it are closed
    // and it receives this intent.
    detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    detailsIntent.putExtra("object", this.adDetails);
    this.homeScreen.context.startActivity(detailsIntent);
  }

  /**
   * @see a_2#d()
   */
  @Override
  public void d() {
    this.homeScreen.adLoaded = false;
  }



  @Override
  public void a(int i) {
    this.homeScreen.adLoaded = false;
  }

  public final e_2     adManager;
  public final Ad adDetails;
  public final WhamHomeScreen.TrendingWhamsAdPagerAdapter homeScreen;
}
