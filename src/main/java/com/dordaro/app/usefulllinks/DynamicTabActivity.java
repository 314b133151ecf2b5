/*
 * Shows a toolbar titled with the links string over a ViewPager whose tabs come from the server.
 * fetchTabs posts one request. On success it builds a fixed "Local" tab and then one
 * DynamicTabFragment tab per returned category, passing each tab its category id and a page
 * marker. On failure it shows the error view and a snackbar whose retry calls fetchTabs again.
 * When launched with page_name "Notification", the "key" extra is the tab index selected once the
 * tabs exist.
 */
package com.dordaro.app.usefulllinks;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

import java.util.concurrent.TimeUnit;

public class DynamicTabActivity extends AppCompatActivity {
    FragmentPagerItemAdapter adapter;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    /**
     * Tab index to select after loading; set only on the "Notification" path and counted with the
     * "Local" tab at index 0.
     */
    int selimplink;
    /**
     * Marker passed to each DynamicTabFragment; that fragment loads data only when its page_name
     * is "Dynamictab" or "Notification".
     */
    String pagename1="Dynamictab";
    String pagename=null;
    LinearLayout net_error,container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_tab);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        container = (LinearLayout) findViewById(R.id.container);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.links));
        preferenceManager = new PreferenceManager(this);
        net_error.setVisibility(View.GONE);
        Intent i = getIntent();
        pagename = i.getStringExtra("page_name");




        // A null page name and the three listed names all load tabs; any other non-null name
        // leaves the pager empty.
        if (pagename!= null){
            if(pagename.equals("Dashboardfragment"))
            {
                fetchTabs();
            }
            if(pagename.equals("Notification"))
            {
                String keyview = i.getStringExtra("key");
                // The "key" extra must be a decimal integer string; parseInt throws
                // NumberFormatException on a missing or non-numeric value, ending onCreate.
                selimplink = Integer.parseInt(keyview);
                fetchTabs();
            }
            if(pagename.equals("useralerts"))
            {
                fetchTabs();
            }
        }
        else
        {
            fetchTabs();
        }



    }

public void fetchTabs()
{
    // A new dialog is made on each call, including retries, and is dismissed by whichever listener
    // runs.
    dialog = new MyProgressDialog(DynamicTabActivity.this);
    dialog.show();
    StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/news_ws/fetch_imp_category/" + "1",
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        dialog.dismiss();
                        net_error.setVisibility(View.GONE);
                        // Status "0" shows a toast; a status other than "0" or "1" only hides the
                        // error view and builds nothing.
                        String status = new JSONObject(response).getString("status");
                        if (status.equals("0")) {
                            Toast.makeText(DynamicTabActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                        } else if (status.equals("1")) {
                            JSONArray jArray = new JSONObject(response).getJSONArray("data");
                            FragmentPagerItems pages = FragmentPagerItems.with(DynamicTabActivity.this).create();

                                    // "Local" always sits at index 0, so category i is tab i+1;
                                    // for example selimplink 2 selects the second category.
                                    pages.add(FragmentPagerItem.of("Local", StaticTabFragment.class));
                            for (int i = 0; i < jArray.length(); i++) {
                                // Each tab gets its own Bundle, so every fragment keeps its own
                                // category id.
                                Bundle bundle = new Bundle();
                                JSONObject jsonObject = jArray.getJSONObject(i);
                                bundle.clear();
                                bundle.putString("key", jsonObject.getString("id"));
                                bundle.putString("page_name",pagename1);
                                pages.add(FragmentPagerItem.of(jsonObject.getString("name"), DynamicTabFragment.class, bundle));

                            }
                            // A fresh adapter is built on every success, replacing any earlier
                            // pages, for example after a retry.
                            adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
                            ViewPager viewPagerTab = (ViewPager) findViewById(R.id.viewpager);
                            viewPagerTab.setAdapter(adapter);
                            SmartTabLayout viewPagerTab1 = (SmartTabLayout) findViewById(R.id.viewpagertab);
                            viewPagerTab1.setViewPager(viewPagerTab);

                            // The constant is on the left, so a null pagename simply fails the
                            // check.
                            if("Notification".equals(pagename)){
                                viewPagerTab.setCurrentItem(selimplink);}
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },
            new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    net_error.setVisibility(View.VISIBLE);
                    Log.e("error", String.valueOf(error));
                    // LENGTH_INDEFINITE keeps the snackbar up until retry is tapped, which
                    // restarts the whole fetch with a new dialog.
                    Snackbar mySnackbar = Snackbar.make(container,
                            getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fetchTabs();
                        }
                    });
                    ColoredSnackbar.alert(mySnackbar).show();
                    mySnackbar.setActionTextColor(Color.WHITE);

                }
            });
    // Volley waits 5000 ms, then retries once; multiplier 1.0 adds 5000 × 1.0 to the timeout, so
    // the retry waits 10000 ms.
    stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(5), 1, 1.0f));
    // A new request queue is created on every fetch.
    RequestQueue requestQueue = Volley.newRequestQueue(this);
    requestQueue.add(stringRequest);

}


}
