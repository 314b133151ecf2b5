/*
 * Reads source and destination station codes from two fields. When both are given, it opens
 * TrainSearchActivity with them as the "source" and "dest" extras. Otherwise it marks each empty
 * field with an error and stays on the screen.
 */
package com.dordaro.app.CityGuide.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dordaro.app.R;

/**
 * Asks for the source and destination station codes and opens TrainSearchActivity with them.
 */
public class TrainMainActivity extends AppCompatActivity {
    Toolbar toolbar;
    EditText etSource, etDest;
    Button btnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.train));
        etSource = (EditText) findViewById(R.id.et_source);
        etDest = (EditText) findViewById(R.id.et_dest);
        btnSearch = (Button) findViewById(R.id.btn_search);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed and upper-cased before the check, so " abc " is sent as "ABC" and input
                // made only of spaces counts as empty.
                String source = etSource.getText().toString().trim().toUpperCase();
                String dest = etDest.getText().toString().trim().toUpperCase();
                // Both fields are checked before deciding, so two empty fields both get an error
                // from a single tap.
                boolean flag = true;
                if (source.isEmpty()) {
                    flag = false;
                    etSource.setError(getResources().getString(R.string.enter_station_code));
                }
                if (dest.isEmpty()) {
                    flag = false;
                    etDest.setError(getResources().getString(R.string.enter_station_code));
                }
                // Reached only with two non-empty codes; nothing else about the codes is checked
                // here.
                if (flag) {
                    Intent intent = new Intent(TrainMainActivity.this, TrainSearchActivity.class);
                    intent.putExtra("source", source);
                    intent.putExtra("dest", dest);
                    startActivity(intent);
                }
            }
        });
    }
}
