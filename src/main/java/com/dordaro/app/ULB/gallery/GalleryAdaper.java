/*
 * Shows a list of UlbPojo albums as gallery_layout cards and opens SubGalleryActivity for the card
 * that is tapped. Each bind writes the item's fields into the holder's TextViews. It then copies
 * one title into tvTitle according to the language stored in PreferenceManager, and loads the
 * cover with Glide unless the path text contains "null". The adapter keeps the caller's list
 * rather than a copy, so the owning activity's adds and this class's clear act on the same list.
 */
package com.dordaro.app.ULB.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dordaro.app.R;
import com.dordaro.app.ULB.UlbPojo;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

public class GalleryAdaper extends RecyclerView.Adapter<GalleryAdaper.MyViewHolder> {
    private ArrayList<UlbPojo> arrayList;
    private Context context;
    PreferenceManager preferenceManager;
    private LayoutInflater l_Inflater;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Most of these TextViews store raw values (id, each language's title, image path, count)
         * that bind and the click handler read back as text.
         */
        TextView tvID, tvTitle, titlee, titlem, imagepath, titleh,tvcount;
        ImageView imageView;
        LinearLayout container;

        public MyViewHolder(View view) {
            super(view);
            tvID = (TextView) view.findViewById(R.id.tvID);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            titlee = (TextView) view.findViewById(R.id.titlee);
            titlem = (TextView) view.findViewById(R.id.titlem);
            titleh = (TextView) view.findViewById(R.id.titleh);
            tvcount = (TextView) view.findViewById(R.id.tvcount);
            imagepath = (TextView) view.findViewById(R.id.imagepath);
            imageView = (ImageView) view.findViewById(R.id.image);
            container = (LinearLayout) view.findViewById(R.id.container);
        }
    }


    public GalleryAdaper(Context context, ArrayList<UlbPojo> arrayList) {

        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final UlbPojo study = arrayList.get(position);
        holder.tvID.setText(study.getId());
        holder.titlee.setText(study.getTitle());
        holder.titlem.setText(study.getTitlem());
        holder.titleh.setText(study.getTitleh());
        holder.imagepath.setText(study.getImage());
        holder.tvcount.setText(study.getLayout());
        // Marathi selects titlem and Hindi selects titleh; any other stored value falls back to
        // titlee. The text is copied from TextViews filled just above, so those setText calls must
        // come first.
        if (preferenceManager.getUlblang().equals("Marathi")) {
            holder.tvTitle.setText(holder.titlem.getText().toString());
        } else if (preferenceManager.getUlblang().equals("Hindi")) {
            holder.tvTitle.setText(holder.titleh.getText().toString());
        } else {
            holder.tvTitle.setText(holder.titlee.getText().toString());
        }


        // When ulbGalleryActivity builds the path from a null cover, string concatenation gives a
        // path ending in "/null", which this test catches. Any path containing that text is hidden
        // the same way.
        if (holder.imagepath.getText().toString().contains("null")) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // A half-size thumbnail is shown first and cross-faded into the full image;
            // DiskCacheStrategy.ALL caches both the source and the resized result.
            Glide.with(context).load(holder.imagepath.getText().toString()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);

        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and title are read from the holder when the card is tapped, so they match
                // whatever item the recycled holder is bound to at that moment.
                Intent intent = new Intent(context, SubGalleryActivity.class);
                intent.putExtra("id", holder.tvID.getText().toString());
                intent.putExtra("title", holder.tvTitle.getText().toString());
                context.startActivity(intent);
            }
        });
    }

    public UlbPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void clear() {
        // The size is read before clearing because it is 0 afterwards; for example, 6 items gives
        // notifyItemRangeRemoved(0, 6) and then a full refresh.
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * This returns the same value as getItemCount; ulbGalleryActivity uses it to choose between
     * the empty panel and the grid.
     */
    public int getCount() {
        return arrayList.size();
    }

}
