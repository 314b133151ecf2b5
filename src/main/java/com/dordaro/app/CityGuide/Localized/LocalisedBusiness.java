/*
 * Shows the localised-business subcategories for the city stored in preferences. onCreate builds
 * the toolbar and grid, wires a LocalBusinessAdapter to the activity's arrayList and starts
 * fetchlocalbusiness. That method sends one Volley GET: on success the response's "data" rows
 * become CityPojo items in arrayList, and on failure an error panel and an indefinite Snackbar
 * with a retry action appear. Of the three panels (grid, no_post, net_error), each outcome leaves
 * exactly one visible. The request queue is kept in a field so retries reuse it and onDestroy can
 * stop it.
 */
package com.dordaro.app.CityGuide.Localized;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.CityGuide.CityPojo;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalisedBusiness extends AppCompatActivity {
    GridView gridView;
    /**
     * Shared by reference with every adapter this activity creates, so adding to it here is what
     * fills the grid.
     */
    ArrayList<CityPojo> arrayList = new ArrayList<>();
    String City_Category, status, imageurl;
    MyProgressDialog dialog;
    LinearLayout no_post, net_error, linear_lbusiness;
    PreferenceManager preferenceManager;
    LocalBusinessAdapter adapter;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localised_business);
        preferenceManager = new PreferenceManager(LocalisedBusiness.this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.localized_business));
        // String.valueOf turns a null city into the text "null" rather than throwing.
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            City_Category = bundle.getString("City_Category");
        }
        dialog = new MyProgressDialog(this);
        gridView = (GridView) findViewById(R.id.gridView);
        linear_lbusiness = (LinearLayout) findViewById(R.id.linear_lbusiness);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        adapter = new LocalBusinessAdapter(this, arrayList);
        gridView.setAdapter(adapter);
        fetchlocalbusiness();
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after fetchlocalbusiness has run; stopping it halts its dispatcher
        // threads so no further queued requests are processed once the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void fetchlocalbusiness() {
        // A fresh dialog is created on each call, replacing the one from onCreate, so each retry
        // shows and later dismisses its own dialog.
        dialog = new MyProgressDialog(LocalisedBusiness.this);
        dialog.show();
        setProgressBarIndeterminateVisibility(true);
        Log.e("cityheri", String.valueOf(preferenceManager.getBase1() +"maharashtra/admin/index.php/api/city_profile/localised_business_sub_categories/6"));
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.GET,
                preferenceManager.getBase1()+"maharashtra/admin/index.php/api/city_profile/localised_business_sub_categories/6",
                null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // On every success a new adapter over the same arrayList is put on the
                            // grid, and clear then empties that list. A repeated or retried fetch
                            // therefore replaces earlier rows instead of adding to them.
                            adapter = new LocalBusinessAdapter(LocalisedBusiness.this, arrayList);
                            gridView.setAdapter(adapter);
                            adapter.clear();
                            // Dismissed before any parsing, so a malformed body cannot leave the
                            // dialog showing.
                            dialog.dismiss();
                            JSONArray array = response.getJSONArray("data");
                            // Each row's image address is the top-level img_url, a slash, then the
                            // row's "photo" value; e.g. img_url "x/photos" and photo "a.png" give
                            // "x/photos/a.png".
                            String img_url = response.getString("img_url") + "/";

                            // All fields are parsed into parallel arrays first, and rows are added
                            // only in the second loop, so a JSONException on any item adds no rows
                            // at all.
                            String[] id = new String[array.length()];
                            String[] name = new String[array.length()];
                            String[] nameh = new String[array.length()];
                            String[] namem = new String[array.length()];
                            String[] url = new String[array.length()];

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);

                                String seleceted_id = jsonObject.getString("id");
                                String select_img = img_url + jsonObject.getString("photo");
                                String selected_name = jsonObject.getString("name");
                                String selected_nameh = jsonObject.getString("name_hindi");
                                String selected_namem = jsonObject.getString("name_regional");

                                id[i] = seleceted_id;
                                name[i] = selected_name;
                                nameh[i] = selected_nameh;
                                namem[i] = selected_namem;
                                url[i] = select_img;
                            }

                            // i and j always move together, so both index the same server item;
                            // the id goes in as the first constructor argument.
                            for (int i = 0, j = 0; i < id.length; i++, j++) {
                                String url_str = id[i];
                                CityPojo gu = new CityPojo(url_str, name[j], nameh[j], namem[j], url[j]);

                                arrayList.add(gu);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Panels are chosen from the list size after parsing. A missing "data" key
                        // or a parse error leaves the cleared list empty, so no_post shows rather
                        // than net_error.
                        if (adapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            gridView.setVisibility(View.GONE);
                        } else {
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on any Volley failure, including a reply that is not JSON; the grid is
                // hidden but its rows are left as they were.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                final Snackbar snackbar =
                        Snackbar.make(gridView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        fetchlocalbusiness();
                                    }
                                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }
        });
        // One request queue is created on the first call and reused by later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjReq);
    }
}
