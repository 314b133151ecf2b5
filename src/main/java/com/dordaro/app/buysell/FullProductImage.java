/*
 * Full-screen, swipeable viewer for a list of image URLs passed in the intent, opening at the page
 * given by the "pos" extra. onCreate stores the extras in the static img list and pos, then sets a
 * TouchImageAdapter, which copies img into an array as it is built, so img must be filled before
 * the adapter is created. Each page is a TouchImageView loaded by Glide with a placeholder and
 * error image.
 */
package com.dordaro.app.buysell;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dordaro.app.R;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ExtendedViewPager;
import com.dordaro.app.helper.TouchImageView;

import java.util.ArrayList;

public class FullProductImage extends AppCompatActivity {
    ExtendedViewPager view_pager_fullimg;
    int pos;
    /**
     * Static, so it is shared with the inner adapter and keeps its value across instances of the
     * activity.
     */
    static ArrayList<String> img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_product_image);

        Bundle extraBundle = getIntent().getExtras();
        if (extraBundle != null) {
            pos = extraBundle.getInt("pos");
            img = extraBundle.getStringArrayList("img");

        }

        view_pager_fullimg = (ExtendedViewPager) findViewById(R.id.view_pager_fullimg);
        view_pager_fullimg.setAdapter(new TouchImageAdapter());
        // Set after the adapter so the start index refers to loaded pages.
        view_pager_fullimg.setCurrentItem(pos);

        ImageView close_img = (ImageView) findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    class TouchImageAdapter extends PagerAdapter {
        /**
         * The URLs are copied once here; later changes to img do not reach this adapter.
         */
        private String[] images = img.toArray(new String[img.size()]);

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new zoomable view is made for each page; destroyItem removes it again when the
            // pager drops the page.
            TouchImageView img = new TouchImageView(container.getContext());
            Glide.with(img.getContext()).load(images[position])
                    .placeholder(R.drawable.mapp)
                    .error(R.drawable.mapp)
                    .into(img);
            container.addView(img, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }
    }
}
