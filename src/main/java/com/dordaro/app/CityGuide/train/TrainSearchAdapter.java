/*
 * Binds TrainSearchPojo items to rows inflated from the train_search layout. The list given to the
 * constructor is kept by reference, so items the owner appends are shown on the next layout pass.
 * setFilter swaps in its own copy, and after that the owner's changes no longer reach this
 * adapter. onBindViewHolder fills the text fields and marks each weekday as running or not.
 * getCount and getItem read the same list that getItemCount reports.
 */
package com.dordaro.app.CityGuide.train;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

public class TrainSearchAdapter extends RecyclerView.Adapter<TrainSearchAdapter.MyViewHolder> {
    /**
     * The context this adapter was built with.
     */
    private Context context;
    /**
     * The empty list from the initializer is replaced by the constructor's argument.
     */
    ArrayList<TrainSearchPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    String share_extra_data;

    /**
     * Looks up each child view once per inflated row. Recycled rows reuse these references, so
     * binding never calls findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTrainNumber, tvTrainName, tvSrcName, tvSrcTime, tvDestName, tvDestTime, tvMon, tvTue, tvWed, tvThus, tvFri, tvSat, tvSun, tvTravelTime, tvClasses;

        public MyViewHolder(View v) {
            super(v);
            tvTrainNumber = (TextView) v.findViewById(R.id.tvTrainNumber);
            tvTrainName = (TextView) v.findViewById(R.id.tvTrainName);
            tvSrcName = (TextView) v.findViewById(R.id.tvSrcName);
            tvSrcTime = (TextView) v.findViewById(R.id.tvSrcTime);
            tvDestName = (TextView) v.findViewById(R.id.tvDestName);
            tvDestTime = (TextView) v.findViewById(R.id.tvDestTime);
            tvMon = (TextView) v.findViewById(R.id.tvMon);
            tvTue = (TextView) v.findViewById(R.id.tvTue);
            tvWed = (TextView) v.findViewById(R.id.tvWed);
            tvThus = (TextView) v.findViewById(R.id.tvThus);
            tvFri = (TextView) v.findViewById(R.id.tvFri);
            tvSat = (TextView) v.findViewById(R.id.tvSat);
            tvSun = (TextView) v.findViewById(R.id.tvSun);
            tvTravelTime = (TextView) v.findViewById(R.id.tvTravelTime);
            tvClasses = (TextView) v.findViewById(R.id.tvClasses);
        }
    }

    public TrainSearchAdapter(Context context1, ArrayList<TrainSearchPojo> dataset) {
        context = context1;
        // Stored as given, not copied, so this adapter and the caller share one list until
        // setFilter or clear changes it.
        arrayList = dataset;
        preferenceManager = new PreferenceManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.train_search, parent, false);

        MyViewHolder vh = new MyViewHolder(v);

        return vh;
    }

    public int getCount() {
        return arrayList.size();
    }

    public TrainSearchPojo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final TrainSearchPojo tp = arrayList.get(position);

        holder.tvTrainNumber.setText(tp.getTrain_no());
        holder.tvTrainName.setText(tp.getTrain_name());
        holder.tvSrcName.setText(tp.getSrc_stn_name());
        holder.tvSrcTime.setText(tp.getSrc_stn_time());
        holder.tvDestName.setText(tp.getDest_stn_name());
        holder.tvDestTime.setText(tp.getDest_stn_time());
        // Example: a travel time of "05:30" shows as "Travel time :05:30 Hrs".
        holder.tvTravelTime.setText("Travel time :" + tp.getTravel_time() + " Hrs");

        // Days the train runs are white; other days are grey and struck through
        if(tp.getMon().equals("Y"))
        {
            // Both branches set both the paint flag and the colour because holders are recycled.
            // Otherwise, a row could keep the strike-through or grey from the train it showed
            // before. Only the exact value "Y" counts as running.
            holder.tvMon.setPaintFlags(holder.tvMon.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvMon.setTextColor(Color.WHITE);
        }
        else
        {
            holder.tvMon.setPaintFlags(holder.tvMon.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvMon.setTextColor(Color.GRAY);
        }
        if(tp.getTue().equals("Y"))
        {
            holder.tvTue.setPaintFlags(holder.tvTue.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvTue.setTextColor(Color.WHITE);
        }
        else
        {
            holder.tvTue.setPaintFlags(holder.tvTue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvTue.setTextColor(Color.GRAY);
        }
        if(tp.getWed().equals("Y"))
        {
            holder.tvWed.setPaintFlags(holder.tvWed.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvWed.setTextColor(Color.WHITE);
        }
        else
        {
            holder.tvWed.setPaintFlags(holder.tvWed.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvWed.setTextColor(Color.GRAY);
        }
        if(tp.getThus().equals("Y"))
        {
            holder.tvThus.setPaintFlags(holder.tvThus.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvThus.setTextColor(Color.WHITE);
        }
        else
        {
            holder.tvThus.setPaintFlags(holder.tvThus.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvThus.setTextColor(Color.GRAY);
        }
        if(tp.getFri().equals("Y"))
        {
            holder.tvFri.setPaintFlags(holder.tvFri.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvFri.setTextColor(Color.WHITE);
        }
        else
        {
            holder.tvFri.setPaintFlags(holder.tvFri.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvFri.setTextColor(Color.GRAY);
        }
        if(tp.getSat().equals("Y"))
        {
            holder.tvSat.setPaintFlags(holder.tvSat.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvSat.setTextColor(Color.WHITE);
        }
        else
        {
            holder.tvSat.setPaintFlags(holder.tvSat.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvSat.setTextColor(Color.GRAY);
        }
        if(tp.getSun().equals("Y"))
        {
            holder.tvSun.setPaintFlags(holder.tvSun.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvSun.setTextColor(Color.WHITE);
        }
        else
        {
            holder.tvSun.setPaintFlags(holder.tvSun.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvSun.setTextColor(Color.GRAY);
        }

        // Shown exactly as stored, trailing separator included.
        holder.tvClasses.setText(tp.getClasses());
    }

    public void clear() {
        // The size is read before clearing so the removal notice covers the old rows. With an
        // empty list the range has zero length. While the list is still shared, this also empties
        // the owner's list.
        final int size = arrayList.size();
        arrayList.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call the RecyclerView makes.
        Log.i("ididid", String.valueOf(arrayList.size()));
        return arrayList.size();
    }

    public void setFilter(ArrayList<TrainSearchPojo> trains) {
        // Copies into a new list, so later appends to the owner's list are no longer shown. A null
        // argument throws a NullPointerException from addAll.
        arrayList = new ArrayList<>();
        arrayList.addAll(trains);
        notifyDataSetChanged();
    }
}
