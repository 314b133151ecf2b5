/*
 * Hosts the favourites screen: a toolbar with up navigation and a localized title, and a ViewPager
 * with two tabs. The first tab shows BuyFavFragment and the second shows RentFavFragment.
 * FragmentPagerItemAdapter creates each fragment from its class, and each one loads its own list.
 */
package com.dordaro.app.Property.Fav;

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

public class PropertyFav extends AppCompatActivity {

    Toolbar toolbar;
    PreferenceManager preferenceManager;
    AlertDialog alertDialog;
    Validation validation;

    FragmentPagerItemAdapter adapter;
    SmartTabLayout viewPagerTab;
    ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fav);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar() returns it
        // for the calls below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.my_fav));

        preferenceManager = new PreferenceManager(this);
        validation = new Validation();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);


        // Tab order follows the add calls: index 0 is buy and index 1 is rent. The tab titles are
        // literal strings, not resources.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("Buy My Fav", BuyFavFragment.class)
                        .add("Rent My Fav", RentFavFragment.class)
                        .create());



        viewPager.setAdapter(adapter);
        // Called after setAdapter, because the tab strip builds its tabs from the pager's adapter.
        viewPagerTab.setViewPager(viewPager);
    }


}
