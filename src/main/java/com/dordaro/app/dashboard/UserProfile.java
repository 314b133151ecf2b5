/*
 * Shows the saved profile in editable fields, validates edits, and posts them to the
 * profile-update service. The edits are written back to preferences only when the server answers
 * status "1". onCreate fills every view from PreferenceManager and wires three listeners: the date
 * field opens a picker, the update button validates and then calls updateProfile, and the verify
 * button swaps in Otp_Fragment. Phone and city are shown read-only and sent from preferences, not
 * from the screen.
 */
package com.dordaro.app.dashboard;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the profile kept in PreferenceManager (name, email, date of birth, blood group) through
 * ws1/update_profile, and verifies the mobile number by OTP through Otp_Fragment.
 */
public class UserProfile extends AppCompatActivity {

    Toolbar toolbar;
    View container;
    EditText etName, etEmail, etDob;
    TextView tvNumber, tvCity, tvVerified;
    Spinner spBloodGroup;
    Button btnUpdate, btnVerify;
    PreferenceManager preferenceManager;
    Validation validation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_userprofile));

        preferenceManager = new PreferenceManager(this);
        validation = new Validation();
        container = findViewById(R.id.container);
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etDob = findViewById(R.id.etDob);
        tvNumber = findViewById(R.id.tvNumber);
        tvCity = findViewById(R.id.tvCity);
        tvVerified = findViewById(R.id.tvVerified);
        spBloodGroup = findViewById(R.id.spBloodGroup);
        btnUpdate = findViewById(R.id.btnUpdate);
        btnVerify = findViewById(R.id.btnVerify);

        etName.setText(preferenceManager.getName());
        etEmail.setText(preferenceManager.getEmail());
        etDob.setText(preferenceManager.getdob());
        tvNumber.setText(preferenceManager.getNumber());
        tvCity.setText(preferenceManager.getCity());
        // indexOf gives -1 for a saved value not in blood_groups; both -1 and 0 select the first
        // entry, which updateProfile sends as no blood group.
        int bg = Arrays.asList(getResources().getStringArray(R.array.blood_groups)).indexOf(preferenceManager.getBg());
        spBloodGroup.setSelection(bg > 0 ? bg : 0);

        // Verified users get no verify button, so this screen opens Otp_Fragment only while the
        // user is unverified.
        if (preferenceManager.getUserVerified()) {
            tvVerified.setText(getResources().getString(R.string.profile_verified));
            btnVerify.setVisibility(View.GONE);
        } else {
            tvVerified.setText(getResources().getString(R.string.profile_not_verified));
            btnVerify.setVisibility(View.VISIBLE);
        }

        etDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens 18 years before today's date, not at the saved date of birth.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(UserProfile.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based; e.g. year 1990, month 2, day 7 becomes
                        // "1990-03-07". Locale.ENGLISH keeps the digits ASCII whatever the device
                        // locale.
                        etDob.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR) - 18, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // blank also flags an invalid email; both checks run so both errors can show, and
                // focus ends on the last failing field.
                boolean blank = false;
                if (validation.isBlank(etName)) {
                    etName.requestFocus();
                    etName.setError("Field name cannot be blank");
                    blank = true;
                }
                // Email is optional: an empty field passes, and a non-empty one must pass
                // isValidMail.
                if (!validation.isBlank(etEmail) && !validation.isValidMail(etEmail)) {
                    etEmail.requestFocus();
                    etEmail.setError("Enter a valid email");
                    blank = true;
                }
                if (!blank) {
                    updateProfile();
                }
            }
        });

        // The OTP fragment takes over the screen; after verifying (or skipping) it finishes this
        // activity and opens the dashboard.
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments carry the user id and phone from preferences, plus source
                // "userprofile" naming this screen as the caller.
                Bundle bundle = new Bundle();
                bundle.putString("id", preferenceManager.getID());
                bundle.putString("phone", preferenceManager.getNumber());
                bundle.putString("source", "userprofile");
                Otp_Fragment otp_fragment = new Otp_Fragment();
                otp_fragment.setArguments(bundle);
                // container is hidden rather than removed, and the fragment is placed in
                // otp_container instead.
                container.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().replace(R.id.otp_container, otp_fragment).commit();
            }
        });
    }

    private void updateProfile() {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        // Values are captured as finals before the request, so what is saved on success is exactly
        // what was sent, even if the fields change meanwhile.
        final String name = etName.getText().toString().trim();
        final String email = etEmail.getText().toString().trim();
        final String dob = etDob.getText().toString().trim();
        // Position 0 means no choice and is sent and saved as an empty string.
        final String bloodGroup = spBloodGroup.getSelectedItemPosition() > 0 ? String.valueOf(spBloodGroup.getSelectedItem()) : "";
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/update_profile";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dialog.dismiss();
                        try {
                            // Preferences change only on status "1"; any other status leaves the
                            // stored profile untouched, and a body that is not JSON is caught
                            // without any message.
                            if (new JSONObject(s).getString("status").equals("1")) {
                                preferenceManager.setName(name);
                                preferenceManager.setEmail(email);
                                preferenceManager.setdob(dob);
                                preferenceManager.setBg(bloodGroup);
                                ColoredSnackbar.confirm(Snackbar.make(container, "Profile Updated", Snackbar.LENGTH_LONG)).show();
                            } else {
                                ColoredSnackbar.alert(Snackbar.make(container, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG)).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> m = new HashMap<String, String>();
                m.put("id", preferenceManager.getID());
                m.put("name", name);
                m.put("email", email);
                m.put("phone", preferenceManager.getNumber());
                m.put("dob", dob);
                m.put("bg", bloodGroup);
                m.put("city", preferenceManager.getCityId());
                return m;
            }
        };
        // 5000 ms timeout with one retry before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
