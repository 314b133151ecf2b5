/*
 * Fills a ListView-style list with the user's events; each row shows name, place, date range, time
 * range, a fee label and an image loaded by Glide. getView reuses a passed-in row through the
 * ViewHolder kept in its tag, then rebinds every field and listener for the current position. The
 * delete button asks for confirmation and then calls deleteevent(), which posts the delete. On
 * status "1" it finishes the hosting activity and starts ViewEventActivity, so the context given
 * to the constructor must be an Activity for that path.
 */
package com.dordaro.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.events.ViewEventActivity;
import com.dordaro.app.helper.FloatingTextButton;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.EventsPojo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEventAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy, since the constructor assigns the reference.
     */
    private ArrayList<EventsPojo> eventlist;
    private Context context;
    private Activity activity;
    String delevent;
    PreferenceManager preferenceManager;
    private LayoutInflater inflater;
    String event_name, share_extra_data, user_id;

    public MyEventAdapter(Context context, ArrayList<EventsPojo> eventlist) {
        this.context = context;
        this.eventlist = eventlist;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return eventlist.size();
    }

    @Override
    public Object getItem(int i) {
        return eventlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id follows the position, not the event, when the
        // list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);


        View vi = convertView;

        ViewHolder holder;
        // If holder not exist then lockup layout

        if (vi == null) {

            preferenceManager = new PreferenceManager(context);
            // Inflate view
            vi = inflater.inflate(R.layout.my_event_list_item, parent,false);


            // The holder is built only for a freshly inflated row and stored in its tag; a reused
            // row gets it back from the tag below.
            holder = new ViewHolder();
            holder.tv_event_id = (TextView) vi.findViewById(R.id.tv_event_id_my);
            holder.tv_event_name = (TextView) vi.findViewById(R.id.tv_event_name_my);
            holder.tv_event_city = (TextView) vi.findViewById(R.id.tv_event_city_my);
            holder.tv_event_address = (TextView) vi.findViewById(R.id.tv_event_address_my);
            holder.img_event = (ImageView) vi.findViewById(R.id.img_event_my);
            holder.tv_event_date = (TextView) vi.findViewById(R.id.tv_event_date_my);
            holder.tv_event_time = (TextView) vi.findViewById(R.id.tv_event_time_my);
            holder.tv_event_freepaid = (TextView) vi.findViewById(R.id.tv_event_freepaid_my);
            holder.btn_delete_event = (FloatingTextButton) vi.findViewById(R.id.btn_delete_event);
            vi.setTag(holder);

        } else
            holder = (ViewHolder) vi.getTag();

        // The listener is set on every bind, replacing any left from the row's previous position,
        // so it acts on the event shown now.
        holder.btn_delete_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // The event id is looked up when Yes is pressed, from the position
                                // this row was bound to.
                                delevent = eventlist.get(position).getEvent_id();
                                deleteevent(delevent);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialogInterface.dismiss();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to delete the event?").setPositiveButton("Yes", listener)
                        .setNegativeButton("No", listener).show();
            }
        });
        holder.tv_event_id.setText(eventlist.get(position).getEvent_id());

        holder.tv_event_name.setText(eventlist.get(position).getEvent_name());
        holder.tv_event_city.setText(eventlist.get(position).getEvent_loc());
        holder.tv_event_address.setText(eventlist.get(position).getEvent_address());

        String date = eventlist.get(position).getEvent_date_new();
        // Only the part of the start date before the first comma is shown, and a date with no
        // comma is shown whole; "A,B" gives "A - " followed by the end date.
        String[] s = date.split(",");

        holder.tv_event_date.setText(s[0] + " - " + eventlist.get(position).getEvent_end_date_new());
        holder.tv_event_time.setText(eventlist.get(position).getEvent_time_new() + " to " + eventlist.get(position).getEvent_end_time_new());

        String freepaid = eventlist.get(position).getEvent_type();
        // Only the exact values "Paid" and "Free" set a label, and the comparison is case
        // sensitive.
        if (freepaid.equals("Paid")) {
            holder.tv_event_freepaid.setText("Tickets Available");
        }
        if (freepaid.equals("Free")) {
            holder.tv_event_freepaid.setText("No Entry Fee");
        }
        // The same drawable is shown while loading and if the load fails; dontAnimate() makes the
        // image appear without a fade.
        Glide.with(context)
                .load(eventlist.get(position).getEventimage())
                .placeholder(R.drawable.mapp)
                .dontAnimate()
                .error(R.drawable.mapp)
                .into(holder.img_event);

        holder.img_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full image screen with the image URL under the key "imgurl".
                Intent intent = new Intent(context, FullImage.class);
                intent.putExtra("imgurl", eventlist.get(position).getEventimage());
                context.startActivity(intent);
            }
        });

        return vi;
    }
    private void deleteevent(String delevent) {
        final PreferenceManager preferenceManager = new PreferenceManager(context);




        // After the base from preferences, the URL holds the event id, a fixed "13" segment and
        // the user id.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/event/delete/" + delevent+ "/13/" + preferenceManager.getID(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Starts empty, so a reply that is not JSON or lacks "status" falls
                        // through to the error toast.
                        String status = "";
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);

                            status = jsonObject.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (status.equals("1")) {
                            Toast.makeText(context, "Post deleted", Toast.LENGTH_LONG).show();
                            updateData(eventlist);
                            ((Activity) context).finish();
                            // The screen was finished just above, which needs the context to be an
                            // Activity, and the event list screen is started again in its place.
                            Intent intent=new Intent(context,ViewEventActivity.class);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "Error deleting post", Toast.LENGTH_LONG).show();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {



                    }
                }) {

        };
        // A new Volley queue is made for each delete.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    private void updateData(ArrayList<EventsPojo> eventlist) {
        this.eventlist.clear();
        this.eventlist.addAll(eventlist);
        notifyDataSetChanged();
    }


    /**
     * Kept in each row's tag; getView fills only the fields it uses.
     */
    public static class ViewHolder {
        TextView tv_event_id;
        TextView tv_event_name;
        ImageView img_event;
        TextView tv_event_city;
        TextView tv_event_address;
        TextView tv_event_date;
        TextView tv_event_time;
        TextView tv_event_freepaid;
        TextView tv_event_conducted_by;
        TextView tv_event_readmore;
        FloatingTextButton btn_eventshare;
        FloatingTextButton btn_delete_event;
        FloatingTextButton btn_eventLike;
        FloatingTextButton btn_eventDisLike;
    }

}
