// Stand-in for Google Play services Maps (com.google.android.gms.maps), which no registry serves
// for the support library: handed the Street View panorama once it can be used.
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
