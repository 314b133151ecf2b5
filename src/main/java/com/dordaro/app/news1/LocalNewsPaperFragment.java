/*
 * Lists local newspapers fetched from the server and opens the chosen paper's link in
 * MetroActivity. onCreateView connects an EnglishNewsAdapter to the shared list, handles item
 * clicks and calls fetchlocaldata. That method empties the list, logs the target address and posts
 * a Volley StringRequest. The success listener reads the status and image base, then turns each
 * data entry into a list item and refreshes the adapter. A failure shows the net_error panel
 * instead.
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

public class LocalNewsPaperFragment extends Fragment {
    /**
     * The same list backs adapter2 and the click handler, so a clicked position maps to the
     * displayed entry.
     */
    ArrayList<EnglishNewsPojo> list = new ArrayList<>();
    EnglishNewsAdapter adapter2;
    /**
     * Hold the most recent status and img_url. The null start means an unparsable first response
     * is treated as "no posts".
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

    public LocalNewsPaperFragment() {
        status = null;
        imageurl = null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootview=inflater.inflate(R.layout.fragment_marathi_newspaper, container, false);
        listview = (ListView) rootview.findViewById(R.id.listview);
        preferenceManager=new PreferenceManager(getActivity());
        no_post = (LinearLayout) rootview.findViewById(R.id.no_post);
        net_error=(LinearLayout) rootview.findViewById(R.id.net_error);

        adapter2 = new EnglishNewsAdapter(getActivity(), list);

        listview.setAdapter(adapter2);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent=new Intent(getActivity(), MetroActivity.class);
                // The url extra carries the link stored as the item's key.
                intent.putExtra("url",list.get(position).getKey());
                startActivity(intent);

            }
        });

        fetchlocaldata();

        return rootview;
    }

    private void fetchlocaldata() {
        // Emptied first, so each fetch rebuilds the list rather than extending it.
        list.clear();
        Log.i("newslocal",  preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news/news/0/6");
        // Same endpoint as the logged address above: the base from getBase1() followed by the news
        // category path with segments 0 and 6.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news/news/0/6",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // status is assigned before img_url is read, so an exception on
                            // img_url still leaves status updated.
                            status = new JSONObject(response).getString("status");

                            imageurl = new JSONObject(response).getString("img_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Comparing from the literal side keeps a null status from throwing and
                        // routes it to the else branch.
                        if ("1".equals(status)) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                JSONArray jsonArray = jsonObj.getJSONArray("data");


                                // A JSONException partway through keeps the items already added,
                                // and notifyDataSetChanged below still runs.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    EnglishNewsPojo newsPaper = new EnglishNewsPojo();
                                    newsPaper.setName(jsonObject.getString("name"));

                                    // The photo name is appended to the image base after a slash;
                                    // for example, img_url "base" with photo "p.jpg" yields
                                    // "base/p.jpg".
                                    newsPaper.setImage(imageurl + "/" + jsonObject.getString("photo"));
                                    newsPaper.setKey(jsonObject.getString("link"));
                                    list.add(newsPaper);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            adapter2.notifyDataSetChanged();

                        } else {
                            // A status other than "1" hides the list, shows the no-posts panel and
                            // hides the error panel.
                            listview.setVisibility(View.GONE);no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the panels are switched; the list view keeps its visibility.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);

                Log.i("error", String.valueOf(error));
            }
        });
        // A new queue is built from the fragment's activity for each fetch.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(stringRequest);

    }
}
