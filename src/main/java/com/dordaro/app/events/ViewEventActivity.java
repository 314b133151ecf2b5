/*
 * Shows a list of events for the user's city that can be narrowed by date, category, location and
 * upcoming-or-old, with a toolbar search over the loaded items. The filter values live in static
 * fields. Each control updates one of them and then calls fetchallevents, which rebuilds the
 * adapter, writes a subtitle summarising the filters and posts a Volley request built from all
 * four values. A successful load is also serialised to a private file, and a failed one replays
 * that file using the count kept in the static cache field. The add button first asks the server
 * whether phone verification is required, and only then opens the event creation screen.
 */
package com.dordaro.app.events;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.EventAdapter;
import com.dordaro.app.dashboard.UserProfile;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.EventsPojo;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the toolbar SearchView in onCreateOptionsMenu, so typing in the search box calls
 * onQueryTextChange on this activity.
 */
public class ViewEventActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{
    PreferenceManager preferenceManager;
    ToggleGroup grp_events;
    RelativeLayout relative_event;
    ToggleButton btn_local_event;
    ToggleButton btn_global_event;
    ListView lst_events;
    FloatingActionButton fab_addevent;
    /**
     * A single progress dialog shared by most requests. It is shown before each request is queued
     * and dismissed in that request's success or error callback.
     */
    MyProgressDialog dialog;

    private Menu menu;
    /**
     * status and imageurl are overwritten by whichever response arrives last, and the parsing loop
     * reads imageurl as the prefix for each event image.
     */
    String status, imageurl, entire_loc_name, cat_name;
    /**
     * Current filters, kept static so they are shared by every instance of this activity. In all
     * four, "0" means no filter, except that isOld "0" selects upcoming events and "1" selects old
     * ones.
     */
    static String cat_id, cityid, datefilter, isOld;
    /**
     * Parallel lists: the name at position i belongs to the id at position i. Both start with the
     * "0" / "All events" entry once fetcheventcategory has filled them.
     */
    ArrayList<String> event_category_list = new ArrayList<>();
    ArrayList<String> event_category_id_list = new ArrayList<>();

    /**
     * The backing list handed to every EventAdapter that fetchallevents creates. The fetch methods
     * add parsed events to it, and the search filter reads it.
     */
    ArrayList<EventsPojo> eventlist = new ArrayList<>();
    EventAdapter eventAdapter;

