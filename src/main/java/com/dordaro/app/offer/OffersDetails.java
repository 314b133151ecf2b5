/*
 * Shows one offer fetched by the "item_id" extra. onCreate first wires the buttons and the photo
 * tap, then calls fetchbyid, which posts to the base address plus the by-id path plus the id. When
 * status is "1", the reply fills the title, the price line and a details text built from optional
 * fields. It also stores number, link and imageUrl, which the click handlers read later. On any
 * other status or a network error a snackbar appears and the views keep their layout defaults.
 */
package com.dordaro.app.offer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.dordaro.app.R;
import com.dordaro.app.constants.IUrls;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One offer by "item_id" (from the offers list or a notification): photo, prices, the terms the
 * poster gave, and call, website and share actions.
 */
public class OffersDetails extends AppCompatActivity {

    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    LinearLayout container;
    ImageView image;
    TextView tv_title, tv_price, tv_details;
    Button btn_call, btn_web, btn_share;
    /**
     * These start as "", so a tap before the reply arrives, or after a failed one, builds "tel:"
     * or passes an empty url instead of text containing "null".
     */
    String item_id, number = "", link = "", imageUrl = "";
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_offers));
        preferenceManager = new PreferenceManager(this);
        dialog = new MyProgressDialog(this);
        container = (LinearLayout) findViewById(R.id.container);
        image = (ImageView) findViewById(R.id.image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_details = (TextView) findViewById(R.id.tv_details);
        btn_call = (Button) findViewById(R.id.btn_call);
        btn_web = (Button) findViewById(R.id.btn_web);
        btn_share = (Button) findViewById(R.id.btn_share);
        item_id = getIntent().getStringExtra("item_id");

        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            }
        });
        btn_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OffersDetails.this, MetroActivity.class);
                intent.putExtra("url", link);
                startActivity(intent);
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " - Offer");
                // The share text is read from the screen at tap time: the title line, the price
                // line and the number, then the app sign-off; before the reply these are the
                // layout's default texts.
                sendIntent.putExtra(Intent.EXTRA_TEXT, tv_title.getText() + "\n" + tv_price.getText() + "\n" + number
                        + "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://share.example/app");
                startActivity(Intent.createChooser(sendIntent, "Share offer"));
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OffersDetails.this, FullImage.class);
                intent.putExtra("imgurl", imageUrl);
                startActivity(intent);
            }
        });
        // Runs after all handlers are set, so every button is live by the time the reply fills the
        // fields they read.
        fetchbyid();
    }

    /**
     * Fetches the single offer. The id goes in the path, and no body is sent even though the
     * method is POST.
     */
    private void fetchbyid() {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + IUrls.fetchofferbyid + item_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Any status other than "1" shows the no-post warning and returns
                            // before any view is filled; a missing status key throws and lands in
                            // the catch.
                            if (!obj.getString("status").equals("1")) {
                                ColoredSnackbar.warning(Snackbar.make(container, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                                return;
                            }
                            JSONObject d = obj.getJSONObject("data");
                            // getString on title, new_price and price throws when a key is
                            // missing. The catch then skips every later step, so number, link,
                            // details and the photo stay unset.
                            tv_title.setText(d.getString("title"));
                            // Example: new_price "400", price "500" and percent "20%" give "Rs.
                            // 400 instead of Rs. 500  20%".
                            tv_price.setText("Rs. " + d.getString("new_price") + " instead of Rs. " + d.getString("price") + "  " + d.optString("percent"));
                            number = d.optString("number");
                            link = d.optString("hyper_link");
                            StringBuilder sb = new StringBuilder(d.optString("short_description"));
                            // Each pair is a display label and its JSON key; the array order is
                            // the order the sections appear in.
                            String[][] parts = {{"Starts on", "start_date"}, {"Valid till", "validity"}, {"How to redeem", "redeem"},
                                    {"Menu", "menu"}, {"Details", "details"}, {"Things to remember", "remember"},
                                    {"Cancellation policy", "cancellation"}, {"Terms and conditions", "terms"}, {"Email", "email"}};
                            for (String[] part : parts) {
                                String value = d.optString(part[1]).trim();
                                // Values that are blank after trimming are skipped. Example:
                                // short_description "Two for one" with only redeem set to "Show
                                // this screen" gives "Two for one\n\nHow to redeem :\nShow this
                                // screen".
                                if (!value.isEmpty()) {
                                    sb.append("\n\n").append(part[0]).append(" :\n").append(value);
                                }
                            }
                            tv_details.setText(sb.toString());
                            // The trim only decides visibility; dialing and the link use the value
                            // as received.
                            btn_call.setVisibility(number.trim().isEmpty() ? View.GONE : View.VISIBLE);
                            btn_web.setVisibility(link.trim().isEmpty() ? View.GONE : View.VISIBLE);
                            String photo = d.optString("photo");
                            // Same rule as the list: a trimmed name shorter than two characters
                            // hides the photo, and imageUrl stays "", which the hidden view never
                            // passes on because it takes no taps.
                            if (photo.trim().length() > 1) {
                                imageUrl = preferenceManager.getBase1() + IUrls.offer_img_url + photo;
                                Glide.with(OffersDetails.this).load(imageUrl).placeholder(R.drawable.mapp).error(R.drawable.mapp).into(image);
                            } else {
                                image.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        // Unlike the list screen, this snackbar has no retry action; the fetch
                        // runs again only when the screen is opened again.
                        ColoredSnackbar.alert(Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created lazily on the first fetch, which is why onDestroy checks for null
        // before stopping it.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
