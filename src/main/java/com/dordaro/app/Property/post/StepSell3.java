/*
 * Runs one page of a multi-step form inside a material stepper. onCreateView inflates the layout
 * and reads "chk2" and "chkpostion" from the extras bundle that all steps share, then uses those
 * two values to show or hide the unit sections. It starts three Volley POST requests whose
 * responses fill the bedroom, area type and area unit choice arrays, while local loops fill the
 * floor, balcony and bathroom arrays. Click handlers open single-choice dialogs over those arrays
 * and store either the chosen text or a 1-based position, and switch and radio listeners set
 * integer codes. nextIf checks the visible section plus the area fields and, only when all pass,
 * writes every value back into the extras.
 */
package com.dordaro.app.Property.post;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.DateDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.github.fcannizzaro.materialstepper.AbstractStep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepSell3 extends AbstractStep {
    /**
     * Kept across onCreateView calls so a previously inflated view can be detached from its old
     * parent before a new one is inflated.
     */
    View view;
    LinearLayout unitresidential, unitcomercial,unitland,ifplot;
    EditText etBedrooms, etBathroom,etBalcony,etNoWashroom,etArea,etType,etUnit,etLandDescp,
            etAvailFrom,etNoFloors,etOnFloors;
    Switch isWashrommAvail,switchParking;
     RadioGroup rGrpPantry,rgFurnishing,rgAgri;
    RadioButton rbDry,rbWet,rbNotAvail,rbUnFur,rbSemiFur,rbFulFur,rbIsAgri,rbNonAgri;
    /**
     * Arrays shown by the choice dialogs; bedrooms, areatype and areaunit stay null until their
     * matching server response arrives with at least one item, and flooron stays null until a
     * floor count is chosen.
     */
    String[] bedrooms, bathroom,balcony,floorno, flooron,areatype,areaunit;
    String propertyType,propertyList;
    /**
     * Integer codes filled by listeners and dialog handlers; 0 means nothing chosen yet, and
     * nextIf rejects 0 for furnishing and Agriculture in the sections that check them.
     */
    Integer selectedofloor=0, bathroomcount=0,Parking=0,Washrom=0,furnishing=0,Agriculture=0,Pantry=0,bedroom=0,type=0,unit=0;
    PreferenceManager preferenceManager;
    Validation validation;
    /**
     * Message returned to the stepper through error(); written by failed fetches and by nextIf,
     * and it keeps its text until another assignment replaces it.
     */
    String error;
    /**
     * Parallel lists filled together from the same response, so rooms_id at index i belongs to
     * rooms at index i; the dialogs store position plus one rather than these ids.
     */
    ArrayList<String> rooms = new ArrayList<>();
    ArrayList<String> rooms_id = new ArrayList<>();

    ArrayList<String> areaType = new ArrayList<>();
    ArrayList<String> areaType_id = new ArrayList<>();
    ArrayList<String> areaUnit = new ArrayList<>();
    ArrayList<String> areaUnit_id = new ArrayList<>();

    /**
     * Untyped lists used only as builders for the matching String arrays that the dialogs display.
     */
    List bathrooms = new ArrayList();
    List balconys = new ArrayList();
    List floornos = new ArrayList();
    List floorons = new ArrayList();




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Detach the previously created view before inflating again
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        // If inflation throws InflateException, view keeps its earlier value, which on the first
        // call is null.
        try {
            view = inflater.inflate(R.layout.step_sell_3, container, false);

        } catch (InflateException ignored) {
        }

        validation = new Validation();
        preferenceManager = new PreferenceManager(getActivity());

        unitresidential = view.findViewById(R.id.unitdetails1);
        unitcomercial = view.findViewById(R.id.unitdetails2);
        unitland = view.findViewById(R.id.unitdetails3);
        ifplot = view.findViewById(R.id.ifplot);
        etBedrooms = view.findViewById(R.id.etBedrooms);
        etBathroom = view.findViewById(R.id.etBathroom);
        etBalcony = view.findViewById(R.id.etBalcony);
        etNoWashroom = view.findViewById(R.id.etNoWashroom);
        etArea = view.findViewById(R.id.etArea);
        etType = view.findViewById(R.id.etType);
        etUnit = view.findViewById(R.id.etUnit);
        etLandDescp = view.findViewById(R.id.etLandDescp);
        etAvailFrom = view.findViewById(R.id.etAvailFrom);
        etNoFloors = view.findViewById(R.id.etNoFloors);
        etOnFloors = view.findViewById(R.id.etOnFloors);

        isWashrommAvail = view.findViewById(R.id.isWashrommAvail);
        switchParking = view.findViewById(R.id.switchParking);

        rGrpPantry = view.findViewById(R.id.rGrpPantry);
        rgFurnishing = view.findViewById(R.id.rgFurnishing);
        rgAgri = view.findViewById(R.id.rgAgri);

        rbDry = view.findViewById(R.id.rbDry);
        rbWet = view.findViewById(R.id.rbWet);
        rbNotAvail = view.findViewById(R.id.rbNotAvail);

        rbUnFur = view.findViewById(R.id.rbUnFur);
        rbSemiFur = view.findViewById(R.id.rbSemiFur);
        rbFulFur = view.findViewById(R.id.rbFulFur);

        rbIsAgri = view.findViewById(R.id.rbIsAgri);
        rbNonAgri = view.findViewById(R.id.rbNonAgri);

        // Both values were put into the shared extras by an earlier step and are compared as
        // strings; together they pick which section is shown here and which rules nextIf applies.
        propertyType = mStepper.getExtras().getString("chk2");
        propertyList = mStepper.getExtras().getString("chkpostion");

        // The three requests run asynchronously, so their arrays fill in only after this method
        // has returned.
        fetchAreaType();
        fetchAreaUnit();
        fetchRoom();

        // Visibility by value: "1" with "5" shows unitland and hides ifplot; "1" with any other
        // value shows unitresidential and ifplot and hides unitcomercial and unitland; "2" with
        // "4" or "5" shows unitland; "2" otherwise shows unitcomercial and ifplot. Sections not
        // set here keep the layout's own visibility.
        if (propertyType.equals("1"))
        {
            if (propertyList.equals("5"))
            {
                unitland.setVisibility(View.VISIBLE);
                ifplot.setVisibility(View.GONE);
            }
            else
            {
                unitland.setVisibility(View.GONE);
                unitcomercial.setVisibility(View.GONE);
                ifplot.setVisibility(View.VISIBLE);
                unitresidential.setVisibility(View.VISIBLE);
            }

        }
        else if (propertyType.equals("2"))
        {
            if (propertyList.equals("4")||propertyList.equals("5"))
            {
                unitland.setVisibility(View.VISIBLE);
                ifplot.setVisibility(View.GONE);
            }
            else
            {
                unitland.setVisibility(View.GONE);
                ifplot.setVisibility(View.VISIBLE);
                unitcomercial.setVisibility(View.VISIBLE);
                unitresidential.setVisibility(View.GONE);
            }
        }

        // Parking becomes 1 when the switch is on and 0 when off, and nextIf writes it out as
        // "Parking".
        switchParking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    Parking = 1;
                else
                    Parking = 0;

            }
        });

        // Washrom mirrors the switch as 1 or 0 and is written out as "WashromIsAvail".
        isWashrommAvail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    Washrom = 1;
                else
                    Washrom=0;

            }
        });


        // The clicked field is handed to DateDialog; nextIf later reads etAvailFrom's text as the
        // available-from value and treats blank text as missing.
        etAvailFrom.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View view) {

                DateDialog newFragment = new DateDialog(view, "events");
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                newFragment.show(ft, "date_picker");
            }
        });

        // Maps the checked button to a code: rbUnFur gives 1, rbSemiFur gives 2, and any other id
        // gives 3.
        rgFurnishing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if(checkedId == R.id.rbUnFur)
                {
                    furnishing = 1;
                }
                else if (checkedId == R.id.rbSemiFur)
                {
                    furnishing=2;
                }
                else  {
                    furnishing = 3;
                }

            }
        });

        // Same mapping for the pantry group: rbDry gives 1, rbWet gives 2, and any other id, such
        // as rbNotAvail, gives 3.
        rGrpPantry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if(checkedId == R.id.rbDry)
                {
                    Pantry = 1;
                }
                else if (checkedId == R.id.rbWet)
                {
                    Pantry = 2;
                }
                else  {
                    Pantry = 3;
                }

            }
        });

        // Agriculture is 1 for rbIsAgri and 2 for any other button, and stays 0 until one is
        // checked.
        rgAgri.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                if(checkedId == R.id.rbIsAgri)
                {
                    Agriculture = 1;
                }
                else  {
                    Agriculture = 2;
                }

            }
        });

        // Builds the choices "1" to "150"; the array is rebuilt on each pass, so after the loop it
        // holds all 150 entries.
        for (int i = 1; i <=150; i++) {
            floornos.add(Integer.toString(i));
             floorno = (String[]) floornos
                    .toArray(new String[floornos.size()]);
        }

        etNoFloors.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The on-floor text is cleared because its choices depend on the floor count
                // picked here, so a value chosen for an earlier count is dropped.
                etOnFloors.setText("");
                // Index 0 is preselected, so the list opens with "1" checked.
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(floorno, 0, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                // The position is read from the dialog's list view after the
                                // click; position 0 maps to floorno[0], which is "1".
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

                                etNoFloors.setText(floorno[selectedPosition]);
                                // The text is always one of "1" to "150", so the parse gives the
                                // floor count used to size the next list.
                                selectedofloor = Integer.valueOf(etNoFloors.getText().toString().trim());
                                // This builds the "property on floor" choices as 1..N for the
                                // chosen floor count. For example, picking 3 floors gives
                                // "1","2","3", whatever count was picked before.
                                floorons.clear();
                                for (int i = 1; i <= selectedofloor; i++) {
                                    floorons.add(Integer.toString(i));
                                    flooron = (String[]) floorons
                                            .toArray(new String[floorons.size()]);
                                }
                            }
                        })
                        .setTitle("Select No of Floors")
                        .show();
            }
        });

        etOnFloors.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the builder list leaves the flooron array as it is, so the dialog still
                // lists 1 to N from the last floor-count choice.
                floorons.clear();
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(flooron, 0, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();


                                // The chosen text, for example "2" when position 1 is picked, is
                                // stored directly and later written to the extras trimmed as
                                // "OnFloor".
                                etOnFloors.setText(flooron[selectedPosition]);
                            }
                        })
                        .setTitle("Select Property on floor")
                        .show();
            }
        });

        // Six choices: "no balcony" first, then "1" to "5"; the text itself, not a position, later
        // goes out as "balconyCount".
        balconys.add("no balcony");
        for (int i = 1; i <=5; i++) {
            balconys.add(Integer.toString(i));
             balcony = (String[]) balconys
                    .toArray(new String[balconys.size()]);
        }

        etBalcony.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // As with the floors list, clearing the builder list does not change the balcony
                // array the dialog shows.
                balconys.clear();
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(balcony, 0, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();


                                etBalcony.setText(balcony[selectedPosition]);
                            }
                        })
                        .setTitle("Select No of Balcony")
                        .show();
            }
        });

        // Builds the choices "1" to "10", shared by the bathroom and washroom dialogs below.
        for (int i = 1; i <= 10; i++) {
        bathrooms.add(Integer.toString(i));
             bathroom = (String[]) bathrooms
                    .toArray(new String[bathrooms.size()]);
        }

        etBathroom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bathrooms.clear();
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(bathroom, 0, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

                                etBathroom.setText(bathroom[selectedPosition]);
                                // The stored count is position plus one, so position 2 gives text
                                // "3" and bathroomcount 3, matching each other.
                                bathroomcount = selectedPosition+1;
                            }
                        })
                        .setTitle("Select No of Bathrooms")
                        .show();
            }
        });

        // Uses the same bathroom array and the same bathroomcount field as the bathroom dialog, so
        // whichever dialog was used last decides the value sent as "bathroomCount".
        etNoWashroom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bathrooms.clear();
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(bathroom, 0, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();


                                etNoWashroom.setText(bathroom[selectedPosition]);
                                bathroomcount = selectedPosition+1;
                            }
                        })
                        .setTitle("Select No of Bathrooms")
                        .show();
            }
        });

        etBedrooms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Lists the titles from the bedrooms response; bedroom stores position plus one,
                // so picking the third title stores 3 rather than that row's server id.
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(bedrooms, 0, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                etBedrooms.setText(bedrooms[selectedPosition]);
                               bedroom = selectedPosition+1;

                            }
                        })
                        .setTitle("Select No of Bedrooms")
                        .show();
            }
        });

        etType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(areatype, 0, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                etType.setText(areatype[selectedPosition]);
                                // Stores position plus one, so the first area type gives 1, and
                                // nextIf writes it out as "type".
                                type = selectedPosition+1;

                            }
                        })
                        .setTitle("Select Area Type")
                        .show();
            }
        });

        etUnit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(areaunit, 0, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                etUnit.setText(areaunit[selectedPosition]);
                                // Stores position plus one in the same way, written out as "unit".
                                unit = selectedPosition+1;

                            }
                        })
                        .setTitle("Select Area Unit")
                        .show();
            }
        });

        return view;
    }

    /**
     * Posts to the bedrooms endpoint and expects a JSON object whose "data" array holds items with
     * "id" and "title", filling rooms_id and rooms in order.
     */
    private void fetchRoom() {
        final String noInternet = getResources().getString(R.string.No_Internet);

        // Clearing first keeps repeated view creations from stacking duplicate entries in the
        // lists.
        rooms.clear();
        rooms_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/property/bedrooms",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject sFacilities = new JSONObject(response);
                            JSONArray secArray = sFacilities.getJSONArray("data");
                            for (int i = 0; i < secArray.length(); i++) {
                                JSONObject secObject = secArray.getJSONObject(i);
                                rooms_id.add(secObject.getString("id"));
                                rooms.add(secObject.getString("title"));
                                // The array is rebuilt after each item, so an empty "data" array
                                // leaves bedrooms at whatever it held before.
                                bedrooms = rooms
                                        .toArray(new String[rooms.size()]);
                            }
                            // An empty list is reported with the same message used for a network
                            // failure.
                            if (rooms.isEmpty()) {
                                error = noInternet;
                            }

                        } catch (final JSONException e) {
                            // A parse failure is only printed; error is not set in this case.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // StepSell3.this is needed because the parameter named error hides the
                        // field.
                        StepSell3.this.error = noInternet;

                    }
                }
        );
        // Each attempt waits 5000 ms, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        // A new request queue is created for each call rather than shared between the three
        // fetches.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);


    }

    /**
     * Same request and parse pattern as fetchRoom, against the area_type endpoint, filling
     * areaType_id, areaType and the areatype array.
     */
    private void fetchAreaType() {
        final String noInternet = getResources().getString(R.string.No_Internet);

        areaType.clear();
        areaType_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/property/area_type",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject sFacilities = new JSONObject(response);
                            JSONArray secArray = sFacilities.getJSONArray("data");
                            for (int i = 0; i < secArray.length(); i++) {
                                JSONObject secObject = secArray.getJSONObject(i);
                                areaType_id.add(secObject.getString("id"));
                                areaType.add(secObject.getString("title"));
                                areatype = areaType
                                        .toArray(new String[areaType.size()]);
                            }
                            if (areaType.isEmpty()) {
                                error = noInternet;
                            }

                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StepSell3.this.error = noInternet;

                    }
                }
        );
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);


    }

    /**
     * Same pattern again against the area_unit endpoint, filling areaUnit_id, areaUnit and the
     * areaunit array.
     */
    private void fetchAreaUnit() {
        final String noInternet = getResources().getString(R.string.No_Internet);

        areaUnit.clear();
        areaUnit_id.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/property/area_unit",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject sFacilities = new JSONObject(response);
                            JSONArray secArray = sFacilities.getJSONArray("data");
                            for (int i = 0; i < secArray.length(); i++) {
                                JSONObject secObject = secArray.getJSONObject(i);
                                areaUnit_id.add(secObject.getString("id"));
                                areaUnit.add(secObject.getString("title"));
                                areaunit = areaUnit
                                        .toArray(new String[areaUnit.size()]);
                            }
                            if (areaUnit.isEmpty()) {
                                error = noInternet;
                            }

                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StepSell3.this.error = noInternet;

                    }
                }
        );
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);


    }

    @Override
    public String error() {
        // Returns null until a fetch or nextIf has set a message.
        return error;
    }

    @Override
    public String name() {
        // Title label the stepper shows for this step.
        return "More Details";
    }

    @Override
    public String optional() {
        return "Optional subtitle";
    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();

    }

    @Override
    public boolean isOptional() {
        // Returning false marks the step as required.
        return false;
    }

    /**
     * This validates the fields for the visible section, flags blank ones, and copies all values
     * into the extras only when none is blank or unchosen.
     */
    @Override
    public boolean nextIf() {
        // Every rule runs even after one fails, so each blank field in the visible section gets
        // its own error; focus ends on the last failing field because each requestFocus replaces
        // the previous one.
        boolean check = true;

        if (propertyType.equals("1"))
        {
            if (propertyList.equals("5"))
            {

                // Land branch for "1" with "5": only the description and the agricultural choice
                // are checked here.
                if (validation.isBlank(etLandDescp))
                {
                    etLandDescp.requestFocus();
                    etLandDescp.setError("Provide Description about Land / Plot");
                    check = false;

                }
                else {
                    etLandDescp.setError(null);
                }

                // Agriculture is set only by the rgAgri listener, so it stays 0 until one of its
                // buttons is checked.
                if(Agriculture == 0 || Agriculture ==null)
                {
                    error = "Select about Agricultural or Non-Agricultural";
                    check = false;
                }

            }
            else
            {

                // Branch for "1" with any other value; it checks the residential fields,
                // furnishing, floors and date.
                if (validation.isBlank(etBedrooms))
                {
                    etBedrooms.requestFocus();
                    etBedrooms.setError("Select No of Bedrooms");
                    check = false;

                }
                else {
                    etBedrooms.setError(null);
                }

                if (validation.isBlank(etBathroom))
                {
                    etBathroom.requestFocus();
                    etBathroom.setError("Select No of Bathroom");
                    check = false;

                }
                else {
                    etBathroom.setError(null);
                }

                if (validation.isBlank(etBalcony))
                {
                    etBalcony.requestFocus();
                    etBalcony.setError("Select No of Balcony");
                    check = false;

                }
                else {
                    etBalcony.setError(null);
                }

                if (furnishing == 0 || furnishing == null)
                {
                    error = "Select about Pantry / Cafeteria";
                    check = false;
                }

                if (validation.isBlank(etNoFloors))
                {
                    etNoFloors.requestFocus();
                    etNoFloors.setError("Select No of floors");
                    check = false;

                }
                else {
                    etNoFloors.setError(null);
                }

                if (validation.isBlank(etOnFloors))
                {
                    etOnFloors.requestFocus();
                    etOnFloors.setError("Select Property on Floor No.");
                    check = false;

                }
                else {
                    etOnFloors.setError(null);
                }

                // A blank date sets both the field error and the step-level message returned by
                // error().
                if (validation.isBlank(etAvailFrom))
                {
                    etAvailFrom.requestFocus();
                    etAvailFrom.setError("Select date available from");
                    error = "Select date available from";
                    check = false;
                }
                else {
                    etAvailFrom.setError(null);
                }



            }

        }

        else if (propertyType.equals("2"))
        {
            // Land branch for "2", taken for "4" or "5", with the same two checks as the land
            // branch above.
            if (propertyList.equals("4")||propertyList.equals("5"))
            {
                if (validation.isBlank(etLandDescp))
                {
                    etLandDescp.requestFocus();
                    etLandDescp.setError("Provide Description about Land / Plot");
                    check = false;

                }
                else {
                    etLandDescp.setError(null);
                }

                if(Agriculture == 0 || Agriculture ==null)
                {
                    error = "Select about Agricultural or Non-Agricultural";
                    check = false;
                }
            }
            else
            {

                // Branch for "2" with other values; it checks furnishing, washrooms, floors and
                // date but not bedrooms, bathrooms or balconies.
                if (furnishing == 0 || furnishing == null)
                {
                    error = "Select about Furnishing";
                    check = false;
                }

                if (validation.isBlank(etNoWashroom))
                {
                    etNoWashroom.requestFocus();
                    etNoWashroom.setError("Select No of Washrooms");
                    check = false;

                }
                else {
                    etNoWashroom.setError(null);
                }

                if (validation.isBlank(etNoFloors))
                {
                    etNoFloors.requestFocus();
                    etNoFloors.setError("Select No of floors");
                    check = false;

                }
                else {
                    etNoFloors.setError(null);
                }

                if (validation.isBlank(etOnFloors))
                {
                    etOnFloors.requestFocus();
                    etOnFloors.setError("Select Property on Floor No.");
                    check = false;

                }
                else {
                    etOnFloors.setError(null);
                }

                if (validation.isBlank(etAvailFrom))
                {
                    etAvailFrom.requestFocus();
                    etAvailFrom.setError("Select date available from");
                    error = "Select date available from";
                    check = false;
                }
                else {
                    etAvailFrom.setError(null);
                }

            }
        }

        // The area type, area and unit checks run for every property type, after the
        // section-specific checks.
        if (validation.isBlank(etType))
        {
            etType.requestFocus();
            etType.setError("Select Area Type");
            check = false;

        }
        else {
            etType.setError(null);
        }

        if (validation.isBlank(etArea))
        {
            etArea.requestFocus();
            etArea.setError("Enter Area ");
            check = false;

        }
        else {
            etArea.setError(null);
        }

        if (validation.isBlank(etUnit))
        {
            etUnit.requestFocus();
            etUnit.setError("Select Area Unit");
            check = false;

        }
        else {
            etUnit.setError(null);
        }

        // The extras bundle is shared by the stepper, so values written here are what later steps
        // read. Nothing is written when any checked field is blank.
        if (check)
        {
            Bundle bundle = mStepper.getExtras();
            // Fields from hidden sections are still written, using their defaults; for a land
            // listing, bedroom goes out as "0" and the floor texts as empty strings.
            bundle.putString("bedroom", String.valueOf(bedroom));
            // bathroomcount is an Integer field, so toString gives its value, for example "3", or
            // "0" when nothing was picked.
            bundle.putString("bathroomCount", bathroomcount.toString());
            bundle.putString("balconyCount", etBalcony.getText().toString());
            bundle.putString("WashromIsAvail", String.valueOf(Washrom));
            bundle.putString("Pantry", String.valueOf(Pantry));
            bundle.putString("furnishing", String.valueOf(furnishing));
            bundle.putString("AvailFrom", etAvailFrom.getText().toString());
            bundle.putString("NoFloors", etNoFloors.getText().toString());
            // Only the on-floor text is trimmed; the other text fields are copied as they stand.
            bundle.putString("OnFloor", etOnFloors.getText().toString().trim());
            bundle.putString("Parking", String.valueOf(Parking));
            bundle.putString("area", etArea.getText().toString());
            bundle.putString("type", String.valueOf(type));
            bundle.putString("unit", String.valueOf(unit));
            // LandDescp and Agriculture are written in every branch, so a non-land listing sends
            // empty text and "0".
            bundle.putString("LandDescp", etLandDescp.getText().toString());
            bundle.putString("Agriculture", String.valueOf(Agriculture));

        }

        // The stepper advances only when this returns true, which also means the extras were just
        // updated.
        return check;
    }
}
