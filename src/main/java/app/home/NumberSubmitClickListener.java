/*
 * Checks the number typed in the dialog and, if it passes, asks the API client to share the host's
 * gift card with it. The request carries the stored user id, the card id, and the activity's
 * current latitude and longitude as strings.
 */
package app.home;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.alert.PrefStore;
import app.listeners.BaseActivity;
import app.analytics.UiHelper;

public class NumberSubmitClickListener implements View.OnClickListener
{
	public final HomeFragment host;
	public final EditText inputField;
	public final Dialog dialog;
	
	public NumberSubmitClickListener(HomeFragment _host, EditText _inputField, Dialog _dialog)
	{
		this.host = _host;
		this.inputField = _inputField;
		this.dialog = _dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		// The length test runs on the untrimmed text, while isValidPhone and the API call get the
		// trimmed text.
		if (inputField.length() > 0 && host.isValidPhone(inputField.getText().toString().trim()))
		{
			// A false return from shareGiftCard shows an internet error; true shows the loading
			// indicator.
			if (host.getApiClient().shareGiftCard(host.getPrefs().getString(PrefStore.userId, ""), inputField.getText().toString().trim(), UiHelper.newBuilder("").append(host.getGiftCard().id).toString(), UiHelper.newBuilder("").append(((BaseActivity) host.getHostActivity()).locationHelper.getLocation().latitude).toString(), UiHelper.newBuilder("").append(((BaseActivity) host.getHostActivity()).locationHelper.getLocation().longitude).toString()))
			{
				((BaseActivity) host.getHostActivity()).showLoading("");
				dialog.dismiss();
			}
			else
			{
				((BaseActivity) host.getHostActivity()).showInternetError();
			}
		}
		else
		{
			((BaseActivity) host.getHostActivity()).showAlertDialog(host.getHostActivity(), "Alert!", "Please check number and enter again.", "Ok", "", "");
		}
		// The dialog is dismissed on every path, including after the validation alert.
		dialog.dismiss();
	}
}
