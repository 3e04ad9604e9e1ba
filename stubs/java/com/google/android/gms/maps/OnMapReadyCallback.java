/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback of Google Play services maps: told by
 * SupportMapFragment.getMapAsync when the stand-in map can be used.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
