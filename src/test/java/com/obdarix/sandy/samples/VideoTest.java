/*
 * Tests the video screens. VideoActivity plays an Ad; when the IsShow extra is non-zero and its
 * points aren't "0", it runs a countdown of the ad's seconds and writes a "points" row only if the
 * countdown reaches the end. VideoViewActivity plays the tutorial opened from the side menu and
 * returns home when it ends. setUp points the video URL property at a local file, signs in user 41
 * and sets animator durations to zero; tearDown clears the property. play builds the screen, fires
 * the prepared callback that real playback would, and waits for the timer where one is expected.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;

import app.model.Ad;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        // Both screens load this URL instead of the ad's own catalogUrl, as the assertions in play
        // and in the tutorial test check.
        System.setProperty("sandy.video.url", "file:///tmp/sandy-tutorial.mp4");
        // A user row plus sign-in gives the award a member to credit.
        Backend.add("users", new HashMap<>(Map.of("UId", 41, "FN", "Asha", "PhNum", "9800000041")));
        TestBackend.signIn("41");
        // Each tick restarts the progress animation; unscaled, Robolectric plays its frames by moving
        // the clock on, which would run the countdown through while the test waits.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
    }

    @After
    public void tearDown() {
        System.clearProperty("sandy.video.url");
    }

    /**
     * Fills only the fields the screen reads: the seconds to watch and the points as a string,
     * where "0" means no countdown.
     */
    static Ad catalogVideo(int seconds, String points) {
        Ad ad = new Ad();
        ad.adId = "1";
        ad.catalogUrl = "http://203.0.113.10/demo/images/2.mp4";
        ad.vSecs = seconds;
        ad.vdPnts = points;
        return ad;
    }

    ActivityController<VideoActivity> play(Ad ad, int isShow) throws Exception {
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("Object", ad).putExtra("IsShow", isShow)).setup();
        VideoActivity screen = controller.get();
        assertEquals("file:///tmp/sandy-tutorial.mp4", Shadows.shadowOf(screen.videoView).getVideoURIString());
        // Robolectric's VideoView never prepares on its own, so the listener is called by hand to
        // start what playback would start.
        Shadows.shadowOf(screen.videoView).getOnPreparedListener().onPrepared(null);
        // A countdown, when there is one, starts from a thread of its own.
        if (isShow != 0 && !ad.vdPnts.equals("0")) {
            TestBackend.await(() -> screen.countDownTimer != null);
        }
        return controller;
    }

    static List<Map<String, Object>> awards() {
        return Backend.rows("points");
    }

    @Test
    public void watchingToTheEndOfTheCountdownAwardsTheVideosWhams() throws Exception {
        VideoActivity screen = play(catalogVideo(5, "15"), 1).get();
        assertEquals(View.VISIBLE, screen.countdownText.getVisibility());

        // Moving the main clock through all 5 seconds lets the timer reach its end; the award is
        // written asynchronously, hence the wait.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TestBackend.await(() -> awards().size() == 1);
        // Read through Number so the check doesn't depend on whether the row holds an Integer or a
        // Long.
        assertEquals(15L, ((Number) awards().get(0).get("Pnts")).longValue());
        assertEquals(View.GONE, screen.countdownText.getVisibility());
    }

    @Test
    public void noWhamsBeforeTheCountdownEndsOrWhenTheViewerLeaves() throws Exception {
        ActivityController<VideoActivity> controller = play(catalogVideo(5, "15"), 1);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // After 4 of the 5 seconds, the display shows one second left.
        assertEquals("1", controller.get().countdownText.getText().toString());
        controller.pause().stop().destroy();
        // After the screen is destroyed, the clock moves past the end, and the short sleep gives
        // any asynchronous award time to land before asserting that none did.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertTrue(awards().isEmpty());

        // Without the show flag, or with no points, there is no countdown at all.
        assertEquals(null, play(catalogVideo(5, "15"), 0).get().countDownTimer);
        // Each call to play builds a new activity, while the points table stays empty from the
        // part above.
        assertEquals(null, play(catalogVideo(5, "0"), 1).get().countDownTimer);
    }

    @Test
    public void tutorialVideoFromTheSideMenuReturnsHomeWhenItEnds() {
        IndoorNavigationActivity anyScreen = Robolectric.buildActivity(IndoorNavigationActivity.class).setup().get();
        // tapMenu returns the intent the menu entry recorded, and the tutorial is built from it.
        VideoViewActivity tutorial = Robolectric.buildActivity(VideoViewActivity.class,
                WhamHomeScreenTest.tapMenu(anyScreen, "Video tutorial")).setup().get();
        assertEquals("file:///tmp/sandy-tutorial.mp4", Shadows.shadowOf(tutorial.videoView).getVideoURIString());
        Shadows.shadowOf(tutorial.videoView).getOnPreparedListener().onPrepared(null);
        // Once the video is prepared, the loading dialog is no longer showing.
        assertTrue(!tutorial.progressDialog.isShowing());
        // Completion starts WhamHomeScreen and finishes the tutorial screen.
        Shadows.shadowOf(tutorial.videoView).getOnCompletionListener().onCompletion(null);
        Intent home = Shadows.shadowOf(tutorial).getNextStartedActivity();
        assertEquals(WhamHomeScreen.class.getName(), home.getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }
}
