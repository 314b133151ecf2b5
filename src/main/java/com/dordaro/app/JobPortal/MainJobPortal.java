/*
 * Shows job posts loaded with Volley, with a side drawer of six filters whose current values live
 * in the genderF, qualificationF, workexpF, categoryF, distF and cityF fields. Qualification, work
 * experience, category, district and city are picked in searchable dialogs whose name and id lists
 * are fetched again from the server on each tap, while gender comes from a fixed dialog. Applying,
 * resetting, or pressing back with filters set calls fill_Recycler, and onResume sends the same
 * request. Both parse the response's data array into JobPortalPojo items appended to arrayList and
 * switch between the list, an empty view and an error view. The toolbar search narrows the loaded
 * posts locally, and the floating button asks the server before opening the post form. Every
 * request goes through one queue that is created on demand and stopped in onDestroy.
 */
package com.dordaro.app.JobPortal;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.dordaro.app.dashboard.UserProfile;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity listing job posts. It registers itself as the toolbar SearchView's query listener in
 * onCreateOptionsMenu, so typing in the search box calls onQueryTextChange, which narrows the
 * shown posts without a network call.
 */
public class MainJobPortal extends AppCompatActivity implements SearchView.OnQueryTextListener {

    //Declaration of widgets
    RecyclerView.LayoutManager layoutmanager;
    RecyclerView recyclerView;
    Toolbar toolbar;
    Button apply, reset;
    EditText etFilterGender, etFilterQualification, etFilterWrkExp, etFilterCategory, etFilterDist, etFilterCity;
    LinearLayout container, citylayout;
    FloatingActionButton fab;
    TextView cancel_drawer;
    /**
     * dist is the district id used when no district has been picked, and cty is the city id read
     * from PreferenceManager. The initial load, reset and back copy them into distF and cityF, and
     * onBackPressed compares against them to decide whether any filter is still active.
     */
    String dist, cty;

    //Drawer
    private DrawerLayout mDrawerLayout;


    //DECLARING OBJECTS HERE
    PreferenceManager preferenceManager;
    /**
     * Progress dialog of the latest fill_Recycler call. onCreate calls fill_Recycler before
     * onResume runs, so this field is already set when onResume's error handler dismisses it. The
     * lookup fetches and checkIfAllowed use their own local dialogs instead.
     */
    MyProgressDialog pDialog;
    /**
     * Created on first use by getRequestQueue, then stopped and cleared in onDestroy. Reach it
     * through getRequestQueue rather than reading the field directly.
     */
    RequestQueue requestQueue;
    /**
     * Built once in onCreate over arrayList. Each successful job load clears it, and its item
     * count decides whether the empty view or the list is shown.
     */
    JobPortalAdpater adapter;
    /**
     * Posts from the latest load, appended to after each parse. onQueryTextChange searches this
     * list rather than the filtered one, so an empty search text matches every loaded post again.
     */
    ArrayList<JobPortalPojo> arrayList = new ArrayList();   //initialise model
    /**
     * One searchable picker per lookup filter, each built over the matching name list below;
     * gender uses a plain AlertDialog instead.
     */
    SpinnerDialog spinnerDialogDist, spinnerDialogQualification, spinnerDialogWrkExp, spinnerDialogCategory, spinnerDialogCity;
    /**
     * Current filter values, sent as path segments of the job URL. Qualification, work experience
     * and category hold server ids, or "0" after a reset. genderF holds "Male", "Female" or "Any"
     * after the gender dialog and is turned into the sent value on apply. distF and cityF start
     * from dist and cty.
     */
    String genderF = "0", qualificationF = "0", workexpF = "0", categoryF = "0", distF, cityF;
    /**
     * Name and id lists come in pairs kept index-aligned: each fetch clears both and adds to both
     * in the same loop step. Pick handlers find the name's position in one list and read the id at
     * that position in the other.
     */
    ArrayList<String> Category = new ArrayList<String>();
    ArrayList<String> Category_id = new ArrayList<String>();
    ArrayList<String> workexp = new ArrayList<String>();
    ArrayList<String> workexp_id = new ArrayList<String>();
    ArrayList<String> Qualification = new ArrayList<String>();
    ArrayList<String> Qualification_id = new ArrayList<String>();
    /**
     * After a district fetch this list starts with an "Entire" entry whose id is "0", ahead of the
     * server's districts.
     */
    ArrayList<String> district = new ArrayList<String>();
    ArrayList<String> district_id = new ArrayList<String>();
    ArrayList<String> city = new ArrayList<String>();
    ArrayList<String> city_id = new ArrayList<String>();

    /**
     * Choices for the gender dialog. The leading spaces are removed by trim before the choice is
     * stored, so " Female" is saved as "Female", the form the apply handler checks for.
     */
    String gender[] = {" Male", " Female", " Any"};

    //Init String array
    String category[], wrkexp[], quali[];
    /**
     * no_post is shown when a load returns no jobs and net_error when the request fails. When jobs
     * arrive, both are hidden and the list is shown.
     */
    LinearLayout no_net, no_post, net_error;
    /**
     * Index shared by fill_Recycler and onResume while building JobPortalPojo items. Each resets
     * it to 0 before its build loop and steps it in line with that loop's own counter.
     */
    int i;

