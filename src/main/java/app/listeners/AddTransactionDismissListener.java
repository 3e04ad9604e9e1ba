/*
 * Closes only the activity's camera demo dialog on click. Unlike AddTransactionCancelListener, it
 * leaves the activity running.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.AddTransactionActivity;

public class AddTransactionDismissListener implements View.OnClickListener {
	public final AddTransactionActivity activity;

	public AddTransactionDismissListener(AddTransactionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cameraDemoDialog.dismiss();
	}
}
