/*
 * Finds the first catalog entry whose name equals the picked item's trimmed text, ignoring case.
 * It sets that entry as the host's product and logs its id. With no match, the product is left
 * unchanged.
 */
package app.home;

import app.util.Logger;

public class StoreSelectTask implements Runnable
{
	public final StoreDialogClickListener owner;
	public final int index;
	
	public StoreSelectTask(StoreDialogClickListener owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public void run()
	{
		for (int k = 0; k < owner.items.size(); k++)
		{
			if (owner.stores.items.get(k).name.equalsIgnoreCase(owner.items.get(index).toString().trim()))
			{
				owner.host.setProduct(owner.stores.items.get(k));
				Logger.error("storeId", "" + owner.host.getProduct().id);
				break;
			}
		}
	}
}
