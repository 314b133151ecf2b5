/*
 * Binds one contest's entries from MTWAPojo objects into cards. Each bind copies the entry's
 * fields into the card's text views and resets the media views. It then picks the media by
 * content_type and sets the click handlers. Those handlers read the entry id back from the card
 * when clicked, then open the like list, the full image, a YouTube player, a share chooser, or the
 * comment screen. The comment screen is reached only through the policy-of-use gate kept in
 * PreferenceManager.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.MTWA.Contest_Comment;
import com.dordaro.app.R;
import com.dordaro.app.chat.LikesPage;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.ExpandableTextView;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.YouTubeFragment;
import com.dordaro.app.pojo.MTWAPojo;

import java.util.ArrayList;

/**
 * The entries of one contest (ContestActivity). Same card as MTWA/MyContestAdpater without
 * delete: image or YouTube thumbnail by content_type, like count opening LikesPage, and the card
 * or its comment label opening Contest_Comment, where the entry is liked and commented on.
 */
public class ContestAdpater extends RecyclerView.Adapter<ContestAdpater.MyViewHolder> {

    /**
     * The host's list, held by reference until setFilter swaps in a copy.
     */
    ArrayList<MTWAPojo> arrayList;
    PreferenceManager preferenceManager;
    Context context;
    /**
     * Shown in brackets on every card, sent with the comment screen, and put at the top of the
     * shared text.
     */
    String contest_name;

    public ContestAdpater(Context context, ArrayList<MTWAPojo> arrayList, String contest_id, String contest_name) {
        this.context = context;
        this.arrayList = arrayList;
        this.contest_name = contest_name;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mycontest, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Gives the same number as getItemCount.
     */
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MTWAPojo mw = arrayList.get(position);

        // Hidden text views act as per-card storage: click handlers read the id and image URL back
        // from them when clicked. A recycled card therefore always acts on the entry it currently
        // shows.
        holder.id.setText(mw.getId());
        holder.title.setText(mw.getTitle());
        holder.content.setText(mw.getContent());
        // The full image URL is the base plus the file name. Storing it here lets loadImage and
        // the full-image opener use the same string.
        holder.tv_chat_image.setText(mw.getImg_url() + mw.getImage());
        holder.author.setText(mw.getAuthor());
        holder.tvLike.setText(mw.getLike());
        holder.tvIsLike.setText(mw.getIslike());
        holder.tv_date.setText(mw.getCreated_on());
        holder.tv_contenttype.setText(mw.getContent_type());
        holder.city.setText("  " + mw.getCity_name());
        holder.contesttype.setText(" ( " + contest_name + " ) ");
        // The layout is shared with the owner's own list, which can delete; contest entries never
        // show the delete icon.
        holder.delete.setVisibility(View.GONE);

        // Media views are hidden first because a recycled card keeps the previous entry's state.
        // For example, a card that last showed a video would otherwise keep its play button on a
        // text entry.
        holder.mtwaImage.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.fab.setVisibility(View.GONE);

        // Counts are compared as strings: "0" gives an empty label, "1" gives "View 1 Comment",
        // and "12" gives "View all 12 Comments".
        if (mw.getComment_count().equals("0")) {
            holder.tvComentCount.setText("");
        } else if (mw.getComment_count().equals("1")) {
            holder.tvComentCount.setText("View " + mw.getComment_count() + " Comment");
        } else {
            holder.tvComentCount.setText("View all " + mw.getComment_count() + " Comments");
        }
        // The same rule for likes: "0" shows nothing, "1" shows "1 Like", and "5" shows "5 Likes".
        if (mw.getLike().equals("0")) {
            holder.tvLikeCount.setText("");
        } else if (mw.getLike().equals("1")) {
            holder.tvLikeCount.setText(mw.getLike() + " Like");
        } else {
            holder.tvLikeCount.setText(mw.getLike() + " Likes");
        }

        // Opens the list of likers for the id shown on the card when tapped.
        holder.tvLikeCount.setOnClickListener(view -> {
            Intent intent = new Intent(context, LikesPage.class);
            intent.putExtra("postid", holder.id.getText().toString());
            context.startActivity(intent);
        });

        // content_type "1": an uploaded image; "2": "photo" holds a YouTube video id; "3": text.
        if ("1".equals(mw.getContent_type())) {
            // Any content_type other than "1" or "2" leaves the image and play button hidden,
            // which is the text-only card.
            holder.mtwaImage.setVisibility(View.VISIBLE);
            loadImage(holder, holder.tv_chat_image.getText().toString());
        } else if ("2".equals(mw.getContent_type())) {
            holder.mtwaImage.setVisibility(View.VISIBLE);
            holder.fab.setVisibility(View.VISIBLE);
            // Uses YouTube's public thumbnail URL for the video id stored in the image field.
            loadImage(holder, "https://img.youtube.com/vi/" + mw.getImage() + "/maxresdefault.jpg");
        }

        // One listener serves both the image and the play button, switching on the entry captured
        // at bind time.
        View.OnClickListener media = view -> {
            if ("1".equals(mw.getContent_type())) {
                Intent intent = new Intent(context, FullImage.class);
                intent.putExtra("imgurl", holder.tv_chat_image.getText().toString());
                context.startActivity(intent);
            } else if ("2".equals(mw.getContent_type())) {
                YouTubeFragment newFragment = new YouTubeFragment();
                Bundle args = new Bundle();
                args.putString("videoId", mw.getImage());
                args.putString("Title", context.getResources().getString(R.string.app_name));
                newFragment.setArguments(args);
                // Casts the context to FragmentActivity to reach its fragment manager, so this
                // adapter must be created with a FragmentActivity for video playback to work.
                newFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Youtube");
            }
        };
        holder.mtwaImage.setOnClickListener(media);
        holder.fab.setOnClickListener(media);

        // Shares the texts currently shown on the card, not a fresh copy of the entry.
        holder.share.setOnClickListener(v -> share(holder));

        // Both the comment label and the whole card lead to the same gated comment screen.
        View.OnClickListener open = view -> openEntry(holder);
        holder.tvComentCount.setOnClickListener(open);
        holder.itemView.setOnClickListener(open);
    }

