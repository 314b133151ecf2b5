package com.dordaro.app.dashboard.tourguide;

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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.TourGuideAdpater;
import com.dordaro.app.constants.IConstants;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.TourGuidePojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tour-guide places (ws1/get/contacts) with a title search; the twin of ShoppingActivity.
 */
public class TourGuideActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /** Path of the places this screen lists; AdventureActivity lists another kind. */
    protected String path = "maharashtra/admin/index.php/ws1/get/contacts";
    protected String title = IConstants.tour;
    Toolbar toolbar;
    private ProgressDialog pDialog;
    RecyclerView rvTourGuide;
    TourGuideAdpater adapter;
    ArrayList<TourGuidePojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);

        rvTourGuide = findViewById(R.id.rvTourGuide);
        rvTourGuide.setHasFixedSize(true);
        rvTourGuide.setLayoutManager(new LinearLayoutManager(this));
        preferenceManager = new PreferenceManager(this);
        adapter = new TourGuideAdpater(this, arrayList);
        rvTourGuide.setAdapter(adapter);
        fill_Recycler();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tourguide, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    public void fill_Recycler() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading " + title + "...");
        pDialog.show();

        JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + path, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    String img_path = response.getString("img_path");
                    JSONArray jsonArray = response.getJSONArray("result");
                    arrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = jsonArray.getJSONObject(i);
                        arrayList.add(new TourGuidePojo(o.getString("c_id"),
                                img_path + o.getString("c_image"),
                                o.getString("c_title"),
                                o.getString("c_nearest_metro_station"),
                                o.getString("c_distance_nearest_metro_station"),
                                o.getString("c_type"),
                                o.getString("c_address"),
                                o.getString("c_desc")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.setFilter(arrayList);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                ColoredSnackbar.alert(Snackbar.make(rvTourGuide, "No Internet Connection !", Snackbar.LENGTH_LONG)).show();
            }
        });
        Volley.newRequestQueue(this).add(jsonObj);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        newText = newText.toLowerCase();
        ArrayList<TourGuidePojo> newList = new ArrayList<>();
        for (TourGuidePojo pojo : arrayList) {
            if (pojo.getTitle().toLowerCase().contains(newText))
                newList.add(pojo);
        }
        adapter.setFilter(newList);
        return true;
    }
}
