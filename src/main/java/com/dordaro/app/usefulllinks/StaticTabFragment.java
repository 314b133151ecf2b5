/*
 * Fills the fixed "Local" tab using the same layout and row type as DynamicTabFragment. It loads
 * links as soon as its view is created, from a fixed endpoint with no category key and no progress
 * dialog. A tap on a row opens MetroActivity with that row's link as "url".
 */
package com.dordaro.app.usefulllinks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import com.dordaro.app.adapter.EnglishNewsAdapter;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaticTabFragment extends Fragment {
    View rootview;
    ListView listview;



    RecyclerView.Adapter adapter;
    PreferenceManager preferenceManager;
    EnglishNewsAdapter adapter2;
    ArrayList<EnglishNewsPojo> list = new ArrayList<>();
    MyProgressDialog pDialog;
    String status = null;
    String imageurl = null;
    LinearLayout no_post, net_error;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_dynamic_tab, container, false);
        listview = (ListView) rootview.findViewById(R.id.list);
        no_post = (LinearLayout) rootview.findViewById(R.id.no_post);
        net_error = (LinearLayout) rootview.findViewById(R.id.net_error);
        preferenceManager = new PreferenceManager(getActivity());
        // The adapter wraps list but is attached to the ListView only inside the response loop, so
        // it stays detached until a row arrives.
        adapter2 = new EnglishNewsAdapter(getActivity(), list);
        no_post.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(getActivity(), MetroActivity.class);
                i.putExtra("url", list.get(position).getKey());
                startActivity(i);

            }
        });

            // Runs every time the view is created, for example when the ViewPager recreates this
            // page.
            fetchlocaldata();


        return rootview;


    }

    private void fetchlocaldata() {
        // Clearing keeps a recreated view from repeating the rows of an earlier load.
        list.clear();

        // The concatenation yields the suffix fetch_imp_link//0/6, with an empty segment where
        // DynamicTabFragment puts its category key.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/news_ws/fetch_imp_link/" + "/" + "0" + "/" + "6",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // On a parse failure status keeps its earlier value, null on the first
                            // load, so nothing is shown.
                            status = new JSONObject(response).getString("status");
                            imageurl = new JSONObject(response).getString("img_url");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("1".equals(status)) {

                            JSONArray newsdata = null;
                            try {
                                newsdata = new JSONObject(response).getJSONArray("data");
                                for (int i = 0; i < newsdata.length(); i++) {
                                    JSONObject c = newsdata.getJSONObject(i);
                                    EnglishNewsPojo sp = new EnglishNewsPojo();
                                    sp.setName(c.getString("name"));
                                    // The image path is formed as img_url, a slash, then the photo
                                    // name.
                                    sp.setImage(imageurl + "/" + c.getString("photo"));
                                    sp.setKey(c.getString("link"));
                                    list.add(sp);
                                    // Attaching inside the loop means a response with zero rows
                                    // never attaches the adapter.
                                    listview.setAdapter(adapter2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Chooses between the empty view and the list from the number of rows
                            // added, including a partial count after a JSON error.
                            if (adapter2.getCount() == 0) {
                                no_post.setVisibility(View.VISIBLE);
                                net_error.setVisibility(View.GONE);
                                listview.setVisibility(View.GONE);
                            } else {
                                no_post.setVisibility(View.GONE);
                                net_error.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                            }
                            adapter2.notifyDataSetChanged();

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No dialog is open on this path, so the error listener only switches
                        // views and logs.
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        Log.i("error", String.valueOf(error));

                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
}
