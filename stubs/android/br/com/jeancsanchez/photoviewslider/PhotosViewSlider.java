// Stand-in for the PhotosViewSlider library (br.com.jeancsanchez.photoviewslider), which no
// registry serves: a grid of photo thumbnails loaded from URLs (Glide); tapping one opens the
// photos full screen, zoomable (PhotoView) and swipeable (ViewPager), entering with the chosen
// AndroidViewAnimations technique.
package br.com.jeancsanchez.photoviewslider;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotosViewSlider extends FrameLayout {

    private static final int COLUMNS = 3;

    private final List<String> urls = new ArrayList<>();
    private final RecyclerView grid;
    private Techniques technique;

    public PhotosViewSlider(Context context) {
        this(context, null);
    }

    public PhotosViewSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Adds one photo; the grid shows the photos added so far once initializePhotos is called. */
    public void setPhotoUrl(String url) {
        urls.add(url);
    }

    public void initializePhotos() {
        grid.setAdapter(new ThumbAdapter());
    }

    /** Animation played when the full-screen view opens. */
    public void setTechniqueAnimation(Techniques technique) {
        this.technique = technique;
    }

    private void openAt(int position) {
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagesAdapter());
        pager.setCurrentItem(position, false);
        dialog.setContentView(pager);
        dialog.show();
        if (technique != null) {
            YoYo.with(technique).duration(700).playOn(pager);
        }
    }

    private class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int width = parent.getWidth() > 0 ? parent.getWidth()
                    : parent.getResources().getDisplayMetrics().widthPixels;
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int pad = Math.round(2 * parent.getResources().getDisplayMetrics().density);
            image.setPadding(pad, pad, pad, pad);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / COLUMNS));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            Glide.with(image.getContext()).load(urls.get(position)).centerCrop().into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    if (p != RecyclerView.NO_POSITION) {
                        openAt(p);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photo = new PhotoView(container.getContext());
            Glide.with(container.getContext()).load(urls.get(position)).into(photo);
            container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
