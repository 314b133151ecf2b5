/*
 * Adapter that shows a user's own contest entries as cards in a RecyclerView and wires each card's
 * actions. Binding fills the card's text, then picks the media from the entry's content type code:
 * a loaded picture for "1", a YouTube thumbnail with a play button for "2", and nothing for "3".
 * Click listeners set during binding open the likes page, share the entry, show a zoomable picture
 * or the video, confirm and send a delete request, and open comments once the comment policy is
 * accepted. Hidden text views in each card hold the post id, image URL, type code and like count,
 * which the listeners read back at click time. The alertDialog field links the full-picture dialog
 * to its back button, and share_extra_data is rewritten by each text share.
 */
package com.dordaro.app.MTWA;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.chat.LikesPage;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.ExpandableTextView;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.YouTubeFragment;
import com.dordaro.app.pojo.MTWAPojo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class MyContestAdpater extends RecyclerView.Adapter<MyContestAdpater.MyViewHolder> {

    /**
     * Replaced by the constructor's list and again by setFilter, so this initial empty list is
     * only a default.
     */
    ArrayList<MTWAPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    /**
     * The context passed to this adapter's constructor.
     */
    private Context context;
    /**
     * Rewritten on each call of the three-argument prepareShareIntent; it holds the title, content
     * and author block of the last text share.
     */
    String share_extra_data;
    /**
     * The most recently created full-picture dialog; its back button reads this field when clicked
     * and dismisses whatever dialog it then holds.
     */
    AlertDialog alertDialog;
    String type;

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later changes to it show
     * here after a notify call.
     */
    public MyContestAdpater(Context context, ArrayList<MTWAPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mycontest, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Same value as getItemCount, for callers that use the older adapter names.
     */
    public int getCount() {
        return arrayList.size();
    }

    public MTWAPojo getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size - 1, as ArrayList.get
        // does.
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Holders are reused for other rows, so every view state and listener is set again on each
        // bind.
        final MTWAPojo mw = arrayList.get(position);

        holder.id.setText(mw.getId());
        holder.title.setText(mw.getTitle());
        holder.content.setText(mw.getContent());
        // The full image address is the entry's base URL followed directly by its file name;
        // nothing is inserted between the two.
        holder.tv_chat_image.setText(mw.getImg_url() + mw.getImage());
        holder.author.setText(mw.getAuthor());
        holder.tvLike.setText(mw.getLike());
        holder.tv_date.setText(mw.getCreated_on());
        holder.tvIsLike.setText(mw.getIslike());
        holder.tv_contenttype.setText(mw.getContest_type());
        holder.city.setText("  " + mw.getCity_name());
        holder.contesttype.setText(" ( " + mw.getContest_type_title() + " ) ");


        // Cancels any Glide load still pending for this recycled view and hides the media; without
        // this a picture from an earlier row could land on this card.
        Glide.clear(holder.mtwaImage);
        holder.mtwaImage.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.fab.setVisibility(View.GONE);

        // Count text rule: "0" gives an empty label, "1" gives "View 1 Comment", and "7" gives
        // "View all 7 Comments"; the count must not be null.
        if (mw.getComment_count().equals("0")) {
            holder.tvComentCount.setText("");
        } else if (mw.getComment_count().equals("1")) {
            holder.tvComentCount.setText("View " + mw.getComment_count() + " Comment");
        } else {
            holder.tvComentCount.setText("View all " + mw.getComment_count() + " Comments");
        }
        /*@setting like count*/
        if (holder.tvLike.getText().equals("0")) {
            // The like label is derived from the text just put in tvLike, e.g. "12" becomes "12
            // Likes" and "1" becomes "1 Like".
            holder.tvLikeCount.setText("");
        } else if (holder.tvLike.getText().equals("1")) {
            holder.tvLikeCount.setText(holder.tvLike.getText() + " Like");
        } else {
            holder.tvLikeCount.setText(holder.tvLike.getText() + " Likes");
        }

        // Opens the likes page for this post, sending the id read from the hidden id view.
        holder.tvLikeCount.setOnClickListener((View.OnClickListener) view -> {
            Intent intent = new Intent(context, LikesPage.class);
            intent.putExtra("postid", holder.id.getText().toString());
            context.startActivity(intent);
        });

        // Text and video entries share their text; a photo entry's share takes the picture once it
        // has loaded.
        holder.share.setOnClickListener(v -> prepareShareIntent(null, holder, mw.getContest_type_title()));

        /*load image/video etc*/
        if (holder.tv_contenttype.getText().equals("1")) {
            // Type "1": the picture and spinner are shown until the load ends either way.
            holder.mtwaImage.setVisibility(View.VISIBLE);
            holder.fab.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);

            // The URL is read back from the hidden view filled earlier in this bind.
            String ChatImage = holder.tv_chat_image.getText().toString();
            // Loaded as a Bitmap rather than a drawable so the same object can be written to a
            // file when shared; ALL keeps both the source and the resized result in the disk
            // cache.
            Glide
                    .with(context)
                    .load(ChatImage)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(holder.mtwaImage) {
                        @Override
                        public void onResourceReady(Bitmap bmp, GlideAnimation anim) {

                            holder.mtwaImage.setImageBitmap(bmp);
                            holder.progressBar.setVisibility(View.GONE);

                            // Replaces the text-only share listener, so shares made after the
                            // picture arrives carry it as well as the text.
                            holder.share.setOnClickListener(v -> prepareShareIntent(bmp, holder, mw.getContest_type_title()));
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // The parent call shows any error drawable; the spinner is then hidden
                            // so a failed load does not spin forever.
                            super.onLoadFailed(e, errorDrawable);
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });
        } else if (holder.tv_contenttype.getText().equals("2")) {
            // Type "2": the image field holds the YouTube video id, and its thumbnail is shown
            // under the play button.
            holder.fab.setVisibility(View.VISIBLE);
            holder.mtwaImage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load("https://img.youtube.com/vi/" + mw.getImage() + "/maxresdefault.jpg")
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            // Returning false leaves Glide to set the error or loaded image on the
                            // view itself; the listener only hides the spinner.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.mtwaImage);
        } else if (holder.tv_contenttype.getText().equals("3")) {
            // Type "3" carries no media, so all three media views stay hidden.
            holder.mtwaImage.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.fab.setVisibility(View.GONE);
        } else {
            // Any other type code shows this toast every time the row is bound.
            Toast.makeText(context, "no content type", Toast.LENGTH_SHORT).show();
        }

        /*for full image clickly*/
        holder.mtwaImage.setOnClickListener(view -> {
            // The type is read when the click happens, so the listener follows the code this row
            // was last bound with.
            if (holder.tv_contenttype.getText().equals("1")) {
                String imageUrl = holder.tv_chat_image.getText().toString();
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                View mView = LayoutInflater.from(context).inflate(R.layout.activity_full_image, null);
                final PhotoView image = (PhotoView) mView.findViewById(R.id.img_eventfull);
                ImageView backButton = (ImageView) mView.findViewById(R.id.back);
                final ImageView share = (ImageView) mView.findViewById(R.id.share);
                // alertDialog is assigned below before the dialog is shown, so it is set by the
                // time this button can be tapped.
                backButton.setOnClickListener(v -> alertDialog.dismiss());
                Glide
                        .with(context)
                        .load(imageUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(new BitmapImageViewTarget(image) {
                            @Override
                            public void onResourceReady(final Bitmap bmp, GlideAnimation anim) {

                                //setting image to our imageview
                                image.setImageBitmap(bmp);
                                // This share sends only the picture, without the entry's text.
                                share.setOnClickListener(v -> prepareShareIntent(bmp));
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });

                alert.setView(mView);
                alertDialog = alert.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }

            if (holder.tv_contenttype.getText().equals("2")) {
                // The video plays in a YouTubeFragment shown as a dialog; the context must be a
                // FragmentActivity for the cast to work.
                YouTubeFragment newFragment = new YouTubeFragment();
                Bundle args = new Bundle();
                args.putString("videoId", mw.getImage());
                args.putString("Title", context.getResources().getString(R.string.app_name));
                newFragment.setArguments(args);
                newFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Youtube");
            }
        });

        // Deleting needs a YES in a confirm dialog; NO just closes it.
        holder.delete.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Confirm");
            builder.setMessage("Are you sure?");
            builder.setPositiveButton("YES", (dialog, which) -> {
                dialog.dismiss();
                // The post id comes from the hidden id view of this card.
                deletePost(holder.id.getText().toString());
            });

            builder.setNegativeButton("NO", (dialog, which) -> dialog.dismiss());

            AlertDialog alert = builder.create();
            alert.show();
        });


        holder.tvComentCount.setOnClickListener(view -> {
            // Once the policy has been accepted, comments open straight away; until then the
            // policy dialog is shown first.
            if (this.preferenceManager.getCommentPolicy()) {
                String ClickedId = holder.id.getText().toString();
                Intent intent = new Intent(context, Contest_Comment.class);
                intent.putExtra("id", ClickedId);
                intent.putExtra("page_name", "ContestComment");
                intent.putExtra("contestname", mw.getContest_type_title());
                context.startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View mView = inflater.inflate(R.layout.chat_policy, null);
                final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
                builder.setTitle("Policy Of Use");
                TextView showMessage = (TextView) mView.findViewById(R.id.message);
                LinearLayout ll = (LinearLayout) mView.findViewById(R.id.container);

                builder.setView(mView);
                builder.setNegativeButton("NO THANX", (dialog, which) -> dialog.dismiss());
                builder.setPositiveButton("OK", (dialog, which) -> {
                    // Acceptance is stored only when the box is ticked, so later taps skip the
                    // dialog.
                    if (mCheckBox.isChecked()) {
                        preferenceManager.setCommentPolicy(true);
                        dialog.dismiss();
                        String ClickedId = holder.id.getText().toString();
                        Intent intent = new Intent(context, Contest_Comment.class);
                        intent.putExtra("id", ClickedId);
                        intent.putExtra("page_name", "ContestComment");
                        intent.putExtra("contestname", mw.getContest_type_title());
                        context.startActivity(intent);
                    } else {
                        // The dialog closes on any button press, so with the box unticked the user
                        // sees this warning and must tap the comment count again.
                        ColoredSnackbar.warning(Snackbar.make(holder.ll, "Select checkbox to proceed !", Snackbar.LENGTH_LONG)).show();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Shares just the picture file, with READ permission granted so the receiving app can open the
     * content URI.
     */
    private void prepareShareIntent(Bitmap bitmap) {
        Uri bmpUri = getLocalBitmapUri(bitmap);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share Opportunity"));
    }

    /**
     * Asks the server to delete one contest post and reloads the list screen on success.
     */
    private void deletePost(final String clkID) {
        // Built from the base address in preferences plus a fixed path and the id, e.g. id "42"
        // ends the URL with "/api/contest/delete/42".
        String url = preferenceManager.getBase4() + "maharashtra/admin/index.php/api/contest/delete/" + clkID;

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String status = jsonObj.getString("status");
                    // Only status "1" counts as deleted; any other status shows the generic error
                    // text, and a body that is not JSON is only logged.
                    if (status.equals("1")) {
                        Toast.makeText(context, "Deleted", Toast.LENGTH_LONG).show();
                        ((Activity) context).finish();
                        Intent intent = new Intent(context, MyContest.class);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.sww), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // Any Volley failure, whether timeout, no connection or an HTTP error status, shows the
        // no-network message.
        Response.ErrorListener errorListener = e -> Toast.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();

        StringRequest myReq = new StringRequest(Request.Method.POST, url, responseListener, errorListener);

        // Five second initial timeout with Volley's default retry count and backoff multiplier.
        myReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new request queue is made on each delete call.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(myReq);
    }

    /**
     * Builds a share of the entry's text, adding the picture when one is given; it reads the
     * title, content and author from the card's views.
     */
    private void prepareShareIntent(final Bitmap bitmap, final MyViewHolder holder, String contest_name) {
        // With a null bitmap no file is written, the stream extra stays null and the type below
        // becomes text/plain.
        Uri bmpUri = bitmap == null ? null : getLocalBitmapUri(bitmap);
        String title = holder.title.getText().toString();
        String content = holder.content.getText().toString();
        String author = holder.author.getText().toString();
        // The city comes from the user's preferences, not the city name shown on the card.
        String city = preferenceManager.getCity();
        share_extra_data = "\n" + "\n" + "Title : " + title + "\n" +
                "Content  : " + content + "\n" + author + "\n" + "To Like My Post, Click On Given Link";
        String share_extra_body = "\n" + "\n" + "-sent from " + "'" + context.getResources().getString(R.string.app_name) + "'" + "\n" + "Install it from Google Play:" + "\n" + "https://link.example/app";

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "CTZAPP Contest");
        // The text begins with the entry's own contest title, the one its row shows.
        shareIntent.putExtra(Intent.EXTRA_TEXT, contest_name + "\n" + "City :" + city + "\n" + share_extra_data + "\n" + share_extra_body);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType(bmpUri == null ? "text/plain" : "image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "CTZAPP Contest"));
    }

    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;

        // The time in milliseconds in the name gives each share a new file in the app's own
        // external pictures folder, so an earlier shared file is not overwritten.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect here.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only when the stream opened; the authority is the package name plus
            // ".fileprovider", so a FileProvider with that authority must be declared for this to
            // resolve.
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


    /**
     * Looks up every card view once, so binding reuses the references instead of searching the
     * layout each time.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id;
        TextView title;
        TextView tv_contenttype;
        TextView tvLikeCount;
        TextView city;
        TextView tvComentCount;
        ExpandableTextView content;
        TextView author;
        TextView tv_chat_image;
        ImageView share;
        LinearLayout ll;
        ImageView mtwaImage;
        ImageView delete;
        FloatingActionButton fab;
        TextView tvLike;
        TextView tvIsLike;
        TextView tv_date;
        ProgressBar progressBar;
        RelativeLayout relpic;
        TextView contesttype;

        public MyViewHolder(View view) {
            super(view);
            id = (TextView) view.findViewById(R.id.mtwaID);
            title = (TextView) view.findViewById(R.id.mtwaTitle);
            tv_contenttype = (TextView) view.findViewById(R.id.tv_contenttype);
            tvLikeCount = (TextView) view.findViewById(R.id.tvLikeCount);
            city = (TextView) view.findViewById(R.id.city);
            tvComentCount = (TextView) view.findViewById(R.id.tvComentCount);
            content = (ExpandableTextView) view.findViewById(R.id.mtwaContent);
            author = (TextView) view.findViewById(R.id.author);
            tv_chat_image = (TextView) view.findViewById(R.id.tv_chat_image);
            share = (ImageView) view.findViewById(R.id.share);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            mtwaImage = (ImageView) view.findViewById(R.id.mtwaImage);
            delete = (ImageView) view.findViewById(R.id.delete);
            fab = (FloatingActionButton) view.findViewById(R.id.fabplay);
            tvLike = (TextView) view.findViewById(R.id.tvLike);
            tvIsLike = (TextView) view.findViewById(R.id.tvIsLike);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            relpic = (RelativeLayout) view.findViewById(R.id.relpic);
            contesttype = (TextView) view.findViewById(R.id.contesttype);
        }
    }

    /*for clear card in array list*/
    public void clear() {
        // The size is taken before clearing so the removal range covers the old rows, e.g. 5 rows
        // give notifyItemRangeRemoved(0, 5).
        final int size = arrayList.size();
        arrayList.clear();
        MyContestAdpater.this.notifyItemRangeRemoved(0, size);
        // A full refresh is signalled as well as the range removal.
        MyContestAdpater.this.notifyDataSetChanged();
    }

    /**
     * Keeps only digit characters in order, e.g. "A1-b23" gives "123"; an input with no digits
     * gives "". Character.isDigit also accepts digits from other scripts.
     */
    public String extractDigits(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c))
                stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Unlike the constructor, this copies the given posts into a new list, so the caller's list
     * can change later without affecting the adapter.
     */
    public void setFilter(ArrayList<MTWAPojo> posts) {
        arrayList = new ArrayList<>();
        arrayList.addAll(posts);
        notifyDataSetChanged();
    }
}
