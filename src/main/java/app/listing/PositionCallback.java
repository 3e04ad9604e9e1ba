package app.listing;

import app.ads.AdCallback;
import app.analytics.UiHelper;

/**
 * Ad callback that reports clicks with a one-based slot number.
 */
public class PositionCallback extends AdCallback {

    public final HomeAdapter adapter;
    public final int position;

    public PositionCallback(HomeAdapter adapter,int position){

        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClicked() {

        // Position 0 is reported as "1".
        adapter.offerManager.reportGoogleAdClick(UiHelper.newBuilder("").append(position+1).toString());

    }

}
