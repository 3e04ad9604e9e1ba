/*
 * Stand-in for DefaultClusterRenderer of the map marker clustering utility, under the shrunk name
 * (c.b.a.r.a.d.f) by which the first commit's listeners b_2, c_2, d_2 and e_2 beside it reach it.
 * It draws the groups that ClusterManager finds on the map: a group of more than
 * MIN_CLUSTER_SIZE items as one round marker showing its size, the items of a smaller group as
 * markers of their own. It keeps which marker stands for which item and group, so the listeners
 * can hand a marker tap to the app's item or group click listener. Its static methods e, g, h, i,
 * j and k are the ones those listeners call.
 */
package c.b.a.r.a.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.cluster.Cluster;
import app.cluster.ClusterItem;
import app.maps.clustering.ClusterManager;
import app.maps.clustering.MarkerManager;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class f<T extends ClusterItem> implements a_2<T> {

    /** A group is drawn as one marker only when it holds more items than this, as in the utility. */
    private static final int MIN_CLUSTER_SIZE = 4;
    private static final float CLUSTER_ICON_SIZE = 40.0f;
    private static final float CLUSTER_TEXT_SIZE = 14.0f;
    private static final int CLUSTER_COLOUR = 0xFF0099CC;

    private final float density;
    private final MarkerManager.Collection itemMarkers;
    private final MarkerManager.Collection clusterMarkers;
    private final Map<Marker, T> itemOfMarker = new HashMap<Marker, T>();
    private final Map<Marker, Cluster<T>> clusterOfMarker = new HashMap<Marker, Cluster<T>>();
    private ClusterManager.OnClusterItemClickListener<T> itemClickListener;
    private ClusterManager.OnClusterClickListener<T> clusterClickListener;

    public f(Context context, ClusterManager<T> clusterManager) {
        density = context.getResources().getDisplayMetrics().density;
        itemMarkers = clusterManager.getMarkerManager().newCollection();
        clusterMarkers = clusterManager.getMarkerManager().newCollection();
        itemMarkers.setOnMarkerClickListener(new b_2(this));
        itemMarkers.setOnInfoWindowClickListener(new c_2(this));
        clusterMarkers.setOnMarkerClickListener(new d_2(this));
        clusterMarkers.setOnInfoWindowClickListener(new e_2(this));
    }

    public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    /**
     * Takes the markers drawn before off the map and draws the given groups.
     */
    public void onClustersChanged(List<Cluster<T>> clusters) {
        onRemove();
        for (Cluster<T> cluster : clusters) {
            if (cluster.getItems().size() > MIN_CLUSTER_SIZE) {
                Marker marker = clusterMarkers.addMarker(new MarkerOptions().position(cluster.getPosition())
                        .icon(BitmapDescriptorFactory.fromBitmap(clusterIcon(cluster.getItems().size()))));
                clusterOfMarker.put(marker, cluster);
            } else {
                for (T item : cluster.getItems()) {
                    itemOfMarker.put(itemMarkers.addMarker(new MarkerOptions().position(item.getPosition())), item);
                }
            }
        }
    }

    /**
     * Takes every marker this renderer drew off the map.
     */
    public void onRemove() {
        itemMarkers.clear();
        clusterMarkers.clear();
        itemOfMarker.clear();
        clusterOfMarker.clear();
    }

    /** The app's item click listener, or null. */
    public static <T extends ClusterItem> ClusterManager.OnClusterItemClickListener<T> e(f<T> renderer) {
        return renderer.itemClickListener;
    }

    /** The item each item marker stands for. */
    public static <T extends ClusterItem> Map<Marker, T> g(f<T> renderer) {
        return renderer.itemOfMarker;
    }

    /**
     * A tap on an item marker's info window. The app sets no listener for these, so the tap ends
     * here.
     */
    public static void h(f<?> renderer) {
    }

    /** The app's group click listener, or null. */
    public static <T extends ClusterItem> ClusterManager.OnClusterClickListener<T> i(f<T> renderer) {
        return renderer.clusterClickListener;
    }

    /** The group each group marker stands for. */
    public static <T extends ClusterItem> Map<Marker, Cluster<T>> j(f<T> renderer) {
        return renderer.clusterOfMarker;
    }

    /**
     * A tap on a group marker's info window. The app sets no listener for these, so the tap ends
     * here.
     */
    public static void k(f<?> renderer) {
    }

    /**
     * A filled circle with the group's size written in it.
     */
    private Bitmap clusterIcon(int size) {
        int side = Math.round(CLUSTER_ICON_SIZE * density);
        Bitmap icon = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(CLUSTER_COLOUR);
        canvas.drawCircle(side / 2.0f, side / 2.0f, side / 2.0f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(CLUSTER_TEXT_SIZE * density);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(size), side / 2.0f, side / 2.0f - (paint.ascent() + paint.descent()) / 2, paint);
        return icon;
    }
}
