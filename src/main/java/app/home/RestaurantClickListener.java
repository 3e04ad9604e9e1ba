package app.home;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Ad2;

public class RestaurantClickListener implements View.OnClickListener
{
	public final ShoppingFragment owner;
	public final Ad2 entry;
	
	public RestaurantClickListener(ShoppingFragment owner, Ad2 _entry)
	{
		this.owner = owner;
		this.entry = _entry;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.getAroundMeItemContainer().setVisibility(View.GONE);
		Intent intent = new Intent(owner.getActivity(), RestaurantHomePage1.class);
		// storeId is a string, and Integer.parseInt throws NumberFormatException if it is empty or
		// not a number.
		intent.putExtra("ResId", Integer.parseInt(entry.storeId));
		owner.startActivity(intent, null);
	}
}
