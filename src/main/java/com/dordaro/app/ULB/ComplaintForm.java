/*
 * Lets the user file a complaint. On start the form reads its category, place and layout from the
 * intent extras and pre-fills the name and number from preferences. It then loads the complaint
 * types into a spinner whose position 0 is a prompt. The submit button checks every field and,
 * only if all pass, posts the complaint. typeIds and typeNames are parallel lists aligned with the
 * spinner positions, so the selected position picks the server id to send. placeParams supplies
 * the city, category and place keys to both requests.
 */
package com.dordaro.app.ULB;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Civic complaint to the ULB (or gram panchayat): the complaint type from the server's list, the
 * citizen's name, number and address, and the description.
 */
public class ComplaintForm extends AppCompatActivity {
    Toolbar toolbar;
    LinearLayout container;
    Spinner spType;
    EditText etName, etNumber, etAddress, etDescription;
    Button btnSubmit;
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    Validation validation = new Validation();
    /**
     * The two lists are index-aligned. Index 0 holds "" and the prompt text, and index i of
     * typeIds is the id shown at spinner position i.
     */
    ArrayList<String> typeIds = new ArrayList<>();
    ArrayList<String> typeNames = new ArrayList<>();
    /**
     * These default to "" and the extras are read with "" defaults, so the request parameters
     * built from them are never null. title may stay null, and then the toolbar keeps its default
     * title.
     */
    String id = "", title, gaolocation = "", layout = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_form);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        preferenceManager = new PreferenceManager(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id", "");
            title = extras.getString("title");
            gaolocation = extras.getString("gaolocation", "");
            layout = extras.getString("layout", "");
        }
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }
        container = (LinearLayout) findViewById(R.id.container);
        spType = (Spinner) findViewById(R.id.sp_type);
        etName = (EditText) findViewById(R.id.et_name);
        etNumber = (EditText) findViewById(R.id.et_number);
        etAddress = (EditText) findViewById(R.id.et_address);
        etDescription = (EditText) findViewById(R.id.et_description);
        btnSubmit = (Button) findViewById(R.id.btn_Submit);
        // Pre-filled from preferences so the user only edits them when they differ.
        etName.setText(preferenceManager.getName());
        etNumber.setText(preferenceManager.getNumber());

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All checks run even after one fails, so every invalid field shows its error at
                // once. submit is called only when none failed.
                boolean flag = true;
                // Position 0 is the prompt, so a real type is at position 1 or above.
                if (spType.getSelectedItemPosition() < 1) {
                    flag = false;
                    // Before the types arrive the spinner has no adapter. Its position is then -1,
                    // which still fails the check, but there is no selected view to mark.
                    if (spType.getSelectedView() != null) {
                        ((TextView) spType.getSelectedView()).setError(getResources().getString(R.string.select_complaint_type));
                    }
                }
                if (validation.isBlank(etName)) {
                    flag = false;
                    etName.setError(getResources().getString(R.string.empty));
                }
                if (!validation.isValidPhone(etNumber)) {
                    flag = false;
                    etNumber.setError("Invalid Number");
                }
                if (validation.isBlank(etAddress)) {
                    flag = false;
                    etAddress.setError(getResources().getString(R.string.empty));
                }
                if (validation.isBlank(etDescription)) {
                    flag = false;
                    etDescription.setError(getResources().getString(R.string.empty));
                }
                if (flag) {
                    submit();
                }
            }
        });
        fetchTypes();
    }

    /**
     * A new map is built on each call, so submit can add its keys without touching the map used by
     * fetchTypes.
     */
    private Map<String, String> placeParams() {
        Map<String, String> params = new HashMap<>();
        params.put("city", preferenceManager.getCityId());
        params.put("type", id);
        params.put("grampanchayat", gaolocation);
        return params;
    }

    private void fetchTypes() {
        // Shown until either listener dismisses it. The field is replaced on each call, including
        // a retry.
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/ulb/complaint_type",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // Both lists are cleared and reseeded with the prompt, so a retry does not
                        // append duplicates. Position 0 is the prompt even when the status is not
                        // "1" or parsing fails, which leaves only the prompt and keeps submit
                        // blocked.
                        typeIds.clear();
                        typeNames.clear();
                        typeIds.add("");
                        typeNames.add(getResources().getString(R.string.select_complaint_type));
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("1")) {
                                JSONArray array = obj.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject o = array.getJSONObject(i);
                                    typeIds.add(o.getString("id"));
                                    // The label language is picked per item from preferences. Any
                                    // value other than "Marathi" or "Hindi" falls back to "title".
                                    if (preferenceManager.getUlblang().equals("Marathi")) {
                                        typeNames.add(o.getString("title_regional"));
                                    } else if (preferenceManager.getUlblang().equals("Hindi")) {
                                        typeNames.add(o.getString("title_hindi"));
                                    } else {
                                        typeNames.add(o.getString("title"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Items added before a parse failure stay in the lists, and the
                            // spinner is still set up below.
                            e.printStackTrace();
                        }
                        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(ComplaintForm.this,
                                android.R.layout.simple_spinner_item, typeNames);
                        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spType.setAdapter(typeAdapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.i("error", String.valueOf(error));
                // The message stays until the user acts. Retry calls fetchTypes again, which
                // clears and reloads both lists.
                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fetchTypes();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return placeParams();
            }
        };
        // 5000 ms timeout with one retry. With Volley's backoff, the multiplier of 1.0 doubles the
        // timeout, so the retry waits 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    private void submit() {
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/ulb/complaint_save",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            // Only status "1" counts as success, and the return skips the generic
                            // message. Any other status or unparsable body falls through to the
                            // "sww" snackbar.
                            if (new JSONObject(response).getString("status").equals("1")) {
                                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.complaint_registered), Snackbar.LENGTH_INDEFINITE)
                                        .setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The form closes only when the user taps the
                                                // action, so the confirmation stays visible until
                                                // then.
                                                finish();
                                            }
                                        });
                                ColoredSnackbar.confirm(snackbar).show();
                                snackbar.setActionTextColor(Color.WHITE);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ColoredSnackbar.alert(Snackbar.make(container, getResources().getString(R.string.sww), Snackbar.LENGTH_LONG)).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.i("error", String.valueOf(error));
                ColoredSnackbar.alert(Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The values are read from the views when Volley builds the request body, not when
                // submit was called.
                Map<String, String> params = placeParams();
                params.put("layout", layout);
                // Validation guarantees a position of 1 or more, so this is a real server id and
                // not the "" placeholder.
                params.put("complaint_type", typeIds.get(spType.getSelectedItemPosition()));
                params.put("name", etName.getText().toString().trim());
                params.put("number", etNumber.getText().toString().trim());
                params.put("address", etAddress.getText().toString().trim());
                params.put("description", etDescription.getText().toString().trim());
                params.put("user_id", preferenceManager.getID());
                return params;
            }
        };
        // 10000 ms timeout and zero retries, so Volley never sends a save a second time. A timeout
        // ends in the No_Internet message.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }
}
