// Stand-in for Google Play services Maps (com.google.android.gms.maps), which no registry serves
// for the support library: a change of camera (a new target, a new zoom, or both).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
