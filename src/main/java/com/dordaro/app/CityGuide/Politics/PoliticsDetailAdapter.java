/*
 * Binds a list of CityPojo entries into RecyclerView rows about political figures. Each row shows
 * a name and post in the language stored in PreferenceManager, a contact number that opens the
 * dialer when tapped, an optional link, and a Glide-loaded image that opens FullImage when tapped.
 * The list passed to the constructor is kept by reference, so whoever fills it also fills the
 * adapter, and clear() empties it and notifies the view. prepareShareIntent uses getLocalBitmapUri
 * to write a bitmap to a PNG file and sends it, with the row's displayed text, through a share
 * chooser. toTitleCase formats every displayed name and post.
 */
package com.dordaro.app.CityGuide.Politics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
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
import com.dordaro.app.CityGuide.CityPojo;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.helper.ExpandableTextView;
import com.dordaro.app.helper.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

class PoliticsDetailAdapter extends RecyclerView.Adapter<PoliticsDetailAdapter.MyViewHolder> {
    /**
     * Replaced by the constructor's list, so the adapter and its caller hold the same ArrayList
     * and changes made by either show up in getItemCount.
     */
    ArrayList<CityPojo> arrayList=new ArrayList<>();
    private Context context;
    /**
     * Set by prepareShareIntent on each share; share_extra_data holds the name, post and contact
     * text put into that intent.
     */
    Intent shareIntent;
    String share_extra_data;
    PreferenceManager preferenceManager;
    public PoliticsDetailAdapter(Context context, ArrayList<CityPojo> arrayList) {
        this.context=context;
        this.arrayList=arrayList;
        preferenceManager=new PreferenceManager(context);
    }