    /**
     * Shows the card's spinner until Glide reports success or failure. Both callbacks return
     * false, so Glide still applies the image or its own failure handling to the view.
     */
    private void loadImage(final MyViewHolder holder, String url) {
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.mtwaImage);
    }

    /**
     * Opens the entry with its comments, after the one-time policy of use, as MyContestAdpater
     * does.
     */
    private void openEntry(final MyViewHolder holder) {
        // Acceptance is stored, so once the policy has been agreed to the dialog is never shown
        // again and the comment screen opens directly.
        if (preferenceManager.getCommentPolicy()) {
            startComments(holder.id.getText().toString());
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.chat_policy, null);
        final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
        builder.setTitle("Policy Of Use");
        builder.setView(mView);
        builder.setNegativeButton("NO THANX", (dialog, which) -> dialog.dismiss());
        // Only a ticked checkbox stores acceptance and proceeds; otherwise a warning appears on
        // the card and nothing is saved.
        builder.setPositiveButton("OK", (dialog, which) -> {
            if (mCheckBox.isChecked()) {
                preferenceManager.setCommentPolicy(true);
                dialog.dismiss();
                startComments(holder.id.getText().toString());
            } else {
                ColoredSnackbar.warning(Snackbar.make(holder.ll, "Select checkbox to proceed !", Snackbar.LENGTH_LONG)).show();
            }
        });
        builder.create().show();
    }

    /**
     * Contest_Comment reads the entry by "id". The fixed page_name "ContestComment" and the
     * contest name travel with it.
     */
    private void startComments(String entryId) {
        Intent intent = new Intent(context, Contest_Comment.class);
        intent.putExtra("id", entryId);
        intent.putExtra("page_name", "ContestComment");
        intent.putExtra("contestname", contest_name);
        context.startActivity(intent);
    }

    /**
     * Builds one plain-text message from the contest name, the user's saved city and the card's
     * texts. The new-task flag lets the chooser start even when the context is not an activity.
     */
    private void share(MyViewHolder holder) {
        String shareSub = "\n\nTitle : " + holder.title.getText().toString() + "\nContent  : " + holder.content.getText().toString() + "\n" + holder.author.getText().toString() + "\nTo Like My Post, Click On Given Link";
        String shareBody = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://link.example/app";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "CTZAPP Contest");
        shareIntent.putExtra(Intent.EXTRA_TEXT, contest_name + "\nCity :" + preferenceManager.getCity() + "\n" + shareSub + "\n" + shareBody);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, "CTZAPP Contest"));
    }

    /**
     * Empties the current list, which is the host's list unless setFilter has replaced it, and
     * tells the view that every row is gone.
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
     * Shows a copy of the given list (the search result); the host's full list is left as it is.
     */
    public void setFilter(ArrayList<MTWAPojo> filtered) {
        // After this, clear() and later binds use the copy, so the host's full list stays intact
        // for the next search.
        arrayList = new ArrayList<>();
        arrayList.addAll(filtered);
        notifyDataSetChanged();
    }

    /**
     * Looks up each card's views once, when the card is inflated.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView id, title, tv_contenttype, tvLikeCount, city, tvComentCount, author, tv_chat_image;
        TextView tvLike, tvIsLike, tv_date, contesttype;
        ExpandableTextView content;
        ImageView share, mtwaImage, delete;
        LinearLayout ll;
        FloatingActionButton fab;
        ProgressBar progressBar;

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
            contesttype = (TextView) view.findViewById(R.id.contesttype);
        }
    }
}
