// Stand-in for Google Play services Maps (com.google.android.gms.maps), which no registry serves
// for the support library: the view a layout places for Street View. It hands its panorama to the
// callback on the main thread and shows the panorama's position as text.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public class StreetViewPanoramaView extends FrameLayout {

    private final StreetViewPanorama panorama = new StreetViewPanorama(this);
    private final TextView text;

    public StreetViewPanoramaView(Context context) {
        this(context, null);
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("Street View");
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Forwarded from the activity's onCreate; nothing is restored here. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Forwarded from the activity's onResume, onPause and onDestroy; nothing renders here. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void getStreetViewPanoramaAsync(final OnStreetViewPanoramaReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStreetViewPanoramaReady(panorama);
            }
        });
    }

    void show(LatLng position) {
        text.setText("Street View at " + position.latitude + ", " + position.longitude);
    }
}
