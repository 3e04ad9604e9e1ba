/*
 * Dialog button handler that only dismisses the dialog; the HomeFragment argument is ignored.
 */
package app.home;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
	public DismissDialogListener(HomeFragment HomeFragment)
	{
	
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
