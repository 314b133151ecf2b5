/*
 * Shows the trains running between two stations named in the launching intent. onCreate reads the
 * "source" and "dest" extras, puts them in the toolbar title and calls fill_Recycler.
 * fill_Recycler shows a progress dialog and queues one Volley GET. On success, the "trains" JSON
 * array is parsed into TrainSearchPojo items, which are appended to the list the adapter shares;
 * then either the empty-state text or the list is shown. On failure, the dialog closes and a
 * snackbar appears. The request queue is created on first use and stopped in onDestroy.
 */
package com.dordaro.app.CityGuide.train;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainSearchActivity extends AppCompatActivity {
    PreferenceManager preferenceManager;
    Toolbar toolbar;
    TextView noData;
    RecyclerView recyclerView;
    TrainSearchAdapter adapter;
    /**
     * This list is handed to the adapter in onCreate, and the adapter keeps it by reference. Items
     * appended in onResponse are therefore the rows it shows.
     */
    ArrayList<TrainSearchPojo> arrayList = new ArrayList<>();
    RecyclerView.LayoutManager layoutmanager;
    MyProgressDialog pDialog;
    String source, dest;
    /**
     * Created lazily in fill_Recycler and reused by later calls, so every request from this
     * activity shares one queue.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_search);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Trains");

        preferenceManager = new PreferenceManager(this);
        noData = (TextView) findViewById(R.id.noContacts_textView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new TrainSearchAdapter(this, arrayList);

        Bundle b = getIntent().getExtras();
        // Without extras, no request is made and no adapter is attached, so the screen keeps its
        // layout defaults.
        if (b != null) {
            source = b.getString("source");
            dest = b.getString("dest");
            getSupportActionBar().setTitle(source + " -> " + dest);
            // This call must come after source and dest are assigned, because fill_Recycler builds
            // the URL from them.
            fill_Recycler();
        }
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatcher threads so it dispatches no more queued requests after
            // the activity is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public void fill_Recycler() {
        // A new dialog is made on every call, and whichever listener runs dismisses it.
        pDialog = new MyProgressDialog(TrainSearchActivity.this);
        pDialog.show();
        // Source and dest go into the URL path as given, with no encoding, so a station value
        // holding '/' or a space changes the path. The travel date is the current day.
        JsonObjectRequest jsonObjReq =
                new JsonObjectRequest(Request.Method.GET, System.getProperty("railwayapi_url", "https://api.railwayapi.com/") + "v2/between/source/" + source + "/dest/" + dest + "/date/" + new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()) + "/apikey/YOUR_API_KEY/", null,

                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                pDialog.dismiss();
                                try {
                                    // The adapter and layout manager are attached only once a
                                    // response arrives. Before that, the RecyclerView has nothing
                                    // to lay out.
                                    recyclerView.setHasFixedSize(true);
                                    recyclerView.setAdapter(adapter);
                                    JSONObject json;
                                    layoutmanager = new LinearLayoutManager(TrainSearchActivity.this);
                                    recyclerView.setLayoutManager(layoutmanager);
                                    String number;
                                    String source_name;
                                    String dest_name;
                                    // Collects the class codes of one train and is reset after
                                    // each train. For example, codes "SL" then "3A" give "SL  |
                                    // 3A  |  ", with a trailing separator.
                                    String cls = "";
                                    // If "trains" is missing, a JSONException jumps to the catch.
                                    // No item is added, so the empty-state text is shown.
                                    JSONArray jArr = jsonObject.getJSONArray("trains");

                                    // Parallel arrays, one slot per train. t advances once per
                                    // iteration, so it always equals i.
                                    String[] Train_No = new String[jArr.length()];
                                    String[] Train_Name = new String[jArr.length()];
                                    String[] Src_Stn_Name = new String[jArr.length()];
                                    String[] Src_Stn_Time = new String[jArr.length()];
                                    String[] Dest_Stn_Name = new String[jArr.length()];
                                    String[] Dest_Stn_Time = new String[jArr.length()];
                                    String[] Mon = new String[jArr.length()];
                                    String[] Tue = new String[jArr.length()];
                                    String[] Wed = new String[jArr.length()];
                                    String[] Thus = new String[jArr.length()];
                                    String[] Fri = new String[jArr.length()];
                                    String[] Sat = new String[jArr.length()];
                                    String[] Sun = new String[jArr.length()];
                                    String[] Travel_time = new String[jArr.length()];
                                    String[] classes = new String[jArr.length()];

                                    int t = 0;
                                    for (int i = 0; i < jArr.length(); i++) {
                                        json = jArr.getJSONObject(i);
                                        number = json.getString("number");
                                        String name = json.getString("name");
                                        JSONObject from_station = json.getJSONObject("from_station");
                                        source_name = from_station.getString("name");
                                        String src_time = json.getString("src_departure_time");
                                        JSONObject to_station = json.getJSONObject("to_station");
                                        dest_name = to_station.getString("name");
                                        String dest_time = json.getString("dest_arrival_time");
                                        JSONArray r = json.getJSONArray("days");

                                        // The first seven entries of "days" map in order to Mon
                                        // through Sun below. Fewer than seven entries, or any
                                        // missing key in any train, throws. In that case nothing
                                        // is added at all, because items are only created in the
                                        // second loop.
                                        String day0 = r.getJSONObject(0).getString("runs");
                                        String day1 = r.getJSONObject(1).getString("runs");
                                        String day2 = r.getJSONObject(2).getString("runs");
                                        String day3 = r.getJSONObject(3).getString("runs");
                                        String day4 = r.getJSONObject(4).getString("runs");
                                        String day5 = r.getJSONObject(5).getString("runs");
                                        String day6 = r.getJSONObject(6).getString("runs");

                                        String travel = json.getString("travel_time");

                                        JSONArray cl = json.getJSONArray("classes");
                                        for (int q = 0; q < cl.length(); q++) {
                                            JSONObject travel_class = cl.getJSONObject(q);
                                            cls += travel_class.getString("code") + "  |  ";
                                        }

                                        Train_No[t] = number;
                                        Train_Name[t] = name;
                                        Src_Stn_Name[t] = source_name;
                                        Src_Stn_Time[t] = src_time;
                                        Dest_Stn_Name[t] = dest_name;
                                        Dest_Stn_Time[t] = dest_time;
                                        Mon[t] = day0;
                                        Tue[t] = day1;
                                        Wed[t] = day2;
                                        Thus[t] = day3;
                                        Fri[t] = day4;
                                        Sat[t] = day5;
                                        Sun[t] = day6;
                                        Travel_time[t] = travel;
                                        classes[t] = cls;
                                        // Resetting here keeps one train's classes from being
                                        // added to the next train's string.
                                        cls="";
                                        t++;
                                    }
                                    pDialog.dismiss();

                                    // u and i advance together, so each item takes every field
                                    // from the same row, in response order.
                                    for (int u = 0, i = 0; u < t; u++) {

                                        String num = Train_No[u];
                                        TrainSearchPojo tp = new TrainSearchPojo(num, Train_Name[i], Src_Stn_Name[i], Src_Stn_Time[i], Dest_Stn_Name[i], Dest_Stn_Time[i], Mon[i], Tue[i], Wed[i], Thus[i], Fri[i], Sat[i], Sun[i], Travel_time[i], classes[i]);
                                        // Earlier results are never cleared here, so calling
                                        // fill_Recycler again appends a second copy of the list.
                                        arrayList.add(tp);
                                        i++;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Runs whether parsing finished or threw. It reads the size of the
                                // shared list to pick between the empty-state text and the list.
                                if (adapter.getCount() == 0) {
                                    noData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    noData.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        // Every Volley error gets this same message, including server errors and
                        // errors parsing the response body. The empty-state view is left
                        // untouched.
                        ColoredSnackbar.alert(Snackbar.make(recyclerView, "No Internet Connection !", Snackbar.LENGTH_LONG)).show();
                        Log.d("Error.Responsefgh", error.toString());
                    }
                }
                );
        // The null check keeps repeated calls from building a new queue each time.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjReq);
    }
}
