/*
 * Lists the signed-in user's own sell posts in a grid and opens DetailedProduct for a tapped post.
 * onCreate binds the grid to a DeleteAdAdapter over mypostslist, then getmyposts posts the user
 * id, appends one AdsPojo per entry of "data" to that same list and notifies the adapter. Because
 * the adapter and the click handler read the same list, a grid position maps to the post at that
 * index. After each reply exactly one of the grid, the empty view or the error view is visible; a
 * network error also shows an indefinite snackbar whose Retry calls getmyposts again.
 */
package com.dordaro.app.buysell;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.DeleteAdAdapter;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.AdsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellMyPost extends AppCompatActivity {
    String status;
    PreferenceManager preferenceManager;
    String userid;
    MyProgressDialog dialog;
    String imageurl;
    /**
     * Shared with the adapter, which reads it in place; getmyposts appends to it and never clears
     * it.
     */
    ArrayList<AdsPojo> mypostslist = new ArrayList<>();
    GridView grid_myposts;
    DeleteAdAdapter adapter;
    /**
     * no_post is the empty-state view, net_error the network-error view, and l5 the layout the
     * snackbar is attached to.
     */
    LinearLayout no_post, net_error, l5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_my_post);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        l5 = findViewById(R.id.l5);
        grid_myposts = (GridView) findViewById(R.id.grid_myposts);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.error);

        preferenceManager = new PreferenceManager(this);
        userid = preferenceManager.getID();
        dialog = new MyProgressDialog(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("My Posts");
        }
        toolbar.setBackground(getResources().getDrawable(R.drawable.buysell_gradient));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // The adapter is bound to the still-empty list before the fetch; the response fills that
        // list and notifies it.
        adapter = new DeleteAdAdapter(SellMyPost.this, mypostslist);
        grid_myposts.setAdapter(adapter);
        getmyposts();
        grid_myposts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SellMyPost.this, DetailedProduct.class);
                // Only selectedid is sent, with no page_name, so DetailedProduct takes its default
                // branch and learns the favourite state from its own fetch.
                intent.putExtra("selectedid", mypostslist.get(i).getId());
                startActivity(intent);
            }
        });

    }

    private void getmyposts() {
        dialog.show();
        // The user id is the last path segment of the POST URL; no body is sent.
        StringRequest reqlogin = new StringRequest(Request.Method.POST, preferenceManager.getBase3() + "maharashtra/admin/index.php/api/buysell/my_sell/" + userid
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    status = jObj.getString("status");
                    // A status other than "1" adds nothing, which leads to the empty state below.
                    if (status.equals("1")) {
                        imageurl = new JSONObject(response).getString("img_url");
                        JSONArray jarray = new JSONObject(response).getJSONArray("data");
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jsonObject = jarray.getJSONObject(i);
                            AdsPojo adsPojo = new AdsPojo();
                            adsPojo.setId(jsonObject.getString("id"));
                            adsPojo.setName(jsonObject.getString("name"));
                            adsPojo.setTitle(jsonObject.getString("title"));
                            adsPojo.setMobile(jsonObject.getString("mobile"));
                            adsPojo.setLocation(jsonObject.getString("location"));
                            // photo1 is stored as a full URL, img_url + "/" + file name, unlike
                            // the other fields, which are stored as received.
                            adsPojo.setPhoto1(imageurl + "/" + jsonObject.getString("photo1"));
                            adsPojo.setCategory(jsonObject.getString("category"));
                            adsPojo.setSub_category(jsonObject.getString("sub_category"));
                            adsPojo.setProduct_price(jsonObject.getString("product_price"));
                            adsPojo.setProduct_description(jsonObject.getString("product_description"));
                            adsPojo.setC_name(jsonObject.getString("c_name"));
                            adsPojo.setS_name(jsonObject.getString("s_name"));
                            adsPojo.setLocation_name(jsonObject.getString("location_name"));
                            mypostslist.add(adsPojo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, so posts parsed before a bad entry are still
                // shown: if entry 3 of 5 lacks a field, the first two appear.
                adapter.notifyDataSetChanged();
                // An empty list shows the no-posts view and returns before the grid is made
                // visible.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    grid_myposts.setVisibility(View.GONE);
                    return;
                }
                no_post.setVisibility(View.GONE);
                net_error.setVisibility(View.GONE);
                grid_myposts.setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // On failure the list keeps whatever it held, but only the error view is shown.
                no_post.setVisibility(View.GONE);
                grid_myposts.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                // The snackbar stays until its action is tapped; Retry reruns the whole fetch,
                // including the progress dialog.
                Snackbar snackbar = Snackbar
                        .make(l5, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getmyposts();
                            }
                        });

                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }
        });
        // Each call builds its own request queue on the activity context with Volley's default
        // retry policy.
        Volley.newRequestQueue(this).add(reqlogin);
    }

}
