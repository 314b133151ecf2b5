/*
 * Shows the detail screen for one listing, using values passed in the launching Intent's extras:
 * name, owner, contacts, address, description, services, up to four photos, map coordinates and a
 * street-view position. onCreate reads the extras, fills the text views and hides empty fields. It
 * then requests a map and a street-view panorama asynchronously; their callbacks read the
 * coordinate fields that onCreate stored before making the requests. A timer moves the photo pager
 * through a main-thread Handler, and fetchMennuCard loads up to six menu-card images over Volley
 * into a horizontal list. Call, mail, share and website actions leave through Intents from the
 * text views and the floating options menu, and onDestroy cancels the timer, stops the request
 * queue and ends the panorama view.
 */
package com.dordaro.app.CityGuide.CityPride;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.dordaro.app.R;
import com.dordaro.app.adapter.ItemPagerAdapter;
import com.dordaro.app.adapter.MenuCardPagerAdapter;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.SpotlightSequence1;
import com.dordaro.app.helper.StreetPanoramaView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.joaquimley.faboptions.FabOptions;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that this same instance receives the map requested with
 * getMapAsync in onCreate.
 */
public class CityPrideDetails extends AppCompatActivity implements OnMapReadyCallback {

    FabOptions fabOptions;
    Toolbar toolbar;
    CoordinatorLayout coordinatorLayout;
    /**
     * Static, so it is shared by every instance of this screen in the process and keeps its value
     * when the screen is opened again; the auto-swipe Runnable in onCreate reads and increments
     * it.
     */
    private static int currentPage;
    TextView business_name, tv_email,
            tv_web, tv_phone1,
            tv_phone2, owner_name, pro_address, pro_description, pro_services;
    LinearLayout containerMenu, lmap_fragment;
    ViewPager viewPager;
    MenuCardPagerAdapter menuAdapter;
    PreferenceManager preferenceManager;
    RecyclerView rvMenuCard;
    RecyclerView.LayoutManager menulayoutmanager;
    /**
     * Image strings from the menu-card response are appended here; this is the same list handed to
     * menuAdapter when it is constructed.
     */
    ArrayList<String> menuArrayList = new ArrayList<>();
    private String id, name, ownername, contact1, contact2, email, web, img1, img2, img3, img4;
    private String address, service, desc, hours, banner_or_contact, mname, mowner, maddress, mdesc, mservices;
    private String hname, hservices, hdesc, howner, haddress, sub_cat;
    MyProgressDialog dialog;
    ImageView zoom_out;
    LinearLayout layout_360view;
    private String isPro;
    SupportMapFragment mapFragment;
    /**
     * Both stay at the default 0.0 unless onCreate finds the map section visible; onMapReady reads
     * them to place the marker.
     */
    double coord1, coord2;
    /**
     * Kept as the raw extras strings so they can be forwarded unchanged to the full-screen
     * panorama, and parsed only when the 360 view shows.
     */
    private String street_view_lat, street_view_log;
    StreetViewPanoramaView streetViewPanoramaView;
    /**
     * Set from the panorama ready callback in onCreate.
     */
    StreetViewPanorama mPanorama;
    /**
     * Created at the end of onCreate and cancelled in onDestroy.
     */
    private Timer swipeTimer;
    /**
     * Assigned in fetchMennuCard and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int themeToUse = R.style.CityPride;

        // The theme must be set before setContentView inflates the layout: AppTheme when the PIN
        // flag is set, otherwise CityPride.
        boolean isSet = AppSettings.getInstance(CityPrideDetails.this).getBoolean(AppSettings.Key.IS_PIN_SET);
        if (isSet) {
            themeToUse = R.style.AppTheme;
        }
        setTheme(themeToUse);

        setContentView(R.layout.activity_city_pride_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only because setSupportActionBar ran first; the
        // empty string clears the title text.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        viewPager = (ViewPager) findViewById(R.id.pagers);
        fabOptions = (FabOptions) findViewById(R.id.fab_options);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
        business_name = (TextView) findViewById(R.id.business_name);
        containerMenu = (LinearLayout) findViewById(R.id.containerMenu);
        lmap_fragment = (LinearLayout) findViewById(R.id.lmap_fragment);
        owner_name = (TextView) findViewById(R.id.owner_name);
        pro_address = (TextView) findViewById(R.id.pro_address);
        pro_description = (TextView) findViewById(R.id.pro_description);
        pro_services = (TextView) findViewById(R.id.pro_services);
        tv_email = (TextView) findViewById(R.id.email);
        tv_web = (TextView) findViewById(R.id.website);
        tv_phone1 = (TextView) findViewById(R.id.p_contact1);
        tv_phone2 = (TextView) findViewById(R.id.p_contact2);
        preferenceManager = new PreferenceManager(CityPrideDetails.this);
        rvMenuCard = (RecyclerView) findViewById(R.id.rvMenuCard);

        layout_360view = (LinearLayout) findViewById(R.id.view_layout);

        zoom_out = (ImageView) findViewById(R.id.zoom_out);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.event_map_fragment);

        // Built before the network request so that fetchMennuCard and the adapter work on the same
        // menuArrayList.
        menuAdapter = new MenuCardPagerAdapter(CityPrideDetails.this, menuArrayList);

        // Each value is read with getString, so a key absent from the extras leaves its field
        // null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            name = extras.getString("name");
            ownername = extras.getString("owner");
            contact1 = extras.getString("contact1");
            contact2 = extras.getString("contact2");
            email = extras.getString("email");
            web = extras.getString("web");


            img1 = extras.getString("img1");
            img2 = extras.getString("img2");
            img3 = extras.getString("img3");
            img4 = extras.getString("img4");
            address = extras.getString("address");
            service = extras.getString("services");
            desc = extras.getString("desc");
            hours = extras.getString("hours");

            street_view_lat = extras.getString("street_view_lat");
            street_view_log = extras.getString("street_view_log");

            // The map is hidden only when both coordinate strings are one of the four "no
            // location" forms; if either holds anything else it shows. Example: coord1 "0" and
            // coord2 "73.85" keep the map visible, and coord1 then parses to 0.0.
            if (extras.getString("coord1").equals("") || extras.getString("coord1").equals("0.000000") || extras.getString("coord1").equals("0") || extras.getString("coord1").equals("null")) {
                if (extras.getString("coord2").equals("") || extras.getString("coord2").equals("0.000000") || extras.getString("coord2").equals("0") || extras.getString("coord2").equals("null")) {
                    lmap_fragment.setVisibility(View.GONE);
                } else {
                    lmap_fragment.setVisibility(View.VISIBLE);
                }


            } else {
                lmap_fragment.setVisibility(View.VISIBLE);
            }
            // Parsed only when the map shows, since the "no location" forms are not numbers.
            if (lmap_fragment.getVisibility() == View.VISIBLE) {
                // parseCoord also turns any other non-numeric text, such as "abc", into 0.
                coord1 = parseCoord(extras.getString("coord1"));
                coord2 = parseCoord(extras.getString("coord2"));
            }
        }

        // setRetainInstance keeps the map fragment across configuration changes. getMapAsync is
        // requested whether or not the map section shows, so with a hidden section onMapReady
        // still runs with the 0.0 defaults.
        mapFragment.setRetainInstance(true);
        mapFragment.getMapAsync(this);

        // set data
        business_name.setText(name);
        owner_name.setText(ownername);
        pro_address.setText(address);
        pro_services.setText(service);
        pro_description.setText(desc);

        // Each contact line is hidden only when its value is exactly ""; shown values get a
        // leading space before the text.
        if (contact1.equals("")) {
            tv_phone1.setVisibility(View.GONE);
        } else {
            tv_phone1.setText(" " + contact1);
            tv_phone1.setVisibility(View.VISIBLE);
        }

        if (contact2.equals("")) {
            tv_phone2.setVisibility(View.GONE);
        } else {
            tv_phone2.setVisibility(View.VISIBLE);
            tv_phone2.setText(" " + contact2);
        }

        if (email.equals("")) {
            tv_email.setVisibility(View.GONE);
        } else {
            tv_email.setVisibility(View.VISIBLE);
            tv_email.setText(" " + email);
        }

        if (web.equals("")) {
            tv_web.setVisibility(View.GONE);
        } else {
            tv_web.setVisibility(View.VISIBLE);
            tv_web.setText(" " + web);
        }

        // Same rule as the map: the 360 view is hidden only when both street view values are empty
        // forms. The panorama is still requested below, but positioned only when the view shows.
        if (street_view_lat.equals("") || street_view_lat.equals("0.000000") || street_view_lat.equals("0") || street_view_lat.equals("null")) {
            if (street_view_log.equals("") || street_view_log.equals("0.000000") || street_view_log.equals("0") || street_view_log.equals("null")) {
                layout_360view.setVisibility(View.GONE);
            } else {
                layout_360view.setVisibility(View.VISIBLE);
            }


        } else {
            layout_360view.setVisibility(View.VISIBLE);
        }

        // The panorama view has to receive the activity's lifecycle calls: onCreate here, then
        // onResume, onPause and onDestroy in the overrides below.
        streetViewPanoramaView =
                (StreetViewPanoramaView) findViewById(R.id.steet_view_panorama);
        streetViewPanoramaView.onCreate(savedInstanceState);
        streetViewPanoramaView.getStreetViewPanoramaAsync(
                new OnStreetViewPanoramaReadyCallback() {
                    @Override
                    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
                        // Parsed only when the 360 view shows, since the "no location" forms are
                        // not numbers.
                        if (layout_360view.getVisibility() == View.VISIBLE) {
                            panorama.setPosition(new LatLng(parseCoord(street_view_lat), parseCoord(street_view_log)));
                        }
                        // Stored whether or not a position was set above.
                        mPanorama = panorama;

                    }
                }
        );
        zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw strings rather than parsed doubles, together with a "class" value
                // of "pride" for the receiving screen.
                Intent intent = new Intent(CityPrideDetails.this, StreetPanoramaView.class);
                intent.putExtra("lat", street_view_lat);
                intent.putExtra("log", street_view_log);
                intent.putExtra("class", "pride");
                startActivity(intent);
            }
        });

        tv_phone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + contact1));
                startActivity(intent);
            }
        });

        tv_phone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + contact2));
                startActivity(intent);
            }
        });

        tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-item chooser. Index 0 opens an email app through a chooser, with a mailto
                // URI to the listing email plus a copy recipient, a subject and a body. Index 1
                // opens an SMS composer addressed to contact1, not to the email address.
                CFAlertDialog.Builder builder = new CFAlertDialog.Builder(CityPrideDetails.this);
                builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);

                /* Set title for the builder */
                builder.setTitle("Select sending option");

