/*
 * Robolectric tests of the nearest stores task, which maps beacons to stores. For a known beacon
 * the task starts the check-ins screen, which lists the store. That store also lands in the static
 * AppGlobals.selectedItems. For an unknown beacon the task shows an alert and starts nothing. A
 * check-ins screen with an empty selection shows its no-data text.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.beacon.Beacon;
import app.notify.AppGlobals;
import app.notify.NearestStoresTask;
import app.prefs.PrefKeys;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StoreCheckinsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Builds a list of one beacon with the given major and minor. Only those two values change
     * between tests.
     */
    static List<Beacon> near(String major, String minor) {
        List<Beacon> beacons = new ArrayList<>();
        beacons.add(new Beacon("C0:00:00:00:00:01", -59, -60, major, minor, "B9407F30-F5F8-466E-AFF9-25556B57FE6D",
                System.currentTimeMillis(), null));
        return beacons;
    }

    @Test
    public void storesOfTheBeaconsAroundAreListedForCheckIn() throws Exception {
        HowToUseActivity host = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(host);
        // Enamor City Centre's beacon: major 101, minor 1.
        new NearestStoresTask(host, near("101", "1")).execute();
        // peekNextStartedActivity waits without using up the intent, and getNextStartedActivity
        // then takes it.
        TestBackend.await(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(StoreChknsActivity.class.getName(), next.getComponent().getClassName());

        StoreChknsActivity checkins = Robolectric.buildActivity(StoreChknsActivity.class, next).setup().get();
        assertEquals("Check-ins", checkins.titleText.getText().toString());
        assertEquals(View.VISIBLE, checkins.checkinList.getVisibility());
        assertEquals(1, checkins.checkinAdapter.getItemCount());
        // The task fills the static AppGlobals.selectedItems list, and the check-ins screen reads
        // its stores from there.
        assertEquals("Enamor City Centre", AppGlobals.selectedItems.get(0).storeName);
        // The row's view Whams carry their label, as the other counts' rows do.
        TestBackend.prefs().edit().putString(PrefKeys.LATITUDE, "17.4239").putString(PrefKeys.LONGITUDE, "78.4483").commit();
        // The clicks text and the views text are joined with a space.
        assertEquals("1 Views", TestBackend.rowText(checkins.checkinList, 0, R.id.tvClicks) + " "
                + TestBackend.rowText(checkins.checkinList, 0, R.id.tvViews));
    }

    @Test
    public void noStoreAroundSaysSoAndOpensNothing() throws Exception {
        HowToUseActivity host = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        NearestStoresTask task = new NearestStoresTask(host, near("999", "9"));
        // get() blocks until the background work ends. Idling the looper then runs the main-thread
        // step that shows the alert.
        task.execute().get();
        ShadowLooper.idleMainLooper();
        // With no matching store, no screen is started.
        assertEquals(null, Shadows.shadowOf(host).getNextStartedActivity());
        assertEquals("No stores around you, please try again later.",
                ((TextView) host.primaryAlert.findViewById(R.id.tvAlertMessage)).getText().toString());

        // selectedItems is static and still holds entries from earlier work. Clearing it leaves
        // the check-ins screen, built with no intent, with no store to show.
        AppGlobals.selectedItems.clear();
        StoreChknsActivity empty = Robolectric.buildActivity(StoreChknsActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.noDataText.getVisibility());
        assertEquals("No WHAM!s around you, please try again later", empty.noDataText.getText().toString());
    }
}
