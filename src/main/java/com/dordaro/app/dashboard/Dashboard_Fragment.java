/*
 * Shows a grid of dashboard tiles and sends each tap to a screen chosen by the tile's position,
 * while loading the current city's category list from a server in the background. onCreateView
 * builds the tiles from PhoneSectionArray, attaches the click listener and starts
 * fetchcityprofile, which fills the shared list vector from the JSON reply. The first tile reads
 * that vector when tapped: an empty vector opens the city profile directly, and otherwise the
 * categories are shown in a dialog. The preference manager must exist before the fetch runs,
 * because the request URL, its city parameter and its cache key all come from it.
 */
package com.dordaro.app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.dordaro.app.Bank.BankDetails;
import com.dordaro.app.CityGuide.CityProfile;
import com.dordaro.app.Epay.Epayment;
import com.dordaro.app.JobPortal.MainJobPortal;
import com.dordaro.app.JobPortal.govtjobs.GovtJobPortal;
import com.dordaro.app.Property.Property;
import com.dordaro.app.R;
import com.dordaro.app.SubMenu.SubMenuActivity;
import com.dordaro.app.adapter.DashboardItemListAdapter;
import com.dordaro.app.buysell.BuySellActivity;
import com.dordaro.app.chat.ViewChat;
import com.dordaro.app.entertainment.EntertainmentActivity;
import com.dordaro.app.entertainment.GamesActivity;
import com.dordaro.app.events.ViewEventActivity;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.horoscope.horoscope;
import com.dordaro.app.movies.MoviesActivity;
import com.dordaro.app.news1.NewsActivity1;
import com.dordaro.app.offer.Offers;
import com.dordaro.app.pojo.DashboardItemObject;
import com.dordaro.app.social_fun.Social_Category;
import com.dordaro.app.usefulllinks.DynamicTabActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment behind the dashboard grid; its view-related fields are reassigned in each onCreateView
 * call.
 */
public class Dashboard_Fragment  extends Fragment{
/**
 * Root of the inflated layout, returned from onCreateView.
 */
View rootview ;
/**
 * Adapter for the city category dialog; a new instance replaces it each time the first tile opens
 * that dialog.
 */
CityGuideAdapter adapter ;
    /**
     * City categories from the last successful fetch, led by a synthetic City Profile entry. It is
     * empty while a request is pending and after an error or a reply whose status is not "1". It
     * is written by the Volley listener and read by the click handler, and both run on the main
     * thread.
     */
    Vector<DashboardItemObject> list = new Vector<DashboardItemObject>();

    /**
     * Source of the tiles shown in the grid.
     */
    PhoneSectionArray phoneSectionArray;
    /**
     * Grid adapter over the tile list; it is notified after each category reply.
     */
    DashboardItemListAdapter dashboardItemListAdapter;
    GridView lv1;
    /**
     * Supplies the server base address and the selected city id used by the category request.
     */
    PreferenceManager preferenceManager;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public Dashboard_Fragment() {

    }


