/*
 * Shows SubMenuItemDetails entries as icon-and-name tiles, and a tap opens
 * BussinessListingActivity for that entry. The intent carries the entry's name as sub_name, the
 * fixed className "Bussiness" and the entry's id as subid. The grid shows the caller's own list
 * until setFilter swaps in a copy and redraws.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaro.app.Listing.BussinessListingActivity;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.SubMenuItemDetails;

import java.util.ArrayList;

public class ListingAdapterSubcat extends BaseAdapter {

    private static boolean isShowIntro = true;
    private static int i;
    private static boolean isShowIntroProContact = true;
    ArrayList<SubMenuItemDetails> arrayList = new ArrayList<>();
    String share_data;
    PreferenceManager preferenceManager;
    String share_extra_data;
    private Context context;
    private LayoutInflater l_Inflater;

    /**
     * The list argument is stored and shown in the grid.
     */
    public ListingAdapterSubcat(Context context, ArrayList<SubMenuItemDetails> arrayList) {
        this.context = context;
        l_Inflater = LayoutInflater.from(context);
        // The caller's list is kept as is, not copied, so changes the caller makes to it appear at
        // the next redraw; a null list makes getCount throw.
        this.arrayList = arrayList;

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public SubMenuItemDetails getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids don't tell rows apart; clicks look the entry up by
        // position.
        return 0;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final MyViewHolder holder;
        // Tiles are inflated only when there is none to recycle, and their child lookups are
        // cached in the holder kept in the tag.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.dashboard_icon, null);
            holder = new MyViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subid = (TextView) convertView.findViewById(R.id.subid);
            holder.list_image = (ImageView) convertView.findViewById(R.id.list_image);
            holder.thumbnail = (LinearLayout) convertView.findViewById(R.id.thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }


        holder.title.setText(arrayList.get(position).getName());
        holder.list_image.setImageResource(arrayList.get(position).getImage());
        // Rebound on every call so a recycled tile opens the entry it now shows; the list is read
        // at click time.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, BussinessListingActivity.class);
                intent.putExtra("sub_name", arrayList.get(position).getName());
                intent.putExtra("className", "Bussiness");
                // subid is sent with whatever type getId() returns, so the receiver must read it
                // with that same type.
                intent.putExtra("subid", arrayList.get(position).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Swaps in a fresh copy of searchResult, ending the link to the constructor's list, then
     * redraws; a null argument throws NullPointerException from addAll.
     */
    public void setFilter(ArrayList<SubMenuItemDetails> searchResult) {
        arrayList = new ArrayList<>();
        arrayList.addAll(searchResult);
        notifyDataSetChanged();
    }


    public class MyViewHolder {
        LinearLayout thumbnail;
        TextView title, subid;
        ImageView list_image;
    }


}
