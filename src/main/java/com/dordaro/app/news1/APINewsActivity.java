/*
 * Shows the articles of one news source, named by the "key" extra of the starting intent. onCreate
 * wires the toolbar, views and an adapter over arrayList, then calls fill_Recycler only when
 * extras exist. fill_Recycler sends a Volley GET request. On success it turns each element of
 * "articles" into an APIPojo appended to arrayList, then shows either the list or the no-records
 * text. On failure it shows a snackbar. onDestroy cancels the request by its tag and closes the
 * progress dialog.
 */
package com.dordaro.app.news1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.NewsAPIAdpater;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.pojo.APIPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APINewsActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView noContacts_textView;
    ProgressDialog pDialog;
    RequestQueue requestQueue;
    //Creating Object of ArrayList
    ArrayList<APIPojo> arrayList = new ArrayList<>();
    NewsAPIAdpater adapter;
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView recyclerView;
    /**
     * Holds the source key from the intent extras; it stays null when the activity starts without
     * extras.
     */
    String source=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apinews);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        noContacts_textView = findViewById(R.id.noContacts_textView);

        recyclerView=findViewById(R.id.recyclerview);
        // The adapter is built once over arrayList, and the response handler later appends to that
        // same list instead of handing the adapter a new one.
        adapter = new NewsAPIAdpater(this,arrayList);


        Bundle bundle = getIntent().getExtras();
        // Without extras no request is sent, so requestQueue and pDialog stay null, which
        // onDestroy checks for.
        if (bundle != null) {
            source = bundle.getString("key");
            fill_Recycler(source);

        }
    }

    /**
     * Each call creates a new progress dialog and a new request queue and sends one request tagged
     * with this activity.
     */
    public void fill_Recycler(String source) {
        pDialog = new ProgressDialog(this);
        pDialog.setTitle("NEWS");
        pDialog.setMessage("Loading NEWS...");
        pDialog.show();
        // The base comes from the "newsapi_url" system property or the built-in default, followed
        // by the articles path with the source key and sortBy=top in the query.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, System.getProperty("newsapi_url", "https://newsapi.org/") + "v1/articles?source="+source+"&sortBy=top&apiKey=YOUR_NEWSAPI_KEY",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // response is given here
                pDialog.dismiss();

                try {

                    // The layout manager and adapter are attached only when a response arrives, so
                    // before that the RecyclerView has no adapter.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(APINewsActivity.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    adapter.clear();
                    //implement For Loop to get All The Values Of The JsonArray
                    JSONArray array = response.getJSONArray("articles");

                    // The five parallel arrays are sized to the article count, and slot i in each
                    // holds a field of the i-th article.
                    String[] urls =new String[array.length()];
                    String[] titles =new String[array.length()];
                    String[] descriptions =new String[array.length()];
                    String[] images =new String[array.length()];
                    String[] dates =new String[array.length()];

                    // A missing key makes getString throw JSONException, which skips the rest of
                    // the try block. Because objects are only built in the second loop, a failure
                    // on article 3 of 5 adds none of the five.
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject obj = array.getJSONObject(i);
                        //Get All The values From JsonObject

                        String title = obj.getString("title");
                        String description = obj.getString("description");
                        String url = obj.getString("url");
                        String image = obj.getString("urlToImage");
                        String date  = obj.getString("publishedAt");

                        titles[i]=title;
                        descriptions[i]=description;
                        urls[i]=url;
                        images[i]=image;
                        dates[i]=date;

                    }
                    //Set All The Values In APIPojo objects
                    int j=0;
                    // j advances together with i, so each APIPojo takes the same index from every
                    // array. With 2 articles, indexes 0 and 1 each become one object.
                    for (int i = 0; i < urls.length; i++) {

                        String m =  urls[i];
                        //Object From APIPojo class
                        APIPojo contacts = new APIPojo(titles[j],descriptions[j],urls[j],images[j],dates[j]);
                        // Entries keep the order of the "articles" array.
                        arrayList.add(contacts);
                        j++;

                    }
                } catch (JSONException e) {
                    //If Any Error is Happen it will show Exceptions Here
                    e.printStackTrace();
                }
                //Finally if No Contacts Record Is Inserting in Adapter than it will show TextView No Records

                if(adapter.getCount() == 0){
                    noContacts_textView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                else {
                    noContacts_textView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Every Volley error, whether a network failure or an HTTP error status, takes
                // this path and shows the same message; list visibility is left as it was.
                pDialog.dismiss();

                Snackbar sn = Snackbar.make(recyclerView,"No Internet Connection !",Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(sn).show();

            }


        });
//Using Volley For Creating Request Queue
        request.setTag(this);
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
        // Closing a dialog that is still showing when the activity ends keeps its window from
        // outliving the activity.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

}
