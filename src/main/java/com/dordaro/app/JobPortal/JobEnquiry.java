/*
 * Lets the signed-in user file a job enquiry by picking a job category from a searchable dialog,
 * typing a description and posting both to the server. Tapping the category field fetches the
 * category list into two parallel lists of names and ids, which the spinner dialog and its click
 * listener share. The click listener stores the picked id in jobCategoryindex. Submit checks both
 * fields and that id before InsertPost sends the form. On a success status the screen confirms,
 * waits briefly, asks whether to email a resume, and closes after either answer.
 */
package com.dordaro.app.JobPortal;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobEnquiry extends AppCompatActivity {
    Toolbar toolbar;
    EditText etJobCat, etJobDesc;
    FloatingTextButton btnSubmit;
    Validation validation;
    /**
     * Server id of the picked category. It is null until an item is chosen in the spinner dialog,
     * and the submit check refuses to send while it is null.
     */
    String jobCategoryindex;
    /**
     * Category names shown in the dialog, matched by index to jobCategory_id; fetchJCatgories
     * clears both and refills them together, so equal indexes always describe the same category.
     */
    ArrayList<String> jobCategory = new ArrayList<>();
    ArrayList<String> jobCategory_id = new ArrayList<>();
    PreferenceManager preferenceManager;
    SpinnerDialog spinnerDialogCategory;
    /**
     * Progress dialog of the latest category fetch, kept as a field so the response and error
     * listeners can dismiss it.
     */
    MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so the inflated views take
        // its styles; the stored pin flag picks between the two styles.
        setTheme(AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET) ?
                R.style.AppTheme : R.style.AppThemejob);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_enquiry);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackground(getResources().getDrawable(R.drawable.job_gradient));
        getSupportActionBar().setTitle(getResources().getString(R.string.job_enquiry));
        preferenceManager = new PreferenceManager(JobEnquiry.this);
        validation = new Validation();
        etJobCat = findViewById(R.id.etJobCat);
        etJobDesc = findViewById(R.id.etJobDesc);
        spinnerDialogCategory = new SpinnerDialog(JobEnquiry.this, jobCategory, "Select or Search job Category");
        // This second construction replaces the first, so the listener bound below goes on the
        // animated dialog.
        spinnerDialogCategory = new SpinnerDialog(JobEnquiry.this, jobCategory, "Select or Search job Category", R.style.DialogAnimations_SmileWindow);
        btnSubmit = findViewById(R.id.btnSubmit);
        spinnerDialogCategory.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String s, int i) {
                etJobCat.setText(s);
                // The name is mapped back to its id through the parallel lists; if two categories
                // share a name, the first one's id is taken.
                int index = jobCategory.indexOf(s);
                jobCategoryindex = jobCategory_id.get(index);
            }
        });
        etJobCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap refetches the list from the server instead of reusing the previous
                // one.
                fetchJCatgories();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks always run, so both fields can show errors at once; when both fail,
                // focus ends on the description because it is requested last.
                int val = 1;
                if (validation.isBlank(etJobCat) || jobCategoryindex == null) {
                    etJobCat.requestFocus();
                    etJobCat.setError("Cannot be Empty");
                    val = 0;
                }
                if (validation.isBlank(etJobDesc)) {
                    etJobDesc.requestFocus();
                    etJobDesc.setError("Cannot be Empty");
                    val = 0;
                }

                // This checks that the category text is not blank and that jobCategoryindex
                // was set.
                if (val != 0) {
                    InsertPost();
                }
            }
        });
    }

    /**
     * Clears both lists, shows a progress dialog and posts to the categories endpoint with no
     * parameters. When the response parses and holds at least one item, the spinner dialog opens;
     * otherwise the user gets the retry message.
     */
    private void fetchJCatgories() {
        jobCategory.clear();
        jobCategory_id.clear();
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/categories", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Each item needs both "id" and "name"; getString throws on a missing key,
                    // which jumps to the catch with only the earlier rows added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String jobCatIndex = jsonObject1.getString("id");
                        String jobcategory = jsonObject1.getString("name");
                        jobCategory_id.add(jobCatIndex);
                        jobCategory.add(jobcategory);
                    }
                    // The progress dialog is dismissed here on success. If the JSON fails to
                    // parse, the catch below dismisses it and shows the retry message.
                    dialog.dismiss();
                    // A well-formed reply with an empty "data" array lands here, so the user sees
                    // the retry message instead of an empty dialog.
                    if (jobCategory.isEmpty()) {
                        ColoredSnackbar.alert(Snackbar.make(etJobCat, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG)).show();
                    } else {

                        spinnerDialogCategory.showSpinerDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ColoredSnackbar.alert(Snackbar.make(etJobCat, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG)).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                ColoredSnackbar.alert(Snackbar.make(etJobCat, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG)).show();
            }
        });
        // With a 5000 ms timeout, one retry and a multiplier of 1.0, Volley waits 5000 ms, then
        // 5000 + 5000 × 1.0 = 10000 ms on the retry, about 15 s before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // A new queue is built on every call instead of being kept in a field.
        RequestQueue requestQueue = Volley.newRequestQueue(JobEnquiry.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the enquiry form built in getParams and reacts to the reply's "status" field. Status
     * "1" starts the confirmation and resume prompt, any other status shows a retry message, and a
     * network error shows a no-internet warning.
     */
    private void InsertPost() {

        MyProgressDialog pDialog = new MyProgressDialog(this);
        pDialog.show();
        String URL = "maharashtra/admin/index.php/api/job/insert_enq";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + URL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is dismissed before parsing, so every branch below runs with
                // it closed.
                pDialog.dismiss();
                Log.i("response1234", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    Log.i("status1234", status);
                    // getString also turns a numeric 1 into "1", so either form counts as success.
                    if (status.equals("1")) {
                        // The "data" value is taken as the new enquiry id and appears in the email
                        // subject.
                        String insertid = new JSONObject(response).getString("data");
                        ColoredSnackbar.confirm(Snackbar.make(etJobCat, "Enquiry Submitted Successfully! ", Snackbar.LENGTH_LONG)).show();
                        // The resume prompt opens 1500 ms after the success snackbar is shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the Yes and No buttons are handled; if the dialog
                                        // is cancelled some other way, the activity stays open.
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                //Yes button clicked
                                                final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                                // ACTION_SENDTO with a mailto URI limits the chooser
                                                // to email apps; the cc address is passed in the URI
                                                // query.
                                                emailIntent.setData(Uri.parse("mailto:support@townlink.example?cc=hr@townlink.example"));
                                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Resume From TOWNLINK Job Enquiry (Enq id-" + insertid + ")");
                                                emailIntent.putExtra(Intent.EXTRA_TEXT, "Sent from TOWNLINK\n" +
                                                        "Here My CV is Attached, PFA");
                                                startActivity(Intent.createChooser(emailIntent, "Send Email"));
                                                // The activity closes right after the chooser
                                                // starts, so returning from the email app does not
                                                // land back on this form.
                                                finish();
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                //No button clicked
                                                Intent intent = new Intent(JobEnquiry.this, MainJobPortal.class);
                                                startActivity(intent);
                                                finish();
                                                break;
                                        }
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(JobEnquiry.this);
                                builder.setMessage("Do you want to send us Resume? If Yes, then kindly click yes and " +
                                        " attach your CV.").setPositiveButton("Yes", dialogClickListener)
                                        .setNegativeButton("No", dialogClickListener).show();

                            }
                        }, 1500);

                    } else {
                        // Any status other than "1" shows the generic retry message.
                        ColoredSnackbar.alert(Snackbar.make(etJobCat, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG)).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or lacks "status", is only logged; the
                    // progress dialog is already closed, so the user sees no message.
                    e.printStackTrace();
                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including a timeout after the retry or an HTTP error status,
                // shows the same no-internet warning.
                pDialog.dismiss();
                Log.i("Error.Response", String.valueOf(error));
                ColoredSnackbar.warning(Snackbar.make(etJobCat, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // State and district go out as fixed ids; only the city comes from stored
                // preferences.
                params.put("state", "1");
                params.put("district", "6");
                params.put("city", preferenceManager.getCityId());
                // Validation ensures an item was picked from the spinner before this is sent.
                params.put("job_category", jobCategoryindex);
                params.put("enquiry_desc", etJobDesc.getText().toString());
                // The sender is the user id kept in preferences.
                params.put("created_by", preferenceManager.getID());

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(JobEnquiry.this);
        requestQueue.add(stringRequest);
    }
}
