/*
 * Fetches the Sports news list from a remote JSON endpoint and shows it in a RecyclerView. It
 * falls back to an empty view when the reply lacks success or the request fails. Creating the view
 * starts the request right away; the Volley callbacks then build the adapter on arrayList and
 * switch visibility between the list and empty_view. pDialog and requestQueue are kept as fields
 * because onDestroyView needs them to dismiss the dialog and cancel the request tagged with this
 * fragment.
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

//Sports News

public class SpoartsNewsFragment extends Fragment {
    RecyclerView rvNews;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    TextView empty_view;
    /**
     * Belongs to the fragment and is passed to every new NewsAdapter; the adapter's constructor
     * clears it before new items go in.
     */
    ArrayList<NewsPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;
    View rootview;
    ProgressDialog pDialog;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_international_news, container, false);
        rvNews = rootview.findViewById(R.id.rvNews);
        empty_view = rootview.findViewById(R.id.empty_view);
        preferenceManager = new PreferenceManager(getActivity());



        // Called each time the view is built, so every return to this fragment starts a new
        // request with its own dialog and queue.
        fetchNews();
        return rootview;
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            // Matches the tag set in fetchNews, so a response arriving after the view is gone is
            // not delivered; the dialog is closed for the same reason.
            requestQueue.cancelAll(this);
        }
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void fetchNews() {



        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();

        // The base URL is the newsportal_url system property, or the default if that is unset. The
        // path is concatenated directly, so the base needs a trailing '/'.
        String url = System.getProperty("newsportal_url", "http://www.newsportal.example/") + "masterpanel/ws/master_news.php?type=Sports";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {

                // Closed first, so the dialog disappears even if parsing below throws.
                pDialog.dismiss();


                Log.i("responsere", String.valueOf(response));

                try {

                    // arrayList is shared with the adapter, so the items added further down are
                    // what it binds.
                    adapter = new NewsAdapter(getContext(), arrayList);
                    rvNews.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(getActivity());
                    rvNews.setLayoutManager(layoutmanager);
                    rvNews.setAdapter(adapter);
                    // Success means exactly the string "1"; anything else hides the list and
                    // leaves empty_view's current text.
                    if (response.getString("success").equals("1")) {
                        rvNews.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);

                        JSONArray jsonArray = response.getJSONArray("results");
                        String[] news_image_path = new String[jsonArray.length()];
                        String[] news_headline = new String[jsonArray.length()];
                        String[] news_place = new String[jsonArray.length()];
                        String[] news_date = new String[jsonArray.length()];
                        String[] news_description = new String[jsonArray.length()];
                        String[] news_type = new String[jsonArray.length()];
                        String[] url_type = new String[jsonArray.length()];


                        // All seven keys are required per result. A missing key throws inside this
                        // loop before any item is built, so a single bad entry (say result 3 of 5
                        // without news_date) leaves the list empty.
                        for (int a = 0; a < jsonArray.length(); a++) {
                            JSONObject objects = jsonArray.getJSONObject(a);
                            String newsImagePath = objects.getString("news_image_path");
                            String newsHeadline = objects.getString("news_headline");
                            String newsPlace = objects.getString("news_place");
                            String newsDate = objects.getString("news_date");
                            String newsDescription = objects.getString("news_description");
                            String newsType = objects.getString("news_type");
                            String urlType = objects.getString("url_type");

                            news_image_path[a] = newsImagePath;
                            news_headline[a] = newsHeadline;
                            news_place[a] = newsPlace;
                            news_date[a] = newsDate;
                            news_description[a] = newsDescription;
                            news_type[a] = newsType;
                            url_type[a] = urlType;

                        }

                        // j and i stay equal, so items keep the order in which the server sent
                        // them.
                        for (int j = 0, i = 0; i < news_image_path.length; i++) {
                            String lBGImage = news_image_path[i];

                            NewsPojo pojo = new NewsPojo(news_image_path[j], news_headline[j], news_place[j], news_date[j], news_description[j], news_type[j], url_type[j]);
                            arrayList.add(pojo);
                            j++;
                        }

                    } else {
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


                // Any Volley failure, including timeouts and error statuses, ends here with the
                // same message.
                pDialog.dismiss();
                rvNews.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                empty_view.setText("No Internet Connection....");
            }
        });
        // cancelAll(this) in onDestroyView relies on this tag.
        jsonObjectRequest.setTag(this);
        // Each fetch builds its own queue; only the one stored last can be cancelled from
        // onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);
    }


}
