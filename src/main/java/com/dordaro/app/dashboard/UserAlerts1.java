/*
 * Loads the city's alerts with one GET, turns each JSON item into an AlertPojo, and shows them in
 * a ListView alongside an empty view and a network-error view. fill_List keeps the full result in
 * alertList. The SearchView's text listener builds filtered copies from that list and hands them
 * to the adapter through setFilter, so alertList itself is never narrowed. A failed load shows an
 * indefinite snackbar whose retry calls fill_List again.
 */
package com.dordaro.app.dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.AlertAdapter;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.AlertPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alerts inbox (toolbar bell): the city's alerts in a list, with a title search.
 */
public class UserAlerts1 extends AppCompatActivity implements SearchView.OnQueryTextListener {

    Toolbar toolbar;
    ListView lst_alerts;
    LinearLayout no_post, net_error;
    /**
     * Full, unfiltered result of the last successful parse; onQueryTextChange always filters from
     * it.
     */
    ArrayList<AlertPojo> alertList = new ArrayList<>();
    AlertAdapter adapter;
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_alerts1);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.alerts_title));

        lst_alerts = findViewById(R.id.lst_alerts);
        no_post = findViewById(R.id.no_post);
        net_error = findViewById(R.id.error);
        preferenceManager = new PreferenceManager(this);
        adapter = new AlertAdapter(this, alertList);
        lst_alerts.setAdapter(adapter);
        fill_List();
    }

    private void fill_List() {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        // Only the city id varies in this address; the other segments are fixed.
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/notification_ws/alerts/" + preferenceManager.getCityId() + "/6/1/1/1";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        dialog.dismiss();
                        try {
                            // data and img_url are read before alertList is cleared, so a response
                            // missing either keeps the previous alerts on screen.
                            JSONArray arr = object.getJSONArray("data");
                            // Prefix for stored file names, e.g. img_url "x" and images "a.jpg"
                            // give "x/a.jpg".
                            String path = object.getString("img_url") + "/";
                            alertList.clear();
                            // Each getString throws on a missing key and ends the loop; items
                            // added before it still show.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject o = arr.getJSONObject(i);
                                String images = o.getString("images");
                                // content_type decides whether the first image gets the prefix;
                                // images2 to images4 always get it, and the raw images value is
                                // also passed unchanged as the eighth argument.
                                String content_type = o.getString("content_type");
                                // AlertAdapter shows getImages() as a full image address for
                                // type "1" and uses it as the YouTube id for type "2".
                                alertList.add(new AlertPojo(o.getString("id"), o.getString("title"), o.getString("message"),
                                        content_type.equals("2") ? images : path + images,
                                        path + o.getString("images2"), path + o.getString("images3"), path + o.getString("images4"),
                                        images, o.getString("date"), o.getString("category"), content_type, o.getString("hyper_link")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Passing the full list resets any earlier search; a query still typed in
                        // the SearchView is not applied again.
                        adapter.setFilter(alertList);
                        net_error.setVisibility(View.GONE);
                        // Success hides the error view even when the list is empty, so no_post
                        // takes its place.
                        lst_alerts.setVisibility(alertList.isEmpty() ? View.GONE : View.VISIBLE);
                        no_post.setVisibility(alertList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                lst_alerts.setVisibility(View.GONE);
                // LENGTH_INDEFINITE keeps the retry action up until it is tapped; each retry opens
                // a new progress dialog through fill_List.
                Snackbar snackbar = Snackbar.make(lst_alerts, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fill_List();
                    }
                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alert_option, menu);
        MenuItem menuItem = menu.findItem(R.id.search_alert);
        // The search item's action view must be the v7 SearchView, or this cast throws.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; the list is already
        // filtered as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Case-insensitive substring match on the title only; an empty query matches every alert.
        // Example: "ROAD" keeps "Road works".
        newText = newText.toLowerCase();
        ArrayList<AlertPojo> newList = new ArrayList<>();
        // Starts from alertList each time, so deleting characters widens the result again instead
        // of narrowing an earlier filter.
        for (AlertPojo alert : alertList) {
            if (alert.getTitle().toLowerCase().contains(newText)) {
                newList.add(alert);
            }
        }
        adapter.setFilter(newList);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
