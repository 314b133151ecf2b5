/*
 * First step of a property-sale form run by a stepper. The user picks a seller in group1, a
 * property type in group2, and then one sub-type from a list loaded from the server for that type.
 * Button and row picks are stored as 1-based indexes, where 0 means nothing is chosen yet. Picking
 * a type sends a POST whose URL ends with that type index, and the "title" values in the
 * response's "data" array fill the single-choice list. nextIf checks the indexes in order and,
 * when the checks pass, writes them as strings into the stepper's extras bundle; error() returns
 * the message left by the last check or request.
 */
package com.dordaro.app.Property.post;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.github.fcannizzaro.materialstepper.AbstractStep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepSell1 extends AbstractStep {

    /**
     * Selections as 1-based positions: chk1 is the seller button, chk2 the property-type button
     * and chkpostion the row in the sub-type list; 0 means not chosen. For example, tapping the
     * second seller button stores chk1 = 2.
     */
    Integer chk1 = 0, chk2 = 0, chkpostion = 0;
    RadioRealButtonGroup group1, group2;
    RadioRealButton agent, residential, commercial, owner;
    /**
     * Message returned by error(). It is set by nextIf's checks and by the network callbacks, and
     * it stays until something overwrites it.
     */
    String error;
    ListView listView;
    /**
     * Titles from the last residential or commercial response; each list backs the adapter shown
     * while that type is selected.
     */
    List<String> residentiallist = new ArrayList<>();
    List<String> commertiallist = new ArrayList<>();
    ArrayList<String> rooms = new ArrayList<String>();
    PreferenceManager preferenceManager;
    View view;
    boolean x;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On a repeat onCreateView the earlier view may still sit in a parent, so it is detached
        // before the field is replaced by a fresh inflate.
        if (view!= null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.step_sell_1, container, false);
            listView = view.findViewById(R.id.list);
            owner = view.findViewById(R.id.owner);
            agent = view.findViewById(R.id.agent);
            commercial = view.findViewById(R.id.commercial);
            residential = view.findViewById(R.id.residential);
            group1 = view.findViewById(R.id.group1);
            group2 = view.findViewById(R.id.group2);

        } catch (InflateException e){
        }

        // Must exist before any fetch, because both requests build their URL from its base
        // address.
        preferenceManager = new PreferenceManager(getActivity());

        group1.setOnClickedButtonListener(new RadioRealButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(RadioRealButton button, int position) {
                // Position 0 becomes 1, so 0 stays free to mean that no seller is chosen.
                chk1 = position + 1;
            }
        });

        group2.setOnClickedButtonListener(new RadioRealButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(RadioRealButton button, int position) {
                // Also used as the last URL segment of the fetch: position 0 sends sub_type/1 and
                // position 1 sends sub_type/2.
                chk2 = position + 1;
                chkpostion = 0;
                if (position == 0){
                    fetchresidentiallist();
                }else if (position == 1){
                    fetchcommertiallist();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                parent.getAdapter().getItem(position);
                // Stored 1-based, like chk1 and chk2. The list is cleared and refilled when the
                // property type changes, and this index is reset to 0 then, so a new pick is
                // needed.
                chkpostion = position + 1;
                // Marks the tapped row so the single-choice list shows its radio state.
                listView.setItemChecked(position,true);
            }
        });

        return view;
    }

    /**
     * Requests sub-types for the current chk2 and refills residentiallist. The list is cleared at
     * once, before any response arrives, and the response appends each "title" from its "data"
     * array in server order.
     */
    private void fetchresidentiallist() {
        residentiallist.clear();
        final String noInternet = getResources().getString(R.string.No_Internet);
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/property/sub_type/" + chk2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsnobject = new JSONObject(response);
                            // A response without a "data" array throws JSONException, which is
                            // only logged, so the list stays empty.
                            JSONArray jsonArray = jsnobject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                residentiallist.add(object.getString("title"));
                                // A new adapter over the same list is set on each pass; after the
                                // last pass it shows every title.
                                ArrayAdapter<String> residential = new ArrayAdapter<String>(getActivity(),
                                       android.R.layout.simple_list_item_single_choice, residentiallist);
                                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                listView.setAdapter(residential);
                            }
                            if (rooms.isEmpty()) {
                                error = noInternet;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A timeout or HTTP failure leaves the list empty and stores the
                        // no-internet text for error().
                        StepSell1.this.error = noInternet;
                    }
                }
        );
        // Initial timeout of 5000 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy( 5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created for every fetch.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }


    /**
     * Same request and parsing as fetchresidentiallist, but fills commertiallist; chk2 is 2 here
     * when reached from the position-1 button.
     */
    private void fetchcommertiallist() {
        commertiallist.clear();
        final String noInternet = getResources().getString(R.string.No_Internet);
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/property/sub_type/" + chk2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsnobject = new JSONObject(response);
                            JSONArray jsonArray = jsnobject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                commertiallist.add(object.getString("title"));
                                ArrayAdapter<String> commercial = new ArrayAdapter<String>(getActivity(),
                                        android.R.layout.simple_list_item_single_choice, commertiallist);
                                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                listView.setAdapter(commercial);
                            }
                            if (rooms.isEmpty()) {
                                error = noInternet;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StepSell1.this.error = noInternet;
                    }
                }
        );
        request.setRetryPolicy(new DefaultRetryPolicy( 5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }

    @Override
    public boolean nextIf() {
        x = true;

        // The checks run in order and stop at the first failure, so error holds the message for
        // the earliest missing choice.
        if ((chk1 == 0) || (chk1 == null)) {
            error = "Select property seller";
            x = false;
        } else if ((chk2 == 0) || (chk2 == null)) {
            error = "select type of property";
            x = false;
        } else if (chk2 == 1){
            if ((chkpostion == 0) || (chkpostion == null)) {
                error = "Select from Residential property";
                x = false;
            } else {
                x = true;
            }
        } else if (chk2 == 2){
            if ((chkpostion == 0) || (chkpostion == null)) {
                error = "Select from Commrecial property";
                x = false;
            } else {
                x = true;
            }
        }

        // Example: chk1 = 2, chk2 = 1 and chkpostion = 3 are stored as "2", "1" and "3" under
        // seller_type, chk2 and chkpostion.
        if (x) {
            // The writes go into the stepper's own extras bundle and replace any values stored by
            // an earlier successful call.
            final Bundle extras = mStepper.getExtras();
            extras.putString("chkpostion", String.valueOf(chkpostion));
            extras.putString("seller_type", String.valueOf(chk1));
            extras.putString("chk2", String.valueOf(chk2));
        }

        return x;

    }

    /**
     * Returns the last message set by nextIf or a request callback, or null until one of them sets
     * it.
     */
    @Override
    public String error() {
        return error;
    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public String name() {
        return "Property Details";
    }

    @Override
    public String optional() {
        return "Optional subtitle";
    }
}
