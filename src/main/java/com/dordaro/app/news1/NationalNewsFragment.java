/*
 * Loads national headlines into a RecyclerView. onCreateView finds the views and calls fetchNews,
 * which shows a progress dialog and posts a Volley JSON request tagged with the fragment. The
 * success callback attaches a NewsAdapter over arrayList. When "success" is "1" it fills that list
 * from the "results" array; otherwise, or on a network error, it shows empty_view instead.
 * onDestroyView cancels requests carrying that tag and dismisses the dialog, so callbacks do not
 * run against views that are gone.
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

public class NationalNewsFragment extends Fragment {

    PreferenceManager preferenceManager ;
    ProgressDialog pDialog;
    RequestQueue requestQueue;
    RecyclerView.Adapter adapter;
    RecyclerView rvNews;
    RecyclerView.LayoutManager layoutmanager;
    TextView empty_view;
    /**
     * Rows for the adapter. The list is only appended to, so each fetchNews call adds to whatever
     * earlier calls left in it.
     */
    ArrayList<NewsPojo> arrayList=new ArrayList<>();
    View rootview;

    public NationalNewsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootview=inflater.inflate(R.layout.fragment_international_news, container, false);
        rvNews=(RecyclerView)rootview.findViewById(R.id.rvNews);
        empty_view=(TextView)rootview.findViewById(R.id.empty_view);
        preferenceManager=new PreferenceManager(getActivity());
        fetchNews();

        return rootview;
    }
    @Override
    public void onDestroyView() {
        // requestQueue is null if fetchNews never ran. cancelAll(this) matches the tag set in
        // fetchNews, and Volley then skips the listeners of the cancelled requests.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        // A dialog still showing when the view goes is dismissed here, since the cancelled
        // callback will no longer do it.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void fetchNews() {

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();
        // The base address comes from the system property "newsportal_url", falling back to the
        // given default. The body is null and the news type travels in the query string.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                System.getProperty("newsportal_url", "http://www.newsportal.example/") + "masterpanel/ws/master_news.php?type=National",null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        Log.i("responsere",String.valueOf(response));
                        try {
                            // Adapter and layout manager are rebuilt on every response. The
                            // adapter is bound before rows are added and reads from the same
                            // arrayList.
                            adapter=new NewsAdapter(getContext(),arrayList);
                            rvNews.setHasFixedSize(true);
                            layoutmanager=new LinearLayoutManager(getActivity());
                            rvNews.setLayoutManager(layoutmanager);
                            rvNews.setAdapter(adapter);
                            // getString throws if "success" is missing. The catch then only logs,
                            // leaving the adapter bound and both views as they were.
                            String success=response.getString("success");
                            if (success.equals("1"))
                            {

                                rvNews.setVisibility(View.VISIBLE);
                                empty_view.setVisibility(View.GONE);
                                JSONArray jsonArray=response.getJSONArray("results");
                                // First pass copies the seven fields of every entry into parallel
                                // arrays. A missing field in any entry therefore throws before any
                                // row is added.
                                String[] img_path=new String[jsonArray.length()];
                                String[] news_headline=new String[jsonArray.length()];
                                String[] news_place=new String[jsonArray.length()];
                                String[] news_date=new String[jsonArray.length()];
                                String[] news_description=new String[jsonArray.length()];
                                String[] news_type=new String[jsonArray.length()];
                                String[] url_type=new String[jsonArray.length()];
                                for(int i=0 ;i<jsonArray.length();i++)
                                {
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    String path=jsonObject.getString("news_image_path");
                                    String headline=jsonObject.getString("news_headline");
                                    String place=jsonObject.getString("news_place");
                                    String date=jsonObject.getString("news_date");
                                    String news_desc=jsonObject.getString("news_description");
                                    String type=jsonObject.getString("news_type");
                                    String url=jsonObject.getString("url_type");
                                    img_path[i]=path;
                                    news_headline[i]=headline;
                                    news_place[i]=place;
                                    news_date[i]=date;
                                    news_description[i]=news_desc;
                                    news_type[i]=type;
                                    url_type[i]=url;

                                }
                                // Second pass builds one NewsPojo per index. j rises in step with
                                // i, so entry 2 of each array makes the third row.
                                int j=0;
                                for (int i=0 ;i<img_path.length;i++)
                                {
                                    String img_p=img_path[i];
                                    NewsPojo newsPojo=new NewsPojo(img_path[j],news_headline[j],news_place[j],news_date[j],news_description[j],news_type[j],url_type[j]);
                                    arrayList.add(newsPojo);
                                    j+=1;
                                }
                            }
                            else
                            {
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
                // Errors of any kind reuse empty_view, replacing its normal text with a connection
                // message.
                pDialog.dismiss();
                rvNews.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
                empty_view.setText("No Internet Connection....");
            }
        });
        // Tagging with the fragment lets onDestroyView cancel this request by tag.
        jsonObjectRequest.setTag(this);
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);

    }

}
