/*
 * Rebuilds the services list as a grid from the fragment's services data. It stores a new
 * BrandAdapter built with 2 as its third argument and clears the list's child views. It then
 * installs a three-span GridLayoutManager and the adapter, and hides the loading indicator.
 */
package app.home;

import android.support.v7.widget.GridLayoutManager;

import app.listeners.BaseActivity;
import app.listing.BrandAdapter;

public class GridTwoColumnSetupTask implements Runnable
{
	public final ServicesHomeFragment parent;
	
	public GridTwoColumnSetupTask(ServicesHomeFragment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		parent.setBrandAdapter(new BrandAdapter(parent.getHostActivity(), parent.getServicesData().items, 2));
		parent.getServicesList().removeAllViews();
		
		GridLayoutManager mLayoutManager = new GridLayoutManager(parent.getHostActivity(), 3);
		parent.getServicesList().setLayoutManager(mLayoutManager);
		parent.getServicesList().setAdapter(parent.getBrandAdapter());
		((BaseActivity) parent.getHostActivity()).hideLoading();
	}
}
