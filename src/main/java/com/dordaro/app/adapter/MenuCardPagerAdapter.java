/*
 * Shows menu images from a list of URLs, loading each with Glide, with a progress bar that stays
 * up until the load ends or fails. Tapping an image opens pro_pics with the whole URL list and the
 * tapped index. clear() and setFilter() change the held list and redraw.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.helper.pro_pics;

import java.util.ArrayList;

public class MenuCardPagerAdapter extends RecyclerView.Adapter<MenuCardPagerAdapter.MyViewHolder> {
    /**
     * The constructor replaces this with the caller's own list, so clear() empties that list as
     * well.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    Context context;

    public MenuCardPagerAdapter(Context context,ArrayList<String> arrayList) {
        this.context=context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.menucard_image,parent,false);

        return new MyViewHolder(view);
    }

    public int getCount() {
        return arrayList.size();
    }

    public String getItem(int position) {
        return arrayList.get(position);
    }
    @Override
    public void onBindViewHolder( final MyViewHolder holder, final int position) {
        final String data= arrayList.get(position);
        Log.i("gddjddd", data);
        // The bar is shown on every bind, since a recycled row may have hidden it for an earlier
        // image.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(holder.ivMenu.getContext()).load(arrayList.get(position))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Both callbacks return false, so Glide still handles the result itself
                        // and the listener only hides the bar.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.ivMenu);
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,pro_pics.class);
                // The index is the one captured at bind time, and the full list goes along, so the
                // opened screen receives every URL, not just the tapped one.
                i.putExtra("pos", position);
                i.putStringArrayListExtra("img",arrayList);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivMenu;
        ProgressBar progressBar;
        public MyViewHolder(View view) {
            super(view);

            ivMenu = (ImageView) view.findViewById(R.id.menucard_img);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }



    public void clear() {
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a copy of the given URLs, breaking the link to the caller's list, and redraws.
     */
    public void setFilter(ArrayList<String> imageUrls) {
        arrayList = new ArrayList<>();
        arrayList.addAll(imageUrls);
        notifyDataSetChanged();
    }
}
