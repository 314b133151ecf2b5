/*
 * Shows a list of movies in a RecyclerView, one row per MoviePojo, with title, language,
 * description, rating and either a poster or a trailer thumbnail. onBindViewHolder writes each
 * field into the row's text views and takes its later choices and click data from those views. A
 * row tap opens ShowsByMovieIdActivity. An empty trailer id loads the poster through Glide, while
 * a non-empty one loads a video thumbnail that opens YouTubeFragment. Rows are recycled, so each
 * bind makes the image visible again and clears or replaces its click listener.
 */
package com.dordaro.app.movies;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.helper.ExpandableTextView;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.YouTubeFragment;

import java.util.ArrayList;

public class MoviesAdpater extends RecyclerView.Adapter<MoviesAdpater.MyViewHolder> {
    /**
     * The constructor replaces this with the caller's list, which stays shared until setFilter
     * makes a private copy.
     */
    ArrayList<MoviePojo> arrayList = new ArrayList<>();
    /**
     * The context this adapter was created with, used to start activities and show dialogs.
     */
    private Context context;
    /**
     * Text placed ahead of the app footer when share builds its message.
     */
    String share_extra_data;
    PreferenceManager preferenceManager;

    public MoviesAdpater(Context context, ArrayList<MoviePojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movie_icon, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }


    /**
     * List-style count and lookup; getItem throws IndexOutOfBoundsException for a position outside
     * 0 to size minus one.
     */
    public int getCount() {

        return arrayList.size();
    }

    public MoviePojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final MoviePojo mMoviePojo = arrayList.get(position);

