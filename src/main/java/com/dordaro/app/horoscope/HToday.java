/*
 * Shows today's horoscope text for the user's saved sign and language in one text view, and
 * fetches it over the network each time the view is created. onCreateView inflates the layout,
 * builds a PreferenceManager and calls getHoroscope. getHoroscope shows a progress dialog and
 * queues a Volley GET. The success callback reads the "today" section of the JSON reply and picks
 * one string by sign and language, while the error callback shows a connection message. The
 * request queue is kept in a field, reused across view creations, and stopped and cleared in
 * onDestroy, which also dismisses the dialog.
 */
package com.dordaro.app.horoscope;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * rootview and twHoroscope are assigned in onCreateView before getHoroscope runs, so the text view
 * exists by the time either Volley callback writes to it.
 */
public class HToday extends Fragment{

    View rootview;
    TextView twHoroscope;
    /**
     * Built from the host activity in onCreateView. It supplies the server base address when the
     * request is built, and the saved language and sign, which are read only later inside the
     * success callback.
     */
    PreferenceManager preferenceManager;
    /**
     * Replaced by a new dialog on every getHoroscope call; the listeners and onDestroy dismiss
     * whichever dialog the field holds at the moment they run.
     */
    MyProgressDialog dialog;
    /**
     * Null until the first getHoroscope call, then reused by later calls until onDestroy stops it
     * and sets it back to null.
     */
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. The layout must contain a view with id twHoroscope, or findViewById returns null
        // and the later setText calls throw a NullPointerException.
        rootview = inflater.inflate(R.layout.fragment_he, container, false);
        twHoroscope = (TextView) rootview.findViewById(R.id.twHoroscope);

        // Must exist before getHoroscope, which reads the base address from it at once.
        preferenceManager = new PreferenceManager(getActivity());
        // Runs on every view creation, for example when the fragment comes back from the back
        // stack, so each time a fresh request is sent and a new dialog shown.
        getHoroscope();

