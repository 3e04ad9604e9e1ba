/*
 * Drives the indoor navigation screen's search. A non-empty query, started either by the field's
 * trailing icon or by the keyboard's search key, shows a loading dialog until the search ends. An
 * empty query only shows a toast. tapSearchIcon fakes the icon tap with a single touch-up event
 * near the field's right edge.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndoorNavigationTest {

    static void tapSearchIcon(IndoorNavigationActivity screen) {
        // The field is first given a width of 400, so the touch at x 395 lands in its last 5
        // pixels, over the right-hand icon; a field that was never laid out has zero width.
        screen.searchField.layout(0, 0, 400, 60);
        MotionEvent up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 395, 30, 0);
        screen.searchField.dispatchTouchEvent(up);
    }

    @Test
    public void searchShowsTheLoaderUntilTheSearchEnds() {
        IndoorNavigationActivity screen = Robolectric.buildActivity(IndoorNavigationActivity.class).setup().get();
        screen.searchField.setText("Enamor");
        tapSearchIcon(screen);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.loadingDialog.isShowing());
        // Moving the main looper's clock forward five seconds lets the search finish and the
        // dialog close.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(screen.loadingDialog.isShowing());

        // The keyboard's search key searches too.
        screen.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.loadingDialog.isShowing());
    }

    @Test
    public void emptySearchAsksForText() {
        // No text is entered here, so the icon tap takes the empty-query path.
        IndoorNavigationActivity screen = Robolectric.buildActivity(IndoorNavigationActivity.class).setup().get();
        tapSearchIcon(screen);
        assertEquals("Please Enter Something to Search", ShadowToast.getTextOfLatestToast());
    }
}
