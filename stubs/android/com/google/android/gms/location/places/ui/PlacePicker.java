// Stand-in for Google Play services Places (com.google.android.gms.location.places.ui), which no
// registry serves for the support library: opens the place-choosing screen (PlacePickerActivity)
// and reads the chosen place from its result.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    private PlacePicker() {
    }

    public static class IntentBuilder {

        public IntentBuilder() {
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }

    public static Place getPlace(Context context, Intent data) {
        return placeFrom(data);
    }

    static Place placeFrom(Intent data) {
        if (data == null || !data.hasExtra(PlacePickerActivity.EXTRA_LATITUDE)) {
            return null;
        }
        return new Place(data.getStringExtra(PlacePickerActivity.EXTRA_ADDRESS),
                data.getStringExtra(PlacePickerActivity.EXTRA_PHONE),
                new LatLng(data.getDoubleExtra(PlacePickerActivity.EXTRA_LATITUDE, 0),
                        data.getDoubleExtra(PlacePickerActivity.EXTRA_LONGITUDE, 0)));
    }
}
