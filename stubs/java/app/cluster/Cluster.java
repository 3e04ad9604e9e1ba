/*
 * Stand-in for Cluster of the map marker clustering utility (c.b.a.r.a.b_2 in the shrunk names;
 * also named by the app as app.clustering, app.maps.clustering and com.app.core.map.cluster): a
 * group of items that ClusterManager found near each other, shown as one marker.
 */
package app.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;

public class Cluster<T extends ClusterItem> {

    private final LatLng position;
    private final ArrayList<T> items = new ArrayList<T>();

    /**
     * @param position where the group's marker stands: the position of the item it grew from
     */
    public Cluster(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * The group's own list, an ArrayList, as in the real utility; ClusterManager fills it.
     */
    public Collection<T> getItems() {
        return items;
    }
}
