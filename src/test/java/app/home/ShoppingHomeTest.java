package app.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

        // A swipe reloads the offers as store ads; their rows show the store's area.
        app.model.Detail first = fragment.shoppingHome;
        ShoppingFragment.refreshShoppingHome(fragment);
        TestBackend.await(() -> fragment.shoppingHome != first);
        ShadowLooper.idleMainLooper();
        android.support.v7.widget.RecyclerView.ViewHolder row = fragment.shoppingList.getAdapter().createViewHolder(fragment.shoppingList, 0);
        fragment.shoppingList.getAdapter().bindViewHolder(row, 0);
        assertEquals("City Centre Mall, ", ((android.widget.TextView) row.itemView.findViewById(R.id.tvArea)).getText().toString());

        fragment.brandsTab.performClick();
        TestBackend.await(() -> fragment.brandsData != null);
        assertEquals("Enamor", fragment.brandsData.items.get(0).title);
        assertEquals(2, fragment.brandsData.items.size());

        fragment.categoryTab.performClick();
        TestBackend.await(() -> fragment.categoryData != null);
        assertEquals("Fashion", fragment.categoryData.items.get(0).title);
        assertEquals(2, fragment.categoryData.items.size());
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder cell = fragment.shoppingList.getAdapter().createViewHolder(fragment.shoppingList, 0);
        fragment.shoppingList.getAdapter().bindViewHolder(cell, 0);
        assertEquals("Fashion", ((TextView) cell.itemView.findViewById(R.id.tv_name)).getText().toString());

        fragment.aroundMeTab.performClick();
        TestBackend.await(() -> fragment.nearbyData != null);
        ShadowLooper.idleMainLooper();
        assertEquals(5, fragment.nearbyData.places.size());
        // Five offers, none in a group of more than four, and the user's marker.
        assertEquals(6, fragment.googleMap.markers.size());
    }
}
