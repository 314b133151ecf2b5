/*
 * Builds a list of ticker rows from one POST to the ticker service and shows it in a RecyclerView,
 * or the no_post view when no row results. onCreate sets up the adapter and starts fill_Recycler.
 * Both response paths clear arrayList, refill it through addRow, then call showList, which
 * notifies the adapter and switches which view is visible. Some success shapes save the ticker
 * text to preferences, and the error path reads it back as its only offline source.
 */
package com.dordaro.app.dashboard;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.TickerAdapter;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.TickerPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news ticker of the dashboard marquee as a list, fetched from the same ws1/fetch_ticker
 * request as DashboardActivity.setTicker. The saved ticker shows while offline.
 */
public class TickerActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout no_post;
    TickerAdapter adapter;
    /**
     * Refilled from scratch on every response; rows only enter it through addRow.
     */
    ArrayList<TickerPojo> arrayList = new ArrayList<>();
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticker);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.ticker_title));

        preferenceManager = new PreferenceManager(this);
        recyclerView = findViewById(R.id.recyclerview);
        no_post = findViewById(R.id.no_post);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TickerAdapter(this, arrayList);
        recyclerView.setAdapter(adapter);
        fill_Recycler();
    }

    private void fill_Recycler() {
        // A new dialog is made on each call, and both listeners dismiss it before touching the
        // list.
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        // The path ends with the city id, the user id and a fixed 3.3 segment; the POST sends no
        // form parameters.
        String ticker_api = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_ticker/" + preferenceManager.getCityId() + "/" + preferenceManager.getID() + "/3.3";
        StringRequest ticker_request = new StringRequest(Request.Method.POST, ticker_api, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                // Cleared before parsing, so a parse failure partway through keeps only the rows
                // added before the exception.
                arrayList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Status "0" carries the ticker as a plain string in data; it becomes row id
                    // "0" (or "0.1", "0.2", ... when it holds bullets) with no photo.
                    if (status.equals("0")) {
                        String ticker = jsonObject.getString("data");
                        preferenceManager.setTiker(ticker);
                        addRow("0", ticker, "null");
                    } else if (status.equals("1")) {
                        Object data = jsonObject.get("data");
                        // Status "1" accepts data as a list or a single object; anything else,
                        // such as a string, fails the cast below and lands in the catch.
                        if (data instanceof JSONArray) {
                            // One row per ticker item when the server lists them.
                            JSONArray items = (JSONArray) data;
                            // List items are not saved with setTiker, so the offline fallback
                            // still holds whatever an earlier single ticker stored.
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                addRow(item.optString("id"), item.optString("ticker"), item.optString("photo", "null"));
                            }
                        } else {
                            JSONObject item = (JSONObject) data;
                            String ticker = item.getString("ticker");
                            preferenceManager.setTiker(ticker);
                            // A missing id defaults to "1" here, while the list branch turns a
                            // missing id into an empty string.
                            addRow(item.optString("id", "1"), ticker, item.optString("photo", "null"));
                        }
                    }
                } catch (JSONException | ClassCastException e) {
                    // Any status other than "0" or "1" adds no rows and ends on the empty view.
                    e.printStackTrace();
                }
                // Runs after an exception too, so the screen always leaves the loading state.
                showList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                arrayList.clear();
                // An empty saved ticker adds nothing, leaving the list empty so no_post shows.
                if (!preferenceManager.getTiker().equals("")) {
                    addRow("0", preferenceManager.getTiker(), "null");
                }
                showList();
                ColoredSnackbar.alert(Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
            }
        });
        // 5000 ms timeout with one retry, so a dead network takes two attempts before the error
        // listener runs.
        ticker_request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(ticker_request);
    }

    /**
     * The ticker text is HTML (the marquee renders it so); rows show its plain text, one row per
     * item where the marquee separates items with a bullet.
     */
    private void addRow(String id, String html, String photo) {
        String text;
        // FROM_HTML_MODE_LEGACY on API 24 and up matches the one-argument fromHtml used below that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            text = Html.fromHtml(html).toString();
        }
        // Example: "Road closed ● Fair today ● " splits into three pieces; the last is blank after
        // trim and dropped, giving rows id.1 and id.2. Numbering follows split positions, so a
        // leading bullet makes the first row id.2, and text without a bullet keeps the bare id.
        String[] items = text.split("\u25CF");
        for (int i = 0; i < items.length; i++) {
            String title = items[i].trim();
            // An empty photo value is turned into "null" before the row is stored.
            if (!title.equals("")) {
                // TickerAdapter hides the image area for a photo value containing "null".
                arrayList.add(new TickerPojo(items.length > 1 ? id + "." + (i + 1) : id, title, photo.equals("") ? "null" : photo));
            }
        }
    }

    /**
     * Shows exactly one of the list and no_post, depending on whether any row survived addRow's
     * blank filtering.
     */
    private void showList() {
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
        no_post.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
