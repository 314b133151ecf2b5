/*
 * Shows one post with its like state and its comment list, and lets the user like it and add
 * comments. onCreate wires the views, then starts fetchbyid and getcomments as two independent
 * requests, so the post and the list may fill in either order. A like toggle calls like, whose
 * reply triggers fetchbyid again to show the server's count; a sent comment calls insertcomment,
 * whose success triggers getcomments again. The id extra is shared by every request, and
 * commentlist is the list handed to the adapter and refilled on each load.
 */
package com.dordaro.app.MTWA;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.CommentAdapter;
import com.dordaro.app.chat.LikesPage;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.ExpandableTextView;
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

/**
 * Comments of one MTWA post (extra "id"). MTWA posts live with the contest entries, so this uses
 * the contest routes: the post, its like, its comments and a box to add one. Text only.
 */
public class Mtwa_Comment extends AppCompatActivity {

    FrameLayout f1;
    EditText et_comment;
    RecyclerView recyclerview_comments;
    LinearLayout no_comment_icons;
    TextView title, author, city, tvCountLike, tv_date;
    ExpandableTextView content;
    CheckBox like;
    PreferenceManager preferenceManager;
    MyProgressDialog pDialog;
    CommentAdapter adapter;
    /**
     * Shared with the adapter: getcomments adds parsed rows here and then tells the adapter to
     * redraw.
     */
    ArrayList<ChatPojo> commentlist = new ArrayList<>();
    /**
     * The post id from the intent; every URL and form here uses it, and a missing extra is
     * concatenated into the paths as the text "null".
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_contest);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.comment);
        preferenceManager = new PreferenceManager(this);
        // One dialog object is reused by getcomments and insertcomment; each shows it, and both of
        // each one's listeners dismiss it.
        pDialog = new MyProgressDialog(this);
        id = getIntent().getStringExtra("id");

        f1 = (FrameLayout) findViewById(R.id.f1);
        et_comment = (EditText) findViewById(R.id.et_chatcomment);
        recyclerview_comments = (RecyclerView) findViewById(R.id.recyclerview_comments);
        no_comment_icons = (LinearLayout) findViewById(R.id.no_comment_icons);
        title = (TextView) findViewById(R.id.mtwaTitle);
        content = (ExpandableTextView) findViewById(R.id.mtwaContent);
        author = (TextView) findViewById(R.id.mtwaAuthor);
        city = (TextView) findViewById(R.id.city);
        tvCountLike = (TextView) findViewById(R.id.tvCountLike);
        tv_date = (TextView) findViewById(R.id.tv_date);
        like = (CheckBox) findViewById(R.id.btnLike);
        ((TextView) findViewById(R.id.mtwaID)).setText(id);
        // MTWA posts are text: the picture, video and share parts of the layout stay hidden.
        ((ImageView) findViewById(R.id.mtwaImage)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.share)).setVisibility(View.GONE);
        ((FloatingActionButton) findViewById(R.id.fabplay)).setVisibility(View.GONE);
        ((ProgressBar) findViewById(R.id.progressBar)).setVisibility(View.GONE);

        adapter = new CommentAdapter(this, commentlist);
        recyclerview_comments.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_comments.setAdapter(adapter);

        // Opens the list of users who liked this post, passing the same id under the key "postid".
        tvCountLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Mtwa_Comment.this, LikesPage.class);
                i.putExtra("postid", id);
                startActivity(i);
            }
        });
        findViewById(R.id.btn_sendcomment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is refused here, but the text sent is untrimmed,
                // so leading and trailing spaces reach the server.
                if (et_comment.getText().toString().trim().isEmpty()) {
                    ColoredSnackbar.alert(Snackbar.make(f1, getResources().getString(R.string.your_comment), Snackbar.LENGTH_LONG)).show();
                } else {
                    insertcomment(et_comment.getText().toString());
                }
            }
        });
        // Both loads start at once with no ordering between them.
        fetchbyid();
        getcomments();
    }

    /**
     * Passes the user id along with the post id, and the reply's is_like sets the box for this
     * user; called on open and again after each like reply.
     */
    private void fetchbyid() {
        StringRequest request = new StringRequest(Request.Method.GET,
                preferenceManager.getBase4() + "maharashtra/admin/index.php/api/contest/fetch_contest_by_id/" + id + "/" + preferenceManager.getID(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Any status other than "1" leaves the views as they were, with no
                            // message shown.
                            if (!obj.getString("status").equals("1")) {
                                return;
                            }
                            JSONObject d = obj.getJSONObject("data");
                            title.setText(d.getString("title"));
                            content.setText(d.getString("content"));
                            author.setText(d.getString("author"));
                            // optString gives empty text for a missing key, so a missing city or
                            // date shows blank, while a missing title, content, author, likes or
                            // is_like throws via getString and stops the update there.
                            city.setText(" " + d.optString("city_name"));
                            tv_date.setText(d.optString("created_on"));
                            String likes = d.getString("likes");
                            tvCountLike.setVisibility(likes.equals("0") ? View.GONE : View.VISIBLE);
                            // A count of "1" reads "1 Like" and "12" reads "12 Likes"; "0" hides
                            // the label altogether.
                            tvCountLike.setText(likes + (likes.equals("1") ? " Like" : " Likes"));
                            // The listener is removed before setChecked so showing the server's
                            // state does not call like; without this, every fetch after a like
                            // would send another like request and loop.
                            like.setOnCheckedChangeListener(null);
                            like.setChecked(d.getString("is_like").equals("1"));
                            like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    like(isChecked ? "1" : "0", isChecked ? "0" : "1");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ColoredSnackbar.alert(Snackbar.make(f1, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                });
        // 5000 ms timeout, one retry, and a backoff multiplier of 1.0 so the retry waits no
        // longer; like and insertcomment use the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * ("1","0") likes and ("0","1") takes the like back, as in the MTWA list; the post is then
     * read again for the new count.
     */
    private void like(String isLike, String isDislike) {
        // The choice travels in the URL path as post id, user id, isLike and isDislike; the reply
        // body is not read, and any success simply reloads the post.
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/like/" + id + "/" + preferenceManager.getID() + "/" + isLike + "/" + isDislike,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        fetchbyid();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only a snackbar appears; fetchbyid is not called, so the box
                        // keeps the state the user gave it.
                        ColoredSnackbar.warning(Snackbar.make(f1, "Poor Internet!", Snackbar.LENGTH_LONG)).show();
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    private void getcomments() {
        // Shown before the request and dismissed in both listeners, so either kind of reply frees
        // the screen.
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/contest/fetch_coments_by_contest_id/" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        adapter.clear();
                        try {
                            // Each element needs user_name, comment and created_on; a missing key
                            // throws and ends the loop, keeping the rows added so far, and the
                            // redraw below still runs.
                            JSONArray data = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = data.getJSONObject(i);
                                commentlist.add(new ChatPojo(object.getString("user_name"), object.getString("comment"), object.getString("created_on")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // The empty-state icons and the list swap visibility by the adapter's
                        // count, so exactly one of them shows.
                        no_comment_icons.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                        recyclerview_comments.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(f1, "No Internet Connection !", Snackbar.LENGTH_LONG)).show();
                    }
                });
        Volley.newRequestQueue(this).add(request);
    }

    private void insertcomment(final String comment) {
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/contest/comment/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            if (new JSONObject(response).getString("status").equals("1")) {
                                ColoredSnackbar.confirm(Snackbar.make(f1, getResources().getString(R.string.commented), Snackbar.LENGTH_LONG)).show();
                                // On success the box is cleared and the list reloaded so the new
                                // comment appears; on any other status the text stays for another
                                // try.
                                et_comment.setText("");
                                getcomments();
                            } else {
                                ColoredSnackbar.alert(Snackbar.make(f1, "Error while sending", Snackbar.LENGTH_SHORT)).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        ColoredSnackbar.warning(Snackbar.make(f1, "Low internet connection !", Snackbar.LENGTH_LONG)).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("contest_id", id);
                // URLEncoder turns "a b&c" into "a+b%26c" before Volley applies its own form
                // encoding to the body. UTF-8 must be supported by every Java platform, so the
                // catch is not expected to run; if it did, comment would be missing from the form.
                try {
                    // Encoded the way Contest_Comment sends it, so the server reads both alike.
                    params.put("comment", URLEncoder.encode(comment, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.put("user_id", preferenceManager.getID());
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen the same way as the back key.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
