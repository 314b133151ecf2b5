/*
 * Binds a Vector of DashboardItemObject entries to list rows, each showing the item's name on a
 * button plus its id and type in text views. getView reuses rows through a ViewHolder kept as the
 * view's tag, so the findViewById lookups run only when a row is first inflated. A click on a
 * row's button reads the type back from that row's text view and picks what to open: "1" and "2"
 * start activities with extras, "3" starts one with none, and any other value shows a toast.
 */
package com.dordaro.app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordaro.app.CityGuide.CityProfile;
import com.dordaro.app.MazeGao.MazeGaoActivity;
import com.dordaro.app.R;
import com.dordaro.app.ULB.UldMainActivity;
import com.dordaro.app.pojo.DashboardItemObject;

import java.util.Vector;

class CityGuideAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater l_Inflater;
    private Vector<DashboardItemObject> arrayList;

    public CityGuideAdapter(Context context, Vector<DashboardItemObject> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        l_Inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return arrayList.size();
    }

    public Object getItem(int position) {
        return arrayList.get(position);
    }

    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes if items before it are added or removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout parameters on the row layout's root are
            // not applied.
            convertView = l_Inflater.inflate(R.layout.cityguide_list, null);
            holder = new ViewHolder();
            holder.title = (Button) convertView.findViewById(R.id.title);
            holder.id = (TextView) convertView.findViewById(R.id.idkey);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(arrayList.get(position).getName());

        holder.id.setText(arrayList.get(position).getId());
        holder.type.setText(arrayList.get(position).getType());

        // A new listener replaces the old one on each bind; it reads the holder's views at click
        // time, so a recycled row acts on the item it shows now.
        holder.title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For example, type "2" opens MazeGaoActivity with type, title and id extras,
                // while type "1" sends only type and title to UldMainActivity.
                switch (holder.type.getText().toString()) {
                    case "1": {
                        Intent intent = new Intent(context, UldMainActivity.class);
                        intent.putExtra("type", holder.type.getText().toString());
                        intent.putExtra("title", holder.title.getText().toString());
                        context.startActivity(intent);
                        break;
                    }
                    case "2": {
                        Intent intent = new Intent(context, MazeGaoActivity.class);
                        intent.putExtra("type", holder.type.getText().toString());
                        intent.putExtra("title", holder.title.getText().toString());
                        intent.putExtra("id", holder.id.getText().toString());
                        context.startActivity(intent);
                        break;
                    }
                    case "3": {
                        Intent intent = new Intent(context, CityProfile.class);
                        context.startActivity(intent);
                        break;
                    }
                    default:
                        Toast.makeText(context, "Will be Implemented shortly", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView id;
        TextView type;
        Button title;
        LinearLayout ll;

    }
}
