/*
 * Lists the current user's own posts. onCreate sets up the toolbar with an up button and the
 * my_post title, binds a SocialMyPostAdapter to the activity's list, and calls fetchData.
 * fetchData posts to a path ending with the id from PreferenceManager and reads the same status,
 * img_url and data fields as SocialContentFragment into EnglishNewsPojo entries. Status "1" fills
 * the list and notifies the adapter, any other status shows the no-post view, and a network error
 * shows the error view; each of these paths dismisses the progress dialog.
 */
package com.dordaro.app.social_fun;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialMyPost extends AppCompatActivity {
    LinearLayout no_post,net_error,l7;
    ListView listview;
    SocialMyPostAdapter adapter;
    PreferenceManager preferenceManager;
    /**
     * Passed to the adapter by reference, so fetchData fills it in place and then notifies the
     * adapter.
     */
    ArrayList<EnglishNewsPojo> list = new ArrayList<EnglishNewsPojo>();
    MyProgressDialog pDialog;
    String status, imageurl;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social__mypost);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar was called
        // just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.my_post);
        preferenceManager = new PreferenceManager(SocialMyPost.this);
        no_post =(LinearLayout) findViewById(R.id.no_post);
        listview = (ListView) findViewById(R.id.list);
        l7 = (LinearLayout) findViewById(R.id.l7);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        no_post.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        // Created before fetchData, whose response handler calls notifyDataSetChanged on it.
        adapter = new SocialMyPostAdapter(SocialMyPost.this, list);
        listview.setAdapter(adapter);
        fetchData();
    }

    private void fetchData() {
        // Cleared first so a repeated fetch does not append to earlier results.
        list.clear();
        pDialog= new MyProgressDialog(this);
        pDialog.show();
        Log.e("social", preferenceManager.getBase1()+ "maharashtra/admin/index.php/news_ws/fetch_my_women_post/" +preferenceManager.getID());
        // The stored user id picks whose posts come back; the request sends no parameters.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+ "maharashtra/admin/index.php/news_ws/fetch_my_women_post/" +preferenceManager.getID(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // If status cannot be read, it keeps its earlier value, null on the
                            // first fetch, and "1".equals then sends the flow to the no-post
                            // branch.
                            status = new JSONObject(response).getString("status");
                            imageurl = new JSONObject(response).getString("img_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("1".equals(status)) {
                            // The dialog is dismissed inside each branch rather than before the
                            // check; either way it closes once per response.
                            pDialog.dismiss();
                            JSONArray data = null;
                            try {
                                data = new JSONObject(response).getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    final JSONObject document = data.getJSONObject(i);
                                    EnglishNewsPojo resultsPojo = new EnglishNewsPojo();
                                    resultsPojo.setName(document.getString("name"));
                                    resultsPojo.setKey(document.getString("link"));
                                    resultsPojo.setAuthor(document.getString("author"));
                                    resultsPojo.setContent(document.getString("content"));
                                    String image = document.getString("photo");
                                    // A photo name of one character or less after trimming is
                                    // stored as "null", which the adapter treats as no image;
                                    // otherwise img_url "base" and photo "p.jpg" give
                                    // "base/p.jpg".
                                    if (image.trim().length() > 1)
                                    {
                                        resultsPojo.setImage(imageurl +"/"+ image);
                                    }else {
                                        resultsPojo.setImage("null");
                                    }
                                    list.add(resultsPojo);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even after a parse error, so entries added before the bad field
                            // are still listed.
                            adapter.notifyDataSetChanged();
                        } else {
                            pDialog.dismiss();
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            listview.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors end here; the list keeps what it held, which is
                        // empty after the clear in fetchData.
                        pDialog.dismiss();
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        Log.i("error", String.valueOf(error));
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
