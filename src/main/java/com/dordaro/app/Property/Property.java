package com.dordaro.app.Property;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.Property.Fav.PropertyFav;
import com.dordaro.app.Property.Mypost.PropertyMypost;
import com.dordaro.app.Property.post.RentActivity;
import com.dordaro.app.Property.post.SellActivity;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.UserProfile;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Property home: Buy and Rent tabs, and a menu to post a sale or rent (behind the verified-mobile
 * check), to see favourites and to manage own posts.
 */
public class Property extends AppCompatActivity {

    Toolbar toolbar;
    PreferenceManager preferenceManager;
    FragmentPagerItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fav);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_property));
        preferenceManager = new PreferenceManager(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("Buy", BuyFragment.class)
                        .add("Rent", RentFragment.class)
                        .create());
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.property_post_sell, 1, R.string.property_post_sell);
        menu.add(Menu.NONE, R.id.property_post_rent, 2, R.string.property_post_rent);
        menu.add(Menu.NONE, R.id.property_my_fav, 3, R.string.my_fav);
        menu.add(Menu.NONE, R.id.property_my_post, 4, R.string.my_post);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.property_post_sell) {
            checkIfAllowed(SellActivity.class);
        } else if (id == R.id.property_post_rent) {
            checkIfAllowed(RentActivity.class);
        } else if (id == R.id.property_my_fav) {
            startActivity(new Intent(this, PropertyFav.class));
        } else if (id == R.id.property_my_post) {
            startActivity(new Intent(this, PropertyMypost.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Same gate as the other post screens: "popup" "1" lets only a verified user post, "0" lets
     * everyone post.
     */
    private void checkIfAllowed(final Class<?> target) {
        final MyProgressDialog pg = new MyProgressDialog(this);
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/otp.php?check_otp_status=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pg.dismiss();
                        try {
                            String popup = new JSONObject(response).getString("popup");
                            if (popup.equals("0") || (popup.equals("1") && preferenceManager.getUserVerified())) {
                                startActivity(new Intent(Property.this, target));
                            } else if (popup.equals("1")) {
                                AlertDialog.Builder builder;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builder = new AlertDialog.Builder(Property.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                                } else {
                                    builder = new AlertDialog.Builder(Property.this);
                                }
                                builder.setTitle(getResources().getString(R.string.Caution));
                                builder.setMessage(getResources().getString(R.string.verify_mobile));
                                builder.setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Property.this, UserProfile.class));
                                    }
                                }).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pg.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(toolbar, "Poor Internet !", Snackbar.LENGTH_SHORT)).show();
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }
}
