/*
 * Fills a list or grid with sub-menu tiles, each showing a name, an id and a drawable, and routes
 * taps by id. Ids "420", "467" and "468" open Aarti_List with an "Aartitype" extra of "Aarti
 * Sangraha", "Vrat Katha" or "Chalisa". Any other id opens BussinessListingActivity with the
 * tile's name and id. Rows are recycled through a holder kept in each row view's tag, and
 * listeners are bound again for every row shown.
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
import android.widget.Toast;

import com.dordaro.app.Aarti.Aarti_List;
import com.dordaro.app.Listing.BussinessListingActivity;
import com.dordaro.app.R;
import com.dordaro.app.pojo.SubMenuItemDetails;

import java.util.ArrayList;

public class SubMenuAdapter extends BaseAdapter {

    private LayoutInflater l_Inflater;
    private ArrayList<SubMenuItemDetails> itemDetailsrrayList;
    private Context context;

    public SubMenuAdapter(Context context, ArrayList<SubMenuItemDetails> results) {
        this.context = context;
        itemDetailsrrayList = results;
        l_Inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return itemDetailsrrayList.size();
    }

    public Object getItem(int position) {
        return itemDetailsrrayList.get(position);
    }

    /**
     * The row id is simply its position, so ids shift whenever the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its views are looked up only when no recycled view is offered.
        // Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.dashboard_icon, null);
            holder = new ViewHolder();
            holder.txt_itemName = (TextView) convertView.findViewById(R.id.title);
            holder.subid = (TextView) convertView.findViewById(R.id.subid);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.list_image);
            holder.thumb = (LinearLayout) convertView.findViewById(R.id.thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_itemName.setText(itemDetailsrrayList.get(position).getName());
        holder.subid.setText(itemDetailsrrayList.get(position).getId());
        holder.itemImage.setImageResource(itemDetailsrrayList.get(position).getImage());


        // Listeners are set again on every call, so a recycled row acts on its current item.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The first two ids are read from the id TextView and the third from the item at
                // position. Both carry the same id after the setText above.
                if (holder.subid.getText().equals("420")) {
                    Intent intent = new Intent(context, Aarti_List.class);
                    intent.putExtra("Aartitype", "Aarti Sangraha");
                    context.startActivity(intent);
                } else if (holder.subid.getText().equals("467")) {
                    Intent intent = new Intent(context, Aarti_List.class);
                    intent.putExtra("Aartitype", "Vrat Katha");
                    context.startActivity(intent);
                } else if (itemDetailsrrayList.get(position).getId().equals("468")) {
                    Intent intent = new Intent(context, Aarti_List.class);
                    intent.putExtra("Aartitype", "Chalisa");
                    context.startActivity(intent);
                } else {
                    // Fallback for every other id. It passes the displayed name and id as
                    // CharSequence extras, with className "Bussiness".
                    Intent intent = new Intent(context, BussinessListingActivity.class);
                    intent.putExtra("sub_name", holder.txt_itemName.getText());
                    intent.putExtra("className", "Bussiness");
                    intent.putExtra("subid", holder.subid.getText());
                    context.startActivity(intent);

                }

            }
        });

        holder.thumb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Shows the tile's id. Returning false leaves the long press unconsumed.
                Toast.makeText(context, holder.subid.getText(), Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView txt_itemName, subid;
        ImageView itemImage;
        LinearLayout thumb;


    }

}
