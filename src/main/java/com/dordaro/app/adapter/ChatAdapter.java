/*
 * Binds forum posts into recycled rows and sends like and favourite toggles to the server as POST
 * requests whose parameters sit in the URL path. Each toggle first records the new state in the
 * liked or faved map and then calls like or sendfavtoserver. A failure writes back the opposite
 * state and rebinds, while a successful like updates the likes map and the row's label.
 * onBindViewHolder always prefers those maps over the loaded post values, which keeps recycled
 * rows right. Opening a post goes through openChat, which asks for the policy of use until it has
 * been accepted once.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.chat.SingleChat;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.ExpandableTextView;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.ChatPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The city's "let's talk" forum list (ViewChat). Same row as ChatMyAdapter without delete: like,
 * favourite, share, full image, and a tap on the row or its comment link opens SingleChat.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder> {

    Context context;
    ArrayList<ChatPojo> chatlist;
    String share_extra_data;
    String page_name = "ViewChat";
    PreferenceManager preferenceManager;
    /**
     * Like count, liked and favourite state changed in this list, by post id. A rebind shows
     * these instead of the values the post was loaded with.
     */
    HashMap<String, Integer> likes = new HashMap<>();
    HashMap<String, Boolean> liked = new HashMap<>();
    HashMap<String, Boolean> faved = new HashMap<>();
    /**
     * One queue per process, built on the application context so it holds no activity. getQueue is
     * synchronized so two first callers cannot both create one.
     */
    private static RequestQueue sharedQueue;

    private static synchronized RequestQueue getQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * The list is kept by reference: the host fills it and clear() empties it.
     */
    public ChatAdapter(Context context, ArrayList<ChatPojo> chatlist) {
        this.context = context;
        this.chatlist = chatlist;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_single_chat, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Returns the same value as getItemCount.
     */
    public int getCount() {
        return chatlist.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ChatPojo provider = chatlist.get(position);
        // The post itself is stored on the row view as its tag.
        holder.itemView.setTag(provider);
        // The id, image URL and texts are kept in the row's views, and the click listeners read
        // them back from there instead of from provider.
        holder.tv_chat_id.setText(provider.getId());
        holder.tv_chat_title.setText(provider.getTitle());
        holder.tv_chat_content.setText(provider.getContent());
        holder.tv_chat_author.setText(provider.getAuthor());
        holder.tv_chat_image.setText(provider.getImage());
        // The layout's delete button is never shown in this list.
        holder.delete_chat.setVisibility(View.GONE);

        // "yyyy-MM-dd HH:mm" is shown as "MMM dd yyyy"; an unparsable date is shown as it came.
        String shown = provider.getComment_time();
        try {
            // Both patterns use the default locale. Text whose start does not match the first
            // pattern ends in the catch, and shown keeps the raw value.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(provider.getComment_time());
            shown = new SimpleDateFormat("MMM dd yyyy").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_chat_date.setText(shown);

        final String id = provider.getId();
        // A count stored by this list wins; otherwise the loaded like field is parsed by count,
        // which turns empty or non-numeric text into 0.
        setLikeLabel(holder, likes.containsKey(id) ? likes.get(id) : count(provider.getLike()));

        // Compared as text: "0" hides the link, "1" gives "View 1 Comment", and "12" gives "View
        // all 12 Comments".
        if (provider.getComment_count().equals("0")) {
            holder.tv_comment_count.setVisibility(View.GONE);
        } else if (provider.getComment_count().equals("1")) {
            holder.tv_comment_count.setVisibility(View.VISIBLE);
            holder.tv_comment_count.setText("View " + provider.getComment_count() + " Comment");
        } else {
            holder.tv_comment_count.setVisibility(View.VISIBLE);
            holder.tv_comment_count.setText("View all " + provider.getComment_count() + " Comments");
        }

        // The old listeners are taken off before the saved state is restored, so a recycled row
        // sends no request.
        holder.like.setOnCheckedChangeListener(null);
        holder.fav.setOnCheckedChangeListener(null);
        // The checked state follows the same rule as the count: the stored map value wins,
        // otherwise "1" in the loaded field means checked.
        holder.like.setChecked(liked.containsKey(id) ? liked.get(id) : provider.getIslike().equals("1"));
        holder.fav.setChecked(faved.containsKey(id) ? faved.get(id) : provider.getIs_favourite().equals("1"));

        // Any image text containing "null", such as the literal "null", hides the picture and its
        // spinner.
        if (provider.getImage().contains("null")) {
            holder.img_chatimg.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.img_chatimg.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // Both callbacks only hide the spinner and return false, so Glide still puts the
            // loaded image or its error drawable into the view.
            Glide.with(context).load(provider.getImage()).listener(new RequestListener<String, GlideDrawable>() {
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
            }).into(holder.img_chatimg);
        }

        holder.like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored before the request, so a rebind during the request shows the new state.
                liked.put(id, isChecked);
                if (isChecked) {
                    // The pair "1","0" asks for a like and "0","1" for its removal. The id comes
                    // from the row view at tap time.
                    like(holder.tv_chat_id.getText().toString(), "1", "0", holder);
                } else {
                    like(holder.tv_chat_id.getText().toString(), "0", "1", holder);
                }
            }
        });

        holder.fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as like: the state is stored first, then "1","0" adds the favourite
                // and "0","1" removes it.
                faved.put(id, isChecked);
                if (isChecked) {
                    sendfavtoserver(holder.tv_chat_id.getText().toString(), "1", "0");
                } else {
                    sendfavtoserver(holder.tv_chat_id.getText().toString(), "0", "1");
                }
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built from the texts the row views hold at tap time. share() reads this field,
                // so it must be set first.
                share_extra_data = "\n\nTitle : " + holder.tv_chat_title.getText().toString() + "\n" + "Content  : " + holder.tv_chat_content.getText().toString() + "\n" + holder.tv_chat_author.getText().toString();
                share();
            }
        });

        // One listener serves the row, the comment button and the comment-count link.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openChat(holder);
            }
        };
        holder.itemView.setOnClickListener(open);
        holder.comment.setOnClickListener(open);
        holder.tv_comment_count.setOnClickListener(open);

        holder.img_chatimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FullImage.class);
                // The image URL is read from the hidden text view filled at bind time.
                intent.putExtra("imgurl", holder.tv_chat_image.getText().toString());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Opens the post with its comments. The policy of use must be accepted once first, as in
     * ChatMyAdapter.
     */
    void openChat(final MyViewHolder holder) {
        if (preferenceManager.getCommentPolicy()) {
            startSingleChat(holder.tv_chat_id.getText().toString());
            return;
        }
        // Without the saved flag, the dialog asks for the checkbox. Ticking it and pressing Ok
        // saves the flag, so later taps open the post directly.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.chat_policy, null);
        final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
        mBuilder.setTitle("Policy Of Use");
        mBuilder.setView(mView);
        mBuilder.setNegativeButton("NO THANX", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCheckBox.isChecked()) {
                    preferenceManager.setCommentPolicy(true);
                    dialog.dismiss();
                    startSingleChat(holder.tv_chat_id.getText().toString());
                } else {
                    // Pressing Ok with the box clear only warns and saves nothing. The dialog
                    // still closes, as AlertDialog buttons do, and the next tap asks again.
                    Snackbar snackbar = Snackbar.make(holder.ll, "Select checkbox to proceed !", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.warning(snackbar).show();
                }
            }
        });
        mBuilder.create().show();
    }

    private void startSingleChat(String chatid) {
        Intent singlechat = new Intent(context, SingleChat.class);
        // Passes page_name "ViewChat" and the post id as extras.
        singlechat.putExtra("page_name", page_name);
        singlechat.putExtra("chatid", chatid);
        context.startActivity(singlechat);
    }

    /**
     * favourite/unfavourite go as "1"/"0" to add and "0"/"1" to remove. The reply's status tells
     * added ("1") from removed, so only a failed request is reported (and the box put back).
     */
    void sendfavtoserver(final String chatid, final String favourite, final String unfavourite) {
        // The path carries the post id, the user id and the two flags in that order; adding ends
        // in ".../1/0", removing in ".../0/1".
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/" + "chat_forum/favourite/" + chatid + "/" + preferenceManager.getID() + "/" + favourite + "/" + unfavourite;
        Log.i("fav", url);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The status value itself is not used. Parsing only requires valid
                            // JSON with a status key, and a reply without one skips onFavourite.
                            new JSONObject(response).getString("status");
                            onFavourite(chatid, favourite.equals("1"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                // Writes back the opposite of the requested state. The rebind sets the box while
                // its listener is removed, so no new request goes out.
                faved.put(chatid, !favourite.equals("1"));
                notifyDataSetChanged();
            }
        });
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        RequestQueue requestQueue = getQueue(context);
        requestQueue.add(mStringRequest);
    }

    /**
     * Called after the server took a favourite change; the forum list keeps the row.
     */
    void onFavourite(String chatid, boolean added) {
    }

    private void like(final String chatid, final String postlike, final String postunlike, final MyViewHolder holder) {
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/" + "chat_forum/like/" + chatid + "/" + preferenceManager.getID() + "/" + postlike + "/" + postunlike;
        Log.i("like", url);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String status = new JSONObject(response).getString("status");
                            // Only a status of "1" changes the count; any other reply leaves the
                            // label as it was.
                            if (status.equals("1")) {
                                // Starts from this list's stored count, otherwise the post's
                                // loaded count. For example, loaded "4" and a like give 5, which
                                // is kept in likes for later binds.
                                int now = likes.containsKey(chatid) ? likes.get(chatid) : countOf(chatid);
                                // Clamped at 0, so unliking a post shown with 0 likes stays at 0.
                                now = Math.max(0, now + (postlike.equals("1") ? 1 : -1));
                                likes.put(chatid, now);
                                // The holder may have been recycled for another post while the
                                // request ran, so the label is only touched if it still shows this
                                // post.
                                if (holder.tv_chat_id.getText().toString().equals(chatid)) {
                                    setLikeLabel(holder, now);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Snackbar snackbar = Snackbar.make(holder.ll, "Something Went Wrong!", Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
                // The box goes back to its earlier state; the rebind sets it with no listener
                // attached, so no opposite request is sent.
                liked.put(chatid, !postlike.equals("1"));
                notifyDataSetChanged();
            }
        });
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        RequestQueue requestQueue = getQueue(context);
        requestQueue.add(mStringRequest);
    }

    /**
     * 0 hides the label; 1 is singular.
     */
    private void setLikeLabel(MyViewHolder holder, int likes) {
        if (likes == 0) {
            holder.tv_like_count.setVisibility(View.GONE);
        } else {
            holder.tv_like_count.setVisibility(View.VISIBLE);
            holder.tv_like_count.setText(likes + (likes == 1 ? " Like" : " Likes"));
        }
    }

    /**
     * Searches the current list, which after setFilter is the filtered copy. An id not found there
     * counts as 0.
     */
    private int countOf(String chatid) {
        for (ChatPojo pojo : chatlist) {
            if (pojo.getId().equals(chatid)) {
                return count(pojo.getLike());
            }
        }
        return 0;
    }

    private static int count(String value) {
        try {
            // For example, " 7 " gives 7, while null or "abc" gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private void share() {
        // The shared text holds the city, the row texts saved by the share click and an app
        // footer.
        String summery = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://share.example/app";
        String share_summery = "let's talk\nCity :" + preferenceManager.getCity() + "\n" + share_extra_data + "\n" + summery;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "let's talk");
        send.putExtra(Intent.EXTRA_TEXT, share_summery);
        // Needed because context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(send, "Share 'let's talk'"));
    }

    public void clear() {
        // The size is taken before clearing, so the range notification covers every removed row.
        final int size = chatlist.size();
        chatlist.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return chatlist.size();
    }

    /**
     * Shows a copy of the given list (the search result); the host's full list is left as it is.
     */
    public void setFilter(ArrayList<ChatPojo> filterdNames) {
        // After this call chatlist no longer refers to the host's list, so clear() and countOf
        // work on the copy. A null argument shows an empty list.
        this.chatlist = new ArrayList<ChatPojo>();
        if (filterdNames != null) {
            this.chatlist.addAll(filterdNames);
        }
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * tv_chat_id and tv_chat_image hold the post id and image URL that the listeners read
         * back.
         */
        TextView tv_chat_id, tv_chat_title, tv_like_count, tv_chat_date, tv_chat_author, tv_comment_count, tv_chat_image;
        ExpandableTextView tv_chat_content;
        CheckBox like, fav;
        ImageView comment, share, img_chatimg, delete_chat;
        LinearLayout ll;
        ProgressBar progressBar;

        public MyViewHolder(View itemview) {
            super(itemview);
            tv_chat_id = (TextView) itemview.findViewById(R.id.tv_chat_id);
            tv_chat_title = (TextView) itemview.findViewById(R.id.tv_chat_title);
            tv_chat_content = (ExpandableTextView) itemview.findViewById(R.id.tv_chat_content);
            tv_like_count = (TextView) itemview.findViewById(R.id.likes_count);
            tv_chat_author = (TextView) itemview.findViewById(R.id.tv_chat_author);
            tv_comment_count = (TextView) itemview.findViewById(R.id.comment_count);
            tv_chat_image = (TextView) itemview.findViewById(R.id.tv_chat_image);
            tv_chat_date = (TextView) itemview.findViewById(R.id.tv_chat_date);
            like = (CheckBox) itemview.findViewById(R.id.btn_chat_Like);
            fav = (CheckBox) itemview.findViewById(R.id.btn_chat_fav);
            comment = (ImageView) itemview.findViewById(R.id.btn_chat_comment);
            share = (ImageView) itemview.findViewById(R.id.btn_chat_share);
            img_chatimg = (ImageView) itemview.findViewById(R.id.img_chatimg);
            delete_chat = (ImageView) itemview.findViewById(R.id.chat_delete);
            ll = (LinearLayout) itemview.findViewById(R.id.container);
            progressBar = (ProgressBar) itemview.findViewById(R.id.progressBar);
        }
    }
}
