/*
 * Shows the signed-in user's own job posts in a scrolling list. onCreate picks a theme, sets up
 * the toolbar and builds the adapter over arrayList. onResume then calls fill_Recycler, which
 * sends a Volley GET keyed by the stored user ID. The success listener turns each item of the
 * response's "data" array into a JobPortalPojo, appends it to arrayList and switches between the
 * list and the empty view. The error listener shows the network-error view with a retry Snackbar
 * that repeats the same load, and the shared request queue is stopped in onDestroy.
 */
package com.dordaro.app.JobPortal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJobPost extends AppCompatActivity {
    /**
     * A new dialog is stored here on every load, and both listeners dismiss whichever dialog this
     * field holds when they run.
     */
    MyProgressDialog pDialog;
    PreferenceManager preferenceManager;
    /**
     * After each response, exactly one of these two views or the RecyclerView is made visible and
     * the other two are hidden.
     */
    LinearLayout net_error,no_post;
    Toolbar toolbar;
    JobMyPostAdpater adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    String userId;
    /**
     * The adapter is built over this list in onCreate, and the success listener appends the parsed
     * rows to it.
     */
    ArrayList<JobPortalPojo> arrayList = new ArrayList<JobPortalPojo>();
    /**
     * Index for the second loop in onResponse; the first loop there declares its own local i, so
     * the later reset to zero targets this field.
     */
    int i;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme depends on the PIN flag and is applied before setContentView, so the layout is
        // inflated with the chosen style.
        boolean isSet = AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET);
        int theme = isSet ? R.style.AppTheme : R.style.AppThemejob;
        setTheme(theme);
        setContentView(R.layout.activity_my_job_post);
        preferenceManager = new PreferenceManager(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar only returns the toolbar-backed bar because setSupportActionBar ran
        // just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_post));
        toolbar.setBackground(getResources().getDrawable(R.drawable.job_gradient));
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);

        recyclerView = (RecyclerView) findViewById(R.id.jobrecyclerview);
        // The adapter is created once here but not attached; the success listener attaches it and
        // sets the layout manager on each load.
        adapter = new JobMyPostAdpater(this, arrayList);

    }


    /**
     * Loads the user's posts: it shows a progress dialog, then queues a GET request whose
     * listeners fill the list or show the error view. It is called from onResume and again from
     * the Snackbar retry action.
     */
    private void fill_Recycler() {
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        // The URL joins the stored base address, the fixed API path and the stored user ID; the
        // null body suits a GET.
        JsonObjectRequest registeruser = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/fetch_by_user_id/" + "/"+preferenceManager.getID(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing, so it closes even when the JSON turns
                // out to be malformed.
                pDialog.dismiss();
                try {

                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(MyJobPost.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    // This runs before either loop appends anything to arrayList.
                    adapter.clear();
                    JSONArray jsonArray = response.getJSONArray("data");
                    // These are parallel arrays sized to the item count, so slot k of every array
                    // holds one field of item k; with three items, each array has length 3.
                    String[] id_array = new String[jsonArray.length()];
                    String[] company_name_array = new String[jsonArray.length()];
                    String[] mobile_array = new String[jsonArray.length()];
                    String[] contact_person_array = new String[jsonArray.length()];
                    String[] email_id_array = new String[jsonArray.length()];
                    String[] no_of_openings_array = new String[jsonArray.length()];
                    String[] job_category_array = new String[jsonArray.length()];
                    String[] city_array = new String[jsonArray.length()];
                    String[] job_title_array = new String[jsonArray.length()];
                    String[] gender_preference_array = new String[jsonArray.length()];
                    String[] minimum_qualification_array = new String[jsonArray.length()];
                    String[] monthly_salary_array = new String[jsonArray.length()];
                    String[] job_address_array = new String[jsonArray.length()];
                    String[] Job_info_job_description_array = new String[jsonArray.length()];
                    String[] job_requirements_array = new String[jsonArray.length()];
                    String[] candidate_experience_needed_array = new String[jsonArray.length()];
                    String[] interview_details_array = new String[jsonArray.length()];
                    String[] description_array = new String[jsonArray.length()];
                    String[] created_by_array = new String[jsonArray.length()];
                    String[] created_on_array = new String[jsonArray.length()];
                    String[] is_favourite_array = new String[jsonArray.length()];
                    String[] seen_array = new String[jsonArray.length()];
                    String[] active_array = new String[jsonArray.length()];

                    // First pass: getString throws JSONException when a key is absent, which jumps
                    // to the catch before the second loop. For example, if item 2 of 3 lacks
                    // "seen", none of that response's items are appended.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String company_name = jsonObject.getString("company_name");
                        String mobile = jsonObject.getString("mobile");
                        String contact_person = jsonObject.getString("contact_person");
                        String email_id = jsonObject.getString("email_id");
                        String no_of_openings = jsonObject.getString("no_of_openings");
                        String job_category = jsonObject.getString("job_category");

                        String city = jsonObject.getString("city");
                        String job_title = jsonObject.getString("job_title");
                        String gender_preference = jsonObject.getString("gender_preference");

                        String minimum_qualification = jsonObject.getString("minimum_qualification");
                        // The JSON key "monthly_in_hand_salary" feeds the monthly_salary slot.
                        String monthly_salary = jsonObject.getString("monthly_in_hand_salary");
                        String job_address = jsonObject.getString("job_address");
                        String Job_info_job_description = jsonObject.getString("Job_info_job_description");
                        String job_requirements = jsonObject.getString("job_requirements");
                        String candidate_experience_needed = jsonObject.getString("candidate_experience_needed");

                        String interview_details = jsonObject.getString("interview_details");
                        String description = jsonObject.getString("description");
                        String created_by = jsonObject.getString("created_by");
                        String created_on = jsonObject.getString("created_on");
                        String is_favourite = jsonObject.getString("is_favourite");
                        String seen = jsonObject.getString("seen");
                        String active = jsonObject.getString("active");


                        id_array[i] = id;
                        company_name_array[i] = company_name;
                        mobile_array[i] = mobile;
                        contact_person_array[i] = contact_person;
                        email_id_array[i] = email_id;
                        no_of_openings_array[i] = no_of_openings;
                        job_category_array[i] = job_category;
                        city_array[i] = city;
                        job_title_array[i] = job_title;
                        gender_preference_array[i] = gender_preference;
                        minimum_qualification_array[i] = minimum_qualification;
                        monthly_salary_array[i] = monthly_salary;
                        job_address_array[i] = job_address;

                        Job_info_job_description_array[i] = Job_info_job_description;
                        job_requirements_array[i] = job_requirements;
                        candidate_experience_needed_array[i] = candidate_experience_needed;
                        interview_details_array[i] = interview_details;
                        description_array[i] = description;
                        created_by_array[i] = created_by;
                        created_on_array[i] = created_on;
                        is_favourite_array[i] = is_favourite;
                        seen_array[i] = seen;
                        active_array[i] = active;

                    }
                    // This resets the activity field, not the loop variable, which has gone out of
                    // scope.
                    i = 0;
                    // The loop walks created_by_array for its length and for s, which fills the
                    // created_by argument, while the field i indexes every other array in step.
                    for (String s : created_by_array) {
                        JobPortalPojo data = new JobPortalPojo(id_array[i], company_name_array[i], mobile_array[i], contact_person_array[i], email_id_array[i],
                                no_of_openings_array[i], job_category_array[i], city_array[i], job_title_array[i], gender_preference_array[i], minimum_qualification_array[i]
                                , monthly_salary_array[i], job_address_array[i], Job_info_job_description_array[i], job_requirements_array[i], candidate_experience_needed_array[i]
                                , interview_details_array[i], description_array[i], s, created_on_array[i], is_favourite_array[i], seen_array[i], active_array[i]);


                        arrayList.add(data);
                        i++;
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged; control falls through to the notify and
                    // visibility code below with whatever the list already holds.
                    e.printStackTrace();
                }

                // This runs after a successful parse or a caught exception, so the view always
                // reflects the current list.
                adapter.notifyDataSetChanged();
                // The empty view appears when the adapter reports zero items, for example when
                // "data" is an empty array.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure hides both the list and the empty view and shows
                // only the network-error layout.
                pDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // The Snackbar stays until acted on. Retry calls fill_Recycler again, which opens
                // a fresh dialog and adds a new request to the same queue.
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fill_Recycler();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // One request queue is created on the first call and reused by every later load or retry.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(registeruser);

    }
    /**
     * The list reloads every time the activity comes to the foreground, including right after
     * onCreate on first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fill_Recycler();
    }
    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers when the activity is destroyed. Setting the
        // field to null means a later fill_Recycler call would build a new queue instead of
        // reusing the stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
