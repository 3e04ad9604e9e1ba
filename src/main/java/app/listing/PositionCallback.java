/*
 * Records a Google ad click for one list position through the adapter's offer manager; close and
 * load events do nothing.
 */
package app.listing;

import com.google.android.gms.ads.AdListener;

import app.analytics.UiHelper;

public class PositionCallback extends AdListener {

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

        // Sends the position as one-based text, so index 0 is sent as "1".
        adapter.offerManager.saveGoogleAdClick(UiHelper.newBuilder("").append(position+1).toString());

    }

}
