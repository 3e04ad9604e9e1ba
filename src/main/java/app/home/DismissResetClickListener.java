/*
 * Closes the dialog on click and resets the host's question index to 0, so the feedback flow
 * starts again at its first question.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

public class DismissResetClickListener implements View.OnClickListener
{
	public final HomeFragment host;
	public final Dialog dialog;
	
	public DismissResetClickListener(HomeFragment _host, Dialog _dialog)
	{
		this.host = _host;
		this.dialog = _dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		host.setQuestionIndex(0);
	}
}
