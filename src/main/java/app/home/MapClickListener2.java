/*
 * A tap anywhere on the map hides the overlay and the nearby-item panel, and clears the fragment's
 * item-detail flag if it was set.
 */
package app.home;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class MapClickListener2 implements  GoogleMap.OnMapClickListener
{
	public final ShoppingFragment owner;
	
	public MapClickListener2(ShoppingFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onMapClick(LatLng point)
	{
		owner.getOverlayContainer().setVisibility(View.GONE);
		owner.getAroundMeItemContainer().setVisibility(View.GONE);
		if (owner.isItemDetailShown())
		{
			owner.setItemDetailShown(false);
		}
	}
}