    /**
     * mYear, mMonth and mDay hold today's date, which is used as the starting selection of the
     * date picker.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    Button btn_eventdatefilter,btn_eventcategoryfilter;
    /**
     * Parallel location lists filled by fetchcitylist. Position 0 is always "0" / "Entire Region".
     */
    ArrayList<String> loc_name = new ArrayList<>();
    ArrayList<String> loc_id = new ArrayList<>();
    LinearLayout net_error, no_post;
    /**
     * Number of events last written to the "event" file by a successful fetchallevents. The error
     * path reads back exactly this many objects, and because the field is static, the count is 0
     * in a fresh process.
     */
    static int cache;
    int index;
    /**
     * spinnerDialog is built once in onCreate and shows category names. spinnerDialog2 is rebuilt
     * on each fetchcitylist response and shows location names.
     */
    SpinnerDialog spinnerDialog, spinnerDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the views are
        // inflated with it. The stored PIN flag chooses between the two styles.
        setTheme(AppSettings.getInstance(ViewEventActivity.this).getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme4);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_event);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.main_event);
        toolbar.setBackground(getResources().getDrawable(R.drawable.neweventgradient));
        dialog = new MyProgressDialog(ViewEventActivity.this);
        preferenceManager = new PreferenceManager(ViewEventActivity.this);
        grp_events = findViewById(R.id.grp_events);
        relative_event = findViewById(R.id.relative_event);
        btn_local_event = findViewById(R.id.btn_local_event);
        btn_global_event = findViewById(R.id.btn_global_event);
        lst_events = findViewById(R.id.lst_events);
        fab_addevent = findViewById(R.id.fab_addevent);
        btn_eventdatefilter = findViewById(R.id.btn_eventdatefilter);
        btn_eventcategoryfilter = findViewById(R.id.btn_eventcategoryfilter);

        no_post = findViewById(R.id.no_post);
        net_error = findViewById(R.id.net_error);

        // Given the same list object that fetcheventcategory later clears and refills. This dialog
        // is never rebuilt, and only its listener is rebound after each category fetch.
        spinnerDialog = new SpinnerDialog(ViewEventActivity.this, event_category_list, "Select or Search category");

        // Starts with the saved city and every other filter at "0". The first load therefore asks
        // for upcoming events in all categories and on all dates.
        cityid = preferenceManager.getCityId();
        datefilter = "0";
        cat_id = "0";
        isOld = "0";
        fetchallevents(cityid, cat_id, datefilter, isOld);

        btn_eventdatefilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's date is read on every click, so the picker always opens on the current
                // day rather than on the last date chosen.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ViewEventActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // The picker's month is zero-based, so 1 is added. Single-digit
                                // parts are zero-padded: monthOfYear 2 and day 5 give Y-03-05,
                                // while monthOfYear 10 and day 7 give Y-11-07.
                                int monthOfYearchanged = monthOfYear + 1;
                                String date = year + "-" + monthOfYearchanged + "-" + dayOfMonth;
                                if (monthOfYearchanged < 10 && dayOfMonth < 10) {
                                    date = year + "-0" + monthOfYearchanged + "-0" + dayOfMonth;
                                } else if (dayOfMonth < 10) {
                                    date = year + "-" + monthOfYearchanged + "-0" + dayOfMonth;
                                } else if (monthOfYearchanged < 10) {
                                    date = year + "-0" + monthOfYearchanged + "-" + dayOfMonth;
                                }
                                // This subtitle is replaced almost at once, because fetchallevents
                                // writes its own date/category/city subtitle.
                                getSupportActionBar().setSubtitle(date);
                                datefilter = date;
                                fetchallevents(cityid, cat_id, datefilter, isOld);
                            }
                        }, mYear, mMonth, mDay);

                // The neutral Reset button clears only the date filter back to "0" and keeps the
                // category, city and age filters.
                datePickerDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Reset", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getSupportActionBar().setSubtitle("");
                        datefilter = "0";
                        fetchallevents(cityid, cat_id, datefilter, isOld);
                    }
                });

                datePickerDialog.show();
            }
        });

        btn_eventcategoryfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category selection happens inside the response of this fetch, so the list is
                // downloaded again on every click.
                fetcheventcategory();
            }
        });

        btn_local_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local mode goes back to the city saved in preferences and reloads at once with
                // the other filters kept.
                cityid = preferenceManager.getCityId();
                fetchallevents(cityid, cat_id, datefilter, isOld);
                btn_local_event.setTextColor(getResources().getColor(R.color.white));
                btn_global_event.setTextColor(getResources().getColor(R.color.black));
                btn_local_event.setBackgroundColor(getResources().getColor(R.color.darksellform1));
                btn_global_event.setBackgroundColor(getResources().getColor(R.color.lightsellform1));
            }
        });

        btn_global_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button colours switch straight away, but cityid changes only when a location
                // is picked from the dialog that the city response opens.
                fetchcitylist();
                btn_global_event.setTextColor(getResources().getColor(R.color.white));
                btn_local_event.setTextColor(getResources().getColor(R.color.black));
                btn_global_event.setBackgroundColor(getResources().getColor(R.color.darksellform1));
                btn_local_event.setBackgroundColor(getResources().getColor(R.color.lightsellform1));
            }
        });


        fab_addevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether the create screen opens depends on a server flag that is checked on
                // every tap.
                checkIfAllowed();
            }
        });
    }

    /**
     * Clears both location lists and then refills them from the server with "Entire Region" first.
     * It shows a searchable picker whose choice sets cityid and reloads the events.
     */
    private void fetchcitylist() {
        dialog.show();
        loc_id.clear();
        loc_name.clear();

        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_city/6";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dialog.dismiss();
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONArray jsonArray = jsonObject1.getJSONArray("data");
                    // The id "0" is added ahead of the server's cities, so position 0 in the
                    // picker stands for the whole region.
                    loc_id.add("0");
                    loc_name.add("Entire Region");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        loc_id.add(jsonObject2.getString("id"));
                        loc_name.add(jsonObject2.getString("name"));
                    }

                    if (loc_name.isEmpty()) {
                        Toast.makeText(ViewEventActivity.this, "Select proper location", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new SpinnerDialog is built for each response so that it shows the list
                        // just filled. Its listener is bound right after it is shown.
                        spinnerDialog2 = new SpinnerDialog(ViewEventActivity.this, loc_name, "Select or Search location");
                        spinnerDialog2.showSpinerDialog();

                        spinnerDialog2.bindOnSpinerListener(new OnSpinerItemClick() {
                            @Override
                            public void onClick(String item, int position) {
                                entire_loc_name = item;
                                // The id is found by name through indexOf, so if two cities share
                                // a name, the first one's id is used.
                                index = loc_name.indexOf(item);
                                cityid = loc_id.get(index);
                                fetchallevents(cityid, cat_id, datefilter, isOld);
                                // fetchallevents has just replaced eventAdapter, so this notifies
                                // the new adapter.
                                eventAdapter.notifyDataSetChanged();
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
                Toast.makeText(ViewEventActivity.this, "Poor Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        });
        // 5000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is created for each call, here and in every other fetch method.
        RequestQueue queue = Volley.newRequestQueue(ViewEventActivity.this);
        queue.add(stringRequest);
    }

    /**
     * Asks the server whether mobile verification is enforced before letting the user create an
     * event.
     */
    private void checkIfAllowed() {
        // This local progress dialog shadows the shared field, so it does not interfere with a
        // fetch that may be running.
        final MyProgressDialog dialog = new MyProgressDialog(ViewEventActivity.this);
        dialog.show();
        String url = preferenceManager.getBase1() + "maharashtra/otp.php?check_otp_status=1";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jsnobject = new JSONObject(response);
                    String popup = jsnobject.getString("popup");

                    // With popup "1", verification is required: verified users go through, and
                    // others get a prompt that can open their profile. With popup "0", the create
                    // screen opens with no check. Any other value does nothing.
                    if (popup.equals("1")) {
                        if (preferenceManager.getUserVerified()) {
                            Intent intent = new Intent(ViewEventActivity.this, CreateEvent.class);
                            startActivity(intent);
                        } else {
                            // This builder's name shadows the progress dialog above, but that
                            // dialog was already dismissed at the start of the response.
                            AlertDialog.Builder dialog;
                            // From Lollipop on, the Material light alert theme is applied
                            // explicitly. Older versions use the activity's default dialog theme.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                dialog = new AlertDialog.Builder(ViewEventActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                            } else {
                                dialog = new AlertDialog.Builder(ViewEventActivity.this);
                            }
                            dialog.setTitle("Caution");
                            dialog.setMessage("Please verify your mobile number in order to use this facility.");
                            dialog.setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialog.setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(ViewEventActivity.this, UserProfile.class);
                                    startActivity(intent);
                                }
                            }).show();
                        }
                    } else if (popup.equals("0")) {
                        Intent intent = new Intent(ViewEventActivity.this, CreateEvent.class);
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
                Snackbar snackbar = Snackbar.make(relative_event, "Poor Internet connection !", Snackbar.LENGTH_SHORT);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(ViewEventActivity.this);
        queue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_alert, menu);
        // The action view of the search item is cast to the support SearchView. This activity then
        // receives its query callbacks.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search_alert));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.event_option) {
            View item1 = findViewById(R.id.event_option);
            // The popup is anchored to the toolbar view of the options item, so it opens under
            // that icon.
            PopupMenu popupMenu = new PopupMenu(ViewEventActivity.this, item1);
            popupMenu.inflate(R.menu.menu_my_event);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final MenuItem item) {
                    // Items are matched by their displayed title against string resources, not by
                    // menu id, so a title and its resource must stay equal.
                    if (item.getTitle().equals(getResources().getString(R.string.myevent))) {
                        Intent intent = new Intent(ViewEventActivity.this, MyEvents.class);
                        startActivity(intent);
                    } else if (item.getTitle().equals(getResources().getString(R.string.oldevent))) {
                        // Switching between old and upcoming changes only isOld and the title, and
                        // keeps the city, category and date filters.
                        isOld = "1";
                        getSupportActionBar().setTitle("Old Events");
                        fetchallevents(cityid, cat_id, datefilter, isOld);
                    } else if (item.getTitle().equals(getResources().getString(R.string.upcomingevents))) {
                        isOld = "0";
                        getSupportActionBar().setTitle("Upcoming Events");
                        fetchallevents(cityid, cat_id, datefilter, isOld);
                    }
                    else if (item.getTitle().equals(getResources().getString(R.string.clearfilter))) {
                        // Clear filter resets city, date and category but keeps isOld, so the
                        // old-or-upcoming choice survives.
                        cityid = preferenceManager.getCityId();
                        datefilter = "0";
                        cat_id = "0";
                        fetchallevents(cityid, cat_id, datefilter, isOld);
                        // The new title applies only to this popup instance. The next tap on the
                        // options item inflates a fresh menu.
                        item.setTitle(R.string.oldevent);
                    }
                    return true;
                }
            });
            popupMenu.show();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refills the parallel category lists with "All events" first and shows the shared category
     * picker. A pick sets cat_id and reloads the events.
     */
    private void fetcheventcategory() {
        event_category_id_list.clear();
        event_category_list.clear();
        dialog.show();

        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/category";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dialog.dismiss();
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONArray jsonArray = jsonObject1.getJSONArray("data");

                    // The id "0" goes at position 0 so that fetchallevents can turn cat_id "0"
                    // into the label "All events" for the subtitle.
                    event_category_id_list.add("0");
                    event_category_list.add("All events");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        event_category_id_list.add(jsonObject2.getString("id"));
                        event_category_list.add(jsonObject2.getString("name"));
                    }

                    if (!event_category_list.isEmpty()) {
                        spinnerDialog.showSpinerDialog();
                        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                            @Override
                            public void onClick(String item, int position) {
                                cat_name = item;
                                // This local index hides the field of the same name. The id is
                                // found by name, so duplicate names map to the first id.
                                int index = event_category_list.indexOf(item);
                                cat_id = event_category_id_list.get(index);
                                fetchallevents(cityid, cat_id, datefilter, isOld);
                                eventAdapter.notifyDataSetChanged();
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
                ColoredSnackbar.alert(Snackbar.make(relative_event, "Poor internet connection", Snackbar.LENGTH_LONG)).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(ViewEventActivity.this);
        queue.add(stringRequest);
    }

    /**
     * Loads events for one city and category through the shorter fetch URL without the date and
     * age parts. It parses the same fields as fetchallevents but writes no file cache.
     */
    private void fetchcatevents(final String cityid, final String cat_id) {
        eventlist.clear();
        eventAdapter.notifyDataSetChanged();
        dialog.show();
        // Path segments are city then category: for example, city "12" and category "0" end the
        // URL in /12/0.
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch/event_id/" + cityid + "/" + cat_id;

        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.getString("status");
                    // img_url is read before status is checked, so a response without it throws
                    // and skips the parsing loop.
                    imageurl = jsonObject.getString("img_url");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            EventsPojo eventsPojo = new EventsPojo();
                            eventsPojo.setEvent_id(jsonObject1.getString("event_id"));
                            eventsPojo.setEvent_name(jsonObject1.getString("event_name"));
                            eventsPojo.setEvent_category_name(jsonObject1.getString("event_category_name"));
                            eventsPojo.setEvent_contact(jsonObject1.getString("event_contact"));
                            eventsPojo.setEvent_email(jsonObject1.getString("event_email"));
                            eventsPojo.setEvent_website(jsonObject1.getString("event_website"));
                            eventsPojo.setEvent_date_new(jsonObject1.getString("event_date_new"));
                            eventsPojo.setEvent_time_new(jsonObject1.getString("event_time_new"));
                            eventsPojo.setEvent_end_date_new(jsonObject1.getString("event_end_date_new"));
                            eventsPojo.setEvent_end_time_new(jsonObject1.getString("event_end_time_new"));
                            eventsPojo.setEvent_detail(jsonObject1.getString("event_detail"));
                            eventsPojo.setEventimage(imageurl + jsonObject1.getString("event_img1"));
                            eventsPojo.setEvent_loc(jsonObject1.getString("event_loc"));
                            eventsPojo.setEvent_address(jsonObject1.getString("event_address"));
                            eventsPojo.setEvent_type(jsonObject1.getString("event_type"));
                            eventlist.add(eventsPojo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty state comes from the adapter's count after parsing. A parse failure
                // therefore also shows the no-events view.
                if (eventAdapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    lst_events.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    lst_events.setVisibility(View.VISIBLE);
                }
                eventAdapter.notifyDataSetChanged();
                if (status.equals("0")) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                ColoredSnackbar.alert(Snackbar.make(relative_event, "Poor internet connection!", Snackbar.LENGTH_LONG)).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(ViewEventActivity.this);
        requestQueue.add(stringRequest1);
    }

    /**
     * Loads events by category and date, sending both as POST form fields to a fixed URL instead
     * of as path segments.
     */
    private void fetchdatewisedata(final String cat_id) {
        eventlist.clear();
        eventAdapter.notifyDataSetChanged();
        dialog.show();

        // The logged URL shows the path form of these values, but the request below goes to the
        // base URL and passes them through getParams.
        Log.i("trcyfvguhb", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch_between_date/" + cat_id + "/" + datefilter);
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch_between_date/";
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.getString("status");
                    imageurl = jsonObject.getString("img_url");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            EventsPojo eventsPojo = new EventsPojo();
                            eventsPojo.setEvent_id(jsonObject1.getString("event_id"));
                            eventsPojo.setEvent_name(jsonObject1.getString("event_name"));
                            eventsPojo.setEvent_category_name(jsonObject1.getString("event_category_name"));
                            eventsPojo.setEvent_contact(jsonObject1.getString("event_contact"));
                            eventsPojo.setEvent_email(jsonObject1.getString("event_email"));
                            eventsPojo.setEvent_website(jsonObject1.getString("event_website"));
                            eventsPojo.setEvent_date_new(jsonObject1.getString("event_date_new"));
                            eventsPojo.setEvent_time_new(jsonObject1.getString("event_time_new"));
                            eventsPojo.setEvent_end_date_new(jsonObject1.getString("event_end_date_new"));
                            eventsPojo.setEvent_end_time_new(jsonObject1.getString("event_end_time_new"));
                            eventsPojo.setEvent_detail(jsonObject1.getString("event_detail"));
                            eventsPojo.setEventimage(imageurl + jsonObject1.getString("event_img1"));
                            eventsPojo.setEvent_loc(jsonObject1.getString("event_loc"));
                            eventsPojo.setEvent_address(jsonObject1.getString("event_address"));
                            eventsPojo.setEvent_type(jsonObject1.getString("event_type"));
                            eventlist.add(eventsPojo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (eventAdapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    lst_events.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    lst_events.setVisibility(View.VISIBLE);
                }
                eventAdapter.notifyDataSetChanged();
                if (status.equals("0")) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                ColoredSnackbar.alert(Snackbar.make(relative_event, "Poor internet connection!", Snackbar.LENGTH_LONG)).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("type", cat_id);
                params.put("date", datefilter);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(ViewEventActivity.this);
        requestQueue.add(stringRequest1);
    }

    /**
     * Main loader used by every filter control. It sets the subtitle, binds a new adapter to
     * eventlist, requests events for the four filters, and caches them for offline replay.
     */
    private void fetchallevents(final String cityid, final String cat_id,final String datefilter, final String isOld) {

        String str;
        // The category label is looked up by cat_id's position in the id list. Until the
        // categories are first fetched, the list is empty and "All Events" is used.
        if (event_category_list.isEmpty()) {
            str = "All Events";
        } else {
            int index = event_category_id_list.indexOf(cat_id);
            str = event_category_list.get(index);
        }

        // The city label comes from preferences until fetchcitylist has filled loc_name. After
        // that it comes from the name at cityid's position in loc_id.
        String str1 = preferenceManager.getCity();
        if (!loc_name.isEmpty()) {
            int index = loc_id.indexOf(cityid);
            str1 = loc_name.get(index);
        }

        String str2;
        // For example, with datefilter "0", category "0" and the saved city, the subtitle reads
        // All Dates/All events/ followed by the city name.
        if (datefilter.equals("0")) {
            str2 = "All Dates";
        } else {
            str2 = datefilter;
        }

        // The nested small tags shrink the subtitle text twice so that the three parts fit on the
        // toolbar.
        getSupportActionBar().setSubtitle(Html.fromHtml("<small><small>"+str2+"/"+str+"/"+str1+"</small></small>"));

        dialog.show();
        // A fresh adapter over the shared eventlist is bound before the request, so the later
        // success or error callbacks notify the adapter that is on screen.
        eventAdapter = new EventAdapter(ViewEventActivity.this, eventlist);
        lst_events.setAdapter(eventAdapter);
        eventAdapter.clear();
        Log.i("aaaaaa", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch/event_id/" + cityid + "/" + cat_id + "/" + datefilter + "/" + isOld);
        // The filters become four path segments in the order city, category, date, age: for
        // example, /12/0/0/0 asks for upcoming events in city 12 with no category or date filter.
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch/event_id/" + cityid + "/" + cat_id + "/" + datefilter + "/" + isOld, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        // img_url is read only for status "1". Any other status leaves the list,
                        // the file and cache as they were.
                        imageurl = new JSONObject(response).getString("img_url");
                        JSONObject jsonObject4 = new JSONObject(response);
                        JSONArray jsonArray = jsonObject4.getJSONArray("data");
                        Log.i("pp", String.valueOf(jsonArray));
                        Log.i("peerrrr", String.valueOf(jsonObject4.length()));

                        // MODE_PRIVATE replaces the earlier "event" file. The file is rewritten
                        // only when the status is "1".
                        FileOutputStream fos = openFileOutput("event", MODE_PRIVATE);
                        ObjectOutputStream os = new ObjectOutputStream(fos);
                        // Set before any object is written. If serialisation fails partway
                        // through, cache can exceed the number of objects actually in the file.
                        cache = jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            EventsPojo eventsPojo = new EventsPojo();
                            eventsPojo.setEvent_id(jsonObject1.getString("event_id"));
                            eventsPojo.setEvent_name(jsonObject1.getString("event_name"));
                            eventsPojo.setEvent_category_name(jsonObject1.getString("event_category_name"));
                            eventsPojo.setEvent_contact(jsonObject1.getString("event_contact"));
                            eventsPojo.setEvent_email(jsonObject1.getString("event_email"));
                            eventsPojo.setEvent_website(jsonObject1.getString("event_website"));
                            eventsPojo.setEvent_date_new(jsonObject1.getString("event_date_new"));
                            eventsPojo.setEvent_time_new(jsonObject1.getString("event_time_new"));
                            eventsPojo.setEvent_end_date_new(jsonObject1.getString("event_end_date_new"));
                            eventsPojo.setEvent_end_time_new(jsonObject1.getString("event_end_time_new"));
                            eventsPojo.setEvent_detail(jsonObject1.getString("event_detail"));
                            eventsPojo.setEventimage(imageurl + jsonObject1.getString("event_img1"));
                            eventsPojo.setEvent_loc(jsonObject1.getString("event_loc"));
                            eventsPojo.setEvent_address(jsonObject1.getString("event_address"));
                            eventsPojo.setEvent_type(jsonObject1.getString("event_type"));
                            eventlist.add(eventsPojo);
                            // ObjectOutputStream needs EventsPojo to be Serializable. If it is
                            // not, writeObject throws an IOException, which the catch below only
                            // logs.
                            os.writeObject(eventsPojo);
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

                // Visibility is decided by the adapter's count after parsing. Both branches hide
                // the network error view that an earlier failure may have shown.
                if (eventAdapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    lst_events.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    lst_events.setVisibility(View.VISIBLE);
                }
                eventAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                ColoredSnackbar.alert(Snackbar.make(relative_event, "Poor internet connection!", Snackbar.LENGTH_LONG)).show();

                // On failure a new adapter is bound again, so the cached events below are shown
                // through it.
                eventAdapter = new EventAdapter(ViewEventActivity.this, eventlist);
                lst_events.setAdapter(eventAdapter);
                eventAdapter.clear();

                // A cache of 0, as in a fresh process or after an empty last load, leaves nothing
                // to replay. In that case the error view and a Retry snackbar are shown instead.
                if (cache == 0) {
                    net_error.setVisibility(View.VISIBLE);
                    lst_events.setVisibility(View.GONE);
                    Snackbar snackbar = Snackbar.make(lst_events, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry with the current filters, keeping this call's city and age
                                    fetchallevents(cityid, ViewEventActivity.cat_id, ViewEventActivity.datefilter, isOld);

                                }
                            });
                    ColoredSnackbar.alert(snackbar).show();
                    // The action text colour is set after show, on the snackbar that is already
                    // displayed.
                    snackbar.setActionTextColor(Color.WHITE);
                }
                try {

                    // Reads the file that the last successful load wrote. If no file exists,
                    // FileNotFoundException is caught and the list stays as it is.
                    FileInputStream fis = openFileInput("event");
                    ObjectInputStream is;
                    is = new ObjectInputStream(fis);

                    // Exactly cache objects are read. Reading past the end of the file throws an
                    // IOException, which ends the replay with the events read so far kept in
                    // eventlist.
                    for (int i = 0; i < cache; i++) {
                        EventsPojo eventsPojo = (EventsPojo) is.readObject();
                        eventlist.add(eventsPojo);
                    }
                    is.close();
                    fis.close();
                    eventAdapter.notifyDataSetChanged();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(ViewEventActivity.this);
        requestQueue.add(stringRequest1);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching ignores case: the query and each field are lowercased before the contains test.
        String nwText = newText.toLowerCase();
        ArrayList<EventsPojo> filteredEvents = new ArrayList<>();
        for (EventsPojo eventPojo : eventlist) {
            String name = eventPojo.getEvent_name().toLowerCase();
            String loc = eventPojo.getEvent_loc().toLowerCase();
            String add = eventPojo.getEvent_address().toLowerCase();
            String cat = eventPojo.getEvent_category_name().toLowerCase();
            // An event is kept if the query is a substring of its name, location, address or
            // category. An empty query is contained in every string, so every event is kept.
            if (name.contains(nwText) || loc.contains(nwText) || add.contains(nwText) || cat.contains(nwText)) {
                filteredEvents.add(eventPojo);
            } else if (nwText.equals("")) {
                eventlist.clear();
                eventAdapter.notifyDataSetChanged();
            }
        }
        // Only the filtered copy is handed to the adapter, so eventlist still holds the full set
        // for the next keystroke.
        eventAdapter.setFilter(filteredEvents);
        return true;
    }
}
