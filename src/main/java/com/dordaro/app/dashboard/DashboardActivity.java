/*
 * Runs the app's home screen. onCreate first reads an optional notification payload from the
 * launching intent and forwards to a screen chosen by its category code. It then installs the
 * dashboard fragment and starts a batch of independent Volley requests: the ticker, the launch
 * advertisement, the banner sync, the update check, the IP-and-token upload, and the permission
 * and device-identifier report. Most results are written to PreferenceManager, which later code
 * and later launches read back, and the banners go to a local database that feeds the slider. Two
 * static SharedPreferences pairs hold launch counters and extra delays that throttle the OTP and
 * update prompts. The fields alertDialog, img_url and ttl are shared by the advertisement methods,
 * whose callbacks fire after the method that created the dialog has returned.
 */
package com.dordaro.app.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.dordaro.app.JobPortal.JobDetails;
import com.dordaro.app.JobPortal.JobEnquiry;
import com.dordaro.app.JobPortal.MainJobPortal;
import com.dordaro.app.JobPortal.govtjobs.GovtJobPortal;
import com.dordaro.app.MTWA.ContestActivity;
import com.dordaro.app.MTWA.Contest_Comment;
import com.dordaro.app.Property.BuyDeatilActivity;
import com.dordaro.app.Property.RentDeatilActivity;
import com.dordaro.app.R;
import com.dordaro.app.buysell.DetailedProduct;
import com.dordaro.app.chat.SingleChat;
import com.dordaro.app.dashboard.customer.CustomerDashboard;
import com.dordaro.app.dashboard.customer.CustomerLogin;
import com.dordaro.app.database.MyDBHandler;
import com.dordaro.app.entertainment.GamesActivity;
import com.dordaro.app.events.EventDetails;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.FloatingTextButton;
import com.dordaro.app.helper.MyPopupMenu;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.SpotlightSequence1;
import com.dordaro.app.helper.TrackGPS;
import com.dordaro.app.helper.Validation;
import com.dordaro.app.helper.YouTubeFragment;
import com.dordaro.app.horoscope.horoscope;
import com.dordaro.app.news1.NewsActivity1;
import com.dordaro.app.offer.OffersDetails;
import com.dordaro.app.offline.OfflineActivity;
import com.dordaro.app.pojo.AdvertisementBannerModel;
import com.dordaro.app.usefulllinks.DynamicTabActivity;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mightyfrog.widget.MarqueeToolbar;

/**
 * Registers itself as the click listener for every banner slide and as the page-change listener
 * for the slider. The three page-change callbacks further down are empty, so only slide clicks
 * have any effect.
 */
