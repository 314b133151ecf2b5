/*
 * Shows one chat-forum post with its comments and lets the user like it, favourite it, comment on
 * it and share it. onCreate picks the post id from an intent extra chosen by page_name, then
 * queues two independent Volley requests: one fills the post views, the other fills commentlist
 * through CommentAdapter. The like, favourite, image-tap and share listeners are attached only
 * inside a successful post response, so those controls do nothing until the post has loaded. Like
 * and favourite toggles post their new state to the server. A failed like rolls the checkbox back
 * under the revertingLike guard, and a successful comment reloads the whole comment list.
 */
package com.dordaro.app.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dordaro.app.R;
import com.dordaro.app.adapter.CommentAdapter;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.ExpandableTextView;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.ChatPojo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields hold the views bound in onCreate plus the state that the request callbacks
 * share: chat_id, share_extra_data, commentlist and the revertingLike guard.
 */
public class SingleChat extends AppCompatActivity {
    TextView tv_chat_id,tv_like_count,tv_chat_title,
            content,tv_chat_date,tv_chat_author,tv_chat_image,tv_comment_count;
    ExpandableTextView tv_chat_content;
    CheckBox chklike,chkfav;
    FrameLayout f1;
    LinearLayout no_comment_icons;
    EditText et_chatcomment;
    ImageView img_chatimg,img_comment,btn_sendcomment,share;
    /**
     * chat_id is set only for the two known page names and stays null otherwise. share_extra_data
     * stays null until the post response builds it; both share paths read it.
     */
    String pagename,chat_id,share_extra_data;
    PreferenceManager preferenceManager;
    RecyclerView recyclerview_comments;
    CommentAdapter adapter;
    /**
     * Backing list handed to CommentAdapter; getcomments appends one ChatPojo per fetched comment
     * to it.
     */
    ArrayList<ChatPojo> commentlist=new ArrayList<>();
    RecyclerView.LayoutManager layoutmanager;
    ProgressBar progressBar;
    /**
     * True only while the like error handler is resetting the checkbox.
     */
    boolean revertingLike;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_chat);
        Toolbar t=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.comment);
        t.setBackground(getResources().getDrawable(R.drawable.chat_gradient));

        tv_chat_id = (TextView) findViewById(R.id.tv_chat_id);
        tv_chat_title = (TextView) findViewById(R.id.tv_chat_title);
        content= (TextView) findViewById(R.id.content);
        tv_chat_content = (ExpandableTextView) findViewById(R.id.tv_chat_content);
        tv_like_count = (TextView) findViewById(R.id.likes_count);
        tv_chat_author = (TextView) findViewById(R.id.tv_chat_author);
        tv_chat_image = (TextView) findViewById(R.id.tv_chat_image);
        tv_comment_count = (TextView) findViewById(R.id.comment_count);
        tv_chat_date = (TextView) findViewById(R.id.tv_chat_date);
        chklike = (CheckBox) findViewById(R.id.btn_chat_Like);
        chkfav = (CheckBox) findViewById(R.id.btn_chat_fav);
        img_comment = (ImageView) findViewById(R.id.btn_chat_comment);
        share = (ImageView) findViewById(R.id.btn_chat_share);
        img_chatimg = (ImageView) findViewById(R.id.img_chatimg);
        progressBar =  (ProgressBar) findViewById(R.id.progressBar);
        f1 = (FrameLayout) findViewById(R.id.f1);
        et_chatcomment = (EditText) findViewById(R.id.et_chatcomment);
        btn_sendcomment = (ImageView) findViewById(R.id.btn_sendcomment);
        recyclerview_comments= (RecyclerView) findViewById(R.id.recyclerview_comments);
        no_comment_icons =  (LinearLayout) findViewById(R.id.no_comment_icons);
        // The adapter is built before any request is queued, so getcomments and insertcomment work
        // on the same instance and the same list.
        adapter=new CommentAdapter(this,commentlist);
        preferenceManager=new PreferenceManager(this);

        Intent intent = getIntent();
        // page_name decides which extra carries the post id: "item_id" for Notification and
        // "chatid" for ViewChat.
        pagename = intent.getStringExtra("page_name");

        // An empty page name shows an error toast and loads nothing. Any other unrecognised value
        // also loads nothing, and chat_id stays null.
        if(!pagename.equals("")){
            if(pagename.equals("Notification")){
                chat_id = intent.getStringExtra("item_id");
                // The two requests run independently and fill separate views, so their responses
                // may arrive in either order.
                getcomments(chat_id);
                fetchbyid(chat_id);
            }
            if(pagename.equals("ViewChat")){
                chat_id = intent.getStringExtra("chatid");
                getcomments(chat_id);
                fetchbyid(chat_id);
            }
        }else{
            Toast.makeText(this,"Error",Toast.LENGTH_LONG).show();
        }




        btn_sendcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is refused; text made only of spaces passes this
                // check and is sent.
                if(et_chatcomment.getText().toString().equals("")){
                    ColoredSnackbar.alert(Snackbar.make(f1,
                            getResources().getString(R.string.your_comment), Snackbar.LENGTH_LONG)).show();
                }else {
                    et_chatcomment.setError(null);
                    String comment=et_chatcomment.getText().toString();
                    insertcomment(chat_id,comment,preferenceManager.getName(),preferenceManager.getNumber());
                }

            }
        });
    }

    /**
     * Shows a blocking progress dialog and fetches one post with a GET to a URL built from
     * getBase4, the post id and the user's ID. A status "1" response fills every post view and
     * wires the interactive controls.
     */
    private void fetchbyid(final String post_id) {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        Log.i("letsstalkdetails", preferenceManager.getBase4() + "maharashtra/admin/index.php/api/chat_forum/fetch_by_id/" + post_id+ "/" + preferenceManager.getID());

        StringRequest displayStringRequest = new StringRequest(Request.Method.GET, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/chat_forum/fetch_by_id/" + post_id+ "/" + preferenceManager.getID(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The dialog is dismissed before parsing, so a JSONException further down
                    // still leaves the screen usable.
                    dialog.dismiss();
                    JSONObject obj=new JSONObject(response);
                    String status=obj.getString("status");
                    // img_url is read before the status check, so a response without it throws and
                    // shows nothing. Example: img_url "u/img" with photo "p.jpg" becomes
                    // "u/img/p.jpg" below.
                    String imgurl=obj.getString("img_url");

                    // A status other than "1" closes the dialog silently, leaving every view at
                    // its layout default and no listeners attached.
                    if (status.equals("1")){
                        JSONObject object = new JSONObject(response).getJSONObject("data");
                                String id = object.getString("id");
                                String title = object.getString("title");
                                String content = object.getString("content");
                                String likes = object.getString("likes");
                                String dislikes = object.getString("dislikes");
                                String photo = object.getString("photo");
                                String username = object.getString("author");
                                String isliked = object.getString("is_like");
                                String comment_count = object.getString("comment_count");
                                String isfav = object.getString("is_favourite");
                                String date = object.getString("created_on");
                                // An empty photo name stays empty, so the check further down finds
                                // a post without a photo.
                                if(!photo.equals("")) photo=imgurl+"/"+photo;

                                tv_chat_id.setText(object.getString("id"));
                                tv_chat_title.setText(object.getString("title"));
                                tv_chat_content.setText(object.getString("content"));
                                tv_chat_author.setText(object.getString("author"));
                                // The hidden tv_chat_image label stores the full photo URL; both
                                // the Glide load and the full-image tap read it back from here.
                                tv_chat_image.setText(photo);

                                tv_chat_date.setText(object.getString("created_on"));
                                // The title, content and author are kept for the share text that
                                // shareIntent and prepareShareIntent both append.
                                share_extra_data = "\n\nTitle : "+ title +"\n"+
                                        "Content  : "+ content +"\n"+
                                        "Post By  : "+ username;


                                // The like count is compared as text, so "0" hides the label, "1"
                                // reads "1 Like" and "5" reads "5 Likes".
                                if (likes.equals("0")) {
                                    tv_like_count.setVisibility(View.GONE);
                                }else{
                                    tv_like_count.setVisibility(View.VISIBLE);
                                    if(likes.equals("1")){
                                        tv_like_count.setText(likes+" Like");
                                    }else{
                                        tv_like_count.setText(likes+" Likes");
                                    }

                                }

                                // Any value other than "1" or "0" leaves the checkbox in its
                                // layout state.
                                if (isfav.equals("1")){
                                    chkfav.setChecked(true);
                                }else if(isfav.equals("0")){
                                    chkfav.setChecked(false);
                                }
                                // The listener is set after the server's favourite state, so
                                // loading the post sends no favourite request.
                                chkfav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        if(chkfav.isChecked()){
                                            sendfavtoserver(post_id,preferenceManager.getID(),"1","0");
                                        }else{
                                            sendfavtoserver(post_id,preferenceManager.getID(),"0","1");
                                        }
                                    }
                                });

                                // As with the favourite box, the like listener is attached only
                                // further down, after this state is applied.
                                if (isliked.equals("1")){
                                    chklike.setChecked(true);
                                }else if(isliked.equals("0")) {
                                    chklike.setChecked(false);
                                }


                                // With no photo the share button sends text only, using
                                // share_extra_data.
                                if(photo.equals("")){

                                    img_chatimg.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);

                                    share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            shareIntent();
                                        }
                                    });

                                }else{

                                    img_chatimg.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.VISIBLE);
                                    // The URL is read back from tv_chat_image. In this Glide API,
                                    // DiskCacheStrategy.ALL keeps both the source image and the
                                    // resized result on disk.
                                    Glide.with(SingleChat.this).load(tv_chat_image.getText().toString()).asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate().into(new BitmapImageViewTarget(img_chatimg){
                                        @Override
                                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            // The share button is wired only once the bitmap
                                            // arrives, so it stays inactive while the photo loads
                                            // and after a failed load.
                                            img_chatimg.setImageBitmap(resource);
                                            progressBar.setVisibility(View.GONE);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap already in memory is written to a file and shared, so nothing is
                // downloaded again.
                prepareShareIntent(resource);


            }
        });
                                        }
                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            // The superclass call shows the error drawable, if one
                                            // was given; the image view itself stays visible.
                                            super.onLoadFailed(e, errorDrawable);
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                }

                                // The tap opens FullImage with the stored URL under "imgurl".
                                // Without a photo the view is GONE, so it cannot be tapped.
                                img_chatimg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String item = tv_chat_image.getText().toString();
                                        String image_url = item;
                                        Intent intent=new Intent(SingleChat.this,FullImage.class);
                                        intent.putExtra("imgurl",image_url);
                                        startActivity(intent);
                                    }
                                });

                                chklike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        if(revertingLike) return;
                                        if(chklike.isChecked()){
                                            // The id is read from tv_chat_id, which the response
                                            // has just set. A like sends the pair "1","0" and an
                                            // unlike sends "0","1".
                                            like(tv_chat_id.getText().toString(),"1","0",preferenceManager.getID());
                                        }else{
                                            like(tv_chat_id.getText().toString(),"0","1",preferenceManager.getID());
                                        }
                                    }
                                });
                    }

                } catch (JSONException e) {
                    // A parse failure is only logged, so views set before the failing key keep
                    // their new values and later ones keep their defaults.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();

                Toast.makeText(SingleChat.this, "Poor internet connection", Toast.LENGTH_SHORT).show();

            }
        });
        // Sets a 5000 ms timeout with one retry. Volley adds timeout times the multiplier on each
        // retry, so a multiplier of 1.0 gives the retry 10000 ms.
        displayStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // A new request queue is created for this single request; every network method here does
        // the same.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(displayStringRequest);
    }

    /**
     * Text-only share used when the post has no photo. The body joins the user's city,
     * share_extra_data and an app footer.
     */
    private void shareIntent() {
        String app_name = "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://link.example/app";

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,"Let's Talk");
        String shareBody = "Let's Talk\nCity :" + preferenceManager.getCity()
                + "\n" + share_extra_data + "\n" + app_name;
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The new-task flag lets the chooser start an activity outside this task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Intent intent=new Intent(this,ViewChat.class);
        startActivity(intent);
    }


    /**
     * Posts a favourite change with an empty body. The complementary pair status/status1 is
     * "1","0" to add and "0","1" to remove, and both go in the URL path built on getBase1.
     */
    private void sendfavtoserver(final String chat_id, final String uid, final String status,final String status1) {
         Log.i("fav", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/favourite/" +
                chat_id + "/" + uid + "/" + status+"/"+status1);

        StringRequest fav_stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/favourite/" + chat_id + "/" + uid+"/"+status+"/"+status1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.getString("status");
                            // The message follows the server's status rather than the requested
                            // direction: "1" shows the added text and any other value shows the
                            // removed text.
                            if (result.equals("1")) {
                                ColoredSnackbar.confirm(Snackbar.make(f1, getResources().getString(R.string.addedtofav), Snackbar.LENGTH_LONG)).show();
                            } else {
                                ColoredSnackbar.confirm(Snackbar.make(f1, getResources().getString(R.string.removedtofav), Snackbar.LENGTH_LONG)).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike like(), a failure here only shows a toast and leaves the checkbox as the
                // user set it.
                Toast.makeText(SingleChat.this, getResources().getString(R.string.Try_Again), Toast.LENGTH_SHORT).show();
            }
        });

        fav_stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(fav_stringRequest);
    }

    /**
     * Posts a like or unlike in the URL path. On status "1" it updates the label locally and does
     * not fetch the post again.
     */
    private void like(final String chat_id, final String like, final String dislike, final String uid) {

        Log.i("like",preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/like/" + chat_id + "/" + uid+"/"+like+"/"+dislike);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+ "maharashtra/admin/index.php/api/chat_forum/like/" + chat_id + "/" + uid+"/"+like+"/"+dislike,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.getString("status");
                            if (result.equals("1")) {
                                // The count is read back from the label text rather than kept in a
                                // field, so "3 Likes" yields 3; a hidden label from a zero count
                                // holds "0 Likes".
                                int currentCount = Integer.parseInt(extractDigits(tv_like_count.getText().toString()));
                                // Example for a like: "1 Like" is parsed as 1, becomes 2 and is
                                // shown as "2 Likes".
                                if (like.equals("1") && dislike.equals("0")) {
                                    currentCount = currentCount+1;
                                    tv_like_count.setVisibility(View.VISIBLE);
                                    if (currentCount == 1) {
                                        tv_like_count.setText(currentCount + " Like");
                                    } else {
                                        tv_like_count.setText(currentCount + " Likes");
                                    }
                                }

                                // Example for an unlike: "2 Likes" becomes 1 and shows "1 Like".
                                // "1 Like" becomes 0, is hidden, and falls to the else branch as
                                // "0 Likes", which the next like parses back as 0.
                                if (like.equals("0") && dislike.equals("1")) {

                                    currentCount = currentCount - 1;
                                    if (currentCount == 0) {
                                        tv_like_count.setVisibility(View.GONE);
                                    }
                                    if (currentCount == 1) {
                                        tv_like_count.setVisibility(View.VISIBLE);
                                        tv_like_count.setText(currentCount + " Like");
                                    } else {
                                        tv_like_count.setText(currentCount + " Likes");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A server status other than "1" takes neither path: the label and checkbox stay
                // as they are, with no message.
                ColoredSnackbar.warning(Snackbar.make(f1, getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG)).show();
                // On failure the checkbox is flipped back. The flag keeps the change listener
                // from sending the opposite like request.
                revertingLike = true;
                // The checkbox is set to the opposite of the request: a failed like unchecks it,
                // and a failed unlike checks it again.
                if (like.equals("1") && dislike.equals("0")) {
                    chklike.setChecked(false);
                }else if (like.equals("0") && dislike.equals("1")){
                    chklike.setChecked(true);
                }
                revertingLike = false;
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Joins every digit character in order and ignores its position, so "12 Likes" gives "12" and
     * "1a2" gives "12". A string with no digits gives the empty string.
     */
    public String extractDigits(String src) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Shares the loaded photo together with the same text as shareIntent. The read-URI grant lets
     * the receiving app open the FileProvider content URI.
     */
    private void prepareShareIntent(Bitmap bitmap) {


        Uri bmpUri = getLocalBitmapUri(bitmap);

        String app_name = "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://link.example/app";


        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Let's Talk");
        String shareBody = "Let's Talk\nCity :" + preferenceManager.getCity()
                + "\n" + share_extra_data + "\n" + app_name;
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share"));



    }

    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;

        // The file goes in the app-specific external Pictures directory. The millisecond timestamp
        // in the name makes each share write a new file.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90 for this format.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // FileProvider needs a provider declared with this authority, the package name plus
            // ".fileprovider", whose paths cover the file's directory.
            bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, the method returns null and no URI is built.
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Fetches every comment of the post with a GET built on getBase1 under its own progress
     * dialog. Each response sets the layout manager and adapter again, then clears the adapter
     * before appending.
     */
    private void getcomments(String chat_id){

        final MyProgressDialog pDialog= new MyProgressDialog(this);
        pDialog.show();
        // No retry policy is set on this request, so Volley's default timeout and retry count
        // apply.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/chat_forum/fetch_comment/" + chat_id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jobject) {
                pDialog.dismiss();
                try {
                    recyclerview_comments.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(SingleChat.this);
                    recyclerview_comments.setLayoutManager(layoutmanager);
                    recyclerview_comments.setAdapter(adapter);
                    adapter.clear();
                    JSONArray results = jobject.getJSONArray("data");
                    String[] usernames;
                    String[] commentTexts;
                    String[] commentTimes;
                    usernames = new String[results.length()];
                    commentTexts = new String[results.length()];
                    commentTimes = new String[results.length()];
                    // Every entry needs username, comment and comment_time1. A missing key throws
                    // before the second loop, so a bad entry adds none of the comments to
                    // commentlist.
                    for (int h = 0; h < results.length(); h++) {
                        JSONObject comment = results.getJSONObject(h);
                        String username = comment.getString("username");
                        String commentText= comment.getString("comment");
                        String commentTime=comment.getString("comment_time1");

                        usernames[h] = username;
                        commentTexts[h]= commentText;
                        commentTimes[h]= commentTime;

                    }
                    ChatPojo activityPojo = null;
                    int counter = 0;
                    int rows = usernames.length;
                    // counter advances in step with i, so each ChatPojo combines the name, text
                    // and time from the same array index.
                    for (int i = 0; i < rows; i++) {
                        String s1 = usernames[i];
                        String s2 = commentTexts[counter];
                        String s3 = commentTimes[counter];
                        activityPojo = new ChatPojo(s1,s2,s3);
                        commentlist.add(activityPojo);
                        counter++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try block, even after a parse failure, and switches between
                // the no-comment icons and the list depending on the adapter's count.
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
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // The error snackbar is anchored on the comment list rather than on f1.
                ColoredSnackbar.alert(Snackbar.make(recyclerview_comments, "No Internet Connection !", Snackbar.LENGTH_LONG)).show();
            }

        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjReq);
    }

    /**
     * Posts a new comment as form parameters. On status "1" it clears the input and the adapter,
     * then calls getcomments, which shows its own progress dialog while the list reloads.
     */
    private void insertcomment(final String chat_id, final String comment, final String username,final String mobile){

        final MyProgressDialog pDialog= new MyProgressDialog(this);
        pDialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST,preferenceManager.getBase1()+ "maharashtra/admin/index.php/api/chat_forum/comment", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String result=object.getString("status");
                    if (result.equals("1")) {
                        ColoredSnackbar.confirm(Snackbar.make(f1, getResources().getString(R.string.commented), Snackbar.LENGTH_LONG)).show();
                        // The input is cleared only on success, so after a failure the user's text
                        // stays in place to send again.
                        et_chatcomment.setText("");
                        adapter.clear();
                        adapter.notifyDataSetChanged();

                        getcomments(chat_id);

                    }else{
                        Toast.makeText(SingleChat.this, "Error while sending", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                //This code is executed if there is an error.
                pDialog.dismiss();
                ColoredSnackbar.warning(Snackbar.make(f1, "Low internet connection !", Snackbar.LENGTH_LONG)).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // The form carries post_id, the URL-encoded comment and the user ID taken from
                // preferences. UTF-8 is always supported, so the catch branch never drops the
                // comment.
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("post_id", chat_id);
                try {
                    MyData.put("comment", URLEncoder.encode(comment, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                MyData.put("user_id",preferenceManager.getID());

                return MyData;
            }
        };
        // The 5000 ms timeout is combined with Volley's default retry count and backoff
        // multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(SingleChat.this);

        queue.add(sr);
    }
}
