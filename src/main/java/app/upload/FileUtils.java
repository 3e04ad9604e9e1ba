package app.upload;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for pictures the camera takes: a new, time-stamped JPEG file in the named folder of the
 * pictures directory.
 */
public class FileUtils {

    /** Null when the file can't be made; the callers then launch no camera. */
    public static File createImageFile(String folder) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        try {
            return File.createTempFile("IMG_" + stamp + "_", ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }

    public static File createPictureFile(String folder) {
        return createImageFile(folder);
    }
}
