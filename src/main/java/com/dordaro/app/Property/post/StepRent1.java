/*
 * Builds a rent step of a multi-step property form that collects who the accommodation is for, the
 * date it is available from, the furnishing level and the bedroom choice. onCreateView inflates
 * the layout and wires checkbox, radio and picker listeners that keep a tag list and two numeric
 * codes up to date. It also starts a background request for the bedroom titles. nextIf checks
 * those fields in a fixed order and, only when all pass, copies them into the stepper's extras as
 * strings. The error field is shared: the fetch and nextIf write it, and error() returns it.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.DateDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.github.fcannizzaro.materialstepper.AbstractStep;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StepRent1 extends AbstractStep {
    Validation validation;
    /**
     * Message returned by error(). nextIf sets it on the first failed check, and the bedroom fetch
     * sets it to the No_Internet string on a network error or an empty list.
     */
    String error = "";
    String txt = "";

    PreferenceManager preferenceManager;

    View view;
    EditText etAvailFrom, etRoomType;

    RadioGroup rgFurnishing;
    RadioButton rbUnFur, rbSemiFur, rbFulFur;
    CheckBox chkAll, chkFamily, chkUnmarried, chkEmployee, chkMale, chkFemale;
    ArrayList<String> list;

    /**
     * Zero means nothing has been chosen yet, and nextIf refuses to move on while either one is
     * still zero.
     */
    Integer furnishing = 0, roomtype = 0;

    /**
     * Holds the bedroom titles shown in the picker. It is filled only when the bedroom response
     * arrives, so it is null until then.
     */
    String room[];
    /**
     * rooms and rooms_id are filled side by side, so index i of each belongs to the same server
     * entry.
     */
    ArrayList<String> rooms = new ArrayList<String>();
    ArrayList<String> rooms_id = new ArrayList<String>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the step's view is created again, the earlier view is taken out of its old parent
        // before a new one is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            // If inflation throws, the lookups below are skipped and every widget field keeps its
            // previous value.
            view = inflater.inflate(R.layout.step_rent1, container, false);

            etAvailFrom = (EditText) view.findViewById(R.id.etAvailFrom);
            etRoomType = (EditText) view.findViewById(R.id.etRoomType);
            chkAll = (CheckBox) view.findViewById(R.id.chkAll);
            chkFamily = (CheckBox) view.findViewById(R.id.chkFamily);
            chkUnmarried = (CheckBox) view.findViewById(R.id.chkUnmarried);
            chkEmployee = (CheckBox) view.findViewById(R.id.chkEmployee);
            chkMale = (CheckBox) view.findViewById(R.id.chkMale);
            chkFemale = (CheckBox) view.findViewById(R.id.chkFemale);

            rgFurnishing = (RadioGroup) view.findViewById(R.id.rgFurnishing);
            rbUnFur = (RadioButton) view.findViewById(R.id.rbUnFur);
            rbSemiFur = (RadioButton) view.findViewById(R.id.rbSemiFur);
            rbFulFur = (RadioButton) view.findViewById(R.id.rbFulFur);
        } catch (InflateException ignored) {

        }

        preferenceManager = new PreferenceManager(getActivity());
        validation = new Validation();

        // Holds the tags of checked boxes in click order, each once: unchecking a box takes its tag out.
        list = new ArrayList<String>();

        // Click runs after the box has toggled, so isChecked() here already gives the new state.
        chkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chkAll.isChecked()) {

                    // Checking each other box afterwards fires its change listener, which adds
                    // that box's own tag. A box that is already checked does not fire, so its tag
                    // is not duplicated. Checking the all box from empty gives six tags, with the
                    // all tag first.
                    list.add(chkAll.getTag().toString());

                    chkFamily.setChecked(true);
                    chkUnmarried.setChecked(true);
                    chkEmployee.setChecked(true);
                    chkMale.setChecked(true);
                    chkFemale.setChecked(true);

                }
                if (!chkAll.isChecked()) {
                    // Clearing first means the child listeners below find nothing to remove. Their
                    // calls to uncheck the all box change nothing, because it is already
                    // unchecked.
                    list.clear();
                    chkFamily.setChecked(false);
                    chkUnmarried.setChecked(false);
                    chkEmployee.setChecked(false);
                    chkMale.setChecked(false);
                    chkFemale.setChecked(false);
                }
            }
        });
        // Unchecking any single box clears the "all" box, which then takes its own tag out too.
        chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                if (!state)
                    list.remove(chkAll.getTag().toString());
            }
        });
        // Removing before adding keeps at most one copy of the tag whatever the state, so repeated
        // events cannot duplicate it.
        chkFamily.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                list.remove(chkFamily.getTag().toString());
                if (chkFamily.isChecked())
                    list.add(chkFamily.getTag().toString());
                else
                    chkAll.setChecked(false);
            }
        });
        chkUnmarried.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                list.remove(chkUnmarried.getTag().toString());
                if (chkUnmarried.isChecked())
                    list.add(chkUnmarried.getTag().toString());
                else
                    chkAll.setChecked(false);
            }
        });
        chkEmployee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                list.remove(chkEmployee.getTag().toString());
                if (chkEmployee.isChecked())
                    list.add(chkEmployee.getTag().toString());
                else
                    chkAll.setChecked(false);
            }
        });
        chkMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                list.remove(chkMale.getTag().toString());
                if (chkMale.isChecked())
                    list.add(chkMale.getTag().toString());
                else
                    chkAll.setChecked(false);
            }
        });
        chkFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                list.remove(chkFemale.getTag().toString());
                if (chkFemale.isChecked())
                    list.add(chkFemale.getTag().toString());
                else
                    chkAll.setChecked(false);
            }
        });

        etAvailFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // nextIf only checks that this field is not blank and sends its text as the
                // available-from value.
                DateDialog newFragment = new DateDialog(view, "events");
                newFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "date_picker");

            }
        });
        // furnishing codes: 1 = unfurnished, 2 = semi-furnished, 3 = fully furnished
        rgFurnishing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Any id other than the first two, rbFulFur included, falls through to 3.
                if(id == R.id.rbUnFur)
                    furnishing = 1;
                else if(id == R.id.rbSemiFur)
                    furnishing = 2;
                else
                    furnishing = 3;
            }
        });


        // Runs on every view creation. Each call clears the two lists and refills them from a
        // fresh response.
        fetchRoom();
        etRoomType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Item 0 is shown checked when the dialog opens.
                builder.setSingleChoiceItems(room, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        dialog.dismiss();

                        // The checked position is read back from the dialog's list rather than
                        // taken from item.
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        etRoomType.setText(room[selectedPosition]);
                        // roomtype is the 1-based position in the title list, not the id from
                        // rooms_id, so picking the third title gives 3.
                        roomtype = selectedPosition + 1;
                    }
                }).setTitle("Select No of Bedrooms").show();

            }
        });
        return  view;
    }

    @Override
    public boolean nextIf() {
        // The checks run in order and stop at the first failure, so error names only that one.
        // Only the date field gets an inline error mark.
        boolean loginState = false;
        if (list.isEmpty()) {
            error = "Select Accommodation for";
        } else if (validation.isBlank(etAvailFrom)) {
            etAvailFrom.requestFocus();
            etAvailFrom.setError("Select date available from");
            error = "Select date available from";
        } else if ((furnishing == 0)|| (furnishing == null)) {
            error = "Select about Furnishing";
        } else if ((roomtype == 0)|| (roomtype == null)) {
            error = "Select room type";
        } else {
            loginState = true;
            etAvailFrom.setError(null);
        }
        // Values go into the stepper's shared extras only on success, so a failed attempt writes
        // nothing there.
        if (loginState) {
            mStepper.getExtras().putString("furnishing", String.valueOf(furnishing));
            mStepper.getExtras().putString("roomtype", String.valueOf(roomtype));
            // The list is stored in its toString form, for example "[a, b]".
            mStepper.getExtras().putString("checkedPositions", String.valueOf(list));
            mStepper.getExtras().putString("AvailFrom",  etAvailFrom.getText().toString() );

        }
        return loginState;
    }


    @Override
    public String name() {
        return "For Rent";
    }

    @Override
    public String error() {

        // Returns whatever the last failed check or fetch stored, and is empty before either has
        // happened.
        return error;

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
     * Requests the bedroom list from the server address kept by preferenceManager. It fills rooms,
     * rooms_id and room from the response's data array, where each element gives an id and a
     * title.
     */
    private void fetchRoom() {
        final String noInternet = getResources().getString(R.string.No_Internet);
        // Clearing first keeps a repeated fetch from appending a second set of entries.
        rooms.clear();
        rooms_id.clear();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase4() + "maharashtra/admin/index.php/api/property/bedrooms",
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jObj = new JSONObject(response);

                            JSONArray dataArray = jObj.getJSONArray("data");
                            for (int i = 0; i < dataArray.length(); i++) {

                                JSONObject data = dataArray.getJSONObject(i);
                                rooms_id.add(data.getString("id"));
                                rooms.add(data.getString("title"));
                                // The array is rebuilt on every pass, so after the loop it holds
                                // all titles in server order. With an empty data array it is not
                                // touched.
                                room = rooms.toArray(new String[rooms.size()]);
                            }
                            // An empty list is reported with the same message as a network
                            // failure.
                            if (rooms.isEmpty()) {
                                error = noInternet;
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged. error stays as it was, and any
                            // entries added before the failure remain.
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
        // Each attempt times out after 5000 ms, and the retry count and backoff are Volley's
        // defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }



}
