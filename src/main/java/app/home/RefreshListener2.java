/*
 * On pull-to-refresh, shows the loading indicator and has the host reload home data with the
 * arguments 1, "0" and "0".
 */
package app.home;

import android.support.v4.widget.SwipeRefreshLayout;

import app.listeners.BaseActivity;

public class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener
{
	public final HomeFragment host;
	
	public RefreshListener2(HomeFragment _host)
	{
		this.host = _host;
	}
	
	@Override
	public void onRefresh()
	{
		((BaseActivity) host.getHostActivity()).showLoading("");
		host.loadHomeData(1, "0", "0");
	}
}
