/*
 * Closes the static city dialog and asks the API client to add a referral for the stored user id
 * and the host's current product id. The loading indicator shows only when addUserReferral returns
 * true.
 */
package app.home;

import android.view.View;

import app.alert.PrefStore;
import app.listeners.BaseActivity;

public class DismissSaveClickListener implements View.OnClickListener
{
	public final HomeFragment host;
	
	
	public DismissSaveClickListener(HomeFragment _host)
	{
		this.host = _host;
	}
	
	@Override
	public void onClick(View v)
	{
		HomeFragment.cityDialog.dismiss();
		if (host.getApiClient().addUserReferral(host.getPrefs().getString(PrefStore.userId, ""), "" + host.getProduct().id))
		{
			((BaseActivity) host.getHostActivity()).showLoading("");
		}
	}
}
