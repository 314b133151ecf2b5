/*
 * Lists the chat forum posts the user marked as favourite in a RecyclerView. getfavchats sends a
 * GET for the user's favourites. Its success callback binds a layout manager and ChatFavAdapter,
 * clears the adapter, and copies each JSON entry into parallel arrays. It then builds ChatPojo
 * items into chatfavlist and picks which of the empty, error or list layouts is visible. onCreate,
 * onResume and the error snackbar's retry all call getfavchats. The progress dialog and the
 * request queue are created once and reused across calls, and the queue is stopped in onDestroy.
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
import com.dordaro.app.adapter.ChatFavAdapter;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.ChatPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFavorite extends AppCompatActivity {
    LinearLayout no_post,net_error,l7;
    RecyclerView recycler_chatfav;
    ChatFavAdapter adapter;
    MyProgressDialog myProgressDialog;
    PreferenceManager preferenceManager;
    /**
     * Handed to ChatFavAdapter in onCreate; each successful answer appends to it after the adapter
     * is cleared.
     */
    ArrayList<ChatPojo> chatfavlist = new ArrayList<>();
    RecyclerView.LayoutManager layoutmanager;
    String status, imageurl;
    /**
     * Kept in a field so one queue serves every call and onDestroy can stop it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppSettings settings = AppSettings.getInstance(this);
        // setTheme comes before super.onCreate and setContentView so the layout inflates with it;
        // without a set PIN, AppTheme3 is used.
        Boolean login = settings.getBoolean(AppSettings.Key.IS_PIN_SET);
        if(login)
            setTheme(R.style.AppTheme);
        else
            setTheme(R.style.AppTheme3);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_favorite);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is used without a null check here, relying on setSupportActionBar
        // just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.chat_fav);
        toolbar.setBackground(getResources().getDrawable(R.drawable.chat_gradient));

        preferenceManager = new PreferenceManager(this);

        no_post=(LinearLayout)findViewById(R.id.no_post);
        net_error=(LinearLayout)findViewById(R.id.net_error);
        recycler_chatfav=(RecyclerView)findViewById(R.id.recycler_chatfav);
        l7=(LinearLayout)findViewById(R.id.l7);
        // Only built here; it is attached to the RecyclerView in the success callback, so the list
        // has no adapter until the first answer arrives.
        adapter = new ChatFavAdapter(this, chatfavlist);

        // onResume runs right after onCreate, so on first launch two requests are sent, sharing one
        // progress dialog.
        getfavchats();
    }

    private void getfavchats() {
        // The dialog is made on the first call only, so every answer dismisses the one on screen.
        if (myProgressDialog == null) myProgressDialog=new MyProgressDialog(this);
        myProgressDialog.show();
        // base1, then a fixed path, then the user id, which is read from preferences on each call
        // rather than cached.
        final String favurl=preferenceManager.getBase1()+"maharashtra/admin/index.php/api/chat_forum/my_favourite/"+preferenceManager.getID();
        Log.d("favchaturl",favurl );
        JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET, favurl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Every answer sets a fresh LinearLayoutManager and the same adapter again
                    // before the list is refilled.
                    recycler_chatfav.setHasFixedSize(true);
                    layoutmanager=new LinearLayoutManager(ChatFavorite.this);
                    recycler_chatfav.setLayoutManager(layoutmanager);
                    recycler_chatfav.setAdapter(adapter);
                    // The adapter is cleared before any item from this answer is added to
                    // chatfavlist.
                    adapter.clear();
                    // The dialog is dismissed before the body is read, so a response missing
                    // "data" or "img_url" still leaves it closed.
                    myProgressDialog.dismiss();

                    JSONArray jsonArray = response.getJSONArray("data");

                    // The slash is added once here and each photo name is appended in the second
                    // loop, so img_url "base" and photo "a.jpg" give "base/a.jpg".
                    String imgurl = response.getString("img_url") + "/";
                    // Twelve parallel arrays sized to the entry count; index i in each one holds a
                    // field of entry i.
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

                    // A missing field in any entry throws into the catch, so the second loop never
                    // runs and none of this answer's items are added.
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
                            // The test needs more than one non-blank character, so a one-character
                            // name such as "a" also becomes "null".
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

                    // count starts at 0 and rises with i, so both point to the same entry: with
                    // two entries the loop reads index 0 and then 1.
                    int count = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String detid = id[i];
                        // The photo is always imgurl plus the stored name, so a post without a
                        // photo gets a path ending in "/null".
                        ChatPojo pojo = new ChatPojo(detid, title[count], content[count], likes[count], dislikes[count], imgurl + photo[count], author[count],
                                isdetlike[count], isdetdislike[count], commentcount[count], isdetfav[count], createdon[count]);
                        chatfavlist.add(pojo);
                        count = count + 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Checked before notifyDataSetChanged and also after a parse failure, so an answer
                // that added nothing shows the empty layout when the adapter reports no items.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    recycler_chatfav.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    recycler_chatfav.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure dismisses the shared dialog, hides the list and empty
                // layouts, and leaves only the error layout visible.
                myProgressDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recycler_chatfav.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));

                // The indefinite snackbar is anchored to l7 and stays until dismissed or replaced;
                // its retry action starts a new request.
                Snackbar snackbar =
                        Snackbar.make(l7, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A retry reuses the same dialog field and the same queue,
                                        // adding a fresh request to it.
                                        getfavchats();
                                    }
                                });

                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatchers before the activity goes away, so requests still
        // waiting in it are not sent.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the foreground, so the favourites are requested again
        // on every return.
        getfavchats();
    }
}
