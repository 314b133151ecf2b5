/*
 * Binds a list of EnglishNewsPojo items into rows built from the newslist layout, showing each
 * item's name, key and URL as text and loading its image with Glide. Rows are reused through a
 * ViewHolder kept in the view's tag. The list passed to the constructor is kept by reference and
 * read on every call, so changes to it appear only after the host calls notifyDataSetChanged.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordaro.app.R;
import com.dordaro.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

public class ContestTypeAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<EnglishNewsPojo> itemDetailsArrayList;

    /**
     * Caches a row's child views so a reused row skips findViewById; it is attached to the row
     * with setTag.
     */
    class ViewHolder {
        TextView title;
        ImageView image;
        TextView key;
        TextView url;
        LinearLayout ll;
    }

    private Context context;

    public ContestTypeAdapter(Context context, ArrayList<EnglishNewsPojo> itemDetailsArrayList) {
        this.context = context;
        this.itemDetailsArrayList = itemDetailsArrayList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {


        return itemDetailsArrayList.size();
    }

    /**
     * The position doubles as the id, so an id identifies a row only until the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return itemDetailsArrayList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContestTypeAdapter.ViewHolder holder;

        // A null convertView means there is no row to reuse, so one is inflated and given a
        // holder; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.newslist, null);
            holder = new ContestTypeAdapter.ViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.key = (TextView) convertView.findViewById(R.id.key);
            holder.url = (TextView) convertView.findViewById(R.id.url);
            holder.image = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(holder);

        } else {
            holder = (ContestTypeAdapter.ViewHolder) convertView.getTag();
        }


        // Every field is set on each call, because a reused row still shows the previous item's
        // values.
        holder.title.setText(itemDetailsArrayList.get(position).getName());
        holder.key.setText(itemDetailsArrayList.get(position).getKey());
        holder.url.setText(itemDetailsArrayList.get(position).getUrl());
        // The mapp drawable shows while the image loads and again if loading fails.
        Glide.with(holder.image.getContext()).load(itemDetailsArrayList.get(position).getImage()).placeholder(R.drawable.mapp).error(R.drawable.mapp).into(holder.image);

        return convertView;
    }
}
