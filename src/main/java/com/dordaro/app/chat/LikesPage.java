/*
 * Lists the users who liked one post. onCreate reads "postid" from the Intent extras and calls
 * fill_Recycler. fill_Recycler GETs the like list, builds a photo URL for each user and fills
 * arrayList, which is the same list LikesPageAdapter was given, and then notifies the adapter. A
 * progress dialog covers the request, and both the reply and the error callbacks dismiss it.
 */
package com.dordaro.app.chat;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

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
import com.dordaro.app.pojo.ChatPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikesPage extends AppCompatActivity {

    RecyclerView recyclerview;
    LikesPageAdapter adapter;
    /**
     * Shared by reference with the adapter, so rows added here appear after notifyDataSetChanged.
     */
    ArrayList<ChatPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    String postid;
    Toolbar toolbar;
    RecyclerView.LayoutManager layoutmanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes_page);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("People liked your post");
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        preferenceManager = new PreferenceManager(this);
        dialog = new MyProgressDialog(this);
        adapter = new LikesPageAdapter(this, arrayList);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Without extras postid stays null, and the request URL then ends in the text "null".
            postid = bundle.getString("postid");
        }
        fill_Recycler();
    }

    private void fill_Recycler() {
        dialog.show();
        LikesPage.this.setProgressBarIndeterminateVisibility(true);
        // The base address from PreferenceManager, a fixed path and the post id.
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/contest/like_users/" + postid;
        Log.i("likeweb", url);
        JsonObjectRequest objectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        try {
                            recyclerview.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(LikesPage.this);
                            recyclerview.setLayoutManager(layoutmanager);
                            recyclerview.setAdapter(adapter);
                            // The adapter holds this activity's arrayList, so clearing it also
                            // empties that list before the new rows are added.
                            adapter.clear();
                            dialog.dismiss();
                            JSONArray array = object.getJSONArray("data");
                            // Each photo name is appended to this base plus "/".
                            String url = object.getString("user_photo_url") + "/";
                            String user_id[] = new String[array.length()];
                            String photo[] = new String[array.length()];
                            String name[] = new String[array.length()];

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                String user_id1 = object1.getString("user_id");
                                String photo1 = object1.getString("photo");
                                String name1 = object1.getString("name");
                                user_id[i] = user_id1;
                                name[i] = name1;
                                // A photo of at most one non-blank character counts as none and
                                // becomes the marker "null". With base "B", photo "p.jpg" gives
                                // "B/p.jpg", while a blank photo gives "B/null".
                                if (photo1.trim().length() > 1) {
                                    photo[i] = photo1;
                                } else {
                                    photo[i] = "null";
                                }
                            }
                            int index = 0;
                            for (int count = 0; count < user_id.length; count++) {
                                // Passes user id, full photo URL and name in the three constructor
                                // slots that DetailChat fills with username, comment and time.
                                ChatPojo pojo = new ChatPojo(user_id[count],
                                        url + photo[index],
                                        name[index]);
                                arrayList.add(pojo);
                                index++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a JSONException. That exception comes from the first
                        // loop, before any row is added, so the list refreshes to empty.
                        adapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                ColoredSnackbar.alert(Snackbar.make(recyclerview, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();

            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(objectRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the screen after the default back handling.
        finish();
    }
}
