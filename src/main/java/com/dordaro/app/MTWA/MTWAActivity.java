/*
 * Shows a list of user-submitted posts for the stored city and lets the user search them, re-sort
 * them and submit new ones. fill_Recycler fetches the list as JSON from an endpoint built from
 * PreferenceManager values and the static sort key. It turns each element into an MTWAPojo in
 * arrayList, which the adapter shares, and then shows the list, an empty view or an error view.
 * Submitting runs from the FAB to checkIfAllowed, where the server says whether phone verification
 * is required, then to showDialog for form validation, then to doInsert for the POST; a confirmed
 * insert reloads the list. The sort menu sets sort and relaunches the activity, onStop resets sort
 * to "id", and search filters arrayList locally without new requests.
 */
package com.dordaro.app.MTWA;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.MTWPAdpater;
import com.dordaro.app.dashboard.UserProfile;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.FloatingTextButton;
import com.dordaro.app.helper.MyPopupMenu;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.dordaro.app.pojo.MTWAPojo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the SearchView query listener so the toolbar search box can filter the already loaded
 * posts in place.
 */
public class MTWAActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    MTWPAdpater adapter;
    /**
     * Backing list handed to the adapter in onCreate; fill_Recycler clears the adapter and then
     * appends parsed posts here, and onQueryTextChange reads it as the unfiltered source.
     */
    ArrayList<MTWAPojo> arrayList = new ArrayList<MTWAPojo>();
    PreferenceManager preferenceManager;
    RecyclerView.LayoutManager layoutmanager;
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout no_post, net_error;
    /**
     * Read from the launching intent's "page_name" extra; it only decides whether onCreate starts
     * a load.
     */
    String pagename = null;
    FloatingActionButton fab;
    /**
     * Progress dialog shared by checkIfAllowed and doInsert; each replaces it with a new instance
     * before showing it.
     */
    MyProgressDialog dialog;
    /**
     * Spinner for fill_Recycler only, kept apart from dialog so a list load dismisses its own
     * spinner and not one belonging to a submission.
     */
    private MyProgressDialog pDialog;
    /**
     * Path segment of the fetch URL ("id", "likes" or "rank"). It is static so a value set by the
     * sort menu is still there when the relaunched instance calls fill_Recycler.
     */
    static String sort = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtwa);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        preferenceManager = new PreferenceManager(this);
        setSupportActionBar(toolbar);
        // Home-as-up is enabled here, but onOptionsItemSelected handles only the sort and info
        // items itself and passes every item on to super.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.mtwa));
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The adapter is created over arrayList now but is attached to the RecyclerView only in
        // fill_Recycler's success path.
        adapter = new MTWPAdpater(this, arrayList);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy > 0) hides the FAB and scrolling up shows it; dy == 0 leaves
                // it as it is.
                if (dy > 0)
                    fab.hide();
                else if (dy < 0)
                    fab.show();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form is not opened directly; the server is asked first whether verification
                // is required.
                checkIfAllowed();
            }
        });
        // A load starts when there is no "page_name" extra or when it is "Notification" or
        // "Entertainment"; any other value leaves the list unloaded and the views as the layout
        // defines them.
        pagename = getIntent().getStringExtra("page_name");
        if (pagename != null) {
            if (pagename.equals("Notification")) {
                fill_Recycler();
            }
            if (pagename.equals("Entertainment")) {
                fill_Recycler();
            }
        } else {
            fill_Recycler();
        }
    }

    /**
     * Posts with no parameters and reads "popup" from the JSON reply. "1" means verification is
     * required: verified users get the form, and others get a caution dialog whose positive button
     * opens UserProfile. "0" opens the form directly. Any other value, or a reply that fails to
     * parse, only dismisses the spinner.
     */
    private void checkIfAllowed() {
        dialog = new MyProgressDialog(this);
        dialog.show();
        final StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, preferenceManager.getBase1() + "maharashtra/otp.php?check_otp_status=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String popup = jsonObject.getString("popup");
                    if (popup.equals("1")) {
                        // getUserVerified is consulted only when the server demands verification.
                        if (preferenceManager.getUserVerified()) {
                            showDialog();
                        } else {
                            AlertDialog.Builder builder;
                            // On API 21 and above the caution dialog uses the Material light alert
                            // theme; older devices get the default dialog theme.
                            if (Build.VERSION.SDK_INT >= 21) {
                                builder = new AlertDialog.Builder(MTWAActivity.this,
                                        android.R.style.Theme_Material_Light_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(MTWAActivity.this);
                            }
                            builder.setTitle("Caution");
                            builder.setMessage("Please verify your mobile number in order to use this facility.");

                            builder.setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(MTWAActivity.this, UserProfile.class);
                                    startActivity(intent);
                                }
                            }).show();
                        }
                    } else if (popup.equals("0")) {
                        showDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Network failure leaves the form closed; the user has to tap the FAB again to
                // retry.
                Snackbar snackbar = Snackbar
                        .make(toolbar, "Poor Internet !", Snackbar.LENGTH_SHORT);
                ColoredSnackbar.alert(snackbar).show();
            }
        }
        );

        // Each attempt times out after 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A fresh request queue is created for every check rather than reusing one.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Inflates add_mtwa into a cancelable dialog and wires its submit button. The dialog is not
     * closed on submit; it stays open until the user confirms success in doInsert's snackbar, or
     * cancels it.
     */
    private void showDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final View dialogview = getLayoutInflater().inflate(R.layout.add_mtwa, null);
        alertDialog.setView(dialogview);
        final android.support.v7.app.AlertDialog alert = alertDialog.create();
        alert.setCanceledOnTouchOutside(true);
        alert.setCancelable(true);
        alert.setTitle(getResources().getString(R.string.mtwa));
        alert.show();

        final EditText etTitle = (EditText) dialogview.findViewById(R.id.etTitle);
        final EditText etContent = (EditText) dialogview.findViewById(R.id.etContent);
        final EditText etAuthor = (EditText) dialogview.findViewById(R.id.etAuthor);
        final FloatingTextButton btnSubmit = (FloatingTextButton) dialogview.findViewById(R.id.btnSubmit);

        // The author field is prefilled with the stored user name but stays editable.
        etAuthor.setText(preferenceManager.getName());

        final Validation validation = new Validation();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three checks run even after one fails, so every invalid field gets its
                // error. Focus ends on the last failing field; for example, with title and author
                // both blank, the author field has focus.
                boolean isValid = true;

                if (validation.isBlank(etTitle)) {
                    etTitle.requestFocus();
                    etTitle.setError(getResources().getString(R.string.empty));
                    isValid = false;
                }

                // Content must be non-blank and also pass isValidContent. Both a blank field and
                // invalid content show the same "limit" message.
                if (!validation.isBlank(etContent) && validation.isValidContent(String.valueOf(etContent.getText()))) {
                } else {
                    etContent.requestFocus();
                    etContent.setError(getResources().getString(R.string.limit));
                    isValid = false;
                }

                if (validation.isBlank(etAuthor)) {
                    etAuthor.requestFocus();
                    etAuthor.setError(getResources().getString(R.string.empty));
                    isValid = false;
                }

                // Only a form that passed all three checks is sent; the raw field text is passed
                // unencoded, and doInsert does the encoding.
                if (isValid == true) {
                    String Title = String.valueOf(etTitle.getText());
                    String Content = String.valueOf(etContent.getText());
                    String Author = String.valueOf(etAuthor.getText());
                    // The form view and dialog are passed along so doInsert can anchor its
                    // snackbars on the form and dismiss it after success.
                    doInsert(Title, Content, Author, dialogview, alert);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mtwa, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Typing in the search box is routed to onQueryTextChange below.
        searchView.setOnQueryTextListener(this);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The sort popup is anchored to the toolbar item's view, found by the same id as the menu
        // item.
        if (id == R.id.menu_sort) {
            View menuItemView = findViewById(R.id.menu_sort);
            MyPopupMenu popup = new MyPopupMenu(this, menuItemView);
            popup.inflate(R.menu.popupmenu_sort);
            popup.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Each choice closes this instance, resets the saved scroll position to 0 so
                    // the reordered list opens at the top, and relaunches the activity. A title
                    // that matches none of the three strings does nothing, yet the click is still
                    // reported as handled.
                    if (item.getTitle().equals(getResources().getString(R.string.sbl))) {
                        finish();
                        preferenceManager.setMTWAPos(0);
                        startActivity(new Intent(MTWAActivity.this, MTWAActivity.class));
                        // Assigning sort after startActivity still works, because startActivity
                        // only schedules the launch; the new instance reads the static field when
                        // its onCreate calls fill_Recycler.
                        sort = "likes";
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.sbd))) {
                        finish();
                        preferenceManager.setMTWAPos(0);
                        startActivity(new Intent(MTWAActivity.this, MTWAActivity.class));
                        sort = "id";
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.rank))) {
                        finish();
                        preferenceManager.setMTWAPos(0);
                        startActivity(new Intent(MTWAActivity.this, MTWAActivity.class));
                        sort = "rank";
                    }
                    return true;
                }
            });
            popup.show();
        }
        // Help dialog built from the alerthelp layout; its OK button has an empty listener, so it
        // only closes the dialog.
        if (id == R.id.info) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setPositiveButton(R.string.ok_link,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }
            );
            LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View alertLayout = factory.inflate(R.layout.alerthelp, null);
            builder1.setView(alertLayout);
            final TextView main_title = (TextView) alertLayout.findViewById(R.id.text);
            main_title.setText("!! Shabd Tumche Vyaspith Amache !!\n" +
                    "\n" +
                    "This platform is to share your good thought, poem, & more.\n" +
                    "Uploaded post will be live on application after admin verification & approval.\n" +
                    "Kindly share your post through SMS / Social Media to get maximum like.\n" +
                    "For any query contact us on support@app.example.\n" +
                    "\n" +
                    " \u0939\u094d\u092f\u093e \u0935\u094d\u092f\u093e\u0938\u092a\u0940\u0920\u093e\u0926\u094d\u0935\u093e\u0930\u0947 \u0924\u0941\u092e\u094d\u0939\u0940 \u0906\u092a\u0932\u094d\u092f\u093e \u092e\u0928\u093e\u0924\u0940\u0932 \u091a\u093e\u0902\u0917\u0932\u0947 \u0935\u093f\u091a\u093e\u0930, \u0915\u0935\u093f\u0924\u093e \u0906\u0923\u093f \u092c\u0930\u0947\u091a \u0915\u093e\u0939\u0940 \u0924\u0941\u092e\u091a\u094d\u092f\u093e \u091c\u0935\u0933\u091a\u094d\u092f\u093e \u0935\u094d\u092f\u0915\u094d\u0924\u0940\u092a\u0930\u094d\u092f\u0902\u0924 \u092a\u094b\u0939\u094b\u091a\u0935\u0942 \u0936\u0915\u0924\u093e. \n" +
                    "\u0924\u0941\u092e\u091a\u0940 \u092a\u094b\u0938\u094d\u091f \u090d\u0921\u092e\u093f\u0928 \u091a\u094d\u092f\u093e \u092a\u0921\u0924\u093e\u0933\u0923\u0940 \u0906\u0923\u093f \u092a\u0930\u0935\u093e\u0928\u0917\u0940 \u0928\u0902\u0924\u0930 \u092a\u094d\u0930\u0915\u093e\u0936\u093f\u0924 \u0915\u0947\u0932\u0940 \u091c\u093e\u0908\u0932.\n" +
                    "\u091c\u093e\u0938\u094d\u0924\u0940\u0924 \u091c\u093e\u0938\u094d\u0924 \u0932\u093e\u0908\u0915 \u092e\u093f\u0933\u0935\u0923\u094d\u092f\u093e\u0938\u093e\u0920\u0940 \u0906\u092a\u0932\u0940 \u092a\u094b\u0938\u094d\u091f \u090f\u0938\u090f\u092e\u090f\u0938 \u0915\u093f\u0902\u0935\u093e \u0938\u094b\u0936\u0932 \u092e\u0940\u0921\u093f\u092f\u093e\u0926\u094d\u0935\u093e\u0930\u0947 \u0936\u0947\u0905\u0930 \u0915\u0930\u093e.\n" +
                    "\u0905\u0927\u093f\u0915 \u092e\u093e\u0939\u093f\u0924\u0940 \u0915\u093f\u0902\u0935\u093e \u0915\u093e\u0939\u0940 \u0905\u0921\u091a\u0923\u0940 \u0938\u093e\u0920\u0940 support@app.example \u0932\u093e \u092e\u0947\u0932 \u0915\u0930\u093e." +
                    "\n\n" +
                    "\u0907\u0938 \u092e\u0902\u091a \u0915\u0947 \u092e\u093e\u0927\u094d\u092f\u092e \u0938\u0947 \u0906\u092a \u0905\u092a\u0928\u0947 \u0905\u091a\u094d\u091b\u0947 \u0935\u093f\u091a\u093e\u0930, \u0915\u0935\u093f\u0924\u093e\u0913\u0902 \u0914\u0930 \u0905\u0927\u093f\u0915 \u0928\u093f\u0915\u091f\u0924\u092e \u0935\u094d\u092f\u0915\u094d\u0924\u093f \u0924\u0915 \u092a\u0939\u0941\u0902\u091a\u093e \u0938\u0915\u0924\u0947 \u0939\u0947. \n" +
                    "\u0906\u092a\u0915\u0940 \u092a\u094b\u0938\u094d\u091f \u090d\u0921\u092e\u093f\u0928 \u0915\u0947 \u0905\u0928\u0941\u092e\u094b\u0926\u0928 \u0914\u0930 \u0905\u0928\u0941\u092e\u0924\u093f \u0915\u0947 \u092c\u093e\u0926 \u092a\u094d\u0930\u0915\u093e\u0936\u093f\u0924 \u0915\u0940 \u091c\u093e\u090f\u0917\u0940\u0964\n" +
                    "\u0938\u092c\u0938\u0947 \u091c\u093e\u0926\u093e \u092a\u0938\u0902\u0926 \u092a\u094d\u0930\u093e\u092a\u094d\u0924 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f, \u0905\u092a\u0928\u093e \u092a\u094b\u0938\u094d\u091f \u090f\u0938\u090f\u092e\u090f\u0938 \u092f\u093e \u0938\u093e\u092e\u093e\u091c\u093f\u0915 \u092e\u0940\u0921\u093f\u092f\u093e \u0915\u0947 \u092e\u093e\u0927\u094d\u092f\u092e \u0938\u0947 \u0938\u093e\u091d\u093e \u0915\u0930\u0947\u0902.\n" +
                    "\u0905\u0927\u093f\u0915 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0915\u0947 \u0932\u093f\u090f \u092f\u093e \u0915\u0941\u091b \u092e\u0941\u0926\u094d\u0926\u094b\u0902 \u0915\u0947 \u0932\u093f\u090f support@app.example \u092a\u0930 \u092e\u0947\u0932 \u0915\u0930\u0947\u0902\u0964");

            // The help text is set on the TextView before the dialog is created and shown.
            AlertDialog alert = builder1.create();
            alert.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads posts with a GET to the fetch_mtwa endpoint. The URL is base5 plus the path, then city
     * id, sort key and user id as path segments, and the same URL is logged first. On success it
     * sets up the RecyclerView, restores the scroll position, rebuilds the list from "data" and
     * picks which view to show. On failure it shows the error view with a retry snackbar that
     * calls this method again.
     */
    public void fill_Recycler() {
        pDialog = new MyProgressDialog(this);
        pDialog.show();
        Log.i("MTWA", preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/fetch_mtwa/" + preferenceManager.getCityId() + "/" + sort + "/" + preferenceManager.getID());
        final JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/fetch_mtwa/" + preferenceManager.getCityId() + "/" + sort + "/" + preferenceManager.getID(), null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        try {
                            // Layout manager and adapter are set up again on every successful
                            // load, including retries and reloads after a submission.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(MTWAActivity.this);
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);

                            // The saved position is applied before any items are added; the sort
                            // menu sets it to 0 before relaunching.
                            layoutmanager.scrollToPosition(preferenceManager.getMTWAPos());

                            adapter.clear();
                            final JSONArray array = response.getJSONArray("data");
                            // Each photo name is prefixed with img_url plus a slash; for example,
                            // img_url "…/img" and photo "a.jpg" give "…/img/a.jpg".
                            String base_url = response.getString("img_url") + "/";
                            // Fields are copied into parallel arrays first, and posts are built
                            // only after all elements parsed. If any element lacks a key, the
                            // JSONException skips the build loop, and none of this response's
                            // posts are added.
                            String[] id = new String[array.length()],
                                    title = new String[array.length()],
                                    content = new String[array.length()],
                                    likes = new String[array.length()],
                                    dislikes = new String[array.length()],
                                    photo = new String[array.length()],
                                    comment_count = new String[array.length()],
                                    author = new String[array.length()],
                                    is_like = new String[array.length()],
                                    is_dislike = new String[array.length()];
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String
                                        id1 = obj.getString("id"),
                                        title1 = obj.getString("title"),
                                        content1 = obj.getString("content"),
                                        likes1 = obj.getString("likes"),
                                        dislikes1 = obj.getString("dislikes"),
                                        comment_count1 = obj.getString("comment_count"),
                                        photo1 = obj.getString("photo"),
                                        author1 = obj.getString("author"),
                                        is_like1 = obj.getString("is_like"),
                                        is_dislike1 = obj.getString("is_dislike");
                                id[i] = id1;
                                title[i] = title1;
                                content[i] = content1;
                                likes[i] = likes1;
                                dislikes[i] = dislikes1;
                                photo[i] = photo1;
                                author[i] = author1;
                                comment_count[i] = comment_count1;
                                is_like[i] = is_like1;
                                is_dislike[i] = is_dislike1;
                            }

                            // x is incremented alongside y, so each post takes its id from the
                            // same index as its other fields.
                            int x = 0;
                            for (int y = 0; y < id.length; y++) {
                                // The constructor takes photo URL, author, like flags and comment
                                // count in this order, which differs from the order the arrays
                                // were filled.
                                MTWAPojo post = new MTWAPojo(id[x], title[y], content[y], likes[y], dislikes[y], base_url + photo[y], author[y], is_like[y], is_dislike[y], comment_count[y]);
                                arrayList.add(post);
                                x++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Also runs after a parse failure, so a malformed reply shows the empty
                        // view rather than the error view.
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
                        // Each failure shows net_error and an indefinite snackbar; tapping retry
                        // starts a full new load with its own spinner.
                        pDialog.dismiss();
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        Log.i("error", String.valueOf(error));
                        Snackbar snackbar = Snackbar
                                .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fill_Recycler();

                                    }
                                });
                        ColoredSnackbar.alert(snackbar).show();
                        // The action text colour is set after the snackbar is shown.
                        snackbar.setActionTextColor(Color.WHITE);
                    }
                }
                );
        Volley.newRequestQueue(this).add(jsObjRequest);
    }

    ;

    /**
     * Sends the new post as a POST with form parameters. A non-cancelable spinner covers the form
     * while the request is in flight. Status "1" shows an indefinite approval snackbar whose OK
     * button dismisses the form and reloads the list. Status "0" shows an error snackbar, and the
     * form stays open for edits.
     */
    private void doInsert(final String Title, final String Content, final String Author, final View dialogview, final android.support.v7.app.AlertDialog alert) {
        RequestQueue req = Volley.newRequestQueue(MTWAActivity.this);
        dialog = new MyProgressDialog(MTWAActivity.this);
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, preferenceManager.getBase5() + "maharashtra/admin/index.php/api/contest/add_mtwa", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                // The raw reply is logged before parsing, which helps when the status field is
                // missing and the JSONException path is taken.
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        Snackbar snackbar = Snackbar
                                .make(dialogview, "Sorry, Something Went Wrong !", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    }
                    if (status.equals("1")) {
                        Snackbar snackbar = Snackbar
                                .make(dialogview, getResources().getString(R.string.forapproval), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alert.dismiss();
                                        fill_Recycler();
                                    }
                                });

                        ColoredSnackbar.confirm(snackbar).show();
                        snackbar.setActionTextColor(Color.WHITE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.d("Error.Response", error.toString());
                Snackbar snackbar = Snackbar
                        .make(dialogview, getResources().getString(R.string.sww), Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("city", preferenceManager.getCityId());
                try {
                    params.put("content", URLEncoder.encode(Content, "UTF-8"));
                    params.put("title", URLEncoder.encode(Title, "UTF-8"));
                    params.put("author", URLEncoder.encode(Author, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.put("user", preferenceManager.getID());
                return params;
            }
        };
        // Uses the queue created at the start of this method; each submission gets a fresh queue.
        req.add(stringRequest);
    }

    ;

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Filters by case-insensitive substring match on the title or the author, over the full loaded
     * list. An empty query matches every item.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        // The query and each title and author are lowercased with the default locale before
        // matching, so the match ignores case.
        String userInput = s.toLowerCase();
        ArrayList<MTWAPojo> newList = new ArrayList<>();

        for (MTWAPojo post : arrayList) {
            String title = post.getTitle().toLowerCase();
            String author = post.getAuthor().toLowerCase();
            if (title.contains(userInput) || author.contains(userInput)) {
                newList.add(post);
            } else {
            }
        }
        // Only arrayList is read here, so clearing the query gives the adapter the full loaded
        // list again.
        adapter.setFilter(newList);
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the shared sort key to "id" whenever any instance of this activity stops.
        sort = "id";
    }
}
