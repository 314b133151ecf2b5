/*
 * Lists ticker items, each with a title, an id and an optional photo, and lets the user share
 * them. Binding first sets a text-only share action. When a photo is present, the photo is then
 * loaded as a bitmap with Glide. Once the bitmap arrives, the share action is replaced by one that
 * writes the bitmap to a PNG file and shares it through a FileProvider URI together with the text.
 * The list can be swapped for a filtered copy or cleared in place.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.TickerPojo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TickerAdapter extends RecyclerView.Adapter<TickerAdapter.MyViewHolder> {

    /**
     * Backing list. The constructor stores the caller's list itself, so clear() empties that list
     * too until setFilter replaces it with a copy.
     */
    ArrayList<TickerPojo> arrayList = new ArrayList();
    /**
     * Context of the activity that built this adapter.
     */
    private Context context;
    PreferenceManager preferenceManager;
    String share_extra_data;

    public TickerAdapter(Context context, ArrayList<TickerPojo> arrayList1) {
        this.context = context;
        arrayList = arrayList1;
        preferenceManager = new PreferenceManager(context);


    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ticker, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * getCount and getItem are plain helpers and not RecyclerView overrides. RecyclerView itself
     * only calls getItemCount.
     */
    public int getCount() {

        return arrayList.size();
    }

    public TickerPojo getItem(int i) {
        return arrayList.get(i);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TickerPojo provider = arrayList.get(position);


        holder.ticker_id.setText(provider.getId());
        holder.tvTicker.setText(provider.getTitle());

        // Set before the Glide request is started, so it is the share action until the bitmap
        // arrives. If the load fails, this text-only share stays.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareIntent(holder);

            }
        });

        // The test is a substring match, so any photo value containing "null" anywhere hides the
        // image block and leaves only the text share.
        if (provider.getPhoto().contains("null")) {
            holder.relative_ticker.setVisibility(View.GONE);
        } else {
            holder.relative_ticker.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.ALL keeps both the source and the resized bitmap on disk, so
            // rebinding the same photo does not download it again.
            Glide.with(context)
                    .load(provider.getPhoto())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(holder.ivTicker) {
                        @Override
                        public void onResourceReady(final Bitmap bitmap, GlideAnimation anim) {
                            // The progress bar is hidden only here, once a bitmap has arrived.
                            holder.ivTicker.setImageBitmap(bitmap);
                            holder.progressBar.setVisibility(View.GONE);

                            // Replaces the text-only listener, so the bitmap captured by this
                            // callback goes with the share.
                            holder.share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    prepareShareIntent(bitmap, holder);

                                }
                            });
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Only defers to the base target's failure handling.
                            super.onLoadFailed(e, errorDrawable);
                        }

                    });
        }


    }


    /**
     * The size is read before clearing, so the removal range covers the old rows.
     */
    public void clear() {
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }
    /**
     * Shares plain text through a chooser titled "Share". The text is "Ticker", then the title
     * wrapped in blank lines, then a footer with the app name and a store link.
     */
    private void ShareIntent(MyViewHolder holder) {
        String title = "\n" + holder.tvTicker.getText().toString() + "\n";
        String footerText = "\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\n" + "https://goo.gl/tSLdeP";

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Ticker");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Ticker\n" + title + "\n" + footerText);
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    @Override
    public int getItemCount() {
        Log.i("ididid", String.valueOf(arrayList.size()));
        return arrayList.size();
    }

    private void prepareShareIntent(Bitmap bitmap, MyViewHolder holder) {
        Uri uri = getLocalBitmapUri(bitmap);


        String title = "\n" + holder.tvTicker.getText().toString() + "\n\n";

        String footerText = "\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\n" + "https://goo.gl/tSLdeP";

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Ticker");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Ticker\n" + title + "\n" + footerText);

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share"));


    }

    /**
     * Writes the bitmap to a new PNG in the app's external Pictures directory, named with the
     * current time in milliseconds, so each share gets its own file. PNG is lossless, so the
     * quality value 90 has no effect. The authority is the package name plus ".fileprovider": for
     * a package "a.b" it is "a.b.fileprovider", and it must match a declared FileProvider. Returns
     * null when the file can't be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bitmap) {
        Uri bmpUri = null;

        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "share_image" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);

            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


    /**
     * Copies the given items into a fresh list, so later changes to al don't reach the adapter,
     * then redraws every row.
     */
    public void setFilter(ArrayList<TickerPojo> al) {
        arrayList = new ArrayList<>();
        arrayList.addAll(al);
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTicker;
        TextView tvTicker, ticker_id;
        ProgressBar progressBar;
        ImageView share;
        RelativeLayout relative_ticker;

        /**
         * Finds each view of the ticker row once per inflated layout.
         */
        public MyViewHolder(View view) {
            super(view);
            ticker_id = (TextView) view.findViewById(R.id.ticker_id);
            tvTicker = (TextView) view.findViewById(R.id.tvTicker);
            ivTicker = (ImageView) view.findViewById(R.id.ivTicker);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            share = (ImageView) view.findViewById(R.id.share);
            relative_ticker = (RelativeLayout) view.findViewById(R.id.relative_ticker);
        }
    }


}
