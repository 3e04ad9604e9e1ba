/*
 * Turns the upload's progress count into a whole percentage of the activity's uploadLength and
 * passes it to the task's sendProgress. For example, 2500 of 10000 gives 25. The float result is
 * truncated by the int cast.
 */
package app.listeners;

import com.obdarix.sandy.samples.SaveUserStorePicActivity;

import app.upload.ProgressTracker;

public class UploadProgressListener3 implements ProgressTracker.ProgressListener {

    public final SaveUserStorePicActivity.UploadPhotoTask owner;

    public UploadProgressListener3(SaveUserStorePicActivity.UploadPhotoTask uploadPhotoTask) {
        this.owner = uploadPhotoTask;
    }

    @Override
    public void onProgress(long total) {
        // Report the uploaded share as a percentage
        SaveUserStorePicActivity.UploadPhotoTask.sendProgress(owner, new Integer[]{(int) ((float) total / owner.activity.uploadLength * 100.0F)});
    }
}
