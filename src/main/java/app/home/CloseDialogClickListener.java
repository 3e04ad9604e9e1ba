/*
 * Dismisses the given dialog on click; the HomeFragment passed to the constructor is not kept.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

public class CloseDialogClickListener implements View.OnClickListener
{
	public final Dialog dialog;
	
	public CloseDialogClickListener(HomeFragment _parent, Dialog _dialog)
	{
		this.dialog = _dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
