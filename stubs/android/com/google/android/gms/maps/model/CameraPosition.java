// Stand-in for Google Play services Maps (com.google.android.gms.maps.model), which no registry
// serves for the support library: where a map's camera looks and how close.
package com.google.android.gms.maps.model;

/**
 * Has no tilt or bearing, unlike the Google Play services CameraPosition.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
