/*
 * Shows the jobs the current user has marked as favourite. Each time the screen resumes, it
 * fetches them with a GET keyed by the stored user id and copies every JSON item's fields into
 * parallel arrays. It then builds one JobPortalPojo per row in the list passed to the adapter.
 * Afterwards it shows either the list or an empty-state view; on a request error it shows an error
 * view with a retry action. One request queue serves all fetches and is stopped in onDestroy.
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

public class JobFav extends AppCompatActivity {
    JobPortalFavAdpater adapter;
    /**
     * Row list handed to the adapter in onCreate; fill_Recycler appends the fetched rows to it.
     */
    ArrayList<JobPortalPojo> arrayList = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    PreferenceManager preferenceManager;
    /**
     * Progress dialog of the current fetch, kept so a new fetch can dismiss the previous one
     * before showing its own.
     */
    MyProgressDialog pDialog;
    /**
     * Built on the first fetch, then shared by every later resume and retry until onDestroy stops
     * it.
     */
    private RequestQueue requestQueue;
    Toolbar toolbar;
    /**
     * Empty-state and network-error views, switched against the RecyclerView so at most one of the
     * three is visible after a reply.
     */
    LinearLayout no_post, net_error;
    String userId;
    /**
     * Counter of the row-building loop in fill_Recycler; that loop uses this field instead of a
     * local.
     */
    int i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate but before setContentView, so the inflated layout uses the
        // theme chosen by the stored pin flag.
        setTheme(AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET) ?
                R.style.AppTheme : R.style.AppThemejob);
        setContentView(R.layout.activity_job_fav);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackground(getResources().getDrawable(R.drawable.job_gradient));
        preferenceManager = new PreferenceManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Fav Job");
        no_post = findViewById(R.id.no_post);
        net_error = findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.jobrecyclerview);
        // The adapter is made once here, while it is attached to the RecyclerView only when a
        // reply arrives.
        adapter = new JobPortalFavAdpater(this, arrayList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on first start and again every time the screen comes back to the
        // foreground, so the list stays current after changes made elsewhere.
        fill_Recycler();
    }

    private void fill_Recycler() {

        // A retry or resume can start while a previous dialog is still up; dismissing it first
        // keeps dialogs from stacking.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        String Url = "maharashtra/admin/index.php/api/job/favourite_by_id//" + preferenceManager.getID();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest( Request.Method.GET, preferenceManager.getBase4() + Url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                pDialog.dismiss();
                try {
                    // The layout manager and adapter are set again on every reply; this is
                    // harmless because the same adapter instance is reused.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(JobFav.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    // The adapter is cleared before new rows are added so repeated fetches start
                    // from an empty list.
                    adapter.clear();
                    JSONArray jsonArray = response.getJSONArray("data");
                    // The arrays are sized to the row count; with an empty "data" array none are
                    // filled and the empty-state view is shown.
                    String id[] = new String[jsonArray.length()];
                    String company_name[] = new String[jsonArray.length()];
                    String mobile[] = new String[jsonArray.length()];
                    String contact_person[] = new String[jsonArray.length()];
                    String email_id[] = new String[jsonArray.length()];
                    String no_of_openings[] = new String[jsonArray.length()];
                    String job_category[] = new String[jsonArray.length()];
                    String city[] = new String[jsonArray.length()];
                    String job_title[] = new String[jsonArray.length()];
                    String gender_preference[] = new String[jsonArray.length()];
                    String minimum_qualification[] = new String[jsonArray.length()];
                    String monthly_in_hand_salary[] = new String[jsonArray.length()];
                    String job_address[] = new String[jsonArray.length()];
                    String Job_info_job_description[] = new String[jsonArray.length()];
                    String job_requirements[] = new String[jsonArray.length()];
                    String candidate_experience_needed[] = new String[jsonArray.length()];
                    String interview_details[] = new String[jsonArray.length()];
                    String description[] = new String[jsonArray.length()];
                    String created_by[] = new String[jsonArray.length()];
                    String created_on[] = new String[jsonArray.length()];
                    String is_favourite[] = new String[jsonArray.length()];
                    String seen[] = new String[jsonArray.length()];
                    // Every key below is required: a missing one makes getString throw before any
                    // row reaches the list, so that reply adds nothing.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id1 = jsonObject.getString("id");
                        String company_name1 = jsonObject.getString("company_name");
                        String mobile1 = jsonObject.getString("mobile");
                        String contact_person1 = jsonObject.getString("contact_person");
                        String email_id1 = jsonObject.getString("email_id");
                        String no_of_openings1 = jsonObject.getString("no_of_openings");
                        String job_category1 = jsonObject.getString("job_category");
                        String city1 = jsonObject.getString("city");
                        String job_title1 = jsonObject.getString("job_title");
                        String gender_preference1 = jsonObject.getString("gender_preference");
                        String minimum_qualification1 = jsonObject.getString("minimum_qualification");
                        String monthly_in_hand_salary1 = jsonObject.getString("monthly_in_hand_salary");
                        String job_address1 = jsonObject.getString("job_address");
                        String Job_info_job_description1 = jsonObject.getString("Job_info_job_description");
                        String job_requirements1 = jsonObject.getString("job_requirements");
                        String candidate_experience_needed1 = jsonObject.getString("candidate_experience_needed");
                        String interview_details1 = jsonObject.getString("interview_details");
                        String description1 = jsonObject.getString("description");
                        String created_by1 = jsonObject.getString("created_by");
                        String created_on1 = jsonObject.getString("created_on");
                        String is_favourite1 = jsonObject.getString("is_favourite");
                        String seen1 = jsonObject.getString("seen");


                        id[i] = id1;
                        company_name[i] = company_name1;
                        mobile[i] = mobile1;
                        contact_person[i] = contact_person1;
                        email_id[i] = email_id1;
                        no_of_openings[i] = no_of_openings1;
                        job_category[i] = job_category1;
                        city[i] = city1;
                        job_title[i] = job_title1;
                        gender_preference[i] = gender_preference1;
                        minimum_qualification[i] = minimum_qualification1;
                        monthly_in_hand_salary[i] = monthly_in_hand_salary1;
                        job_address[i] = job_address1;
                        Job_info_job_description[i] = Job_info_job_description1;
                        job_requirements[i] = job_requirements1;
                        candidate_experience_needed[i] = candidate_experience_needed1;
                        interview_details[i] = interview_details1;
                        description[i] = description1;
                        created_by[i] = created_by1;
                        created_on[i] = created_on1;
                        is_favourite[i] = is_favourite1;
                        seen[i] = seen1;

                    }

                    // count and i start at 0 and rise together, so every array here is read at the
                    // same row; for example the third item uses index 2 in all of them.
                    int count = 0;


                    for (i = 0; i < id.length; i++) {

                        // The creation time is passed through unchanged as the row's date.
                        String date = created_on[i];
                        JobPortalPojo jobPortalPojo = new JobPortalPojo(id[count], company_name[count], mobile[count], contact_person[count], email_id[count],
                                no_of_openings[count], job_category[count], city[count], job_title[count], gender_preference[count],
                                minimum_qualification[count], monthly_in_hand_salary[count], job_address[count], Job_info_job_description[count],
                                job_requirements[count], candidate_experience_needed[count], interview_details[count], description[count],
                                created_by[i], date, is_favourite[count], seen[count]);

                        arrayList.add(jobPortalPojo);
                        count++;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the catch as well, so a malformed reply still updates the views,
                // usually to the empty state.
                adapter.notifyDataSetChanged();
                // A zero count means no favourites, or none parsed; the list is hidden and the
                // empty-state view is shown.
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
                // On any request error the network-error view replaces both the list and the
                // empty-state view.
                pDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // The snackbar stays until the user acts, and its retry action reruns the whole
                // fetch.
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet),
                        Snackbar.LENGTH_INDEFINITE).setAction(getResources().
                        getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fill_Recycler();
                    }
                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });

        // One request queue is created on the first fetch and reused by every later resume or
        // retry.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch threads; nulling it makes any later fill_Recycler
        // call build a fresh one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

}
