/*
 * Robolectric tests for the city, gender and age screen, each running against a fresh TestBackend
 * rule. The helpers open the activity and wait for its city list to load, pick a city through the
 * picker's list, and press submit and return the newest toast. The tests cover a successful
 * submit, which changes the user's row, fills preferences and moves on. They also cover the order
 * of the validation messages, the email check after a Facebook login, a refused update that leaves
 * the screen open, and the location permission prompt.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import app.alert.PrefStore;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * setup() returns before the city list is filled, so this waits until cities is non-null.
     * Without the wait, the picker could have no rows to click.
     */
    static SelectCityActivity open() throws Exception {
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        TestBackend.await(() -> city.cities != null);
        return city;
    }

    /**
     * The click on the city layout brings up the picker, and the item click then selects a row,
     * passing position as both position and id. In chosenCityIsSentAndStored, position 2 ends as
     * city id 3 and name Chennai.
     */
    static void pickCity(SelectCityActivity city, int position) {
        city.findViewById(R.id.ll_city).performClick();
        city.cityPicker.listView.performItemClick(null, position, position);
    }

    /**
     * Idling the main looper runs posted work so that a toast can appear. The latest toast text is
     * returned, which suits cases that stop on a validation message.
     */
    String submit(SelectCityActivity city) {
        city.findViewById(R.id.btn_loc_submit).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void chosenCityIsSentAndStored() throws Exception {
        // The user row must exist before submit so the update has a row to change. The same mobile
        // number is used later to read that row back.
        String id = LoyaltyUser.signUp(backend, "9345678901");
        SelectCityActivity city = open();
        pickCity(city, 2);
        // With the age click below, these choices are stored as gender "1" and age group "3".
        city.findViewById(R.id.ll_male).performClick();
        city.findViewById(R.id.ll_3655).performClick();

        // This clicks submit directly, not through submit(), because success starts another screen
        // instead of showing a toast.
        city.findViewById(R.id.btn_loc_submit).performClick();

        assertEquals(SandyHomeScreen.class.getName(), PhoneSignInTest.awaitScreen(city).getComponent().getClassName());
        assertEquals("3", String.valueOf(CreateAccountTest.user("9345678901").get("CtyId")));
        assertEquals("Chennai", TestBackend.prefs().getString(PrefStore.city, ""));
        assertEquals("1", TestBackend.prefs().getString(PrefStore.gender, ""));
        assertEquals("3", TestBackend.prefs().getString(PrefStore.ageGroup, ""));
        assertTrue(TestBackend.prefs().getBoolean(PrefStore.cityGenderKey, false));
    }

    @Test
    public void cityGenderAndAgeAreRequiredInTurn() throws Exception {
        SelectCityActivity city = open();
        // Nothing is chosen yet: each choice shows its unchosen mark.
        assertEquals(R.mipmap.male2, Shadows.shadowOf(city.maleImage.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.selection2, Shadows.shadowOf(city.age1224SelectImage.getDrawable()).getCreatedFromResId());

        // Each submit stops at the first missing choice, in this order: city, then gender, then
        // age group.
        assertEquals("Please Select City", submit(city));
        pickCity(city, 0);
        assertEquals("Please select Gender", submit(city));
        city.findViewById(R.id.ll_female).performClick();
        assertEquals("Please select Age group", submit(city));
        // None of the failed submits leaves the loading dialog showing.
        assertFalse(city.loadingDialog.isShowing());
    }

    @Test
    public void facebookUserMustGiveAValidEmail() throws Exception {
        // The Facebook login flag must be in preferences before open(), because the email layout's
        // visibility is checked right after creation.
        TestBackend.prefs().edit().putBoolean(PrefStore.isFacebookLogin, true).commit();
        SelectCityActivity city = open();
        assertEquals(View.VISIBLE, city.emailLayout.getVisibility());

        assertEquals("Please Enter EmailId.", submit(city));
        // This address fails the check. The failure goes to the field's error, not to a toast, so
        // submit's return value is ignored here.
        city.emailEditText.setText("ravi@example");
        submit(city);
        assertEquals("Invalid Email", String.valueOf(city.emailEditText.getError()));
    }

    @Test
    public void refusedUpdateShowsTheServersMessageAndStays() throws Exception {
        SelectCityActivity city = open();
        pickCity(city, 0);
        city.findViewById(R.id.ll_male).performClick();
        city.findViewById(R.id.ll_1224).performClick();

        city.findViewById(R.id.btn_loc_submit).performClick();
        // No user is signed up in this test. The refusal arrives as an alert, and the test waits
        // for it.
        TestBackend.await(() -> PhoneSignInTest.alert() != null);

        assertEquals("Please sign in again", PhoneSignInTest.alert());
        // After the refusal the activity is not finishing, and the city and gender flag stays
        // unset.
        assertFalse(city.isFinishing());
        assertFalse(TestBackend.prefs().getBoolean(PrefStore.cityGenderKey, false));
    }

    @Test
    public void locationIsAskedForAndOfferedWhenOff() throws Exception {
        SelectCityActivity city = open();
        // Request code 1 is the location request the screen makes during setup.
        assertEquals(1, Shadows.shadowOf(city).getLastRequestedPermission().requestCode);
        // Idling the looper after the denial lets the explanatory alert show.
        city.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertTrue(PhoneSignInTest.alert().startsWith("WHAM! cannot work without access to location data"));

        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        // Permission is granted but location mode is off, and a second screen built under these
        // settings creates its locationClient.
        SelectCityActivity again = open();
        assertNotNull(again.locationClient);
    }
}
