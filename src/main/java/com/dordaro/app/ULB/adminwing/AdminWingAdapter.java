/*
 * Renders a RecyclerView of AdminWingPojo rows in which header rows and post rows are mixed,
 * telling them apart by each item's type field. ListAdapter holds the rows shown, which arrive
 * through submitList (as in setFilter) and are diffed with AdminWingPojoDiffUtilCallback. The
 * KmStickyListener methods find the nearest header at or above any position and draw that header's
 * role into the sticky view. Header text and post name, description and role are picked by the
 * language string from PreferenceManager. onBindViewHolder stores that manager in a field, and the
 * header code reads it later.
 */
package com.dordaro.app.ULB.adminwing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dordaro.app.R;
import com.dordaro.app.helper.ExpandableTextView;
import com.dordaro.app.helper.PreferenceManager;
import com.kodmap.library.kmrecyclerviewstickyheader.KmStickyListener;

import java.util.ArrayList;

/**
 * Shows the list given to ListAdapter through submitList, grouped under role headers, and reports
 * to KmStickyListener which item heads each run so one header can stick to the top. setFilter
 * submits the filtered rows in its place.
 */
public class AdminWingAdapter extends ListAdapter<AdminWingPojo, RecyclerView.ViewHolder> implements KmStickyListener {
    private ArrayList<AdminWingPojo> arrayList;

