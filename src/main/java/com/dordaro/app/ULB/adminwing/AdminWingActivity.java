/*
 * Shows an administration-wing screen: role header rows, each followed by the people in that role,
 * fetched with a POST request when the activity is created. Launch extras fill static fields that
 * set the toolbar title and the request parameters. fill_Recycler sends the request through one
 * lazily created Volley queue. On success the nested JSON is flattened into arrayList, which the
 * adapter shares; on error a snackbar is shown, and for non-network errors its retry action calls
 * fill_Recycler again. Typing in the toolbar SearchView filters from arrayList by role text
 * without changing it, and onDestroy stops the queue.
 */
package com.dordaro.app.ULB.adminwing;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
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
import com.kodmap.library.kmrecyclerviewstickyheader.KmHeaderItemDecoration;
import com.kodmap.library.kmrecyclerviewstickyheader.KmRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminWingActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    KmRecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    AdminWingAdapter adapter;
    /**
     * Holds the full flattened list of headers and posts. The adapter is built on this same list,
     * and each successful response appends to it.
     */
    ArrayList<AdminWingPojo> arrayList=new ArrayList<>();
    /**
     * Static, so these values outlive the activity instance; a launch without extras reuses
     * whatever the last launch with extras stored.
     */
    static String id,title,gaolocation,layout;
    Toolbar toolbar;
    LinearLayout no_post,net_error;

    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    private KmHeaderItemDecoration kmHeaderItemDecoration;
    /**
     * Created on the first fill_Recycler call and reused for retries.
     */
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_wing);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        preferenceManager = new PreferenceManager(this);

        // Extras are read before the title is set and before fill_Recycler runs, because both use
        // these fields.
        Bundle bundle = getIntent().getExtras();
        if( bundle != null)
        {
            id = bundle.getString("id");
            title = bundle.getString("title");
            gaolocation = bundle.getString("gaolocation");
            layout=bundle.getString("layout");
        }

        if(title!=null)
        {
            getSupportActionBar().setTitle(title);
        }
        no_post=(LinearLayout)findViewById(R.id.no_post);
        net_error=(LinearLayout)findViewById(R.id.error);
        recyclerView=(KmRecyclerView)findViewById(R.id.recyclerview);
        // The adapter is attached to the RecyclerView only when a response arrives, so the list
        // shows nothing until then.
        adapter=new AdminWingAdapter(arrayList);

        fill_Recycler(gaolocation);




    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.alert_option, menu);
        MenuItem item = menu.findItem(R.id.search_alert);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);

        return true;
    }



    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Both the query and each role are lower-cased, so matching ignores case. An empty query
        // matches every row, since every string contains "". Filtering always starts from the full
        // arrayList, so deleting characters brings rows back.
        newText=newText.toLowerCase();

        ArrayList<AdminWingPojo> newList=new ArrayList<>();
        for(AdminWingPojo row: arrayList){
            String name=row.getRole().toLowerCase();
            if(name.contains(newText)){
                newList.add(row);
            }
        }
        adapter.setFilter(newList);
        return true;
    }

    private void fill_Recycler(final String gaolocation)
    {
        // A new dialog is shown on each call, including retries, and both listeners dismiss it.
        dialog = new MyProgressDialog(this);
        dialog.show();
        // The URL is the base from PreferenceManager plus a fixed path; the form body comes from
        // getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/ulb/content", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("1234response", response);
                dialog.dismiss();
                net_error.setVisibility(View.GONE);
                // A success hides the error panel left over from an earlier failed attempt.
                recyclerView.setVisibility(View.VISIBLE);
                try {
                    // The layout manager, animator and adapter are set on every response, so a
                    // retry sets them again.
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    kmHeaderItemDecoration = new KmHeaderItemDecoration(adapter);

                    recyclerView.setAdapter(adapter);


                    // Only status "1" fills the list; any other status leaves the list as it was,
                    // with the recycler visible. getString turns a numeric 1 into "1", so either
                    // form matches.
                    if(new JSONObject(response).getString("status").equals("1")) {

                        String imgUrlPrefix = new JSONObject(response).getString("img_url");
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                        // Each group adds one Header item built from its three role names, then
                        // one Post item per person. The resulting order is a header, its people,
                        // then the next header.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String role_title = jsonObject.getString("role_title");
                            String role_regional = jsonObject.getString("role_regional");
                            String role_hindi= jsonObject.getString("role_hindi");
                            AdminWingPojo person2 = new AdminWingPojo(role_title, role_regional,role_hindi,ItemType.Header);
                            arrayList.add(person2);


                            JSONArray personArray = jsonObject.getJSONArray("data");
                            for (int j = 0; j < personArray.length(); j++) {
                                JSONObject personObject = personArray.getJSONObject(j);

                                String title = personObject.getString("title");
                                String title_regional = personObject.getString("title_regional");
                                String title_hindi = personObject.getString("title_hindi");
                                String short_description = personObject.getString("short_description");
                                String short_description_regional = personObject.getString("short_description_regional");
                                String short_description_hindi = personObject.getString("short_description_hindi");
                                String role_title_mr = personObject.getString("role_title");
                                String role_regional_mr = personObject.getString("role_regional");
                                String role_hindi_mr = personObject.getString("role_hindi");
                                String number = personObject.getString("number");
                                String photo = personObject.getString("photo");

                                if(photo.equals(""))
                                {
                                    AdminWingPojo person = new AdminWingPojo(title, title_regional, title_hindi,
                                            short_description, short_description_regional, short_description_hindi,
                                            role_title_mr,role_regional_mr,role_hindi_mr,number,"", ItemType.Post);

                                    arrayList.add(person);
                                }
                                else {
                                    AdminWingPojo person = new AdminWingPojo(title, title_regional, title_hindi,
                                            short_description, short_description_regional, short_description_hindi,
                                            role_title_mr,role_regional_mr,role_hindi_mr,number,imgUrlPrefix+"/"+photo, ItemType.Post);

                                    arrayList.add(person);
                                }
                            }

                        }
                        // submitList receives the same arrayList object the adapter was
                        // constructed with.
                        adapter.submitList(arrayList);

                    }



                } catch (JSONException e) {
                    // A missing key or malformed JSON stops parsing here. Items added before the
                    // failure stay in arrayList, and no message is shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();

                // The error panel replaces the list for every error type.
                net_error.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                //Here we will handle the error
                if(error instanceof NetworkError)
                {
                    // A NetworkError gets a timed snackbar with no retry. Any other error, such as
                    // a server error or timeout, gets a snackbar that stays until dismissed and
                    // offers a retry action.
                    net_error.setVisibility(View.VISIBLE);
                    Snackbar snackbar=Snackbar.make(recyclerView,AdminWingActivity.this.getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();


                }

                else {

                    Snackbar snackbar=Snackbar.make(recyclerView,AdminWingActivity.this.getResources().getString(R.string.sww), Snackbar.LENGTH_INDEFINITE)
                            .setAction(AdminWingActivity.this.getResources().getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Retries with the same gaolocation through the same request
                                    // queue.
                                    fill_Recycler(gaolocation);

                                }
                            });
                    ColoredSnackbar.alert(snackbar).show();

                    snackbar.setActionTextColor(Color.WHITE);

                }

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                //Adding parameters to request

                params.put("city", preferenceManager.getCityId());
                // Sends the city from preferences, type from the id extra, grampanchayat from the
                // location, and layout from the extras.
                params.put("type", id);
                params.put("grampanchayat", gaolocation);
                params.put("layout",layout);

                //returning parameter
                return params;
            }
        };

        // Allows 5000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        //Creating a Request Queue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AdminWingActivity.this);
        }

        //Adding request to the queue
        requestQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatcher threads when the activity goes away; the null
        // check covers an activity destroyed before any request was made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }



}
