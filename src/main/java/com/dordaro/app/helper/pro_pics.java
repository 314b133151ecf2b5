/*
 * Shows the pictures in a ViewPager, one zoomable PhotoView per page loaded by Glide, with a
 * "current / total" counter that a page-change listener keeps in step. The pager adapter creates
 * page views on demand and removes them again. The address list is only read after onCreate fills
 * it.
 */
package com.dordaro.app.helper;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordaro.app.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen pager of zoomable pictures: extra "img" (the picture addresses) opened at extra
 * "pos".
 */
public class pro_pics extends AppCompatActivity {

    ViewPager pager;
    TextView count;
    ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_pics);
        pager = findViewById(R.id.pager);
        count = findViewById(R.id.count);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        images = getIntent().getStringArrayListExtra("img");
        if (images == null) {
            // Opened without the extra, the activity shows an empty pager and a blank counter
            // instead of failing.
            images = new ArrayList<>();
        }
        final int pos = getIntent().getIntExtra("pos", 0);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                // The default banner shows while loading and when the address fails to load.
                Glide.with(pro_pics.this).load(images.get(position)).placeholder(R.drawable.default_banners).error(R.drawable.default_banners).into(photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A dropped page is removed from the container; coming back to it creates a new
                // view and loads the picture again.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        // Clamped into the list: "pos" 7 with 5 pictures opens index 4 (shown as "5 / 5"), while a
        // negative pos, or an empty list where size - 1 is -1, gives 0.
        int start = Math.max(0, Math.min(pos, images.size() - 1));
        pager.setCurrentItem(start);
        // Set directly because no page change is reported when the start page is already the
        // current one, as with page 0.
        showCount(start);
    }

    private void showCount(int position) {
        // One-based for display: position 0 of 5 reads "1 / 5".
        count.setText(images.isEmpty() ? "" : (position + 1) + " / " + images.size());
    }
}
