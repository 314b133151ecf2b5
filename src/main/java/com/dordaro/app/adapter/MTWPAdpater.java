/*
 * Shows a list of posts in a RecyclerView, each row with title, content, author, comment count and
 * like and dislike counts, and wires the row's buttons. A like or dislike tap calls like(), which
 * posts the vote. When the server answers status "1", like() changes that row's counts and icons
 * and copies them into the matching list item, so later binds show them. The share tap writes the
 * post text into share_extra_data and only then calls share(), which reads it, so the two must run
 * in that order. Comment taps open the comment screen, after a policy dialog that shows until the
 * user accepts it once.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.MTWA.Mtwa_Comment;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.ExpandableTextView;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.MTWAPojo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MTWPAdpater extends RecyclerView.Adapter<MTWPAdpater.MyViewHolder> {
    /**
     * Holds the posts shown. The constructor replaces it with the caller's own list, so clear()
     * empties that list too, while setFilter() swaps in a fresh copy.
     */
    ArrayList<MTWAPojo> arrayList = new ArrayList<>();
    /**
     * The context this adapter was built with, used for strings, dialogs, requests and starting
     * activities.
     */
    private Context context;
    /**
     * Filled by the share tap just before share() reads it into the shared text; it keeps the text
     * of the last post shared.
     */
    String share_extra_data;
    PreferenceManager preferenceManager;
    /**
     * Static, so all instances of this adapter share it and it outlives any one of them; like()
     * creates it on first use.
     */
    private static RequestQueue requestQueue;

    public MTWPAdpater(Context context, ArrayList<MTWAPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtwa, parent, false);


        return new MyViewHolder(view);
    }

    /**
     * Not part of RecyclerView.Adapter; returns the same size as getItemCount().
     */
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the post at the given index; an index outside the list throws
     * IndexOutOfBoundsException from ArrayList.
     */
    public MTWAPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every field of the row is set from this post on each bind, because a recycled holder
        // still shows the last post it held.
        final MTWAPojo data = arrayList.get(position);
        // The click listeners read this id text back at tap time, so they act on the post the
        // holder shows now.
        holder.id.setText(data.getId());
        holder.title.setText(data.getTitle());
        holder.comment.setText("  " + data.getComment_count());
        holder.content.setText(data.getContent());
        holder.author.setText(context.getResources().getString(R.string.enterauthor) + " :" + data.getAuthor());
        holder.like.setText(data.getLike());
        // tvLike, tvDisLike, tvIsLike and tvIsDisLike keep the counts and the "1"/"0" vote flags
        // as text; like() reads and rewrites these views rather than the post object.
        holder.tvLike.setText(data.getLike());
        holder.dislike.setText(data.getDislikes());
        holder.tvDisLike.setText(data.getDislikes());
        holder.tvIsLike.setText(data.getIslike());
        holder.tvIsDisLike.setText(data.getIsdislike());
        // Both flags set their icon, filled for "1" and unfilled otherwise, so a reused holder keeps
        // no icon of an earlier post.
        holder.like.setCompoundDrawablesWithIntrinsicBounds(holder.tvIsLike.getText().toString().equals("1") ? R.drawable.chat_liked : R.drawable.chat_like, 0, 0, 0);
        holder.dislike.setCompoundDrawablesWithIntrinsicBounds(holder.tvIsDisLike.getText().toString().equals("1") ? R.drawable.chat_disliked : R.drawable.chat_dislike, 0, 0, 0);
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id=holder.id.getText().toString();
                // Sends like "1" and dislike "0". getAdapterPosition() gives the row's current
                // index, or RecyclerView.NO_POSITION (-1) if the holder is not in the adapter at
                // tap time.
                like(id,"1","0",holder.content,holder.getAdapterPosition(),"like",holder);
            }
        });

        holder.dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id=holder.id.getText().toString();
                // Mirror of the like tap: sends like "0" and dislike "1".
                like(id,"0","1",holder.content,holder.getAdapterPosition(),"dislike",holder);
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in the field rather than passed as an argument, because share() builds
                // the final text from share_extra_data.
                share_extra_data = "\n\nTitle : " + holder.title.getText().toString() + "\nContent  : " + holder.content.getText().toString() + "\n" + holder.author.getText().toString()
                        + "\nTo Like My Post, Click On Given Link";
                share();
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The accepted policy is kept in preferences, so once it is accepted later taps go
                // straight to the comment screen.
                if (preferenceManager.getCommentPolicy()) {
                    String id = holder.id.getText().toString();
                    Intent i = new Intent(context, Mtwa_Comment.class);
                    // The comment screen gets the post id under the key "id".
                    i.putExtra("id", id);
                    context.startActivity(i);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater factory = LayoutInflater.from(context);
                    final View view1 = factory.inflate(R.layout.chat_policy, null);
                    final CheckBox mCheckBox = (CheckBox) view1.findViewById(R.id.checkBox);

                    LinearLayout container = (LinearLayout) view1.findViewById(R.id.container);
                    TextView tv = (TextView) view1.findViewById(R.id.message);


                    builder.setTitle("Policy Of Use");
                    builder.setView(view1);
                    builder.setNegativeButton("NO THANX", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // OK counts as acceptance only with the box checked; then the policy
                            // is saved and the comment screen opens as in the accepted path,
                            // otherwise a warning snackbar is shown on the row.
                            if (mCheckBox.isChecked()) {
                                preferenceManager.setCommentPolicy(true);
                                dialogInterface.dismiss();
                                String id = holder.id.getText().toString();
                                Intent i1 = new Intent(context, Mtwa_Comment.class);
                                i1.putExtra("id", id);
                                context.startActivity(i1);
                            } else {
                                ColoredSnackbar.warning(Snackbar.make(holder.ll, "Select checkbox to proceed !", Snackbar.LENGTH_LONG)).show();
                            }
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
    }

    /**
     * Sends the vote, then on status "1" updates the counts and icons of the given holder in
     * place, and the list item takes the new counts and flags, so a rebound row shows them.
     */
    private void like(String id, final String like, final String dislike, final View view, final int pos, final String button,final MyViewHolder holder) {
        // The vote goes in the URL path after the base from preferences: post id, user id, like
        // flag, dislike flag, so a like ends in "/1/0".
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase5()
                + "maharashtra/admin/index.php/api/contest/like/" + id + "/" + preferenceManager.getID()
                + "/" + like + "/" + dislike,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // Any other status, or a reply that is not JSON with a "status" field,
                            // leaves the row and the list unchanged; a JSON error is only printed.
                            if (jsonObject.getString("status").equals("1")) {

                                // Stores the row index captured at tap time in preferences before
                                // any view changes.
                                preferenceManager.setMTWAPos(pos);
                                if (button.equals("like")) {

                                    // The branches test the flags as they stood before this vote.
                                    // Switching from dislike to like moves one vote: likes "5",
                                    // dislikes "2", flags 0/1 end as likes 6, dislikes 1. The
                                    // flags are rewritten only after both ifs, so the second if
                                    // cannot also run.
                                    if (holder.tvIsLike.getText().equals("0") && holder.tvIsDisLike.getText().equals("1")) {
                                        holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_dislike, 0, 0, 0);
                                        int dislikes = Integer.parseInt(holder.tvDisLike.getText().toString()) - 1;
                                        holder.dislike.setText(String.valueOf(dislikes));
                                        holder.tvDisLike.setText(String.valueOf(dislikes));

                                        holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
                                        int likes = Integer.parseInt(holder.tvLike.getText().toString()) + 1;
                                        holder.like.setText(String.valueOf(likes));
                                        holder.tvLike.setText(String.valueOf(likes));

                                    }if (holder.tvIsLike.getText().equals("0") && holder.tvIsDisLike.getText().equals("0")) {


                                        // With no earlier vote only the like count rises, for
                                        // example 5 to 6. If the row already showed a like,
                                        // neither branch runs and the counts stay, though the
                                        // request was still sent.
                                        holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_liked, 0, 0, 0);
                                        int likes = Integer.parseInt(holder.tvLike.getText().toString()) + 1;
                                        holder.like.setText(String.valueOf(likes));
                                        holder.tvLike.setText(String.valueOf(likes));

                                    }
                                    // Whichever branch ran, the row now records a like and no
                                    // dislike.
                                    holder.tvIsLike.setText("1");
                                    holder.tvIsDisLike.setText("0");
                                }
                                if (button.equals("dislike")) {

                                    // Switching from like to dislike: likes 5, dislikes 2, flags
                                    // 1/0 become likes 4, dislikes 3.
                                    if (holder.tvIsLike.getText().equals("1") && holder.tvIsDisLike.getText().equals("0")) {
                                        holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disliked, 0, 0, 0);
                                        int dislikes = Integer.parseInt(holder.tvDisLike.getText().toString()) + 1;
                                        holder.dislike.setText(String.valueOf(dislikes));
                                        holder.tvDisLike.setText(String.valueOf(dislikes));

                                        holder.like.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_like, 0, 0, 0);
                                        int likes = Integer.parseInt(holder.tvLike.getText().toString()) - 1;
                                        holder.like.setText(String.valueOf(likes));
                                        holder.tvLike.setText(String.valueOf(likes));

                                    }if (holder.tvIsLike.getText().equals("0") && holder.tvIsDisLike.getText().equals("0")) {

                                        // A first vote only raises the dislike count; a row that
                                        // already showed a dislike keeps its counts.
                                        holder.dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disliked, 0, 0, 0);
                                        int dislikes = Integer.parseInt(holder.tvDisLike.getText().toString()) + 1;
                                        holder.dislike.setText(String.valueOf(dislikes));
                                        holder.tvDisLike.setText(String.valueOf(dislikes));
                                    }
                                    holder.tvIsLike.setText("0");
                                    holder.tvIsDisLike.setText("1");
                                }
                                // Copies the row's counts and flags into every post with this id,
                                // so a later bind shows the new state instead of the one loaded
                                // from the server.
                                for (MTWAPojo item : arrayList) {
                                    if (item.getId().equals(id)) {
                                        item.setLike(holder.tvLike.getText().toString());
                                        item.setDislikes(holder.tvDisLike.getText().toString());
                                        item.setIslike(holder.tvIsLike.getText().toString());
                                        item.setIsdislike(holder.tvIsDisLike.getText().toString());
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and timeouts show a snackbar on the content view passed
                        // in, and the row keeps its old counts.
                        ColoredSnackbar.warning(Snackbar.make(view, "Poor Internet!", Snackbar.LENGTH_LONG)).show();
                    }
                }) {
        };
        // Waits 5000 ms per try and uses Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One request queue, built on the application context, is shared by every vote.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Replaces the shown posts with a copy of the given list, so later changes to the caller's
     * list no longer reach this adapter, then redraws all rows.
     */
    public void setFilter(ArrayList<MTWAPojo> posts) {
        arrayList = new ArrayList<>();
        arrayList.addAll(posts);
        notifyDataSetChanged();
    }

    private void share() {
        // Footer appended after the post text in the shared message.
        String data = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'" + "\n" + "Install it from Google Play:" + "\n" + "https://app.example/install";


        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Shabd Tumche Vyaspith Amche");
        // The shared text is a heading, the city from preferences, the post part built by the
        // share tap, then the footer.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Shabd Tumche Vyaspith Amche" + "\n" + "City :" + preferenceManager.getCity()
                + "\n" + share_extra_data + "\n" + data);
        // NEW_TASK is needed when the context is not an Activity.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Wraps the send intent in a chooser, so the user picks the target app on each share.
        context.startActivity(Intent.createChooser(sharingIntent, "Share '" + "Shabd Tumche Vyaspith Amche" + "'"));
    }

    /**
     * Looks up the row's views once per inflated row, so each bind only sets text and listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ExpandableTextView content;
        TextView id, title, author,comment,tvLike,tvDisLike,tvIsLike,tvIsDisLike;
        ImageView share;
        Button like,dislike;
        LinearLayout ll;
        public MyViewHolder(View view) {
            super(view);

            id = (TextView) view.findViewById(R.id.mtwaID);
            title = (TextView) view.findViewById(R.id.mtwaTitle);
            content = (ExpandableTextView) view.findViewById(R.id.mtwaContent);
            author = (TextView) view.findViewById(R.id.mtwaAuthor);
            share = (ImageView) view.findViewById(R.id.share);
            comment = (TextView) view.findViewById(R.id.comment);
            like = (Button) view.findViewById(R.id.btnLike);
            dislike = (Button) view.findViewById(R.id.btnDisLike);
            tvLike = (TextView) view.findViewById(R.id.tvLike);
            tvDisLike = (TextView) view.findViewById(R.id.tvDisLike);
            tvIsLike = (TextView) view.findViewById(R.id.tvIsLike);
            tvIsDisLike = (TextView) view.findViewById(R.id.tvIsDisLike);
            ll = (LinearLayout) view.findViewById(R.id.ll);
        }
    }

    /**
     * Empties the held list in place, which is the caller's list unless setFilter() replaced it,
     * then tells the RecyclerView those rows are gone.
     */
    public void clear() {
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }
}
