/*
 * RecyclerView adapter for the like list. It keeps a reference to the caller's ChatPojo list, so
 * it shows whatever LikesPage adds, and clear() empties that same list. Each bind writes the
 * pojo's three texts into the row. It then uses Glide to load the photo URL, read from the row's
 * image text view, into the round image. When the URL has no "null" marker, tapping the image
 * opens a dialog with the larger photo and the name.
 */
package com.dordaro.app.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.ChatPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class LikesPageAdapter extends RecyclerView.Adapter<LikesPageAdapter.MyViewHolder> {

    /**
     * The empty list created here is replaced by the caller's list in the constructor.
     */
    ArrayList<ChatPojo> arrayList = new ArrayList<>();
    /**
     * Holds the most recently bound item. The click handler reads the holder's text views at click
     * time instead of this field.
     */
    ChatPojo provider;
    /**
     * Each adapter keeps the context of the screen that created it.
     */
    private Context context;
    PreferenceManager preferenceManager;

    public LikesPageAdapter(Context mcontext, ArrayList<ChatPojo> arrayList1) {
        context = mcontext;
        // Stores the caller's list itself rather than a copy, so changes made in LikesPage show
        // after a notify call.
        arrayList = arrayList1;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.displaylikepaage, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    public int getCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        provider = arrayList.get(position);
        holder.itemView.setTag(provider);//set the item as tag
        // The getters return the slots LikesPage filled with name, photo URL and user id, which
        // land in name, image and id.
        holder.name.setText(provider.getComment_time1());
        holder.image.setText(provider.getComment());
        holder.id.setText(provider.getUsername());
        // Stays visible until Glide reports success or failure for the row image.
        holder.progress_bar.setVisibility(View.VISIBLE);

        // LikesPage writes "null" into the photo part of the URL when a user has no photo, so such
        // rows get no click handler.
        if (!provider.getComment().contains("null")) {
            holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View profileview = inflater.inflate(R.layout.profileclick, null);
                    final ImageView profileimage = (ImageView) profileview.findViewById(R.id.profileimage);
                    final TextView name = (TextView) profileview.findViewById(R.id.name);
                    final ProgressBar progress_bar = (ProgressBar) profileview.findViewById(R.id.progress_bar);
                    builder1.setView(profileview);
                    // Copies the name and URL from the holder's views when the image is clicked.
                    name.setText(holder.name.getText().toString());
                    Glide.with(context).load(holder.image.getText().toString()).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            progress_bar.setVisibility(View.GONE);
                            // Returning false lets Glide continue its normal handling, so the
                            // profile1 drawable still appears on failure.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            progress_bar.setVisibility(View.GONE);
                            return false;
                        }
                    }).error(R.drawable.profile1).into(profileimage);
                    AlertDialog alertDialog = builder1.create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            });
        }

        // Loads the URL just written to holder.image, hiding the progress bar on either outcome
        // and falling back to profile1.
        Glide.with(context).load(holder.image.getText().toString()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                holder.progress_bar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                holder.progress_bar.setVisibility(View.GONE);
                return false;
            }
        }).error(R.drawable.profile1).into(holder.circleImageView);
    }

    /**
     * Empties the list shared with LikesPage, announces the removed range and then asks for a full
     * refresh.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's views once so each bind reuses them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id, name, image;
        CircleImageView circleImageView;
        ProgressBar progress_bar;

        public MyViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.id);
            name = (TextView) view.findViewById(R.id.name);
            image = (TextView) view.findViewById(R.id.image);
            circleImageView = (CircleImageView) view.findViewById(R.id.profile);
            progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }
}
