/*
 * Binds a list of PropertyPojo rent summaries to RecyclerView cards inflated from
 * property_rent_card. onCreateViewHolder inflates a card and caches its child views in
 * MyViewHolder. onBindViewHolder fills those views from the item at the position, loads photo1
 * with Glide unless it contains "null", and sets a click handler that opens RentDeatilActivity
 * with the card's id. The adapter keeps the list reference it was given rather than a copy, so
 * clear() empties the caller's list too.
 */
package com.dordaro.app.Property;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

/**
 * Builds rent cards from a list of PropertyPojo. Each adapter uses its own context for Glide
 * and for starting activities.
 */
public class RentAdapter extends  RecyclerView.Adapter<RentAdapter.MyViewHolder>{
    private Context context;
    PreferenceManager preferenceManager;
    ArrayList<PropertyPojo> arrayList=new ArrayList<>();
    Intent shareIntent;
    String share_extra_data;

    public RentAdapter(Context context, ArrayList<PropertyPojo> arrayList) {
        this.context = context;
        // Replaces the empty list made at the field declaration with the caller's list object, so
        // later changes the caller makes to that list show up here after a notify call.
        this.arrayList = arrayList;
        preferenceManager=new PreferenceManager(context);

    }

    @Override
    public RentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.property_rent_card, parent, false);
        // set the item layout here
        RentAdapter.MyViewHolder vh = new RentAdapter.MyViewHolder(itemView);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RentAdapter.MyViewHolder holder, int position) {
        // - get data from your itemsData at this position
        final PropertyPojo pojo = arrayList.get(position);
        // The tag lets code that holds only the row view get back the bound item.
        holder.itemView.setTag(pojo);
        // The click handler reads the id back from this TextView, so the id of the currently bound
        // item must be written here on every bind.
        holder.id.setText(pojo.getId());
        // String concatenation turns a null value into the text "null". For example, avail_from
        // null shows "Available from null".
        holder.avail.setText("Available from "+pojo.getAvail_from());
        holder.address.setText(pojo.getAddress());
        // Glide later loads from this view's text, so the photo1 string set here is the actual
        // load source.
        holder.image_path.setText(pojo.getPhoto1());
        holder.posted_on.setText("posted on "+pojo.getCreated_on());
        holder.rent_depoite.setText("Rent-"+pojo.getRent()+" | Deposite-"+pojo.getDeposite());
        holder.roomtype_furnishing.setText(pojo.getRoomtype()+" Flat("+pojo.getFurnishing()+")");
        
        // The check uses contains, not equals, so any photo1 with the substring "null" anywhere
        // hides the image. getPhoto1 must not return null, or contains throws
        // NullPointerException.
        if(pojo.getPhoto1().contains("null"))
        { holder.image.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }else{
            // Both views are made visible again here because a recycled holder may still carry
            // GONE from an earlier row whose photo was skipped.
            holder.image.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            holder.progressBar.setVisibility(View.VISIBLE);
            // Recycled rows keep their old image until Glide replaces it. On a load error the
            // progress bar is hidden by onException.
            Glide.with(context.getApplicationContext())
                    .load(holder.image_path.getText().toString())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Returning false lets Glide apply its default error handling to the
                        // target, after the spinner has been hidden.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        // Returning false lets Glide set the loaded drawable into holder.image
                        // itself; returning true would leave the view unchanged.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.image);
        }

     
        // The listener is reset on every bind so a recycled card opens the item now shown. It
        // reads the id from the TextView, not from pojo.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,RentDeatilActivity.class);
                intent.putExtra("id",holder.id.getText().toString());
                intent.putExtra("page_name","rent");
                context.startActivity(intent);
            }
        });

    }
    /**
     * The size of the held list decides how many positions RecyclerView binds.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Returns the same count as getItemCount.
     */
    public int getCount(){
        return arrayList.size();
    }
    /**
     * It looks up all ten child views once per inflated card, so each later bind only sets values
     * on the cached references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView roomtype_furnishing;
        TextView rent_depoite;
        TextView avail;
        TextView address;
        TextView posted_on;
        TextView id;
        TextView image_path;
        ImageView image;
        ProgressBar progressBar;
        LinearLayout container;


        public MyViewHolder(View itemView) {
            super(itemView);
            roomtype_furnishing=(TextView)itemView.findViewById(R.id.roomtype_furnishing);
            rent_depoite=(TextView)itemView.findViewById(R.id.rent_depoite);
            avail=(TextView)itemView.findViewById(R.id.avail);
            address=(TextView)itemView.findViewById(R.id.address);
            posted_on=(TextView)itemView.findViewById(R.id.posted_on);
            id=(TextView)itemView.findViewById(R.id.id);
            image_path=(TextView)itemView.findViewById(R.id.image_path);
            image=(ImageView)itemView.findViewById(R.id.image);
            progressBar=(ProgressBar)itemView.findViewById(R.id.progressBar);
            container=(LinearLayout)itemView.findViewById(R.id.container);
        }
    }
    public void clear() {
        // The size is captured before the clear, because afterwards it is 0 and the removal range
        // would be empty. For example, 12 items notify removal of positions 0 through 11.
        int size = this.arrayList.size() ;
        this.arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }
}
