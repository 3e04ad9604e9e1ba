/*
 * Stand-in for com.google.android.gms.maps.UiSettings of Google Play services maps: the controls a
 * map shows over itself. The stand-in map draws no controls, so it only keeps what is asked.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled;
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
