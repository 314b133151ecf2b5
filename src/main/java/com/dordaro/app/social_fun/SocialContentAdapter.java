/*
 * Binds a list of post records to rows of the sociallist layout, filling the title, HTML-rendered
 * content and author, then choosing per row whether to show an uploaded image, a YouTube thumbnail
 * or a link button. getView reuses row views through a ViewHolder kept in the view tag, so each
 * call has to reset the visibilities it changes. The row's link, image address and video id are
 * written into text views of the row, and the click listeners read them back at tap time to open a
 * full-size image screen, a YouTube dialog fragment or a web screen.
 */
package com.dordaro.app.social_fun;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.YouTubeFragment;
import com.dordaro.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocialContentAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater l_Inflater;
    /**
     * Assigned by reference, not copied, so the owner can fill this same list and call
     * notifyDataSetChanged to refresh the rows.
     */
    private ArrayList<EnglishNewsPojo> itemDetailsrrayList;
    /**
     * Written only when the YouTube pattern matches in getView, then copied into the row's
     * youtube_id view.
     */
    String vId = null;

    public SocialContentAdapter(Context context, ArrayList<EnglishNewsPojo> resulats)
    {
        this.context = context;
        itemDetailsrrayList = resulats;
        l_Inflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return itemDetailsrrayList.size();
    }

    public Object getItem(int position)
    {
        return itemDetailsrrayList.get(position);
    }

    public long getItemId(int position)
    {
        // The position itself serves as the id, so ids shift whenever the list changes.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row gets its
        // holder back from the tag and skips the findViewById calls.
        if (convertView == null)
        {
            convertView = l_Inflater.inflate(R.layout.sociallist, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.alert_play = (FloatingActionButton) convertView.findViewById(R.id.alert_play);
            holder.key = (TextView) convertView.findViewById(R.id.key);
            holder.othrlink = (TextView) convertView.findViewById(R.id.othrlink);
            holder.image_txt = (TextView) convertView.findViewById(R.id.image_txt);
            holder.youtube_id = (TextView) convertView.findViewById(R.id.youtube_id);
            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset before binding because a recycled row may still show the link button or spinner
        // left from the post it displayed before.
        holder.othrlink.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.title.setText(itemDetailsrrayList.get(position).getName());
        // FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the one-argument
        // fromHtml.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            holder.desc.setText(Html.fromHtml(itemDetailsrrayList.get(position).getContent(), Html.FROM_HTML_MODE_LEGACY));
        } else
        {
            holder.desc.setText(Html.fromHtml(itemDetailsrrayList.get(position).getContent()));
        }
        holder.key.setText(itemDetailsrrayList.get(position).getKey());
        // The image address is kept in a text view so the click listener below reads this row's
        // address at tap time.
        holder.image_txt.setText(itemDetailsrrayList.get(position).getImage());
        holder.author.setText("Posted By - " + itemDetailsrrayList.get(position).getAuthor());

        // SocialContentFragment and SocialMyPost store the literal string "null" when a post has
        // no usable photo, so an address containing it hides the image and play button instead of
        // loading anything.
        if (holder.image_txt.getText().toString().contains("null")) {
            holder.image.setVisibility(View.GONE);
            holder.alert_play.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // The spinner stays until Glide reports success or failure; both listeners return
            // false, so Glide still puts the result or error into the image view itself.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.alert_play.setVisibility(View.GONE);
            Glide.with(context).load(holder.image_txt.getText().toString()).listener(new RequestListener<String, GlideDrawable>() {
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
            }).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imageUrl = holder.image_txt.getText().toString();
                    Intent intent2 = new Intent(context, FullImage.class);
                    intent2.putExtra("imgurl", imageUrl);
                    context.startActivity(intent2);
                }
            });

        }

        // A YouTube link wins over the photo: this branch runs after the image branch and replaces
        // its image load and click listener with the video thumbnail and player.
        if (holder.key.getText().toString().contains("https://www.youtube.com") || holder.key.getText().toString().contains("https://youtu.be"))
        {
            // Captures the text after one of the listed YouTube path forms, such as watch?v= or
            // youtu.be/, up to a #, &, ? or newline; for a link ending in watch?v=abc123&t=5 the
            // match is abc123.
            Pattern pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*");
            Matcher matcher = pattern.matcher(holder.key.getText().toString());
            try
            {
                if (matcher.find())
                {
                    vId = matcher.group();
                }
            } catch (ArrayIndexOutOfBoundsException e)
            {
                e.printStackTrace();
            }
            holder.youtube_id.setText(vId);

            holder.image.setVisibility(View.VISIBLE);
            holder.alert_play.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);

            // The thumbnail address is built from the id read back from youtube_id, so the picture
            // and the click handler use the same id.
            Glide.with(context).load("https://img.youtube.com/vi/" + holder.youtube_id.getText().toString() + "/maxresdefault.jpg").listener(new RequestListener<String, GlideDrawable>() {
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
            }).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to FragmentActivity, so video taps need the adapter to
                    // be built with one; the dialog gets the video id and the app name as its
                    // title.
                    android.support.v4.app.FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                    YouTubeFragment youtube = new YouTubeFragment();
                    Bundle bundl = new Bundle();
                    bundl.putString("videoId", holder.youtube_id.getText().toString());
                    bundl.putString("Title", context.getResources().getString(R.string.app_name));
                    youtube.setArguments(bundl);
                    youtube.show(fm, "Youtube");
                }
            });

        } else if (holder.key.getText().toString().contains("https://www.facebook.com")) {
            // A Facebook link is not embedded; it shows the link button, which opens MetroActivity
            // with the whole link under the "url" extra.
            holder.othrlink.setVisibility(View.VISIBLE);
            holder.othrlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, MetroActivity.class);
                    i.putExtra("url", holder.key.getText().toString());
                    context.startActivity(i);
                }
            });
        }
        else
        {
            // Any other link hides both the link button and the play button and leaves the image
            // set earlier as it is.
            holder.othrlink.setVisibility(View.GONE);
            holder.alert_play.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views; stored as the row view's tag and reused when the row is
     * recycled.
     */
    class ViewHolder
    {
        LinearLayout ll;
        TextView title, desc, key,image_txt, youtube_id,othrlink,author;
        ImageView image;
        ProgressBar progressBar;
        FloatingActionButton alert_play;
    }
}
