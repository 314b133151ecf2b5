/*
 * Shows a list of properties for sale that it loads from a remote endpoint, and lets the user
 * narrow that list with a filter form anchored to the bottom of the screen. onCreateView loads the
 * list straight away, and onResume loads it again. The floating button inflates a new form on each
 * press. Each lookup field in the form calls a fetch method, which refills a pair of parallel
 * title and id lists and then opens a searchable picker; picking a title stores the matching id in
 * one of the filter string fields. The Filter and Reset buttons pass those fields to
 * fill_Recycler, which posts them as form parameters and rebuilds the list. Every request goes
 * through one lazily created Volley queue, which onDestroy cancels and stops.
 */
package com.dordaro.app.Property;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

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
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filter values live in fields of this fragment, not in the form views. They keep the last
 * choices for the life of this instance, across repeated openings of the form, until Reset or the
 * all-blank Filter branch writes "0" back into them.
 */
public class BuyFragment extends Fragment {
    View view;
    RecyclerView recyclerView;
    /**
     * After each list load exactly one of no_post, net_error and recyclerView is left visible. A
     * successful response with no items shows no_post, one with items shows the list, and a failed
     * request shows net_error.
     */
    LinearLayout no_post, net_error;
    FloatingActionButton fab;
    PreferenceManager preferenceManager;
    /**
     * Built once in onCreateView over arrayList. Each successful load calls clear on it and then
     * appends the new items to arrayList.
     */
    BuyAdapter adapter;
    RecyclerView.LayoutManager layoutmanager;
    /**
     * The list handed to the adapter when it is built; fill_Recycler appends one PropertyPojo to
     * it per item in the response.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();
    /**
     * Recreated on every press of the floating button, so each picker belongs to the form
     * currently shown. Each fetch method calls showSpinerDialog on its matching instance.
     */
    SpinnerDialog spinnerDialogDist, spinnerDialogRooms, spinnerDialogFurnishings, spinnerDialogCity,
            spinnerDialogSeller_types, spinnerDialogPantry, spinnerDialogPropertyType, spinnerDialogSubPropertyType;
    /**
     * Each name list pairs with the _id list after it by index. The fetch methods add the id and
     * the title of the same JSON object in one loop pass, which keeps both lists the same length.
     * The pickers map a chosen title back with indexOf, so when two titles are equal the first
     * one's id is used.
     */
    ArrayList<String> district = new ArrayList<>();
    ArrayList<String> district_id = new ArrayList<>();
    ArrayList<String> roomtype = new ArrayList<>();
    ArrayList<String> roomtype_id = new ArrayList<>();
    ArrayList<String> Seller_types = new ArrayList<>();
    ArrayList<String> Seller_types_id = new ArrayList<>();
    ArrayList<String> Furnishing = new ArrayList<>();
    ArrayList<String> Furnishing_id = new ArrayList<>();
    ArrayList<String> City = new ArrayList<>();
    ArrayList<String> City_id = new ArrayList<>();
    ArrayList<String> Pantry = new ArrayList<>();
    ArrayList<String> Pantry_id = new ArrayList<>();
    ArrayList<String> PropertyType = new ArrayList<>();
    ArrayList<String> PropertyType_id = new ArrayList<>();
    ArrayList<String> SubPropertyType = new ArrayList<>();
    ArrayList<String> SubPropertyType_id = new ArrayList<>();
    /**
     * These hold the values sent to the server. "0" is the starting value, and it is the value
     * Reset and the all-blank Filter branch write back. The lookup fields hold ids taken from the
     * _id lists; Parking and Washrom hold "1" or "0"; agricultural holds "1", "2" or "0"; the six
     * range fields hold seekbar numbers as text.
     */
    String dist = "0", room = "0", agricultural = "0", furnishing = "0", Parking = "0", Washrom = "0",
            city = "0", seller_type = "0", pantry = "0", propertyType = "0", subpropertyType = "0",
            Budgetmin = "0", Budgetmax = "0", persqftmin = "0", persqftmax = "0", areamin = "0", areamax = "0";
    /**
     * Choice arrays for the floor and bathroom pickers. They are rebuilt from floornos and
     * Bathrooms each time the form is opened, and they hold "1" to "150" and "1" to "15".
     */
    String[] bathrooms, floorno;
    List floornos = new ArrayList();
    List Bathrooms = new ArrayList();
    /**
     * Stays null until getRequestQueue first runs, and becomes null again in onDestroy.
     */
    private RequestQueue sharedQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buy, container, false);
        no_post = view.findViewById(R.id.no_post);
        net_error = view.findViewById(R.id.net_error);
        recyclerView = view.findViewById(R.id.recyclerview);
        fab = view.findViewById(R.id.fab);
        preferenceManager = new PreferenceManager(getActivity());
        adapter = new BuyAdapter(getActivity(), arrayList);
        // dy is the vertical scroll step. A positive step hides the button, a negative one shows
        // it, and a step of zero leaves it as it is.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Calculate the scroll direction
                if (dy > 0)
                    fab.hide();
                else if (dy < 0)
                    fab.show();
            }
        });
        // Each press inflates a new form, looks up its views, builds the pickers, wires every
        // listener and then shows the dialog. The views start from the layout's defaults while the
        // filter strings keep earlier values, so the form and the fields can disagree until the
        // user picks again.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                LayoutInflater li = LayoutInflater.from(getActivity());
                final View promptsView = li.inflate(R.layout.buy_filter, null);
                // This plain Dialog is given the form as content and is placed at the bottom of
                // the window only after all listeners are attached.
                final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
                final EditText etdistrict = promptsView.findViewById(R.id.district);
                final EditText etcity = promptsView.findViewById(R.id.city);
                final EditText etSeller_type = promptsView.findViewById(R.id.etSeller_type);
                final EditText etPropertyType = promptsView.findViewById(R.id.etPropertyType);
                final EditText etFurnishing = promptsView.findViewById(R.id.etFurnishing);
                final EditText etPrefFloor = promptsView.findViewById(R.id.etPrefFloor);
                final EditText etRoomtype = promptsView.findViewById(R.id.etRoomtype);
                final EditText etBathrooms = promptsView.findViewById(R.id.etBathrooms);
                final EditText etPantry = promptsView.findViewById(R.id.etPantry);
                final EditText etSubPropertyType = promptsView.findViewById(R.id.etSubPropertyType);
                final TextInputLayout etdistrictC = promptsView.findViewById(R.id.districtC);
                final TextInputLayout etcityC = promptsView.findViewById(R.id.cityC);
                final TextInputLayout etSeller_typeC = promptsView.findViewById(R.id.etSeller_typeC);
                final TextInputLayout etPropertyTypeC = promptsView.findViewById(R.id.etPropertyTypeC);
                final TextInputLayout etFurnishingC = promptsView.findViewById(R.id.etFurnishingC);
                final TextInputLayout etPrefFloorC = promptsView.findViewById(R.id.etPrefFloorC);
                final TextInputLayout etRoomtypeC = promptsView.findViewById(R.id.etRoomtypeC);
                final TextInputLayout etBathroomsC = promptsView.findViewById(R.id.etBathroomsC);
                final TextInputLayout etPantryC = promptsView.findViewById(R.id.etPantryC);
                final TextInputLayout etSubPropertyTypeC = promptsView.findViewById(R.id.etSubPropertyTypeC);
                final RadioGroup rgAgri = promptsView.findViewById(R.id.rgAgri);
                final RadioButton rbIsAgri = promptsView.findViewById(R.id.rbIsAgri);
                final RadioButton rbNonAgri = promptsView.findViewById(R.id.rbNonAgri);
                final CrystalRangeSeekbar rangeSeekbarBudget = promptsView.findViewById(R.id.seek_bar_Budget);
                final CrystalRangeSeekbar rangeSeekbarpersqft = promptsView.findViewById(R.id.seek_bar_persqft);
                final CrystalRangeSeekbar rangeSeekbararea = promptsView.findViewById(R.id.seek_bar_area);
                final TextView tvBudgetmin = promptsView.findViewById(R.id.tvBudgetmin);
                final TextView tvBudgetmax = promptsView.findViewById(R.id.tvBudgetmax);
                final TextView tvpersqftmin = promptsView.findViewById(R.id.tvpersqftmin);
                final TextView tvpersqftmax = promptsView.findViewById(R.id.tvpersqftmax);
                final TextView tvareamin = promptsView.findViewById(R.id.tvareamin);
                final TextView tvareamax = promptsView.findViewById(R.id.tvareamax);
                final Switch switchWashrooom = promptsView.findViewById(R.id.isWashrommAvail);
                final Switch switchParking = promptsView.findViewById(R.id.switchParking);
                final Button btnReset = promptsView.findViewById(R.id.btnReset);
                final Button btnFilter = promptsView.findViewById(R.id.btnFilter);
                spinnerDialogDist = new SpinnerDialog(getActivity(), district, "Select or Search District");
                // The pickers are given the same list objects that the fetch methods clear and
                // refill in place, not copies. The fetch methods never assign new lists to these
                // fields.
                spinnerDialogDist = new SpinnerDialog(getActivity(), district, "Select or Search District", R.style.DialogAnimations_SmileWindow);
                spinnerDialogRooms = new SpinnerDialog(getActivity(), roomtype, "Select or Search Rooms Type");
                spinnerDialogRooms = new SpinnerDialog(getActivity(), roomtype, "Select or Search Rooms Type", R.style.DialogAnimations_SmileWindow);
                spinnerDialogFurnishings = new SpinnerDialog(getActivity(), Furnishing, "Select or Search Furnishing");
                spinnerDialogFurnishings = new SpinnerDialog(getActivity(), Furnishing, "Select or Search Furnishing", R.style.DialogAnimations_SmileWindow);
                spinnerDialogCity = new SpinnerDialog(getActivity(), City, "Select or Search City");
                spinnerDialogCity = new SpinnerDialog(getActivity(), City, "Select or Search City", R.style.DialogAnimations_SmileWindow);
                spinnerDialogSeller_types = new SpinnerDialog(getActivity(), Seller_types, "Select or Search Seller types");
                spinnerDialogSeller_types = new SpinnerDialog(getActivity(), Seller_types, "Select or Search Seller types", R.style.DialogAnimations_SmileWindow);
                spinnerDialogPantry = new SpinnerDialog(getActivity(), Pantry, "Select or Search Pantry / Cafeteria");
                spinnerDialogPantry = new SpinnerDialog(getActivity(), Pantry, "Select or Search Pantry / Cafeteria", R.style.DialogAnimations_SmileWindow);
                spinnerDialogPropertyType = new SpinnerDialog(getActivity(), PropertyType, "Select or Search Property Type");
                spinnerDialogPropertyType = new SpinnerDialog(getActivity(), PropertyType, "Select or Search Property Type", R.style.DialogAnimations_SmileWindow);
                spinnerDialogSubPropertyType = new SpinnerDialog(getActivity(), SubPropertyType, "Select or Search Sub Property Type");
                spinnerDialogSubPropertyType = new SpinnerDialog(getActivity(), SubPropertyType, "Select or Search Sub Property Type", R.style.DialogAnimations_SmileWindow);
                // Makes the city field's container visible before the district list is requested,
                // so the city field appears as soon as the district field is tapped, whatever the
                // request's result.
                etdistrict.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        etcityC.setVisibility(View.VISIBLE);
                        fetchDistrict(promptsView);
                    }
                });
                // Maps the chosen title to its id through the parallel lists. For example, with
                // district ["Entire", "A", "B"] and district_id ["0", "12", "15"], choosing "A"
                // gives p = 1 and dist = "12".
                spinnerDialogDist.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etdistrict.setText(s);
                        int p = district.indexOf(s);
                        // Choosing "Entire" stores "0", the same value the field starts with and
                        // that Reset writes.
                        dist = district_id.get(p);
                    }
                });
                // As with the other lookup fields, the list is requested again on every tap. The
                // picker opens only after the response arrives and parses into a non-empty list.
                etRoomtype.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchRoomtype(promptsView);
                    }
                });
                spinnerDialogRooms.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etRoomtype.setText(s);
                        int p = roomtype.indexOf(s);
                        room = roomtype_id.get(p);
                    }
                });
                etFurnishing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchFurnishing(promptsView);
                    }
                });
                spinnerDialogFurnishings.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etFurnishing.setText(s);
                        int p = Furnishing.indexOf(s);
                        furnishing = Furnishing_id.get(p);
                    }
                });
                // The city request uses a fixed path segment and does not read dist, so the city
                // list does not depend on the district chosen.
                etcity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchCity(promptsView);
                    }
                });
                spinnerDialogCity.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etcity.setText(s);
                        int p = City.indexOf(s);
                        city = City_id.get(p);
                    }
                });
                etSeller_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchSeller_types(promptsView);
                    }
                });
                spinnerDialogSeller_types.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etSeller_type.setText(s);
                        int p = Seller_types.indexOf(s);
                        seller_type = Seller_types_id.get(p);
                    }
                });
                etPantry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchPantry(promptsView);
                    }
                });
                spinnerDialogPantry.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etPantry.setText(s);
                        int p = Pantry.indexOf(s);
                        pantry = Pantry_id.get(p);
                    }
                });
                // A new property type makes any earlier sub-type choice stale. So this clears the
                // sub-type text and hides every control that depends on the sub-type; those
                // controls come back only when a sub-type is picked. The subpropertyType string
                // and the hidden fields' values are not reset here, so they are still sent with
                // the next filter.
                etPropertyType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        etSubPropertyTypeC.setVisibility(View.VISIBLE);
                        fetchPropertyType(promptsView);
                        // Clears only the text shown; subpropertyType keeps the id of the earlier
                        // pick.
                        etSubPropertyType.setText("");
                        rgAgri.setVisibility(View.GONE);
                        etFurnishingC.setVisibility(View.GONE);
                        switchParking.setVisibility(View.GONE);
                        etPantryC.setVisibility(View.GONE);
                        switchWashrooom.setVisibility(View.GONE);
                        etBathroomsC.setVisibility(View.GONE);
                        etRoomtypeC.setVisibility(View.GONE);
                        etPrefFloorC.setVisibility(View.GONE);
                    }
                });
                // propertyType, set here, is appended to the sub-type request's URL. A property
                // type therefore has to be picked before the sub-type list can match it.
                spinnerDialogPropertyType.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etPropertyType.setText(s);
                        int p = PropertyType.indexOf(s);
                        propertyType = PropertyType_id.get(p);
                    }
                });
                // Starts the asynchronous sub-type request, then hides the dependent controls at
                // once. They stay hidden until a sub-type is picked, even if the request fails.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchSubPropertyType(promptsView);
                        rgAgri.setVisibility(View.GONE);
                        etFurnishingC.setVisibility(View.GONE);
                        switchParking.setVisibility(View.GONE);
                        etPantryC.setVisibility(View.GONE);
                        switchWashrooom.setVisibility(View.GONE);
                        etBathroomsC.setVisibility(View.GONE);
                        etRoomtypeC.setVisibility(View.GONE);
                        etPrefFloorC.setVisibility(View.GONE);

                    }
                };
                etSubPropertyType.setOnClickListener(listener);
                // Shows the controls that fit the chosen combination of property type and
                // sub-type, using the id strings returned by the server.
                spinnerDialogSubPropertyType.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etSubPropertyType.setText(s);
                        int p = SubPropertyType.indexOf(s);
                        subpropertyType = SubPropertyType_id.get(p);
                        // With property type "1", sub-type "5" shows only the agricultural radio
                        // group. Any other sub-type shows furnishing, parking, bathrooms, room
                        // type and preferred floor, and hides pantry and washroom.
                        if (propertyType.equals("1")) {
                            if (subpropertyType.equals("5")) {
                                rgAgri.setVisibility(View.VISIBLE);
                                etFurnishingC.setVisibility(View.GONE);
                                switchParking.setVisibility(View.GONE);
                                etPantryC.setVisibility(View.GONE);
                                switchWashrooom.setVisibility(View.GONE);
                                etBathroomsC.setVisibility(View.GONE);
                                etRoomtypeC.setVisibility(View.GONE);
                                etPrefFloorC.setVisibility(View.GONE);
                            } else {
                                rgAgri.setVisibility(View.GONE);
                                etFurnishingC.setVisibility(View.VISIBLE);
                                switchParking.setVisibility(View.VISIBLE);
                                etPantryC.setVisibility(View.GONE);
                                switchWashrooom.setVisibility(View.GONE);
                                etBathroomsC.setVisibility(View.VISIBLE);
                                etRoomtypeC.setVisibility(View.VISIBLE);
                                etPrefFloorC.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With any other property type, sub-type "4" or "5" shows only the
                            // agricultural group. Any other sub-type shows furnishing, parking,
                            // pantry, washroom, bathrooms and floor, and hides room type. For
                            // example, property type "2" with sub-type "3" takes this else branch.
                            if (subpropertyType.equals("4") || subpropertyType.equals("5")) {
                                rgAgri.setVisibility(View.VISIBLE);
                                etFurnishingC.setVisibility(View.GONE);
                                switchParking.setVisibility(View.GONE);
                                etPantryC.setVisibility(View.GONE);
                                switchWashrooom.setVisibility(View.GONE);
                                etBathroomsC.setVisibility(View.GONE);
                                etRoomtypeC.setVisibility(View.GONE);
                                etPrefFloorC.setVisibility(View.GONE);
                            } else {
                                rgAgri.setVisibility(View.GONE);
                                etFurnishingC.setVisibility(View.VISIBLE);
                                switchParking.setVisibility(View.VISIBLE);
                                etPantryC.setVisibility(View.VISIBLE);
                                switchWashrooom.setVisibility(View.VISIBLE);
                                etBathroomsC.setVisibility(View.VISIBLE);
                                etRoomtypeC.setVisibility(View.GONE);
                                etPrefFloorC.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                // Any id other than rbIsAgri gives "2", and that includes -1, the id RadioGroup
                // reports when its check is cleared.
                RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int id) {
                        if (id == R.id.rbIsAgri) {
                            agricultural = "1";
                        } else {
                            agricultural = "2";
                        }
                    }
                };
                rgAgri.setOnCheckedChangeListener(onCheckedChangeListener);
                // Keeps Parking in step with the switch. Calls to setChecked also fire this
                // listener, so Reset's setChecked(false) writes "0" here as well.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener2 = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            Parking = "1";
                        } else
                            Parking = "0";
                    }
                };
                switchParking.setOnCheckedChangeListener(onCheckedChangeListener2);
                // Works the same way as the parking switch, giving "1" when checked and "0"
                // otherwise.
                switchWashrooom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            Washrom = "1";
                        } else
                            Washrom = "0";
                    }
                });

                // The list is cleared first because it is a field that lives across form openings;
                // without this, each opening would add another 150 entries.
                floornos.clear();
                for (int i = 1; i <= 150; i++) {
                    floornos.add(Integer.toString(i));
                    // toArray runs on every pass, and the array kept after the loop is the one
                    // from the last pass. That array holds 150 entries, with index i holding the
                    // text of i + 1.
                    floorno = (String[]) floornos.toArray(new String[floornos.size()]);
                }
                etPrefFloor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the list here does not change floorno, because toArray returned
                        // a separate array. The list is refilled the next time the form opens.
                        floornos.clear();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // Item 0 ("1") starts checked. Tapping an item closes the dialog and reads
                        // the checked position from its list view; tapping "12" gives position 11
                        // and floorno[11] = "12". The text is sent to the server as typed, not
                        // mapped to an id.
                        builder.setSingleChoiceItems(floorno, 0, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                        etPrefFloor.setText(floorno[selectedPosition]);
                                    }
                                }).setTitle("Select Property on floor").show();
                    }
                });

                // Builds "1" to "15" the same way as the floor choices, clearing first so repeated
                // openings do not add duplicates.
                Bathrooms.clear();
                for (int i = 1; i <= 15; i++) {
                    Bathrooms.add(Integer.toString(i));
                    bathrooms = (String[]) Bathrooms.toArray(new String[Bathrooms.size()]);
                }
                // Works like the floor picker: picking "3" gives position 2 and bathrooms[2] =
                // "3", and the text is sent as the bathroom count.
                etBathrooms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bathrooms.clear();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setSingleChoiceItems(bathrooms, 0, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                        etBathrooms.setText(bathrooms[selectedPosition]);
                                    }
                                }).setTitle("Select bathrooms count").show();
                    }
                });
                //Budget
                rangeSeekbarBudget.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {
                    }
                });
                // Only this final-value listener updates the label and the field; the valueChanged
                // listener above does nothing. String.valueOf on a Number uses its toString, so
                // 5000 held as an Integer or Long becomes "5000", while the same value as a Float
                // or Double becomes "5000.0".
                rangeSeekbarBudget.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                        tvBudgetmin.setText("Min Budget Rs. " + String.valueOf(minValue));
                        tvBudgetmax.setText("Max Budget Rs. " + String.valueOf(maxValue));
                        Budgetmin = String.valueOf(minValue);
                        Budgetmax = String.valueOf(maxValue);
                    }
                });
                //per sqft
                rangeSeekbarpersqft.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {
                    }
                });
                // Same pattern for the price-per-square-foot range, writing persqftmin and
                // persqftmax from the seekbar's final values.
                rangeSeekbarpersqft.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                        tvpersqftmin.setText("Min per sqft Rs. " + String.valueOf(minValue));
                        tvpersqftmax.setText("Max per sqft Rs. " + String.valueOf(maxValue));
                        persqftmin = String.valueOf(minValue);
                        persqftmax = String.valueOf(maxValue);
                    }
                });
                //area
                rangeSeekbararea.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {
                    }
                });

                // Same pattern for the area range. The labels add "sqft" after the number, but
                // areamin and areamax hold only the number.
                rangeSeekbararea.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                        tvareamin.setText("Min Area " + String.valueOf(minValue) + "sqft");
                        tvareamax.setText("Max Area " + String.valueOf(maxValue) + "sqft");
                        areamax = String.valueOf(maxValue);
                        areamin = String.valueOf(minValue);
                    }
                });

                View.OnClickListener listener1;
                // The order of the steps matters. clearCheck fires the radio listener with -1,
                // which sets agricultural to "2", and the assignment below then puts "0" back;
                // moving clearCheck after the assignments would leave "2". setChecked(false) on
                // the switches likewise fires their listeners, which write "0".
                btnReset.setOnClickListener(listener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rgAgri.clearCheck();
                        dist = "0";
                        room = "0";
                        agricultural = "0";
                        furnishing = "0";
                        Parking = "0";
                        Washrom = "0";
                        city = "0";
                        seller_type = "0";
                        pantry = "0";
                        propertyType = "0";
                        subpropertyType = "0";
                        Budgetmin = "0";
                        Budgetmax = "0";
                        persqftmin = "0";
                        persqftmax = "0";
                        areamin = "0";
                        areamax = "0";
                        // The texts are set to a single space, not to "", so the form's all-blank
                        // test on the Filter button would not treat these fields as empty.
                        etdistrict.setText(" ");
                        etcity.setText(" ");
                        etFurnishing.setText(" ");
                        switchParking.setChecked(false);
                        switchWashrooom.setChecked(false);
                        etSeller_type.setText(" ");
                        etPantry.setText(" ");
                        etPropertyType.setText(" ");
                        etSubPropertyType.setText(" ");
                        tvpersqftmin.setText(" ");
                        tvpersqftmax.setText(" ");
                        tvBudgetmin.setText(" ");
                        tvBudgetmax.setText(" ");
                        tvareamin.setText(" ");
                        tvareamax.setText(" ");
                        etPrefFloor.setText(" ");

                        // Every value sent is "0": the fields were just reset, and on_floors,
                        // bathroom_count and agricultural are passed as literal "0" strings.
                        fill_Recycler(dist, city, seller_type, propertyType,
                                furnishing, "0", room, "0", pantry, subpropertyType, "0", Budgetmin, Budgetmax,
                                persqftmin, persqftmax, areamin, areamax, Washrom, Parking);
                        // Closes the form as soon as the load starts; a later open inflates a new
                        // form.
                        mBottomSheetDialog.dismiss();
                    }
                });
                View.OnClickListener listener2;
                // On a new form every text starts from the layout. The all-blank test compares
                // each text with "" exactly, without trimming, so a field that holds only a space
                // counts as filled. Room type and bathrooms are not part of the test.
                btnFilter.setOnClickListener(listener2 = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (etdistrict.getText().toString().equals("") &&
                                etcity.getText().toString().equals("") &&
                                etFurnishing.getText().toString().equals("") &&
                                etSeller_type.getText().toString().equals("") &&
                                etPantry.getText().toString().equals("") &&
                                etPropertyType.getText().toString().equals("") &&
                                etSubPropertyType.getText().toString().equals("") &&
                                tvpersqftmin.getText().toString().equals("") &&
                                tvpersqftmax.getText().toString().equals("") &&
                                tvBudgetmin.getText().toString().equals("") &&
                                tvBudgetmax.getText().toString().equals("") &&
                                tvareamin.getText().toString().equals("") &&
                                tvareamax.getText().toString().equals("") &&
                                etPrefFloor.getText().toString().equals("")) {
                            // When every listed text is blank, all filter strings are reset to "0"
                            // before sending. This drops values that an earlier filter left in the
                            // fields.
                            dist = "0";
                            room = "0";
                            agricultural = "0";
                            furnishing = "0";
                            Parking = "0";
                            Washrom = "0";
                            city = "0";
                            seller_type = "0";
                            pantry = "0";
                            propertyType = "0";
                            subpropertyType = "0";
                            Budgetmin = "0";
                            Budgetmax = "0";
                            persqftmin = "0";
                            persqftmax = "0";
                            areamin = "0";
                            areamax = "0";
                            // Floor and bathrooms go out as the trimmed text of their fields; the
                            // other lookups go out as ids.
                            fill_Recycler(dist, city, seller_type, propertyType,
                                    furnishing, etPrefFloor.getText().toString().trim(),
                                    room, etBathrooms.getText().toString().trim(),
                                    pantry, subpropertyType, agricultural, Budgetmin, Budgetmax,
                                    persqftmin, persqftmax, areamin, areamax,
                                    Washrom, Parking);
                            Log.i("onblankfilter", dist + city + seller_type + propertyType
                                    + furnishing + etPrefFloor.getText().toString().trim() + room +
                                    etBathrooms.getText().toString().trim() + pantry + subpropertyType + agricultural + Budgetmin + Budgetmax + persqftmin + persqftmax + areamin + areamax
                                    + Washrom + Parking);
                        } else {
                            // Sends whatever the fields hold now. For example, if only a district
                            // with id "12" was picked and no seekbar was moved, dist is "12" and
                            // the other lookups and ranges are still "0".
                            fill_Recycler(dist, city, seller_type, propertyType,
                                    furnishing, etPrefFloor.getText().toString().trim(),
                                    room, etBathrooms.getText().toString().trim(),
                                    pantry, subpropertyType, agricultural, Budgetmin, Budgetmax,
                                    persqftmin, persqftmax, areamin, areamax,
                                    Washrom, Parking);
                            Log.i("onfilter", dist + city + seller_type + propertyType
                                    + furnishing + etPrefFloor.getText().toString().trim() + room +
                                    etBathrooms.getText().toString().trim() + pantry + subpropertyType + agricultural + Budgetmin + Budgetmax + persqftmin + persqftmax + areamin + areamax
                                    + Washrom + Parking);
                        }
                        // Runs for both branches and closes the form before the list response
                        // arrives; the progress dialog from fill_Recycler covers the wait.
                        mBottomSheetDialog.dismiss();
                    }
                });
                mBottomSheetDialog.setContentView(promptsView);
                mBottomSheetDialog.setCancelable(true);
                // Full width and content height, with the bottom gravity below, make the dialog
                // sit along the bottom edge like a sheet.
                mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();
            }
        });
        // First load, with every filter field at its starting "0". fill_Recycler only queues the
        // request, so the list fills in when the response arrives, after the view has been
        // returned.
        fill_Recycler(dist, city, seller_type, propertyType,
                furnishing, "0", room, "0", pantry, subpropertyType, agricultural, Budgetmin, Budgetmax,
                persqftmin, persqftmax, areamin, areamax, Washrom, Parking);
        return view;
    }

    /**
     * Requests the property types, fills PropertyType and PropertyType_id, and opens the picker.
     * The other fetch methods follow the same steps with a different path, list pair or JSON key.
     */
    private void fetchPropertyType(final View promptsView) {
        // Shown before the request is queued and dismissed on success or on a network error.
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        // Both lists are cleared together, before the request, so their indices stay matched.
        // While the request is in flight, and after it fails, the lists are empty.
        PropertyType.clear();
        PropertyType_id.clear();
        // POST with no body parameters to the base address from PreferenceManager plus a fixed
        // path.
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/type",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Adds the id and the title of one object in the same pass, so index i
                            // means the same entry in both lists. A missing key throws
                            // JSONException and stops the loop part way, after some pairs may
                            // already have been added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject D = jsonArray.getJSONObject(i);
                                String id = D.getString("id");
                                PropertyType_id.add(id);
                                String title = D.getString("title");
                                PropertyType.add(title);
                            }
                            dialog.dismiss();
                            // An empty data array shows a message on the form instead of opening
                            // an empty picker.
                            if (PropertyType.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogPropertyType.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network or server error, the progress dialog closes and a
                        // no-connection message appears on the form.
                        dialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                });

        // Initial timeout of 5000 ms, with Volley's default retry count and backoff multiplier.
        // Every request in this class uses the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All calls share one request queue.
        RequestQueue requestQueue = getRequestQueue();
        // No tag is set on this request, so onDestroy's cancelAll(this) does not cancel it.
        requestQueue.add(request);
    }

    /**
     * The URL ends with the current propertyType; for example, "1" gives ".../sub_type/1". If no
     * type has been picked, the value sent is whatever propertyType holds, "0" at the start or
     * after a reset.
     */
    private void fetchSubPropertyType(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        SubPropertyType.clear();
        SubPropertyType_id.clear();
        // Same request pattern as fetchPropertyType, with the path built from propertyType when
        // this call is made.
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/sub_type/" + propertyType,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject D = jsonArray.getJSONObject(i);
                                String id = D.getString("id");
                                SubPropertyType_id.add(id);
                                String title = D.getString("title");
                                SubPropertyType.add(title);
                            }
                            dialog.dismiss();
                            if (SubPropertyType.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogSubPropertyType.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(request);
    }

    /**
     * Fills Pantry and Pantry_id from the pantry path and opens the pantry picker. The steps and
     * error handling match fetchPropertyType.
     */
    private void fetchPantry(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        Pantry.clear();
        Pantry_id.clear();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/pantry",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject D = jsonArray.getJSONObject(i);
                                String id = D.getString("id");
                                Pantry_id.add(id);
                                String title = D.getString("title");
                                Pantry.add(title);
                            }
                            dialog.dismiss();
                            if (Pantry.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogPantry.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(request);
    }

    /**
     * Fills Seller_types and Seller_types_id and opens the seller-type picker, following the same
     * steps as the other lookups.
     */
    private void fetchSeller_types(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        Seller_types.clear();
        Seller_types_id.clear();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/seller_type",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject D = jsonArray.getJSONObject(i);
                                String id = D.getString("id");
                                Seller_types_id.add(id);
                                String title = D.getString("title");
                                Seller_types.add(title);
                            }
                            dialog.dismiss();
                            if (Seller_types.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogSeller_types.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(request);
    }


    /**
     * Requests cities with a fixed final path segment of 6. Unlike the title-based lookups, it
     * reads each name from the "name" key.
     */
    private void fetchCity(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        City.clear();
        City_id.clear();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_city_sell/" + 6,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // "Entire" with id "0" is added first, so index 0 of the picker maps
                            // back to the starting value. Because of this entry, the list is never
                            // empty after a response parses, and the picker opens even when data
                            // is empty.
                            City.add("Entire");
                            City_id.add("0");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject D = jsonArray.getJSONObject(i);
                                String id = D.getString("id");
                                City_id.add(id);
                                String title = D.getString("name");
                                City.add(title);
                            }
                            dialog.dismiss();
                            if (City.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogCity.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(request);
    }

    /**
     * Fills Furnishing and Furnishing_id and opens the furnishing picker. The id chosen there goes
     * to the server as the furnishing parameter.
     */
    private void fetchFurnishing(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        Furnishing.clear();
        Furnishing_id.clear();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/furnishing",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject D = jsonArray.getJSONObject(i);
                                String id = D.getString("id");
                                Furnishing_id.add(id);
                                String title = D.getString("title");
                                Furnishing.add(title);
                            }
                            dialog.dismiss();
                            if (Furnishing.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogFurnishings.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(request);
    }

    /**
     * Fills roomtype and roomtype_id from the bedrooms path. The id chosen there is stored in room
     * and sent as the bedrooms parameter.
     */
    private void fetchRoomtype(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        roomtype.clear();
        roomtype_id.clear();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/bedrooms",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject D = jsonArray.getJSONObject(i);
                                String id = D.getString("id");
                                roomtype_id.add(id);
                                String title = D.getString("title");
                                roomtype.add(title);
                            }
                            dialog.dismiss();
                            if (roomtype.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogRooms.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(request);
    }

    /**
     * Requests districts with a fixed final path segment of 1, reading names from "name" as
     * fetchCity does.
     */
    private void fetchDistrict(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        district.clear();
        district_id.clear();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_district_sell/" + 1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // As with cities, "Entire" with id "0" goes first, so the list always
                            // holds at least one entry once the response parses.
                            district.add("Entire");
                            district_id.add("0");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject D = jsonArray.getJSONObject(i);
                                String id = D.getString("id");
                                district_id.add(id);
                                String title = D.getString("name");
                                district.add(title);
                            }
                            dialog.dismiss();
                            if (district.isEmpty()) {
                                ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG)).show();
                            } else {
                                spinnerDialogDist.showSpinerDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        ColoredSnackbar.alert(Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                    }
                });

        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(request);
    }

    /**
     * Every parameter is final because the request, its getParams override and the retry action
     * capture them. The values are fixed when this method is called, so changing the fields later
     * does not affect a request in flight or a retry.
     */
    private void fill_Recycler(final String district, final String city, final String seller_type,
                               final String type, final String furnishing,
                               final String on_floors, final String bedrooms,
                               final String bathroom_count,
                               final String pantry_cafeteria, final String sub_type, final String
                                       agricultural,
                               final String price_min, final String price_max,
                               final String price_per_sqft_min,
                               final String price_per_sqft_max, final String area_min,
                               final String area_max,
                               final String washroom, final String parking) {
        // A new progress dialog is made for each call. It is dismissed in the response handler
        // before parsing, or in the error handler.
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        // POST to the list path. The body comes from the getParams override below, which Volley
        // form-encodes.
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_sell",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        try {
                            // The layout manager and adapter are set again on every successful
                            // response, before the old items are cleared.
                            recyclerView.setHasFixedSize(true);
                            layoutmanager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(layoutmanager);
                            recyclerView.setAdapter(adapter);
                            // Clears before anything is appended, so each response replaces the
                            // shown items instead of adding to them.
                            adapter.clear();
                            Log.i("test", "district " + district + "city " + city +
                                    "seller_type " + seller_type + "type " +
                                    type + "furnishing " + furnishing + "on_floors " + on_floors +
                                    "bedrooms " + bedrooms + "bathroom_count " + bathroom_count +
                                    "pantry_cafeteria " + pantry_cafeteria + "sub_type " +
                                    sub_type + "agricultural " + agricultural + "price_min " +
                                    price_min + "price_max " + price_max + "price_per_sqft_min " +
                                    price_per_sqft_min + "price_per_sqft_max " + price_per_sqft_max + "\t" +
                                    "area_min " + area_min + "area_max " + area_max + "washroom " +
                                    washroom + "parking " + parking);
                            // Dismissed before parsing, so a malformed body still closes the
                            // dialog and falls through to the empty-state check below.
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // img_url is read from the top level of the same response and gets a
                            // trailing "/" added. It becomes the prefix of every item's photo URL.
                            JSONObject imgUrl = new JSONObject(ServerResponse);
                            String img_url = imgUrl.getString("img_url") + "/";
                            // One array per field, each sized to the data length. Index i in every
                            // array belongs to the i-th object.
                            String[] idArray = new String[jsonArray.length()];
                            String[] addressArray = new String[jsonArray.length()];
                            String[] bedroomArray = new String[jsonArray.length()];
                            String[] availableFromArray = new String[jsonArray.length()];
                            String[] areaArray = new String[jsonArray.length()];
                            String[] area_unit_titleArray = new String[jsonArray.length()];
                            String[] priceArray = new String[jsonArray.length()];
                            String[] photo1Array = new String[jsonArray.length()];
                            String[] created_onArray = new String[jsonArray.length()];
                            // Items are only added to arrayList in the second loop. If any object
                            // lacks a key, JSONException aborts this loop and none of the
                            // response's items are added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String id = jsonObject1.getString("id");
                                String address = jsonObject1.getString("address");
                                String bedroom = jsonObject1.getString("bedroom_title");
                                String available_from = jsonObject1.getString("available_from");
                                String area = jsonObject1.getString("area");
                                String area_unit_title = jsonObject1.getString("area_unit_title");
                                String price = jsonObject1.getString("price");
                                String photo1 = jsonObject1.getString("photo1");
                                String created_on = jsonObject1.getString("created_on");
                                idArray[i] = id;
                                addressArray[i] = address;
                                bedroomArray[i] = bedroom;
                                availableFromArray[i] = available_from;
                                areaArray[i] = area;
                                area_unit_titleArray[i] = area_unit_title;
                                priceArray[i] = price;
                                // A photo value whose trimmed length is 0 or 1 is replaced by the
                                // text "null". So "" or "x" ends up as img_url plus "/null", while
                                // "a.jpg" gives img_url plus "/a.jpg".
                                if (photo1.trim().length() > 1)
                                    photo1Array[i] = photo1;
                                else
                                    photo1Array[i] = "null";
                                created_onArray[i] = created_on;

                            }

                            // j and j1 both start at 0 and go up together, so every field of an
                            // item is taken from the same index.
                            int j = 0;
                            for (int j1 = 0; j1 < idArray.length; j1++) {
                                PropertyPojo propertyPOJO = new PropertyPojo(
                                        idArray[j1],
                                        addressArray[j],
                                        bedroomArray[j],
                                        availableFromArray[j],
                                        areaArray[j],
                                        area_unit_titleArray[j],
                                        priceArray[j],
                                        img_url + photo1Array[j],
                                        created_onArray[j],
                                        ""
                                );
                                // Appends to the list that was given to the adapter when it was
                                // built; the last argument is always an empty string.
                                arrayList.add(propertyPOJO);
                                j++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block as well as after a JSON failure, so a body that
                        // does not parse ends in the no_post state if the adapter reports zero
                        // items.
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
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any network or server failure hides the list and shows the error panel,
                        // whatever was shown before.
                        dialog.dismiss();
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        // The response body is logged only for a ServerError that came with a
                        // response. It is decoded with the charset from the headers, or UTF-8 when
                        // none is given.
                        NetworkResponse networkResponse = volleyError.networkResponse;
                        if (volleyError instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data,
                                        HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                Log.e("errrror", res);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.i("error", String.valueOf(volleyError));
                        // The message stays until dismissed. Its retry action calls fill_Recycler
                        // with the same captured arguments, which queues a new request with the
                        // same filter.
                        Snackbar snackbar = Snackbar
                                .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fill_Recycler(district, city, seller_type, type, furnishing, on_floors,
                                                bedrooms, bathroom_count, pantry_cafeteria, sub_type, agricultural, price_min, price_max,
                                                price_per_sqft_min, price_per_sqft_max, area_min,
                                                area_max, washroom, parking);
                                    }
                                });
                        ColoredSnackbar.alert(snackbar).show();
                        // The action text color is set on the snackbar after show has been called
                        // on it.
                        snackbar.setActionTextColor(Color.WHITE);

                    }
                }) {

            // Volley calls this when it builds the POST body. All 19 values go out as named form
            // fields, and no filter is left out even when its value is "0".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("district", district);
                parameters.put("city", city);
                parameters.put("seller_type", seller_type);
                parameters.put("type", type);
                parameters.put("furnishing", furnishing);
                parameters.put("on_floors", on_floors);
                parameters.put("bedrooms", bedrooms);
                parameters.put("bathroom_count", bathroom_count);
                parameters.put("pantry_cafeteria", pantry_cafeteria);
                parameters.put("sub_type", sub_type);
                parameters.put("agricultural", agricultural);
                parameters.put("price_min", price_min);
                parameters.put("price_max", price_max);
                parameters.put("price_per_sqft_min", price_per_sqft_min);
                parameters.put("price_per_sqft_max", price_per_sqft_max);
                parameters.put("area_min", area_min);
                parameters.put("area_max", area_max);
                parameters.put("washroom", washroom);
                parameters.put("parking", parking);
                return parameters;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag is this fragment, which lets onDestroy's cancelAll(this) find and cancel pending
        // list loads.
        request.setTag(this);
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(request);
    }

    /**
     * Runs after onCreateView each time the fragment resumes, so the first display queues a second
     * load. Floor and bathrooms go out as "0" here, while the other filters keep their current
     * values.
     */
    @Override
    public void onResume() {
        super.onResume();
        fill_Recycler(dist, city, seller_type, propertyType,
                furnishing, "0", room, "0", pantry, subpropertyType, agricultural, Budgetmin, Budgetmax,
                persqftmin, persqftmax, areamin, areamax, Washrom, Parking);
    }

    /**
     * Creates the queue on first use from the application context, so the queue does not refer to
     * the activity. Every later call returns the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return sharedQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the pending list loads are cancelled, stop halts the queue's dispatchers. Setting
        // the field to null makes any later getRequestQueue call build a new queue.
        if (sharedQueue != null) {
            // A list load still pending would answer a fragment that has left its host.
            sharedQueue.cancelAll(this);
            sharedQueue.stop();
            sharedQueue = null;
        }
    }
}
