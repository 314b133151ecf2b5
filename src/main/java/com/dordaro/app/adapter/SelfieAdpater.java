/*
 * Shows a list of selfie images with their titles and like counts, and lets the user send a like.
 * Each bind loads the image with Glide, asks the server for that row's like count, and sets the
 * like button from the single liked id kept in PreferenceManager. A like posts the user's phone
 * number and the selfie id, and the server's status decides whether the button stays ticked and
 * whether that id is remembered. Requests go through one Volley queue per adapter, created on
 * first use.
 */
package com.dordaro.app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.SelfiePojo;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfieAdpater extends RecyclerView.Adapter<SelfieAdpater.MyViewHolder> {

    ArrayList<SelfiePojo> arrayList = new ArrayList<>();
    Context context;
    PreferenceManager preferenceManager;
    /**
     * Kept in a field, so a response dismisses whichever dialog the latest like created.
     */
    ProgressDialog dialog;
    /**
     * One queue per adapter instance, created on first use by getRequestQueue.
     */
    RequestQueue requestQueue;

    public SelfieAdpater(Context context, ArrayList<SelfiePojo> arrayList) {
        this.context = context;
        // preferenceManager is not set here. onBindViewHolder creates it, so like and likecount
        // need at least one bind first.
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selfie, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final SelfiePojo pojo = arrayList.get(position);
        // A new PreferenceManager on each bind. like and likecount read the base URL, the phone
        // number and the liked id through this field.
        preferenceManager = new PreferenceManager(context);
        Log.i("imageimage", pojo.getImg());
        // Shows the placeholder drawable while loading and the same drawable if the load fails.
        Glide.with(context).load(pojo.getImg()).placeholder(R.drawable.mapp).error(R.drawable.mapp).into(holder.selfieImage);
        holder.selfieTitle.setText(pojo.getTitle());
        holder.selfieID.setText(pojo.getId());

        // One count request per bind; the tag set inside likecount lets a late reply for a rebound
        // holder be dropped.
        likecount(holder.selfieID.getText().toString(), holder.likeCount);

        // Only one liked id is remembered, so at most one row shows as liked. A recycled holder is
        // reset here to match the remembered id.
        holder.likeButton.setLiked(holder.selfieID.getText().toString().equals(preferenceManager.getLikedVid()));

        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                like(holder.container, likeButton, holder.selfieID.getText().toString());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // a like cannot be taken back
                likeButton.setLiked(true);
            }
        });

    }

    public void clear() {
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView selfieImage;
        TextView selfieTitle, selfieID, likeCount;
        LinearLayout container;
        LikeButton likeButton;

        public MyViewHolder(View view) {
            super(view);
            selfieImage = (ImageView) view.findViewById(R.id.selfieImage);
            selfieTitle = (TextView) view.findViewById(R.id.selfieTitle);
            selfieID = (TextView) view.findViewById(R.id.selfieID);
            container = (LinearLayout) view.findViewById(R.id.container);
            likeButton = (LikeButton) view.findViewById(R.id.thumb_button);
            likeCount = (TextView) view.findViewById(R.id.likeCount);
        }
    }

    public void setFilter(ArrayList<SelfiePojo> modelArrayList) {
        arrayList = new ArrayList<>();
        arrayList.addAll(modelArrayList);
        notifyDataSetChanged();
    }

    /**
     * Shows a progress dialog and posts the phone number and vid. Status "0" unticks the button;
     * status "1" stores vid as the one liked id, replacing any earlier one. Any other status, or
     * bad JSON, leaves the button ticked without storing the id.
     */
    private void like(final View view, final LikeButton likeButton, final String vid) {
        dialog = new ProgressDialog(context);
        dialog.setTitle("Loading...");
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/voting.php?checklike=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject main = new JSONObject(response);
                    String status = main.getString("status");

                    if (status.equals("0")) {
                        ColoredSnackbar.alert(Snackbar.make(view, "Sorry! Only One Like Allowed !", Snackbar.LENGTH_LONG)).show();
                        // Unticks the button that the tap had ticked.
                        likeButton.setLiked(false);
                    }
                    if (status.equals("1")) {
                        ColoredSnackbar.alert(Snackbar.make(view, "Liked!", Snackbar.LENGTH_SHORT)).show();
                        preferenceManager.setLikedVid(vid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // The button stays ticked after a network error, but the id is not stored, so the
                // next bind unticks it.
                ColoredSnackbar.warning(Snackbar.make(view, "Check your Intenet Connectivity !", Snackbar.LENGTH_LONG)).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("phone", preferenceManager.getNumber());
                map.put("v_id", vid);
                return map;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        getRequestQueue().add(request);
    }

    /**
     * Tags the view with id before sending, and the reply writes the count only if the tag still
     * equals id. So if a row is bound to "7" and then to "9", a late reply for "7" is dropped.
     */
    private void likecount(final String id, final TextView likeCount) {
        likeCount.setTag(id);
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/voting.php?selectlikesbyimg=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject main = new JSONObject(response);
                    String status = main.getString("status");


                    if (status.equals("1") && id.equals(likeCount.getTag())) {
                        // The response is parsed again to read "count", which is shown as sent.
                        likeCount.setText(new JSONObject(response).getString("count"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Errors are ignored, and the count text keeps whatever it showed.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                return map;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        getRequestQueue().add(request);
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
