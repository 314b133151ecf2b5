package com.dordaro.app.events;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.constants.IUrls;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.FormAnswer;
import com.dordaro.app.helper.DateDialog;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PhotoPicker;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.dordaro.app.helper.VolleyMultipartRequest;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form to create an event in the user's city, with the fields EventDetails shows: name, category,
 * organiser, contacts, start and end, place, details, free or paid with the price range, and a
 * photo. The place's coordinates are looked up from its address for the event map.
 */
public class CreateEvent extends AppCompatActivity {

    PhotoPicker photoPicker = new PhotoPicker(this);

    LinearLayout container;
    EditText etName, etCategory, etOrganiser, etContact, etEmail, etWebsite, etStartDate, etStartTime,
            etEndDate, etEndTime, etLocation, etAddress, etDetail, etMinAmt, etMaxAmt;
    RadioGroup rgType;
    ImageView img;
    Bitmap bitmap;
    String categoryId = "";
    ArrayList<String> categories = new ArrayList<>(), category_ids = new ArrayList<>();
    SpinnerDialog spinnerDialog;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme4);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.main_event);
        toolbar.setBackground(getResources().getDrawable(R.drawable.neweventgradient));
        preferenceManager = new PreferenceManager(this);
        dialog = new MyProgressDialog(this);

        container = (LinearLayout) findViewById(R.id.container);
        etName = (EditText) findViewById(R.id.etName);
        etCategory = (EditText) findViewById(R.id.etCategory);
        etOrganiser = (EditText) findViewById(R.id.etOrganiser);
        etContact = (EditText) findViewById(R.id.etContact);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etWebsite = (EditText) findViewById(R.id.etWebsite);
        etStartDate = (EditText) findViewById(R.id.etStartDate);
        etStartTime = (EditText) findViewById(R.id.etStartTime);
        etEndDate = (EditText) findViewById(R.id.etEndDate);
        etEndTime = (EditText) findViewById(R.id.etEndTime);
        etLocation = (EditText) findViewById(R.id.etLocation);
        etAddress = (EditText) findViewById(R.id.etAddress);
        etDetail = (EditText) findViewById(R.id.etDetail);
        etMinAmt = (EditText) findViewById(R.id.etMinAmt);
        etMaxAmt = (EditText) findViewById(R.id.etMaxAmt);
        rgType = (RadioGroup) findViewById(R.id.rgType);
        img = (ImageView) findViewById(R.id.img);

        spinnerDialog = new SpinnerDialog(this, categories, "Select Category");
        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etCategory.setText(item);
                etCategory.setError(null);
                categoryId = category_ids.get(categories.indexOf(item));
            }
        });
        etCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categories.isEmpty()) {
                    fetchcategory();
                } else {
                    spinnerDialog.showSpinerDialog();
                }
            }
        });
        View.OnClickListener datePick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DateDialog(v, "events").show(getSupportFragmentManager().beginTransaction(), "date_picker");
            }
        };
        etStartDate.setOnClickListener(datePick);
        etEndDate.setOnClickListener(datePick);
        View.OnClickListener timePick = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(CreateEvent.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        ((EditText) v).setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                        ((EditText) v).setError(null);
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
            }
        };
        etStartTime.setOnClickListener(timePick);
        etEndTime.setOnClickListener(timePick);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int paid = checkedId == R.id.rbPaid ? View.VISIBLE : View.GONE;
                etMinAmt.setVisibility(paid);
                etMaxAmt.setVisibility(paid);
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPicker.choose();
            }
        });
        ((Button) findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    findCoordinatesAndInsert();
                }
            }
        });
    }

    private boolean isValid() {
        Validation validation = new Validation();
        boolean valid = true;
        EditText[] required = {etName, etCategory, etOrganiser, etContact, etStartDate, etStartTime, etEndDate, etEndTime, etLocation, etAddress, etDetail};
        for (EditText field : required) {
            if (validation.isBlank(field)) {
                field.setError(getResources().getString(R.string.empty));
                valid = false;
            }
        }
        if (!validation.isBlank(etContact) && !validation.isValidPhone(etContact)) {
            etContact.setError("Invalid Number");
            valid = false;
        }
        if (!validation.isBlank(etEmail) && !validation.isValidMail(etEmail)) {
            etEmail.setError("Invalid Email Format");
            valid = false;
        }
        if (!validation.isBlank(etWebsite) && !validation.isValidUrl(etWebsite)) {
            etWebsite.setError("Hint : https://www.events.example");
            valid = false;
        }
        // yyyy-MM-dd and HH:mm compare correctly as text.
        if (valid && (etEndDate.getText().toString() + etEndTime.getText()).compareTo(etStartDate.getText().toString() + etStartTime.getText()) < 0) {
            etEndDate.setError(getResources().getString(R.string.event_end_before_start));
            valid = false;
        }
        if (rgType.getCheckedRadioButtonId() == R.id.rbPaid) {
            for (EditText amount : new EditText[]{etMinAmt, etMaxAmt}) {
                if (validation.isBlank(amount)) {
                    amount.setError(getResources().getString(R.string.empty));
                    valid = false;
                }
            }
        }
        if (!valid) {
            ColoredSnackbar.warning(Snackbar.make(container, getResources().getString(R.string.event_check_fields), Snackbar.LENGTH_LONG)).show();
        }
        return valid;
    }

    /**
     * Loads the categories for the picker, then shows it.
     */
    private void fetchcategory() {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + IUrls.fetcheventcategory,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONArray data = new JSONObject(response).getJSONArray("data");
                            categories.clear();
                            category_ids.clear();
                            for (int i = 0; i < data.length(); i++) {
                                categories.add(data.getJSONObject(i).getString("name"));
                                category_ids.add(data.getJSONObject(i).getString("id"));
                            }
                            spinnerDialog.showSpinerDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picked = photoPicker.picked(requestCode, resultCode, data);
        if (picked != null) {
            bitmap = picked;
            img.setImageBitmap(bitmap);
        }
    }

    /**
     * EventDetails reads lat and lon as numbers: the venue's address is looked up off the main
     * thread, and "0" is sent when it cannot be found. Then the event is sent.
     */
    private void findCoordinatesAndInsert() {
        dialog.show();
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        final String place = etLocation.getText() + ", " + etAddress.getText() + ", " + preferenceManager.getCity();
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(place, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    insertOnUiThread(found);
                }

                @Override
                public void onError(String errorMessage) {
                    insertOnUiThread(null);
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> found = null;
                    try {
                        found = geocoder.getFromLocationName(place, 1);
                    } catch (IOException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    insertOnUiThread(found);
                }
            }).start();
        }
    }

    private void insertOnUiThread(final List<Address> found) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (found != null && !found.isEmpty()) {
                    insertEvent(String.valueOf(found.get(0).getLatitude()), String.valueOf(found.get(0).getLongitude()));
                } else {
                    insertEvent("0", "0");
                }
            }
        });
    }

    private void insertEvent(final String lat, final String lon) {
        final boolean paid = rgType.getCheckedRadioButtonId() == R.id.rbPaid;
        dialog = new MyProgressDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        FormAnswer answer = new FormAnswer(this, container, dialog);
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase1() + IUrls.insertevent,
                answer, answer) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("event_name", etName.getText().toString());
                params.put("event_category", categoryId);
                params.put("event_organised_by", etOrganiser.getText().toString());
                params.put("event_contact", etContact.getText().toString());
                params.put("event_email", etEmail.getText().toString());
                params.put("event_website", etWebsite.getText().toString());
                params.put("event_date", etStartDate.getText().toString());
                params.put("event_time", etStartTime.getText().toString());
                params.put("event_end_date", etEndDate.getText().toString());
                params.put("event_end_time", etEndTime.getText().toString());
                params.put("event_loc", etLocation.getText().toString());
                params.put("event_address", etAddress.getText().toString());
                params.put("event_detail", etDetail.getText().toString());
                params.put("event_type", paid ? "Paid" : "Free");
                params.put("minamt", paid ? etMinAmt.getText().toString() : "0");
                params.put("maxamt", paid ? etMaxAmt.getText().toString() : "0");
                params.put("lat", lat);
                params.put("lon", lon);
                params.put("state", "1");
                params.put("district", "6");
                params.put("city", preferenceManager.getCityId());
                params.put("created_by", preferenceManager.getID());
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> parts = new HashMap<>();
                if (bitmap != null) {
                    parts.put("event_img1", new DataPart(System.currentTimeMillis() + ".jpg", PhotoPicker.jpeg(bitmap)));
                }
                return parts;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
