/*
 * Runs a five-step tabbed form for listing a property for sale and submits it as a single
 * multipart POST when the last step completes. onCreate sets up the stepper and adds the steps in
 * order, and createFragment numbers each step from 1. onComplete pulls every collected value out
 * of the stepper's extras bundle into fields, and insertData sends them as text parts together
 * with up to four photos re-encoded as PNG. A blocking progress dialog stays up until the server
 * replies: a status of "1" closes the screen after 1.5 s, and any other outcome shows a message
 * and keeps the form open.
 */
package com.dordaro.app.Property.post;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.VolleyMultipartRequest;
import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.github.fcannizzaro.materialstepper.style.TabStepper;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SellActivity extends TabStepper {

    /**
     * Position counter used by createFragment; starts at 1 and advances once per step added.
     */
    private int i = 1;
    /**
     * Values set in onComplete and read later, when Volley calls getParams; each stays null if the
     * matching extras key was never stored.
     */
    String chk1, chk2, chkpostion, Location, Address, Pin, lat, lng, bedroom,
            bathroomCount, balconyCount, WashromIsAvail,chargesDuration, Pantry, furnishing, AvailFrom, NoFloors, Parking,
            area, type, unit, LandDescp, Agriculture, EntirePrice, PricePerSqft, OtherCharges,
            maintananceCharge, StampDuty, NoBroker,OnFloor;

    /**
     * Filled in getByteData when the matching photo key is present; otherwise the field is left
     * unassigned.
     */
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
    /**
     * Provides the base URL, city id and user id for the upload; set in onCreate before any step
     * can complete.
     */
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setErrorTimeout(1500);
        setLinear(false);
        setTitle("Sell");
        setAlternativeTab(false);
        disabledTouch();
        showPreviousButton();
        preferenceManager = new PreferenceManager(this);
        // Added in display order, so StepSell1 to StepSell5 receive positions 1 to 5.
        addStep(createFragment(new StepSell1()));
        addStep(createFragment(new StepSell2()));
        addStep(createFragment(new StepSell3()));
        addStep(createFragment(new StepSell4()));
        addStep(createFragment(new StepSell5()));

        super.onCreate(savedInstanceState);
    }

    /**
     * Puts the step's position into its arguments under "position" and advances the counter, so
     * call order alone decides each number.
     */
    private AbstractStep createFragment(AbstractStep fragment) {
        Bundle b = new Bundle();
        b.putInt("position", i++);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onComplete() {
        // Values come from the stepper's shared extras bundle; the field chk1 is read from the key
        // "seller_type", chk2 from "chk2" and chkpostion from "chkpostion".
        chk1 = getExtras().getString("seller_type");
        chkpostion = getExtras().getString("chkpostion");
        chk2 = getExtras().getString("chk2");
        Location = getExtras().getString("Location");
        Address = getExtras().getString("Address");
        Pin = getExtras().getString("Pin");
        lat = getExtras().getString("lat");
        lng = getExtras().getString("lng");
        bedroom = getExtras().getString("bedroom");
        bathroomCount = getExtras().getString("bathroomCount");
        balconyCount = getExtras().getString("balconyCount");
        WashromIsAvail = getExtras().getString("WashromIsAvail");
        Pantry = getExtras().getString("Pantry");
        furnishing = getExtras().getString("furnishing");
        AvailFrom = getExtras().getString("AvailFrom");
        NoFloors = getExtras().getString("NoFloors");
        Parking = getExtras().getString("Parking");
        area = getExtras().getString("area");
        type = getExtras().getString("type");
        unit = getExtras().getString("unit");
        LandDescp = getExtras().getString("LandDescp");
        Agriculture = getExtras().getString("Agriculture");
        EntirePrice = getExtras().getString("EntirePrice");
        PricePerSqft = getExtras().getString("PricePerSqft");
        OtherCharges = getExtras().getString("OtherCharges");
        maintananceCharge = getExtras().getString("maintananceCharge");
        StampDuty = getExtras().getString("StampDuty");
        NoBroker = getExtras().getString("NoBroker");
        chargesDuration =getExtras().getString("chargesDuration");
        OnFloor=getExtras().getString("OnFloor");
        // A short toast shows the maintenance charge just before the upload is queued.
        Toast.makeText(this, maintananceCharge, Toast.LENGTH_SHORT).show();
        // insertData only queues the request, so super.onComplete runs before any server reply
        // arrives.
        insertData();

        super.onComplete();
    }

    /**
     * Shows a progress dialog that cannot be cancelled and queues a multipart POST to the sell
     * insert endpoint under the stored base URL. Each callback dismisses the dialog, so it stays
     * visible until the request succeeds, fails or times out.
     */
    private void insertData() {
        final MyProgressDialog loading = new MyProgressDialog(this);
        loading.setCancelable(false);
        loading.show();
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase3() + "maharashtra/admin/index.php/api/property/insert_sell", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                loading.dismiss();
                try {
                    // The reply is decoded with the platform default charset and must be a JSON
                    // object with a "status" field; any parse failure only prints a stack trace,
                    // and the dialog is already gone by then.
                    JSONObject jsonObject = new JSONObject(new String(response.data));
                    // Success means exactly the string "1"; any other value shows the try-again
                    // message and keeps the form open for another attempt.
                    if (jsonObject.getString("status").equals("1")) {
                        ColoredSnackbar.confirm(Snackbar.make(SellActivity.this.getWindow().getDecorView().getRootView(), getResources().getString(R.string.forapproval), Snackbar.LENGTH_LONG)).show();

                        // Finishing waits 1500 ms so the confirmation snackbar has time to appear
                        // first.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);


                    } else {
                        ColoredSnackbar.alert(Snackbar.make(SellActivity.this.getWindow().getDecorView().getRootView(), getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG)).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("dsbgrgrg", String.valueOf(error));
                NetworkResponse response = error.networkResponse;
                // Only a server error with a body gets that body logged, decoded with the charset
                // from the headers or UTF-8 as the fallback; other errors are logged only by their
                // description.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        Log.e("errrror", res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    }
                }
                // Every error kind, including a timeout after 10 s, shows this same message.
                Toast.makeText(getApplicationContext(), "Image Size Is Too Big Or Internet Connectivity Issue", Toast.LENGTH_SHORT).show();
                loading.dismiss();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Assembles the text parts from the fields copied in onComplete.
                Map<String, String> map = new HashMap<>();


                map.put("seller_type", chk1);
                // Field names do not match keys one to one: chk2 goes out as "type", chkpostion as
                // "sub_type", and longitude as "log".
                map.put("type", chk2);
                map.put("sub_type", chkpostion);
                map.put("location_name", Location);
                map.put("lat", lat);
                map.put("log", lng);
                map.put("address", Address);
                map.put("pin_code", Pin);
                map.put("bedrooms", bedroom);
                map.put("bathroom_count", bathroomCount);
                map.put("balcony", balconyCount);
                map.put("washroom", WashromIsAvail);
                map.put("pantry_cafeteria", Pantry);
                map.put("furnishing", furnishing);
                map.put("available_from", AvailFrom);
                map.put("no_of_floors", NoFloors);
                map.put("parking", Parking);
                map.put("area", area);
                // The area type and area unit go out under "area_type" and "area_unit", unlike the
                // rent form's plain "type" and "unit".
                map.put("area_type", type);
                map.put("on_floors", OnFloor);
                map.put("area_unit", unit);
                map.put("description", LandDescp);
                map.put("agricultural", Agriculture);
                map.put("price", EntirePrice);
                map.put("price_per_sqft", PricePerSqft);
                map.put("other_charges", OtherCharges);
                map.put("stamp_duty", StampDuty);
                map.put("maintenance_charges", maintananceCharge);
                map.put("maintenance_charges_duration",chargesDuration);
                map.put("brokers", NoBroker);
                // State, district and sub-district are fixed values; city and creator are taken
                // from stored preferences.
                map.put("state", "1");
                map.put("district", "6");
                map.put("sub_district", "6");
                map.put("city", preferenceManager.getCityId());


                map.put("created_by", preferenceManager.getID());
                //returning parameters
                return map;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // One timestamp per body build names every photo part alike, e.g. "12345dv.png",
                // so only the keys photo1 to photo4 distinguish them.
                long imagename = System.currentTimeMillis();

                // A photo whose byte array is missing is skipped, so between zero and four file
                // parts are sent.
                byte[] imageInByte1 = getExtras().getByteArray("photo1");
                if (imageInByte1 != null) {

                    //converting bytes into  to bitmap using a function
                    bitmap1 = BitmapFactory.decodeByteArray(imageInByte1, 0, imageInByte1.length);
                    // The stored bytes are decoded to a bitmap and compressed again as PNG,
                    // whatever their original format.
                    params.put("photo1", new DataPart(imagename + "dv.png", getFileDataFromDrawable(bitmap1)));
                }
                byte[] imageInByte2 = getExtras().getByteArray("photo2");
                if (imageInByte2 != null) {
                    //converting bytes into  to bitmap using a function
                    bitmap2 = BitmapFactory.decodeByteArray(imageInByte2, 0, imageInByte2.length);
                    params.put("photo2", new DataPart(imagename + "dv.png", getFileDataFromDrawable(bitmap2)));

                }
                byte[] imageInByte3 = getExtras().getByteArray("photo3");
                if (imageInByte3 != null) {
                    //converting bytes into  to bitmap using a function
                    bitmap3 = BitmapFactory.decodeByteArray(imageInByte3, 0, imageInByte3.length);
                    params.put("photo3", new DataPart(imagename + "dv.png", getFileDataFromDrawable(bitmap3)));
                }
                byte[] imageInByte4 = getExtras().getByteArray("photo4");
                if (imageInByte4 != null) {
                    //converting bytes into  to bitmap using a function
                    bitmap4 = BitmapFactory.decodeByteArray(imageInByte4, 0, imageInByte4.length);
                    params.put("photo4", new DataPart(imagename + "dv.png", getFileDataFromDrawable(bitmap4)));
                }


                return params;
            }
        };
        // The request gets a 10 s timeout and is sent only once, with no retry.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        //adding the request to volley
        Volley.newRequestQueue(this).add(multipartRequest);
    }

    /*
     * Returns the given bitmap as PNG bytes (quality 100)
     * for sending to the server
     * */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the bytes produced.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

}
