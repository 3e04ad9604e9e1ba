/*
 * Click handler that tells the services fragment to select tab 4.
 */
package app.home;

import android.view.View;

public class Mode4ClickListener implements View.OnClickListener
{
	public final ServicesHomeFragment parent;
	
	public Mode4ClickListener(ServicesHomeFragment _parent)
	{
		this.parent = _parent;
	}
	
	@Override
	public void onClick(View v)
	{
		parent.selectTab(4);
	}
}
