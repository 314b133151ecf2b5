/*
 * Shows Dindicator_Fragment in the container under a toolbar set as the action bar.
 */
package com.dordaro.app.dashboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dordaro.app.R;

public class DindicatorActivity extends AppCompatActivity{
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dindicator);
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // replace runs on each onCreate, so after recreation a new fragment takes the place of the
        // restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new Dindicator_Fragment()).commit();

    }
}
