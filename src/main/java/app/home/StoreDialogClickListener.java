/*
 * When a dialog item is picked, writes its text to the label at once. It then starts a background
 * thread running StoreSelectTask, which matches the picked position to a catalog entry.
 */
package app.home;

import android.content.DialogInterface;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.Catalog;

public class StoreDialogClickListener implements DialogInterface.OnClickListener
{
	public final HomeFragment host;
	public final TextView label;
	public final ArrayList items;
	public final Catalog stores;
	
	public StoreDialogClickListener(HomeFragment _host, TextView _label, ArrayList _items, Catalog _stores)
	{
		this.host = _host;
		this.label = _label;
		this.items = _items;
		this.stores = _stores;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		label.setText(items.get(which).toString());
		new Thread(new StoreSelectTask(this, which)).start();
	}
}
