/*
 * Shows tour-guide places as cards with an image, title, type, nearest metro with its distance,
 * address and description. A tapped card opens TourGuideDescription with that place's details.
 * Glide takes its context from the card's image view rather than the stored field. The list can be
 * replaced by a filtered copy.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.tourguide.TourGuideDescription;
import com.dordaro.app.pojo.TourGuidePojo;

import java.util.ArrayList;

public class TourGuideAdpater extends RecyclerView.Adapter<TourGuideAdpater.MyViewHolder> {


    /**
     * Starts empty. The two-argument constructor replaces it with the caller's list itself.
     */
    ArrayList<TourGuidePojo> arrayList = new ArrayList();
    Context context;

    /**
     * Leaves context null and the list empty. Binding works, and the click handler builds the
     * Intent from the tapped view's context.
     */
    public TourGuideAdpater() {
    }

    public TourGuideAdpater(Context context, ArrayList<TourGuidePojo> arrayList1) {
        this.context = context;
        arrayList = arrayList1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tourguide, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final TourGuidePojo provider = arrayList.get(position);
        // Uses the image view's context, so binding also works when the stored context is null.
        // The placeholder shows while loading, and the same drawable replaces a failed load.
        Glide.with(holder.placeImage.getContext())
                .load(provider.getImage())
                .placeholder(R.drawable.mapp)
                .error(R.drawable.mapp)
                .into(holder.placeImage);
        holder.placeTitle.setText(provider.getTitle());
        holder.placeType.setText(provider.getType());
        // Only the displayed text gets these labels; the description screen receives the raw metro
        // and distance values. Example: distance "2 km" shows as "Distance from Nearest metro:2
        // km".
        holder.placeNearestMetro.setText("Nearest metro: " + provider.getNearestmetro());
        holder.placeNearestMetroDistance.setText("Distance from Nearest metro:" + provider.getDistance());
        holder.placeAddress.setText(provider.getAddress());
        holder.placeDescription.setText(provider.getDescription());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title, address and description are read back from the TextViews as CharSequence
                // extras. Image, metro and distance come straight from the item. The keys "ns",
                // "add" and "desc" must match what the description screen reads.
                Intent intent = new Intent(v.getContext(), TourGuideDescription.class);
                intent.putExtra("image", provider.getImage());
                intent.putExtra("title", holder.placeTitle.getText());
                intent.putExtra("ns", provider.getNearestmetro());
                intent.putExtra("distance", provider.getDistance());
                intent.putExtra("add", holder.placeAddress.getText());
                intent.putExtra("desc", holder.placeDescription.getText());
                v.getContext().startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Copies the given items into a fresh list, so later changes to al don't reach the adapter,
     * then redraws every row.
     */
    public void setFilter(ArrayList<TourGuidePojo> al) {
        arrayList = new ArrayList<>();
        arrayList.addAll(al);
        notifyDataSetChanged();
    }


    /**
     * View holder class
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView placeImage;
        TextView placeTitle;
        TextView placeType;
        TextView placeNearestMetro;
        TextView placeNearestMetroDistance;
        TextView placeAddress;
        TextView placeDescription;
        LinearLayout container;

        /**
         * Looks up every view of the card once per inflated layout, so binding only sets values.
         */
        public MyViewHolder(View view) {
            super(view);
            placeImage = (ImageView) view.findViewById(R.id.placeImage);
            placeTitle = (TextView) view.findViewById(R.id.placeTitle);
            placeType = (TextView) view.findViewById(R.id.placeType);
            placeNearestMetro = (TextView) view.findViewById(R.id.placeNearestMetro);
            placeNearestMetroDistance = (TextView) view.findViewById(R.id.placeNearestMetroDistance);
            placeAddress = (TextView) view.findViewById(R.id.placeAddress);
            placeDescription = (TextView) view.findViewById(R.id.placeDescription);
            container = (LinearLayout) view.findViewById(R.id.container);
        }
    }
}
