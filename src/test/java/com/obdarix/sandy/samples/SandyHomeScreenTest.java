/*
 * Robolectric tests of the signed-in home screen. Each test signs in through WhamHomeScreenTest,
 * or seeds the backend first, and then builds SandyHomeScreen with open(). page() finds a tab page
 * by type among the children of the tab host in R.id.container. Loads run in the background, so
 * the tests wait with TestBackend.await on fields the pages set, and they idle the main looper
 * before reading views built by posted work. Started activities are read back from the shadow of
 * the screen, and some, such as the search results in headerSearch, are then built in turn.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import app.alert.PrefStore;
import app.home.RestaurantHomeFragment;
import app.home.ServicesHomeFragment;
import app.home.ShoppingFragment;
import app.model.GiftCard;
import app.ui.home.HomeFragment;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

/**
 * The Robolectric runner simulates activities, dialogs and the main looper inside the JVM, so no
 * device is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class SandyHomeScreenTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Both fields are set only by open(). Until it runs they are null, and page() fails with a
     * NullPointerException on tabs.
     */
    SandyHomeScreen screen;
    HomeFragment tabs;

    /**
     * setup() runs the activity through create, start and resume, so its fragments are attached by
     * the next line.
     */
    void open() {
        screen = Robolectric.buildActivity(SandyHomeScreen.class).setup().get();
        // This is app.ui.home.HomeFragment, the tab host. The page named app.home.HomeFragment is
        // a different class that lives inside it as a child.
        tabs = (HomeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    <T extends Fragment> T page(Class<T> type) {
        // The first child fragment that is an instance of the type is returned, so a subclass also
        // matches. Throwing AssertionError makes the test fail with the missing page's name
        // instead of returning null.
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void eachTabShowsItsOffersAndTheTabRowSwitchesPages() throws Exception {
        // User "1" is signed in before open(), so the screen loads that user's seeded offers: 8
        // home rows, 2 food rows, 5 shopping rows and 1 services row.
        WhamHomeScreenTest.signInAt("1");
        open();
        app.home.HomeFragment home = page(app.home.HomeFragment.class);
        RestaurantHomeFragment food = page(RestaurantHomeFragment.class);
        ShoppingFragment shopping = page(ShoppingFragment.class);
        ServicesHomeFragment services = page(ServicesHomeFragment.class);

        // All four adapters must exist before any count is read, because each page creates its
        // adapter only when its own load comes back.
        TestBackend.await(() -> home.adapter != null && food.restaurantAdapter != null && shopping.storeListAdapter != null
                && services.homeAdapter != null);

        assertEquals(8, home.adapter.getItemCount());
        assertEquals(2, food.restaurantAdapter.getItemCount());
        assertEquals(5, shopping.storeListAdapter.getItemCount());
        assertEquals(1, services.homeAdapter.getItemCount());
        // The shopping tab moves the pager to page 2 and sets the screen's fragmentState to 3; the
        // services tab moves the pager to page 3.
        tabs.shoppingTab.performClick();
        assertEquals(2, tabs.viewPager.getCurrentItem());
        assertEquals(3, screen.fragmentState);
        tabs.servicesTab.performClick();
        assertEquals(3, tabs.viewPager.getCurrentItem());
        // Back on its top offers the tab lists the services offers anew; tapping one opens its store.
        Object topPicks = services.topPicksDetail;
        services.topOffersTab.performClick();
        TestBackend.await(() -> services.topPicksDetail != topPicks);
        // The list lays out its rows on the main looper, and getChildAt(0) would be null before
        // that.
        ShadowLooper.idleMainLooper();
        services.servicesList.getChildAt(0).findViewById(R.id.ll_mainbg).performClick();
        // The tap on the first services row starts RestaurantHomePage1, which is read from the
        // shadow's queue of started activities.
        assertEquals(RestaurantHomePage1.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shoppingSwitchesBetweenListGridAndMap() throws Exception {
        WhamHomeScreenTest.signInAt("1");
        open();
        ShoppingFragment shopping = page(ShoppingFragment.class);
        // The shopping adapter marks the page as loaded; switching sub-tabs before that could race
        // with the first load.
        TestBackend.await(() -> shopping.storeListAdapter != null);

        shopping.brandsTab.performClick();
        TestBackend.await(() -> shopping.brandsData != null);
        // The brands list gets its adapter on the main looper, so the looper is idled before the
        // adapter's count is compared with brandsData.
        ShadowLooper.idleMainLooper();
        assertEquals(shopping.brandsData.items.size(), shopping.shoppingList.getAdapter().getItemCount());
        assertTrue(shopping.brandsData.items.size() > 0);

        shopping.aroundMeTab.performClick();
        // Around me shows the map frame and hides the shopping list once listShown is set.
        TestBackend.await(() -> shopping.listShown);
        assertEquals(View.VISIBLE, shopping.mapFrame.getVisibility());
        assertEquals(View.GONE, shopping.shoppingList.getVisibility());
        // The stores list shows first, the map hidden; one tap on the switcher shows the map, the next the list.
        assertEquals(View.GONE, shopping.mapContainer.getVisibility());
        assertEquals(View.VISIBLE, shopping.mapOrListContainer.getVisibility());
        // Each tap on the toggle flips which one shows: the first tap shows the map container and
        // hides aroundMeList, and the second hides the map again.
        shopping.mapListToggle.performClick();
        assertEquals(View.VISIBLE, shopping.mapContainer.getVisibility());
        assertEquals(View.GONE, shopping.aroundMeList.getVisibility());
        shopping.mapListToggle.performClick();
        assertEquals(View.GONE, shopping.mapContainer.getVisibility());
        // Back on Around me from another tab, the stores held show again and the loader goes.
        shopping.brandsTab.performClick();
        // The test leaves Around me and waits for the loader to close. The check on the line after
        // the return then proves that going back does not bring the loader up again.
        TestBackend.await(() -> !screen.loadingDialog.isShowing());
        shopping.aroundMeTab.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, screen.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, shopping.mapFrame.getVisibility());
    }

    @Test
    public void emptyHomeFeedShowsPullToRefresh() throws Exception {
        // A freshly registered user is signed in instead of "1". This user's feed is empty, so the
        // page shows the swipe-refresh layout and never builds an adapter.
        WhamHomeScreenTest.signInAt(WhamHomeScreenTest.register(backend, "9000000045", "3"));
        open();
        app.home.HomeFragment home = page(app.home.HomeFragment.class);

        TestBackend.await(() -> home.swipeRefresh.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, home.recyclerView.getVisibility());
        assertEquals(null, home.adapter);
    }

    @Test
    public void homeFeedPagesOnScrollUntilTheLastPage() throws Exception {
        // Five extra ads for store 1 are added before sign-in. The first page then holds 10 rows
        // and a second page brings the total to 13.
        for (int i = 1; i <= 5; i++) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("StoreId", 1);
            ad.put("Title", "Extra offer " + i);
            ad.put("UrlPnts", 3);
            Backend.add("ads", ad);
        }
        WhamHomeScreenTest.signInAt("1");
        open();
        app.home.HomeFragment home = page(app.home.HomeFragment.class);
        TestBackend.await(() -> home.adapter != null);
        assertEquals(10, home.adapter.getItemCount());
        assertEquals("5", TestBackend.rowText(home.recyclerView, 0, R.id.tvWalkInsWhams));
        // The row's count icons, which it shows beside their counts, have pictures.
        View row = TestBackend.row(home.recyclerView, 0);
        // A null drawable would mean an icon was left without a picture.
        for (int icon : new int[] {R.id.ivClicks, R.id.ivWalkins, R.id.ivScans}) {
            assertTrue(((ImageView) row.findViewById(icon)).getDrawable() != null);
        }

        // Scrolling to row 8 of 10 nears the end of the list and triggers the next page, which
        // raises the count to 13. Row 12 is then the last extra ad added, "Extra offer 5".
        home.recyclerView.scrollToPosition(8);
        TestBackend.await(() -> home.adapter.getItemCount() == 13);
        assertEquals("Extra offer 5", home.homeItems.get(12).title);
        assertEquals("Online", TestBackend.rowText(home.recyclerView, 12, R.id.tvClickText));
        // A later page's row shows its counts as the first page's do.
        assertEquals("5", TestBackend.rowText(home.recyclerView, 12, R.id.tvWalkInsWhams));
        // The page's last offer is kept as the paging key: its Id, which is its AdId.
        assertEquals(home.homeItems.get(12).adId, home.prefs.getString(PrefStore.isDefaultUserId, ""));

        // Scrolling to the new end asks for another page. None comes, so endReached is set and the
        // count stays at 13.
        home.recyclerView.scrollToPosition(11);
        TestBackend.await(() -> home.endReached);
        assertEquals(13, home.adapter.getItemCount());
    }

    @Test
    public void headerSearchLooksInTheBusinessOfTheTabOnShow() throws Exception {
        WhamHomeScreenTest.signInAt("1");
        open();
        ShoppingFragment shopping = page(ShoppingFragment.class);
        RestaurantHomeFragment food = page(RestaurantHomeFragment.class);
        TestBackend.await(() -> shopping.storeListAdapter != null && food.restaurantAdapter != null);
        // The same header icon is tapped three times. Each tap starts a new activity, and
        // getNextStartedActivity takes them off the queue in order, so each check reads the intent
        // of the tap just before it.
        View search = screen.findViewById(R.id.ivHeaderSearch);

        search.performClick();
        // On the first tap no sub-tab has been touched and BId is 0. After the food cuisines tab
        // it is 2, and after the shopping brands tab it is 1.
        assertEquals(0, Shadows.shadowOf(screen).getNextStartedActivity().getIntExtra("BId", -1));
        food.cuisinesTab.performClick();
        search.performClick();
        assertEquals(2, Shadows.shadowOf(screen).getNextStartedActivity().getIntExtra("BId", -1));
        shopping.brandsTab.performClick();
        search.performClick();
        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SeachAdsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("BId", -1));
        // The search screen built from that intent keeps the extra as its businessId.
        assertEquals(1, Robolectric.buildActivity(SeachAdsActivity.class, opened).setup().get().businessId);
    }

    /** Types the query in the header's search field and presses search; the matches' titles, or the no-data text. */
    String headerSearch(String query) throws Exception {
        screen.searchText.setText(query);
        // The editor action stands in for the keyboard's search key, which is what starts the
        // results activity.
        screen.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResponsesActivity found = Robolectric.buildActivity(SearchResponsesActivity.class,
                Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        // Any of three outcomes ends the wait: the no-offers text shows, the list gets an adapter,
        // or the grid gets an adapter.
        TestBackend.await(() -> found.noOffersText.getVisibility() == View.VISIBLE
                || found.resultsListView.getAdapter() != null || found.gridView.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        if (found.noOffersText.getVisibility() == View.VISIBLE) {
            return found.noOffersText.getText().toString();
        }
        // A non-null responses list means offers came back, and the first title is returned.
        if (found.responses != null) {
            return found.responses.get(0).title;
        }
        // A grid of brands or categories: their count and the first one's picture.
        String picture = String.valueOf(found.gridView.getAdapter().getView(0, null, found.gridView).findViewById(R.id.img_brand).getTag());
        // The picture tag is cut from "/img/" on, so the host part drops out of the result. For
        // example, one brand whose tag ends in /img/brand-gadget.png gives "1
        // /img/brand-gadget.png".
        return found.gridView.getAdapter().getCount() + " " + picture.substring(picture.indexOf("/img/"));
    }

    @Test
    public void headerSearchFieldListsTheMatchesOfTheTabAndSubTabOnShow() throws Exception {
        WhamHomeScreenTest.signInAt("1");
        open();
        ShoppingFragment shopping = page(ShoppingFragment.class);
        RestaurantHomeFragment food = page(RestaurantHomeFragment.class);
        ServicesHomeFragment services = page(ServicesHomeFragment.class);
        TestBackend.await(() -> shopping.storeListAdapter != null && food.restaurantAdapter != null && services.homeAdapter != null);
        String none = "No offers found";

        // Each search takes its business and kind from the main tab and sub-tab on show. The same
        // word therefore finds an offer on one tab and nothing on another, as "haircut" does on
        // shopping and on services.
        tabs.shoppingTab.performClick();
        assertEquals("Smart watches 20% off", headerSearch("watches"));
        assertEquals(none, headerSearch("haircut"));
        shopping.brandsTab.performClick();
        assertEquals("1 /img/brand-gadget.png", headerSearch("gadget"));
        tabs.servicesTab.performClick();
        services.brandsTab.performClick();
        assertEquals("1 /img/brand-style.png", headerSearch("style"));
        // Back on a tab's top offers (after another sub-tab), its offers.
        services.topOffersTab.performClick();
        assertEquals("Haircut and spa at Rs 499", headerSearch("haircut"));
        assertEquals(none, headerSearch("watches"));
        tabs.foodTab.performClick();
        food.cuisinesTab.performClick();
        assertEquals("1 /img/brand-wok.png", headerSearch("wok"));
        food.topOffersTab.performClick();
        assertEquals("Two dosas for one", headerSearch("dosa"));
    }

    @Test
    public void headerSearchFindsATextHoldingAQuote() throws Exception {
        // Map.of gives an immutable map, so its entries are copied into a LinkedHashMap, which can
        // change and keeps the order of insertion. The title holds a double quote.
        Backend.add("ads", new LinkedHashMap<String, Object>(Map.of("StoreId", 2, "Title", "32\" TV")));
        WhamHomeScreenTest.signInAt("1");
        open();
        ShoppingFragment shopping = page(ShoppingFragment.class);
        TestBackend.await(() -> shopping.storeListAdapter != null);

        tabs.shoppingTab.performClick();
        // The query holds the same quote, and the ad must come back with its title unchanged.
        assertEquals("32\" TV", headerSearch("32\""));
    }

    /** The view of a dialog on show (behind the loader the home page shows over it). */
    static View inDialog(int id) {
        // Dialogs are filtered on isShowing, so a dismissed one still in the shown list is
        // skipped. The first showing dialog that holds the id wins.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(id) != null) {
                return shown.findViewById(id);
            }
        }
        throw new AssertionError("no dialog holds " + id);
    }

    @Test
    public void aSharedGiftCardTakesTheFriendsNumberFromContacts() throws Exception {
        WhamHomeScreenTest.signInAt("1");
        GiftCard card = new GiftCard();
        card.latitude = "17.4239";
        card.longitude = "78.4483";
        // The card is handed to the screen under the "object" extra, and its canShare value of 1
        // goes with it.
        card.canShare = 1;
        // The home screen handed a gift card shows it; REDEEM & SHARE asks for the friend's number.
        screen = Robolectric.buildActivity(SandyHomeScreen.class, new Intent().putExtra("object", card)).setup().get();
        // Finding views through inDialog keeps the lookup working when another dialog, such as the
        // loader, is the latest one.
        inDialog(R.id.llRedeemShare).performClick();
        EditText phone = (EditText) inDialog(R.id.etPhoneNum);
        // Releasing a touch on the field's contacts icon asks the contacts screen for a number.
        phone.layout(0, 0, 400, 60);
        // This is a lone ACTION_UP at time 0 with meta state 0. The field acts on the release, so
        // no ACTION_DOWN is sent first.
        phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 390, 30, 0));
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ContactsActivity.class.getName(), pick.intent.getComponent().getClassName());
    }

    @Test
    public void withoutBluetoothTheLocationAlertOpensTheLocationSettings() throws Exception {
        WhamHomeScreenTest.signInAt("1");
        // Bluetooth is marked unsupported before open(), so the screen starts up already seeing it
        // as absent.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        open();
        ServicesHomeFragment services = page(ServicesHomeFragment.class);
        // On a device without Bluetooth location goes off; back on the services tab's top offers the user is asked to turn it on.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        tabs.servicesTab.performClick();
        services.topOffersTab.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please enable your location.", PhoneSignInTest.alert());

        // Pressing yes on the alert starts the system location settings for a result, which is
        // checked by its action.
        ShadowDialog.getLatestDialog().findViewById(R.id.llYesClick).performClick();
        ShadowActivity.IntentForResult settings = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
    }
}
