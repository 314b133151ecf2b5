/*
 * Shows movie categories as swipeable tabs, one MoviesFragment per category the server returns.
 * onCreate sets up the toolbar and status views, then fetch posts a request while a progress
 * dialog is shown. A status of 0 shows the no_post view. Otherwise each entry in data becomes a
 * tab named by its title, with its id passed in the fragment's arguments. A failed request shows
 * net_error and a snackbar whose retry calls fetch again.
 */
package com.dordaro.app.movies;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.PreferenceManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoviesActivity extends AppCompatActivity {
    Toolbar toolbar;
    FragmentPagerItemAdapter adapter;
    /**
     * Shown in place of the tabs: no_post when the server reports status 0, net_error when the
     * request fails.
     */
    LinearLayout no_post, net_error;
    PreferenceManager preferenceManager;
    View page;
    /**
     * Root layout that the retry snackbar attaches to.
     */
    LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_Movies));

        container = (LinearLayout) findViewById(R.id.container);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        preferenceManager = new PreferenceManager(this);

        // Tabs are built only after the response arrives; until then the pager has no adapter.
        fetch();
    }


    /**
     * Each call shows a new progress dialog and creates a new Volley request queue, so a retry
     * repeats the whole load from the start.
     */
    private void fetch() {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading Tabs..");
        dialog.setTitle("Please Wait!");
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/movies/movie_type",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed first, so the dialog closes even when the parsing below
                            // throws JSONException.
                            dialog.dismiss();

                            // status is compared as a string, and getString turns a numeric 0 in
                            // the JSON into the text 0, so it matches too.
                            if (new JSONObject(response).getString("status").equals("0")) {
                                no_post.setVisibility(View.VISIBLE);
                                net_error.setVisibility(View.GONE);
                            } else {
                                JSONObject get_json = new JSONObject(response);
                                JSONArray get_jsonarray = get_json.getJSONArray("data");

                                FragmentPagerItems items = FragmentPagerItems.with(MoviesActivity.this).create();
                                // One tab per array entry, in server order; a missing id or title
                                // throws JSONException, and then no pager is built at all.
                                for (int i=0 ; i < get_jsonarray.length() ; i++){
                                    JSONObject json = get_jsonarray.getJSONObject(i);
                                    Bundle bundle = new Bundle();
                                    bundle.clear();
                                    bundle.putString("id", json.getString("id"));
                                    items.add(FragmentPagerItem.of(json.getString("title"), MoviesFragment.class, bundle));
                                }
                                adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), items);

                                ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                                viewPager.setAdapter(adapter);

                                SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
                                viewPagerTab.setViewPager(viewPager);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                Log.e("error", String.valueOf(error));
                // LENGTH_INDEFINITE keeps the snackbar up until its action or another snackbar
                // replaces it; retry shows a new dialog and sends a new request.
                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                fetch();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });

        // Waits 5000 ms on the first try and allows one retry; with the default backoff multiplier
        // of 1 the retry waits 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }



}
