/*
 * Collects the details of an item for sale through a nine-step vertical form, then passes them on
 * to SellImageActivity. Each step is a single EditText built in createStepContentView. Text
 * watchers and onStepOpening call a check method that marks the active step completed, or
 * uncompleted with an error string. Category, subcategory and location are chosen from lists that
 * Volley POST requests fetch from the server. The chosen names and ids are kept in fields and
 * parallel lists, which executeDataSending reads to enforce a minimum price and non-empty category
 * and subcategory before it builds the Intent extras.
 */
package com.dordaro.app.buysell;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.daimajia.slider.library.MultiSpinnerSearch;

import ernestoyaquello.com.verticalstepperform.VerticalStepperFormLayout;
import ernestoyaquello.com.verticalstepperform.interfaces.VerticalStepperForm;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the screen and the form's callback object: initializeActivity passes this activity
 * to the VerticalStepperFormLayout builder, which calls back into createStepContentView,
 * onStepOpening and sendData.
 */
public class SellDetails extends AppCompatActivity implements VerticalStepperForm {
    private static final int MIN_CHARACTERS_ADTITLE = 3;
    /**
     * Step indexes set the order on screen: title 0, person 1, price 2, contact 3, category 4,
     * subcategory 5, description 6, location 7, product type 8. They line up with the titles in
     * R.array.steps_titles that initializeActivity hands to the form.
     */
    private static final int AD_TITLE_STEP = 0;
    private static final int CATEGORY_STEP = 4;
    private static final int SUBCATEGORY_STEP = 5;
    private static final int SHORTDESC_STEP = 6;
    private static final int CONTACT_STEP = 3;
    private static final int PERSON_STEP = 1;
    private static final int PRICE_STEP = 2;
    private static final int NEW_OLD = 8;
    private static final int LOCATION_STEP = 7;

    public static final String STATE_TITLE = "title";
    public static final String STATE_SUBCATEGORY = "subcategory";
    public static final String STATE_CATEGORY = "category";
    public static final String STATE_SHORTDESC = "shortdesc";
    public static final String STATE_CONTACT = "contact";
    public static final String STATE_PERSON = "person";
    public static final String STATE_NEW_OLD = "product_type";
    public static final String STATE_LOCATION = "location";
    public static final String STATE_PRICE = "price";
    /**
     * categories and category_id are parallel lists filled together from one response, so a name's
     * index in categories gives its id in category_id. subcategories with subcategory_id, and
     * loc_name with loc_id, follow the same rule.
     */
    ArrayList<String> categories = new ArrayList<>();
    ArrayList<String> category_id = new ArrayList<>();
    ArrayList<String> subcategory_id = new ArrayList<>();
    ArrayList<String> subcategories = new ArrayList<>();
    /**
     * Selections kept between steps and read by executeDataSending. catid and subcatid come from
     * the category pickers, locid from the location picker, and type from the product type dialog.
     * Each stays null until its picker sets it.
     */
    String catid, locid, locationname, subcatid, subcategoryname, categoryname, type;
    MultiSpinnerSearch searchMultiSpinnerUnlimited;
    /**
     * spinnerDialog shows categories, spinnerDialog1 shows subcategories and spinnerDialog2 shows
     * locations.
     */
    SpinnerDialog spinnerDialog, spinnerDialog1, spinnerDialog2;
    /**
     * The product type dialog lists these labels and turns "Old/Used" into type "1" and "New" into
     * type "2".
     */
    final CharSequence[] choice = {"Old/Used", "New"};
    ArrayList<String> loc_id = new ArrayList<>();
    ArrayList<String> loc_name = new ArrayList<>();
    ArrayList<String> items= new ArrayList<>();

    /**
     * One progress dialog field is shared by the three fetch methods. Each fetch replaces it with
     * a new instance, and the network callbacks dismiss whichever instance the field holds when
     * they run.
     */
    MyProgressDialog dialog;
    private EditText et_title;
    PreferenceManager preferenceManager;
    /**
     * Read once in onCreate: session_name prefills the person step and session_mobile prefills the
     * contact step.
     */
    String session_loc,session_name,session_mobile;

