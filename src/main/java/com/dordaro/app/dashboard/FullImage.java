/*
 * Shows the image named by the "imgurl" extra full screen in a zoomable PhotoView and lets the
 * user share it. Glide loads it as a Bitmap while a progress bar shows, and the share button is
 * wired only once the bitmap is ready, so tapping it earlier does nothing. Sharing writes the
 * bitmap to a PNG in the app's external pictures directory, turns it into a content URI through
 * FileProvider and opens a chooser with an ACTION_SEND intent.
 */
package com.dordaro.app.dashboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dordaro.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

public class FullImage  extends AppCompatActivity {
    PhotoView img_eventfull;
    ImageView cancel, share;
    String imgurl;
    TextView image_path;
    ProgressBar progressBar;
    Intent shareIntent;
    Uri bmpUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        img_eventfull=(PhotoView)findViewById(R.id.img_eventfull);
        cancel=(ImageView)findViewById(R.id.back);
        share=(ImageView)findViewById(R.id.share);
        image_path=(TextView)findViewById(R.id.image_path);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        imgurl=getIntent().getStringExtra("imgurl");

        progressBar.setVisibility(View.VISIBLE);

        // The application context ties the load to the app's lifetime rather than this activity's;
        // ALL keeps both the source and the decoded result in the disk cache.
        Glide.with(getApplication()).load(imgurl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new BitmapImageViewTarget(img_eventfull){
            @Override
            public void onResourceReady(final Bitmap bmp, GlideAnimation anim) {
                // The bitmap is set directly and captured by the share listener, so sharing uses
                // exactly what is shown.
                img_eventfull.setImageBitmap(bmp);
                progressBar.setVisibility(View.GONE);
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prepareShareIntent(bmp);
                    }
                });
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure only Glide's default handling runs: the progress bar stays visible
                // and share stays unwired.
                super.onLoadFailed(e, errorDrawable);
            }

        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                finish();
            }
        });
    }


    private void prepareShareIntent(Bitmap b) {
        // A null URI, from a file that could not be opened, still goes into the intent.
        Uri bmpUri = getLocalBitmapUri(b);
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        // The read grant lets the chosen app open the content URI without holding storage
        // permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Opportunity"));
    }

    // Saves the bitmap to a PNG file and returns its URI, or null if the file can't be opened
    private Uri getLocalBitmapUri(Bitmap bmp) {

        // Store image in the app's external pictures directory
        Uri bmpUri = null;
        try {
            // The timestamp gives each share its own file; nothing here deletes them afterwards.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority must match a FileProvider declared as package name plus
            // ".fileprovider" whose paths cover this directory, or getUriForFile throws
            // IllegalArgumentException.
            bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e ) {
            e.printStackTrace();
        }

        return bmpUri;
    }
}
