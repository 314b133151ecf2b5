/*
 * Binds a list of NewsPojo items to RecyclerView rows and sends a tap on a row to one of three
 * places. The rows show headline, place, date and a photo loaded with Glide. The adapter keeps the
 * caller's list object itself, not a copy, and empties it when it is built, so callers add items
 * to that same list afterwards. A tap opens a YouTubeFragment dialog, an outside browsable link,
 * or NewsDescriptionActivity with the article's fields as extras.
 */
package com.dordaro.app.news1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordaro.app.R;
import com.dordaro.app.helper.YouTubeFragment;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.Holder> {

    /**
     * Replaced in the constructor by the caller's list, so removals made here are seen by the
     * caller and items the caller adds are seen here.
     */
    private ArrayList<NewsPojo> arraylist = new ArrayList<>();
    Context context;

    public NewsAdapter(Context context, ArrayList<NewsPojo> arraylist) {

        this.context = context;
        this.arraylist = arraylist;
        // Empties the caller's list in place, so a caller that reuses one list across fetches
        // starts each new adapter from zero items.
        this.clearData();

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
        return new Holder(view);

    }


    @Override
    public void onBindViewHolder(final Holder holder, final int position) {


        final NewsPojo provider = arraylist.get(position);
        holder.newsHeadline.setText(provider.getNewsHeadline());
        holder.newsPlace.setText(provider.getNewsPlace());
        holder.newsDate.setText(provider.getNewsDate());

        // The same drawable is shown while the image loads and when loading fails.
        Glide.with(holder.newsPhoto.getContext())
                .load(provider.getNewsImagePath())
                .placeholder(R.drawable.mapp)
                .error(R.drawable.mapp)
                .into(holder.newsPhoto);


        // type "1": YouTube video, "2": external link, otherwise the full article
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (provider.getVideotype().equals("1")) {
                    // Splits the description on '='; for example, text ending in '?v=abc123' gives
                    // two parts, and vid[1] is 'abc123'.
                    String vid[] = provider.getNewsDescription().split("=");
                    YouTubeFragment youTubeFragment = new YouTubeFragment();
                    Bundle bundle = new Bundle();
                    // With no '=', the id is the URI's last path segment ('.../abc123' gives
                    // 'abc123'). With several '=', only the text between the first and second is
                    // used.
                    bundle.putString("videoId", vid.length > 1 ? vid[1] : Uri.parse(provider.getNewsDescription()).getLastPathSegment());
                    bundle.putString("Title", provider.getNewsHeadline());
                    youTubeFragment.setArguments(bundle);
                    // The adapter's Context must be a FragmentActivity, or this cast throws
                    // ClassCastException on tap.
                    FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                    youTubeFragment.show(fm, "Youtube");


                } else if (provider.getVideotype().equals("2")) {
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(provider.getNewsDescription()));
                    linkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With component and selector cleared, the intent resolves only by action,
                    // category and data, so any browsable app that handles the URI can open it.
                    linkIntent.setComponent(null);
                    linkIntent.setSelector(null);
                    context.startActivity(linkIntent);

                } else {

                    // These extra keys must match the ones NewsDescriptionActivity reads.
                    Intent intent = new Intent(context, NewsDescriptionActivity.class);
                    intent.putExtra("headline", provider.getNewsHeadline());
                    intent.putExtra("place", provider.getNewsPlace());
                    intent.putExtra("date", provider.getNewsDate());
                    intent.putExtra("description", provider.getNewsDescription());
                    intent.putExtra("image", provider.getNewsImagePath());
                    intent.putExtra("newsType", provider.getNewsType());
                    context.startActivity(intent);


                }

            }


        });


    }

    public void clearData() {
        // Calls remove(0) once per original element, then sends one range notification. For
        // example, size 3 gives three removals and one notice for positions 0 to 2. An empty list
        // sends no notification.
        int size = this.arraylist.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.arraylist.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    /**
     * An out-of-range position throws before notifyItemRemoved runs; otherwise the later rows
     * shift up by one.
     */
    public void removeItem(int position) {
        arraylist.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up the row's views once per inflated item; ll is the view that gets the tap handler.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView newsHeadline, newsPlace, newsDate;
        ImageView newsPhoto;
        LinearLayout ll;


        public Holder(View itemView) {
            super(itemView);

            newsHeadline = (TextView) itemView.findViewById(R.id.news_headline);
            newsPlace = (TextView) itemView.findViewById(R.id.news_place);
            newsDate = (TextView) itemView.findViewById(R.id.news_date);
            newsPhoto = (ImageView) itemView.findViewById(R.id.news_photo);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);


        }


    }


}
