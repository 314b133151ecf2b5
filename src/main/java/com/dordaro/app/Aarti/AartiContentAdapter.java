/*
 * Turns AartiContentDataProvider items into rows of the layout passed to the constructor, with
 * each item's title in aarti_title and its full text in aarti_text. A newly inflated row keeps its
 * ViewHolder in the view tag, so a recycled convertView is rebound without another findViewById.
 */
package com.dordaro.app.Aarti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordaro.app.R;

/**
 * Rows of AartiContent: each item's title over its full text.
 */
public class AartiContentAdapter extends ArrayAdapter<AartiContentDataProvider> {
    /**
     * Inflated for every row; getView assumes this layout holds TextViews with the ids aarti_title
     * and aarti_text.
     */
    private final int rowLayout;

    public AartiContentAdapter(Context context, int rowLayout) {
        super(context, rowLayout);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.aarti_title);
            holder.text = (TextView) row.findViewById(R.id.aarti_text);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        AartiContentDataProvider provider = getItem(position);
        holder.title.setText(provider.getTitle());
        holder.text.setText(provider.getContent());
        return row;
    }

    static class ViewHolder {
        TextView title, text;
    }
}
