/*
 * Shows the theaters and show times for one movie on a chosen day, under a horizontal strip of
 * dates. onCreate reads the movie id and name from the intent extras. It builds the strip spanning
 * two months either side of now and fetches today's shows. Picking a day on the strip fetches
 * again with that date. Each fetch sends a GET whose path holds the city id, movie id and date.
 * Its callbacks fill arrayList with MovieShowPojo rows or switch to the empty or network-error
 * panel.
 */
package com.dordaro.app.movies;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowsByMovieIdActivity extends AppCompatActivity {
    Toolbar toolbar;
    PreferenceManager preferenceManager;
    MyProgressDialog pDialog;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    MovieShowsAdpater adapter;
    /**
     * Both come from the intent extras. Without extras they stay null, and movie_id then enters
     * the request path as the text null.
     */
    String movie_id, moviename;
    LinearLayout no_post, net_error;
    ArrayList<MovieShowPojo> arrayList = new ArrayList<>();
    private HorizontalCalendar horizontalCalendar;
    /**
     * Bounds of the date strip: two months before and two months after the moment onCreate runs.
     */
    private Calendar startDate,endDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shows_by_movie_id);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceManager = new PreferenceManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Shows");
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new MovieShowsAdpater(this, arrayList);
        // Calendar.add on MONTH clamps the day of month. From the 31st, the end lands on the last
        // valid day of the month two ahead.
        endDate=Calendar.getInstance();
        endDate.add(Calendar.MONTH,2);
        startDate=Calendar.getInstance();
        startDate.add(Calendar.MONTH,-2);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            movie_id = extras.getString("movieid");
            moviename =extras.getString("moviename");
            getSupportActionBar().setTitle(moviename);
        }

     /* start 2 months ago from now */
        /* end 2 months from now */
        horizontalCalendar = new HorizontalCalendar.Builder(this,R.id.calendarView)
                .range(startDate,endDate)
                .datesNumberOnScreen(5)
                .configure()
                .formatTopText("MMM")
                .formatMiddleText("dd")
                .formatBottomText("EEE")
                .showTopText(true)
                .showBottomText(true)
                .textColor(Color.LTGRAY,Color.DKGRAY)
                .selectorColor(ContextCompat.getColor(this,R.color.colorPrimary))
                .end()
                .defaultSelectedDate(Calendar.getInstance())
                .build();


        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                 SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                 String format = s.format(date.getTime());
                fill_Recycler(format);
            }

           });

        // The first load uses today's date, which is also the strip's default selection, so the
        // list and the highlighted day agree before any pick.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String format = s.format(Calendar.getInstance().getTime());
        fill_Recycler(format);


    }

    private void fill_Recycler(String date) {
        // pDialog is replaced on each call. The callbacks dismiss whatever dialog the field holds
        // when they run.
        pDialog = new MyProgressDialog(this);
        pDialog.show();

        // The path segments after shows/ are city id, movie id and date. City 4 and movie 17 give
        // .../shows/4/17/ followed by the date.
        Log.e("fetchmovieshows", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/movies/shows/"+preferenceManager.getCityId()+"/"+movie_id+"/"+date);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/movies/shows/"+preferenceManager.getCityId()+"/"+movie_id+"/"+date, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is closed before parsing, so it goes away even when the JSON handling
                // below throws.
                pDialog.dismiss();
                try {
                    // The list gets its layout manager and adapter on each reply, not in onCreate.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(ShowsByMovieIdActivity.this);
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    adapter.clear();

                    JSONArray array = response.getJSONArray("data");
                    // A reply without img_url makes getString throw here, so parsing stops before
                    // any row is built.
                    response.getString("img_url");
                    String[] id = new String[array.length()];
                    String[] title = new String[array.length()];
                    String[] lat = new String[array.length()];
                    String[] log = new String[array.length()];
                    String[] address = new String[array.length()];
                    String[] description = new String[array.length()];
                    String[] showtimes = new String[array.length()];


                    // An item missing any of these keys throws. Rows are only built in the next
                    // loop, so that reply shows no rows at all.
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject jsonObject = array.getJSONObject(j);
                        String s_id = jsonObject.getString("id");
                        String theater_title = jsonObject.getString("theater_title");
                        String theater_lat = jsonObject.getString("theater_lat");
                        String theater_log = jsonObject.getString("theater_log");
                        String theater_address = jsonObject.getString("theater_address");
                        String theater_description = jsonObject.getString("theater_description");
                        String show_times = jsonObject.getString("show_times");
                        id[j] = s_id;
                        title[j] = theater_title;
                        lat[j] = theater_lat;
                        log[j] = theater_log;
                        address[j] = theater_address;
                        description[j] = theater_description;
                        showtimes[j] = show_times;
                    }
                    int i = 0;
                    // j and i move together, so each row draws all its fields from one item. The
                    // local movie_id holds the show's "id" and hides the field of the same name.
                    for (int j = 0; j < id.length; j++) {
                        String movie_id = id[j];
                        MovieShowPojo pojo = new MovieShowPojo(movie_id, title[i], lat[i], log[i], address[i], description[i], showtimes[i]);
                        arrayList.add(pojo);
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The panel is chosen from the adapter's count, and this runs even after a
                // JSONException was caught.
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
                // Any failure closes the dialog and leaves only the network-error panel visible.
                pDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));
                // The snackbar uses the No_Internet text and stays until dismissed.
                Snackbar snackbar = Snackbar
                        .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);

            }
        });
        // A new RequestQueue is built on every call, so each date pick queues its request on a
        // queue of its own.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }


}
