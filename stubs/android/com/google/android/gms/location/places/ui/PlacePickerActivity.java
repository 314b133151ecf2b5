// Stand-in for Google Play services Places (com.google.android.gms.location.places.ui), which no
// registry serves for the support library: the screen that PlacePicker and PlaceAutocomplete open.
// The user types an address and, optionally, latitude and longitude; without coordinates the
// platform Geocoder is asked for them. OK returns the place (RESULT_OK) in the result's extras.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.List;

public class PlacePickerActivity extends Activity {

    public static final String EXTRA_ADDRESS = "com.google.android.gms.location.places.ADDRESS";
    public static final String EXTRA_PHONE = "com.google.android.gms.location.places.PHONE";
    public static final String EXTRA_LATITUDE = "com.google.android.gms.location.places.LATITUDE";
    public static final String EXTRA_LONGITUDE = "com.google.android.gms.location.places.LONGITUDE";
    public static final String EXTRA_STATUS = "com.google.android.gms.location.places.STATUS";

    private EditText address;
    private EditText latitude;
    private EditText longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Choose a place");
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(pad, pad, pad, pad);
        address = field(form, "Address", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitude = field(form, "Latitude (optional)", number);
        longitude = field(form, "Longitude (optional)", number);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose();
            }
        });
        form.addView(ok);
        setContentView(form);
    }

    private EditText field(LinearLayout form, String hint, int type) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(type);
        form.addView(edit);
        return edit;
    }

    private static Double number(EditText edit) {
        try {
            return Double.valueOf(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void choose() {
        String text = address.getText().toString().trim();
        if (text.isEmpty()) {
            address.setError("Enter an address");
            return;
        }
        Double lat = number(latitude);
        Double lng = number(longitude);
        if ((lat == null || lng == null) && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(this).getFromLocationName(text, 1);
                if (found != null && !found.isEmpty()) {
                    lat = found.get(0).getLatitude();
                    lng = found.get(0).getLongitude();
                }
            } catch (IOException | IllegalArgumentException e) {
                // left to the check below
            }
        }
        if (lat == null || lng == null) {
            latitude.setError("Location not found; enter latitude and longitude");
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_ADDRESS, text);
        result.putExtra(EXTRA_LATITUDE, lat.doubleValue());
        result.putExtra(EXTRA_LONGITUDE, lng.doubleValue());
        setResult(RESULT_OK, result);
        finish();
    }
}
