/*
 * Feeds a ListView of events, reusing row views through a tag-held ViewHolder. Each getView fills
 * the row from one EventsPojo: name, place, a shortened date range, a time range, a free or paid
 * label and a Glide-loaded image. It then decides whether the row handles its own tap or leaves it
 * to the ListView's item listener. clear() and setFilter() change which list the rows come from.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.events.EventDetails;
import com.dordaro.app.helper.FloatingTextButton;
import com.dordaro.app.pojo.EventsPojo;

import java.util.ArrayList;

/**
 * ListView adapter for the event list (ViewEventActivity) and the interested events
 * (InterestedFragment). Same row as MyEventAdapter without delete. A row tap opens EventDetails
 * (page_name "ViewEvent") unless the host list handles item clicks itself.
 */
public class EventAdapter extends BaseAdapter {
    /**
     * Starts as the host's list; setFilter replaces it with a private copy.
     */
    private ArrayList<EventsPojo> eventlist;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference: the host fills it and clear() empties it.
     */
    public EventAdapter(Context context, ArrayList<EventsPojo> eventlist) {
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
        // The id is just the position, so it does not follow an event when the list is filtered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A fresh row is inflated only when the ListView has none to reuse. The holder travels in
        // the view's tag, so findViewById runs once per row view.
        View vi = convertView;
        ViewHolder holder;
        if (vi == null) {
            vi = inflater.inflate(R.layout.my_event_list_item, parent, false);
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
            // The row layout also serves a list with deletion, so the button is hidden here once,
            // when the row is inflated.
            holder.btn_delete_event.setVisibility(View.GONE);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        final EventsPojo event = eventlist.get(position);
        holder.tv_event_id.setText(event.getEvent_id());
        holder.tv_event_name.setText(event.getEvent_name());
        holder.tv_event_city.setText(event.getEvent_loc());
        holder.tv_event_address.setText(event.getEvent_address());

        // Only the part before the first comma of the start date is shown.
        String date = String.valueOf(event.getEvent_date_new());
        // Given a start value "A, B" and end date E, the row shows "A - E". A value with no comma
        // is shown whole, and a null becomes the text "null" through String.valueOf.
        holder.tv_event_date.setText(date.split(",")[0] + " - " + event.getEvent_end_date_new());
        holder.tv_event_time.setText(event.getEvent_time_new() + " to " + event.getEvent_end_time_new());

        // The comparison is on the literal, so a null or unknown type gives a blank label rather
        // than an exception.
        if ("Paid".equals(event.getEvent_type())) {
            holder.tv_event_freepaid.setText("Tickets Available");
        } else if ("Free".equals(event.getEvent_type())) {
            holder.tv_event_freepaid.setText("No Entry Fee");
        } else {
            holder.tv_event_freepaid.setText("");
        }

        // The same drawable serves as the placeholder while loading and as the fallback on
        // failure. dontAnimate skips Glide's fade when the image is set.
        Glide.with(context)
                .load(event.getEventimage())
                .placeholder(R.drawable.mapp)
                .dontAnimate()
                .error(R.drawable.mapp)
                .into(holder.img_event);

        // Tapping the image opens it full screen; this sits on the image only, separate from the
        // row tap.
        holder.img_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FullImage.class);
                intent.putExtra("imgurl", event.getEventimage());
                context.startActivity(intent);
            }
        });

        // InterestedFragment sets its own item listener (page_name "Interestedevent");
        // ViewEventActivity sets none, so the row opens the details itself.
        if (parent instanceof AdapterView && ((AdapterView<?>) parent).getOnItemClickListener() != null) {
            // A reused row may still carry a listener from an earlier bind. A clickable row would
            // take the tap itself and the ListView's item listener would never fire, so both are
            // cleared.
            vi.setOnClickListener(null);
            vi.setClickable(false);
        } else {
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, EventDetails.class);
                    intent.putExtra("event_id", event.getEvent_id());
                    intent.putExtra("page_name", "ViewEvent");
                    context.startActivity(intent);
                }
            });
        }
        return vi;
    }

    /**
     * Empties the shared list, so the host's list is emptied too.
     */
    public void clear() {
        // Clears the shared list in place, which the host also sees, unless setFilter has swapped
        // in a copy.
        eventlist.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows a copy of the given list (the search result); the host's full list is left as it is.
     */
    public void setFilter(ArrayList<EventsPojo> filtered) {
        // Copies the results so that later clear() calls do not empty the list the host searches
        // over.
        eventlist = new ArrayList<>();
        eventlist.addAll(filtered);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views so they are looked up only once per inflated row.
     */
    static class ViewHolder {
        TextView tv_event_id, tv_event_name, tv_event_city, tv_event_address;
        TextView tv_event_date, tv_event_time, tv_event_freepaid;
        ImageView img_event;
        FloatingTextButton btn_delete_event;
    }
}
