/*
 * City guide menu screen: a grid of icon-and-label entries under a toolbar with a back arrow.
 * onCreate builds a fixed entry list, binds it through CityProfileAdapter, and installs a click
 * handler that picks a destination by grid position alone. Some positions open in-app screens,
 * several of them with a "City_Category" string extra. One opens MetroActivity with a "url" extra,
 * and the last two send an ACTION_VIEW intent to an external browser. The click cases therefore
 * depend on the exact order of getAllItemList.
 */
package com.dordaro.app.CityGuide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dordaro.app.CityGuide.Bus.BusTrain;
import com.dordaro.app.CityGuide.CityHeritage.CityHeritage;
import com.dordaro.app.CityGuide.CityPride.CityPride;
import com.dordaro.app.CityGuide.Localized.LocalisedBusiness;
import com.dordaro.app.CityGuide.Politics.Politics;
import com.dordaro.app.CityGuide.train.TrainMainActivity;
import com.dordaro.app.R;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.DashboardItemObject;

import java.util.ArrayList;

public class CityProfile extends AppCompatActivity {

    GridView gridView;
    CityProfileAdapter adapter;
    PreferenceManager preferenceManager;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_profile);

        gridView = (GridView) findViewById(R.id.grid);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be set as the support action bar before getSupportActionBar() is used,
        // or those calls get null.
        setSupportActionBar(toolbar);
        // Shows the up arrow in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.main_city));

        // Built before the adapter, which keeps a reference to this list.
        ArrayList<DashboardItemObject> itemList = getAllItemList();

        preferenceManager = new PreferenceManager(this);
        adapter = new CityProfileAdapter(this, itemList);
        gridView.setAdapter(adapter);


        // Dispatch uses position, not the item or its id, so the switch and the list order must
        // agree.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {

                    // Positions 0, 2 and 3 pass "City_Category" as "1", "3" and "4"; position 1
                    // passes no extra.
                    case 0:
                        Intent intent_Cityheritage = new Intent(CityProfile.this, CityHeritage.class);
                        intent_Cityheritage.putExtra("City_Category", "1");
                        startActivity(intent_Cityheritage);
                        break;
                    case 1:
                        Intent intent_Citypride = new Intent(CityProfile.this, CityPride.class);
                        startActivity(intent_Citypride);
                        break;
                    case 2:
                        Intent intent_Localbusiness = new Intent(CityProfile.this, LocalisedBusiness.class);
                        intent_Localbusiness.putExtra("City_Category", "3");
                        startActivity(intent_Localbusiness);
                        break;
                    case 3:
                        Intent intent_Politics = new Intent(CityProfile.this, Politics.class);
                        intent_Politics.putExtra("City_Category", "4");
                        startActivity(intent_Politics);
                        break;

                    case 4:
                        // Position 4 opens BusTrain with no extras.
                        Intent intent_BusTrain = new Intent(CityProfile.this, BusTrain.class);
                        startActivity(intent_BusTrain);
                        break;

                    // Position 5, labelled city map in the list, opens MetroActivity and passes
                    // the page to load in the "url" extra.
                    case 5:
                        Intent intent1 = new Intent(CityProfile.this, MetroActivity.class);
                        intent1.putExtra("url","http://wikimapia.org/");
                        startActivity(intent1);

                        break;

                    case 6:
                        // Position 6 opens the in-app train screen.
                        startActivity(new Intent(CityProfile.this, TrainMainActivity.class));

                        break;

                    // Positions 7 and 8 leave the app: ACTION_VIEW with an https Uri lets the
                    // system hand the page to a browser.
                    case 7:
                        Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("https://public.msrtcors.com/ticket_booking/index.php"));
                        startActivity(i);
                        break;

                    case 8:
                        Intent j = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.irctc.co.in/nget/train-search"));
                        startActivity(j);

                        break;
                }
            }
        });

    }

    // Menu entries shown in the grid; order matches the click positions above
    private ArrayList<DashboardItemObject> getAllItemList() {
        // Nine entries at positions 0 to 8; the bus and train icons are reused for the two booking
        // entries. Inserting an entry at index 2 would shift Politics to position 4, and tapping
        // it would open BusTrain.
        ArrayList<DashboardItemObject> allItems = new ArrayList<DashboardItemObject>();
        allItems.add(new DashboardItemObject(R.drawable.placestovisit, getResources().getString(R.string.city_heritage)));
        allItems.add(new DashboardItemObject(R.drawable.citysp, getResources().getString(R.string.city_pride)));
        allItems.add(new DashboardItemObject(R.drawable.localbussines, getResources().getString(R.string.localized_business)));
        allItems.add(new DashboardItemObject(R.drawable.politicians, getResources().getString(R.string.politics)));
        allItems.add(new DashboardItemObject(R.drawable.bus, getResources().getString(R.string.bus_train)));
        allItems.add(new DashboardItemObject(R.drawable.citymap, getResources().getString(R.string.city_map)));
        allItems.add(new DashboardItemObject(R.drawable.train, getResources().getString(R.string.train)));
        allItems.add(new DashboardItemObject(R.drawable.bus, getResources().getString(R.string.bus_booking)));
        allItems.add(new DashboardItemObject(R.drawable.train, getResources().getString(R.string.train_booking)));
        return allItems;
    }



}
