/*
 * Shows a user's sell posts in a list where each row can open its photo full screen, dial the
 * listed number, or delete the post on the server after a confirmation dialog. Rows bind from
 * filteredAdsArrayList, which getFilter narrows by category or location and which setFilter and
 * updateData reset to the full list. A confirmed delete sends a Volley POST built from the stored
 * base URL and user ID; on success the current activity is closed and SellMyPost is started again
 * so the list is rebuilt. The context given to the constructor must therefore be an Activity.
 */
package com.dordaro.app.adapter;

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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.buysell.SellMyPost;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.helper.FloatingTextButton;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.AdsPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists ads with a delete button per row. getCount and getView read filteredAdsArrayList, which holds
 * the filter results and is filtered from adsArrayList.
 */
public class DeleteAdAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater layoutInflater;
    /**
     * The full, unfiltered list; each filter pass searches this one.
     */
    private ArrayList<AdsPojo> adsArrayList;

    /**
     * What the list currently shows; with no filter applied it is the same object as adsArrayList.
     */
    private List<AdsPojo> filteredAdsArrayList;
    private Context context;
    PreferenceManager preferenceManager;

    /**
     * Some text views carry the ad id and image URL as well as display text; the click handlers
     * read the ad id, image URL and phone number back from these views.
     */
    class ViewHolder {
        TextView tv_adtitle;
        TextView tv_buysell_id;
        TextView tv_category;
        TextView tv_category_id;
        TextView tv_subcategory;
        TextView tv_subcategory_id;
        TextView tv_price;
        ImageView ad_photo1;
        TextView tv_imgurl;
        TextView tv_lstcontactno;
        TextView tv_sell_locationname;
        TextView tv_sell_locid;
        RelativeLayout r1;
        FloatingTextButton btn_deleteselldata;
        ProgressBar progressBar;
    }


    public DeleteAdAdapter(Context context, ArrayList<AdsPojo> adsArrayList) {
        this.context = context;
        this.adsArrayList = adsArrayList;
        // Both fields start as the caller's list itself, so the unfiltered view shows that list
        // directly.
        this.filteredAdsArrayList = adsArrayList;
        layoutInflater = LayoutInflater.from(context);
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public int getCount() {
        return filteredAdsArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return filteredAdsArrayList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeleteAdAdapter.ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.delete_aditem, null);
            holder = new DeleteAdAdapter.ViewHolder();

            holder.ad_photo1 = (ImageView) convertView.findViewById(R.id.delete_ad_photo1);
            holder.tv_buysell_id = (TextView) convertView.findViewById(R.id.delete_tv_buysell_id);
            holder.tv_adtitle = (TextView) convertView.findViewById(R.id.delete_tv_adtitle);
            holder.tv_imgurl = (TextView) convertView.findViewById(R.id.delete_tv_imgurl1);
            holder.tv_price = (TextView) convertView.findViewById(R.id.delete_tv_price);
            holder.tv_category_id = (TextView) convertView.findViewById(R.id.delete_tv_category_id);
            holder.tv_category = (TextView) convertView.findViewById(R.id.delete_tv_category);
            holder.tv_subcategory = (TextView) convertView.findViewById(R.id.delete_tv_subcategory);
            holder.tv_subcategory_id = (TextView) convertView.findViewById(R.id.delete_tv_subcategory_id);
            holder.tv_lstcontactno = (TextView) convertView.findViewById(R.id.delete_tv_lstcontactno);
            holder.r1 = (RelativeLayout) convertView.findViewById(R.id.r1);
            holder.tv_sell_locationname = (TextView) convertView.findViewById(R.id.delete_tv_sell_locationname);
            holder.tv_sell_locid = (TextView) convertView.findViewById(R.id.delete_tv_sell_locid);
            holder.btn_deleteselldata = (FloatingTextButton) convertView.findViewById(R.id.btn_deleteselldata);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

            convertView.setTag(holder);

        } else {
            holder = (DeleteAdAdapter.ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each bind because a reused row still holds the previous ad's
        // values.
        holder.tv_adtitle.setText(filteredAdsArrayList.get(position).getTitle());
        holder.tv_buysell_id.setText(filteredAdsArrayList.get(position).getId());
        // A price of 500, for example, shows as "Rs. 500".
        holder.tv_price.setText("Rs. " + filteredAdsArrayList.get(position).getProduct_price());
        holder.tv_category.setText(filteredAdsArrayList.get(position).getC_name());
        holder.tv_category_id.setText(filteredAdsArrayList.get(position).getCategory());
        holder.tv_subcategory.setText(filteredAdsArrayList.get(position).getS_name());
        holder.tv_subcategory_id.setText(filteredAdsArrayList.get(position).getSub_category());
        holder.tv_imgurl.setText(filteredAdsArrayList.get(position).getPhoto1());
        holder.tv_lstcontactno.setText(filteredAdsArrayList.get(position).getMobile());
        // The server can send the literal text "null" for a missing location; it is shown as "-".
        if (filteredAdsArrayList.get(position).getLocation_name().equals("null")) {
            holder.tv_sell_locationname.setText("-");
        } else {
            holder.tv_sell_locationname.setText(filteredAdsArrayList.get(position).getLocation_name());
        }
        holder.tv_sell_locid.setText(filteredAdsArrayList.get(position).getLocation());
        // Shown again on each bind because a reused row may have had it hidden by an earlier load;
        // the listener below hides it once this load succeeds or fails.
        holder.progressBar.setVisibility(View.VISIBLE);

        final DeleteAdAdapter.ViewHolder holderRef = holder;
        Glide.with(holder.ad_photo1.getContext()).load(filteredAdsArrayList.get(position).getPhoto1()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                holderRef.progressBar.setVisibility(View.GONE);
                // Returning false leaves Glide's own handling in place, so the result still
                // reaches the ImageView.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holderRef.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.ad_photo1);


        // Listeners are set again on every bind, replacing those from the row's previous ad; each
        // reads from the row's text views, which were just filled for this position.
        holder.ad_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String imgurl = holderRef.tv_imgurl.getText().toString();

                Intent i = new Intent(context, FullImage.class);
                i.putExtra("imgurl", imgurl);
                context.startActivity(i);
            }
        });

        holder.tv_lstcontactno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A number 9876543210 becomes "tel:9876543210"; ACTION_DIAL opens the dialer with
                // it filled in and does not place the call.
                String uri = "tel:" + holderRef.tv_lstcontactno.getText().toString();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);


            }
        });

        holder.btn_deleteselldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons share this listener and which tells them apart; only
                        // Yes sends the delete request.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // The ad id is read from the row's text view at the moment Yes is
                                // pressed.
                                deleteadbyid(holderRef.tv_buysell_id.getText().toString());
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to delete the post?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();


            }
        });

        return convertView;
    }

    /**
     * Sends the delete as a POST with the ad id and the stored user ID in the URL path and no
     * body; a new request queue is created for each call.
     */
    private void deleteadbyid(String buysell_id) {
        PreferenceManager preferenceManager = new PreferenceManager(context);

        StringRequest deleteRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/buysell/delete/" + buysell_id + "/9/" + preferenceManager.getID(),
                response -> {
                    // status stays null if the response is not JSON or has no "status" key, and
                    // that falls through to the error toast.
                    String status = null;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        status = jsonObject.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Only the exact string "1" counts as success; calling equals on the constant
                    // also copes with a null status.
                    if ("1".equals(status)) {
                        Toast.makeText(context, "Post deleted", Toast.LENGTH_LONG).show();
                        ((Activity) context).finish();
                        Intent intent = new Intent(context, SellMyPost.class);
                        context.startActivity(intent);

                    } else {
                        Toast.makeText(context, "Error deleting post", Toast.LENGTH_LONG).show();
                    }

                },
                error -> {

                });
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(deleteRequest);
    }

    @Override
    public Filter getFilter() {

        // A new Filter is made on each call; Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<AdsPojo> resultList;
                // An empty query restores the full list itself, not a copy.
                if (charString.isEmpty()) {


                    resultList = adsArrayList;
                } else {

                    ArrayList<AdsPojo> filteredList = new ArrayList<>();
                    for (AdsPojo adsPojo : adsArrayList) {

                        // The category name is lowercased on both sides, so "car" matches "Cars";
                        // the location name is checked against the query unchanged, so there the
                        // case must match.
                        if (adsPojo.getC_name().toLowerCase().contains(charString.toLowerCase()) || adsPojo.getLocation_name().contains(charSequence)) {
                            filteredList.add(adsPojo);
                        }
                    }

                    resultList = filteredList;
                }


                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Stores the result and redraws the list. getView binds from filteredAdsArrayList.
                filteredAdsArrayList = (ArrayList<AdsPojo>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Replaces the data with a copy of postmodels and drops any active filter, so later updateData
     * calls clear this copy rather than the caller's list.
     */
    public void setFilter(ArrayList<AdsPojo> postmodels) {

        adsArrayList = new ArrayList<>();
        adsArrayList.addAll(postmodels);
        filteredAdsArrayList = adsArrayList;
        notifyDataSetChanged();
    }


    /**
     * Refills the current full list in place and shows all of it, clearing any filter; before
     * setFilter has run, adsArrayList is the list given to the constructor, so that list is
     * emptied and refilled too.
     */
    public void updateData(ArrayList<AdsPojo> viewModels) {

        adsArrayList.clear();
        adsArrayList.addAll(viewModels);
        filteredAdsArrayList = adsArrayList;

        notifyDataSetChanged();
    }
}
