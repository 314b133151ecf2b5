/*
 * Binds GovtJobPortalPojo rows into the govtjobs item layout and handles each row's buttons.
 * onBindViewHolder copies every field into TextViews, some of which carry the links and image path
 * that click listeners read back at click time. Empty apply or PDF links hide their buttons. The
 * job image is loaded with Glide; once a bitmap arrives, sharing can send it through a
 * FileProvider URI written by getLocalBitmapUri, and otherwise share sends text only. The list is
 * the caller's own, so clear and getCount act on the rows the activity fills.
 */
package com.dordaro.app.JobPortal.govtjobs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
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
import com.dordaro.app.R;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GovtJobPortalAdpater extends RecyclerView.Adapter<GovtJobPortalAdpater.MyViewHolder> {

    /**
     * This adapter's own context, used for starting activities and loading images.
     */
    private Context context;
    /**
     * Shared by every row: each share click writes it just before share or prepareShareIntent
     * reads it.
     */
    String share_extra_data;
    /**
     * Replaced in the constructor by the caller's list, so both sides see the same rows until
     * setFilter swaps in a copy.
     */
    ArrayList<GovtJobPortalPojo> arrayList = new ArrayList<>();

    PreferenceManager preferenceManager;
    public GovtJobPortalAdpater(Context context, ArrayList<GovtJobPortalPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.govtjobs, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Returns the same value as getItemCount; the activity uses it to choose between the list and
     * the no_post view.
     */
    public int getCount() {
        return arrayList.size();
    }

    public GovtJobPortalPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final GovtJobPortalPojo dat = arrayList.get(position);
        holder.id.setText(dat.getId());
        holder.job_title.setText(dat.getJobTitle());
        holder.job_description.setText(dat.getJobDescription());
        holder.postingdate.setText(dat.getDate());
        // The full image path is kept in a TextView so the image click below can read it back for
        // FullImage.
        holder.image_path.setText(dat.getJobpic());
        holder.pdflink.setText(dat.getPdflink());
        holder.applylink.setText(dat.getApplylink());

        // An empty apply link hides the button; otherwise the link is read from the TextView at
        // click time and opened in MetroActivity under the url extra.
        if(holder.applylink.getText().toString().equals(""))
        {
            holder.tvApply.setVisibility(View.GONE);
        }
        else{
            holder.tvApply.setVisibility(View.VISIBLE);
            holder.tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MetroActivity.class);
                    intent.putExtra("url", holder.applylink.getText().toString());
                    context.startActivity(intent);
                }
            });
        }

        // The PDF link goes out as ACTION_VIEW, so any installed app that handles that URI opens
        // it; if none exists, startActivity throws ActivityNotFoundException.
        if (holder.pdflink.getText().toString().equals(""))
            holder.viewmore.setVisibility(View.GONE);
        else {
            holder.viewmore.setVisibility(View.VISIBLE);
            holder.viewmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.pdflink.getText().toString()));
                    context.startActivity(intent);
                }
            });
        }
        // The description is first set as plain text, then read back and rendered as HTML.
        // FROM_HTML_MODE_LEGACY needs API 24, so older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.job_description.setText(Html.fromHtml(holder.job_description.getText().toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.job_description.setText(Html.fromHtml(holder.job_description.getText().toString()));
        }
        // Any image path containing the text null, such as base/null, skips loading and gets the
        // placeholder instead.
        if (!dat.getJobpic().contains("null")) {


            // The progress bar stays visible until Glide reports either a bitmap or a failure.
            holder.progressBar.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.ALL caches both the source and the decoded image; the custom
            // target keeps the bitmap so the share button can send it.
            Glide.with(context).load(dat.getJobpic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new BitmapImageViewTarget(holder.imageView) {
                @Override
                public void onResourceReady(final Bitmap bmp, GlideAnimation anim) {
                    holder.imageView.setImageBitmap(bmp);
                    holder.progressBar.setVisibility(View.GONE);
                    // This replaces the text-only share listener set at the end of binding when
                    // the bitmap arrives after it; whichever assignment runs last decides what
                    // share does.
                    holder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            prepareShareIntent(bmp,holder);

                        }
                    });
                }

                @Override
                public void onLoadFailed(final Exception e, final Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    holder.progressBar.setVisibility(View.GONE);

                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String img_url = holder.image_path.getText().toString();
                    Intent fullimage = new Intent(context, FullImage.class);
                    fullimage.putExtra("imgurl", img_url);
                    context.startActivity(fullimage);
                }
            });
        } else {
            // Glide.clear cancels any load still pending from the view's previous row, so a
            // recycled view does not later receive another row's image; the click listener is
            // removed too.
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.mapp);
            holder.imageView.setOnClickListener(null);
            holder.progressBar.setVisibility(View.GONE);
        }
        // Text-only sharing of the title and the HTML-rendered description; see the note on the
        // image share above for which listener wins.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_extra_data = "\n\nJob Title : "+holder.job_title.getText().toString() + "\nDescription  : "+holder.job_description.getText().toString();
                share();
            }
        });
    }


    /**
     * Writes the bitmap to a file, then sends one ACTION_SEND that carries the file URI as the
     * stream and the title, description and app footer as text.
     */
    private void prepareShareIntent(Bitmap bmpUrl,final MyViewHolder holder) {
        Uri myUri = getLocalBitmapUri(bmpUrl);

        String extra_data = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\n" +
                "Install it from Google Play:\n" +
                "https://install.example/app";
        share_extra_data = "\n\nTitle : "+holder.job_title.getText().toString() + "\nContent  : "+holder.job_description.getText().toString();

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Govt Jobs");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Job Portal -> Government Jobs\n" + share_extra_data + "\n" +
                extra_data);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, myUri);
        sharingIntent.setType("image/*");
        // Lets the receiving app read the FileProvider content URI, which it otherwise could not
        // open.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * Each call writes a new PNG, named with the current time in milliseconds, under the app's
     * external Pictures directory. It returns null if the file cannot be opened.
     */
    private Uri getLocalBitmapUri(Bitmap bitmap) {
        Uri uri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority is the package name plus .fileprovider and must match a FileProvider
            // declared for the app, or getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * The size is read before clearing so the removal range covers the old rows; for example, 5
     * rows give positions 0 to 4. A full refresh follows.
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
     * Copies jobs into a new list, so after this call rows the activity adds to its own list no
     * longer reach this adapter.
     */
    public void setFilter(ArrayList<GovtJobPortalPojo> jobs) {
        arrayList = new ArrayList<>();
        arrayList.addAll(jobs);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only sets values.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id, job_title, job_description, postingdate, image_path, viewmore, pdflink, applylink,tvApply;
        ImageView share;
        ProgressBar progressBar;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            share = view.findViewById(R.id.share);
            id = view.findViewById(R.id.job_id);
            job_title = view.findViewById(R.id.jobtitle);
            job_description = view.findViewById(R.id.jobdesc);
            postingdate = view.findViewById(R.id.postingdate);
            image_path = view.findViewById(R.id.image_path);
            viewmore = view.findViewById(R.id.viewmore);
            pdflink = view.findViewById(R.id.pdflink);
            tvApply = view.findViewById(R.id.tvApply);
            applylink = view.findViewById(R.id.applylink);
            imageView = view.findViewById(R.id.imageView);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
    /**
     * Builds a text/plain share from share_extra_data, which the calling listener sets just
     * before. FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an
     * activity.
     */
    private void share() {
        String extra_data = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\n" +
                "Install it from Google Play:\n" +
                "https://install.example/app";
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "CTZAPP Government Job Portal");
        String shareBody = share_extra_data + "\n" + extra_data;
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(sharingIntent, "CTZAPP Government Job Portal"));

    }


}
