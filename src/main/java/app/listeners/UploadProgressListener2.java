/*
 * Turns upload progress into a whole percentage for the photo upload task: 512 of a content length
 * of 2048 gives 0.25 times 100, published as 25.
 */
package app.listeners;

import app.upload.ProgressTracker;
import com.obdarix.sandy.samples.CreateAccountActivity;

public class UploadProgressListener2 implements ProgressTracker.ProgressListener  {
    public final CreateAccountActivity.UploadPhotoTask owner;

    public UploadProgressListener2(CreateAccountActivity.UploadPhotoTask owner){
        this.owner = owner;
    }
    @Override
    public void onProgress(long progress) {
        owner.publish(
                (int) (((float) progress / (float) (owner.activity.contentLength))*100)
                                );
    }
}
