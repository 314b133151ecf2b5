package com.dordaro.app.Property;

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


import org.json.JSONException;
import org.json.JSONObject;

/**
 * One property for sale: its photos, price, details, the owner's number to call, share, and the
 * favourite mark. Lists send the id as "id", notifications as "item_id" with page_name
 * "Notification".
 */
public class BuyDeatilActivity extends AppCompatActivity {

    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    LinearLayout container;
    ViewPager viewPager;
    TextView tv_price, tv_summary, tv_address, tv_details, tv_posted_on;
    CheckBox chk_fav;
    Button btn_call, btn_share;
    String id, mobile = "";
    PropertyPojo pojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Property for Sale");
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
        id = "Notification".equals(i.getStringExtra("page_name")) ? i.getStringExtra("item_id") : i.getStringExtra("id");

        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertyShare.share(BuyDeatilActivity.this, "Property for Sale", tv_price.getText() + "\n" + tv_summary.getText()
                        + "\n" + tv_address.getText() + "\nContact : " + mobile);
            }
        });
        fetchById();
    }

    private void fetchById() {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_sell_by_id/" + id + "/" + preferenceManager.getID(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (!obj.getString("status").equals("1")) {
                                ColoredSnackbar.warning(Snackbar.make(container, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                                return;
                            }
                            String img_url = obj.getString("img_url") + "/";
                            JSONObject d = obj.getJSONObject("data");
                            pojo = new PropertyPojo(id, d.getString("seller_type"), d.getString("type"), d.getString("sub_type"),
                                    d.getString("location"), d.getString("lat"), d.getString("log"), d.getString("address"), d.getString("pin"),
                                    d.getString("bedrooms"), d.getString("bathroom_count"), d.getString("balcony"), d.getString("washroom"),
                                    d.getString("pantry_cafeteria"), d.getString("furnishing"), d.getString("parking"), d.getString("available_from"),
                                    d.getString("no_floors"), d.getString("area"), d.getString("area_type"), d.getString("unit"),
                                    d.getString("description"), d.getString("agricultural"), d.getString("price"), d.getString("price_per_sqft"),
                                    d.getString("other_charges"), d.getString("stamp_duty"), d.getString("maintenance_charges"),
                                    d.getString("maintenance_charges_duration"), d.getString("brokers"),
                                    d.getString("photo1"), d.getString("photo2"), d.getString("photo3"), d.getString("photo4"), d.getString("created_on"));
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
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }

    private void show(String img_url, String isFav) {
        viewPager.setAdapter(new ItemPagerAdapter(this, PropertyShare.photos(img_url, pojo.getPhoto1(), pojo.getPhoto2(), pojo.getPhoto3(), pojo.getPhoto4())));
        tv_price.setText("Rs. " + pojo.getPrice());
        tv_summary.setText(pojo.getBedrooms() + " | " + pojo.getArea() + " " + pojo.getUnit());
        tv_address.setText(pojo.getAddress() + " " + pojo.getPin());
        tv_posted_on.setText("posted on " + pojo.getCreated_on());
        tv_details.setText(PropertyShare.lines(
                "Seller", pojo.getSeller_type(),
                "Property type", pojo.getSub_type(),
                "Location", pojo.getLocation(),
                "Bathrooms", pojo.getBathroom_count(),
                "Balcony", pojo.getBalcony(),
                "Pantry / Cafeteria", pojo.getPantry_cafeteria(),
                "Furnishing", pojo.getFurnishing(),
                "Floors", pojo.getNo_floors(),
                "Parking", PropertyShare.yesNo(pojo.getParking()),
                "Washroom", PropertyShare.yesNo(pojo.getWashroom()),
                "Area type", pojo.getType(),
                "Available from", pojo.getAvail_from(),
                "Price per sqft", pojo.getPrice_per_sqft(),
                "Other charges", pojo.getOther_charges(),
                "Maintenance", pojo.getMaintenance_charges() + " " + pojo.getMaintenance_charges_duration(),
                "Description", pojo.getDescription()));
        btn_call.setVisibility(mobile.trim().isEmpty() ? View.GONE : View.VISIBLE);
        // The listener is attached after the server's state is applied, so showing it sends nothing.
        chk_fav.setChecked(isFav.equals("1"));
        chk_fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PropertyShare.favourite(BuyDeatilActivity.this, container,
                        "maharashtra/admin/index.php/api/property/favourite_sell/", id, isChecked);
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
}
