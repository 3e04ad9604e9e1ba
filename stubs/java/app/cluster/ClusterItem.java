/*
 * Stand-in for ClusterItem of the map marker clustering utility (c.b.a.r.a.c_2 in the shrunk
 * names; also named by the app as app.clustering, app.maps.clustering and app.map.item.MapItem):
 * a thing on the map that ClusterManager groups with the things near it.
 */
package app.cluster;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

    /**
     * Where the item lies; ClusterManager groups items by it.
     */
    LatLng getPosition();
}
