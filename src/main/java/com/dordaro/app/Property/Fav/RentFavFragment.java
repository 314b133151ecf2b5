/*
 * Shows the current user's favourite rental listings as a list. onCreateView binds the views and
 * builds the adapter over arrayList, then fill_Recycler POSTs the user's ID with a favourite flag
 * to the fetch_rent endpoint, and onResume calls it again. The reply's "data" array becomes
 * PropertyPojo rows whose image path is img_url plus "/" plus photo1, and then the list, the empty
 * panel or the network-error panel is shown. The request queue is created on the first load and is
 * cancelled, stopped and set to null in onDestroyView.
 */
package com.dordaro.app.Property.Fav;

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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.Property.PropertyPojo;
import com.dordaro.app.Property.RentAdapter;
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

public class RentFavFragment extends Fragment {


    RecyclerView recyclerView;
    /**
     * After either callback, exactly one of these two panels and recyclerView is visible.
     */
    LinearLayout no_post, net_error;
    RentAdapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    View view;
    FloatingActionButton fab;
    PreferenceManager preferenceManager;
    /**
     * Null until the first load and again after onDestroyView. While it is set, every load shares
     * this one queue.
     */
    RequestQueue requestQueue;

    /**
     * Backing list handed to the adapter. Each successful reply appends its parsed rows here.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rent_fav, container, false);
        no_post = (LinearLayout) view.findViewById(R.id.no_post);
        net_error = (LinearLayout) view.findViewById(R.id.net_error);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        preferenceManager = new PreferenceManager(getActivity());
        // Built before the first load so that the reply callback can attach it to the
        // RecyclerView.
        adapter = new RentAdapter(getActivity(), arrayList);

        // First load for this view. onResume starts another, so both run when the fragment first
        // appears.
        fill_Recycler();

        return view;
    }

    private void fill_Recycler() {
        // Captured by both callbacks, so whichever one runs dismisses this same dialog.
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();

        // Logs the full endpoint URL at error level before the request is built.
        Log.e("fetchRentList", preferenceManager.getBase1()+"maharashtra/admin/index.php/api/property/fetch_rent");
        StringRequest strRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/property/fetch_rent",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The adapter is attached on each reply, so the list has no adapter
                            // until the first reply arrives.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            // Runs before parsing, so it happens even when the reply then fails to
                            // parse.
                            adapter.clear();
                            dialog.dismiss();
                            // A missing "data" or "img_url" throws JSONException and skips both
                            // loops.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                            String imgurl = new JSONObject(response).getString("img_url");
                            imgurl = imgurl + "/";

                            // Parallel arrays sized to the row count: index i in each one holds a
                            // field of the same row.
                            int count = jsonArray.length();
                            String[] id = new String[jsonArray.length()];
                            String[] furnishing = new String[jsonArray.length()];
                            String[] avail_from = new String[jsonArray.length()];
                            String[] roomtype = new String[jsonArray.length()];
                            String[] address = new String[jsonArray.length()];
                            String[] deposite = new String[jsonArray.length()];
                            String[] rent = new String[jsonArray.length()];
                            String[] photo1 = new String[jsonArray.length()];
                            String[] created_on = new String[jsonArray.length()];


                            for (int i = 0; i < jsonArray.length(); i++) {

                                // A missing key in any row throws and abandons the whole reply,
                                // and no rows are added.
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String idd = obj.getString("id");
                                String furnishingg = obj.getString("furnishing");
                                String avail_fromm = obj.getString("avail_from");
                                String roomtypee = obj.getString("roomtype");
                                String addresss = obj.getString("address");
                                String depositee = obj.getString("deposite");
                                String rentt = obj.getString("rent");
                                String photo11 = obj.getString("photo1");
                                String created_onn = obj.getString("created_on");


                                id[i] = idd;
                                furnishing[i] = furnishingg;
                                avail_from[i] = avail_fromm;
                                roomtype[i] = roomtypee;
                                address[i] = addresss;
                                deposite[i] = depositee;
                                rent[i] = rentt;
                                if(photo11.trim().length()>1) {
                                    photo1[i] = photo11;
                                }
                                else{
                                    photo1[i] = "null";
                                }
                                photo1[i] = photo11;
                                created_on[i] = created_onn;

                            }

                            // Rows are added only after every row has parsed, so the list never
                            // holds a partial reply.
                            for (int i = 0; i < count; i++) {
                                // Uses the eleven-argument PropertyPojo constructor, with the last
                                // two values set to empty strings. The photo is passed as img_url
                                // plus "/" plus the value in photo1.
                                PropertyPojo gridPojo = new PropertyPojo(id[i],furnishing[i],avail_from[i],roomtype[i],address[i],deposite[i],rent[i],imgurl+photo1[i],created_on[i],"","");
                                arrayList.add(gridPojo);
                            }


                        } catch (JSONException e) {
                            // Parse errors are only logged. The panel choice below still runs on
                            // whatever the adapter holds.
                            e.printStackTrace();
                        }


                        // The adapter's count alone picks the empty panel or the list.
                        if (adapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error the dialog is closed and only the error panel stays
                // visible.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // An indefinite snackbar stays on screen until it is dismissed. Its retry action
                // starts a new load with a new dialog.
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fill_Recycler();

                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // Sends favourite=1 together with the user ID stored in preferences as created_by.
                params.put("favourite", "1");
                params.put("created_by", preferenceManager.getID());


                return params;
            }

        };
        // Uses a 5000 ms initial timeout, with Volley's default retry count and backoff
        // multiplier.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagging with the fragment lets cancelAll(this) in onDestroyView find every request this
        // fragment made.
        strRequest.setTag(this);
        // Created once and then reused by later loads, including retries and onResume.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(strRequest);


    }

    @Override
    public void onResume() {

        super.onResume();
        // Reloads the list each time the fragment resumes.
        fill_Recycler();
    }

    @Override
    public void onDestroyView() {
        // Leaving cancels the pending loads, whose replies would need the host this fragment no
        // longer has.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            // Stopping the queue and setting it to null makes the next fill_Recycler build a new
            // queue.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }
}
