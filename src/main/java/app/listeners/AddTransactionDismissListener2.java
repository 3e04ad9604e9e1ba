/*
 * Closes the activity held by the given update task whenever the dialog this listener is attached
 * to is dismissed, however the dismissal happens.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obdarix.sandy.samples.AddTransactionActivity;

public class AddTransactionDismissListener2 implements DialogInterface.OnDismissListener
{
	public final AddTransactionActivity.UpdateBillTask owner;

	public AddTransactionDismissListener2(AddTransactionActivity.UpdateBillTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		owner.activity.finish();
	}
}
