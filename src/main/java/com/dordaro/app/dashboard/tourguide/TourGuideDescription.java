package com.dordaro.app.dashboard.tourguide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordaro.app.R;

/**
 * Place details opened from a TourGuideAdpater row; the twin of ShoppingDescription. Title,
 * address and description come as the CharSequence the row showed.
 */
public class TourGuideDescription extends AppCompatActivity {

    Toolbar toolbar;
    ImageView placeImage;
    TextView placeTitle, placeNearestStation, placeDistance, placeAddress, placeDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_description);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Place Details");

        placeImage = findViewById(R.id.placeImage);
        placeTitle = findViewById(R.id.placeTitle);
        placeNearestStation = findViewById(R.id.placeNearestStation);
        placeDistance = findViewById(R.id.placeDistance);
        placeAddress = findViewById(R.id.placeAddress);
        placeDesc = findViewById(R.id.placeDesc);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            placeTitle.setText(bundle.getCharSequence("title"));
            placeNearestStation.setText(bundle.getCharSequence("ns"));
            placeDistance.setText(bundle.getCharSequence("distance"));
            placeAddress.setText(bundle.getCharSequence("add"));
            placeDesc.setText(bundle.getCharSequence("desc"));

            Glide.with(placeImage.getContext())
                    .load(bundle.getString("image"))
                    .placeholder(R.drawable.mapp)
                    .error(R.drawable.mapp)
                    .into(placeImage);
            placeImage.setColorFilter(Color.argb(51, 51, 51, 51));
        }
    }
}
