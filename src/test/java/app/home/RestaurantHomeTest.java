package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.listing.RestaurantAdapter;
import app.location.LocationTracker;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;
import com.obdarix.sandy.samples.AroundMeTest;
import com.obdarix.sandy.samples.ServicesMenuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RestaurantHomeTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void restaurantTabsShowTopOffersCuisinesAndRestaurantsAround() throws Exception {
        AroundMeTest.at(17.4239, 78.4483);
        ServicesMenuActivity host = Robolectric.buildActivity(ServicesMenuActivity.class).setup().get();
        new LocationTracker(host).start();
        RestaurantHomeFragment fragment = new RestaurantHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.llMiddle, fragment).commitNow();
        TestBackend.await(() -> fragment.restaurants != null);

        // Top offers: the two food offers.
        assertEquals(2, fragment.restaurantList.getAdapter().getItemCount());

        fragment.cuisinesTab.performClick();
        TestBackend.await(() -> fragment.topOffers != null);
        assertEquals("South Indian", fragment.topOffers.items.get(0).cusText);
        assertEquals(3, fragment.topOffers.items.size());
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder cell = fragment.restaurantList.getAdapter().createViewHolder(fragment.restaurantList, 0);
        fragment.restaurantList.getAdapter().bindViewHolder(cell, 0);
        assertTrue(((String) cell.itemView.findViewById(R.id.img_brand).getTag()).endsWith("/img/cus-south.png"));

        fragment.aroundMeTab.performClick();
        TestBackend.await(() -> fragment.storeData != null);
        ShadowLooper.idleMainLooper();
        // Dosa Corner here, Wok Express in Bangalore: nearest first, each on the map with the user.
        assertEquals("3~~~Dosa Corner", fragment.storeData.places.get(0).name);
        assertEquals("4~~~Wok Express Forum", fragment.storeData.places.get(1).name);
        assertEquals(3, fragment.googleMap.markers.size());

        // Back on top offers, the list is the restaurant ads around; a row shows the ad's text and
        // its store's area.
        RestaurantAdapter topPicks = fragment.restaurantAdapter;
        fragment.topOffersTab.performClick();
        TestBackend.await(() -> fragment.restaurantAdapter != topPicks);
        ShadowLooper.idleMainLooper();
        assertEquals("Two dosas for one", rowText(fragment.restaurantList, 0, R.id.tv_maintext));
        assertEquals("Every weekday between 3 and 6 pm.", rowText(fragment.restaurantList, 0, R.id.tv_subtext));
        assertEquals(", City Centre Mall", rowText(fragment.restaurantList, 0, R.id.tvArea));
        assertEquals("South Indian", rowText(fragment.restaurantList, 0, R.id.tvCusines));
    }

    /** The text a list row shows in the given view, as the screen's adapter binds it. */
    static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
