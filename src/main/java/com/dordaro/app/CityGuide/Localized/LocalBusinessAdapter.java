/*
 * Supplies grid cells for a list of CityPojo items. Each cell shows a title-cased name in the
 * language stored in PreferenceManager, an id text and an image loaded by Glide, and tapping the
 * cell opens BussinessListingActivity. The adapter holds the caller's list by reference, so an
 * activity that adds to or clears that list changes what getCount and getView see. clear empties
 * that list and asks the grid to redraw, and the static toTitleCase helper formats every displayed
 * name.
 */
package com.dordaro.app.CityGuide.Localized;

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
import com.dordaro.app.Listing.BussinessListingActivity;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

public class LocalBusinessAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater l_Inflater;
    private ArrayList<CityPojo> arrayList;
    /**
     * Read on every getView to pick the language, so a changed language setting shows up on the
     * next redraw without rebuilding the adapter.
     */
    PreferenceManager preferenceManager;


    public LocalBusinessAdapter(Context context, ArrayList<CityPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        l_Inflater = LayoutInflater.from(context);
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift whenever the list is cleared or refilled.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so that the image listener and click listener created below can refer to this
        // row's holder.
        final ViewHolder holder;

        // A view is inflated only when the grid has none to recycle; a recycled view already
        // carries its holder as a tag, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.dashboard_icon, null);
            holder = new ViewHolder();
            holder.tv_itemName = (TextView) convertView.findViewById(R.id.title);
            holder.tv_subid = (TextView) convertView.findViewById(R.id.subid);
            holder.img_itemImage = (ImageView) convertView.findViewById(R.id.list_image);
            holder.thumb = (LinearLayout) convertView.findViewById(R.id.thumbnail);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        } else {
            // The tag can be any Object, this just happens to be the ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        // Picks the name field by the stored language text: "Marathi" uses getNamem, "Hindi" uses
        // getNameh, and any other value falls back to getName.
        if (preferenceManager.getLang().equals("Marathi")){
            holder.tv_itemName.setText(toTitleCase(arrayList.get(position).getNamem()));
        }else if (preferenceManager.getLang().equals("Hindi")){
            holder.tv_itemName.setText(toTitleCase(arrayList.get(position).getNameh()));
        }else{
            holder.tv_itemName.setText(toTitleCase(arrayList.get(position).getName()));
        }
        // The id is kept in a TextView so the click handler can read it back from the same holder.
        holder.tv_subid.setText(arrayList.get(position).getId());

        // The spinner is shown before each load and hidden by whichever listener callback fires.
        // Returning false from both lets Glide still apply its normal result handling to the
        // ImageView.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(arrayList.get(position).getImage())
                .listener(new RequestListener<String, GlideDrawable>() {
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
                })
                .into(holder.img_itemImage);
        // The listener is replaced on every bind and reads the title and id from the holder at
        // click time. A recycled cell therefore sends the texts of the row it currently shows, and
        // the title sent is the language-selected, title-cased one.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BussinessListingActivity.class);
                intent.putExtra("sub_name", holder.tv_itemName.getText());
                intent.putExtra("className","localiseBussiness");
                intent.putExtra("subid", holder.tv_subid.getText());
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_itemName, tv_subid;
        ImageView img_itemImage;
        LinearLayout thumb;
        ProgressBar progressBar;
    }

    /**
     * Empties the shared list itself, so the owning activity's list becomes empty too, then
     * notifies the grid.
     */
    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }

    /**
     * Gives the first non-whitespace character of each word title case and lower-cases the rest;
     * only whitespace starts a new word. Example "new DELHI  market" becomes "New Delhi  Market":
     * 'n' becomes 'N', "ew" stays lower, the space sets first, 'D' stays, "ELHI" becomes "elhi",
     * both spaces are kept, and 'm' becomes 'M'. Null returns null and an empty string comes back
     * empty.
     */
    public static String toTitleCase(String givenString) {
        if (givenString == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(givenString);
        final int length = stringBuilder.length();

        boolean first = true;
        for (int i = 0; i < length; ++i) {
            char c = stringBuilder.charAt(i);
            if (first) {
                if (!Character.isWhitespace(c)) {
                    stringBuilder.setCharAt(i, Character.toTitleCase(c));
                    first = false;
                }
            } else {
                if (Character.isWhitespace(c)) {
                    first = true;
                } else {
                    stringBuilder.setCharAt(i, Character.toLowerCase(c));
                }
            }
        }
        return stringBuilder.toString();
    }
}
