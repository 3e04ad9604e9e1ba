/*
 * Stand-in for com.google.android.gms.maps.GoogleMap of Google Play services maps, whose renderer
 * and map service can't be had here. It keeps the markers added (in markers, in the order added),
 * moves its camera, draws the markers on its MapSurface and hands the app its callbacks: a tap on
 * a marker goes to the marker-click listener, a tap on the map to the map-click listener, a tap on
 * an info window to the info-window-click listener, and each camera move ends with camera idle.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap {

    /** The zoom levels the map keeps its camera within, as the real normal map type does. */
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    /** The markers on the map, oldest first; the last one is drawn on top. */
    public final List<Marker> markers = new ArrayList<Marker>();

    final Map<Marker, BitmapDescriptor> icons = new HashMap<Marker, BitmapDescriptor>();
    final MapSurface surface;
    CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0.0, 0.0), MIN_ZOOM);
    Marker infoWindowMarker;
    View infoWindowView;
    boolean infoWindowFramed;

    private final UiSettings uiSettings = new UiSettings();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean myLocationEnabled;
    private boolean cameraIdlePending;
    private OnMapClickListener onMapClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapSurface surface) {
        this.surface = surface;
        surface.map = this;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        /**
         * @return true when the app handled the tap; false lets the map centre on the marker and
         *         open its info window
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** A view for the whole info window, or null to ask getInfoContents. */
        View getInfoWindow(Marker marker);

        /** A view for the contents of the default window frame, or null to show the title. */
        View getInfoContents(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options) {
            @Override
            public void remove() {
                removeMarker(this);
            }
        };
        markers.add(marker);
        icons.put(marker, options.getIcon());
        surface.invalidate();
        return marker;
    }

    /**
     * Removes every marker, and the info window with them.
     */
    public void clear() {
        markers.clear();
        icons.clear();
        closeInfoWindow();
        surface.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.position.target, update.position.zoom);
    }

    /**
     * The stand-in has no animation: the camera goes straight to its end, as with moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        moveTo(update.position.target, update.position.zoom);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The stand-in has no location source of its own, so no location dot is drawn; the flag is
     * kept.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * A tap on the surface at (x, y): the open info window comes first, then the markers from the
     * top one down, then the map itself.
     */
    void onTap(float x, float y) {
        if (infoWindowMarker != null && surface.infoWindowBounds().contains(x, y)) {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            }
            return;
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (surface.markerBounds(marker).contains(x, y)) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    openInfoWindow(marker);
                    moveTo(marker.getPosition(), cameraPosition.zoom);
                }
                return;
            }
        }
        closeInfoWindow();
        surface.invalidate();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(surface.fromScreen(x, y));
        }
    }

    /**
     * Camera idle follows a move once the current task is done, as the real map tells it after the
     * move has been drawn; moves in one task give one idle.
     */
    private void moveTo(LatLng target, float zoom) {
        cameraPosition = CameraPosition.fromLatLngZoom(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        surface.invalidate();
        if (!cameraIdlePending) {
            cameraIdlePending = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cameraIdlePending = false;
                    if (onCameraIdleListener != null) {
                        onCameraIdleListener.onCameraIdle();
                    }
                }
            });
        }
    }

    /**
     * As on the real map, a marker without a title opens no info window.
     */
    private void openInfoWindow(Marker marker) {
        View view = null;
        boolean framed = true;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            framed = view == null;
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null && marker.getTitle() == null) {
            closeInfoWindow();
            return;
        }
        infoWindowMarker = marker;
        infoWindowView = view;
        infoWindowFramed = framed;
    }

    private void closeInfoWindow() {
        infoWindowMarker = null;
        infoWindowView = null;
    }

    private void removeMarker(Marker marker) {
        if (markers.remove(marker)) {
            icons.remove(marker);
            if (marker == infoWindowMarker) {
                closeInfoWindow();
            }
            surface.invalidate();
        }
    }
}
