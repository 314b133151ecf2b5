/*
 * Builds a tabbed screen whose tabs come from the server. onCreate sets up the toolbar and views;
 * fetchTabs then posts one request and, on success, fills a ViewPager with one
 * SocialContentFragment per category and links the tab strip to it. A failed request shows the
 * error view and an indefinite snackbar whose retry runs fetchTabs again. The options menu adds a
 * single entry that opens SocialMyPost.
 */
package com.dordaro.app.social_fun;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.constants.IUrls;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Social and fun: one SocialContentFragment tab per category from the server (argument "key" =
 * category id), and a menu entry to the user's own posts.
 */
public class Social_Category extends AppCompatActivity {

    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    LinearLayout net_error, container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_tab);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_social_fun));
        net_error = (LinearLayout) findViewById(R.id.net_error);
        container = (LinearLayout) findViewById(R.id.container);
        net_error.setVisibility(View.GONE);
        // Must exist before fetchTabs runs, because the request URL starts with getBase1().
        preferenceManager = new PreferenceManager(this);
        fetchTabs();
    }

    private void fetchTabs() {
        // Each call creates and shows a new dialog and overwrites the field, so both listeners
        // dismiss the dialog from the latest call.
        dialog = new MyProgressDialog(this);
        dialog.show();
        // The URL is a plain concatenation of base, path and state id, so any separators must
        // already be inside those values.
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + IUrls.fetchSocialCategory + IUrls.state_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        net_error.setVisibility(View.GONE);
                        try {
                            // Expects an object whose data array holds objects with id and name. A
                            // missing key or malformed JSON ends in the catch, which leaves the
                            // pager without an adapter and shows no tabs.
                            JSONArray data = new JSONObject(response).getJSONArray("data");
                            FragmentPagerItems pages = FragmentPagerItems.with(Social_Category.this).create();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject category = data.getJSONObject(i);
                                Bundle bundle = new Bundle();
                                bundle.putString("key", category.getString("id"));
                                // Each tab's title is the category name, and its fragment gets the
                                // id under key; for example, data [{id 3, name Jokes}] gives one
                                // tab Jokes whose fragment reads key 3. An empty array gives no
                                // tabs.
                                pages.add(FragmentPagerItem.of(category.getString("name"), SocialContentFragment.class, bundle));
                            }
                            ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                            // The tab strip is linked only after the adapter is set, so it builds
                            // its tabs from the filled pages.
                            viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
                            ((SmartTabLayout) findViewById(R.id.viewpagertab)).setViewPager(viewPager);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        net_error.setVisibility(View.VISIBLE);
                        Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A retry repeats the whole fetch, including a new
                                        // progress dialog and a new request queue.
                                        fetchTabs();
                                    }
                                });
                        ColoredSnackbar.alert(snackbar).show();
                        snackbar.setActionTextColor(Color.WHITE);
                    }
                });
        // The first attempt times out after 5000 ms, and one retry follows. Volley's backoff adds
        // the timeout times 1.0, so the retry waits up to 10000 ms, about 15 s in all before the
        // error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.social_my_post, 1, R.string.my_post);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.social_my_post) {
            startActivity(new Intent(this, SocialMyPost.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
