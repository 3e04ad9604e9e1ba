/*
 * Dialog button handler that clears the host's chosen product by setting it to null, and blanks
 * the label that showed the selection.
 */
package app.home;

import android.content.DialogInterface;
import android.widget.TextView;

import app.model.Badge;

public class ClearSelectionDialogListener implements DialogInterface.OnClickListener
{
	public final HomeFragment host;
	public final TextView label;
	
	public ClearSelectionDialogListener(HomeFragment _host, TextView _label)
	{
		this.host = _host;
		this.label = _label;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		host.setProduct((Badge) null);
		label.setText("");
	}
}
