/*
 * Fetches international news items and lists them as NewsPojo entries through NewsAdapter, with
 * empty_view shown in their place when none arrive. The flow matches the breaking-news screen:
 * onCreateView finds the views, then fetchNews sends one tagged Volley POST request. The reply's
 * "success" flag and "results" array decide what is shown. Here the base URL comes from a system
 * property instead of PreferenceManager, which is built but not read by this fetch. onDestroyView
 * cancels the tagged request and closes the dialog.
 */
package com.dordaro.app.news1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternationalNewsFragment extends Fragment {
    View rootview;
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView rvNews;
    RecyclerView.Adapter adapter;
    /**
     * Shared with NewsAdapter; rows appended here are what the RecyclerView displays.
     */
    ArrayList<NewsPojo> arrayList=new ArrayList<>();
    PreferenceManager preferenceManager;
    TextView empty_view;
    ProgressDialog pDialog;
    RequestQueue requestQueue;

    public InternationalNewsFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview=inflater.inflate(R.layout.fragment_international_news,container,false);
        // These lookups must come before fetchNews, since both response callbacks use rvNews and
        // empty_view.
        rvNews=rootview.findViewById(R.id.rvNews);
        empty_view=rootview.findViewById(R.id.empty_view);
        preferenceManager=new PreferenceManager(getActivity());
        fetchNews();
        return rootview;
    }

    @Override
    public void onDestroyView() {
        // requestQueue is null only if no fetch has started; the cancel matches the tag set in
        // fetchNews.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Each call shows a progress dialog and queues one request; every listener dismisses the
     * dialog first.
     */
    private void fetchNews() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();
        // POST with no body.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                System.getProperty("newsportal_url", "http://www.news-portal.example/") + "masterpanel/ws/master_news.php?type=International",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                Log.i("responsere", String.valueOf(response));
                try {

                        // Attaching the adapter before reading the flag means the RecyclerView is
                        // set up whichever branch follows.
                        adapter=new NewsAdapter(getContext(),arrayList);
                        rvNews.setHasFixedSize(true);
                        layoutmanager=new LinearLayoutManager(getActivity());
                        rvNews.setLayoutManager(layoutmanager);
                        rvNews.setAdapter(adapter);

                    // Only the text "1" counts as success; any other value hides the list, and a
                    // missing key throws JSONException and skips both branches.
                    if (response.getString("success").equals("1")) {
                        rvNews.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);

                        JSONArray array=response.getJSONArray("results");
                        // The arrays are sized to the number of results and filled by index, so
                        // entry i of every array describes result i.
                        String[] news_place =new String[array.length()];
                        String[] image =new String[array.length()];
                        String[] news_headline =new String[array.length()];
                        String[] news_date =new String[array.length()];
                        String[] news_description =new String[array.length()];
                        String[] news_type =new String[array.length()];
                        String[] url_type =new String[array.length()];
                        // A result missing any of the seven fields throws before the building loop
                        // runs, so a bad reply adds no rows at all.
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject obj = array.getJSONObject(i);
                            //Get All The values From JsonObject

                            String news_image_path_str = obj.getString("news_image_path");
                            // Each array holds the field it is named after: image the image path,
                            // then the headline, place, date, description, type and URL type.
                            String news_headline_str = obj.getString("news_headline");
                            String news_place_str = obj.getString("news_place");
                            String news_date_str =obj.getString("news_date");
                            String news_description_str  = obj.getString("news_description");
                            String news_type_str  = obj.getString("news_type");
                            String url_type_str  = obj.getString("url_type");

                            image[i]=news_image_path_str;
                            news_headline[i]=news_headline_str;
                            news_place[i]=news_place_str;
                            news_date[i]=news_date_str;
                            news_description[i]=news_description_str;
                            news_type[i]=news_type_str;
                            url_type[i]=url_type_str;

                        }
                        //Set All The Values In NewsPojo objects
                        int j=0;
                        // Because j rises with i, result 0 fills the first NewsPojo from index 0
                        // of every array, result 1 the second, and so on.
                        for (int i = 0; i < news_place.length; i++) {

                            String m =  news_place[i];
                            //Object From NewsPojo class
                            NewsPojo s = new NewsPojo(image[j],news_headline[j],news_place[j],news_date[j],news_description[j],news_type[j],url_type[j]);
                            arrayList.add(s);
                            j++;

                        }
                    }
                    else {
                        // empty_view keeps the text it was given by the layout here; only the
                        // error listener replaces it.
                        rvNews.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures alike end here, swapping the list for the connection
                // message.
                pDialog.dismiss();
                rvNews.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                empty_view.setText("No Internet Connection....");
            }
        });
//using Volley for requesting url
        request.setTag(this);
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }


}
