/*
 * Binds a list of alert records to list-view rows, showing each alert's title, message, link and
 * date, plus an image or a video thumbnail loaded with Glide depending on its content type.
 * getView inflates a row only when none is recycled, caches its child views in a ViewHolder stored
 * as the view tag, then resets and refills them for the given position. Click listeners on the
 * link label and the image start other screens with the alert's data as extras, or show a YouTube
 * dialog fragment. getFilter builds a case-insensitive title filter, and setFilter replaces the
 * backing list with a copy and asks the list to redraw.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.YouTubeFragment;
import com.dordaro.app.pojo.AlertPojo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlertAdapter extends BaseAdapter implements Filterable {


    private Context context;

    /**
     * Backing list read by getCount, getItem and getView; setFilter replaces it with a new list.
     */
    private ArrayList<AlertPojo> alertslist;
    private LayoutInflater l_Inflater;
    /**
     * Receives the result of the title filter; for an empty query it points at the same list
     * object as alertslist.
     */
    private List<AlertPojo> alertlistfiltered;

    /**
     * These fields are shared by all rows; title and message are overwritten on every getView
     * call, so they hold the values of the last row bound.
     */
    String alert_id, alert_videoid, alert_type, alertcat, title, message;
    AlertDialog alertDialog,alertDialog1;


    /**
     * Keeps the caller's list reference without copying, so changes to that list show after
     * notifyDataSetChanged.
     */
    public AlertAdapter(Context c, ArrayList<AlertPojo> results) {
        context = c;
        alertslist = results;
        l_Inflater = LayoutInflater.from(c);
    }

    public int getCount() {
        return alertslist.size();
    }

    public Object getItem(int position) {
        return alertslist.get(position);
    }

    /**
     * The position doubles as the id, so an id changes whenever rows shift.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final AlertPojo holder1 = alertslist.get(position);
        // The holder stored as the tag spares findViewById calls each time this row view is
        // reused.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.alert_list, null);
            holder = new ViewHolder();
            holder.ll = (LinearLayout) convertView.findViewById(R.id.l1);
            holder.tv_alert_id = (TextView) convertView.findViewById(R.id.tv_alert_id);
            holder.tv_alert_title = (TextView) convertView.findViewById(R.id.tv_alert_title);
            holder.tv_alert_message = (TextView) convertView.findViewById(R.id.tv_alert_message);
            holder.tv_alert_datetime = (TextView) convertView.findViewById(R.id.tv_alert_datetime);
            holder.tv_alert_url = (TextView) convertView.findViewById(R.id.tv_url);
            holder.tv_alert_viewmore = (TextView) convertView.findViewById(R.id.tv_alert_url);
            holder.tv_image_path = (TextView) convertView.findViewById(R.id.tv_image_path);
            holder.img_alert= (ImageView)convertView.findViewById(R.id.img_alert);
            holder.alert_play= (FloatingActionButton) convertView.findViewById(R.id.alert_play);
            holder.progressBar= (ProgressBar) convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Media views are reset first because a recycled row may still show the image, play button
        // or spinner of the alert it showed before.
        holder.img_alert.setVisibility(View.GONE);
        holder.alert_play.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);

        holder.tv_alert_id.setText(holder1.getId());
        holder.tv_image_path.setText(holder1.getImages());

        // An empty title or message hides its view instead of leaving a blank gap.
        if (holder1.getTitle().equals("")) {
            holder.tv_alert_title.setVisibility(View.GONE);
        } else {
            holder.tv_alert_title.setText(holder1.getTitle());
            holder.tv_alert_title.setVisibility(View.VISIBLE);
        }

        if (holder1.getMessage().equals("")){
            holder.tv_alert_message.setVisibility(View.GONE);
        }else {
            holder.tv_alert_message.setText(holder1.getMessage());
            holder.tv_alert_message.setVisibility(View.VISIBLE);

        }

        // The link text goes into tv_alert_url, while tv_alert_viewmore is the underlined label
        // that gets the click; the label is hidden when there is no link.
        if (holder1.getHyper_link().equals("")) {
            holder.tv_alert_viewmore.setVisibility(View.GONE);
        } else {
            holder.tv_alert_url.setText(holder1.getHyper_link());
            holder.tv_alert_viewmore.setVisibility(View.VISIBLE);
            holder.tv_alert_viewmore.setPaintFlags(holder.tv_alert_viewmore.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
        }

        // The link is read by position at click time, so it is whatever alertslist holds at that
        // index when tapped.
        holder.tv_alert_viewmore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = alertslist.get(position).getHyper_link();
                Intent i = new Intent(context, MetroActivity.class);
                i.putExtra("url", url);
                context.startActivity(i);
            }
        });

        // Type "1" loads getImages() as an image URL. The spinner stays until Glide reports
        // success or failure. Both callbacks return false, so Glide still applies the result to
        // the view.
        if (holder1.getContent_type().equals("1")) {
            holder.img_alert.setVisibility(View.VISIBLE);
            holder.alert_play.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context).load(holder1.getImages()).listener(new RequestListener<String, GlideDrawable>() {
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
            }).into(holder.img_alert);


        } else if (alertslist.get(position).getContent_type().equals("2")) {

            // Type "2" also shows the play button over the thumbnail.
            holder.img_alert.setVisibility(View.VISIBLE);
            holder.alert_play.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            // For videos, getImages() holds the YouTube video id; show its thumbnail
            String http="https://img.youtube.com/vi/";
            // The thumbnail address is the fixed prefix, then the video id, then
            // "/maxresdefault.jpg".
            Glide.with(context).load(http+holder1.getImages()+"/maxresdefault.jpg").listener(new RequestListener<String, GlideDrawable>() {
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
            }).into(holder.img_alert);

        } else {
            // Any other content type shows text only.
            holder.img_alert.setVisibility(View.GONE);
            holder.alert_play.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

        // Title and message are set again after their visibility was chosen above, so a hidden
        // view still receives the empty text.
        title = holder1.getTitle();
        holder.tv_alert_title.setText(title);
        message = holder1.getMessage();
        holder.tv_alert_message.setText(message);


        String alertDate = alertslist.get(position).getDate();
        // The input pattern is year-month-day with 24-hour time and seconds. The output shows the
        // day, the abbreviated month name, the year and hours:minutes, dropping the seconds. Both
        // use the default locale.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        Date parsedDate = null;
        try {
            parsedDate = inputFormat.parse(alertDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the raw string is shown unchanged rather than a blank date.
        String shownDate = parsedDate != null ? outputFormat.format(parsedDate) : alertDate;
        holder.tv_alert_datetime.setText(shownDate);
        // The click action is chosen again from the content type, so clicks on text-only rows do
        // nothing.
        holder.img_alert.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (holder1.getContent_type().equals("1")) {
                    // The URL is read back from tv_image_path, which was filled from this row's
                    // getImages() above.
                    String url = holder.tv_image_path.getText().toString();
                    Intent i = new Intent(context, FullImage.class);
                    i.putExtra("imgurl", url);
                    context.startActivity(i);

                }

                if (holder1.getContent_type().equals("2")) {
                   YouTubeFragment r = new YouTubeFragment();
                    Bundle b = new Bundle();
                    b.putString("videoId",holder1.getImages());

                    b.putString("Title",context.getResources().getString(R.string.app_name));

                    r.setArguments(b);
                    // This cast requires the adapter's Context to be a FragmentActivity; the
                    // dialog is added with the tag "Youtube".
                    r.show(((FragmentActivity)context). getSupportFragmentManager(), "Youtube");




                }

            }
        });
        return convertView;

    }

    /**
     * Holds one row's child views, created once per inflated row and reused through the view tag.
     */
    class ViewHolder {
        TextView  tv_alert_title, tv_alert_message, tv_alert_datetime, tv_alert_url, tv_alert_viewmore, tv_alert_id, tv_image_path;

        LinearLayout ll;
        ImageView img_alert, alert_img;
        FloatingActionButton alert_play;
        ProgressBar progressBar;


    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                if (charString.isEmpty()) {
                    alertlistfiltered = alertslist;
                } else {
                    List<AlertPojo> filteredList = new ArrayList<>();

                    for (AlertPojo row : alertslist) {
                        if (row.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    alertlistfiltered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = alertlistfiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the main thread: it stores the filtered list and asks the list view
                // to redraw.
                alertlistfiltered = (ArrayList<AlertPojo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * The rows are copied into a fresh list, so later changes to searchlist do not reach the
     * adapter.
     */
    public void setFilter(ArrayList<AlertPojo> searchlist) {
        alertslist = new ArrayList<>();
        alertslist.addAll(searchlist);
        notifyDataSetChanged();
    }

}
