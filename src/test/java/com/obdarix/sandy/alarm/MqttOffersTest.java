/*
 * Drives the offer flow end to end. subscribedService schedules the daily alarm and checks the
 * first three services started, in order: ServiceForBecons, BeaconService, MQTTService. It builds
 * MQTTService from that last start intent and waits for its pingTask, which the tests take as the
 * point it has subscribed. publish then sends JSON through a second DetailFragment client on the
 * same broker and topic. Each test polls the main looper until notification 120 appears, then
 * checks what the service kept of the offer; the controller field lets tearDown destroy the
 * service after every test.
 */
package com.obdarix.sandy.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import app.scheduling.AlarmScheduler;
import app.wire.DetailFragment;
import app.wire.PublishPacket;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;
import com.obdarix.sandy.beacons.BeaconService;
import com.obdarix.sandy.samples.ServiceForBecons;
import com.obdarix.sandy.samples.WhamHomeScreen;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * MQTT offers: the alarm scheduler starts MQTTService with the beacon services, the service
 * subscribes at the broker (mosquitto on this machine, R.string.mqtt_broker_url mapped to it by
 * the test hosts file), and an offer published on the app's topic ends as its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttOffersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by subscribedService; it stays null when a test fails before the service is built,
     * which is why tearDown checks it.
     */
    private ServiceController<MQTTService> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void offerPublishedOnTheTopicEndsAsTheNotification() throws Exception {
        MQTTService service = subscribedService();

        // One item in Items, so this offer is shown; its Title is the notification title checked
        // below.
        publish("{\"CompanyLogo\":\"\",\"Title\":\"Happy hours\",\"Message\":\"Two coffees for one till 6\",\"Items\":[{\"Logo\":\"\"}]}");

        // The message arrives on the service's own thread, so the looper is idled in a loop until
        // notification 120 exists.
        TestBackend.await(() -> shadowOf(manager()).getNotification(120) != null);
        Notification shown = shadowOf(manager()).getNotification(120);
        assertEquals("Happy hours", service.notificationData.title);
        assertEquals(WhamHomeScreen.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // Masking keeps only the FLAG_NO_CLEAR bit, so the check holds whatever other flags are
        // set.
        assertEquals(Notification.FLAG_NO_CLEAR, shown.flags & Notification.FLAG_NO_CLEAR);
    }

    @Test
    public void offerWithoutItemsIsSkippedAndNotInterestedTakesTheNextAway() throws Exception {
        MQTTService service = subscribedService();
        // Published first: if this offer with empty Items were shown, the await would end on it
        // and the title would read "Empty", not "Lunch".
        publish("{\"CompanyLogo\":\"\",\"Title\":\"Empty\",\"Message\":\"\",\"Items\":[]}");
        publish("{\"CompanyLogo\":\"\",\"Title\":\"Lunch\",\"Message\":\"Thali at 99\",\"Items\":[{\"Logo\":\"\"}]}");

        TestBackend.await(() -> shadowOf(manager()).getNotification(120) != null);
        assertEquals("Lunch", service.notificationData.title);

        // The not-interested button starts the service again with the dismiss action.
        FrameLayout views = new FrameLayout(app);
        // contentView is a RemoteViews; apply inflates it into real views so the button's click
        // can be performed.
        views.addView(shadowOf(manager()).getNotification(120).contentView.apply(app, views));
        views.findViewById(R.id.llNotInterested).performClick();
        Intent dismiss = shadowOf(app).getNextStartedService();
        assertEquals(MQTTService.ACTION_DISMISS, dismiss.getAction());
        // Robolectric only records the started service, so the dismiss intent is handed to
        // handleIntent directly, with start id 2 after the 1 used at startup.
        service.handleIntent(dismiss, 2);
        assertNull(shadowOf(manager()).getNotification(120));
    }

    /** Schedules the daily alarm as the splash does and starts the MQTT service it starts. */
    private MQTTService subscribedService() throws Exception {
        // getNextStartedService pops started services oldest first, so the three checks must
        // follow the order in which scheduling starts them.
        new AlarmScheduler(app).scheduleDailyAlarm("9:30", "1");
        assertEquals(ServiceForBecons.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BeaconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MQTTService.class.getName(), start.getComponent().getClassName());

        // Start flags 0 and start id 1; the controller is kept for tearDown.
        controller = Robolectric.buildService(MQTTService.class, start).create().startCommand(0, 1);
        final MQTTService service = controller.get();
        // Returns only once pingTask is set, after which published offers can reach the service.
        TestBackend.await(() -> service.pingTask != null);
        return service;
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Publishes on the app's topic as the offer sender does, through the app's own MQTT client. */
    private void publish(String json) throws IOException {
        DetailFragment sender = new DetailFragment() {
            public void publishArrived(PublishPacket packet) {
            }

            public void connectionLost(IOException cause) {
            }
        };
        // The nanoTime suffix gives each sender its own client id, distinct from the service's,
        // since an MQTT broker drops an existing connection when a second one uses the same id.
        sender.connect(app.getString(R.string.mqtt_broker_url), "sandy-sender-" + System.nanoTime() % 100000, true, 30);
        sender.publish(app.getString(R.string.mqtt_topic), json.getBytes(StandardCharsets.UTF_8), 1, false);
        // Disconnects right after the publish call returns.
        sender.disconnect();
    }
}
