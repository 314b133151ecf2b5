/*
 * Loads one event from the server and shows it, and lets the user mark attendance as "yes" or
 * "maybe". onCreate picks the event id from the intent extra that matches "page_name" and starts
 * geteventbyid. That Volley GET fills the text views, image pager, attendance toggles and map, and
 * stores website, contact_no and email for the bottom navigation and share menu. A toggle tap sets
 * interested/maybe and calls senduserinterest, whose successful reply recolors the toggles and
 * fetches the event again. Each successful fetch replaces a Timer that pages the images, and
 * onDestroy cancels it.
 */
package com.dordaro.app.events;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ToggleButton;
import android.support.v7.widget.ToggleGroup;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.ItemPagerAdapter;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.eightbitlab.bottomnavigationbar.BottomNavigationBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wooplr.spotlight.SpotlightView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnMapReadyCallback lets geteventbyid pass this activity to getMapAsync, so the map
 * is drawn in onMapReady only after the event's coordinates have been parsed.
 */
public class EventDetails extends AppCompatActivity implements OnMapReadyCallback {
    BottomNavigationBar bottomNavigationBar;

    ItemPagerAdapter adapter;
    ViewPager event_viewpager;
    ToggleGroup grp_events_attend;
    Button btn_yes_event, btn_maybe_event;
    ToggleButton btn_attend_yes, btn_attend_maybe;
    /**
     * interested and maybe hold "1" or "0" and are set by the toggle listeners just before
     * senduserinterest reads them, both for the URL and again in the reply handler; is_interested
     * and is_may_be hold the server's own flags from the fetch.
     */
    String interested, maybe, is_interested, is_may_be;

    PreferenceManager preferenceManager;
    /**
     * Static, so the pager position is shared by every instance of this activity and carries over
     * from one opened event to the next; it is reset to 0 only when it reaches the current image
     * count.
     */
    private static int currentPage;

    TextView tv_event_title, tv_event_date, tv_event_location, tv_event_about, tv_event_more, tv_i_count,
            tv_event_organiser, tv_event_category, tv_event_createdby, tv_event_payment_type, tv_event_manager;
    String pagename = null, user_id, event_id, photolink1, photolink2, photolink3, photolink4,
            imgfullpath1, imgfullpath2, imgfullpath3, imgfullpath4, imgurl, user_idnotify, website, contact_no, email;
    MyProgressDialog dialog;

    /**
     * Raw "lat"/"lon" strings from the fetch; the parsed doubles below are what onMapReady reads,
     * so they must be set before getMapAsync is called.
     */
    String strlat, strlon;
    double evt_latitude, evt_longitude;

    private GoogleMap gmap;

    SupportMapFragment mapFragment;
    private MapView mapView;
    LinearLayout framelayout;
    BottomNavigationView bottomNavigationView;
    private GoogleApiClient googleApiClient;
    /**
     * Holds the most recent auto-paging timer, so a refetch or onDestroy can cancel it.
     */
    private Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, because views take their
        // styling when inflated; a set PIN selects AppTheme, otherwise AppTheme4.
        setTheme(AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme4);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setBackground(getResources().getDrawable(R.drawable.neweventgradient));
        getSupportActionBar().setTitle(R.string.eventdetails);
        framelayout = findViewById(R.id.framelayout);
        bottomNavigationView = findViewById(R.id.bottom_navigation);

