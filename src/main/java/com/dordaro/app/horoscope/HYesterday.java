/*
 * Shows yesterday's horoscope text for the user's saved sign and language. It calls the same
 * endpoint as HToday but reads the "yesterday_status" flag and the "yesterday" section of the
 * reply. onCreateView inflates the layout, builds a PreferenceManager and calls getHoroscope,
 * which shows a progress dialog and queues a Volley GET. The success callback chooses one string
 * by language and then sign, and the error callback shows a connection message. Each request gets
 * its own newly built queue held only in a local variable, and the class overrides no teardown
 * method.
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
 * rootview and twHoroscope are set in onCreateView before the request is sent, so both callbacks
 * can write to the text view whenever the reply comes.
 */
public class HYesterday extends Fragment {

    View rootview;
    TextView twHoroscope;

    /**
     * Assigned in onCreateView. It is read for the base address when the request is built, and
     * again for language and sign when the reply is handled.
     */
    PreferenceManager preferenceManager;

    /**
     * Overwritten by each getHoroscope call; the listeners dismiss whatever dialog the field holds
     * when they run.
     */
    MyProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view. This
        // layout must also contain the twHoroscope id, or the later setText calls throw a
        // NullPointerException.
        rootview = inflater.inflate(R.layout.fragment_hm, container, false);
        // Created before getHoroscope, which needs it immediately for the base address.
        preferenceManager = new PreferenceManager(getActivity());

        twHoroscope = (TextView) rootview.findViewById(R.id.twHoroscope);

        // Called on every view creation, so returning to this fragment sends another request and
        // shows another dialog.
        getHoroscope();

        return rootview;
    }

    /**
     * Queues one GET and returns without waiting. With a 5000 ms first timeout and Volley's
     * defaults of one retry and multiplier 1.0, a reply that takes 6000 ms misses the first
     * attempt but arrives within the 10000 ms the retry allows.
     */
    private void getHoroscope() {

        // Shown before the request is queued; both listeners dismiss it before doing anything
        // else.
        dialog = new MyProgressDialog(getActivity());
        dialog.show();

        // The base address and the path are joined with no separator, so getBase1 must return a
        // value ending in a slash.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/offline/horoscope",

                new Response.Listener<String>() {

                    // Called on the main thread by Volley, which is what lets it call setText
                    // directly.
                    @Override
                    public void onResponse(String response) {

                        // Closing the dialog before parsing means a JSONException below still
                        // leaves no dialog on screen.
                        dialog.dismiss();

                        try {

                            // A body that is not a JSON object throws here and goes to the catch.
                            JSONObject object = new JSONObject(response);

                            // A missing "yesterday_status" throws JSONException. Only "1" leads to
                            // the lookup (Android's org.json getString turns a numeric 1 into
                            // "1"); any other value gives the fallback text.
                            if (object.getString("yesterday_status").equals("1"))
                            {
                                    // Texts inside "yesterday" are keyed by sign name, with a
                                    // "_marathi" or "_hindi" suffix for those languages.
                                    JSONObject json = new JSONObject(response).getJSONObject("yesterday");
                                    // Exact, case-sensitive match on "English", "Marathi" or
                                    // "Hindi". A language outside these three leaves the view
                                    // unchanged, with no message.
                                    if (preferenceManager.gethorolang().equals("English")){

                                        // Unknown sign values fall through every case and set
                                        // nothing. In English the key is the bare sign, so "aries"
                                        // reads "aries".
                                        switch (preferenceManager.getHoroscope()){

                                            case "aries":
                                                // If the key is absent, getString throws
                                                // JSONException, which is only logged below.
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

                                        // Marathi keys append "_marathi"; the sign "scorpio" reads
                                        // "scorpio_marathi".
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

                                        // Hindi keys append "_hindi"; the sign "pisces" reads
                                        // "pisces_hindi".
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
                                // Shown whenever yesterday_status is present but is not "1".
                                twHoroscope.setText("Horoscope data not available, Please try after some time...");
                            }

                        } catch (JSONException e) {
                            // Parse failures are logged only, so the text view keeps whatever it
                            // showed before.
                            e.printStackTrace();
                        }

                    }

                },

                new Response.ErrorListener() {

                    // Covers timeouts after the retry as well as other Volley errors; every error
                    // gets the same message.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        dialog.dismiss();
                        twHoroscope.setText("Poor Internet connection....");

                    }

                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The empty map means the request carries no form parameters.
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };

        // Set the RetryPolicy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Initialise Volley request queue and send request
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // The queue lives only in a local variable, so each call builds its own queue and the
        // fragment keeps no reference to it once the call returns.
        requestQueue.add(stringRequest);

    }
}
