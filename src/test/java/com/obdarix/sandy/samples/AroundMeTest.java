/*
 * Tests AroundMeActivity in its "Shopping" and "BrandHomePage" modes, and BrandStoresActivity, all
 * fed by the backend's offer and store rows. at() places the device: it sets a GPS last-known fix,
 * turns Bluetooth on and grants fine location. open() builds the screen, waits until either the
 * no-offers text shows or the store list has an adapter, then idles once more. Tests read the list
 * rows, the markers on screen.googleMap, and the store card and cluster list that
 * onClusterItemClick and onClusterClick fill.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.cluster.Cluster;
import app.location.LocationTracker;
import app.model.Ad2;
import app.model.Place;

import com.google.android.gms.maps.model.Marker;
import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AroundMeTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /** The device is at lat, lng with GPS, Bluetooth and the location permission on. */
    public static void at(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Lays the list out so its rows are bound, and returns row i. */
    public static View row(RecyclerView list, int i) {
        // Exact 1080 by 4000 specs fit every row, so getChildAt(i) matches adapter position i
        // while the list is unscrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    AroundMeActivity open(Intent intent) throws Exception {
        AroundMeActivity screen = Robolectric.buildActivity(AroundMeActivity.class, intent).setup().get();
        // Either outcome ends the wait; waiting only on the adapter would time out for a brand
        // without stores.
        TestBackend.await(() -> screen.noOffersText.getVisibility() == View.VISIBLE || screen.storeRecyclerView.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void showsShoppingOffersAroundTheUserInListAndMapAndOpensAStore() throws Exception {
        at(17.4239, 78.4483);
        // The watches offer gives no view Whams, only its catalogue's.
        Backend.rows("ads").get(6).put("VPnts", 0);
        AroundMeActivity screen = open(new Intent().putExtra("From", "Shopping"));

        // The five shopping offers (two stores in Hyderabad, one in Bangalore), nearest first.
        assertEquals(5, screen.storeRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.storeRecyclerView.getVisibility());
        // Place names pack the store id before "~~~"; the last of the five, farthest away, is
        // store 6, the ResId opened later.
        assertEquals("6~~~Enamor Forum", screen.storeResponse.places.get(4).name);
        // Its row shows the store's 5 walk-ins and 10 purchases, each in its own place.
        assertEquals("5 10", TestBackend.rowText(screen.storeRecyclerView, 4, R.id.tvWalkInsWhams) + " " + TestBackend.rowText(screen.storeRecyclerView, 4, R.id.tvPurchases));
        // and its 1 view under the label the other offer rows give it.
        assertEquals("1 Views", TestBackend.rowText(screen.storeRecyclerView, 4, R.id.tvClicks) + " " + TestBackend.rowText(screen.storeRecyclerView, 4, R.id.tvClickText));
        // The watches row shows its catalogue count under that label.
        int watches = 0;
        // The watches row's position depends on the distance order, so it is found by title; if it
        // is missing, get throws once the index passes the end.
        while (!screen.storeResponse.places.get(watches).getTitle().equals("Smart watches 20% off")) {
            watches++;
        }
        assertEquals(View.VISIBLE, row(screen.storeRecyclerView, watches).findViewById(R.id.llClicks).getVisibility());
        assertEquals("1 Catalogue", TestBackend.rowText(screen.storeRecyclerView, watches, R.id.tvClicks) + " " + TestBackend.rowText(screen.storeRecyclerView, watches, R.id.tvClickText));
        // On the map: one marker per offer (no group of more than four) and the user's own.
        assertEquals(6, screen.googleMap.markers.size());
        assertEquals("You are here !", screen.googleMap.markers.get(0).getTitle());

        // Two presses: the first shows the map and hides the list, the second brings the list
        // back.
        screen.mapListToggle.performClick();
        assertEquals(View.VISIBLE, screen.mapLayout.getVisibility());
        assertEquals(View.GONE, screen.storeRecyclerView.getVisibility());
        screen.mapListToggle.performClick();
        assertEquals(View.VISIBLE, screen.storeRecyclerView.getVisibility());

        row(screen.storeRecyclerView, 0).findViewById(R.id.llRestaurantTotalCell).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(RestaurantHomePage1.class.getName(), next.getComponent().getClassName());
        // Either of stores 1 and 2 may come first, so both ids are accepted.
        assertTrue(next.getIntExtra("ResId", 0) == 1 || next.getIntExtra("ResId", 0) == 2);
    }

    @Test
    public void tappingAnOfferOnTheMapShowsItsStoreCardWhichOpensTheStore() throws Exception {
        at(17.4239, 78.4483);
        AroundMeActivity screen = open(new Intent().putExtra("From", "Shopping"));
        Place farStore = screen.storeResponse.places.get(4);

        // The listener is called directly, as a marker tap would call it.
        screen.onClusterItemClick(farStore);

        assertEquals(View.VISIBLE, screen.storeItemLayout.getVisibility());
        assertEquals("Enamor Forum", screen.storeTitle.getText().toString());
        // The card joins clicks, check-ins and purchases with " | "; store 6 has 1, 5 and 10.
        assertEquals("1 Clicks | 5 Check-ins | 10 Purchases", screen.totalPointsText.getText().toString());
        screen.storeItemLayout.performClick();
        assertEquals(6, Shadows.shadowOf(screen).getNextStartedActivity().getIntExtra("ResId", 0));

        // A group holding the same store lists it with its offer's title.
        Cluster<Place> group = new Cluster<>(farStore.location);
        group.getItems().add(farStore);
        screen.onClusterClick(group);
        assertEquals("Buy 2 get 1", TestBackend.rowText(screen.clusterListView, 0, R.id.tv_maintext));
    }

    @Test
    public void brandPageShowsTheBrandsStoresAndATappedStoreOpens() throws Exception {
        at(17.4239, 78.4483);
        AroundMeActivity screen = open(new Intent().putExtra("From", "BrandHomePage").putExtra("BrandId", "1")
                .putExtra("BrandName", "Enamor").putExtra("MainFrom", ""));

        assertEquals("Enamor", screen.headerTitle.getText().toString());
        assertEquals(2, screen.storeRecyclerView.getAdapter().getItemCount());
        assertEquals("1~~~Enamor City Centre", screen.storeResponse.places.get(0).name);
        assertEquals("Ground floor, City Centre Mall, Banjara Hills", TestBackend.rowText(screen.storeRecyclerView, 0, R.id.tv_subtext));
        // Two store markers plus the user's own.
        assertEquals(3, screen.googleMap.markers.size());
        // A group of its stores lists each with its counts, scans with the rest.
        Cluster<Place> group = new Cluster<>(screen.storeResponse.places.get(0).location);
        group.getItems().add(screen.storeResponse.places.get(0));
        screen.onClusterClick(group);
        // In the brand mode the cluster row adds the scan count after the other three.
        assertEquals("1 Views | 5 Check-ins | 10 Purchases | 2 Scans", TestBackend.rowText(screen.clusterListView, 0, R.id.tvTotalPoints));

        screen.onClusterItemClick(screen.storeResponse.places.get(1));
        assertEquals("Enamor Forum", screen.storeTitle.getText().toString());
        screen.storeItemLayout.performClick();
        assertEquals(6, Shadows.shadowOf(screen).getNextStartedActivity().getIntExtra("ResId", 0));
    }

    @Test
    public void brandStoresListsTheBrandsStoresAndATappedStoreOpens() throws Exception {
        at(17.4239, 78.4483);
        // The tracker is started once at() has set the fix, before the stores screen is built.
        new LocationTracker(RuntimeEnvironment.getApplication()).start();
        BrandStoresActivity screen = Robolectric.buildActivity(BrandStoresActivity.class,
                new Intent().putExtra("shopaddid", "1").putExtra("BrandName", "Enamor")).setup().get();
        TestBackend.await(() -> screen.adapter != null);

        assertEquals(2, screen.storesList.getAdapter().getItemCount());
        assertEquals("Enamor City Centre", TestBackend.rowText(screen.storesList, 0, R.id.tvStoremaintext));
        TestBackend.row(screen.storesList, 0).findViewById(R.id.llTotalList).performClick();
        // The Object extra is the tapped row's Ad2, whose storeId is that of the first store, 1.
        assertEquals("1", ((Ad2) Shadows.shadowOf(screen).getNextStartedActivity().getSerializableExtra("Object")).storeId);
    }

    @Test
    public void brandWithoutStoresShowsNoStores() throws Exception {
        at(17.4239, 78.4483);
        AroundMeActivity screen = open(new Intent().putExtra("From", "BrandHomePage").putExtra("BrandId", "99")
                .putExtra("BrandName", "Nobody").putExtra("MainFrom", ""));

        assertEquals("No WHAM! Stores around You.", screen.noOffersText.getText().toString());
        assertEquals(View.GONE, screen.listMapLayout.getVisibility());
        // Any marker left must be the user's; the loop also passes when the map has no markers at
        // all.
        for (Marker marker : screen.googleMap.markers) {
            assertEquals("You are here !", marker.getTitle());
        }
    }
}