    /**
     * Inflates the dashboard, fills the grid, starts the category fetch and installs the tap
     * handler, then returns the root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_dashboard, container, false);
        lv1=(GridView) rootview.findViewById(R.id.grid);

        // Builds the tile list from the hosting activity; the positions in the switch below assume
        // the order of this list.
        phoneSectionArray = new PhoneSectionArray(getActivity());
        // Final so the anonymous click listener can read it; the submenu cases index into this
        // same list to get the tapped tile's label.
        final ArrayList<DashboardItemObject> rowListItem = phoneSectionArray.getAllItemList();
        // Must be created before fetchcityprofile, which reads the base address and city id from
        // it while building the request.
        preferenceManager = new PreferenceManager(getActivity());
        dashboardItemListAdapter= new DashboardItemListAdapter(getActivity(), rowListItem);
        lv1.setAdapter(dashboardItemListAdapter);
        // Starts the network call without waiting for it. Until the reply arrives list stays
        // empty, so a tap on the first tile in the meantime opens the city profile directly.
        fetchcityprofile();

        // Maps a tapped position to a screen. Most positions open SubMenuActivity with a main_id
        // that is not the position itself: position 19 sends "4" and position 17 sends "13". If a
        // tile moves in the grid, its id here has to move with it.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Built on every tap but used only by the submenu cases; each of those adds
                // main_id and main_name (the tile's label) before starting it.
                Intent subfeature = new Intent(view.getContext(), SubMenuActivity.class);

                // Cases are keyed on the grid position, not on any id stored in the tile, so they
                // depend on the tile order from PhoneSectionArray.
                switch (position){
                    case (0):

                        // Without loaded city categories open the city profile directly, otherwise list them in a dialog
                        String size = String.valueOf(list.size());
                        Log.i("size", size);
                        // The count is turned into a string and compared with "0", which matches
                        // only an empty list. A list holding just the City Profile entry has size
                        // 1 and therefore goes to the dialog.
                        if (size.equals("0")) {
                            startActivity(new Intent(
                                    getActivity(),
                                    CityProfile.class
                            ));
                        }else {
                            // The dialog view is inflated with no parent because the AlertDialog
                            // supplies its own. Its ListView shows the current contents of list
                            // through a fresh CityGuideAdapter.
                            AlertDialog.Builder alertDialogBuilderComment = new AlertDialog.Builder(getActivity());
                            LayoutInflater li = getActivity().getLayoutInflater();
                            View view1 = li.inflate(R.layout.profile, null);
                            ListView listView = (ListView) view1.findViewById(R.id.list);
                            adapter = new CityGuideAdapter(getActivity(), list);
                            listView.setAdapter(adapter);
                            alertDialogBuilderComment.setView(view1);
                            final AlertDialog alertD1 = alertDialogBuilderComment.create();
                            alertD1.show();
                            }

                        break;
                    // Positions 1, 2, 20 and 21 send their own number as main_id; every other
                    // submenu case sends a different id, so the id cannot be derived from the
                    // position.
                    case (21):
                        subfeature.putExtra("main_id", "21");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;

                    case (19):
                        subfeature.putExtra("main_id", "4");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (18):
                        subfeature.putExtra("main_id", "9");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (39):

                        // Opens the chat screen with page_name set to "dashboard".
                        Intent forum = new Intent(getActivity(),ViewChat.class);
                        forum.putExtra("page_name","dashboard");
                        startActivity(forum);

                        break;

                    case (20):
                        subfeature.putExtra("main_id", "20");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;

                    case (17):
                        subfeature.putExtra("main_id", "13");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (16):
                        subfeature.putExtra("main_id", "5");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;

                    case (15):
                        subfeature.putExtra("main_id", "3");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;

                    case (14):
                        subfeature.putExtra("main_id", "12");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    // Positions 9 and 13 open the same GamesActivity; only the key_type extra,
                    // "Radio" or "Games", separates them.
                    case (9):
                        Intent radio = new Intent(getActivity(), GamesActivity.class);
                        radio.putExtra("key_type","Radio");
                        startActivity(radio);
                        break;
                    // Started from the tapped view's context with FLAG_ACTIVITY_NEW_TASK, the same
                    // pattern used for positions 5 and 10. Most other cases start from the
                    // fragment itself.
                    case (7):
                        view.getContext().startActivity(new Intent(
                                view.getContext(),
                                EntertainmentActivity.class
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case (46):
                        // Opens the movies screen with no extras.
                        Intent movies = new Intent(getActivity(), MoviesActivity.class);
                        startActivity(movies);
                        break;
                    case (13):
                        Intent igame = new Intent(getActivity(), GamesActivity.class);
                        igame.putExtra("key_type","Games");
                        startActivity(igame);
                        break;
                    case (8):
                        // Sends page_name "Dashboardfragment", the same value the news dialog
                        // below sends.
                        Intent it = new Intent(getActivity(), DynamicTabActivity.class);
                        it.putExtra("page_name","Dashboardfragment");
                        startActivity(it);
                        break;
                    case (33):
                        subfeature.putExtra("main_id", "29");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (6):

                        subfeature.putExtra("main_id", "17");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);

                        break;
                    case (40):

                        // Opens the event list with no extras.
                        Intent iv = new Intent(getActivity(),ViewEventActivity.class);
                        startActivity(iv);


                        break;

                    case (5):
                        view.getContext().startActivity(new Intent(
                                view.getContext(),
                                horoscope.class
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case (1):
                        subfeature.putExtra("main_id", "1");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (2):
                        subfeature.putExtra("main_id", "2");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (45):
                        subfeature.putExtra("main_id", "32");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (10):
                        view.getContext().startActivity(new Intent(
                                view.getContext(),
                                Offers.class
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case (4):

                        // Asks which kind of news to show. Both buttons open NewsActivity1 with
                        // page_name "Dashboardfragment" and differ only in type: "2" for the
                        // positive Newspaper button and "1" for the negative channels button. The
                        // dialog is cancelable, so it can be closed without opening anything.
                        AwesomeInfoDialog mAwesomeInfoDialog = new AwesomeInfoDialog(getActivity());
                        mAwesomeInfoDialog.setTitle("NEWS")
                                .setMessage("Select one of following")
                                .setColoredCircle(R.color.colorPrimaryDark)
                                .setDialogIconAndColor(R.drawable.ic_news_icon,R.color.white)
                                .setCancelable(true)
                                .setPositiveButtonText("Newspaper")
                                .setPositiveButtonbackgroundColor(R.color.colorPrimary)
                                .setPositiveButtonTextColor(R.color.white)
                                .setNegativeButtonText("CTZAPP News Channels")
                                .setNegativeButtonbackgroundColor(R.color.colorPrimary)
                                .setNegativeButtonTextColor(R.color.white)
                                .setPositiveButtonClick(new Closure() {
                                    @Override
                                    public void exec() {

                                        // Uses the tapped tile's context, which the closure
                                        // captures from onItemClick.
                                        Intent i = new Intent(view.getContext(),
                                                NewsActivity1.class);
                                        i.putExtra("type", "2");
                                        i.putExtra("page_name", "Dashboardfragment");
                                        view.getContext().startActivity(i);
                                    }
                                })
                                .setNegativeButtonClick(new Closure() {
                                    @Override
                                    public void exec() {


                                        Intent i = new Intent(view.getContext(),
                                                NewsActivity1.class);
                                        i.putExtra("type", "1");
                                        i.putExtra("page_name", "Dashboardfragment");
                                        view.getContext().startActivity(i);

                                    }
                                })
                                .show();

                        break;
                    case (11):
                        subfeature.putExtra("main_id", "28");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (12):
                        subfeature.putExtra("main_id", "27");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (22):
                        subfeature.putExtra("main_id", "7");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (23):
                        subfeature.putExtra("main_id", "6");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (24):
                        subfeature.putExtra("main_id", "10");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (25):
                        subfeature.putExtra("main_id", "8");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (26):
                        subfeature.putExtra("main_id", "15");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (27):
                        subfeature.putExtra("main_id", "11");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (28):
                        subfeature.putExtra("main_id", "18");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (29):
                        subfeature.putExtra("main_id", "19");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (30):
                        subfeature.putExtra("main_id", "22");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (31):
                        subfeature.putExtra("main_id", "26");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (32):
                        subfeature.putExtra("main_id", "24");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (34):
                        subfeature.putExtra("main_id", "14");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (35):
                        subfeature.putExtra("main_id", "16");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (36):
                        subfeature.putExtra("main_id", "23");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);
                        break;
                    case (37):
                        subfeature.putExtra("main_id", "31");
                        subfeature.putExtra("main_name", rowListItem.get(position).getName());
                        view.getContext().startActivity(subfeature);


                        break;

                    case (3):
                        // Opens the e-payment screen with no extras.
                        startActivity(new Intent(getActivity(), Epayment.class));
                        break;
                    case (38):

                        // Opens the buy-and-sell screen with no extras.
                        Intent bls = new Intent(getActivity(),BuySellActivity.class);
                        startActivity(bls);
                        break;
                    case (41):

                        // Lets the user choose between two job portals: the positive button opens
                        // MainJobPortal and the negative one opens GovtJobPortal. Both button
                        // labels come from string resources, and the icon reuses the news
                        // drawable.
                        AwesomeInfoDialog mAwesomeInfoDialog2 = new AwesomeInfoDialog(getActivity());
                        mAwesomeInfoDialog2.setTitle("Job")
                                .setMessage("Select one of following")
                                .setColoredCircle(R.color.colorPrimaryDark)
                                .setDialogIconAndColor(R.drawable.ic_news_icon,R.color.white)
                                .setCancelable(true)
                                .setPositiveButtonText(getResources().getString(R.string.main_JobPortal))
                                .setPositiveButtonbackgroundColor(R.color.colorPrimary)
                                .setPositiveButtonTextColor(R.color.white)
                                .setNegativeButtonText(getResources().getString(R.string.govt_JobPortal))
                                .setNegativeButtonbackgroundColor(R.color.colorPrimary)
                                .setNegativeButtonTextColor(R.color.white)
                                .setPositiveButtonClick(new Closure() {
                                    @Override
                                    public void exec() {


                                        Intent job = new Intent(getActivity(),MainJobPortal.class);
                                        startActivity(job);
                                    }
                                })
                                .setNegativeButtonClick(new Closure() {
                                    @Override
                                    public void exec() {


                                        Intent job = new Intent(getActivity(),GovtJobPortal.class);
                                        startActivity(job);
                                    }
                                })
                                .show();

                        break;
                    case (42):
                        // Positions 42 to 44 each open a single screen with no extras: social
                        // category, bank details and property.
                        Intent subi = new Intent(getActivity(),Social_Category.class);
                        startActivity(subi);
                        break;
                    case (43):
                        Intent bank = new Intent(getActivity(),BankDetails.class);
                        startActivity(bank);
                        break;
                    case (44):
                        Intent property = new Intent(getActivity(),Property.class);
                        startActivity(property);
                        break;
                    default:
                        // Any position without a case shows a short toast instead of opening a
                        // screen.
                        Toast.makeText(getActivity(), "Will be Implemented shortly", Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });

        return rootview;

    }
    /**
     * Builds 50 icon-and-label tiles in a fixed order, with each label read from string resources;
     * getResources requires the fragment to be attached to its activity. The first four entries
     * share the city_profile icon.
     */
    private ArrayList<DashboardItemObject> getAllItemList() {
        ArrayList<DashboardItemObject> allItems = new ArrayList<DashboardItemObject>();
        allItems.add(new DashboardItemObject(R.drawable.city_profile, getResources().getString(R.string.main_city)));
        allItems.add(new DashboardItemObject(R.drawable.city_profile, getResources().getString(R.string.main_coronainfo)));
        allItems.add(new DashboardItemObject(R.drawable.city_profile, getResources().getString(R.string.main_essentialhomedel)));
        allItems.add(new DashboardItemObject(R.drawable.city_profile, getResources().getString(R.string.main_coronahelp)));
        allItems.add(new DashboardItemObject(R.drawable.emergency, getResources().getString(R.string.main_Emergency)));
        allItems.add(new DashboardItemObject(R.drawable.doctor, getResources().getString(R.string.main_Doctor)));
        allItems.add(new DashboardItemObject(R.drawable.epayment,getResources().getString(R.string.main_epayment)));
        allItems.add(new DashboardItemObject(R.drawable.health, getResources().getString(R.string.main_Health)));
        allItems.add(new DashboardItemObject(R.drawable.news, getResources().getString(R.string.main_news)));
        allItems.add(new DashboardItemObject(R.drawable.horoscope, getResources().getString(R.string.main_horoscope)));
        allItems.add(new DashboardItemObject(R.drawable.government, getResources().getString(R.string.main_Government_Political)));
        allItems.add(new DashboardItemObject(R.drawable.contest, getResources().getString(R.string.main_vot)));
        allItems.add(new DashboardItemObject(R.drawable.important_link, getResources().getString(R.string.links)));
        allItems.add(new DashboardItemObject(R.drawable.radio, getResources().getString(R.string.main_radio)));
        allItems.add(new DashboardItemObject(R.drawable.offers, getResources().getString(R.string.main_offers)));
        allItems.add(new DashboardItemObject(R.drawable.mobile_authoriseservicecenter, getResources().getString(R.string.main_Authorized_Service_Centers)));
        allItems.add(new DashboardItemObject(R.drawable.ngo, getResources().getString(R.string.main_NGO_and_Social_Associations)));
        allItems.add(new DashboardItemObject(R.drawable.games, getResources().getString(R.string.main_games)));
        allItems.add(new DashboardItemObject(R.drawable.education, getResources().getString(R.string.main_Education)));
        allItems.add(new DashboardItemObject(R.drawable.dailyneeds, getResources().getString(R.string.main_Daily_Needs)));
        allItems.add(new DashboardItemObject(R.drawable.shop, getResources().getString(R.string.main_Shops)));
        allItems.add(new DashboardItemObject(R.drawable.shops_electronics, getResources().getString(R.string.main_Electronics_Computers)));
        allItems.add(new DashboardItemObject(R.drawable.food, getResources().getString(R.string.main_Food_Zone)));
        allItems.add(new DashboardItemObject(R.drawable.fashion, getResources().getString(R.string.main_Fashion_Zone)));
        allItems.add(new DashboardItemObject(R.drawable.ladiesspcl, getResources().getString(R.string.main_ladiesspcl)));
        allItems.add(new DashboardItemObject(R.drawable.service, getResources().getString(R.string.main_Services)));
        allItems.add(new DashboardItemObject(R.drawable.mymoney, getResources().getString(R.string.main_Financial_Services)));
        allItems.add(new DashboardItemObject(R.drawable.agent, getResources().getString(R.string.main_Agent_and_Consultant)));
        allItems.add(new DashboardItemObject(R.drawable.repair, getResources().getString(R.string.main_Repair_Services)));
        allItems.add(new DashboardItemObject(R.drawable.showroom, getResources().getString(R.string.main_Showroom)));
        allItems.add(new DashboardItemObject(R.drawable.automotive, getResources().getString(R.string.main_Automobile)));
        allItems.add(new DashboardItemObject(R.drawable.transport, getResources().getString(R.string.main_Transport)));
        allItems.add(new DashboardItemObject(R.drawable.repairs_mobile, getResources().getString(R.string.main_Mobile)));
        allItems.add(new DashboardItemObject(R.drawable.marriage_eventmanagement, getResources().getString(R.string.main_Marriage_and_Events)));
        allItems.add(new DashboardItemObject(R.drawable.religion, getResources().getString(R.string.main_Religous)));
        allItems.add(new DashboardItemObject(R.drawable.pressmedia, getResources().getString(R.string.main_Press_Media)));
        allItems.add(new DashboardItemObject(R.drawable.manufacturer, getResources().getString(R.string.main_Manufacturer)));
        allItems.add(new DashboardItemObject(R.drawable.construction, getResources().getString(R.string.main_Construction)));
        allItems.add(new DashboardItemObject(R.drawable.retailer, getResources().getString(R.string.main_Wholesaler)));
        allItems.add(new DashboardItemObject(R.drawable.agriculture, getResources().getString(R.string.main_Agriculture_Agro_Business)));
        allItems.add(new DashboardItemObject(R.drawable.main_tourism, getResources().getString(R.string.main_Tourism)));
        allItems.add(new DashboardItemObject(R.drawable.buyselllogo, getResources().getString(R.string.main_buyosell)));
        allItems.add(new DashboardItemObject(R.drawable.lets_talk, getResources().getString(R.string.chatforum)));
        allItems.add(new DashboardItemObject(R.drawable.eventlogo,getResources().getString(R.string.main_event)));

        allItems.add(new DashboardItemObject(R.drawable.jobportal, getResources().getString(R.string.main_JobPortal)));
        allItems.add(new DashboardItemObject(R.drawable.fun_social, getResources().getString(R.string.main_social_fun)));
        allItems.add(new DashboardItemObject(R.drawable.bank, getResources().getString(R.string.main_bank_details)));
        allItems.add(new DashboardItemObject(R.drawable.property,getResources().getString(R.string.main_property)));
        allItems.add(new DashboardItemObject(R.drawable.health_sportsclub, getResources().getString(R.string.sub_Sport_Club)));
        allItems.add(new DashboardItemObject(R.drawable.movies_icon, getResources().getString(R.string.main_Movies)));


        return allItems;
    }



