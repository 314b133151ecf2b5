// Stand-in for Google Play services Maps (com.google.android.gms.maps), which no registry serves
// for the support library: a Street View panorama without imagery; its view shows the position
// asked for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanorama {

    private final StreetViewPanoramaView view;
    StreetViewPanorama(StreetViewPanoramaView view) {
        this.view = view;
    }

    public void setPosition(LatLng position) {
        // Only writes the coordinates as text, while Google Play services loads the panorama
        // imagery for them.
        view.show(position);
    }
}
