/*
 * Stand-in for MarkerManager of the map marker clustering utility (the field ClusterManager.a in
 * the shrunk names): keeps the markers of a map in collections and passes a marker's tap and
 * info-window tap to the listeners of the collection that holds it. The map's listeners are set
 * to it (or to its ClusterManager) by the app.
 */
package app.maps.clustering;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MarkerManager implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.InfoWindowAdapter {

    private final GoogleMap map;
    private final Map<Marker, Collection> collectionOfMarker = new HashMap<Marker, Collection>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
    }

    public Collection newCollection() {
        return new Collection();
    }

    /**
     * @return false for a marker of no collection, or of one with no listener, so the map goes on
     *         to centre on it and open its info window
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Collection collection = collectionOfMarker.get(marker);
        return collection != null && collection.markerClickListener != null
                && collection.markerClickListener.onMarkerClick(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Collection collection = collectionOfMarker.get(marker);
        if (collection != null && collection.infoWindowClickListener != null) {
            collection.infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /**
     * No collection here brings an info window of its own, so the map draws its default one.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Markers put on the map through one collection, with the listeners for them.
     */
    public class Collection {

        private final Set<Marker> markers = new HashSet<Marker>();
        private GoogleMap.OnMarkerClickListener markerClickListener;
        private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            markers.add(marker);
            collectionOfMarker.put(marker, this);
            return marker;
        }

        /**
         * Takes every marker of this collection off the map.
         */
        public void clear() {
            for (Marker marker : markers) {
                marker.remove();
                collectionOfMarker.remove(marker);
            }
            markers.clear();
        }

        public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
            markerClickListener = listener;
        }

        public void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
            infoWindowClickListener = listener;
        }
    }
}
