/*
 * Activity that only sets the activity_city_map layout and adds no data or listeners of its own.
 */
package com.dordaro.app.CityGuide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dordaro.app.R;

public class CityMap extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_map);
    }


}
