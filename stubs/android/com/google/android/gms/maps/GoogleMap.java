// Stand-in for Google Play services Maps (com.google.android.gms.maps), which no registry serves
// for the support library: a map with no tiles. It records its camera and markers, has its
// fragment show them as text, and after each camera change tells the camera-idle listener.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private OnCameraIdleListener idleListener;
    private Runnable onChange;

    GoogleMap() {
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
        changed();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        changed();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps to the new camera at once, as moveCamera does, while Google Play services animates
        // the camera there over time.
        apply(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    private void apply(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        changed();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (idleListener != null) {
                    idleListener.onCameraIdle();
                }
            }
        });
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    /** What the map shows: the camera, then one line per marker. */
    String describe() {
        StringBuilder text = new StringBuilder("Map at ").append(target.latitude).append(", ")
                .append(target.longitude).append(" (zoom ").append(zoom).append(')');
        for (Marker marker : markers) {
            text.append('\n').append(marker);
        }
        return text.toString();
    }
}
