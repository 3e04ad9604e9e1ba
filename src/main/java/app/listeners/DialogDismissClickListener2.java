/*
 * Handles a click by first dismissing the activity's secondary alert, then passing the message
 * taken from the owning runnable to handleCityInfoDismissed.
 */
package app.listeners;

import android.view.View;

public class DialogDismissClickListener2 implements View.OnClickListener 
{
	public final BaseActivity.ShowSecondaryAlertRunnable owner;
	
	public DialogDismissClickListener2(BaseActivity.ShowSecondaryAlertRunnable owner)
	{
		this.owner = owner;
	}
 
	@Override
	public void onClick(View v) 
	{
		owner.activity.secondaryAlert.dismiss();
		owner.activity.handleCityInfoDismissed(BaseActivity.ShowSecondaryAlertRunnable.getMessage(owner));
	}

}
