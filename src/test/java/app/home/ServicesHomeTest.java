/*
 * Exercises ServicesHomeFragment inside a ServicesMenuActivity against the stub data served
 * through the TestBackend rule, with the user placed by AroundMeTest.at. open builds the host,
 * starts a LocationTracker on it, adds the fragment and waits for the top offers. Tests then click
 * tabs and wait on the field each tab fills (servicesDetail, brandDetail, aroundMeCart), idling
 * the main looper so that posted work has run before rows are read. Started screens are checked as
 * intents taken from the host's shadow. Other tests change the saved location, the location
 * permission or a store row before opening, and check what the fragment still does.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import app.location.LocationTracker;
import app.model.Detail;
import app.prefs.PrefKeys;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;
import com.obdarix.sandy.samples.AroundMeTest;
import com.obdarix.sandy.samples.CategoriesActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ServicesHomeTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own TestBackend from
     * this initializer.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /** Opens the services home in its menu screen once its top offers are in. */
    static ServicesHomeFragment open() throws Exception {
        // setup() takes the activity through its create, start and resume steps, so the container
        // R.id.llMiddle exists before the fragment is added.
        ServicesMenuActivity host = Robolectric.buildActivity(ServicesMenuActivity.class).setup().get();
        new LocationTracker(host).start();
        ServicesHomeFragment fragment = new ServicesHomeFragment();
        // commitNow runs the transaction at once, so the fragment is attached and has begun
        // loading before the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(R.id.llMiddle, fragment).commitNow();
        TestBackend.await(() -> fragment.topPicksDetail != null);
        return fragment;
    }

    @Test
    public void servicesTabsShowTopOffersServiceTypesAndStoresAround() throws Exception {
        // The position is set before open so that the first requests are made with it; every test
        // here sets the same point.
        AroundMeTest.at(17.4239, 78.4483);
        ServicesHomeFragment fragment = open();
        // This is the host built inside open, which is needed to read the intents it starts and
        // its loading dialog.
        ServicesMenuActivity host = (ServicesMenuActivity) fragment.getActivity();

        // Top offers: the one services offer (Style Studio).
        assertEquals(1, fragment.servicesList.getAdapter().getItemCount());
        // rowText reads the given text view from the row at position 0 of the list.
        assertEquals("Style Studio", TestBackend.rowText(fragment.servicesList, 0, R.id.tvStoremaintext));
        assertEquals("Haircut and spa at Rs 499", TestBackend.rowText(fragment.servicesList, 0, R.id.tv_offertext));
        assertEquals("5", TestBackend.rowText(fragment.servicesList, 0, R.id.tvWalkInsWhams));

        // The same servicesList is reused by every tab; this tab swaps in a grid layout and its
        // own adapter, which the checks below confirm.
        fragment.servicesTab.performClick();
        TestBackend.await(() -> fragment.servicesDetail != null);
        ShadowLooper.idleMainLooper();
        assertEquals("Salon and Spa", fragment.servicesDetail.items.get(0).title);
        assertEquals(1, fragment.servicesDetail.items.size());
        assertTrue(fragment.servicesList.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, fragment.servicesList.getAdapter().getItemCount());
        assertEquals("Salon and Spa", TestBackend.rowText(fragment.servicesList, 0, R.id.tv_name));
        // Tapping the type's image starts the type screen, with the id passed as the string "4".
        TestBackend.row(fragment.servicesList, 0).findViewById(R.id.img_brand).performClick();
        Intent type = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("4", type.getStringExtra("CtgId"));
        // The type's screen lists its services offers.
        CategoriesActivity offers = Robolectric.buildActivity(CategoriesActivity.class, type).setup().get();
        TestBackend.await(() -> offers.categoriesResponse != null);
        assertEquals("Haircut and spa at Rs 499", offers.categoriesResponse.items.get(0).title);
        // A brand shows its logo and opens its page by its id and name.
        fragment.brandsTab.performClick();
        TestBackend.await(() -> fragment.brandDetail != null);
        ShadowLooper.idleMainLooper();
        // String.valueOf keeps this from failing on a cast if the tag is not a String; only the
        // path end is compared, because the host part of the URL comes from the backend.
        assertTrue(String.valueOf(TestBackend.row(fragment.servicesList, 0).findViewById(R.id.img_brand).getTag()).endsWith("/img/brand-style.png"));
        TestBackend.row(fragment.servicesList, 0).findViewById(R.id.img_brand).performClick();
        Intent page = Shadows.shadowOf(host).getNextStartedActivity();
        // Both extras are joined into one string so a single assertion checks id "5" and name
        // "Style Studio".
        assertEquals("5 Style Studio", page.getStringExtra("brandID") + " " + page.getStringExtra("BrandName"));

        fragment.aroundMeTab.performClick();
        TestBackend.await(() -> fragment.aroundMeCart != null);
        ShadowLooper.idleMainLooper();
        // Place names join the store id and the store name with "~~~".
        assertEquals("5~~~Style Studio", fragment.aroundMeCart.places.get(0).name);
        assertEquals(1, fragment.aroundMeCart.places.size());
        // The store and the user's own marker.
        assertEquals(2, fragment.googleMap.markers.size());
        // Back on Around me from another tab, the stores held show again and loading ends.
        fragment.brandsTab.performClick();
        // Waiting until the brands tab has finished loading ensures that the next click on Around
        // me finds aroundMeCart already held.
        TestBackend.await(() -> !host.loadingDialog.isShowing());
        fragment.aroundMeTab.performClick();
        ShadowLooper.idleMainLooper();
        // There is no await here: the stores are already held, so idling the looper is enough for
        // the dialog to close.
        assertEquals(false, host.loadingDialog.isShowing());
        // Tapping a group of markers lists its stores; a row shows the store and its offer.
        Cluster<Place> group = new Cluster<Place>(fragment.aroundMeCart.places.get(0).location);
        group.getItems().add(fragment.aroundMeCart.places.get(0));
        fragment.onClusterClick(group);
        assertEquals("Style Studio, Haircut and spa at Rs 499", TestBackend.rowText(fragment.clusterStoresList, 0, R.id.tv_maintext));
        // Tapping a marker's card opens that store's page.
        fragment.onClusterItemClick(fragment.aroundMeCart.places.get(0));
        fragment.clusterItemLayout.performClick();
        // ResId is the store's id as an int, 5 here, and 0 if the extra is missing.
        assertEquals(5, Shadows.shadowOf(host).getNextStartedActivity().getIntExtra("ResId", 0));

        // Back on top offers, the list is fetched anew (the swipe list of services offers).
        Detail before = fragment.topPicksDetail;
        fragment.topOffersTab.performClick();
        // The wait is on a different object, not on a change of content, so a refetch that returns
        // the same single offer still ends the wait.
        TestBackend.await(() -> fragment.topPicksDetail != before);
        assertEquals(View.VISIBLE, fragment.servicesList.getVisibility());
        assertEquals(1, fragment.servicesList.getAdapter().getItemCount());

        // Paging: the next page follows the last offer shown; none follows the last offer of that page (sent by its AdId).
        Backend.add("ads", new LinkedHashMap<String, Object>(Map.of("StoreId", 5, "Title", "Extra service offer")));
        // The fragment asks for the page after the last item it is given, so the added ad becomes
        // the second offer.
        fragment.onOffersLoaded(new ArrayList<>(fragment.topPicksDetail.items));
        TestBackend.await(() -> fragment.offers.size() == 2);
        assertEquals("Extra service offer", fragment.offers.get(1).title);
        // Asking again after the extra offer must bring nothing more. The wait ends on the end
        // flag or on growth, and the size of 2 then shows that the page was empty.
        fragment.onOffersLoaded(fragment.offers);
        TestBackend.await(() -> fragment.offersEndReached || fragment.offers.size() > 2);
        assertEquals(2, fragment.offers.size());
    }

    @Test
    public void anOfferRowOpensItsStoreWithNoSavedLocation() throws Exception {
        AroundMeTest.at(17.4239, 78.4483);
        ServicesMenuActivity host = Robolectric.buildActivity(ServicesMenuActivity.class).setup().get();
        new LocationTracker(host).start();
        // No location saved in the preferences: the row shows no distance, and is bound all the same.
        TestBackend.prefs().edit().remove(PrefKeys.LATITUDE).remove(PrefKeys.LONGITUDE).commit();
        ServicesHomeFragment fragment = new ServicesHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.llMiddle, fragment).commitNow();
        TestBackend.await(() -> fragment.topPicksDetail != null);
        ShadowLooper.idleMainLooper();

        // getChildAt(0) is the first laid-out child view, which exists only because the looper was
        // idled above.
        fragment.servicesList.getChildAt(0).findViewById(R.id.ll_mainbg).performClick();
        // Only the target class is checked: the row still opens the store page without a distance.
        assertEquals(RestaurantHomePage1.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storesAroundLoadWithoutTheFineLocationPermission() throws Exception {
        AroundMeTest.at(17.4239, 78.4483);
        // Fine location is denied before open so that the fragment never gets to set up the map.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ServicesHomeFragment fragment = open();
        ServicesMenuActivity host = (ServicesMenuActivity) fragment.getActivity();

        // The stores are listed, and loading ends though the map is not set up.
        fragment.aroundMeTab.performClick();
        TestBackend.await(() -> fragment.aroundMeCart != null);
        ShadowLooper.idleMainLooper();
        // The stores appear in aroundMeList, a list separate from servicesList, which holds the
        // one store.
        assertEquals(1, fragment.aroundMeList.getAdapter().getItemCount());
        assertFalse(host.loadingDialog.isShowing());
    }

    @Test
    public void storesAroundFailWhenAStoreHasNoPosition() throws Exception {
        AroundMeTest.at(17.4239, 78.4483);
        // Id is compared through String.valueOf so that the match works whether the row holds it
        // as a number or as text.
        for (Map<String, Object> store : Backend.rows("stores")) {
            if (String.valueOf(store.get("Id")).equals("5")) {
                // An empty latitude gives store 5 no usable position.
                store.put("Lat", "");
            }
        }
        ServicesHomeFragment fragment = open();
        ServicesMenuActivity host = (ServicesMenuActivity) fragment.getActivity();

        fragment.aroundMeTab.performClick();
        // The wait is on the dialog, not on aroundMeCart, because the cart is expected to stay
        // null.
        TestBackend.await(() -> !host.loadingDialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals(null, fragment.aroundMeCart);
        // The failure is shown to the user through primaryAlert instead of an empty map.
        assertTrue(host.primaryAlert.isShowing());
    }
}
