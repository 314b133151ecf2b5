/*
 * Lists the political parties of one city category in a grid. onCreate reads the category from the
 * intent extras, attaches a PoliticalPartiesAdapter to a static list and calls fill_Recycler only
 * when that list is empty. fill_Recycler sends one Volley GET whose path includes the category.
 * Its success handler clears the list and refills it from the "data" array, and its failure
 * handler shows the network-error panel with an indefinite retry Snackbar that calls fill_Recycler
 * again. Because the list and category are static, they outlive this activity instance and are
 * seen by any later one in the same process.
 */
package com.dordaro.app.CityGuide.Politics;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.CityGuide.CityPojo;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Politics extends AppCompatActivity {
    GridView gridView;
    Toolbar toolbar;
    /**
     * Static, so rows loaded by an earlier instance are still here when the activity is opened
     * again, and onCreate then skips the request.
     */
    static ArrayList<CityPojo> arrayList = new ArrayList<>();
    /**
     * Static too. Without extras it keeps the previous instance's value, or stays null, which
     * concatenates into the request path as the text "null".
     */
    static String City_Category;
    MyProgressDialog dialog;
    LinearLayout no_post, net_error;
    PreferenceManager preferenceManager;
    PoliticalPartiesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceManager = new PreferenceManager(Politics.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.politics));
        gridView = (GridView) findViewById(R.id.grid);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            City_Category = bundle.getString("City_Category");
        }

        preferenceManager = new PreferenceManager(Politics.this);

        adapter = new PoliticalPartiesAdapter(this, arrayList);
        gridView.setAdapter(adapter);

        // When rows are already present, the screen shows them without a network call; the
        // category just read is used only when a fetch happens.
        if (arrayList.isEmpty()) {
            fill_Recycler();
        }

    }

    private void fill_Recycler() {
        // A new dialog is made on each call, so a retry has its own dialog to dismiss.
        dialog = new MyProgressDialog(Politics.this);
        dialog.show();
        Log.i("city", String.valueOf(preferenceManager.getBase1() +"maharashtra/admin/index.php/api/city_profile/sub_categories/"+City_Category+"/6"));
        dialog.show();
        setProgressBarIndeterminateVisibility(true);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.GET,
                preferenceManager.getBase1() +"maharashtra/admin/index.php/api/city_profile/sub_categories/"+City_Category+"/6",
                null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Clears the static list through the adapter before parsing, so a
                            // reload replaces rows rather than appending, and a parsing failure
                            // leaves the list empty.
                            adapter.clear();
                            dialog.dismiss();
                            JSONArray array = response.getJSONArray("data");
                            // The server's top-level img_url plus a slash prefixes each item's own
                            // "img_url" value to form the address the adapter loads.
                            String img_url = response.getString("img_url") + "/";

                            // Items are parsed fully into parallel arrays before any row is added,
                            // so a JSONException on one item stops all additions and the
                            // empty-list panel shows.
                            String[] subcategory_id = new String[array.length()];
                            String[] title = new String[array.length()];
                            String[] about = new String[array.length()];
                            String[] title_hindi = new String[array.length()];
                            String[] title_regional = new String[array.length()];
                            String[] main_category_id = new String[array.length()];
                            String[] url = new String[array.length()];

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);

                                String seleceted_subcategory_id = jsonObject.getString("sub_category_id");
                                String selected_maincategory_id = jsonObject.getString("main_category_id");
                                String select_img = img_url + jsonObject.getString("img_url");
                                String selected_about = jsonObject.getString("about");
                                String selected_title = jsonObject.getString("title");
                                String selected_titleh = jsonObject.getString("title_hindi");
                                String selected_titlem = jsonObject.getString("title_regional");

                                subcategory_id[i] = seleceted_subcategory_id;
                                about[i] = selected_about;
                                title[i] = selected_title;
                                title_hindi[i] = selected_titleh;
                                title_regional[i] = selected_titlem;
                                main_category_id[i] = selected_maincategory_id;
                                url[i] = select_img;
                            }

                            for (int i = 0, j = 0; i < subcategory_id.length; i++, j++) {
                                String url_str = subcategory_id[i];
                                // i and j advance together, so every field comes from the same
                                // item; sub_category_id becomes the CityPojo id that the adapter
                                // later passes to PoliticsDetails.
                                CityPojo gu = new CityPojo(url_str, title[j],title_hindi[j],title_regional[j], url[j],about[j]);

                                arrayList.add(gu);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A missing "data" key, a parse failure or an empty array all end here
                        // with no_post shown, not net_error.
                        if (adapter.getCount() == 0) {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            gridView.setVisibility(View.GONE);
                        } else {
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on any Volley failure, including a reply that is not JSON; the grid is
                // hidden but its rows are kept.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                final Snackbar snackbar =
                        Snackbar.make(gridView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        fill_Recycler();
                                    }
                                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        // Each call builds a fresh request queue and does not keep it in a field, so every retry
        // runs on its own queue.
        Volley.newRequestQueue(Politics.this).add(jsonObjReq);
    }

}
