/*
 * Pages through the info graphics tour, whose length comes from the Count extra, using each page's
 * next and previous controls, and checks that the page indicator follows the pager. open builds
 * the tour with the given count and runs pending main-thread work before the test touches the
 * pages. With four pages, the last page's Get Started opens the home screen marked with an
 * Infographics extra and finishes the tour. With three pages, the third page's control reads done
 * and finishes the tour without opening anything.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InfoGraphicsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    InfoGraphicsActivity open(int count) {
        InfoGraphicsActivity screen = Robolectric.buildActivity(InfoGraphicsActivity.class,
                new Intent().putExtra("Count", count)).setup().get();
        // Runs posted main-thread work so the setup of pages and indicator is complete before
        // their buttons are looked up through rootLayout.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void pagesForwardAndBackWithTheIndicator() {
        InfoGraphicsActivity screen = open(4);
        assertEquals(4, screen.indicator.getPageCount());

        screen.rootLayout.findViewById(R.id.tvOneNext).performClick();
        // The pager is read through a static field of the activity, not through the instance.
        assertEquals(1, InfoGraphicsActivity.pager.getCurrentItem());
        assertEquals(1, screen.indicator.currentPage);
        // Next from page two and then previous from page three return to index 1, so each control
        // moves exactly one page.
        screen.rootLayout.findViewById(R.id.tvTwonext).performClick();
        screen.rootLayout.findViewById(R.id.tvThreeprev).performClick();
        assertEquals(1, InfoGraphicsActivity.pager.getCurrentItem());
        screen.rootLayout.findViewById(R.id.tvTwonext).performClick();
        // Page indices start at zero: two more next taps from index 1 reach 3, the last of four
        // pages.
        screen.rootLayout.findViewById(R.id.tvThreenext).performClick();
        assertEquals(3, InfoGraphicsActivity.pager.getCurrentItem());

        // The last page's Get Started opens the home, marked as coming from the info graphics.
        screen.rootLayout.findViewById(R.id.llGetStarted).performClick();
        Intent home = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WhamHomeScreen.class.getName(), home.getComponent().getClassName());
        assertEquals("Infographics", home.getStringExtra("Infographics"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void threePageTourEndsOnItsThirdPage() {
        InfoGraphicsActivity screen = open(3);
        assertEquals(3, screen.indicator.getPageCount());
        // On a three-page tour, the third page's next control is also the finish control and is
        // labelled done.
        TextView done = (TextView) screen.rootLayout.findViewById(R.id.tvThreenext);
        assertEquals("done", done.getText().toString());
        done.performClick();
        assertTrue(screen.isFinishing());
        // Unlike Get Started, done finishes the tour without starting the home screen.
        assertEquals(null, Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
