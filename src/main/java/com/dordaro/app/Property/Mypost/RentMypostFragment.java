/*
 * Loads the signed-in user's rent posts with a Volley POST and lists them in a RecyclerView,
 * switching among the list, a "no post" panel and a network-error panel. onCreateView binds the
 * views, builds the adapter over arrayList and starts a load, and onResume starts another, so
 * opening the screen can send two requests. Each reply calls adapter.clear(), parses the "data"
 * array into PropertyPojo entries appended to arrayList, and picks the panel from
 * adapter.getCount(). A failed request shows an indefinite snackbar whose retry action repeats the
 * load. onDestroyView cancels the requests tagged with this fragment and drops the queue.
 */
package com.dordaro.app.Property.Mypost;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.Property.PropertyPojo;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentMypostFragment extends Fragment {
    View view;
    RentMypostAdapter adapter;
    RecyclerView recyclerView;
    PreferenceManager preferenceManager;
    RequestQueue requestQueue;
    /**
     * Handed to the adapter at creation and appended to by each successful reply; as a field it is
     * kept when the view is recreated.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();
    RecyclerView.LayoutManager layoutmanager;
    FloatingActionButton fab;
    /**
     * After every reply or error, at most one of these two panels and the list is visible.
     */
    LinearLayout no_post, net_error;


    public RentMypostFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_rent_mypost, container, false);

        no_post = (LinearLayout) view.findViewById(R.id.no_post);
        net_error = (LinearLayout) view.findViewById(R.id.net_error);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);


        preferenceManager = new PreferenceManager(getActivity());
        // The adapter must exist before fill_Recycler, because the reply handler attaches it and
        // reads its count.
        adapter = new RentMypostAdapter(getActivity(), arrayList);

        fill_Recycler();
        return view;
    }

    /**
     * Shows a progress dialog and posts the user's id. Both the reply handler and the error
     * handler dismiss it, so each call ends with the dialog closed.
     */
    private void fill_Recycler() {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        Log.e("fetchRentList", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_rent");

        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_rent",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The layout manager and adapter are set again on every reply, so each
                            // reload re-attaches the same adapter.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            // adapter.clear() and the dialog dismissal run before parsing, so they
                            // still happen when the JSON is malformed.
                            adapter.clear();
                            dialog.dismiss();
                            JSONObject jsonData = new JSONObject(response);

                            // If "data" is missing, a JSONException jumps to the catch block. The
                            // panel choice below still runs.
                            JSONArray jsonArray = jsonData.getJSONArray("data");
                            // A slash is added so each file name can be appended directly; for
                            // example "base" and "a.jpg" give "base/a.jpg".
                            String img_url = new JSONObject(response).getString("img_url") + "/";

                            String[] id, roomtype, furnishing, avail_from, address, deposite, rent, photo1, created_on, active;
                            String ord_id;


                            // Parallel arrays sized to the reply, where index i holds every field
                            // of post i.
                            id = new String[jsonArray.length()];
                            furnishing = new String[jsonArray.length()];
                            avail_from = new String[jsonArray.length()];
                            roomtype = new String[jsonArray.length()];
                            address = new String[jsonArray.length()];
                            deposite = new String[jsonArray.length()];
                            rent = new String[jsonArray.length()];
                            photo1 = new String[jsonArray.length()];
                            created_on = new String[jsonArray.length()];
                            active = new String[jsonArray.length()];


                            for (int i = 0; i < jsonArray.length(); i++) {



                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // getString throws on any missing key. Entries are added only in
                                // the second loop, so one bad entry leaves none of this reply's
                                // posts in arrayList.
                                String get_id = jsonObject.getString("id");
                                String get_furnishing = jsonObject.getString("furnishing");
                                String get_avail_from = jsonObject.getString("avail_from");
                                String get_roomtype = jsonObject.getString("roomtype");
                                String get_address = jsonObject.getString("address");
                                String get_deposite = jsonObject.getString("deposite");
                                String get_rent = jsonObject.getString("rent");
                                String get_photo1 = jsonObject.getString("photo1");
                                String get_created_on = jsonObject.getString("created_on");
                                String get_active = jsonObject.getString("active");


                                id[i] = get_id;
                                furnishing[i] = get_furnishing;
                                avail_from[i] = get_avail_from;
                                roomtype[i] = get_roomtype;
                                address[i] = get_address;
                                deposite[i] = get_deposite;
                                rent[i] = get_rent;

                                // A missing photo is marked "null" so the card hides its image
                                if (get_photo1.trim().length() > 1) {
                                    photo1[i] = get_photo1;
                                } else {
                                    photo1[i] = "null";
                                }

                                created_on[i] = get_created_on;
                                active[i] = get_active;

                            }

                            // Builds one PropertyPojo per parsed entry, in reply order. The photo
                            // is prefixed with img_url and the last argument is always an empty
                            // string.
                            for (int i = 0; i < id.length; i++) {

                                ord_id = id[i];
                                PropertyPojo info = new PropertyPojo(ord_id, furnishing[i], avail_from[i], roomtype[i], address[i], deposite[i], rent[i], img_url+photo1[i], created_on[i], active[i],"");

                                arrayList.add(info);

                            }

                        } catch (JSONException err) {

                            err.printStackTrace();
                        }
                        // Runs after both a successful parse and a JSONException. A zero count
                        // shows the "no post" panel, anything else shows the list.
                        if (adapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        else {
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load, including a timeout after retries, hides both the list and the
                // "no post" panel and shows the error panel.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // The retry action calls fill_Recycler again, which opens a new dialog and sends a
                // fresh request.
                Snackbar snackbar = Snackbar
                        .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fill_Recycler();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                // The action colour is set after show() has been called on the styled snackbar.
                snackbar.setActionTextColor(Color.WHITE);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Sent as the POST form field created_by, so the server filters posts by the
                // stored user id.
                map.put("created_by", preferenceManager.getID());

                return map;
            }
        };
        // Uses a 5000 ms initial timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets onDestroyView cancel every request this fragment queued.
        request.setTag(this);
        // The queue is created on first use and reused by later loads. After onDestroyView sets it
        // to null, the next load builds a new one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(request);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one right after onCreateView.
        fill_Recycler();
    }

    @Override
    public void onDestroyView() {
        // Leaving cancels the pending loads, whose replies would need the host this fragment no
        // longer has.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            // stop() halts the queue's dispatch threads. Nulling the field makes the next
            // fill_Recycler create a fresh queue instead of using a stopped one.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }
}
