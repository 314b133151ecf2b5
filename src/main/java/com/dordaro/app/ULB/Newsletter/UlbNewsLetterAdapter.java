/*
 * Binds newsletter items to RecyclerView rows, choosing the title and HTML description for the
 * language stored in PreferenceManager and picking one of three media layouts for each row. Each
 * bind first copies every NewsLetterPojo field into the holder's text views, then reads those
 * views back to decide what to show. A row whose image path contains "null" and whose link is a
 * YouTube URL gets a thumbnail that opens YouTubeFragment. Such a row with any other link shows
 * the link as text instead. Every other row loads its image path through Glide, and the shared vId
 * field is rewritten on each video bind.
 */
package com.dordaro.app.ULB.Newsletter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.YouTubeFragment;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UlbNewsLetterAdapter extends  RecyclerView.Adapter<UlbNewsLetterAdapter.MyViewHolder> {

    /**
     * Replaced in the constructor by the caller's list, so the adapter holds that same list object
     * until setFilter swaps in a new one.
     */
    ArrayList<NewsLetterPojo> arrayList= new ArrayList<>();
    private Context context;
    /**
     * Last YouTube video id extracted during a bind; it is only meaningful inside the bind that
     * set it.
     */
    String vId=null;

    /**
     * Read on every bind, so a language change shows up once rows are bound again.
     */
    PreferenceManager preferenceManager;


    /**
     * Stores a reference to the given list rather than a copy, so changes the caller makes to that
     * list are what later binds read.
     */
    public UlbNewsLetterAdapter(Context context, ArrayList<NewsLetterPojo> arrayList)
    {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager=new PreferenceManager(context);


    }


    /**
     * Every row uses the newsletter_icon layout; the view type argument is not used.
     */
    @Override
    public UlbNewsLetterAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // inflating recycler item view
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newsletter_icon, viewGroup, false);

        return new UlbNewsLetterAdapter.MyViewHolder(itemView);
    }


    /**
     * Holds a row's views, looked up once per inflated view. Several text views (id, titlee,
     * titleh, titlem, des, desm, desh, link, imagepath) serve as per-row storage that
     * onBindViewHolder writes and then reads back.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView id, title,titlee,titleh,titlem, desm,desh,tvDes, des,imagepath,link,tvlink;
        LinearLayout ll;
        ImageView image;
        ProgressBar progressBar;
        FloatingActionButton alert_play;

        public MyViewHolder(View view) {
            super(view);

            id = (TextView) view.findViewById(R.id.id);
            title = (TextView) view.findViewById(R.id.title);
            titlee = (TextView) view.findViewById(R.id.titlee);
            titleh = (TextView) view.findViewById(R.id.titleh);
            titlem = (TextView) view.findViewById(R.id.titlem);
            link = (TextView) view.findViewById(R.id.link);
            tvlink = (TextView) view.findViewById(R.id.tvlink);

            des = (TextView) view.findViewById(R.id.des);
            desm = (TextView) view.findViewById(R.id.desm);
            desh = (TextView) view.findViewById(R.id.desh);
            tvDes = (TextView) view.findViewById(R.id.tvDes);

            imagepath= (TextView) view.findViewById(R.id.imagepath);
            image=(ImageView) view.findViewById(R.id.image);
            progressBar=(ProgressBar) view.findViewById(R.id.progressBar);
            alert_play=(FloatingActionButton)view.findViewById(R.id.alert_play);


        }

    }


    /**
     * Returns the same value as getItemCount; an index passed to getItem must be in
     * 0..getCount()-1, or ArrayList throws IndexOutOfBoundsException.
     */
    public int getCount() {
        return arrayList.size();
    }

    public NewsLetterPojo getItem(int index) {
        return arrayList.get(index);
    }


    @Override

    public void onBindViewHolder(final UlbNewsLetterAdapter.MyViewHolder viewHolder, final int position) {
        // Every pojo field is copied into a holder view first, and later steps read the views
        // rather than radioPojo. This lets the link view's text be overwritten with the video id
        // without changing the pojo.
        NewsLetterPojo radioPojo =arrayList.get(position);
        viewHolder.id.setText(radioPojo.getId());
        viewHolder.titlem.setText(radioPojo.getTitlem());
        viewHolder.titleh.setText(radioPojo.getTitleh());
        viewHolder.titlee.setText(radioPojo.getTitle());
        viewHolder.des.setText(radioPojo.getDescription());
        viewHolder.desm.setText(radioPojo.getDescriptionm());
        viewHolder.desh.setText(radioPojo.getDescriptionh());
        viewHolder.link.setText(radioPojo.getLink());
        viewHolder.imagepath.setText(radioPojo.getImage());

        // Views are reused between rows, so every visibility is reset here before the branches
        // below show what this row needs. tvDes and tvlink are set back to VISIBLE here, so a
        // row that hid them does not hide them for a later row that reuses the holder.
        viewHolder.image.setVisibility(View.GONE);
        viewHolder.image.setOnClickListener(null);
        viewHolder.tvDes.setVisibility(View.VISIBLE);
        viewHolder.tvlink.setVisibility(View.VISIBLE);
        viewHolder.alert_play.setVisibility(View.GONE);

        viewHolder.progressBar.setVisibility(View.GONE);

        Log.i("imagepath",viewHolder.imagepath.getText().toString());

        // "Marathi" selects the m fields and "Hindi" selects the h fields. Any other stored value
        // falls back to the English title and des fields. The comparison is case sensitive.
        if(preferenceManager.getUlblang().equals("Marathi")){
            viewHolder.title.setText(viewHolder.titlem.getText().toString());
            // From API 24 the two-argument Html.fromHtml is used with flag 0, the legacy mode;
            // older versions only have the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                viewHolder.tvDes.setText(Html.fromHtml(viewHolder.desm.getText().toString(),0));
            } else {
                viewHolder.tvDes.setText(Html.fromHtml(viewHolder.desm.getText().toString()));
            }

            if(viewHolder.tvDes.getText().equals(""))
            {
                viewHolder.tvDes.setVisibility(View.GONE);
            }

        }
        else if(preferenceManager.getUlblang().equals("Hindi")){
            viewHolder.title.setText(viewHolder.titleh.getText().toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                viewHolder.tvDes.setText(Html.fromHtml(viewHolder.desh.getText().toString(),0));
            } else {
                viewHolder.tvDes.setText(Html.fromHtml(viewHolder.desh.getText().toString()));
            }

            if(viewHolder.tvDes.getText().equals(""))
            {
                viewHolder.tvDes.setVisibility(View.GONE);
            }

        }
        else {
            viewHolder.title.setText(viewHolder.titlee.getText().toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                viewHolder.tvDes.setText(Html.fromHtml(viewHolder.des.getText().toString(),0));
            } else {
                viewHolder.tvDes.setText(Html.fromHtml(viewHolder.des.getText().toString()));
            }

            if(viewHolder.tvDes.getText().equals(""))
            {
                viewHolder.tvDes.setVisibility(View.GONE);
            }


        }




        // A path that contains the text "null" anywhere, such as the literal string "null", counts
        // as no picture, so the row shows a video or a plain link instead.
        if (viewHolder.imagepath.getText().toString().contains("null")) {


            if (viewHolder.link.getText().toString().contains("https://www.youtube.com") || viewHolder.link.getText().toString().contains("https://youtu.be")) {

                // Extract the YouTube video id from the link
                Pattern compiledPattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*");
                Matcher matcher = compiledPattern.matcher(viewHolder.link.getText().toString());

                // vId is a field shared by every row, so it is reset for each row. When find()
                // fails it stays null, and that value is written into the link below.
                vId = null;
                try {
                    if( matcher.find()){
                        vId = matcher.group();
                    }

                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();

                }
                // From here on, the link view holds the video id, and both the thumbnail URL and
                // the click handler read it.
                viewHolder.link.setText(vId);

                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.alert_play.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load("https://img.youtube.com/vi/" + viewHolder.link.getText().toString() + "/maxresdefault.jpg").listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                        .into(viewHolder.image);

                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        YouTubeFragment youTubeFragment=new YouTubeFragment();
                        Bundle b= new Bundle();
                        // The handler reads the link view when it is tapped, not when the row is
                        // bound, so it uses whatever id the holder shows at that moment.
                        b.putString("videoId",viewHolder.link.getText().toString());
                        // The dialog title passed is the app name, not the newsletter title.
                        b.putString("Title",context.getResources().getString(R.string.app_name));
                        youTubeFragment.setArguments(b);
                        // The cast only works when the adapter was built with a FragmentActivity
                        // context.
                        youTubeFragment.show(((FragmentActivity)context).getSupportFragmentManager(),"Youtube");
                    }
                });

            } else {

                // These views are hidden again here, matching the reset above, so the row shows
                // only text and the link.
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.alert_play.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.GONE);

                // The raw link is shown unchanged as text.
                viewHolder.tvlink.setText(viewHolder.link.getText().toString());
                if(viewHolder.tvlink.getText().equals(""))
                {
                    viewHolder.tvlink.setVisibility(View.GONE);
                }

            }

        } else {
            // Rows with a real image path show the image, with a spinner until Glide delivers the
            // bitmap. The play button stays hidden because these rows get no click handler.
            viewHolder.image.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.alert_play.setVisibility(View.GONE);


            // Sets the process-wide VM policy to a builder with no checks enabled, replacing any
            // earlier policy; this runs on every bind of an image row.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());


            // Loads the image as a Bitmap, caches both the source and the resized copy on disk,
            // and skips the fade-in animation.
            Glide.with(context)
                    .load(viewHolder.imagepath.getText().toString())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(viewHolder.image) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            // Sets the bitmap directly and hides the spinner; this override
                            // replaces the base target's own handling of the resource.
                            viewHolder.image.setImageBitmap(bitmap);
                            viewHolder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                        }

                    });

        }


    }


    public void clear() {
        // The size is taken before clearing because afterwards it is 0 and the removal range would
        // be empty. For example, 8 rows give notifyItemRangeRemoved(0, 8), and
        // notifyDataSetChanged then refreshes everything.
        int size =  arrayList.size();
         arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often during layout.
        Log.i("ididid",String.valueOf(arrayList.size()));
        return arrayList.size();
    }


    public void setFilter(ArrayList<NewsLetterPojo> newsletters) {

        // Builds a new list from newsletters, so later changes to the caller's list do not reach
        // the adapter. The previously held list is dropped rather than modified, and an empty
        // argument leaves the adapter with no rows.
        arrayList = new ArrayList<>();
        arrayList.addAll(newsletters);
        notifyDataSetChanged();
    }
}
