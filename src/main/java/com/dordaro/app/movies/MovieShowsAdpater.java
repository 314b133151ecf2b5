/*
 * Shows a list of theaters in a RecyclerView, one row per MovieShowPojo, and opens a theater
 * detail dialog from each row's ivAboutTheatre image. onBindViewHolder copies each field into the
 * row's text views. The dialog and its map button read those text views back at click time rather
 * than the pojo. The list is held by reference from the constructor until setFilter swaps in a
 * copy, and clear empties whichever list is current.
 */
package com.dordaro.app.movies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;

public class MovieShowsAdpater extends RecyclerView.Adapter<MovieShowsAdpater.MyViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so both sides see the same items until
     * setFilter makes a private copy.
     */
    ArrayList<MovieShowPojo> arrayList = new ArrayList<>();
    /**
     * This adapter's own context; dialogs and intents launch from it.
     */
    private Context context;
    /**
     * Text placed ahead of the app footer when share builds its message.
     */
    String share_extra_data;
    PreferenceManager preferenceManager;

    public MovieShowsAdpater(Context context, ArrayList<MovieShowPojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movie_show_icon, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }


    /**
     * List-style count and lookup over the current items; getItem throws IndexOutOfBoundsException
     * for a position outside 0 to size minus one.
     */
    public int getCount() {

        return arrayList.size();
    }

    public MovieShowPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final MovieShowPojo mShowPojo = arrayList.get(position);

        holder.show_id.setText(mShowPojo.getId());
        holder.tvTheatreLat.setText(mShowPojo.getTheater_lat());
        holder.tvTheatreLog.setText(mShowPojo.getTheater_log());
        holder.tvTheatreAddress.setText(mShowPojo.getTheater_address());
        holder.tvTheatreDesc.setText(mShowPojo.getTheater_description());
        holder.tvTheatreTitle.setText(mShowPojo.getTheater_title());
        holder.tvTheatreShows.setText(mShowPojo.getShow_times());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Builds a fresh dialog on every tap from the about_theatre_icon layout; the cast below
        // requires the adapter's context to be an Activity.
        holder.ivAboutTheatre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context);
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.about_theatre_icon, null);
                dialog.setView(dialogView);


                final ImageView ivMap = (ImageView) dialogView.findViewById(R.id.ivMap);
                final TextView tvTheatreName = (TextView) dialogView.findViewById(R.id.tvTheatreName);
                final TextView tvTheatreAddress = (TextView) dialogView.findViewById(R.id.tvTheatreAddress);
                final TextView tvTheatreDesc = (TextView) dialogView.findViewById(R.id.tvTheatreDesc);

                // Copied from the row's text views, so the dialog shows whatever the holder
                // displays at the moment of the tap.
                tvTheatreName.setText(holder.tvTheatreTitle.getText().toString());
                tvTheatreAddress.setText(holder.tvTheatreAddress.getText().toString());
                tvTheatreDesc.setText(holder.tvTheatreDesc.getText().toString());


                ivMap.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        String latitude = holder.tvTheatreLat.getText().toString();
                        String longitude = holder.tvTheatreLog.getText().toString();

                        // Rejects a latitude that is empty, 0.000000 or the text null, and a
                        // longitude of 0; the longitude's empty, 0.000000 and null checks apply
                        // only when the latitude is exactly 0. For example 18.52 and 73.85 pass,
                        // while a latitude of 0.000000 shows the toast.
                        if (!latitude.equals("") && !latitude.equals("0.000000") && !latitude.equals("null")
                                && (!latitude.equals("0") || !longitude.equals("") && !longitude.equals("0.000000") && !longitude.equals("null"))
                                && !longitude.equals("0")) {

                            // The coordinates go into the destination parameter of the maps URL
                            // exactly as they appear in the row.
                            String map = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=" + latitude + "," + longitude + "(Where the party is at)");

                            Intent naviIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));

                            // Limits the view intent to the Google Maps app package instead of
                            // offering a chooser.
                            naviIntent.setPackage("com.google.android.apps.maps");

                            context.startActivity(naviIntent);
                        } else {

                            Toast.makeText(context, "Direction not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                AlertDialog alertDialog = dialog.create();

                alertDialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Swaps in a copy of the given items, so later changes to the caller's list no longer reach
     * the adapter, then redraws every row.
     */
    public void setFilter(ArrayList<MovieShowPojo> MoviesShowPojo) {
        arrayList = new ArrayList<>();
        arrayList.addAll(MoviesShowPojo);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once when the row is inflated, so binding only sets text and
     * listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView show_id, tvTheatreTitle, tvTheatreShows, tvTheatreLat, tvTheatreLog, tvTheatreAddress, tvTheatreDesc;
        ImageView ivAboutTheatre;

        public MyViewHolder(View view) {
            super(view);

            container = (LinearLayout) view.findViewById(R.id.container);
            show_id = (TextView) view.findViewById(R.id.show_id);
            tvTheatreLat = (TextView) view.findViewById(R.id.tvTheatreLat);
            tvTheatreLog = (TextView) view.findViewById(R.id.tvTheatreLog);
            tvTheatreAddress = (TextView) view.findViewById(R.id.tvTheatreAddress);
            tvTheatreDesc = (TextView) view.findViewById(R.id.tvTheatreDesc);
            tvTheatreTitle = (TextView) view.findViewById(R.id.tvTheatreTitle);
            tvTheatreShows = (TextView) view.findViewById(R.id.tvTheatreShows);
            ivAboutTheatre = (ImageView) view.findViewById(R.id.ivAboutTheatre);
        }

    }

    /**
     * Sends share_extra_data, followed by a footer naming the app and a store link, through the
     * system chooser; FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
     * Activity.
     */
    private void share() {

        String appname = context.getResources().getString(R.string.app_name);
        String PlayStore = "https://share.example/app";
        String subjectString = "\n\n" + "-sent from " + "'" + appname + "'";
        final String shareapp = subjectString + "\n" + "Install it from Google Play:" + "\n" + PlayStore;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Example App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, share_extra_data + "\n" + shareapp);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, "Example App"));
    }

    /**
     * Size is read before clearing because it is 0 afterwards; the removal notice covers positions
     * 0 to size minus one, and while the constructor's list is still held, the caller's list is
     * emptied too.
     */
    public void clear() {
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

}
