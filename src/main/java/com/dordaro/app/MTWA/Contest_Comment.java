/*
 * Shows one contest entry with its comments and lets the user like it, share it and post a
 * comment. onCreate reads the entry id from the launching Intent and starts two Volley requests
 * side by side. One fills the header views from the entry's details, and the other fills the
 * comment list. Some header views also serve as state: the like-count label and the image-address
 * label are written from the server reply and later read back by the like, share and image
 * handlers. Posting a comment sends a form POST and, on success, runs the comment fetch again to
 * rebuild the list.
 */
package com.dordaro.app.MTWA;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.adapter.CommentAdapter;
import com.dordaro.app.chat.LikesPage;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.ExpandableTextView;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.YouTubeFragment;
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

public class Contest_Comment extends AppCompatActivity {

    FrameLayout f1;
    LinearLayout container;
    EditText et_comment;
    ImageView btn_sendcomment;
    RecyclerView.LayoutManager layoutmanager;
    PreferenceManager preferenceManager;
    CommentAdapter adapter;
    RecyclerView recyclerview_comments;
    /**
     * Backing list handed to CommentAdapter when it is built; getcomments appends one ChatPojo per
     * comment received.
     */
    ArrayList<ChatPojo> commentlist = new ArrayList<>();
    LinearLayout no_comment_icons,ll;
    /**
     * tvIsLike receives the server's is_like value and is read right back to set the like box. The
     * text of tvCountLike, such as "3 Likes", is the only place the current like count is kept,
     * and like() parses it again.
     */
    TextView title, tv_chat_image, author, city, tvIsLike, tvCountLike,tvIsDisLike;
    ExpandableTextView content;
    ImageView mtwaImage,share;
    CheckBox like;
    /**
     * Holds the entry id as the server returned it; its text is what the likes-list screen
     * receives.
     */
    TextView tvid;
    FloatingActionButton fab;
    ProgressBar progressBar;
    /**
     * One dialog serves both fetchbyid and getcomments, which start together from onCreate. Every
     * response or error dismisses it, so the first request to return hides it.
     */
    MyProgressDialog pDialog;
    TextView tv_date;

