/*
 * Turns uploaded byte counts from a ProgressTracker into whole-number percentages and publishes
 * them through the owning upload task.
 */
package app.listeners;

import app.upload.ProgressTracker;
import com.obdarix.sandy.samples.SelectCityActivity;

public class CityProgressListener
  implements ProgressTracker.ProgressListener
{
  /**
   * @param task PhotoUploadTask instance
   */
  public CityProgressListener(final SelectCityActivity.PhotoUploadTask task) {
    super();

    this.task = task;
  }

  /**
   * @see ProgressTracker.ProgressListener#onProgress(long)
   */
  @SuppressWarnings("boxing")
  public void onProgress(final long size) {
    // Computed relative to owner.contentLength: 512 of 2048 gives 25.0, and the int cast
    // truncates, so 99.9 is published as 99.
    final float progress =
      ((float) size / this.task.owner.contentLength) * 100;

    SelectCityActivity.PhotoUploadTask.publishUploadProgress(this.task, new Integer[]{(int) progress});
  }

  public final SelectCityActivity.PhotoUploadTask task;
}
