/*
 * Shows classified buy and sell ads in a grid, loaded over HTTP with Volley from URLs built on the
 * base address kept by PreferenceManager. The screen's location, subcategory and price order are
 * kept in fields. The local/global toggles, the category filter popup and the price sort popup
 * change these fields and then call fetchadlist, which reloads adList and rewrites the toolbar
 * subtitle. A successful fetch also serializes the ads to a private file, and a failed fetch reads
 * them back using the count kept in the static cache field. The floating button asks the server
 * whether number verification is needed before opening SellDetails, and the search box filters the
 * loaded ads in memory.
 */
package com.dordaro.app.buysell;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.ToggleButton;
import android.support.v7.widget.ToggleGroup;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.NewAdAdapter;
import com.dordaro.app.dashboard.UserProfile;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyPopupMenu;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.SpinnerDialogNew;
import com.dordaro.app.pojo.AdsPojo;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filter state lives in fields: entire_loc and entire_loc_name for the place, subcatid and
 * subcategoryname for the category, sortorder and sortname for the price order. Every handler
 * passes these to fetchadlist, so changing one field and calling fetchadlist keeps the other two
 * choices.
 */
public class BuySellActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    GridView grid_view_local;
    MyProgressDialog dialog;
    private NewAdAdapter adapter;
    LinearLayout net_error, no_post;
    FloatingActionButton fab_sell_local;
    PreferenceManager preferenceManager;
    RelativeLayout relative_buysell;
    /**
     * The list shown in the grid. It is filled by a successful fetch or from the cache file, and
     * the search box reads from it.
     */
    ArrayList<AdsPojo> adList = new ArrayList<>();
    /**
     * Number of ads written to the "buysell" file by the last successful fetch. It is static, so
     * it lasts across instances of this activity within one process, and the error path reads
     * exactly this many objects back.
     */
    static int cache;
    String sortname, userid, entire_loc, entire_loc_name, imageurl;
    Button btn_sortprice_local, btn_filter_local;
    SpinnerDialogNew spinnerDialog, spinnerDialog2;
    /**
     * Parallel to category_id_list, so the name at index i belongs to the id at index i. Index 0
     * is the "All Categories" entry with id "0", added when the list is loaded.
     */
    ArrayList<String> category_list = new ArrayList<>();
    ArrayList<String> category_id_list = new ArrayList<>();
    /**
     * Parallel pair for places: loc_id.get(i) is the id of loc_name.get(i). Index 0 is "Entire
     * Region" with id "0".
     */
    ArrayList<String> loc_id = new ArrayList<>();
    ArrayList<String> loc_name = new ArrayList<>();
    ToggleButton btn_local_buysell, btn_global_buysell;
    String subcategoryname;
    String subcatid;
    ToggleGroup grp_buysell;
    String sortorder;
    /**
     * Position of the picked place in loc_name, used to look up its id in loc_id.
     */
    int index;
    /**
     * Status string from the last ad list response, where "1" means the data array was used.
     */
    String status = null;
    /**
     * Created on first use by getRequestQueue and shared by all requests on this screen. It is
     * stopped and cleared in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // use it. The PIN setting picks one of the two styles.
        if (AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET)) {
            setTheme(R.style.AppTheme);
        }
        else {
            setTheme(R.style.AppTheme1);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_sell);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Not null here, because the toolbar was installed as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.main_buyosell);

        toolbar.setBackground(getResources().getDrawable(R.drawable.buysell_gradient));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.white));

        dialog = new MyProgressDialog(this);
        btn_sortprice_local = findViewById(R.id.btn_sortprice_local);
        btn_filter_local = findViewById(R.id.btn_filter_local);
        grid_view_local = findViewById(R.id.grid_view_local);
        net_error = findViewById(R.id.error);
        no_post = findViewById(R.id.no_post);
        fab_sell_local = findViewById(R.id.fab_sell_local);
        relative_buysell = findViewById(R.id.relative_buysell);
        grp_buysell = findViewById(R.id.grp_buysell);
        btn_local_buysell = findViewById(R.id.btn_local_buysell);
        btn_global_buysell = findViewById(R.id.btn_global_buysell);

        // The dialog is handed the category_list object while it is still empty. The filter popup
        // fills it from the server before calling showSpinerDialog.
        spinnerDialog = new SpinnerDialogNew(BuySellActivity.this, category_list, "Select or Search category");

        fab_sell_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkIfAllowed();
            }
        });

        // Fetch the Default Possitioning Values from shared preference
        preferenceManager = new PreferenceManager(this);
        // Starts on the user's own city from preferences. userid becomes a path segment of every
        // ad list URL.
        entire_loc = preferenceManager.getCityId();
        entire_loc_name = preferenceManager.getCity();
        userid = preferenceManager.getID();

        // Subcategory "0" means all categories, the same id the category list gives its "All
        // Categories" entry.
        subcatid = "0";
        sortorder = "asc";

        // Maps the sort order to the label shown in the subtitle. With sortorder just set to
        // "asc", the label starts as "Low to high".
        if (sortorder.equals("asc")) {
            sortname = "Low to high";

        }

        if (sortorder.equals("desc")) {
            sortname = "High to low";
        }
        // Calling Volly
        fetchadlist(entire_loc, subcatid, sortorder);


        ////// Choose Local Global Button Click Listeners //////
        btn_global_buysell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only restyles the toggles and opens the city picker. The ad list is reloaded
                // only after a place is picked in fetchcitylist.
                btn_global_buysell.setChecked(true);
                btn_global_buysell.setTextColor(getResources().getColor(R.color.white));
                btn_global_buysell.setBackgroundColor(getResources().getColor(R.color.colorPrimary4));
                btn_local_buysell.setTextColor(getResources().getColor(R.color.black));
                btn_local_buysell.setBackgroundColor(getResources().getColor(R.color.colorPrimary2));
                fetchcitylist();
            }
        });

        btn_local_buysell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_local_buysell.setChecked(true);
                btn_local_buysell.setTextColor(getResources().getColor(R.color.white));
                btn_local_buysell.setBackgroundColor(getResources().getColor(R.color.colorPrimary4));
                btn_global_buysell.setTextColor(getResources().getColor(R.color.black));
                btn_global_buysell.setBackgroundColor(getResources().getColor(R.color.colorPrimary2));
                // Going back to local mode resets the place to the preference city while keeping
                // the current category and sort order.
                entire_loc = preferenceManager.getCityId();
                entire_loc_name = preferenceManager.getCity();
                fetchadlist(entire_loc, subcatid, sortorder);
            }
        });


        ///// Call the Category List if on Select the spinner //////
        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                // Finds the id by the item's text, which depends on the two lists staying
                // parallel. With duplicate names, indexOf returns the first match.
                int selected = category_list.indexOf(item);
                subcatid = category_id_list.get(selected);
                subcategoryname = item;
                // Picking "All Categories" keeps both lists. Any other pick clears them, and the
                // filter popup rebuilds them from the server on its next use.
                if (subcategoryname.equals("All Categories")) {
                    adList.clear();
                    // fetchadlist binds a new adapter, so the notify before the call reaches the
                    // old adapter and the notify after it reaches the new one.
                    adapter.notifyDataSetChanged();
                    fetchadlist(entire_loc, subcatid, sortorder);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty item text changes the chosen id but triggers no reload.
                    if (!subcategoryname.equals("")) {
                        category_id_list.clear();
                        category_list.clear();
                        adList.clear();
                        adapter.notifyDataSetChanged();
                        fetchadlist(entire_loc, subcatid, sortorder);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        /// ////// Filter Button click event to show Filter menu popup /////
        btn_filter_local.setOnClickListener(view -> {
            MyPopupMenu popup = new MyPopupMenu(BuySellActivity.this, view);
            popup.inflate(R.menu.filter_menu);

            popup.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Matches the menu entry by its visible title, so the title string resource
                    // has to stay equal to the menu item's title.
                    if (item.getTitle().equals(getResources().getString(R.string.cat_filter))) {
                        category_list.clear();
                        category_id_list.clear();
                        // Clears both lists first so that repeated opens don't append duplicate
                        // entries, then posts for the category list.
                        StringRequest catlist = new StringRequest(Request.Method.POST, preferenceManager.getBase3() + "maharashtra/admin/index.php/api/buysell/subcategory/", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // Puts the "0"/"All Categories" pair at index 0 ahead of the
                                    // server's entries, so the first spinner row means no category
                                    // filter.
                                    category_id_list.add("0");
                                    category_list.add("All Categories");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                                        category_id_list.add(jsonobject.getString("id"));
                                        category_list.add(jsonobject.getString("name"));
                                    }

                                    // The sentinel entry was just added, so the list holds at
                                    // least one item at this point, and the dialog opens even when
                                    // the server's data array is empty.
                                    if (category_list.isEmpty()) {
                                        Toast.makeText(BuySellActivity.this, "Try Again !", Toast.LENGTH_SHORT).show();
                                    } else {
                                        spinnerDialog.showSpinerDialog();
                                    }

                                } catch (JSONException e) {
                                    // A body that is not JSON, or lacks the data array or an id or
                                    // name, only logs the stack trace, and no dialog opens.
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network failure here shows both a snackbar and a toast.
                                ColoredSnackbar.alert(Snackbar.make(relative_buysell, "Poor Internet connection !", Snackbar.LENGTH_SHORT)).show();
                                Log.d("arrrrrrrrr2", String.valueOf(error));
                                Toast.makeText(BuySellActivity.this, "Try Again !", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The first attempt times out after 5000 ms and there is one retry. Volley
                        // grows the timeout by timeout times 1.0, so the retry waits about 10000
                        // ms.
                        catlist.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
                        RequestQueue obj5 = getRequestQueue();
                        obj5.add(catlist);

                    }
                    return true;
                }
            });
            popup.show();
        });

        /// ////// PriceSort Button click event to show sort by price menu popup /////
        btn_sortprice_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each popup entry reloads with a new sort order while keeping the current place
                // and category.
                MyPopupMenu popup = new MyPopupMenu(BuySellActivity.this, view);
                popup.inflate(R.menu.menu_pricefilter);
                popup.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The chosen order becomes the last URL segment ("desc" or "asc"), and its
                        // label goes into the subtitle.
                        if (item.getTitle().equals(getResources().getString(R.string.hightolow))) {
                            adList.clear();
                            adapter.notifyDataSetChanged();
                            sortorder = "desc";
                            sortname = "High to low";
                            fetchadlist(entire_loc, subcatid, sortorder);
                        }
                        if (item.getTitle().equals(getResources().getString(R.string.lowtohigh))) {
                            adList.clear();
                            adapter.notifyDataSetChanged();
                            sortorder = "asc";
                            sortname = "Low to high";
                            fetchadlist(entire_loc, subcatid, sortorder);
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });


    }

    //// Fetch City List //////
    private void fetchcitylist() {
        dialog.show();
        // Clears both lists before posting so that reopening the picker doesn't add duplicate
        // places.
        loc_id.clear();
        loc_name.clear();
        StringRequest cityrequest = new StringRequest(Request.Method.POST, preferenceManager.getBase3() + "maharashtra/admin/index.php/ws1/fetch_city/6", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The "0"/"Entire Region" pair at index 0 means no city filter, and its id is
                    // sent as city id 0.
                    loc_id.add("0");
                    loc_name.add("Entire Region");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        loc_id.add(jsonobject.getString("id"));
                        loc_name.add(jsonobject.getString("name"));
                    }
                    // After the sentinel is added the list is never empty here, so the picker
                    // opens even when the server returns no cities.
                    if (loc_name.isEmpty()) {
                        Toast.makeText(BuySellActivity.this, "Select proper location", Toast.LENGTH_SHORT).show();
                    } else {


                        // A new dialog is built on each successful load, so it gets the freshly
                        // filled loc_name list.
                        spinnerDialog2 = new SpinnerDialogNew(BuySellActivity.this, loc_name, "Select or Search location");
                        spinnerDialog2.showSpinerDialog();


                        ///// Call the City List if on Select the spinner //////
                        spinnerDialog2.bindOnSpinerListener(new OnSpinerItemClick() {
                            @Override
                            public void onClick(String item, int position) {
                                entire_loc_name = item;
                                // Looks up the id by the item's text in the parallel lists. Both
                                // the id and the name must be set before fetchadlist, which puts
                                // the name in the subtitle.
                                index = loc_name.indexOf(item);
                                entire_loc = loc_id.get(index);
                                if (item.equals("Entire Region")) {
                                    fetchadlist(entire_loc, subcatid, sortorder);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Choosing a specific city empties the lists, and the next
                                    // global tap rebuilds them from the server.
                                    loc_id.clear();
                                    loc_name.clear();
                                    fetchadlist(entire_loc, subcatid, sortorder);
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        });


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.d("arrrrrrrrr1", String.valueOf(error));
                Toast.makeText(BuySellActivity.this, "Poor Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        });
        cityrequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        RequestQueue location = getRequestQueue();
        location.add(cityrequest);
    }

    //////// Fetch ad list //////////////
    private void fetchadlist(String city_id, String subcat_id, String sort_order) {
        // The progress dialog is dismissed in both the success and the error listener.
        dialog.show();

        // The subtitle labels are worked out from the fields, while the URL uses the parameters.
        // Every caller passes the fields, so the two agree.
        if (sortorder.equals("")) {
            sortname = "No sort";
        }
        // Subcategory "0" or empty gets the label "All categories", replacing any name picked
        // before.
        if (subcatid.equals("0") || subcatid.equals("")) {
            subcategoryname = "All categories";
        }
        // Gives a subtitle such as "city name/All categories/Low to high", shrunk by the two
        // nested small tags. The place name goes into the HTML as it is.
        getSupportActionBar().setSubtitle(Html.fromHtml("<small><small>" + entire_loc_name + "/" + subcategoryname + "/" + sortname + "</small></small>"));
        // A new adapter is bound to the same list object on every call. Earlier references to
        // adapter then point at the new one, and clearing or filling adList shows through
        // it.
        adapter = new NewAdAdapter(BuySellActivity.this, adList);
        grid_view_local.setAdapter(adapter);
        // The list is emptied before the request, so the grid stays blank until a response
        // arrives.
        adList.clear();
        Log.i("jsnsj", preferenceManager.getBase3() + "maharashtra/admin/index.php/api/buysell/fetch/" + city_id + "/" + subcat_id + "/" + userid + "/6/" + sort_order);
        // The path is city, subcategory, user id, the fixed 6, then the sort order. For example,
        // city "12", subcategory "0", user "34" and "asc" end the URL with fetch/12/0/34/6/asc.
        // This request keeps Volley's default retry policy.
        StringRequest buysellrequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase3() + "maharashtra/admin/index.php/api/buysell/fetch/" + city_id + "/" + subcat_id + "/" + userid + "/6/" + sort_order, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dialog.dismiss();
                try {
                    // Both "status" and "img_url" are read before status is checked. If either is
                    // missing, a JSONException skips the list, and the empty-list branch below
                    // shows no_post.
                    status = new JSONObject(response).getString("status");
                    imageurl = new JSONObject(response).getString("img_url");
                    // The list and the cache file are filled only for status "1". Any other status
                    // leaves the list empty.
                    if (status.equals("1")) {
                        JSONObject mainobject = new JSONObject(response);
                        JSONArray jsonarray = mainobject.getJSONArray("data");

                        // MODE_PRIVATE replaces the previous "buysell" file, so the file holds
                        // only the ads of the latest successful fetch.
                        FileOutputStream fos = openFileOutput("buysell", Context.MODE_PRIVATE);
                        ObjectOutputStream os = new ObjectOutputStream(fos);
                        // The count is stored before any object is written, because the error path
                        // relies on it to know how many objects to read.
                        cache = jsonarray.length();
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            AdsPojo ad = new AdsPojo();
                            ad.setId(jsonobject.getString("id"));
                            ad.setName(jsonobject.getString("name"));
                            ad.setTitle(jsonobject.getString("title"));
                            ad.setMobile(jsonobject.getString("mobile"));
                            ad.setLocation(jsonobject.getString("location"));
                            // The photo URL is the response's img_url, a slash, then the photo1
                            // file name.
                            ad.setPhoto1(imageurl + "/" + jsonobject.getString("photo1"));
                            ad.setCategory(jsonobject.getString("category"));
                            ad.setSub_category(jsonobject.getString("sub_category"));
                            ad.setProduct_price(jsonobject.getString("product_price"));
                            ad.setProduct_description(jsonobject.getString("product_description"));
                            ad.setC_name(jsonobject.getString("c_name"));
                            ad.setS_name(jsonobject.getString("s_name"));
                            ad.setLocation_name(jsonobject.getString("location_name"));
                            // writeObject needs AdsPojo to be Serializable. A write failure is an
                            // IOException, which is caught below and ends the loop with only part
                            // of the list filled.
                            os.writeObject(ad);
                            adList.add(ad);
                        }
                        os.close();
                        fos.close();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs after any outcome of the parsing. An adapter with no items shows the
                // no-post view, otherwise the grid is shown, and the network error view is hidden
                // in both cases.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    grid_view_local.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    grid_view_local.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                // Every failed fetch first shows a long no-internet snackbar, then falls back to
                // the cached ads.
                ColoredSnackbar.alert(Snackbar.make(grid_view_local, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                // The list is rebound and emptied before the cached objects are read back into it.
                grid_view_local.setAdapter(adapter);
                adList.clear();
                // A cache count of zero means this process has no successful fetch with ads, so
                // the network error view and an indefinite snackbar with a retry action are shown.
                if (cache == 0) {
                    net_error.setVisibility(View.VISIBLE);
                    grid_view_local.setVisibility(View.GONE);
                    Snackbar snackbar = Snackbar.make(grid_view_local, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry reuses the original city_id but reads subcatid and sortorder
                            // from the fields at the time of the tap.
                            fetchadlist(city_id, subcatid, sortorder);
                        }
                    });
                    ColoredSnackbar.alert(snackbar).show();
                    snackbar.setActionTextColor(Color.WHITE);
                }
                // The file is opened even when cache is zero, in which case nothing is read. After
                // a process restart, cache starts at 0, so a file left from before is not used.
                try {
                    FileInputStream fis = openFileInput("buysell");
                    ObjectInputStream is = new ObjectInputStream(fis);

                    // Reads exactly cache objects in the order they were written. A missing file
                    // or a bad object is caught, and only the stack trace is logged.
                    for (int i = 0; i < cache; i++) {
                        AdsPojo savedAd = (AdsPojo) is.readObject();
                        adList.add(savedAd);
                    }
                    is.close();
                    fis.close();
                    adapter.notifyDataSetChanged();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        RequestQueue queue = getRequestQueue();
        queue.add(buysellrequest);
    }

    private void checkIfAllowed() {
        dialog.show();
        // Asks the server whether posting needs a verified number before opening the sell form.
        StringRequest checkrequest = new StringRequest(Request.Method.POST, preferenceManager.getBase3() + "maharashtra/otp.php?check_otp_status=1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dialog.dismiss();
                    // A local status that hides the status field, holding the "popup" flag from
                    // this response.
                    String status = new JSONObject(response).getString("popup");
                    // When the flag is "1", only users who have verified their number go straight
                    // to SellDetails, and others get a dialog that can open UserProfile. With "0",
                    // SellDetails opens for everyone. Any other value only dismisses the progress
                    // dialog.
                    if (status.equals("1")) {
                        if (preferenceManager.getUserVerified()) {
                            Intent intent = new Intent(BuySellActivity.this, SellDetails.class);
                            startActivity(intent);
                        } else {
                            AlertDialog.Builder builder;
                            // On Lollipop and later, the platform's Material light alert style is
                            // used. Older versions use the default builder theme.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(BuySellActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(BuySellActivity.this);
                            }
                            builder.setTitle("Caution")
                                    .setMessage("Please verify your mobile number in order to use this facility.")
                                    // Specifying a listener allows you to take an action before dismissing the dialog.
                                    // The dialog is automatically dismissed when a dialog button is clicked.
                                    .setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int which) {
                                            di.dismiss();
                                            Intent intent = new Intent(BuySellActivity.this, UserProfile.class);
                                            startActivity(intent);
                                        }
                                    })
                                    .show();
                        }
                    } else if (status.equals("0"))
                    {
                        Intent intent = new Intent(BuySellActivity.this, SellDetails.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                ColoredSnackbar.alert(Snackbar.make(relative_buysell, "Poor Internet !", Snackbar.LENGTH_SHORT)).show();
            }
        });
        // Same numbers as the category request: 5000 ms, one retry, and a retry timeout of about
        // 10000 ms.
        checkrequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        RequestQueue checkqueue = getRequestQueue();
        checkqueue.add(checkrequest);
    }

    private RequestQueue getRequestQueue() {
        // Built lazily on the application context, so every request from this activity goes
        // through one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers. Clearing the field means a later
        // getRequestQueue call would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Sends every change of the search text to onQueryTextChange below.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.sell_menu) {
            // The popup is anchored to the toolbar view that has the sell_menu id.
            View MenuItemView = findViewById(R.id.sell_menu);
            final MyPopupMenu popupmenu = new MyPopupMenu(BuySellActivity.this, MenuItemView);
            popupmenu.inflate(R.menu.sell_options_popup);
            popupmenu.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Entries are matched by their title text, each opening its own activity.
                    if (item.getTitle().equals(getResources().getString(R.string.my_fav))) {

                        Intent intent = new Intent(BuySellActivity.this, SellMyfavorite.class);
                        startActivity(intent);
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.my_post))) {
                        Intent intent = new Intent(BuySellActivity.this, SellMyPost.class);
                        startActivity(intent);
                    }
                    return true;
                }
            });
            popupmenu.show();
        }
        // Returns the superclass result, so items not handled here, including the home arrow, keep
        // their default behaviour.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submitting a query to the SearchView's default handling, and
        // filtering happens only as the text changes.
        return false;
    }

    /**
     * Filters the current list in memory across title, location name, s_name, c_name and
     * description, ignoring case. The filtered result is handed to the adapter, and adList
     * itself is left as it is.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Lowercasing both the query and each field makes the match ignore case. Every ad must
        // have non-null title, location name, s_name, c_name and description, or toLowerCase
        // throws.
        newText = newText.toLowerCase();
        ArrayList<AdsPojo> filteredAds = new ArrayList<>();
        for (AdsPojo ad : adList) {
            String title = ad.getTitle().toLowerCase();
            String locationName = ad.getLocation_name().toLowerCase();
            String sName = ad.getS_name().toLowerCase();
            String categoryname = ad.getC_name().toLowerCase();
            String description = ad.getProduct_description().toLowerCase();

            // contains("") is true for any string, so an empty query matches every ad, and
            // clearing the search hands the whole list back to the adapter.
            if (title.contains(newText) || locationName.contains(newText) || sName.contains(newText) || categoryname.contains(newText) || description.contains(newText))
            {
                filteredAds.add(ad);
            }
            else if (newText.equals("")) {
                subcatid = "0";
                adList.clear();
                adapter.notifyDataSetChanged();
                fetchadlist(entire_loc, subcatid, sortorder);
            }
        }

        // The adapter gets a new list built on each keystroke, while adList keeps every loaded ad
        // for the next query.
        adapter.setFilter(filteredAds);
        return true;
    }
}
