/*
 * Creates slider pages on demand. instantiateItem inflates a page, starts its image load, adds it
 * to the container and returns the view itself as the page's key. isViewFromObject matches that
 * key by identity, and destroyItem removes it again. Each page shows a spinner until Glide
 * succeeds or fails, and falls back to a fixed drawable on error.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.buysell.FullProductImage;

import java.util.ArrayList;

/**
 * Image slider pages (alerts, events, ads, city pride): one image URL a page, loaded with Glide.
 * Tapping a page opens the images full screen in FullProductImage at that page, where they can be
 * zoomed.
 */
public class ItemPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> imageUrls;
    LayoutInflater inflater;

    public ItemPagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.menucard_image, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.menucard_img);
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        // The position is captured so the tap handler can tell the full-screen viewer which image
        // to start at.
        final String url = imageUrls.get(position);
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).error(R.drawable.mapp).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullProductImage.class);
                // The whole URL list goes along, so the viewer can swipe through every image,
                // starting at the tapped one.
                intent.putStringArrayListExtra("img", imageUrls);
                intent.putExtra("pos", position);
                context.startActivity(intent);
            }
        });
        // The pager shows only views that the adapter adds to the container itself.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
