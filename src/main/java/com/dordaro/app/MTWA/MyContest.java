/*
 * Shows a screen listing the current user's own contest posts, fetched as JSON from a server and
 * rendered in a RecyclerView. onCreate wires up the toolbar, views and adapter, then calls
 * fill_Recycler, which shows a progress dialog and queues one Volley GET request. On success the
 * response is parsed into MTWAPojo objects appended to arrayList, and one of three views (list,
 * empty-state panel, network-error panel) is made visible. On failure the error panel and an
 * indefinite snackbar appear, and the snackbar's retry action calls fill_Recycler again.
 */
package com.dordaro.app.MTWA;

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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.MTWAPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyContest extends AppCompatActivity {
    LinearLayout no_post;
    LinearLayout net_error;
    RecyclerView recyclerView;
    MyContestAdpater adapter;
    RecyclerView.LayoutManager layoutmanager;
    /**
     * Backing list handed to the adapter in onCreate; the success callback appends parsed items
     * here rather than to the adapter directly.
     */
    ArrayList<MTWAPojo> arrayList = new ArrayList<>();
    /**
     * Replaced on every fill_Recycler call, so each callback dismisses the dialog shown by its own
     * request.
     */
    MyProgressDialog pDialog;
    PreferenceManager preferenceManager;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contest);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceManager = new PreferenceManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_post));
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter is built before any data arrives and is only attached to the RecyclerView
        // once a successful response comes back.
        adapter = new MyContestAdpater(this, arrayList);
        fill_Recycler();
    }

    private void fill_Recycler() {
        pDialog = new MyProgressDialog(MyContest.this);
        pDialog.show();
        // The URL is the stored base plus a fixed path, the stored user ID and a trailing "/1";
        // e.g. base "B" and ID "42" give B +
        // "maharashtra/admin/index.php/api/contest/fetch_my_contest/42/1".
        String q = preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/fetch_my_contest/" + preferenceManager.getID() + "/1";
        Log.d("contesttt", q);


        // Volley delivers both callbacks on the main thread, so they may touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, q, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        try {
                            // Layout manager and adapter are set here, on every successful
                            // response, so a retry reconfigures the list the same way.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(MyContest.this);
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            // Restores a scroll position read from preferences.
                            layoutmanager.scrollToPosition(preferenceManager.getMTWAPos());

                            // Cleared before parsing so a retried request does not stack its
                            // results on an earlier load.
                            adapter.clear();
                            JSONArray feeds = response.getJSONArray("data");
                            // A trailing slash is appended and the same base image URL is passed
                            // to every item; e.g. "img" becomes "img/".
                            String img_url = response.getString("img_url") + "/";
                            // Parallel arrays sized to the "data" array; index i in each array
                            // holds the same feed entry's field.
                            String[] iid = new String[feeds.length()];
                            String ttitle[] = new String[feeds.length()];
                            String ccontent[] = new String[feeds.length()];
                            String llikes[] = new String[feeds.length()];
                            String ddislikes[] = new String[feeds.length()];
                            String ccontent_type[] = new String[feeds.length()];
                            String pphoto[] = new String[feeds.length()];
                            String ccomment_count[] = new String[feeds.length()];
                            String aauthor[] = new String[feeds.length()];
                            String iis_like[] = new String[feeds.length()];
                            String iis_dislike[] = new String[feeds.length()];
                            String llocation[] = new String[feeds.length()];
                            String ccontest_type_title[] = new String[feeds.length()];

                            String type[] = new String[feeds.length()];
                            String ccontest_type[] = new String[feeds.length()];
                            // getJSONArray, getJSONObject and getString throw JSONException on a
                            // missing key, so one incomplete entry aborts the whole parse and no
                            // items are added.
                            for (int i = 0; i < feeds.length(); i++) {
                                JSONObject feedObj = feeds.getJSONObject(i);

                                // Every field is read as a string, including counts and like
                                // flags, and is passed to MTWAPojo unconverted.
                                String id = feedObj.getString("id");
                                String title = feedObj.getString("title");
                                String content = feedObj.getString("content");
                                String photo = feedObj.getString("photo");
                                String likes = feedObj.getString("likes");
                                String dislikes = feedObj.getString("dislikes");
                                String content_type = feedObj.getString("content_type");
                                String contest_type = feedObj.getString("contest_type");
                                String comment_count = feedObj.getString("comment_count");
                                String author = feedObj.getString("author");
                                String is_like = feedObj.getString("is_like");
                                String is_dislike = feedObj.getString("is_dislike");
                                String location = feedObj.getString("city_name");
                                String contest_type_title = feedObj.getString("contest_type_title");
                                String type_ = feedObj.getString("type");


                                iid[i] = id;
                                ttitle[i] = title;
                                ccontent[i] = content;
                                llikes[i] = likes;
                                ddislikes[i] = dislikes;
                                ccontent_type[i] = content_type;
                                ccontest_type[i] = contest_type;
                                pphoto[i] = photo;
                                aauthor[i] = author;
                                ccomment_count[i] = comment_count;
                                iis_like[i] = is_like;
                                iis_dislike[i] = is_dislike;
                                llocation[i] = location;
                                ccontest_type_title[i] = contest_type_title;
                                type[i] = type_;

                            }
                            int j = 0;
                            // Objects are built only after all entries parsed, so the list is
                            // filled in server order and only when every entry is complete.
                            for (int i = 0; i < iid.length; i++) {
                                MTWAPojo mtwaPojo = new MTWAPojo(
                                        iid[i],
                                        ttitle[j],
                                        ccontent[j],
                                        llikes[j],
                                        ddislikes[j],
                                        pphoto[j],
                                        aauthor[j],
                                        iis_like[j],
                                        iis_dislike[j],
                                        type[j],
                                        img_url,
                                        ccomment_count[j],
                                        llocation[j],
                                        ccontest_type_title[j],
                                        type[j]
                                );

                                // Appends to the list given to the adapter; nothing else in this
                                // method tells the adapter that items were added.
                                arrayList.add(mtwaPojo);
                                j++;
                            }


                        } catch (JSONException e) {
                            // A parse failure is only logged; control still reaches the visibility
                            // check below.
                            e.printStackTrace();
                        }

                        // The view choice depends on the adapter's count: none shows the
                        // empty-state panel, otherwise the list; the network-error panel is hidden
                        // in both cases.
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
                // network-error panel remains.
                pDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // LENGTH_INDEFINITE keeps the snackbar up until dismissed or acted on; its retry
                // action reruns fill_Recycler, which shows a new dialog and sends a fresh request.
                Snackbar snackbar = Snackbar
                        .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fill_Recycler();
                            }
                        });

                // ColoredSnackbar.alert applies styling before the snackbar is shown; the action
                // text colour is set afterwards.
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }
        });

        // A new request queue is created on each call, including each retry, and the request is
        // sent asynchronously from it.
        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }


}
