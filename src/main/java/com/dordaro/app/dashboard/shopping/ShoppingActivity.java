/*
 * Lists shopping places. onCreate asks the server for the shopping list, and each row of the
 * reply's "result" array becomes a TourGuidePojo in arrayList, with the image URL prefixed by the
 * reply's "img_path". The adapter is attached to the RecyclerView when the reply arrives. Typing
 * in the toolbar search view filters arrayList by title and hands the matches to the adapter
 * through setFilter, so arrayList itself keeps the full list. pDialog is shared by the request
 * callbacks and onDestroy, which closes it if the screen goes away while loading.
 */
package com.dordaro.app.dashboard.shopping;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.TourGuideAdpater;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.TourGuidePojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    Toolbar toolbar;
    private ProgressDialog pDialog;
    RecyclerView rvTourGuide;
    RecyclerView.LayoutManager layoutmanager;
    TourGuideAdpater adapter;
    /**
     * Full, unfiltered result list, filled from the response and read by onQueryTextChange.
     */
    ArrayList<TourGuidePojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);

        toolbar = findViewById (R.id.toolbar);
        setSupportActionBar (toolbar);

        rvTourGuide = findViewById(R.id.rvTourGuide);
        preferenceManager = new PreferenceManager(this);
        // The adapter is created before the request, so onQueryTextChange can call setFilter even
        // before any data arrives.
        adapter = new TourGuideAdpater (this, arrayList);
        fill_Recycler ();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity when the activity
        // is destroyed while the request is still pending.
        if (pDialog != null && pDialog.isShowing ()) {
            pDialog.dismiss ();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater ().inflate (R.menu.tourguide, menu);
        MenuItem menuItem = menu.findItem (R.id.search);
        // The search item's action view must be the support SearchView declared in
        // R.menu.tourguide, or this cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView (menuItem);
        searchView.setOnQueryTextListener (ShoppingActivity.this);
        return true;
    }

    public void fill_Recycler ()
    {
        // A new dialog is made on every call, and pDialog points at the latest one.
        pDialog = new ProgressDialog (this);
        pDialog.setMessage ("Loading Tour Guide...");
        pDialog.show ();

        JsonObjectRequest    jsonObj = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/get/shopping", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss ();


                try {
                    // The list is wired up before parsing, so it is attached even if a field below
                    // is missing.
                    rvTourGuide.setHasFixedSize (true);
                    layoutmanager = new LinearLayoutManager (ShoppingActivity.this);
                    rvTourGuide.setLayoutManager (layoutmanager);
                    rvTourGuide.setAdapter (adapter);
                    String path = response.getString("img_path");

                    JSONArray jsonArray = response.getJSONArray("result");

                    // All eight fields of every row are copied into parallel arrays first. A
                    // missing key throws before any item is added, which leaves arrayList
                    // unchanged.
                    String id[] = new String[jsonArray.length ()];
                    String title[] = new String[jsonArray.length ()];
                    String ns[] = new String[jsonArray.length ()];
                    String distance[] = new String[jsonArray.length ()];
                    String address[] = new String[jsonArray.length ()];
                    String desc[] = new String[jsonArray.length ()];
                    String image[] = new String[jsonArray.length ()];
                    String type[] = new String[jsonArray.length ()];

                    for (int i = 0; i < jsonArray.length (); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject (i);
                        String data1 = jsonObject.getString ("c_id");
                        String data2 = jsonObject.getString ("c_title");
                        String data3 = jsonObject.getString ("c_nearest_metro_station");
                        String data4 = jsonObject.getString ("c_distance_nearest_metro_station");
                        String data5 = jsonObject.getString ("c_address");
                        String data6 = jsonObject.getString ("c_desc");
                        String data7 = jsonObject.getString ("c_image");
                        String data8 = jsonObject.getString ("c_type");

                        id[i]= data1;
                        title[i]= data2;
                        ns[i]= data3;
                        distance[i]= data4;
                        address[i]= data5;
                        desc[i]= data6;
                        image[i]= data7;
                        type[i]= data8;

                    }

                    // k advances with j, so both index the same row. For a row with c_image
                    // "a.jpg" and img_path "img/", the item's image becomes "img/a.jpg".
                    int k = 0;

                    for (int j = 0; j < id.length; j++) {

                        TourGuidePojo pojo = new TourGuidePojo (id[j],
                                path+image[k],
                                title[k],
                                ns[k],
                                distance[k],
                                type[k],
                                address[k],
                                desc[k]);
                        arrayList.add (pojo);
                        k++;
                    }

                } catch (JSONException e) {
                    // Parse failures are only printed; the dialog is already closed and no message
                    // is shown.
                    e.printStackTrace ();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Every Volley error, including a timeout or a server error status, shows this
                // same message.
                ColoredSnackbar.alert(Snackbar.make(rvTourGuide, "No Internet Connection !", Snackbar.LENGTH_LONG)).show();
            }
        });


        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObj);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView handle the submit itself, since filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching is a lowercase substring test on the title. An empty query matches every item,
        // and "MALL" finds "City Mall".
        newText = newText.toLowerCase ();
        ArrayList<TourGuidePojo> newList = new ArrayList<> ();
        for (TourGuidePojo pojo : arrayList) {
            String name = pojo.getTitle ().toLowerCase ();
            if (name.contains (newText))
                newList.add (pojo);
        }
        // Only the filtered copy goes to the adapter. arrayList is untouched, so clearing the
        // query brings back every item.
        adapter.setFilter (newList);
        return true;
    }
}
