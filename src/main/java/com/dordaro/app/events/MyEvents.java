/*
 * Hosts the screen with two toggle buttons that swap the myFrame container between CreatedFragment
 * and InterestedFragment, below a toolbar with a white back arrow. CreatedFragment is shown first.
 * Each button click recolours both buttons, so the chosen one is dark with white text. The click
 * then replaces the frame's fragment with a new instance, so the chosen list is loaded again each
 * time.
 */
package com.dordaro.app.events;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ToggleButton;
import android.support.v7.widget.ToggleGroup;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dordaro.app.R;
import com.dordaro.app.adapter.EventAdapter;
import com.dordaro.app.adapter.EventTypeAdapter;
import com.dordaro.app.adapter.MyEventAdapter;
import com.dordaro.app.helper.AppSettings;

public class MyEvents extends AppCompatActivity {
    ToggleGroup grp_events;
    LinearLayout linear;
    ToggleButton btn_my_event,btn_interested_event;
    FrameLayout myFrame;
    EventTypeAdapter adapter;
    EventAdapter adapter1;
    MyEventAdapter adapter2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme depends on whether a PIN is set, and it is applied before super.onCreate and
        // setContentView so the inflated views use it.
        boolean appLock=AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET);
        if(appLock){
            setTheme(R.style.AppTheme);
        }else{
            setTheme(R.style.AppTheme4);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_events);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final Drawable backicon = getResources().getDrawable(R.drawable.ic_myevent_back);
        // SRC_ATOP paints every opaque pixel of the arrow white while keeping its shape.
        backicon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backicon);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.myevent);

        toolbar.setBackground(getResources().getDrawable(R.drawable.neweventgradient));

        grp_events=(ToggleGroup)findViewById(R.id.grp_events);
        linear=(LinearLayout)findViewById(R.id.linear);
        btn_my_event=(ToggleButton)findViewById(R.id.btn_my_event);
        btn_interested_event=(ToggleButton)findViewById(R.id.btn_interested_event);
        myFrame=(FrameLayout)findViewById(R.id.myFrame);

        CreatedFragment createdFragment=new CreatedFragment();
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // replace, not add, keeps at most one fragment in myFrame; every onCreate commits this,
        // including a re-creation of the activity.
        transaction.replace(R.id.myFrame,createdFragment);
        transaction.commit();

        btn_my_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_my_event.setTextColor(getResources().getColor(R.color.white));
                btn_interested_event.setTextColor(getResources().getColor(R.color.black));
                btn_my_event.setBackgroundColor(getResources().getColor(R.color.darksellform1));
                btn_interested_event.setBackgroundColor(getResources().getColor(R.color.lightsellform1));
                CreatedFragment createdFragment=new CreatedFragment();
                FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
                // replace destroys the previous fragment's view; when that is InterestedFragment,
                // its onDestroyView cancels the load still pending. Clicking the already chosen
                // button still swaps in a new instance.
                transaction.replace(R.id.myFrame,createdFragment);
                transaction.commit();
            }
        });

        btn_interested_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_interested_event.setTextColor(getResources().getColor(R.color.white));
                btn_my_event.setTextColor(getResources().getColor(R.color.black));
                btn_interested_event.setBackgroundColor(getResources().getColor(R.color.darksellform1));
                btn_my_event.setBackgroundColor(getResources().getColor(R.color.lightsellform1));
                // A new InterestedFragment starts with an empty intrlist and runs its load again
                // in onCreateView.
                InterestedFragment interestedFragment=new InterestedFragment();
                FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.myFrame,interestedFragment);
                transaction.commit();
            }
        });

    }
}
