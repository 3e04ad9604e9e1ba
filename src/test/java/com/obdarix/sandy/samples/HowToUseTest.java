/*
 * Checks that the how-to-use list, opened from a screen's side menu, loads four entries from the
 * backend, and that each kind of entry reacts to a tap as it should. open builds a menu screen,
 * follows its "How to use" item into a new activity and waits for the list adapter. tap renders
 * one row, clicks it and returns the next started intent, or null when the tap stays on the
 * screen. The test then checks the popup, the info graphics tour with its page count, the PDF
 * viewer with its title and link, and the video player with its link.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obdarix.sandy.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HowToUseTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /** Opens the how-to-use list from the side menu of a screen. */
    HowToUseActivity open() throws Exception {
        // The indoor navigation screen is built only to supply the side menu's intent for the
        // how-to-use screen.
        IndoorNavigationActivity anyScreen = Robolectric.buildActivity(IndoorNavigationActivity.class).setup().get();
        HowToUseActivity screen = Robolectric.buildActivity(HowToUseActivity.class,
                WhamHomeScreenTest.tapMenu(anyScreen, "How to use")).setup().get();
        // The entries arrive from the backend asynchronously, so the adapter stays null until the
        // reply is handled; calling getCount before this would fail.
        TestBackend.await(() -> screen.itemList.getAdapter() != null);
        return screen;
    }

    Intent tap(HowToUseActivity screen, int row) {
        // The row is built through getView with no recycled view and clicked directly, so the list
        // itself needs no measure or layout.
        screen.itemList.getAdapter().getView(row, null, screen.itemList).performClick();
        // The result is null when the tap started no activity, which the first row's popup case
        // relies on.
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsEntriesAndOpensEachKind() throws Exception {
        HowToUseActivity screen = open();
        assertEquals(4, screen.itemList.getAdapter().getCount());

        // Type 1 shows its picture in a popup; the screen stays.
        assertEquals(null, tap(screen, 0));
        assertTrue(screen.infoDialog.isShowing());

        Intent infographic = tap(screen, 1);
        assertEquals(InfoGraphicsActivity.class.getName(), infographic.getComponent().getClassName());
        // Row 1 asks the tour for three pages through the Count extra, the same extra
        // InfoGraphicsTest uses to size the tour.
        assertEquals(3, infographic.getIntExtra("Count", 0));
        Intent pdf = tap(screen, 2);
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("Redeeming deals", pdf.getStringExtra("mfrom"));
        assertEquals("https://media.example/docs/redeeming-deals.pdf", pdf.getStringExtra("Url"));
        Intent video = tap(screen, 3);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://media.example/video/tutorial.mp4", video.getStringExtra("VideoUrl"));
    }
}
