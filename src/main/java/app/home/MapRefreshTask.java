/*
 * Appends the pending places to the fragment's store list and redraws the whole map from it. The
 * map is cleared and a new ClusterManager is built. It serves as camera-idle and marker-click
 * listener, and its marker manager handles info windows. The manager is fed every accumulated
 * store, and a marker is then added at the current position.
 */
package app.home;

import com.obdarix.sandy.R;
import com.google.android.gms.maps.model.LatLng;

import app.listeners.BaseActivity;
import app.maps.clustering.ClusterManager;
import app.util.NetworkUtils;

public class MapRefreshTask implements Runnable
{
	public final ShoppingFragment owner;
	
	public MapRefreshTask(ShoppingFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		// Stores accumulate across runs, and the brands adapter, if present, is given the same
		// full list.
		owner.getStores().addAll(owner.getPendingData().places);
		if (owner.getBrandsAdapter() != null)
		{
			owner.getBrandsAdapter().setItems(owner.getStores());
		}
		owner.setLoadingStores(false);
		// Clearing removes all old markers, including the earlier current-position marker, so the
		// new cluster manager starts from an empty map.
		owner.getGoogleMap().clear();
		owner.setClusterManager(new ClusterManager(owner.getHostActivity(), owner.getGoogleMap()));
		owner.getGoogleMap().setOnCameraIdleListener(owner.getClusterManager());
		owner.getGoogleMap().setInfoWindowAdapter(owner.getClusterManager().getMarkerManager());
		owner.getGoogleMap().setOnInfoWindowClickListener(owner.getClusterManager().getMarkerManager());
		owner.getGoogleMap().setOnMarkerClickListener(owner.getClusterManager());
		owner.getClusterManager().setOnClusterItemClickListener(owner);
		owner.getClusterManager().setOnClusterClickListener(owner);
		
		owner.getClusterManager().addItems(owner.getStores());
		com.google.android.gms.maps.model.MarkerOptions mp = new com.google.android.gms.maps.model.MarkerOptions();
		// This relies on getCurrentLatLng having been set, which MapSetupTask does only when
		// location permission was granted.
		mp.position(new LatLng(owner.getCurrentLatLng().latitude, owner.getCurrentLatLng().longitude));
		mp.title("You are here !");
		mp.icon(NetworkUtils.toBitmapDescriptor(R.mipmap.current_location));
		
		owner.getGoogleMap().addMarker(mp);
		((BaseActivity) owner.getHostActivity()).hideLoading();
	}
}
