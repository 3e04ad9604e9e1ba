/*
 * On click, asks the host to build the city dialog for the label, the item list and the catalog,
 * then shows it. A new dialog is built on each click.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.Catalog;

public class ShowDialogClickListener implements View.OnClickListener
{
	public final HomeFragment host;
	public final TextView label;
	public final ArrayList items;
	public final Catalog selection;
	
	public ShowDialogClickListener(HomeFragment _host, TextView _label, ArrayList _items, Catalog _selection)
	{
		this.host = _host;
		this.label = _label;
		this.items = _items;
		this.selection = _selection;
	}
	
	@Override
	public void onClick(View v)
	{
		host.buildCityDialog(label, items, selection).show();
	}
}
