/*
 * Robolectric tests of where the splash screen leads after its delay. The routes are login on a
 * first run or without a verified OTP, and the home screen for a signed-in user. On first run the
 * tests also check the set-up work: the database file, the FirstTime flag, the default switch and
 * the stored key and address.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.alert.PrefStore;
import app.notify.AppGlobals;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Advancing the main looper by 3000 ms runs the splash's delayed step, and the intent that
     * step started is returned.
     */
    Intent routeAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunSetsUpAndRoutesNewUserToLogin() {
        Intent next = routeAfterSplash();

        assertEquals(LoginOtpActivity.class.getName(), next.getComponent().getClassName());
        // The database file exists and is not empty after the first run.
        assertTrue(new File(AppGlobals.packageDataDir + AppGlobals.databaseName).length() > 0);
        assertEquals("false", prefs().getString("FirstTime", ""));
        assertTrue(prefs().getBoolean("swNewProduct", false));
        // The service address is kept encrypted, the key as it is.
        assertEquals("SandyLocalKey016", prefs().getString("I", ""));
        assertNotEquals("", prefs().getString("A", ""));
        // The stored "A" value differs from the splash_a resource, so the address is not stored as
        // the raw string.
        assertNotEquals(prefs().getString("A", ""), RuntimeEnvironment.getApplication().getString(com.obdarix.sandy.R.string.splash_a));
    }

    @Test
    public void signedInUserGoesHome() {
        // A user id with otpKey "true" counts as signed in.
        prefs().edit().putString(PrefStore.userId, "7").putString(PrefStore.otpKey, "true").commit();

        Intent next = routeAfterSplash();

        assertEquals(WhamHomeScreen.class.getName(), next.getComponent().getClassName());
        // The home intent carries FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void userWithoutVerifiedOtpGoesBackToLogin() {
        // A user id with otpKey not equal to "true" still leads to login.
        prefs().edit().putString(PrefStore.userId, "7").putString(PrefStore.otpKey, "").commit();

        assertEquals(LoginOtpActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
    }
}
