/*
 * Binds a list of notification records to RecyclerView rows. Each row shows the message, a
 * reformatted date, a picture and a sender avatar, the images loaded through Glide. A tap reads
 * the record's category and item id and starts the matching screen. A long press toggles the
 * record in a selection list and then calls the registered OnClickAction. Because the selection
 * list lives across binds, each bind repaints the row highlight from it, and selectAll,
 * clearSelected and the list-replacing methods rewrite it before refreshing the whole list.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.JobPortal.JobDetails;
import com.dordaro.app.JobPortal.MainJobPortal;
import com.dordaro.app.JobPortal.govtjobs.GovtJobPortal;
import com.dordaro.app.MTWA.Contest_Comment;
import com.dordaro.app.Property.BuyDeatilActivity;
import com.dordaro.app.Property.RentDeatilActivity;
import com.dordaro.app.buysell.DetailedProduct;
import com.dordaro.app.chat.SingleChat;
import com.dordaro.app.dashboard.DashboardActivity;
import com.dordaro.app.entertainment.GamesActivity;
import com.dordaro.app.events.EventDetails;
import com.dordaro.app.events.ViewEventActivity;
import com.dordaro.app.news1.NewsActivity1;
import com.dordaro.app.offer.Offers;
import com.dordaro.app.pojo.NotificationPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private Context context;
    private List<NotificationPojo> arrayList;
    /**
     * Holds the record of the most recent bind and is overwritten on every bind.
     */
    NotificationPojo provider;
    /**
     * The category and item id of the last tapped row, written by the click listener just before
     * it builds the intent.
     */
    String notify_catid ;
    String item_id ;
    /**
     * Sent as the page_name extra by every category that also sends item_id.
     */
    String page_name = "Notification";

    /**
     * Records marked by long press. Membership is tested with contains, so it relies on
     * NotificationPojo equality, and getSelected returns this same list object.
     */
    private List<NotificationPojo> selected;
    /**
     * Invoked without a null check after each long-press toggle, so setActionModeReceiver must be
     * called before any row can be long-pressed.
     */
    OnClickAction receiver;


    /**
     * Keeps the given list itself rather than a copy, so clearAll and clear empty the caller's
     * list as well.
     */
    public NotificationAdapter(Context context,ArrayList<NotificationPojo> arrayList) {

        this.context = context;
        this.arrayList = arrayList;
        selected = new ArrayList<>();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_notification_list, parent,false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

            /**
             * imagepath is a text view used to hold the row's profile image URL. Both the avatar
             * load and the profile dialog read the URL back from it.
             */
            TextView  tv_noti_title,tv_noti_datetime,imagepath;
           CircleImageView circleImageView ;
           ImageView img_notification ;
           TextView name,tv_noticategory_id;
            ProgressBar progress_bar;
           LinearLayout ll ;


        public MyViewHolder(View holder_view) {
            super(holder_view);
            ll=(LinearLayout) holder_view.findViewById(R.id.l1);
            tv_noticategory_id =(TextView) holder_view.findViewById(R.id.tv_noticategory_id);
            tv_noti_title =(TextView) holder_view.findViewById(R.id.tv_noti_title);
            tv_noti_datetime =(TextView) holder_view.findViewById(R.id.tv_noti_datetime);
            name=(TextView) holder_view.findViewById(R.id.name);
            img_notification=(ImageView) holder_view.findViewById(R.id.img_notification);
            circleImageView =(CircleImageView) holder_view.findViewById(R.id.profile);
            imagepath=(TextView)holder_view.findViewById(R.id.imagepath);
            progress_bar=(ProgressBar) holder_view.findViewById(R.id.progress_bar);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        provider = arrayList.get(position);
        // The listeners below must act on this row's item, not the last one bound
        final NotificationPojo current = provider;
        holder.itemView.setTag(provider);

        // The URL goes into the view first because the avatar load at the end of this method and
        // the profile dialog both read it from imagepath, not from provider.
        holder.imagepath.setText(provider.getUserprofile());
        holder.name.setText(provider.getName());


        // Avatars whose URL text contains null get no popup listener. Others open a dialog showing
        // the picture and the name.
        if(!provider.getUserprofile().contains("null")) {
            holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                    View mView = LayoutInflater.from(context).inflate(R.layout.profileclick, null);
                    final ImageView profileimage = (ImageView) mView.findViewById(R.id.profileimage);
                    TextView name = (TextView) mView.findViewById(R.id.name);
                    final ProgressBar progress_bar = (ProgressBar) mView.findViewById(R.id.progress_bar);

                    mBuilder.setView(mView);

                    // Name and URL are read from the holder at tap time, so the dialog shows
                    // whatever this holder is bound to at that moment.
                    name.setText(holder.name.getText().toString());

                    Glide.with(context).load(holder.imagepath.getText().toString()).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            progress_bar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progress_bar.setVisibility(View.GONE);
                            return false;
                        }
                    }).error(R.drawable.profile1).into(profileimage);

                    final AlertDialog dialog = mBuilder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    // The window background is set after show so the dialog keeps only the
                    // inflated layout visible, with no default frame behind it.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                }
            });

        }


        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notify_catid = current.getCategory() ;
                item_id = current.getItem_id();
                // With a null category the tap does nothing.
                if(notify_catid!=null) {
                    // Open the screen matching the notification category; unknown ones go to the dashboard
                    switch (notify_catid) {
                        case "1": {
                            Intent intent = new Intent(context, DashboardActivity.class);
                            context.startActivity(intent);
                            return;
                        }
                        case "2": {
                            // An ACTION_VIEW intent on a web URL lets the system choose which app
                            // handles the store page.
                            Intent D1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dordaro.app"));
                            context.startActivity(D1);
                            return;
                        }
                        case "3": {
                            Intent intent = new Intent(context, NewsActivity1.class);
                            // Categories 3 and 10 both open NewsActivity1 and differ only in the
                            // type extra: 2 here, 1 for category 10.
                            intent.putExtra("type", "2");
                            context.startActivity(intent);
                            return;
                        }
                        case "4": {
                            Intent intent = new Intent(context, Offers.class);
                            context.startActivity(intent);
                            return;
                        }
                        case "5": {
                            Intent i = new Intent(context, GamesActivity.class);
                            // Categories 5 and 7 both open GamesActivity and choose content
                            // through key_type, horo here and Games for category 7.
                            i.putExtra("key_type", "horo");
                            context.startActivity(i);
                            return;
                        }
                        case "6": {
                            Intent i = new Intent(context, Contest_Comment.class);
                            i.putExtra("page_name", page_name);
                            i.putExtra("item_id", item_id);
                            context.startActivity(i);
                            return;
                        }
                        case "7": {

                            Intent intent = new Intent(context, GamesActivity.class);
                            intent.putExtra("key_type", "Games");
                            context.startActivity(intent);
                            return;
                        }
                        case "8": {
                            Intent i = new Intent(context, SingleChat.class);
                            i.putExtra("page_name", page_name);
                            i.putExtra("item_id", item_id);
                            context.startActivity(i);
                            return;
                        }
                        case "9": {

                            Intent i = new Intent(context, DetailedProduct.class);
                            i.putExtra("page_name", page_name);
                            i.putExtra("item_id", item_id);
                            context.startActivity(i);
                            return;
                        }
                        case "10": {

                            Intent a = new Intent(context, NewsActivity1.class);
                            a.putExtra("type", "1");
                            context.startActivity(a);
                            return;
                        }
                        // These two categories return before the fallback below, so tapping them
                        // opens nothing.
                        case "11":
                        case "12": {

                            return;
                        }

                        case "13": {
                            // Without an item id the event list opens; with one, that event's
                            // details. For example, category 13 with item id 42 starts
                            // EventDetails with item_id 42 and page_name Notification.
                            if (item_id == null) {
                                Intent D1 = new Intent(context, ViewEventActivity.class);
                                context.startActivity(D1);
                            } else {
                                Intent D1 = new Intent(context, EventDetails.class);
                                D1.putExtra("item_id", item_id);
                                D1.putExtra("page_name", page_name);
                                context.startActivity(D1);
                            }
                            return;
                        }
                        case "14": {
                            // Same split as events: MainJobPortal with no extras when the item id
                            // is null, otherwise JobDetails with page_name and item_id.
                            Intent intent = null;
                            if (item_id == null) {
                                intent = new Intent(context, MainJobPortal.class);
                            } else {
                                intent = new Intent(context, JobDetails.class);
                                intent.putExtra("page_name", page_name);
                                intent.putExtra("item_id", item_id);
                            }
                            context.startActivity(intent);
                            return;
                        }
                        case "15": {

                            Intent intent = new Intent(context, GovtJobPortal.class);
                            context.startActivity(intent);
                            return;
                        }
                        case "16": {

                            Intent intent = new Intent(context, BuyDeatilActivity.class);
                            intent.putExtra("page_name", page_name);
                            intent.putExtra("item_id", item_id);
                            context.startActivity(intent);
                            return;
                        }
                        case "17": {
                            item_id = current.getItem_id();
                            Intent intent = new Intent(context, RentDeatilActivity.class);
                            intent.putExtra("page_name", page_name);
                            intent.putExtra("item_id", item_id);
                            context.startActivity(intent);
                            return;
                        }
                    }
                    // Reached only when no case matched, since every case returns. A category such
                    // as 20, for instance, opens the dashboard.
                    Intent intent = new Intent(context, DashboardActivity.class);
                    context.startActivity(intent);
                }
            }
        });


        holder.tv_noticategory_id.setText(provider.getCategory());
        holder.tv_noti_title.setText(provider.getMessage());

        String dob = provider.getDate();
        // The stored date is expected in the first pattern and displayed in the second, which
        // drops the seconds and writes the month as a short name. Both formatters use the device's
        // default locale and time zone.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        Date date = null;
        try {
            if (dob != null) date = originalFormat.parse(dob);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When the string is null or fails to parse, the raw value is shown unchanged.
        String Date = date != null ? targetFormat.format(date) : dob;
        holder.tv_noti_datetime.setText(Date);

        // The mapp drawable shows both while loading and when the load fails.
        Glide.with(holder.img_notification.getContext()).load(provider.getImages()).placeholder(R.drawable.mapp).error(R.drawable.mapp).into(holder.img_notification);

        // The row's spinner hides on success or on failure. A failed avatar load shows profile1
        // instead.
        Glide.with(context).load(holder.imagepath.getText().toString()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                holder.progress_bar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progress_bar.setVisibility(View.GONE);
                return false;
            }
        }).error(R.drawable.profile1).into(holder.circleImageView);


        holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Membership is toggled, so a second long press on the same record removes it and
                // clears the highlight.
                if (selected.contains(current)) {
                    selected.remove(current);
                    unhighlightView(holder);
                } else {
                    selected.add(current);
                    highlightView(holder);
                }

                receiver.onClickAction();
                // Returning true consumes the long press so no click follows on release.
                return true;
            }
        });

        // Holders are recycled, so the background is set either way. Otherwise a row could keep
        // the highlight of a record bound earlier.
        if (selected.contains(provider)) {
            highlightView(holder);
        } else {
            unhighlightView(holder);
        }
    }

    /**
     * Returns the same value as getItemCount.
     */
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    private void highlightView(MyViewHolder holder) {
        // Selected rows get the black_20 color; unselected rows go transparent.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,R.color.black_20));
    }

    private void unhighlightView(MyViewHolder holder) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent));
    }

    public void addAll(List<NotificationPojo> arrayList) {
        // Empties the old list and the selection without a refresh, since the single
        // notifyDataSetChanged below redraws with the new list. The new list is kept by reference,
        // not copied.
        clearAll(false);
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * The selection is cleared together with the items, so no selected record is left without a
     * row.
     */
    public void clearAll(boolean notify) {
        arrayList.clear();
        selected.clear();

        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void clearSelected() {
        // The full refresh is needed because any row may have been highlighted.
        selected.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        // The selection becomes every current record, replacing earlier picks. The full refresh
        // repaints each row's highlight.
        selected.clear();
        selected.addAll(arrayList);
        notifyDataSetChanged();
    }

    public List<NotificationPojo> getSelected() {
        // Returns the live list, so a caller's changes to it take effect on the next bind.
        return selected;
    }

    public void setFilter(ArrayList<NotificationPojo> listdata) {
        // Copies listdata into a fresh list, so later changes to the caller's list do not reach
        // the adapter. The selection is left as it is.
        ArrayList<NotificationPojo> newLlst = new ArrayList<>();
        newLlst.addAll(listdata);
        arrayList = newLlst;
        notifyDataSetChanged();
    }

    public void clear() {
        // The size is read before clearing so the removal range covers every old row. With 5 rows,
        // for example, this calls notifyItemRangeRemoved(0, 5), followed by a full refresh.
        int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    public void setActionModeReceiver(OnClickAction receiver) {
        this.receiver = receiver;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id belongs to the slot rather than to the record in it.
        return position;
    }

    /**
     * The callback carries no arguments, so the host reads the current picks through getSelected.
     */
    public interface OnClickAction {

        void onClickAction();
    }
}
