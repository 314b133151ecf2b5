/*
 * Shows a paged list of alerts fetched as JSON with Volley, plus a search box that filters the
 * loaded alerts by title. onCreate starts fill_Recycler for the first batch, which shows a
 * progress dialog and then switches between the list, an empty view and an error view. When the
 * adapter calls the load-more listener, a null row is appended as a loading marker; two seconds
 * later it is removed and fill_Recycler1 fetches the batch for the current counter. Both loaders
 * parse the same fields into AlertPojo objects appended to alertList, the list the adapter is
 * built over, and share one lazily created RequestQueue that onDestroy stops. Network failures
 * show an indefinite snackbar whose retry repeats the same load.
 */
package com.dordaro.app.dashboard;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.AlertAdapter1;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.AlertPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardNotification extends AppCompatActivity implements SearchView.OnQueryTextListener {
    Activity activity=this;
    private RecyclerView mRecyclerView ;
    /**
     * Value sent by load-more requests in the third URL segment after the city id, where the first
     * load sends 1; it starts at 2 and rises only after a successful load-more parse, so a failed
     * one retries the same value.
     */
    int counter=2;
    /**
     * Shared by reference with the adapter and the search filter; while a load-more is pending its
     * last entry is a null placeholder.
     */
    private List<AlertPojo> alertList;
    private AlertAdapter1 mAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView tvEmptyView;

    private Toolbar toolbar;
    PreferenceManager preferenceManager;
    LinearLayout no_post,net_error;
    ActionMode actionMode;
    protected Handler handler;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_notification);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.trending));

        tvEmptyView = (TextView) findViewById(R.id.empty_view);
        no_post= (LinearLayout) findViewById(R.id.no_post);
        net_error= (LinearLayout) findViewById(R.id.error);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        alertList=new ArrayList<>();
        preferenceManager=new PreferenceManager(this);


        // Created on the main thread, so the delayed runnables it posts also run there and may
        // change the adapter.
        handler=new Handler();
        // The request is only queued here; Volley delivers its response on the main thread after
        // onCreate returns, by which time mAdapter exists.
        fill_Recycler();

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is built over alertList, which the loaders then append to.
        mAdapter = new AlertAdapter1(alertList, mRecyclerView,DashboardNotification.this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //add null , so the adapter will check view_type and show progress bar at bottom
                alertList.add(null);
                mAdapter.notifyItemInserted(alertList.size() - 1);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // remove progress item
                        alertList.remove(alertList.size() - 1);
                        // After removal the old last index equals the new size, e.g. with 10
                        // alerts the placeholder sat at index 10 and the size is back to 10.
                        mAdapter.notifyItemRemoved(alertList.size());

                        // load the next page
                        fill_Recycler1();

                    }
                }, 2000);
            }
        });
    }

    private void fill_Recycler() {
        final MyProgressDialog dialog=new MyProgressDialog(DashboardNotification.this);
        dialog.show();

        // Logs the same URL the request below uses, built from the base address and the stored
        // city id.
        Log.e("tendingnot",preferenceManager.getBase1()+"maharashtra/admin/index.php/notification_ws/alerts/"+preferenceManager.getCityId()+"/6/"+"1"+"/1"+"/1");

        JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1()+"maharashtra/admin/index.php/notification_ws/alerts/"+preferenceManager.getCityId()+"/6/"+"1"+"/1"+"/1", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        try {
                            dialog.dismiss();
                            // On success the layout manager and adapter are set again, replacing
                            // the ones set in onCreate with an equivalent pair.
                            mRecyclerView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(DashboardNotification.this);
                            mRecyclerView.setLayoutManager(mLayoutManager);
                            mRecyclerView.setAdapter(mAdapter);

                            JSONArray arr = object.getJSONArray("data");
                            // The image fields are joined to this prefix, e.g. img_url "base" and
                            // images "a.jpg" give "base/a.jpg"; the unprefixed images value is
                            // also passed on.
                            String path = object.getString("img_url") + "/";
                            // getString throws JSONException for any missing key, which drops the
                            // whole batch: nothing is appended and the visibility switch below is
                            // skipped, though the dialog is already gone.
                            String[] id = new String[arr.length()];
                            String[] title = new String[arr.length()];
                            String[] message = new String[arr.length()];
                            String[] images = new String[arr.length()];
                            String[] images2 = new String[arr.length()];
                            String[] images3 = new String[arr.length()];
                            String[] images4 = new String[arr.length()];
                            String[] date = new String[arr.length()];
                            String[] category = new String[arr.length()];
                            String[] content_type = new String[arr.length()];
                            String[] hyper_link = new String[arr.length()];
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject jsonobject = arr.getJSONObject(i);
                                String id1 = jsonobject.getString("id");
                                String title1 = jsonobject.getString("title");
                                String message1 = jsonobject.getString("message");
                                String images1 = jsonobject.getString("images");
                                String images2_1 = jsonobject.getString("images2");
                                String images3_1 = jsonobject.getString("images3");
                                String images4_1 = jsonobject.getString("images4");
                                String date1 = jsonobject.getString("date");
                                String category1 = jsonobject.getString("category");
                                String content_type1 = jsonobject.getString("content_type");
                                String hyper_link1 = jsonobject.getString("hyper_link");
                                id[i] = id1;
                                title[i] = title1;
                                message[i] = message1;
                                images[i] = images1;
                                images2[i] = images2_1;
                                images3[i] = images3_1;
                                images4[i] = images4_1;
                                date[i] = date1;
                                category[i] = category1;
                                content_type[i] = content_type1;
                                hyper_link[i] = hyper_link1;
                            }

                            // j moves in step with i, so every field of an AlertPojo comes from
                            // the same JSON element.
                            int j = 0;
                            for (int i = 0; i < id.length; i++) {
                                String ids = id[i];
                                AlertPojo item = new AlertPojo(ids, title[j], message[j],
                                        path + images[j], path + images2[j], path + images3[j],
                                        path + images4[j], images[j], date[j],category[j], content_type[j],hyper_link[j]);
                                // Items are appended to whatever alertList already holds; nothing
                                // is cleared first.
                                alertList.add(item);
                                j++;
                            }

                            // An empty list shows no_post; both branches hide net_error, so a
                            // retry that succeeds clears the error view left by an earlier
                            // failure.
                            if (alertList.isEmpty()){
                                mRecyclerView.setVisibility(View.GONE);
                                no_post.setVisibility(View.VISIBLE);
                                net_error.setVisibility(View.GONE);
                            }else {

                                mRecyclerView.setVisibility(View.VISIBLE);
                                no_post.setVisibility(View.GONE);
                                net_error.setVisibility(View.GONE);
                            }
                        }catch (JSONException e1) {e1.printStackTrace();}
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed on failure as well, so it does not outlast a response of
                // either kind.
                dialog.dismiss();
                // A failed first load hides the list and shows the error view; the snackbar stays
                // until its retry is pressed or it is dismissed.
                net_error.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                Snackbar snackbar=Snackbar.make(mRecyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry runs the whole first load again, with a fresh progress dialog.
                        fill_Recycler();
                    }
                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });

        // One RequestQueue is shared by all loads of this activity.
        RequestQueue socket = getRequestQueue();
        socket.add(request);
    }

    /**
     * Loads a follow-up batch into the existing list; unlike fill_Recycler it shows no dialog and
     * leaves view visibility as it is.
     */
    private void fill_Recycler1() {

        Log.e("tendingnot1",preferenceManager.getBase1()+"maharashtra/admin/index.php/notification_ws/alerts/"+preferenceManager.getCityId()+"/6/"+"1"+"/"+counter+"/1");

        // Same request as the first load except that counter takes the place of the 1 in the third
        // segment after the city id.
        JsonObjectRequest request=new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1()+"maharashtra/admin/index.php/notification_ws/alerts/"+preferenceManager.getCityId()+"/6/"+"1"+"/"+counter+"/1", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        try {

                            JSONArray arr = object.getJSONArray("data");
                            String path = object.getString("img_url") + "/";
                            String[] id = new String[arr.length()];
                            String[] title = new String[arr.length()];
                            String[] message = new String[arr.length()];
                            String[] images = new String[arr.length()];
                            String[] images2 = new String[arr.length()];
                            String[] images3 = new String[arr.length()];
                            String[] images4 = new String[arr.length()];
                            String[] date = new String[arr.length()];
                            String[] category = new String[arr.length()];
                            String[] content_type = new String[arr.length()];
                            String[] hyper_link = new String[arr.length()];
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject jsonobject = arr.getJSONObject(i);
                                String id1 = jsonobject.getString("id");
                                String title1 = jsonobject.getString("title");
                                String message1 = jsonobject.getString("message");
                                String images1 = jsonobject.getString("images");
                                String images2_1 = jsonobject.getString("images2");
                                String images3_1 = jsonobject.getString("images3");
                                String images4_1 = jsonobject.getString("images4");
                                String date1 = jsonobject.getString("date");
                                String category1 = jsonobject.getString("category");
                                String content_type1 = jsonobject.getString("content_type");
                                String hyper_link1 = jsonobject.getString("hyper_link");
                                id[i] = id1;
                                title[i] = title1;
                                message[i] = message1;
                                images[i] = images1;
                                images2[i] = images2_1;
                                images3[i] = images3_1;
                                images4[i] = images4_1;
                                date[i] = date1;
                                category[i] = category1;
                                content_type[i] = content_type1;
                                hyper_link[i] = hyper_link1;
                            }

                            int j = 0;
                            for (int i = 0; i < id.length; i++) {
                                String ids = id[i];
                                AlertPojo item = new AlertPojo(ids, title[j], message[j],
                                        path + images[j], path + images2[j], path + images3[j],
                                        path + images4[j], images[j], date[j],category[j], content_type[j],hyper_link[j]);
                                alertList.add(item);
                                j++;
                            }

                            // counter rises only after a successful parse, e.g. the first
                            // load-more sends 2 and the next sends 3. With 16 items after adding
                            // 6, the range below starts at 16 minus 6 = 10 and spans 6.
                            counter++;
                            // The whole batch of added items is reported as one inserted range.
                            mAdapter.notifyItemRangeInserted(alertList.size() - id.length, id.length);
                            // Reached only after a successful parse; the error and JSONException
                            // paths return without calling setLoaded.
                            mAdapter.setLoaded();

                        }catch (JSONException e1) {e1.printStackTrace();}
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar snackbar=Snackbar.make(mRecyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry repeats the load with the same counter, since it was not
                        // incremented on failure.
                        fill_Recycler1();
                    }
                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });

        RequestQueue socket = getRequestQueue();
        socket.add(request);
    }

    /**
     * Creates the queue on first use from the application context and returns the same instance
     * until onDestroy clears it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping halts the queue's dispatchers; the null lets getRequestQueue build a new
            // queue if one is asked for again.
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default action; filtering happens on
        // each text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Query and titles are both lowercased, so matching ignores case, e.g. the title "Water"
        // matches the query "ATE".
        newText = newText.toLowerCase();
        ArrayList<AlertPojo> newList = new ArrayList<>();
        for (AlertPojo alert : alertList) {
            // The null row stands for "loading more" and has no title.
            if (alert == null) continue;
            String name = alert.getTitle().toLowerCase();
            // An empty query is contained in every title, so newList then holds every loaded
            // alert.
            if (name.contains(newText)) {
                newList.add(alert);
            }
        }
        // alertList itself is left whole; an empty query gives the adapter that list itself, so
        // later pages and the loading row show again.
        mAdapter.setFilter(newText.isEmpty() ? alertList : newList);
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alert_option, menu);
        MenuItem menuItem = menu.findItem(R.id.search_alert);
        // The cast expects the menu item's action view to be the support SearchView; this activity
        // then receives each query change.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }
}
