/*
 * Stand-in for com.google.android.gms.maps.model.Marker of Google Play services maps: a marker on the
 * stand-in map. GoogleMap.addMarker makes it; remove() takes it off that map again.
 */
package com.google.android.gms.maps.model;

public abstract class Marker {

    private final LatLng position;
    private final String title;

    protected Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Removing a marker twice does nothing the second time.
     */
    public abstract void remove();
}
