/*
 * Covers the sign-up form reached after phone sign-in: a full submission with a photo, refusals
 * for missing names before anything is sent, and a refusal from the backend for a stale code. The
 * tests reuse PhoneSignInTest helpers to get a code and open the form. They then read the
 * backend's "users" rows and the app's preferences to check what was saved. user() finds a stored
 * row by phone number, and open() waits for the city list, which the city picker needs.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import app.alert.PrefStore;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * PhNum goes through String.valueOf because the stored value need not be a String. The method
     * returns null when no row matches, so a caller that reads fields from the result must only
     * ask for a number that has been signed up.
     */
    static Map<String, Object> user(String mobile) {
        for (Map<String, Object> row : Backend.rows("users")) {
            if (mobile.equals(String.valueOf(row.get("PhNum")))) {
                return row;
            }
        }
        return null;
    }

    CreateAccountActivity open(Intent intent) throws Exception {
        CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class, intent).setup().get();
        // The city dialog picks by position, so the cities must be loaded before any city click.
        TestBackend.await(() -> create.cities.size() > 0);
        return create;
    }

    @Test
    public void newUserFillsTheFormWithPictureAndReachesHome() throws Exception {
        LoginOtpActivity login = PhoneSignInTest.askForCode("9123456780");
        CreateAccountActivity create = open(PhoneSignInTest.enterCode(login, Backend.otp("9123456780")));
        // The form opens on the choices it sends unless changed, male and 12-24, marked as chosen.
        assertEquals(R.mipmap.radiobtnon, Shadows.shadowOf(create.maleSelectIV.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.radiobtnon, Shadows.shadowOf(create.age1224IV.getDrawable()).getCreatedFromResId());
        create.firstNameText.setText("Ravi");
        create.lastNameText.setText("Kumar");
        create.findViewById(R.id.ll_female).performClick();
        create.findViewById(R.id.ll_2535).performClick();
        create.findViewById(R.id.ll_city).performClick();
        // Position 1 is the second city, which the form shows as Bengaluru and sends as city id 2,
        // as checked below.
        create.cityDialog.listView.performItemClick(null, 1, 1);
        assertEquals("Bengaluru", create.cityText.getText().toString());
        // The camera writes the photo to the file the screen named.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        create.findViewById(R.id.ivcamera).performClick();
        Intent camera = PhoneSignInTest.awaitScreen(create);
        // A 40 by 30 JPEG is written to the path from the filePath extra, and receiveResult then
        // hands RESULT_OK back to the screen.
        try (FileOutputStream out = new FileOutputStream(camera.getStringExtra("filePath"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);

        create.findViewById(R.id.btn_signp_submit).performClick();
        assertEquals(WhamHomeScreen.class.getName(), PhoneSignInTest.awaitScreen(create).getComponent().getClassName());
        Map<String, Object> row = user("9123456780");
        // UId can come back as a number with a trailing ".0", so "17.0" becomes "17" before it is
        // compared with the string id kept in preferences.
        assertEquals(String.valueOf(row.get("UId")).replaceAll("\\.0$", ""), TestBackend.prefs().getString(PrefStore.userId, ""));
        // The female and 25-35 taps and the Bengaluru pick are stored as 2, 2 and 2.
        assertEquals("Ravi Kumar 2 2 2", row.get("FirstName") + " " + row.get("LastName") + " " + row.get("Gender") + " " + row.get("AgeGroup") + " " + row.get("CtyId"));
        assertEquals("Ravi", TestBackend.prefs().getString(PrefStore.firstName, ""));
        assertEquals("2", TestBackend.prefs().getString(PrefStore.cityId, ""));
        assertEquals(row.get("SandyId"), TestBackend.prefs().getString(PrefStore.sandyId, ""));
        assertEquals("true", TestBackend.prefs().getString(PrefStore.otpKey, ""));
        // The photo may reach the backend after the home screen has started, so ImgUrl is waited
        // on rather than checked at once.
        TestBackend.await(() -> !String.valueOf(user("9123456780").get("ImgUrl")).isEmpty());
    }

    @Test
    public void missingNamesAreRefusedBeforeSending() throws Exception {
        CreateAccountActivity create = open(new Intent());

        create.findViewById(R.id.btn_signp_submit).performClick();
        // idleMainLooper runs the posted work so that the alert is showing before alert() reads
        // it.
        ShadowLooper.idleMainLooper();
        assertEquals("Please Enter First Name.", PhoneSignInTest.alert());

        create.firstNameText.setText("Ravi");
        create.findViewById(R.id.btn_signp_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please Enter Last Name.", PhoneSignInTest.alert());
        // An empty users table shows that both refusals came before any request was sent.
        assertTrue(Backend.rows("users").isEmpty());
    }

    @Test
    public void codeNoLongerValidIsRefusedByTheServer() throws Exception {
        // A phone number and code go straight into preferences, with no sign-in, so the backend
        // holds no matching code and refuses the request.
        TestBackend.prefs().edit().putString(PrefStore.phoneNum, "9123456781").putString(PrefStore.otp, "1234").commit();
        CreateAccountActivity create = open(new Intent());
        create.firstNameText.setText("Ravi");
        create.lastNameText.setText("Kumar");

        create.findViewById(R.id.btn_signp_submit).performClick();
        TestBackend.await(() -> PhoneSignInTest.alert() != null);

        assertEquals("The code you entered is not valid", PhoneSignInTest.alert());
        // After the refusal the form stays open and no user id is saved.
        assertFalse(create.isFinishing());
        assertEquals("", TestBackend.prefs().getString(PrefStore.userId, ""));
    }
}
