/*
 * Shows five image tiles that each open a different screen; the fragment is the click listener for
 * all five and dispatches on the clicked view's id. Only the metro tile adds data, a fixed "url"
 * extra.
 */
package com.dordaro.app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.dordaro.app.R;
import com.dordaro.app.dashboard.adventure.AdventureActivity;
import com.dordaro.app.dashboard.shopping.ShoppingActivity;
import com.dordaro.app.dashboard.tourguide.TourGuideActivity;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.dindicator.MetroMuseumActivity;

public class Dindicator_Fragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_d_indicator, container, false);
        ImageView i1= (ImageView) view.findViewById(R.id.appImage);
        // All five tiles share this one listener, so adding a tile means registering it here and
        // adding a case below.
        i1.setOnClickListener(this);
        ImageView i2= (ImageView) view.findViewById(R.id.appImage1);
        i2.setOnClickListener(this);
        ImageView i3= (ImageView) view.findViewById(R.id.appImage2);
        i3.setOnClickListener(this);
        ImageView i4= (ImageView) view.findViewById(R.id.appImage3);
        i4.setOnClickListener(this);
        ImageView i5= (ImageView) view.findViewById(R.id.appImage4);
        i5.setOnClickListener(this);
        return view;
    }



    @Override
    public void onClick(View v) {
        // A switch over R.id values compiles only where they are constants, as in an application
        // module.
        switch (v.getId()){
            case R.id.appImage:
                startActivity(new Intent(getActivity(), TourGuideActivity.class));
                break;
            case R.id.appImage1:
                startActivity(new Intent(getActivity(), ShoppingActivity.class));
                break;
            case R.id.appImage2:
                Intent metro= new Intent(getActivity(), MetroActivity.class);
                metro.putExtra("url","http://dmetro.in");
                startActivity(metro);
                break;
            case R.id.appImage3:
                startActivity(new Intent(getActivity(), AdventureActivity.class));
                break;
            case R.id.appImage4:
                startActivity(new Intent(getActivity(), MetroMuseumActivity.class));
                break;
            default:
                // Any other view that reaches this listener gets a toast instead of a new screen.
                Toast.makeText(getActivity(), "Comming soon..", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
