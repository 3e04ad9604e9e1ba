/*
 * Robolectric tests of code scanning from the home page. home() picks the app.home.HomeFragment
 * page out of the tab host. scan() plays the ScannerActivity2 screen: it checks that the screen
 * starts MainActivity with request code 45, then hands back either a code or a cancel. scanned()
 * and scanAtHome() chain the steps in order: sign-in, camera permission, home screen, a tap on
 * scan, and delivery of the scanner's result. Robolectric does not carry results between
 * activities by itself, so each one is passed on by hand with receiveResult. The tests then read
 * the page's feedbackResult and the latest dialog.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.ui.home.HomeFragment;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;
import com.obdarix.sandy.material.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

/**
 * The Robolectric runner simulates the activities, permissions and dialogs in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * It fails with AssertionError rather than returning null when no home page is attached.
     */
    static app.home.HomeFragment home(SandyHomeScreen screen) {
        HomeFragment tabs = (HomeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (fragment instanceof app.home.HomeFragment) {
                return (app.home.HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home page");
    }

    /** The scanner screen, with the code the camera read handed back to it; returns what it answers. */
    static ShadowActivity scan(Intent request, String code) {
        // Built from the home screen's request intent, the scanner at once starts the camera
        // screen for a result.
        ScannerActivity2 scanner = Robolectric.buildActivity(ScannerActivity2.class, request).setup().get();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(45, camera.requestCode);
        // A null code plays a cancel, with RESULT_CANCELED and no data. Any other code plays a
        // read, with RESULT_OK and the code in the "result" extra.
        Shadows.shadowOf(scanner).receiveResult(camera.intent, code == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                code == null ? null : new Intent().putExtra("result", code));
        // The scanner must finish once it gets the camera's answer. Its shadow is returned so the
        // caller can read the result code and intent the scanner set.
        assertTrue(scanner.isFinishing());
        return Shadows.shadowOf(scanner);
    }

    @Test
    public void scannedProductCodeShowsItsOffer() throws Exception {
        WhamHomeScreenTest.signInAt("1");
        // The camera permission is granted first, so the scanner goes straight to the camera and
        // does not ask for it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The first product row gets a PDF address before the screen loads, so the attachment has
        // something to open.
        Backend.rows("products").get(0).put("PdfUrl", "/docs/size-guide.pdf");
        SandyHomeScreen screen = Robolectric.buildActivity(SandyHomeScreen.class).setup().get();
        app.home.HomeFragment home = home(screen);

        home.rootLayout.findViewById(R.id.tvScanCode).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScannerActivity2.class.getName(), request.intent.getComponent().getClassName());
        ShadowActivity scanner = scan(request.intent, "SANDY-P1");
        assertEquals(Activity.RESULT_OK, scanner.getResultCode());

        // The scanner's answer is passed on to the home screen under its original request.
        Shadows.shadowOf(screen).receiveResult(request.intent, scanner.getResultCode(), scanner.getResultIntent());
        TestBackend.await(() -> home.feedbackResult != null);
        // A feedbackResult of type 1 comes from a product code.
        assertEquals(1, home.feedbackResult.type);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((String) ShadowDialog.getLatestDialog().findViewById(R.id.ivProductImage).getTag()).endsWith("/img/prod-1.png"));
        // The attachment opens the product's PDF.
        ShadowDialog.getLatestDialog().findViewById(R.id.llAtachment).performClick();
        assertTrue(Shadows.shadowOf(screen).getNextStartedActivity().getDataString().endsWith("/docs/size-guide.pdf"));
        // A product with neither a PDF nor a video opens nothing.
        app.home.HomeFragment other = scanAtHome("1", "SANDY-P2");
        // Clearing the queue makes sure an earlier start cannot satisfy the null check below.
        Shadows.shadowOf(other.getActivity()).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.llAtachment).performClick();
        assertEquals(null, Shadows.shadowOf(other.getActivity()).getNextStartedActivity());
    }

    /** The signed-in user's home tab scans the code; returns the home tab once the code's reply is in. */
    static app.home.HomeFragment scanAtHome(String userId, String code) throws Exception {
        app.home.HomeFragment home = scanned(userId, code);
        TestBackend.await(() -> home.feedbackResult != null);
        return home;
    }

    /** The signed-in user's home tab scans the code; returns the home tab as the code is sent. */
    static app.home.HomeFragment scanned(String userId, String code) throws Exception {
        WhamHomeScreenTest.signInAt(userId);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SandyHomeScreen screen = Robolectric.buildActivity(SandyHomeScreen.class).setup().get();
        app.home.HomeFragment home = home(screen);
        home.rootLayout.findViewById(R.id.tvScanCode).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        ShadowActivity scanner = scan(request.intent, code);
        Shadows.shadowOf(screen).receiveResult(request.intent, scanner.getResultCode(), scanner.getResultIntent());
        return home;
    }

    @Test
    public void scannedProductWhoseDetailsDoNotReadIsAWrongCode() throws Exception {
        // The product's points come blank.
        Backend.rows("products").get(0).put("Points", "");
        app.home.HomeFragment home = scanned("1", "SANDY-P1");
        // The && binds tighter than ||, so the wait ends when feedbackResult is set or when the
        // latest dialog has an alert reading "Wrong Code Scanned!".
        TestBackend.await(() -> home.feedbackResult != null || ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMessage) != null
                && ReviewsTest.text(ShadowDialog.getLatestDialog(), R.id.tvAlertMessage).equals("Wrong Code Scanned!"));
        // A null feedbackResult shows that the wait ended on the alert.
        assertEquals(null, home.feedbackResult);
    }

    @Test
    public void cameraScreenRebuiltByTheSystemShowsItsHomeAgain() throws Exception {
        WhamHomeScreenTest.signInAt("1");
        org.robolectric.android.controller.ActivityController<MainActivity> camera = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() destroys the activity and builds it again, as the system does. The fragment
        // tagged "HomeFragment" must be back afterwards.
        camera.recreate();
        assertTrue(camera.get().getSupportFragmentManager().findFragmentByTag("HomeFragment") != null);
    }

    @Test
    public void scannedCodeOfAnUnlockedDealIsNotOfferedAgain() throws Exception {
        String userId = WhamHomeScreenTest.register(backend, "9000000071", "1");
        // A redeemed row links the new user to GCId 3, the card behind SANDY-D3, before the scan.
        Map<String, Object> unlocked = new LinkedHashMap<>();
        unlocked.put("UId", userId);
        unlocked.put("GCId", 3);
        Backend.add("redeemed", unlocked);
        app.home.HomeFragment home = scanAtHome(userId, "SANDY-D3");
        // Type 2 is the reply for a card that is already owned, and it comes with the purchased
        // alert.
        assertEquals(2, home.feedbackResult.type);
        assertEquals("You have already purchased this gift card",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMessage)).getText().toString());
    }

    @Test
    public void scannedGiftCardCodeIsBoughtWithWhams() throws Exception {
        // The user comes from DealsUser.withWhams with 50. Redeeming and then confirming with yes
        // must end in the success alert.
        scanAtHome(DealsUser.withWhams(backend, "9000000073", 50), "SANDY-D3");
        ShadowDialog.getLatestDialog().findViewById(R.id.llRedeem).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llYesClick).performClick();
        TestBackend.await(() -> DealsUser.alert().equals("You have successfully redeem this Giftcard"));
    }

    @Test
    public void scannedCodeOfASoldOutGiftCardCannotBeRedeemed() throws Exception {
        // The third deals row, index 2, is marked sold before the scan.
        Backend.rows("deals").get(2).put("IsSold", 1);
        scanAtHome(DealsUser.withWhams(backend, "9000000074", 50), "SANDY-D3");
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("SOLD OUT", ReviewsTest.text(card, R.id.tv_redeemtext));
        View redeem = card.findViewById(R.id.llRedeem);
        assertFalse(redeem.isEnabled());
        // A finger's tap on it asks nothing: no confirmation opens over the card.
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN at (1, 1), then ACTION_UP 50 ms later at the same point, makes a plain tap
        // inside the view.
        redeem.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        redeem.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        // The card is still the latest dialog, so no confirmation opened.
        assertEquals(card, ShadowDialog.getLatestDialog());
    }

    @Test
    public void scannedSurveyAnsweredShowsItsGiftCard() throws Exception {
        // A newly registered user scans the survey code, and the survey form opens as the latest
        // dialog.
        app.home.HomeFragment home = scanAtHome(WhamHomeScreenTest.register(backend, "9000000072", "1"), "SANDY-S1");
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("How was your meal?", ReviewsTest.text(form, R.id.tvTitle));
        // The first option is picked on the first question and the second option on the second,
        // each followed by next, and then the form is submitted.
        ReviewsTest.pick(form, 0);
        form.findViewById(R.id.llNext).performClick();
        ReviewsTest.pick(form, 1);
        form.findViewById(R.id.llNext).performClick();
        form.findViewById(R.id.llSubmit).performClick();
        // The form's own dialog cannot end the wait. Only a new dialog that holds a validity view,
        // the gift card, does.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != form && ShadowDialog.getLatestDialog().findViewById(R.id.tvValidity) != null);
        assertEquals("Free filter coffee", ReviewsTest.text(ShadowDialog.getLatestDialog(), R.id.tvTitle));
    }

    @Test
    public void cancelledScanSaysSoAndAskedPermissionWaits() throws Exception {
        WhamHomeScreenTest.signInAt("1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SandyHomeScreen screen = Robolectric.buildActivity(SandyHomeScreen.class).setup().get();
        home(screen).rootLayout.findViewById(R.id.tvScanCode).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // A null code plays a cancelled scan, which the home page answers with the cancel alert.
        ShadowActivity scanner = scan(request.intent, null);
        Shadows.shadowOf(screen).receiveResult(request.intent, scanner.getResultCode(), scanner.getResultIntent());
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMessage) != null);
        assertEquals("You Have Cancelled Scan\nPlease Press Scan to Start Again!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMessage)).getText().toString());

        // Without the camera permission the scanner asks for it and, once given, starts the camera for its result.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScannerActivity2 asking = Robolectric.buildActivity(ScannerActivity2.class).setup().get();
        // Robolectric records a permission request as an activity started with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Shadows.shadowOf(asking).getNextStartedActivityForResult().intent.getAction());
        // Granting the request under code 1 makes the scanner start the camera with request code
        // 45. The scanner stays open to wait for the camera's result.
        asking.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(45, Shadows.shadowOf(asking).getNextStartedActivityForResult().requestCode);
        assertTrue(!asking.isFinishing());
    }
}
