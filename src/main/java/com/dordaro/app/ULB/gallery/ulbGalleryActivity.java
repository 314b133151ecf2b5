/*
 * Lists the albums of one category as a two-column grid of GalleryAdaper cards. onCreate keeps the
 * intent's id, title, gaolocation and layout, creates the adapter over arrayList, and calls
 * fill_Recycler. fill_Recycler posts city, type, grampanchayat and layout as form fields to the
 * content endpoint. The response is parsed into parallel arrays, then turned into UlbPojo items
 * appended to the list the adapter holds, and the empty panel or the grid is shown. A single
 * RequestQueue is created on first use, reused by retries and stopped in onDestroy.
 */
package com.dordaro.app.ULB.gallery;

import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

public class ulbGalleryActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so items appended in onResponse are the ones it displays.
     * Nothing clears the list before appending.
     */
    ArrayList<UlbPojo> arrayList = new ArrayList<>();
    /**
     * These fields are static, shared across instances and kept when a later intent has no extras.
     * getParams reads id and layout from here, not from the same-named locals inside onResponse.
     */
    static String id,type,gaolocation,layout;
    Toolbar toolbar;
    LinearLayout no_post,net_error;
    MyProgressDialog dialog;
    GalleryAdaper adapter;
    PreferenceManager preferenceManager;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulb_gallery);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        preferenceManager = new PreferenceManager(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            type = extras.getString("title");
            gaolocation = extras.getString("gaolocation");
            layout = extras.getString("layout");

        }

        // The intent's "title" extra is stored as type and only shown in the toolbar; the "type"
        // form field sends id instead.
        if(type!=null){
            getSupportActionBar().setTitle(type);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.error);

        // The adapter is created here but only attached to the RecyclerView once a response
        // arrives.
        adapter = new GalleryAdaper(this, arrayList);
        fill_Recycler(gaolocation);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    private void fill_Recycler(final String gaolocation) {

        dialog = new MyProgressDialog(this);
        dialog.show();
        // The log line joins the URL with the city, id, gaolocation and layout without separators.
        // The real request sends those values as form fields.
        Log.i("bbbbb",preferenceManager.getBase1() + "maharashtra/admin/index.php/api/ulb/content" + preferenceManager.getCityId() + id + gaolocation+layout);
        StringRequest request = new StringRequest(Request.Method.POST,preferenceManager.getBase1() + "maharashtra/admin/index.php/api/ulb/content",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        dialog.dismiss();

                        try {

                            // The adapter and the grid are attached before parsing, so they are in
                            // place even when parsing throws.
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(new GridLayoutManager(ulbGalleryActivity.this, 2));

                            String imgurl = new JSONObject(response).getString("img_url");

                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");

                              /*    Objects Data     */
                            String id = null,title = null,title_h = null,title_r = null,image = null,layoutt = null;

                            // Index i of each of these arrays describes the same album. The local
                            // id and layout hide the static fields for the rest of this callback.
                            String id1[] = new String[jsonArray.length()];
                            String title1[] = new String[jsonArray.length()];
                            String title_r1[] = new String[jsonArray.length()];
                            String title_h1[] = new String[jsonArray.length()];
                            String images[] = new String[jsonArray.length()];
                            String layout[] = new String[jsonArray.length()];



                            // A missing key throws before anything is appended, because items are
                            // only added to arrayList in the second loop.
                            for(int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                 id = jsonObject.getString("id");
                                 title = jsonObject.getString("title");
                                 title_r = jsonObject.getString("title_regional");
                                 title_h = jsonObject.getString("title_hindi");
                                 // The first gallery entry becomes the cover image; an album with
                                 // an empty gallery array gets a null cover and is still listed.
                                 image = jsonObject.getJSONArray("gallery").optString(0, null);
                                 // The photo count is stored as text in the pojo's last slot,
                                 // which the adapter shows as tvcount. For example, gallery
                                 // [a.jpg, b.jpg] gives cover a.jpg and count "2".
                                 layoutt = jsonObject.getJSONArray("gallery").length()+"";



                                id1[i]= id;
                                title1[i]= title;
                                title_r1[i]= title_r;
                                title_h1[i]= title_h;
                                images[i]= image;
                                layout[i]= layoutt;

                            }

                            int k = 0;
                            for(int j = 0; j < id1.length; j++)
                            {

                                String idd = id1[j];
                                UlbPojo album = new UlbPojo(idd, title1[k], title_h1[k], title_r1[k], imgurl+"/"+images[k],layout[k]);
                                arrayList.add(album);
                                k++;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // This runs after the catch, so a parse failure with an empty list still
                        // shows the no-post panel.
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        // Every failure shows the error panel and hides the grid before a branch
                        // picks the message.
                        net_error.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        if (error instanceof NetworkError) {
                            net_error.setVisibility(View.VISIBLE);
                            Snackbar snackbar = Snackbar
                                    .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        } else {
                            // The retry reruns fill_Recycler with the same gaolocation and reuses
                            // the existing queue.
                            Snackbar snackbar = Snackbar
                                    .make(recyclerView, getResources().getString(R.string.sww), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            fill_Recycler(gaolocation);

                                        }
                                    });
                            ColoredSnackbar.alert(snackbar).show();
                            // Changing action button text color
                            snackbar.setActionTextColor(Color.WHITE);
                        }

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // Volley reads these values when it builds the body, so a retry sends the current
                // static values.
                params.put("city", preferenceManager.getCityId());
                params.put("type", id);
                params.put("grampanchayat", gaolocation);
                params.put("layout", layout);
                return params;
            }
        };
        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // Timeout is 5000 ms with one retry; the 1.0 multiplier makes the retry wait up to 10000
        // ms.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            // Stops the queue's dispatcher threads before the activity is destroyed.
            queue.stop();
        }
        super.onDestroy();
    }
}
