/*
 * Binds each rent listing in a shared list to a card and turns the card's buttons into server
 * calls. onBindViewHolder fills the text views and loads the photo with Glide unless its path
 * contains "null". It also wires four listeners: the card opens RentDeatilActivity, the first two
 * toggle buttons post an active value of "1" or "0" through sendStatus, and the third asks for
 * confirmation before calling deletePost. Every click reads the post id back from the holder's id
 * text view rather than from the bound list item. Both network methods build a fresh Volley queue
 * and touch the UI only from their callbacks.
 */
package com.dordaro.app.Property.Mypost;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.StrictMode;
import android.support.annotation.NonNull;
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
import com.dordaro.app.Property.PropertyPojo;
import com.dordaro.app.Property.RentDeatilActivity;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RentMypostAdapter extends RecyclerView.Adapter<RentMypostAdapter.MyViewHolder> {
    /**
     * Replaced in the constructor by the caller's list object, so rows the fragment adds to or
     * removes from that list are what getItemCount and onBindViewHolder see; the initial empty
     * list is discarded.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();
    private Context context;
    Intent shareIntent;
    String share_extra_data;
    PreferenceManager preferenceManager;

    /**
     * The context must be an Activity, because deletePost casts it to Activity to finish it; it is
     * also used to start RentDeatilActivity, build the dialog and show toasts.
     */
    public RentMypostAdapter(Context context1, ArrayList<PropertyPojo> arrayList) {
        this.context = context1;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.property_mppostrent_card, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PropertyPojo current = arrayList.get(position);
        holder.itemView.setTag(current);
        // The id text view is the source of the post id for every listener below, so a click sends
        // the id of whatever item the holder shows at the moment of the click.
        holder.id.setText(current.getId());
        holder.avail.setText("Available from " + current.getAvail_from());
        holder.address.setText(current.getAddress());

        // The photo URL is written into the image_path text view and read back from it for the
        // Glide load below.
        holder.image_path.setText(current.getPhoto1());
        holder.posted_on.setText("posted on " + current.getCreated_on());
        // Worked example: rent "8000" and deposite "20000" give "Rent-8000 | Deposite-20000"; on
        // the next line roomtype "2BHK" and furnishing "Semi" give "2BHK Flat(Semi)".
        holder.rent_depoite.setText("Rent-" + current.getRent() + " | Deposite-" + current.getDeposite());
        holder.roomtype_furnishing.setText(current.getRoomtype() + " Flat" + "(" + current.getFurnishing() + ")");



        // The fragment turns an empty or one-character photo into "null" and then prefixes the
        // image base URL, so a missing photo arrives as base/null and is caught by this substring
        // test; any real path containing the letters null is hidden as well.
        if (current.getPhoto1().contains("null")) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);

            // Installs a VM policy built with no detections; the policy applies to the whole
            // process, not just this card, and is set again on every bind that shows a photo.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            holder.progressBar.setVisibility(View.VISIBLE);
            // Glide is given the application context, so the load is tied to the application
            // rather than to this Activity's lifecycle; the progress bar is hidden only in
            // onResourceReady.
            Glide.with(context.getApplicationContext()).load(holder.image_path.getText().toString()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Returning false lets Glide carry on with its default failure handling for
                    // the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false lets Glide put the loaded drawable into the image view
                    // itself.
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.image);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RentDeatilActivity.class);
                intent.putExtra("id", holder.id.getText().toString());
                context.startActivity(intent);
            }
        });
        // Status "1" highlights the first button and "0" the second, painting the other two white
        // with black text; any other value sets no colours, so a recycled holder keeps the colours
        // of its previous row.
        if (current.getStatus().equals("1")) {
            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.white));
            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.black));
            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));
        } else if (current.getStatus().equals("0")) {
            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.white));
            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.black));
            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));
        }
        // These buttons only send the request; their colours change in sendStatus once the server
        // replies with status "1", not on the click itself.
        holder.toggleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStatus(holder.id.getText().toString(), "1", holder);
            }
        });

        holder.toggleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStatus(holder.id.getText().toString(), "0", holder);
            }
        });


        // Deletion goes through a YES/NO dialog; only YES calls deletePost, and the dialog is
        // dismissed before the request is queued.
        holder.toggleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deletePost(holder.id.getText().toString());
                            }
                        });
                builder.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });




    }



    /**
     * Posts to the rent delete endpoint under getBase1, with the id as the last URL segment and no
     * form body.
     */
    private void deletePost(String id) {
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/delete/rent/" + id;
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("responsefav", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    Log.i("fav", status);
                    // Only a JSON status of "1" counts as success; any other status, or a body
                    // that is not JSON, is logged and produces no message. On success the hosting
                    // Activity is finished rather than the row being removed from the list.
                    if (status.equals("1")) {
                        Toast.makeText(context, "Delete", Toast.LENGTH_LONG).show();
                        ((Activity)context).finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        // Uses a 5-second initial timeout with Volley's default retry count and backoff
        // multiplier; sendStatus uses the same policy.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is created for each call instead of one shared queue.
        RequestQueue rQueue = Volley.newRequestQueue(context);
        rQueue.add(sr);
    }

    /**
     * Sends table=rent, the post id and the requested active value as form fields. On a status "1"
     * reply it repaints the three buttons of the clicked holder to match the requested value,
     * using the same colour scheme as onBindViewHolder.
     */
    private void sendStatus(String id, String status, MyViewHolder holder) {

        // This endpoint is built from getBase4, while delete and the fragment's fetch use
        // getBase1.
        StringRequest sr = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/property/active", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("responsefav", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseStatus = jsonObject.getString("status");
                    Log.i("fav", responseStatus);
                    // The inner branch tests the requested status, not anything in the response:
                    // "1" gets the activated styling, and any other value (the buttons only send
                    // "0") gets the inactive styling.
                    if (responseStatus.equals("1")) {
                        if (status.equals("1")) {
                            Toast.makeText(context, "Post Activated", Toast.LENGTH_LONG).show();
                            holder.toggleButton1.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryjob));
                            holder.toggleButton1.setTextColor(context.getResources().getColor(R.color.white));
                            holder.toggleButton2.setBackgroundColor(context.getResources().getColor(R.color.white));
                            holder.toggleButton2.setTextColor(context.getResources().getColor(R.color.black));
                            holder.toggleButton3.setBackgroundColor(context.getResources().getColor(R.color.white));
                            holder.toggleButton3.setTextColor(context.getResources().getColor(R.color.black));
                        } else {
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley sends this map as the URL-encoded POST body, so despite the variable name
            // these are form parameters, not HTTP headers.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("table", "rent");
                headers.put("id", id);
                headers.put("active", status);
                return headers;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue rQueue = Volley.newRequestQueue(context);
        rQueue.add(sr);
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the card's views once per holder, so binding only sets values and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView roomtype_furnishing,rent_depoite,avail,address,posted_on,id,image_path;
        ImageView image;
        ProgressBar progressBar;
        LinearLayout container;
        ToggleButton toggleButton1;
        ToggleButton toggleButton2;
        ToggleButton toggleButton3;
        ToggleGroup toggleGroup;

        public MyViewHolder(View itemView) {
            super(itemView);

            roomtype_furnishing = (TextView)itemView.findViewById(R.id.roomtype_furnishing);
            rent_depoite = (TextView)itemView.findViewById(R.id.rent_depoite);
            avail = (TextView)itemView.findViewById(R.id.avail);
            address = (TextView)itemView.findViewById(R.id.address);
            posted_on = (TextView)itemView.findViewById(R.id.posted_on);
            id = (TextView)itemView.findViewById(R.id.id);
            image_path = (TextView)itemView.findViewById(R.id.image_path);
            image = (ImageView) itemView.findViewById(R.id.image);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            toggleGroup = (ToggleGroup) itemView.findViewById(R.id.groupExclusive);
            toggleButton1 = (ToggleButton) itemView.findViewById(R.id.buttonExclusive);
            toggleButton2 = (ToggleButton) itemView.findViewById(R.id.buttonExclusive2);
            toggleButton3 = (ToggleButton) itemView.findViewById(R.id.buttonNotExclusive);

        }
    }
    /**
     * Returns the same value as getItemCount; the fragment calls it to choose between the empty
     * view and the list.
     */
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Empties the shared list, which is also the fragment's list, so the fragment refills the same
     * object afterwards. The size is read before clearing so the removal notice covers the old
     * rows; a full notifyDataSetChanged follows it.
     */
    public void clear() {
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }
}
