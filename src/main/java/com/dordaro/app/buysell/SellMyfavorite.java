/*
 * Loads the signed-in user's favourite buy/sell ads from the server and shows them in a grid.
 * onCreate picks a theme, binds the views, ties NewAdAdapter to the shared mypostslist and then
 * calls getmyfavlist once. That method sends a Volley POST. Its success callback appends parsed
 * AdsPojo items to mypostslist and switches between the empty, error and grid layouts. Its error
 * callback shows the error layout and a retry snackbar that calls getmyfavlist again.
 */
package com.dordaro.app.buysell;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.NewAdAdapter;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.AdsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellMyfavorite extends AppCompatActivity {
    NewAdAdapter adapter;
    MyProgressDialog dialog;
    GridView grid_myfavlist;
    LinearLayout no_post,net_error,l6;
    /**
     * Handed to NewAdAdapter in onCreate; the success callback only appends to it and never
     * removes entries.
     */
    ArrayList<AdsPojo> mypostslist = new ArrayList<>();
    /**
     * userid is read once in onCreate and added to the request path; status and imageurl hold
     * fields of the latest response.
     */
    String userid,status,imageurl;
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme has to run before super.onCreate and setContentView so the inflated views use
        // it; IS_PIN_SET true picks AppTheme, otherwise AppTheme1.
        AppSettings settings = AppSettings.getInstance(this);
        Boolean login = settings.getBoolean(AppSettings.Key.IS_PIN_SET);
        if(login)
            setTheme(R.style.AppTheme);
        else
            setTheme(R.style.AppTheme1);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_myfavorite);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        dialog=new MyProgressDialog(this);
        grid_myfavlist= (GridView) findViewById(R.id.grid_myfavlist);

        no_post= (LinearLayout) findViewById(R.id.no_post);
        net_error= (LinearLayout) findViewById(R.id.error);
        l6=findViewById(R.id.l6);
        preferenceManager=new PreferenceManager(this);
        // Read only here, so every later request, retries included, uses this id.
        userid=preferenceManager.getID();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("My favorites");

        }


        toolbar.setBackground(getResources().getDrawable(R.drawable.buysell_gradient));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // The adapter is bound to the same list object that getmyfavlist fills, so
        // notifyDataSetChanged is enough to refresh the grid.
        adapter = new NewAdAdapter(SellMyfavorite.this, mypostslist);
        grid_myfavlist.setAdapter(adapter);
        getmyfavlist();
    }

    private void getmyfavlist() {
        // Shown before the request is queued and dismissed first thing in either callback.
        dialog.show();
        // The URL is base3, then a fixed path, then the user id, so an id of 42 ends it with
        // my_favourite/42; the POST carries no body parameters.
        String myfavlisturl=preferenceManager.getBase3()+"maharashtra/admin/index.php/api/buysell/my_favourite/"+userid;
        StringRequest request=new StringRequest(Request.Method.POST, myfavlisturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    // The response string is parsed again for each field read; img_url is read
                    // before the status check, so a response without it throws here and adds no
                    // items even when status is 1.
                    status = new JSONObject(response).getString("status");
                    imageurl = new JSONObject(response).getString("img_url");
                    // Any status other than "1" leaves the list as it was, so the empty layout
                    // shows if nothing was loaded before.
                    if (status.equals("1")) {
                        JSONArray jArray=new JSONObject(response).getJSONArray("data");
                        for (int i=0;i<jArray.length();i++){
                            JSONObject object=jArray.getJSONObject(i);
                            AdsPojo pojo=new AdsPojo();

                            pojo.setId(object.getString("id"));
                            pojo.setName(object.getString("name"));
                            pojo.setTitle(object.getString("title"));
                            pojo.setMobile(object.getString("mobile"));
                            pojo.setLocation(object.getString("location"));
                            // The photo name is joined to img_url with a slash, so img_url "base"
                            // and photo1 "a.jpg" give "base/a.jpg".
                            pojo.setPhoto1(imageurl+"/"+object.getString("photo1"));
                            pojo.setCategory(object.getString("category"));
                            pojo.setSub_category(object.getString("sub_category"));
                            pojo.setProduct_price(object.getString("product_price"));
                            pojo.setProduct_description(object.getString("product_description"));
                            pojo.setC_name(object.getString("c_name"));
                            pojo.setS_name(object.getString("s_name"));
                            pojo.setLocation_name(object.getString("location_name"));
                            // If any getString fails, the loop ends through the catch below, and
                            // the items already added are kept.
                            mypostslist.add(pojo);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                adapter.notifyDataSetChanged();

                // Also runs after a parse failure, so a broken response with nothing loaded shows
                // the empty layout rather than the error one.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    grid_myfavlist.setVisibility(View.GONE);
                } else{
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    grid_myfavlist.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any Volley failure the grid and empty layouts are hidden and only the error
                // layout is shown.
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                grid_myfavlist.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                // LENGTH_INDEFINITE keeps the snackbar on screen until it is replaced or
                // dismissed; tapping retry re-runs the whole request.
                Snackbar snackbar =
                        Snackbar.make(l6, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getmyfavlist();
                                    }
                                });

                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });

        // A new request queue is created on every call, each retry included.
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        requestQueue.add(request);

    }
}
