/*
 * Binds a list of ChatPojo posts to RecyclerView rows and turns row taps into Volley POST requests
 * for like, favourite and delete, along with share and navigation intents. onBindViewHolder fills
 * each row from its post, resets the checkbox state with listeners detached, and then wires
 * listeners that call like, sendfavtoserver and deletePost. Those methods build URLs from
 * PreferenceManager's base and the id read off the row, and on a JSON reply they patch chatlist
 * and the row's labels. Fields such as userid and cityname are refreshed on every bind and read
 * later by the request and share methods, and one static request queue serves every adapter
 * instance.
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
import com.android.volley.RetryPolicy;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to view Chat List
 */
public class ChatMyAdapter extends RecyclerView.Adapter<ChatMyAdapter.MyViewHolder> {

    /**
     * This adapter's own context. Glide, intents and dialogs all use it.
     */
    private Context context;
    /**
     * Backing data for the rows. The constructor stores the caller's list itself, so deletePost's
     * removals show in it, until setFilter swaps in a new list.
     */
    ArrayList<ChatPojo> chatlist = new ArrayList<>();
    /**
     * userid and cityname are reread from preferences on every bind and read later by like,
     * sendfavtoserver and share; share_extra_data is set by the share click just before share()
     * reads it.
     */
    String userid, cityname, strDate, share_extra_data;
    /**
     * Scratch values written by the fav and delete click handlers just before they make their
     * requests.
     */
    String chatid, postlike, postunlike;
    /**
     * Sent as the "page_name" extra with every SingleChat launch from this adapter.
     */
    String page_name = "ViewChat";
    PreferenceManager preferenceManager;
    /**
     * The post most recently bound. It is overwritten on each onBindViewHolder call, so it names
     * the last row bound, not necessarily the row a later click came from.
     */
    ChatPojo provider;
    AlertDialog alertDialog;
    /**
     * Static, so every adapter instance in the process shares one queue once it has been created.
     */
    private static RequestQueue requestQueue;

    /**
     * Lazily creates the shared queue on first use. It uses the application context so the queue
     * does not hold on to an activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Preferences are read through this PreferenceManager for the user id, city, base URL and
     * comment policy flag.
     */
    public ChatMyAdapter(Context context, ArrayList<ChatPojo> chatlist) {
        this.context = context;
        this.chatlist = chatlist;
        preferenceManager = new PreferenceManager(context);
    }

    /**
     * Inflates against the parent so its layout params apply. attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_single_chat, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Returns the same size as getItemCount.
     */
    public int getCount() {
        return chatlist.size();
    }

