/*
 * Binds news articles to RecyclerView rows, each with a title, description, date and image. A tap
 * on a row's view text opens MetroActivity with that article's url. setFilter swaps in a copy of a
 * new list, and clear empties the current one, both followed by a redraw.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordaro.app.R;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.pojo.APIPojo;

import java.util.ArrayList;

public class NewsAPIAdpater extends RecyclerView.Adapter<NewsAPIAdpater.MyViewHolder>{
    /**
     * Context this adapter's click handlers use to start activities.
     */
    private Context context;
    /**
     * The empty list set here is replaced by the constructor's argument, which is kept without
     * copying it.
     */
    ArrayList<APIPojo> arrayList = new ArrayList<>();

    public NewsAPIAdpater(Context context, ArrayList<APIPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params, but is not attached;
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsapi, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * getItemCount is the count RecyclerView uses; this method and getItem are helpers for callers
     * only.
     */
    public int getCount() {
        return arrayList.size();
    }

    public APIPojo getItem(final int position) {
        return arrayList.get(position);
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, desc, date;

        TextView view;
        ImageView image;
        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            view = (TextView) itemView.findViewById(R.id.view);
            date = (TextView) itemView.findViewById(R.id.date);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The item is captured as final, so the click handler opens the url of the article bound
        // at this time.
        final APIPojo provider = arrayList.get(position);
        holder.title.setText(provider.getTitle());
        holder.desc.setText(provider.getDesc());
        holder.date.setText(provider.getDate());
        // The same drawable is shown while the image loads and when the load fails.
        Glide.with(holder.image.getContext()).load(provider.getImage())
                .placeholder(R.drawable.mapp)
                .error(R.drawable.mapp)
                .into(holder.image);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(context, MetroActivity.class);
                    intent.putExtra("url",provider.getUrl());
                    context.startActivity(intent);

            }
        });
    }
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        // Reports the removed range using the size taken before clear, then also signals a full
        // data change.
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    public void setFilter(ArrayList<APIPojo> mAdapterList) {
        // Takes a copy, so later changes to the caller's list are not seen until setFilter is
        // called again.
        arrayList = new ArrayList<APIPojo>();
        arrayList.addAll(mAdapterList);
        notifyDataSetChanged();
    }
}
