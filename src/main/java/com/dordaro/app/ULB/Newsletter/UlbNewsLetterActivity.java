/*
 * Shows one category's content list and filters it by title. On start the activity reads the
 * category, place and layout from the intent extras. It then sets up the list, whose adapter is
 * built over arrayList, and requests the items. The response listener rebuilds arrayList and shows
 * either the list or no_post. The error listener shows net_error and a retry snackbar. arrayList
 * always holds every loaded item; each search builds a separate filtered list for the adapter, so
 * clearing the search brings the full list back.
 */
package com.dordaro.app.ULB.Newsletter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Newsletters, news and videos of one ULB category (layouts 1, 5 and 6), with a title search.
 */
public class UlbNewsLetterActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout no_post, net_error;
    /**
     * Holds every item from the last successful response. Filtering reads from here and never
     * removes from it.
     */
    ArrayList<NewsLetterPojo> arrayList = new ArrayList<>();
    UlbNewsLetterAdapter adapter;
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    String id = "", title, gaolocation = "", layout = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulb_news_letter);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        preferenceManager = new PreferenceManager(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id", "");
            title = extras.getString("title");
            gaolocation = extras.getString("gaolocation", "");
            layout = extras.getString("layout", "");
        }
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.error);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the still-empty arrayList. Content appears only after
        // fill_Recycler calls setFilter.
        adapter = new UlbNewsLetterAdapter(this, arrayList);
        recyclerView.setAdapter(adapter);
        fill_Recycler();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search box is the action view of the menu's search item, and this activity receives
        // its text changes.
        getMenuInflater().inflate(R.menu.alert_option, menu);
        MenuItem item = menu.findItem(R.id.search_alert);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView. Filtering already happens on
        // every change.
        return false;
    }

    /** Keeps the items whose title, in the ULB language, contains the text. */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Both the query and the title are lower-cased, so the match ignores case. Empty text
        // matches every item, which restores the full list.
        newText = newText.toLowerCase();
        ArrayList<NewsLetterPojo> newList = new ArrayList<>();
        for (NewsLetterPojo pojo : arrayList) {
            String name;
            // The language is the same one used for the list's titles, so the search matches what
            // the user sees.
            if (preferenceManager.getUlblang().equals("Marathi")) {
                name = pojo.getTitlem();
            } else if (preferenceManager.getUlblang().equals("Hindi")) {
                name = pojo.getTitleh();
            } else {
                name = pojo.getTitle();
            }
            if (name.toLowerCase().contains(newText)) {
                newList.add(pojo);
            }
        }
        adapter.setFilter(newList);
        return true;
    }

    private void fill_Recycler() {
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/ulb/content",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // Cleared before parsing, so a retry replaces the items rather than
                        // appending.
                        arrayList.clear();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // img_url is read before the items, so a response without it throws
                            // and adds nothing.
                            String imgUrl = obj.getString("img_url");
                            JSONArray array = obj.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                String photo = o.getString("photo");
                                arrayList.add(new NewsLetterPojo(o.getString("id"), o.getString("title"),
                                        o.getString("title_regional"), o.getString("title_hindi"),
                                        o.getString("description"), o.getString("description_regional"),
                                        o.getString("description_hindi"), o.getString("link"),
                                        photo.trim().length() > 1 ? imgUrl + "/" + photo : "null"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Resets the adapter to the full list, even if a search text is still in
                        // the box.
                        adapter.setFilter(arrayList);
                        no_post.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                        // The empty panel and the list swap visibility, so only one of them shows.
                        recyclerView.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
                        net_error.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.i("error", String.valueOf(error));
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                // A NetworkError shows No_Internet. Other failures, such as a server error
                // response, show "sww". Either message stays until the user taps retry.
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(
                        error instanceof NetworkError ? R.string.No_Internet : R.string.sww), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fill_Recycler();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Unlike the other screens, the request also sends the layout from the extras.
                Map<String, String> params = new HashMap<>();
                params.put("city", preferenceManager.getCityId());
                params.put("type", id);
                params.put("grampanchayat", gaolocation);
                params.put("layout", layout);
                return params;
            }
        };
        // 5000 ms timeout with one retry. The backoff multiplier of 1.0 makes the retry wait 10000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }
}
