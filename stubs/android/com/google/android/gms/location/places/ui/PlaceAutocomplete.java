// Stand-in for Google Play services Places (com.google.android.gms.location.places.ui), which no
// registry serves for the support library: opens the place-choosing screen (PlacePickerActivity)
// as a search and reads the chosen place, or the error status, from its result.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    private PlaceAutocomplete() {
    }

    public static class IntentBuilder {

        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }

    public static Place getPlace(Context context, Intent data) {
        return PlacePicker.placeFrom(data);
    }

    public static Status getStatus(Context context, Intent data) {
        String message = data == null ? null : data.getStringExtra(PlacePickerActivity.EXTRA_STATUS);
        return new Status(message == null ? "" : message);
    }
}
