/*
 * Sends the filled feedback form after dismissing the dialog and showing the loading indicator.
 * postFeedback receives the stored user id, the form, the activity's latitude and longitude as
 * strings, and the typed comment.
 */
package app.home;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.alert.PrefStore;
import app.listeners.BaseActivity;
import app.model.FeedbackForm;
import app.analytics.UiHelper;

public class SubmitDialogClickListener implements View.OnClickListener
{
	public final HomeFragment host;
	public final Dialog dialog;
	public final FeedbackForm model;
	public final EditText inputField;
	
	public SubmitDialogClickListener(HomeFragment _host, Dialog _dialog, FeedbackForm _model, EditText _inputField)
	{
		this.host = _host;
		this.dialog = _dialog;
		this.model = _model;
		this.inputField = _inputField;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		((BaseActivity) host.getHostActivity()).showLoading("");
		// The comment text is sent untrimmed and may be empty.
		host.getApiClient().postFeedback(host.getPrefs().getString(PrefStore.userId, ""), model, UiHelper.newBuilder("").append(((BaseActivity) host.getHostActivity()).locationHelper.getLocation().latitude).toString(), UiHelper.newBuilder("").append(((BaseActivity) host.getHostActivity()).locationHelper.getLocation().longitude).toString(), inputField.getText().toString());
	}
}
