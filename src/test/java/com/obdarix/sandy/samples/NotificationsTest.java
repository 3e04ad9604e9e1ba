/*
 * Exercises the saved-offers notifications screen under Robolectric, against a database copied
 * from the app's assets before each test. Each test first stores offers through AdStorage, then
 * builds NotificationsActivity and waits for its adapter before checking rows. Swipes are sent as
 * raw touch events, and the main looper is idled in simulated time so a dismissal can finish
 * before storage is read back. The cases cover listing, one row per offer id, dismissal of beacon
 * offers by beacon, the empty-state message, and a database handle that must survive a second
 * open.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import ads.database.AdStorage;
import app.database.DatabaseHelper;
import app.model.Ad2;
import app.model.Store;
import app.notify.AppGlobals;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void database() throws Exception {
        TestBackend.clearAnimations();
        // The data directory gets a trailing slash and is set before the asset database is copied,
        // so every test starts from the same stored data.
        AppGlobals.packageDataDir = RuntimeEnvironment.getApplication().getFilesDir() + "/";
        new DatabaseHelper(RuntimeEnvironment.getApplication()).copyDatabaseFromAssets();
    }

    /** Keeps an offer the way a push message or a like keeps it. */
    static void keep(String adId, String title) {
        Ad2 offer = new Ad2();
        offer.adId = adId;
        offer.title = title;
        // The picture address is derived from the id, e.g. "1" gives "/img/ad-1.png"; the first
        // test rebuilds it the same way to check a row.
        offer.imgUrl = "/img/ad-" + adId + ".png";
        // The store as the offer parsers fill it (Id, Name, Area).
        Store store = new Store();
        store.id = 4;
        store.name = "Wok Express Forum";
        store.area = "Koramangala";
        offer.stores.add(store);
        // Saved through the same AdStorage path that the tests later read back with getSavedAds.
        new AdStorage().saveSavedAd(offer);
    }

    /**
     * A left-to-right drag at height y: down at x=10, a move to the width minus 10 after 50 ms,
     * and up after 100 ms, all sharing one down time. On a 480-px-wide list the finger travels
     * from 10 to 470. Events go straight to the view with meta state 0.
     */
    static void swipe(View list, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, list.getWidth() - 10, y, 0));
    }

    @Test
    public void listsTheKeptOffersAndASwipeDismissesOne() throws Exception {
        // Both offers are stored before the activity is built, so its first load sees them.
        keep("1", "Flat 30% off on lingerie");
        keep("3", "Two dosas for one");
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // The list is only checked once the screen has set its adapter; counting earlier could see
        // no rows.
        TestBackend.await(() -> screen.adapter != null);
        assertEquals(2, screen.listView.getAdapter().getCount());
        View row = screen.listView.getAdapter().getView(0, null, screen.listView);
        // Row 0 is compared with whichever offer the screen lists first, so the check does not
        // depend on list order; the image view's tag carries the picture address.
        assertEquals("/img/ad-" + screen.notifications.get(0).adId + ".png", row.findViewById(R.id.iv_shopimage).getTag());
        // The area text is expected to join the store name and area that keep stored, with a comma
        // and a space.
        assertEquals("Wok Express Forum, Koramangala", TestBackend.rowText(screen.listView, 0, R.id.tvArea));

        // Half the first row's height gives a y inside that row, so the swipe lands on it.
        swipe(screen.listView, screen.listView.getChildAt(0).getHeight() / 2f);
        // Two seconds of simulated time let any dismissal animation and delayed work run before
        // the counts are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, screen.notifications.size());
        // The dismissal must also remove the offer from storage, not only from the screen's list.
        assertEquals(1, new AdStorage().getSavedAds().size());
    }

    @Test
    public void aHeldDatabaseStaysOpenWhenOpenedAgain() throws Exception {
        // Held as the kept offers' read holds it while it opens it again for each offer's stores.
        android.database.sqlite.SQLiteDatabase held = DatabaseHelper.openDatabase();
        DatabaseHelper.openDatabase();
        assertTrue(held.isOpen());
        // Closing the held handle keeps it from lasting into later tests.
        held.close();
    }

    @Test
    public void anOfferKeptTwiceIsListedOnce() throws Exception {
        keep("1", "Flat 30% off on lingerie");
        // The same offer kept again by another path, with another picture address.
        Ad2 again = new Ad2();
        again.adId = "1";
        again.title = "Flat 30% off on lingerie";
        again.imgUrl = "/img/ad-1-wide.png";
        // Same id "1" as the first save, but with another picture address and no store.
        new AdStorage().saveSavedAd(again);
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        TestBackend.await(() -> screen.adapter != null);
        // One row both on screen and in storage, so a second save under an existing id must not
        // add an entry.
        assertEquals(1, screen.listView.getAdapter().getCount());
        assertEquals(1, new AdStorage().getSavedAds().size());
    }

    @Test
    public void aSwipeDismissesABeaconOfferByItsBeacon() throws Exception {
        // Both offers share ad id "0" and differ only by beaconId, so a dismissal keyed on ad id
        // alone would not tell them apart.
        for (String beacon : new String[] {"7", "8"}) {
            Ad2 offer = new Ad2();
            offer.adId = "0";
            offer.title = "Beacon offer " + beacon;
            offer.beaconId = beacon;
            new AdStorage().saveSavedAd(offer);
        }
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        TestBackend.await(() -> screen.adapter != null);
        assertEquals(2, screen.listView.getAdapter().getCount());
        swipe(screen.listView, screen.listView.getChildAt(0).getHeight() / 2f);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Exactly one of the two must remain after the swipe.
        assertEquals(1, new AdStorage().getSavedAds().size());
    }

    @Test
    public void saysSoWhenNothingIsKept() throws Exception {
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // With nothing kept, the test waits on the empty-state layout, not on the adapter.
        TestBackend.await(() -> screen.noDataLayout.getVisibility() == View.VISIBLE);
        // The expected text starts with a space, so a trimmed message would not match.
        assertEquals(" No Notifications were saved!", screen.noDataText.getText().toString());
        // The list's block gives way, so the words have room on the screen.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.noDataText.getHeight() > 0);
    }
}