    /**
     * id is the entry id taken from the Intent and used by every request. contestname is set only
     * on the ContestComment path and is only used in shared text.
     */
    String pagename, contestname,id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_contest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.comment);

        f1 = (FrameLayout) findViewById(R.id.f1);
        container = (LinearLayout) findViewById(R.id.container);
        et_comment = (EditText) findViewById(R.id.et_chatcomment);
        btn_sendcomment = (ImageView) findViewById(R.id.btn_sendcomment);
        recyclerview_comments = (RecyclerView) findViewById(R.id.recyclerview_comments);
        no_comment_icons = (LinearLayout) findViewById(R.id.no_comment_icons);
        tvid = (TextView) findViewById(R.id.mtwaID);
        title = (TextView) findViewById(R.id.mtwaTitle);
        city = (TextView) findViewById(R.id.city);
        content = (ExpandableTextView) findViewById(R.id.mtwaContent);
        author = (TextView) findViewById(R.id.mtwaAuthor);
        tv_chat_image = (TextView) findViewById(R.id.tv_chat_image);
        share = (ImageView) findViewById(R.id.share);
        like = (CheckBox) findViewById(R.id.btnLike);
        ll = (LinearLayout) findViewById(R.id.ll);
        mtwaImage = (ImageView) findViewById(R.id.mtwaImage);
        fab = (FloatingActionButton) findViewById(R.id.fabplay);
        tvIsLike = (TextView) findViewById(R.id.tvIsLike);
        tvIsDisLike = (TextView) findViewById(R.id.tvIsDisLike);
        tvCountLike = (TextView) findViewById(R.id.tvCountLike);
        tv_date = (TextView) findViewById(R.id.tv_date);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The adapter exists before any request is sent, so getcomments can attach it when its
        // reply arrives.
        adapter = new CommentAdapter(Contest_Comment.this, commentlist);
        preferenceManager= new PreferenceManager(Contest_Comment.this);
        pDialog=new MyProgressDialog(Contest_Comment.this);
        Intent i = getIntent();
        // The page name decides which extra holds the id: "item_id" when opened from a
        // notification, "id" from the contest screen. An empty name shows a toast, and any other
        // unmatched name starts no request, so the screen keeps its layout defaults.
        pagename = i.getStringExtra("page_name");
        if (!pagename.equals("")){

            if (pagename.equals("Notification"))
            {
                String notificationID = i.getStringExtra("item_id");
                id=notificationID;
                // Both requests are queued without waiting on each other, so the comment list and
                // the header can fill in either order.
                getcomments(id);
                fetchbyid(id);
            }

            if (pagename.equals("ContestComment")){
                id = i.getStringExtra("id");
                contestname=i.getStringExtra("contestname");
                getcomments(id);
                fetchbyid(id);
            }
        }else
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();

        // The play button and spinner start hidden; fetchbyid shows them again for video or image
        // entries.
        fab.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);


        btn_sendcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty box is refused with a snackbar. Any other text, even "   ", is
                // posted as typed.
                if (et_comment.getText().toString().equals("")) {
                    ColoredSnackbar.alert(Snackbar.make(f1, getResources().getString(R.string.your_comment), Snackbar.LENGTH_LONG))
                            .show();
                }
                else{
                    et_comment.setError(null);
                insertcomment(id, et_comment.getText().toString(), preferenceManager.getName(), preferenceManager.getNumber());
            }}
        });
    }

    /**
     * Loads one entry with a GET whose path ends in the entry id and then the saved user id; the
     * reply fills every header view and decides how the image, play button and share button
     * behave.
     */
    private void fetchbyid(String id) {
        pDialog.show();
        Log.i("mtwacoment",preferenceManager.getBase4()+"maharashtra/admin/index.php/api/contest/fetch_contest_by_id/" + id+"/"+preferenceManager.getID());

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                preferenceManager.getBase4()+"maharashtra/admin/index.php/api/contest/fetch_contest_by_id/" + id+"/"+preferenceManager.getID(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pDialog.dismiss();
                            // The reply is parsed again for each top-level field. status and
                            // img_url must both be present, and only status "1" updates the
                            // header.
                            String status = new JSONObject(response).getString("status");
                            // A "/" is appended so that img_url "x" and photo "p.jpg" give the
                            // full address "x/p.jpg", which is stored in tv_chat_image below.
                            String img_url = new JSONObject(response).getString("img_url") + "/";
                            if (status.equals("1")) {
                                JSONObject jsonObject = new JSONObject(response).getJSONObject("data");

                                String id = jsonObject.getString("id");
                                String Title = jsonObject.getString("title");
                                String Content = jsonObject.getString("content");
                                String likes = jsonObject.getString("likes");
                                // These values are discarded, but getString throws JSONException
                                // when a key is missing. So an entry without dislikes or
                                // comment_count, or any other field read here, skips the whole
                                // header update.
                                jsonObject.getString("dislikes");
                                final String contenttype = jsonObject.getString("content_type");
                                final String photo = jsonObject.getString("photo");
                                jsonObject.getString("comment_count");
                                String Author = jsonObject.getString("author");
                                String IsLike = jsonObject.getString("is_like");
                                String IsDislike = jsonObject.getString("is_dislike");
                                String date = jsonObject.getString("created_on");
                                String name = jsonObject.getString("city_name");
                                String type = jsonObject.getString("type");


                                fab.setVisibility(View.GONE);

                                tvid.setText(id);
                                title.setText(Title);
                                content.setText(Content);
                                // The loader and the full-image handler read the image address
                                // back from this view rather than from a field.
                                tv_chat_image.setText(img_url + photo);
                                author.setText(Author);
                                tvIsLike.setText(IsLike);
                                tv_date.setText(date);
                                tvIsDisLike.setText(IsDislike);
                                city.setText(" " + name);


                                // likes is compared as text: "0" hides the label, "1" gives the
                                // singular "1 Like", and any other value such as "7" gives "7
                                // Likes".
                                if (likes.equals("0")){
                                    tvCountLike.setVisibility(View.GONE);
                                }else {
                                    tvCountLike.setVisibility(View.VISIBLE);
                                    if (likes.equals("1"))
                                        tvCountLike.setText(likes + " Like");
                                    else
                                        tvCountLike.setText(likes + " Likes");
                                }

                                // tvid is read at tap time, so the likes screen gets the id the
                                // server returned for this entry.
                                tvCountLike.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(Contest_Comment.this, LikesPage.class);
                                        i.putExtra("postid",tvid.getText().toString());
                                        startActivity(i);
                                    }
                                });

                                if (tvIsLike.getText().toString().equals("1")){
                                    like.setChecked(true);
                                }else {
                                    like.setChecked(false);
                                }
                                // The listener is attached after setChecked, so restoring the
                                // server's like state does not itself send a request; only later
                                // taps call like(). Contest_Comment.this.id names the Intent id,
                                // because the local id above shadows the field.
                                like.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked){
                                            // Checking sends the pair like "1", dislike "0", and
                                            // unchecking sends "0", "1"; like() adjusts the label
                                            // only for these two pairs.
                                            like(Contest_Comment.this.id, "1", "0");
                                        }else {
                                            like(Contest_Comment.this.id, "0","1");
                                        }
                                    }
                                });


                                // For type "2", "photo" holds a YouTube video id rather than a
                                // file name. Its public thumbnail is shown, a tap on it or on the
                                // play button plays the video, and sharing sends text only.
                                if (type.equals("2")){
                                    View.OnClickListener play = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            YouTubeFragment youtubeFragment = new YouTubeFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("videoId", photo);
                                            bundle.putString("Title", getResources().getString(R.string.app_name));
                                            youtubeFragment.setArguments(bundle);
                                            youtubeFragment.show(getSupportFragmentManager(), "Youtube");
                                        }
                                    };
                                    fab.setOnClickListener(play);
                                    mtwaImage.setOnClickListener(play);

                                    share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Share();
                                        }
                                    });
                                    // The spinner runs until the thumbnail arrives or fails. Both
                                    // listener methods return false, so Glide still puts the image
                                    // or its error drawable into the view itself.
                                    fab.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.VISIBLE);
                                    Glide.with(Contest_Comment.this).load("https://img.youtube.com/vi/" + photo + "/maxresdefault.jpg")
                                            .listener(new RequestListener<String, GlideDrawable>() {
                                                @Override
                                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                    progressBar.setVisibility(View.GONE);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    progressBar.setVisibility(View.GONE);
                                                    return false;
                                                }
                                            })
                                            .into(mtwaImage);

                                } else if (type.equals("1")){
                                    // An image entry keeps the play button hidden. It is loaded as
                                    // a Bitmap so the same pixels can be written to a file for
                                    // sharing; DiskCacheStrategy.ALL keeps both source and resized
                                    // result on disk, and dontAnimate drops the fade-in.
                                    fab.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.VISIBLE);

                                    Glide.with(Contest_Comment.this).load(tv_chat_image.getText().toString()).asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                                            .into(new BitmapImageViewTarget(mtwaImage) {
                                                @Override
                                                public void onResourceReady(final Bitmap bitmap, GlideAnimation anim) {
                                                    mtwaImage.setImageBitmap(bitmap);
                                                    progressBar.setVisibility(View.GONE);
                                                    // Share is wired here, once the bitmap has decoded,
                                                    // so prepareShareIntent always gets a loaded image.
                                                    share.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            prepareShareIntent(bitmap);
                                                        }
                                                    });
                                                }
                                                @Override
                                                public void onLoadFailed(Exception e,
                                                                         Drawable errorDrawable) {
                                                    // The super call lets BitmapImageViewTarget apply
                                                    // the error drawable before the spinner is hidden.
                                                    super.onLoadFailed(e, errorDrawable);
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            });

                                    // A tap still checks content_type. "1" opens the full image at
                                    // the address held in tv_chat_image, "2" opens the player with
                                    // photo as the video id, and any other value does nothing.
                                    mtwaImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (contenttype.equals("1")) {
                                                String im = tv_chat_image.getText().toString();
                                                Intent intent = new Intent(Contest_Comment.this, FullImage.class);
                                                intent.putExtra("imgurl", im);
                                                startActivity(intent);
                                            }
                                            if (contenttype.equals("2")) {
                                                YouTubeFragment youtubeFragment = new YouTubeFragment();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("videoId", photo);
                                                bundle.putString("Title", getResources().getString(R.string.app_name));
                                                youtubeFragment.setArguments(bundle);
                                                youtubeFragment.show(getSupportFragmentManager(), "Youtube");
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.dismiss();
                Toast.makeText(Contest_Comment.this, "Poor internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        // DefaultRetryPolicy takes a first timeout of 5000 ms and one retry; a backoff multiplier
        // of 1.0 gives the retry the same 5000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5 * 1000, 1, 1.0f));
        // Each call builds its own request queue, as like, getcomments and insertcomment also do.
        Volley.newRequestQueue(Contest_Comment.this).add(stringRequest);
    }

    /**
     * Text-only share, used for video entries. It joins the contest name, the user's saved city,
     * the title, content and author labels and a fixed install note, then opens a chooser.
     */
    private void Share() {
        String shareSub = "\n\nTitle : "+title.getText().toString()+"\nContent  : "+content.getText().toString()+"\n"+author.getText().toString()+"\nTo Like My Post, Click On Given Link";
        String shareBody = "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://link.example/app";

        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_SEND);
        myIntent.putExtra(Intent.EXTRA_SUBJECT, "Townhall Contest");
        myIntent.putExtra(Intent.EXTRA_TEXT, contestname + "\nCity :" + preferenceManager.getCity()+ "\n" + shareSub + "\n" + shareBody);
        myIntent.setType("text/plain");
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Contest_Comment.this.startActivity(Intent.createChooser(myIntent, "Townhall Contest"));
    }

    /**
     * Keeps only digit characters, so "12 Likes" gives "12" and "1,204 Likes" gives "1204".
     * Character.isDigit also accepts non-ASCII digits, and text with no digits gives "".
     */
    public String extractDigits(String in) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (Character.isDigit(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }

    private void prepareShareIntent(Bitmap sharebitmap){
        Uri bmpUri = getLocalBitmapUri(sharebitmap);

        String shareSub = "\n\nTitle : "+title.getText().toString()+"\nContent  : "+content.getText().toString()+"\n"+author.getText().toString()+"\nTo Like My Post, Click On Given Link";
        String shareBody = "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://link.example/app";

        final Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_SEND);
        myIntent.putExtra(Intent.EXTRA_SUBJECT, "Townhall Contest");
        myIntent.putExtra(Intent.EXTRA_TEXT, contestname + "\nCity :" + preferenceManager.getCity()+ "\n" + shareSub + "\n" + shareBody);
        myIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        myIntent.setType("image/*");
        // The read grant lets the app picked in the chooser open the FileProvider content Uri.
        myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Contest_Comment.this.startActivity(Intent.createChooser(myIntent, "Townhall Contest"));
    }

    /**
     * Writes the bitmap to the app's external pictures folder and returns its content Uri. The
     * result is null if the file cannot be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        File file =  new File(this.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value 90.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority has to match a FileProvider declared for packageName + ".fileprovider"
            // whose paths include this pictures folder; otherwise getUriForFile throws
            // IllegalArgumentException.
            bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Sends the like state as path segments: entry id, user id, isLike, isDislike. The reply
     * carries only a status, so the new count is worked out locally from the label text.
     */
    private void like(final String id, final String isLike ,final String isDislike) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,preferenceManager.getBase5()+"maharashtra/admin/index.php/api/contest/like/"+id+"/"   +preferenceManager.getID()+"/"+isLike+"/"+isDislike,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            if (status.equals("1")) {
                                // The count comes from the label's digits, e.g. "3 Likes" gives 3.
                                int likecount = Integer.parseInt(extractDigits(tvCountLike.getText().toString()));

                                // Like: 3 becomes 4 and shows "4 Likes"; 0 becomes 1 and the label
                                // is made visible as "1 Like".
                                if (isLike.equals("1") && isDislike.equals("0")){

                                    likecount++;
                                    tvCountLike.setVisibility(View.VISIBLE);
                                    if (likecount==1)
                                        tvCountLike.setText(likecount+" Like");
                                    else
                                        tvCountLike.setText(likecount+" Likes");
                                }
                                // Unlike: 2 becomes 1 and shows "1 Like". 1 becomes 0, which hides
                                // the label and also sets "0 Likes" because 0 is not 1, so a later
                                // like parses it back as 0. 5 becomes 4 and shows "4 Likes".
                                if (isLike.equals("0") && isDislike.equals("1")){
                                    likecount--;

                                    if (likecount==0)
                                        tvCountLike.setVisibility(View.GONE);
                                    if (likecount==1) {
                                        tvCountLike.setVisibility(View.VISIBLE);
                                        tvCountLike.setText(likecount + " Like");
                                    }else{
                                        tvCountLike.setText(likecount+" Likes");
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
                // On failure the label keeps its old count.
                ColoredSnackbar.warning(Snackbar.make(f1, "Poor Internet!", Snackbar.LENGTH_LONG)).show();
            }
        }){
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5 * 1000, 1, 1.0f));
        RequestQueue requestQueue2 = Volley.newRequestQueue(Contest_Comment.this);
        requestQueue2.add(stringRequest);
    }
    /**
     * GETs the comments for an entry. Each item in the reply's data array supplies user_name,
     * comment and created_on.
     */
    private void getcomments(final String id) {

        pDialog.show();
        Log.i("fetchComment",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/contest/fetch_coments_by_contest_id/"+id);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/contest/fetch_coments_by_contest_id/"+id,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    // The layout manager and adapter are set on every reply, so a reload after
                    // posting reattaches the same adapter.
                    recyclerview_comments.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(Contest_Comment.this);
                    recyclerview_comments.setLayoutManager(layoutmanager);
                    recyclerview_comments.setAdapter(adapter);
                    // Clearing first keeps a reload from stacking copies of earlier comments.
                    adapter.clear();


                    JSONArray jsonArray = response.getJSONArray("data");
                    // The three arrays are sized to the data array, so they always have the same
                    // length.
                    String sname[] = new String[jsonArray.length()];
                    String comment[] = new String[jsonArray.length()];
                    String date[] = new String[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String name = object.getString("user_name");
                        String com = object.getString("comment");
                        String dates = object.getString("created_on");
                        sname[i] = name;
                        comment[i] = com;
                        date[i] = dates;
                    }

                    // k advances with j, so item j pairs the name, comment and date from the same
                    // index, keeping the server's order.
                    int k = 0;
                    for (int j = 0; j < sname.length; j++) {
                        String name = sname[j];
                        ChatPojo commentpojo = new ChatPojo(name, comment[k],date[k]);
                        commentlist.add(commentpojo);
                        k++;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This runs even after a JSONException, so a reply without data that added nothing
                // shows the empty-state icons.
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
                ColoredSnackbar.alert(Snackbar.make(recyclerview_comments, "No Internet Connection !", Snackbar.LENGTH_LONG))
                        .show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(Contest_Comment.this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * POSTs a new comment for the entry and, on status "1", reloads the list from the server.
     */
    private void insertcomment(final String id, final String comment, final String nm, final String num) {
        pDialog.show();
        Log.i("comment", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/contest/comment/");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/contest/comment/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // On success the input is emptied and the list is rebuilt from the
                            // server's copy, so the new comment shows with the server's name and
                            // date.
                            if (status.equals("1")) {
                                ColoredSnackbar.confirm(Snackbar.make(f1, getResources().getString(R.string.commented), Snackbar.LENGTH_LONG)).show();
                                et_comment.setText("");
                                // Clearing and notifying right away empties the view while
                                // getcomments reloads.
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                getcomments(id);

                            } else {

                                // Shown for any status other than "1"; the typed text stays in the
                                // box for another try.
                                Toast.makeText(Contest_Comment.this, "Error while sending", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                ColoredSnackbar.warning(Snackbar.make(f1, "Low internet connection !", Snackbar.LENGTH_LONG))
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // The form fields are contest_id, comment and user_id; the user id comes from the
                // saved preferences rather than from the arguments.
                params.put("contest_id", id);
                try {
                    // The comment is URL-encoded as UTF-8 before going into the map; if that
                    // encoding were unsupported the comment key would be left out.
                    params.put("comment", URLEncoder.encode(comment, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.put("user_id", preferenceManager.getID());
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5 * 1000, 1, 1.0f));
        RequestQueue requestQueue2 = Volley.newRequestQueue(Contest_Comment.this);
        requestQueue2.add(stringRequest);
    }




}
