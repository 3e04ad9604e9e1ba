/*
 * Turns upload progress into a whole percentage of the activity's totalAmount and reports it
 * through the upload task.
 */
package app.listeners;

import app.upload.ProgressTracker;
import com.obdarix.sandy.samples.AddTransactionActivity;

public  class  ProgressPercentListener implements ProgressTracker.ProgressListener {

    public final AddTransactionActivity.UploadBillTask transaction;

    public ProgressPercentListener(AddTransactionActivity.UploadBillTask recentDealsTask) {
        transaction=recentDealsTask;
    }

    @Override
    public void onProgress(long progress) {
        // Float division, then truncation: 512 of 2048 gives 25 and 2047 of 2048 gives 99. A zero
        // totalAmount yields Integer.MAX_VALUE, or 0 when progress is also 0.
        int percentage = (int) ((float) progress / transaction.activity.totalAmount * 100);
        AddTransactionActivity.UploadBillTask.reportProgress(transaction, new Integer[]{percentage});
    }
}