    private EditText et_price;
    private EditText et_category;
    private EditText et_subcategory;
    private EditText et_shortdesc;
    private EditText et_profilename;
    private EditText et_contact;
    private EditText et_location,et_prod_type;
    private VerticalStepperFormLayout verticalStepperForm;
    private Pair<Integer, Integer> time;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme depends on whether a PIN is set in AppSettings. It is applied before
        // super.onCreate and setContentView so the inflated layout uses it.
        boolean b = AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET);
        setTheme(b ? R.style.AppTheme : R.style.AppTheme2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.toolbar_title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // This title replaces the string resource set a few lines above, because both calls
            // set the same action bar.
            actionBar.setTitle("Sell Product");
        }
        preferenceManager = new PreferenceManager(this);
        // These values are read before initializeActivity so the person and contact steps can
        // prefill from them when the form builds their views.
        session_loc = preferenceManager.getCity();
        session_mobile = preferenceManager.getNumber();
        session_name = preferenceManager.getName();
        initializeActivity();
    }

    @Override
    public View createStepContentView(int stepNumber) {
        // Any step number outside 0 to 8 matches no case, and null is returned.
        View view = null;
        switch (stepNumber) {
            //Step 0: AD TITLE
            case AD_TITLE_STEP:
                view = createadtitlestep();
                break;

            //Step 1: PROFILE NAME
            case PERSON_STEP:
                view = createpersonstep();
                break;

            //Step 2: Price
            case PRICE_STEP:
                view = createpricestep();
                break;

            //Step 3: Contact
            case CONTACT_STEP:
                view = createcontactstep();
                break;

            //Step 4: CATEGORY
            case CATEGORY_STEP:
                view = createcategorystep();
                break;

            //Step 5: SUBCATEGORY
            case SUBCATEGORY_STEP:
                view = createsubcategorystep();
                break;


            //Step 6: SHORTDESC
            case SHORTDESC_STEP:
                view = createshortdescstep();
                break;

            //Step 7: LOCATION
            case LOCATION_STEP:
                view = createlocstep();
                break;

            //Step 8: NEW OLD
            case NEW_OLD:
                view = producttypestep();
                break;

        }

        return view;
    }

    /**
     * Builds a field that is chosen rather than typed. A tap opens a single-choice dialog, and
     * picking an item writes both the field text and type.
     */
    private View producttypestep() {
        et_prod_type = new EditText(this);
        et_prod_type.setHint(R.string.type);
        et_prod_type.setSingleLine(true);
        // Turning off focus in touch mode keeps taps from focusing the field, so the click
        // listener runs on the first tap and no keyboard opens.
        et_prod_type.setFocusableInTouchMode(false);
        et_prod_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder= new AlertDialog.Builder(SellDetails.this);
                builder.setTitle("Select Type");
                // -1 leaves no item preselected. Each selection takes effect at once, before OK is
                // pressed.
                builder.setSingleChoiceItems(choice, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (choice[i] == "Old/Used") {
                            type = "1";
                            et_prod_type.setText("Old/Used");
                        } else if (choice[i] == "New") {
                            type = "2";
                            et_prod_type.setText("New");
                        }
                    }
                });
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (type == "0") {
                            Toast.makeText(SellDetails.this, "Select type", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.show();
            }
        });
        // Setting the field text from the dialog triggers this watcher, which runs the step check.
        et_prod_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checktypestep(charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The editor action on each step moves the form to the next step. Returning false leaves
        // the action unconsumed, so the field's default handling still runs.
        et_prod_type.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_prod_type;
    }

    /**
     * The person step starts with the stored name, and each edit reruns checkprofileStep.
     */
    private View createpersonstep() {
        et_profilename = new EditText(this);
        et_profilename.setHint(R.string.form_hint_personname);
        et_profilename.setSingleLine(true);
        // The text is set before the watcher is attached, so prefilling does not call
        // checkprofileStep. onStepOpening checks the step when it opens.
        et_profilename.setText(session_name);
        et_profilename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkprofileStep(charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_profilename.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                verticalStepperForm.goToNextStep();
                return false;


            }
        });
        return et_profilename;
    }

    /**
     * The location is chosen, not typed. Each tap calls fetchlocation, which downloads the city
     * list and shows a searchable picker.
     */
    private View createlocstep() {
        et_location = new EditText(this);
        et_location.setHint(R.string.form_hint_location);
        et_location.setSingleLine(true);
        et_location.setFocusableInTouchMode(false);
        et_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchlocation();
            }
        });
        et_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checklocstep(charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_location.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_location;
    }

    /**
     * Reports to the form through setActiveStepAsCompleted, or through setActiveStepAsUncompleted
     * with the error_title_locc message, and returns the same result as a boolean.
     */
    private boolean checklocstep(String s) {
        boolean flag;
        int length = s.length();
        if (length >= 0) {
            flag = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String s1 = getResources().getString(R.string.error_title_locc);
            verticalStepperForm.setActiveStepAsUncompleted(s1);
            flag = false;
        }
        return flag;
    }

    /**
     * Follows the same pattern as checklocstep for the product type field, and reuses the
     * error_title_locc message.
     */
    private boolean checktypestep(String s) {
        boolean flag;
        int length = s.length();
        if (length >= 0) {
            flag = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String s1 = getResources().getString(R.string.error_title_locc);
            verticalStepperForm.setActiveStepAsUncompleted(s1);
            flag = false;
        }
        return flag;
    }

    /**
     * Downloads the city list on each tap of the location field and shows it in a new searchable
     * SpinnerDialog. The chosen name goes into the field and its id goes into locid.
     */
    private void fetchlocation() {
            dialog = new MyProgressDialog(this);
            // The dialog is shown before the request is queued, and both the success and the error
            // callback dismiss it.
            dialog.show();

            // The URL joins the base from PreferenceManager.getBase3() to a fixed path. The POST
            // sends no body parameters, because this StringRequest does not override getParams.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    preferenceManager.getBase3()+"maharashtra/admin/index.php/ws1/fetch_city/6", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        // Dismissing first closes the progress dialog even when parsing the
                        // response then throws.
                        dialog.dismiss();
                        // Expects a JSON object whose "data" array holds objects with string "id"
                        // and "name". A missing key throws JSONException, which is only printed,
                        // so no picker appears.
                        JSONObject result = new JSONObject(response);
                        JSONArray jsonArray = result.getJSONArray("data");
                        // Both lists are cleared before refilling. This keeps repeated taps from
                        // appending duplicates and keeps the indexes aligned. For example, data
                        // [{"id":"4","name":"A"}] gives loc_id ["4"] and loc_name ["A"].
                        loc_id.clear();
                        loc_name.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            loc_id.add(jsonObject.getString("id"));
                            loc_name.add(jsonObject.getString("name"));
                        }
                        // An empty "data" array shows an error toast instead of an empty picker.
                        if(loc_name.isEmpty()){
                            Toast.makeText(SellDetails.this, "Something Went Wrong !!!", Toast.LENGTH_SHORT).show();
                        }else{
                            spinnerDialog2 = new SpinnerDialog(SellDetails.this, loc_name, "Select or Search location");
                            spinnerDialog2.showSpinerDialog();
                            spinnerDialog2.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String s, int i) {
                                    locationname = s;
                                    et_location.setText(s);
                                    // The id is found by the chosen name through indexOf, not by
                                    // the position i. If two entries share a name, the id of the
                                    // first one is used.
                                    int internum = loc_name.indexOf(s);
                                    locid = loc_id.get(internum);
                            }});

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error or timeout dismisses the progress dialog and closes the
                    // whole activity with finish(), which drops everything entered so far.
                    dialog.dismiss();
                    Toast.makeText(SellDetails.this, "Poor Internet Connection !", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            // Volley's DefaultRetryPolicy with a 5000 ms initial timeout, one retry and backoff
            // multiplier 1, so the retry also waits 5000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        }

    /**
     * A multi-line description step. Any non-empty text completes it.
     */
    private View createshortdescstep() {
        et_shortdesc = new EditText(this);
        et_shortdesc.setHint(R.string.form_hint_desc);
        et_shortdesc.setSingleLine(false);
        et_shortdesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkshortdesc(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_shortdesc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_shortdesc;
    }

    /**
     * The step is completed when the description has at least one character. Empty text marks it
     * uncompleted with the error_title_desc message.
     */
    private boolean checkshortdesc(String s) {
        boolean flag;
        int length = s.length();
        if (length > 0) {
            flag = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String s1 = getResources().getString(R.string.error_title_desc);
            verticalStepperForm.setActiveStepAsUncompleted(s1);
            flag = false;
        }
        return flag;
    }

    /**
     * The subcategory field is filled only through spinnerDialog1. Each tap fetches the list again
     * for the current catid.
     */
    private View createsubcategorystep() {
        et_subcategory = new EditText(this);
        et_subcategory.setHint(R.string.form_hint_subcategory);
        et_subcategory.setSingleLine(true);
        // TYPE_NULL together with no focus in touch mode means no keyboard. Text arrives only from
        // the picker, or from the category step clearing it.
        et_subcategory.setInputType(InputType.TYPE_NULL);
        et_subcategory.setFocusableInTouchMode(false);

        // The dialog is built once over the subcategories list object. getsubcategorylist clears
        // and refills that same list in place rather than replacing it.
        spinnerDialog1 = new SpinnerDialog(this, subcategories, "Select or Search subcategory");
        spinnerDialog1.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String s, int i) {
                subcategoryname = s;
                et_subcategory.setText(s);
                // The id is looked up by the chosen name's index, so subcategories and
                // subcategory_id must stay parallel. A repeated name resolves to its first id.
                int internum = subcategories.indexOf(s);
                subcatid = subcategory_id.get(internum);
            }
        });

        et_subcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getsubcategorylist();
            }
        });
        et_subcategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checksubcategorystep(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_subcategory.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_subcategory;
    }
    /**
     * Fetches the subcategories of the category whose id is in catid, appended to the URL path.
     * For example, catid "7" gives a URL ending in subcategory/7. catid is set only by a pick in
     * the category step.
     */
    private void getsubcategorylist() {
        dialog = new MyProgressDialog(this);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase3()+"maharashtra/admin/index.php/api/buysell/subcategory/"+catid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);

                    // Same response shape as the other lists: a "data" array of objects with "id"
                    // and "name". Both lists are cleared first so their indexes stay aligned.
                    JSONArray jsonArray = result.getJSONArray("data");
                    subcategory_id.clear();
                    subcategories.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        subcategory_id.add(jsonObject.getString("id"));
                        subcategories.add(jsonObject.getString("name"));

                    }
                    dialog.dismiss();
                    // When the category has no subcategories, no picker appears and the field
                    // stays empty, so the subcategory check in executeDataSending fails.
                    if (!subcategories.isEmpty()) {
                        spinnerDialog1.showSpinerDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error here only closes the progress dialog. Unlike fetchlocation, the
                // activity stays open and the field is left as it was.
                dialog.dismiss();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }



    /**
     * The category picker is built like the subcategory one, over the categories list that
     * getcategorylist refills on every tap.
     */
    private View createcategorystep() {
        et_category = new EditText(this);
        et_category.setHint(R.string.form_hint_category);
        et_category.setSingleLine(true);
        et_category.setInputType(InputType.TYPE_NULL);
        et_category.setFocusableInTouchMode(false);

        spinnerDialog = new SpinnerDialog(this, categories, "Select or Search category");
        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String s, int i) {
                categoryname = s;
                et_category.setText(s);
                int internum = categories.indexOf(s);
                // The catid set here is what getsubcategorylist appends to its URL, and what is
                // sent on as the "catid" extra.
                catid = category_id.get(internum);
            }
        });

        et_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is fetched again on every tap, and the picker opens only when the
                // response arrives and is non-empty.
                getcategorylist();
                // Clears any subcategory chosen for an earlier category, so a stale name is not
                // submitted. This assumes the subcategory step's view has already been built.
                et_subcategory.setText("");
            }
        });
        et_category.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkcategorystep(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_category.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_category;
    }

    /**
     * One or more characters complete the subcategory step. Empty text, as after the category step
     * clears it, marks the active step uncompleted with error_title_subcategory.
     */
    private boolean checksubcategorystep(String s) {
        boolean flag = true;
        int length = s.length();
        if (length >= 1) {
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String s1 = getResources().getString(R.string.error_title_subcategory);
            verticalStepperForm.setActiveStepAsUncompleted(s1);
            flag = false;
        }
        return flag;

    }


    /**
     * The same rule as the subcategory check: at least one character completes the step, and empty
     * text gives the error_title_category message.
     */
    private boolean checkcategorystep(String s) {
        boolean flag = true;
        int length = s.length();
        if (length >=1) {
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String s1 = getResources().getString(R.string.error_title_category);
            verticalStepperForm.setActiveStepAsUncompleted(s1);
            flag = false;
        }
        return flag;
    }

    /**
     * Fetches every category from a fixed path with no parameters, then shows spinnerDialog over
     * the refilled list.
     */
    private void getcategorylist() {
        dialog = new MyProgressDialog(this);
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                preferenceManager.getBase3()+"maharashtra/admin/index.php/api/buysell/category", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {


                    JSONObject result = new JSONObject(response);
                    JSONArray jsonArray = result.getJSONArray("data");

                    // Both lists are cleared before refilling, so each tap rebuilds them and the
                    // indexes of categories and category_id stay aligned.
                    categories.clear();
                    category_id.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        category_id.add(jsonObject.getString("id"));
                        categories.add(jsonObject.getString("name"));

                    }
                    dialog.dismiss();
                    // An empty list shows nothing and gives no message, unlike fetchlocation.
                    if (!categories.isEmpty()) {
                        spinnerDialog.showSpinerDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();

            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * The contact step shows the stored number. Because it cannot take focus, it cannot be edited
     * here.
     */
    private View createcontactstep() {
        et_contact = new EditText(this);
        et_contact.setHint(R.string.form_hint_contact);
        et_contact.setSingleLine(true);
        et_contact.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_contact.setText(session_mobile);
        et_contact.setFocusable(false);
        // The 10-character filter is set after setText, so it does not trim the prefilled value. A
        // stored number of any other length then fails the exact-10 check.
        et_contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        et_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkcontstep(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_contact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_contact;
    }

    private boolean checkcontstep(String s) {
        boolean flag;
        int length = s.length();
        // Exactly ten characters are required. For example, "1234567890" completes the step, while
        // a 9- or 11-character value marks it uncompleted with error_title_contact.
        if (length == 10) {
            flag = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String s1 = getResources().getString(R.string.error_title_contact);
            verticalStepperForm.setActiveStepAsUncompleted(s1);
            flag = false;
        }
        return flag;
    }

    /**
     * The price step uses a numeric keyboard and is checked in afterTextChanged on every edit.
     */
    private View createpricestep() {
        et_price = new EditText(this);
        et_price.setHint(R.string.form_hint_price);
        et_price.setSingleLine(true);
        et_price.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkpricestep(editable.toString());
            }
        });
        et_price.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });

        return et_price;
    }


    /**
     * The title step. Any non-empty title completes it.
     */
    private View createadtitlestep() {
        et_title = new EditText(this);
        et_title.setHint(R.string.form_hint_title);
        et_title.setSingleLine(true);

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkadTitleStep(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                verticalStepperForm.goToNextStep();
                return false;
            }
        });
        return et_title;
    }

    /**
     * Reruns the check for the title, person, price and contact steps when the form opens them.
     * This way a prefilled or earlier value sets the step state without an edit. The other steps
     * rely only on their text watchers.
     */
    @Override
    public void onStepOpening(int stepNumber) {
        switch (stepNumber) {
            case AD_TITLE_STEP:
                checkadTitleStep(et_title.getText().toString());
                break;
            case PRICE_STEP:
                checkpricestep(et_price.getText().toString());
                break;
            case PERSON_STEP:
                checkprofileStep(et_profilename.getText().toString());
                break;
            case CONTACT_STEP:
                checkcontstep(et_contact.getText().toString());
                break;

        }
    }

    @Override
    public void sendData() {
        executeDataSending();
    }


    /**
     * One character is enough for the title. The error text comes from error_title_min_characters.
     */
    private boolean checkadTitleStep(String title) {
        boolean flag;
        if (title.length() > 0) {
            flag = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String s = getResources().getString(R.string.error_title_min_characters);
            verticalStepperForm.setActiveStepAsUncompleted(s);
            flag = false;
        }
        return flag;
    }

    /**
     * Completes the person step for any non-empty name, and otherwise shows the
     * error_title_profilename message.
     */
    private boolean checkprofileStep(String profilename) {
        boolean flag = true;
        int length = profilename.length();
        if (length > 0) {
            flag = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String s = getResources().getString(R.string.error_title_profilename);
            verticalStepperForm.setActiveStepAsUncompleted(s);
            flag = false;
        }
        return flag;
    }




    /**
     * For example, "2147483647" passes. "3000000000" has the same length, but '3' is greater than
     * '2', so compareTo is positive and it fails. An empty string fails. The string comparison
     * acts as a numeric one only because both strings have ten digits.
     */
    private boolean checkpricestep(String price) {
        boolean flag;
        int length = price.length();
        // At most 10 digits and no more than int range, so the parse in executeDataSending takes it.
        if (length > 0 && (length < 10 || length == 10 && price.compareTo("2147483647") <= 0)) {
            flag = true;
            verticalStepperForm.setActiveStepAsCompleted();
        } else {
            String s = getResources().getString(R.string.error_title_price);
            verticalStepperForm.setActiveStepAsUncompleted(s);
            flag = false;
        }
        return flag;
    }

    /**
     * The last check before the image step. For example, price "25" shows the minimum-price toast,
     * while "30" with category and subcategory filled builds the Intent.
     */
    private void executeDataSending() {
        // Throws NumberFormatException if the price field is empty; checkpricestep keeps it in int range.
        int price = Integer.parseInt(et_price.getText().toString());
        String category = et_category.getText().toString();
        String subcategory = et_subcategory.getText().toString();

        // Price is checked first, so a low price is reported even when category or subcategory is
        // empty.
        if(price>=30){
            // Empty category or subcategory text shows the mismatch toast. This happens, for
            // example, after changing the category without choosing a subcategory again.
            if (category.length()>0 && subcategory.length()>0){

                // The extras carry the field texts plus the ids and type held in fields. catid,
                // subcatid, locid and type stay null if their pickers were never used, and only
                // locid is sent for the location.
                Intent intent = new Intent(this, SellImageActivity.class);
                intent.putExtra("adtitle", et_title.getText().toString());
                intent.putExtra("profilename", et_profilename.getText().toString());
                intent.putExtra("price", et_price.getText().toString());
                intent.putExtra("category", et_category.getText().toString());
                intent.putExtra("catid", catid);
                intent.putExtra("subcategory", et_subcategory.getText().toString());
                intent.putExtra("subcatid", subcatid);
                intent.putExtra("contact", et_contact.getText().toString());
                intent.putExtra("shortdesc", et_shortdesc.getText().toString());
                intent.putExtra("type", type);
                intent.putExtra("locid", locid);
                // finish() comes before startActivity, so this form is removed from the back stack
                // and going back from SellImageActivity does not return here.
                finish();
                startActivity(intent);
            }else {
                Toast.makeText(this, "Categories and subcategories mismatch", Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(this, "Price cannot be less than 30 Rs.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the two form colours and the step titles, then binds this activity to the form as its
     * callback with bottom navigation enabled.
     */
    private void initializeActivity() {
        time = new Pair<>(9, 30);

        // color2 becomes the primary colour and color1 the primary dark colour in the builder
        // below.
        int color1 = ContextCompat.getColor(getApplicationContext(), R.color.lightsellform);
        int color2 = ContextCompat.getColor(getApplicationContext(), R.color.sellform);
        String[] mySteps = getResources().getStringArray(R.array.steps_titles);

        verticalStepperForm = findViewById(R.id.vertical_stepper_form);
        VerticalStepperFormLayout.Builder.newInstance(verticalStepperForm, mySteps, this, this)
                .primaryColor(color2) .primaryDarkColor(color1).displayBottomNavigation(true).init();


    }





}
