/*
 * Shows the entries of one contest in a list, loaded with Volley from server addresses that
 * PreferenceManager supplies. The launching intent gives the contest id, name, url and post type.
 * onCreate fetches the contest's about text and its entries, and onResume reloads the entries
 * sorted by id. The filter dialog calls fetchDistrict and then fetchCity to fill parallel name and
 * id lists, and the chosen ids in distF and cityF feed fill_Recycler. The search box filters the
 * loaded list locally, and the floating button asks the server whether posting needs a verified
 * phone before it opens the posting screen or the contest url.
 */
package com.dordaro.app.MTWA;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.ContestAdpater;
import com.dordaro.app.dashboard.UserProfile;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyPopupMenu;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.MTWAPojo;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContestActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    Toolbar toolbar;
    LinearLayout no_post;
    LinearLayout net_error;
    FloatingActionButton fab;
    private MyProgressDialog dialog;

    /**
     * Full result of the last successful load. Search filtering builds a separate list from it and
     * never changes it, so clearing the query brings every entry back.
     */
    ArrayList<MTWAPojo> arrayList = new ArrayList<MTWAPojo>();
    ContestAdpater adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    /**
     * Static, so these values outlive a single instance of this activity. They are overwritten
     * only when the launching intent carries extras, and a key missing from present extras sets
     * its field to null.
     */
    static String name, id, item_id, url, posttype,terms_and_conditions;
    PreferenceManager preferenceManager;
    private RequestQueue requestQueue;

    SpinnerDialog spinnerDialogDist, spinnerDialogCity;
    /**
     * district and dist_distID are kept index-aligned, so position i in the name list maps to the
     * id at position i. city and city_cityId follow the same rule. Both pairs are cleared together
     * before every fetch.
     */
    ArrayList<String> district = new ArrayList<String>();
    ArrayList<String> dist_distID = new ArrayList<String>();
    ArrayList<String> city = new ArrayList<String>();
    ArrayList<String> city_cityId = new ArrayList<String>();
    /**
     * distF and cityF hold the current district and city filter ids sent in the list URL. about
     * holds the contest description shown from the sort menu, and sortkey records the sort used by
     * the most recent fill_Recycler call.
     */
    String distF, cityF,about,sortkey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each extra is read only when a bundle exists; otherwise the static fields keep whatever
        // an earlier instance stored.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            name = extras.getString("name");
            url = extras.getString("url");
            posttype = extras.getString("type");
            terms_and_conditions = extras.getString("terms_and_conditions");
        }
        // An empty builder sets no detections or penalties, so this replaces any current VM policy
        // with one that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        preferenceManager = new PreferenceManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The subtitle shows the user's saved city; String.valueOf turns a null result into the
        // text "null" rather than throwing.
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
        getSupportActionBar().setTitle(name);

        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The adapter is created once here with the contest id and name. fill_Recycler later
        // refills it rather than replacing it.
        adapter = new ContestAdpater(ContestActivity.this, arrayList, id, name);

        // Scrolling down (positive dy) hides the button and scrolling up shows it again. dy of
        // zero leaves it unchanged.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    fab.hide();
                } else if (dy < 0) {
                    fab.show();
                }
            }
        });


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post type from the intent is passed along so the posting screen knows what
                // kind of entry to create.
                checkIfAllowed(posttype);
            }
        });

        // Default filter: district id "6" and the city id saved in preferences for contacts. The
        // Reset button restores these same values.
        distF = "6";
        cityF = preferenceManager.getCityIdForContacts() ;
        // Both requests are queued independently, so the about text may arrive before or after the
        // list. Until it arrives, the About dialog shows whatever about holds. Because onResume
        // runs after onCreate, the first launch also queues a second list load.
        fetchAbout();
        fill_Recycler(cityF, distF, "id");

    }

    /**
     * The posttype parameter shadows the field of the same name. Both requests and every intent
     * built here use the argument.
     */
    private void checkIfAllowed(final String posttype) {

        dialog = new MyProgressDialog(this);
        dialog.show();

        // POST with no body. The server answers with a JSON object whose "popup" field decides the
        // flow.
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/otp.php?check_otp_status=1" ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String popup = jsonObject.getString("popup");
                            // popup "1" means posting requires a verified phone. A verified user
                            // goes on, while an unverified one gets a dialog pointing to the
                            // profile screen.
                            if (popup.equals("1")) {
                                if (preferenceManager.getUserVerified()){
                                    // A non-empty contest url is opened with an ACTION_VIEW
                                    // intent, which hands it to whatever app handles that link.
                                    // With no url, the in-app posting screen opens instead.
                                    if (url != null && !url.equals("")) {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    } else {
                                        Intent intent = new Intent(ContestActivity.this, ContestPostActivity.class);
                                        intent.putExtra("id", id);
                                        intent.putExtra("name", name);
                                        intent.putExtra("type", posttype);
                                        startActivity(intent);
                                    }

                                }else {
                                    AlertDialog.Builder builder;
                                    // Lollipop and later get the Material light alert theme; older
                                    // devices use the default dialog theme.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        builder = new AlertDialog.Builder(ContestActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                                    } else {
                                        builder = new AlertDialog.Builder(ContestActivity.this);
                                    }
                                    builder.setTitle(getResources().getString(R.string.Caution));
                                    builder.setMessage(getResources().getString(R.string.verify_mobile));

                                    builder.setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(ContestActivity.this, UserProfile.class);
                                            startActivity(intent);
                                        }
                                    })
                                            .show();
                                }

                            } else if (popup.equals("0")) {
                                if (url != null && !url.equals("")) {
                                    Intent intent = new Intent(ContestActivity.this, MetroActivity.class);
                                    intent.putExtra("url", url );
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ContestActivity.this, ContestPostActivity.class);
                                    intent.putExtra("id", id);
                                    intent.putExtra("name", name);
                                    intent.putExtra("type", posttype);
                                    startActivity(intent);
                                }

                            }
                        } catch (JSONException e) {
                            // A malformed response only prints the stack trace. The progress
                            // dialog was already dismissed above, so the screen stays usable.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                ColoredSnackbar.alert(Snackbar.make(toolbar, "Poor Internet !", Snackbar.LENGTH_SHORT)).show();

            }
        });
        // Sets a 5000 ms timeout with Volley's default retry count and backoff multiplier. The
        // district, city and about requests use the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getQueue().add(request);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.contest, menu);
        // The search action view sends each text change to onQueryTextChange on this activity.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_sort) {
            // The menu item's view in the toolbar shares the menu id, so it can be found here and
            // used as the anchor for the popup.
            View menuItemView = findViewById(R.id.menu_sort); // SAME ID AS MENU ID
            MyPopupMenu popupMenu = new MyPopupMenu(this, menuItemView);
            popupMenu.inflate(R.menu.popupmenu_sort);
            popupMenu.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Items are matched by comparing their titles with string resources. sbl
                    // reloads by "likes", sbd by "id" and rank by "rank", each keeping the current
                    // district and city filter.
                    if (item.getTitle().equals(getResources().getString(R.string.sbl))) {
                        fill_Recycler(cityF, distF, "likes");
                    }if (item.getTitle().equals(getResources().getString(R.string.sbd))) {
                        fill_Recycler(cityF, distF, "id");
                    }if (item.getTitle().equals(getResources().getString(R.string.rank))) {
                        fill_Recycler(cityF, distF, "rank");
                    }
                    // Shows the about text from fetchAbout in the alerthelp layout. The OK button
                    // has an empty handler because the dialog closes on its own after a button
                    // press.
                    if (item.getTitle().equals(getResources().getString(R.string.about_contest))) {
                        AlertDialog.Builder infoBuilder = new AlertDialog.Builder(ContestActivity.this);
                        infoBuilder.setPositiveButton(R.string.ok_link, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        LayoutInflater myLayout = (LayoutInflater)   getSystemService(LAYOUT_INFLATER_SERVICE);
                        View viewInfo = myLayout.inflate(R.layout.alerthelp, null);
                        infoBuilder.setView(viewInfo);
                        TextView textInfo = (TextView) viewInfo.findViewById(R.id.text);
                        textInfo.setText(about);
                        infoBuilder.create().show();
                    }
                    if (item.getTitle().equals(getResources().getString(R.string.my_post))) {
                       Intent intent = new Intent(ContestActivity.this, MyContest.class);
                       startActivity(intent);
                    }

                    return true;
                }
            });
            popupMenu.show();
        }
        // Builds the filter dialog. Tapping the district field fetches districts, tapping the city
        // field fetches cities for the chosen district, and Filter reloads the list sorted by id.
        if (id == R.id.filter) {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.filter_dialog, null);
            dialogBuilder.setView(dialogView);


            LinearLayout container = (LinearLayout) dialogView.findViewById(R.id.container);
            final EditText etDistrict= (EditText) dialogView.findViewById(R.id.etdistrict);
            final EditText etCity = (EditText) dialogView.findViewById(R.id.etcity);
            Button btnFilter = (Button) dialogView.findViewById(R.id.btnFilter);
            Button btnReset = (Button) dialogView.findViewById(R.id.btnReset);

            spinnerDialogDist = new SpinnerDialog(this, district, getResources().getString(R.string.Select_or_Search_District));// With No Animation
            // The second construction replaces the first, so only the animated dialog is kept and
            // bound below.
            spinnerDialogDist = new SpinnerDialog(this, district, getResources().getString(R.string.Select_or_Search_District), R.style.DialogAnimations_SmileWindow);// With 	Animation

            etDistrict.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchDistrict(dialogView, dialogBuilder);
                }
            });

            spinnerDialogDist.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    etDistrict.setText(item);
                    // indexOf returns the first match, so if two districts share a name, the id of
                    // the first one is used.
                    int index = district.indexOf(item);
                    distF = dist_distID.get(index);
                    // Picking a district clears the city choice, because a city from another
                    // district would no longer match.
                    cityF = "0";
                    etCity.setText("");
                    // "Entire" is stored with id "0", so choosing it sets both filters to "0". For
                    // example, index 0 gives dist_distID.get(0) = "0", which leaves distF = "0"
                    // and cityF = "0".
                    if (distF.equals("0")) {
                        cityF = "0";distF = "0";
                    }
                }
            });

            spinnerDialogCity = new SpinnerDialog(this, city, getResources().getString(R.string.Select_or_Search_City));// With No Animation
            spinnerDialogCity = new SpinnerDialog(this, city, getResources().getString(R.string.Select_or_Search_City), R.style.DialogAnimations_SmileWindow);// With 	Animation

            spinnerDialogCity.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    etCity.setText(item);
                    // Looks up the city id by the shown name in the parallel lists. A repeated
                    // name resolves to its first occurrence.
                    int index = city.indexOf(item);
                    cityF = city_cityId.get(index);
                }
            });

            etCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fetchCity builds its URL from the current distF, so the city list follows
                    // the last district picked, or "6" if none was picked.
                    fetchCity(dialogView, dialogBuilder);
                }
            });
            final AlertDialog alertDialog = dialogBuilder.create();

            btnFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always reloads sorted by id, so any sort chosen from the menu is dropped
                    // when a filter is applied.
                    fill_Recycler(cityF, distF, "id");
                    alertDialog.dismiss();
                }
            });
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset restores the default filter ids and closes the dialog without loading.
                    // The next list load uses them.
                    etDistrict.setText("");
                    etCity.setText("");
                    distF = "6";cityF = preferenceManager.getCityIdForContacts() ;
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the districts for this contest and, on status "1", fills the parallel lists and
     * opens the district picker. Both lists are cleared first, so repeated taps don't duplicate
     * entries.
     */
    private void fetchDistrict(final View dialogView, final AlertDialog.Builder dialogBuilder) {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        district.clear();
        dist_distID.clear();
        Log.i("distContest",preferenceManager.getBase4()+"maharashtra/admin/index.php/api/contest/fetch_district/" + id);
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4()+"maharashtra/admin/index.php/api/contest/fetch_district/" + id,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject j = new JSONObject(response);
                            String status = j.getString("status");
                            // The progress dialog is dismissed on status "1", on any other status
                            // and on a network error. A JSON parse failure leaves it showing.
                            if(status.equals("1")) {
                                dialog.dismiss();
                                JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                                // "Entire" with id "0" is added ahead of the server's districts,
                                // so it always sits at index 0 of both lists.
                                district.add("Entire");
                                dist_distID.add("0");
                                // Each element supplies "id" and "name". getString throws if
                                // either is missing, which ends the loop and leaves the lists
                                // partly filled.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    dist_distID.add(jsonObject.getString("id"));
                                    district.add(jsonObject.getString("name"));
                                }
                                if (district.isEmpty()){
                                    ColoredSnackbar.alert(Snackbar.make(dialogView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                                } else spinnerDialogDist.showSpinerDialog();
                            }else{
                                ColoredSnackbar.alert(Snackbar.make(dialogView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                ColoredSnackbar.alert(Snackbar.make(dialogView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();

            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getQueue().add(request);

    }

    /**
     * Requests the cities of the contest within district distF and shows the city picker when at
     * least one comes back. Unlike the district list, no "Entire" entry is added.
     */
    private void fetchCity(final View dialogView, AlertDialog.Builder dialogBuilder) {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        city.clear();
        city_cityId.clear();
        Log.i("city",preferenceManager.getBase4()+"maharashtra/admin/index.php/api/contest/fetch_city/" + id + "/" +distF);
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4()+"maharashtra/admin/index.php/api/contest/fetch_city/" + id + "/" +distF,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject j = new JSONObject(response);
                            String status = j.getString("status");
                            if(status.equals("1")) {
                                dialog.dismiss();
                                JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    city_cityId.add(jsonObject.getString("id"));
                                    city.add(jsonObject.getString("name"));
                                }
                                // An empty data array shows the same No_Internet message as a
                                // failed status, without opening the picker.
                                if (city.isEmpty()) {
                                    ColoredSnackbar.alert(Snackbar.make(dialogView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                                } else spinnerDialogCity.showSpinerDialog();
                            }else{
                                ColoredSnackbar.alert(Snackbar.make(dialogView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                ColoredSnackbar.alert(Snackbar.make(dialogView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();

            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getQueue().add(request);
    }

    /**
     * Loads the contest description into about. Status "0" leaves it unchanged, status "1" reads
     * data.about, and a network error only shows a short snackbar.
     */
    private void fetchAbout() {

        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase5()+"maharashtra/admin/index.php/api/contest/contest_type_by_id/" + id,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject j = new JSONObject(response);
                            String status = j.getString("status");
                            if(status.equals("0")) {

                            }else{
                                if(status.equals("1")) {
                                    about = new JSONObject(response).getJSONObject("data").getString("about");

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ColoredSnackbar.alert(Snackbar.make(toolbar, "Poor Internet!", Snackbar.LENGTH_SHORT)).show();

            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getQueue().add(request);

    }

    /**
     * Loads the contest entries with a GET whose path is city, sort, user id, contest id and
     * district, in that order. The response replaces the whole list, and the empty and error
     * panels are switched to match.
     */
    public void fill_Recycler(final String cityF, final String distF, final String sort) {
        final MyProgressDialog pDialog = new MyProgressDialog(this);
        pDialog.show();
        // sortkey is set before the request, so onBackPressed sees the requested sort even while
        // the load is still pending.
        sortkey = sort;
        Log.d("contesttt", preferenceManager.getBase5()+"maharashtra/admin/index.php/api/contest/fetch_contest/"+cityF+"/"+sort+"/"+preferenceManager.getID()+"/"+id+"/"+ distF);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase5()+"maharashtra/admin/index.php/api/contest/fetch_contest/"+cityF+"/"+sort+"/"+preferenceManager.getID()+"/"+id+"/"+ distF, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // The layout manager and adapter are attached on every response, and
                            // the adapter and arrayList (which differ after a search) are cleared
                            // before the new items are added.
                            recyclerView.setHasFixedSize(true);
                            // Setting the layout manager and adapter on each response is harmless
                            // on repeat loads and ensures they are attached after the first one.
                            layoutmanager = new LinearLayoutManager(ContestActivity.this);
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            adapter.clear();
                            arrayList.clear();


                            pDialog.dismiss();
                            // Parsing json object response
                            // response will be a json object
                            JSONArray jsonArray = response.getJSONArray("data");

                            // A "/" is appended so each photo name can be joined onto this base
                            // URL directly.
                            String img_url = response.getString("img_url") + "/";

                            // One array per field, each sized to the number of entries. All are
                            // filled at the same index, so position i across them describes one
                            // entry.
                            String[] id = new String[jsonArray.length()];
                            String[] title = new String[jsonArray.length()];
                            String[] contentMitra = new String[jsonArray.length()];
                            String[] likesMitra = new String[jsonArray.length()];
                            String[] dislikesMitra = new String[jsonArray.length()];
                            String[] content_typeMitra = new String[jsonArray.length()];
                            String[] photoMitra = new String[jsonArray.length()];
                            String[] commentCountMitra = new String[jsonArray.length()];
                            String[] authorMitra = new String[jsonArray.length()];
                            String[] isLikeMitra = new String[jsonArray.length()];
                            String[] isDislikeMitra = new String[jsonArray.length()];
                            String[] city_name = new String[jsonArray.length()];
                            String[] created_on = new String[jsonArray.length()];
                            String i_id, i_title, i_content, i_likesMitra, i_dislikesMitra, i_content_typeMitra, i_photoMitra, i_commentCountMitra, i_authorMitra, i_isLikeMitra, i_isDislikeMitra,i_cityName,i_created_on;


                            // Every listed key is read with getString, which throws if any entry
                            // lacks one. That stops parsing, and no entry from this response
                            // reaches the list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                i_id = jsonObject.getString("id");
                                i_title = jsonObject.getString("title");
                                i_content = jsonObject.getString("content");
                                i_likesMitra = jsonObject.getString("likes");
                                i_dislikesMitra = jsonObject.getString("dislikes");
                                i_content_typeMitra = jsonObject.getString("content_type");
                                i_photoMitra = jsonObject.getString("photo");
                                i_commentCountMitra = jsonObject.getString("comment_count");
                                i_authorMitra = jsonObject.getString("author");
                                i_isLikeMitra = jsonObject.getString("is_like");
                                i_isDislikeMitra = jsonObject.getString("is_dislike");
                                i_cityName = jsonObject.getString("city_name");
                                i_created_on = jsonObject.getString("created_on");

                                id[i] = i_id;
                                title[i] = i_title;
                                contentMitra[i] = i_content;
                                likesMitra[i] = i_likesMitra;
                                dislikesMitra[i] = i_dislikesMitra;
                                content_typeMitra[i] = i_content_typeMitra;
                                photoMitra[i] = i_photoMitra;
                                authorMitra[i] = i_authorMitra;
                                commentCountMitra[i] = i_commentCountMitra;
                                isLikeMitra[i] = i_isLikeMitra;
                                isDislikeMitra[i] = i_isDislikeMitra;
                                city_name[i] = i_cityName;
                                created_on[i] = i_created_on;
                            }
                            // i walks beside the id array so each new MTWAPojo takes the fields at
                            // the same position. The post type from the intent and the shared
                            // img_url are the same for every entry.
                            int i = 0;
                            for (String item_id : id) {
                                MTWAPojo newsTitle = new MTWAPojo(item_id, title[i], contentMitra[i], likesMitra[i], photoMitra[i], authorMitra[i], isLikeMitra[i], isDislikeMitra[i], content_typeMitra[i], img_url, commentCountMitra[i], city_name[i], posttype, created_on[i]);
                                arrayList.add(newsTitle);
                                i++;
                            }
                            // The adapter receives the full list. A search later narrows it by
                            // passing a filtered copy instead.
                            adapter.setFilter(arrayList);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs even after a parse failure. The adapter was cleared above, so a
                        // failed parse shows the no-posts panel.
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
            public void onErrorResponse(VolleyError volleyError) {
                pDialog.dismiss();
                // A failed load shows only the network error panel and hides both the list and the
                // no-posts panel.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(volleyError));
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry reuses this call's parameters, which shadow the
                                // fields, so a filter changed meanwhile is not picked up here.
                                fill_Recycler(cityF, distF, sort);
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                // The action colour is set after show(); the snackbar still reflects it because
                // this changes the existing button.
                snackbar.setActionTextColor(Color.WHITE);  // Changing action text color
            }
        });
        getQueue().add(jsonObjectRequest);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens as
        // the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Matching is case-insensitive and checks title or author for a substring. An empty query
        // matches every entry, which restores the full list.
        s = s.toLowerCase();
        ArrayList<MTWAPojo> newlist = new ArrayList<>();
        for (MTWAPojo a : arrayList) {
            String name = a.getTitle().toLowerCase();
            String category = String.valueOf(a.getAuthor().toLowerCase());
            if (name.contains(s) || category.contains(s)) {
                newlist.add(a);
            }
        }
        adapter.setFilter(newlist);

        return true;
    }
    @Override
    public void onBackPressed() {
        // Back from a "likes" or "rank" list first reloads the default order sorted by id. Only
        // back while sorted by id closes the screen.
        if (sortkey.equals("id")){
            finish();
        }else {
            fill_Recycler(cityF, distF, "id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the posting or profile screens shows fresh
        // data sorted by id with the current filters.
        fill_Recycler(cityF, distF, "id");
    }

    /**
     * Creates the Volley queue the first time it is needed. After onDestroy sets it to null, a
     * later call builds a new one.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers. Clearing the field lets getQueue start fresh
        // if anything requests again.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
