/*
 * Shows one news category as a list. When its view is created it posts to an endpoint built from
 * the "type" and "key" arguments. It turns each entry of the returned "data" array into an
 * EnglishNewsPojo and refreshes the shared list behind the adapter. Tapping a row opens
 * MetroActivity with that row's link. The no_post and net_error layouts appear when the server
 * reports no data or when the request fails.
 */
package com.dordaro.app.news1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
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

public class MarathiNewspaperFragment extends Fragment {
    View rootview;
    ListView listView;
    LinearLayout no_post, net_error;
    String type;
    String key;
    /**
     * Backing list shared with newsAdapter. fetchData clears it and the response callback appends
     * to it in place, so the adapter must keep this same instance.
     */
    ArrayList<EnglishNewsPojo> list = new ArrayList<>();
    ProgressDialog pDialog;
    EnglishNewsAdapter newsAdapter;
    PreferenceManager preferenceManager;
    ProgressDialog dialog;
/**
 * Last status read from a response. It is kept across calls and is null until a response parses.
 */
String status=null;
    String imageurl=null;
    String page_name=null;
    public MarathiNewspaperFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview=inflater.inflate(R.layout.fragment_marathi_newspaper, container, false);
        listView = (ListView)rootview. findViewById(R.id.listview);
        no_post = (LinearLayout)rootview. findViewById(R.id.no_post);
        net_error = (LinearLayout)rootview. findViewById(R.id.net_error);

        preferenceManager = new PreferenceManager(getActivity());
        newsAdapter = new EnglishNewsAdapter(getActivity(), list);
        listView.setAdapter(newsAdapter);

        // Starts in the list state. net_error keeps the visibility the layout gives it until a
        // request fails.
        no_post.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);


        preferenceManager = new PreferenceManager(getActivity());
        newsAdapter = new EnglishNewsAdapter(getActivity(), list);
        listView.setAdapter(newsAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                Intent intent = new Intent(getActivity(), MetroActivity.class);
                // Sends the tapped item's key, which the response parser fills from the entry's
                // "link" field, under the extra name "url".
                intent.putExtra("url", list.get(position).getKey());
                startActivity(intent);
            }
        });
        fetchData();
        return rootview;
    }
    /**
     * Requires arguments holding "type" and "key"; NewsActivity1 supplies the category's news_type
     * and id. The URL ends in type/key/0, so type T with key 7 gives .../fetch_news/T/7/0.
     */
    private void fetchData() {
        list.clear();
        Log.i("news",preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news/"+getArguments().getString("type")+"/"+getArguments().getString("key")+"/"+0);

        StringRequest strReq = new StringRequest(Request.Method.POST
                , preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news/"+getArguments().getString("type")+"/"+getArguments().getString("key")+"/"+0,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    // If either field is missing, the exception leaves status at its earlier
                    // value. "1".equals below is null-safe, so a failed first parse goes to the
                    // no-post branch.
                    status = new JSONObject(response).getString("status");
                    imageurl = new JSONObject(response).getString("img_url");


                }catch (JSONException e){
                    e.printStackTrace();

                } if("1".equals(status)){
                try {

                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    // A bad entry throws out of the loop. Entries already added stay, and the
                    // adapter is still notified after the catch.
                    for (int i = 0; i <jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        EnglishNewsPojo englishNewsPojo = new EnglishNewsPojo();
                        englishNewsPojo.setName(object.
                                getString("name")
                        );
                        // Photo names are joined to the response's img_url with a slash: img_url
                        // "base" and photo "a.jpg" give "base/a.jpg".
                        englishNewsPojo.setImage(imageurl+"/"+object.getString("photo"));
                        englishNewsPojo.setKey(object.getString("link"));
                        list.add(englishNewsPojo);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
                newsAdapter.notifyDataSetChanged();

            }else {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              // On a network or server error only the two message layouts change. The list keeps
              // its visibility and whatever rows it holds.
              net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                Log.i("error",String.valueOf(error));
            }
        });

        // Adding request to request queue
        Volley.newRequestQueue(getActivity()).add(strReq);

    }

}
