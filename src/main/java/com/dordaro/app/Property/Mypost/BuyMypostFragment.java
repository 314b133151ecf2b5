/*
 * Shows the current user's own property listings in a list, loading them from the server each time
 * the screen is created or resumed. `onCreateView` inflates the layout, builds the adapter over
 * the shared `arrayList` and starts `fill_Recycler`. That method posts the user ID through a
 * Volley queue with a progress dialog showing. On success it parses the JSON into `PropertyPojo`
 * entries and switches between the list and a "no posts" panel. On failure it shows a
 * network-error panel and a snackbar whose action repeats the load. `onDestroyView` cancels and
 * drops the queue.
 */
package com.dordaro.app.Property.Mypost;

import android.graphics.Color;
import android.os.Bundle;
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

public class BuyMypostFragment extends Fragment {

    View view;
    RecyclerView recyclerView;
    BuyMypostAdapter adapter;
    PreferenceManager preferenceManager;
    RequestQueue requestQueue;
    RecyclerView.LayoutManager layoutmanager;
    /**
     * Handed to the adapter once at construction; each successful load appends parsed entries to
     * this same list instance.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<PropertyPojo>();
    /**
     * Exactly one of these two panels or the list is made visible after each load finishes.
     */
    LinearLayout no_post,net_error;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_buy_mypost, container, false);



        no_post=(LinearLayout)view.findViewById(R.id.no_post);
        net_error=(LinearLayout)view.findViewById(R.id.net_error);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        preferenceManager = new PreferenceManager(getActivity());
        // The adapter is built before any data arrives, so it starts with whatever `arrayList`
        // holds at that moment.
        adapter = new BuyMypostAdapter(getActivity(),arrayList);

        // The first load starts here; `onResume` also calls `fill_Recycler`, so a fresh view
        // issues it again right after.
        fill_Recycler();



        return view;

    }
    private void fill_Recycler() {

        // The dialog is local to this load and is dismissed by whichever listener fires.
        final MyProgressDialog myProgressDialog = new MyProgressDialog(getActivity());
        myProgressDialog.show();



        // A POST form request whose URL is the stored base plus a fixed API path; the body comes
        // from `getParams` below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/property/fetch_sell",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            // The layout manager and adapter are attached inside the success
                            // callback, so the list has none until the first reply arrives.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            adapter.clear();


                            // Dismissed before parsing, so a malformed reply still closes the
                            // dialog.
                            myProgressDialog.dismiss();


                            // The reply is parsed twice, once for `data` and once for `img_url`; a
                            // missing key throws before any entry is added.
                            JSONArray jsonarray = new JSONObject(response).getJSONArray("data");

                            // The trailing slash lets each photo name be appended directly, e.g.
                            // `img_url` "base" and photo "a.jpg" give "base/a.jpg".
                            String url = new JSONObject(response).getString("img_url")+"/";

                            String[] id= new String[jsonarray.length()];
                            String[] address= new String[jsonarray.length()];
                            String[] bedroom_title= new String[jsonarray.length()];
                            String[] available_from= new String[jsonarray.length()];
                            String[] area= new String[jsonarray.length()];
                            String[] area_unit_title= new String[jsonarray.length()];
                            String[] price= new String[jsonarray.length()];
                            String[] photo1= new String[jsonarray.length()];
                            String[] created_on= new String[jsonarray.length()];
                            String[] active= new String[jsonarray.length()];


                            // First pass copies each field into parallel arrays indexed by `a`;
                            // any missing key aborts the whole parse at that entry.
                            for (int a = 0; a < jsonarray.length(); a++) {
                                JSONObject jsonObject = jsonarray.getJSONObject(a);


                                String id_ = jsonObject.getString("id");
                                String address_ = jsonObject.getString("address");
                                String bedroom_title_ = jsonObject.getString("bedroom_title");
                                String available_from_ = jsonObject.getString("available_from");
                                String area_ = jsonObject.getString("area");
                                String area_unit_title_ = jsonObject.getString("area_unit_title");
                                String price_ = jsonObject.getString("price");
                                String photo1_ = jsonObject.getString("photo1");
                                String created_on_ = jsonObject.getString("created_on");
                                String active_ = jsonObject.getString("active");


                                id[a]=id_;
                                address[a]=address_;
                                bedroom_title[a]=bedroom_title_;
                                available_from[a]=available_from_;
                                area[a]=area_;
                                area_unit_title[a]=area_unit_title_;
                                price[a]=price_;
                                // Names of one character or fewer after trimming are replaced by
                                // the literal text "null". For example, "" or "x" becomes "null",
                                // so the image URL ends in "/null".
                                if(photo1_.trim().length() > 1) {
                                    photo1[a]=photo1_;
                                }else{
                                    photo1[a]="null";
                                }

                                created_on[a]=created_on_;
                                active[a]=active_;

                            }


                            // `b` advances in step with `a`, so each entry reads all its arrays at
                            // the same index.
                            int b=0;
                            for (int a = 0; a < id.length; a++) {

                                String id_=id[a];
                                // The photo field passed on is the full URL, built from the base
                                // and the stored name.
                                PropertyPojo pojo = new PropertyPojo(id_,address[b],bedroom_title[b],available_from[b],area[b],area_unit_title[b],price[b],url+""+photo1[b],created_on[b],active[b]);
                                arrayList.add(pojo);

                                b++;

                            }



                        } catch (JSONException e) {
                            // Parse errors are only logged; the visibility check below still runs
                            // on whatever the adapter then holds.
                            e.printStackTrace();
                        }



                        // Empty results show the "no posts" panel rather than an empty list.
                        if(adapter.getCount()==0){

                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }else{

                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Failure hides both the list and the "no posts" panel so only the
                        // network-error panel shows.
                        myProgressDialog.dismiss();
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);

                        Log.i("error",String.valueOf(error));
                        // The snackbar stays until acted on. Its retry action reruns the whole
                        // load, including a new progress dialog.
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
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The server filters listings by this creator ID from stored preferences.
                params.put("created_by", preferenceManager.getID());

                return params;
            }
        };
        // A 5000 ms timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets `onDestroyView` cancel every request this fragment queued.
        stringRequest.setTag(this);
        // The queue is created lazily and reused across loads until the view is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every return to the foreground, e.g. after editing a post elsewhere.
        fill_Recycler();
    }

    @Override
    public void onDestroyView() {
        // Leaving cancels the pending loads, whose replies would need the host this fragment no
        // longer has.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
            // Nulling the queue makes the next load after a new view create a fresh queue, since a
            // stopped one processes nothing.
            requestQueue = null;
        }
        super.onDestroyView();
    }
}
