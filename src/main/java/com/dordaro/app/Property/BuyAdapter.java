/*
 * Binds sale listings from a shared list to cards. Each bind fills the texts, builds the
 * bedroom-and-area line, loads the first photo with Glide while a progress bar spins, and sets the
 * tap that opens the detail screen. The list belongs to the host, which adds to it and notifies,
 * while clear() empties it for both.
 */
package com.dordaro.app.Property;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;

import java.util.ArrayList;

/**
 * Sale cards (BuyFragment, BuyFavFragment): price, bedrooms and area, available from, address,
 * posted on and the first photo. The card of the user's own sale posts is reused without its
 * status buttons. A tap opens BuyDeatilActivity with the id and page_name "buy".
 */
public class BuyAdapter extends RecyclerView.Adapter<BuyAdapter.MyViewHolder> {
    /**
     * Used for the tap's intent and for Glide, which is given its application context.
     */
    Context context;
    ArrayList<PropertyPojo> arrayList;

    /**
     * The list is kept by reference: the host fills it and clear() empties it.
     */
    public BuyAdapter(Context context, ArrayList<PropertyPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.property_buymypost_card, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PropertyPojo pojo = arrayList.get(position);
        holder.itemView.setTag(pojo);
        // The id is kept in a text view and read back at tap time, so a tap opens the listing the
        // recycled holder currently shows.
        holder.id.setText(pojo.getId());
        holder.price.setText(pojo.getPrice());
        holder.avail.setText("Available from " + pojo.getAvail_from());
        holder.address.setText(pojo.getAddress());
        // The photo URL is also kept in a text view, and Glide loads from that text.
        holder.image_path.setText(pojo.getPhoto1());
        holder.posted_on.setText("posted on " + pojo.getCreated_on());

        // Land and commercial listings have no bedrooms, so only the area is shown.
        if (pojo.getBedrooms() == null || pojo.getBedrooms().equals("") || pojo.getBedrooms().equals("null")) {
            // Example: bedrooms "null", area "1200" and unit "sqft" give "Area 1200 sqft";
            // bedrooms "2" gives "2 Flat 1200 sqft".
            holder.bedroom_area.setText("Area " + pojo.getArea() + " " + pojo.getUnit());
        } else {
            holder.bedroom_area.setText(pojo.getBedrooms() + " Flat " + pojo.getArea() + " " + pojo.getUnit());
        }

        // The photo URL ends in "null" when the listing has none.
        if (pojo.getPhoto1() == null || pojo.getPhoto1().contains("null")) {
            // Both views are reset here because a recycled holder may still carry the previous
            // listing's photo state.
            holder.image.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // Loading with the application context ties the request to the app rather than to the
            // hosting activity.
            Glide.with(context.getApplicationContext())
                    .load(holder.image_path.getText().toString())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on to set the error or loaded image
                            // itself, so the listener only hides the bar.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.image);
        }

        // Each bind sets a new listener, replacing the one from the previous row.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BuyDeatilActivity.class);
                intent.putExtra("id", holder.id.getText().toString());
                intent.putExtra("page_name", "buy");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Gives the same count as getItemCount, for callers outside RecyclerView.
     */
    public int getCount() {
        return arrayList.size();
    }

    public void clear() {
        // The size is taken before clearing so the removal range covers the old rows: 8 rows
        // notifies removal of positions 0 to 7. The full refresh after it then rebinds whatever
        // stays visible.
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Looks up the card's views once per holder, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView price, bedroom_area, avail, address, posted_on, id, image_path;
        ImageView image;
        ProgressBar progressBar;
        LinearLayout container;

        public MyViewHolder(View view) {
            super(view);
            price = (TextView) view.findViewById(R.id.propertyprice);
            bedroom_area = (TextView) view.findViewById(R.id.bedroom_area);
            avail = (TextView) view.findViewById(R.id.avail);
            address = (TextView) view.findViewById(R.id.address);
            posted_on = (TextView) view.findViewById(R.id.posted_on);
            id = (TextView) view.findViewById(R.id.id);
            image_path = (TextView) view.findViewById(R.id.image_path);
            image = (ImageView) view.findViewById(R.id.image);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            container = (LinearLayout) view.findViewById(R.id.container);
            // The status buttons belong to the user's own posts only.
            view.findViewById(R.id.groupExclusive).setVisibility(View.GONE);
        }
    }
}
