/*
 * Shows a scrolling list of city listings fetched from a JSON web service for the city id stored
 * in preferences. On create, the screen starts a GET request through Volley with a progress dialog
 * up. The success listener turns each object of the response's "data" array into a Listing_Pojo
 * and appends it to a list that this screen shares with CityPrideAdapter. It then shows the list,
 * or the empty-state panel when nothing was added. A failed request shows the network-error panel
 * and an indefinite snackbar whose retry action repeats the request for the stored city id.
 */
package com.dordaro.app.CityGuide.CityPride;

import android.graphics.Color;
import android.os.Bundle;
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
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.Listing_Pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPride extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * This same list object is handed to CityPrideAdapter, which keeps the reference rather than
     * copying it, so the adds in fill_Recycler and the adapter's clear() both change the rows the
     * adapter shows.
     */
    ArrayList<Listing_Pojo> arrayList = new ArrayList<>();
    CityPrideAdapter adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    /**
     * These two panels and recyclerView are toggled so that only one of the three is visible after
     * each response or error.
     */
    LinearLayout no_post, net_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_pride);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dialog = new MyProgressDialog(this);
        preferenceManager = new PreferenceManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.city_pride));

        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter is built before any data arrives and is attached to recyclerView only inside
        // the response and error listeners.
        adapter = new CityPrideAdapter(CityPride.this, arrayList);

        // The first load uses the city id saved in preferences and the fixed type argument "6";
        // the same pair is used by the snackbar's retry action.
        fill_Recycler(preferenceManager.getCityId(),"6");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the R.id.dist item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_dist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Choosing this item reloads with "0" as the id in place of the stored city id. A later
        // retry from the error snackbar goes back to the stored city id, not "0".
        if (id == R.id.dist) {
            fill_Recycler("0","6");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the request URL from the preference base, a fixed path, d_id and type, then sends it.
     * Both listeners run on the main thread, so they can touch views directly.
     */
    public void fill_Recycler(String d_id, String type) {
        // The dialog stays up until one of the two listeners dismisses it.
        dialog.show();

        Log.i("checkresppponse",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/city_profile/city_pride//"+d_id+"/"+type);

        // No request body is sent (null), so this is a plain GET whose reply must parse as a JSON
        // object. Otherwise Volley calls the error listener instead.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/city_profile/city_pride//"+d_id+"/"+type, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                try {
                    // The layout manager and adapter are set again on every response, so repeated
                    // loads replace the layout manager each time.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(CityPride.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    // Emptying the shared list first means a reload from the menu or retry
                    // replaces the old rows instead of appending to them.
                    adapter.clear();
                    // getJSONArray and getString throw JSONException if the key is missing or has
                    // the wrong type. That jumps to the catch below with no rows added.
                    JSONArray jsonArray = response.getJSONArray("data");

                    String cimg = response.getString("img_url");
                    // The trailing slash is added here, so each image path from the server is
                    // joined as img_url + "/" + i_imgN. For example, img_url "base" and i_img1
                    // "a.jpg" give "base/a.jpg".
                    String img_url = cimg + "/";

                    // Each array has one slot per element of "data". Slot i of every array holds
                    // field values from the same JSON object.
                    String[] _id = new String[jsonArray.length()];
                    String[] b_is_pro = new String[jsonArray.length()];
                    String[] _name = new String[jsonArray.length()];
                    String[] owner = new String[jsonArray.length()];
                    String[] address = new String[jsonArray.length()];
                    String[] i_num1 = new String[jsonArray.length()];
                    String[] i_num2 = new String[jsonArray.length()];
                    String[] service = new String[jsonArray.length()];
                    String[] desc = new String[jsonArray.length()];
                    String[] email = new String[jsonArray.length()];
                    String[] img1 = new String[jsonArray.length()];
                    String[] img2 = new String[jsonArray.length()];
                    String[] img3 = new String[jsonArray.length()];
                    String[] img4 = new String[jsonArray.length()];
                    String[] web = new String[jsonArray.length()];
                    String[] pay_type = new String[jsonArray.length()];
                    String[] c1 = new String[jsonArray.length()];
                    String[] c2 = new String[jsonArray.length()];
                    String[] m_name = new String[jsonArray.length()];
                    String[] m_owner = new String[jsonArray.length()];
                    String[] m_address = new String[jsonArray.length()];
                    String[] m_service = new String[jsonArray.length()];
                    String[] m_desc = new String[jsonArray.length()];
                    String[] s_name = new String[jsonArray.length()];
                    String[] hours = new String[jsonArray.length()];
                    String[] h_name = new String[jsonArray.length()];
                    String[] h_owner = new String[jsonArray.length()];
                    String[] h_address = new String[jsonArray.length()];
                    String[] h_service = new String[jsonArray.length()];
                    String[] h_desc = new String[jsonArray.length()];
                    String[] street_view_lat = new String[jsonArray.length()];
                    String[] street_view_log = new String[jsonArray.length()];



                    // Every key is read with getString. If any object lacks one of these keys, a
                    // JSONException ends the loop before the second loop runs, so no row is added
                    // for any object.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("b_id");
                        String _is_pro = jsonObject.getString("b_is_pro");
                        String name = jsonObject.getString("i_name");
                        String i_owner = jsonObject.getString("i_owner");
                        String i_add = jsonObject.getString("i_address");
                        String num1 = jsonObject.getString("i_num1");
                        String num2 = jsonObject.getString("i_num2");
                        String i_srv = jsonObject.getString("i_service");
                        String i_desc = jsonObject.getString("i_desc");
                        String i_email = jsonObject.getString("i_email");
                        String image1 = jsonObject.getString("i_img1");
                        String image2 = jsonObject.getString("i_img2");
                        String image3 = jsonObject.getString("i_img3");
                        String image4 = jsonObject.getString("i_img4");
                        String i_web = jsonObject.getString("i_web");
                        String paytype = jsonObject.getString("b_pay_type");
                        String coord1 = jsonObject.getString("i_c1");
                        String coord2 = jsonObject.getString("i_c2");
                        String bm_name = jsonObject.getString("m_name");
                        String bm_owner = jsonObject.getString("m_owner");
                        String bm_address = jsonObject.getString("m_address");
                        String bm_service = jsonObject.getString("m_service");
                        String bm_desc = jsonObject.getString("m_desc");
                        String bs_name = jsonObject.getString("s_name");
                        String b_hours = jsonObject.getString("i_hours");
                        String bh_name = jsonObject.getString("h_name");
                        String bh_owner = jsonObject.getString("h_owner");
                        String bh_address = jsonObject.getString("h_address");
                        String bh_service = jsonObject.getString("h_service");
                        String bh_desc = jsonObject.getString("h_desc");
                        String str_view_lat = jsonObject.getString("street_view_lat");
                        String str_view_log = jsonObject.getString("street_view_log");

                        _id[i] = id;
                        b_is_pro[i] = _is_pro;
                        _name[i] = name;
                        owner[i] = i_owner;
                        address[i] = i_add;
                        i_num1[i] = num1;
                        i_num2[i] = num2;
                        service[i] = i_srv;
                        desc[i] = i_desc;
                        email[i] = i_email;
                        img1[i] = image1;
                        img2[i] = image2;
                        img3[i] = image3;
                        img4[i] = image4;
                        web[i] = i_web;
                        pay_type[i] = paytype;
                        c1[i] = coord1;
                        c2[i] = coord2;
                        m_name[i] = bm_name;
                        m_owner[i] = bm_owner;
                        m_address[i] = bm_address;
                        m_service[i] = bm_service;
                        m_desc[i] = bm_desc;
                        s_name[i] = bs_name;
                        hours[i] = b_hours;
                        h_name[i] = bh_name;
                        h_owner[i] = bh_owner;
                        h_address[i] = bh_address;
                        h_service[i] = bh_service;
                        h_desc[i] = bh_desc;
                        street_view_lat[i] = str_view_lat;
                        street_view_log[i] = str_view_log;

                    }
                    // o advances in step with i, so both index the same slot; a response with
                    // three objects yields three rows in server order.
                    int o = 0;
                    for (int i = 0; i < _name.length; i++) {
                        // The four image arguments are full URLs built from img_url, and the
                        // adapter receives them as given.
                        Listing_Pojo listing = new Listing_Pojo(_id[o], b_is_pro[o], _name[i], owner[o], address[o], i_num1[o], i_num2[o], service[o], desc[o], email[o], img_url + img1[o], img_url + img2[o], img_url + img3[o], img_url + img4[o], web[o], pay_type[o], c1[o], c2[o], m_name[o], m_owner[o], m_address[o], m_service[o], m_desc[o], s_name[o], hours[o], h_name[o], h_owner[o], h_address[o], h_service[o], h_desc[o], street_view_lat[o], street_view_log[o]);
                        arrayList.add(listing);
                        o++;
                    }


                } catch (JSONException e) {
                    // After a parse failure the code falls through to the count check below, so
                    // the empty-state panel is shown rather than the error panel.
                    e.printStackTrace();
                }

                // This checks the shared list's size after parsing. Zero covers both an empty
                // "data" array and a parse failure.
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
            public void onErrorResponse(VolleyError error) {
                // The error path hides both the list and the empty-state panel so only the
                // network-error panel is visible.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                Log.i("error", String.valueOf(error));
                // LENGTH_INDEFINITE keeps the bar on screen until its action is tapped or it is
                // replaced.
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry always uses the stored city id and type "6", whichever id
                                // the failed request used.
                                fill_Recycler(preferenceManager.getCityId(),"6");
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                // The action text colour is set after show() has been called on the styled
                // snackbar.
                snackbar.setActionTextColor(Color.WHITE);
                // The adapter is attached here too, so the list is wired up even when the first
                // request fails.
                recyclerView.setHasFixedSize(true);
                layoutmanager = new LinearLayoutManager(CityPride.this);
                recyclerView.setLayoutManager(layoutmanager);
                recyclerView.setAdapter(adapter);

            }
        });

        // A new request queue is created for each call to fill_Recycler.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(objectRequest);
    }
}
