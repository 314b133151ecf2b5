/*
 * Shows one place's details from the launching intent's extras: the title, nearest station,
 * distance, address and description go into text views, and the image URL is loaded with Glide.
 * The extras are read under the keys "image", "title", "ns", "distance", "add" and "desc". Without
 * extras the views keep their layout contents.
 */
package com.dordaro.app.dashboard.shopping;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordaro.app.R;

public class ShoppingDescription extends AppCompatActivity {

    Toolbar toolbar;
    String image, title, nearestStation, distance, address, desc;
    ImageView placeImage;
    TextView placeTitle, placeNearestStation, placeDistance, placeAddress, placeDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_description);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setTitle("Place Details");

        placeImage = findViewById(R.id.placeImage);
        placeTitle = findViewById(R.id.placeTitle);
        placeNearestStation = findViewById(R.id.placeNearestStation);
        placeDistance = findViewById(R.id.placeDistance);
        placeAddress = findViewById(R.id.placeAddress);
        placeDesc = findViewById(R.id.placeDesc);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // A missing key yields null, which setText shows as empty text.
            image = bundle.getString("image");
            title = bundle.getString("title");
            nearestStation = bundle.getString("ns");
            distance = bundle.getString("distance");
            address = bundle.getString("add");
            desc = bundle.getString("desc");

            placeTitle.setText(title);
            placeNearestStation.setText(nearestStation);
            placeDistance.setText(distance);
            placeAddress.setText(address);
            placeDesc.setText(desc);


            // The mapp drawable shows while the image loads and stays in place if the load fails.
            Glide
                    .with(placeImage.getContext())
                    .load(image)
                    .placeholder(R.drawable.mapp)
                    .error(R.drawable.mapp)
                    .into(placeImage);

            // An alpha of 51 out of 255 lays a 20% dark gray tint over the image. The int overload
            // uses SRC_ATOP, so only the image's opaque pixels are darkened.
            placeImage.setColorFilter(Color.argb(51, 51, 51, 51));

        }
    }
}
