/*
 * Adapter that renders a list of DashboardItemObject as grid cells, each with a label and a
 * drawable icon. It recycles cells through a ViewHolder kept in the view tag. Positions double as
 * item ids, so CityProfile can dispatch clicks by position.
 */
package com.dordaro.app.CityGuide;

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

public class CityProfileAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater l_Inflater;
    /**
     * Held by reference; changes to the caller's list show after notifyDataSetChanged.
     */
    private ArrayList<DashboardItemObject> itemDetailsrrayList;

    public CityProfileAdapter(Context context, ArrayList<DashboardItemObject> results) {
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

    public long getItemId(int position) {
        // The id equals the position, e.g. the third cell has id 2.
        return position;
    }

    /**
     * Inflates a cell only when no recycled view is offered; otherwise the cached views from the
     * tag are reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // Null parent, so the grid sets the layout params when it adds the cell.
            convertView = l_Inflater.inflate(R.layout.city_profile_layout, null);

            holder = new ViewHolder();
            holder.txt_itemName = (TextView) convertView.findViewById(R.id.title);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.image);
            holder.ll=(LinearLayout) convertView.findViewById(R.id.thumbnail);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Both label and icon are reset on every call, so a recycled cell never keeps an earlier
        // entry's icon.
        holder.txt_itemName.setText(itemDetailsrrayList.get(position).getName());
        holder.itemImage.setImageResource(itemDetailsrrayList.get(position).getImage());

        return convertView;
    }

    class ViewHolder {

        TextView txt_itemName;
        ImageView itemImage;
        LinearLayout ll;
    }
}
