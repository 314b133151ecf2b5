/*
 * Binds a list of payment entries to the rows of a list view and opens an entry's payment address
 * in MetroActivity when its row is tapped. Epayment builds the list and passes it to the
 * constructor. The adapter keeps that same list object, so getCount and getView always reflect the
 * list's current contents. Rows are recycled through a ViewHolder stored in each row's tag.
 */
package com.dordaro.app.Epay;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaro.app.R;
import com.dordaro.app.dindicator.MetroActivity;

import java.util.ArrayList;

public class EpayAdapter extends BaseAdapter {
    private ArrayList<EpayPojo> arrayList;
    private LayoutInflater l_Inflater;
    private Context context;

    public EpayAdapter(Context context, ArrayList<EpayPojo> results) {
        this.context= context;
        arrayList = results;
        l_Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return arrayList.size();
    }

    public Object getItem(int position) {
        return arrayList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row reuses the holder from its tag, so the text views are looked up only once per
     * row. A fresh click listener replaces the old one on every bind.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.epay_child, null,true);
            holder = new ViewHolder();
            holder.container= (LinearLayout) convertView.findViewById(R.id.container);
            holder.id = (TextView) convertView.findViewById(R.id.id);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.payment_url = (TextView) convertView.findViewById(R.id.payment_url);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.id.setText(arrayList.get(position).getId());
        holder.title.setText(arrayList.get(position).getTitle());
        holder.payment_url.setText(arrayList.get(position).getPayment_url());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MetroActivity.class);
                // The url is read from the row's text at click time, so a recycled row sends the
                // entry it currently shows, not the one it was first built for.
                intent.putExtra("url", holder.payment_url.getText().toString());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView id,title,payment_url;
        LinearLayout container;
    }
}