				/* Set the items and their respective click listener */
                builder.setItems(new String[]{"Email", "Message"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:" + email + "?cc=support@guideapp.example"));
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Inquiry from" + CityPrideDetails.this.getResources().getString(R.string.app_name));
                            intent.putExtra(Intent.EXTRA_TEXT, "Sent from GuideApp");
                            startActivity(Intent.createChooser(intent, "Send Email"));
                        }
                        if (which == 1) {
                            Intent in = new Intent(Intent.ACTION_VIEW);
                            in.setData(Uri.parse("smsto:" + contact1));
                            in.putExtra("sms_body", "\n Sent from GuideApp");
                            startActivity(in);
                        }
                        // Closes the dialog after either choice.
                        dialog.dismiss();
                    }
                });

				/* Creating and Building the Dialog */

                builder.show();

            }
        });

        tv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uri = web;

                if (web.isEmpty()) {
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Website Not Available", Snackbar.LENGTH_LONG);
                    ColoredSnackbar.alert(snackbar).show();
                } else {
                    Intent browse = new Intent(CityPrideDetails.this, MetroActivity.class);
                    browse.putExtra("url", uri);
                    startActivity(browse);
                }

            }
        });

        // Menu items come from R.menu.faboptions; the single listener below switches on the id of
        // the tapped item.
        fabOptions.setButtonsMenu(R.menu.faboptions);
        fabOptions.setBackgroundColor(CityPrideDetails.this, ContextCompat.getColor(CityPrideDetails.this, R.color.white));
        fabOptions.setFabColor(R.color.colorPrimary);
        fabOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.faboptions_call:

                        // With no second number this dials contact1 at once; otherwise a dialog
                        // lets the user pick one of the two numbers.
                        if (contact2.equals("")) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + contact1));
                            startActivity(intent);
                        } else {

                            final CharSequence[] items = {contact1, contact2};
                            AlertDialog.Builder builder = new AlertDialog.Builder(CityPrideDetails.this);
                            builder.setTitle("Select Contact");
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The picked item is matched back by string equality, so if
                                    // both numbers are the same, either item dials contact1.
                                    if (items[which].equals(contact1)) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + contact1));
                                        startActivity(intent);
                                    } else if (items[which].equals(contact2)) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + contact2));
                                        startActivity(intent);
                                    }
                                }
                            });
                            // Cancel only closes the dialog without dialing.
                            builder.setNegativeButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }

                        break;

                    case R.id.faboptions_mail:
                        // The same two-option email/SMS dialog as the one on the email text view.
                        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(CityPrideDetails.this);
                        builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);

				/* Set title for the builder */
                        builder.setTitle("Select sending option");

				/* Set the items and their respective click listener */
                        builder.setItems(new String[]{"Email", "Message"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (which == 0) {
                                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                                    intent.setData(Uri.parse("mailto:" + email + "?cc=support@guideapp.example"));
                                    intent.putExtra(Intent.EXTRA_SUBJECT, "Inquiry from" + CityPrideDetails.this.getResources().getString(R.string.app_name));
                                    intent.putExtra(Intent.EXTRA_TEXT, "Sent from GuideApp");
                                    startActivity(Intent.createChooser(intent, "Send Email"));
                                }
                                if (which == 1) {
                                    Intent in = new Intent(Intent.ACTION_VIEW);
                                    in.setData(Uri.parse("smsto:" + contact1));
                                    in.putExtra("sms_body", "\n Sent from GuideApp");
                                    startActivity(in);
                                }
                                dialog.dismiss();
                            }
                        });

				/* Creating and Building the Dialog */

                        builder.show();

                        break;

                    case R.id.faboptions_share:

                        // Footer appended after the listing fields in the shared text.
                        String footer = "\n\n-sent from '" + getResources().getString(R.string.app_name) + "'" + "\nInstall it from Google Play:" + "\nhttps://guideapp.example/install";
                        Intent sIntent = new Intent(Intent.ACTION_SEND);
                        sIntent.setType("text/plain");
                        sIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "- Smart Android App");
                        // Java string concatenation turns any null field into the text "null" in
                        // the shared message.
                        sIntent.putExtra(Intent.EXTRA_TEXT,
                                "NUMBER : " + contact1 + " \n" + "EMAIL : " + email + " \n"
                                        + "ADDRESS : " + address + " \n"
                                        + "DESCRIPTION : " + desc + "\n"
                                        + "SERVICES : " + service
                                        + "\n\n" + footer);
                        // The share Intent goes through a chooser with NEW_TASK set.
                        sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(sIntent, "Share Contact Card"));
                        break;

                    case R.id.faboptions_website:
                        String link = web;

                        // tv_web is hidden when web is "", but this menu item is always offered,
                        // so here the empty case is reached and shows a snackbar.
                        if (web.isEmpty()) {
                            Snackbar snackbar = Snackbar.make(coordinatorLayout, "View Not Available", Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        } else {
                            Intent browse = new Intent(CityPrideDetails.this, MetroActivity.class);
                            browse.putExtra("url", link);
                            startActivity(browse);
                        }
                        break;

                }
            }
        });
        // Only paths with an accepted image extension reach the pager, in img1 to img4 order.
        // Example: if img2 is "banner.gif", the pager shows img1, img3 and img4.
        final ArrayList<String> mDrawables = new ArrayList<String>();

        if (isValidImagePath(img1)) {
            mDrawables.add(img1);
        }
        if (isValidImagePath(img2)) {
            mDrawables.add(img2);

        }
        if (isValidImagePath(img3)) {
            mDrawables.add(img3);

        }
        if (isValidImagePath(img4)) {
            mDrawables.add(img4);

        }
        final ItemPagerAdapter adapter = new ItemPagerAdapter(CityPrideDetails.this, mDrawables);
        viewPager.setAdapter(adapter);

        // Show Spotlight view for the tutorials..
        SpotlightSequence1.getInstance(CityPrideDetails.this, null)
                .addSpotlight(findViewById(R.id.pagers), "Tap to View", "You can swipe LEFT and RIGHT, And can zoom the image after tapping", "images")
                .addSpotlight(findViewById(R.id.fab_options), "Click", "Click here for more options...", "Options")
                .startSequence();

        // The Handler is created on the main thread and bound to its looper, so Update runs on the
        // UI thread even though the TimerTask runs on the Timer's own thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps before use. With three photos the pages go 0, 1, 2; currentPage then
                // reaches 3, is reset to 0, and the cycle repeats.
                if (currentPage == mDrawables.size()) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        // Fires every 5000 ms, after a first wait of 5000 ms. The timer is cancelled in onDestroy,
        // so it stops posting page changes once the screen closes.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posts instead of changing the pager directly, because the ViewPager must be
                // changed on the UI thread.
                handler.post(Update);
            }
        }, 5000, 5000);

        // The menu card is requested with the listing id taken from the extras.
        fetchMennuCard(id);
    }

    /**
     * Shows a progress dialog, sends a GET for the menu card of the given id, and fills
     * menuArrayList from the response's "result" object. The success listener and the error
     * listener both dismiss the dialog.
     */
    private void fetchMennuCard(String varietyCatID) {
        dialog = new MyProgressDialog(CityPrideDetails.this);
        dialog.show();
        // The URL is the base from preferenceManager.getBase1(), then a fixed path, then the id; a
        // null id ends the path with "null".
        String url = preferenceManager.getBase1()
                + "maharashtra/admin/index.php/ws1/menu_card/" + varietyCatID;
        Log.i("urlurlurl", url);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                try {
                    // The horizontal RecyclerView is bound to menuAdapter again on each response,
                    // before the adapter is cleared and refilled.
                    rvMenuCard.setHasFixedSize(true);
                    menulayoutmanager = new LinearLayoutManager(CityPrideDetails.this, LinearLayoutManager.HORIZONTAL, false);
                    rvMenuCard.setLayoutManager(menulayoutmanager);
                    rvMenuCard.setAdapter(menuAdapter);
                    menuAdapter.clear();

                    // All six getString calls run before any add. A missing "result" object or
                    // image key therefore throws JSONException before this response adds anything.
                    JSONObject object = response.getJSONObject("result");
                    String img1 = object.getString("img1");
                    String img2 = object.getString("img2");
                    String img3 = object.getString("img3");
                    String img4 = object.getString("img4");
                    String img5 = object.getString("img5");
                    String img6 = object.getString("img6");
                    // length() > 1 drops "" and one-character placeholders; for example, "0" is
                    // skipped while "m1.jpg" is kept.
                    if (img1.length() > 1) {
                        menuArrayList.add(img1);
                    }
                    if (img2.length() > 1) {
                        menuArrayList.add(img2);
                    }
                    if (img3.length() > 1) {
                        menuArrayList.add(img3);
                    }
                    if (img4.length() > 1) {
                        menuArrayList.add(img4);
                    }
                    if (img5.length() > 1) {
                        menuArrayList.add(img5);
                    }
                    if (img6.length() > 1) {
                        menuArrayList.add(img6);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, including after a JSONException; the menu section
                // shows only when menuAdapter.getCount() is above zero.
                if (menuAdapter.getCount() == 0) {
                    containerMenu.setVisibility(View.GONE);
                } else {
                    containerMenu.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Any network or server error hides the menu section.
                containerMenu.setVisibility(View.GONE);
            }
        });
        // Creates a new Volley queue on each call; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(CityPrideDetails.this);
        requestQueue.add(jsObjRequest);

    }

    /**
     * Matches the suffix case-sensitively against exact spellings: "a.png" and "a.PNG" pass, while
     * "a.Png" and "a.gif" fail.
     */
    private boolean isValidImagePath(String video) {

        if (video.endsWith(".jpg") || video.endsWith(".JPG")
                || video.endsWith(".jpeg") || video.endsWith(".JPEG")
                || video.endsWith(".png") || video.endsWith(".PNG")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onMapReady(GoogleMap event_map_fragment) {
        // Add a marker at the listed coordinates and move the camera
        LatLng sydney = new LatLng(coord1, coord2);
        // The marker title is "Marker for " followed by the listing name.
        event_map_fragment.addMarker(new MarkerOptions().position(sydney).title("Marker for " + name));

        // moveCamera centres the map instantly on the point, then animateCamera zooms to level 15
        // around that centre.
        event_map_fragment.moveCamera(CameraUpdateFactory.newLatLng(sydney));

        final float map_zoom = 15;// you can set default zoomlevel in this

        event_map_fragment.animateCamera(CameraUpdateFactory.zoomTo(map_zoom));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super.onResume; onPause forwards before super.onPause, so the panorama
        // resumes after the activity and pauses before it.
        streetViewPanoramaView.onResume();
    }

    @Override
    protected void onPause() {
        streetViewPanoramaView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both swipeTimer and requestQueue are assigned during onCreate, and this teardown relies
        // on that having completed.
        swipeTimer.cancel();
        requestQueue.stop();
        streetViewPanoramaView.onDestroy();
        super.onDestroy();
    }

    /**
     * Returns 0 for any string that Double.parseDouble rejects, such as "null" or "abc"; "19.07"
     * gives 19.07.
     */
    private static double parseCoord(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
