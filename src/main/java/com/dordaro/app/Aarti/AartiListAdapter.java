/*
 * Binds AartiTitleDataProvider entries to rows of the constructor's layout, with the number on the
 * btn_aarti_title button and the title in aarti_title. The ViewHolder is kept in the row tag, so
 * recycled rows are only rebound. The button's flags are set once at inflation because they carry
 * over with the recycled view.
 */
package com.dordaro.app.Aarti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dordaro.app.R;

/**
 * Rows of Aarti_List: the item's number on the button and its title beside it. Aarti_List reads
 * both back from the row when it is tapped.
 */
public class AartiListAdapter extends ArrayAdapter<AartiTitleDataProvider> {
    private final int rowLayout;

    public AartiListAdapter(Context context, int rowLayout) {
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
            holder.btnAartiTitle = (Button) row.findViewById(R.id.btn_aarti_title);
            holder.aartiTitle = (TextView) row.findViewById(R.id.aarti_title);
            // The button only shows the number; taps go to the list's item click.
            holder.btnAartiTitle.setFocusable(false);
            // If either flag stays on, a button inside a ListView row takes the touch or focus
            // itself, and the row's item click does not fire.
            holder.btnAartiTitle.setClickable(false);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        AartiTitleDataProvider provider = getItem(position);
        // getNumber returns a String, so this calls the setText(CharSequence) overload; an int
        // passed here would be read as a resource id.
        holder.btnAartiTitle.setText(provider.getNumber());
        holder.aartiTitle.setText(provider.getTitle());
        return row;
    }

    static class ViewHolder {
        Button btnAartiTitle;
        TextView aartiTitle;
    }
}
