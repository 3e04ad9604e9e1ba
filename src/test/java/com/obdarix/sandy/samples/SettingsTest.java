/*
 * Checks that the settings switches are written to preferences when the user leaves by the back
 * button, and that a new instance reads them back.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;

import com.obdarix.sandy.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theSwitchesAreKeptOnLeaving() {
        ActivityController<SettingsHomePageActivity> controller = Robolectric.buildActivity(SettingsHomePageActivity.class).setup();
        SettingsHomePageActivity settings = controller.get();
        // With nothing saved yet, the new product switch starts checked.
        assertEquals(true, settings.newProductSwitch.isChecked());
        settings.newProductSwitch.performClick();
        settings.backButton.performClick();
        // Each default is the opposite of the expected value, so a missing key fails the assert
        // instead of passing by chance.
        assertEquals(false, TestBackend.prefs().getBoolean("swNewProduct", true));
        assertEquals(true, TestBackend.prefs().getBoolean("swCustomized", false));

        SettingsHomePageActivity again = Robolectric.buildActivity(SettingsHomePageActivity.class).setup().get();
        assertEquals(false, again.newProductSwitch.isChecked());
    }
}
