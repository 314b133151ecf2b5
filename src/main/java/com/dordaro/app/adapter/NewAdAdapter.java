/*
 * Backs a list of classified ads with a filterable view of them. The constructor makes the full
 * list and the filtered list the same object; the filter, setFilter and updateData replace or
 * refill them, and every row read (getCount, getItem, getView) goes through the filtered list
 * only. getView fills a recycled row from one ad, starts an image load that hides the row's
 * spinner when it ends, and wires a tap on the phone number to the dialer and a tap on the row to
 * the product detail screen. The context must be an Activity, because the row tap finishes it.
 */
package com.dordaro.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.buysell.DetailedProduct;
import com.dordaro.app.pojo.AdsPojo;

import java.util.ArrayList;
import java.util.List;

public class NewAdAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater l_Inflater;
    private Context context;
    /**
     * The full, unfiltered set of ads; the filter always searches this list, never the filtered
     * one.
     */
    private ArrayList<AdsPojo> Adsarraylist;
    /**
     * The rows actually shown; it equals the full list whenever no filter text is applied.
     */
    private List<AdsPojo> Adsarraylistfiltered;
    String pagename = "Adfragment";

    class ViewHolder {
        ImageView ad_photo1;
        TextView tv_buysell_id, tv_adtitle, tv_price, tv_imgurl, tv_category_id, tv_category, tv_subcategory,
                tv_subcategory_id, tv_lstcontactno, tv_sell_locationname,tv_sell_locid;
        RelativeLayout r1;
        ProgressBar progressBar;
    }

    public NewAdAdapter(Context context, ArrayList<AdsPojo> Adsarraylist) {
        this.context = context;
        // Both fields point at the caller's list without copying it, so updateData's clear and
        // addAll also change the list the caller passed in.
        this.Adsarraylist = Adsarraylist;
        this.Adsarraylistfiltered = Adsarraylist;
        l_Inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return Adsarraylistfiltered.size();
    }

    public Object getItem(int position) {
        return Adsarraylistfiltered.get(position);
    }

    public long getItemId(int position) {
        // Uses the position in the filtered list as the id, so an ad's id changes when the filter
        // changes.
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        final NewAdAdapter.ViewHolder holder;
        // Reads the filtered list once, so every field of this row comes from the same snapshot.
        final List<AdsPojo> Adsarraylist = Adsarraylistfiltered;
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.ad_item, null);
            holder = new NewAdAdapter.ViewHolder();
            holder.ad_photo1 = (ImageView) convertView.findViewById(R.id.ad_photo1);
            holder.tv_buysell_id = (TextView) convertView.findViewById(R.id.tv_buysell_id);
            holder.tv_adtitle = (TextView) convertView.findViewById(R.id.tv_adtitle);
            holder.tv_imgurl = (TextView) convertView.findViewById(R.id.tv_imgurl1);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_category_id = (TextView) convertView.findViewById(R.id.tv_category_id);
            holder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);
            holder.tv_subcategory = (TextView) convertView.findViewById(R.id.tv_subcategory);
            holder.tv_subcategory_id = (TextView) convertView.findViewById(R.id.tv_subcategory_id);
            holder.tv_lstcontactno = (TextView) convertView.findViewById(R.id.tv_lstcontactno);
            holder.r1 = (RelativeLayout) convertView.findViewById(R.id.r1);
            holder.tv_sell_locationname = (TextView) convertView.findViewById(R.id.tv_sell_locationname);
            holder.tv_sell_locid = (TextView) convertView.findViewById(R.id.tv_sell_locid);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            // The holder is stored on the row, so a recycled row skips the findViewById calls in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (NewAdAdapter.ViewHolder) convertView.getTag();
        }
        holder.tv_adtitle.setText(Adsarraylist.get(position).getTitle());
        holder.tv_buysell_id.setText(Adsarraylist.get(position).getId());
        holder.tv_price.setText("Rs. " + Adsarraylist.get(position).getProduct_price());
        holder.tv_category.setText(Adsarraylist.get(position).getC_name());
        holder.tv_category_id.setText(Adsarraylist.get(position).getCategory());
        holder.tv_subcategory.setText(Adsarraylist.get(position).getS_name());
        holder.tv_subcategory_id.setText(Adsarraylist.get(position).getSub_category());
        holder.tv_imgurl.setText(Adsarraylist.get(position).getPhoto1());
        holder.tv_lstcontactno.setText(Adsarraylist.get(position).getMobile());

        // A location name equal to the text "null" is shown as "-".
        if (Adsarraylist.get(position).getLocation_name().equals("null")) {
            holder.tv_sell_locationname.setText("-");
        } else {
            holder.tv_sell_locationname.setText(Adsarraylist.get(position).getLocation_name());
        }

        holder.tv_sell_locid.setText(Adsarraylist.get(position).getLocation());

        // The spinner is shown again on every bind, because a recycled row may have hidden it
        // during an earlier load.
        holder.progressBar.setVisibility(View.VISIBLE);

        Glide.with(context).load(Adsarraylist.get(position).getPhoto1()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                // Returning false lets Glide go on and set its own result into the ImageView; the
                // listener only hides the spinner.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.ad_photo1);

        holder.tv_lstcontactno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the number from the TextView as it stands, which was set from getMobile
                // during this bind.
                String call = holder.tv_lstcontactno.getText().toString();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + call));
                context.startActivity(intent);
            }
        });

        holder.r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                Intent i = new Intent(context, DetailedProduct.class);
                // The chosen id and the name "Adfragment" go to the detail screen as the extras
                // "selectedid" and "page_name".
                i.putExtra("selectedid", Adsarraylist.get(position).getId());
                i.putExtra("page_name", pagename);
                context.startActivity(i);

            }
        });
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The text is lower-cased here and matched against the lower-cased category name;
                // the location name is matched against the text exactly as typed. For "Car", the
                // category "Cars" matches, but the location "Carlton" matches only through the raw
                // "Car".
                String charString = charSequence.toString().toLowerCase();

                if (charString.isEmpty()) {
                    // Empty text drops the filter and shows the full list again.
                    Adsarraylistfiltered = Adsarraylist;
                } else {
                    ArrayList<AdsPojo> filteredList = new ArrayList<>();
                    for (AdsPojo row : Adsarraylist) {

                        // match on category name or location name
                        if (row.getC_name().toLowerCase().contains(charString.toLowerCase()) || row.getLocation_name().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }

                    // A text that matches no ad gives an empty list, so no rows are shown.
                    Adsarraylistfiltered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = Adsarraylistfiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The filtered result is stored here; getCount, getItem and getView all read
                // the filtered list, so the rows shown follow the filter.
                Adsarraylistfiltered = (ArrayList<AdsPojo>) results.values;
                notifyDataSetChanged();

            }
        };
    }


    /**
     * Replaces the full list with a new copy of the given list and clears any filter, so later
     * changes to the caller's list no longer reach this adapter.
     */
    public void setFilter(ArrayList<AdsPojo> mAdapterList) {
        Adsarraylist = new ArrayList<AdsPojo>();
        Adsarraylist.addAll(mAdapterList);
        Adsarraylistfiltered = Adsarraylist;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place and refills it from a copy of the given list, so passing
     * the adapter's own list keeps its contents.
     */
    public void updateData(ArrayList<AdsPojo> Adsarraylist) {
        ArrayList<AdsPojo> copy = new ArrayList<AdsPojo>(Adsarraylist);
        this.Adsarraylist.clear();
        this.Adsarraylist.addAll(copy);
        // Any active filter is dropped, and every ad in the refilled list is shown.
        this.Adsarraylistfiltered = this.Adsarraylist;
        notifyDataSetChanged();
    }
}
