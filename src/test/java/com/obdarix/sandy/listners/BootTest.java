/*
 * Sends the boot-completed broadcast to the receivers the manifest registers and checks that the
 * first service started is ServiceForBecons.
 */
package com.obdarix.sandy.listners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obdarix.sandy.samples.ServiceForBecons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

    @Test
    public void bootCompletedStartsTheBeaconService() {
        Application app = RuntimeEnvironment.getApplication();

        // Delivered to the receivers the manifest declares for it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcast receivers run on the main looper, so it is idled before the started-service
        // queue is read.
        ShadowLooper.idleMainLooper();

        assertEquals(ServiceForBecons.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
