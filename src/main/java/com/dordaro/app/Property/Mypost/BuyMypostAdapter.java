/*
 * Binds the user's own property posts, given as PropertyPojo items, into cards and lets the user
 * open, activate, pause or delete each one. onBindViewHolder fills each card's text and image and
 * wires the click handlers. The first two toggles call sendStatus, and the third calls deletePost
 * only after a confirmation dialog. Both network methods post to a URL built from
 * PreferenceManager. When the reply's status field is "1", sendStatus recolors the card's toggles
 * and deletePost closes the hosting activity. The list is held by reference, so the caller and
 * this adapter always see the same items.
 */
package com.dordaro.app.Property.Mypost;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ToggleButton;
import android.support.v7.widget.ToggleGroup;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.Property.BuyDeatilActivity;
import com.dordaro.app.Property.PropertyPojo;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyMypostAdapter extends RecyclerView.Adapter<BuyMypostAdapter.MyViewHolder> {

    /**
     * The constructor replaces this with the caller's list, so the empty list made here is
     * discarded and clear() also empties the caller's list.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<PropertyPojo>();
    PreferenceManager preferenceManager;
    private Context context;
    Intent shareIntent;
    String share_extra_data;


    /**
     * context must be an Activity, because deletePost casts it to one on success. It also supplies
     * resources, dialogs, intents and request queues.
     */
    public BuyMypostAdapter(Context context, ArrayList<PropertyPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.property_buymypost_card, parent, false);
        return new MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final PropertyPojo propertyPojo = arrayList.get(position);

        // The bound item is stored as the row view's tag, so code holding only the view can
        // recover its PropertyPojo.
        holder.itemView.setTag(propertyPojo);

        // The id and image_path text views double as storage: the click handlers and the Glide
        // load read these values back from the views rather than from propertyPojo.
        holder.id.setText(propertyPojo.getId());
        holder.avail.setText("Available from "+propertyPojo.getAvail_from());
        holder.address.setText(propertyPojo.getAddress());
        holder.image_path.setText(propertyPojo.getPhoto1());
        holder.posted_on.setText("posted on "+propertyPojo.getCreated_on());
        holder.price.setText(propertyPojo.getPrice());

        // A missing bedroom count arrives as an empty string or the text "null". With bedrooms "",
        // area "1200" and unit "sqft" the line reads "Area 1200 sqft". With bedrooms "2 BHK" it
        // reads "2 BHK Flat 1200 sqft".
        if(propertyPojo.getBedrooms().equals("") || propertyPojo.getBedrooms().equals("null")){

            holder.bedroom_area.setText("Area "+propertyPojo.getArea()+" "+propertyPojo.getUnit());
        }else{

            holder.bedroom_area.setText(propertyPojo.getBedrooms()+" Flat "+propertyPojo.getArea()+" "+propertyPojo.getUnit());
        }







        // The fragment turns a blank photo name into "null" before appending it to the image base
        // URL, so a URL containing "null" means there is no picture and the image view is removed
        // from the layout. Each branch sets visibility explicitly because a recycled holder may
        // carry the other state.
        if(propertyPojo.getPhoto1().contains("null")){
            holder.image.setVisibility(View.GONE);
        }else{
            holder.image.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            holder.progressBar.setVisibility(View.VISIBLE);
            // The load is tied to the application context rather than the card's activity. The
            // progress bar is hidden only once the image is ready. Returning false from both
            // callbacks lets Glide continue its normal handling.
            Glide.with(context.getApplicationContext()).load(holder.image_path.getText().toString())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.image);}


        // Tapping the card opens BuyDeatilActivity with the post id and a page_name of "buy".
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, BuyDeatilActivity.class);
                intent.putExtra("id", holder.id.getText().toString());
                intent.putExtra("page_name","buy");
                context.startActivity(intent);
            }
        });

        // Status "1" highlights the first toggle and "0" highlights the second. In both cases the
        // delete toggle is drawn unhighlighted. sendStatus applies the same color sets again after
        // a successful change.
        if(propertyPojo.getStatus().equals("1")){

            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.white));

            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.black));

            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

        }else if(propertyPojo.getStatus().equals("0")){

            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.white));

            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.black));

            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));
        }


        // This handler changes no colors itself. sendStatus recolors the buttons only after the
        // server reports success.
        holder.toggleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                sendStatus(holder.id.getText().toString(),"1",holder);


            }
        });

        holder.toggleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                sendStatus(holder.id.getText().toString(),"0",holder);

            }
        });


        holder.toggleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion needs an explicit YES; NO only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure?");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deletePost(holder.id.getText().toString());
                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });


    }



    /**
     * Posts to the delete endpoint with the post id appended to the path and no body fields. A
     * reply with status "1" shows a toast and finishes the hosting activity instead of removing
     * the row. Any other status is ignored, malformed JSON is only printed, and a network or HTTP
     * error shows a short toast.
     */
    private void deletePost(final String postid) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+ "maharashtra/admin/index.php/api/property/delete/sell/" + postid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("responsefav", response);

                        try {
                            JSONObject favorite = new JSONObject(response);

                            String status = favorite.getString("status");


                            Log.i("fav", status);
                            if (status.equals("1")) {

                                Toast.makeText(context, "Delete", Toast.LENGTH_LONG).show();
                                ((Activity)context).finish();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

                    }
                });

        // The initial timeout is 5000 ms, with Volley's default retry count and backoff
        // multiplier. Every request in these files uses the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new request queue is created for every call. The request runs asynchronously, and
        // Volley delivers the callbacks on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the table, id and active form fields to the active endpoint. Both the params and the
     * reply handler capture poststatus, so the colors applied on success match the value that was
     * sent: "1" highlights the first toggle, and any other value highlights the second.
     */
    private void sendStatus(final String postid, final String poststatus, final MyViewHolder holder) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4()+ "maharashtra/admin/index.php/api/property/active",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("responsefav", response);

                        try {
                            JSONObject favorite = new JSONObject(response);

                            String status = favorite.getString("status");


                            Log.i("fav", status);
                            // The server's status field reports whether the change succeeded,
                            // separately from poststatus. Without a "1", the buttons keep their
                            // previous colors and no message is shown.
                            if (status.equals("1")) {

                                if(poststatus.equals("1")){

                                    Toast.makeText(context, "Post Activated", Toast.LENGTH_LONG).show();

                                    holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
                                    holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.white));

                                    holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.white));
                                    holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.black));

                                    holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
                                    holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

                                }else{

                                    Toast.makeText(context, "Post Temporary InActivated", Toast.LENGTH_LONG).show();

                                    holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
                                    holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.white));

                                    holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.white));
                                    holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.black));

                                    holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
                                    holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("table", "sell");
                params.put("id", postid);
                params.put("active", poststatus);

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Returns the same count as getItemCount. The fragment uses it to choose between the
     * empty-list panel and the list.
     */
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Empties the shared list in place, which clears the fragment's list too, then tells the
     * RecyclerView that every former row is gone.
     */
    public void clear() {
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Looks up each card's views once, when the holder is created, so binding only has to set
     * their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView price,bedroom_area,avail,address,posted_on,id,image_path;
        ImageView image;
        ProgressBar progressBar;
        LinearLayout container;

        ToggleGroup toggleGroup;
        ToggleButton toggleButton1, toggleButton2,toggleButton3;


        public MyViewHolder(View view) {
            super(view);

            price=(TextView)view.findViewById(R.id.propertyprice);
            bedroom_area=(TextView)view.findViewById(R.id.bedroom_area);
            avail=(TextView)view.findViewById(R.id.avail);
            address=(TextView)view.findViewById(R.id.address);
            posted_on=(TextView)view.findViewById(R.id.posted_on);
            id=(TextView)view.findViewById(R.id.id);

            image_path=(TextView)view.findViewById(R.id.image_path);
            image=(ImageView)view.findViewById(R.id.image);
            progressBar=(ProgressBar) view.findViewById(R.id.progressBar);
            container=(LinearLayout)view.findViewById(R.id.container);

            toggleGroup = (ToggleGroup) view.findViewById(R.id.groupExclusive);
            toggleButton1 = (ToggleButton) view.findViewById(R.id.buttonExclusive);
            toggleButton2 = (ToggleButton) view.findViewById(R.id.buttonExclusive2);
            toggleButton3 = (ToggleButton) view.findViewById(R.id.buttonNotExclusive);


        }


    }

}
