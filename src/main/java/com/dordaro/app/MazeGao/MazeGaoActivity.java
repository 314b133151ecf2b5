/*
 * Shows one category's village services. It first POSTs for the category's gram panchayats, fills
 * the spinner with their localised names and restores the saved choice, then POSTs for the service
 * tiles and shows them in the grid. Both requests go through post(), which sends the city, type
 * and category id as form fields, shows a progress dialog and, on failure, swaps the grid for the
 * network-error view with a retry. Choosing a village writes its id to the per-category
 * preferences and redraws the grid, whose rows read it.
 */
package com.dordaro.app.MazeGao;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.ULB.UldMainActivity;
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
 * Village services ("Maza Gaon") of one category: the user picks a gram panchayat, which is kept
 * in the SharedPreferences file named after the category under "loc_id", and the grid of services
 * opens the ULB screens for it.
 */
public class MazeGaoActivity extends AppCompatActivity {
    /**
     * Item id of the single menu entry, added in onCreateOptionsMenu and matched in
     * onOptionsItemSelected.
     */
    static final int MENU_LANGUAGE = 1;
    Toolbar toolbar;
    Spinner spinner;
    GridView gridView;
    LinearLayout no_post, net_error;
    ArrayList<MazeGaoPojo> arrayList = new ArrayList<>();
    /**
     * Parallel to locNames: the spinner shows locNames, and position i maps to locIds.get(i). Both
     * lists are cleared and refilled together on every load.
     */
    ArrayList<String> locIds = new ArrayList<>();
    ArrayList<String> locNames = new ArrayList<>();
    GaoListingAdapter adapter;
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    SharedPreferences locPrefs;
    RequestQueue requestQueue;
    /**
     * type is sent as the "type" form field and defaults to "2". id is the category id, so with no
     * extras category becomes "gao_".
     */
    String type = "2", title, id = "", category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maze_gao);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        preferenceManager = new PreferenceManager(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type", "2");
            title = extras.getString("title");
            id = extras.getString("id", "");
        }
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }
        // Example: id "7" gives the preferences file "gao_7", so each category remembers its own
        // village. The same name is also stamped on every tile.
        category = "gao_" + id;
        locPrefs = getSharedPreferences(category, Context.MODE_PRIVATE);
        spinner = (Spinner) findViewById(R.id.spinner);
        gridView = (GridView) findViewById(R.id.grid);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        adapter = new GaoListingAdapter(this, arrayList);
        gridView.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Relies on locIds lining up with the spinner's locNames. It runs for whatever
                // position becomes selected, including the one set after a load.
                locPrefs.edit().putString("loc_id", locIds.get(position)).apply();
                // Rows read "loc_id" when bound, so redraw them for the new village.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Starts the chained load. The spinner and grid stay empty until the responses arrive.
        fetchData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_LANGUAGE, Menu.NONE, getResources().getString(R.string.app_language_selection));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_LANGUAGE) {
            UldMainActivity.chooseUlbLang(this, adapter);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the title field by the ULB language preference: "Marathi" reads title_regional,
     * "Hindi" reads title_hindi, and anything else reads title. A missing field throws and ends
     * the caller's parse with the rows read so far.
     */
    private String localised(JSONObject o) throws JSONException {
        if (preferenceManager.getUlblang().equals("Marathi")) {
            return o.getString("title_regional");
        } else if (preferenceManager.getUlblang().equals("Hindi")) {
            return o.getString("title_hindi");
        }
        return o.getString("title");
    }

    /** Loads the category's villages into the spinner, then its services into the grid. */
    private void fetchData() {
        post("maharashtra/admin/index.php/api/ulb/grampanchayat/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared first so that a retry replaces the villages instead of appending to
                // them.
                locIds.clear();
                locNames.clear();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any status other than "1" leaves both lists empty, which hides the spinner
                    // below.
                    if (obj.getString("status").equals("1")) {
                        JSONArray array = obj.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            locIds.add(o.getString("id"));
                            locNames.add(localised(o));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(MazeGaoActivity.this,
                        android.R.layout.simple_spinner_item, locNames);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spinnerAdapter);
                // indexOf returns -1 when nothing is saved or the saved village is no longer
                // listed, and the spinner then keeps position 0. Example: locIds ["12","15"] with
                // saved "15" selects position 1.
                int saved = locIds.indexOf(locPrefs.getString("loc_id", ""));
                if (saved >= 0) {
                    spinner.setSelection(saved);
                }
                spinner.setVisibility(locIds.isEmpty() ? View.GONE : View.VISIBLE);
                // Services are requested only from here, so the two requests run one after the
                // other and the single dialog field holds one dialog at a time. Services still
                // load when the village list is empty or failed to parse.
                fetchServices();
            }
        });
    }

    private void fetchServices() {
        post("maharashtra/admin/index.php/api/ulb/sub_category/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Cleared before parsing. On a bad status or a parse error the grid ends up empty
                // and the no-post view shows.
                arrayList.clear();
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equals("1")) {
                        String imgUrl = obj.getString("img_url");
                        JSONArray array = obj.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            String photo = o.getString("photo");
                            // The Hindi title comes before the Marathi one, to match the
                            // constructor. A photo of one character or less becomes "null":
                            // "a.jpg" with img_url "u" gives "u/a.jpg", while "" or "x" gives
                            // "null".
                            MazeGaoPojo pojo = new MazeGaoPojo(o.getString("id"), o.getString("title"),
                                    o.getString("title_hindi"), o.getString("title_regional"),
                                    photo.trim().length() > 1 ? imgUrl + "/" + photo : "null", o.getString("layout"));
                            pojo.setCategory(category);
                            arrayList.add(pojo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter holds arrayList itself, so notifying it is enough to show the new
                // tiles.
                adapter.notifyDataSetChanged();
                no_post.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                gridView.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
                // Hides the network-error view left over from an earlier failed attempt once a
                // response is handled.
                net_error.setVisibility(View.GONE);
            }
        });
    }

    /** POSTs city, type and the category id to the path; on failure offers a retry of the whole load. */
    private void post(String path, final Response.Listener<String> listener) {
        // Each call makes a new dialog and replaces the field. This works because the chained
        // requests never overlap.
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        listener.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure, timeout or HTTP error, replaces the grid with the network-error
                // view. The indefinite snackbar stays until its retry reloads both villages and
                // services, since either request may have failed.
                dialog.dismiss();
                Log.i("error", String.valueOf(error));
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(gridView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fetchData();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as the form body of the POST, and the same three fields go to
                // both endpoints.
                Map<String, String> params = new HashMap<>();
                params.put("city", preferenceManager.getCityId());
                params.put("type", type);
                params.put("id", id);
                return params;
            }
        };
        // 5 s timeout with one retry. The 1.0 multiplier adds the timeout to itself, so the retry
        // waits 10 s, about 15 s in all before the error view appears.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // Created once and shared by both requests and any retries.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers as the screen goes. It is null when no request was ever
        // made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
