/*
 * Lists local news channels fetched from the server and opens the chosen channel's link in
 * MetroActivity. onCreateView binds an EnglishNewsAdapter to the shared list, sets up the item
 * click and calls fetchlocaldata. That method clears the list and posts a Volley StringRequest.
 * The success listener parses the status, the image base and the data entries into the list, then
 * refreshes the adapter. The outcome decides which of the list, the no_post panel and the
 * net_error panel is visible.
 */
package com.dordaro.app.news1;

import android.app.ProgressDialog;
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
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalNewsChannelFragment extends Fragment {
    /**
     * Shared by adapter2 and the click handler, so a clicked position indexes the same entries
     * that are on screen.
     */
    ArrayList<EnglishNewsPojo> list = new ArrayList<>();
    EnglishNewsAdapter adapter2;
    /**
     * Last parsed status and img_url. Both start null, so a failed first parse sends the status
     * check to the no-post branch.
     */
    String status;
    String imageurl;
    RecyclerView.Adapter adapter;
    PreferenceManager preferenceManager;
    ListView listview;
    ProgressDialog pDialog;
    ProgressDialog dialog;
    LinearLayout no_post,net_error;
    View rootview;

    public LocalNewsChannelFragment() {
        status = null;
        imageurl = null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        rootview=inflater.inflate(R.layout.fragment_marathi_newspaper, container, false);
        listview = (ListView) rootview.findViewById(R.id.listview);
        no_post = (LinearLayout) rootview.findViewById(R.id.no_post);
        net_error=(LinearLayout) rootview.findViewById(R.id.net_error);
        preferenceManager=new PreferenceManager(getActivity());
        adapter2 = new EnglishNewsAdapter(getActivity(), list);

        listview.setAdapter(adapter2);
        no_post.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Intent intent=new Intent(getActivity(), MetroActivity.class);
                // The key holds the entry's link value, which is passed on as the url extra.
                intent.putExtra("url",list.get(position).getKey());
                startActivity(intent);
            }
        });
        fetchlocaldata();


        return rootview;
    }

    private void fetchlocaldata() {
        // Cleared before posting, so a repeated fetch replaces the entries instead of adding to
        // them.
        list.clear();
        // The base address comes from PreferenceManager.getBase1(). The path selects the channel
        // category and passes 0 and 6 as further segments.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,  preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news/channel/0/6",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Both values are read from the top level of the response. A parse
                            // failure leaves any field not yet assigned at its earlier value.
                            status = new JSONObject(response).getString("status");

                            imageurl = new JSONObject(response).getString("img_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // "1".equals is used so that a null status falls through to the else
                        // branch instead of throwing.
                        if ("1".equals(status)) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                JSONArray jsonArray = jsonObj.getJSONArray("data");


                                // A JSONException on any entry ends the loop but keeps the entries
                                // added before it, and the adapter is still notified below.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    EnglishNewsPojo newsChannel = new EnglishNewsPojo();
                                    newsChannel.setName(jsonObject.getString("name"));

                                    // The image address joins the response's image base and the
                                    // photo name with a slash; for example, img_url "base" and
                                    // photo "p.jpg" give "base/p.jpg".
                                    newsChannel.setImage(imageurl + "/" + jsonObject.getString("photo"));
                                    newsChannel.setKey(jsonObject.getString("link"));


                                    list.add(newsChannel);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            adapter2.notifyDataSetChanged();

                        } else {
                            // Any status other than "1" replaces the list with the no-posts panel.
                            listview.setVisibility(View.GONE);no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the two panels change here; the list keeps its current visibility and its
                // cleared contents.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);

                Log.i("error", String.valueOf(error));
            }
        });
        // A new queue is built from the fragment's activity on each fetch.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(stringRequest);

    }
}
