/*
 * Opens the restaurant page for a tapped row, after setting the item-detail flag and hiding the
 * nearby-item panel.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Ad2;

public class RestaurantItemClickListener implements AdapterView.OnItemClickListener
{
	public final ShoppingFragment parent;
	
	public RestaurantItemClickListener(ShoppingFragment parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent1, View view, int position, long id)
	{
		parent.setItemDetailShown(true);
		parent.getAroundMeItemContainer().setVisibility(View.GONE);
		Intent intent = new Intent(parent.getActivity(), RestaurantHomePage1.class);
		// The row position indexes the stores of the first entry in the offers list, which is cast
		// to Ad2. That store's id goes in the "ResId" extra.
		intent.putExtra("ResId", ((Ad2) parent.getOffersList().get(0)).stores.get(position).id);
		parent.startActivity(intent, null);
		
		
	}
}
