/*
 * Stand-in for ClusterManager of the map marker clustering utility (c.b.a.r.a.e_2 in the shrunk
 * names; also named by the app as app.cluster, app.clustering and app.map.cluster). It keeps the
 * items added, and each time the map's camera comes to rest at a new zoom level it groups the
 * items that lie near each other on screen and has its renderer (c.b.a.r.a.d.f) draw the groups and
 * lone items on the map. Marker taps reach it as the map's marker-click listener.
 */
package app.maps.clustering;

import android.content.Context;

import app.cluster.Cluster;
import app.cluster.ClusterItem;
import c.b.a.r.a.d.f;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    /**
     * Items closer than this on screen, in density-independent pixels at the whole-number zoom
     * level, fall into one group, as in the real utility.
     */
    private static final double MAX_DISTANCE_AT_ZOOM = 100.0;
    /** The width of the whole world at zoom 0, in density-independent pixels. */
    private static final double WORLD_SIZE_AT_ZOOM_0 = 256.0;

    public final MarkerManager markerManager;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<T>();
    private f<T> renderer;
    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterItemClickListener<T> onClusterItemClickListener;
    private CameraPosition previousCameraPosition;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.markerManager = new MarkerManager(map);
        this.renderer = new f<T>(context, this);
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        /**
         * @return true when the tap was handled; false lets the map centre on the group's marker
         */
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        /**
         * @return true when the tap was handled; false lets the map centre on the item's marker
         */
        boolean onClusterItemClick(T item);
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    /**
     * The old renderer's markers leave the map; the new one gets the click listeners and draws the
     * items at once.
     */
    public void setRenderer(f<T> renderer) {
        this.renderer.onRemove();
        this.renderer = renderer;
        renderer.setOnClusterClickListener(onClusterClickListener);
        renderer.setOnClusterItemClickListener(onClusterItemClickListener);
        cluster();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        onClusterClickListener = listener;
        renderer.setOnClusterClickListener(listener);
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
        renderer.setOnClusterItemClickListener(listener);
    }

    /**
     * The items are drawn when the camera next comes to rest, as in the real utility.
     */
    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    /**
     * Groups anew when the zoom level has changed since the last grouping, or on the first rest.
     */
    @Override
    public void onCameraIdle() {
        CameraPosition position = map.getCameraPosition();
        if (previousCameraPosition == null || previousCameraPosition.zoom != position.zoom) {
            previousCameraPosition = position;
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return markerManager.onMarkerClick(marker);
    }

    private void cluster() {
        renderer.onClustersChanged(group((int) map.getCameraPosition().zoom));
    }

    /**
     * Each item not yet taken starts a group of the items within half the span around it on the
     * world map; an item already in a group moves to the new one only if it lies nearer its start.
     */
    private List<Cluster<T>> group(int zoom) {
        double span = MAX_DISTANCE_AT_ZOOM / Math.pow(2, zoom) / WORLD_SIZE_AT_ZOOM_0;
        Map<T, double[]> points = new HashMap<T, double[]>();
        for (T item : items) {
            points.put(item, worldPoint(item.getPosition()));
        }
        List<Cluster<T>> clusters = new ArrayList<Cluster<T>>();
        Map<T, Double> distanceToCluster = new HashMap<T, Double>();
        Map<T, Cluster<T>> clusterOfItem = new HashMap<T, Cluster<T>>();
        for (T candidate : items) {
            if (clusterOfItem.containsKey(candidate)) {
                continue;
            }
            double[] centre = points.get(candidate);
            Cluster<T> cluster = new Cluster<T>(candidate.getPosition());
            clusters.add(cluster);
            for (T item : items) {
                double[] point = points.get(item);
                if (Math.abs(point[0] - centre[0]) > span / 2 || Math.abs(point[1] - centre[1]) > span / 2) {
                    continue;
                }
                double distance = (point[0] - centre[0]) * (point[0] - centre[0]) + (point[1] - centre[1]) * (point[1] - centre[1]);
                Double existingDistance = distanceToCluster.get(item);
                if (existingDistance != null) {
                    if (existingDistance < distance) {
                        continue;
                    }
                    clusterOfItem.get(item).getItems().remove(item);
                }
                distanceToCluster.put(item, distance);
                cluster.getItems().add(item);
                clusterOfItem.put(item, cluster);
            }
        }
        return clusters;
    }

    /**
     * The position on a world map one unit wide, in the Web Mercator projection of the map.
     */
    private static double[] worldPoint(LatLng position) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(position.latitude))));
        return new double[] {position.longitude / 360.0 + 0.5, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }
}
