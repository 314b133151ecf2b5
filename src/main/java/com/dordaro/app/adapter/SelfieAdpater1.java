/*
 * Shows selfie entries as vote cards with an image, title, id and like count, and talks to a
 * voting endpoint over Volley. Each bind starts two POST requests for its card. One fetches every
 * id this phone has liked and lights the star if the card's id is among them, and the other
 * fetches the card's like count. Tapping an unlit star posts a like, and the star is rolled back
 * if the server answers status "0". Holders are recycled before replies return, so the card id is
 * stored as a tag on the star and the count view, and each reply only touches a view whose tag
 * still matches the id it asked about.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfieAdpater1 extends RecyclerView.Adapter<SelfieAdpater1.MyViewHolder> {


    /**
     * Backing list. The constructor stores the caller's list itself, so clear() empties that same
     * list until setFilter swaps in a copy.
     */
    ArrayList<SelfiePojo> arrayList = new ArrayList();
    Context context;
    /**
     * Built in onBindViewHolder, so it exists before any request method runs. Those methods read
     * the base address and the phone number from it.
     */
    PreferenceManager preferenceManager;
    /**
     * Holds the dialog of the latest like request, which both callbacks of that request dismiss.
     */
    ProgressDialog dialog;
    /**
     * Created on first use by getRequestQueue.
     */
    RequestQueue requestQueue;

    public SelfieAdpater1(Context context, ArrayList<SelfiePojo> arrayList1) {
        this.context = context;
        arrayList = arrayList1;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selfie, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        SelfiePojo provider = arrayList.get(position);
        // A new PreferenceManager is built on every bind and stored in the field that the request
        // methods below read.
        preferenceManager = new PreferenceManager(context);
        Log.i("imageimage", provider.getImg());
        Glide.with(context)
                .load(provider.getImg())
                .placeholder(R.drawable.mapp)
                .error(R.drawable.mapp)
                .into(holder.selfieImage);
        holder.selfieTitle.setText(provider.getTitle());
        holder.selfieID.setText(provider.getId());

        // The card's id is read back from the TextView just set, so the server sees exactly the id
        // shown on the card. The star starts unlit, and assignlike lights it for this phone's votes.
        holder.likeButton.setLiked(false);
        holder.likeButton.setTag(holder.selfieID.getText().toString());
        holder.likeCount.setTag(holder.selfieID.getText().toString());
        assignlike(holder.container, holder.likeButton, holder.selfieID.getText().toString());
        likecount(holder.selfieID.getText().toString(), holder.likeCount);


        // Only the unlit-to-lit tap reaches the server, and its reply decides whether the star
        // stays lit.
        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                like(holder.container, likeButton, holder.selfieID.getText().toString());


            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // A like cannot be undone from the card: the star is set straight back to lit and
                // no request is sent.
                likeButton.setLiked(true);
            }
        });

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Creates the queue once with the adapter's context and then reuses it, so assignlike, like
     * and likecount all share one queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    /**
     * Copies the given items into a fresh list, so later changes to al don't reach the adapter,
     * then redraws every row.
     */
    public void setFilter(ArrayList<SelfiePojo> al) {
        arrayList = new ArrayList<>();
        arrayList.addAll(al);
        notifyDataSetChanged();
    }

    /**
     * Posts the saved phone number and expects a reply shaped like {"data":[{"v_id":...},...]}.
     * The star is lit only if some entry equals vid and the star's tag still holds vid. Example:
     * card "12" is bound and its holder is recycled for card "15" before the reply arrives. The
     * tag is now "15", so a reply containing "12" no longer lights it. A reply that isn't JSON or
     * has no "data" only prints a stack trace.
     */
    private void assignlike(final View v, final LikeButton likeButton, final String vid) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/voting.php?selectalllikes=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String v_id = jsonArray.getJSONObject(i).getString("v_id");
                        if (vid.equals(v_id) && vid.equals(likeButton.getTag())) {
                            likeButton.setLiked(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request the star stays unlit and a warning is shown on the card's
                // container.
                ColoredSnackbar.warning(Snackbar.make(v, "Check your Intenet Connectivity !", Snackbar.LENGTH_LONG)).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("phone", preferenceManager.getNumber());
                return params;

            }

        };
        // Allows 5000 ms for the first attempt, with Volley's default retry count and backoff
        // multiplier. like and likecount use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One request queue is shared by every call.
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);


    }

    /**
     * Shows a progress dialog, then posts the phone number and the card id. Status "1" shows
     * "Liked!" and stores the id through setLikedVid. Status "0" shows an alert and unlights the
     * star. Any other status, or a reply that isn't JSON, leaves the star lit with no message.
     */
    private void like(final View v, final LikeButton likeButton, final String vid) {
        dialog = new ProgressDialog(context);
        dialog.setTitle("Loading...");
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/voting.php?checklikemultiple=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    String status = new JSONObject(response).getString("status");
                    if (status.equals("0")) {
                        ColoredSnackbar.alert(Snackbar.make(v, "Sorry! Something Went wrong !", Snackbar.LENGTH_LONG)).show();
                        likeButton.setLiked(false);
                    }
                    if (status.equals("1")) {
                        ColoredSnackbar.alert(Snackbar.make(v, "Liked!", Snackbar.LENGTH_SHORT)).show();
                        preferenceManager.setLikedVid(vid);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed on both outcomes. On a network failure the star stays
                // lit.
                dialog.dismiss();
                ColoredSnackbar.warning(Snackbar.make(v, "Check your Intenet Connectivity !", Snackbar.LENGTH_LONG)).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("phone", preferenceManager.getNumber());
                params.put("v_id", vid);
                return params;

            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);


    }

    /**
     * Posts the card id and writes the reply's "count" into likeCount. This happens only when
     * "status" is "1" and the view's tag still equals id, so a late reply can't write onto a
     * recycled card. Failures are ignored and the old text stays.
     */
    private void likecount(final String id, final TextView likeCount) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/voting.php?selectlikesbyimg=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String status = new JSONObject(response).getString("status");
                    if (status.equals("1") && id.equals(likeCount.getTag())) {

                        // The response string is parsed a second time here to read "count".
                        likeCount.setText(new JSONObject(response).getString("count"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;

            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);


    }

    /**
     * The size is read before clearing, because afterwards it would be 0 and the removal range
     * would be empty.
     */
    public void clear() {
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }


    /**
     * View holder class
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView selfieImage;
        LikeButton likeButton;
        TextView selfieTitle;
        TextView selfieID;
        LinearLayout container;
        TextView likeCount;

        /**
         * Looks up the card's views once per inflated layout, so each bind only sets values.
         */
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


}
