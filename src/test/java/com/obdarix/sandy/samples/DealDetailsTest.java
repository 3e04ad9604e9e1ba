/*
 * Tests the deal details screen opened by deal id in the CntxId extra. The cases are showing,
 * liking, sharing and activating a deal, refusals for too few WHAMS and for an unknown id, and a
 * like tapped before the deal has loaded. open() builds the screen and waits for its deal;
 * activate() taps the catalogue button and confirms the alert that follows. Each test first signs
 * a member up with DealsUser.withWhams. Outcomes are read from the backend's "likes" and
 * "redeemed" rows and from the message of the last dialog.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DealDetailsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    static AllDealsDetailsActivity open(int dealId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllDealsDetailsActivity.class).putExtra("CntxId", dealId);
        AllDealsDetailsActivity screen = Robolectric.buildActivity(AllDealsDetailsActivity.class, intent).setup().get();
        // Returns once the deal has loaded, so the text fields read by the callers are already
        // filled.
        TestBackend.await(() -> screen.deal != null);
        return screen;
    }

    static void activate(AllDealsDetailsActivity screen) throws Exception {
        screen.catalogueLayout.performClick();
        // The Yes button exists only once the secondary alert is showing, so that is waited on
        // before the tap.
        TestBackend.await(() -> screen.secondaryAlert != null && screen.secondaryAlert.isShowing());
        screen.secondaryAlert.findViewById(R.id.llYesClick).performClick();
    }

    @Test
    public void seeLikeAndActivateADeal() throws Exception {
        DealsUser.withWhams(backend, "9876500101", 150);
        AllDealsDetailsActivity screen = open(2);
        assertEquals("Free screen guard", screen.shopTitle.getText().toString());
        assertEquals("First floor, City Centre Mall, Banjara Hills", screen.addressText.getText().toString());
        assertEquals("Activate Deal", screen.statusText.getText().toString());
        // No video is playing, so no video progress spins on the page.
        assertFalse(screen.progressBar.isShown());

        // The like tap shows its heart before the deal is liked.
        assertNotNull(screen.savedIcon.getDrawable());
        screen.saveLayout.performClick();
        // The like counts only once a row reaches "likes", and the "1 Likes" label is read after
        // it.
        TestBackend.await(() -> Backend.rows("likes").size() == 1);
        assertEquals("1 Likes", screen.likesText.getText().toString());

        // Shared through Facebook's share screen (the install grants the manifest's internet permission).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        screen.shareLayout.performClick();
        // The share tap starts Facebook's activity, read from the Intent the screen recorded.
        assertEquals("com.facebook.FacebookActivity", Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        activate(screen);
        // 150 WHAMS covers the 40 that deal 2 needs, while the test below, with 30, falls short
        // and is refused.
        TestBackend.await(() -> DealsUser.alert().startsWith("Your code for Free screen guard"));
        assertEquals(1, Backend.rows("redeemed").size());
        // GCId can come back as 2.0, so ".0" is removed before it is compared with "2".
        assertEquals("2", String.valueOf(Backend.rows("redeemed").get(0).get("GCId")).replace(".0", ""));

        // Opened again, the deal is one to verify at the store with its code, which its button shows.
        AllDealsDetailsActivity again = open(2);
        // The redeemed row left by the activation is what makes the second screen offer store
        // verification.
        assertEquals("Verify at store", again.statusText.getText().toString());
        again.catalogueLayout.performClick();
        // The code dialog is read as the latest dialog that ShadowDialog recorded.
        assertEquals("Show this code at the store", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvCodeText)).getText().toString());
    }

    @Test
    public void activatingWithTooFewWhamsIsRefused() throws Exception {
        DealsUser.withWhams(backend, "9876500102", 30);
        activate(open(2));
        // 30 WHAMS is below the 40 the deal needs, so no redeemed row is written.
        TestBackend.await(() -> DealsUser.alert().equals("You need 40 WHAMS to unlock this deal"));
        assertTrue(Backend.rows("redeemed").isEmpty());
    }

    @Test
    public void likeTappedBeforeTheDealHasComeWaitsForIt() throws Exception {
        DealsUser.withWhams(backend, "9876500104", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllDealsDetailsActivity.class).putExtra("CntxId", 2);
        ActivityController<AllDealsDetailsActivity> page = Robolectric.buildActivity(AllDealsDetailsActivity.class, intent);
        // get() creates the activity without running its lifecycle; setup() runs later, inside the
        // lock.
        AllDealsDetailsActivity screen = page.get();
        // The backend is busy (its data held) while the page opens and the like is tapped: no deal has come yet.
        synchronized (ReflectionHelpers.<Object>getStaticField(Backend.class, "DATA")) {
            page.setup();
            screen.saveLayout.performClick();
        }
        TestBackend.await(() -> screen.deal != null);
        // The early tap sent nothing, because the screen had no deal to like.
        assertTrue(Backend.rows("likes").isEmpty());
        // Once the deal is in, the like counts.
        screen.saveLayout.performClick();
        TestBackend.await(() -> Backend.rows("likes").size() == 1);
        assertEquals("1 Likes", screen.likesText.getText().toString());
    }

    @Test
    public void unknownDealShowsNoInfo() throws Exception {
        DealsUser.withWhams(backend, "9876500103", 0);
        // No seeded deal has id 99.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllDealsDetailsActivity.class).putExtra("CntxId", 99);
        AllDealsDetailsActivity screen = Robolectric.buildActivity(AllDealsDetailsActivity.class, intent).setup().get();
        TestBackend.await(() -> DealsUser.alert().equals("This deal is no longer available"));
        // The no-info text is shown in place of the deal's details.
        assertEquals(android.view.View.VISIBLE, screen.noInfoText.getVisibility());
        assertEquals("No information available", screen.noInfoText.getText().toString());
        // The deal's details, with their taps, are hidden with it.
        assertFalse(screen.shareLayout.isShown());
    }
}
