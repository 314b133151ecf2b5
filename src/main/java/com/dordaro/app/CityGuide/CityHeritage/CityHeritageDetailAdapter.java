/*
 * Binds CityPojo rows into a list of heritage cards and handles each card's actions.
 * onBindViewHolder copies every field into the holder's text views and then reads those views
 * back. From them it decides which action icons to show, which language's title and description to
 * display, and what the click listeners send. Glide loads the image, and the share icon is wired
 * only once the bitmap arrives. prepareShareIntent then writes that bitmap to a file through
 * getLocalBitmapUri before opening a share chooser. The list is the one the activity passed in;
 * the activity appends to it directly and empties it through clear.
 */
package com.dordaro.app.CityGuide.CityHeritage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.dordaro.app.CityGuide.CityPojo;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.helper.ExpandableTextView;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.StreetPanoramaView;
import com.dordaro.app.helper.YouTubeFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

class CityHeritageDetailAdapter extends RecyclerView.Adapter<CityHeritageDetailAdapter.MyViewHolder> {
    /**
     * Holds the context that built this adapter; the casts to FragmentActivity and the
     * startActivity calls depend on that context being an activity.
     */
    private Context context;
    PreferenceManager preferenceManager;
    ArrayList<CityPojo> arrayList = new ArrayList<>();
    /**
     * Rebuilt on each share click, so these fields hold only the text and intent of the latest
     * share.
     */
    String share_extra_data;
    Intent shareIntent;

    public CityHeritageDetailAdapter(Context context, ArrayList<CityPojo> arrayList) {
        this.context = context;
        // Keeps the caller's list object itself, so rows the caller adds to it are the rows this
        // adapter binds.
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public CityHeritageDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the inflated row itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_heritage_display_details, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(layoutView);
        return myViewHolder;
    }

    /**
     * Returns the same value as getItemCount. The activity calls this one to choose between the
     * list and the empty view.
     */
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Each bound value is also written into a text view on the holder. The click listeners
        // read these views instead of cp, so a recycled holder acts on the row it currently shows.
        CityPojo cp = arrayList.get(position);
        holder.id.setText(cp.getId());
        holder.image_path.setText(cp.getImage());
        holder.titleH.setText(cp.getNameh());
        holder.titleM.setText(cp.getNamem());
        holder.descriptionH.setText(cp.getDescriptionh());
        holder.descriptionM.setText(cp.getDescriptionm());
        holder.showloc1.setText(arrayList.get(position).getCoordinate1());
        holder.showloc2.setText(arrayList.get(position).getCoordinate2());
        holder.streetloc1.setText(arrayList.get(position).getStreet_view_lat());
        holder.streetloc2.setText(arrayList.get(position).getStreet_view_log());
        holder.tv_viewmore.setText(arrayList.get(position).getLinkyoutube());

        // An empty YouTube link hides the play icon. Any non-empty text shows it and is later
        // passed as the "videoId" argument.
        if(!holder.tv_viewmore.getText().toString().equals("")){
            holder.viewmore.setVisibility(View.VISIBLE);
        }
        else {
            holder.viewmore.setVisibility(View.GONE);
        }

