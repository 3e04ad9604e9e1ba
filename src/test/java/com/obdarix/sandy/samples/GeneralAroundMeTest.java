package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.model.Ad2;
import app.model.Place;

import com.google.android.gms.maps.model.Marker;
import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GeneralAroundMeTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void listsEveryOfferNearestFirstAndGroupsNearOnesOnTheMap() throws Exception {
        // About 9 km north of the Hyderabad mall, about 510 km from the Bangalore one.
        AroundMeTest.at(17.5050, 78.4483);
        GeneralAroundMeActivity screen = Robolectric.buildActivity(GeneralAroundMeActivity.class).setup().get();
        TestBackend.await(() -> screen.ads != null);
        ShadowLooper.idleMainLooper();

        assertEquals(8, screen.recyclerView.getAdapter().getItemCount());
        // Nearest first by kilometres, not by the text of the distance ("9.0" comes before "510.3").
        double previous = 0;
        for (Ad2 ad : screen.ads) {
            assertTrue(ad.storeName + " " + ad.distance, Double.parseDouble(ad.distance) >= previous);
            previous = Double.parseDouble(ad.distance);
        }
        assertTrue(screen.ads.get(7).storeName.endsWith("Forum"));
        // Six offers lie within metres of each other in Hyderabad: one group marker; the two in
        // Bangalore (a group of two) stay single markers; and the user's own marker.
        assertEquals(4, screen.googleMap.markers.size());
        assertEquals(View.VISIBLE, screen.mapOrListLayout.getVisibility());

        // A tap on the Hyderabad group lists its stores by name.
        for (Marker marker : new ArrayList<>(screen.googleMap.markers)) {
            if (screen.clusterList.getAdapter() == null) {
                screen.mClusterManager.onMarkerClick(marker);
            }
        }
        View row = screen.clusterList.getAdapter().getView(0, null, screen.clusterList);
        assertEquals("Enamor City Centre", ((TextView) row.findViewById(R.id.tv_maintext)).getText().toString());
        // Under the name, the text of one of the store's offers.
        String offer = ((TextView) row.findViewById(R.id.tv_subtext)).getText().toString();
        assertTrue(offer, offer.equals("Season sale on all new arrivals.") || offer.equals("Breathable fabrics for every workout."));
        // and its counts, scans with the rest.
        assertEquals("5 Check-ins | 10 Purchases | 2 Scans", ((TextView) row.findViewById(R.id.tvTotalPoints)).getText().toString());

        // A tap on a single store's marker shows its offer, address and points.
        for (Place place : screen.cart.places) {
            if (place.name.startsWith("4~~~")) {
                screen.onClusterItemClick(place);
            }
        }
        assertEquals("Free spring rolls", screen.mainText.getText().toString());
        assertEquals("Food court, Forum Mall, Koramangala", screen.subText.getText().toString());
        assertEquals("1 Clicks | 5 Check-ins | 10 Purchases", screen.totalPointsText.getText().toString());
        // The counts are that line; the card shows no walk-in, scan or upload headings without values.
        assertFalse(screen.clusterItemLayout.findViewById(R.id.llWalkIns).isShown());
    }
}