        // Reset on every bind because a failed poster load hides the view, and a recycled holder
        // must not stay hidden.
        holder.imageView.setVisibility(View.VISIBLE);
        holder.movie_id.setText(mMoviePojo.getId());
        holder.tvMovieTitle.setText(mMoviePojo.getMovie_title());
        holder.tvMovieLang.setText(mMoviePojo.getMovie_language_title());
        holder.tvMovieDesc.setText(mMoviePojo.getMovie_description());
        holder.image_path.setText(mMoviePojo.getMovie_photo());
        // Later branches and listeners read the trailer id and photo path back from these text
        // views, not from mMoviePojo.
        holder.youtube_id.setText(mMoviePojo.getMovie_trailer());
        // A missing or non-numeric rating is shown as zero.
        float rating = 0f;
        if (mMoviePojo.getMovie_rating() != null) {
            try {
                // For example "3.5" sets 3.5 on the bar, while "3.5/5" throws and falls back to 0.
                rating = Float.parseFloat(mMoviePojo.getMovie_rating());
            } catch (NumberFormatException e) {
                rating = 0f;
            }
        }
        holder.ratingBar.setRating(rating);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the movie id and title as the movieid and moviename extras, read from the
                // row at tap time.
                Intent intent = new Intent(context, ShowsByMovieIdActivity.class);
                intent.putExtra("movieid", holder.movie_id.getText().toString());
                intent.putExtra("moviename", holder.tvMovieTitle.getText().toString());
                context.startActivity(intent);

            }
        });

        // An empty trailer id selects the poster branch; any other text is treated as a video id.
        if (holder.youtube_id.getText().equals("")) {

            holder.play.setVisibility(View.GONE);
            // Cancels any load still running for the item this recycled view showed before and
            // blanks the view, so an old poster or thumbnail cannot appear in this row.
            Glide.clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setOnClickListener(null);
            // A photo value that contains null, such as the text null itself, skips the load and
            // leaves the image blank.
            if (!holder.image_path.getText().toString().contains("null")) {
                holder.progressBar.setVisibility(View.VISIBLE);
                // Replaces the process-wide VM policy with one that has no checks enabled, and
                // does so on every poster bind.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                // Loaded as a bitmap, with source and resized data cached on disk and no fade,
                // into a target that sets the bitmap itself.
                Glide.with(context)
                        .load(holder.image_path.getText().toString())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(new BitmapImageViewTarget(holder.imageView) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                holder.imageView.setImageBitmap(resource);
                                holder.progressBar.setVisibility(View.GONE);
                            }

                            // On failure the spinner goes and the image view is hidden; the next
                            // bind of this holder shows it again.
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                holder.progressBar.setVisibility(View.GONE);
                                holder.imageView.setVisibility(View.GONE);
                            }
                        });

                // Only photo rows get this listener; rows without a trailer have it cleared above.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String img_url = holder.image_path.getText().toString();
                        Intent fullimg = new Intent(context, FullImage.class);
                        fullimg.putExtra("imgurl", img_url);
                        context.startActivity(fullimg);

                    }
                });
            }
        } else {
            holder.play.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            // The thumbnail URL comes from the trailer id; for example, the id abc123 gives
            // .../vi/abc123/maxresdefault.jpg.
            String url = "https://img.youtube.com/vi/" + holder.youtube_id.getText().toString() + "/maxresdefault.jpg";
            Glide.with(context)
                    .load(url)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Both callbacks only hide the spinner and return false, so Glide still
                        // puts the loaded drawable, or its failure drawable, on the view.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.imageView);

            // The play button and the image both open the same trailer dialog; the cast requires
            // the adapter's context to be a FragmentActivity.
            holder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YouTubeFragment youTubeFragment = new YouTubeFragment();
                    Bundle bundle = new Bundle();
                    // The video id is read from the row at tap time, and the dialog title is the
                    // app name.
                    bundle.putString("videoId", holder.youtube_id.getText().toString());
                    bundle.putString("Title", context.getResources().getString(R.string.app_name));
                    youTubeFragment.setArguments(bundle);
                    youTubeFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Youtube");
                }
            });

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    YouTubeFragment youTubeFragment = new YouTubeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("videoId", holder.youtube_id.getText().toString());
                    bundle.putString("Title", context.getResources().getString(R.string.app_name));
                    youTubeFragment.setArguments(bundle);
                    youTubeFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Youtube");
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Swaps in a copy of the given items, so later changes to the caller's list no longer reach
     * the adapter, then redraws every row.
     */
    public void setFilter(ArrayList<MoviePojo> MoviesPojo) {
        arrayList = new ArrayList<>();
        arrayList.addAll(MoviesPojo);
        notifyDataSetChanged();

    }

    /**
     * Looks up each row view once per inflated row, so binds only set content and listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView movie_id, youtube_id, tvMovieTitle, tvMovieLang, image_path;
        ExpandableTextView tvMovieDesc;
        ImageView imageView;
        ProgressBar progressBar;
        FloatingActionButton play;
        AppCompatRatingBar ratingBar;
        RelativeLayout layout;

        public MyViewHolder(View view) {
            super(view);

            container = (LinearLayout) view.findViewById(R.id.container);
            movie_id = (TextView) view.findViewById(R.id.movie_id);
            youtube_id = (TextView) view.findViewById(R.id.youtube_id);
            tvMovieTitle = (TextView) view.findViewById(R.id.tvMovieTitle);
            tvMovieLang = (TextView) view.findViewById(R.id.tvMovieLang);
            tvMovieDesc = (ExpandableTextView) view.findViewById(R.id.tvMovieDesc);
            image_path = (TextView) view.findViewById(R.id.image_path);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            ratingBar = (AppCompatRatingBar) view.findViewById(R.id.ratingBar);
            play = (FloatingActionButton) view.findViewById(R.id.play);
            layout = (RelativeLayout) view.findViewById(R.id.relative);

        }

    }

    /**
     * Sends share_extra_data, followed by a footer naming the app and a store link, through the
     * system chooser; FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
     * Activity.
     */
    private void share() {

        String appname = context.getResources().getString(R.string.app_name);
        String PlayStore = "https://share.example/app";
        String subjectString = "\n\n" + "-sent from " + "'" + appname + "'";
        final String shareapp = subjectString + "\n" + "Install it from Google Play:" + "\n" + PlayStore;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Example App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, share_extra_data + "\n" + shareapp);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, "Example App"));
    }

    /**
     * Size is read before clearing since it is 0 afterwards; while the constructor's list is still
     * held, clearing also empties the caller's list.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

}
