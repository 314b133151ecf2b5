// Stand-in for Google Play services Maps (com.google.android.gms.maps.model), which no registry
// serves for the support library: what a marker to be added shows - position, title, snippet.
package com.google.android.gms.maps.model;

/**
 * Holds only position, title and snippet, unlike the library's fuller MarkerOptions.
 */
public final class MarkerOptions {

    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
