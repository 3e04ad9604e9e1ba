/*
 * Robolectric tests of store pictures. They cover the store and user tabs of the picture grid and
 * the full-screen pager opened from it. They also cover the single full-screen picture and the
 * brand picture pager, and the camera capture and upload of a user picture. setUp puts user 41 in
 * the backend and signs in as that user before each test. alertMessage() and showsPicture() return
 * plain booleans and strings, so TestBackend.await can poll them until a dialog or a loaded
 * picture appears.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Category;
import app.model.Label;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StorePicturesTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        // Map.of gives an immutable map, so the row is copied into a HashMap before it is added.
        Backend.add("users", new HashMap<>(Map.of("UId", 41, "FN", "Asha", "PhNum", "9800000041")));
        TestBackend.signIn("41");
    }

    /**
     * Returns "" when no dialog exists or it has no message view. This lets await lambdas compare
     * strings without a null check.
     */
    static String alertMessage() {
        TextView message = ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMessage);
        return message == null ? "" : message.getText().toString();
    }

    /** The picture a grid row shows, once loaded from the stand-in. */
    static boolean showsPicture(ViewAllStoreImages grid, int position) {
        View row = grid.imageGrid.getAdapter().getView(position, null, grid.imageGrid);
        return AdDetailsTest.showsServedPicture((ImageView) row.findViewById(R.id.img_brand));
    }

    @Test
    public void storeAndUserPicturesByTabAndFullScreen() throws Exception {
        // Two user pictures are added for store 1, both by user 41.
        for (String picture : new String[] {"/img/user-pic-1.png", "/img/user-pic-2.png"}) {
            Backend.add("storepics", new HashMap<>(Map.of("UId", 41, "SId", 1, "FileUrl", picture)));
        }
        // Store id 1 matches the SId of the pictures added above.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), RestaurantHomePage1.class).putExtra("ResId", 1);
        RestaurantHomePage1 store = Robolectric.buildActivity(RestaurantHomePage1.class, page).setup().get();
        TestBackend.await(() -> store.storeAd != null);
        store.viewImagesText.performClick();
        ViewAllStoreImages grid = Robolectric.buildActivity(ViewAllStoreImages.class,
                Shadows.shadowOf(store).getNextStartedActivity()).setup().get();
        // The store tab shows the store's own picture.
        assertEquals(1, grid.imageGrid.getAdapter().getCount());
        TestBackend.await(() -> showsPicture(grid, 0));

        // The user tab shows the pictures users sent; the one tapped opens full screen among them.
        grid.userPicsText.performClick();
        // Switching tabs refills the same grid, and it now holds the two user pictures.
        assertEquals(2, grid.imageGrid.getAdapter().getCount());
        TestBackend.await(() -> showsPicture(grid, 1));
        grid.imageGrid.performItemClick(null, 1, 1);
        Intent full = Shadows.shadowOf(grid).getNextStartedActivity();
        ShowAllImagesActivity pager = Robolectric.buildActivity(ShowAllImagesActivity.class, full).setup().get();
        assertEquals(2, pager.pager.getAdapter().getCount());
        // The pager opens on index 1 of 2, the picture tapped.
        assertEquals(1, pager.pager.getCurrentItem());

        grid.plusAdImage.performClick();
        Intent add = Shadows.shadowOf(grid).getNextStartedActivity();
        assertEquals(SaveUserStorePicActivity.class.getName(), add.getComponent().getClassName());
        // The add screen is told which store the new picture belongs to.
        assertEquals(1, add.getIntExtra("storeid", 0));
    }

    @Test
    public void picturePassedInIsShownFullScreen() throws Exception {
        DisplayImageActivity screen = Robolectric.buildActivity(DisplayImageActivity.class,
                new Intent().putExtra("image", "http://backend.example:" + backend.port + "/img/bill-1.png")).setup().get();
        TestBackend.await(() -> AdDetailsTest.showsServedPicture(screen.imageView));
    }

    @Test
    public void brandPicturesPageBesideTheOneTapped() throws Exception {
        String base = "http://backend.example:" + backend.port;
        Category brand = new Category();
        for (String picture : new String[] {"/img/store-1.png", "/img/store-2.png", "/img/store-3.png"}) {
            Label label = new Label();
            label.imgUrl = base + picture;
            brand.labels.add(label);
        }
        // The tapped picture is the second of three labels, and the pager still holds all three.
        ImageDialogActivity dialog = Robolectric.buildActivity(ImageDialogActivity.class,
                new Intent().putExtra("Bitmap", base + "/img/store-2.png").putExtra("object", brand)).setup().get();
        assertEquals(3, dialog.pager.getAdapter().getCount());
        TestBackend.await(() -> AdDetailsTest.showsServedPicture(dialog.imageView));
    }

    @Test
    public void cameraPictureIsUploadedForTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Both the camera permission and the camera feature are set, or the screen would not start
        // the capture.
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // As on a device, the public pictures folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        SaveUserStorePicActivity screen = Robolectric.buildActivity(SaveUserStorePicActivity.class,
                new Intent().putExtra("storeid", 1)).setup().get();

        // The camera writes the picture where it was asked to, and answers OK.
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes a 64 by 48 JPEG to the path the screen passed in the "filePath" extra.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(camera.intent.getStringExtra("filePath")));
        // The result data is null, so the screen must find the picture through the path it chose.
        Shadows.shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);

        screen.uploadButton.performClick();
        // The upload adds a row to storepics, with SId 1 and a FileUrl under /files/.
        TestBackend.await(() -> !Backend.rows("storepics").isEmpty());
        List<Map<String, Object>> pictures = Backend.rows("storepics");
        assertEquals("1", String.valueOf(pictures.get(0).get("SId")));
        assertTrue(String.valueOf(pictures.get(0).get("FileUrl")).startsWith("/files/"));
        // The success alert may come after the row is stored, so the test waits for it.
        TestBackend.await(() -> alertMessage().equals("Your picture is saved"));
    }

    @Test
    public void uploadWithoutACameraAsksForThePicture() {
        // Only the permission is granted here, with no camera feature and no picture taken.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SaveUserStorePicActivity screen = Robolectric.buildActivity(SaveUserStorePicActivity.class,
                new Intent().putExtra("storeid", 1)).setup().get();
        screen.uploadButton.performClick();
        // Upload with no picture shows this alert, and no row is written.
        assertEquals("Please Capture Bill Image.", alertMessage());
        assertTrue(Backend.rows("storepics").isEmpty());
    }
}
