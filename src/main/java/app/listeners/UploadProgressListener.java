/*
 * Turns upload byte counts into a percentage and publishes it through the owning upload task.
 */
package app.listeners;

import app.upload.ProgressTracker;
import com.obdarix.sandy.samples.EnamorUploadBillActivity;

public class UploadProgressListener implements ProgressTracker.ProgressListener {
    public final EnamorUploadBillActivity.UploadTask owner;

    public UploadProgressListener(EnamorUploadBillActivity.UploadTask owner) { 
        this.owner = owner;
    }

    @Override
    public void onProgress(long numBytes) {
        // Float math gives the percent, which is then truncated to an int; for example, 512 bytes
        // of 2048 gives 25.
        EnamorUploadBillActivity.UploadTask.publish(owner, new Integer[]{(int) ((float) numBytes / owner.activity.contentLength * 100.0F)});
    }
}
