/*
 * Shows the list of events the current user has created. onCreateView binds an adapter to a shared
 * list and starts getmyevents, which POSTs to a per-user address and fills that list from the JSON
 * reply. After each reply it shows one of three states: the list, a no-posts panel, or an error
 * panel with a retry snackbar. Tapping a row opens EventDetails for that event, and onDestroyView
 * cancels pending loads and drops the request queue.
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
import com.dordaro.app.adapter.MyEventAdapter;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.EventsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatedFragment extends Fragment {


    /**
     * Supplies the base address and user id for the request URL, so it must exist before
     * getmyevents runs.
     */
    PreferenceManager preferenceManager;
    RequestQueue requestQueue;
    MyProgressDialog dialog;
    /**
     * Both are overwritten by every reply; imageurl is the prefix joined with "/" to each event's
     * image name.
     */
    String status,imageurl;
    LinearLayout no_post,net_error,linear;
    /**
     * The adapter is built on this same list, so adding to it and then calling
     * notifyDataSetChanged refreshes the rows; the click handler also indexes into it by row
     * position.
     */
    ArrayList<EventsPojo> createdlist = new ArrayList<>();
    MyEventAdapter eventAdapter;
    ListView lst_created_events;

    /**
     * Sent as the page_name extra with every row click.
     */
    String pagename="Createdevent";
    public CreatedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_created, container, false);

        // Created here, before the load below, because getmyevents reads the base address and id
        // from it.
        preferenceManager=new PreferenceManager(getActivity());

        lst_created_events = (ListView) view.findViewById(R.id.lst_created_events);
        no_post=(LinearLayout)view.findViewById(R.id.no_post);
        net_error=(LinearLayout)view.findViewById(R.id.error);
        linear = (LinearLayout)view.findViewById(R.id.linear);

        eventAdapter = new MyEventAdapter(getActivity(),createdlist);
        lst_created_events.setAdapter(eventAdapter);

        // Starts loading at once; rows appear only when the reply arrives.
        getmyevents();

        lst_created_events.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent edit = new Intent(getActivity(),EventDetails.class);
                // Row position i is used directly as an index into createdlist, the list the
                // adapter was given.
                edit.putExtra("event_id",createdlist.get(i).getEvent_id());
                edit.putExtra("page_name",pagename);
                startActivity(edit);
            }
        });


        return view;
    }

    /**
     * Shows a progress dialog, sends the request, and on reply parses events into createdlist and
     * switches the visible panel; on failure shows the error panel with a retry.
     */
    private void getmyevents() {
        dialog = new MyProgressDialog(getActivity());
        dialog.show();
        Log.d("created",preferenceManager.getBase1()+
                "maharashtra/admin/index.php/api/event/fetch_by_user_id/"+preferenceManager.getID()+"/created");
        // The user id goes in the path, not the body: for id 42 the path ends in
        // "fetch_by_user_id/42/created".
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1()+
                        "maharashtra/admin/index.php/api/event/fetch_by_user_id/"+preferenceManager.getID()+"/created",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes even if the JSON is
                        // malformed.
                        dialog.dismiss();
                        try {
                            // A missing status or img_url key throws here and skips the loop, but
                            // the panel switch below still runs.
                            status = new JSONObject(response).getString("status");
                            imageurl = new JSONObject(response).getString("img_url");
                            // Only "1" adds rows; "0" or any other value leaves the list
                            // unchanged, which shows the no-posts panel when it is empty.
                            if(status.equals("1")){

                                JSONArray jsonArray = new JSONObject(response).getJSONArray("data");

                                // Each getString throws on a missing key, ending the loop; events
                                // added before that stay in the list.
                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    EventsPojo eventsPojo = new EventsPojo();
                                    eventsPojo.setEvent_id(jsonObject.getString("event_id"));
                                    eventsPojo.setEvent_name(jsonObject.getString("event_name"));
                                    eventsPojo.setEvent_category(jsonObject.getString("event_category_name"));
                                    eventsPojo.setEvent_contact(jsonObject.getString("event_contact"));
                                    eventsPojo.setEvent_email(jsonObject.getString("event_email"));
                                    eventsPojo.setEvent_website(jsonObject.getString("event_website"));
                                    eventsPojo.setEvent_date_new(jsonObject.getString("event_date_new"));
                                    eventsPojo.setEvent_time_new(jsonObject.getString("event_time_new"));
                                    eventsPojo.setEvent_end_date_new(jsonObject.getString("event_end_date_new"));
                                    eventsPojo.setEvent_end_time_new(jsonObject.getString("event_end_time_new"));
                                    eventsPojo.setEvent_detail(jsonObject.getString("event_detail"));
                                    // For example, img_url "dir" and event_img1 "a.jpg" give
                                    // "dir/a.jpg".
                                    eventsPojo.setEventimage(imageurl+"/"+jsonObject.getString("event_img1"));
                                    eventsPojo.setEvent_loc(jsonObject.getString("event_loc"));
                                    eventsPojo.setEvent_address(jsonObject.getString("event_address"));
                                    eventsPojo.setEvent_type(jsonObject.getString("event_type"));
                                    createdlist.add(eventsPojo);
                                }

                            }else if(status.equals("0")){

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Runs after the try/catch, so a parse failure still resolves to either
                        // the list or the no-posts panel.
                        if (eventAdapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);//error
                            lst_created_events.setVisibility(View.GONE);
                        }else {
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);//error
                            lst_created_events.setVisibility(View.VISIBLE);
                        }
                        eventAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Hides both the list and the empty panel so that only the error panel is visible.
                no_post.setVisibility(View.GONE);
                lst_created_events.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                // The snackbar stays up until its action is tapped; retry reruns the whole load,
                // including a new progress dialog.
                Snackbar snackbar1 = Snackbar.make(lst_created_events, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                getmyevents();
                            }
                        });
                ColoredSnackbar.alert(snackbar1).show();
                // Changes the action text color after show has been called.
                snackbar1.setActionTextColor(Color.WHITE);

            }
        });
        // One request queue serves every call, including each retry.
        stringRequest.setTag(this);
        // Built lazily and reused across retries; after onDestroyView clears it, the next load
        // builds a fresh queue.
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
            // Cancels every request tagged with this fragment, so Volley won't call their
            // listeners, which touch views and resources of a fragment without a host. Stopping
            // then halts the queue's dispatcher threads.
            requestQueue.cancelAll(this);
            requestQueue.stop();
            requestQueue = null;
        }
        if (dialog != null) {
            // Closes a dialog still showing from an unfinished load so that it doesn't remain over
            // the host activity.
            dialog.dismiss();
        }
        super.onDestroyView();
    }

}
