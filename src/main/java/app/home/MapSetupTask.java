/*
 * Switches the shopping fragment to its map view and fills it with nearby places. It shows the
 * around-me list backed by a new AroundMeActivity2 adapter over the nearby places and ads, and
 * marks the map as loaded. With fine-location permission it also centres the camera on the stored
 * coordinates, clusters the places and adds a current-position marker.
 */
package app.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdarix.sandy.R;
import com.google.android.gms.maps.model.LatLng;

import app.listeners.BaseActivity;
import app.listing.AroundMeActivity2;
import app.prefs.PrefKeys;
import app.maps.clustering.ClusterManager;
import app.util.NetworkUtils;

public class MapSetupTask implements Runnable
{
	public final ShoppingFragment owner;
	
	public MapSetupTask(ShoppingFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		owner.getAroundMeList().setVisibility(View.VISIBLE);
		owner.getMapOrListContainer().setVisibility(View.GONE);
		owner.getMapContainer().setVisibility(View.VISIBLE);
		owner.getMapListToggle().setImageResource(R.mipmap.ic_map_map);
		owner.setMapLoaded(true);
		owner.setLocationEnabled(false);
		RecyclerView aroundMeList = owner.getAroundMeList();
		// The adapter is stored on the fragment as its brands adapter, which MapRefreshTask later
		// gives the growing store list.
		AroundMeActivity2 nearbyAdapter = new AroundMeActivity2(owner.getHostActivity(), owner, owner.getNearbyData().places, owner.getNearbyData().ads, "");
		owner.setBrandsAdapter(nearbyAdapter);
		aroundMeList.setAdapter(nearbyAdapter);
		// Without the permission the map is left untouched; the loading indicator is hidden either
		// way.
		if (ActivityCompat.checkSelfPermission(owner.getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			// The coordinates are read from preferences under latitudeKey and longitudeKey,
			// defaulting to empty strings, and are converted with NetworkUtils.parseDouble. The
			// result becomes the fragment's current position, used for this marker and by
			// MapRefreshTask.
			owner.setCurrentLatLng(new LatLng(NetworkUtils.parseDouble(owner.getPreferences().getString(PrefKeys.latitudeKey, "")), NetworkUtils.parseDouble(owner.getPreferences().getString(PrefKeys.longitudeKey, ""))));
			// The camera is centred on that position at zoom level 14.
			owner.getGoogleMap().moveCamera(NetworkUtils.toCameraUpdate(owner.getCurrentLatLng(), 14.0F));
			// setMyLocationEnabled needs the location permission, which is why it sits inside this
			// check.
			owner.getGoogleMap().setMyLocationEnabled(true);
			owner.getGoogleMap().getUiSettings().setZoomControlsEnabled(false);
			owner.getGoogleMap().getUiSettings().setCompassEnabled(false);
			// Clearing before a new ClusterManager is built removes markers from an earlier setup,
			// so places are not drawn twice.
			owner.getGoogleMap().clear();
			owner.setClusterManager(new ClusterManager(owner.getHostActivity(), owner.getGoogleMap()));
			// The cluster manager receives camera idle events and marker clicks, and its marker manager
			// draws info windows and takes their clicks. The fragment handles cluster and item clicks.
			owner.getGoogleMap().setOnCameraIdleListener(owner.getClusterManager());
			owner.getGoogleMap().setInfoWindowAdapter(owner.getClusterManager().getMarkerManager());
			owner.getGoogleMap().setOnInfoWindowClickListener(owner.getClusterManager().getMarkerManager());
			owner.getGoogleMap().setOnMarkerClickListener(owner.getClusterManager());
			owner.getClusterManager().setOnClusterItemClickListener(owner);
			owner.getClusterManager().setOnClusterClickListener(owner);
			
			owner.getClusterManager().addItems(owner.getNearbyData().places);
			com.google.android.gms.maps.model.MarkerOptions mp = new com.google.android.gms.maps.model.MarkerOptions();
			mp.position(new LatLng(owner.getCurrentLatLng().latitude, owner.getCurrentLatLng().longitude));
			mp.title("You are here !");
			mp.icon(NetworkUtils.toBitmapDescriptor(R.mipmap.current_location));
			
			owner.getGoogleMap().addMarker(mp);
		}
		((BaseActivity) owner.getHostActivity()).hideLoading();
	}
}
