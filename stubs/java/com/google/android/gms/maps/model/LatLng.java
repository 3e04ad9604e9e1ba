/*
 * Stand-in for com.google.android.gms.maps.model.LatLng of Google Play services maps, which is not
 * served in a form built on the support library: a point on the earth, in degrees.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * As the real class does, the longitude is wrapped into [-180, 180) and the latitude is held
     * within [-90, 90].
     */
    public LatLng(double latitude, double longitude) {
        if (-180.0 <= longitude && longitude < 180.0) {
            this.longitude = longitude;
        } else {
            this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }
}
