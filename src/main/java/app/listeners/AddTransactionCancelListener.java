/*
 * Cancel button for the bill-upload flow. It dismisses the activity's dialog and then finishes the
 * activity, closing the whole add-transaction screen.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.AddTransactionActivity;

public class AddTransactionCancelListener implements View.OnClickListener {
	public final AddTransactionActivity.UpdateBillTask holder;

	public AddTransactionCancelListener(AddTransactionActivity.UpdateBillTask holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		AddTransactionActivity.getDialog(holder.activity).dismiss();
		holder.activity.finish();
	}
}