        return rootview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only inside this check, but the field is set whenever
        // getHoroscope has run, so any dialog it showed is covered.
        if (requestQueue != null) {
            // Stopping halts the queue's dispatcher threads; clearing the field makes a later
            // getHoroscope call build a new queue rather than add to a stopped one.
            requestQueue.stop();
            requestQueue = null;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Sends one GET for the horoscope feed and returns at once; the result arrives through the
     * listeners below. The request has a 5000 ms initial timeout plus Volley's default retry count
     * and backoff multiplier, which are one retry and 1.0. The retry therefore waits 5000 + 5000 ×
     * 1.0 = 10000 ms before the error listener runs.
     */
    private void getHoroscope() {

        // Shown before the request is queued so that it covers the whole wait; both listeners
        // dismiss it as their first step.
        dialog = new MyProgressDialog(getActivity());
        dialog.show();

        // The URL is the getBase1 value with the path appended as is; no slash is inserted, so the
        // base must end with one.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/offline/horoscope",

                new Response.Listener<String>() {

                    // Volley delivers this on the main thread, so the text view can be updated
                    // directly.
                    @Override
                    public void onResponse(String response) {

                        // Dismissed before any parsing, so a malformed reply or a missing key
                        // still closes the dialog even though the catch below leaves the text
                        // untouched.
                        dialog.dismiss();

                        try {
                            // Throws JSONException if the body is not a JSON object, and the next
                            // line throws one if "today_status" is missing; both end in the catch.
                            JSONObject object = new JSONObject(response);

                            // Only a status equal to "1" counts as available. Android's org.json
                            // getString coerces a numeric 1 to "1", so either form passes. Any
                            // other value shows the fallback message.
                            if (object.getString("today_status").equals("1"))
                            {
                                    // This object holds the texts keyed by sign name, optionally
                                    // with a "_marathi" or "_hindi" suffix.
                                    JSONObject json = new JSONObject(response).getJSONObject("today");
                                    // The language is compared case-sensitively with exactly
                                    // "English", "Marathi" and "Hindi". Any other value skips all
                                    // three branches and leaves the text view as it was.
                                    if (preferenceManager.gethorolang().equals("English")){

                                        // The saved sign must be one of the twelve lowercase names
                                        // below; any other value matches no case and sets no text.
                                        // For English the sign name itself is the key.
                                        switch (preferenceManager.getHoroscope()){

                                            case "aries":
                                                // A sign key missing from "today" throws
                                                // JSONException here. It is caught below, so the
                                                // view keeps its earlier text.
                                                twHoroscope.setText(json.getString("aries"));
                                                break;

                                            case "taurus":
                                                twHoroscope.setText(json.getString("taurus"));
                                                break;

                                            case "gemini":
                                                twHoroscope.setText(json.getString("gemini"));
                                                break;

                                            case "cancer":
                                                twHoroscope.setText(json.getString("cancer"));
                                                break;

                                            case "leo":
                                                twHoroscope.setText(json.getString("leo"));
                                                break;

                                            case "virgo":
                                                twHoroscope.setText(json.getString("virgo"));
                                                break;

                                            case "libra":
                                                twHoroscope.setText(json.getString("libra"));
                                                break;

                                            case "scorpio":
                                                twHoroscope.setText(json.getString("scorpio"));
                                                break;

                                            case "sagittarius":
                                                twHoroscope.setText(json.getString("sagittarius"));
                                                break;

                                            case "capricorn":
                                                twHoroscope.setText(json.getString("capricorn"));
                                                break;

                                            case "aquarius":
                                                twHoroscope.setText(json.getString("aquarius"));
                                                break;

                                            case "pisces":
                                                twHoroscope.setText(json.getString("pisces"));
                                                break;

                                        }
                                    }else if (preferenceManager.gethorolang().equals("Marathi")){

                                        // Same twelve signs, with each key suffixed "_marathi";
                                        // for example the sign "virgo" reads "virgo_marathi".
                                        switch (preferenceManager.getHoroscope()){

                                            case "aries":
                                                twHoroscope.setText(json.getString("aries_marathi"));
                                                break;

                                            case "taurus":
                                                twHoroscope.setText(json.getString("taurus_marathi"));
                                                break;

                                            case "gemini":
                                                twHoroscope.setText(json.getString("gemini_marathi"));
                                                break;

                                            case "cancer":
                                                twHoroscope.setText(json.getString("cancer_marathi"));
                                                break;

                                            case "leo":
                                                twHoroscope.setText(json.getString("leo_marathi"));
                                                break;

                                            case "virgo":
                                                twHoroscope.setText(json.getString("virgo_marathi"));
                                                break;

                                            case "libra":
                                                twHoroscope.setText(json.getString("libra_marathi"));
                                                break;

                                            case "scorpio":
                                                twHoroscope.setText(json.getString("scorpio_marathi"));
                                                break;

                                            case "sagittarius":
                                                twHoroscope.setText(json.getString("sagittarius_marathi"));
                                                break;

                                            case "capricorn":
                                                twHoroscope.setText(json.getString("capricorn_marathi"));
                                                break;

                                            case "aquarius":
                                                twHoroscope.setText(json.getString("aquarius_marathi"));
                                                break;

                                            case "pisces":
                                                twHoroscope.setText(json.getString("pisces_marathi"));
                                                break;

                                        }
                                    }else if (preferenceManager.gethorolang().equals("Hindi")){

                                        // Keys carry the suffix "_hindi"; with language "Hindi"
                                        // and sign "leo" the text comes from "leo_hindi".
                                        switch (preferenceManager.getHoroscope()){

                                            case "aries":
                                                twHoroscope.setText(json.getString("aries_hindi"));
                                                break;

                                            case "taurus":
                                                twHoroscope.setText(json.getString("taurus_hindi"));
                                                break;

                                            case "gemini":
                                                twHoroscope.setText(json.getString("gemini_hindi"));
                                                break;

                                            case "cancer":
                                                twHoroscope.setText(json.getString("cancer_hindi"));
                                                break;

                                            case "leo":
                                                twHoroscope.setText(json.getString("leo_hindi"));
                                                break;

                                            case "virgo":
                                                twHoroscope.setText(json.getString("virgo_hindi"));
                                                break;

                                            case "libra":
                                                twHoroscope.setText(json.getString("libra_hindi"));
                                                break;

                                            case "scorpio":
                                                twHoroscope.setText(json.getString("scorpio_hindi"));
                                                break;

                                            case "sagittarius":
                                                twHoroscope.setText(json.getString("sagittarius_hindi"));
                                                break;

                                            case "capricorn":
                                                twHoroscope.setText(json.getString("capricorn_hindi"));
                                                break;

                                            case "aquarius":
                                                twHoroscope.setText(json.getString("aquarius_hindi"));
                                                break;

                                            case "pisces":
                                                twHoroscope.setText(json.getString("pisces_hindi"));
                                                break;

                                        }
                                    }
                            }else{
                                // Reached when today_status is present but is not "1", for example
                                // "0".
                                twHoroscope.setText("Horoscope data not available, Please try after some time...");
                            }
                        } catch (JSONException e) {
                            // Only logs the exception. No message is shown, so after a parse
                            // failure the view keeps the layout's text or the result of an earlier
                            // request.
                            e.printStackTrace();
                        }

                    }

                },

                new Response.ErrorListener() {

                    // Runs once the retry is used up, or on any other network or server error; the
                    // error itself is not inspected.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        dialog.dismiss();
                        twHoroscope.setText("Poor Internet connection....");

                    }

                })

        {
            // Returns an empty map, so no form parameters are attached to the request.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        // Set the RetryPolicy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Initialise Volley request queue and send request
        if (requestQueue == null) {
            // Created from the activity on the first call only; later calls find the field already
            // set and add to the same queue.
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // One queue is shared by every call on this fragment and stopped when it is destroyed.
        requestQueue.add(stringRequest);

    }

}
