package com.dordaro.app.dindicator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dordaro.app.R;
import com.dordaro.app.constants.IConstants;

/**
 * The metro museum page of the metro-guide tiles (Dindicator_Fragment): a fixed information page
 * under the IConstants.museum title.
 */
public class MetroMuseumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metro_museum);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(IConstants.museum);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
