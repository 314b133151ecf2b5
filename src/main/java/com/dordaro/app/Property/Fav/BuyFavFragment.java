/*
 * Shows the current user's favourite sale listings as a list. onCreateView binds the views and
 * builds the adapter over arrayList, then fill_Recycler POSTs the user's ID with a favourite flag
 * to the fetch_sell endpoint, and onResume calls it again. The reply's "data" array becomes
 * PropertyPojo rows whose image path is img_url plus "/" plus photo1, and then the list, the empty
 * panel or the network-error panel is shown. The request queue is created on the first load and is
 * cancelled, stopped and set to null in onDestroyView, so the next load builds a new one.
 */
package com.dordaro.app.Property.Fav;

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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.Property.BuyAdapter;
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

public class BuyFavFragment extends Fragment {


    RecyclerView recyclerView;
    /**
     * After either callback, exactly one of these two panels and recyclerView is visible.
     */
    LinearLayout no_post,net_error;
    BuyAdapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    View view;
    PreferenceManager preferenceManager;
    /**
     * Null until the first load and again after onDestroyView; while it is set, every load is
     * added to this one queue.
     */
    RequestQueue requestQueue;

    /**
     * Backing list handed to the adapter. Each successful reply appends its parsed rows here.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buy_fav, container, false);
        no_post = (LinearLayout)view.findViewById(R.id.no_post);
        net_error = (LinearLayout)view.findViewById(R.id.net_error);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        preferenceManager = new PreferenceManager(getActivity());
        // Built before the first load so that the reply callback can attach it to the
        // RecyclerView.
        adapter = new BuyAdapter(getActivity(), arrayList);

        // First load for this view. onResume starts another, so both run when the fragment first
        // appears.
        fill_Recycler();
        return view;
    }

    /**
     * Posts the favourite filter for the current user and rebuilds the list from the reply. Each
     * call makes its own progress dialog; all calls share one request queue.
     */
    private void fill_Recycler() {
        // Captured by both callbacks, so whichever one runs dismisses this same dialog.
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();


        // The full URL is the base from getBase1() with the endpoint path appended. The POST body
        // comes from getParams below.
        StringRequest strRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/property/fetch_sell",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The layout manager and adapter are attached on each reply rather
                            // than in onCreateView, so the list has no adapter until the first
                            // reply arrives.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            // Runs before any parsing, so it happens even when the reply then
                            // fails to parse.
                            adapter.clear();
                            dialog.dismiss();


                            // The response string is parsed twice, once for each key. A missing
                            // "data" or "img_url" throws JSONException and jumps to the catch,
                            // which skips both loops.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                            String imgurl = new JSONObject(response).getString("img_url");
                            // For example, an img_url of "uploads" becomes "uploads/", and a photo
                            // "a.jpg" later gives "uploads/a.jpg".
                            imgurl = imgurl + "/";

                            // Parallel arrays sized to the row count: index i in each one holds a
                            // field of the same row.
                            int count = jsonArray.length();
                            String[] id = new String[jsonArray.length()];
                            String[] address = new String[jsonArray.length()];
                            String[] bedroom_title = new String[jsonArray.length()];
                            String[] available_from = new String[jsonArray.length()];
                            String[] area = new String[jsonArray.length()];
                            String[] area_unit_title = new String[jsonArray.length()];
                            String[] price = new String[jsonArray.length()];
                            String[] photo1 = new String[jsonArray.length()];
                            String[] created_on = new String[jsonArray.length()];


                            for (int i = 0; i < jsonArray.length(); i++) {

                                // getString throws if any of these keys is missing in any row.
                                // That abandons the whole reply: rows already read stay in the
                                // arrays, but the second loop never runs, so none are added.
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String idd = obj.getString("id");
                                String addresss = obj.getString("address");
                                String bedroom_titlee = obj.getString("bedroom_title");
                                String available_fromm = obj.getString("available_from");
                                String areaa = obj.getString("area");
                                String area_unit_titlee = obj.getString("area_unit_title");
                                String pricee = obj.getString("price");
                                String photo11 = obj.getString("photo1");
                                String created_onn = obj.getString("created_on");

                                id[i] = idd;
                                address[i] = addresss;
                                bedroom_title[i] = bedroom_titlee;
                                available_from[i] = available_fromm;
                                area[i] = areaa;
                                area_unit_title[i] = area_unit_titlee;
                                price[i] = pricee;
                                // A photo that trims to zero or one character counts as absent.
                                // For example, " " or "x" stores the text "null", so the image
                                // path ends in "/null".
                                if(photo11.trim().length()>1) {
                                    photo1[i] = photo11;
                                }
                                else{
                                    photo1[i] = "null";
                                }
                                created_on[i] = created_onn;
                            }


                            // Rows are added only after every row has parsed, so the list never
                            // holds a partial reply.
                            for (int i = 0;i<count;i++)
                            {
                                // The photo is passed as a full path, img_url plus "/" plus the
                                // file name. The last argument is always an empty string.
                                PropertyPojo gridPojo = new PropertyPojo(id[i],address[i],bedroom_title[i],available_from[i],area[i],area_unit_title[i],price[i],imgurl+photo1[i],created_on[i],"");
                                arrayList.add(gridPojo);
                            }

                        } catch (JSONException e) {
                            // Parse errors are only logged. The panel choice below still runs on
                            // whatever the adapter holds.
                            e.printStackTrace();
                        }


                        // The adapter's count alone picks the empty panel or the list, and the
                        // error panel is hidden on both branches.
                        if (adapter.getCount()==0) {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        else{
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
                // calls fill_Recycler again.
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry starts a new request with a new dialog.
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
        // Reloads the list each time the fragment resumes, so returning to it fetches fresh data.
        fill_Recycler();
    }

    @Override
    public void onDestroyView() {
        // Leaving cancels the pending loads, whose replies would need the host this fragment no
        // longer has.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            // Stopping the queue and setting it to null makes the next fill_Recycler build a new
            // queue for the new view.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }

}
