package app.listing;

import com.google.android.gms.ads.AdListener;

import app.analytics.UiHelper;

/**
 * Only onAdClicked() does work. It reports position + 1, so the row at position 0 is sent as "1".
 * onAdClosed() and onAdLoaded() do nothing.
 */
public class HomeAdListener extends AdListener {
    public final RestaurantAdapter adapter;
    public final int position;

    @Override
    public void onAdClicked() {
        adapter.helper.saveGoogleAdClick(UiHelper.newBuilder("").append(position + 1).toString());
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLoaded() {

    }

    public HomeAdListener(RestaurantAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
