/*
 * Binds Listing_Pojo rows to cards in the listing RecyclerView and opens the details screen when a
 * card is tapped. Each bind copies every field into its own TextView. Then, from the language
 * stored in preferences, it picks the Marathi (m*), Hindi (h*) or default name and owner,
 * title-cases them, and puts them in the two visible text views. The first image is loaded with
 * Glide while a progress bar shows. The tap handler sends the language-matched text fields plus
 * shared contact, image and location fields to CityPrideDetails as intent extras.
 */
package com.dordaro.app.CityGuide.CityPride;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.Listing_Pojo;

import java.util.ArrayList;

class CityPrideAdapter extends RecyclerView.Adapter<CityPrideAdapter.MyViewHolder> {
    /**
     * The constructor replaces this initial empty list with the caller's list. From then on, adds
     * and clears made by the activity show up here.
     */
    ArrayList<Listing_Pojo> arrayList = new ArrayList<>();
    /**
     * Context passed to this adapter's constructor; used for image loads and starting details.
     */
    private Context context;
    /**
     * Language is read from preferences on every bind and every tap, so a change is seen the next
     * time a row is bound or tapped.
     */
    PreferenceManager preferenceManager;


    public CityPrideAdapter(Context context, ArrayList<Listing_Pojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the card use the RecyclerView's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.display_city_pride, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Returns the same value as getItemCount. The activity calls this to decide between the list
     * and the empty-state panel.
     */
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The row object is final so the Glide listener and the click listener below can capture
        // it.
        final Listing_Pojo listing_pojo = arrayList.get(position);
        holder.id.setText(listing_pojo.getId());
        holder.isPro.setText(listing_pojo.getIsPro());
        holder.name.setText(listing_pojo.getName());
        holder.ownername.setText(listing_pojo.getOwnername());
        holder.address.setText(listing_pojo.getAddress());
        holder.service.setText(listing_pojo.getService());
        holder.desc.setText(listing_pojo.getDesc());
        holder.email.setText(listing_pojo.getEmail());
        holder.img1.setText(listing_pojo.getImg1());
        holder.img2.setText(listing_pojo.getImg2());
        holder.img3.setText(listing_pojo.getImg3());
        holder.img4.setText(listing_pojo.getImg4());
        holder.web.setText(listing_pojo.getWeb());
        holder.coord1.setText(listing_pojo.getCoord1());
        holder.coord2.setText(listing_pojo.getCoord2());
        holder.mname.setText(listing_pojo.getMname());
        holder.mowner.setText(listing_pojo.getMowner());
        holder.maddress.setText(listing_pojo.getMaddress());
        holder.mservices.setText(listing_pojo.getMservices());
        holder.mdesc.setText(listing_pojo.getMdesc());
        holder.mhours.setText(listing_pojo.getMhours());
        holder.hname.setText(listing_pojo.getHname());
        holder.howner.setText(listing_pojo.getHowner());
        holder.haddress.setText(listing_pojo.getHaddress());
        holder.hservices.setText(listing_pojo.getHservices());
        holder.hdesc.setText(listing_pojo.getHdesc());
        // Latitude and longitude are joined with a comma; for example "18.5" and "73.8" become
        // "18.5,73.8".
        holder.street_view.setText(listing_pojo.getStreet_view_lat()+","+listing_pojo.getStreet_view_log());

        // Any stored language other than exactly "Marathi" or "Hindi" falls through to the default
        // name and owner fields.
        if (preferenceManager.getLang().equals("Marathi")) {
            holder.txt_bussinessName.setText(toTitleCase(holder.mname.getText().toString()));
            holder.txt_bussinessOwner.setText(toTitleCase(holder.mowner.getText().toString()));
        } else if (preferenceManager.getLang().equals("Hindi")) {
            holder.txt_bussinessName.setText(toTitleCase(holder.hname.getText().toString()));
            holder.txt_bussinessOwner.setText(toTitleCase(holder.howner.getText().toString()));
        } else {
            holder.txt_bussinessName.setText(toTitleCase( holder.name.getText().toString()));
            holder.txt_bussinessOwner.setText(toTitleCase(holder.ownername.getText().toString()));
        }


        // Rows whose first image string is empty or the literal text "null" skip the image load,
        // and the progress bar is left unchanged.
        if (!listing_pojo.getImg1().equals("") && !listing_pojo.getImg1().equals("null")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            // The image loads asynchronously into this holder's ImageView. The holder is final so
            // the listener can reach its progress bar when the load finishes.
            Glide.with(context).load(listing_pojo.getImg1())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on to set the drawable on the
                            // ImageView itself.
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide. The progress bar
                            // is hidden only in onResourceReady.
                            return false;
                        }
                    })
                    .into(holder.imageView);
        }



        // A new listener is set on each bind, replacing the one from the row this holder showed
        // before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CityPrideDetails.class);
                intent.putExtra("id", listing_pojo.getId());
                intent.putExtra("contact1", listing_pojo.getContact1());
                intent.putExtra("contact2", listing_pojo.getContact2());
                intent.putExtra("email", listing_pojo.getEmail());
                intent.putExtra("web", listing_pojo.getWeb());
                intent.putExtra("coord1", listing_pojo.getCoord1());
                intent.putExtra("coord2", listing_pojo.getCoord2());
                intent.putExtra("img1", listing_pojo.getImg1());
                intent.putExtra("img2", listing_pojo.getImg2());
                intent.putExtra("img3", listing_pojo.getImg3());
                intent.putExtra("img4", listing_pojo.getImg4());
                // The "hours" extra always comes from getMhours, whichever language is chosen.
                intent.putExtra("hours", listing_pojo.getMhours());
                intent.putExtra("street_view_lat", listing_pojo.getStreet_view_lat());
                intent.putExtra("street_view_log", listing_pojo.getStreet_view_log());

                // The same three-way language choice as in the bind selects which set of text
                // fields goes into name, owner, address, services and desc.
                if (preferenceManager.getLang().equals("Marathi")) {
                    intent.putExtra("name", listing_pojo.getMname());
                    intent.putExtra("owner", listing_pojo.getMowner());
                    intent.putExtra("address", listing_pojo.getMaddress());
                    intent.putExtra("services", listing_pojo.getMservices());
                    intent.putExtra("desc", listing_pojo.getMdesc());
                } else if (preferenceManager.getLang().equals("Hindi")) {
                    intent.putExtra("name", listing_pojo.getHname());
                    intent.putExtra("owner", listing_pojo.getHowner());
                    intent.putExtra("address", listing_pojo.getHaddress());
                    intent.putExtra("services", listing_pojo.getHservices());
                    intent.putExtra("desc", listing_pojo.getHdesc());
                } else {
                    intent.putExtra("name", listing_pojo.getName());
                    intent.putExtra("owner", listing_pojo.getOwnername());
                    intent.putExtra("address", listing_pojo.getAddress());
                    intent.putExtra("services", listing_pojo.getService());
                    intent.putExtra("desc", listing_pojo.getDesc());
                }

                // The activity is started from the adapter's context. Here that is the CityPride
                // activity passed in its constructor.
                context.startActivity(intent);
            }
        });
    }


    public Listing_Pojo getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * The size is captured before clearing so the range notification covers all removed rows.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        // A full dataset-changed notice follows the range removal, so observers refresh every
        // position as well.
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }


    /**
     * Holds the card's views. Most TextViews mirror a single Listing_Pojo field, while
     * txt_bussinessName and txt_bussinessOwner show the language-picked values.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView id, isPro, name, ownername, address, service, desc, email, img1, img2, img3, img4, web, coord1, coord2, mname, mowner, maddress, mservices, mdesc, mhours, hname, howner, haddress, hservices, hdesc, street_view, txt_bussinessName, txt_bussinessOwner;
        ImageView imageView;
        ProgressBar progressBar;

        public MyViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            txt_bussinessName = (TextView) itemView.findViewById(R.id.business_name);
            txt_bussinessOwner = (TextView) itemView.findViewById(R.id.owner_name);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

            id = (TextView) itemView.findViewById(R.id.id);
            isPro = (TextView) itemView.findViewById(R.id.isPro);
            name = (TextView) itemView.findViewById(R.id.name);
            ownername = (TextView) itemView.findViewById(R.id.owner);
            address = (TextView) itemView.findViewById(R.id.address);
            service = (TextView) itemView.findViewById(R.id.service);
            desc = (TextView) itemView.findViewById(R.id.desc);
            email = (TextView) itemView.findViewById(R.id.email);
            img1 = (TextView) itemView.findViewById(R.id.img1);
            img2 = (TextView) itemView.findViewById(R.id.img2);
            img3 = (TextView) itemView.findViewById(R.id.img3);
            img4 = (TextView) itemView.findViewById(R.id.img4);
            web = (TextView) itemView.findViewById(R.id.web);
            coord1 = (TextView) itemView.findViewById(R.id.coord1);
            coord2 = (TextView) itemView.findViewById(R.id.coord2);
            mname = (TextView) itemView.findViewById(R.id.mname);
            mowner = (TextView) itemView.findViewById(R.id.mowner);
            maddress = (TextView) itemView.findViewById(R.id.maddress);
            mservices = (TextView) itemView.findViewById(R.id.mservices);
            mdesc = (TextView) itemView.findViewById(R.id.mdesc);
            mhours = (TextView) itemView.findViewById(R.id.mhours);
            hname = (TextView) itemView.findViewById(R.id.hname);
            howner = (TextView) itemView.findViewById(R.id.howner);
            haddress = (TextView) itemView.findViewById(R.id.haddress);
            hservices = (TextView) itemView.findViewById(R.id.hservices);
            hdesc = (TextView) itemView.findViewById(R.id.hdesc);
            street_view = (TextView) itemView.findViewById(R.id.street_view);
        }
    }

    /**
     * Capitalises the first non-whitespace character of each run and lowercases the rest. For
     * example, "  hELLO woRLD" becomes "  Hello World". Whitespace is kept, and null is returned
     * as null.
     */
    public static String toTitleCase(String givenString) {
        if (givenString == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(givenString);
        boolean capNext = true;
        // capNext starts true so the first non-whitespace character, even after leading spaces, is
        // capitalised.
        for (int i = 0, n = sb.length(); i < n; i++) {
            char c = sb.charAt(i);
            if (capNext) {
                // Whitespace while capNext is set leaves the flag on, so runs of several spaces
                // still capitalise the next word.
                if (!Character.isWhitespace(c)) {
                    sb.setCharAt(i, Character.toTitleCase(c));
                    capNext = false;
                }
            } else {
                if (Character.isWhitespace(c)) {
                    capNext = true;
                } else {
                    // Non-initial letters are forced to lower case, so all-caps input such as
                    // "ABC" becomes "Abc".
                    sb.setCharAt(i, Character.toLowerCase(c));
                }
            }
        }
        return sb.toString();
    }
    /**
     * RecyclerView uses this count to decide how many times to call onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
