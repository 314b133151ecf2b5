/*
 * Adapter that fills a grid of bank cards from a list of BankPojo records and opens a contact
 * dialog when a card is tapped. getView inflates or recycles a cell, copies each record's strings
 * into the cell's TextViews, and loads the logo with Glide while a progress bar spins. The tap
 * handler builds its dialog from the text already held in that cell's views, not from the list.
 * Number lines in the dialog open the phone dialer. The context passed in must be an Activity,
 * because the tap handler casts it to one.
 */
package com.dordaro.app.Bank;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;

import java.util.ArrayList;

public class BankGrid extends BaseAdapter {


    /**
     * Created once from the constructor's context and reused for every new cell.
     */
    private LayoutInflater l_Inflater;
    /**
     * Used for Glide loads, the dialog builder and starting dial intents.
     */
    private Context context;
    /**
     * Held by reference, not copied, so clear() empties the caller's list as well.
     */
    private ArrayList<BankPojo> arrayList;
    /**
     * Holds the most recently shown dialog; each card tap replaces it with a new one.
     */
    AlertDialog alertDialog;

    public BankGrid(Context context, ArrayList<BankPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        l_Inflater = LayoutInflater.from(context);
    }

    /**
     * The cell count is the list size, so an empty list shows an empty grid.
     */
    public int getCount() {

        return arrayList.size();
    }

    /**
     * getView reads records straight from arrayList and does not go through this method.
     */
    public Object getItem(int position) {

        return null;
    }

    public long getItemId(int position) {

        return 0;
    }

    /**
     * Returns one card for position; a recycled convertView keeps its holder in the view tag, so
     * findViewById runs only when a cell is first inflated.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so the grid supplies the layout params when it adds the
            // cell.
            convertView = l_Inflater.inflate(R.layout.grid_bank, null);

            holder = new ViewHolder();
            holder.txt_itemName = (TextView) convertView.findViewById(R.id.title);
            holder.image_path = (TextView) convertView.findViewById(R.id.image_path);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.list_image);
            holder.thumb = (LinearLayout) convertView.findViewById(R.id.thumbnail);
            holder.no1 = (TextView) convertView.findViewById(R.id.no1);
            holder.no2 = (TextView) convertView.findViewById(R.id.no2);
            holder.no3 = (TextView) convertView.findViewById(R.id.no3);
            holder.web = (TextView) convertView.findViewById(R.id.web);
            holder.bank = (TextView) convertView.findViewById(R.id.bank);

            // The tag is how the else branch finds the cached views again on reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each call because a recycled cell still shows the previous
        // record's text.
        holder.txt_itemName.setText((arrayList.get(position).getBank_Title()));
        // The logo address is stored in this TextView and read back below as the Glide load model.
        holder.image_path.setText((arrayList.get(position).getBank_Logo()));
        holder.no1.setText((arrayList.get(position).getBank_Tollfree()));
        holder.no2.setText((arrayList.get(position).getBank_Balance_enquiry()));
        holder.no3.setText((arrayList.get(position).getBank_Card_Tollfree()));
        holder.web.setText((arrayList.get(position).getBank_Website()));
        holder.bank.setText((arrayList.get(position).getBank()));
        // Shown again for each load, since a recycled cell may have hidden it after an earlier
        // load.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(holder.image_path.getText().toString())
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its default failure handling on
                        // the ImageView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded drawable into itemImage
                        // itself.
                        return false;
                    }
                })

                .into(holder.itemImage);

        // holder is final so this listener can read it; it reads the views at tap time, so the
        // dialog shows whichever record the cell displays when it is tapped.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });

                // This cast throws ClassCastException if the adapter was built with a non-Activity
                // context.
                LayoutInflater factory = ((Activity) context).getLayoutInflater();
                final View view = factory.inflate(R.layout.bank_popup, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView no1 = (TextView) view.findViewById(R.id.no1);
                TextView no2 = (TextView) view.findViewById(R.id.no2);
                TextView no3 = (TextView) view.findViewById(R.id.no3);
                TextView web = (TextView) view.findViewById(R.id.web);

                // The dialog title uses the Bank field, while the grid cell shows Bank_Title.
                title.setText((holder.bank.getText().toString()));
                no1.setText("Tollfree Number : " + (holder.no1.getText().toString()));
                no2.setText("Balance Enquiry : " + (holder.no2.getText().toString()));
                no3.setText("Credit Card Tollfree : " + (holder.no3.getText().toString()));
                web.setText("Website : " + (holder.web.getText().toString()));

                // Only the balance enquiry line is hidden when empty; an empty toll-free number
                // still shows as "Tollfree Number : ".
                if (holder.no2.getText().toString().equals("")) {
                    no2.setVisibility(View.GONE);
                }

                no1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call, e.g. no1 "1800" becomes "tel:1800".
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(
                                "tel:" + holder.no1.getText().toString()));
                        context.startActivity(intent);
                    }
                });

                no2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(
                                "tel:" + holder.no2.getText().toString()));
                        context.startActivity(intent);
                    }
                });

                no3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(
                                "tel:" + holder.no3.getText().toString()));
                        context.startActivity(intent);
                    }
                });

                builder.setView(view);

                alertDialog = builder.create();

                // The dialog closes on an outside touch as well as on the ok button.
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
        });


        return convertView;
    }

    /**
     * Empties the shared list and tells the grid to redraw, which leaves it showing no cells.
     */
    public void clear() {
        arrayList.clear();
        notifyDataSetChanged();
    }


    /**
     * Caches one cell's views; non-static, so each instance keeps a reference to its adapter.
     */
    class ViewHolder {

        TextView txt_itemName, image_path, no1, no2, no3, web, bank;
        ImageView itemImage;
        LinearLayout thumb;
        ProgressBar progressBar;
    }
}
