/*
 * Lists the events the signed-in user marked as interested and opens one when tapped. onCreateView
 * reads the user id from PreferenceManager, binds EventAdapter to intrlist and starts getmyevents.
 * The Volley reply from getmyevents fills intrlist, then chooses which one of the list, the empty
 * panel (no_post) and the error panel (net_error) is visible. The adapter and the item click
 * handler both read intrlist, so rows and click positions follow its order. A failed load offers a
 * retry through a snackbar.
 */
package com.dordaro.app.events;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.EventAdapter;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.EventsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestedFragment extends Fragment {
    ListView lst_intr_events;
    /**
     * Backs both the adapter and the click handler; entries are only ever appended, inside
     * onResponse.
     */
    ArrayList<EventsPojo> intrlist = new ArrayList<>();
    PreferenceManager preferenceManager;
    RequestQueue requestQueue;
    String user_id,status,imageurl;
    EventAdapter eventAdapter;
    LinearLayout frag_interest,no_post,net_error;
    private int mYear, mMonth, mDay, mHour, mMinute;
    MyProgressDialog dialog;
    /**
     * Sent to EventDetails as the page_name extra with every opened event.
     */
    String pagename="Interestedevent";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_interested,container,false);
        preferenceManager=new PreferenceManager(getActivity());
        // The id goes into the request path in getmyevents, not into a request body.
        user_id=preferenceManager.getID();
        lst_intr_events=(ListView) view.findViewById(R.id.lst_intr_events);
        no_post=(LinearLayout)view.findViewById(R.id.no_post);
        net_error=(LinearLayout)view.findViewById(R.id.error);
        // The adapter must exist before the load starts, because onResponse reads its count and
        // calls notifyDataSetChanged on it.
        eventAdapter=new EventAdapter(getActivity(),intrlist);
        lst_intr_events.setAdapter(eventAdapter);
        getmyevents();

        lst_intr_events.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_eve = new Intent(getActivity(), EventDetails.class);
                // The clicked position is used directly as an index into intrlist, the list the
                // adapter was built on.
                intent_eve.putExtra("event_id", intrlist.get(position).getEvent_id());
                intent_eve.putExtra("page_name",pagename);
                startActivity(intent_eve);
            }
        });

        return view;
    }
    /**
     * Shows a progress dialog, then queues one request whose callbacks close the dialog and update
     * the three panels.
     */
    private void getmyevents(){
        dialog=new MyProgressDialog(getActivity());
        dialog.show();
        Log.d("intesresd",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/event/fetch_by_user_id/"+user_id+"/interested");
        // A POST with no body parameters; for a user id of "42" the URL ends in
        // "fetch_by_user_id/42/interested" after the base from getBase1().
        StringRequest stringRequest=new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/event/fetch_by_user_id/"+user_id+"/interested", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first, so the dialog closes even when parsing below fails.
                dialog.dismiss();
                try {
                    // status and img_url are read before the array; if either key is missing,
                    // getString throws JSONException and control jumps to the catch block with the
                    // list unchanged.
                    status=new JSONObject(response).getString("status");
                    imageurl=new JSONObject(response).getString("img_url");
                    // Only status "1" adds rows; any other status leaves intrlist as it was.
                    if(status.equals("1")){
                        JSONArray jsonArray=new JSONObject(response).getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            EventsPojo pojo=new EventsPojo();

                            pojo.setEvent_id(jsonObject.getString("event_id"));
                            pojo.setEvent_name(jsonObject.getString("event_name"));
                            pojo.setEvent_category(jsonObject.getString("event_category_name"));
                            pojo.setEvent_contact(jsonObject.getString("event_contact"));
                            pojo.setEvent_email(jsonObject.getString("event_email"));
                            pojo.setEvent_website(jsonObject.getString("event_website"));
                            pojo.setEvent_date_new(jsonObject.getString("event_date_new"));
                            pojo.setEvent_time_new(jsonObject.getString("event_time_new"));
                            pojo.setEvent_end_date_new(jsonObject.getString("event_end_date_new"));
                            pojo.setEvent_end_time_new(jsonObject.getString("event_end_time_new"));
                            pojo.setEvent_detail(jsonObject.getString("event_detail"));
                            // The image path joins the reply-level img_url and the row's file name
                            // with a slash, e.g. "img" and "a.jpg" give "img/a.jpg".
                            pojo.setEventimage(imageurl+"/"+jsonObject.getString("event_img1"));
                            pojo.setEvent_loc(jsonObject.getString("event_loc"));
                            pojo.setEvent_address(jsonObject.getString("event_address"));
                            pojo.setEvent_type(jsonObject.getString("event_type"));
                            intrlist.add(pojo);
                        }

                    }else if(status.equals("0")){

                    }
                } catch (JSONException e) {
                    // After a parse error the visibility check below still runs, so an unreadable
                    // reply with an empty list shows no_post, not net_error.
                    e.printStackTrace();
                }if(eventAdapter.getCount()==0){
                    // An empty adapter shows no_post in place of the list, whether the server sent
                    // no rows or the reply could not be read.
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    lst_intr_events.setVisibility(View.GONE);
                }else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    lst_intr_events.setVisibility(View.VISIBLE);
                }
                // Called after the rows are appended, so the list redraws with the new entries.
                eventAdapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // A network failure hides both the list and the empty panel, leaving only
                // net_error.
                no_post.setVisibility(View.GONE);
                lst_intr_events.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                // LENGTH_INDEFINITE keeps the snackbar on screen until the retry is tapped or it
                // is dismissed.
                Snackbar mSnackbar = Snackbar.make(lst_intr_events,getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry calls the whole load again, opening a new dialog.
                                getmyevents();
                            }
                        });
                ColoredSnackbar.alert(mSnackbar).show();
                mSnackbar.setActionTextColor(Color.WHITE);
            }
        });
        // One queue is shared by every call.
        stringRequest.setTag(this);
        // Created on the first load; onDestroyView clears the field again.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        // Leaving cancels the pending loads, whose replies would need the host this fragment no
        // longer has.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
            // Clearing the field makes a later getmyevents build a new queue instead of adding to
            // the stopped one.
            requestQueue = null;
        }
        if (dialog != null) {
            // Closed here so a dialog still open from an unfinished load does not outlive the
            // fragment's view.
            dialog.dismiss();
        }
        super.onDestroyView();
    }
}