    /**
     * Recycled holders keep the views and checkbox states of an earlier post, so every field below
     * is set again, and listeners are replaced before they can fire for this post.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        userid = preferenceManager.getID();
        cityname = preferenceManager.getCity();
        provider = chatlist.get(position);
        holder.itemView.setTag(provider);
        holder.tv_chat_id.setText(provider.getId());
        holder.tv_chat_title.setText(provider.getTitle());
        holder.tv_chat_content.setText(provider.getContent());
        holder.tv_chat_author.setText(provider.getAuthor());
        holder.tv_chat_image.setText(provider.getImage());
        strDate = provider.getComment_time();
        // Input is expected as "yyyy-MM-dd HH:mm" and is shown as a short month name, two-digit
        // day and year; the time of day is dropped.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String shownDate = null;
        try {
            Date date = formatter.parse(strDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd yyyy");
            shownDate = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When parsing fails, shownDate stays null, and String.valueOf turns that into the literal
        // text "null" shown as the date.
        String d = String.valueOf(shownDate);
        holder.tv_chat_date.setText(d);
        // A count of "0" hides the label, which holds "0 Likes" for like() to read. Exactly "1" is
        // singular and every other value is plural, compared as text.
        if (provider.getLike().equals("0")) {
            holder.tv_like_count.setVisibility(View.GONE);
            holder.tv_like_count.setText("0 Likes");
        } else {
            holder.tv_like_count.setVisibility(View.VISIBLE);
            if (provider.getLike().equals("1")){
                holder.tv_like_count.setText(provider.getLike() + " Like");
            }
            else if (!provider.getLike().equals("1")){
                holder.tv_like_count.setText(provider.getLike() + " Likes");
            }
        }

        // Comment count uses the same text rules: "0" hides the link, "1" gives "View 1 Comment",
        // and any other value such as "5" gives "View all 5 Comments".
        if (provider.getComment_count().equals("0")) {
            holder.tv_comment_count.setVisibility(View.GONE);
        } else {
            if (provider.getComment_count().equals("1")) {
                holder.tv_comment_count.setVisibility(View.VISIBLE);
                holder.tv_comment_count.setText("View " + provider.getComment_count() + " Comment");
            } else {
                holder.tv_comment_count.setVisibility(View.VISIBLE);
                holder.tv_comment_count.setText("View all " + provider.getComment_count() + " Comments");
            }
        }

        // Listeners are detached first so that setChecked below, restoring this post's state onto
        // a recycled row, does not send like or favourite requests to the server.
        holder.like.setOnCheckedChangeListener(null);
        holder.fav.setOnCheckedChangeListener(null);
        // Values other than "1" and "0" leave the checkbox as the recycled row had it.
        if (provider.getIslike().equals("1")) {
            holder.like.setChecked(true);
        } else if (provider.getIslike().equals("0")) {
            holder.like.setChecked(false);
        }

        if (provider.getIs_favourite().equals("1")) {
            holder.fav.setChecked(true);
        } else if (provider.getIs_favourite().equals("0")) {
            holder.fav.setChecked(false);
        }

        // Any image string containing "null" is treated as having no image, and the image view is
        // hidden.
        if (provider.getImage().contains("null")) {
            holder.img_chatimg.setVisibility(View.GONE);
        } else {
            holder.img_chatimg.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // The progress bar is hidden only by a successful load. Returning false from both
            // callbacks lets Glide go on with its normal handling, such as setting the drawable on
            // the view.
            Glide.with(context).load(provider.getImage()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.img_chatimg);
        }

        // The like checkbox decides the request from its state after the toggle: checked sends
        // like "1" and unlike "0", and unchecked sends the reverse.
        holder.like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (holder.like.isChecked()) {
                    like(provider.getId(), "1", "0", holder.tv_chat_content, isChecked, holder);
                } else {
                    like(provider.getId(), "0", "1", holder.tv_chat_content, isChecked, holder);
                }
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shared text is read from the row's views at click time, not from provider, so it
                // matches the row that was tapped.
                share_extra_data = "\n\nTitle : " + holder.tv_chat_title.getText().toString() + "\n" + "Content  : " + holder.tv_chat_content.getText().toString() + "\n" + holder.tv_chat_author.getText().toString();
                share();
            }
        });

        // Opens the post's comments in SingleChat once the policy is accepted. Acceptance is
        // stored in preferences, so later taps skip the dialog.
        holder.tv_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferenceManager.getCommentPolicy()) {
                    Intent singlechat = new Intent(context, SingleChat.class);
                    singlechat.putExtra("page_name", page_name);
                    singlechat.putExtra("chatid", holder.tv_chat_id.getText().toString());
                    context.startActivity(singlechat);
                } else {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                    View mView = LayoutInflater.from(context).inflate(R.layout.chat_policy, null);
                    final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
                    final TextView messageView = (TextView) mView.findViewById(R.id.message);
                    mBuilder.setTitle("Policy Of Use");
                    mBuilder.setView(mView);
                    mBuilder.setNegativeButton("NO THANX", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // AlertDialog buttons dismiss the dialog after onClick, so with the box
                    // unchecked the dialog still closes, and the warning appears on the row's
                    // container.
                    mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mCheckBox.isChecked()) {
                                preferenceManager.setCommentPolicy(true);
                                dialog.dismiss();
                                Intent singlechat = new Intent(context, SingleChat.class);
                                singlechat.putExtra("page_name", page_name);
                                singlechat.putExtra("chatid", holder.tv_chat_id.getText().toString());
                                context.startActivity(singlechat);
                            } else {
                                Snackbar snackbar = Snackbar.make(holder.ll, "Select checkbox to proceed !", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.warning(snackbar).show();
                            }
                        }
                    });
                    AlertDialog mDialog = mBuilder.create();
                    mDialog.show();
                }
            }
        });

        // Same policy gate as the comment-count link, reached from the comment icon.
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferenceManager.getCommentPolicy()) {
                    Intent singlechat = new Intent(context, SingleChat.class);
                    singlechat.putExtra("page_name", page_name);
                    singlechat.putExtra("chatid", holder.tv_chat_id.getText().toString());
                    context.startActivity(singlechat);
                } else {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                    View mView = LayoutInflater.from(context).inflate(R.layout.chat_policy, null);
                    final CheckBox mCheckBox = (CheckBox) mView.findViewById(R.id.checkBox);
                    final TextView messageView = (TextView) mView.findViewById(R.id.message);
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
                                Intent singlechat = new Intent(context, SingleChat.class);
                                singlechat.putExtra("page_name", page_name);
                                singlechat.putExtra("chatid", holder.tv_chat_id.getText().toString());
                                context.startActivity(singlechat);
                            } else {
                                Snackbar snackbar = Snackbar.make(holder.ll, "Select checkbox to proceed !", Snackbar.LENGTH_LONG);
                                ColoredSnackbar.warning(snackbar).show();
                            }
                        }
                    });

                    AlertDialog mDialog = mBuilder.create();
                    mDialog.show();

                }
            }
        });

        // setOnCheckedChangeListener holds one listener, so this one replaces the listener set
        // above. It takes the post id from the row's id text view.
        holder.like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (holder.like.isChecked()) {
                    like(holder.tv_chat_id.getText().toString(), "1", "0",holder.tv_chat_content, isChecked, holder);
                } else {
                    like(holder.tv_chat_id.getText().toString(), "0", "1", holder.tv_chat_content, isChecked, holder);
                }
            }
        });

        // Favourite state is sent as a pair, for example "1","0" when checked and "0","1" when
        // unchecked, with the user id read at the last bind.
        holder.fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (holder.fav.isChecked()) {
                    chatid = holder.tv_chat_id.getText().toString();
                    postlike = "1";
                    postunlike = "0";
                    sendfavtoserver(chatid, userid, postlike, postunlike);
                } else {
                    chatid = holder.tv_chat_id.getText().toString();
                    postlike = "0";
                    postunlike = "1";
                    sendfavtoserver(chatid, userid, postlike, postunlike);
                }
            }
        });

        // The row's hidden-from-logic text view tv_chat_image carries the image URL that was set
        // at bind time, and it is passed on as "imgurl".
        holder.img_chatimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imgurl = holder.tv_chat_image.getText().toString();
                Intent intent = new Intent(context, FullImage.class);
                intent.putExtra("imgurl", imgurl);
                context.startActivity(intent);
            }
        });


        // Asks for confirmation first; only YES sends the delete request for the id read from this
        // row.
        holder.delete_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatid = holder.tv_chat_id.getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deletePost(chatid, holder);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
    }

    /**
     * Sends the delete for one chat; when status is "1" it shows a confirmation and takes the row
     * off chatlist.
     */
    private void deletePost(final String chatid, final MyViewHolder holder) {
        // The URL path carries the chat id and the current user id from preferences; nothing goes
        // in a POST body.
        String url = (preferenceManager.getBase1() + "maharashtra/admin/index.php/api/" + "chat_forum/delete/" + chatid + "/8/" + preferenceManager.getID());
        Log.i("delete", url);

        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            String status = jobj.getString("status");
                            // Any status other than "1" does nothing visible, and the row stays in
                            // the list.
                            if (status.equals("1")) {
                                Snackbar snackbar = Snackbar.make(holder.ll, context.getResources().getString(R.string.postdelete), Snackbar.LENGTH_LONG);
                                ColoredSnackbar.confirm(snackbar).show();
                                // Walks backward so that removing an item does not shift the
                                // indices still to be checked; every entry with this id is
                                // removed.
                                for (int i = chatlist.size() - 1; i >= 0; i--) if (chatlist.get(i).getId().equals(chatid)) chatlist.remove(i);
                                notifyDataSetChanged();
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, context.getResources().getString(R.string.Try_Again), Toast.LENGTH_SHORT).show();
            }
        });

        // DefaultRetryPolicy(5000, 1, 1.0f) gives a 5000 ms timeout and one retry. With a backoff
        // multiplier of 1.0, the retry also waits 5000 ms.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        mStringRequest.setRetryPolicy(policy);
        // One RequestQueue is shared by every request.
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(mStringRequest);

    }

    /**
     * Posts the favourite or unfavourite pair for one chat. On a reply it updates chatlist only,
     * since the checkbox already shows the new state.
     */
    private void sendfavtoserver(final String chatid, String userid, String favourite, String unfavourite) {
        String url = (preferenceManager.getBase1() + "maharashtra/admin/index.php/api/" + "chat_forum/favourite/" + chatid + "/" + userid + "/" + favourite + "/" + unfavourite);
        Log.i("fav", url);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // getString throws JSONException when "status" is missing, which skips
                            // the list update below; the value itself is not checked.
                            jobj.getString("status");
                            // The post keeps the new mark, so its row shows it when bound again.
                            for (ChatPojo post : chatlist) if (post.getId().equals(chatid)) post.setIs_favourite(favourite);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        // Same timeout and single retry as deletePost.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        mStringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(mStringRequest);
    }

    /**
     * Builds the share text from the city read at the last bind and share_extra_data from the
     * share click, then offers it through the system chooser.
     */
    private void share() {
        String summery = "\n\n-sent from '" + context.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://share.example/app";
        String share_summery = "let's talk\nCity :" + cityname + "\n" + share_extra_data + "\n" + summery;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "let's talk");
        send.putExtra(Intent.EXTRA_TEXT, share_summery);
        // The flag lets the activity start even when context is not an Activity.
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(send, "Share 'let's talk'"));
    }


    /**
     * Sends a like or unlike for one chat. postlike and postunlike are always opposite: "1","0" to
     * like and "0","1" to unlike. The view argument anchors the error snackbar, and isChecked is
     * not read.
     */
    private void like(final String chatid, final String postlike, final String postunlike, final View view, boolean isChecked, final MyViewHolder holder) {
        String url = (preferenceManager.getBase1() + "maharashtra/admin/index.php/api/" + "chat_forum/like/" + chatid + "/" + userid + "/" + postlike + "/" + postunlike);
        Log.i("like", url);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            String status = jobj.getString("status");
                            if (status.equals("1")) {
                                // Reads the old count from the row label, for example "3 Likes"
                                // gives "3". If the holder has since been rebound to another post,
                                // the count comes from that post's entry in chatlist instead.
                                String prevlikes = extractDigits(holder.tv_like_count.getText().toString());
                                boolean shown = holder.tv_chat_id.getText().toString().equals(chatid);
                                if (!shown) for (ChatPojo post : chatlist) if (post.getId().equals(chatid)) prevlikes = extractDigits(post.getLike());
                                int previouslikes = Integer.parseInt(prevlikes);
                                // Liking adds one: "3 Likes" becomes 4 and shows "4 Likes", while
                                // 0 becomes 1 and shows "1 Like" with the label made visible
                                // again.
                                if (postlike.equals("1") && postunlike.equals("0")) {
                                    previouslikes = previouslikes + 1;
                                    // Labels change only when the holder still shows this chat;
                                    // otherwise only chatlist is updated below.
                                    if (shown) {
                                    holder.tv_like_count.setVisibility(View.VISIBLE);
                                    if (previouslikes == 1){
                                        holder.tv_like_count.setText(previouslikes + " Like");
                                    }else {
                                        holder.tv_like_count.setText(previouslikes + " Likes");
                                    }
                                    }
                                }
                                // Unliking subtracts one: "2 Likes" becomes "1 Like", and "1 Like"
                                // becomes 0, which hides the label and sets its text to "0 Likes"
                                // so a later like can read 0 from it.
                                if (postlike.equals("0") && postunlike.equals("1")) {
                                    previouslikes = previouslikes - 1;
                                    if (shown) {
                                    if (previouslikes == 0) {
                                        holder.tv_like_count.setVisibility(View.GONE);
                                    }
                                    if (previouslikes == 1){
                                        holder.tv_like_count.setVisibility(View.VISIBLE);
                                        holder.tv_like_count.setText(previouslikes + " Like");
                                    }else {
                                        holder.tv_like_count.setText(previouslikes + " Likes");
                                    }
                                    }
                                }
                                // The post keeps the new count and like, so its row shows them
                                // when bound again.
                                for (ChatPojo post : chatlist) {
                                    if (post.getId().equals(chatid)) {
                                        post.setLike(String.valueOf(previouslikes));
                                        post.setIslike(postlike);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Rolls back the toggle: the post's islike returns to postunlike, which is the
                // state before the tap. The listener is detached so that setChecked does not send
                // another request.
                Snackbar snackbar = Snackbar.make(view, "Something Went Wrong!", Snackbar.LENGTH_LONG);
                ColoredSnackbar.warning(snackbar).show();
                holder.like.setOnCheckedChangeListener(null);
                for (ChatPojo post : chatlist) if (post.getId().equals(chatid)) post.setIslike(postunlike);
                // Rebinding visible rows also puts their listeners back, including the one removed
                // from this holder.
                notifyDataSetChanged();
                if (postlike.equals("1") && postunlike.equals("0")) {
                    holder.like.setChecked(false);
                } else if (postlike.equals("0") && postunlike.equals("1")) {
                    holder.like.setChecked(true);
                }
                Toast.makeText(context, volleyError.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                Log.i("errrrror1", String.valueOf(volleyError));
                Log.i("errrrror2", String.valueOf(volleyError.getMessage()));
                Log.i("errrrror3", String.valueOf(volleyError.getLocalizedMessage()));
                Log.i("errrrror4", String.valueOf(volleyError.getStackTrace()));
                Log.i("errrrror5", String.valueOf(volleyError.getCause()));
            }
        });
        // Same timeout and single retry as the other requests.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        mStringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(mStringRequest);
    }

    /**
     * Captures the size before clearing so that the removal notice covers every old position, and
     * then also asks for a full refresh.
     */
    public void clear() {
        final int size = chatlist.size();
        chatlist.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    /**
     * Keeps only the digit characters in order, so "12 Likes" gives "12" and "1,204 Likes" gives
     * "1204". Text with no digits gives an empty string.
     */
    public String extractDigits(String in) {
        final StringBuilder out = new StringBuilder();                                    // Build output string
        for (int n = 0; n < in.length(); ++n) {                                           // For each char...
            final char ch = in.charAt(n);                                                 // ...get the character,
            if (Character.isDigit(ch)) out.append(ch);       // ...append if digit, and
        }
        return out.toString();                                                            // Return finished string
    }

    @Override
    public int getItemCount() {
        return chatlist.size();
    }

    /**
     * Replaces chatlist with a fresh copy of the given list, so the list passed to the constructor
     * is no longer changed by deletes. Null gives an empty list.
     */
    public void setFilter(ArrayList<ChatPojo> filterdNames) {
        this.chatlist = new ArrayList<ChatPojo>();
        if (filterdNames != null) {
            this.chatlist.addAll(filterdNames);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once per inflated layout. tv_chat_id and tv_chat_image hold the
     * post id and image URL as text for the click handlers to read, and ll anchors snackbars.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_chat_id, tv_chat_title, tv_like_count,tv_chat_date,tv_chat_author,tv_comment_count, tv_chat_image;
        ExpandableTextView tv_chat_content;
        CheckBox like,fav;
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
            progressBar = (ProgressBar)itemview.findViewById(R.id.progressBar);
        }
    }

}
