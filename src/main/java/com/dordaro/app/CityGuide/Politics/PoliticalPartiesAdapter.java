/*
 * Supplies the political-party grid cells for Politics from a shared list of CityPojo items. Each
 * cell shows an id, a language-selected title-cased name, an about text and an image, and tapping
 * it opens PoliticsDetails with those three texts. The list is held by reference, so the
 * activity's changes to it are what the grid shows, and clear empties it for both. Images load
 * through Glide with a per-cell spinner, and rows whose image address contains "null" get an empty
 * image instead.
 */
package com.dordaro.app.CityGuide.Politics;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.CityGuide.CityPojo;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

class PoliticalPartiesAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<CityPojo> arrayList;
    PreferenceManager preferenceManager;


    public PoliticalPartiesAdapter(Context context, ArrayList<CityPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.layoutInflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        CityPojo cp = arrayList.get(position);

        // Recycled views carry their ViewHolder as the tag, so the six lookups run only for newly
        // inflated cells.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.political_icons, null);
            holder = new ViewHolder();
            holder.txt_itemName = (TextView) convertView.findViewById(R.id.title);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.txt_itemId = (TextView) convertView.findViewById(R.id.id);
            holder.about = (TextView) convertView.findViewById(R.id.about);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.imageView);
            holder.ll = (RelativeLayout) convertView.findViewById(R.id.city_politics);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, since a recycled cell still holds the previous row's
        // texts.
        holder.txt_itemId.setText(cp.getId());
        holder.txt_itemName.setText(cp.getName());
        holder.about.setText(cp.getAbout());



        // The name set just above is overwritten here. "Marathi" picks getNamem, "Hindi" picks
        // getNameh and any other stored language picks getName, each title-cased.
        if (preferenceManager.getLang().equals("Marathi")){
            holder.txt_itemName.setText(toTitleCase(cp.getNamem()));
        }else if (preferenceManager.getLang().equals("Hindi")){
            holder.txt_itemName.setText(toTitleCase(cp.getNameh()));
        }else{
            holder.txt_itemName.setText(toTitleCase(cp.getName()));
        }

        // Image paths are built by string concatenation, so a missing photo arrives as text
        // containing "null". Such rows skip loading and clear whatever the recycled view last held.
        if (!cp.getImage().contains("null")) {
            // The spinner goes on before the request and both callbacks hide it; returning false
            // leaves Glide's own handling of the image or failure in place.
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(cp.getImage())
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
                    .into(holder.itemImage);
        } else {
            // Glide.clear also cancels a load still running for this ImageView, so a slow result
            // for an earlier row cannot land in this one.
            Glide.clear(holder.itemImage);
            holder.itemImage.setImageDrawable(null);
            holder.progressBar.setVisibility(View.GONE);
        }

        // Values are read from the holder's TextViews at click time and converted to String. The
        // extras therefore match what the cell currently displays, including the translated,
        // title-cased name.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PoliticsDetails.class);
                intent.putExtra("id", holder.txt_itemId.getText().toString());
                intent.putExtra("name", holder.txt_itemName.getText().toString());
                intent.putExtra("about", holder.about.getText().toString());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView txt_itemId, txt_itemName, about;
        ImageView itemImage;
        ProgressBar progressBar;
        RelativeLayout ll;
    }

    /**
     * Uses the same word casing as LocalBusinessAdapter.toTitleCase. Because only whitespace
     * separates words, "SHIV-SENA party" becomes "Shiv-sena Party": '-' does not start a new word,
     * so "SENA" is lowered. Null input returns null.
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

    /**
     * Empties the list shared with Politics itself, then asks the grid to redraw.
     */
    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }
}
