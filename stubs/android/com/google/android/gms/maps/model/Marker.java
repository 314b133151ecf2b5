// Stand-in for Google Play services Maps (com.google.android.gms.maps.model), which no registry
// serves for the support library: a marker placed on a GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {

    /**
     * Fixed once built, with no getters or setters, unlike Google Play services' Marker.
     */
    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    @Override
    public String toString() {
        return (title == null ? "Marker" : title) + (snippet == null ? "" : " - " + snippet)
                + (position == null ? "" : " at " + position.latitude + ", " + position.longitude);
    }
}
