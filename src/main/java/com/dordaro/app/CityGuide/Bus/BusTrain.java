/*
 * Shows transport in one list under two tabs. The Bus tab loads the locations into a spinner, then
 * loads the stops of the selected location with their bus numbers. The Ferry tab hides the spinner
 * and loads the ferries with their timings. Every fetch goes through load, which GETs a path under
 * the preference base URL and passes the data array to an OnData callback. The callbacks rewrite
 * the rows list behind a SimpleAdapter, or the spinner's location lists, and showPanels then shows
 * either the list or the empty view. A failure shows the error panel with a retry Snackbar.
 */
package com.dordaro.app.CityGuide.Bus;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * City transport: the "Bus" tab lists the bus stops of a chosen location with the buses serving
 * them, the "Ferry" tab lists the city's ferry services with their timings.
 */
public class BusTrain extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    Spinner spinner;
    ListView listView;
    LinearLayout no_post, net_error;
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    /**
     * Filled side by side in fetchLocations, so a spinner position is also an index into
     * locationIds; locationNames is the list the spinner shows.
     */
    ArrayList<String> locationIds = new ArrayList<>();
    ArrayList<String> locationNames = new ArrayList<>();
    /**
     * Each map has the keys "title" and "detail", the two names the SimpleAdapter binds to
     * R.id.title and R.id.detail. The adapter holds this very list, so it is changed in place and
     * never replaced.
     */
    ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    SimpleAdapter adapter;
    /**
     * Created by the first load and reused by every later request; onDestroy stops it.
     */
    RequestQueue requestQueue;

    /** What a response fills: the location spinner, or the rows with the given detail key. */
    interface OnData {
        void onData(JSONArray data) throws JSONException;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_train);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.bus_train));
        preferenceManager = new PreferenceManager(this);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        spinner = (Spinner) findViewById(R.id.spinner);
        listView = (ListView) findViewById(R.id.list);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);

        adapter = new SimpleAdapter(this, rows, R.layout.bus_train_item,
                new String[]{"title", "detail"}, new int[]{R.id.title, R.id.detail});
        listView.setAdapter(adapter);

        // The order of the tabs sets the positions that showTab tests: Bus is 0 and Ferry is 1.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.bus)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.ferry)));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fetchStops(locationIds.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The listener was attached after the tabs were added, so the automatic selection of the
        // first tab during addTab raised no callback; this call loads the Bus tab explicitly.
        showTab(0);
    }

    private void showTab(int position) {
        // Emptying the list first means the previous tab's rows disappear while the new request
        // runs.
        rows.clear();
        adapter.notifyDataSetChanged();
        if (position == 0) {
            spinner.setVisibility(View.VISIBLE);
            // Locations are fetched once per activity. Later visits to the Bus tab reuse them and
            // reload only the stops of the location still selected in the spinner.
            if (locationIds.isEmpty()) {
                fetchLocations();
            } else {
                fetchStops(locationIds.get(spinner.getSelectedItemPosition()));
            }
        } else {
            spinner.setVisibility(View.GONE);
            // Ferries are listed per city and use "timing" as the detail, where stops use
            // "bus_no".
            load("maharashtra/admin/index.php/api/bus/ferry/" + preferenceManager.getCityId(), rowsOf("timing"));
        }
    }

    private void fetchLocations() {
        load("maharashtra/admin/index.php/api/bus/location/" + preferenceManager.getCityId(), new OnData() {
            @Override
            public void onData(JSONArray data) throws JSONException {
                locationIds.clear();
                locationNames.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    locationIds.add(o.getString("id"));
                    locationNames.add(localised(o));
                }
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(BusTrain.this,
                        android.R.layout.simple_spinner_item, locationNames);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spinnerAdapter);
                // Setting the adapter selects the first location, which loads its stops.
                if (locationIds.isEmpty()) {
                    // An empty response leaves the spinner with nothing selected, so no stops
                    // request follows. showTab already emptied rows, so this shows no_post.
                    showPanels();
                }
            }
        });
    }

    private void fetchStops(String locationId) {
        load("maharashtra/admin/index.php/api/bus/stops_by_id/" + locationId, rowsOf("bus_no"));
    }

    private OnData rowsOf(final String detailKey) {
        return new OnData() {
            @Override
            public void onData(JSONArray data) throws JSONException {
                // Rows are replaced rather than appended, so a retry leaves no duplicates. With
                // detailKey "timing", each item becomes a row whose title is the localised name
                // and whose detail is the item's timing.
                rows.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.getJSONObject(i);
                    HashMap<String, String> row = new HashMap<>();
                    row.put("title", localised(o));
                    row.put("detail", o.getString(detailKey));
                    rows.add(row);
                }
                adapter.notifyDataSetChanged();
                showPanels();
            }
        };
    }

    /**
     * Picks the name field by the saved language: Marathi reads title_regional, Hindi reads
     * title_hindi, and any other value reads title. A missing key throws JSONException, which
     * load's listener catches.
     */
    private String localised(JSONObject o) throws JSONException {
        if (preferenceManager.getLang().equals("Marathi")) {
            return o.getString("title_regional");
        } else if (preferenceManager.getLang().equals("Hindi")) {
            return o.getString("title_hindi");
        }
        return o.getString("title");
    }

    private void showPanels() {
        boolean empty = rows.isEmpty();
        no_post.setVisibility(empty ? View.VISIBLE : View.GONE);
        net_error.setVisibility(View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void load(final String path, final OnData onData) {
        // Each load shows a new progress dialog; the response and error callbacks dismiss whatever
        // dialog the field holds when they run.
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, preferenceManager.getBase1() + path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A status other than "1" is passed on as an empty array. The callback
                            // then shows its empty state, for example no_post for stops or
                            // ferries, rather than the error panel.
                            onData.onData(obj.getString("status").equals("1") ? obj.getJSONArray("data") : new JSONArray());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached when the body is not JSON or lacks status, data or a field
                            // the callback reads; the panels are then set from whatever rows
                            // holds.
                            showPanels();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.i("error", String.valueOf(error));
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(listView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry repeats the exact path and callback, so it refills
                                // whatever the failed request was meant to fill.
                                load(path, onData);
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // 5000 ms timeout, one retry, multiplier 1.0. Volley adds timeout × multiplier before each
        // retry, so the two attempts wait 5 s and 10 s, about 15 s before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Halts the queue's dispatchers when the activity is destroyed; if no load ever ran,
            // there is no queue to stop.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
