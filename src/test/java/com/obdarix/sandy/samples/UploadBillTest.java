/*
 * Tests uploading a bill photo from a loyalty card. addTransaction signs a member up, gives them a
 * card for brand 2 and fakes a device with a camera. It then walks from the card list through the
 * brand home page to AddTransactionActivity. takePicture acts as the camera app: it writes a JPEG
 * to the path the screen chose and answers the pending request with RESULT_OK, after which the
 * test uploads and checks the "bills" rows. alert reads the message of the latest dialog once the
 * main looper has run.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class UploadBillTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /** The member's card of Gadget Hub, its home page, and the add-transaction screen it opens. */
    static AddTransactionActivity addTransaction(TestBackend backend, String mobile) throws Exception {
        String user = LoyaltyUser.signUp(backend, mobile);
        // The card is created by a call to the service, so the card list shows exactly this brand.
        LoyaltyUser.post(backend, "WS_CREATE_USER_LOYALITY", "{\"UserId\":\"" + user + "\",\"BrandId\":\"2\",\"PhNum\":\"" + mobile + "\"}");
        // The camera must be in place before any of the screens are built.
        cameraPresent();
        LoyaltyBrandsActivity cards = LoyaltyCardTest.myCards();
        // Tapping the first card records the intent for the brand home page, which is then built
        // from that intent.
        cards.pager.getChildAt(0).performClick();
        LoyaltyBrandHomePageActivity brandHome = Robolectric.buildActivity(LoyaltyBrandHomePageActivity.class,
                Shadows.shadowOf(cards).getNextStartedActivity()).setup().get();
        brandHome.findViewById(R.id.llUploadBill).performClick();
        return Robolectric.buildActivity(AddTransactionActivity.class, Shadows.shadowOf(brandHome).getNextStartedActivity()).setup().get();
    }

    /** The device: a camera the app may use, and a camera app that takes pictures. */
    static void cameraPresent() {
        // Grants CAMERA and declares the camera feature; the ResolveInfo makes
        // ACTION_IMAGE_CAPTURE resolve to an activity, so a lookup for an app that takes pictures
        // finds one.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowPackageManager device = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        device.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        device.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The camera app writes its picture where the screen asked, and answers. */
    static void takePicture(Activity screen, String path) throws Exception {
        // A small 40 by 60 bitmap is enough, since only a JPEG file at the path matters, not its
        // content.
        Bitmap bill = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bill.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the last startActivityForResult with its own intent, RESULT_OK and no data, so
        // the picture can only be found at the path the screen chose.
        Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    static String alert() {
        // Runs pending main-thread work so that a dialog posted by the click is already shown.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yields an empty string when there is no dialog or message view, so a missing alert fails
        // the equality assertion instead of throwing.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.tvAlertMessage);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void addTransactionWithBillPhoto() throws Exception {
        AddTransactionActivity screen = addTransaction(backend, "9876500002");
        screen.cameraImage.performClick();
        // selectedImagePath is set when the camera click starts the capture request.
        takePicture(screen, screen.selectedImagePath);
        screen.uploadButton.performClick();
        // The upload finishes asynchronously, and screen.dialog is set only once the reply
        // arrives.
        TestBackend.await(() -> screen.dialog != null);

        assertEquals("Score!", ((TextView) screen.dialog.findViewById(R.id.tvAlertTitle)).getText().toString());
        assertEquals(1, Backend.rows("bills").size());
        // The bill is filed under brand 2, the brand of the card created in addTransaction.
        assertEquals("2", String.valueOf(Backend.rows("bills").get(0).get("BId")));
        assertTrue(String.valueOf(Backend.rows("bills").get(0).get("Image")).startsWith("/files/"));
        screen.dialog.findViewById(R.id.llYesClick).performClick();
        // Confirming the success dialog finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void billNeedsAPicture() throws Exception {
        AddTransactionActivity screen = addTransaction(backend, "9876500006");
        // Without a picture, the upload is refused before any request is made.
        screen.uploadButton.performClick();
        assertEquals("Please Capture Bill Image.", alert());
        assertTrue(Backend.rows("bills").isEmpty());
    }
}
