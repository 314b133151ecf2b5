/*
 * Loads one property by id and fills the shared detail screen, leaving the kind-specific parts to
 * subclasses. onCreate binds the views, picks the id from the intent and starts fetchById. A
 * successful response calls read() to build pojo, then show() fills the photo pager, calls
 * showDetails() and sets the common fields, and only then wires the favourite box. The static
 * helpers build photo URLs and label lines and send the share and favourite requests.
 */
package com.dordaro.app.Property;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.ItemPagerAdapter;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;


import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One property for sale or rent: its photos, price, details, the owner's number to call, share,
 * and the favourite mark. Lists send the id as "id", notifications as "item_id" with page_name
 * "Notification".
 */
abstract class PropertyDetail extends AppCompatActivity {

    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    LinearLayout container;
    ViewPager viewPager;
    TextView tv_price, tv_summary, tv_address, tv_details, tv_posted_on;
    CheckBox chk_fav;
    Button btn_call, btn_share;
    /**
     * mobile starts empty, so the call and share buttons work before or without a loaded number.
     * pojo stays null until a response is read.
     */
    String id, mobile = "";
    PropertyPojo pojo;
    /** The screen's title and the server's word for its kind: "sell" or "rent". */
    private final String title, kind;

    /**
     * Subclasses pass constants, and kind is placed into both request paths.
     */
    PropertyDetail(String title, String kind) {
        this.title = title;
        this.kind = kind;
    }

    /** The property from the server's data object. */
    abstract PropertyPojo read(JSONObject d) throws JSONException;

    /** Price, summary and the detail lines of this kind. */
    abstract void showDetails();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        preferenceManager = new PreferenceManager(this);
        dialog = new MyProgressDialog(this);

        container = (LinearLayout) findViewById(R.id.container);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_summary = (TextView) findViewById(R.id.tv_summary);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_details = (TextView) findViewById(R.id.tv_details);
        tv_posted_on = (TextView) findViewById(R.id.tv_posted_on);
        chk_fav = (CheckBox) findViewById(R.id.chk_fav);
        btn_call = (Button) findViewById(R.id.btn_call);
        btn_share = (Button) findViewById(R.id.btn_share);

        Intent i = getIntent();
        // Example: page_name "Notification" with item_id "42" gives id "42". From a list, "id" is
        // used and item_id is ignored.
        id = "Notification".equals(i.getStringExtra("page_name")) ? i.getStringExtra("item_id") : i.getStringExtra("id");

        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from what the views show at tap time, so sharing before the load finishes
                // sends blank lines.
                share(PropertyDetail.this, title, tv_price.getText() + "\n" + tv_summary.getText()
                        + "\n" + tv_address.getText() + "\nContact : " + mobile);
            }
        });
        fetchById();
    }

    private void fetchById() {
        dialog.show();
        // Example: kind "sell" and id "42" request the fetch_sell_by_id/42/ path followed by the
        // user's id.
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_" + kind + "_by_id/" + id + "/" + preferenceManager.getID(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Any status other than "1" shows the no-post warning and leaves the
                            // screen empty.
                            if (!obj.getString("status").equals("1")) {
                                ColoredSnackbar.warning(Snackbar.make(container, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                                return;
                            }
                            // The slash is added once here so that photos() can join names without
                            // one.
                            String img_url = obj.getString("img_url") + "/";
                            JSONObject d = obj.getJSONObject("data");
                            // read() may throw on a missing field, which lands in the catch and
                            // skips show().
                            pojo = read(d);
                            // optString gives "" when the number is absent, which hides the call
                            // button in show().
                            mobile = d.optString("mobile");
                            show(img_url, d.optString("is_favourite"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                });
        // 5 s timeout with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each fetch makes its own request queue.
        Volley.newRequestQueue(this).add(request);
    }

    private void show(String img_url, String isFav) {
        // Only photos that pass the length check become pager pages.
        viewPager.setAdapter(new ItemPagerAdapter(this, photos(img_url, pojo.getPhoto1(), pojo.getPhoto2(), pojo.getPhoto3(), pojo.getPhoto4())));
        showDetails();
        tv_address.setText(pojo.getAddress() + " " + pojo.getPin());
        tv_posted_on.setText("posted on " + pojo.getCreated_on());
        btn_call.setVisibility(mobile.trim().isEmpty() ? View.GONE : View.VISIBLE);
        // The listener is attached after the server's state is applied, so showing it sends nothing.
        chk_fav.setChecked(isFav.equals("1"));
        chk_fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle sends one request, and the box's new state chooses between add and
                // remove.
                favourite(PropertyDetail.this, container,
                        "maharashtra/admin/index.php/api/property/favourite_" + kind + "/", id, isChecked);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Photo names of one character or less count as no photo, as in the lists.
     */
    static ArrayList<String> photos(String img_url, String... names) {
        ArrayList<String> urls = new ArrayList<>();
        for (String name : names) {
            // Example: names "a.jpg", "", "x" and null give one URL, img_url followed by "a.jpg".
            if (name != null && name.trim().length() > 1) {
                urls.add(img_url + name);
            }
        }
        return urls;
    }

    /**
     * Pairs of label and value, one line each; empty values are left out.
     */
    static String lines(String... pairs) {
        StringBuilder sb = new StringBuilder();
        // Steps through the pairs, so a trailing label without a value is ignored.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            String value = pairs[i + 1];
            // Example: ("Seller", "Owner", "Floors", "null") yields "Seller : Owner". The final
            // trim drops the last newline and gives "" when nothing is kept.
            if (value != null && !value.trim().isEmpty() && !value.trim().equals("null")) {
                sb.append(pairs[i]).append(" : ").append(value.trim()).append("\n");
            }
        }
        return sb.toString().trim();
    }

    static String yesNo(String flag) {
        // Any other value, null included, gives "", so lines() leaves that row out.
        return "1".equals(flag) ? "Yes" : "0".equals(flag) ? "No" : "";
    }

    static void share(Activity activity, String subject, String text) {
        // The signature with the app name is appended after the shared text.
        String extratxt = "\n\n-sent from '" + activity.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://share.example/app";
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text + extratxt);
        // The chooser is titled with the subject and lets the user pick the app.
        activity.startActivity(Intent.createChooser(sendIntent, subject));
    }

    /**
     * Posts {id}/{user}/{1/0 to add | 0/1 to remove}, the way the other modules send favourites.
     */
    private static void favourite(final Activity activity, final View anchor, String path, String id, final boolean add) {
        // Static and given the activity, so it builds its own PreferenceManager for the base URL
        // and the user id.
        PreferenceManager preferenceManager = new PreferenceManager(activity);
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + path + id + "/" + preferenceManager.getID() + (add ? "/1/0" : "/0/1"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only status "1" shows the confirmation. Other statuses and parse
                            // errors show nothing.
                            if (new JSONObject(response).getString("status").equals("1")) {
                                ColoredSnackbar.confirm(Snackbar.make(anchor, activity.getResources().getString(add ? R.string.addedtofav : R.string.removedtofav), Snackbar.LENGTH_SHORT)).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ColoredSnackbar.alert(Snackbar.make(anchor, activity.getResources().getString(R.string.No_Internet), Snackbar.LENGTH_SHORT)).show();
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue for each toggle, as in fetchById.
        Volley.newRequestQueue(activity).add(request);
    }
}
