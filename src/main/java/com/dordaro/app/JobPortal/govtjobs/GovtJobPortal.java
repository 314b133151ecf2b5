/*
 * Shows the government job list screen. onCreate sets up the theme, toolbar and views, builds the
 * adapter over the activity's own list, then calls fill_Recycler, which fetches JSON with Volley.
 * On success, the response's data array is parsed into GovtJobPortalPojo rows. These are added to
 * the list the adapter also reads, and exactly one of the list, no_post or net_error views is
 * shown. On failure, the error view and an indefinite snackbar appear; its retry action calls
 * fill_Recycler again, reusing the same request queue until onDestroy stops it.
 */
package com.dordaro.app.JobPortal.govtjobs;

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

public class GovtJobPortal extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    GovtJobPortalAdpater adapter;
    /**
     * Passed to the adapter by reference, so rows added here are the rows the adapter binds and
     * counts.
     */
    ArrayList<GovtJobPortalPojo> arrayList = new ArrayList<>();
    LinearLayout no_post, net_error;
    PreferenceManager preferenceManager;
    MyProgressDialog pDialog;
    /**
     * Created on the first fetch and kept for retries; onDestroy stops it and sets it back to
     * null.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout takes its attributes; the
        // choice rests on the boolean stored under IS_PIN_SET.
        boolean isDark = AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET);
        setTheme(isDark ? R.style.AppTheme : R.style.AppThemejob);
        setContentView(R.layout.activity_govt_job_portal);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceManager = new PreferenceManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.govt_JobPortal));
        toolbar.setBackground(getResources().getDrawable(R.drawable.job_gradient));
        no_post = findViewById(R.id.no_post);
        net_error = findViewById(R.id.net_error);
        recyclerView = findViewById(R.id.jobrecyclerview);
        // The adapter is built here but attached to the RecyclerView only when a successful
        // response arrives.
        adapter = new GovtJobPortalAdpater(this, arrayList);
        fill_Recycler();
    }

    private void fill_Recycler() {
        // A new dialog is made on every call, so each retry shows its own spinner; both callbacks
        // dismiss it first.
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        // No slash is added between getBase4() and the path, so the stored base has to end with
        // one.
        Log.e("govtjoburl",preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/fetch_gov_jobs");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,preferenceManager.getBase4()+"maharashtra/admin/index.php/api/job/fetch_gov_jobs", null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    // Layout manager and adapter are set again on every success, so a retry
                    // re-attaches them; clear then empties the shared list before new rows go in.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(GovtJobPortal.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);

                    adapter.clear();

                    JSONArray checkarray = response.getJSONArray("data");
                    // A slash is appended here, so an img_url of base and a photo of a.png give
                    // the image path base/a.png below.
                    String img_url = response.getString("img_url") + "/";
                    // Seven parallel arrays sized to the data array; index i in each belongs to
                    // entry i.
                    String[] id = new String[checkarray.length()];
                    String[] jobtitle_array = new String[checkarray.length()];
                    String[] jobdesc_array = new String[checkarray.length()];
                    String[] jobpic_array = new String[checkarray.length()];
                    String[] postingdate_array = new String[checkarray.length()];
                    String[] pdflink_array = new String[checkarray.length()];
                    String[] applylink_array = new String[checkarray.length()];

                    // If any entry lacks one of these keys, JSONException jumps past the loop
                    // below. No rows at all are then added, and the no_post view shows.
                    for (int i = 0; i < checkarray.length(); i++) {
                        JSONObject json = checkarray.getJSONObject(i);
                        id[i] = json.getString("id");
                        jobtitle_array[i] = json.getString("title");
                        jobdesc_array[i] = json.getString("description");
                        jobpic_array[i] = json.getString("photo");
                        postingdate_array[i] = json.getString("created_on");
                        pdflink_array[i] = json.getString("pdf_link");
                        applylink_array[i] = json.getString("apply_link");
                    }
                    // imgpos starts at 0 and rises by one with i, so every array is read at the
                    // same index as id.
                    int imgpos = 0;
                    for (int i = 0; i < id.length; i++) {
                        String image_path = img_url + jobpic_array[imgpos];
                        GovtJobPortalPojo pd = new GovtJobPortalPojo(id[i], jobtitle_array[imgpos], image_path, jobdesc_array[imgpos], postingdate_array[imgpos], pdflink_array[imgpos], applylink_array[imgpos]);
                        arrayList.add(pd);
                        imgpos++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing threw, so an empty data array and a parse failure
                // both end on the no_post view.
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
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including server errors, leads here and shows the
                // no-internet message.
                pDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // LENGTH_INDEFINITE keeps the snackbar up until the user acts; retry runs the
                // whole fetch again, new progress dialog included.
                Snackbar snackbar = Snackbar
                        .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fill_Recycler();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // The request queue is created once and reused by every retry.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers; nulling it means any later fill_Recycler would
        // build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
