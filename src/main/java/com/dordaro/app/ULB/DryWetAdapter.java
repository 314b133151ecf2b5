/*
 * Binds UlbPojo rows into list items, each holding a title in three language variants, and copies
 * the variant for the saved language into the visible title. It works on the caller's own list, so
 * the owner fills or clears that list and then calls notifyDataSetChanged to refresh. Rows are
 * recycled through a ViewHolder kept in each view's tag.
 */
package com.dordaro.app.ULB;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

class DryWetAdapter extends BaseAdapter {
    PreferenceManager preferenceManager;
    private ArrayList<UlbPojo> itemDetailsrrayList;
    private Context context;
    private LayoutInflater l_Inflater;



    /**
     * Keeps the caller's list reference instead of a copy; the preference helper is built once
     * here and queried on every bind.
     */
    public DryWetAdapter(Context context, ArrayList<UlbPojo> itemDetailsrrayList) {
        this.context = context;
        this.itemDetailsrrayList = itemDetailsrrayList;
        l_Inflater = LayoutInflater.from(context);
        preferenceManager=new PreferenceManager(context);
    }

    @Override
    public int getCount() {
        return itemDetailsrrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return itemDetailsrrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = l_Inflater.inflate(R.layout.drywetlayout, null);
            holder = new ViewHolder();

            holder.title = (TextView) view.findViewById(R.id.title);
            holder.titlem = (TextView) view.findViewById(R.id.titlem);
            holder.titleh = (TextView) view.findViewById(R.id.titleh);
            holder.tvtitle = (TextView) view.findViewById(R.id.Tvtitle);

            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();

        }
        // All three titles go into their own views first, then one is copied into the visible
        // title; the saved language is read on each bind, so a change appears on the next redraw.
        holder.title.setText(itemDetailsrrayList.get(i).getTitle());
        holder.titlem.setText(itemDetailsrrayList.get(i).getTitlem());
        holder.titleh.setText(itemDetailsrrayList.get(i).getTitleh());

        // Only the exact strings "Marathi" and "Hindi" choose a regional title; any other value,
        // including a different letter case, falls back to the English title.
        if(preferenceManager.getUlblang().equals("Marathi")){
            holder.tvtitle.setText(holder.titlem.getText().toString());
        }else if(preferenceManager.getUlblang().equals("Hindi")){
            holder.tvtitle.setText(holder.titleh.getText().toString());
        }else {
            holder.tvtitle.setText(holder.title.getText().toString());
        }

        return view;
    }

    class ViewHolder {

        TextView title,titlem,titleh,tvtitle;

    }
}
