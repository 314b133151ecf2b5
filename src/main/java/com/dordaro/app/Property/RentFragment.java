/*
 * Shows a list of rental posts loaded from the server and lets the user narrow it through a filter
 * sheet that slides up from the bottom of the screen. Filter choices live in the fragment's string
 * fields. Each lookup field (district, city, room type, furnishing, accommodation) refetches its
 * names into paired name and id lists each time it is tapped, and a picked name is turned back
 * into its id by its position. View creation, resume, the reset button and the filter button all
 * call fill_Recycler. That method posts twelve filter parameters and appends the parsed rows to
 * the list the adapter was built on. List loads share one queue, tagged with the fragment, so
 * onDestroyView can cancel them.
 */
package com.dordaro.app.Property;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class RentFragment extends Fragment {

    /**
     * Opens the filter sheet when tapped, and the scroll listener hides and shows it.
     */
    FloatingActionButton fab;

    /**
     * Panels shown in place of the list: no_post when a load yields no rows, net_error when the
     * request fails; fill_Recycler shows at most one of them at a time.
     */
    LinearLayout no_post, net_error;
    RecyclerView recyclerView;
    View view;
    PreferenceManager preferenceManager;
    /**
     * Created on the first list load and reused after that; onDestroyView stops it and sets it to
     * null, so the next load after the view is rebuilt creates a new queue.
     */
    RequestQueue listQueue;
    RecyclerView.LayoutManager layoutmanager;
    /**
     * Passed to RentAdapter when the view is created; each successful list response appends its
     * parsed rows here.
     */
    ArrayList<PropertyPojo> arrayList = new ArrayList<>();

    RentAdapter adapter;
    /**
     * Filled with the strings "1" to "150" each time the sheet opens; floorno is the array copy
     * given to the floor chooser as its items.
     */
    List floornos = new ArrayList();
    String[] floorno;
    /**
     * Each name list is paired with its _id list by position: the name at index k belongs to the
     * id at index k. Any change to one list of a pair must be made to the other in the same order.
     */
    ArrayList<String> district = new ArrayList<>();
    ArrayList<String> district_id = new ArrayList<>();
    ArrayList<String> roomtype = new ArrayList<>();
    ArrayList<String> roomtype_id = new ArrayList<>();
    ArrayList<String> Accommodation = new ArrayList<>();
    ArrayList<String> Accommodation_id = new ArrayList<>();
    ArrayList<String> Furnishing = new ArrayList<>();
    ArrayList<String> Furnishing_id = new ArrayList<>();
    ArrayList<String> City = new ArrayList<>();
    ArrayList<String> City_id = new ArrayList<>();
    /**
     * Rebuilt each time the sheet opens, over the name lists, so each dialog shows whatever its
     * list holds when it is opened.
     */
    SpinnerDialog spinnerDialogDist;
    SpinnerDialog spinnerDialogRooms;
    SpinnerDialog spinnerDialogAccommodation;
    SpinnerDialog spinnerDialogFurnishings;
    SpinnerDialog spinnerDialogCity;
    /**
     * Chosen ids, sent as they are to the server; "0" is the value reset restores and the id
     * paired with the "Entire" entry in the district and city lists.
     */
    String dist = "0";
    String room = "0";
    String furnishing = "0";
    String accommodation = "0";
    String city = "0";
    /**
     * Range bounds, stored as String.valueOf of the seekbar's Number, so a thumb at 5000 is stored
     * as "5000".
     */
    String RentMin = "0";
    String RentMax = "0";
    String depositemin = "0";
    String depositemax = "0";
    String areamin = "0";
    String areamax = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it to the container.
        view = inflater.inflate(R.layout.fragment_rent, container, false);
        no_post = (LinearLayout) view.findViewById(R.id.no_post);
        net_error = (LinearLayout) view.findViewById(R.id.net_error);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        preferenceManager = new PreferenceManager(getActivity());

        // The adapter exists before any load, but the RecyclerView only receives it inside a
        // successful list response.
        adapter = new RentAdapter(getActivity(), arrayList);

        // Hide the filter button while scrolling down, show it again when scrolling up
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A dy of zero changes nothing, so the button keeps its last state.
                if (dy > 0)
                    fab.hide();
                else if (dy < 0)
                    fab.show();
            }
        });

        // Each tap builds a new sheet. Its seekbars and text fields start at the layout defaults,
        // while the stored filter fields keep the values from earlier sheets until they are
        // changed or reset.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with no parent, because setContentView on the dialog attaches it
                // further down.
                final View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.rent_filter, null);
                Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);

                CrystalRangeSeekbar seekbarRent = (CrystalRangeSeekbar) promptsView.findViewById(R.id.seek_bar_rent);
                CrystalRangeSeekbar seekbarDeposite = (CrystalRangeSeekbar) promptsView.findViewById(R.id.seek_bar_deposite);
                CrystalRangeSeekbar seekbarArea = (CrystalRangeSeekbar) promptsView.findViewById(R.id.seek_bar_area);

                TextView close = (TextView) promptsView.findViewById(R.id.close);
                final TextView tvrentmin = (TextView) promptsView.findViewById(R.id.tvrentmin);
                final TextView tvrentmax = (TextView) promptsView.findViewById(R.id.tvrentmax);
                final TextView tvdepositemin = (TextView) promptsView.findViewById(R.id.tvdepositemin);
                final TextView tvdepositemax = (TextView) promptsView.findViewById(R.id.tvdepositemax);
                final TextView tvareamin = (TextView) promptsView.findViewById(R.id.tvareamin);
                final TextView tvareamax = (TextView) promptsView.findViewById(R.id.tvareamax);

                final EditText etdistrict = (EditText) promptsView.findViewById(R.id.district);
                final EditText etcity = (EditText) promptsView.findViewById(R.id.city);
                TextInputLayout cityC = promptsView.findViewById(R.id.cityC);

                final EditText etfurnishing = (EditText) promptsView.findViewById(R.id.furnishing);

                final EditText etpref_floor = (EditText) promptsView.findViewById(R.id.pref_floor);
                final EditText etaccommodation = (EditText) promptsView.findViewById(R.id.accommodation);
                final EditText etroomtype = (EditText) promptsView.findViewById(R.id.roomtype);
                Button btnreset = (Button) promptsView.findViewById(R.id.btnReset);
                Button btnFilter = (Button) promptsView.findViewById(R.id.btnFilter);

                // Rebuilt per sheet so that the item listeners bound below write into this sheet's
                // text fields; the field keeps the styled instance from the second construction.
                spinnerDialogDist = new SpinnerDialog(getActivity(), district, getResources().getString(R.string.Select_or_Search_District));
                spinnerDialogDist = new SpinnerDialog(getActivity(), district, getResources().getString(R.string.Select_or_Search_District), R.style.DialogAnimations_SmileWindow);

                spinnerDialogRooms = new SpinnerDialog(getActivity(), roomtype, "Select or Search Roomtype");
                spinnerDialogRooms = new SpinnerDialog(getActivity(), roomtype, "Select or Search Roomtype", R.style.DialogAnimations_SmileWindow);

                spinnerDialogAccommodation = new SpinnerDialog(getActivity(), Accommodation, "Select or Search Accommodation");
                spinnerDialogAccommodation = new SpinnerDialog(getActivity(), Accommodation, "Select or Search Accommodation", R.style.DialogAnimations_SmileWindow);

                spinnerDialogFurnishings = new SpinnerDialog(getActivity(), Furnishing, "Select or Search Furnishing");
                spinnerDialogFurnishings = new SpinnerDialog(getActivity(), Furnishing, "Select or Search Furnishing", R.style.DialogAnimations_SmileWindow);

                spinnerDialogCity = new SpinnerDialog(getActivity(), City, "Select or Search City");
                spinnerDialogCity = new SpinnerDialog(getActivity(), City, "Select or Search City", R.style.DialogAnimations_SmileWindow);

                seekbarRent.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {

                    }
                });

                // Records the rent range only when the seekbar reports its final values. For
                // example, thumbs at 2000 and 15000 store RentMin "2000" and RentMax "15000", and
                // the label reads "Min Rent 2000".
                seekbarRent.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                        RentMin = String.valueOf(minValue);
                        RentMax = String.valueOf(maxValue);
                        tvrentmin.setText("Min Rent " + minValue);
                        tvrentmax.setText("Max Rent " + maxValue);
                    }
                });

                seekbarDeposite.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {
                    }
                });

                // Same pattern as rent: the deposit bounds are stored as strings and shown in the
                // two labels.
                seekbarDeposite.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                        depositemin = String.valueOf(minValue);
                        depositemax = String.valueOf(maxValue);
                        tvdepositemin.setText("Min Deposite " + minValue);
                        tvdepositemax.setText("Max Deposite " + maxValue);

                    }
                });

                seekbarArea.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {
                    }
                });

                // Same pattern for area; the labels are set before the two fields here, which
                // makes no difference to the stored values.
                seekbarArea.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                    @Override
                    public void finalValue(Number minValue, Number maxValue) {
                        Log.d("CRS=>", String.valueOf(minValue) + " : " + String.valueOf(maxValue));
                        tvareamin.setText("Min Area " + minValue);
                        tvareamax.setText("Max Area " + maxValue);
                        areamax = String.valueOf(maxValue);
                        areamin = String.valueOf(minValue);
                    }
                });

                etdistrict.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fetch runs asynchronously, so the lines below run before the
                        // district list arrives.
                        fetchDistrict(promptsView);
                        // The city text and the stored city id are both cleared, until a new city
                        // is picked.
                        cityC.setVisibility(View.VISIBLE);
                        etcity.setText("");
                        city = "0";
                    }
                });

                // The position passed in is replaced by the name's index in district, and the id
                // is read from the same index in district_id. If two districts share a name, the
                // first one's id is used.
                spinnerDialogDist.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etdistrict.setText(s);
                        i = district.indexOf(s);
                        dist = district_id.get(i);
                    }
                });

                // Each tap refetches the room types and opens their dialog only after a non-empty
                // reply.
                etroomtype.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchRoomtype(promptsView);
                    }
                });

                // Maps the picked name to its id through indexOf, in the same way as district.
                spinnerDialogRooms.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etroomtype.setText(s);
                        i = roomtype.indexOf(s);
                        room = roomtype_id.get(i);
                    }
                });

                etaccommodation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refetches accommodation options; the dialog opens from the response
                        // handler, not here.
                        fetchAccommodation_for(promptsView);
                    }
                });

                // The stored accommodation value is the id at the name's index in
                // Accommodation_id, not the displayed title.
                spinnerDialogAccommodation.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etaccommodation.setText(s);
                        i = Accommodation.indexOf(s);
                        accommodation = Accommodation_id.get(i);
                    }
                });

                etfurnishing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refetches furnishing options each tap, so the list always reflects the
                        // latest server reply.
                        fetchFurnishing(promptsView);
                    }
                });

                // Same name-to-id mapping as the other lookups, using Furnishing and
                // Furnishing_id.
                spinnerDialogFurnishings.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etfurnishing.setText(s);
                        i = Furnishing.indexOf(s);
                        furnishing = Furnishing_id.get(i);
                    }
                });

                etcity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the district tap, this leaves the stored district untouched, and
                        // the city request posts no parameters.
                        fetchCity(promptsView);
                    }
                });

                // Maps the picked city name back to its id; picking "Entire" stores "0".
                spinnerDialogCity.bindOnSpinerListener(new OnSpinerItemClick() {
                    @Override
                    public void onClick(String s, int i) {
                        etcity.setText(s);
                        i = City.indexOf(s);
                        city = City_id.get(i);
                    }
                });


                // After the loop, floorno holds all 150 entries in order, so floorno[0] is "1" and
                // floorno[149] is "150".
                floornos.clear();
                for (int i = 1; i <= 150; i++) {
                    floornos.add(Integer.toString(i));
                    floorno = (String[]) floornos.toArray(new String[floornos.size()]);
                }

                etpref_floor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the list does not touch floorno, because toArray gave back a
                        // separate array; the chooser still shows all 150 floors.
                        floornos.clear();
                        // A single-choice list with the first floor preselected. Tapping an item
                        // closes it and writes that floor's text, so position 4 writes "5".
                        AlertDialog.Builder subCatDailog = new AlertDialog.Builder(getActivity())
                                .setSingleChoiceItems(floorno, 0, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The position is read from the list view's checked item,
                                        // which matches the tapped item in a single-choice list.
                                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                        etpref_floor.setText(floorno[selectedPosition]);
                                    }
                                }).setTitle("Select Property on floor");
                        subCatDailog.show();
                    }
                });

                // Close popup
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                    }
                });

                // Resets every stored filter to "0", blanks the labels and fields, reloads the
                // list with floor "0" and closes the sheet.
                btnreset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dist = "0";
                        room = "0";
                        furnishing = "0";
                        accommodation = "0";
                        city = "0";
                        RentMin = "0";
                        RentMax = "0";
                        depositemin = "0";
                        depositemax = "0";
                        areamin = "0";
                        areamax = "0";
                        // Fields are set to a single space, not emptied. The filter button trims
                        // the floor text, so after a reset it sends an empty on_floors value.
                        tvrentmin.setText(" ");
                        tvrentmax.setText(" ");
                        tvdepositemin.setText(" ");
                        tvdepositemax.setText(" ");
                        tvareamin.setText(" ");
                        tvareamax.setText(" ");
                        etpref_floor.setText(" ");
                        etfurnishing.setText(" ");
                        etdistrict.setText(" ");
                        etroomtype.setText(" ");
                        etaccommodation.setText(" ");
                        etcity.setText(" ");
                        // The floor goes in as the literal "0", not as the text of the floor
                        // field.
                        fill_Recycler(RentMin, RentMax, depositemin, depositemax, areamin, areamax, dist, city, furnishing, "0", accommodation, room);
                        mBottomSheetDialog.dismiss();
                    }
                });


                // Filter btn
                btnFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The floor comes from the field's trimmed text, while every other value
                        // comes from the fields set by the listeners. An untouched floor field
                        // sends its trimmed layout text.
                        fill_Recycler(RentMin, RentMax, depositemin, depositemax, areamin, areamax, dist, city, furnishing, etpref_floor.getText().toString().trim(), accommodation, room);
                        Log.i("btnFilter", RentMin + " " + RentMax + " " + depositemin + " " + depositemax + " " + areamin + " " + areamax + " " + dist + " " + city + " " + furnishing + " " + etpref_floor.getText().toString().trim() + " " + accommodation + " " + room);
                        mBottomSheetDialog.dismiss();
                    }
                });

                // Sizing the window to full width and content height, then aligning it to the
                // bottom, makes the dialog sit along the bottom edge. This is done after
                // setContentView and before show.
                mBottomSheetDialog.setContentView(promptsView);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();

            }
        });
        // The first load uses the field defaults, so every filter goes out as "0".
        fill_Recycler(RentMin, RentMax, depositemin, depositemax, areamin, areamax, dist, city, furnishing, "0", accommodation, room);

        return view;
    }

    /**
     * Shows a progress dialog, clears both city lists and posts the request. On success it
     * rebuilds the lists with "Entire"/"0" first, followed by the server rows in order, then opens
     * the city dialog.
     */
    private void fetchCity(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();

        // Clearing before the request means a failed request leaves both lists empty rather than
        // stale.
        City.clear();
        City_id.clear();

        // The request overrides no getParams, so the POST carries no body parameters.
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_city_rent/6", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("data");
                    City.add("Entire");
                    City_id.add("0");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        String id = object1.getString("id");
                        String name = object1.getString("name");
                        City_id.add(id);
                        City.add(name);
                    }
                    dialog.dismiss();
                    // City always holds at least the "Entire" entry at this point, so a parsed
                    // reply always opens the dialog instead of the snackbar.
                    if (City.isEmpty()) {
                        Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    } else {
                        spinnerDialogCity.showSpinerDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the progress dialog closes and a snackbar is shown
                // over the sheet; the lists stay empty.
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        // The first attempt times out after 5000 ms; the retry count and backoff multiplier are
        // Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each lookup creates its own queue rather than using listQueue, so the cancel in
        // onDestroyView does not reach these requests.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);

    }

    /**
     * Like fetchCity, but with no "Entire" entry: a reply with an empty data array shows the
     * no-post snackbar instead of the dialog.
     */
    private void fetchFurnishing(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();

        Furnishing.clear();
        Furnishing_id.clear();

        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/furnishing", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        String id = object1.getString("id");
                        // Furnishing items carry their label under "title", where district and
                        // city items use "name".
                        String title = object1.getString("title");
                        Furnishing_id.add(id);
                        Furnishing.add(title);
                    }
                    dialog.dismiss();
                    if (Furnishing.isEmpty()) {
                        Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    } else {
                        spinnerDialogFurnishings.showSpinerDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);

    }

    /**
     * Fetches the bedroom options into roomtype and roomtype_id, with no leading "Entire" entry,
     * then opens the room dialog if any arrived.
     */
    private void fetchRoomtype(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();

        roomtype.clear();
        roomtype_id.clear();

        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/bedrooms", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        String id = object1.getString("id");
                        String title = object1.getString("title");
                        roomtype_id.add(id);
                        roomtype.add(title);
                    }
                    dialog.dismiss();
                    // The list is empty only when the server sends an empty data array, because
                    // nothing is added before the loop.
                    if (roomtype.isEmpty()) {
                        Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    } else {
                        spinnerDialogRooms.showSpinerDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);

    }

    /**
     * Same flow as fetchCity: "Entire"/"0" is added first, so the district dialog always opens
     * after a parsed reply.
     */
    private void fetchDistrict(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();

        district.clear();
        district_id.clear();

        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_district_rent/1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("data");
                    district.add("Entire");
                    district_id.add("0");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        String id = object1.getString("id");
                        String name = object1.getString("name");
                        district_id.add(id);
                        district.add(name);
                    }
                    dialog.dismiss();
                    if (district.isEmpty()) {
                        Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    } else {
                        spinnerDialogDist.showSpinerDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);
    }

    /**
     * Fetches accommodation options keyed by "title". An empty data array shows the no-post
     * snackbar instead of the dialog.
     */
    private void fetchAccommodation_for(final View promptsView) {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();

        Accommodation.clear();
        Accommodation_id.clear();

        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/accommodation_for", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        String id = object1.getString("id");
                        String title = object1.getString("title");
                        Accommodation_id.add(id);
                        Accommodation.add(title);
                    }
                    dialog.dismiss();
                    if (Accommodation.isEmpty()) {
                        Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.app_no_post), Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(snackbar).show();
                    } else {
                        spinnerDialogAccommodation.showSpinerDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Snackbar snackbar = Snackbar.make(promptsView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                ColoredSnackbar.alert(snackbar).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(request);

    }

    // Recyclerview
    private void fill_Recycler(final String RentMin, final String RentMax, final String depositemin, final String depositemax, final String areamin, final String areamax, final String district,
                               final String city, final String furnishing, final String pref_floor, final String accommodation, final String roomtype) {

        // Each call shows its own progress dialog, which the success or error handler dismisses.
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();

        Log.e("fetchRentList", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_rent");
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/property/fetch_rent", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The layout manager and adapter are set again on every successful response,
                    // not once at view creation.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    adapter.clear();

                    dialog.dismiss();

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The response is parsed a second time for the image base. A slash is
                    // appended, so a photo named p.jpg becomes the base followed by "/p.jpg".
                    String img_url = new JSONObject(response).getString("img_url") + "/";

                    // Nine parallel arrays, one per field, each sized to the number of posts; slot
                    // cnt holds post cnt.
                    String s[] = new String[jsonArray.length()];
                    String f[] = new String[jsonArray.length()];
                    String av[] = new String[jsonArray.length()];
                    String r[] = new String[jsonArray.length()];
                    String a[] = new String[jsonArray.length()];
                    String d[] = new String[jsonArray.length()];
                    String re[] = new String[jsonArray.length()];
                    String i[] = new String[jsonArray.length()];
                    String c[] = new String[jsonArray.length()];

                    for (int cnt = 0; cnt < jsonArray.length(); cnt++) {
                        JSONObject rentPostObject = jsonArray.getJSONObject(cnt);
                        // getString throws JSONException if a key is missing, which ends the parse
                        // at that post; rows from earlier posts are not yet built at that point.
                        String id = rentPostObject.getString("id");
                        String furnishing = rentPostObject.getString("furnishing");
                        String availFrom = rentPostObject.getString("avail_from");
                        String roomType = rentPostObject.getString("roomtype");
                        String address = rentPostObject.getString("address");
                        String deposite = rentPostObject.getString("deposite");
                        String rent = rentPostObject.getString("rent");
                        String photo = rentPostObject.getString("photo1");
                        String createdOn = rentPostObject.getString("created_on");

                        s[cnt] = id;
                        f[cnt] = furnishing;
                        av[cnt] = availFrom;
                        r[cnt] = roomType;
                        a[cnt] = address;
                        d[cnt] = deposite;
                        re[cnt] = rent;

                        // image
                        if (photo.trim().length() > 1) {
                            i[cnt] = photo;

                        } else {
                            i[cnt] = "null";
                        }

                        i[cnt] = photo;
                        c[cnt] = createdOn;

                    }

                    // j starts at 0 and goes up with k, so both indexes point to the same post on
                    // every pass.
                    int j = 0;
                    for (int k = 0; k < s.length; k++) {
                        // property_id,furnishing,availfrom,roomtype,address,deposite,rent,image,createdOn
                        PropertyPojo rentPost = new PropertyPojo(s[k], f[j], av[j], r[j], a[j], d[j], re[j], img_url + i[j], c[k],"","");
                        arrayList.add(rentPost);
                        j++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try block, so it also runs when parsing fails. The panel is
                // chosen from the adapter's count: zero shows no_post, anything else shows the
                // list.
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any error hides the list and no_post and shows net_error in their place.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                NetworkResponse errorRes = error.networkResponse;
                String stringData = "";
                // The body is decoded and logged only for a ServerError that carries a response.
                // It uses the charset from the response headers, or utf-8 if they name none.
                if (error instanceof ServerError && errorRes != null) {
                    try {
                        stringData = new String(errorRes.data, HttpHeaderParser.parseCharset(errorRes.headers, "utf-8"));
                        Log.e("errrror", stringData);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                }
                Log.i("error", String.valueOf(error));
                // The snackbar stays until it is dismissed. Retry repeats the request with the
                // arguments this call captured, not the current field values.
                Snackbar snackbar = Snackbar.make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fill_Recycler(RentMin, RentMax, depositemin, depositemax, areamin, areamax, district, city, furnishing, pref_floor, accommodation, roomtype);
                    }
                });
                ColoredSnackbar.alert(snackbar).show();
                // The action text colour is set after show, on the same Snackbar instance.
                snackbar.setActionTextColor(Color.WHITE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("city", city);
                params.put("district", district);
                params.put("roomtype", roomtype);
                params.put("accommodation_for", accommodation);
                params.put("furnishing", furnishing);
                params.put("area_max", areamax);
                params.put("area_min", areamin);
                params.put("deposite_max", depositemax);
                params.put("deposite_min", depositemin);
                params.put("rent_max", RentMax);
                params.put("rent_min", RentMin);
                params.put("on_floors", pref_floor);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets cancelAll(this) in onDestroyView find requests that are still pending.
        request.setTag(this);
        // Null on the first load and after onDestroyView, so a rebuilt view gets a fresh queue.
        if (listQueue == null) {
            listQueue = Volley.newRequestQueue(getActivity());
        }
        listQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        // Leaving cancels the pending list loads, whose replies would need the host this fragment
        // no longer has.
        if (listQueue != null) {
            // Pending tagged requests are cancelled before the queue stops. Setting the field to
            // null makes the next fill_Recycler call build a new queue.
            listQueue.cancelAll(this);
            listQueue.stop();
            listQueue = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads with the stored filters, except the floor, which is always sent as
        // "0" here.
        fill_Recycler(RentMin, RentMax, depositemin, depositemax, areamin, areamax, dist, city, furnishing, "0", accommodation, room);
    }

}
