/*
 * Turns raw upload progress into a whole percentage of the activity's totalAmount and publishes it
 * through the bill-update task.
 */
package app.listeners;

import app.upload.ProgressTracker;
import com.obdarix.sandy.samples.AddTransactionActivity;

public class AddTransactionProgressListener implements ProgressTracker.ProgressListener {
	public final AddTransactionActivity.UpdateBillTask holder;

	public AddTransactionProgressListener(AddTransactionActivity.UpdateBillTask holder) {
		this.holder = holder;
	}

	@Override
	public void onProgress(long progress) {
		// Example: progress 512 with totalAmount 2048 gives 0.25 × 100 = 25. The float division
		// keeps fractions, and the int cast truncates toward zero.
		AddTransactionActivity.UpdateBillTask.publishProgress(holder,
				new Integer[]{(int) ((float) progress / holder.activity.totalAmount * 100.0F)});
	}
}