    /**
     * Sets up the screen: picks a theme before setContentView, binds the views and drawer, sets
     * the filter state to its defaults, and attaches handlers for each filter field and for apply,
     * reset and cancel. It then builds the pickers and starts the first job load with the default
     * filters. onResume runs afterwards and queues a second load with the same values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Making theme setting
        boolean inPinSet = AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET);
        // The theme must be set before setContentView so the inflated layout uses it. AppTheme is
        // used when the IS_PIN_SET setting is true, AppThemejob otherwise.
        setTheme(inPinSet ? R.style.AppTheme : R.style.AppThemejob);
        setContentView(R.layout.activity_main_job_portal);

        //setting up toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The getSupportActionBar calls below act on this toolbar only after it has been installed
        // here.
        setSupportActionBar(toolbar);


        //Setting up preferences here
        preferenceManager = new PreferenceManager(this);


        /*Adding back button here*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The home arrow does not go back: onOptionsItemSelected turns android.R.id.home into
        // opening the filter drawer.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_JobPortal));

        //Adding Gradient to the background of toolbar
        toolbar.setBackground(getResources().getDrawable(R.drawable.job_gradient));

        fab = (FloatingActionButton)findViewById(R.id.jobfab);
        fab.show();

        // Posting goes through checkIfAllowed, which asks the server first and then opens PostJob
        // or the verification prompt.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIfAllowed();
            }
        });

        /*Getting all the ID Here*/
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);

        etFilterGender = (EditText) findViewById(R.id.spinner1);
        etFilterQualification = (EditText) findViewById(R.id.spinner2);
        etFilterWrkExp = (EditText) findViewById(R.id.spinner3);
        etFilterCategory = (EditText) findViewById(R.id.spinner4);
        etFilterDist = (EditText) findViewById(R.id.spinner5);
        etFilterCity = (EditText) findViewById(R.id.spinner6);
        cancel_drawer = (TextView) findViewById(R.id.cancel_drawer);

        reset = (Button) findViewById(R.id.btnReset);
        apply = (Button) findViewById(R.id.btnFilter);

        container = (LinearLayout) findViewById(R.id.container);
        citylayout = (LinearLayout) findViewById(R.id.city);
        recyclerView = (RecyclerView) findViewById(R.id.jobrecyclerview);

        //Drawer
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);


        //Initialising Adapter
        adapter = new JobPortalAdpater(MainJobPortal.this, arrayList);

        //Fab Hide and show on scroll
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rvJobPost, int dx, int dy) {
                // dy is the vertical scroll delta. A positive value, while moving toward later
                // items, hides the button; a negative value shows it again; zero leaves it as it
                // is.
                if (dy > 0) {
                    fab.hide();
                } else if (dy < 0) {
                    fab.show();
                }
            }
        });



        // If the layout has no nav_view, findViewById returns null and the drawer item listener is
        // never attached.
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }

        //Default district and the user's city
        dist = "6";
        // The city id comes from stored preferences while the district id is fixed. Both are
        // copied into distF and cityF here and on every reset.
        cty = preferenceManager.getCityId();

        //setting up variables
        genderF = "0";
        qualificationF = "0";
        workexpF = "0";
        categoryF = "0";
        // Unlike the other filters, distF and cityF start from real ids rather than "0", so even
        // the first load is scoped to the default district and the stored city.
        distF = dist;
        cityF = cty;

        //Clearing the filter fields
        etFilterGender.setText("");
        etFilterQualification.setText("");
        etFilterWrkExp.setText("");
        etFilterCategory.setText("");
        etFilterDist.setText("");
        etFilterCity.setText("");


        //if button is clicked
        apply.setOnClickListener(new View.OnClickListener() {
            // Refuses to load when nothing was chosen. The district and city checks read the field
            // text, not distF or cityF, because those do not hold "0" by default. For example,
            // picking only "Any" gender passes the check (genderF is "Any"), is mapped to "0"
            // below, and reloads with all defaults.
            @Override
            public void onClick(View view) {
                //asking user to select filter
                if (genderF.equals("0") && qualificationF.equals("0") && workexpF.equals("0") &&
                        categoryF.equals("0") && etFilterDist.getText().toString().equals("") &&
                        etFilterCity.getText().toString().equals("")) {
                    ColoredSnackbar.alert(Snackbar.make(view, "" + getResources().getString(R.string.Select_Filter_Option), Snackbar.LENGTH_LONG)).show();
                } else {
                    mDrawerLayout.closeDrawer(GravityCompat.START);

                    // Maps the dialog choice to the value sent. "Male" and "Female" pass
                    // unchanged; "Any" and anything else, including an untouched "0", become "0".
                    // The mapped value is kept in genderF, so the field text and genderF can
                    // differ afterwards.
                    if (genderF.equals("Male")) {
                        genderF = "Male";
                    } else if (genderF.equals("Any")) {
                        genderF = "0";
                    } else if (genderF.equals("Female")) {
                        genderF = "Female";
                    } else {
                        genderF = "0";
                    }
                    // Passes the current field values. fill_Recycler keeps them as its own finals,
                    // so a later retry repeats exactly this request.
                    fill_Recycler(genderF, qualificationF, workexpF, categoryF, distF, cityF);
                }
            }
        });

        //on click cancel
        cancel_drawer.setOnClickListener(new View.OnClickListener() {
            // Closes the drawer without touching the filter values, so picks made but not applied
            // stay in effect for the next apply.
            @Override
            public void onClick(View view) {
                //closing drawer here
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        });

        //if button is clicked
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the same defaults as onCreate and onBackPressed, clears every field's
                // text and reloads at once, skipping the apply check.
                genderF = "0";
                qualificationF = "0";
                workexpF = "0";
                categoryF = "0";
                distF = dist;
                cityF = cty;
                etFilterGender.setText("");
                etFilterQualification.setText("");
                etFilterWrkExp.setText("");
                etFilterCategory.setText("");
                etFilterDist.setText("");
                etFilterCity.setText("");

                //close drawerlayout
                mDrawerLayout.closeDrawer(GravityCompat.START);

                //calling of fill function
                fill_Recycler(genderF, qualificationF, workexpF, categoryF, distF, cityF);
            }
        });

        //Setting up district
        spinnerDialogDist = new SpinnerDialog(this, district, getResources().getString(R.string.Select_or_Search_District));//With No Animation
        // Replaces the dialog built on the line above; this animated one is the instance bound and
        // shown below. Both are built over the same district list, which fetchJDistrict refills in
        // place.
        spinnerDialogDist = new SpinnerDialog(this, district, getResources().getString(R.string.Select_or_Search_District), R.style.DialogAnimations_SmileWindow);// With 	Animation
        // Each tap fetches the district list again. The picker opens from the response handler,
        // not here.
        etFilterDist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //calling fetch function
                fetchJDistrict();
            }
        });

        //On selection of district
        spinnerDialogDist.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etFilterDist.setText(item);
                // Names map back to ids by first position, so two districts with the same name
                // resolve to the first one's id.
                int i = district.indexOf(item);
                distF = district_id.get(i);
                // A new district clears any chosen city: cityF goes to "0" and the city text is
                // emptied, so the next city fetch and the apply check start fresh.
                cityF = "0";
                etFilterCity.setText("");
                // Picking "Entire" (id "0") sends "0" for both district and city. distF then
                // differs from dist, so onBackPressed treats it as an active filter.
                if(distF.equals("0")){
                    cityF = "0";
                    distF = "0";
                }
            }
        });


        //Setting up city
        spinnerDialogCity = new SpinnerDialog(this, city, getResources().getString(R.string.Select_or_Search_City));//With No Animation
        // The animated instance replaces the plain one and is the dialog bound below.
        spinnerDialogCity = new SpinnerDialog(this, city, getResources().getString(R.string.Select_or_Search_City), R.style.DialogAnimations_SmileWindow);// With 	Animation
        // The city list depends on distF, so it is fetched on every tap. Before any district is
        // picked, it uses the default district.
        etFilterCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //calling fetch function
                fetchJCity();
            }
        });

        //On selection of city
        spinnerDialogCity.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etFilterCity.setText(item);
                // Resolves the picked name to its id through the aligned city_id list.
                int i = city.indexOf(item);
                cityF = city_id.get(i);
            }
        });

        //Setting up qualification
        spinnerDialogQualification = new SpinnerDialog(this, Qualification, "Select or Search Qualification");//With No Animation
        // The second construction, with animation, is the instance kept and bound.
        spinnerDialogQualification = new SpinnerDialog(this, Qualification, "Select or Search Qualification", R.style.DialogAnimations_SmileWindow);// With 	Animation
        etFilterQualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches fresh qualifications on every tap; the picker opens once they arrive.
                fetchJQualification();
            }
        });

        //On selection of qualification
        spinnerDialogQualification.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etFilterQualification.setText(item);
                // Stores the id rather than the name, because the job URL takes ids; the field
                // only shows the name.
                int i = Qualification.indexOf(item);
                qualificationF = Qualification_id.get(i);
            }
        });

        //Setting up work experience
        spinnerDialogWrkExp = new SpinnerDialog(this, workexp, "Select or Search Work Experience");//With No Animation
        // The animated instance replaces the plain one and is the dialog bound below.
        spinnerDialogWrkExp = new SpinnerDialog(this, workexp, "Select or Search Work Experience", R.style.DialogAnimations_SmileWindow);// With 	Animation
        etFilterWrkExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchJWorkExp();
            }
        });
        //On selection of work experience
        spinnerDialogWrkExp.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etFilterWrkExp.setText(item);
                // Maps the picked label to its work experience id through the aligned workexp_id
                // list.
                int i = workexp.indexOf(item);
                workexpF = workexp_id.get(i);
            }
        });

        //Setting up Category
        spinnerDialogCategory = new SpinnerDialog(this, Category, "Select or Search Job Role");//With No Animation
        // The animated instance replaces the plain one and is the dialog bound below.
        spinnerDialogCategory = new SpinnerDialog(this, Category, "Select or Search Job Role", R.style.DialogAnimations_SmileWindow);// With 	Animation
        etFilterCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //calling fetch function
                fetchJCatgories();
            }
        });

        //On selection of category
        spinnerDialogCategory.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                etFilterCategory.setText(item);
                // Maps the picked job role name to its id; names that repeat resolve to the first
                // matching id.
                int i = Category.indexOf(item);
                categoryF = Category_id.get(i);
            }
        });


        //Setting up Gender
        etFilterGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new single-choice dialog on each tap, with item 0 pre-checked and no
                // item listener. The choice is read only when OK is pressed, so pressing OK
                // without touching the list selects " Male".
                new AlertDialog.Builder(MainJobPortal.this)
                        .setSingleChoiceItems(gender, 0, null)
                        .setTitle(getResources().getString(R.string.Select_Gender))
                        .setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Item 0 starts checked, so a row is checked when OK is pressed,
                                // and its position indexes the gender array.
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                etFilterGender.setText(gender[selectedPosition]);
                                // Stores the trimmed text; for example, " Any" becomes "Any",
                                // which apply later maps to "0".
                                genderF = etFilterGender.getText().toString().trim();
                            }

                        })
                        .show();
            }
        });

        //Call of fill_Recycler
        fill_Recycler(genderF, qualificationF, workexpF, categoryF, distF, cityF);
    }


    //calling the web service before posting job
    private void checkIfAllowed() {

        // Asks the server whether posting needs a verified user. The progress dialog is shown
        // first, and both the response and error paths dismiss it before doing anything else.
        final MyProgressDialog pg = new MyProgressDialog(MainJobPortal.this);
        pg.show();
        // POSTs with no body parameters to the OTP status endpoint under getBase1, a different
        // base from the job endpoints, which use getBase4.
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/otp.php?check_otp_status=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pg.dismiss();
                        try {
                            JSONObject jsnObj = new JSONObject(response);
                            String popup = jsnObj.getString("popup");
                            // popup "1" means verification is enforced: a verified user goes
                            // straight to PostJob and others get a prompt. Any value other than
                            // "1" or "0" does nothing.
                            if (popup.equals("1")) {
                                if (preferenceManager.getUserVerified()) {
                                    Intent intent = new Intent(MainJobPortal.this, PostJob.class);
                                    startActivity(intent);
                                } else {

                                    AlertDialog.Builder builder;
                                    // On Lollipop and later the builder uses the platform's
                                    // Material light alert theme; older versions use the
                                    // activity's own theme.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        builder = new AlertDialog.Builder(MainJobPortal.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                                    } else {
                                        builder = new AlertDialog.Builder(MainJobPortal.this);
                                    }
                                    builder.setTitle(getResources().getString(R.string.Caution));
                                    builder.setMessage(getResources().getString(R.string.verify_mobile));
                                    builder.setNeutralButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                                    // OK sends the user to UserProfile to verify the mobile
                                    // number; the neutral button only closes the prompt.
                                    builder.setPositiveButton(getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(MainJobPortal.this, UserProfile.class);
                                            startActivity(intent);
                                        }

                                    })
                                            .show();
                                }

                            } else if (popup.equals("0")) {
                                // The server reports that no check is needed, so PostJob opens
                                // whatever the stored verification flag says.
                                Intent intent = new Intent(MainJobPortal.this, PostJob.class);
                                startActivity(intent);

                            }
                        } catch (JSONException e) {
                            // A malformed response or a missing popup key lands here. The progress
                            // dialog was already dismissed, so the tap ends with no visible
                            // result.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pg.dismiss();
                        // Anchored to the toolbar. Any Volley failure, including a timeout, shows
                        // this message.
                        ColoredSnackbar.alert(Snackbar.make(toolbar, "" + "Poor Internet !", Snackbar.LENGTH_SHORT)).show();
                    }
                }
        );
        // 5000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }


    //Performing back click
    @Override
    public void onBackPressed() {
        // Back first clears active filters and reloads. It closes the screen only when every
        // filter is already at its default, so two presses are needed after filtering. distF and
        // cityF are compared with dist and cty, not with "0".
        if (genderF.equals("0") && qualificationF.equals("0") && workexpF.equals("0") && categoryF.equals("0")
                && distF.equals(dist) && cityF.equals(cty)) {
            finish();
        } else {
            genderF = "0";
            qualificationF = "0";
            workexpF = "0";
            categoryF = "0";
            distF = dist;
            cityF = cty;
            //Clearing the filter fields
            etFilterGender.setText("");
            etFilterQualification.setText("");
            etFilterWrkExp.setText("");
            etFilterCategory.setText("");
            etFilterDist.setText("");
            etFilterCity.setText("");
            // Reloads with the defaults just restored, the same request the reset button sends.
            fill_Recycler(genderF, qualificationF, workexpF, categoryF, distF, cityF);
        }
    }

    //Creating menu bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_job, menu);

        MenuItem searchViewItem = menu.findItem(R.id.job_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        // Text changes in the search box call onQueryTextChange on this activity.
        searchView.setOnQueryTextListener(MainJobPortal.this);
        // Tapping the search icon closes the filter drawer if it is open.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //When the cursor is in SearchView we can close Drawer
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }

    //OnOptionsItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //Setting up Home icon
        if (id == android.R.id.home) {
            // Home opens the filter drawer instead of navigating up, so the back arrow set in
            // onCreate works as the filter button.
            mDrawerLayout.openDrawer(GravityCompat.START);
            return true;
        }

        //setting up Fav job Portal
        else if (id == R.id.my_fav_job) {
            startActivity(new Intent(MainJobPortal.this, JobFav.class));
            return true;
        }

        //Setting up My Job Post
        else if (id == R.id.my_job) {
            startActivity(new Intent(MainJobPortal.this, MyJobPost.class));
            return true;
        }

        //Setting up enquiry icon
        else if (id == R.id.enquiry) {
            startActivity(new Intent(MainJobPortal.this, JobEnquiry.class));
            return true;
        }

        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    //set drawer content
    private void setupDrawerContent(NavigationView navigationView) {
        // Selecting a drawer item only marks it checked and closes the drawer; no item starts
        // anything here.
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

    //Fetching City data from server
    private void fetchJCity() {
        // Loads the cities of distF and opens the city picker when any arrive. The lists are
        // cleared before the request goes out, so they stay empty while it runs and after a
        // failure.
        final MyProgressDialog pDialog = new MyProgressDialog(MainJobPortal.this);
        pDialog.show();
        city.clear();
        city_id.clear();
        // distF is appended as the last path segment. For example, with the default district the
        // URL ends in fetch_city/6, and after picking "Entire" it ends in fetch_city/0.
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/fetch_city/" + distF,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray arr = jsonObj.getJSONArray("data");
                            // Each entry must have an id and a name. A missing key throws
                            // JSONException and jumps to the catch, leaving the lists partly
                            // filled.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                city_id.add(obj.getString("id"));
                                city.add(obj.getString("name"));
                            }
                            pDialog.dismiss();
                            // An empty list, for example a district with no cities, shows the
                            // no-internet message rather than an empty picker.
                            if (city.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(container, ""+getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogCity.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            // A parse failure also shows the no-internet message here, while the
                            // other lookup fetches only log it.
                            pDialog.dismiss();
                            ColoredSnackbar.alert(Snackbar.make(container, ""+getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(container, ""+getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                }
        );
        // Same 5000 ms timeout and default retries as the other lookup requests.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }

    //Fetching District data from server
    private void fetchJDistrict() {
        // Loads the district list and opens the district picker. The URL's last segment is the
        // fixed 0, so the request does not depend on any filter.
        final MyProgressDialog pDialog = new MyProgressDialog(MainJobPortal.this);
        pDialog.show();
        district.clear();
        district_id.clear();
        // The district list is requested the same way on every tap, so a pick made earlier is
        // matched against freshly fetched names.
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/fetch_district/0",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray arr = jsonObj.getJSONArray("data");

                            // Added before the server entries, so "Entire" comes first and maps to
                            // id "0", which the pick handler turns into no district and no city.
                            district.add("Entire");
                            district_id.add("0");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                district_id.add(obj.getString("id"));
                                district.add(obj.getString("name"));
                            }

                            pDialog.dismiss();
                            if (district.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(container,""+getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogDist.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            // A parse failure dismisses the dialog and only logs; the picker does
                            // not open and no message is shown.
                            pDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures, unlike parse failures, show the no-internet snackbar.
                        pDialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(container, ""+getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                }
        );
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }

    //Fetching Categories from server
    private void fetchJCatgories() {
        // Loads job roles into Category and Category_id and opens the picker. It follows the same
        // flow as the other lookup fetches, with its own local dialog.
        final MyProgressDialog mDialog = new MyProgressDialog(MainJobPortal.this);
        mDialog.show();
        Category.clear();
        Category_id.clear();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/categories",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsObject = new JSONObject(response);
                            JSONArray jsonArray = jsObject.getJSONArray("data");
                            // Ids and names are appended together, which keeps both lists
                            // index-aligned.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject catObj = jsonArray.getJSONObject(i);
                                Category_id.add(catObj.getString("id"));
                                Category.add(catObj.getString("name"));
                            }
                            // Dismissed only after parsing; if parsing throws, the catch dismisses
                            // it instead.
                            mDialog.dismiss();
                            if (Category.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(container, ""+getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogCategory.showSpinerDialog();
                            }

                        } catch (JSONException e) {
                            // Parse errors are only logged; the picker stays closed.
                            mDialog.dismiss();
                            e.printStackTrace();
                        }
                    }//end of on response function
                },
                //Adding Error Listener Here
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mDialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(container, ""+getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();

                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);

    }

    //Fetching Qualification from server
    private void fetchJQualification() {
        // Loads qualifications and opens their picker, in the same flow as fetchJCatgories.
        final MyProgressDialog pDialog = new MyProgressDialog(MainJobPortal.this);
        pDialog.show();
        Qualification.clear();
        Qualification_id.clear();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/qualification",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray arr = jsonObj.getJSONArray("data");
                            // Each entry adds its id and its name at the same index of the two
                            // lists.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                Qualification_id.add(obj.getString("id"));
                                Qualification.add(obj.getString("name"));
                            }

                            pDialog.dismiss();
                            if (Qualification.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(container,""+getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogQualification.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; the picker stays closed.
                            pDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(container,""+getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                }
        );
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }

    //Fetching Work Experience from server
    private void fetchJWorkExp() {
        // Loads the work experience options and opens their picker, in the same flow as the other
        // lookups.
        final MyProgressDialog pDialog = new MyProgressDialog(MainJobPortal.this);
        pDialog.show();

        // Cleared before the request, so a failed fetch leaves the picker's list empty until the
        // next tap.
        workexp.clear();
        workexp_id.clear();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/experience",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray arr = jsonObj.getJSONArray("data");
                            // Ids and names are added in the same step; a missing key throws and
                            // leaves the lists partly filled.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                workexp_id.add(obj.getString("id"));
                                workexp.add(obj.getString("name"));
                            }

                            pDialog.dismiss();
                            if (workexp.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(container,""+getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogWrkExp.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged; the picker stays closed.
                            pDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(container, ""+getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                }
        );
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }//end of fetchJWorkExp

    //calling of recycler view using arraylist
    private void fill_Recycler(final String genderF, final String qualificationF, final String workexpF,
                               final String categoryF, final String distF, final String cityF) {
        // Stored in the field so that onResume's error handler can also dismiss it; each call
        // replaces the previous reference.
        pDialog = new MyProgressDialog(MainJobPortal.this);
        pDialog.show();
        // Logs the exact URL requested, which is the same string built below.
        Log.e("joburl", preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/fetch/" + preferenceManager.getID() + "/" + genderF + "/" + qualificationF + "/" + categoryF + "/" + workexpF + "/" + distF + "/" + cityF);
        // A GET with no body. The path order is user id, gender, qualification, category, work
        // experience, district, city, so category comes before work experience even though the
        // parameters list them the other way round. For example, gender "Female", qualification
        // "3", experience "2", category "5", district "6" and city "0" give .../fetch/<user
        // id>/Female/3/5/2/6/0.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.GET,
                preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/fetch/" + preferenceManager.getID() + "/" + genderF + "/" + qualificationF + "/" + categoryF + "/" + workexpF + "/" + distF + "/" + cityF,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, so a parse error still removes the dialog.
                        pDialog.dismiss();
                        try {
                            // The layout manager and adapter are set again on every successful
                            // load, not once in onCreate.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(MainJobPortal.this);
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            // Clearing happens before parsing. If parsing then throws, nothing new
                            // is added and the empty view shows.
                            adapter.clear();
                            //Defining & Declaring String variable
                            JSONArray arr = response.getJSONArray("data");

                            // One array per field, 22 in all, each sized to the number of jobs;
                            // position i in every array belongs to the same job.
                            String company_data_id[], company_name[], mobile_no[], contact_person_name[], email_id[], no_of_opening[],
                                    job_category[], location[], job_title[], salary[], pref_gender[], min_qualification[],
                                    geo_add[], job_info[], req[], exp_need[], interview_info[], other_info[], created_by[], created_on[], fav[], seen[];
                            company_data_id = new String[arr.length()];
                            company_name = new String[arr.length()];
                            mobile_no = new String[arr.length()];
                            contact_person_name = new String[arr.length()];
                            email_id = new String[arr.length()];
                            no_of_opening = new String[arr.length()];
                            job_category = new String[arr.length()];
                            location = new String[arr.length()];
                            job_title = new String[arr.length()];
                            salary = new String[arr.length()];
                            pref_gender = new String[arr.length()];
                            min_qualification = new String[arr.length()];
                            geo_add = new String[arr.length()];
                            job_info = new String[arr.length()];
                            req = new String[arr.length()];
                            exp_need = new String[arr.length()];
                            interview_info = new String[arr.length()];
                            other_info = new String[arr.length()];
                            created_by = new String[arr.length()];
                            created_on = new String[arr.length()];
                            fav = new String[arr.length()];
                            seen = new String[arr.length()];
                            // getString throws JSONException for any missing key, so one
                            // incomplete job ends the whole load before anything reaches
                            // arrayList.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                //Reading the fields of each job
                                company_data_id[i] = obj.getString("id");
                                company_name[i] = obj.getString("company_name");
                                mobile_no[i] = obj.getString("mobile");
                                contact_person_name[i] = obj.getString("contact_person");
                                email_id[i] = obj.getString("email_id");
                                no_of_opening[i] = obj.getString("no_of_openings");
                                job_category[i] = obj.getString("job_category");
                                // The job location is read from the "city" key of each entry.
                                location[i] = obj.getString("city");
                                job_title[i] = obj.getString("job_title");
                                pref_gender[i] = obj.getString("gender_preference");
                                min_qualification[i] = obj.getString("minimum_qualification");
                                salary[i] = obj.getString("monthly_in_hand_salary");
                                geo_add[i] = obj.getString("job_address");
                                job_info[i] = obj.getString("Job_info_job_description");
                                req[i] = obj.getString("job_requirements");
                                exp_need[i] = obj.getString("candidate_experience_needed");
                                interview_info[i] = obj.getString("interview_details");
                                other_info[i] = obj.getString("description");
                                created_by[i] = obj.getString("created_by");
                                created_on[i] = obj.getString("created_on");
                                fav[i] = obj.getString("is_favourite");
                                seen[i] = obj.getString("seen");
                            }//end of for loop

                            // Resets the shared field i, which indexes the arrays in the loop
                            // below while k only bounds the loop. Both rise together, so item k
                            // uses row k.
                            i = 0; //default value
                            //Adding value to arraylist
                            //looping through json data
                            for (int k = 0; k < company_data_id.length; k++) {

                                //creating model here
                                JobPortalPojo jb = new JobPortalPojo(company_data_id[i], company_name[i], mobile_no[i], contact_person_name[i],
                                        email_id[i], no_of_opening[i], job_category[i], location[i], job_title[i], pref_gender[i], min_qualification[i],
                                        salary[i], geo_add[i], job_info[i], req[i], exp_need[i], interview_info[i], other_info[i], created_by[i],
                                        created_on[i],fav[i],seen[i]);
                                // New posts are appended to arrayList, the list the adapter was
                                // built over.
                                arrayList.add(jb);
                                i++;
                            }
                        } catch (JSONException e) {
                            // The visibility check below still runs after a parse error, so the
                            // screen switches views either way.
                            e.printStackTrace();
                        }

                        //setting visibility
                        if (adapter.getCount() == 0) {
                            // An empty result shows no_post and anything else shows the list. Both
                            // paths hide any net_error left from an earlier failure.
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            no_post.setVisibility(View.GONE);
                            net_error.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed load hides both the list and the empty view and shows
                        // net_error.
                        pDialog.dismiss();
                        //setting visibility
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        Log.i("error", String.valueOf(error));

                        // The indefinite snackbar stays until the user acts on it. Retry repeats
                        // this call with the same captured filter values, even if the fields have
                        // changed since.
                        Snackbar snackbar = Snackbar.make(recyclerView, ""+getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(""+getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fill_Recycler(genderF, qualificationF, workexpF, categoryF, distF, cityF);
                                    }
                                });
                        ColoredSnackbar.alert(snackbar)
                                .show();
                        // The action text colour is set on the snackbar after it is shown.
                        snackbar.setActionTextColor(Color.WHITE);
                    }
                }
        ); //end of json request

        //Adding json request to Volley
        getRequestQueue().add(jsonRequest);
    }

    //On query text submit
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    //On query text change

    @Override
    public boolean onQueryTextChange(String s) {
        // Case is ignored by lowercasing both the query and every field it is compared with.
        String userInput = s.toLowerCase();
        ArrayList<JobPortalPojo> newList = new ArrayList<>();
        // Scans the full arrayList each time, not the last result, so deleting characters widens
        // the match again. An empty query matches every post.
        for (JobPortalPojo job : arrayList) {
            String jobtitle = job.getJobTitle().toLowerCase();
            String company_name = job.getCompanyName().toLowerCase();
            String jobAddress = job.getJobAddress().toLowerCase();
            String gender = job.getGenderPreference().toLowerCase();
            String category = job.getJobCategory().toLowerCase();
            String experience = job.getCandidateExperience().toLowerCase();
            String location = job.getJobLocation().toLowerCase();
            // A post matches when any of seven fields contains the query; for example, "driv"
            // keeps a post titled "Truck Driver".
            if (jobtitle.contains(userInput) ||
                    company_name.contains(userInput) ||
                    jobAddress.contains(userInput) || gender.contains(userInput) ||
                    category.contains(userInput) || experience.contains(userInput) || location.contains(userInput)) {
                newList.add(job);
            }
        }
        // The filtered list goes to the adapter; arrayList itself is left unchanged.
        adapter.setFilter(newList);
        return true;
     }

    //Performing  Task onResume
    @Override
    protected void onResume() {
        // Reloads jobs each time the screen returns, for example from PostJob or the profile
        // screen, using the current filter fields. It repeats fill_Recycler's request and parsing
        // but shows no progress dialog. On first launch it runs after onCreate's load, so two
        // identical requests go out.
        super.onResume();
        // The URL is built exactly as in fill_Recycler, with category before work experience.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.GET,
                preferenceManager.getBase4() + "maharashtra/admin/index.php/api/job/fetch/" + preferenceManager.getID() + "/" + genderF + "/" + qualificationF + "/" + categoryF + "/" + workexpF + "/" + distF + "/" + cityF,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Same rebuild as in fill_Recycler: the adapter is reset, the 22 field
                        // arrays are filled, then JobPortalPojo items are appended to arrayList.
                        try {
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(MainJobPortal.this);
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            adapter.clear();

                            //Defining & Declaring String variable
                            JSONArray arr = response.getJSONArray("data");

                            String company_data_id[], company_name[], mobile_no[], contact_person_name[], email_id[], no_of_opening[],
                                    job_category[], location[], job_title[], salary[], pref_gender[], min_qualification[],
                                    geo_add[], job_info[], req[], exp_need[], interview_info[], other_info[], created_by[], created_on[], fav[], seen[];
                            company_data_id = new String[arr.length()];
                            company_name = new String[arr.length()];
                            mobile_no = new String[arr.length()];
                            contact_person_name = new String[arr.length()];
                            email_id = new String[arr.length()];
                            no_of_opening = new String[arr.length()];
                            job_category = new String[arr.length()];
                            location = new String[arr.length()];
                            job_title = new String[arr.length()];
                            salary = new String[arr.length()];
                            pref_gender = new String[arr.length()];
                            min_qualification = new String[arr.length()];
                            geo_add = new String[arr.length()];
                            job_info = new String[arr.length()];
                            req = new String[arr.length()];
                            exp_need = new String[arr.length()];
                            interview_info = new String[arr.length()];
                            other_info = new String[arr.length()];
                            created_by = new String[arr.length()];
                            created_on = new String[arr.length()];
                            fav = new String[arr.length()];
                            seen = new String[arr.length()];
                            // A missing key in any job throws before the build loop, so no posts
                            // from this response are added.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);

                                //Reading the fields of each job
                                company_data_id[i] = obj.getString("id");
                                company_name[i] = obj.getString("company_name");
                                mobile_no[i] = obj.getString("mobile");
                                contact_person_name[i] = obj.getString("contact_person");
                                email_id[i] = obj.getString("email_id");
                                no_of_opening[i] = obj.getString("no_of_openings");
                                job_category[i] = obj.getString("job_category");
                                location[i] = obj.getString("city");
                                job_title[i] = obj.getString("job_title");
                                pref_gender[i] = obj.getString("gender_preference");
                                min_qualification[i] = obj.getString("minimum_qualification");
                                salary[i] = obj.getString("monthly_in_hand_salary");
                                geo_add[i] = obj.getString("job_address");
                                job_info[i] = obj.getString("Job_info_job_description");
                                req[i] = obj.getString("job_requirements");
                                exp_need[i] = obj.getString("candidate_experience_needed");
                                interview_info[i] = obj.getString("interview_details");
                                other_info[i] = obj.getString("description");
                                created_by[i] = obj.getString("created_by");
                                created_on[i] = obj.getString("created_on");
                                fav[i] = obj.getString("is_favourite");
                                seen[i] = obj.getString("seen");
                            }

                            // Resets the shared index before building the items, as fill_Recycler
                            // does.
                            i = 0; //default value
                            //Adding value to arraylist
                            //looping through json data
                            for (int k = 0; k < company_data_id.length; k++) {
                                //creating model here
                                JobPortalPojo jb = new JobPortalPojo(company_data_id[i], company_name[i], mobile_no[i], contact_person_name[i],
                                        email_id[i], no_of_opening[i], job_category[i], location[i], job_title[i], pref_gender[i], min_qualification[i],
                                        salary[i], geo_add[i], job_info[i], req[i], exp_need[i], interview_info[i], other_info[i], created_by[i],
                                        created_on[i],fav[i],seen[i]);
                                arrayList.add(jb);
                                i++;
                            }
                        } catch (JSONException e) {
                            // Parse errors are logged, and the view switch below still runs.
                            e.printStackTrace();
                        }

                        //setting visibility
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //setting visibility
                        pDialog.dismiss();
                        // pDialog here is the dialog from the latest fill_Recycler call; it is
                        // dismissed even though this request never showed one.
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        Log.i("error", String.valueOf(error));

                        Snackbar snackbar = Snackbar.make(recyclerView, ""+getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(""+getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Inside onResume the filter names refer to the activity's
                                        // fields, read when retry is tapped. The retry goes
                                        // through fill_Recycler, which shows its progress dialog.
                                        fill_Recycler(genderF, qualificationF, workexpF, categoryF, distF, cityF);
                                    }
                                });
                        ColoredSnackbar.alert(snackbar)
                                .show();
                        snackbar.setActionTextColor(Color.WHITE);
                    }
                }
        ); //end of json request

        //Adding json request to Volley
        getRequestQueue().add(jsonRequest);
    }

    //Single request queue shared by all requests of this screen
    private RequestQueue getRequestQueue() {
        // Built from the application context on first use. After onDestroy sets the field to null,
        // the next call builds a fresh queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop halts the queue's dispatcher threads, and clearing the field makes getRequestQueue
        // build a new queue if one is needed later.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

}
