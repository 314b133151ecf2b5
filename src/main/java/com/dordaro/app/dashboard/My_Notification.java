/*
 * Shows the signed-in user's notifications in a list loaded with Volley, lets the user select
 * entries and delete them on the server, and filters them by title from a search box. onCreate
 * reads the user id and builds the adapter over arrayList, then getmynotifications fetches the
 * data and attaches the adapter to the list. Taps reported through onClickAction, or the
 * delete_all menu item, open a contextual action mode whose delete item calls clear. clear posts
 * the selected ids and, on success, removes those entries from arrayList. The actionMode field is
 * the shared state that tells whether selection mode is open.
 */
package com.dordaro.app.dashboard;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.NotificationAdapter;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.NotificationPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Notification extends AppCompatActivity implements NotificationAdapter.OnClickAction, SearchView.OnQueryTextListener {

    PreferenceManager preferenceManager;
    RecyclerView recyclerview;
    /**
     * user_id is read from preferences in onCreate and sent with both requests; imageurl is reset
     * from every successful load and prefixed to each entry's image name.
     */
    String user_id, page_name, item_id, imageurl, dist_id, state_id, city_id,notify_catid,status;
    MyProgressDialog dialog;
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds every loaded notification; search and delete both work from this list and only hand
     * the adapter a derived list.
     */
    ArrayList<NotificationPojo> arrayList = new ArrayList<>();
    LinearLayout no_post, net_error;
    NotificationAdapter adapter;
    /**
     * Non-null only while selection mode is open; onDestroyActionMode sets it back to null.
     */
    ActionMode actionMode;
    Toolbar toolbar;
    LinearLayout linear_notify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__notification);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.mynotification));
        linear_notify=findViewById(R.id.linear_notify);

        preferenceManager = new PreferenceManager(this);
        recyclerview = (RecyclerView) findViewById(R.id.lst_mynotification);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.error);
        user_id = preferenceManager.getID();
        adapter = new NotificationAdapter(this, arrayList);
        getmynotifications();
    }

    /**
     * Sends the selected ids as one comma-separated "ids" form field plus user_id, and changes the
     * list only when the reply's status is "1".
     */
    private void clear() {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        // The selection is read now: finishing the action mode clears it before the request goes.
        final ArrayList<NotificationPojo> gone = new ArrayList<>(adapter.getSelected());
        final StringBuilder ids = new StringBuilder();
        // The separator is added only once something is already written, so selected ids 4 and 9
        // give "4,9" with no leading or trailing comma.
        for (NotificationPojo n : gone) ids.append(ids.length() > 0 ? "," : "").append(n.getId());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/other/delete_notification",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            String str = object.getString("status");
                            if (str.equals("0")) {

                            } else if (str.equals("1")) {
                                // removeAll matches entries with equals against the copied
                                // selection, then the adapter is handed the reduced list so the
                                // removed rows disappear.
                                arrayList.removeAll(gone);
                                adapter.setFilter(arrayList);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("ids", ids.toString());
                params.put("user_id", user_id);
                return params;
            }
        };
        // Each attempt waits up to 5000 ms, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the user's notifications with a GET to an address ending in user_id, then fills
     * arrayList and switches between the list, the empty view and the error view.
     */
    private void getmynotifications() {
        dialog = new MyProgressDialog(this);
        dialog.show();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/notification_ws/my_notifactions/" + user_id, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The layout manager and adapter are attached only once a response
                            // arrives, so the list stays empty until the first load succeeds.
                            recyclerview.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(My_Notification.this);
                            recyclerview.setLayoutManager(mLayoutManager);
                            recyclerview.setAdapter(adapter);
                            adapter.clear();
                            dialog.dismiss();
                            JSONArray jsonArray = response.getJSONArray("data");
                            imageurl = response.getString("img_url");
                            String imageuserurl = response.getString("user_photo_url") + "/";
                            // Every array is sized to the "data" array, so index i in each one
                            // belongs to the same notification.
                            String[] id = new String[jsonArray.length()];
                            String[] title = new String[jsonArray.length()];
                            String[] message = new String[jsonArray.length()];
                            String[] images = new String[jsonArray.length()];
                            String[] date = new String[jsonArray.length()];
                            String[] category = new String[jsonArray.length()];
                            String[] item_id = new String[jsonArray.length()];
                            String[] user_photo = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                String not_id = jsonobject.getString("id");
                                String not_title = jsonobject.getString("user_name");
                                String not_message = jsonobject.getString("message");
                                String not_images = jsonobject.getString("images");
                                String not_date = jsonobject.getString("date");
                                String not_category = jsonobject.getString("category");
                                String not_itemid = jsonobject.getString("item_id");
                                String not_userphoto = jsonobject.getString("user_photo");
                                id[i] = not_id;
                                title[i] = not_title;
                                message[i] = not_message;
                                images[i] = not_images;
                                date[i] = not_date;
                                category[i] = not_category;
                                item_id[i] = not_itemid;
                                user_photo[i] = not_userphoto;
                                // A photo name that is blank or one character after trimming, such
                                // as " a", is replaced with the text "null", which is then
                                // appended to the photo base URL.
                                if (not_userphoto.trim().length() > 1) {

                                    user_photo[i] = not_userphoto;
                                } else {
                                    user_photo[i] = "null";
                                }
                            }
                            int j = 0;
                            // j is incremented together with k, so both always point at the same
                            // entry and each pojo is built from one notification's fields.
                            for (int k = 0; k < id.length; k++) {
                                NotificationPojo catpojo = new NotificationPojo(id[k], title[j], message[j],
                                        date[j], category[j], item_id[j], imageuserurl + user_photo[j], imageurl + images[j]);
                                arrayList.add(catpojo);
                                adapter.setActionModeReceiver((NotificationAdapter.OnClickAction) activity);
                                j++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter's count decides the view: zero shows the no_post layout,
                        // anything else shows the list, and the error layout is hidden in both
                        // cases.
                        if (adapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.GONE);
                        } else {
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(recyclerview, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getmynotifications();
                    }
                });

                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjReq);
    }

    /**
     * Set when the activity is constructed; it is the listener handed to the adapter and the
     * context for the delete toast.
     */
    Activity activity = this;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.alert_delete, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search_alert));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // delete_all selects every row and opens selection mode, so deleting still needs the
        // delete item in the action mode.
        if (item.getItemId() == R.id.delete_all) {
            selectAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the adapter's selection and closes selection mode if it is open.
     */
    public void deselectAll() {
        adapter.clearSelected();
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public void onClickAction() {
        int size = adapter.getSelected().size();
        if (actionMode == null) {
            actionMode = startActionMode(actionModeCallback);
            actionMode.setTitle("Selected: " + size);
        } else if (size == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle("Selected: " + size);
        }
    }

    /**
     * Unlike onClickAction, this only sets the title when it opens the mode; if the mode is
     * already open, the title keeps its earlier count.
     */
    public void selectAll() {
        adapter.selectAll();
        if (actionMode == null) {
            actionMode = startActionMode(actionModeCallback);
            actionMode.setTitle("Selected: " + adapter.getSelected().size());
        }
    }

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.select_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // clear copies the selection before mode.finish runs, because finishing the mode ends
            // in deselectAll, which empties the selection.
            if (item.getItemId() == R.id.menu_delete) {
                clear();
                Toast.makeText(activity, adapter.getSelected().size() + " selected", Toast.LENGTH_SHORT).show();
                mode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // actionMode is nulled first, so deselectAll clears the selection without calling
            // finish on a mode that is already being destroyed.
            actionMode = null;
            deselectAll();
        }
    };

    @Override
    public boolean onQueryTextChange(String newText) {
        newText = newText.toLowerCase();
        ArrayList<NotificationPojo> newList = new ArrayList<>();
        for (NotificationPojo notification : arrayList) {
            String name = notification.getTitle().toLowerCase();
            if (name.contains(newText)) {
                newList.add(notification);
            }
        }
        adapter.setFilter(newList);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens on every text change.
        return false;
    }
}
