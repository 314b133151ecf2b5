/*
 * Shows one buy/sell listing fetched from the server by id, with an auto-swiping photo pager, dial
 * and share actions, and a favourite toggle. onCreate picks the listing id from the launching
 * intent, binds the views and starts fetchdatabyid, whose response listener fills the text views,
 * builds the photo URL list for ItemPagerAdapter and starts a Timer that advances the pager every
 * 2.5 seconds until onDestroy cancels it. The favourite LikeButton lives in the options menu,
 * which may exist before or after the fetch returns, so both onCreateOptionsMenu and the response
 * listener set its state from islike. Toggling it posts the new like/unlike pair through
 * sendliketoserver.
 */
package com.dordaro.app.buysell;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.ItemPagerAdapter;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.wooplr.spotlight.SpotlightView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailedProduct extends AppCompatActivity {
    /**
     * Last "status" value parsed from a server reply; both requests write it.
     */
    String status = null;
    String imageurl = null;
    String pagename = null;
    ItemPagerAdapter adapter;
    StringRequest productreq;
    ViewPager productviewPager;
    /**
     * Listing id taken from the intent; it becomes a path segment of both the fetch and the
     * favourite URLs.
     */
    String selectedid;
    TextView tv_detail_title, tv_detail_price, tv_detail_desc;
    TextView tv_detail_contact, tv_detail_profilename, tv_detail_location_id;
    TextView tv_detail_category, tv_detail_subcategory, tv_detail_location;
    TextView tv_detail_categoryname, tv_detail_subcategoryname;
    TextView tv_detail_type;
    /**
     * Raw photo file names from the response; each is joined to img_url only when it passes the
     * length check.
     */
    String photo1, photo2, photo3, photo4;
    String photourl1, photourl2, photourl3, photourl4;
    LinearLayout c1;
    PreferenceManager preferenceManager;
    String userid;
    MyProgressDialog dialog;
    /**
     * Null until onCreateOptionsMenu runs, which is why the response listener checks it before
     * use.
     */
    LikeButton tg_fav;
    String postlike;
    String postunlike;
    CardView cardtype;
    /**
     * "1" means the listing is a favourite; first set from the intent (Adfragment only), then
     * replaced by the fetch response.
     */
    String islike;
    /**
     * Created only after a successful fetch; onDestroy cancels it.
     */
    Timer swipeTimer;
    /**
     * Pager index the auto-swipe moves to next; it is reset to 0 once it reaches the photo count.
     */
    private static int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme depends on whether a PIN is set and is applied before super.onCreate and
        // setContentView so the layout inflates with it.
        setTheme(AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_product);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        c1 = findViewById(R.id.c1);
        dialog = new MyProgressDialog(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Product");
        }
        toolbar.setBackground(getResources().getDrawable(R.drawable.buysell_gradient));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        Intent i = getIntent();
        pagename = i.getStringExtra("page_name");
        // The intent key for the id depends on the sender: "Adfragment" sends selectedid plus
        // islike, "Notification" sends item_id, and no page_name at all means selectedid (as
        // SellMyPost sends it). Any other page_name leaves selectedid unset.
        if (pagename != null) {
            if (pagename.equals("Adfragment")) {
                selectedid = i.getStringExtra("selectedid");
                islike = i.getStringExtra("islike");
            }
            if (pagename.equals("Notification"))
                selectedid = i.getStringExtra("item_id");
        } else
            selectedid = i.getStringExtra("selectedid");

        preferenceManager = new PreferenceManager(this);
        preferenceManager.getCityId();
        userid = preferenceManager.getID();
        productviewPager = (ViewPager) findViewById(R.id.productviewPager);
        tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
        tv_detail_price = (TextView) findViewById(R.id.tv_detail_price);
        tv_detail_desc = (TextView) findViewById(R.id.tv_detail_desc);
        tv_detail_category = (TextView) findViewById(R.id.tv_detail_category);
        tv_detail_subcategory = (TextView) findViewById(R.id.tv_detail_subcategory);
        tv_detail_profilename = (TextView) findViewById(R.id.tv_detail_profilename);
        tv_detail_contact = (TextView) findViewById(R.id.tv_detail_contact);
        tv_detail_categoryname = (TextView) findViewById(R.id.tv_detail_categoryname);
        tv_detail_subcategoryname = (TextView) findViewById(R.id.tv_detail_subcategoryname);
        tv_detail_location = (TextView) findViewById(R.id.tv_detail_location);
        tv_detail_location_id = (TextView) findViewById(R.id.tv_detail_location_id);
        tv_detail_type = (TextView) findViewById(R.id.tv_detail_type);
        cardtype = findViewById(R.id.cardtype);
        // The fetch is asynchronous; the views bound above are filled later in its listener, so
        // they must be looked up before this call.
        fetchdatabyid(selectedid, userid);
        // The condition card starts visible; the response listener hides it when the type is
        // neither "1" nor "2".
        cardtype.setVisibility(View.VISIBLE);
        FloatingActionButton fab_call = (FloatingActionButton) findViewById(R.id.fab_call);
        // Dials whatever number the contact view currently shows, so before the fetch fills it the
        // dialer opens with an empty number. ACTION_DIAL only opens the dialer prefilled and does
        // not place the call.
        fab_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = tv_detail_contact.getText().toString();
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phone));
                startActivity(callIntent);
            }
        });
        tv_detail_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = tv_detail_contact.getText().toString();
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phone));
                startActivity(callIntent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fav menu item carries an action view, and the LikeButton is looked up inside that
        // view, not in the activity layout.
        getMenuInflater().inflate(R.menu.menu_addtofav, menu);
        MenuItem favItem = menu.findItem(R.id.fav);
        View favView = favItem.getActionView();

        tg_fav = favView.findViewById(R.id.tg_fav);
        // Comparing from the literal side treats a null islike, as when the activity was not
        // opened from Adfragment, as not liked.
        tg_fav.setLiked("1".equals(islike));
        tg_fav.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // A like sends like=1 and unlike=0; unLiked sends the reverse pair. The toast is
                // shown at once, without waiting for the server reply.
                postlike = "1";
                postunlike = "0";
                sendliketoserver(selectedid, userid, postlike, postunlike);
                Toast.makeText(DetailedProduct.this, "Added to favorite", Toast.LENGTH_LONG).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                postlike = "0";
                postunlike = "1";
                sendliketoserver(selectedid, userid, postlike, postunlike);
                Toast.makeText(DetailedProduct.this, "Removed from favorite", Toast.LENGTH_LONG).show();
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The share text is read from the views as currently displayed, so sharing before the
        // fetch completes sends empty fields.
        if (id == R.id.share_post) {
            String title = tv_detail_title.getText().toString();
            String contact = tv_detail_contact.getText().toString();
            String location = tv_detail_location.getText().toString();
            String username = tv_detail_profilename.getText().toString();
            String extratxt = "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'\n" + "Install it from Google Play:" + "\n" + "https://share.example/app";
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "- Smart Android App");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Product : " + title + " \nContact : " + contact + " \n" + " Location : " + location + " \nContact Person : " + username + " \n\n" + extratxt);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(sendIntent, "Share product"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every argument is a path segment of the POST URL; no body is sent. The progress dialog is
     * shown here and dismissed in both the success and the error listener.
     */
    private void sendliketoserver(String selectedid, String userid, String postlike, String postunlike) {
        dialog.show();
        StringRequest reqinvite = new StringRequest(Request.Method.POST, preferenceManager.getBase3() + "maharashtra/admin/index.php/api/buysell/favorite/" + selectedid + "/" + userid + "/" + postlike + "/" + postunlike, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the status is stored; nothing in the UI depends on it, and a malformed
                    // reply is just logged.
                    status = jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(DetailedProduct.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        // DefaultRetryPolicy(5000, 1, 1.0f) allows one retry, whose timeout grows by the
        // multiplier: 5000 + 5000 × 1.0 = 10000 ms, so one call can take about 15 seconds before
        // the error listener runs.
        int regsocketTimeout = 5000;
        RetryPolicy regpolicy = new DefaultRetryPolicy(regsocketTimeout, 1, 1.0f);
        reqinvite.setRetryPolicy(regpolicy);
        RequestQueue regrequestQueue = Volley.newRequestQueue(this);
        regrequestQueue.add(reqinvite);
    }

    /**
     * Loads the listing and builds the page from it; the success listener is where the views,
     * islike, the photo adapter and the swipe timer get their values.
     */
    private void fetchdatabyid(String selectedid, String userid) {
        dialog.show();
        Log.d("fetchbyid", preferenceManager.getBase3() + "maharashtra/admin/index.php/api/buysell/fetch_by_id/" + selectedid + "/" + userid);
        productreq = new StringRequest(Request.Method.POST, preferenceManager.getBase3() + "maharashtra/admin/index.php/api/buysell/fetch_by_id/" + selectedid + "/" + userid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing so the dialog also closes when the JSON
                            // turns out to be malformed.
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            status = jsonObject.getString("status");
                            // img_url is read before the status check, so a reply without it
                            // throws and skips everything below, including the status test.
                            imageurl = new JSONObject(response).getString("img_url");

                            // Only status "1" fills the page; any other value leaves the views as
                            // inflated.
                            if (status.equals("1")) {
                                JSONObject jarray = new JSONObject(response).getJSONObject("data");
                                tv_detail_title.setText(jarray.getString("title"));
                                tv_detail_profilename.setText(jarray.getString("name"));
                                tv_detail_contact.setText(jarray.getString("mobile"));
                                tv_detail_location_id.setText(jarray.getString("location"));
                                tv_detail_category.setText(jarray.getString("category"));
                                tv_detail_categoryname.setText(jarray.getString("c_name"));
                                tv_detail_subcategory.setText(jarray.getString("sub_category"));
                                tv_detail_subcategoryname.setText(jarray.getString("s_name"));
                                tv_detail_location.setText(jarray.getString("location_name"));
                                tv_detail_price.setText("Rs. " + jarray.getString("product_price"));
                                tv_detail_desc.setText(jarray.getString("product_description"));
                                String type = jarray.getString("type");
                                // Type "1" is shown as Old and "2" as New; any other value hides
                                // the whole card instead of showing a label.
                                if (type.equals("1")) {
                                    tv_detail_type.setText("Old");
                                } else if (type.equals("2")) {
                                    tv_detail_type.setText("New");
                                } else {
                                    cardtype.setVisibility(View.GONE);
                                }
                                islike = jarray.getString("is_like");
                                // When the menu already exists the button is updated here;
                                // otherwise onCreateOptionsMenu later reads the islike just
                                // stored. Values other than "1" or "0" leave the button unchanged.
                                if (tg_fav != null && islike.equals("1")) {
                                    tg_fav.setLiked(true);
                                } else if (tg_fav != null && islike.equals("0")) {
                                    tg_fav.setLiked(false);
                                }


                                photo1 = jarray.getString("photo1");
                                photo2 = jarray.getString("photo2");
                                photo3 = jarray.getString("photo3");
                                photo4 = jarray.getString("photo4");

                                final ArrayList<String> mDrawables;
                                mDrawables = new ArrayList<>();
                                // A photo counts only if its trimmed name is longer than one
                                // character, so empty names are skipped and the list closes up:
                                // with photo1 and photo3 present the pager has two pages, built as
                                // img_url + "/" + name.
                                if (photo1.trim().length() > 1) {
                                    photourl1 = imageurl + "/" + jarray.getString("photo1");
                                    mDrawables.add(photourl1);
                                }
                                if (photo2.trim().length() > 1) {
                                    photourl2 = imageurl + "/" + jarray.getString("photo2");
                                    mDrawables.add(photourl2);
                                }
                                if (photo3.trim().length() > 1) {
                                    photourl3 = imageurl + "/" + jarray.getString("photo3");
                                    mDrawables.add(photourl3);
                                }
                                if (photo4.trim().length() > 1) {
                                    photourl4 = imageurl + "/" + jarray.getString("photo4");
                                    mDrawables.add(photourl4);
                                }
                                adapter = new ItemPagerAdapter(DetailedProduct.this,
                                        mDrawables
                                );
                                productviewPager.setAdapter(adapter);
                                // The listener runs on the main thread, so this Handler posts to
                                // it; the Timer runs on its own thread and only posts Update,
                                // because the ViewPager must be changed on the main thread.
                                final Handler handler = new Handler();
                                final Runnable Update = new Runnable() {
                                    public void run() {
                                        // With three photos the pager shows 0, 1, 2, then
                                        // currentPage equals 3 and is reset so the next swipe
                                        // returns to page 0.
                                        if (currentPage == mDrawables.size()) {
                                            currentPage = 0;
                                        }
                                        productviewPager.setCurrentItem(currentPage++, true);
                                    }
                                };
                                swipeTimer = new Timer();
                                // The first swipe happens 2500 ms after the load and then every
                                // 2500 ms.
                                swipeTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.post(Update);
                                    }
                                }, 2500, 2500);


                            }

                        } catch (JSONException e) {
                            // Parse errors are only logged; the dialog has already been dismissed
                            // above.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network failure or timeout ends here with a snackbar on the c1 layout; the
                // page stays empty and no retry is offered.
                dialog.dismiss();
                Snackbar snackbar = Snackbar
                        .make(c1, "Poor internet conection", Snackbar.LENGTH_LONG);


                ColoredSnackbar.alert(snackbar).show();
            }
        });
        int regsocketTimeout = 5000;
        RetryPolicy regpolicy = new DefaultRetryPolicy(regsocketTimeout, 1, 1.0f);
        productreq.setRetryPolicy(regpolicy);
        // This queue is built on the application context, while sendliketoserver uses the
        // activity.
        RequestQueue regrequestQueue = Volley.newRequestQueue(getApplicationContext());
        regrequestQueue.add(productreq);
    }

    @Override
    protected void onDestroy() {
        // The timer exists only when a fetch succeeded; cancelling it stops further posts to the
        // pager after the activity is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    private void showIntro(ViewPager view_pager_item, String usageid, String title, String desc) {
        new SpotlightView.Builder(this)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)

                .headingTvColor(Color.parseColor("#e40046"))
                .headingTvSize(22)
                .headingTvText("title")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText("desc")
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(view_pager_item)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#e40046"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usageid)//UNIQUE ID
                .show();
    }

}
