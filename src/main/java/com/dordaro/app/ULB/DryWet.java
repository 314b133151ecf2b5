/*
 * Builds a tabbed screen of waste kinds. On start it reads the category and place from the intent
 * extras and requests the kinds from the server. The response listener turns each kind into a
 * DryWetFragment tab and attaches the pages to a ViewPager and SmartTabLayout. no_post shows when
 * there are no tabs. net_error and a retry snackbar show when the request fails.
 */
package com.dordaro.app.ULB;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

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
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Dry/wet waste segregation guide: one tab per waste kind from the server, each a DryWetFragment
 * listing its items (argument "key" = the kind's id).
 */
public class DryWet extends AppCompatActivity {
    Toolbar toolbar;
    LinearLayout container, no_post, net_error;
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    /**
     * The defaults keep the request parameters non-null when the extras or keys are absent. title
     * stays null if not passed.
     */
    String id = "", title, gaolocation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dry_wet);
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
        }
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }
        container = (LinearLayout) findViewById(R.id.container);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        // The tabs exist only after the server answers, so the pager starts empty.
        fetchTabs();
    }

    private void fetchTabs() {
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/ulb/drywet",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // Any response clears the error panel left by an earlier failed attempt.
                        net_error.setVisibility(View.GONE);
                        // A fresh page list is built on every response, so a retry rebuilds the
                        // tabs rather than adding to them.
                        FragmentPagerItems pages = FragmentPagerItems.with(DryWet.this).create();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("1")) {
                                JSONArray array = obj.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject o = array.getJSONObject(i);
                                    String name;
                                    // The tab label follows the ULB language from preferences. Any
                                    // value other than "Marathi" or "Hindi" uses "title".
                                    if (preferenceManager.getUlblang().equals("Marathi")) {
                                        name = o.getString("title_regional");
                                    } else if (preferenceManager.getUlblang().equals("Hindi")) {
                                        name = o.getString("title_hindi");
                                    } else {
                                        name = o.getString("title");
                                    }
                                    Bundle bundle = new Bundle();
                                    // Each fragment gets its kind's id under "key", so every tab
                                    // knows which kind to show.
                                    bundle.putString("key", o.getString("id"));
                                    pages.add(FragmentPagerItem.of(name, DryWetFragment.class, bundle));
                                }
                            }
                        } catch (JSONException e) {
                            // Tabs added before a parse failure are kept. A failure on the first
                            // item leaves the list empty.
                            e.printStackTrace();
                        }
                        // The list is empty when the status is not "1", when "data" is empty, or
                        // when parsing failed at the first item. For example, status "0" shows
                        // no_post over an empty pager.
                        no_post.setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
                        // A new adapter replaces any earlier one on the same ViewPager, and the
                        // tab strip is re-bound to it.
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
                        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                        viewPager.setAdapter(adapter);
                        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
                        viewPagerTab.setViewPager(viewPager);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.i("error", String.valueOf(error));
                // The error panel stays visible until a later response hides it. The indefinite
                // snackbar's retry calls fetchTabs again.
                net_error.setVisibility(View.VISIBLE);
                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fetchTabs();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Scopes the kinds to the user's city, the category id from the extras and the
                // place.
                Map<String, String> params = new HashMap<>();
                params.put("city", preferenceManager.getCityId());
                params.put("type", id);
                params.put("grampanchayat", gaolocation);
                return params;
            }
        };
        // 5000 ms timeout with one retry. The backoff multiplier of 1.0 makes the retry wait 10000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }
}