    @Override
    public PoliticsDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout whatever the viewType; attachToRoot is false because
        // the RecyclerView attaches the view itself.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.display_politics_details,parent, false);
        return  new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Gives the same count as getItemCount and is read by the activity to choose between the list
     * and its empty-state view.
     */
    public int getCount(){
        return arrayList.size();
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CityPojo cityPojo=arrayList.get(position);
        // The image URL and the Hindi and regional variants are first written into holder views,
        // and the displayed name and post are then read back from them; the image click listener
        // also reads p_imagePath at tap time.
        holder.p_imagePath.setText(cityPojo.getImage());
        holder.p_nameh.setText(cityPojo.getNameh());
        holder.p_namem.setText(cityPojo.getNamem());
        holder.p_posth.setText(cityPojo.getPosth());
        holder.p_postm.setText(cityPojo.getPostm());
        // "Marathi" uses the regional (m) fields, "Hindi" the h fields, and any other stored value
        // falls back to the plain name and post; for example, Hindi with nameh "ram kumar" shows
        // "Ram Kumar".
        if(preferenceManager.getLang().equals("Marathi")){
            holder.p_name.setText(toTitleCase(holder.p_namem.getText().toString()));
            holder.p_post.setText(toTitleCase(holder.p_postm.getText().toString()));
        }else if(preferenceManager.getLang().equals("Hindi")){
            holder.p_name.setText(toTitleCase(holder.p_nameh.getText().toString()));
            holder.p_post.setText(toTitleCase(holder.p_posth.getText().toString()));
        }else{
            holder.p_name.setText(toTitleCase(arrayList.get(position).getName()));
            holder.p_post.setText(toTitleCase(cityPojo.getPost()));

        }
        // An empty string and the literal text "null" both count as no contact, so the number view
        // is hidden.
        if(cityPojo.getContact().equals("")||cityPojo.getContact().equals("null")){
            holder.p_contact.setVisibility(View.GONE);
        }else{
            holder.p_contact.setVisibility(View.VISIBLE);
            holder.p_contact.setText(cityPojo.getContact());
            holder.p_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in; the number is read
                    // from the view at tap time, so "12345" becomes tel:12345.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + holder.p_contact.getText().toString()));
                    context.startActivity(intent);
                }
            });
        }
        // The link gets the same empty-or-"null" test but is only shown as text, with no click
        // handling here.
        if(cityPojo.getLink().equals("")||cityPojo.getLink().equals("null")){
            holder.p_link.setVisibility(View.GONE);
        }else{
            holder.p_link.setVisibility(View.VISIBLE);
            holder.p_link.setText(cityPojo.getLink());
        }

        // Rows with no image clear any pending load, the image and the click listener left by an
        // earlier row on a recycled view.
        if(!cityPojo.getImage().equals("null")&&!cityPojo.getImage().equals("")){
            // The progress bar stays visible until one of the target callbacks below hides it, on
            // success or on failure.
            holder.progressBar.setVisibility(View.VISIBLE);
            // Glide decodes the image to a Bitmap, caches both source and result on disk (ALL),
            // and skips the fade so the bitmap is set directly.
            Glide.with(context)
                    .load(cityPojo.getImage())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(holder.imageView) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            holder.imageView.setImageBitmap(bitmap);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Calling super lets the target apply Glide's error drawable, if any,
                            // before the spinner is hidden.
                            super.onLoadFailed(e, errorDrawable);
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the URL from the holder rather than from cityPojo, so a tap uses
                    // whichever row this holder was last bound to.
                    String imagePath = holder.p_imagePath.getText().toString();
                    Intent intent = new Intent(context, FullImage.class);
                    intent.putExtra("imgurl", imagePath);
                    context.startActivity(intent);
                }
            });
        }else{
            Glide.clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setOnClickListener(null);
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the share text from the row's displayed name, post and contact, so it follows the
     * language chosen at bind time, and adds the current city. It attaches the bitmap's content
     * URI as an image stream; if getLocalBitmapUri returned null, the intent is still sent with a
     * null stream extra.
     */
    private void prepareShareIntent(Bitmap bmp, MyViewHolder holder) {
        Uri bmpUri = getLocalBitmapUri(bmp);
        String s="\n\n-sent from '"+context.getResources().getString(R.string.app_name)+"'\nInstall it from Google Play:" +
                "\nhttps://share.example/app";
        share_extra_data="\n\nName : "+holder.p_name.getText().toString()+"\nPost : "+holder.p_post.getText().toString()+
                "\nContact Number : "+holder.p_contact.getText().toString();
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Add the URI and the caption to the Intent.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Politics");
        shareIntent.putExtra(Intent.EXTRA_TEXT,"Politics"+"\nCity :"+preferenceManager.getCity()+"\n"+share_extra_data+"\n"+s);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        // Set the MIME type
        shareIntent.setType("image/*");

        // The read grant lets the app picked in the chooser open the FileProvider URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share"));

    }

    /**
     * Writes the bitmap as a new PNG in the app's external pictures folder and returns its content
     * URI, or null if the file can't be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        // Store image in the app's external pictures directory
        final File aFile= new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(aFile);
            // PNG is lossless, so the quality value 90 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                // A failure to close is only logged; the URI is still built from the file as
                // written.
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority must match the FileProvider declared for this package, and the file
            // must sit under one of its configured paths, or getUriForFile throws.
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", aFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Looks up each child view once per inflated row; the h, m and p_imagePath views act as
     * per-row storage that onBindViewHolder reads back.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView p_imagePath;
        ImageView imageView;
        TextView p_name,p_nameh,p_namem,p_post,p_posth,p_postm,p_contact,p_link;
        ExpandableTextView description;
        ProgressBar progressBar;
        public MyViewHolder(View itemView) {
            super(itemView);
            p_imagePath=(TextView)itemView.findViewById(R.id.p_imagePath);
            imageView=(ImageView) itemView.findViewById(R.id.image);
            p_name=(TextView)itemView.findViewById(R.id.p_name);
            p_nameh=(TextView)itemView.findViewById(R.id.p_nameh);
            p_namem=(TextView)itemView.findViewById(R.id.p_namem);
            p_post=(TextView)itemView.findViewById(R.id.p_post);
            p_posth=(TextView)itemView.findViewById(R.id.p_posth);
            p_postm=(TextView)itemView.findViewById(R.id.p_postm);
            p_contact=(TextView)itemView.findViewById(R.id.p_contact);
            p_link=(TextView)itemView.findViewById(R.id.p_link);
            description=(ExpandableTextView) itemView.findViewById(R.id.description);
            progressBar=(ProgressBar)itemView.findViewById(R.id.progressBar);
        }
    }

    public CityPojo getItem(int position) {
        return arrayList.get(position);

    }

    public void clear() {
        // The size is taken before clearing so that notifyItemRangeRemoved covers exactly the
        // removed rows; 4 items give a range starting at 0 with count 4. Because the list is
        // shared, this also empties the activity's list.
        final int itemCount = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, itemCount);
        notifyDataSetChanged();
    }


    /**
     * Capitalises the first non-whitespace character after each run of whitespace, lower-cases the
     * rest, and leaves whitespace in place; null returns null. For example, "  sHRI ram-lal" gives
     * "  Shri Ram-lal", because a hyphen is not whitespace and so does not start a new word.
     */
    public static String toTitleCase(final String text) {
        if (text == null) {
            return null;
        }

        // Use a StringBuilder to modify the given text.
        final StringBuilder builder = new StringBuilder(text);
        final int builderLength = builder.length();

        // Set to true when toggling character case.
        boolean upperCaseMode = true;

        for (int i = 0; i < builderLength; ++i) {
            char c = builder.charAt(i);

            if (upperCaseMode) {
                // Check to see if we have a letter that we can convert to
                // uppercase.
                if (Character.isWhitespace(c)) {
                    continue;
                } else {
                    upperCaseMode = false;

                    // Convert the current character to uppercase.
                    c = Character.toTitleCase(c);
                }
            } else {
                if (Character.isWhitespace(c)) {
                    // If we have whitespace then we're going to switch to
                    // uppercase mode.
                    upperCaseMode = true;
                } else {
                    // Convert the current character to lower case.
                    c = Character.toLowerCase(c);
                }
            }

            // Every character is written back, including unchanged whitespace, so the string's
            // length never changes.
            builder.setCharAt(i, c);
        }

        // Return the new string.
        return builder.toString();
    }
}
