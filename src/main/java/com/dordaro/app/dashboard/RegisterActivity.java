package com.dordaro.app.dashboard;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.constants.IUrls;
import com.dordaro.app.database.MyDBHandler;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.dordaro.app.pojo.OfflineCityListingPojo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First screen after the splash. Sets the server addresses for every user, lets a registered user
 * (or one whose details wait for the offline post) straight through to the dashboard, and
 * registers a new user otherwise.
 */
public class RegisterActivity extends AppCompatActivity {

    PreferenceManager preferenceManager;
    Toolbar toolbar;
    LinearLayout container;
    EditText etName, etEmail, etNumber, etReferral, etDob;
    Spinner spBloodGroup, spCity;
    Button btnRegister;
    Validation validation;
    MyProgressDialog dialog;
    ArrayList<String> cities = new ArrayList<>();
    ArrayList<String> cities_id = new ArrayList<>();
    ArrayAdapter<String> cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(this);
        // The relative paths of every request are joined to this address. The system property
        // "baseurl_url" points it elsewhere (e.g. at a local server for runs and tests).
        String base = System.getProperty("baseurl_url", IUrls.baseurl_url);
        preferenceManager.setBase1(base);
        preferenceManager.setBase2(base);
        preferenceManager.setBase3(base);
        preferenceManager.setBase4(base);
        preferenceManager.setBase5(base);
        preferenceManager.setBase6(base);

        // Registered users, and users whose details wait for DashboardActivity's offline post,
        // go straight on.
        if (preferenceManager.getRegistered() || preferenceManager.getDataPushedLocally()) {
            openDashboard();
            return;
        }

        setContentView(R.layout.activity_register);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.register_title));

        container = findViewById(R.id.container);
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etNumber = findViewById(R.id.etNumber);
        etReferral = findViewById(R.id.etReferral);
        etDob = findViewById(R.id.etDob);
        spBloodGroup = findViewById(R.id.spBloodGroup);
        spCity = findViewById(R.id.spCity);
        btnRegister = findViewById(R.id.btnRegister);
        validation = new Validation();

        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, cities);
        spCity.setAdapter(cityAdapter);
        fetchCities();

        etDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(RegisterActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        etDob.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR) - 18, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean blank = false;
                if (validation.isBlank(etName)) {
                    etName.requestFocus();
                    etName.setError("Field name cannot be blank");
                    blank = true;
                }
                if (!validation.isValidPhone(etNumber)) {
                    etNumber.requestFocus();
                    etNumber.setError("Enter a valid mobile number");
                    blank = true;
                }
                if (!validation.isBlank(etEmail) && !validation.isValidMail(etEmail)) {
                    etEmail.requestFocus();
                    etEmail.setError("Enter a valid email");
                    blank = true;
                }
                if (!blank) {
                    saveDetails();
                    register();
                }
            }
        });
    }

    private void fetchCities() {
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_city/" + 6;
        StringRequest cityRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    cities.clear();
                    cities_id.clear();
                    for (int count = 0; count < jsonArray.length(); count++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(count);
                        cities_id.add(jsonObject.getString("id"));
                        cities.add(jsonObject.getString("name"));
                    }
                    cityAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Offline: the cities kept for offline contacts are the only ones known.
                cities.clear();
                cities_id.clear();
                for (OfflineCityListingPojo city : new MyDBHandler(RegisterActivity.this, null, null, 1).getOfflineCities()) {
                    cities.add(city.getCityname());
                    cities_id.add(city.getCityid());
                }
                cityAdapter.notifyDataSetChanged();
                ColoredSnackbar.alert(Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
            }
        });
        cityRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(cityRequest);
    }

    /**
     * Keeps the entered details; DashboardActivity.offlineregister posts these same fields later
     * when the server cannot be reached now.
     */
    private void saveDetails() {
        preferenceManager.setName(etName.getText().toString().trim());
        preferenceManager.setEmail(etEmail.getText().toString().trim());
        preferenceManager.setNumber(etNumber.getText().toString().trim());
        preferenceManager.setReff(etReferral.getText().toString().trim());
        preferenceManager.setdob(etDob.getText().toString().trim());
        preferenceManager.setBg(spBloodGroup.getSelectedItemPosition() > 0 ? String.valueOf(spBloodGroup.getSelectedItem()) : "");
        int position = spCity.getSelectedItemPosition();
        if (position >= 0 && position < cities_id.size()) {
            preferenceManager.setCity(cities.get(position));
            preferenceManager.setCityId(cities_id.get(position));
            preferenceManager.setCityIdForContacts(cities_id.get(position));
        }
        preferenceManager.setLocation("Select Sub-Location");
        preferenceManager.setLocationId("0");
    }

    private void register() {
        dialog = new MyProgressDialog(this);
        dialog.show();
        String url = preferenceManager.getBase1() + "maharashtra/register.php?insert=1";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("status").equals("1")) {
                                preferenceManager.setID(jsonObject.getString("id"));
                                preferenceManager.setRegistered(true);
                                Toast.makeText(RegisterActivity.this, "Registration Successful...", Toast.LENGTH_SHORT).show();
                                openDashboard();
                            } else {
                                ColoredSnackbar.alert(Snackbar.make(container, "Registration failed, Try Again", Snackbar.LENGTH_LONG)).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ColoredSnackbar.alert(Snackbar.make(container, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG)).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        // DashboardActivity posts the kept details once the server can be reached.
                        preferenceManager.setDataPushedLocally(true);
                        openDashboard();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> m = new HashMap<String, String>();
                m.put("name", preferenceManager.getName());
                m.put("email", preferenceManager.getEmail());
                m.put("phone", preferenceManager.getNumber());
                m.put("refferal", preferenceManager.getReff());
                m.put("dob", preferenceManager.getdob());
                m.put("bg", preferenceManager.getBg());
                m.put("city", preferenceManager.getCityId());
                return m;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void openDashboard() {
        Intent intent = new Intent(RegisterActivity.this, DashboardActivity.class);
        intent.putExtra("page_name", "Registeractivity");
        startActivity(intent);
        finish();
    }
}
