package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.location.LocationTracker;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;
import com.obdarix.sandy.samples.AroundMeTest;
import com.obdarix.sandy.samples.ServicesMenuActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.cluster.Cluster;
import app.model.Place;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RestaurantHomeTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void restaurantTabsShowTopOffersCuisinesAndRestaurantsAround() throws Exception {
        AroundMeTest.at(17.4239, 78.4483);
        // The first food offer is a Google entry: the row after it shows the Google ad slot with its Whams.
        Backend.rows("ads").get(2).put("IsGgl", 1);
        Backend.rows("ads").get(3).put("GglWhams", 5);
        ServicesMenuActivity host = Robolectric.buildActivity(ServicesMenuActivity.class).setup().get();
        new LocationTracker(host).start();
        RestaurantHomeFragment fragment = new RestaurantHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.llMiddle, fragment).commitNow();
        TestBackend.await(() -> fragment.restaurants != null);

        // Top offers: the two food offers; a row shows the ad's texts and its store's cuisine.
        assertEquals(2, fragment.restaurantList.getAdapter().getItemCount());
        assertEquals("Two dosas for one", TestBackend.rowText(fragment.restaurantList, 0, R.id.tv_maintext));
        assertEquals("Every weekday between 3 and 6 pm.", TestBackend.rowText(fragment.restaurantList, 0, R.id.tv_subtext));
        assertEquals("South Indian", TestBackend.rowText(fragment.restaurantList, 0, R.id.tvCusines));
        assertEquals("Type", TestBackend.rowText(fragment.restaurantList, 0, R.id.tvTypeText));
        assertEquals("10", TestBackend.rowText(fragment.restaurantList, 0, R.id.tvPurchases));
        assertEquals("Click for 5 Whams", TestBackend.rowText(fragment.restaurantList, 1, R.id.tvGglWhams));
        ShadowLooper.idleMainLooper();
        assertTrue(((String) TestBackend.row(fragment.restaurantList, 0).findViewById(R.id.ivStoreicon).getTag()).endsWith("/img/store-3.png"));

        fragment.cuisinesTab.performClick();
        TestBackend.await(() -> fragment.topOffers != null);
        assertEquals("South Indian", fragment.topOffers.items.get(0).cusText);
        assertEquals(3, fragment.topOffers.items.size());
        ShadowLooper.idleMainLooper();
        assertTrue(((String) TestBackend.row(fragment.restaurantList, 0).findViewById(R.id.img_brand).getTag()).endsWith("/img/cus-south.png"));
        // Tapping a cuisine opens its offers, named by the cuisine's id and text.
        TestBackend.row(fragment.restaurantList, 0).findViewById(R.id.img_brand).performClick();
        Intent cuisine = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("1", cuisine.getStringExtra("CusinId"));
        assertEquals("South Indian", cuisine.getStringExtra("CusinName"));

        fragment.aroundMeTab.performClick();
        TestBackend.await(() -> fragment.storeData != null);
        ShadowLooper.idleMainLooper();
        // Dosa Corner here, Wok Express in Bangalore: nearest first, each on the map with the user.
        assertEquals("3~~~Dosa Corner", fragment.storeData.places.get(0).name);
        assertEquals("4~~~Wok Express Forum", fragment.storeData.places.get(1).name);
        assertEquals(3, fragment.googleMap.markers.size());
        // Back on Around me from another tab, the restaurants held show again and loading ends.
        fragment.cuisinesTab.performClick();
        TestBackend.await(() -> !host.loadingDialog.isShowing());
        fragment.aroundMeTab.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, host.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, fragment.mapContainer.getVisibility());
        // Top offers tapped: the food offers come anew and the loader goes.
        Object held = fragment.restaurants;
        fragment.topOffersTab.performClick();
        TestBackend.await(() -> fragment.restaurants != held);
        ShadowLooper.idleMainLooper();
        assertEquals(false, host.loadingDialog.isShowing());
        // Tapping a group of markers lists its restaurants; a row shows the store and its offer.
        Cluster<Place> group = new Cluster<Place>(fragment.storeData.places.get(0).location);
        group.getItems().add(fragment.storeData.places.get(0));
        fragment.onClusterClick(group);
        assertEquals("Dosa Corner, Two dosas for one", TestBackend.rowText(fragment.clusterStoreList, 0, R.id.tv_maintext));
        // Tapping a marker's card opens that restaurant's page.
        fragment.onClusterItemClick(fragment.storeData.places.get(0));
        fragment.aroundMeItemLayout.performClick();
        assertEquals(3, Shadows.shadowOf(host).getNextStartedActivity().getIntExtra("ResId", 0));

        // Paging: the next page follows the last offer shown; none follows the last offer of that page (sent by its AdId).
        Backend.add("ads", new LinkedHashMap<String, Object>(Map.of("StoreId", 3, "Title", "Extra food offer")));
        fragment.noMorePages = false;
        fragment.onOffersLoaded(new ArrayList<>(fragment.restaurantAdapter.items));
        TestBackend.await(() -> fragment.loadedOffers.size() > 2);
        int paged = fragment.loadedOffers.size();
        assertEquals("Extra food offer", fragment.loadedOffers.get(paged - 1).title);
        // A later page's row shows its counts and distance, and a tap opens the restaurant's page.
        View extra = TestBackend.row(fragment.restaurantList, paged - 1);
        assertEquals("10 | 38 mts", ((TextView) extra.findViewById(R.id.tvPurchases)).getText() + " | " + ((TextView) extra.findViewById(R.id.tvDistance)).getText());
        extra.findViewById(R.id.ll_mainbg).performClick();
        assertEquals("3", ((app.model.Ad2) Shadows.shadowOf(host).getNextStartedActivity().getSerializableExtra("Object")).storeId);
        fragment.onOffersLoaded(fragment.loadedOffers);
        TestBackend.await(() -> fragment.noMorePages || fragment.loadedOffers.size() > paged);
        assertEquals(paged, fragment.loadedOffers.size());
    }
}
