package app.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.location.LocationTracker;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;
import com.obdarix.sandy.samples.AroundMeTest;
import com.obdarix.sandy.samples.RestaurantHomePage1;
import com.obdarix.sandy.samples.ServicesMenuActivity;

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
public class ShoppingHomeTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void shoppingTabsShowOffersBrandsCategoriesAndStoresAround() throws Exception {
        AroundMeTest.at(17.4239, 78.4483);
        ServicesMenuActivity host = Robolectric.buildActivity(ServicesMenuActivity.class).setup().get();
        new LocationTracker(host).start();
        ShoppingFragment fragment = new ShoppingFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.llMiddle, fragment).commitNow();
        TestBackend.await(() -> fragment.shoppingHome != null);
        assertEquals(5, fragment.shoppingHome.items.size());
        // The top offers are store ads; their rows show the store's area.
        ShadowLooper.idleMainLooper();
        assertEquals("City Centre Mall, ", TestBackend.rowText(fragment.shoppingList, 0, R.id.tvArea));
        assertEquals("1", TestBackend.rowText(fragment.shoppingList, 0, R.id.tvClicks));

        fragment.brandsTab.performClick();
        TestBackend.await(() -> fragment.brandsData != null);
        assertEquals("Enamor", fragment.brandsData.items.get(0).title);
        assertEquals(2, fragment.brandsData.items.size());
        // A brand shows its picture and opens its page by its id and name.
        ShadowLooper.idleMainLooper();
        View brand = TestBackend.row(fragment.shoppingList, 0).findViewById(R.id.img_brand);
        assertEquals("/img/brand-enamor.png", String.valueOf(brand.getTag()).replaceAll("^http://[^/]*", ""));
        brand.performClick();
        Intent page = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("1 Enamor", page.getStringExtra("brandID") + " " + page.getStringExtra("BrandName"));
        // The brand's page closes its loader when the brand's stores come back, and lists them on "View all stores".
        RestaurantHomePage1 brandPage = Robolectric.buildActivity(RestaurantHomePage1.class, page).setup().get();
        TestBackend.await(() -> !brandPage.loadingDialog.isShowing());
        brandPage.viewAllLayout.performClick();
        assertEquals("1", Shadows.shadowOf(brandPage).getNextStartedActivity().getStringExtra("BrandId"));

        fragment.categoryTab.performClick();
        TestBackend.await(() -> fragment.categoryData != null);
        assertEquals("Fashion", fragment.categoryData.items.get(0).title);
        assertEquals(2, fragment.categoryData.items.size());
        ShadowLooper.idleMainLooper();
        assertEquals("Fashion", TestBackend.rowText(fragment.shoppingList, 0, R.id.tv_name));
        TestBackend.row(fragment.shoppingList, 0).findViewById(R.id.img_brand).performClick();
        assertEquals("1", Shadows.shadowOf(host).getNextStartedActivity().getStringExtra("CtgId"));

        fragment.aroundMeTab.performClick();
        TestBackend.await(() -> fragment.nearbyData != null);
        ShadowLooper.idleMainLooper();
        assertEquals(5, fragment.nearbyData.places.size());
        // Five offers, none in a group of more than four, and the user's marker.
        assertEquals(6, fragment.googleMap.markers.size());
        // Tapping a group of markers lists its stores; a row shows the store and its offer.
        Cluster<Place> group = new Cluster<Place>(fragment.nearbyData.places.get(0).location);
        group.getItems().add(fragment.nearbyData.places.get(0));
        fragment.onClusterClick(group);
        assertEquals("Enamor City Centre, New sports collection", TestBackend.rowText(fragment.clusterStoresList, 0, R.id.tv_maintext));
        // Tapping a marker's card opens that store's page.
        fragment.onClusterItemClick(fragment.nearbyData.places.get(0));
        fragment.aroundMeItemContainer.performClick();
        assertEquals(1, Shadows.shadowOf(host).getNextStartedActivity().getIntExtra("ResId", 0));

        // Paging: the next page follows the last offer shown; none follows the last offer of that page (sent by its AdId).
        Backend.add("ads", new LinkedHashMap<String, Object>(Map.of("StoreId", 1, "Title", "Extra offer")));
        fragment.noMoreOffers = false;
        fragment.loadingOffers = false;
        fragment.onOffersLoaded(new ArrayList<>(fragment.shoppingHome.items));
        TestBackend.await(() -> !fragment.loadingOffers);
        int paged = fragment.offers.size();
        assertEquals("Extra offer", fragment.offers.get(paged - 1).title);
        // A later page's row shows its counts and store, and a tap opens the store's page.
        RecyclerView.ViewHolder row = fragment.storeListAdapter.createViewHolder(fragment.shoppingList, 0);
        fragment.storeListAdapter.bindViewHolder(row, paged - 1);
        View extra = row.itemView;
        assertEquals("Enamor City Centre | 1 | 5 | 23 mts", ((TextView) extra.findViewById(R.id.tvStoremaintext)).getText() + " | "
                + ((TextView) extra.findViewById(R.id.tvClicks)).getText() + " | " + ((TextView) extra.findViewById(R.id.tvWalkInsWhams)).getText()
                + " | " + ((TextView) extra.findViewById(R.id.tvDistance)).getText());
        extra.findViewById(R.id.ll_mainbg).performClick();
        assertEquals("1", ((app.model.Ad2) Shadows.shadowOf(host).getNextStartedActivity().getSerializableExtra("Object")).storeId);
        fragment.onOffersLoaded(fragment.offers);
        TestBackend.await(() -> fragment.noMoreOffers || !fragment.loadingOffers);
        assertEquals(paged, fragment.offers.size());
    }
}
