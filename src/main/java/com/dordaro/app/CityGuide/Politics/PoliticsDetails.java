/*
 * Shows one politics sub-category for the current city: HTML "about" text from the launching
 * intent, and a list of people returned by a Volley GET whose URL is built from
 * PreferenceManager's base URL, the intent's id and the stored city id. onCreate reads the extras,
 * sets up the drawer that the info menu item toggles, and starts fill_Recycler. The response
 * handler parses the JSON into CityPojo objects, adds them to the list it shares with the adapter,
 * then switches among the list, empty-state and network-error views. A failed request shows a
 * retry snackbar that calls fill_Recycler again on one reused RequestQueue, which onDestroy stops.
 */
package com.dordaro.app.CityGuide.Politics;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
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
import com.dordaro.app.CityGuide.CityPojo;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoliticsDetails extends AppCompatActivity {
    Toolbar toolbar;
    LinearLayout no_post,net_error;
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView recyclerView;
    PreferenceManager preferenceManager;
    TextView party_deatils;
    String sub_id,name;
    /**
     * Passed by reference to the adapter, so rows added here in onResponse appear in the adapter
     * without a separate add call.
     */
    ArrayList<CityPojo> arrayList=new ArrayList<>();
    PoliticsDetailAdapter adapter;
    MyProgressDialog dialog;
    private DrawerLayout mDrawerLayout;
    /**
     * Tracks whether the drawer is fully open; only the drawer listener sets it, and the info menu
     * item reads it to choose between opening and closing.
     */
    boolean SlideState = false;
    String about;
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        party_deatils = (TextView) findViewById(R.id.party_deatils);
        // The adapter is built before the request starts but is attached to the RecyclerView only
        // once a response arrives.
        adapter = new PoliticsDetailAdapter(this, arrayList);
        preferenceManager = new PreferenceManager(this);
        // The "id" extra selects the sub-category in the request URL, "name" becomes the toolbar
        // title, and "about" is HTML for party_deatils; without extras all three stay null.
        Bundle b = getIntent().getExtras();
        if(b!=null){
            sub_id=b.getString("id");
            name=b.getString("name");
            about=b.getString("about");
            getSupportActionBar().setTitle(name);
        }
        // Html.fromHtml(String, int) exists only from API 24, so older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For 24 api and more
            party_deatils.setText(Html.fromHtml(about,Html.FROM_HTML_MODE_LEGACY));
        } else {
            // For below 24 api
            party_deatils.setText(Html.fromHtml(about));
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Only the opened and closed events update state; slide and state-change events are
        // ignored.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                SlideState = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                SlideState = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Find our drawer view
        NavigationView nvDrawer = (NavigationView) findViewById(R.id.nav_view);
        // Setup drawer view
        if (nvDrawer != null) {
            setupDrawerContent(nvDrawer);
        }

        fill_Recycler();

    }

    private void setupDrawerContent(NavigationView navigationView) {
        // Selecting an item only marks it checked and closes the drawer; nothing else happens on
        // selection.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The info item toggles the drawer from its start edge; every other item, including
        // home/up, goes to the superclass.
        if (id == R.id.info) {
            if (SlideState) {
                mDrawerLayout.closeDrawers();
            } else {
                mDrawerLayout.openDrawer(Gravity.START);
            }
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    //fill data into recycler view
    private void fill_Recycler() {
        // Each call, including each retry, creates a new progress dialog, which both the success
        // listener and the error listener dismiss.
        dialog=new MyProgressDialog(PoliticsDetails.this);
        dialog.show();
        Log.i("city",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/city_profile/content/"+sub_id+"/"+preferenceManager.getCityId());
        setProgressBarIndeterminateVisibility(true);
        // With sub_id "5" and city id "12", the URL is the getBase1 value followed by
        // maharashtra/admin/index.php/api/city_profile/content/5/12.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET,preferenceManager.getBase1()+"maharashtra/admin/index.php/api/city_profile/content/"+
                sub_id+"/"+preferenceManager.getCityId(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // The layout manager and adapter are set on every response, so a retry after
                    // an error sets them up the same way.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(PoliticsDetails.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    // Empties the shared list before refilling it, so a repeated load does not
                    // duplicate rows.
                    adapter.clear();

                    // The dialog is dismissed before parsing starts, so a malformed response still
                    // closes it.
                    dialog.dismiss();
                    JSONArray data = response.getJSONArray("data");
                    String img_url=response.getString("img_url");
                    // Each photo path is appended to img_url plus a slash; img_url "x" and photo
                    // "a.jpg" give "x/a.jpg".
                    String url=img_url+"/";

                    String[] id = new String[data.length()];
                    String[] name=new String[data.length()];
                    String[] nameh=new String[data.length()];
                    String[] namem=new String[data.length()];
                    String[] image=new String[data.length()];
                    String[] contact=new String[data.length()];
                    String[] post=new String[data.length()];
                    String[] posth=new String[data.length()];
                    String[] postm=new String[data.length()];
                    String[] link=new String[data.length()];

                    // All fields are parsed into arrays first and added to the list only
                    // afterwards, so a missing key in any entry throws before any row is added,
                    // and the screen falls back to the empty state.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        id[i] = c.getString("id");
                        name[i] = c.getString("title");
                        nameh[i] = c.getString("hindi_title");
                        namem[i] = c.getString("regional_title");
                        post[i]=c.getString("position");
                        posth[i]=c.getString("hindi_position");
                        postm[i]=c.getString("regional_position");
                        // getString on a JSON null yields the text "null", which the adapter
                        // treats like an empty contact or link.
                        contact[i]=c.getString("contact");
                        image[i]=url+c.getString("photo");
                        link[i]=c.getString("link");
                    }
                    for(int i=0;i<id.length;i++){
                        CityPojo pojo=new CityPojo(id[i],name[i],nameh[i],namem[i],image[i],contact[i],post[i],posth[i],postm[i],link[i]);
                        arrayList.add(pojo);
                    }
                }catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                // Runs whether or not parsing succeeded: zero rows show no_post, otherwise the
                // list is shown, and the network-error view is hidden in both cases.
                if(adapter.getCount()==0){
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }else{
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();

                // A request failure shows only the network-error view, hiding both the list and
                // the empty state.
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                Log.i("error", String.valueOf(error));
                // The indefinite snackbar's retry runs the whole load again, with a new dialog on
                // the same queue.
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fill_Recycler();
                    }
                });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }

        });
        // One request queue is made on the first load and reused for each retry.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(jsonRequest);

    }

    @Override
    protected void onDestroy() {
        // stop() halts the queue's dispatchers, and clearing the field means a later fill_Recycler
        // on this instance would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }






}
