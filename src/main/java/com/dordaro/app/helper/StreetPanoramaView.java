/*
 * Parses a latitude and longitude from the intent, then creates the embedded Street View panorama
 * and moves it to that point once it is ready. The panorama view must receive the activity's
 * lifecycle calls, so onResume, onPause and onDestroy forward them. The field stays null when the
 * coordinates fail to parse, which is why each forward checks it first.
 */
package com.dordaro.app.helper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.dordaro.app.R;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.LatLng;

/**
 * Full-screen Street View at the extras "lat" and "log"; "class" names the section that opened it
 * ("pride", "heritage", "pro").
 */
public class StreetPanoramaView extends AppCompatActivity {

    StreetViewPanoramaView streetViewPanoramaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_panorama_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String from = getIntent().getStringExtra("class");
        // Any other or missing value, "pro" included, gives the generic "Street View" title.
        getSupportActionBar().setTitle("pride".equals(from) ? "City Pride" : "heritage".equals(from) ? "City Heritage" : "Street View");

        final LatLng position;
        try {
            // A missing extra reaches Double.parseDouble as null and throws NullPointerException,
            // and text such as "abc" throws NumberFormatException. Either way the activity closes
            // with a toast before the panorama is created.
            position = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                    Double.parseDouble(getIntent().getStringExtra("log")));
        } catch (NumberFormatException | NullPointerException e) {
            Toast.makeText(this, "Street view is not available for this place", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        streetViewPanoramaView = findViewById(R.id.street_view_panorama);
        streetViewPanoramaView.onCreate(savedInstanceState);
        streetViewPanoramaView.getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {
            @Override
            public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
                // The callback can run after onCreate has returned; position is final so the inner
                // class can capture it.
                panorama.setPosition(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (streetViewPanoramaView != null) {
            streetViewPanoramaView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (streetViewPanoramaView != null) {
            // Teardown reaches the panorama before the activity's own onPause and onDestroy, the
            // mirror of onResume, where super runs first.
            streetViewPanoramaView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (streetViewPanoramaView != null) {
            streetViewPanoramaView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