        dialog = new MyProgressDialog(this);
        preferenceManager = new PreferenceManager(this);
        user_id = preferenceManager.getID();
        // Only the fragment is looked up here; the map itself is requested after a successful
        // fetch gives valid coordinates.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.event_map_fragment);
        Validation validation1 = new Validation();
        tv_event_title = findViewById(R.id.tv_event_title);
        tv_event_date = findViewById(R.id.tv_event_date);
        tv_event_location = findViewById(R.id.tv_event_location);
        tv_event_about = findViewById(R.id.tv_event_about);
        tv_event_more = findViewById(R.id.tv_event_more);
        tv_i_count = findViewById(R.id.tv_i_count);
        btn_yes_event = findViewById(R.id.btn_yes_event);
        btn_maybe_event = findViewById(R.id.btn_maybe_event);
        tv_event_organiser = findViewById(R.id.tv_event_organiser);
        tv_event_category = findViewById(R.id.tv_event_category);
        tv_event_createdby = findViewById(R.id.tv_event_createdby);
        tv_event_payment_type = findViewById(R.id.tv_event_payment_type);
        event_viewpager = findViewById(R.id.event_viewpager);
        grp_events_attend = findViewById(R.id.grp_events_attend);
        btn_attend_yes = findViewById(R.id.btn_attend_yes);
        btn_attend_maybe = findViewById(R.id.btn_attend_maybe);
        // page_name decides which extra holds the id: "Notification" reads "item_id", while
        // "ViewEvent", "Createdevent" and "Interestedevent" read "event_id". Any other value, or a
        // missing one, leaves event_id null, and the fetch below is still sent with it.
        pagename = getIntent().getStringExtra("page_name");
        if (pagename != null) {
            if (pagename.equals("Notification")) {
                event_id = getIntent().getStringExtra("item_id");
            }
            if (pagename.equals("ViewEvent")) {
                event_id = getIntent().getStringExtra("event_id");
            }
            if (pagename.equals("Createdevent")) {
                event_id = getIntent().getStringExtra("event_id");
            }
            if (pagename.equals("Interestedevent")) {
                event_id = getIntent().getStringExtra("event_id");
            }

        } else {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        }
        // The request is asynchronous and its reply arrives on the main thread after onCreate
        // returns, so the listeners set below are in place before any response is handled.
        geteventbyid();

