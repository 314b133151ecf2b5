/*
 * Reuses TourGuideActivity unchanged, supplying only a different service path and title.
 */
package com.dordaro.app.dashboard.adventure;

import android.os.Bundle;

import com.dordaro.app.constants.IConstants;
import com.dordaro.app.dashboard.tourguide.TourGuideActivity;

/**
 * Adventure parks (ws1/get/advanture, the server's spelling): the tour-guide list of another kind
 * of place; rows open TourGuideDescription.
 */
public class AdventureActivity extends TourGuideActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so both are in place once TourGuideActivity.onCreate runs.
        path = "maharashtra/admin/index.php/ws1/get/advanture";
        title = IConstants.adventure;
        super.onCreate(savedInstanceState);
    }
}
