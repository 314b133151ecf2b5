/*
 * Hosts two swipeable tabs, "Buy My Post" with BuyMypostFragment and "Rent My Post" with
 * RentMypostFragment, under a toolbar titled with the my_post string. FragmentPagerItemAdapter
 * creates the fragments from their classes, and SmartTabLayout draws the tab strip bound to the
 * ViewPager.
 */
package com.dordaro.app.Property.Mypost;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class PropertyMypost extends AppCompatActivity {


    Toolbar toolbar;
    ViewPager viewPager;
    SmartTabLayout viewPagerTab;

    FragmentPagerItemAdapter adapter;
    PreferenceManager preferenceManager;
    Validation validation;
    AlertDialog alertDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_rent_mypost);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar, so these calls
        // must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_post));

        preferenceManager = new PreferenceManager(PropertyMypost.this);
        validation = new Validation();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);

        adapter = new FragmentPagerItemAdapter( getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("Buy My Post", BuyMypostFragment.class)
                        .add("Rent My Post",RentMypostFragment.class)
                        .create());

        viewPager.setAdapter(adapter);
        // setViewPager must follow setAdapter, because the tab strip builds its tabs from the
        // pager's adapter.
        viewPagerTab.setViewPager(viewPager);



    }
}
