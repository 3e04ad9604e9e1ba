package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.AroundMeActivity;
import com.google.android.gms.maps.model.LatLng;

public class MapClickHandler implements c.e.b.a.k.b_2.d_2 {

    public final AroundMeActivity activity;

    public MapClickHandler(AroundMeActivity activity) {
        this.activity = activity;
    }

    /**
     * A tap on the map hides the offers, store and cluster panels and clears any store selection.
     */
    @Override
    public void a(LatLng latLng) {
        AroundMeActivity.getOffersLayout(activity).setVisibility(View.GONE);
        AroundMeActivity.getStoreItemLayout(activity).setVisibility(View.GONE);

        AroundMeActivity.getClusterStoresLayout(activity).setVisibility(View.GONE);

        if (AroundMeActivity.isStoreSelected(activity)) {
            AroundMeActivity.setStoreSelected(activity, false);
        }
    }
}
