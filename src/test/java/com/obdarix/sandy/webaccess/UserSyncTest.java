package com.obdarix.sandy.webaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import ads.database.AdStorage;
import ads.database.BeaconStore;
import app.database.DatabaseHelper;
import app.notify.AppGlobals;
import app.scheduling.AlarmScheduler;

import com.obdarix.sandy.TestBackend;
import com.obdarix.sandy.alarm.DataSyncReceiver;
import com.obdarix.sandy.alarm.ReminderReciever;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

/** The daily alarms: footprints kept on the device go to the backend, and the ads come back for offline use. */
@RunWith(RobolectricTestRunner.class)
public class UserSyncTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppGlobals.packageDataDir = app.getFilesDir() + "/";
        new DatabaseHelper(app).copyDatabaseFromAssets();
        TestBackend.signIn("7");
        // The one footprint each test starts with (Major 202, Minor 4), read back in the log
        // assertions and by the final count of the offline test.
        new BeaconStore().saveBeacon("202", "4", "2026-12-16 09:30:00");
    }

    @Test
    public void dailyAlarmUploadsTheFootprintsAndSyncsTheAds() throws Exception {
        // Ad 4 with preference "2" should reach the backend as AdvId and UserPreferance in
        // lstAdvs.
        new AdStorage().saveUserAdData("4", "2026-12-16 09:31:00", "12", "2");
        new AlarmScheduler(app).scheduleDailyAlarm("9:30", "");

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Only the time of day is compared: 9:30 is 9 * 60 + 30 = 570 minutes past midnight, so
        // the test passes whichever day the alarm falls on.
        assertEquals(9 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // Sending the PendingIntent by hand takes the place of the system firing the alarm; the
        // broadcast it sends is only delivered when the helper idles the main looper.
        alarm.operation.send();
        syncAsTheReminderStartsIt();

        List<Map<String, Object>> logs = Backend.rows("logs");
        assertEquals(1, logs.size());
        assertEquals("7", logs.get(0).get("UserId"));
        Map<?, ?> beacon = (Map<?, ?>) ((List<?>) logs.get(0).get("lstBeacons")).get(0);
        assertEquals("202", beacon.get("Major"));
        assertEquals("4", beacon.get("Minor"));
        Map<?, ?> ad = (Map<?, ?>) ((List<?>) logs.get(0).get("lstAdvs")).get(0);
        assertEquals("4", ad.get("AdvId"));
        assertEquals("2", ad.get("UserPreferance"));
        // Sent, so cleared on the device.
        assertEquals(0, count("tblUserBeaconsData") + count("tblUserAdsData"));
        // The backend's ads, kept for offline use with their ids, pictures and stores.
        assertEquals(Backend.rows("ads").size(), count("tblOfflineAds"));
        assertEquals(1, count("tblOfflineAds WHERE AdId = '1' AND ImgUrl <> ''"));
        // StoreId + 0 makes SQLite compare the column as a number, so a stored "1" and a stored 1
        // both match.
        assertEquals(1, count("tblAdStores WHERE AdId = '1' AND StoreId + 0 = 1 AND Storename = 'Enamor City Centre' AND Lat <> ''"));
    }

    @Test
    public void adsAreKeptAfterAnUploadOfBeaconsAlone() throws Exception {
        // No ad rows are saved here, so the upload carries only the setUp beacon, and the ad sync
        // must still fill tblOfflineAds.
        app.sendBroadcast(new Intent(app, ReminderReciever.class));
        syncAsTheReminderStartsIt();

        assertEquals(Backend.rows("ads").size(), count("tblOfflineAds"));
    }

    @Test
    public void eachFootprintIsSentOnce() {
        upload();
        new BeaconStore().saveBeacon("101", "1", "2026-12-17 10:00:00");
        upload();

        // Row 1 is the second upload; it holds only beacon 101, so the first upload must have
        // cleared beacon 202.
        List<?> second = (List<?>) Backend.rows("logs").get(1).get("lstBeacons");
        assertEquals(1, second.size());
        assertEquals("101", ((Map<?, ?>) second.get(0)).get("Major"));
    }

    @Test
    public void footprintsStayWhenTheBackendCannotBeReached() {
        // With the HTTP server closed, every request from the app fails to connect.
        Backend.stop();
        app.sendBroadcast(new Intent(app, DataSyncReceiver.class));
        ShadowLooper.idleMainLooper();
        assertEquals(UserSyncData.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The receiver starts exactly one service: the first pop returns UserSyncData and the
        // second returns null.
        assertNull(shadowOf(app).getNextStartedService());

        upload();

        // The upload failed, so the beacon from setUp is still stored.
        assertEquals(1, count("tblUserBeaconsData"));
    }

    private void upload() {
        Intent upload = new Intent(app, UploadUserFootPrints.class);
        // onHandleIntent is protected, and this test sits in the service's package, so it can call
        // it directly and the work finishes before the assertions.
        Robolectric.buildIntentService(UploadUserFootPrints.class, upload).create().get().onHandleIntent(upload);
    }

    /** The system runs each IntentService that ReminderReciever started, in turn. */
    private void syncAsTheReminderStartsIt() {
        ShadowLooper.idleMainLooper();
        Intent upload = shadowOf(app).getNextStartedService();
        // Checking the class names pins the order: the footprints are uploaded before the ads are
        // synced.
        assertEquals(UploadUserFootPrints.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildIntentService(UploadUserFootPrints.class, upload).create().get().onHandleIntent(upload);
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals(UserSyncData.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildIntentService(UserSyncData.class, sync).create().get().onHandleIntent(sync);
    }

    /**
     * table may carry a WHERE clause, which is appended after FROM as it is.
     */
    private static long count(String table) {
        SQLiteDatabase database = DatabaseHelper.openDatabase();
        try {
            return database.compileStatement("SELECT COUNT(*) FROM " + table).simpleQueryForLong();
        } finally {
            database.close();
        }
    }
}
