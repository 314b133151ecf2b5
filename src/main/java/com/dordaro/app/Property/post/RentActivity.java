/*
 * Runs a four-step tabbed form for posting a rental property and uploads the result as one
 * multipart POST once the last step completes. onCreate configures the stepper and adds the steps,
 * and createFragment gives each step its 1-based position. onComplete copies the collected values
 * from the stepper's extras bundle into fields. insert then sends those values as text parts, plus
 * up to four photos re-encoded as PNG file parts. A progress dialog blocks the screen until the
 * server answers: on status "1" the activity closes after 1.5 s, and otherwise a message is shown
 * and the form stays open.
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

public class RentActivity extends TabStepper {


    /**
     * Next position handed out by createFragment; starts at 1 and grows by one for each step
     * added.
     */
    private int i = 1;
    /**
     * Form values copied from the extras bundle in onComplete and read again by getParams when
     * Volley builds the request body; each is null if its key was never stored.
     */
    String furnishing, checkedPositions, AvailFrom, Location, Address, Pin, roomtype, lat, lng, area, OnFloors, NoFloors, Deposite, Rent, Descp, depositeNegotiable, rentNegotiable, type, unit, chargesDuration;

    /**
     * Photos decoded in getByteData, one per photo key; a field is not assigned when its key is
     * absent.
     */
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
    /**
     * Supplies the base URL, city id and user id for the upload; created in onCreate before any
     * step can complete.
     */
    PreferenceManager preferenceManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setErrorTimeout(1500);
        setLinear(false);
        setTitle("Rent");
        setAlternativeTab(false);
        disabledTouch();
        showPreviousButton();
        preferenceManager = new PreferenceManager(this);
        // Steps are added in display order, so positions come out as 1 for StepRent1, 2 for
        // StepSell2, 3 for StepRent2 and 4 for StepSell5.
        addStep(createFragment(new StepRent1()));
        addStep(createFragment(new StepSell2()));
        addStep(createFragment(new StepRent2()));
        addStep(createFragment(new StepSell5()));
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the step's position under the "position" argument key and advances the counter, so
     * the order of calls fixes each step's number.
     */
    private AbstractStep createFragment(AbstractStep fragment) {
        Bundle b = new Bundle();
        b.putInt("position", i++);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onComplete() {
        // Each value is read by key from the stepper's shared extras bundle; a missing key yields
        // null, which is passed on unchanged.
        furnishing = getExtras().getString("furnishing");
        checkedPositions = getExtras().getString("checkedPositions");
        AvailFrom = getExtras().getString("AvailFrom");
        Location = getExtras().getString("Location");
        Address = getExtras().getString("Address");
        Pin = getExtras().getString("Pin");
        roomtype = getExtras().getString("roomtype");
        lat = getExtras().getString("lat");
        lng = getExtras().getString("lng");
        area = getExtras().getString("area");
        OnFloors = getExtras().getString("OnFloors");
        NoFloors = getExtras().getString("NoFloors");
        Deposite = getExtras().getString("Deposite");
        Rent = getExtras().getString("Rent");
        Descp = getExtras().getString("Descp");
        depositeNegotiable = getExtras().getString("depositeNegotiable");
        rentNegotiable = getExtras().getString("rentNegotiable");
        type = getExtras().getString("type");
        unit = getExtras().getString("unit");
        chargesDuration = getExtras().getString("chargesDuration");
        // insert only queues the upload and returns at once, so super.onComplete runs before the
        // server has answered.
        insert();
        super.onComplete();
    }

    /**
     * Shows a non-cancelable progress dialog and queues a multipart POST to the rent insert
     * endpoint under the stored base URL. Both callbacks dismiss the dialog, so it stays up until
     * the request succeeds, fails or times out.
     */
    private void insert() {
        final MyProgressDialog loading = new MyProgressDialog(this);
        loading.setCancelable(false);
        loading.show();
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase3() + "maharashtra/admin/index.php/api/property/insert_rent", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                loading.dismiss();
                try {
                    // The body is decoded with the platform default charset and must be a JSON
                    // object with a "status" field; anything else ends in the JSONException
                    // branch, which only prints a stack trace.
                    JSONObject jsonObject = new JSONObject(new String(response.data));
                    // Only the exact string "1" counts as success; any other status shows the
                    // try-again message and leaves the form open.
                    if (jsonObject.getString("status").equals("1")) {
                        ColoredSnackbar.confirm(Snackbar.make(RentActivity.this.getWindow().getDecorView().getRootView(), getResources().getString(R.string.forapproval), Snackbar.LENGTH_LONG)).show();

                        // Closing is delayed by 1500 ms so the confirmation snackbar can be seen
                        // before the activity finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);


                    } else {
                        ColoredSnackbar.alert(Snackbar.make(RentActivity.this.getWindow().getDecorView().getRootView(), getResources().getString(R.string.Try_Again), Snackbar.LENGTH_LONG)).show();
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
                // A server error that carries a body has that body logged, decoded with the
                // charset named in the response headers or UTF-8 when none is named; other errors
                // are logged only by their description.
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
                // The same message is shown for every kind of error, including a timeout after the
                // 10 s limit.
                Toast.makeText(getApplicationContext(), "Image Size Is Too Big Or Internet Connectivity Issue", Toast.LENGTH_SHORT).show();
                loading.dismiss();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Builds the text parts from the fields set in onComplete; longitude goes under
                // the key "log".
                Map<String, String> map = new HashMap<>();


                map.put("furnishing", furnishing);
                map.put("accommodation_for", checkedPositions);
                map.put("avail_from", AvailFrom);
                map.put("roomtype", roomtype);
                map.put("location", Location);
                map.put("address", Address);
                map.put("pin", Pin);
                map.put("lat", lat);
                map.put("log", lng);
                map.put("area", area);
                map.put("on_floors", OnFloors);
                map.put("no_floors", NoFloors);
                map.put("deposite", Deposite);
                map.put("rent", Rent);
                map.put("description", Descp);
                map.put("deposite_negotiable", depositeNegotiable);
                map.put("rent_negotiable", rentNegotiable);
                map.put("type", type);
                map.put("unit", unit);
                // State, district and sub-district are sent as fixed values, while city and
                // creator come from stored preferences.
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
                // One timestamp is taken per body build and shared by every photo part, so all
                // parts carry the same file name, e.g. "12345dv.png"; the keys photo1 to photo4
                // tell them apart.
                long imagename = System.currentTimeMillis();

                // Each photo is optional: a missing byte array skips its part, so the body holds
                // zero to four files.
                byte[] imageInByte1 = getExtras().getByteArray("photo1");
                if (imageInByte1 != null) {

                    //converting bytes into  to bitmap using a function
                    bitmap1 = BitmapFactory.decodeByteArray(imageInByte1, 0, imageInByte1.length);
                    // Stored bytes are decoded and re-encoded as PNG before upload, whatever
                    // format they arrived in.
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
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

}