        // Yes sends interested "1" and maybe "0", while Maybe sends the reverse; the toggles
        // change color only after the server confirms.
        btn_attend_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interested = "1";
                maybe = "0";
                senduserinterest();
            }
        });
        btn_attend_maybe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interested = "0";
                maybe = "1";
                senduserinterest();
            }
        });
        // The website, contact and email values read here come from the latest fetch; before it
        // completes they are still null.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.websiteitem:
                        // Both null and empty count as no website; otherwise the URL is opened
                        // inside the app through MetroActivity, not in an external browser.
                        if (website == null || website.equals("")) {
                            Toast.makeText(EventDetails.this, "No website available", Toast.LENGTH_SHORT).show();

                        } else {
                            Intent intent = new Intent(EventDetails.this, MetroActivity.class);
                            intent.putExtra("url", website);
                            startActivity(intent);
                        }
                        break;
                    case R.id.callitem: {
                        // ACTION_DIAL opens the dialer with the number filled in, and the user
                        // still has to place the call.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + contact_no));
                        startActivity(callIntent);
                        break;
                    }
                    case R.id.emailitem:
                        // A "mailto:" URI with ACTION_VIEW hands the address to whatever mail app
                        // handles it.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("mailto:" + email));
                        startActivity(intent);
                        break;
                    default:
                        Toast.makeText(EventDetails.this, "Invalid option", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning false keeps the tapped item from being shown as selected, so the bar
                // acts as three action buttons, not tabs.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_eventshare, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The shared text is read back from the displayed views, so it reflects the last
        // successful fetch; before one, the views hold whatever the layout gives them.
        if (item.getItemId() == R.id.share_event) {
            String eventname = tv_event_title.getText().toString();
            String evetlocation = tv_event_location.getText().toString();
            String eventorganisedby = tv_event_organiser.getText().toString();

            String footer = "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://app.example/install";

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "- Smart Android App");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Event : " + eventname + " \nContact : " + contact_no + " \n Location : " + evetlocation + " \nOrganised by : " + eventorganisedby + " \n\n" + footer);
            // FLAG_ACTIVITY_NEW_TASK is added to the send intent before it is wrapped in the
            // chooser.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(sendIntent, "Share event"));

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void senduserinterest() {
        dialog.show();
        // The choice travels in the path as event id, user id, interested and maybe, so Yes for
        // event 42 by user 7 ends in "interested/42/7/1/0".
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/interested/" + event_id + "/" + user_id + "/" + interested + "/" + maybe,
                response -> {
                    try {
                        // Dismissing first in the try means the dialog closes even when parsing
                        // then throws.
                        dialog.dismiss();
                        JSONObject obj = new JSONObject(response);
                        String sStatus = obj.getString("status");
                        // Only status "1" counts as success. The chosen toggle is checked and
                        // turned green and the other unchecked and gray, then the event is fetched
                        // again so the interested count is refreshed.
                        if (sStatus.equals("1")) {
                            if (interested.equals("1")) {
                                btn_attend_yes.setChecked(true);
                                btn_attend_maybe.setChecked(false);
                                btn_attend_yes.setBackgroundColor(getResources().getColor(R.color.green));
                                btn_attend_maybe.setBackgroundColor(getResources().getColor(R.color.gray));
                            }
                            if (maybe.equals("1")) {
                                btn_attend_yes.setChecked(false);
                                btn_attend_maybe.setChecked(true);
                                btn_attend_maybe.setBackgroundColor(getResources().getColor(R.color.green));
                                btn_attend_yes.setBackgroundColor(getResources().getColor(R.color.gray));
                            }
                            ColoredSnackbar.confirm(Snackbar.make(framelayout, "Your feedback sent", Snackbar.LENGTH_LONG)).show();
                            geteventbyid();
                        } else {
                            ColoredSnackbar.warning(Snackbar.make(framelayout, "Your feedback failed", Snackbar.LENGTH_LONG)).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            dialog.dismiss();
            ColoredSnackbar.warning(Snackbar.make(framelayout, "Low internet connection", Snackbar.LENGTH_LONG)).show();
        });
        // 5000 ms timeout, one retry, backoff multiplier 1.0. Volley adds timeout × multiplier on
        // each retry, so the first try waits 5 s and the retry 10 s before the error handler runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        // A new request queue is created and started on every call instead of reusing one.
        RequestQueue requestQueue = Volley.newRequestQueue(EventDetails.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Collapses or expands the TextView text around a clickable label. The full text is kept in
     * the view's tag, and the cut is made only after layout, because line ends are unknown until
     * the text has been measured. maxLine 0 cuts after the first line, and a positive maxLine cuts
     * after that line when there are at least that many lines. Otherwise, including the -1 used
     * for expanding, the whole text is kept, and the label is appended in every case.
     */
    public static void makeTextViewResizable(final TextView tv_event_about, final int maxLine, final String label, final boolean viewMore) {

        // The tag is filled only when empty, so collapse/expand cycles keep the original full
        // text; geteventbyid clears the tag first so newly fetched text replaces it.
        if (tv_event_about.getTag() == null) {
            tv_event_about.setTag(tv_event_about.getText());
        }
        ViewTreeObserver vto = tv_event_about.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv_event_about.getViewTreeObserver();
                // The listener is removed before setText, because setText triggers another layout
                // that would otherwise run this again and cut the already shortened text.
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine == 0) {
                    int lineEndIndex = tv_event_about.getLayout().getLineEnd(0);
                    String text = tv_event_about.getText().subSequence(0, lineEndIndex - label.length() + 1) + " " + label;
                    tv_event_about.setText(text);
                    tv_event_about.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_event_about.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv_event_about.getText().toString()), tv_event_about, lineEndIndex, label,
                                    viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv_event_about.getLineCount() >= maxLine) {
                    int lineEndIndex = tv_event_about.getLayout().getLineEnd(maxLine - 1);
                    String text = tv_event_about.getText().subSequence(0, lineEndIndex - label.length() + 1) + " " + label;
                    tv_event_about.setText(text);
                    tv_event_about.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_event_about.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv_event_about.getText().toString()), tv_event_about, lineEndIndex, label,
                                    viewMore), TextView.BufferType.SPANNABLE);
                } else {
                    // The else branch also handles text with fewer than maxLine lines, so a short
                    // description still gets the label appended after its full text.
                    int lineEndIndex = tv_event_about.getLayout().getLineEnd(tv_event_about.getLayout().getLineCount() - 1);
                    String text = tv_event_about.getText().subSequence(0, lineEndIndex) + " " + label;
                    tv_event_about.setText(text);
                    tv_event_about.setMovementMethod(LinkMovementMethod.getInstance());
                    // The plain string passes through Html.fromHtml before the span is added, so
                    // HTML markup in the text is interpreted.
                    tv_event_about.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv_event_about.getText().toString()), tv_event_about, lineEndIndex, label,
                                    viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });

    }

    /**
     * Makes the label clickable inside the spanned text. The span covers the first occurrence
     * found by indexOf, and when the label is absent the builder is returned with no span.
     * Clicking restores the full text from the tag and calls makeTextViewResizable again with the
     * opposite label, so the two static methods alternate between states.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv_event_about,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // viewMore true expands to the full text with a "View Less" link (maxLine -1),
                    // and false collapses back to three lines with "View More".
                    if (viewMore) {
                        // Passing the view its own layout params makes it request a fresh layout,
                        // which the new global-layout listener needs in order to fire.
                        tv_event_about.setLayoutParams(tv_event_about.getLayoutParams());
                        tv_event_about.setText(tv_event_about.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv_event_about.invalidate();
                        makeTextViewResizable(tv_event_about, -1, "View Less", false);
                    } else {
                        tv_event_about.setLayoutParams(tv_event_about.getLayoutParams());
                        tv_event_about.setText(tv_event_about.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv_event_about.invalidate();
                        makeTextViewResizable(tv_event_about, 3, "View More", true);

                    }

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    /**
     * Fetches the event for the stored user id. On status "1" it fills every detail view and
     * stores the contact fields, then sets the attendance toggles, image pager and auto-paging
     * timer, and requests the map if the coordinates parse. Any other status changes nothing on
     * screen, and a network error shows a snackbar.
     */
    private void geteventbyid() {
        dialog.show();
        // The full request URL is logged at info level under the tag "aaa".
        Log.i("aaa", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch_by_id/" + event_id + "/" + preferenceManager.getID());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/event/fetch_by_id/" + event_id + "/" + preferenceManager.getID(),
                response -> {
                    try {
                        dialog.dismiss();
                        JSONObject obj = new JSONObject(response);
                        String sStatus = obj.getString("status");
                        if (sStatus.equals("1")) {
                            imgurl = new JSONObject(response).getString("img_url");
                            JSONObject profilearray1 = new JSONObject(response).getJSONObject("data");
                            tv_event_title.setText(profilearray1.getString("event_name"));
                            contact_no = profilearray1.getString("event_contact");
                            website = profilearray1.getString("event_website");
                            tv_event_location.setText(profilearray1.getString("event_loc") + "\n" + profilearray1.getString("event_address"));
                            String datfrom_str = profilearray1.getString("event_date_new");
                            // Dates are split on commas: "A,B" gives ["A","B"]. The start date
                            // uses element 0, and the end date uses elements 0 and 1, so an end
                            // date without a comma throws ArrayIndexOutOfBoundsException, which
                            // the JSONException catch does not handle.
                            String[] mobile = datfrom_str.split(",");
                            String datto_str = profilearray1.getString("event_end_date_new");
                            String[] mobile1 = datto_str.split(",");
                            tv_event_date.setText(mobile[0] + " to " + mobile1[0] + "\n" + mobile1[1] + "\n" + profilearray1.getString("event_time_new") + " to \n" + profilearray1.getString("event_end_time_new"));
                            tv_event_about.setText(profilearray1.getString("event_detail"));
                            // Clearing the tag makes makeTextViewResizable store this new text as
                            // the full version rather than an earlier event's.
                            tv_event_about.setTag(null);
                            makeTextViewResizable(tv_event_about, 3, "View More", true);
                            tv_event_createdby.setText(profilearray1.getString("created_by"));
                            is_interested = profilearray1.getString("is_interested");
                            is_may_be = profilearray1.getString("is_may_be");
                            // A flag of "1" checks the toggle and colors it green, while "0"
                            // leaves it as it was, so refetching after senduserinterest keeps the
                            // colors already set there.
                            if (is_interested.equals("1")) {
                                btn_attend_yes.setChecked(true);
                                btn_attend_yes.setBackgroundColor(getResources().getColor(R.color.green));

                            }
                            if (is_may_be.equals("1")) {
                                btn_attend_maybe.setChecked(true);
                                btn_attend_maybe.setBackgroundColor(getResources().getColor(R.color.green));
                            }

                            strlat = profilearray1.getString("lat");
                            strlon = profilearray1.getString("lon");
                            photolink1 = profilearray1.getString("event_img1");
                            photolink2 = profilearray1.getString("event_img2");
                            photolink3 = profilearray1.getString("event_img3");
                            photolink4 = profilearray1.getString("event_img4");

                            // Double.valueOf throws NumberFormatException on an empty or
                            // non-numeric "lat" or "lon"; the map is then not requested.
                            try {
                                evt_latitude = Double.valueOf(strlat);
                                evt_longitude = Double.valueOf(strlon);
                                // setRetainInstance keeps the map fragment instance across
                                // configuration changes.
                                mapFragment.setRetainInstance(true);
                                mapFragment.getMapAsync(EventDetails.this);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            tv_event_category.setText(profilearray1.getString("event_category_name"));
                            tv_event_organiser.setText(profilearray1.getString("event_organised_by"));
                            email = profilearray1.getString("event_email");
                            tv_i_count.setText(profilearray1.getString("event_interested"));
                            String eventstatus = profilearray1.getString("event_type");
                            if (eventstatus.equals("Paid")) {
                                tv_event_payment_type.setText("Event Paid Rs. " + profilearray1.getString("minamt") + " - " + profilearray1.getString("maxamt"));
                            } else {
                                tv_event_payment_type.setText("Event Free");
                            }

                            final ArrayList<String> mDrawables = new ArrayList<>();
                            // An image is used only when its trimmed name is longer than one
                            // character. Its URL is img_url plus the name, and order img1..img4 is
                            // kept, so the pager gets zero to four images.
                            if (photolink1.trim().length() > 1) {
                                imgfullpath1 = imgurl + profilearray1.getString("event_img1");
                                mDrawables.add(imgfullpath1);
                            }
                            if (photolink2.trim().length() > 1) {
                                imgfullpath2 = imgurl + profilearray1.getString("event_img2");
                                mDrawables.add(imgfullpath2);
                            }
                            if (photolink3.trim().length() > 1) {
                                imgfullpath3 = imgurl + profilearray1.getString("event_img3");
                                mDrawables.add(imgfullpath3);
                            }
                            if (photolink4.trim().length() > 1) {
                                imgfullpath4 = imgurl + profilearray1.getString("event_img4");
                                mDrawables.add(imgfullpath4);

                            }
                            adapter = new ItemPagerAdapter(EventDetails.this, mDrawables);
                            event_viewpager.setAdapter(adapter);
                            // Auto-advance the image pager every 5 seconds, wrapping around at the end
                            final Handler handler = new Handler();
                            final Runnable Update = new Runnable() {
                                public void run() {
                                    // With 3 images currentPage shows 0, 1, 2, then equals 3 and
                                    // resets to 0; the post-increment moves it to the next page
                                    // after each scroll.
                                    if (currentPage == mDrawables.size()) {
                                        currentPage = 0;
                                    }
                                    event_viewpager.setCurrentItem(currentPage++, true);
                                }
                            };
                            // Each successful load cancels the previous Timer before starting a
                            // new 5-second cycle; onDestroy cancels the last one.
                            if (swipeTimer != null) {
                                swipeTimer.cancel();
                            }
                            swipeTimer = new Timer();
                            // First tick after 5000 ms, then every 5000 ms until the timer is
                            // cancelled.
                            swipeTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.post(Update);
                                }
                            }, 5000, 5000);


                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            dialog.dismiss();
            ColoredSnackbar.alert(Snackbar.make(framelayout, "Poor Internet connection !", Snackbar.LENGTH_SHORT)).show();
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(EventDetails.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a spotlight overlay on the given view, with a title in blue, a description in white,
     * and a black mask at alpha 200 of 255. It can be dismissed by touch or the back key, and
     * usage is passed as the library's usage id.
     */
    public void showIntro(View textView, String usage, String title, String description) {
        new SpotlightView.Builder(this)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(Color.parseColor("#1976D2"))
                .headingTvSize(22)
                .headingTvText(title)
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText(description)
                .maskColor(Color.argb(200, 0, 0, 0))
                .target(textView)
                .lineAnimDuration(400)
                .lineAndArcColor(Color.parseColor("#2196F3"))
                .dismissOnTouch(true)
                .dismissOnBackPress(true)
                .enableDismissAfterShown(true)
                .usageId(usage)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread from posting page changes after the activity is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Uses the coordinates parsed in geteventbyid, which are always set before getMapAsync is
     * called. A titled marker is placed there, the camera jumps to it, and then it animates to
     * zoom level 15.
     */
    @Override
    public void onMapReady(GoogleMap mMap) {
        LatLng latLng = new LatLng(evt_latitude, evt_longitude);
        Marker marker = mMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title("Marker for Event"));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
    }
}
