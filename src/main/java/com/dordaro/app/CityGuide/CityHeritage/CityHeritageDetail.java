/*
 * Shows a list of heritage entries for one sub-category, fetched from a JSON endpoint. onCreate
 * reads the sub-category id and title from the launching intent, wires the floating button to open
 * PostCityHertitage, and calls fill_Recycler with the stored city id. The menu item and the error
 * snackbar's retry call fill_Recycler again. fill_Recycler sends a Volley GET, turns each element
 * of the response's data array into a CityPojo and appends it to arrayList, which is the same list
 * the adapter holds. It then shows the list, the empty view or the network-error view.
 */
package com.dordaro.app.CityGuide.CityHeritage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class CityHeritageDetail extends AppCompatActivity {
    /**
     * Sub-category id from the "id" extra. It is reused by every reload and passed on to the
     * posting screen as "sub_id".
     */
    String sub_id;
    String name;
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView recyclerView;
    /**
     * The adapter's constructor keeps this reference, so rows added here in onResponse are the
     * adapter's rows, and adapter.clear() empties this list too.
     */
    ArrayList<CityPojo> arrayList = new ArrayList<>();
    CityHeritageDetailAdapter adapter;
    /**
     * After each load, only one of no_post, net_error and recyclerView is left visible: no_post
     * for zero rows, net_error for a failed request.
     */
    LinearLayout no_post, net_error;
    MyProgressDialog dialog;
    Toolbar toolbar;
    PreferenceManager preferenceManager;
    FloatingActionButton fab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_heritage_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        preferenceManager = new PreferenceManager(CityHeritageDetail.this);
        // The adapter is created before any data arrives and is attached to the RecyclerView only
        // inside onResponse.
        adapter = new CityHeritageDetailAdapter(CityHeritageDetail.this,arrayList);
        fab=(FloatingActionButton)findViewById(R.id.fab);

        Bundle extras = getIntent().getExtras();
        // Without extras, sub_id and name stay null, the title is not changed, and the request
        // path holds the text "null" where the id goes.
        if (extras != null) {
            sub_id = extras.getString("id");
            name=extras.getString("name");
            getSupportActionBar().setTitle(name);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CityHeritageDetail.this,PostCityHertitage.class);
                intent.putExtra("sub_id",sub_id);
                intent.putExtra("main_id","1");
                startActivity(intent);
            }
        });
        // The first load uses the stored city id as the second path segment and "6" as the third.
        fill_Recycler(sub_id,preferenceManager.getCityId(),"6");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The dist menu item reloads the same sub-category with "0" in place of the stored city
        // id. The result replaces the current rows because onResponse clears the adapter first.
        if (id == R.id.dist) {
            fill_Recycler(sub_id,"0","6");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the URL from the stored base plus content/{sub_id}/{dist_id}/{type_id`}, so sub_id
     * "12", dist_id "0" and type "6" end in content/12/0/6. Each call creates a new progress
     * dialog and a new request queue, and both callbacks dismiss the dialog.
     */
    private void fill_Recycler(final String sub_id, final String dist_id, String type_id) {
        dialog = new MyProgressDialog(this);
        dialog.show();
        setProgressBarIndeterminateVisibility(true);
        Log.e("heritagedetail",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/city_profile/content/"+sub_id+"/"+dist_id+"/"+type_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,preferenceManager.getBase1()+"maharashtra/admin/index.php/api/city_profile/content/"+sub_id+"/"+dist_id+"/"+type_id, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The layout manager and adapter are attached again on every successful
                    // response, and the old rows are cleared before the new ones are added, so a
                    // reload shows only the new result.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(CityHeritageDetail.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    adapter.clear();
                    dialog.dismiss();
                    JSONArray jsonarray = response.getJSONArray("data");
                    // Each photo path gets img_url plus a slash in front of it, so img_url "base"
                    // and photo "a.jpg" give "base/a.jpg".
                    String base=response.getString("img_url")+"/";
                    String[] id_array = new String[jsonarray.length()];
                    String[] name_array = new String[jsonarray.length()];
                    String[] hindiName_array = new String[jsonarray.length()];
                    String[] marathiName_array = new String[jsonarray.length()];
                    String[] desc_array = new String[jsonarray.length()];
                    String[] hindidesc_array = new String[jsonarray.length()];
                    String[] marathidesc_array = new String[jsonarray.length()];
                    String[] img_array = new String[jsonarray.length()];
                    String[] youtube_array = new String[jsonarray.length()];
                    String[] loc1_array = new String[jsonarray.length()];
                    String[] loc2_array = new String[jsonarray.length()];
                    String[] streetloc1_array = new String[jsonarray.length()];
                    String[] streetloc2_array = new String[jsonarray.length()];
                    // getString throws JSONException when a key is missing, so one incomplete
                    // element stops the whole parse. Rows are only added in the second loop, so
                    // this leaves the list empty and no_post is shown.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject object = jsonarray.getJSONObject(i);
                        String id = object.getString("id");
                        String name = object.getString("title");
                        String desc = object.getString("desc");
                        String hindidesc = object.getString("hindi_desc");
                        String marathidesc = object.getString("regional_desc");
                        String path = object.getString("photo");
                        String hindiname = object.getString("hindi_title");
                        String marathiname = object.getString("regional_title");
                        String linkyoutube=object.getString("linkyoutube");
                        String loc1=object.getString("coordinate1");
                        String loc2=object.getString("coordinate2");
                        String streetloc1=object.getString("street_view_lat");
                        String streetloc2=object.getString("street_view_log");
                        id_array[i] = id;
                        name_array[i] = name;
                        hindiName_array[i] = hindiname;
                        marathiName_array[i] = marathiname;
                        desc_array[i] = desc;
                        hindidesc_array[i] = hindidesc;
                        marathidesc_array[i] = marathidesc;
                        img_array[i] = base + path;
                        youtube_array[i]=linkyoutube;
                        loc1_array[i]=loc1;
                        loc2_array[i]=loc2;
                        streetloc1_array[i]=streetloc1;
                        streetloc2_array[i]=streetloc2;
                    }

                    // j advances in step with i, so both point at the same element, and the
                    // parallel arrays are joined into one CityPojo per element in response order.
                    int j = 0;
                    for (int i = 0; i < id_array.length; i++) {
                        String id1 = id_array[i];

                        CityPojo heritage_entry = new CityPojo(id1, name_array[j],hindiName_array[j],marathiName_array[j], img_array[j], desc_array[j],hindidesc_array[j],marathidesc_array[j],youtube_array[j],loc1_array[j],loc2_array[j],streetloc1_array[j],streetloc2_array[j]);
                        arrayList.add(heritage_entry);
                        j++;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing failed, with getCount giving the adapter's row count
                // after this response.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley failure, such as no connection, a timeout, an error status or an
                // unparsable body, ends up here and shows net_error with an indefinite snackbar.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(volleyError));
                Snackbar snackbar = Snackbar
                        .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry always asks again with the stored city id, even when the
                                // failed request came from the dist menu item with "0".
                                fill_Recycler(sub_id,preferenceManager.getCityId(),"6");
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(CityHeritageDetail.this);
        requestQueue.add(jsonObjectRequest);

    }

}
