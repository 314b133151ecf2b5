/*
 * Screen that fetches content entries for a location with a form POST through Volley and shows
 * them in a RecyclerView. onCreate reads the launch extras into static fields, builds the adapter
 * on the shared arrayList and calls getData with the location value. The response is parsed into
 * UlbPojo rows appended to that list, and then either the list or a no-posts view is shown. A
 * failed request shows the error view and a Snackbar whose retry repeats the same call.
 */
package com.dordaro.app.ULB.demography;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.ULB.UlbPojo;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Demography extends AppCompatActivity {
    Toolbar toolbar;
    TextView tvDemography;
    DemographyAdapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView recyclerView;
    LinearLayout no_post, net_error;

    ArrayList<UlbPojo> arrayList = new ArrayList<>();

    MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    /**
     * Static, so these values outlive any one instance. When an Intent has no extras, the values
     * from the previous launch are used for the title and the request.
     */
    static String id;
    static String title;
    static String gaolocation;
    static String layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demography);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        preferenceManager=new PreferenceManager(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            title = bundle.getString("title");
            gaolocation = bundle.getString("gaolocation");
            layout = bundle.getString("layout");
        }
        // Without a title extra, and with none kept from before, the toolbar keeps its default
        // title.
        if (title != null){
            getSupportActionBar().setTitle(title);
        }


        no_post = findViewById(R.id.no_post);
        net_error = findViewById(R.id.error);
        recyclerView = findViewById(R.id.recyclerView);

        // The adapter holds this same arrayList, so the rows appended in getData are the ones it
        // shows.
        adapter = new DemographyAdapter(Demography.this, arrayList);
        getData(gaolocation);
    }

    private void getData(final String Ulb_id) {
        // A new dialog is made per call, including retries, and is dismissed on both success and
        // error.
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/ulb/content", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                Log.i("ulbresponse", response);
                try {
                    // The adapter and layout manager are attached here, after the reply, and again
                    // on each later success.
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapter);
                    layoutmanager = new LinearLayoutManager(Demography.this);
                    recyclerView.setLayoutManager(layoutmanager);

                    // Parses the reply twice: img_url is the base put in front of every photo
                    // name, and data is the array of entries.
                    String imgUrl = new JSONObject(response).getString("img_url");
                    JSONArray array = new JSONObject(response).getJSONArray("data");
                    int total=array.length();
                    String[] ids = new String[total];
                    String[] titles = new String[array.length()];
                    String[] titlem = new String[array.length()];
                    String[] titleh = new String[array.length()];
                    String[] imagepath = new String[array.length()];
                    String[] link = new String[array.length()];
                    // k advances with i in both loops, so the two always hold the same index.
                    int k = 0;
                    for (int i = 0; i < array.length(); i++) {
                        // getString throws JSONException for a missing key, so one incomplete
                        // entry ends the parse before the second loop, and no row from this reply
                        // is added.
                        JSONObject object = array.getJSONObject(i);
                        String id = object.getString("id");
                        String title = object.getString("title");
                        String titlemar = object.getString("title_regional");
                        String titlehin = object.getString("title_hindi");
                        String image = object.getString("photo");
                        String links = object.getString("video");

                        ids[k] =id;
                        titles[k] = title;
                        titlem[k] = titlemar;
                        titleh[k] = titlehin;
                        // Photos shorter than two characters after trimming become the literal
                        // "null". For example, an empty photo yields the URL img_url + "/null",
                        // which DemographyAdapter detects to show its placeholder.
                        if (image.trim().length()>1){
                            imagepath[k] = image;
                        }else {
                            imagepath[k] = "null";
                        }
                        link[k] = links;
                        k = k + 1;
                    }
                    k = 0;
                    for (int i = 0; i < total; i++) {
                        String id = ids[i];
                        // The UlbPojo arguments are, in order: id, title, Hindi title, regional
                        // title, full image URL and video value.
                        UlbPojo provider = new UlbPojo(id, titles[k], titleh[k], titlem[k], imgUrl+"/"+imagepath[k], link[k]);
                        arrayList.add(provider);
                        k = k + 1;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached after a parse failure, so a bad reply with an empty list shows the
                // no-posts view, not the error view.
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
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry calls getData again with the same location, which opens a new
                        // dialog and a new queue.
                        getData(Ulb_id);
                    }
                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body: city from preferences, type from
                // the id extra, grampanchayat from the location argument, and the layout extra.
                Map<String, String> map = new HashMap<>();

                map.put("city", preferenceManager.getCityId());
                map.put("type", id);
                map.put("grampanchayat", Ulb_id);
                map.put("layout", layout);
                return map;
            }
        };
        // 5000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is created and started for each call.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }
}
