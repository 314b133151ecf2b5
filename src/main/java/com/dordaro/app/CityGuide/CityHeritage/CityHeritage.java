/*
 * Loads the heritage sub-categories of one city-profile category and shows them as tiles in a
 * grid. The category comes from the City_Category extra and becomes part of the request path. The
 * items in the response become CityPojo entries in arrayList. CityHeritageAdapter holds that list
 * by reference, so the activity only refills it and calls notifyDataSetChanged. After each
 * response either the grid or the no_post panel is shown. A network failure shows net_error with a
 * Snackbar whose retry runs the same request again.
 */
package com.dordaro.app.CityGuide.CityHeritage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.CityGuide.CityPojo;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Grid of the heritage sub-categories of the city profile; a tile opens CityHeritageDetail.
 */
public class CityHeritage extends AppCompatActivity {
    GridView gridView;
    Toolbar toolbar;
    ArrayList<CityPojo> arrayList = new ArrayList<>();
    /**
     * Kept when the launching intent has no extras or its City_Category extra is null.
     */
    String City_Category = "1";
    MyProgressDialog dialog;
    LinearLayout no_post, net_error;
    PreferenceManager preferenceManager;
    CityHeritageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_heritage);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.city_heritage));
        gridView = (GridView) findViewById(R.id.grid);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        preferenceManager = new PreferenceManager(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("City_Category") != null) {
            City_Category = bundle.getString("City_Category");
        }
        // The adapter keeps this same list, so it must be filled in place and never replaced.
        adapter = new CityHeritageAdapter(this, arrayList);
        gridView.setAdapter(adapter);
        fill_Recycler();
    }

    private void fill_Recycler() {
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.GET,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/city_profile/sub_categories/" + City_Category + "/6",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // Cleared before parsing so that a retry replaces the tiles instead of
                        // adding to them.
                        arrayList.clear();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Each item's file name is appended to this base after a slash: base
                            // "B" and file "a.jpg" give "B/a.jpg". A JSON null file comes from
                            // getString as the text "null", and the adapter treats that as no
                            // image.
                            String img_url = obj.getString("img_url") + "/";
                            JSONArray array = obj.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                // Argument order matters: title_hindi fills the Hindi name and
                                // title_regional fills the Marathi name, which are the names the
                                // adapter shows for those languages.
                                arrayList.add(new CityPojo(o.getString("sub_category_id"), o.getString("title"),
                                        o.getString("title_hindi"), o.getString("title_regional"),
                                        img_url + o.getString("img_url")));
                            }
                        } catch (JSONException e) {
                            // Items parsed before the failure stay in the list and are shown.
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // An empty list, whether from no data or from a parse failure on the first
                        // item, shows no_post in place of the grid.
                        no_post.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                        gridView.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
                        net_error.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.i("error", String.valueOf(error));
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(gridView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fill_Recycler();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // 5000 ms first timeout and one retry with multiplier 1.0, so the retry waits 10 s before
        // the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // A new request queue is created on every call, retries included.
        Volley.newRequestQueue(this).add(request);
    }
}
