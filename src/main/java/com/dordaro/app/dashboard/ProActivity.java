package com.dordaro.app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordaro.app.R;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.StreetPanoramaView;
import com.dordaro.app.helper.pro_pics;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Profile of a premium ("pro") listing or banner advertiser, built from the extras its callers put
 * (banner_or_contact tells which). Numbers dial, e-mail opens a mail app, the website opens in
 * MetroActivity, coordinates open a map, street-view coordinates open StreetPanoramaView and the
 * picture opens the pictures pager.
 */
public class ProActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView pro_image;
    TextView tvName, tvOwner, tvAddress, tvServices, tvDesc, tvHours;
    TextView tvCall1, tvCall2, tvEmail, tvWeb, tvMap, tvStreetView;
    String contact1, contact2, email, web, coord1, coord2, street_view_lat, street_view_log;
    ArrayList<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        Intent intent = getIntent();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(value(intent.getStringExtra("name")));
        getSupportActionBar().setSubtitle(value(intent.getStringExtra("sub_name")));

        pro_image = findViewById(R.id.pro_image);
        tvName = findViewById(R.id.tvName);
        tvOwner = findViewById(R.id.tvOwner);
        tvAddress = findViewById(R.id.tvAddress);
        tvServices = findViewById(R.id.tvServices);
        tvDesc = findViewById(R.id.tvDesc);
        tvHours = findViewById(R.id.tvHours);
        tvCall1 = findViewById(R.id.tvCall1);
        tvCall2 = findViewById(R.id.tvCall2);
        tvEmail = findViewById(R.id.tvEmail);
        tvWeb = findViewById(R.id.tvWeb);
        tvMap = findViewById(R.id.tvMap);
        tvStreetView = findViewById(R.id.tvStreetView);

        contact1 = value(intent.getStringExtra("conatct1"));
        contact2 = value(intent.getStringExtra("conatct2"));
        email = value(intent.getStringExtra("email"));
        web = value(intent.getStringExtra("web"));
        coord1 = value(intent.getStringExtra("coord1"));
        coord2 = value(intent.getStringExtra("coord2"));
        street_view_lat = value(intent.getStringExtra("street_view_lat"));
        street_view_log = value(intent.getStringExtra("street_view_log"));

        show(tvName, value(intent.getStringExtra("name")));
        show(tvOwner, value(intent.getStringExtra("owner")));
        show(tvAddress, value(intent.getStringExtra("address")));
        show(tvServices, value(intent.getStringExtra("services")));
        show(tvDesc, value(intent.getStringExtra("desc")));
        show(tvHours, value(intent.getStringExtra("hours")));
        show(tvCall1, contact1);
        show(tvCall2, contact2);
        show(tvEmail, email);
        show(tvWeb, web);
        tvMap.setVisibility(isPlace(coord1) || isPlace(coord2) ? View.VISIBLE : View.GONE);
        tvStreetView.setVisibility(isPlace(street_view_lat) || isPlace(street_view_log) ? View.VISIBLE : View.GONE);

        // Listing pictures are "<folder>/<file>", so one with no file name ends with "/".
        for (String key : new String[]{"img1", "img2", "img3", "img4"}) {
            String img = value(intent.getStringExtra(key));
            if (!img.equals("") && !img.endsWith("/") && !img.endsWith("null")) {
                images.add(img);
            }
        }
        if (images.isEmpty()) {
            pro_image.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(images.get(0)).placeholder(R.drawable.default_banners).error(R.drawable.default_banners).into(pro_image);
            pro_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ProActivity.this, pro_pics.class);
                    i.putExtra("pos", 0);
                    i.putExtra("img", images);
                    startActivity(i);
                }
            });
        }

        tvCall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial(contact1);
            }
        });
        tvCall2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial(contact2);
            }
        });
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                startActivity(Intent.createChooser(mail, "Send email"));
            }
        });
        tvWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browse = new Intent(ProActivity.this, MetroActivity.class);
                browse.putExtra("url", web);
                startActivity(browse);
            }
        });
        tvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String map = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%s,%s", coord1, coord2);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(map)));
            }
        });
        tvStreetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent street = new Intent(ProActivity.this, StreetPanoramaView.class);
                street.putExtra("lat", street_view_lat);
                street.putExtra("log", street_view_log);
                street.putExtra("class", "pro");
                startActivity(street);
            }
        });
    }

    private static String value(String s) {
        return s == null || s.equals("null") ? "" : s.trim();
    }

    /** Coordinates the server leaves unset come as "", "0" or "0.000000". */
    private static boolean isPlace(String coord) {
        try {
            return Double.parseDouble(coord) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text.equals("") ? View.GONE : View.VISIBLE);
    }

    private void dial(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
