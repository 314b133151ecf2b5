/*
 * Builds a rent step that collects floors, area, rent, deposit and description for a listing.
 * onCreateView inflates the layout and fills a fixed 1 to 150 list for the floor-count picker. The
 * on-floor choices are derived from whichever count is picked. It also starts two background
 * requests that load the area types and area units shown in their pickers. Picker choices are kept
 * as text in the fields and, for type and unit, also as 1-based list positions. nextIf marks every
 * blank field and, only when none is blank, writes the field text and numeric codes into the
 * stepper's extras.
 */
package com.dordaro.app.Property.post;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.github.fcannizzaro.materialstepper.AbstractStep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepRent2 extends AbstractStep {
    Validation validation;
    String error;

    PreferenceManager preferenceManager;

    View view;

    EditText etNoFloors, etOnFloors, etArea, etType, etUnit, etRent, etDeposite, etDescp;
    String floorno[];
    String areatype[];
    String areaunit[];
    String flooron[];
    CheckBox rentNego, depositeNego;
    /**
     * selectedofloor holds the picked floor count, and the negotiable flags are 0 or 1. type and
     * unit stay 0 until picked from their lists.
     */
    Integer selectedofloor = 0, rentNegotiable = 0, depositeNegotiable = 0,type=0,unit = 0;
    /**
     * These are raw lists: floornos backs floorno and floorons backs flooron. The String[] casts
     * below rely on toArray being handed a String array.
     */
    List floornos = new ArrayList<String>();
    /**
     * The type and unit title lists are filled side by side with their id lists, so equal indexes
     * belong to the same server entry.
     */
    ArrayList<String> areaType = new ArrayList<>();
    ArrayList<String> areaType_id = new ArrayList<>();
    ArrayList<String> areaUnit = new ArrayList<>();
    ArrayList<String> areaUnit_id = new ArrayList<>();
    List floorons = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is created again, the earlier one is detached from its old parent before
        // re-inflating.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            // If inflation throws, view keeps its earlier value and the lookups below run against
            // it.
            view = inflater.inflate(R.layout.step_rent2, container, false);
        } catch (InflateException ignored) {

        }
        validation = new Validation();
        preferenceManager = new PreferenceManager(getActivity());

        etNoFloors = (EditText) view.findViewById(R.id.etNoFloors);
        etOnFloors = (EditText) view.findViewById(R.id.etOnFloors);
        etArea = (EditText) view.findViewById(R.id.etArea);
        etType = (EditText) view.findViewById(R.id.etType);
        etUnit = (EditText) view.findViewById(R.id.etUnit);
        etRent = (EditText) view.findViewById(R.id.etRent);
        etDeposite = (EditText) view.findViewById(R.id.etDeposite);
        etDescp = (EditText) view.findViewById(R.id.etDescp);
        rentNego = (CheckBox) view.findViewById(R.id.rentNego);
        depositeNego = (CheckBox) view.findViewById(R.id.depositeNego);



       // The array is rebuilt on each of the 150 passes and ends as {"1", ..., "150"}, so position
       // p shows a floor count of p + 1.
       for (int i = 1; i <=150; i++) {
            floornos.add(Integer.toString(i));
            floorno = (String[]) floornos.toArray(new String[floornos.size()]);
        }
        etNoFloors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Item 0 is pre-checked, so the dialog opens on "1".
                builder.setSingleChoiceItems(floorno, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        dialog.dismiss();

                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        etNoFloors.setText(floorno[selectedPosition]);
                        // The count is read back from the field's text. Picking position 3 shows
                        // "4", which becomes 4.
                        selectedofloor = Integer.valueOf(etNoFloors.getText().toString().trim());
                        // offer floors 1..selected count for the "on floor" picker
                        floorons.clear();
                        // For a count of 4, flooron becomes {"1","2","3","4"}. Because the list
                        // was cleared just before, each pick builds it from scratch rather than
                        // extending the last one.
                        for (int i = 1; i <= selectedofloor; i++) {
                            floorons.add(Integer.toString(i));
                            flooron = (String[]) floorons.toArray(new String[floorons.size()]);
                        }
                    }
                }).setTitle("Select No of Floors").show();

            }
        });
        etOnFloors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                floorons.clear();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // flooron is assigned only inside the floor-count handler, so the choices here run
                // from 1 to the count picked most recently.
                builder.setSingleChoiceItems(flooron, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        dialog.dismiss();

                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        // Only the text is kept for the chosen floor, and nextIf sends that text
                        // as is.
                        etOnFloors.setText(flooron[selectedPosition]);

                    }
                }).setTitle("Select No of Floors").show();

            }
        });

        // These run once at creation, before the user can touch the boxes. nextIf reads the boxes
        // again before storing the flags.
        if (rentNego.isChecked())
            rentNegotiable = 1;
        else
            rentNegotiable = 0;

        if (depositeNego.isChecked())
            depositeNegotiable = 1;
        else
            depositeNegotiable = 0;

        // Both requests run in the background. areatype and areaunit are filled only when the
        // matching response arrives.
        fetchAreaType();
        fetchAreaUnit();
        etType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setSingleChoiceItems(areatype, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        dialog.dismiss();

                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        etType.setText(areatype[selectedPosition]);
                        // type is the 1-based position in the title list, not the id from
                        // areaType_id, so the first title gives 1.
                        type = selectedPosition + 1;
                    }
                }).setTitle("Select Area Type").show();

            }
        });
        etUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setSingleChoiceItems(areaunit, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        dialog.dismiss();

                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        etUnit.setText(areaunit[selectedPosition]);
                        // Same 1-based position rule as type, applied to the unit titles.
                        unit = selectedPosition + 1;
                    }
                }).setTitle("Select Area Unit").show();

            }
        });
        return view;
    }

    @Override
    public boolean nextIf() {
        // Starts true and is cleared by any blank field. Every check runs, so all blank fields are
        // marked at once.
        boolean loginState = true;
        // Each blank field gets an error mark and takes focus, so the last blank field checked
        // ends up focused. Any blank field keeps the step from proceeding.
        if (validation.isBlank(etNoFloors)) {
            etNoFloors.requestFocus();
            etNoFloors.setError("Select No of floors");
            loginState = false;
        }

        if (validation.isBlank(etOnFloors)) {
            etOnFloors.requestFocus();
            etOnFloors.setError("Select on which floors");
            loginState = false;
        }
        if (validation.isBlank(etType)) {
            etType.requestFocus();
            etType.setError("Select Area Type");
            loginState = false;
        }else
            etType.setError(null);

        if (validation.isBlank(etArea)) {
            etArea.requestFocus();
            etArea.setError("Enter Area ");
            loginState = false;
        } else
            etArea.setError(null);

        if (validation.isBlank(etUnit)) {
            etUnit.requestFocus();
            etUnit.setError("Select Area Unit");
            loginState = false;
        } else
            etUnit.setError(null);

        if (validation.isBlank(etRent)) {
            etRent.requestFocus();
            etRent.setError("Enter Rent Amount");
            loginState = false;
        } else
            etRent.setError(null);

        if (validation.isBlank(etDeposite)) {
            etDeposite.requestFocus();
            etDeposite.setError("Enter Deposite Amount");
            loginState = false;
        } else
            etDeposite.setError(null);

        if (validation.isBlank(etDescp)) {
            etDescp.requestFocus();
            etDescp.setError("Provide Description of property");
            loginState = false;
        } else {
            etDescp.setError(null);
        }


        if (loginState) {
            // The flags are read from the boxes at this point, so the state shown when the user
            // moves on is the one stored.
            rentNegotiable = rentNego.isChecked() ? 1 : 0;
            depositeNegotiable = depositeNego.isChecked() ? 1 : 0;
            // Field text is stored as typed, without trimming.
            mStepper.getExtras().putString("area", etArea.getText().toString());
            mStepper.getExtras().putString("OnFloors", etOnFloors.getText().toString());
            mStepper.getExtras().putString("NoFloors", etNoFloors.getText().toString());
            mStepper.getExtras().putString("Deposite", etDeposite.getText().toString());
            mStepper.getExtras().putString("Rent", etRent.getText().toString());
            mStepper.getExtras().putString("Descp", etDescp.getText().toString());
            mStepper.getExtras().putString("depositeNegotiable", String.valueOf(depositeNegotiable));
            mStepper.getExtras().putString("rentNegotiable", String.valueOf(rentNegotiable));
            // type and unit go in as their 1-based position numbers, for example "2" for the
            // second title.
            mStepper.getExtras().putString("type", String.valueOf(type));
            mStepper.getExtras().putString("unit", String.valueOf(unit));

        }
        return loginState;
    }


    @Override
    public String name() {
        return "Price";
    }

    @Override
    public String error() {
        // A fixed message that does not say which field failed; each blank field carries its own
        // error mark.
        return "All fields are required";
    }

    @Override
    public String optional() {
        return "All fields are mandatory";
    }

    @Override
    public boolean isOptional() {
        return false;
    }
    @Override
    public void onStepVisible() {
        super.onStepVisible();
    }


    /**
     * Requests the area-unit list and fills areaUnit, areaUnit_id and areaunit from the response's
     * data array, where each element gives an id and a title. A network error or an empty list
     * sets error to the No_Internet string.
     */
    private void fetchAreaUnit() {
        final String noInternet = getResources().getString(R.string.No_Internet);
        // Cleared before each request so a repeated fetch does not stack duplicate entries.
        areaUnit.clear();
        areaUnit_id.clear();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase4()+"maharashtra/admin/index.php/api/property/area_unit",
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jObj = new JSONObject(response);

                            JSONArray dataArray = jObj.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject data = dataArray.getJSONObject(i);
                                areaUnit_id.add(data.getString("id"));
                                areaUnit.add(data.getString("title"));
                                // Rebuilt on each pass, so after the loop it holds every title in
                                // server order. An empty array leaves it as it was.
                                areaunit = areaUnit.toArray(new String[areaUnit.size()]);
                            }
                            if (areaUnit.isEmpty()) {
                                error = noInternet;
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, leaving error unchanged and
                            // keeping any entries added before the failure.
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        error = noInternet;

                    }
                });
        // Each attempt times out after 5000 ms, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call creates its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }

    /**
     * Same flow as fetchAreaUnit, but against the area_type endpoint, filling areaType,
     * areaType_id and areatype.
     */
    private void fetchAreaType() {
        final String noInternet = getResources().getString(R.string.No_Internet);
        areaType.clear();
        areaType_id.clear();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase4()+"maharashtra/admin/index.php/api/property/area_type",
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jObj = new JSONObject(response);

                            JSONArray dataArray = jObj.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject data = dataArray.getJSONObject(i);
                                areaType_id.add(data.getString("id"));
                                areaType.add(data.getString("title"));
                                // As with the units, the array ends up holding every title in
                                // server order.
                                areatype = areaType.toArray(new String[areaType.size()]);
                            }
                            // Empty data is reported with the same message as a failed request.
                            if (areaType.isEmpty()) {
                                error = noInternet;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        error = noInternet;

                    }
                });
        // Each attempt times out after 5000 ms, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }
}
