/*
 * Shows a fixed menu of seven online payment and booking links in a list, and EpayAdapter handles
 * taps on it. Titles come from the epayList string array, while ids and urls are hard-coded here,
 * and all three are matched by index.
 */
package com.dordaro.app.Epay;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.dordaro.app.R;

import java.util.ArrayList;

public class Epayment extends AppCompatActivity {
    EpayAdapter adapter;
    ListView listview;
    ArrayList<EpayPojo> list=new ArrayList<EpayPojo>();
    /**
     * id, title and url are parallel arrays: entry n takes id[n], title[n] and url[n]. The loop
     * runs over id, so the title resource and url must each hold at least seven strings.
     */
    String id[]={"1","2","3","4","5","6","7"};
    String title[];
    String url[]={"https://wss.mahadiscom.in/wss/wss?uiActionName=getViewPayBill",
            "https://paytm.com/recharge",
            "https://paytm.com/mobile-bill-payment",
            "https://paytm.com/dth-recharge",
            "https://www.redbus.in/online-booking/msrtc/shivshahi-bus-tickets",
            " https://in.bookmyshow.com/nashik",
            "https://www.irctc.co.in/nget/train-search"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epayment);

        // Finds the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Sets the Toolbar
        setSupportActionBar(toolbar);

        // Add a back button to the toolbar
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Sets the toolbar title
        actionBar.setTitle(getResources().getString(R.string.main_epayment));

        title=getResources().getStringArray(R.array.epayList);
        listview=(ListView) findViewById(R.id.list);
        adapter=new EpayAdapter(this, list);
        listview.setAdapter(adapter);

        // The list is filled after setAdapter. The adapter holds this same list object rather than
        // a copy, so the seven entries added here are the ones it reports.
        int count=0;
        for (String s : id) {
            EpayPojo pojo = new EpayPojo(s,title[count],url[count]);
            list.add(pojo);
            count++;
        }
    }
}
