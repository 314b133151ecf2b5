package com.dordaro.app.dashboard;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.ListingAdapterCat;
import com.dordaro.app.adapter.ListingAdapterSubcat;
import com.dordaro.app.adapter.ListingAdpaterS;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.DashboardItemObject;
import com.dordaro.app.pojo.Listing_Pojo;
import com.dordaro.app.pojo.SearchItemPojo;
import com.dordaro.app.pojo.SubMenuItemDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Directory search: typing filters the dashboard tiles and the sub-categories by name; submitting
 * also asks the server (ws1/search) for listings of the city that match.
 */
public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    Toolbar toolbar;
    GridView grid_cat, grid_subcat;
    RecyclerView recyclerView;
    TextView tvCat, tvSubcat, tvListing, no_result;
    ListingAdapterCat catAdapter;
    ListingAdapterSubcat subcatAdapter;
    ListingAdpaterS listingAdapter;
    ArrayList<SearchItemPojo> tiles = new ArrayList<>();
    ArrayList<SubMenuItemDetails> subcats = new ArrayList<>();
    /** Tile label of the category each entry of subcats belongs to. */
    ArrayList<String> subcatMains = new ArrayList<>();
    ArrayList<Listing_Pojo> listings = new ArrayList<>();
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.search_title));

        preferenceManager = new PreferenceManager(this);
        grid_cat = findViewById(R.id.grid_cat);
        grid_subcat = findViewById(R.id.grid_subcat);
        recyclerView = findViewById(R.id.recyclerview);
        tvCat = findViewById(R.id.tvCat);
        tvSubcat = findViewById(R.id.tvSubcat);
        tvListing = findViewById(R.id.tvListing);
        no_result = findViewById(R.id.no_result);

        loadCategories();
        catAdapter = new ListingAdapterCat(this, tiles);
        subcatAdapter = new ListingAdapterSubcat(this, subcats);
        grid_cat.setAdapter(catAdapter);
        grid_subcat.setAdapter(subcatAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listingAdapter = new ListingAdpaterS(this, listings);
        recyclerView.setAdapter(listingAdapter);
        filter("");
    }

    /**
     * Tiles carry their dashboard position as id (ListingAdapterCat routes by it); each
     * sub-category list is the one SubMenuActivity shows for that tile.
     */
    private void loadCategories() {
        PhoneSectionArray psa = new PhoneSectionArray(this);
        ArrayList<DashboardItemObject> all = psa.getAllItemList();
        for (int i = 0; i < all.size(); i++) {
            tiles.add(new SearchItemPojo(all.get(i).getImage(), all.get(i).getName(), i));
        }
        addSubcats(all.get(1).getName(), psa.getEmergency_1());
        addSubcats(all.get(2).getName(), psa.getDoctor_2());
        addSubcats(all.get(6).getName(), psa.getGovernment_Political_3());
        addSubcats(all.get(11).getName(), psa.getAuthorized_Service_Centers_4());
        addSubcats(all.get(12).getName(), psa.getNGO_Social_Associations_5());
        addSubcats(all.get(14).getName(), psa.getEducation_6());
        addSubcats(all.get(15).getName(), psa.getHealth_7());
        addSubcats(all.get(16).getName(), psa.getDailyNeeds_8());
        addSubcats(all.get(17).getName(), psa.getShops_9());
        addSubcats(all.get(18).getName(), psa.getElec_Comp_10());
        addSubcats(all.get(19).getName(), psa.getFoodZone_11());
        addSubcats(all.get(20).getName(), psa.getFashion_Zone_12());
        addSubcats(all.get(21).getName(), psa.getLadies_special_31());
        addSubcats(all.get(22).getName(), psa.getService_13());
        addSubcats(all.get(23).getName(), psa.getFinancialServices_14());
        addSubcats(all.get(24).getName(), psa.getAgentConsultant_15());
        addSubcats(all.get(25).getName(), psa.getRepairServices_16());
        addSubcats(all.get(26).getName(), psa.getShowroom_17());
        addSubcats(all.get(27).getName(), psa.getAutomobiles_18());
        addSubcats(all.get(28).getName(), psa.getTransport_19());
        addSubcats(all.get(29).getName(), psa.getMobile_20());
        addSubcats(all.get(30).getName(), psa.getMarriage_Events_21());
        addSubcats(all.get(31).getName(), psa.getReligous_22());
        addSubcats(all.get(32).getName(), psa.getPress_Media_23());
        addSubcats(all.get(33).getName(), psa.getManufacturer_25());
        addSubcats(all.get(34).getName(), psa.getConstruction_26());
        addSubcats(all.get(35).getName(), psa.getWholeseller_27());
        addSubcats(all.get(36).getName(), psa.getAgriculture_Agro_Business_28());
        addSubcats(all.get(37).getName(), psa.getTourism_29());
        addSubcats(all.get(45).getName(), psa.getSports_Club_30());
    }

    private void addSubcats(String mainName, ArrayList<SubMenuItemDetails> list) {
        for (SubMenuItemDetails item : list) {
            subcats.add(item);
            subcatMains.add(mainName);
        }
    }

    private void filter(String query) {
        query = query.toLowerCase().trim();
        ArrayList<SearchItemPojo> tileResult = new ArrayList<>();
        ArrayList<SubMenuItemDetails> subcatResult = new ArrayList<>();
        if (!query.equals("")) {
            for (SearchItemPojo tile : tiles) {
                if (tile.getName().toLowerCase().contains(query)) tileResult.add(tile);
            }
            // A sub-category listed under several categories is shown once.
            HashSet<String> seen = new HashSet<>();
            for (SubMenuItemDetails item : subcats) {
                if (item.getName().toLowerCase().contains(query) && seen.add(item.getId())) subcatResult.add(item);
            }
        }
        catAdapter.setFilter(tileResult);
        subcatAdapter.setFilter(subcatResult);
        tvCat.setVisibility(tileResult.isEmpty() ? View.GONE : View.VISIBLE);
        grid_cat.setVisibility(tileResult.isEmpty() ? View.GONE : View.VISIBLE);
        tvSubcat.setVisibility(subcatResult.isEmpty() ? View.GONE : View.VISIBLE);
        grid_subcat.setVisibility(subcatResult.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void searchListings(final String query) {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        String cityId = preferenceManager.getCityIdForContacts();
        if (cityId.equals("")) {
            cityId = "0";
        }
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/search/" + cityId + "/6";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                listingAdapter.clear();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jA = object.optJSONArray("data");
                    String img_folder = object.optString("img_url") + "/";
                    // Path shown on each row: category and sub-category of the listing.
                    Map<String, String> subNames = new HashMap<>(), mainNames = new HashMap<>();
                    for (int i = subcats.size() - 1; i >= 0; i--) {
                        subNames.put(subcats.get(i).getId(), subcats.get(i).getName());
                        mainNames.put(subcats.get(i).getId(), subcatMains.get(i));
                    }
                    for (int i = 0; jA != null && i < jA.length(); i++) {
                        JSONObject c = jA.getJSONObject(i);
                        String sub = c.optString("b_sub_cat");
                        String main = mainNames.containsKey(sub) ? mainNames.get(sub) : "listing123";
                        String subName = subNames.containsKey(sub) ? subNames.get(sub) : "listing123";
                        listings.add(new Listing_Pojo(c.getString("b_id"), c.getString("b_is_pro"), c.getString("i_name"),
                                c.getString("i_owner"), c.getString("i_address"), c.getString("i_num1"), c.getString("i_num2"),
                                c.getString("i_service"), c.getString("i_desc"), c.getString("i_email"),
                                img_folder + c.getString("i_img1"), img_folder + c.getString("i_img2"),
                                img_folder + c.getString("i_img3"), img_folder + c.getString("i_img4"),
                                c.getString("i_web"), c.getString("b_pay_type"), c.getString("i_c1"), c.getString("i_c2"),
                                c.getString("m_name"), c.getString("m_owner"), c.getString("m_address"), c.getString("m_service"),
                                c.getString("m_desc"), main, subName, c.getString("i_hours"), c.getString("h_name"),
                                c.getString("h_owner"), c.getString("h_address"), c.getString("h_service"), c.getString("h_desc"),
                                c.getString("street_view_lat"), c.getString("street_view_log")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listingAdapter.notifyDataSetChanged();
                showListings();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                listingAdapter.clear();
                showListings();
                ColoredSnackbar.alert(Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> m = new HashMap<>();
                m.put("keyword", query);
                return m;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void showListings() {
        tvListing.setVisibility(listings.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(listings.isEmpty() ? View.GONE : View.VISIBLE);
        boolean nothing = listings.isEmpty() && catAdapter.getCount() == 0 && subcatAdapter.getCount() == 0;
        no_result.setVisibility(nothing ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tourguide, menu);
        MenuItem menuItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.expandActionView(menuItem);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filter(query);
        if (!query.trim().equals("")) {
            searchListings(query.trim());
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filter(newText);
        no_result.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
