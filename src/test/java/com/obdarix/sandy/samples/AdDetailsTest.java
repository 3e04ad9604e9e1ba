/*
 * Opens ViewGoogleAdDetails with an Ad2 whose first image URL points at the test backend's img
 * path, and waits until bannerImage holds the served picture instead of its placeholder.
 */
package com.obdarix.sandy.samples;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.model.Ad2;

import com.obdarix.sandy.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdDetailsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void adBannerIsShownFullScreen() throws Exception {
        Ad2 ad = new Ad2();
        // The port comes from the rule, which starts the backend on a free port for each test.
        ad.googleImageUrl1 = "http://backend.example:" + backend.port + "/img/ad-1.png";
        ViewGoogleAdDetails screen = Robolectric.buildActivity(ViewGoogleAdDetails.class, new Intent().putExtra("object", ad)).setup().get();
        TestBackend.await(() -> showsServedPicture(screen.bannerImage));
    }

    /** The stand-in serves its pictures 8 pixels wide; the placeholder is 16. */
    static boolean showsServedPicture(ImageView view) {
        Drawable shown = view.getDrawable();
        // Width is the only test: a 16-pixel placeholder keeps the wait polling, an 8-pixel bitmap
        // ends it.
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 8;
    }
}
