/*
 * Click handler that tells the services fragment to select tab 3.
 */
package app.home;

import android.view.View;

public class Mode3ClickListener implements View.OnClickListener
{
	public final ServicesHomeFragment parent;
	
	public Mode3ClickListener(ServicesHomeFragment _parent)
	{
		this.parent = _parent;
	}
	
	@Override
	public void onClick(View v)
	{
		parent.selectTab(3);
	}
}
