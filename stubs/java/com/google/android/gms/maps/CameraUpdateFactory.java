/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory of Google Play services maps: makes
 * the camera moves of the stand-in map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Centres the map on latLng at the given zoom; the map holds the zoom within its own limits.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(CameraPosition.fromLatLngZoom(latLng, zoom));
    }
}
