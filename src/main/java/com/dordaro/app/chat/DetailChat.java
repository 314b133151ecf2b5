/*
 * Shows the comments on one chat post and lets the user add a comment. onCreate picks the theme
 * and binds the views. It reads the user's id, number and name from PreferenceManager, takes the
 * chat id from the launching Intent and calls getcomments, which GETs the comment list and refills
 * the RecyclerView. Sending goes through insertcomment, which POSTs the text. When the reply's
 * status is "1" it clears the box and calls getcomments again, so new comments appear only through
 * a fresh fetch. Both calls share the pDialog field, and each replaces it with a new progress
 * dialog.
 */
package com.dordaro.app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.CommentAdapter;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.ChatPojo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailChat extends AppCompatActivity {

    RecyclerView recyclerview_comments;
    RecyclerView.LayoutManager layoutmanager;
    CommentAdapter adapter;
    /**
     * Passed to CommentAdapter in onCreate and filled only by getcomments.
     */
    ArrayList<ChatPojo> commentlist = new ArrayList<>();
    FrameLayout frameLayout;
    /**
     * Shared by getcomments and insertcomment; each network call replaces it and its callbacks
     * dismiss whichever dialog is current.
     */
    MyProgressDialog pDialog;
    EditText et_chatcomment;
    ImageView btn_sendcomment;
    String comment;
    String pagename = null;
    LinearLayout container, no_comment_icons;
    PreferenceManager preferenceManager;
    /**
     * Read once in onCreate; pref_id is the value insertcomment sends as user_id.
     */
    String pref_name, pref_mobile, pref_id;
    /**
     * chat_id is the path segment for the fetch and the post_id for a new comment.
     */
    String chat_id, chat_title, chat_author, chat_content;
    String imageurl;
    String[] imagearray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses AppTheme when a PIN is set and AppTheme3 otherwise. setTheme has to run before
        // super.onCreate and setContentView for the inflated views to use it.
        int theme = AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme3;
        setTheme(theme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_contest);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.comment);
        toolbar.setBackground(getResources().getDrawable(R.drawable.chat_gradient));

        frameLayout = (FrameLayout) findViewById(R.id.f1);
        container = (LinearLayout) findViewById(R.id.container);
        et_chatcomment = (EditText) findViewById(R.id.et_chatcomment);
        btn_sendcomment = (ImageView) findViewById(R.id.btn_sendcomment);
        recyclerview_comments = (RecyclerView) findViewById(R.id.recyclerview_comments);
        no_comment_icons = (LinearLayout) findViewById(R.id.no_comment_icons);
        adapter = new CommentAdapter(this, commentlist);
        preferenceManager = new PreferenceManager(this);
        pref_id = preferenceManager.getID();
        pref_mobile = preferenceManager.getNumber();
        pref_name = preferenceManager.getName();

        btn_sendcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected; text made only of spaces passes and is
                // sent.
                if (et_chatcomment.getText().toString().equals("")) {
                    ColoredSnackbar.alert(Snackbar.make(frameLayout, getResources().getString(R.string.your_comment), Snackbar.LENGTH_LONG)).show();
                } else {
                    et_chatcomment.setError(null);
                    comment = et_chatcomment.getText().toString();
                    // chat_id is already set by the Intent handling below, because onCreate
                    // finishes before any click is delivered.
                    insertcomment(chat_id, comment, pref_name, pref_mobile);
                }
            }
        });

        Intent intent = getIntent();
        pagename = intent.getStringExtra("page_name");
        // The launcher has to put a "page_name" extra. "Notification" supplies the id as item_id.
        // "ViewChat" supplies it as chatid, along with the title, author, content and image URL.
        // Any other non-empty name leaves chat_id null.
        if (!pagename.equals("")) {

            // from a notification
            if (pagename.equals("Notification")) {
                chat_id = intent.getStringExtra("item_id");
                getcomments(chat_id);
            }

            // from viewchat
            if (pagename.equals("ViewChat")) {
                chat_id = intent.getStringExtra("chatid");
                chat_title = intent.getStringExtra("chattitle");
                chat_author = intent.getStringExtra("chatauthor");
                chat_content = intent.getStringExtra("chatcontent");
                imageurl = intent.getStringExtra("imageurl");
                imagearray = imageurl.split("/");
                String id = imagearray[7];
            }
        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }
        // Runs for every page name, including the error branch. In the notification branch this is
        // a second fetch, and getcomments dismisses the first call's dialog before it shows its
        // own.
        getcomments(chat_id);
    }

    /**
     * GETs the comments for id from the base address in PreferenceManager, plus a fixed path
     * ending in the id. It then rebuilds the rows and switches between the list and the
     * empty-state icons. A null id is appended as the text "null".
     */
    private void getcomments(String id) {
        // Closing the previous dialog first means a second call never leaves an earlier dialog on
        // screen.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        final String getcommentedurl = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/fetch_comment/" + id;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, getcommentedurl, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        pDialog.dismiss();
                        try {
                            // The RecyclerView setup repeats on every successful reply, so the
                            // first reply is what attaches the adapter.
                            recyclerview_comments.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(DetailChat.this);
                            recyclerview_comments.setLayoutManager(layoutmanager);
                            recyclerview_comments.setAdapter(adapter);
                            adapter.clear();
                            // Each item in "data" needs username, comment and comment_time1. A
                            // missing key throws JSONException inside the first loop, before any
                            // row is added, so that reply adds no rows.
                            JSONArray array = jsonObject.getJSONArray("data");
                            String username[] = new String[array.length()];
                            String comment[] = new String[array.length()];
                            String comment_time1[] = new String[array.length()];

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String username1 = object.getString("username");
                                String comment1 = object.getString("comment");
                                String comment_time = object.getString("comment_time1");
                                username[i] = username1;
                                comment[i] = comment1;
                                comment_time1[i] = comment_time;

                            }
                            // index always equals count, so each ChatPojo takes element i of all
                            // three parallel arrays. For example, two items give two rows in
                            // server order.
                            int index = 0;
                            for (int count = 0; count < username.length; count++) {
                                ChatPojo pojo = new ChatPojo(
                                        username[count],
                                        comment[index],
                                        comment_time1[index]);
                                commentlist.add(pojo);

                                index++;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs whether or not parsing threw. With zero items the no-comment icons
                        // show and the list hides; otherwise it is the reverse.
                        if (adapter.getCount() == 0) {
                            no_comment_icons.setVisibility(View.VISIBLE);
                            recyclerview_comments.setVisibility(View.GONE);
                        } else {
                            no_comment_icons.setVisibility(View.GONE);
                            recyclerview_comments.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.dismiss();
                // Every Volley failure, including an error status from the server, is shown as a
                // missing connection.
                ColoredSnackbar.alert(Snackbar.make(recyclerview_comments, "No Internet Connection !", Snackbar.LENGTH_LONG)).show();
            }
        });
        // Each fetch creates its own RequestQueue.
        RequestQueue jsonObjectRequest1 = Volley.newRequestQueue(this);
        jsonObjectRequest1.add(jsonObjectRequest);
    }

    /**
     * Posts one comment as form parameters: post_id, the encoded comment and user_id taken from
     * the pref_id field. A status of "1" clears the input and refetches the list, and any other
     * status shows a toast.
     */
    private void insertcomment(final String chat_id, final String comment, final String pref_name, final String pref_mobile) {
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        String insertcommenturl = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/comment";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, insertcommenturl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        pDialog.dismiss();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(ServerResponse);
                            // A reply that is not JSON or lacks "status" throws JSONException,
                            // which is only printed. The dialog has already closed, so the user
                            // sees no message.
                            if (jsonObject.getString("status").equals("1")) {
                                ColoredSnackbar.confirm(Snackbar.make(frameLayout, getResources().getString(R.string.commented), Snackbar.LENGTH_LONG)).show();
                                et_chatcomment.setText("");
                                // Empties the list at once; the following getcomments call refills
                                // it from the server.
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                getcomments(chat_id);
                            } else {
                                Toast.makeText(DetailChat.this, "Error while sending", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pDialog.dismiss();
                        ColoredSnackbar.warning(Snackbar.make(frameLayout, "Low internet connection !", Snackbar.LENGTH_LONG)).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("post_id", chat_id);
                try {
                    // The text is URL-encoded here, and Volley form-encodes the params again when
                    // it builds the body. So "a b" becomes "a+b" and then reaches the body as
                    // "a%2Bb".
                    params.put("comment", URLEncoder.encode(comment, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.put("user_id", pref_id);
                return params;
            }

        };

        // Waits 5000 ms and retries once. The 1.0 multiplier adds the current timeout to itself,
        // so the retry waits 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
