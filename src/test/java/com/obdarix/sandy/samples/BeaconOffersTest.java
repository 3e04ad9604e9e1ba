/*
 * Drives the beacon-to-offer flow end to end under Robolectric. setUp points the app's data
 * directory at the test's files directory, copies the bundled database, enables the shadow
 * Bluetooth adapter, registers the ranging service's binder for bindService and starts
 * ServiceForBecons so that it binds and begins scanning. Each test signs in through the
 * TestBackend rule and may first edit the backend's store rows. It then calls rangeBeacon, which
 * feeds one advertisement into the scan callback and runs the looper through a scan cycle. Results
 * are read from notification 120, the activity it starts, the AdShowTime preference and the local
 * tables counted by count.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.database.DatabaseHelper;
import app.notify.AppGlobals;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;
import com.obdarix.sandy.beacons.BeaconService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

/**
 * Beacons: ServiceForBecons binds the ranging service, whose scanner is handed an advertisement
 * through the Bluetooth shadows; the app's own code then ranges it, asks the backend for the
 * beacon's ad and shows the store's offer.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconOffersTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule and
     * backend.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Robolectric's application for the current test; every system service and shadow used below
     * is taken from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow holds the LE scan callback that the ranging service registers, and rangeBeacon
     * calls into that callback directly.
     */
    private BluetoothAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // Set before the database helper is created, so the copy below and later openDatabase
        // calls run with this directory in place.
        AppGlobals.packageDataDir = app.getFilesDir() + "/";
        // Gives each test a fresh copy of the bundled database, so the counts taken by count start
        // from the asset's rows.
        new DatabaseHelper(app).copyDatabaseFromAssets();
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Enabled before the service starts, so the adapter reports itself on when the service
        // asks to scan.
        shadowOf(adapter).setEnabled(true);
        // The ranging service as the system would bind it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BeaconService.class),
                Robolectric.buildService(BeaconService.class).create().get().onBind(null));
        // Starting ServiceForBecons makes it bind BeaconService, which Robolectric answers with
        // the binder registered just above, so that registration has to come first.
        Robolectric.buildService(ServiceForBecons.class).create().startCommand(0, 1);
        // Runs the posted bind callbacks, so the scan is already running before any test sends an
        // advertisement.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void storeBeaconShowsItsOffer() throws Exception {
        TestBackend.signIn("7");

        // Wok Express at the Forum mall: major 202, minor 4.
        rangeBeacon(202, 4);

        // The notification is posted only after the backend answers the ad request, so the test
        // polls until id 120 appears instead of reading it at once.
        TestBackend.await(() -> shadowOf(manager()).getNotification(120) != null);
        FrameLayout views = new FrameLayout(app);
        // The notification's RemoteViews are inflated into a real view tree, so that its title can
        // be read and its buttons clicked.
        views.addView(shadowOf(manager()).getNotification(120).contentView.apply(app, views));
        // replaceAll drops everything from the first comma onward, so only the welcome part of the
        // title is compared.
        assertEquals("Welcome to Wok Express Forum", ((TextView) views.findViewById(R.id.tvMutipleTitle)).getText().toString()
                .replaceAll(",.*", ""));
        views.findViewById(R.id.llViewOffers).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RestaurantHomePage1.class.getName(), opened.getComponent().getClassName());
        // The extra 4 matches both the minor the beacon advertised and the Id of the store row the
        // other tests edit.
        assertEquals(4, opened.getIntExtra("ResId", 0));
    }

    @Test
    public void customBeaconOfferOpensItsProductView() throws Exception {
        TestBackend.signIn("7");
        // Store 4 gets BsnsType 6 before the beacon is ranged, so the notification is built for
        // that business type and offers llOpen.
        for (java.util.Map<String, Object> store : Backend.rows("stores")) {
            if (String.valueOf(store.get("Id")).equals("4")) {
                store.put("BsnsType", 6);
            }
        }
        rangeBeacon(202, 4);

        TestBackend.await(() -> shadowOf(manager()).getNotification(120) != null);
        FrameLayout views = new FrameLayout(app);
        views.addView(shadowOf(manager()).getNotification(120).contentView.apply(app, views));
        views.findViewById(R.id.llOpen).performClick();
        // The intent queued by the notification click is built into a fully set-up
        // ProductViewActivity.
        ProductViewActivity product = Robolectric.buildActivity(ProductViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Free spring rolls", product.titleText.getText().toString());
        assertEquals("With any combo meal.", product.descText.getText().toString());
        // The image's tag holds its URL; only the end of the path is checked.
        assertTrue(((String) product.productImage.getTag()).endsWith("/img/ad-4.png"));
        // Directions lead to the offer's store.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        product.directButton.performClick();
        // With GPS enabled, Directions starts a maps intent whose data ends in the store's
        // destination coordinates.
        assertTrue(shadowOf(product).getNextStartedActivity().getDataString().endsWith("&daddr=12.9346,77.6113"));
        // Share opens Facebook's share screen (the install grants the manifest's internet permission).
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        product.findViewById(R.id.llShare).performClick();
        assertEquals("com.facebook.FacebookActivity", shadowOf(product).getNextStartedActivity().getComponent().getClassName());

        // "Not interested" keeps the offer's footprint as dismissed.
        views.findViewById(R.id.llNotInterested).performClick();
        // Drains the main looper so that the dismissal's database write has run before the row is
        // counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, count("SELECT COUNT(*) FROM tblUserAdsData WHERE AdvId = '4' AND UserPreferences = '0'"));
    }

    @Test
    public void servicesBeaconOfferOpensTheServicesMenu() throws Exception {
        TestBackend.signIn("7");
        // The same store edit as the previous test, written with a stream; type 3 makes the
        // notification offer the services menu.
        Backend.rows("stores").stream().filter(store -> String.valueOf(store.get("Id")).equals("4")).forEach(store -> store.put("BsnsType", 3));
        rangeBeacon(202, 4);

        TestBackend.await(() -> shadowOf(manager()).getNotification(120) != null);
        FrameLayout views = new FrameLayout(app);
        views.addView(shadowOf(manager()).getNotification(120).contentView.apply(app, views));
        views.findViewById(R.id.llViewMenu).performClick();
        assertEquals(ServicesMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beaconIsStoredButNoOfferShownWithinHalfAnHourOrForMajorOutsideTwoToEight() throws Exception {
        TestBackend.signIn("7");
        // An AdShowTime one minute in the past falls inside the half-hour window, so this first
        // beacon is stored but raises no offer.
        TestBackend.prefs().edit().putLong("AdShowTime", System.currentTimeMillis() - 60000).commit();
        rangeBeacon(202, 4);
        // With AdShowTime cleared, the second beacon differs from the allowed case only in its
        // major and minor, so its major alone has to keep the offer back.
        TestBackend.prefs().edit().putLong("AdShowTime", 0).commit();
        rangeBeacon(101, 1);

        // Drain, wait, then drain again: any background ad request has time to finish and post, so
        // a null notification means none was sent rather than none yet.
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(manager()).getNotification(120));
        // Both sightings are stored, one row for each beacon, even though neither of them raised
        // an offer.
        assertEquals(2, count("SELECT COUNT(*) FROM tblUserBeaconsData"));
    }

    @Test
    public void failedAskForTheAdLetsTheNextBeaconTryAgain() throws Exception {
        TestBackend.signIn("7");
        // With the backend stopped, the ad request fails.
        Backend.stop();

        rangeBeacon(202, 4);

        // Stored when the offer is asked for (none is stored yet), then reset to 0 when the ask fails.
        TestBackend.await(() -> TestBackend.prefs().getLong("AdShowTime", -1) == 0);
        assertNull(shadowOf(manager()).getNotification(120));
    }

    /** Advertises a Kontakt iBeacon with this major and minor, and lets the scan cycle end. */
    private void rangeBeacon(int major, int minor) {
        // Major and minor are written high byte first, so major 202 gives 0x00 then 0xCA and minor
        // 4 gives 0x00 then 0x04; Arrays.copyOf then pads the record with zeros to 62 bytes.
        byte[] record = Arrays.copyOf(new byte[] {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15,
                (byte) 0xF7, (byte) 0x82, 0x6D, (byte) 0xA6, 0x4F, (byte) 0xA2, 0x4E, (byte) 0x98,
                (byte) 0x80, 0x24, (byte) 0xBC, 0x5B, 0x71, (byte) 0xE0, (byte) 0x89, 0x3E,
                (byte) (major >> 8), (byte) major, (byte) (minor >> 8), (byte) minor, (byte) 0xC5}, 62);
        // Calls the one callback that the service registered, delivering the record as if it came
        // from this device at an RSSI of -70.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice("D0:39:72:A4:11:22"), -70, record);
        // Advancing the looper by SCAN_PERIOD lets the service's timer end the scan and range what
        // it heard.
        ShadowLooper.idleMainLooper(BeaconService.SCAN_PERIOD, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The next cycle scans again after its rest.
        ShadowLooper.idleMainLooper(BeaconService.WAIT_PERIOD, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Opens the app's database, reads the single long the query returns, and closes the database
     * even if the query throws.
     */
    private static long count(String sql) {
        android.database.sqlite.SQLiteDatabase database = DatabaseHelper.openDatabase();
        try {
            return database.compileStatement(sql).simpleQueryForLong();
        } finally {
            database.close();
        }
    }
}
