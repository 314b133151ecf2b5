/*
 * Collects a job posting in a form, checks every field, and sends it to the server as one
 * form-encoded POST. Four fields (category, location, qualification, experience) are filled from
 * searchable pickers, and each picker fetches its list from the server each time its field is
 * tapped. The names go into one list and the ids into a second list that runs beside it. A pick
 * copies the name into the field and stores the matching id, in a field for three pickers and in
 * preferences for location. Submit validates all fields, then InsertPost reads the stored ids and
 * field texts into the request parameters. Submit passes only after category, qualification and
 * experience have each been picked at least once.
 */
package com.dordaro.app.JobPortal;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.FloatingTextButton;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that holds the job form; all network work is started from click handlers and answered in
 * Volley callbacks on the main thread.
 */
public class PostJob extends AppCompatActivity {
    Toolbar toolbar;
    EditText etJCName, etJPhoneNo, etJCPerson, etJEId, etJOpenings, etJCategory,
            etJLocation, etJTitle, etJQualification, etJSalary, etJAddress, etCPGender,
            etJDescription, etJRequirements, etJExperience, etJIDetails, etCDescription;
    LinearLayout container;
    FloatingTextButton submit;
    Validation validation;
    /**
     * Progress dialog shared by the four fetch methods; each fetch replaces it with a new instance
     * before showing it. InsertPost uses its own local dialog instead.
     */
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;

    /**
     * The chosen label itself, not an index, is what goes to the server as gender_preference.
     */
    final String[] itemsGender = new String[]{"Male", "Female", "Any"};
    /**
     * Each picker gets its name list at construction, and the fetch methods later clear and refill
     * that same list object rather than assign a new one.
     */
    SpinnerDialog spinnerDialogCategory, spinnerDialogLocation, spinnerDialogExperience, spinnerDialogQualification;
    /**
     * Name and id lists come in pairs. Each fetch loop appends to both in the same step, so entry
     * i of a name list belongs to entry i of its id list.
     */
    ArrayList<String> jobCategory = new ArrayList<>();
    ArrayList<String> jobCategory_id = new ArrayList<>();
    ArrayList<String> location = new ArrayList<>();
    ArrayList<String> location_id = new ArrayList<>();
    ArrayList<String> jobExperience = new ArrayList<>();
    ArrayList<String> jobExperience_id = new ArrayList<>();
    ArrayList<String> jobQualification = new ArrayList<>();
    ArrayList<String> jobQualification_id = new ArrayList<>();