public class DashboardActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener{
    /**
     * Static store and editor for the OTP launch throttle, assigned in onCreate from the
     * "apprater" file. The static delayDays reads both, so onCreate of this class must have run in
     * the process before delayDays is called.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor editor;
    /**
     * Matching store and editor for the update prompt, backed by the "appUpdate" file.
     * updateAvailable and the static updatedelayDays read them, so the same precondition applies.
     */
    static SharedPreferences update_prefs;
    static SharedPreferences.Editor update_editor;
    /**
     * Prompt thresholds. A prompt needs at least 3 counted launches and 3 days (3 × 24 × 60 × 60 ×
     * 1000 = 259,200,000 ms) since the first counted launch, plus any extra delay added by the
     * delay methods.
     */
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int UPDATE_DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 3;
    private static final int UPDATE_LAUNCHES_UNTIL_PROMPT = 3;
    /**
     * Rebuilt as a fresh list on every banner response and handed to the database. The slider
     * always reads the database, never this list.
     */
    ArrayList<AdvertisementBannerModel> advertisementBannerModels;
    PreferenceManager preferenceManager;
    Toolbar toolbar;
    MarqueeToolbar marqueeToolbar;
    TextView error_text;
    Otp_Fragment otp_fragment;
    MyDBHandler dbHandler;
    Validation validation;
    MyProgressDialog dialog;
    View dialogView;
    FloatingTextButton floatingTextButton;
    String ipAddress;
    TrackGPS gps;
    private SliderLayout imageSlider;
    TextSliderView textSliderView;
    EditText etFeedName, etFeedEmail, etFeedNo, etFeedMessage, etFeedCity;
    Spinner spFeedType;
    TextView tvFeedType;
    AlertDialog alertDialog,alertDialog1;
    String img_url,url;
    /**
     * Parallel city lists. items[i] is the name shown in the search dialog and items_id[i] is its
     * server id, so both must be cleared and filled together to stay aligned.
     */
    ArrayList<String> items = new ArrayList<>();
    ArrayList<String> items_id = new ArrayList<>();
    SpinnerDialog spinnerDialog;
    MenuItem menuItem;
    /**
     * Coordinates start as empty strings and are overwritten only when updatetoken obtains a
     * location, so the token upload otherwise sends empty c1 and c2 values.
     */
    String latitude = "", item_id, longitude = "", img_url_notify, message, title;
    String is_unicast, category, sub_category, downloadcount;
    String page_name=null;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Request code passed to requestPermissions whenever the whole permissionsRequired array is
     * asked for at once.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Budget for the hand-off between checkimage and showAdPopupHEAD. Each hop that finds no
     * active front banner spends one unit before calling the other method. Starting from 2, a
     * chain that begins in checkimage runs checkimage, then the head request, then checkimage once
     * more, and then stops.
     */
    private int ttl = 2;
    /**
     * Extra delays in milliseconds. Each is reloaded from its stored value just before the
     * threshold comparison that uses it.
     */
    private static long UPDATE_EXTRA_DAYS;
    private static long EXTRA_DAYS;
    /**
     * Remembers whether the permission request has already been made. The flag is stored under the
     * camera permission's name only.
     */
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    /**
     * Seven permissions, checked one by one by index 0 to 6 in checkpermissionforall. A new entry
     * here also needs a matching check there; otherwise it is requested with the array but its
     * grant state is never tested.
     */
    String[] permissionsRequired = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.RECEIVE_SMS};
    /**
     * Filled in checkpermissionforall and read by addImei's getParams when its request body is
     * built.
     */
    String deviceUniqueIdentifier = null;

    /**
     * Order matters in onCreate. The notification intent is routed before anything else. Every
     * network request started here delivers its callback on the main thread after onCreate
     * returns, so those callbacks see the fully built activity, including the dashboard fragment
     * committed below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Log.d("Oncreate", "Oncreate");
        toolbar = findViewById(R.id.toolbar);
        marqueeToolbar = findViewById(R.id.tiker);
        error_text = findViewById(R.id.error_text);
        // The search dialog is built around the items list object. The location menu refills that
        // same list before showing the dialog.
        spinnerDialog = new SpinnerDialog(this, items, "Select or Search City");
        spinnerDialog = new SpinnerDialog(this, items, "Select or Search City", R.style.DialogAnimations_SmileWindow);
        preferenceManager = new PreferenceManager(this);
        otp_fragment = new Otp_Fragment();
        dbHandler = new MyDBHandler(this, null, null, 1);
        setSupportActionBar(toolbar);
        // The subtitle shows the stored city name. It is refreshed again in onResume and right
        // after a city is chosen.
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
        // Requested at start so the overflow menu can show the count once the response has
        // arrived.
        getdownloadcount();
        Intent intent = getIntent();
        // page_name records how the activity was launched. Only the "Notification" value carries a
        // payload that is acted on here; "Registeractivity" takes no extra step.
        page_name = intent.getStringExtra("page_name");
       if (page_name != null) {
           if (page_name.equals("Registeractivity")) {

           }
           else if (page_name.equals("Notification")) {
                // Notification extras. For most categories, is_unicast "1" opens the personal
                // notification list, and other values open the matching content screen using
                // item_id or sub_category.
                is_unicast = intent.getStringExtra("is_unicast");
                item_id = intent.getStringExtra("item_id");
                title = intent.getStringExtra("title");
                message = intent.getStringExtra("message");
                img_url_notify = intent.getStringExtra("img_url");
                category = intent.getStringExtra("category");
                sub_category = intent.getStringExtra("sub_category");
                url = intent.getStringExtra("url");
                Log.i("category", category);
                Log.i("catesub_categoryory", sub_category);
                // Category codes pick the target screen. For example, category "4" with is_unicast
                // "0" and item_id "57" opens OffersDetails for item 57, while an empty item_id
                // falls back to UserAlerts1. A switch on a null String throws, so category must be
                // present. This activity stays underneath whatever is launched, and onCreate
                // carries on building the dashboard.
                switch (category) {
                    // Category "1" opens no extra screen; the dashboard itself is shown.
                    case "1":
                        break;
                    case "2":
                        // Category "2" opens the store listing in whatever app handles the view
                        // intent.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dordaro.app");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        break;
                    case "3":
                        Intent intentnews;
                        // is_unicast is compared without a null check, so it must be present for
                        // categories 3, 4, 6, 8, 10, 11 and 13.
                        if (is_unicast.equals("1")) {
                            intentnews = new Intent(this, My_Notification.class);
                            intentnews.putExtra("type", "2");
                        } else {
                            // An empty sub_category means there is no news key, so the general
                            // alerts list opens instead of a filtered news view. Type "2" and the
                            // item id pass through to the news screen.
                            if (sub_category.equals("")) {
                                intentnews = new Intent(this, UserAlerts1.class);
                            } else {
                                intentnews = new Intent(this, NewsActivity1.class);
                                intentnews.putExtra("type", "2");
                                intentnews.putExtra("key", sub_category);
                                intentnews.putExtra("item_id", item_id);
                                intentnews.putExtra("page_name", page_name);
                            }
                        }
                        startActivity(intentnews);
                        break;
                    case "4":
                        Intent intentoffer;
                        if (is_unicast.equals("1")) {
                            intentoffer = new Intent(this, My_Notification.class);
                        } else {
                            // This branch tests for an empty item_id. Categories 8, 13 and 14 test
                            // for a null item_id instead.
                            if (!item_id.equals("")) {
                                intentoffer = new Intent(this, OffersDetails.class);
                                intentoffer.putExtra("item_id", item_id);
                                intentoffer.putExtra("page_name", page_name);
                            } else {
                                intentoffer = new Intent(this, UserAlerts1.class);
                            }
                        }
                        startActivity(intentoffer);
                        break;
                    case "5":
                        // Horoscope notifications always open the same screen and ignore every
                        // other extra.
                        startActivity(new Intent(this, horoscope.class));
                        break;
                    case "6":
                        Intent intentcomment;
                        if (is_unicast.equals("1")) {
                            intentcomment = new Intent(this, My_Notification.class);
                        } else {
                            // The comment category follows the same rule as news: an empty
                            // sub_category opens alerts, anything else opens the comment screen
                            // for item_id.
                            if (sub_category.equals("")) {
                                intentcomment = new Intent(this, UserAlerts1.class);
                            } else {
                                intentcomment = new Intent(this, Contest_Comment.class);
                                intentcomment.putExtra("item_id", item_id);
                                intentcomment.putExtra("page_name", page_name);
                            }
                        }
                        startActivity(intentcomment);
                        break;
                    case "7":
                        // Games always opens with the fixed key_type "Games", whatever the
                        // notification carried.
                        Intent intentgames = new Intent(this, GamesActivity.class);
                        intentgames.putExtra("key_type", "Games");
                        startActivity(intentgames);
                        break;
                    case "8":
                        Intent intentchat;
                        if (is_unicast.equals("1")) {
                            intentchat = new Intent(this, My_Notification.class);
                        } else {
                            // Only a null item_id falls back to alerts. An empty string still
                            // opens the chat screen and passes that empty value along.
                            if (item_id == null) {
                                intentchat = new Intent(this, UserAlerts1.class);
                            } else {
                                intentchat = new Intent(this, SingleChat.class);
                                intentchat.putExtra("page_name", page_name);
                                intentchat.putExtra("item_id", item_id);
                            }
                        }
                        startActivity(intentchat);
                        break;
                    case "9":
                        // Product, property and contest categories always open their detail
                        // screen, passing item_id even when it is null.
                        Intent intentproduct = new Intent(this, DetailedProduct.class);
                        intentproduct.putExtra("page_name", page_name);
                        intentproduct.putExtra("item_id", item_id);
                        startActivity(intentproduct);
                        break;
                    case "10":
                        // A unicast notification with a non-empty sub_category leaves this intent
                        // null, and no screen is opened for it.
                        Intent intentcat10 = null;
                        if (is_unicast.equals("1")) {
                            if (sub_category.equals("")) {
                                intentcat10 = new Intent(this, My_Notification.class);
                                intentcat10.putExtra("type", "1");
                            }
                        } else {
                            intentcat10 = new Intent(this, NewsActivity1.class);
                            intentcat10.putExtra("type", "1");
                            intentcat10.putExtra("key", sub_category);
                            intentcat10.putExtra("page_name", page_name);
                        }
                        if (intentcat10 != null)
                            startActivity(intentcat10);
                        break;
                    case "11":
                        // Mirrors category 10 with the tab screen. A unicast notification with a
                        // non-empty sub_category leaves the intent null, so nothing opens.
                        Intent intentcat11 = null;
                        if (is_unicast.equals("1")) {
                            if (sub_category.equals("")) {
                                intentcat11 = new Intent(this, My_Notification.class);
                            }
                        } else {
                            intentcat11 = new Intent(this, DynamicTabActivity.class);
                            intentcat11.putExtra("page_name", page_name);
                            intentcat11.putExtra("key", sub_category);
                        }
                        if (intentcat11 != null)
                            startActivity(intentcat11);
                        break;
                    case "12":
                        Intent intentcomp = new Intent(this, ContestActivity.class);
                        intentcomp.putExtra("page_name", page_name);
                        startActivity(intentcomp);
                        break;
                    case "13":
                        Intent intentevent;
                        if (is_unicast.equals("1")) {
                            intentevent = new Intent(this, My_Notification.class);
                        } else {
                            // Events follow the chat rule: a null item_id opens alerts, and any
                            // other value, including empty, opens EventDetails.
                            if (item_id == null) {
                                intentevent = new Intent(this, UserAlerts1.class);
                            } else {
                                intentevent = new Intent(this, EventDetails.class);
                                intentevent.putExtra("page_name", page_name);
                                intentevent.putExtra("item_id", item_id);
                            }
                        }
                        startActivity(intentevent);
                        break;
                    case "14":
                        Intent intentjob;
                        // Job notifications ignore is_unicast. A null item_id opens the portal
                        // list, and any other value opens that job's details.
                        if (item_id == null) {
                            intentjob = new Intent(this, MainJobPortal.class);
                        } else {
                            intentjob = new Intent(this, JobDetails.class);
                            intentjob.putExtra("page_name", page_name);
                            intentjob.putExtra("item_id", item_id);
                        }
                        startActivity(intentjob);
                        break;
                    case "15":
                        startActivity(new Intent(this, GovtJobPortal.class));
                        break;
                    case "16":
                        Intent intentbuy = new Intent(this, BuyDeatilActivity.class);
                        intentbuy.putExtra("page_name", page_name);
                        intentbuy.putExtra("item_id", item_id);
                        startActivity(intentbuy);
                        break;
                    case "17":
                        Intent intentrent = new Intent(this, RentDeatilActivity.class);
                        intentrent.putExtra("page_name", page_name);
                        intentrent.putExtra("item_id", item_id);
                        startActivity(intentrent);
                        break;
                    // Any code not listed above, including a missing match for a new category,
                    // lands on the alerts list.
                    default:
                        Intent intentfinal = new Intent(this, UserAlerts1.class);
                        startActivity(intentfinal);
                        break;
                }
            }

        }
        // Re-sends a registration that was saved locally but never confirmed by the server.
        // offlineregister sets Registered on success, which turns this condition false on later
        // launches.
        if (preferenceManager.getDataPushedLocally() && !preferenceManager.getUserVerified() && !preferenceManager.getRegistered())
            offlineregister();
        // Mode 0 is MODE_PRIVATE. Both files hold a launch count, a first-launch time and an extra
        // delay used to postpone a prompt.
        prefs = getSharedPreferences("apprater", 0);
        editor = prefs.edit();
        update_prefs = getSharedPreferences("appUpdate", 0);
        update_editor = update_prefs.edit();
        // While isFirstTimeLaunch reports true, the OTP check is tried without touching the
        // counters. Counting starts only on launches where it reports false.
        if (preferenceManager.isFirstTimeLaunch()) {
            // The server is asked only for a user who is not verified, is registered, and still
            // has the OTP popup flag set.
            if (!preferenceManager.getUserVerified() && preferenceManager.getRegistered() && preferenceManager.getShouldPopupOTP()) {
                callotp();
            }
        } else {
            EXTRA_DAYS = prefs.getLong("extra_days", 0);
            // Counts this launch. For example, a stored 2 becomes 3, which meets
            // LAUNCHES_UNTIL_PROMPT.
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // Zero means no first counted launch has been recorded yet. The current time then
            // becomes the reference point and is saved along with the count.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                // Worked case: with the first counted launch at time T and no extra delay, the
                // check passes once now ≥ T + 259,200,000 ms. A prior delayDays(2) stores
                // 172,800,000 ms, moving the point to T + 432,000,000 ms.
                if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000) + EXTRA_DAYS) {
                    if (!preferenceManager.getUserVerified() && preferenceManager.getRegistered() && preferenceManager.getShouldPopupOTP()) {
                        callotp();
                    }

                }
            }
            // commit writes synchronously. The new count and first-launch time are saved whether
            // or not the OTP check ran.
            editor.commit();
        }
        // The dashboard fragment fills the container. If callotp gets a popup flag of "1", its
        // callback later replaces this fragment with the OTP fragment, because the callback runs
        // after this commit.
        Dashboard_Fragment dashboard_fragment = new Dashboard_Fragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, dashboard_fragment).commit();
        setTicker();
        // The parity of the current second picks which front-advertisement path runs first. Second
        // 14 calls checkimage and second 15 calls showAdPopupHEAD, and each may hand off to the
        // other while ttl lasts.
        int random_frontimg = Calendar.getInstance().get(Calendar.SECOND);
        if (random_frontimg % 2 == 0)
            checkimage("front");
        else {
            showAdPopupHEAD();
        }
        // getIpAddress resolves the public IP and then calls updatetoken, which uploads it
        // together with the push token and any coordinates.
        getIpAddress();
        // Syncs banners into the local database and then fills the slider, or fills it from the
        // existing table on a network error.
        downloadBanner();
        updateAvailable();
        // permissionStatus must be assigned before checkpermissionforall reads it.
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        checkpermissionforall();
        // Handles a city picked in the search dialog. position is recomputed with indexOf so it
        // indexes items_id correctly; when two cities share a name, the first match wins.
        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                // "Entire Region" resets the contacts city and the sub-location to id "0". The
                // stored city id used by the banner and ticker URLs is left unchanged.
                if (item.equals("Entire Region")) {
                    position = items.indexOf(item);
                    preferenceManager.setCity(item);
                    preferenceManager.setCityIdForContacts("0");
                    preferenceManager.setLocationId("0");
                    preferenceManager.setLocation("Select Sub-Location");
                    getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
                    finish();
                    startActivity(new Intent(DashboardActivity.this, DashboardActivity.class));
                } else {
                    position = items.indexOf(item);
                    // A named city updates both city ids and resets the sub-location. It also
                    // clears the banner table so the restarted activity fetches banners for the
                    // new city.
                    preferenceManager.setCityId(items_id.get(position));
                    preferenceManager.setCityIdForContacts(items_id.get(position));
                    preferenceManager.setCity(item);
                    preferenceManager.setLocation("Select Sub-Location");
                    preferenceManager.setLocationId("0");
                    getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
                    dbHandler.truncateBanner();
                    // Finishing and restarting rebuilds the dashboard, so every request in
                    // onCreate runs again with the new city.
                    finish();
                    startActivity(new Intent(DashboardActivity.this, DashboardActivity.class));
                }
            }
        });
        marqueeToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the scrolling ticker opens the full ticker screen.
                startActivity(new Intent(DashboardActivity.this, TickerActivity.class));

            }
        });
        // Shows the ticker text saved by an earlier setTicker response. Text fetched during this
        // launch is stored but is rendered here only on the next creation. The two-argument
        // fromHtml is the API 24+ form, and older versions use the one-argument call.
        if (preferenceManager.getTiker() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                marqueeToolbar.setTitle(Html.fromHtml(preferenceManager.getTiker(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                marqueeToolbar.setTitle(Html.fromHtml(preferenceManager.getTiker()));
            }
            marqueeToolbar.setVisibility(View.VISIBLE);
        }
        // Runs the banner spotlight tour once for verified users. The flag is set non-empty right
        // after scheduling, so later launches skip the tour. The 400 ms delayed post runs after
        // onCreate has returned.
        if (preferenceManager.getUserVerified() && preferenceManager.getPreventAnimation().equals("")) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SpotlightSequence1.getInstance(DashboardActivity.this, null)
                            .addSpotlight(findViewById(R.id.slider), "Advertise Banners", "Tap for more information or call", "slider")
                            .startSequence();

                }
            }, 400);

            preferenceManager.setPreventAnimation("something");
        }
    }

    /**
     * Asks the server for release info and the contact-us texts. The four contact values are saved
     * on every status "1" response before the version comparison, so the Contact Us dialog can
     * read them even when no update prompt appears.
     */
    private void updateAvailable() {
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/update_avail/" + getPackageName();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String status = new JSONObject(response).getString("status");
                            if (status.equals("1")) {
                                JSONObject object = new JSONObject(response).getJSONObject("data");
                                String verNo = object.getString("versioncode");
                                preferenceManager.setContactusReg(object.getString("contact_us_regional"));
                                preferenceManager.setContactusEng(object.getString("contact_us_eng"));
                                preferenceManager.setContactusHindi(object.getString("contact_us_hindi"));
                                preferenceManager.setContactusNo(object.getString("contact_no"));
                                // Only a server versioncode greater than 23 leads to a prompt.
                                if (Integer.parseInt(verNo) > 23) {
                                    // Within this class only the Skip button sets
                                    // isFirstUpdateLaunch to false, so until Skip is pressed the
                                    // dialog appears on every launch that reaches this point.
                                    // After Skip, the counted and delayed path below applies.
                                    if (preferenceManager.isFirstUpdateLaunch()) {
                                        UpdatePopup();
                                    } else {
                                        UPDATE_EXTRA_DAYS = update_prefs.getLong("update_extra_days", 0);
                                        // Same throttle as the OTP prompt. For example, one Skip
                                        // stores 345,600,000 ms, so the dialog returns once 3
                                        // launches are counted and 7 days have passed since the
                                        // first counted one.
                                        long launch_count = update_prefs.getLong("update_launch_count", 0) + 1;
                                        update_editor.putLong("update_launch_count", launch_count);
                                        Long date_firstLaunch = update_prefs.getLong("update_date_firstlaunch", 0);
                                        if (date_firstLaunch == 0) {
                                            date_firstLaunch = System.currentTimeMillis();
                                            update_editor.putLong("update_date_firstlaunch", date_firstLaunch);
                                        }
                                        if (launch_count >= UPDATE_LAUNCHES_UNTIL_PROMPT) {
                                            if (System.currentTimeMillis() >= date_firstLaunch + (UPDATE_DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000) + UPDATE_EXTRA_DAYS) {
                                                UpdatePopup();
                                            }
                                        }
                                        // Saves the updated count and first-launch time even when
                                        // the time check fails.
                                        update_editor.commit();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // 5000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry also waits
        // 5000 ms. Every request in this class uses the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        // A new request queue is created for each call. The requests run independently of one
        // another, and none of them is cancelled here when the activity finishes.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * The dialog cannot be cancelled by back or by an outside tap, so the user has to choose
     * Update or Skip. Update opens this package's store listing.
     */
    private void UpdatePopup() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle("Update Available !")
                .setMessage("An update for " + getResources().getString(R.string.app_name) + " is available on Play Store.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Skip", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Skip moves to the throttled path and postpones by 4 days (345,600,000
                        // ms) on top of any earlier postponement.
                        preferenceManager.setFirstUpdateLaunch(false);
                        updatedelayDays(4);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Keeps data.count from a status "1" response in downloadcount for the overflow menu's
     * Downloads entry. Other statuses and failures leave the field as it was.
     */
    private void getdownloadcount() {
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/other/download_count/0/6";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String status = new JSONObject(response).getString("status");
                            if (status.equals("1")) {
                                JSONObject object = new JSONObject(response).getJSONObject("data");
                                downloadcount = object.getString("count");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Asks whether a front advertisement exists for the current city. The answer only decides
     * which path shows it: status "1" leads to showAdPopup, which fetches the content through
     * callimage, and status "0" hands off to the head-banner request while ttl allows. Only the
     * "front" value of s is acted on in the callback.
     */
    private void checkimage(final String s) {
        Log.d("tag", "frontcheck");
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch/" + s + "/" + preferenceManager.getCityId();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (s.equals("front")) {
                                String status = new JSONObject(response).getString("status");
                                if (status.equals("1")) {
                                    showAdPopup();
                                } else if (status.equals("0")) {
                                    if (ttl > 0) {
                                        ttl--;
                                        showAdPopupHEAD();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                })

        {
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Adds days to the stored OTP extra delay; 1 day adds 86,400,000 ms. The product is computed
     * in int and then added to the long total, and the result is committed at once.
     */
    protected static void delayDays(int days) {
        Long extra_days = prefs.getLong("extra_days", 0) + days * 1000 * 60 * 60 * 24;
        editor.putLong("extra_days", extra_days);
        editor.commit();
    }

    /**
     * Same as delayDays for the update prompt. UpdatePopup's Skip calls it with 4.
     */
    protected static void updatedelayDays(int days) {
        long extra_days = update_prefs.getLong("update_extra_days", 0) + days * 1000 * 60 * 60 * 24;
        update_editor.putLong("update_extra_days", extra_days);
        update_editor.commit();
    }

    /**
     * When any of the seven permissions is missing, all seven are requested at once if the system
     * suggests a rationale for any of them, or if permissionStatus shows no earlier request;
     * otherwise nothing is requested. The flag is then saved as true either way, so after the
     * first call only the rationale condition can trigger a request. The device identifier is read
     * only when all seven are already granted, so a first run with missing permissions reports it
     * on a later launch.
     */
    private void checkpermissionforall() {
        if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, permissionsRequired[2]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, permissionsRequired[3]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, permissionsRequired[4]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, permissionsRequired[5]) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, permissionsRequired[6]) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[2])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[3])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[4])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[5])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[6])) {
                ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            } else if (!permissionStatus.getBoolean(permissionsRequired[0], false)) {
                ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
            }
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();

        } else {
            // addImei sets this flag once the server accepts the identifier, so after that the
            // upload is skipped.
            if (!preferenceManager.getIMEI()) {
                TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // This branch runs only with READ_PHONE_STATE granted, which getDeviceId requires.
                // A null or empty result falls back to the ANDROID_ID secure setting.
                if (null != manager)
                    deviceUniqueIdentifier = manager.getDeviceId();
                if (null == deviceUniqueIdentifier || 0 == deviceUniqueIdentifier.length())
                    deviceUniqueIdentifier = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

                Log.i("imei", deviceUniqueIdentifier);
                addImei();
            }
        }
    }


    private void getIpAddress() {
        // The address service can be overridden through the ipify_url system property and
        // otherwise defaults to the public ipify service. The plain-text body is taken as the
        // address, and a failure skips the token upload for this launch.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, System.getProperty("ipify_url", "https://api.ipify.org/"), new Response.Listener<String>() {
            @Override
            public void onResponse(String ip) {
                ipAddress = ip;
                updatetoken(ipAddress);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        RequestQueue que = Volley.newRequestQueue(this);
        que.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list, menu);

        // Keeps the alerts item so onResume and the alerts handler can redraw its badge. menuItem
        // stays null until this method runs.
        menuItem = menu.findItem(R.id.alerts);
        menuItem.setIcon(buildCounterDrawable(preferenceManager.getNot(),R.drawable.ic_alerts));

        return true;
    }

    /**
     * Renders the counter layout off-screen into a bitmap icon. backgroundres is drawn behind it,
     * the badge is hidden for a count of zero, and a count of 7 shows " 7 ". Measuring with
     * UNSPECIFIED lets the view take its natural size, layout places it at that size, and the
     * drawing cache supplies the pixels, which are taken into a new bitmap before the cache is
     * turned off.
     */
    private Drawable buildCounterDrawable(int count,int backgroundres) {
        View view= LayoutInflater.from(this).inflate(R.layout.counter_menuitem_layout,null);
        view.setBackgroundResource(backgroundres);
        View count_panel=view.findViewById(R.id.count_panel);

        TextView tv=(TextView)view.findViewById(R.id.count);
        if (count==0){
            count_panel.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        }
        else{
            tv.setText(" "+count+" ");
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        view.layout(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bmp=Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(),bmp);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The overflow item builds a popup whose entries are matched by their localized titles
        // below. A renamed string resource therefore changes which entry reaches which branch.
        // Every check is a separate if, not an else-if.
        if (id == R.id.bottom_menu) {
            final View menuItemView = findViewById(R.id.bottom_menu);
            MyPopupMenu popup = new MyPopupMenu(this, menuItemView);
            popup.inflate(R.menu.popupmenu);

            // Appends a Downloads entry showing the fetched count. No title check below matches
            // it, so tapping it runs no branch.
            popup.getMenu().add(getResources().getString(R.string.downloads) + " " + downloadcount).setIcon(getResources().getDrawable(R.drawable.total_download));
            popup.show();
            popup.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuitem) {
                    if (menuitem.getTitle().equals(getResources().getString(R.string.offline))) {
                        startActivity(new Intent(DashboardActivity.this, OfflineActivity.class));
                    }
                    if (menuitem.getTitle().equals(getResources().getString(R.string.dindicator))) {
                        startActivity(new Intent(DashboardActivity.this, DindicatorActivity.class));
                    }
                    if (menuitem.getTitle().equals(getResources().getString(R.string.rate_us))) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dordaro.app")));
                    }
                    // Builds the contact dialog from the HTML texts saved by updateAvailable. The
                    // language preference picks the Marathi, Hindi or English text, and any value
                    // other than "Marathi" or "Hindi" gets English.
                    if (menuitem.getTitle().equals(getResources().getString(R.string.app_contactus))) {
                        View dialogView = LayoutInflater.from(DashboardActivity.this).inflate(R.layout.contact_us, null);
                        TextView contactus = dialogView.findViewById(R.id.contactus);
                        AlertDialog.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(DashboardActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                        } else {
                            builder = new AlertDialog.Builder(DashboardActivity.this);
                        }
                        builder.setView(dialogView);
                        builder.setTitle(getResources().getString(R.string.app_contactus));
                        if (preferenceManager.getLang().equals("Marathi")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                contactus.setText(Html.fromHtml(preferenceManager.getContactusReg(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                contactus.setText(Html.fromHtml(preferenceManager.getContactusReg()));
                            }
                        } else if (preferenceManager.getLang().equals("Hindi")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                contactus.setText(Html.fromHtml(preferenceManager.getContactusHindi(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                contactus.setText(Html.fromHtml(preferenceManager.getContactusHindi()));
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                contactus.setText(Html.fromHtml(preferenceManager.getContactusEng(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                contactus.setText(Html.fromHtml(preferenceManager.getContactusEng()));
                            }
                        }
                        builder.setNeutralButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        // Opens the dialer with the saved contact number. ACTION_DIAL needs no
                        // call permission, and the user still has to press call.
                        builder.setPositiveButton(getResources().getString(R.string.procall), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:" + preferenceManager.getContactusNo()));
                                startActivity(callIntent);
                            }
                        })
                                .show();
                    }
                    if (menuitem.getTitle().equals(getResources().getString(R.string.app_share))) {
                        getDefaultShareIntent();
                    }
                    if (menuitem.getTitle().equals(getResources().getString(R.string.mynotification))) {
                        Intent intent = new Intent(DashboardActivity.this, My_Notification.class);
                        startActivity(intent);
                    }

                    if (menuitem.getTitle().equals(getResources().getString(R.string.trending))) {
                        Intent dh = new Intent(DashboardActivity.this, DashboardNotification.class);
                        startActivity(dh);
                    }
                    if (menuitem.getTitle().equals(getResources().getString(R.string.app_feedback))) {
                        // The form view is kept in the dialogView field so the response Snackbars
                        // can attach to it. Name, phone and email are prefilled from the stored
                        // profile.
                        android.support.v7.app.AlertDialog.Builder builderSingle = new android.support.v7.app.AlertDialog.Builder(DashboardActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        dialogView = inflater.inflate(R.layout.feedback_form, null);
                        builderSingle.setView(dialogView);
                        alertDialog1 = builderSingle.create();
                        alertDialog1.show();
                        floatingTextButton =  dialogView.findViewById(R.id.btnFeedSubmit);
                        etFeedName = dialogView.findViewById(R.id.etFeedName);
                        etFeedNo =  dialogView.findViewById(R.id.etFeedPhone);
                        etFeedEmail = dialogView.findViewById(R.id.etFeedEmail);
                        etFeedMessage = dialogView.findViewById(R.id.etFeedMessage);
                        spFeedType = dialogView.findViewById(R.id.fed_spinner);
                        spFeedType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                            {
                                    // Choosing position 5 in the type spinner opens the job
                                    // enquiry screen, and the feedback form stays open underneath
                                    // it.
                                    if (i == 5) {
                                            startActivity(new Intent(DashboardActivity.this, JobEnquiry.class));
                                        }
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView){}
                                });
                        etFeedName.setText(preferenceManager.getName());
                        etFeedNo.setText(preferenceManager.getNumber());
                        etFeedEmail.setText(preferenceManager.getEmail());
                        validation = new Validation();
                            floatingTextButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Every check runs before deciding, so each invalid field
                                    // shows its own error at once instead of only the first one.
                                    boolean flag = true;
                                    if (validation.isBlank(etFeedName)) {
                                        flag = false;
                                        etFeedName.setError("Cannot be empty...");
                                    }
                                    if (!validation.isValidPhone(etFeedNo)) {
                                        flag = false;
                                        etFeedNo.setError("Invalid Number");
                                    }
                                    if (!validation.isValidMail(etFeedEmail)) {
                                        flag = false;
                                        etFeedEmail.setError("Wrong Email Format...");
                                    }

                                    // Position 0 counts as no choice. The error is set on the
                                    // spinner's selected TextView because a Spinner has no
                                    // setError of its own.
                                    if (spFeedType.getSelectedItemPosition() < 1) {
                                        flag = false;
                                        tvFeedType = (TextView) spFeedType.getSelectedView();
                                        tvFeedType.setError("Please Select Type Of Enquiry");
                                    }

                                    if (validation.isBlank(etFeedMessage)) {
                                        flag = false;
                                        etFeedMessage.setError("Cannot be empty...");
                                    }
                                    if (flag) {
                                        // The progress dialog is dismissed by both the success and
                                        // the error listener, so it closes whatever the outcome.
                                        dialog = new MyProgressDialog(DashboardActivity.this);
                                        dialog.show();
                                        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/feedback/";
                                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        dialog.dismiss();
                                                        try {
                                                            String status = new JSONObject(response).getString("status");
                                                            // Only status "1" shows the pending-approval
                                                            // Snackbar, whose OK action closes the form. Other
                                                            // statuses leave the form open and only hide the
                                                            // progress dialog.
                                                            if (status.equals("1")) {
                                                                Snackbar snackbar=Snackbar.make(dialogView, getResources().getString(R.string.forapproval), Snackbar.LENGTH_INDEFINITE)
                                                                        .setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                alertDialog1.dismiss();

                                                                            }
                                                                        });
                                                                ColoredSnackbar.alert(snackbar).show();
                                                                snackbar.setActionTextColor(Color.WHITE);
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                },
                                                new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        dialog.dismiss();
                                                        Log.d("feed", String.valueOf(error));
                                                        // A network failure keeps the form and its text in
                                                        // place so the user can submit again.
                                                        ColoredSnackbar.warning(Snackbar.make(dialogView, "Check your Internet Connectivity !", Snackbar.LENGTH_LONG)).show();
                                                    }
                                                }) {
                                            @Override
                                            protected Map<String, String> getParams() throws AuthFailureError {
                                                Map<String, String> m = new HashMap<String, String>();
                                                try
                                                {
                                                    m.put("name", URLEncoder.encode(String.valueOf(etFeedName.getText()),"UTF-8"));
                                                    m.put("number",URLEncoder.encode(String.valueOf(etFeedNo.getText()),"UTF-8"));
                                                    m.put("msg",URLEncoder.encode(String.valueOf(etFeedMessage.getText()),"UTF-8"));
                                                }
                                                catch (UnsupportedEncodingException e)
                                                {
                                                    e.printStackTrace();
                                                }
                                                m.put("city", preferenceManager.getCityId());
                                                m.put("district", "6");
                                                m.put("state", "1");
                                                m.put("email", String.valueOf(etFeedEmail.getText()));
                                                m.put("type", String.valueOf(spFeedType.getSelectedItem()));
                                                return m;
                                            }
                                        };
                                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                                                1,
                                                1.0f));
                                        Volley.newRequestQueue(DashboardActivity.this).add(stringRequest);
                                    }
                                }

                            });
                        }
                    if (menuitem.getTitle().equals(getResources().getString(R.string.app_userprofile))) {
                        Intent profile = new Intent(DashboardActivity.this, UserProfile.class);
                        startActivity(profile);
                    }
                    if (menuitem.getTitle().equals(getResources().getString(R.string.custlogin))) {
                        // Customers who are already logged in go straight to their dashboard;
                        // everyone else gets the login screen.
                        if (preferenceManager.isCustomerLoggedIn()) {
                            Intent l = new Intent(DashboardActivity.this, CustomerDashboard.class);
                            startActivity(l);
                        } else {
                            Intent l = new Intent(DashboardActivity.this, CustomerLogin.class);
                            startActivity(l);
                        }
                    }
                    if (menuitem.getTitle().equals(getResources().getString(R.string.app_language_selection))) {
                        // The language popup is anchored to the same overflow view. Each choice
                        // sets the default locale, updates the base context's configuration, and
                        // stores the language name that other branches compare against. It then
                        // restarts this activity so every string reloads in the new language.
                        MyPopupMenu pop = new MyPopupMenu(DashboardActivity.this, menuItemView);
                        pop.inflate(R.menu.languagemenu);
                        pop.setOnMenuItemClickListener(new MyPopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuitem) {
                                if (menuitem.getTitle().equals(getResources().getString(R.string.mar))) {
                                    Locale locale = new Locale("mr");
                                    Locale.setDefault(locale);
                                    Configuration config = new Configuration();
                                    config.locale = locale;
                                    getBaseContext().getResources().updateConfiguration(config,
                                            getBaseContext().getResources().getDisplayMetrics());
                                    preferenceManager.setLang("Marathi");
                                    finish();
                                    startActivity(new Intent(DashboardActivity.this, DashboardActivity.class));
                                }
                                if (menuitem.getTitle().equals(getResources().getString(R.string.hin))) {
                                    Locale locale = new Locale("hi");
                                    Locale.setDefault(locale);
                                    Configuration config = new Configuration();
                                    config.locale = locale;
                                    getBaseContext().getResources().updateConfiguration(config,
                                            getBaseContext().getResources().getDisplayMetrics());
                                    preferenceManager.setLang("Hindi");
                                    finish();
                                    startActivity(new Intent(DashboardActivity.this, DashboardActivity.class));
                                }
                                if (menuitem.getTitle().equals(getResources().getString(R.string.eng))) {
                                    Locale locale = new Locale("");
                                    Locale.setDefault(locale);
                                    Configuration config = new Configuration();
                                    config.locale = locale;
                                    getBaseContext().getResources().updateConfiguration(config,
                                            getBaseContext().getResources().getDisplayMetrics());
                                    preferenceManager.setLang("English");
                                    finish();
                                    startActivity(new Intent(DashboardActivity.this, DashboardActivity.class));
                                }

                                return true;
                            }
                        });
                        pop.show();
                    }
                    if (menuitem.getTitle().equals(getResources().getString(R.string.app_loc_selection))) {
                            // Rebuilds the city lists from the server. On success, "Entire Region"
                            // with id "0" goes first, followed by the cities in response order.
                            // For example, data [{id "12", name "A"}] gives items [Entire Region,
                            // A] and items_id [0, 12].
                            items.clear();
                        items_id.clear();
                        dialog = new MyProgressDialog(DashboardActivity.this);
                        dialog.show();
                        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_city/" + 6;
                        Response.Listener<String> response = new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                                    items_id.add("0");
                                    items.add("Entire Region");
                                    for (int count = 0; count < jsonArray.length(); count++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(count);
                                        items_id.add(jsonObject.getString("id"));
                                        items.add(jsonObject.getString("name"));
                                    }
                                    dialog.dismiss();
                                    if (items.isEmpty()) {
                                        ColoredSnackbar.alert(Snackbar.make(menuItemView, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG)).show();
                                    } else {
                                        spinnerDialog.showSpinerDialog();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // On a network error, the lists are filled from cities cached in the
                        // database instead, without the "Entire Region" entry. The dialog opens
                        // only if that cache has entries.
                        Response.ErrorListener errorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                items.clear();
                                items_id.clear();
                                for (int i = 0; i < dbHandler.getOfflineCities().size(); i++) {
                                    items.add(dbHandler.getOfflineCities().get(i).getCityname());
                                    items_id.add(dbHandler.getOfflineCities().get(i).getCityid());
                                }
                                dialog.dismiss();
                                if (items.isEmpty()) {
                                    ColoredSnackbar.alert(Snackbar.make(menuItemView, "Something Went Wrong!!!, Try Again", Snackbar.LENGTH_LONG)).show();
                                } else {
                                    spinnerDialog.showSpinerDialog();
                                }
                            }
                        };
                        StringRequest cityRequest = new StringRequest(Request.Method.POST, url, response, errorListener);
                        cityRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                                1,
                                1.0f));
                        Volley.newRequestQueue(DashboardActivity.this).add(cityRequest);
                    }
                    return true;
                }

            });
            popup.show();
            }
        // Search and alerts are toolbar actions outside the popup. Each opens its screen directly.
        if (id == R.id.search) {
            Intent intent = new Intent(DashboardActivity.this, SearchActivity.class);
            startActivity(intent);
        }
        if (id == R.id.alerts) {
            Intent intent = new Intent(DashboardActivity.this, UserAlerts1.class);
            startActivity(intent);
            // Opening the alerts resets the stored unread count to 0 and redraws the icon with the
            // badge hidden.
            preferenceManager.setNot(0);
            menuItem.setIcon(buildCounterDrawable(preferenceManager.getNot(),R.drawable.ic_alerts));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares a plain-text invitation with the stored user ID placed between the two share strings,
     * through a chooser. The send intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    private void getDefaultShareIntent() {
        String footer = "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'\n" +
                "Install it from Google Play:\n" +
                "https://goo.gl/tSLdeP";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "- Smart Android App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "- Smart Android App" + "\n\n" + getResources().getString(R.string.shareurl1) + "( " + preferenceManager.getID() + " ) " + getResources().getString(R.string.shareurl2) + "\n" + footer);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, "Share " + getResources().getString(R.string.app_name) + " App"));
    }

    /**
     * The URL carries the city id and the user ID. Status "0" returns the ticker as a plain data
     * string and status "1" as data.ticker; either way the text is stored and the bar made
     * visible. The visible title itself is set from the stored value in onCreate.
     */
    private void setTicker() {
        String ticker_api = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch_ticker/" + preferenceManager.getCityId() + "/" + preferenceManager.getID() + "/3.3";
        StringRequest ticker_request = new StringRequest(Request.Method.POST, ticker_api, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String status = new JSONObject(response).getString("status");
                    if (status.equals("0")) {
                        String ticker = new JSONObject(response).getString("data");
                        preferenceManager.setTiker(ticker);
                        marqueeToolbar.setVisibility(View.VISIBLE);
                    } else if (status.equals("1")) {

                        JSONObject data = new JSONObject(response).getJSONObject("data");
                        String ticker = data.getString("ticker");
                        preferenceManager.setTiker(ticker);
                        marqueeToolbar.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        ticker_request.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        Volley.newRequestQueue(this).add(ticker_request);

    }

    /**
     * Posts the locally stored profile behind a progress dialog. On status "1" the returned id
     * becomes the user ID and Registered is set, which stops onCreate from calling this again. The
     * id key is read before status is checked, so the success path needs both keys in the
     * response.
     */
    private void offlineregister() {
        dialog = new MyProgressDialog(this);
        dialog.show();
        String url = preferenceManager.getBase1() + "maharashtra/register.php?insert=1";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        dialog.dismiss();
                        try {
                            String status = new JSONObject(s).getString("status");
                            String id = new JSONObject(s).getString("id");
                            if (status.equals("1")) {
                                preferenceManager.setID(id);
                                preferenceManager.setRegistered(true);
                                Toast.makeText(DashboardActivity.this, "Registration Successful...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Each preference is passed through String.valueOf, so every key is always present
                // in the body.
                Map<String, String> m = new HashMap<String, String>();

                m.put("name", String.valueOf(preferenceManager.getName()));
                m.put("email", String.valueOf(preferenceManager.getEmail()));
                m.put("phone", String.valueOf(preferenceManager.getNumber()));
                m.put("refferal", String.valueOf(preferenceManager.getReff()));
                m.put("dob", String.valueOf(preferenceManager.getdob()));
                m.put("bg", String.valueOf(preferenceManager.getBg()));
                m.put("city", String.valueOf(preferenceManager.getCityId()));

                return m;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Asks the server whether the OTP popup should show. A popup value of "1" replaces the
     * container's fragment with the single OTP fragment instance, passing the user id, the phone
     * number and "dashboard" as the source.
     */
    private void callotp() {
        String url = preferenceManager.getBase1() + "maharashtra/otp.php?check_otp_status=1";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String status = new JSONObject(response).getString("popup");
                            if (status.equals("1")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", preferenceManager.getID());
                                bundle.putString("phone", preferenceManager.getNumber());
                                bundle.putString("source", "dashboard");
                                otp_fragment.setArguments(bundle);
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, otp_fragment).commit();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Downloads the city's banners and rebuilds advertisementBannerModels from the results array,
     * with every listed key required for each entry. A success value of "0" only shows a toast. If
     * parsing stops partway, the list keeps the entries parsed before the failure.
     */
    private void downloadBanner() {
        Log.i("bannerurl", preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/banner/" + preferenceManager.getCityId());
        StringRequest f = new StringRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/banner/" +
                preferenceManager.getCityId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                advertisementBannerModels = new ArrayList<>();
                try {
                    String status = new JSONObject(s).getString("success");
                    if (status.equals("1")) {
                        JSONArray advertisementBannerArray = new JSONObject(s).getJSONArray("results");
                        for (int index = 0; index < advertisementBannerArray.length(); index++) {

                            AdvertisementBannerModel advertisementBannerModel = new AdvertisementBannerModel();
                            JSONObject jsonObject = advertisementBannerArray.getJSONObject(index);
                            advertisementBannerModel.setId(jsonObject.getString("id"));
                            advertisementBannerModel.setBannerName(jsonObject.getString("banner_name"));
                            advertisementBannerModel.setBannerPath1(jsonObject.getString("image_path1"));
                            advertisementBannerModel.setBannerPath2(jsonObject.getString("image_path2"));
                            advertisementBannerModel.setBannerPath3(jsonObject.getString("image_path3"));
                            advertisementBannerModel.setBannerPath4(jsonObject.getString("image_path4"));
                            advertisementBannerModel.setContact_no(jsonObject.getString("contact_no"));
                            advertisementBannerModel.setContact_no2(jsonObject.getString("contact_no2"));
                            advertisementBannerModel.setBannerEmail(jsonObject.getString("email"));
                            advertisementBannerModel.setBannerAddress(jsonObject.getString("address"));
                            advertisementBannerModel.setBannerDescription(jsonObject.getString("description"));
                            advertisementBannerModel.setBannerServices(jsonObject.getString("services"));
                            advertisementBannerModel.setBannercoord1(jsonObject.getString("coord1"));
                            advertisementBannerModel.setBannercoord2(jsonObject.getString("coord2"));
                            advertisementBannerModel.setBannerowner(jsonObject.getString("owner"));
                            advertisementBannerModel.setBannerweb(jsonObject.getString("web"));
                            advertisementBannerModel.setBannerstreet_view_lat(jsonObject.getString("street_view_lat"));
                            advertisementBannerModel.setBannerstreet_view_log(jsonObject.getString("street_view_log"));
                            advertisementBannerModel.setBannerhours(jsonObject.getString("hours"));
                            advertisementBannerModel.setIsProBanner(jsonObject.getString("isProBanner"));
                            advertisementBannerModel.setBannerNameHindi(jsonObject.getString("banner_name_hindi"));
                            advertisementBannerModel.setOwnerNameHindi(jsonObject.getString("owner_name_hindi"));
                            advertisementBannerModel.setBannerAddressHindi(jsonObject.getString("banner_address_hindi"));
                            advertisementBannerModel.setBannerDescriptionHindi(jsonObject.getString("banner_description_hindi"));
                            advertisementBannerModel.setBannerServicesHindi(jsonObject.getString("banner_services_hindi"));
                            advertisementBannerModel.setBannerNameRegion(jsonObject.getString("banner_name_region"));
                            advertisementBannerModel.setOwnerNameRegion(jsonObject.getString("owner_name_region"));
                            advertisementBannerModel.setBannerAddressRegion(jsonObject.getString("banner_address_region"));
                            advertisementBannerModel.setBannerDescriptionRegion(jsonObject.getString("banner_description_region"));
                            advertisementBannerModel.setBannerServicesRegion(jsonObject.getString("banner_services_region"));

                            advertisementBannerModels.add(advertisementBannerModel);

                        }

                    } else if (status.equals("0")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "No Banners On Server", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The database call runs even when the server reported no banners or parsing
                // failed, so it may receive an empty or partial list. Its result decides between
                // showing the slider and a sync-failure toast. Volley delivers this callback on
                // the main thread, so runOnUiThread runs its action at once.
                Boolean isBannersAdded = dbHandler.addAddBannersToLocalDatabase(advertisementBannerModels);
                if (isBannersAdded) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAdBanners();
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Advertisement Banners Synced Failed", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure still shows the banners stored by an earlier sync.
                showAdBanners();

            }
        });

        f.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        Volley.newRequestQueue(this).add(f);
    }

    /**
     * Builds one slide per banner row in the database, so what is shown always comes from the
     * local table. The error text is hidden first, and with an empty table the slider gets no
     * slides.
     */
    private void showAdBanners() {
        imageSlider = findViewById(R.id.slider);
        error_text.setVisibility(View.GONE);
        ArrayList<AdvertisementBannerModel> files = dbHandler.getAddBannerFromLocalDatabase();
        for (int i = 0; i < files.size(); i++) {
            textSliderView = new TextSliderView(this);
            textSliderView
                    .image(files.get(i).getBannerPath1())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            // Only banners whose isProBanner is "1" get the tap caption, matching the branch in
            // onSliderClick that opens the detail screen.
            if (files.get(i).getIsProBanner().equals("1")) {
                textSliderView.description(getResources().getString(R.string.click_banner));
            } else {
                textSliderView.description("");
            }
            String banner_path1 = files.get(i).getBannerPath1().equals("") ? "" : files.get(i).getBannerPath1();
            String banner_path2 = files.get(i).getBannerPath2().equals("") ? "" : files.get(i).getBannerPath2();
            String banner_path3 = files.get(i).getBannerPath3().equals("") ? "" : files.get(i).getBannerPath3();
            String banner_path4 = files.get(i).getBannerPath4().equals("") ? "" : files.get(i).getBannerPath4();
            // The bundle carries every field of the row, so onSliderClick can build its intent
            // without querying the database again.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("id", files.get(i).getId());
            textSliderView.getBundle()
                    .putString("contact_no", files.get(i).getContact_no());
            textSliderView.getBundle()
                    .putString("contact_no2", files.get(i).getContact_no2());
            textSliderView.getBundle()
                    .putString("banner_path1", banner_path1);
            textSliderView.getBundle()
                    .putString("banner_path2", banner_path2);
            textSliderView.getBundle()
                    .putString("banner_path3", banner_path3);
            textSliderView.getBundle()
                    .putString("banner_path4", banner_path4);
            textSliderView.getBundle()
                    .putString("isProBanner", files.get(i).getIsProBanner());
            textSliderView.getBundle()
                    .putString("email", files.get(i).getBannerEmail());
            textSliderView.getBundle()
                    .putString("address", files.get(i).getBannerAddress());
            textSliderView.getBundle()
                    .putString("description", files.get(i).getBannerDescription());
            textSliderView.getBundle()
                    .putString("services", files.get(i).getBannerServices());
            textSliderView.getBundle()
                    .putString("coord1", files.get(i).getBannercoord1());
            textSliderView.getBundle()
                    .putString("coord2", files.get(i).getBannercoord2());
            textSliderView.getBundle()
                    .putString("owner", files.get(i).getBannerowner());
            textSliderView.getBundle()
                    .putString("web", files.get(i).getBannerweb());
            textSliderView.getBundle()
                    .putString("street_view_lat", files.get(i).getBannerstreet_view_lat());
            textSliderView.getBundle()
                    .putString("street_view_log", files.get(i).getBannerstreet_view_log());
            textSliderView.getBundle()
                    .putString("hours", files.get(i).getBannerhours());
            textSliderView.getBundle()
                    .putString("banner_name", files.get(i).getBannerName());
            textSliderView.getBundle()
                    .putString("banner_name_hindi", files.get(i).getBannerNameHindi());
            textSliderView.getBundle()
                    .putString("owner_name_hindi", files.get(i).getOwnerNameHindi());
            textSliderView.getBundle()
                    .putString("banner_address_hindi", files.get(i).getBannerAddressHindi());
            textSliderView.getBundle()
                    .putString("banner_description_hindi", files.get(i).getBannerDescriptionHindi());
            textSliderView.getBundle()
                    .putString("banner_services_hindi", files.get(i).getBannerServicesHindi());
            textSliderView.getBundle()
                    .putString("banner_name_region", files.get(i).getBannerNameRegion());
            textSliderView.getBundle()
                    .putString("owner_name_region", files.get(i).getOwnerNameRegion());
            textSliderView.getBundle()
                    .putString("banner_address_region", files.get(i).getBannerAddressRegion());
            textSliderView.getBundle()
                    .putString("banner_description_region", files.get(i).getBannerDescriptionRegion());
            textSliderView.getBundle()
                    .putString("banner_services_region", files.get(i).getBannerServicesRegion());

            imageSlider.addSlider(textSliderView);
        }

        // The transition, the description animation and the 3000 ms slide duration are applied
        // after all slides are added.
        imageSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
        imageSlider.setCustomAnimation(new DescriptionAnimation());
        imageSlider.setDuration(3000);
        imageSlider.addOnPageChangeListener(this);
    }

    /**
     * Records a view for every tap. Pro banners then open ProActivity with all bundled details,
     * taking name, owner, address, description and services in the stored language. Other banners
     * ask before dialing contact_no. Each value is read with get().toString(), so each key needs a
     * non-null value written by showAdBanners.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        BannerPostView(slider.getBundle().get("id").toString());
        if (slider.getBundle().get("isProBanner").toString().equals("1")){
            Intent intent = new Intent(getApplicationContext(), ProActivity.class);
            intent.putExtra("id", slider.getBundle().get("id").toString());
            intent.putExtra("sub_name", "");
            // The extra keys are spelled conatct1 and conatct2, and a receiver has to read those
            // exact keys.
            intent.putExtra("conatct1", slider.getBundle().get("contact_no").toString());
            intent.putExtra("conatct2", slider.getBundle().get("contact_no2").toString());
            intent.putExtra("email", slider.getBundle().get("email").toString());
            intent.putExtra("web", slider.getBundle().get("web").toString());
            intent.putExtra("coord1", slider.getBundle().get("coord1").toString());
            intent.putExtra("coord2", slider.getBundle().get("coord2").toString());
            intent.putExtra("img1",slider.getBundle().get("banner_path1").toString());
            intent.putExtra("img2", slider.getBundle().get("banner_path2").toString());
            intent.putExtra("img3", slider.getBundle().get("banner_path3").toString());
            intent.putExtra("img4", slider.getBundle().get("banner_path4").toString());
            intent.putExtra("hours", slider.getBundle().get("hours").toString());
            intent.putExtra("street_view_lat", slider.getBundle().get("street_view_lat").toString());
            intent.putExtra("street_view_log", slider.getBundle().get("street_view_log").toString());
            // "Marathi" selects the region-language fields and "Hindi" the Hindi fields; any other
            // language gets the default English fields.
            if (preferenceManager.getLang().equals("Marathi")) {
                intent.putExtra("name", slider.getBundle().get("banner_name_region").toString());
                intent.putExtra("owner", slider.getBundle().get("owner_name_region").toString());
                intent.putExtra("address", slider.getBundle().get("banner_address_region").toString());
                intent.putExtra("desc", slider.getBundle().get("banner_description_region").toString());
                intent.putExtra("services", slider.getBundle().get("banner_services_region").toString());
            } else if (preferenceManager.getLang().equals("Hindi")) {
                intent.putExtra("name", slider.getBundle().get("banner_name_hindi").toString());
                intent.putExtra("owner", slider.getBundle().get("owner_name_hindi").toString());
                intent.putExtra("address", slider.getBundle().get("banner_address_hindi").toString());
                intent.putExtra("desc", slider.getBundle().get("banner_description_hindi").toString());
                intent.putExtra("services", slider.getBundle().get("banner_services_hindi").toString());
            } else {
                intent.putExtra("name", slider.getBundle().get("banner_name").toString());
                intent.putExtra("owner", slider.getBundle().get("owner").toString());
                intent.putExtra("address", slider.getBundle().get("address").toString());
                intent.putExtra("desc", slider.getBundle().get("description").toString());
                intent.putExtra("services", slider.getBundle().get("services").toString());
            }
            // Marks the source so the detail screen can tell a banner launch apart from a contact
            // launch.
            intent.putExtra("banner_or_contact", "banner");
            startActivity(intent);
        }
        else{
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                else
                    builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.call_popup));
                builder.setNegativeButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton(getResources().getString(R.string.procall), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The dialer opens with contact_no only after the user confirms. Cancel
                        // does nothing.
                        intent.setData(Uri.parse("tel:" + slider.getBundle().get("contact_no")));
                        startActivity(intent);
                    }
                }).show();
            }
    }

    /**
     * Reports a banner view with the user id, the banner id and the current city. The success
     * statuses change nothing, and any failure shows a toast.
     */
    private void BannerPostView(final String banner_id) {
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/vendor/banner_views/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("venresponse", s);
                        try {
                            String venstatus = new JSONObject(s).getString("status");
                            Log.i("status",venstatus);
                            if (venstatus.equals("0")) {
                            } else if (venstatus.equals("1")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("dsbgrgrg", String.valueOf(volleyError));
                        NetworkResponse networkResponse = volleyError.networkResponse;
                        // For server errors that have a body, the body is decoded with the charset
                        // from the response headers, defaulting to UTF-8, and logged.
                        if (volleyError instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data,
                                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                Log.e("errrror", res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            }
                        }
                        Toast.makeText(DashboardActivity.this, "Post view failed", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> m = new HashMap<String, String>();
                m.put("user_id", preferenceManager.getID());
                m.put("banner_id", banner_id);
                m.put("city", preferenceManager.getCityId());
                return m;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public void onBackPressed() {

        // Uses the framework getFragmentManager, which is separate from the support manager used
        // for the dashboard and OTP fragments. With no framework back-stack entries, back shows
        // the exit dialog instead of finishing, and only its Exit button closes the activity.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            showBAckAd();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the subtitle and the alerts badge when returning from another screen. menuItem
        // is null until the options menu has been created, hence the check.
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
        if(menuItem!=null)
            menuItem.setIcon(buildCounterDrawable(preferenceManager.getNot(),R.drawable.ic_alerts));
    }

    /**
     * Exit dialog with the "end" advertisement. Exit finishes this activity and Dismiss only
     * closes the dialog. The image request runs in parallel, so the picture, or a separate video
     * dialog, may appear after this dialog is already visible.
     */
    private void showBAckAd() {
        View advertiseDialogView = getLayoutInflater().inflate(R.layout.advertise, null);
        ImageView advertise = advertiseDialogView.findViewById(R.id.advertise_image);
        TextView closead = advertiseDialogView.findViewById(R.id.closead);
        // The close text stays hidden here because the dialog's own buttons handle closing.
        closead.setVisibility(View.INVISIBLE);
        callimage(advertise, "end");
        advertise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the end-banner number saved by callimage, and does nothing while that
                // number is empty.
                if (!preferenceManager.getENumber().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + preferenceManager.getENumber()));
                    startActivity(intent);
                }
            }
        });
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(this);
        builder.setView(advertiseDialogView);
        builder.setTitle(getResources().getString(R.string.exit_popup));
        builder.setNegativeButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closead.setVisibility(View.VISIBLE);
                dialog.dismiss();

            }
        });
        builder.setPositiveButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DashboardActivity.this.finish();
            }
        })
                .show();
    }

    /**
     * Launch advertisement popup for the "front" slot. The close text and outside taps dismiss it,
     * and tapping the image dials the saved front-banner number when one is set.
     */
    private void showAdPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.advertise, null);
        ImageView advertise = dialogView.findViewById(R.id.advertise_image);
        TextView dismiss = dialogView.findViewById(R.id.closead);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        advertise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preferenceManager.getFNumber().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + preferenceManager.getFNumber()));
                    startActivity(intent);
                }
            }
        });

        // callimage starts before alertDialog is assigned just below. Its callback runs only after
        // this method returns, by which time alertDialog refers to this dialog, so the video
        // branch there dismisses the right one.
        callimage(advertise, "front");
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // The transparent window background leaves only the advertise layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Fetches the content for slot s ("front" or "end") for the current city. content_type "2"
     * treats content as a video id shown in a YouTube dialog and clears the cached banner name.
     * content_type "1" treats content as an image file under img_url, caches the file name and
     * contact number, and loads the image with Glide. The cached values serve the error listener
     * and the tap handlers later.
     */
    private void callimage(final ImageView imageView, final String s) {
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/fetch/" + s + "/" + preferenceManager.getCityId();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            if (s.equals("front")) {
                                JSONObject data = new JSONObject(response).getJSONObject("data");
                                img_url = new JSONObject(response).getString("img_url");
                                String status = new JSONObject(response).getString("status");
                                Log.d("content_type", data.getString("content_type"));
                                if (status.equals("1")) {
                                    if (data.getString("content_type").equals("2")) {
                                        // For a front video, the image popup is dismissed so only
                                        // the video dialog remains.
                                        alertDialog.dismiss();
                                        preferenceManager.setFrontBanner("");
                                        YouTubeFragment youtubefrag = new YouTubeFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("videoId", data.getString("content"));
                                        bundle.putString("Title", getResources().getString(R.string.app_name));
                                        youtubefrag.setArguments(bundle);
                                        youtubefrag.show(getSupportFragmentManager(), "Youtube");
                                    } else if (data.getString("content_type").equals("1")) {
                                        preferenceManager.setFrontBanner(data.getString("content"));
                                        preferenceManager.setFNumber(data.getString("contact"));
                                        // For example, img_url "X" and content "a.jpg" load
                                        // "X/a.jpg", with the default banner shown while loading
                                        // and a different drawable on failure.
                                        Glide.with(imageView.getContext()).load(img_url + "/" + data.getString("content"))
                                                .placeholder(R.drawable.default_banners)
                                                .error(R.drawable.mapp)
                                                .into(imageView);
                                    }
                                } else {
                                    // A front response whose status is not "1" hands off to the
                                    // head-banner request, without touching ttl.
                                    showAdPopupHEAD();
                                }
                            }
                            // The "end" slot checks no status. A video hides the image inside the
                            // exit dialog and opens separately.
                            if (s.equals("end")) {
                                JSONObject data = new JSONObject(response).getJSONObject("data");
                                img_url = new JSONObject(response).getString("img_url");
                                Log.d("content_type", data.getString("content_type"));
                                if (data.getString("content_type").equals("2")) {
                                    preferenceManager.setEndBanner("");
                                    imageView.setVisibility(View.GONE);
                                    YouTubeFragment youtubefrag = new YouTubeFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("videoId", data.getString("content"));
                                    bundle.putString("Title", getResources().getString(R.string.app_name));
                                    youtubefrag.setArguments(bundle);
                                    youtubefrag.show(getSupportFragmentManager(), "Youtube");
                                } else if (data.getString("content_type").equals("1")) {
                                    preferenceManager.setEndBanner(data.getString("content"));
                                    preferenceManager.setENumber(data.getString("contact"));
                                    Glide.with(imageView.getContext()).load(img_url + "/" + data.getString("content"))
                                            .placeholder(R.drawable.default_banners)
                                            .error(R.drawable.mapp)
                                            .into(imageView);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // img_url here is the value set by the last successful response in this
                    // activity instance, joined with the file name cached in preferences for that
                    // slot.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Fall back to the last cached banner for this slot
                        if (s.equals("front"))
                            Glide.with(imageView.getContext()).load(img_url + "/" + preferenceManager.getFrontBanner())
                                    .placeholder(R.drawable.default_banners)
                                    .error(R.drawable.mapp)
                                    .into(imageView);
                        if (s.equals("end"))
                            Glide.with(imageView.getContext()).load(img_url + "/" + preferenceManager.getEndBanner())
                                    .placeholder(R.drawable.default_banners)
                                    .error(R.drawable.mapp)
                                    .into(imageView);
                    }
                }) {
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Requests the head banner for the city. When is_active is "1", it builds and shows the
     * advertise dialog itself and then loads the content into it. s is fixed to "front", so a
     * hand-off goes to checkimage's front path.
     */
    private void showAdPopupHEAD() {
        final String s = "front";
        Log.d("fronthead", preferenceManager.getBase1() +  "maharashtra/admin/index.php/ws1/front_head_banner/" + preferenceManager.getCityId());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() +  "maharashtra/admin/index.php/ws1/front_head_banner/" + preferenceManager.getCityId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                                JSONObject data = new JSONObject(response).getJSONObject("data");
                                img_url = new JSONObject(response).getString("img_url");
                                Log.d("content_typehead", data.getString("content_type"));
                                Log.d("is_activehead", data.getString("is_active"));

                                // Any is_active value other than "1" or "0" shows nothing and
                                // starts no further request.
                                if (data.getString("is_active").equals("1")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                                    View dialogView = getLayoutInflater().inflate(R.layout.advertise, null);
                                    final ImageView advertise = dialogView.findViewById(R.id.advertise_image);
                                    TextView dismiss = dialogView.findViewById(R.id.closead);
                                    dismiss.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    });
                                    advertise.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!preferenceManager.getFNumber().equals("")) {
                                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                                intent.setData(Uri.parse("tel:" + preferenceManager.getFNumber()));
                                                startActivity(intent);
                                            }
                                        }
                                    });

                                    builder.setView(dialogView);
                                    // alertDialog is reassigned here, so the close handlers in
                                    // both popups dismiss whichever dialog was created most
                                    // recently.
                                    alertDialog = builder.create();
                                    alertDialog.setCanceledOnTouchOutside(true);
                                    alertDialog.show();
                                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                    // A video dismisses the dialog that was just shown and plays
                                    // in the YouTube fragment instead.
                                    if (data.getString("content_type").equals("2")) {
                                        alertDialog.dismiss();
                                        preferenceManager.setFrontBanner("");
                                        YouTubeFragment youtubefrag = new YouTubeFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("videoId", data.getString("content"));
                                        bundle.putString("Title", getResources().getString(R.string.app_name));
                                        youtubefrag.setArguments(bundle);
                                        youtubefrag.show(getSupportFragmentManager(), "Youtube");
                                    } else if (data.getString("content_type").equals("1")) {
                                        preferenceManager.setFrontBanner(data.getString("content"));
                                        preferenceManager.setFNumber(data.getString("contact"));
                                        Glide.with(advertise.getContext()).load(img_url + "/" + data.getString("content"))
                                                .placeholder(R.drawable.mapp)
                                                .error(R.drawable.mapp)
                                                .into(advertise);
                                    }
                                } else if (data.getString("is_active").equals("0")) {
                                    // Spends one unit of the shared ttl budget before trying the
                                    // status-based front path.
                                    if (ttl > 0){
                                        ttl--;
                                        checkimage(s);
                                    }
                                }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {



                    }
                }) {
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Reads a location when gps.canGetLocation() reports true, then posts the user id, the
     * coordinates, the push token and the IP. The local variables shadow the fields of the same
     * name, hence the qualified assignments. The response status is parsed, but neither value
     * changes any state.
     */
    public void updatetoken(final String ipAddress) {
        Log.i("ipAddress", ipAddress);
        gps = new TrackGPS(this);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            double longitude = gps.getLongitude();
            double latitude = gps.getLatitude();
            DashboardActivity.this.longitude = String.valueOf(longitude);
            DashboardActivity.this.latitude = String.valueOf(latitude);
        }
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/updateToken1/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            String status = new JSONObject(response).getString("status");

                            if (status.equals("0")) {

                            } else if (status.equals("1")) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> m = new HashMap<String, String>();
                m.put("id", preferenceManager.getID());
                // These are the latitude and longitude fields, read when Volley builds the body,
                // either as decimal strings or as the empty default.
                m.put("c1", latitude);
                m.put("c2", longitude);
                m.put("fcm_id", preferenceManager.getToken());
                m.put("ip", ipAddress);

                return m;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Posts the user id and the device identifier. Status "1" sets the IMEI flag so
     * checkpermissionforall stops resending. Status "0" sets it false, so the next launch with all
     * permissions granted tries again.
     */
    private void addImei() {
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/other/updateImei/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            String status = new JSONObject(response).getString("status");

                            if (status.equals("0")) {
                                preferenceManager.setIMEI(false);
                            }
                            if (status.equals("1")) {
                                preferenceManager.setIMEI(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> m = new HashMap<String, String>();
                m.put("id", preferenceManager.getID());
                m.put("imei", deviceUniqueIdentifier);

                return m;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        Volley.newRequestQueue(this).add(stringRequest);
    }

}
