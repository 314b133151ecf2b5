/*
 * Location step of the sale form. The user picks a place through the Places autocomplete screen;
 * that fills the search and address fields, records latitude and longitude, and moves the map to
 * the place with a marker. Separately, each time the map camera stops, the point at its center is
 * reverse-geocoded and the postal code of the first match is written into the pin field. The
 * feature name and address line from that lookup are kept for the marker. nextIf requires all
 * three text fields and then copies them, plus lat and lng, into the stepper's extras.
 */
package com.dordaro.app.Property.post;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;

public class StepSell2 extends AbstractStep implements OnMapReadyCallback {

    /**
     * name and locality come from the latest camera-idle reverse geocode. lat and lng are set only
     * when a place is picked from autocomplete and stay null otherwise.
     */
    String locality, name, lat, lng;
    LatLng latLng;
    EditText etAdd, etPin, search;
    View view;
    Validation validation;
    PreferenceManager preferenceManager;
    boolean x;
    private SupportMapFragment mapFragment;
    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Detaches a view left over from an earlier onCreateView before the field is replaced by a
        // fresh inflate.
        if (view!= null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.step_sell_2, container, false);

        } catch (InflateException e){
            /* map is already there, just return view as it is */
        }

        validation = new Validation();

        preferenceManager = new PreferenceManager(getActivity());

        search = view.findViewById(R.id.search);
        etAdd = view.findViewById(R.id.etAdd);
        etPin = view.findViewById(R.id.etPin);

        // Tapping the search field opens the full-screen Places autocomplete, whose result comes
        // back to onActivityResult with request code 1. If Play services are missing or need
        // repair, the tap does nothing.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent =
                            new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(getActivity());
                    startActivityForResult(intent, 1);
                } catch (GooglePlayServicesRepairableException e) {

                } catch (GooglePlayServicesNotAvailableException e) {

                }
            }
        });

        // The map is a child fragment in the step layout. getMapAsync hands it to onMapReady,
        // which registers the camera-idle listener.
        mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // onMapReady registers whatever listener this field holds when it runs, so the listener is
        // built here first.
        configureCameraIdle();

        return view;
    }


    /**
     * Builds the camera-idle listener. Each time the camera stops, it looks up at most one address
     * for the map's center and writes that address's postal code into the pin field; a null code
     * empties the field.
     */
    private void configureCameraIdle() {
        onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {

            @Override
            public void onCameraIdle() {

                LatLng latLng = mMap.getCameraPosition().target;
                Geocoder geocoder = new Geocoder(getActivity());

                try {
                    // Geocoder lookups block the calling thread; an I/O failure is only logged and
                    // leaves the fields unchanged.
                    List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        name = addressList.get(0).getFeatureName();
                        locality = addressList.get(0).getAddressLine(0);
                        String country = addressList.get(0).getCountryName();
                        String pin = addressList.get(0).getPostalCode();
                        etPin.setText(pin);
                        if (locality != null && !locality.isEmpty() && country != null && !country.isEmpty()) {
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private GoogleMap.OnCameraIdleListener onCameraIdleListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 matches the autocomplete launch in the search click listener.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                Log.e("Tag", "Place: " + place.getAddress() + place.getPhoneNumber() + " , "
                        + place.getLatLng().latitude + " , " + place.getLatLng().longitude);
                search.setText(place.getAddress());
                etAdd.setText(place.getAddress());
                // lat and lng are kept as strings because nextIf passes them to putString.
                latLng = place.getLatLng();
                lat = String.valueOf(place.getLatLng().latitude);
                lng = String.valueOf(place.getLatLng().longitude);
                // Zoom level 13, centered on the picked place; when the camera settles, the idle
                // listener geocodes this point and updates the pin field.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        latLng, 13));

                // The title and snippet use name and locality from the last finished camera-idle
                // lookup. The move above has not run a new lookup yet, so they describe the
                // previous center, or are null if no lookup has finished.
                mMap.addMarker(new MarkerOptions()
                        .title(name)
                        .snippet(locality)
                        .position(latLng));
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(getActivity(), data);
                Log.e("Tag", String.valueOf(status.getStatusMessage()));
            }
        }
    }

    @Override
    public boolean nextIf() {

        // Every check runs, so each blank field gets its own error. The last blank field takes
        // focus; for example, the pin field gets focus when both address and pin are blank.
        x = true;

        if (validation.isBlank(search)) {
            x = false;
            search.requestFocus();
            search.setError("Select Location");
        }

        if (validation.isBlank(etAdd)) {
            x = false;
            etAdd.requestFocus();
            etAdd.setError("Field Address cannot be empty");
        }

        if (validation.isBlank(etPin)) {
            x = false;
            etPin.requestFocus();
            etPin.setError("Field Pin cannot be empty");
        }

        if (x) {
            final Bundle extras = mStepper.getExtras();
            extras.putString("Location", search.getText().toString());
            extras.putString("Address", etAdd.getText().toString());
            extras.putString("Pin", etPin.getText().toString());
            extras.putString("lat", lat);
            extras.putString("lng", lng);
        }

        return x;

    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    /**
     * Fixed text with HTML bold tags, the same whichever field failed.
     */
    @Override
    public String error() {
        return "<b>Field cannot be empty</b>";
    }

    @Override
    public String name() {
        return "Location";
    }

    @Override
    public String optional() {
        return "All fields are mondatory";
    }

    /**
     * mMap stays null until this runs, and both onActivityResult and the idle listener use it.
     */
    @Override
    public void onMapReady(GoogleMap map) {

        mMap = map;
        mMap.setOnCameraIdleListener(onCameraIdleListener);
    }
}
