/*
 * Shows a scrollable list of business listings for one subcategory, fetched over HTTP with Volley
 * and filtered as the user types in the toolbar search box. onCreate reads the subcategory name,
 * id and a mode string from the intent extras, then starts either fill_Recycler or
 * fill_Recycler_localised depending on the mode. Both turn the JSON "data" array into Listing_Pojo
 * objects, sort them into four tiers, shuffle each tier and append them to arrayList, which backs
 * the online adapter. The edit-location menu item downloads locations into the parallel items and
 * items_id lists and opens a searchable picker. Picking one stores the location in
 * PreferenceManager and reloads through the same mode switch, and a failed plain load falls back
 * to listings read from the local database.
 */
package com.dordaro.app.Listing;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.ListingAdpater;
import com.dordaro.app.adapter.ListingAdpaterO;
import com.dordaro.app.database.MyDBHandler;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.Listing_Pojo;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the toolbar SearchView's text listener in onCreateOptionsMenu, so typing
 * filters the loaded listings live.
 */
public class BussinessListingActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * The combined, tier-ordered listings handed to ListingAdpater at construction;
     * onQueryTextChange searches this list, not the adapter's current contents.
     */
    ArrayList<Listing_Pojo> arrayList = new ArrayList<Listing_Pojo>();
    /**
     * Tier buckets reused by both load methods; they are cleared before each sort and then
     * appended to arrayList in the fixed order pro, paid, emergency, free.
     */
    ArrayList<Listing_Pojo> pro = new ArrayList<Listing_Pojo>();
    ArrayList<Listing_Pojo> paid = new ArrayList<Listing_Pojo>();
    ArrayList<Listing_Pojo> emergency = new ArrayList<Listing_Pojo>();
    ArrayList<Listing_Pojo> free = new ArrayList<Listing_Pojo>();
    LinearLayout no_post, net_error;
    Toolbar toolbar;
    ListingAdpater adapter;
    ListingAdpaterO offlineadapter;
    private ProgressDialog pDialog;
    ProgressDialog dialog;
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView recyclerView;
    /**
     * main is the subcategory title shown in the toolbar and passed to both adapters; subid goes
     * into every request URL and the local database lookup. className picks the endpoint: exactly
     * "Bussiness" uses fill_Recycler, and any other value uses fill_Recycler_localised.
     */
    String main = null, subid, className = null;
    PreferenceManager preferenceManager;
    MyDBHandler dbHandler;
    DividerItemDecoration mDividerItemDecoration;
    SpinnerDialog spinnerDialog;
    /**
     * items and items_id are parallel: index k holds a location's display name and its id, so they
     * must be filled and cleared together.
     */
    ArrayList<String> items = new ArrayList<String>();
    ArrayList<String> items_id = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_listing);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        preferenceManager=new PreferenceManager(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getLocation()));
        dbHandler = new MyDBHandler(this, null, null, 1);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            main = extras.getString("sub_name");
            className = extras.getString("className");
            subid = extras.getString("subid");
            getSupportActionBar().setTitle(main);
        }
        // The request starts before the views and adapters below are assigned. Volley delivers its
        // response later on the main thread, after onCreate returns, so the callbacks find
        // recyclerView, adapter and the status panels already set.
        if (className.equals("Bussiness")) {
            fill_Recycler();
        } else {
            fill_Recycler_localised();
        }
        getSupportActionBar().setSubtitle(preferenceManager.getLocation());
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new ListingAdpater(BussinessListingActivity.this, arrayList, main);
        // Built up front from the local rows for subid; only fill_Recycler's error path attaches
        // it.
        offlineadapter = new ListingAdpaterO(BussinessListingActivity.this, dbHandler.getContactFromLocalDatabase(subid), main);
        spinnerDialog = new SpinnerDialog(BussinessListingActivity.this, items, "Select or Search City");
        // Replaces the instance created on the line above; only this one, with the animation
        // style, gets the click listener.
        spinnerDialog = new SpinnerDialog(BussinessListingActivity.this, items, "Select or Search City", R.style.DialogAnimations_SmileWindow);
        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String s, int i) {
                getSupportActionBar().setSubtitle(s);
                // indexOf returns the first match, so if two locations share a name, the first
                // one's id is stored.
                int item_pos=items.indexOf(s);
                preferenceManager.setLocationId(items_id.get(item_pos));
                preferenceManager.setLocation(s);
                // The new adapter wraps the same arrayList; it only reaches the screen when the
                // reload's response calls setAdapter.
                adapter = new ListingAdpater(BussinessListingActivity.this, arrayList, main);
                if (className.equals("Bussiness")) {
                    fill_Recycler();
                } else {
                    fill_Recycler_localised();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.listingactivity, menu);
        // The search action view is wired to this activity, so onQueryTextChange receives every
        // keystroke.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.editlocation) {
            // Both lists are emptied before each fetch so reopening the picker does not append a
            // second copy of every location.
            items_id.clear();
            items.clear();
            dialog = new ProgressDialog(this);
            dialog.setMessage("Loading Locations..");
            dialog.setTitle("Please Wait!");
            dialog.show();
            // The POST sends no body; the location list is chosen by the city id appended to the
            // URL path.
            StringRequest stringrequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/ws1/fetch_location/6/" + preferenceManager.getCityIdForContacts(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject reply = new JSONObject(response);
                                String status = reply.getString("status");
                                dialog.dismiss();
                                // The progress dialog is dismissed for every status, and any
                                // status other than "0" or "1" is otherwise ignored.
                                if (status.equals("0")) {
                                    Snackbar snackbar;
                                    snackbar = ColoredSnackbar.alert(
                                            Snackbar.make(recyclerView, "No Location Found.", Snackbar.LENGTH_SHORT));
                                    snackbar.show();
                                } else if (status.equals("1")) {
                                    // The response text is parsed a second time here just to reach
                                    // the "data" array.
                                    JSONArray jA = new JSONObject(response).getJSONArray("data");
                                    // "Entire Region" with id "0" always comes first. For example,
                                    // two returned locations give items of size 3, with the server
                                    // entries at indexes 1 and 2.
                                    items_id.add("0");
                                    items.add("Entire Region");
                                    for (int i = 0; i < jA.length(); i++) {
                                        JSONObject current = jA.getJSONObject(i);
                                        items_id.add(current.getString("loc"));
                                        items.add(current.getString("l_name"));
                                    }
                                    dialog.dismiss();
                                    if (!items.isEmpty()) {
                                        spinnerDialog.showSpinerDialog();
                                    } else {
                                        Snackbar snackbar;
                                        snackbar = ColoredSnackbar.alert(
                                                Snackbar.make(recyclerView, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG));
                                        snackbar.show();

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    Toast.makeText(BussinessListingActivity.this, "Try Again !", Toast.LENGTH_SHORT).show();
                }
            });
            // A 5000 ms timeout with one retry and backoff multiplier 1.0. In Volley's
            // DefaultRetryPolicy, the retry's timeout grows by timeout × multiplier, giving 10000
            // ms for the second attempt.
            stringrequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(stringrequest);

        }

        // The superclass is called for every item, including editlocation, so other items such as
        // the up button keep their default handling.
        return super.onOptionsItemSelected(item);
    }

    public void fill_Recycler() {
        pDialog = new ProgressDialog(BussinessListingActivity.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        String cityId, locationId;
        // An empty city or location id becomes "0" so the URL never has an empty path segment.
        cityId = preferenceManager.getCityIdForContacts();
        if (cityId.equals(null) || cityId.equals("")) {
            cityId = "0";
        }
        Log.i("hsbcjcb", cityId);
        locationId = preferenceManager.getLocationId();
        if (locationId.equals(null) || locationId.equals("")) {
            locationId = "0";
        }
        Log.i("hsbcjcblocid",locationId);
        Log.i("checkresppponse",preferenceManager.getBase1()+"maharashtra/admin/index.php/ws1/contacts/"+subid+"/6/"+cityId+"/"+locationId);
        // URL shape: contacts/<subid>/6/<cityId>/<locationId>. For example, subid "12" with no
        // stored city or location requests .../contacts/12/6/0/0.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1()+"maharashtra/admin/index.php/ws1/contacts/"+subid+"/6/"+cityId+"/"+locationId,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    // The adapter is reattached on every response, which is how a new adapter
                    // created after a location change takes over the RecyclerView.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(BussinessListingActivity.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    adapter.clear();
                    JSONArray jA = response.getJSONArray("data");
                    // img_url plus "/" prefixes each image file name. For example, img_url "img"
                    // and i_img1 "a.jpg" become "img/a.jpg" in the Listing_Pojo.
                    String img_folder = response.getString("img_url") + "/";
                    // Parallel arrays: index i in each holds a field of entry i in jA. A missing
                    // key in any entry throws JSONException, which skips the sorting, the
                    // appending and post_view for the whole response.
                    String[] id = new String[jA.length()];
                    String[] is_pro = new String[jA.length()];
                    String[] name = new String[jA.length()];
                    String[] owner = new String[jA.length()];
                    String[] address = new String[jA.length()];
                    String[] contact1 = new String[jA.length()];
                    String[] contact2 = new String[jA.length()];
                    String[] category = new String[jA.length()];
                    String[] desc = new String[jA.length()];
                    String[] email = new String[jA.length()];
                    String[] image1 = new String[jA.length()];
                    String[] image2 = new String[jA.length()];
                    String[] image3 = new String[jA.length()];
                    String[] image4 = new String[jA.length()];
                    String[] web = new String[jA.length()];
                    String[] paytype = new String[jA.length()];
                    String[] c1 = new String[jA.length()];
                    String[] c2 = new String[jA.length()];
                    String[] m_name = new String[jA.length()];
                    String[] m_owner = new String[jA.length()];
                    String[] m_address = new String[jA.length()];
                    String[] m_category = new String[jA.length()];
                    String[] m_desc = new String[jA.length()];
                    String[] i_hours = new String[jA.length()];
                    String[] h_name = new String[jA.length()];
                    String[] h_owner = new String[jA.length()];
                    String[] h_address = new String[jA.length()];
                    String[] h_category = new String[jA.length()];
                    String[] h_desc = new String[jA.length()];
                    String[] h_lat = new String[jA.length()];
                    String[] h_long = new String[jA.length()];

                    for (int i = 0; i < jA.length(); i++) {

                        JSONObject current = jA.getJSONObject(i);
                        id[i] = current.getString("b_id");
                        is_pro[i] = current.getString("b_is_pro");
                        name[i] = current.getString("i_name");
                        owner[i] = current.getString("i_owner");
                        address[i] = current.getString("i_address");
                        contact1[i] = current.getString("i_num1");
                        contact2[i] = current.getString("i_num2");
                        category[i] = current.getString("i_service");
                        desc[i] = current.getString("i_desc");
                        email[i] = current.getString("i_email");
                        image1[i] = current.getString("i_img1");
                        image2[i] = current.getString("i_img2");
                        image3[i] = current.getString("i_img3");
                        image4[i] = current.getString("i_img4");
                        web[i] = current.getString("i_web");
                        paytype[i] = current.getString("b_pay_type");
                        c1[i] = current.getString("i_c1");
                        c2[i] = current.getString("i_c2");
                        m_name[i] = current.getString("m_name");
                        m_owner[i] = current.getString("m_owner");
                        m_address[i] = current.getString("m_address");
                        m_category[i] = current.getString("m_service");
                        m_desc[i] = current.getString("m_desc");
                        i_hours[i] = current.getString("i_hours");
                        h_name[i] = current.getString("h_name");
                        h_owner[i] = current.getString("h_owner");
                        h_address[i] = current.getString("h_address");
                        h_category[i] = current.getString("h_service");
                        h_desc[i] = current.getString("h_desc");
                        h_lat[i] = current.getString("street_view_lat");
                        h_long[i] = current.getString("street_view_log");
                    }
                    // Buckets are cleared so a reload after a location change does not carry over
                    // the previous response's listings.
                    pro.clear();
                    paid.clear();
                    emergency.clear();
                    free.clear();
                    for (int i = 0, j = 0; i < name.length; i++, j++) {


                        // j advances with i, so id[j] and is_pro[j] read the same entry as every
                        // other field. The two "listing123" strings are fixed values passed in
                        // those argument positions for every listing.
                        Listing_Pojo listingThings = new Listing_Pojo(id[j], is_pro[j], name[i], owner[i], address[i], contact1[i], contact2[i], category[i], desc[i], email[i], img_folder + image1[i], img_folder + image2[i], img_folder + image3[i], img_folder + image4[i], web[i], paytype[i], c1[i], c2[i], m_name[i], m_owner[i], m_address[i], m_category[i], m_desc[i], "listing123", "listing123",
                                i_hours[i], h_name[i], h_owner[i], h_address[i], h_category[i], h_desc[i], h_lat[i], h_long[i]);

                        // Tier rules: is_pro "1" with paytype "2" is pro, is_pro "0" with paytype
                        // "2" is paid, paytype "3" is emergency and paytype "1" is free. Any other
                        // pair, such as is_pro "1" with paytype "4", is added to no bucket and
                        // never shown.
                        if (listingThings.getIsPro().equals("1") && listingThings.getPaytype().equals("2")) {
                            pro.add(listingThings);
                        } else if (listingThings.getPaytype().equals("2") && listingThings.getIsPro().equals("0")) {
                            paid.add(listingThings);
                        } else if (listingThings.getPaytype().equals("3")) {
                            emergency.add(listingThings);
                        } else if (listingThings.getPaytype().equals("1")) {
                            free.add(listingThings);
                        }
                    }
                    // Shuffling happens within each tier only, so listings move around among their
                    // peers on each load while tiers keep their relative order.
                    Collections.shuffle(pro);
                    Collections.shuffle(paid);
                    Collections.shuffle(emergency);
                    Collections.shuffle(free);
                    // arrayList is not cleared in this method; the tiers are appended to whatever
                    // it already holds.
                    arrayList.addAll(pro);
                    arrayList.addAll(paid);
                    arrayList.addAll(emergency);
                    arrayList.addAll(free);
                    // The view report is sent only after the whole response parsed without error.
                    post_view();
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // This check also runs after a JSONException, so a malformed response with an
                // empty adapter shows the no-post panel.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the no-post panel is hidden and a snackbar stays on screen until
                // dismissed, since it uses LENGTH_INDEFINITE.
                pDialog.dismiss();
                no_post.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                Snackbar snackbar;
                snackbar = ColoredSnackbar.alert(
                        Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE));
                snackbar.show();
                recyclerView.setHasFixedSize(true);
                layoutmanager = new LinearLayoutManager(BussinessListingActivity.this);
                recyclerView.setLayoutManager(layoutmanager);
                // The offline adapter is attached without changing recyclerView's visibility, so
                // the list is visible only if an earlier response left it visible.
                recyclerView.setAdapter(offlineadapter);
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Reports a view of subid together with the stored city id and user id. Success only dismisses
     * pDialog again, and failure only shows a toast, so neither outcome changes the list.
     */
    private void post_view() {
        Log.i("postview", preferenceManager.getBase1()+"maharashtra/admin/index.php/api/vendor/user_insert/"+subid+"/1/6/6/"+ preferenceManager.getCityId()+"/"+preferenceManager.getID());
        JsonObjectRequest jsonObjectReques = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/vendor/user_insert/"+subid+"/1/6/6/"+preferenceManager.getCityId()+"/"+preferenceManager.getID()+"",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(BussinessListingActivity.this, "Post view failed", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue r = Volley.newRequestQueue(this);
        r.add(jsonObjectReques);
    }

     /**
      * Same parse-and-sort flow as fill_Recycler, but with a different endpoint, no post_view
      * call, and an error path that shows net_error with a retry action instead of falling back to
      * local data.
      */
     public void fill_Recycler_localised() {
        pDialog = new ProgressDialog(BussinessListingActivity.this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        String cityId, locationId;
        cityId = preferenceManager.getCityIdForContacts();
        if (cityId.equals(null) || cityId.equals("")) {
            cityId = "0";
        }
        Log.i("hsbcjcb", cityId);
        locationId = preferenceManager.getLocationId();
        if (locationId.equals(null) || locationId.equals("")) {
            locationId = "0";
        }
        Log.i("hsbcjcblocid",locationId);
        Log.i("checkresppponse",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/city_profile/localised_business_content//" + subid + "/" + cityId + "/6");
        // Only subid and cityId go into this URL; locationId is computed and logged but not sent.
        // For example, subid "12" with no stored city requests
        // .../localised_business_content//12/0/6.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/city_profile/localised_business_content//" + subid + "/" + cityId + "/6",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(BussinessListingActivity.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    // From here to the end of the try block, the parsing, tiering and shuffling
                    // match fill_Recycler step for step, so a change to the JSON keys or tier
                    // rules must be made in both methods.
                    adapter.clear();
                    JSONArray jA = response.getJSONArray("data");
                    String img_folder = response.getString("img_url") + "/";
                    String[] id = new String[jA.length()];
                    String[] is_pro = new String[jA.length()];
                    String[] name = new String[jA.length()];
                    String[] owner = new String[jA.length()];
                    String[] address = new String[jA.length()];
                    String[] contact1 = new String[jA.length()];
                    String[] contact2 = new String[jA.length()];
                    String[] category = new String[jA.length()];
                    String[] desc = new String[jA.length()];
                    String[] email = new String[jA.length()];
                    String[] image1 = new String[jA.length()];
                    String[] image2 = new String[jA.length()];
                    String[] image3 = new String[jA.length()];
                    String[] image4 = new String[jA.length()];
                    String[] web = new String[jA.length()];
                    String[] paytype = new String[jA.length()];
                    String[] c1 = new String[jA.length()];
                    String[] c2 = new String[jA.length()];
                    String[] m_name = new String[jA.length()];
                    String[] m_owner = new String[jA.length()];
                    String[] m_address = new String[jA.length()];
                    String[] m_category = new String[jA.length()];
                    String[] m_desc = new String[jA.length()];
                    String[] i_hours = new String[jA.length()];
                    String[] h_name = new String[jA.length()];
                    String[] h_owner = new String[jA.length()];
                    String[] h_address = new String[jA.length()];
                    String[] h_category = new String[jA.length()];
                    String[] h_desc = new String[jA.length()];
                    String[] h_lat = new String[jA.length()];
                    String[] h_long = new String[jA.length()];

                    for (int i = 0; i < jA.length(); i++) {

                        JSONObject current = jA.getJSONObject(i);
                        id[i] = current.getString("b_id");
                        is_pro[i] = current.getString("b_is_pro");
                        name[i] = current.getString("i_name");
                        owner[i] = current.getString("i_owner");
                        address[i] = current.getString("i_address");
                        contact1[i] = current.getString("i_num1");
                        contact2[i] = current.getString("i_num2");
                        category[i] = current.getString("i_service");
                        desc[i] = current.getString("i_desc");
                        email[i] = current.getString("i_email");
                        image1[i] = current.getString("i_img1");
                        image2[i] = current.getString("i_img2");
                        image3[i] = current.getString("i_img3");
                        image4[i] = current.getString("i_img4");
                        web[i] = current.getString("i_web");
                        paytype[i] = current.getString("b_pay_type");
                        c1[i] = current.getString("i_c1");
                        c2[i] = current.getString("i_c2");
                        m_name[i] = current.getString("m_name");
                        m_owner[i] = current.getString("m_owner");
                        m_address[i] = current.getString("m_address");
                        m_category[i] = current.getString("m_service");
                        m_desc[i] = current.getString("m_desc");
                        i_hours[i] = current.getString("i_hours");
                        h_name[i] = current.getString("h_name");
                        h_owner[i] = current.getString("h_owner");
                        h_address[i] = current.getString("h_address");
                        h_category[i] = current.getString("h_service");
                        h_desc[i] = current.getString("h_desc");
                        h_lat[i] = current.getString("street_view_lat");
                        h_long[i] = current.getString("street_view_log");
                    }
                    pro.clear();
                    paid.clear();
                    emergency.clear();
                    free.clear();
                    for (int i = 0, j = 0; i < name.length; i++, j++) {


                        Listing_Pojo listingThings = new Listing_Pojo(id[j], is_pro[j], name[i], owner[i], address[i], contact1[i], contact2[i], category[i], desc[i], email[i], img_folder + image1[i], img_folder + image2[i], img_folder + image3[i], img_folder + image4[i], web[i], paytype[i], c1[i], c2[i], m_name[i], m_owner[i], m_address[i], m_category[i], m_desc[i], "listing123", "listing123",
                                i_hours[i], h_name[i], h_owner[i], h_address[i], h_category[i], h_desc[i], h_lat[i], h_long[i]);

                        if (listingThings.getIsPro().equals("1") && listingThings.getPaytype().equals("2")) {
                            pro.add(listingThings);
                        } else if (listingThings.getPaytype().equals("2") && listingThings.getIsPro().equals("0")) {
                            paid.add(listingThings);
                        } else if (listingThings.getPaytype().equals("3")) {
                            emergency.add(listingThings);
                        } else if (listingThings.getPaytype().equals("1")) {
                            free.add(listingThings);
                        }
                    }
                    Collections.shuffle(pro);
                    Collections.shuffle(paid);
                    Collections.shuffle(emergency);
                    Collections.shuffle(free);
                    arrayList.addAll(pro);
                    arrayList.addAll(paid);
                    arrayList.addAll(emergency);
                    arrayList.addAll(free);
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Unlike fill_Recycler, a failure here hides the list and shows the net_error
                // panel.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                Snackbar snackbar;
                snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fill_Recycler_localised();

                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Both the query and the fields are lowercased, so matching ignores case. For example,
        // "SHOP" matches a name "Shop Lane". An empty query matches every listing because
        // contains("") is true.
        String text = newText.toLowerCase();
        ArrayList<Listing_Pojo> filteredList = new ArrayList<>();
        for (Listing_Pojo listing : arrayList) {

            String name = listing.getName().toLowerCase();
            String address = listing.getAddress().toLowerCase();
            // Only the first contact number is searched; contact2 is not.
            String contact = listing.getContact1().toLowerCase();
            if (name.contains(text) || address.contains(text) || contact.contains(text)) {
                filteredList.add(listing);
            }
        }
        // arrayList itself is left unchanged, so each keystroke filters the full loaded list again
        // rather than the previous result.
        adapter.setFilter(filteredList);
        return true;

    }
}
