/*
 * Binds each CityPojo of the list shared with CityHeritage to a city_heritage_icon tile. Each tile
 * shows the name in the saved language and the image loaded by Glide, with a progress bar while it
 * loads. A click on the thumbnail opens CityHeritageDetail. Views are cached in a ViewHolder on
 * the tile's tag. Everything that depends on the item, the click listener included, is set again
 * on every bind, so a recycled tile never keeps an earlier item's data.
 */
package com.dordaro.app.CityGuide.CityHeritage;

import android.content.Context;
import android.content.Intent;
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
import com.dordaro.app.CityGuide.CityPojo;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

/**
 * Heritage sub-category tile (image and localised name); a tap opens CityHeritageDetail with the
 * sub-category id and the name shown.
 */
class CityHeritageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<CityPojo> arrayList;
    PreferenceManager preferenceManager;

    CityHeritageAdapter(Context context, ArrayList<CityPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        layoutInflater = LayoutInflater.from(context);
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public int getCount() {
        // Read live from the shared list, so it matches whatever CityHeritage had loaded when it
        // last called notifyDataSetChanged.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id names a slot in the grid, not a sub-category.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final CityPojo cp = arrayList.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.city_heritage_icon, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Marathi shows namem, Hindi shows nameh, and any other language shows the English name.
        if (preferenceManager.getLang().equals("Marathi")) {
            holder.title.setText(cp.getNamem());
        } else if (preferenceManager.getLang().equals("Hindi")) {
            holder.title.setText(cp.getNameh());
        } else {
            holder.title.setText(cp.getName());
        }
        // Clearing first keeps a recycled tile from showing the previous item's picture while the
        // new one loads, or when this item has no image.
        holder.image.setImageDrawable(null);
        // Any URL that contains "null", as CityHeritage builds for a missing file, skips loading
        // and hides the progress bar.
        if (!cp.getImage().contains("null")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context).load(cp.getImage())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false leaves Glide to apply its usual result to the
                            // ImageView; the listener only hides the progress bar, on failure as
                            // on success.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.image);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        // Replaced on every bind so the click uses this position's item, not the item the recycled
        // tile showed before.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CityHeritageDetail.class);
                intent.putExtra("id", cp.getId());
                // The name sent is the text on the tile, so CityHeritageDetail receives it in the
                // user's language.
                intent.putExtra("name", holder.title.getText().toString());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView title;
        ImageView image;
        ProgressBar progressBar;
        LinearLayout ll;
    }
}
