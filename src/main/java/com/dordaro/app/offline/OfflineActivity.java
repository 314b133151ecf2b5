/*
 * Shows a list of cities stored in the local database and refreshes it from the server each time
 * the screen opens. onCreate sets up the toolbar, preferences and database handler, starts the
 * download through fill_Recycler, and then fills the list from what the database already holds.
 * When the response arrives, each city is written to the database and the adapter is given the
 * list read back again. The progress dialog is shared by the request callbacks and onDestroy.
 */
package com.dordaro.app.offline;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.OfflineCityListAdapter;
import com.dordaro.app.database.MyDBHandler;
import com.dordaro.app.helper.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineActivity extends AppCompatActivity {

    Toolbar toolbar;

    TextView noData;
    ProgressDialog pDialog;
    MyDBHandler dbHandler;
    PreferenceManager pref;
    RecyclerView.LayoutManager layoutmanager;
    OfflineCityListAdapter adapter;
    RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.offlineContacts));

        pref = new PreferenceManager(OfflineActivity.this);

        noData = (TextView)findViewById(R.id.noContacts_textView);

        // The same handler is used for the first list and by the response callback, so both read
        // and write one database.
        dbHandler = new MyDBHandler(OfflineActivity.this,null,null,1);

        // Runs before the adapter exists. This order works because Volley delivers the response
        // later on the main thread, after onCreate has returned and adapter has been assigned.
        fill_Recycler();


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The first display comes from the database alone, so cities saved by earlier runs appear
        // at once, and stay shown if the request fails.
        adapter = new OfflineCityListAdapter(OfflineActivity.this,dbHandler.getCities());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        layoutmanager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutmanager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(OfflineActivity.this,R.drawable.horizontal_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);



    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still up because the request has not finished, so it is not left
        // attached to a window that is being destroyed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }


    public void fill_Recycler() {

        // A new dialog is made on each call and stored in pDialog, which both callbacks and
        // onDestroy check.
        pDialog = new ProgressDialog(OfflineActivity.this);
        pDialog.setTitle(getResources().getString(R.string.wait));
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.show();

        // The address is the base value from preferences followed by a fixed path, so the base
        // must end in a slash for the URL to be well formed.
        String url = pref.getBase1()+"maharashtra/admin/index.php/ws1/fetch_city/6";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is closed before parsing, so it goes away even when the JSON
                        // turns out to be malformed.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                        try {
                            // Expects an object holding a "data" array of objects, each with "id"
                            // and "name". A missing key throws JSONException and ends the loop.
                            JSONArray arrCity = response.getJSONArray("data");

                            for(int j=0;j<arrCity.length();j++){

                                JSONObject cityObj = arrCity.getJSONObject(j);

                                String city_id = cityObj.getString("id");
                                String city_name = cityObj.getString("name");

                                dbHandler.addCity(cityObj.getString("id"),cityObj.getString("name"),"0");
                            }
                            // Reads the whole table again, so saved and new cities are shown
                            // together. This is skipped when parsing throws, but entries added
                            // before the bad one stay in the database.
                            adapter.setFilter(dbHandler.getCities());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the dialog closes; the list keeps the database
                // contents loaded in onCreate.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        });

        // Volley.newRequestQueue creates and starts a queue, so the request begins as soon as it
        // is added.
        RequestQueue requestQueue = Volley.newRequestQueue(OfflineActivity.this);
        requestQueue.add(jsObjRequest);
    }

}
