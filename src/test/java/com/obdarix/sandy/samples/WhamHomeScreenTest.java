/*
 * Tests WhamHomeScreen, the signed-in home feed, and the screens reachable from it. signInAt sets
 * up what sign-up leaves behind, plus location, a GPS fix and Bluetooth. register creates a user
 * through the two service calls sign-up makes. openHome builds the screen and waits until the feed
 * has loaded or the no-data text shows. tapMenu finds a side-menu entry by its label and returns
 * the intent it started. The tests cover the feed content, where each entry and card leads, what
 * the feed request carries, the offline and empty-city cases, the side menu, the contacts in
 * Invite and the store list built from nearby beacons.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.alert.PrefStore;
import app.listeners.BaseActivity;
import app.model.Ad2;
import app.notify.AppGlobals;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WhamHomeScreenTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /** Signs in as sign-up leaves the user (name, points), with location permitted and on, a fix in Hyderabad, Bluetooth on. */
    static void signInAt(String userId) {
        // Marks the user as signed in, then stores the name and points that the greeting and
        // points labels are later checked against.
        TestBackend.signIn(userId);
        TestBackend.prefs().edit().putString("USER_NAME", "Asha").putInt(PrefStore.whamPoints, 120).commit();
        // The GPS provider is enabled and given a last known fix, so a location lookup by the
        // screen gets a position without waiting for updates.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(17.4239);
        fix.setLongitude(78.4483);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    /** Registers a user of the given city at the stand-in the way sign-up does, and returns the user id. */
    static String register(TestBackend backend, String mobile, String cityId) throws Exception {
        // First asks for a code for the number, so the backend has an OTP to hand back through
        // Backend.otp.
        Shopper.post(backend, "WS_USER_PHONE_AUTH", new JSONObject().put("MobNo", mobile));
        JSONObject reply = Shopper.post(backend, "WS_CREATE_USER_ACCOUNT", new JSONObject().put("MobNo", mobile)
                .put("AuthCode", Backend.otp(mobile)).put("FN", "Asha").put("CId", cityId));
        // The Response field holds a JSON array as a string, and the user id is in its first
        // object.
        return new JSONArray(reply.getString("Response")).getJSONObject(0).get("UId").toString();
    }

    static WhamHomeScreen openHome() throws Exception {
        WhamHomeScreen screen = Robolectric.buildActivity(WhamHomeScreen.class).setup().get();
        // Either outcome ends the wait, so the same helper serves the offline test, where the feed
        // never loads.
        TestBackend.await(() -> screen.homeData != null || screen.noDataText.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void signedInUserSeesGreetingPointsAndFeed() throws Exception {
        signInAt("1");

        WhamHomeScreen screen = openHome();

        assertEquals("Hi Asha, ", screen.greetingText.getText().toString());
        assertEquals("You Have 120 ", screen.pointsText.getText().toString());
        // Reads the full item list from the pager's own adapter class rather than counting the
        // pager's child views.
        ArrayList<Ad2> topPicks = ((WhamHomeScreen.TrendingWhamsPagerAdapter) screen.topPicksNewPager.getAdapter()).items;
        assertEquals(8, topPicks.size());
        assertEquals(2, screen.trendingResPager.getAdapter().getCount());
        assertEquals("Win a weekend trip", screen.titleText.getText().toString());
        assertEquals(3, screen.whamStoreRecycler.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.noDataText.getVisibility());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        String userId = register(backend, "9000000043", "1");
        // A redeemed deal for the new user with a redeem code, so the active deals pager has a
        // card whose action can show that code.
        Map<String, Object> unlocked = new LinkedHashMap<>();
        unlocked.put("UId", userId);
        unlocked.put("UGRId", 7);
        unlocked.put("GCId", 2);
        unlocked.put("RdmCode", "SCRN4521");
        Backend.add("redeemed", unlocked);
        signInAt(userId);
        WhamHomeScreen screen = openHome();
        // Each pair is a view id and the activity its click should start; getNextStartedActivity
        // consumes the intent, so each check sees only its own click.
        Object[][] entries = {{R.id.tvActiveDealsMore, ActiveDealsAcrivity1.class}, {R.id.tvContestsMore, ContestsActivity.class},
                {R.id.tvWhamStoreMore, AllProductsActivity.class}, {R.id.llTrendingDeals, TrendingDealsActivity.class},
                {R.id.tvTopPicksMore, SandyHomeScreen.class}, {R.id.tvTrendingResMore, SandyHomeScreen.class}};

        for (Object[] entry : entries) {
            screen.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        screen.topPicksNewPager.getChildAt(0).findViewById(R.id.ivPagerImage).performClick();
        Intent topPick = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(RestaurantHomePage1.class.getName(), topPick.getComponent().getClassName());
        // The top pick passes the Ad2 it shows as the "Object" extra, matched here by title.
        assertEquals(((WhamHomeScreen.TrendingWhamsPagerAdapter) screen.topPicksNewPager.getAdapter()).items.get(0).title,
                ((Ad2) topPick.getSerializableExtra("Object")).title);
        screen.whamStoreRecycler.getChildAt(0).performClick();
        assertEquals(ItemDetailsActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        View deal = screen.activeCardsPager.getChildAt(0);
        deal.findViewById(R.id.ivDealImage).performClick();
        // The deal image passes the deal's context id, which is the GCId of 2 stored above.
        assertEquals(2, Shadows.shadowOf(screen).getNextStartedActivity().getIntExtra("CntxId", 0));
        deal.findViewById(R.id.tvDealAction).performClick();
        // Runs the main looper so the alert with the redeem code is shown before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("SCRN4521", ((TextView) screen.primaryAlert.findViewById(R.id.tvAlertMessage)).getText().toString());
        screen.findViewById(R.id.ivCityInfo).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.sandy_city_info), ((TextView) screen.primaryAlert.findViewById(R.id.tvAlertMessage)).getText().toString());
    }

    @Test
    public void feedIsAskedForTheMemberSignedIn() throws Exception {
        String userId = register(backend, "9000000045", "1");
        PhoneSignInTest.enterCode(PhoneSignInTest.askForCode("9000000045"), Backend.otp("9000000045"));
        signInAt(userId);

        openHome();

        Map<String, Object> user = Backend.rows("users").stream().filter(row -> "9000000045".equals(row.get("PhNum"))).findFirst().get();
        // The latest feed request must carry this user's SandyId as WId, which ties the feed to
        // the member signed in.
        assertEquals(user.get("SandyId"), Backend.rows("feeds").get(Backend.rows("feeds").size() - 1).get("WId"));
    }

    @Test
    public void unreachableServiceShowsNoDataAndPullToRefreshReloads() throws Exception {
        signInAt("1");
        // The backend is stopped before the screen opens, so the first load fails.
        Backend.stop();

        WhamHomeScreen screen = openHome();

        assertEquals(View.VISIBLE, screen.noDataText.getVisibility());
        assertEquals(View.GONE, screen.homeScrollView.getVisibility());
        // Restarted on the rule's port, so the address the app uses reaches the backend again.
        Backend.start(backend.port);
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called the way a pull gesture would call it.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(screen.swipeRefresh, "mListener");
        pull.onRefresh();
        TestBackend.await(() -> screen.homeData != null);
        assertEquals(View.VISIBLE, screen.homeScrollView.getVisibility());
        assertEquals(8, screen.topPicksNewPager.getAdapter().getCount());
    }

    @Test
    public void userInCityWithoutOffersSeesEmptySections() throws Exception {
        // City "3" has no offers, so each section falls back to its empty state.
        signInAt(register(backend, "9000000044", "3"));

        WhamHomeScreen screen = openHome();

        assertEquals(View.VISIBLE, screen.noTopPicksNewText.getVisibility());
        assertEquals("No Information available for your location", screen.noTopPicksNewText.getText().toString());
        assertEquals(View.GONE, screen.trendingResPager.getVisibility());
        assertEquals("No Deals Activated", screen.noActiveCardsText.getText().toString());
    }

    /** Taps the side menu entry of the given label and returns the screen it started. */
    static Intent tapMenu(BaseActivity screen, String label) {
        ListView menu = (ListView) screen.findViewById(R.id.lvSideMenu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Entries are matched by the text of the row's name view, so the helper does not
            // depend on the order of the menu.
            if (label.equals(TestBackend.rowText(menu, i, R.id.menu_item_name))) {
                // performItemClick needs a row view, so a fresh one is built from the adapter for
                // the click.
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                return Shadows.shadowOf(screen).getNextStartedActivity();
            }
        }
        // A missing label fails the test with that label in the message.
        throw new AssertionError("no menu entry " + label);
    }

    @Test
    public void sideMenuOpensEachOfItsScreens() throws Exception {
        signInAt("1");
        WhamHomeScreen screen = openHome();
        screen.findViewById(R.id.ivHeaderMenu).performClick();
        // The drawer slides in on frames that Robolectric doesn't draw: one frame after the slide ends.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // computeScroll applies the drawer's final position, which would otherwise wait for a
        // frame Robolectric never draws.
        screen.drawerLayout.computeScroll();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.drawerLayout.isDrawerOpen(screen.sideMenuView));
        Object[][] entries = {{"My profile", MyProfileActivity.class}, {"Notifications", NotificationsActivity.class},
                {"Active deals", ActiveDealsActivity.class}, {"Redeemed cards", GiftCardExpandListActivity1.class},
                {"Gift cards", RedeemCardsActivity.class},
                {"Around me", GeneralAroundMeActivity.class}, {"Floor map", MapsActivity.class},
                {"Services menu", ServicesMenuActivity.class}, {"Recharge", RechargeActivity.class},
                {"Refer a friend", ReferralActivity.class}, {"Invite", InviteActivity.class},
                {"Link social media", LinkSocialMediaActivity.class}, {"Settings", SettingsHomePageActivity.class},
                {"Contact us", ContactUsActivity.class}, {"How to use", HowToUseActivity.class},
                {"Video tutorial", VideoViewActivity.class}};
        // The menu size must equal the number of pairs, so an entry added to the menu without a
        // pair here fails the test.
        assertEquals(entries.length, ((ListView) screen.findViewById(R.id.lvSideMenu)).getAdapter().getCount());

        for (Object[] entry : entries) {
            Intent opened = tapMenu(screen, (String) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            // Each started screen is also built from its intent, which shows it sets up from what
            // the menu passes without throwing.
            Robolectric.buildActivity(((Class<?>) entry[1]).asSubclass(Activity.class), opened).setup();
        }
        // The redeemed cards load only when opened from "mycards".
        assertEquals("mycards", tapMenu(screen, "Redeemed cards").getStringExtra("from"));
    }

    /** The phone's numbers: Ravi's. */
    public static class Phones extends ReferralTest.Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns the same single row whatever the uri, projection or selection, with display
            // name and number columns.
            MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            phones.addRow(new Object[] {"Ravi", "98765 01-234"});
            return phones;
        }
    }

    @Test
    public void inviteListsThePhonesContacts() throws Exception {
        signInAt("1");
        // Registers Phones under the contacts authority, so contact queries from the invite screen
        // get its cursor; reading it also needs READ_CONTACTS.
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Intent opened = tapMenu(openHome(), "Invite");

        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, opened).setup().get();
        // The single row of the cursor becomes the single entry of the list.
        assertEquals(1, invite.contactList.getAdapter().getCount());
        assertEquals("Ravi", TestBackend.rowText(invite.contactList, 0, R.id.tvContName));
    }

    @Test
    public void fetchControlListsTheStoresOfTheBeaconsAround() throws Exception {
        signInAt("1");
        WhamHomeScreen screen = openHome();
        // Enamor City Centre's beacon is in range.
        AppGlobals.cardList = StoreCheckinsTest.near("101", "1");

        screen.findViewById(R.id.tvFetchWhams).performClick();
        // Moves the main clock on 10 seconds for delayed work the fetch posts, then polls until a
        // started screen is recorded.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        TestBackend.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(StoreChknsActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The stores found are left in the static AppGlobals.selectedItems, which the store list
        // screen then shows.
        assertEquals("Enamor City Centre", AppGlobals.selectedItems.get(0).storeName);
    }
}
