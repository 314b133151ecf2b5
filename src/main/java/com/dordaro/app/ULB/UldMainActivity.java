/*
 * Loads the ULB categories of the saved city and type from the server into a grid, showing a
 * progress dialog meanwhile. onCreate reads the type and title from the intent, binds the grid to
 * an adapter that shares arrayList, then calls fill_Recycler. The reply goes through
 * parseCategories into that list, after which exactly one of the grid, the empty view or the
 * network-error view is shown. A failed request offers a retry that runs fill_Recycler again. The
 * options menu opens chooseUlbLang, which saves the chosen page language and makes the adapter
 * redraw.
 */
package com.dordaro.app.ULB;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.constants.IConstants;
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
 * Municipal (ULB) services menu of the city: a grid of the ULB's categories, each opening the
 * screen its layout code names. The menu picks the language of the ULB pages.
 */
public class UldMainActivity extends AppCompatActivity {
    /**
     * Item id of the only options-menu entry; onOptionsItemSelected matches on it.
     */
    static final int MENU_LANGUAGE = 1;
    GridView gridView;
    Toolbar toolbar;
    LinearLayout no_post, net_error;
    /**
     * Shared by reference with the adapter built in onCreate, so it is only cleared and refilled
     * in place, each time followed by notifyDataSetChanged.
     */
    ArrayList<UlbPojo> arrayList = new ArrayList<>();
    UldListingAdapter adapter;
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    /**
     * Sent as the type form field and stays "1" when the intent has no extras or no type. title
     * stays null without extras, which leaves the layout's toolbar title in place.
     */
    String type = "1", title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uld_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        preferenceManager = new PreferenceManager(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type", "1");
            title = extras.getString("title");
        }
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }
        gridView = (GridView) findViewById(R.id.grid);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        // The adapter must exist before fill_Recycler runs, because its reply notifies it.
        adapter = new UldListingAdapter(this, arrayList);
        gridView.setAdapter(adapter);
        // The first load starts right away; later loads only come from the retry action.
        fill_Recycler();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The entry is always added and true is returned, so the menu is always shown.
        menu.add(Menu.NONE, MENU_LANGUAGE, Menu.NONE, getResources().getString(R.string.app_language_selection));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_LANGUAGE) {
            chooseUlbLang(this, adapter);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lets the user pick the language of the ULB pages (English, Marathi, Hindi), saves it and
     * redraws the given grid.
     */
    public static void chooseUlbLang(Activity activity, final BaseAdapter adapter) {
        final PreferenceManager preferenceManager = new PreferenceManager(activity);
        final String[] values = {IConstants.English, IConstants.Marathi, IConstants.Hindi};
        String[] names = {activity.getResources().getString(R.string.eng),
                activity.getResources().getString(R.string.mar),
                activity.getResources().getString(R.string.hin)};
        // Preselects the saved language; if it matches none of the three values, English at index
        // 0 stays checked.
        int checked = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(preferenceManager.getUlblang())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.app_language_selection))
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The choice is saved before notifying, so the rebind triggered next
                        // already sees the new language. The dialog closes on the first tap and
                        // has no OK button.
                        preferenceManager.setUlblang(values[which]);
                        adapter.notifyDataSetChanged();
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reads a category list reply into pojos: {img_url, data:[{id, title, title_regional,
     * title_hindi, photo, layout}]}; a photo of one character or less means none.
     */
    static ArrayList<UlbPojo> parseCategories(String response) throws JSONException {
        ArrayList<UlbPojo> list = new ArrayList<>();
        JSONObject obj = new JSONObject(response);
        // Any status other than "1" yields an empty list, which the caller shows as the empty view
        // rather than as an error.
        if (!obj.getString("status").equals("1")) {
            return list;
        }
        String imgUrl = obj.getString("img_url");
        JSONArray array = obj.getJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // A missing key in any item throws JSONException out of the whole parse, so no item of
            // that reply is kept.
            String photo = o.getString("photo");
            // Example: img_url "img" and photo "a.png" give "img/a.png", while photo " x " trims
            // to one character and gives the text "null".
            list.add(new UlbPojo(o.getString("id"), o.getString("title"), o.getString("title_hindi"),
                    o.getString("title_regional"), photo.trim().length() > 1 ? imgUrl + "/" + photo : "null",
                    o.getString("layout")));
        }
        return list;
    }

    private void fill_Recycler() {
        // A new dialog is made on every call, including each retry, and both listeners dismiss it.
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/ulb/sub_category/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // The list is cleared before parsing, so a retry never duplicates rows and
                        // a reply that fails to parse leaves the list empty.
                        arrayList.clear();
                        try {
                            arrayList.addAll(parseCategories(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // Exactly one of the empty view and the grid is visible, and the error
                        // view from an earlier failure is hidden again.
                        no_post.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                        gridView.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
                        net_error.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.i("error", String.valueOf(error));
                // On failure the error view replaces both the grid and the empty view.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                // The snackbar stays until its retry action is tapped, which repeats the whole
                // load with a new dialog and a new request.
                Snackbar snackbar = Snackbar.make(gridView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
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
                Map<String, String> params = new HashMap<>();
                // Sent as form fields of the POST body: the city saved in preferences and the type
                // from the intent.
                params.put("city", preferenceManager.getCityId());
                params.put("type", type);
                return params;
            }
        };
        // The first timeout is 5000 ms with one retry and multiplier 1. Volley's policy grows the
        // timeout by timeout times multiplier, so the retry waits 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }
}