    /**
     * Fetches the categories for the saved city and rebuilds list from the reply. It clears list
     * first, so the first tile falls back to the city profile until a reply arrives. It also shows
     * a progress dialog that both listeners dismiss, and posts the city id as a form field.
     * Replies are cached per city, so a repeat call within three minutes is answered from the
     * cache.
     */
    public void fetchcityprofile() {

        list.clear();
        // Shown before the request is queued and dismissed in both the success and the error
        // listener, so it stays up for the whole round trip.
        final MyProgressDialog pDialog = new MyProgressDialog(getActivity());
        pDialog.show();

        // POSTs to the base address from preferences plus a fixed path. The anonymous subclass
        // below overrides response parsing, the cache key and the form parameters.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/api/ulb/getCategoryByCity/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // Dismissing on every delivery does no harm when a cached reply and a
                    // refreshed one both arrive.
                    pDialog.dismiss();
                    // Cleared again on each reply. A soft-expired cache hit is delivered first and
                    // the refreshed network reply follows, so this listener can run twice for one
                    // call; without this clear the categories would be appended twice.
                    list.clear();

                    JSONObject obj = new JSONObject(response);
                    // Only status "1" fills the list. Any other value leaves it empty, and a
                    // missing status key throws JSONException, which is caught below with the same
                    // result.
                    if (obj.getString("status").equals("1")) {
                            // Reads the data array from a fresh parse of the same response body.
                            JSONArray newdata = (new JSONObject(response)).getJSONArray("data");
                        // When status is "1", a synthetic entry with id "0", type "3" and the name
                        // City Profile goes in ahead of the server's categories. A reply with two
                        // categories therefore gives list a size of 3.
                        DashboardItemObject obj1 = new DashboardItemObject();
                        obj1.setId("0");
                        obj1.setType("3");
                        obj1.setName("City Profile");
                        list.add(obj1);

                            // Each element must carry id, layout and title. A missing key throws
                            // and ends the loop, and list keeps the entries added before it, which
                            // include at least the City Profile entry.
                            for (int i = 0; i < newdata.length(); i++) {

                                JSONObject fdata = newdata.getJSONObject(i);
                                DashboardItemObject obj2 = new DashboardItemObject();
                                obj2.setId(fdata.getString("id"));
                                // The server's layout field is stored as the item's type.
                                obj2.setType(fdata.getString("layout"));
                                obj2.setName(fdata.getString("title"));
                                list.add(obj2);

                            }

                    }

                } catch (JSONException e) {

                    // Parse failures are only printed; no message reaches the user.
                    e.printStackTrace();
                }
                // Runs after both a successful parse and a parse failure, and refreshes the grid
                // adapter. list itself is read fresh each time the first tile is tapped.
                dashboardItemListAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed request only closes the progress dialog and logs the error. list stays
                // empty, so the first tile keeps opening the city profile directly.
                pDialog.dismiss();
                Log.i("error",String.valueOf(error));

            }
        }) {

            // Builds the cache entry from the response but overwrites its expiry times with fixed
            // ones, so caching does not follow the server's expiry headers. With now = T, softTtl
            // becomes T + 180,000 ms and ttl becomes T + 86,400,000 ms. For three minutes the
            // cached body is returned alone; after that it is returned and also refreshed in the
            // background; after 24 hours it is refetched before any reply.
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                try {
                    // Volley's header parser returns null when the response headers forbid
                    // caching. A blank entry is used in that case so the reply is still cached
                    // under the times below.
                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }
                    final long cacheHitButRefreshed = 3 * 60 * 1000; // in 3 minutes cache will be hit, but also refreshed on background
                    final long cacheExpired = 24 * 60 * 60 * 1000; // in 24 hours this cache entry expires completely
                    long now = System.currentTimeMillis();
                    final long softExpire = now + cacheHitButRefreshed;
                    final long ttl = now + cacheExpired;
                    cacheEntry.data = response.data;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = ttl;
                    String headerValue;
                    // Date and Last-Modified are copied when present so that Volley has them for
                    // conditional requests when it refreshes the entry.
                    headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    cacheEntry.responseHeaders = response.headers;
                    // Decodes the body with the charset named in the response headers; Volley
                    // falls back to its default, ISO-8859-1, when none is given.
                    final String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    return Response.success(new String(jsonString), cacheEntry);
                } catch (UnsupportedEncodingException e) {
                    // An unsupported charset becomes a ParseError, which reaches the error
                    // listener.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(String response) {
                super.deliverResponse(response);
            }

            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }

            // Appends the city id to Volley's default key. The POST body is not part of that key,
            // so without this suffix every city would share one cached reply, and after a city
            // change the previous city's categories could be shown for up to 24 hours.
            @Override
            public String getCacheKey() {
                return super.getCacheKey() + "#" + preferenceManager.getCityId();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Sent as a form-encoded body with the single field city, read from preferences
                // when the request is sent.
                Map<String, String> params = new HashMap<>();
                params.put("city", preferenceManager.getCityId());
                return params;
            }

        };
        // Creates a new request queue on each call. Its cache dispatcher reads Volley's on-disk
        // cache, so cached replies carry over between calls.
        Volley.newRequestQueue(getActivity()).add(jsonObjectRequest);
    }
    /**
     * Adds nothing to the framework's onResume; the categories are fetched only from onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

}
