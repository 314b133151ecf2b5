/*
 * Fetches the Maharashtra category of a news feed and shows it in a RecyclerView. One Volley JSON
 * POST request runs while a progress dialog is up. onCreateView binds the list and empty views and
 * starts fetchNews. The success listener attaches a NewsAdapter over arrayList and, when success
 * is "1", appends one NewsPojo per result; otherwise it swaps in the empty view. The error
 * listener shows the empty view with a connection message. The request is tagged with the fragment
 * and its queue is held in a field, so onDestroyView can cancel it.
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

public class MaharashtraNewsFragment extends Fragment {
    /**
     * Items are appended here by onResponse; this class never clears the list.
     */
    ArrayList<NewsPojo> arrayList = new ArrayList<>();
    RecyclerView rvNews;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    ProgressDialog pDialog;
    RequestQueue queue;
    View rootview;
    TextView empty_view;

    PreferenceManager preferenceManager;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootview=inflater.inflate(R.layout.fragment_international_news, container, false);

        // rvNews and empty_view must be set before fetchNews starts, because both listeners change
        // their visibility.
        rvNews = (RecyclerView) rootview.findViewById(R.id.rvNews);
        empty_view=(TextView)rootview.findViewById(R.id.empty_view);

        preferenceManager=new PreferenceManager(getActivity());
        fetchNews();
        return rootview;

    }

    @Override
    public void onDestroyView() {
        // queue is null until fetchNews runs. cancelAll(this) removes the request that carries
        // this fragment as its tag, and Volley skips the listeners of a cancelled request, so the
        // views are not touched after destruction.
        if (queue != null) {
            queue.cancelAll(this);
        }
        // Checks isShowing so that only a dialog still on screen is dismissed before the view goes
        // away.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * The ProgressDialog is dismissed in both the success and error callbacks, and when the view is
     * destroyed.
     */
    private void fetchNews() {
        // The dialog is created for each fetch and shown before the request is queued.
        pDialog = new ProgressDialog(getActivity());

        pDialog.setMessage("Loading...");
        pDialog.show();


        // POST with no body. The host is read from the newsportal_url system property with a
        // built-in fallback, and type=Maharashtra picks the category.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                System.getProperty("newsportal_url", "http://www.newsportal.example/") + "masterpanel/ws/master_news.php?type=Maharashtra", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        Log.i("responsere",String.valueOf(response));
                        try {

                            // The adapter and layout manager are set before success is checked, so
                            // rvNews is bound to arrayList whichever branch follows.
                            adapter = new NewsAdapter(getContext(),arrayList);

                            rvNews.setHasFixedSize(true);


                            layoutmanager = new LinearLayoutManager(getActivity());


                            rvNews.setLayoutManager(layoutmanager);
                            rvNews.setAdapter(adapter);

                            // JSON Array
                            if(response.getString("success").equals("1")) {
                                // Runs only when success reads as the text "1". If the key is
                                // absent, JSONException skips both branches and visibility stays
                                // unchanged.
                                rvNews.setVisibility(View.VISIBLE);
                                empty_view.setVisibility(View.GONE);

                                // Every key of every result is copied into parallel arrays before
                                // any item is created. A missing key in any entry throws first, so
                                // arrayList gains all the results or none.
                                JSONArray user = response.getJSONArray("results");
                                String[] image = new String[user.length()];
                                String[] news_headline = new String[user.length()];
                                String[] news_place = new String[user.length()];
                                String[] news_date = new String[user.length()];
                                String[] news_description = new String[user.length()];
                                String[] news_type = new String[user.length()];
                                String[] url_type = new String[user.length()];




                                for (int i = 0; i < user.length(); i++) {
                                    JSONObject object = user.getJSONObject(i);
                                    String news_image_path_str = object.getString("news_image_path");
                                    String news_headline_str = object.getString("news_headline");
                                    String news_place_str = object.getString("news_place");
                                    String news_date_str = object.getString("news_date");
                                    String news_description_str = object.getString("news_description");
                                    String news_type_str = object.getString("news_type");
                                    String url_type_str = object.getString("url_type");

                                    image[i] = news_image_path_str;
                                    news_headline[i] = news_headline_str;
                                    news_place[i] = news_place_str;
                                    news_date[i] = news_date_str;
                                    news_description[i] = news_description_str;
                                    news_type[i] = news_type_str;
                                    url_type[i] = url_type_str;
                                }

                                // count and i rise together, so slot k of each array forms item k;
                                // for example, two results produce items from indices 0 and 1, in
                                // server order.
                                int count = 0;
                                for (int i = 0; i < image.length; i++) {

                                    String img_uri=image[i];
                                    NewsPojo list = new NewsPojo(image[count], news_headline[count], news_place[count],
                                            news_date[count], news_description[count], news_type[count],url_type[count]);

                                    arrayList.add(list);
                                    count++;
                                }
                            }
                            else {
                                // Any other success value hides the list and shows the empty view
                                // with the text from its layout.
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

                // On failure, the list is hidden and the empty view shows a connection message in
                // place of its layout text.
                pDialog.dismiss();
                rvNews.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                empty_view.setText("No Internet Connection....");


            }
        });

        // Adding request to request queue
        jsonObjReq.setTag(this);
        // A new queue is created for each fetch and stored in the field so onDestroyView can
        // cancel by tag.
        queue = Volley.newRequestQueue(getActivity());
        queue.add(jsonObjReq);


    }
}
