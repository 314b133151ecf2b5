/*
 * Hosts the Buy and Rent listing tabs in a ViewPager joined to a SmartTabLayout, with a menu to
 * post, to view favourites and to view own posts. Posting goes through PostGate with the toolbar
 * as its anchor, while favourites and own posts open directly.
 */
package com.dordaro.app.Property;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.dordaro.app.Property.Fav.PropertyFav;
import com.dordaro.app.Property.Mypost.PropertyMypost;
import com.dordaro.app.Property.post.RentActivity;
import com.dordaro.app.Property.post.SellActivity;
import com.dordaro.app.R;
import com.dordaro.app.helper.PostGate;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Property home: Buy and Rent tabs, and a menu to post a sale or rent (behind the verified-mobile
 * check), to see favourites and to manage own posts.
 */
public class Property extends AppCompatActivity {

    Toolbar toolbar;
    FragmentPagerItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fav);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_property));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Tabs appear in the order Buy then Rent, and the adapter creates the fragments from their
        // classes.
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
        // Items are added in code, and the order values 1 to 4 fix their position in the menu.
        menu.add(Menu.NONE, R.id.property_post_sell, 1, R.string.property_post_sell);
        menu.add(Menu.NONE, R.id.property_post_rent, 2, R.string.property_post_rent);
        menu.add(Menu.NONE, R.id.property_my_fav, 3, R.string.my_fav);
        menu.add(Menu.NONE, R.id.property_my_post, 4, R.string.my_post);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow just closes this screen.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.property_post_sell) {
            PostGate.open(this, toolbar, SellActivity.class);
        } else if (id == R.id.property_post_rent) {
            PostGate.open(this, toolbar, RentActivity.class);
        } else if (id == R.id.property_my_fav) {
            startActivity(new Intent(this, PropertyFav.class));
        } else if (id == R.id.property_my_post) {
            startActivity(new Intent(this, PropertyMypost.class));
        } else {
            // Items not added here go to the default handling. Each handled item returns true
            // below.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
