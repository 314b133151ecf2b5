/*
 * Shows one main category's sub-menu grid and an advertising banner slider above it. The category
 * comes from the launching intent's extras. onCreate fills the grid from a fixed PhoneSectionArray
 * list picked by category id, then fetches banners with a Volley POST. Parsed banners, or rows
 * from the local database when the server declines or the request fails, go to showAdBanners,
 * which builds one slider page per banner. Each page carries all of its banner's fields in its own
 * Bundle, because onSliderClick receives only the clicked slider. A click records a view on the
 * server, then either opens ProActivity with text in the chosen language or offers to dial the
 * banner's number.
 */
package com.dordaro.app.SubMenu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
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
import com.dordaro.app.R;
import com.dordaro.app.adapter.SubMenuAdapter;
import com.dordaro.app.dashboard.PhoneSectionArray;
import com.dordaro.app.dashboard.ProActivity;
import com.dordaro.app.database.MyDBHandler;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.AdvertisementBannerModel;
import com.dordaro.app.pojo.SubMenuItemDetails;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubMenuActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    GridView lv1;
    PreferenceManager preferenceManager;
    /**
     * Static, so the category id outlives this instance: when a later launch has no extras,
     * GetSearchResults and the banner URL reuse the last id set by any instance.
     */
    static String maincat_id;
    Toolbar toolbar;
    TextView error_text;
    SubMenuAdapter adapter;
    MyDBHandler dbHandler;
    /**
     * Static like maincat_id: the title falls back to the previous launch's name when the current
     * intent carries no extras.
     */
    static String main;
    /**
     * Holds only the most recently built slider page; showAdBanners overwrites it once per banner.
     */
    TextSliderView textSliderView;
    private SliderLayout imageSlider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferenceManager = new PreferenceManager(SubMenuActivity.this);

        // Only the toolbar title is read here; GetSearchResults reads the category id from the
        // same extras on its own.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            main = bundle.getString("main_name");
        }
        if (main != null) {
            getSupportActionBar().setTitle(main);
        }

        // The subtitle shows the city stored in preferences; onResume sets it again.
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
        // The list is built before the views are looked up because it depends only on the intent
        // extras, not on any view.
        ArrayList<SubMenuItemDetails> listData = GetSearchResults();
        lv1 = (GridView) findViewById(R.id.grid);
        error_text = (TextView) findViewById(R.id.error_text);
        // dbHandler must exist before subMenuBanners runs, because both of that request's fallback
        // paths read banners from it.
        dbHandler = new MyDBHandler(this, null, null, 1);
        adapter = new SubMenuAdapter(this, listData);
        lv1.setAdapter(adapter);
        // Runs last so the grid is already bound when the asynchronous banner request is sent; its
        // callbacks arrive later on the main thread.
        subMenuBanners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the subtitle again on every return to the screen, so a city changed elsewhere in
        // the app shows without recreating the activity.
        getSupportActionBar().setSubtitle(String.valueOf(preferenceManager.getCity()));
    }

    /**
     * Maps the category id from the extras to one PhoneSectionArray list, building a new
     * PhoneSectionArray for the matched case. The ids are not the numbers in the getter names: id
     * "3", for example, returns getHealth_7().
     */
    private ArrayList<SubMenuItemDetails> GetSearchResults() {
        ArrayList<SubMenuItemDetails> results = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // maincat_id is assigned only when extras exist. Otherwise the static value from an
        // earlier instance stays in place.
        if (bundle != null) {
            SubMenuActivity.maincat_id = bundle.getString("main_id");
        }
        // maincat_id must be non-null here, because a switch on a null String throws
        // NullPointerException. No case handles "30" or any id above "32".
        switch (maincat_id) {

            case "1":
                results = new PhoneSectionArray(this).getEmergency_1();
                break;
            case "2":
                results = new PhoneSectionArray(this).getDoctor_2();
                break;
            case "3":
                results = new PhoneSectionArray(this).getHealth_7();
                break;
            case "4":
                results = new PhoneSectionArray(this).getFoodZone_11();
                break;
            case "5":
                results = new PhoneSectionArray(this).getDailyNeeds_8();
                break;
            case "6":
                results = new PhoneSectionArray(this).getFinancialServices_14();
                break;
            case "7":
                results = new PhoneSectionArray(this).getService_13();
                break;
            case "8":
                results = new PhoneSectionArray(this).getRepairServices_16();
                break;
            case "9":
                results = new PhoneSectionArray(this).getElec_Comp_10();
                break;
            case "10":
                results = new PhoneSectionArray(this).getAgentConsultant_15();
                break;
            case "11":
                results = new PhoneSectionArray(this).getAutomobiles_18();
                break;
            case "12":
                results = new PhoneSectionArray(this).getEducation_6();
                break;
            case "13":
                results = new PhoneSectionArray(this).getShops_9();
                break;
            case "14":
                results = new PhoneSectionArray(this).getConstruction_26();
                break;
            case "15":
                results = new PhoneSectionArray(this).getShowroom_17();
                break;
            case "16":
                results = new PhoneSectionArray(this).getWholeseller_27();
                break;
            case "17":
                results = new PhoneSectionArray(this).getGovernment_Political_3();
                break;
            case "18":
                results = new PhoneSectionArray(this).getTransport_19();
                break;
            case "19":
                results = new PhoneSectionArray(this).getMobile_20();
                break;
            case "20":
                results = new PhoneSectionArray(this).getFashion_Zone_12();
                break;
            case "21":
                results = new PhoneSectionArray(this).getLadies_special_31();
                break;
            case "22":
                results = new PhoneSectionArray(this).getMarriage_Events_21();
                break;
            case "23":
                results = new PhoneSectionArray(this).getAgriculture_Agro_Business_28();
                break;
            case "24":
                results = new PhoneSectionArray(this).getPress_Media_23();
                break;
            case "25":
                results = new PhoneSectionArray(this).getClassifieds_24();
                break;
            case "26":
                results = new PhoneSectionArray(this).getReligous_22();
                break;
            case "27":
                results = new PhoneSectionArray(this).getNGO_Social_Associations_5();
                break;
            case "28":
                results = new PhoneSectionArray(this).getAuthorized_Service_Centers_4();
                break;
            case "29":
                results = new PhoneSectionArray(this).getManufacturer_25();
                break;
            case "31":
                results = new PhoneSectionArray(this).getTourism_29();
                break;
            case "32":
                results = new PhoneSectionArray(this).getSports_Club_30();
                break;
            // For an unmatched id, such as "30", results stays the empty list made above. The grid
            // then shows nothing and a toast reports the failure.
            default:
                Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
                break;
        }
        return results;
    }

    /**
     * Fetches the banners for the current city and category. The URL is the preference base
     * followed by the banner path, then the city id and the category id. With city id 7 and
     * category "3", it ends in banner/7/3.
     */
    private void subMenuBanners() {
        Log.i("banner", preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/banner/" + preferenceManager.getCityId() + "/" + maincat_id);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/ws1/banner/" + preferenceManager.getCityId() + "/" + maincat_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A success value other than "1" switches to the local database. A
                        // JSONException from any missing key or malformed body is only printed, so
                        // no banners are shown and no fallback runs.
                        try {
                            if (new JSONObject(response).getString("success").equals("1")) {
                                JSONArray jsonArray = new JSONObject(response).getJSONArray("results");
                                ArrayList<AdvertisementBannerModel> arrayList = new ArrayList<>();
                                // Every listed key must be present in each result object, because
                                // getString throws on a missing key. The whole batch is dropped if
                                // one object lacks a field.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    AdvertisementBannerModel obj = new AdvertisementBannerModel();
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    obj.setId(jsonObject1.getString("id"));
                                    obj.setBannerName(jsonObject1.getString("banner_name"));

                                    obj.setBannerPath1(jsonObject1.getString("image_path1"));  obj.setBannerPath2(jsonObject1.getString("image_path2"));
                                    obj.setBannerPath3(jsonObject1.getString("image_path3"));  obj.setBannerPath4(jsonObject1.getString("image_path4"));

                                    obj.setContact_no(jsonObject1.getString("contact_no"));     obj.setContact_no2(jsonObject1.getString("contact_no2"));
                                    obj.setBannerEmail(jsonObject1.getString("email"));         obj.setBannerAddress(jsonObject1.getString("address"));

                                    obj.setBannerDescription(jsonObject1.getString("description")); obj.setBannerServices(jsonObject1.getString("services"));
                                    obj.setBannercoord1(jsonObject1.getString("coord1"));          obj.setBannercoord2(jsonObject1.getString("coord2"));
                                    obj.setBannerowner(jsonObject1.getString("owner"));             obj.setBannerweb(jsonObject1.getString("web"));
                                    obj.setBannerstreet_view_lat(jsonObject1.getString("street_view_lat"));
                                    obj.setBannerstreet_view_log(jsonObject1.getString("street_view_log"));
                                    obj.setBannerhours(jsonObject1.getString("hours"));
                                    obj.setIsProBanner(jsonObject1.getString("isProBanner"));

                                    obj.setBannerNameHindi(jsonObject1.getString("banner_name_hindi"));
                                    obj.setOwnerNameHindi(jsonObject1.getString("owner_name_hindi"));
                                    obj.setBannerAddressHindi(jsonObject1.getString("banner_address_hindi"));
                                    obj.setBannerDescriptionHindi(jsonObject1.getString("banner_description_hindi"));
                                    obj.setBannerServicesHindi(jsonObject1.getString("banner_services_hindi"));
                                    obj.setBannerNameRegion(jsonObject1.getString("banner_name_region"));
                                    obj.setOwnerNameRegion(jsonObject1.getString("owner_name_region"));
                                    obj.setBannerAddressRegion(jsonObject1.getString("banner_address_region"));
                                    obj.setBannerDescriptionRegion(jsonObject1.getString("banner_description_region"));
                                    obj.setBannerServicesRegion(jsonObject1.getString("banner_services_region"));
                                    arrayList.add(obj);
                                }
                                // Called only after the whole array has parsed, so either every
                                // server banner is shown or, if parsing fails, none are.
                                showAdBanners(arrayList);
                            } else {
                                ArrayList<AdvertisementBannerModel> arrayList = dbHandler.getAddBannerFromLocalDatabase();
                                showAdBanners(arrayList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout, a connection failure or an HTTP error status all come here. The
                // screen then shows the banners last stored in the local database.
                ArrayList<AdvertisementBannerModel> arrayList = dbHandler.getAddBannerFromLocalDatabase();
                showAdBanners(arrayList);
            }
        });
        // 2000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created for each call instead of a shared one.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Turns each banner into one TextSliderView page and adds it to the slider. Pages are appended
     * to any already present, and an empty list adds no pages but still applies the slider
     * settings below.
     */
    private void showAdBanners(ArrayList<AdvertisementBannerModel> arrayList) {
        imageSlider = (SliderLayout) findViewById(R.id.slider);
        // The error text is hidden whichever source supplied the list, including an empty one.
        error_text.setVisibility(View.GONE);
        for (int i = 0; i < arrayList.size(); i++) {
            textSliderView = new TextSliderView(this);
            // Only the first image path appears on the slide. The other three ride along in the
            // bundle for ProActivity.
            textSliderView.image(arrayList.get(i).getBannerPath1()).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
            // getIsProBanner() must not be null here. A value of "1" adds a caption inviting a
            // click; any other value leaves the caption empty.
            if (arrayList.get(i).getIsProBanner().equals("1")) {
                textSliderView.description(getResources().getString(R.string.click_banner));
            } else {
                textSliderView.description("");
            }
            // Each img value is the stored path as it stands, with an empty string passed through
            // unchanged.
            String img1 = arrayList.get(i).getBannerPath1().equals("") ? "" : arrayList.get(i).getBannerPath1();
            String img2 = arrayList.get(i).getBannerPath2().equals("") ? "" : arrayList.get(i).getBannerPath2();
            String img3 = arrayList.get(i).getBannerPath3().equals("") ? "" : arrayList.get(i).getBannerPath3();
            String img4 = arrayList.get(i).getBannerPath4().equals("") ? "" : arrayList.get(i).getBannerPath4();
            // Each page gets a fresh Bundle, so keys from one banner never carry over to the next
            // page. onSliderClick reads every field back from this bundle.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("id", arrayList.get(i).getId());
            textSliderView.getBundle().putString("contact_no", arrayList.get(i).getContact_no());  textSliderView.getBundle().putString("contact_no2", arrayList.get(i).getContact_no2());
            textSliderView.getBundle().putString("banner_path1", img1);   textSliderView.getBundle().putString("banner_path2", img2);
            textSliderView.getBundle().putString("banner_path3", img3);   textSliderView.getBundle().putString("banner_path4", img4);
            // isProBanner decides, when the page is clicked, whether ProActivity opens or the call
            // dialog appears.
            textSliderView.getBundle().putString("isProBanner", arrayList.get(i).getIsProBanner());
            textSliderView.getBundle().putString("email", arrayList.get(i).getBannerEmail());
            textSliderView.getBundle().putString("address", arrayList.get(i).getBannerAddress());
            textSliderView.getBundle().putString("description", arrayList.get(i).getBannerDescription());
            textSliderView.getBundle().putString("services", arrayList.get(i).getBannerServices());
            textSliderView.getBundle().putString("coord1", arrayList.get(i).getBannercoord1());
            textSliderView.getBundle().putString("coord2", arrayList.get(i).getBannercoord2());
            textSliderView.getBundle().putString("owner", arrayList.get(i).getBannerowner());
            textSliderView.getBundle().putString("web", arrayList.get(i).getBannerweb());
            textSliderView.getBundle().putString("street_view_lat", arrayList.get(i).getBannerstreet_view_lat());
            textSliderView.getBundle().putString("street_view_log", arrayList.get(i).getBannerstreet_view_log());
            textSliderView.getBundle().putString("hours", arrayList.get(i).getBannerhours());
            textSliderView.getBundle().putString("banner_name", arrayList.get(i).getBannerName());
            // The Hindi and regional variants are all stored so that onSliderClick can choose by
            // language at click time instead of when the page is built.
            textSliderView.getBundle().putString("banner_name_hindi", arrayList.get(i).getBannerNameHindi());
            textSliderView.getBundle().putString("owner_name_hindi", arrayList.get(i).getOwnerNameHindi());
            textSliderView.getBundle().putString("banner_address_hindi", arrayList.get(i).getBannerAddressHindi());
            textSliderView.getBundle().putString("banner_description_hindi", arrayList.get(i).getBannerDescriptionHindi());
            textSliderView.getBundle().putString("banner_services_hindi", arrayList.get(i).getBannerServicesHindi());
            textSliderView.getBundle().putString("banner_name_region", arrayList.get(i).getBannerNameRegion());
            textSliderView.getBundle().putString("owner_name_region", arrayList.get(i).getOwnerNameRegion());
            textSliderView.getBundle().putString("banner_address_region", arrayList.get(i).getBannerAddressRegion());
            textSliderView.getBundle().putString("banner_description_region", arrayList.get(i).getBannerDescriptionRegion());
            textSliderView.getBundle().putString("banner_services_region", arrayList.get(i).getBannerServicesRegion());
            imageSlider.addSlider(textSliderView);
        }
        // Slides change with the zoom-in transformer, and the description caption uses its own
        // animation.
        imageSlider.setPresetTransformer(SliderLayout.Transformer.ZoomIn);
        imageSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays for 3000 ms before the slider moves on.
        imageSlider.setDuration(3000);
        // This activity is registered as the page-change listener, but all three page callbacks
        // below are empty.
        imageSlider.addOnPageChangeListener(this);
    }


    /**
     * Empty bodies required by ViewPagerEx.OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {      }
    @Override
    public void onPageSelected(int position) {      }
    @Override
    public void onPageScrollStateChanged(int state) {    }
    /**
     * The banner view is reported before either branch, so every click on a page sends one
     * BannerPostView request. Each bundle value read with toString() must be non-null, or the
     * click throws NullPointerException.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        BannerPostView(slider.getBundle().get("id").toString());
        // A pro banner opens ProActivity with the full details. Any other value goes to the call
        // dialog.
        if (slider.getBundle().get("isProBanner").toString().equals("1")) {
            Intent intent = new Intent(getApplicationContext(), ProActivity.class);
            intent.putExtra("id", slider.getBundle().get("id").toString());
            // sub_name is left empty because a banner has no sub-category. The contact extras use
            // the keys conatct1 and conatct2, which ProActivity has to read under those exact
            // names.
            intent.putExtra("sub_name", "");
            intent.putExtra("conatct1", slider.getBundle().get("contact_no").toString());
            intent.putExtra("conatct2", slider.getBundle().get("contact_no2").toString());
            intent.putExtra("email", slider.getBundle().get("email").toString());
            intent.putExtra("web", slider.getBundle().get("web").toString());
            intent.putExtra("coord1", slider.getBundle().get("coord1").toString()); intent.putExtra("coord2", slider.getBundle().get("coord2").toString());
            intent.putExtra("img1", slider.getBundle().get("banner_path1").toString()); intent.putExtra("img2", slider.getBundle().get("banner_path2").toString());
            intent.putExtra("img3", slider.getBundle().get("banner_path3").toString());  intent.putExtra("img4", slider.getBundle().get("banner_path4").toString());
            intent.putExtra("hours", slider.getBundle().get("hours").toString());
            intent.putExtra("street_view_lat", slider.getBundle().get("street_view_lat").toString());
            intent.putExtra("street_view_log", slider.getBundle().get("street_view_log").toString());
            // The preferred language selects which set of text fields is sent. "Marathi" uses the
            // region fields, "Hindi" uses the hindi fields, and any other value, including
            // English, uses the base fields. The extras keep the same names in every case.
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
            // The banner_or_contact extra is always "banner" on this path.
            intent.putExtra("banner_or_contact", "banner");
            startActivity(intent);
        } else {
            // Non-pro banners only offer to call the first contact number.
            AlertDialog.Builder alertDialogBuilder;
            // The Material light alert theme exists only from Lollipop (API 21), so older devices
            // use the default dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                alertDialogBuilder = new AlertDialog.Builder(this);
            }
            alertDialogBuilder.setMessage(getResources().getString(R.string.call_popup));
            // Cancel does nothing beyond the dialog's own dismissal.
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {  }
            });
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.procall), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. It therefore needs no call permission.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    // Reads the same bundle captured by the click, so the number belongs to the
                    // clicked page.
                    dialIntent.setData(Uri.parse("tel:" + slider.getBundle().get("contact_no")));
                    startActivity(dialIntent);
                     }
            }).show();
        } }

    // Reports a banner view to the server
    private void BannerPostView(final String banner_id) {
        // Posts the form parameters from getParams to the banner_views endpoint. The request is
        // sent once for each click in onSliderClick.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/vendor/banner_views/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("venresponse", response);
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // status must be present, or a JSONException is printed and nothing
                            // more happens. Either value is only logged.
                            String status = jsonObject1.getString("status");
                            Log.i("status", status);
                            if (status.equals("0")) { } else if (status.equals("1")) { }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("dsbgrgrg", String.valueOf(error));
                NetworkResponse networkResponse = error.networkResponse;
                // Only a ServerError with a response body has its body decoded and logged. The
                // charset comes from the response headers and defaults to utf-8.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        Log.e("errrror", res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();  }  }
                // Every error, server or network, ends with the same short toast. The click itself
                // has already opened its screen or dialog, so the failure does not block
                // navigation.
                Toast.makeText(SubMenuActivity.this, "Post view failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters
                Map<String, String> params = new HashMap<String, String>();
                // The user id, banner id and city id are sent as form fields. The first and last
                // come from preferences at the moment the request builds its body.
                params.put("user_id", preferenceManager.getID());
                params.put("banner_id", banner_id);
                params.put("city", preferenceManager.getCityId());  return params;   }
        };
        // 5000 ms initial timeout, more than the 2000 ms used for the banner list, again with
        // default retries and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
