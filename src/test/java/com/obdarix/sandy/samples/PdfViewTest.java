/*
 * Tests the two document viewers, PdfViewActivity and PdfViewActivity1, which load a PDF in a
 * WebView through the Google Docs viewer address. A page-finished callback is fired by hand; for a
 * catalogue ad, a countdown of its vSecs seconds then runs, and a points row worth cPnts is
 * expected only when that countdown completes. Closing early, or opening a plain document by URL,
 * must award nothing. Before each test, a user is signed in and the animator duration scale is set
 * to zero.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import app.model.Ad;

import com.obdarix.sandy.TestBackend;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PdfViewTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        // The row's UId 41 matches the id passed to signIn on the next line.
        Backend.add("users", new HashMap<>(Map.of("UId", 41, "FN", "Asha", "PhNum", "9800000041")));
        TestBackend.signIn("41");
        // Unscaled, the countdown's progress animation would make Robolectric move the clock on.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
    }

    /**
     * seconds sets the countdown length and cPnts the points expected, so catalogue(3) should
     * award 20 after three seconds.
     */
    static Ad catalogue(int seconds) {
        Ad ad = new Ad();
        ad.adId = "1";
        ad.catalogUrl = "http://backend.example/docs/catalogue.pdf";
        ad.vSecs = seconds;
        ad.cPnts = "20";
        return ad;
    }

    /** The page has loaded, as the browser would tell the screen's client. */
    static void pageLoaded(WebView view) {
        // A WebView under Robolectric does not load pages, so the screen's own client is given
        // onPageFinished with the last loaded URL; the tests wait for the countdown only after
        // this.
        Shadows.shadowOf(view).getWebViewClient().onPageFinished(view, Shadows.shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void catalogueAwardsItsWhamsWhenTheCountdownEnds() throws Exception {
        PdfViewActivity screen = Robolectric.buildActivity(PdfViewActivity.class,
                new Intent().putExtra("Object", catalogue(3)).putExtra("IsShow", 1)).setup().get();
        // The PDF address is appended after url= without encoding.
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://backend.example/docs/catalogue.pdf",
                Shadows.shadowOf(screen.pdfWebView).getLastLoadedUrl());

        pageLoaded(screen.pdfWebView);
        TestBackend.await(() -> screen.countDownTimer != null);
        // Two of three seconds: no points yet.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(Backend.rows("points").isEmpty());
        // The third second ends the countdown; exactly one row of 20 points is expected, and then
        // the earned icon shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestBackend.await(() -> Backend.rows("points").size() == 1);
        assertEquals(20L, ((Number) Backend.rows("points").get(0).get("Pnts")).longValue());
        assertEquals(View.VISIBLE, screen.whamsEarnedIcon.getVisibility());
    }

    @Test
    public void documentClosedBeforeTheEndAwardsNothing() throws Exception {
        PdfViewActivity1 screen = Robolectric.buildActivity(PdfViewActivity1.class,
                new Intent().putExtra("Object", catalogue(3)).putExtra("IsShow", 1)).setup().get();
        pageLoaded(screen.webView);
        TestBackend.await(() -> screen.countDownTimer != null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Closed at two of three seconds, before the countdown ends.
        screen.backImage.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The real sleep plus more idling give work running off the main thread, if any, time to
        // finish before the check that nothing was awarded.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertTrue(Backend.rows("points").isEmpty());
    }

    @Test
    public void termsDocumentByAddressHasNoCountdown() {
        PdfViewActivity1 screen = Robolectric.buildActivity(PdfViewActivity1.class,
                new Intent().putExtra("Url", "http://backend.example/docs/terms.pdf").putExtra("mfrom", "Terms and Conditions")).setup().get();
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://backend.example/docs/terms.pdf",
                Shadows.shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals("Terms and Conditions", screen.headerText.getText().toString());
        pageLoaded(screen.webView);
        ShadowLooper.idleMainLooper();
        assertEquals(null, screen.countDownTimer);
    }
}
