/*
 * Checks push messaging end to end against the stub backend. A refreshed token must reach the
 * signed-in user's row and the preferences, and broadcast messages of several types must become
 * notifications whose views are inflated and tapped. receive sends a message as a C2DM RECEIVE
 * broadcast, checks that GcmIntentService was started, and runs that service's handleIntent on the
 * test thread. awaitNotification then waits for a notification id (120 for offers and stores, 333
 * for context and plain messages), apply inflates its content view, and click taps a view and
 * returns the single activity it starts.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.database.DatabaseHelper;
import app.listeners.BaseActivity;
import app.model.Ad2;
import app.notify.AppGlobals;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.backend.Backend;

/** Push messages: the token reaches the backend, and each message type ends as its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Shared by every helper; its shadow records the services and activities that get started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refreshedTokenIsSentToTheBackend() throws Exception {
        final String userId = LoyaltyUser.signUp(backend, "9876500012");

        // Starts the instance-id service with the action the system would use; the test then waits
        // until the send status reads "Saved".
        Robolectric.buildService(MyInstanceIDService.class, new Intent("com.google.android.gms.iid.InstanceID"))
                .create().startCommand(0, 1);

        TestBackend.await(() -> "Saved".equals(TestBackend.prefs().getString("GCMKEY_SEND_STATUS", "")));
        String token = TestBackend.prefs().getString("REG_ID", "");
        // The token must be 36 characters long and match both the user's ApiKey and GCM_KEY.
        assertEquals(36, token.length());
        assertEquals(token, user(userId).get("ApiKey"));
        assertEquals(token, TestBackend.prefs().getString("GCM_KEY", ""));
    }

    @Test
    public void signedInUsersHomeFromTheLauncherRegistersAndSendsTheKey() throws Exception {
        final String userId = LoyaltyUser.signUp(backend, "9876500013");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After three simulated seconds the splash screen sends a signed-in user to
        // WhamHomeScreen, and that intent builds the home screen, which must register and send the
        // key itself.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WhamHomeScreen.class.getName(), next.getComponent().getClassName());
        WhamHomeScreen home = Robolectric.buildActivity(WhamHomeScreen.class, next).setup().get();

        TestBackend.await(() -> "Saved".equals(TestBackend.prefs().getString("GCMKEY_SEND_STATUS", "")));
        String token = BaseActivity.getRegistrationId(home);
        assertEquals(36, token.length());
        assertEquals(token, user(userId).get("ApiKey"));
        assertEquals(token, TestBackend.prefs().getString("GCM_KEY", ""));
    }

    @Test
    public void offerMessageOpensTheOffer() throws Exception {
        LoyaltyUser.signUp(backend, "9876500014");
        // The name feeds the greeting; the stored location is the origin for the distance.
        TestBackend.prefs().edit().putString("USER_NAME", "Asha").putString("current_location_lattitude", "17.4239")
                .putString("current_location_longitude", "78.4483").commit();

        // Details is a JSON string inside the outer JSON, hence the doubled escaping; the store
        // message below nests a plain object instead.
        receive("{\"Type\":1,\"Details\":\"{\\\"AdId\\\":\\\"41\\\",\\\"Title\\\":\\\"Flat 30% off\\\",\\\"AdText\\\":\\\"Season sale\\\","
                + "\\\"ImgUrl\\\":\\\"\\\",\\\"StoreImgUrl\\\":\\\"\\\",\\\"ValidFrom\\\":\\\"2024-01-01\\\",\\\"ValidTo\\\":\\\"2030-12-31\\\","
                + "\\\"TNC\\\":\\\"\\\",\\\"Area\\\":\\\"Banjara Hills\\\",\\\"Lat\\\":\\\"17.4339\\\",\\\"Long\\\":\\\"78.4483\\\",\\\"ViewSecs\\\":15,\\\"ViewWhams\\\":\\\"6\\\"}\"}");

        Notification shown = awaitNotification(120);
        FrameLayout views = apply(shown);
        assertEquals("Season sale", text(views, R.id.tvTitle));
        assertEquals("Hi Asha", text(views, R.id.tvWelcomMsg));
        assertEquals("Banjara Hills", text(views, R.id.tvAddress));
        // About 1.1 km north of the stored location.
        assertEquals("1 kms", text(views, R.id.tvStoreDistance));
        Intent opened = click(views, R.id.llOpen);
        assertEquals(ShoppingViewActivity.class.getName(), opened.getComponent().getClassName());
        // The offer travels as a serialized Ad2 under "object".
        assertEquals("41", ((Ad2) opened.getSerializableExtra("object")).adId);
        // The offer screen's directions go to the message's Lat and Long. (Its timer's progress
        // animation, unscaled, would make Robolectric move the clock on.)
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        ShoppingViewActivity offer = Robolectric.buildActivity(ShoppingViewActivity.class, opened).setup().get();
        // Directions use the message's Lat and Long, not the stored location.
        assertEquals(17.4339, ShoppingViewActivity.getLatitude(offer), 1e-9);
        assertEquals(78.4483, ShoppingViewActivity.getLongitude(offer), 1e-9);
        // The offer's view timer counts down from its seconds.
        TestBackend.await(() -> offer.countDownTimer != null);
        // A tolerance of one allows for a tick before the text is read.
        assertEquals(15, Double.parseDouble(ShoppingViewActivity.getCountdownText(offer).getText().toString()), 1);
        // At its end the offer's view Whams are given.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // Waits for the award to equal the message's ViewWhams, 6.
        TestBackend.await(() -> WebPageTest.awarded() == 6);
    }

    @Test
    public void contextMessageOpensItsScreen() throws Exception {
        // Signed in as "7", with no user row added.
        TestBackend.signIn("7");

        receive("{\"Type\":3,\"Details\":\"{\\\"Id\\\":\\\"5\\\",\\\"Title\\\":\\\"Weekend deal\\\",\\\"Description\\\":\\\"Two for one\\\","
                + "\\\"InnImgUrl\\\":\\\"\\\",\\\"OutImgUrl\\\":\\\"\\\",\\\"IsH\\\":0,\\\"IsD\\\":0,\\\"IsO\\\":0,\\\"Cntx\\\":2,\\\"CntxId\\\":12,\\\"Data\\\":\\\"\\\"}\"}");

        FrameLayout views = apply(awaitNotification(333));
        assertEquals("Weekend deal", text(views, R.id.tvTitleMsg));
        Intent opened = click(views, R.id.llTopHeader);
        assertEquals(AllDealsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The message's CntxId 12 is passed on as an int extra.
        assertEquals(12, opened.getIntExtra("CntxId", 0));
    }

    @Test
    public void storeMessageShowsTheMallWithItsFoodCourt() throws Exception {
        TestBackend.signIn("7");
        AppGlobals.packageDataDir = app.getFilesDir() + "/";
        // The store message is expected to be kept in the local database, so the asset database is
        // copied first, as in NotificationsTest.
        new DatabaseHelper(app).copyDatabaseFromAssets();

        receive("{\"Type\":5,\"Details\":{\"WelcomeMsg\":\"Welcome to Forum\",\"Title\":\"Forum\",\"Description\":\"Weekend sale\","
                + "\"StoreImgUrl\":\"\",\"StoreId\":\"6\",\"BsnsType\":4,\"Area\":\"Koramangala\",\"WPnts\":5,\"IsMap\":0,"
                + "\"IsFood\":1,\"ImgUrl\":\"/img/ad-6.png\",\"VPnts\":\"1\",\"CPnts\":1,\"VdPnts\":1,\"DPnts\":0,\"BPnts\":\"10\","
                + "\"SPnts\":\"2\",\"Types\":\"\",\"Cusns\":\"\"}}");

        FrameLayout views = apply(awaitNotification(120));
        // The welcome message and area are joined with a comma; WPnts 5 shows as "Earn 5".
        assertEquals("Welcome to Forum, Koramangala", text(views, R.id.tvMutipleTitle));
        assertEquals("Earn 5", text(views, R.id.tvEarnWhams));
        Intent offers = click(views, R.id.llViewOffers);
        assertEquals(RestaurantHomePage1.class.getName(), offers.getComponent().getClassName());
        // StoreId "6" reaches RestaurantHomePage1 as the int ResId, but RestaurantMenuScreen as
        // the string StoreID.
        assertEquals(6, offers.getIntExtra("ResId", 0));
        Intent foodCourt = click(views, R.id.llFoodCourt);
        assertEquals(RestaurantMenuScreen.class.getName(), foodCourt.getComponent().getClassName());
        assertEquals("6", foodCourt.getStringExtra("StoreID"));
        // The store is kept under Notifications with its picture.
        NotificationsActivity kept = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        TestBackend.await(() -> kept.adapter != null);
        // The kept store shows the message's ImgUrl as its picture.
        assertEquals("/img/ad-6.png", kept.listView.getAdapter().getView(0, null, kept.listView).findViewById(R.id.iv_shopimage).getTag());
    }

    @Test
    public void unknownTypeShowsItsTextAndOpensHome() throws Exception {
        TestBackend.signIn("7");

        receive("{\"Type\":9,\"Details\":\"{\\\"Title\\\":\\\"News\\\",\\\"Description\\\":\\\"A new mall opens\\\"}\"}");

        FrameLayout views = apply(awaitNotification(333));
        assertEquals("News", text(views, R.id.tvTitleMsg));
        assertEquals("A new mall opens", text(views, R.id.tvNotiDesc));
        // Type 9, not among the handled types above, shows its title and text and opens home.
        assertEquals(WhamHomeScreen.class.getName(), click(views, R.id.llTopHeader).getComponent().getClassName());
    }

    @Test
    public void messageWithoutSignedInUserShowsNothing() {
        receive("{\"Type\":9,\"Details\":\"{\\\"Title\\\":\\\"News\\\",\\\"Description\\\":\\\"A new mall opens\\\"}\"}");

        // With no one signed in, the manager's shadow must hold no notifications.
        assertEquals(0, shadowOf(manager()).size());
    }

    /**
     * What the push service, which holds the permission the app's receiver asks of its sender, does
     * with a message: broadcasts it with its data as extras; the receiver starts GcmIntentService.
     */
    private void receive(String message) {
        // Clears earlier notifications so the wait only sees those from this message.
        manager().cancelAll();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", message));
        // Idling delivers the broadcast, and the receiver starts the service; Robolectric only
        // records started services, so the test builds and runs it here.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification awaitNotification(final int id) throws Exception {
        TestBackend.await(() -> shadowOf(manager()).getNotification(id) != null);
        return shadowOf(manager()).getNotification(id);
    }

    private FrameLayout apply(Notification notification) {
        FrameLayout parent = new FrameLayout(app);
        // Applying the RemoteViews inflates real views whose click intents can be performed.
        parent.addView(notification.contentView.apply(app, parent));
        return parent;
    }

    private static String text(FrameLayout views, int id) {
        return ((TextView) views.findViewById(id)).getText().toString();
    }

    /** Taps a view of the notification and returns the screen it starts. */
    private Intent click(FrameLayout views, int id) {
        // Cleared first so only the tap's activity is counted; the next assert requires that the
        // tap starts exactly one.
        shadowOf(app).clearNextStartedActivities();
        views.findViewById(id).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNull(shadowOf(app).getNextStartedActivity());
        return started;
    }

    private static Map<String, Object> user(String userId) {
        for (Map<String, Object> row : Backend.rows("users")) {
            // If UId is a Double such as 41.0, String.valueOf gives "41.0", so a trailing ".0" is
            // removed to match the id "41".
            if (userId.equals(String.valueOf(row.get("UId")).replaceAll("\\.0$", ""))) {
                return row;
            }
        }
        // No matching row fails the test.
        throw new AssertionError("no user " + userId);
    }
}
