/*
 * Shows the services list in place of the loading view and fills it as a vertical list with a
 * fixed-size LinearLayoutManager. A new HomeRecyclerAdapter over the services response items and
 * the fragment's itemNames is stored on the fragment first, and that stored adapter is then set on
 * the list. The loading indicator is hidden last.
 */
package app.home;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.listeners.BaseActivity;
import app.listing.HomeRecyclerAdapter;

public class LinearListSetupTask implements Runnable
{
	public final ServicesHomeFragment parent;
	
	public LinearListSetupTask(ServicesHomeFragment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		parent.getLoadingView().setVisibility(View.GONE);
		parent.getServicesList().setVisibility(View.VISIBLE);
		parent.getServicesList().removeAllViews();
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(parent.getHostActivity());
		
		parent.getServicesList().setLayoutManager(mLayoutManager);
		parent.getServicesList().setHasFixedSize(true);
		parent.setServicesAdapter(new HomeRecyclerAdapter(parent.getHostActivity(), parent.getServicesResponse().items, parent, parent.itemNames, parent));
		parent.getServicesList().setAdapter(parent.getServicesAdapter());
		((BaseActivity) parent.getHostActivity()).hideLoading();
	}
}
