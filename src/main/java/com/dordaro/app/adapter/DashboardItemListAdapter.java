/*
 * Fills an adapter view with dashboard entries from DashboardItemObject items, each row inflated
 * from the dashboard_icon layout and showing the item's name and a drawable from the app's
 * resources. Rows are reused through a ViewHolder stored in the view tag, and the list given to
 * the constructor is read directly on each call.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaro.app.R;
import com.dordaro.app.pojo.DashboardItemObject;

import java.util.ArrayList;

public class DashboardItemListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<DashboardItemObject> itemDetailsArrayList;

    /**
     * Holds a row's looked-up child views so reused rows avoid repeated findViewById calls.
     */
    class ViewHolder {
        TextView txt_itemName;
        ImageView itemImage;
        LinearLayout ll;
    }

    private Context context;

    public DashboardItemListAdapter(Context context, ArrayList<DashboardItemObject> itemDetailsArrayList) {
        this.context = context;
        this.itemDetailsArrayList = itemDetailsArrayList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemDetailsArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return itemDetailsArrayList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated and tagged only when there is none to reuse; otherwise the stored
        // holder is taken from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.dashboard_icon, null);
            holder = new ViewHolder();
            holder.txt_itemName = (TextView) convertView.findViewById(R.id.title);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.list_image);

            holder.ll=(LinearLayout)convertView.findViewById(R.id.thumbnail);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.txt_itemName.setText(itemDetailsArrayList.get(position).getName());
         // getImage returns a drawable resource id here, so the icon is set at once from app
         // resources rather than loaded from a URL.
         holder.itemImage.setImageResource(itemDetailsArrayList.get(position).getImage());

        return convertView;
    }
}
