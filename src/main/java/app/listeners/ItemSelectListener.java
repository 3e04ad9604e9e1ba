/*
 * Handles a tap on an item in the around-me store list. It hides the main and footer layouts,
 * switches to map mode and moves the map camera to the tapped store's position.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.cluster.Cluster;
import app.model.Ad2;
import com.obdarix.sandy.samples.GeneralAroundMeActivity;
import com.google.android.gms.maps.CameraUpdateFactory;

public class ItemSelectListener implements AdapterView.OnItemClickListener {

    public final Cluster dialogListener;
    public final GeneralAroundMeActivity activity;

    public ItemSelectListener(GeneralAroundMeActivity activity, Cluster dialogListener) {
        this.activity = activity;
        this.dialogListener = dialogListener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Hides the list and sets map mode before the camera moves, so the screen shows the map.
        GeneralAroundMeActivity.getMainLayout(activity).setVisibility(View.GONE);
        GeneralAroundMeActivity.setMapMode(activity,true);



        // Uses the store at position in the first offer only, so position must be within its stores
        // list.
        GeneralAroundMeActivity.getMap(activity).animateCamera(CameraUpdateFactory.newLatLngZoom(((Ad2) GeneralAroundMeActivity.getOffers(activity).get(0)).stores.get(position).latLng, 100.0F));
        // The value returned by getPosition is not used.
        dialogListener.getPosition();
        activity.footerLayout.setVisibility(View.GONE);
    }
}
