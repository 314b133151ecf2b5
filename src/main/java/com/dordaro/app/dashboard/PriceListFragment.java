/*
 * Shows the static price list layout and sets the host activity's title to "Price List" each time
 * its view is created; it keeps no state beyond the inflated view.
 */
package com.dordaro.app.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordaro.app.R;

public class PriceListFragment extends Fragment {

    View rootview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview=inflater.inflate(R.layout.activity_price_list, container, false);
        getActivity().setTitle("Price List");

        return rootview;
    }



}
