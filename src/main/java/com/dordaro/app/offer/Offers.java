/*
 * Lists the offers for the stored city in a RecyclerView and reloads them from the server each
 * time the screen resumes. fill_Recycler posts to a URL built from the base address, the offer
 * path and the city id. It replaces the shared offers list with the array under "data" and tells
 * OfferAdapter to redraw. The adapter binds each JSON object to a card, and a tap on a card opens
 * the detail screen with that offer's id. After each reply, exactly one of the list, the empty
 * view and the error view is visible.
 */
package com.dordaro.app.offer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.dordaro.app.R;
import com.dordaro.app.constants.IUrls;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PostGate;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offers of the user's city. A row opens OffersDetails; the button opens PostOffer behind the
 * verified-mobile check. Reloads on resume, so a new offer shows after posting once approved.
 */
public class Offers extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout no_post, net_error;
    FloatingActionButton fab;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    /**
     * Shared state: fill_Recycler rewrites it on the main thread where Volley delivers replies,
     * and OfferAdapter reads it by position, so every change must be followed by
     * notifyDataSetChanged.
     */
    ArrayList<JSONObject> offers = new ArrayList<>();
    OfferAdapter adapter = new OfferAdapter();
    /**
     * One queue for the screen, created in onCreate and stopped in onDestroy.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_offers));
        preferenceManager = new PreferenceManager(this);
        dialog = new MyProgressDialog(this);
        queue = Volley.newRequestQueue(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostGate.open(Offers.this, toolbar, PostOffer.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the list when the user returns from
        // the detail or posting screen; each return sends a new request and shows the dialog
        // again.
        fill_Recycler();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before super halts its dispatchers, so no further queued request is
        // sent once the activity is going away.
        queue.stop();
        super.onDestroy();
    }

    /**
     * Called from onResume and from the retry action of the error snackbar. The city id is
     * appended straight to the path, and no body is sent even though the method is POST.
     */
    private void fill_Recycler() {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + IUrls.offer + preferenceManager.getCityId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // The list is cleared before parsing, so a body that fails to parse leaves
                        // it empty and the empty-state view appears instead of the old offers; if
                        // parsing fails part way, the objects added before the failure stay in the
                        // list.
                        offers.clear();
                        try {
                            JSONArray data = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                offers.add(data.getJSONObject(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Without this notify, the RecyclerView would keep the old item count and
                        // bind positions that no longer exist.
                        adapter.notifyDataSetChanged();
                        // The error view is hidden here because a successful retry can follow an
                        // earlier failure that showed it.
                        net_error.setVisibility(View.GONE);
                        no_post.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
                        recyclerView.setVisibility(offers.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        // The indefinite length keeps the retry action on screen until it is
                        // tapped; each tap calls fill_Recycler again and shows a fresh dialog.
                        Snackbar snackbar = Snackbar.make(toolbar, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fill_Recycler();
                                    }
                                });
                        ColoredSnackbar.alert(snackbar).show();
                        snackbar.setActionTextColor(Color.WHITE);
                    }
                });
        // Each attempt times out after 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps no data of its own; it reads the outer offers list, so getItemCount follows whatever
     * fill_Recycler last left there.
     */
    class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_card, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // optString returns "" for a missing key, so a card with absent fields shows bare
            // labels such as "Rs. " instead of throwing.
            final JSONObject offer = offers.get(position);
            holder.title.setText(offer.optString("title"));
            holder.desc.setText(offer.optString("short_description"));
            holder.price.setText("Rs. " + offer.optString("price"));
            // ORing the strike-through bit into the existing flags keeps the other flags; on a
            // recycled holder the bit is already set, so repeating it changes nothing.
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Example: new_price "400" and percent "20%" give "Rs. 400  20%"; if percent is
            // missing, only the two trailing spaces follow the price.
            holder.new_price.setText("Rs. " + offer.optString("new_price") + "  " + offer.optString("percent"));
            holder.validity.setText("Valid till " + offer.optString("validity"));
            String photo = offer.optString("photo");
            // A trimmed name of length 0 or 1 counts as no photo, so a single character hides the
            // image. A longer name is loaded from base + image path + name, with the local
            // drawable shown while loading and on failure.
            if (photo.trim().length() > 1) {
                holder.image.setVisibility(View.VISIBLE);
                Glide.with(Offers.this).load(preferenceManager.getBase1() + IUrls.offer_img_url + photo)
                        .placeholder(R.drawable.mapp).error(R.drawable.mapp).into(holder.image);
            } else {
                // Holders are reused, so both branches must set visibility; otherwise a card could
                // stay hidden, or show an image slot, left over from an earlier offer.
                holder.image.setVisibility(View.GONE);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Offers.this, OffersDetails.class);
                    // optString gives "" when the offer has no id, and that empty string is what
                    // the detail screen receives.
                    intent.putExtra("item_id", offer.optString("id"));
                    // OffersDetails, as shown, reads only item_id; page_name is passed along but
                    // not used there.
                    intent.putExtra("page_name", "Offers");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return offers.size();
        }

        /**
         * Looks up the card's views once per inflated card, so binding does no repeated
         * findViewById.
         */
        class Holder extends RecyclerView.ViewHolder {
            LinearLayout container;
            ImageView image;
            TextView title, desc, price, new_price, validity;

            Holder(View itemView) {
                super(itemView);
                container = (LinearLayout) itemView.findViewById(R.id.container);
                image = (ImageView) itemView.findViewById(R.id.image);
                title = (TextView) itemView.findViewById(R.id.title);
                desc = (TextView) itemView.findViewById(R.id.desc);
                price = (TextView) itemView.findViewById(R.id.price);
                new_price = (TextView) itemView.findViewById(R.id.new_price);
                validity = (TextView) itemView.findViewById(R.id.validity);
            }
        }
    }
}
