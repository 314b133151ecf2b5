/*
 * Binds UlbPojo rows into a RecyclerView of titled cards with circular images. onBindViewHolder
 * writes every field into the row's views and picks the visible title by the language from
 * PreferenceManager. A tap sends the row's link text to MetroActivity, and the image is loaded
 * with Glide or replaced by a placeholder. getCount mirrors getItemCount for the activity's
 * empty-list check.
 */
package com.dordaro.app.ULB.demography;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dordaro.app.R;
import com.dordaro.app.ULB.UlbPojo;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.PreferenceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class DemographyAdapter extends RecyclerView.Adapter<DemographyAdapter.MyViewHolder> {
    /**
     * Replaced in the constructor by the caller's list, so the adapter sees any rows the caller
     * appends to it.
     */
    private ArrayList<UlbPojo> arrayList = new ArrayList<>();
    private Context context;
    /**
     * Overwritten on each bind, so it only ever holds the row of the latest bind.
     */
    UlbPojo provider;

    PreferenceManager preferenceManager;


    public DemographyAdapter(Context context, ArrayList<UlbPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.demography_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        provider = arrayList.get(position);

        holder.imagepath.setText(provider.getImage());
        holder.title.setText(provider.getTitle());
        holder.titleh.setText(provider.getTitleh());
        holder.titlem.setText(provider.getTitlem());
        // The value from getLayout() goes into the link view, whose text becomes the url extra on
        // tap.
        holder.link.setText(provider.getLayout());

        // Language values other than Marathi and Hindi fall back to the default title.
        if (preferenceManager.getUlblang().equals("Marathi")) {
            holder.tvTitle.setText(holder.titlem.getText().toString());


        } else if (preferenceManager.getUlblang().equals("Hindi")) {

            holder.tvTitle.setText(holder.titleh.getText().toString());

        } else {
            holder.tvTitle.setText(holder.title.getText().toString());

        }


        // The listener reads holder.link when tapped, so it sends whichever row the recycled
        // holder shows at that moment.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MetroActivity.class);
                intent.putExtra("url",holder.link.getText().toString());
                context.startActivity(intent);
                Log.i("link",holder.link.getText().toString());
            }
        });


        // Installs an empty VmPolicy on every bind, replacing the process-wide VM policy.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        // Any path containing "null" anywhere gets the placeholder, such as img_url + "/null" from
        // Demography. Glide.clear first cancels any load still pending from the holder's previous
        // row, so that load cannot overwrite the placeholder.
        if (holder.imagepath.getText().toString().contains("null")) {
            Glide.clear(holder.circleImageView);
            holder.circleImageView.setImageResource(R.drawable.profile1);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            // The progress bar is hidden on both success and failure. On failure, the target's
            // default failure handling runs first.
            Glide.with(context).load(holder.imagepath.getText().toString()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                    .into(new BitmapImageViewTarget(holder.circleImageView) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            holder.circleImageView.setImageBitmap(bitmap);
                            holder.progressBar.setVisibility(View.GONE);

                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvID,title,titleh,titlem,link,imagepath,tvTitle;
        CircleImageView circleImageView;
        ProgressBar progressBar;
        LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvID = itemView.findViewById(R.id.id);
            tvTitle  = itemView.findViewById(R.id.tv_title);
            title = itemView.findViewById(R.id.title);
            titlem= itemView.findViewById(R.id.titlem);
            titleh= itemView.findViewById(R.id.titleh);
            link= itemView.findViewById(R.id.link);
            imagepath = itemView.findViewById(R.id.imagepath);
            circleImageView = itemView.findViewById(R.id.icon);
            progressBar = itemView.findViewById(R.id.progress_bar);
           layout = itemView.findViewById(R.id.l1);
        }
    }

    /**
     * Same as getItemCount. Demography calls it to choose between the list and the no-posts view.
     */
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
