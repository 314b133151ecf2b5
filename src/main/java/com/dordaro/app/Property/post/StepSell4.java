/*
 * Price step of the sale form. It collects the entire price, price per sqft, other charges and
 * maintenance charges, plus a maintenance duration and two checkbox flags sent as "1" or "0". The
 * duration list is requested from the server when the view is created. Its titles back a
 * single-choice dialog opened by tapping the duration field, and the chosen 1-based index is what
 * gets sent. nextIf writes every value into the stepper's extras and then returns the result of
 * validate, which requires the four price fields to be non-blank.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepSell4 extends AbstractStep {

    EditText etPriceSqft, etMaintenanceCharges, etEntirePrice, etOtherCharges, MaintenanceDuration;
    CheckBox chkDutyCharges, chkNoBroker;
    Validation validation;
    View view;
    PreferenceManager preferenceManager;
    /**
     * stampduty and nobroker hold "1" or "0" for the two checkboxes. error holds the message from
     * the last failed field check or failed fetch.
     */
    String error, stampduty = "0", nobroker = "0";
    /**
     * durations collects titles from the server, and duration is the array copy that the choice
     * dialog shows.
     */
    ArrayList<String> durations = new ArrayList<String>();
    String []duration;
    /**
     * 1-based index of the chosen duration, or 0 while none is picked; for example, picking the
     * third entry stores 3.
     */
    Integer mainDuration = 0;
    boolean x = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view!= null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.step_sell_4, container, false);

        } catch (InflateException e){
        }

        etEntirePrice = view.findViewById(R.id.etEntirePrice);
        etPriceSqft = view.findViewById(R.id.etPriceSqft);
        etOtherCharges = view.findViewById(R.id.etOtherCharges);
        etMaintenanceCharges = view.findViewById(R.id.etMaintenanceCharges);
        MaintenanceDuration = view.findViewById(R.id.etMaintenanceDuration);
        chkDutyCharges = view.findViewById(R.id.chkDutyCharges);
        chkNoBroker = view.findViewById(R.id.chkNoBroker);
        validation = new Validation();

        preferenceManager = new PreferenceManager(getActivity());

        // The dialog's items come from duration, which is set only when this request's response
        // arrives.
        fetchdurations();

        MaintenanceDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setSingleChoiceItems(duration, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                dialog.dismiss();
                                int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                MaintenanceDuration.setText(duration[selectedPosition]);
                                mainDuration = selectedPosition + 1;
                            }
                        })
                        .setTitle("Select Area Unit")
                        .show();
            }
        });

        // Initial flags from the boxes' state at the time the view is built.
        if (chkDutyCharges.isChecked()){
            stampduty = "1";
        }else {
            stampduty = "0";
        }

        if (chkNoBroker.isChecked()){
            nobroker = "1";
        }else {
            nobroker = "0";
        }


        return view;
    }


    /**
     * Loads maintenance durations. The list is cleared at once, then each "title" in the
     * response's "data" array is appended. duration is rebuilt as an array after every append, so
     * after the loop it holds all titles in server order.
     */
    private void fetchdurations() {
        durations.clear();
        final String noInternet = getResources().getString(R.string.No_Internet);
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase4() + "maharashtra/admin/index.php/api/property/maintenance_charges_duration",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsnobject = new JSONObject(response);
                            JSONArray jsonArray = jsnobject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                durations.add(object.getString("title"));
                                StepSell4.this.duration = durations.toArray(new String[durations.size()]);
                            }
                            // An empty "data" array leaves duration as it was and stores the
                            // no-internet text.
                            if (durations.isEmpty()) {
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
                        StepSell4.this.error = noInternet;
                    }
                }
        );
        // Initial timeout of 5000 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }



    /**
     * Checks the four text fields without stopping at the first blank one, so each blank field
     * shows its own error and filled fields have old errors cleared. Focus and the error message
     * end on the last blank field: if other charges and maintenance charges are both blank, both
     * focus and error go to maintenance charges.
     */
    private boolean validate(){
        x = true;

        if (validation.isBlank(etEntirePrice)){
            x = false;
            etEntirePrice.requestFocus();
            etEntirePrice.setError("Price cannot be empty");
            error = "Price cannot be empty";
        }else {
            etEntirePrice.setError(null);
        }

        if (validation.isBlank(etPriceSqft)){
            x = false;
            etPriceSqft.requestFocus();
            etPriceSqft.setError("Field Price Per Sqft cannot be empty");
            error = "Field Price Per Sqft cannot be empty";
        }else {
            etPriceSqft.setError(null);
        }

        if (validation.isBlank(etOtherCharges)){
            x = false;
            etOtherCharges.requestFocus();
            etOtherCharges.setError("Field Other Charges cannot be empty");
            error = "Field Other Charges cannot be empty";
        }else {
            etOtherCharges.setError(null);
        }

        if (validation.isBlank(etMaintenanceCharges)){
            x = false;
            etMaintenanceCharges.requestFocus();
            etMaintenanceCharges.setError("Field Maintenance Charges cannot be empty");
            error = "Field Maintenance Charges cannot be empty";
        }else {
            etMaintenanceCharges.setError(null);
        }

        return x;
    }

    /**
     * All values are written to the extras before validation runs, so they are stored even when
     * validate returns false; a later call overwrites them.
     */
    @Override
    public boolean nextIf() {
        // The boxes are read again here because the flags set in onCreateView reflect only their
        // state when the view was built.
        stampduty = chkDutyCharges.isChecked() ? "1" : "0";
        nobroker = chkNoBroker.isChecked() ? "1" : "0";
        final Bundle extras = mStepper.getExtras();
        extras.putString("EntirePrice", etEntirePrice.getText().toString());
        extras.putString("PricePerSqft", etPriceSqft.getText().toString());
        extras.putString("OtherCharges", etOtherCharges.getText().toString());
        extras.putString("maintananceCharge", etMaintenanceCharges.getText().toString());
        extras.putString("StampDuty", stampduty.toString());
        extras.putString("NoBroker", nobroker.toString());
        // "0" when no duration was picked; otherwise the 1-based index as a string.
        extras.putString("chargesDuration", String.valueOf(mainDuration));
        return validate();
    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    /**
     * Fixed text with HTML bold tags; the message for the specific field is kept in the error
     * field instead.
     */
    @Override
    public String error() {
        return "<b>Complete the form</b>";
    }

    @Override
    public String name() {
        return "Price";
    }

    @Override
    public String optional() {
        return "All fields are mandatory";
    }
}