    /**
     * Ids of the picked category, experience and qualification. Each stays null until an item is
     * picked, which the submit checks rely on.
     */
    String jobCategoryindex, jobExperienceindex, jobQualificationindex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme depends on a stored flag and is set before setContentView, so the inflated
        // views use it.
        AppSettings appSettings = AppSettings.getInstance(this);
        boolean statusSet = appSettings.getBoolean(AppSettings.Key.IS_PIN_SET);
        setTheme(statusSet ? R.style.AppTheme : R.style.AppThemejob);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_job_old);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackground(getResources().getDrawable(R.drawable.job_gradient));
        getSupportActionBar().setTitle(getResources().getString(R.string.Post_Your_Job));

        etJCName = (EditText) findViewById(R.id.etCName);
        etJPhoneNo = (EditText) findViewById(R.id.etCPhone);
        etJCPerson = (EditText) findViewById(R.id.etCPerson);
        etJEId = (EditText) findViewById(R.id.etCEmail);
        etJOpenings = (EditText) findViewById(R.id.etCOpenings);
        etJCategory = (EditText) findViewById(R.id.etCJCategories);
        etJLocation = (EditText) findViewById(R.id.etCJLocation);
        etJTitle = (EditText) findViewById(R.id.etCJTitle);
        etCPGender = (EditText) findViewById(R.id.etGender);
        etJQualification = (EditText) findViewById(R.id.etJQualification);
        etJSalary = (EditText) findViewById(R.id.etCSalary);
        etJAddress = (EditText) findViewById(R.id.etCAddress);
        etJDescription = (EditText) findViewById(R.id.etJDescription);
        etJRequirements = (EditText) findViewById(R.id.etJRequirements);
        etJExperience = (EditText) findViewById(R.id.etJExperience);
        etJIDetails = (EditText) findViewById(R.id.etJIDetails);
        etCDescription = (EditText) findViewById(R.id.etCDescription);

        submit = (FloatingTextButton) findViewById(R.id.btnJobSubmit);
        container = (LinearLayout) findViewById(R.id.jobform);
        validation = new Validation();
        preferenceManager = new PreferenceManager(this);

        // Only the animated instance built on the next line is kept, and the listener below is
        // bound to it.
        spinnerDialogCategory = new SpinnerDialog(PostJob.this, jobCategory, "Select or Search job Category");// With out animation
        spinnerDialogCategory = new SpinnerDialog(PostJob.this, jobCategory, "Select or Search job Category", R.style.DialogAnimations_SmileWindow);// With 	Animation
        // Every tap starts a new fetch, so the picker always shows the server's current list. The
        // picker opens from the fetch callback, not from here.
        etJCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchJCatgories();
            }
        });
        spinnerDialogCategory.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etJCategory.setText(item);
                // The id is found by name with indexOf rather than by the position argument, so
                // duplicate names resolve to the first match. For example, with names [A, B, A]
                // and ids [1, 2, 3], picking the second A gives index 0 and id 1.
                int index2 = jobCategory.indexOf(item);
                jobCategoryindex = jobCategory_id.get(index2);
            }
        });
        spinnerDialogLocation = new SpinnerDialog(PostJob.this, location, "Select or Search City");// With out animation
        spinnerDialogLocation = new SpinnerDialog(PostJob.this, location, "Select or Search City", R.style.DialogAnimations_SmileWindow);// With 	Animation
        etJLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchLocation();
            }
        });
        spinnerDialogLocation.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                // Location is not kept in a field. Its id and name are handed to
                // preferenceManager, and InsertPost later reads the id back from there.
                etJLocation.setText(item);
                int index6 = location.indexOf(item);
                preferenceManager.setLocationId(location_id.get(index6));
                preferenceManager.setLocation(item);
            }
        });
        etCPGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with the first label checked and a null item listener, so taps
                // only move the check mark. The text is set only on OK, and closing the dialog
                // another way leaves the field unchanged. Each opening starts again at the first
                // label, whatever the field already shows.
                new AlertDialog.Builder(PostJob.this)
                        .setSingleChoiceItems(itemsGender, 0, null)
                        .setTitle("Select Gender")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                // Because an item is checked from the start, the position read
                                // here is always a valid index into itemsGender.
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                etCPGender.setText(itemsGender[selectedPosition]);
                            }
                        })
                        .show();
            }
        });
        spinnerDialogQualification = new SpinnerDialog(PostJob.this, jobQualification, "Select or Search qualification");// With out animation
        spinnerDialogQualification = new SpinnerDialog(PostJob.this, jobQualification, "Select or Search qualification", R.style.DialogAnimations_SmileWindow);// With 	Animation
        etJQualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchQualification();
            }
        });
        spinnerDialogQualification.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etJQualification.setText(item);
                int index2 = jobQualification.indexOf(item);
                jobQualificationindex = jobQualification_id.get(index2);
            }
        });
        spinnerDialogExperience = new SpinnerDialog(PostJob.this, jobExperience, "Select or Search Work Experience");// With out animation
        spinnerDialogExperience = new SpinnerDialog(PostJob.this, jobExperience, "Select or Search Work Experience", R.style.DialogAnimations_SmileWindow);// With 	Animation
        // Like the other pickers, the list is reloaded from the server on each tap, before any
        // choice can be made.
        etJExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchWorkexp();
            }
        });
        spinnerDialogExperience.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etJExperience.setText(item);
                // Uses the same first-match lookup by name as the category picker.
                int index2 = jobExperience.indexOf(item);
                jobExperienceindex = jobExperience_id.get(index2);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks below do not stop at the first failure, so every bad field gets its
                // error. Each failure also takes focus, so focus ends on the last failing field in
                // this order. For example, if company name and company description are both blank,
                // both show errors and etCDescription has focus.
                boolean valid = true;

                if (validation.isBlank(etJCName)) {
                    etJCName.requestFocus();
                    etJCName.setError("Cannot be Empty");
                    valid = false;
                }
                // An empty email gets the blank message, and the else-if means a field never gets
                // both messages.
                if ((etJEId.getText().toString()).equals("")) {
                    etJEId.requestFocus();
                    etJEId.setError("Cannot be Empty");
                    valid = false;
                } else if (!validation.isValidMail(etJEId)) {
                    etJEId.requestFocus();
                    etJEId.setError("Invalid Email Format");
                    valid = false;
                }
                // Phone has no separate blank check; whatever isValidPhone rejects gets the single
                // "Invalid Number" message.
                if (!validation.isValidPhone(etJPhoneNo)) {
                    etJPhoneNo.requestFocus();
                    etJPhoneNo.setError("Invalid Number");
                    valid = false;
                }
                if (validation.isBlank(etJCPerson)) {
                    etJCPerson.requestFocus();
                    etJCPerson.setError("Cannot be Empty");
                    valid = false;
                }
                if (validation.isBlank(etJOpenings)) {
                    etJOpenings.requestFocus();
                    etJOpenings.setError("Cannot be Empty");
                    valid = false;
                }
                // These picker fields are checked for non-empty text, and category, qualification
                // and experience also for a picked id. The matching id fields (jobCategoryindex and
                // the others) are set only when an item is picked from a spinner dialog.
                if (validation.isBlank(etJCategory) || jobCategoryindex == null) {
                    etJCategory.requestFocus();
                    etJCategory.setError("Cannot be Empty");
                    valid = false;
                }
                // Location is checked only for text here. The id sent for it comes from
                // preferences, not from this field.
                if (validation.isBlank(etJLocation)) {
                    etJLocation.requestFocus();
                    etJLocation.setError("Cannot be Empty");
                    valid = false;
                }
                if (validation.isBlank(etJTitle)) {
                    etJTitle.requestFocus();
                    etJTitle.setError("Cannot be Empty");
                    valid = false;
                }
                // Gender can only be filled through the dialog above, so this catches the case
                // where OK was never pressed.
                if (validation.isBlank(etCPGender)) {
                    etCPGender.requestFocus();
                    etCPGender.setError("Cannot be Empty");
                    valid = false;
                }
                if (validation.isBlank(etJQualification) || jobQualificationindex == null) {
                    etJQualification.requestFocus();
                    etJQualification.setError("Cannot be Empty");
                    valid = false;
                }
                if (validation.isBlank(etJSalary)) {
                    etJSalary.requestFocus();
                    etJSalary.setError("Cannot be Empty");
                    valid = false;
                }
                if (validation.isBlank(etJAddress)) {
                    etJAddress.requestFocus();
                    etJAddress.setError("Cannot be Empty");
                    valid = false;
                }
                if (validation.isBlank(etJDescription)) {
                    etJDescription.requestFocus();
                    etJDescription.setError("Cannot be Empty");
                    valid = false;
                }
                if (validation.isBlank(etJRequirements)) {
                    etJRequirements.requestFocus();
                    etJRequirements.setError("Cannot be Empty");
                    valid = false;
                }
                if (validation.isBlank(etJExperience) || jobExperienceindex == null) {
                    etJExperience.requestFocus();
                    etJExperience.setError("Cannot be Empty");
                    valid = false;
                }
                if (validation.isBlank(etJIDetails)) {
                    etJIDetails.requestFocus();
                    etJIDetails.setError("Cannot be Empty");
                    valid = false;
                }
                if (validation.isBlank(etCDescription)) {
                    etCDescription.requestFocus();
                    etCDescription.setError("Cannot be Empty");
                    valid = false;
                }
                // Nothing is sent unless every check above passed.
                if (valid) {
                    InsertPost();
                }
            }
        });
    }

    /**
     * Sends the validated form. Volley calls getParams when it builds the request body, so the
     * field texts and ids are read at send time, not when this method is called.
     */
    private void InsertPost() {
        // A local dialog, so the callbacks below close this one even if a picker fetch has since
        // replaced the shared dialog field.
        final MyProgressDialog progressDilogue = new MyProgressDialog(PostJob.this);
        progressDilogue.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/insert",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The progress dialog is closed first, so it goes away even when the reply
                        // fails to parse in the try block below.
                        progressDilogue.dismiss();
                        Log.i("response1234", response);

                        try {
                            JSONObject obj = new JSONObject(response);
                            // Android's org.json getString also turns a number into text, so both
                            // 1 and "1" as the status match the check below. A missing status key
                            // throws and is only logged.
                            String status = obj.getString("status");
                            Log.i("status1234", status);
                            if (status.equals("1")) {
                                // An indefinite Snackbar stays up until its action is tapped, so
                                // after a successful post the user leaves this screen only through
                                // that action.
                                Snackbar snack = Snackbar.make(container, getResources().getString(R.string.forapproval), Snackbar.LENGTH_INDEFINITE);
                                snack.setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the job portal screen and finishes this one, so
                                        // going back does not return to the filled form.
                                        Intent intent = new Intent(PostJob.this, MainJobPortal.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                ColoredSnackbar.confirm(snack).show();
                                snack.setActionTextColor(Color.WHITE);
                            } else {
                                // Any status other than "1" gets a short retry message, and the
                                // form is kept as it is for another attempt.
                                Snackbar snack = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(snack).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON gets no message on screen. The dialog
                            // is already closed, and the trace goes only to the log.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDilogue.dismiss();
                        Log.i("Error.Response", String.valueOf(error));
                        Log.i("dsbgrgrg", String.valueOf(error));
                        NetworkResponse errorResponse = error.networkResponse;
                        // For a server error that has a body, the body is decoded with the charset
                        // named in the response headers, falling back to utf-8, and is logged
                        // only.
                        if (error instanceof ServerError && errorResponse != null) {
                            try {
                                String res = new String(errorResponse.data, HttpHeaderParser.parseCharset(errorResponse.headers, "utf-8"));
                                Log.e("errrror", res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            }
                        }
                        Snackbar snack = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.warning(snack).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The state and district values are fixed. The district value is the same 6 that
                // fetchLocation puts in the city URL.
                Map<String, String> params = new HashMap<>();
                // The poster's id comes from preferenceManager, not from the form.
                params.put("created_by", preferenceManager.getID());
                params.put("state", "1");
                params.put("district", "6");
                // Field texts are sent as typed, without trimming.
                params.put("company_name", etJCName.getText().toString());
                params.put("mobile", etJPhoneNo.getText().toString());
                params.put("contact_person", etJCPerson.getText().toString());
                params.put("email_id", etJEId.getText().toString());
                params.put("no_of_openings", etJOpenings.getText().toString());
                // This holds the id of the chosen category, not its text. Validation ensures an
                // item was picked before this is sent.
                params.put("job_category", jobCategoryindex);
                // The city sent is the one picked in the form, which the picker keeps as the
                // location id in preferences.
                params.put("city", preferenceManager.getLocationId());
                params.put("job_title", etJTitle.getText().toString());
                params.put("gender_preference", etCPGender.getText().toString());
                // Qualification and experience are sent as the ids stored by their pickers, not as
                // the text shown in the fields.
                params.put("minimum_qualification", jobQualificationindex);
                params.put("monthly_in_hand_salary", etJSalary.getText().toString());
                params.put("job_address", etJAddress.getText().toString());
                params.put("Job_info_job_description", etJDescription.getText().toString());
                params.put("job_requirements", etJRequirements.getText().toString());
                params.put("candidate_experience_needed", jobExperienceindex);
                params.put("interview_details", etJIDetails.getText().toString());
                params.put("description", etCDescription.getText().toString());
                return params;
            }
        };
        // The policy allows a 5000 ms first timeout and one retry. With multiplier 1.0 Volley
        // grows the timeout by 5000 * 1.0, so the retry waits up to 10000 ms, and there are at
        // most two attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // A new request queue is built for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the city list and opens the location picker once it has items. Both lists are emptied
     * before the request, so during the wait and after a failure the picker has nothing to show.
     */
    private void fetchLocation() {
        location.clear();
        location_id.clear();
        dialog = new MyProgressDialog(this);
        dialog.show();
        // Unlike the other fetches, this one uses getBase1 for its base URL, and it appends the
        // fixed 6 to the path.
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_city/" + 6, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Each array entry must have "id" and "name". A missing key throws part way
                    // through, which leaves the items read so far in both lists and opens no
                    // picker.
                    JSONArray category = jsonObject.getJSONArray("data");
                    for (int i = 0; i < category.length(); i++) {
                        JSONObject cats = category.getJSONObject(i);
                        // Id and name are appended in the same step, which keeps the two lists
                        // aligned for the lookup by name.
                        location_id.add(cats.getString("id"));
                        location.add(cats.getString("name"));
                    }
                    // The progress dialog is closed after a reply that parses, and also when
                    // parsing fails.
                    dialog.dismiss();
                    // An empty list shows a retry message instead of opening an empty picker.
                    if (location.isEmpty()) {
                        Snackbar snack = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snack).show();
                    } else {
                        spinnerDialogLocation.showSpinerDialog();
                    }
                } catch (JSONException error) {
                    // On a parse failure the user sees no message; the dialog just closes.
                    dialog.dismiss();
                    error.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure closes the dialog and shows the retry message, and the
                // lists stay empty.
                dialog.dismiss();
                Snackbar snack = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snack).show();
            }
        });
        // Same policy as the post: at most two attempts, with timeouts of 5000 ms and then 10000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        RequestQueue queue2 = Volley.newRequestQueue(this);
        queue2.add(request);
    }

    /**
     * Loads job categories and opens the category picker, using the same pattern as fetchLocation
     * but without a path suffix.
     */
    private void fetchJCatgories() {
        jobCategory.clear();
        // The stored category id is not cleared here, so a pick from an earlier load is still sent
        // if no new item is picked.
        jobCategory_id.clear();
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/categories", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a "data" array whose entries each carry "id" and "name".
                    JSONArray category = jsonObject.getJSONArray("data");
                    for (int i = 0; i < category.length(); i++) {
                        JSONObject cats = category.getJSONObject(i);
                        jobCategory_id.add(cats.getString("id"));
                        jobCategory.add(cats.getString("name"));
                    }
                    dialog.dismiss();
                    // Empty data gets a retry message instead of an empty picker.
                    if (jobCategory.isEmpty()) {
                        Snackbar snack = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snack).show();
                    } else {
                        // The picker is shown only after both lists are fully filled.
                        spinnerDialogCategory.showSpinerDialog();
                    }
                } catch (JSONException error) {
                    // A parse error closes the dialog and gives no message on screen.
                    dialog.dismiss();
                    error.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures keep the lists empty until the field is tapped again.
                dialog.dismiss();
                Snackbar snack = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snack).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        RequestQueue queue2 = Volley.newRequestQueue(this);
        queue2.add(request);
    }

    /**
     * Loads experience levels and opens the experience picker; the steps match fetchJCatgories
     * apart from the path and the lists it fills.
     */
    private void fetchWorkexp() {
        jobExperience.clear();
        jobExperience_id.clear();
        dialog = new MyProgressDialog(this);
        dialog.show();
        // POST to the experience endpoint with no body parameters.
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/experience", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray category = jsonObject.getJSONArray("data");
                    for (int i = 0; i < category.length(); i++) {
                        JSONObject cats = category.getJSONObject(i);
                        jobExperience_id.add(cats.getString("id"));
                        jobExperience.add(cats.getString("name"));
                    }
                    dialog.dismiss();
                    // No levels returned means the retry message, not an empty dialog.
                    if (jobExperience.isEmpty()) {
                        Snackbar snack = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snack).show();
                    } else {
                        // Picking from this dialog sets jobExperienceindex, which the submit check
                        // needs to be non-null.
                        spinnerDialogExperience.showSpinerDialog();
                    }
                } catch (JSONException error) {
                    dialog.dismiss();
                    error.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Like the other fetches, an error leaves both experience lists cleared.
                dialog.dismiss();
                Snackbar snack = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snack).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        RequestQueue queue2 = Volley.newRequestQueue(this);
        queue2.add(request);
    }

    /**
     * Loads qualifications and opens the qualification picker; the steps match the other fetch
     * methods.
     */
    private void fetchQualification() {
        jobQualification.clear();
        jobQualification_id.clear();
        dialog = new MyProgressDialog(this);
        dialog.show();
        // POST to the qualification endpoint; the reply uses the same "data" array of id and name
        // entries.
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/qualification", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray category = jsonObject.getJSONArray("data");
                    for (int i = 0; i < category.length(); i++) {
                        JSONObject cats = category.getJSONObject(i);
                        jobQualification_id.add(cats.getString("id"));
                        jobQualification.add(cats.getString("name"));
                    }
                    dialog.dismiss();
                    // An empty reply list gives the retry message.
                    if (jobQualification.isEmpty()) {
                        Snackbar snack = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snack).show();
                    } else {
                        // Picking from this dialog sets jobQualificationindex, which the submit
                        // check needs to be non-null.
                        spinnerDialogQualification.showSpinerDialog();
                    }
                } catch (JSONException error) {
                    dialog.dismiss();
                    error.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snack = Snackbar.make(container, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snack).show();
            }
        });
        // Same retry numbers as the other requests: 5000 ms, then one retry of up to 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        RequestQueue queue2 = Volley.newRequestQueue(this);
        queue2.add(request);
    }
}
