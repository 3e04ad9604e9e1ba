/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of Google Play services maps: a camera move
 * that GoogleMap.moveCamera or animateCamera carries out.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
