/*
 * Lists the chat forum posts created by the current user. fetchMyPost posts to the user's
 * my_chat_forum endpoint. Its success callback binds the RecyclerView to ChatMyAdapter, clears the
 * adapter and reads every entry into parallel arrays. It then builds ChatPojo items into
 * chatfavlist and shows either the list or the empty layout. onCreate and onResume each call
 * fetchMyPost, and the error path offers a retry snackbar that calls it again. The progress dialog
 * is created once and shared by all calls, while each call builds its own request queue.
 */
package com.dordaro.app.chat;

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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.ChatMyAdapter;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.ChatPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMyPost extends AppCompatActivity {
    LinearLayout no_post,net_error,l7;
    RecyclerView recyclerView;
    ChatMyAdapter adapter;
    MyProgressDialog progressBar1;
    PreferenceManager preferenceManager;
    /**
     * Given to ChatMyAdapter in onCreate and appended to by every successful answer.
     */
    ArrayList<ChatPojo> chatfavlist = new ArrayList<>();
    RecyclerView.LayoutManager layoutmanager;
    String status, imageurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppSettings settings = AppSettings.getInstance(this);
        // setTheme must precede super.onCreate and setContentView to affect the inflated layout;
        // IS_PIN_SET false selects AppTheme3.
        Boolean login = settings.getBoolean(AppSettings.Key.IS_PIN_SET);
        if(login)
            setTheme(R.style.AppTheme);
        else
            setTheme(R.style.AppTheme3);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_my_post);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Used without a null check, relying on the toolbar set as action bar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.my_post);
        toolbar.setBackground(getResources().getDrawable(R.drawable.chat_gradient));

        preferenceManager = new PreferenceManager(this);

        no_post=(LinearLayout)findViewById(R.id.no_post);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview_chats);
        l7=(LinearLayout)findViewById(R.id.l7);
        net_error=(LinearLayout)findViewById(R.id.net_error);
        // Built here but attached to the RecyclerView only when an answer arrives.
        adapter = new ChatMyAdapter(this, chatfavlist);

        fetchMyPost();
    }

    private void fetchMyPost() {
        // One dialog serves every call, so the first answer of the two opening requests takes it down.
        if (progressBar1 == null) progressBar1=new MyProgressDialog(this);
        progressBar1.show();
        // base1, a fixed path and the user id from preferences, read on every call; with a null
        // request object the POST sends no JSON body.
        final String favurl=preferenceManager.getBase1()+"maharashtra/admin/index.php/api/chat_forum/my_chat_forum/"+preferenceManager.getID();
        JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST, favurl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each answer rebinds a new LinearLayoutManager and the same adapter before
                    // refilling the list.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager=new LinearLayoutManager(ChatMyPost.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    // The adapter is cleared before this answer's items are appended to
                    // chatfavlist.
                    adapter.clear();
                    // Dismissed before parsing starts, so a malformed body still closes the
                    // dialog.
                    progressBar1.dismiss();

                    JSONArray jsonArray = response.getJSONArray("data");

                    // The slash is added here once; photo "a.jpg" with img_url "base" becomes
                    // "base/a.jpg" in the second loop.
                    String imgurl = response.getString("img_url") + "/";
                    // Twelve parallel arrays, one per field, each sized to the number of entries
                    // in "data".
                    String id[] = new String[jsonArray.length()];
                    String title[] = new String[jsonArray.length()];
                    String content[] = new String[jsonArray.length()];
                    String likes[] = new String[jsonArray.length()];
                    String dislikes[] = new String[jsonArray.length()];
                    String photo[] = new String[jsonArray.length()];
                    String author[] = new String[jsonArray.length()];
                    String isdetlike[] = new String[jsonArray.length()];
                    String isdetdislike[] = new String[jsonArray.length()];
                    String commentcount[] = new String[jsonArray.length()];
                    String isdetfav[] = new String[jsonArray.length()];
                    String createdon[] = new String[jsonArray.length()];

                    // If any entry lacks one of these fields, getString throws into the catch and
                    // no item from this answer is added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject detailobject = jsonArray.getJSONObject(i);

                        String detailid = detailobject.getString("id");
                        String detailtitle = detailobject.getString("title");
                        String detailcontent = detailobject.getString("content");
                        String detaillikes = detailobject.getString("likes");
                        String detaildislikes = detailobject.getString("dislikes");
                        String detailphoto = detailobject.getString("photo");
                        String detailauthor = detailobject.getString("author");
                        String detail_is_like = detailobject.getString("is_like");
                        String detail_is_dislike = detailobject.getString("is_dislike");
                        String detail_comment_count = detailobject.getString("comment_count");
                        String detail_is_favourite = detailobject.getString("is_favourite");
                        String detail_created_on = detailobject.getString("created_on");

                        id[i] = detailid;
                        title[i] = detailtitle;
                        content[i] = detailcontent;
                        likes[i] = detaillikes;
                        dislikes[i] = detaildislikes;
                        isdetfav[i] = detail_is_favourite;

                        // Posts without a photo get the literal "null" as file name
                        if (detailphoto.trim().length() > 1) {
                            // Names with at most one non-blank character, such as "" or "a", are
                            // stored as "null".
                            photo[i] = detailphoto;
                        } else {
                            photo[i] = "null";
                        }
                        author[i] = detailauthor;
                        isdetlike[i] = detail_is_like;
                        isdetdislike[i] = detail_is_dislike;
                        commentcount[i] = detail_comment_count;
                        createdon[i] = detail_created_on;
                    }

                    // count moves in step with i, so title[count] and id[i] always come from the
                    // same entry.
                    int count = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String detid = id[i];
                        // Every photo path is imgurl plus the stored name, so posts without a
                        // photo end in "/null".
                        ChatPojo pojo = new ChatPojo(detid, title[count], content[count], likes[count], dislikes[count], imgurl + photo[count], author[count],
                                isdetlike[count], isdetdislike[count], commentcount[count], isdetfav[count], createdon[count]);
                        chatfavlist.add(pojo);
                        count = count + 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Evaluated even after a parse failure, so an answer that added nothing shows the
                // empty layout when the adapter reports no items.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();

            }

        }, new Response.ErrorListener() {           @Override
            public void onErrorResponse(VolleyError error) {
            // Any Volley failure closes the shared dialog and shows only the error layout, with an
            // indefinite retry snackbar anchored to l7.
            Log.i("error", String.valueOf(error));
            progressBar1.dismiss();
            net_error.setVisibility(View.VISIBLE);
            no_post.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

            Snackbar snackbar =
                    Snackbar.make(l7, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A retry shows the same dialog again and sends the request
                                    // through a new queue.
                                    fetchMyPost();
                                }
                            });

            ColoredSnackbar.alert(snackbar).show();
            snackbar.setActionTextColor(Color.WHITE);
            }
        });

        // A new queue is created for every call, so the two opening requests and each retry use
        // separate queues.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so the user's posts are requested
        // again on each return.
        fetchMyPost();
    }
}