        holder.viewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YouTubeFragment dialogFragment = new YouTubeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("videoId", holder.tv_viewmore.getText().toString());
                bundle.putString("Title", context.getResources().getString(R.string.app_name));
                dialogFragment.setArguments(bundle);
                // Needs context to be a FragmentActivity. The dialog is added to its fragment
                // manager under the tag "Youtube".
                dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Youtube");
            }
        });

        // The map icon appears when at least one of the two coordinates is something other than
        // "", "null" or "0.000000". For example, "0.000000" and "73.85" still show it, and the
        // directions link then uses both values as written.
        if((!holder.showloc1.getText().toString().equals("") && !holder.showloc1.getText().toString().equals("null") && !holder.showloc1.getText().toString().equals("0.000000")) || (!holder.showloc2.getText().toString().equals("") && !holder.showloc2.getText().toString().equals("null") && !holder.showloc2.getText().toString().equals("0.000000"))){
            holder.showloc.setVisibility(View.VISIBLE);
        holder.showloc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coordinates are joined straight into the string, so format has no
                // placeholders to fill.
                String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr="+ holder.showloc1.getText().toString()+","+holder.showloc2.getText().toString());
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                // setPackage limits the view intent to the Google Maps app.
                intent.setPackage("com.google.android.apps.maps");
                context.startActivity(intent);
            }
        });
        }
        else {
            holder.showloc.setVisibility(View.GONE);
        }
        // Applies the same test to the street-view pair. Both values are sent as strings under
        // "lat" and "log", together with class "heritage".
        if((!holder.streetloc1.getText().toString().equals("") && !holder.streetloc1.getText().toString().equals("null") && !holder.streetloc1.getText().toString().equals("0.000000")) || (!holder.streetloc2.getText().toString().equals("") && !holder.streetloc2.getText().toString().equals("null") && !holder.streetloc2.getText().toString().equals("0.000000"))){
        holder.streetview.setVisibility(View.VISIBLE);
        holder.streetview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent streetview_intent=new Intent(context, StreetPanoramaView.class);
                streetview_intent.putExtra("lat",holder.streetloc1.getText().toString());
                streetview_intent.putExtra("log",holder.streetloc2.getText().toString());
                streetview_intent.putExtra("class","heritage");
                context.startActivity(streetview_intent);
            }
        });
        }
        else {
            holder.streetview.setVisibility(View.GONE);
        }
        // The language preference picks the source: "Marathi" uses the regional fields, "Hindi"
        // the Hindi fields, and any other value the default name and description. description and
        // descriptionE get the same text, and sharing reads descriptionE.
        if (preferenceManager.getLang().equals("Marathi")) {
            holder.title.setText(toTitleCase(holder.titleM.getText().toString()));
            // From API 24 the fromHtml overload that takes a flag is used, since older versions
            // only have the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.description.setText(Html.fromHtml(holder.descriptionM.getText().toString(), Html.FROM_HTML_MODE_LEGACY));
                holder.descriptionE.setText(Html.fromHtml(holder.descriptionM.getText().toString(), Html.FROM_HTML_MODE_LEGACY));

            } else {
                holder.description.setText(Html.fromHtml(holder.descriptionM.getText().toString()));
                holder.descriptionE.setText(Html.fromHtml(holder.descriptionM.getText().toString()));
            }
        }
        else if(preferenceManager.getLang().equals("Hindi")){
            holder.title.setText(toTitleCase(holder.titleH.getText().toString()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.description.setText(Html.fromHtml(holder.descriptionH.getText().toString(), Html.FROM_HTML_MODE_LEGACY));
                holder.descriptionE.setText(Html.fromHtml(holder.descriptionH.getText().toString(), Html.FROM_HTML_MODE_LEGACY));

            } else {
                holder.description.setText(Html.fromHtml(holder.descriptionH.getText().toString()));
                holder.descriptionE.setText(Html.fromHtml(holder.descriptionH.getText().toString()));
            }
        }
        else {
            holder.title.setText(toTitleCase(cp.getName()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.description.setText(Html.fromHtml(cp.getDescription(), Html.FROM_HTML_MODE_LEGACY));
                holder.descriptionE.setText(Html.fromHtml(cp.getDescription(), Html.FROM_HTML_MODE_LEGACY));

            } else {
                holder.description.setText(Html.fromHtml(cp.getDescription()));
                holder.descriptionE.setText(Html.fromHtml(cp.getDescription()));
            }
        }
        // Cleared first so a recycled holder cannot share the previous row's bitmap. The icon
        // stays inert until this row's image finishes loading, and stays inert for rows without an
        // image.
        holder.share.setOnClickListener(null);
        if (!cp.getImage().equals("null") && !cp.getImage().equals("")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(cp.getImage())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(holder.imageView) {
                        @Override
                        public void onResourceReady(final Bitmap bmp, GlideAnimation anim) {
                            holder.imageView.setImageBitmap(bmp);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    prepareShareIntent(bmp,holder);
                                }
                            });
                        }
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable)
                        {
                            // The spinner is hidden on failure too, and the share icon keeps no
                            // listener.
                            super.onLoadFailed(e, errorDrawable);
                            holder.progressBar.setVisibility(View.GONE);

                        }
                    });

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full-screen view gets the URL stored in image_path for this row.
                    String uri = holder.image_path.getText().toString();
                    Intent intent1 = new Intent(context, FullImage.class);
                    intent1.putExtra("imgurl", uri);
                    context.startActivity(intent1);
                }
            });


        }
        else {
            // Clearing Glide's pending load on this view stops an earlier row's request from
            // filling the recycled image after rebinding.
            Glide.clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setOnClickListener(null);
            holder.progressBar.setVisibility(View.GONE);
        }


    }

    /**
     * The share text combines the shown title, the descriptionE text, the city name from
     * preferences and a footer. The image is sent as EXTRA_STREAM with read permission granted to
     * the receiving app, and that extra is null if the bitmap could not be written.
     */
    private void prepareShareIntent(Bitmap bmp,MyViewHolder holder) {
        Uri uri=getLocalBitmapUri(bmp);
        String shareBody = "\n\n-sent from '"+context.getResources().getString(R.string.app_name)+"'\nInstall it from Google Play:\nhttps://link.example/app";
        share_extra_data="\n\nTitle : "+holder.title.getText().toString()+"\nContent  : "+holder.descriptionE.getText().toString();
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "City Heritage");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "City Heritage"+"\nCity :"+preferenceManager.getCity()+"\n"+share_extra_data+"\n"+shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share"));

    }
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        // Files go into the app's external pictures directory under a name with a timestamp, so
        // each share writes a new file and earlier ones remain.
        File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority is the package name plus ".fileprovider", so FileProvider needs a
            // provider declared with exactly that authority. If the file cannot be opened, this
            // step is skipped and null is returned.
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public CityPojo getItem(int position) {
        return arrayList.get(position);
    }

    /**
     * Turns the first non-whitespace character of each word to title case and the rest of the word
     * to lower case, keeping whitespace as it is. For example, "  old FORT" becomes "  Old Fort".
     * Null gives null, and an empty string stays empty.
     */
    public static String toTitleCase(String super_string) {
        if (super_string == null) return null;
        // true while waiting for the first letter of the next word
        boolean math = true;
        StringBuilder sb = new StringBuilder(super_string);
        final int len = sb.length();
        for (int i = 0; i < len; ++i) {
            char curr = sb.charAt(i);
            if (math) {
                if (!Character.isWhitespace(curr)) {
                    sb.setCharAt(i, Character.toTitleCase(curr));
                    math = false;
                }
            } else {
                if (Character.isWhitespace(curr)) {
                    math = true;
                } else {
                    sb.setCharAt(i, Character.toLowerCase(curr));
                }
            }
        }
        return sb.toString();
    }


    /**
     * Empties the shared list and notifies the view. The size is read before clearing so that the
     * removed range covers every old row.
     */
    public void clear() {
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Besides the visible views, the id, image_path, coordinate, per-language title and
     * description, and tv_viewmore views hold per-row values that the bound listeners read back.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView,share,streetview,showloc,viewmore;
        TextView id,title, titleH,titleM, descriptionH,descriptionM,descriptionE,image_path,showloc1,showloc2,streetloc1,streetloc2,tv_viewmore;
        ExpandableTextView description;
        ProgressBar progressBar;
        public MyViewHolder(View itemView) {
            super(itemView);
            id = (TextView) itemView.findViewById(R.id.id);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            share = (ImageView) itemView.findViewById(R.id.share);
            title = (TextView) itemView.findViewById(R.id.title);
            titleH = (TextView) itemView.findViewById(R.id.titleH);
            titleM = (TextView) itemView.findViewById(R.id.titleM);
            descriptionH = (TextView) itemView.findViewById(R.id.descriptionH);
            descriptionM = (TextView) itemView.findViewById(R.id.descriptionM);
            descriptionE = (TextView) itemView.findViewById(R.id.descriptionE);
            streetview = (ImageView) itemView.findViewById(R.id.street_view);
            showloc = (ImageView) itemView.findViewById(R.id.show_location);
            viewmore = (ImageView) itemView.findViewById(R.id.youtubeplay);
            image_path = (TextView) itemView.findViewById(R.id.image_path);
            showloc1 = (TextView) itemView.findViewById(R.id.showloc1);
            showloc2 = (TextView) itemView.findViewById(R.id.showloc2);
            streetloc1 = (TextView) itemView.findViewById(R.id.streetloc1);
            streetloc2 = (TextView) itemView.findViewById(R.id.streetloc2);
            tv_viewmore = (TextView) itemView.findViewById(R.id.viewmore);
            description = (ExpandableTextView) itemView.findViewById(R.id.description);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