    /**
     * Assigned on every onBindViewHolder from the holder's context. bindHeaderData and
     * HeaderViewHolder.bind read it, so they rely on at least one bind having run first.
     */
    PreferenceManager preferenceManager;
    /**
     * Only stores the list. The rows shown come from the list given to submitList, so setFilter or
     * a direct submitList call must follow before anything appears.
     */
    public AdminWingAdapter(ArrayList<AdminWingPojo> arrayList) {
        super(AdminWingPojoDiffUtilCallback);
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the item's type from getItemViewType, so ItemType.Header picks the header
        // layout and any other value, including ItemType.Post, gets the post layout.
        if (viewType == ItemType.Header) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_header, parent, false);
            return new HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.elect_child_item, parent, false);
            return new PostViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        preferenceManager = new PreferenceManager(holder.itemView.getContext());
        // The cast matches the holder that onCreateViewHolder created for the same view type.
        if (getItemViewType(position) == ItemType.Header) {
            ((HeaderViewHolder) holder).bind(getItem(position));
        } else {
            ((PostViewHolder) holder).bind(getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's Integer type is unboxed into the view type, which ties onCreateViewHolder's
        // layout choice to the data.
        return getItem(position).type;
    }

    @NonNull
    @Override
    public Integer getHeaderPositionForItem(Integer itemPosition) {
        // Walks back from itemPosition until it meets a header. For example, with headers at 0 and
        // 3, item 5 checks 5, 4 and 3 and returns 3, while item 2 checks 2 and 1 and falls back to
        // 0.
        Integer headerPosition = 0;
        int currentPosition = itemPosition;
        // Position 0 is never checked; it is the fallback
        while (currentPosition > 0) {
            if (this.isHeader(currentPosition)) {
                return currentPosition;
            }
            currentPosition -= 1;
        }
        return headerPosition;
    }

    @NonNull
    @Override
    public Integer getHeaderLayout(Integer headerPosition) {
        // Every sticky header uses the same layout as HeaderViewHolder, so the stuck header looks
        // like the in-list ones.
        return R.layout.admin_header;
    }

    @Override
    public void bindHeaderData(View header, Integer headerPosition) {
        TextView header_text = header.findViewById(R.id.list_header);
        // Same language choice as HeaderViewHolder.bind. Any value other than Marathi or Hindi
        // falls back to the default role text.
        if (preferenceManager.getUlblang().equals("Marathi")) {
            header_text.setText(getItem(headerPosition).rolem);
        } else if (preferenceManager.getUlblang().equals("Hindi")) {
            header_text.setText(getItem(headerPosition).roleh);
        } else {
            header_text.setText(getItem(headerPosition).role);

        }
    }

    @Override
    public Boolean isHeader(Integer itemPosition) {
        // Integer.equals compares values, so this holds for any item whose type is 2, whatever the
        // boxing identity.
        return getItem(itemPosition).type.equals(ItemType.Header);
    }

    /**
     * Holds one view per language variant of name, description and role, plus the visible tvName,
     * tvdes and tvrole. bind fills every variant, then copies the chosen language into the visible
     * ones.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView tvName, tvID, tvPhone, des, name, role, imagepath, rolem, desm, namem, roleh, desh, nameh,tvrole;
        ExpandableTextView tvdes;
        ImageView image;

        public PostViewHolder(View itemView) {
            super(itemView);
            tvID = itemView.findViewById(R.id.tvID);
            tvName = itemView.findViewById(R.id.tvName);
            tvrole = itemView.findViewById(R.id.tvrole);
            tvdes = itemView.findViewById(R.id.tvdes);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            namem = itemView.findViewById(R.id.namem);
            nameh = itemView.findViewById(R.id.nameh);
            des = itemView.findViewById(R.id.des);
            desm = itemView.findViewById(R.id.desm);
            desh = itemView.findViewById(R.id.desh);
            role = itemView.findViewById(R.id.role);
            rolem = itemView.findViewById(R.id.rolem);
            roleh = itemView.findViewById(R.id.roleh);
            imagepath = itemView.findViewById(R.id.imagepath);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        public void bind(AdminWingPojo provider) {
            tvID.setText(provider.id);
            name.setText(provider.name);
            namem.setText(provider.namem);
            nameh.setText(provider.nameh);
            des.setText(provider.description);
            desh.setText(provider.descriptionh);
            desm.setText(provider.descriptionm);
            role.setText(provider.role);
            roleh.setText(provider.roleh);
            rolem.setText(provider.rolem);
            // The two leading spaces become part of the text that the dial listener below reads
            // back.
            tvPhone.setText("  " + provider.phone);
            imagepath.setText(provider.image);
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // The number is read back from tvPhone at click time, so the tel URI carries
                    // the two leading spaces. ACTION_DIAL only opens the dialer with the number
                    // and places no call.
                    callIntent.setData(Uri.parse("tel:" + tvPhone.getText().toString()));
                    itemView.getContext().startActivity(callIntent);
                }
            });

            tvdes.setTrimLength(55);

            // The variant views were filled just above, so reading their text back here yields the
            // provider's values for the chosen language.
            if (preferenceManager.getUlblang().equals("Marathi")) {
                tvName.setText(namem.getText().toString());
                tvdes.setText(desm.getText().toString());
                tvrole.setText(rolem.getText().toString());
            } else if (preferenceManager.getUlblang().equals("Hindi")) {

                tvName.setText(nameh.getText().toString());
                tvdes.setText(desh.getText().toString());
                tvrole.setText(roleh.getText().toString());

            } else {
                tvName.setText(name.getText().toString());
                tvdes.setText(des.getText().toString());
                tvrole.setText(role.getText().toString());

            }

            // An empty image path hides the ImageView. A non-empty one shows it, with the progress
            // bar, until the bitmap arrives.
            if (imagepath.getText().toString().equals("")) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Builds a VmPolicy with no detections set and installs it process-wide, replacing
                // whatever VM policy was in force.
                StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
                StrictMode.setVmPolicy(vmPolicy);
                // DiskCacheStrategy.ALL caches both the source and the resized bitmap on disk, and
                // dontAnimate drops the fade so the bitmap is set directly.
                Glide.with(itemView.getContext()).load(imagepath.getText().toString()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                        .into(new BitmapImageViewTarget(image) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                                // Hides the spinner once the bitmap is in place.
                                image.setImageBitmap(bitmap);
                                progressBar.setVisibility(View.GONE);

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });
            }

        }
    }

    /**
     * Header rows only fill list_header, with the role text in the current language.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView list_header, listh, listm;

        public HeaderViewHolder(View view) {
            super(view);
            list_header = view.findViewById(R.id.list_header);
        }

        public void bind(AdminWingPojo item) {
            if (preferenceManager.getUlblang().equals("Marathi")) {
                list_header.setText(item.rolem);
            } else if (preferenceManager.getUlblang().equals("Hindi")) {
                list_header.setText(item.roleh);
            } else {
                list_header.setText(item.role);
            }
        }
    }

    /**
     * Rows with equal role strings count as the same item, even if their ids differ.
     * AdminWingPojo.equals then decides whether that pair is rebound.
     */
    public static final DiffUtil.ItemCallback<AdminWingPojo> AdminWingPojoDiffUtilCallback = new DiffUtil.ItemCallback<AdminWingPojo>() {
        @Override
        public boolean areItemsTheSame(@NonNull AdminWingPojo oldItem, @NonNull AdminWingPojo newItem) {

            return oldItem.role.equals(newItem.role);
        }

        @Override
        public boolean areContentsTheSame(@NonNull AdminWingPojo oldItem, @NonNull AdminWingPojo newItem) {

            return oldItem.equals(newItem);
        }
    };


    /**
     * Copies posts into a new list before submitting, because ListAdapter ignores a submitList
     * call with the very list it already holds. Later changes to posts do not reach the adapter.
     */
    public void setFilter(ArrayList<AdminWingPojo> posts) {
        arrayList = new ArrayList<>();
        arrayList.addAll(posts);
        submitList(arrayList);
    }
}
