/*
 * Opens MyProfileActivity for a newly signed-up user whose preferences hold the first name, city
 * id, Sandy id and the backend's device key. It then checks the form's values, the city popup, and
 * validation on submit. A valid submit must update the stub backend's users row and the stored
 * preferences; a submit missing a field shows an alert, and the last name stays unstored. Alerts
 * are read from the activity's custom dialog.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.alert.PrefStore;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public TestBackend backend = new TestBackend();

    MyProfileActivity profile;

    @Before
    public void open() throws Exception {
        Shopper.signUp(backend, "9000000041");
        // As sign-in keeps it: the city list's request names the user (of Hyderabad) by the device key.
        TestBackend.prefs().edit().putString(PrefStore.firstName, "Asha").putString(PrefStore.cityId, "1").putString(PrefStore.sandyId, "SY100001")
                .putString(PrefStore.deviceKey, String.valueOf(Backend.rows("users").get(0).get("DeviceKey"))).commit();
        // The city checks need the city list, so the test waits until the screen has it.
        profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        TestBackend.await(() -> profile.cities != null);
    }

    String alert() {
        // Callers make sure the dialog exists first, as the submit test does in its wait.
        return ((TextView) MyProfileActivity.getCustomDialog(profile).findViewById(R.id.tvAlertMessage)).getText().toString();
    }

    @Test
    public void showsAndEditsTheProfile() throws Exception {
        assertEquals("Asha", ((EditText) profile.findViewById(R.id.et_profile_firstname)).getText().toString());
        assertEquals("SY100001", ((EditText) profile.findViewById(R.id.et_profile_sandyid)).getText().toString());
        // City id "1" from the preferences is shown as Hyderabad.
        assertEquals("Hyderabad", ((TextView) profile.findViewById(R.id.tv_city)).getText().toString());

        ((EditText) profile.findViewById(R.id.et_profile_lastname)).setText("Rao");
        profile.findViewById(R.id.ll_female).performClick();
        profile.findViewById(R.id.ll_2535).performClick();
        profile.findViewById(R.id.ll_city).performClick();
        // The city picker is a popup window whose content is a ListView of three cities.
        ListView cities = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, cities.getAdapter().getCount());
        // Position 1, the second city, is expected to be Bengaluru.
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
        assertEquals("Bengaluru", ((TextView) profile.findViewById(R.id.tv_city)).getText().toString());
        profile.findViewById(R.id.btn_profile_submit).performClick();
        TestBackend.await(() -> MyProfileActivity.getCustomDialog(profile) != null && "Your Profile Updated Successfully!".equals(alert()));

        Map<String, Object> user = Backend.rows("users").get(0);
        // Female, the 25–35 choice and the second city are each expected to be stored as 2.
        assertEquals("Asha Rao 2 2 2", user.get("FirstName") + " " + user.get("LastName") + " " + user.get("Gender") + " " + user.get("AgeGroup") + " " + user.get("CtyId"));
        assertEquals("Rao", TestBackend.prefs().getString(PrefStore.lastName, ""));
        assertEquals("2", TestBackend.prefs().getString(PrefStore.gender, ""));
    }

    @Test
    public void namesGenderAndAgeAreRequired() throws Exception {
        // Nothing chosen yet: the gender and age choices show their unselected pictures.
        assertNotNull(((ImageView) profile.findViewById(R.id.iv_male)).getDrawable());
        assertNotNull(((ImageView) profile.findViewById(R.id.iv_55plus)).getDrawable());
        // Fields are checked in order (last name, gender, age group), and each submit reports only
        // the first one missing.
        profile.findViewById(R.id.btn_profile_submit).performClick();
        assertEquals("Please Enter LastName.", alert());
        ((EditText) profile.findViewById(R.id.et_profile_lastname)).setText("Rao");
        profile.findViewById(R.id.btn_profile_submit).performClick();
        assertEquals("Please select Gender.", alert());
        profile.findViewById(R.id.ll_male).performClick();
        profile.findViewById(R.id.btn_profile_submit).performClick();
        assertEquals("Please select Age group.", alert());
        // No submit passed validation, so no last name was stored.
        assertEquals("", TestBackend.prefs().getString(PrefStore.lastName, ""));
    }
}
