/*
 * Loads one weekly horoscope text from a remote JSON endpoint and shows it in a single TextView.
 * onCreateView builds the view and preferences, then calls getHoroscope, which shows a progress
 * dialog and queues a Volley GET request. The response listener checks a status flag, then uses
 * the stored language and sign from PreferenceManager to choose which string field of the "Week"
 * object to display. onDestroyView cancels the request tagged with this fragment and stops the
 * queue, so no callback writes to a view that is gone.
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

public class Week extends Fragment{

    View rootview;
    TextView twHoroscope;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    /**
     * Assigned only in getHoroscope, after dialog is created; non-null means a request was started
     * and teardown has not yet run.
     */
    RequestQueue requestQueue;

    @Override
    public void onDestroyView() {
        // The null check skips teardown when no request was ever queued. Because dialog is
        // assigned before requestQueue, dialog is non-null whenever this branch runs.
        if (requestQueue != null) {
            // The tag matches setTag(this) in getHoroscope. Volley does not deliver responses or
            // errors for cancelled requests, so neither listener runs after this point.
            requestQueue.cancelAll(this);
            requestQueue.stop();
            // Cleared so a later onDestroyView call takes the null branch and does not repeat the
            // teardown.
            requestQueue = null;
            // A cancelled request never reaches the listeners that normally dismiss the dialog, so
            // it is dismissed here instead.
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container.
        rootview = inflater.inflate(R.layout.fragment_hm, container, false);
        preferenceManager = new PreferenceManager(getActivity());
        twHoroscope = (TextView) rootview.findViewById(R.id.twHoroscope);
        // Runs on every onCreateView, so each time the view is rebuilt a fresh request is made.
        getHoroscope();
        return rootview;
    }

    private void getHoroscope() {
        // A new dialog is made per call; the field always holds the latest one, which the
        // listeners and onDestroyView dismiss.
        dialog = new MyProgressDialog(getActivity());
        dialog.show();

        // The URL is the base string stored in preferences with a fixed API path appended; the
        // base must supply any trailing separator.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                preferenceManager.getBase1()+"maharashtra/admin/index.php/api/offline/horoscope",
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the dialog closes even if the JSON handling below
                // throws.
                dialog.dismiss();

                try {
                    JSONObject jsonObject1  = new JSONObject(response);
                    // getString throws JSONException if "Week_status" is missing; that exception
                    // is caught below and the text is left unchanged. For example,
                    // {"Week_status":"0"} takes the else branch.
                    if (jsonObject1.getString("Week_status").equals("1")) {
                        // The nested "Week" object is expected to hold one string per sign and
                        // language key.
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("Week");
                        // The language picks the key suffix. For sign "leo", English reads "leo",
                        // Marathi reads "leo_marathi" and Hindi reads "leo_hindi". A language
                        // other than these three, or a sign not listed in the switch, leaves the
                        // text as it was.
                        if(preferenceManager.gethorolang().equals("English")) {
                            switch (preferenceManager.getHoroscope()) {
                                case "aries":
                                    twHoroscope.setText(jsonObject.getString("aries"));
                                    break;
                                case "taurus":
                                    twHoroscope.setText(jsonObject.getString("taurus"));
                                    break;
                                case "gemini":
                                    twHoroscope.setText(jsonObject.getString("gemini"));
                                    break;
                                case "cancer":
                                    twHoroscope.setText(jsonObject.getString("cancer"));
                                    break;
                                case "leo":
                                    twHoroscope.setText(jsonObject.getString("leo"));
                                    break;
                                case "virgo":
                                    twHoroscope.setText(jsonObject.getString("virgo"));
                                    break;
                                case "libra":
                                    twHoroscope.setText(jsonObject.getString("libra"));
                                    break;
                                case "scorpio":
                                    twHoroscope.setText(jsonObject.getString("scorpio"));
                                    break;
                                case "sagittarius":
                                    twHoroscope.setText(jsonObject.getString("sagittarius"));
                                    break;
                                case "capricorn":
                                    twHoroscope.setText(jsonObject.getString("capricorn"));
                                    break;
                                case "aquarius":
                                    twHoroscope.setText(jsonObject.getString("aquarius"));
                                    break;
                                case "pisces":
                                    twHoroscope.setText(jsonObject.getString("pisces"));
                                    break;
                            }
                        }else if(preferenceManager.gethorolang().equals("Marathi")){
                            switch (preferenceManager.getHoroscope()) {
                                case "aries":
                                    twHoroscope.setText(jsonObject.getString("aries_marathi"));
                                    break;
                                case "taurus":
                                    twHoroscope.setText(jsonObject.getString("taurus_marathi"));
                                    break;
                                case "gemini":
                                    twHoroscope.setText(jsonObject.getString("gemini_marathi"));
                                    break;
                                case "cancer":
                                    twHoroscope.setText(jsonObject.getString("cancer_marathi"));
                                    break;
                                case "leo":
                                    twHoroscope.setText(jsonObject.getString("leo_marathi"));
                                    break;
                                case "virgo":
                                    twHoroscope.setText(jsonObject.getString("virgo_marathi"));
                                    break;
                                case "libra":
                                    twHoroscope.setText(jsonObject.getString("libra_marathi"));
                                    break;
                                case "scorpio":
                                    twHoroscope.setText(jsonObject.getString("scorpio_marathi"));
                                    break;
                                case "sagittarius":
                                    twHoroscope.setText(jsonObject.getString("sagittarius_marathi"));
                                    break;
                                case "capricorn":
                                    twHoroscope.setText(jsonObject.getString("capricorn_marathi"));
                                    break;
                                case "aquarius":
                                    twHoroscope.setText(jsonObject.getString("aquarius_marathi"));
                                    break;
                                case "pisces":
                                    twHoroscope.setText(jsonObject.getString("pisces_marathi"));
                                    break;
                            }

                        }else if(preferenceManager.gethorolang().equals("Hindi")){
                            switch (preferenceManager.getHoroscope()) {
                                case "aries":
                                    twHoroscope.setText(jsonObject.getString("aries_hindi"));
                                    break;
                                case "taurus":
                                    twHoroscope.setText(jsonObject.getString("taurus_hindi"));
                                    break;
                                case "gemini":
                                    twHoroscope.setText(jsonObject.getString("gemini_hindi"));
                                    break;
                                case "cancer":
                                    twHoroscope.setText(jsonObject.getString("cancer_hindi"));
                                    break;
                                case "leo":
                                    twHoroscope.setText(jsonObject.getString("leo_hindi"));
                                    break;
                                case "virgo":
                                    twHoroscope.setText(jsonObject.getString("virgo_hindi"));
                                    break;
                                case "libra":
                                    twHoroscope.setText(jsonObject.getString("libra_hindi"));
                                    break;
                                case "scorpio":
                                    twHoroscope.setText(jsonObject.getString("scorpio_hindi"));
                                    break;
                                case "sagittarius":
                                    twHoroscope.setText(jsonObject.getString("sagittarius_hindi"));
                                    break;
                                case "capricorn":
                                    twHoroscope.setText(jsonObject.getString("capricorn_hindi"));
                                    break;
                                case "aquarius":
                                    twHoroscope.setText(jsonObject.getString("aquarius_hindi"));
                                    break;
                                case "pisces":
                                    twHoroscope.setText(jsonObject.getString("pisces_hindi"));
                                    break;
                            }
                        }
                    }else {
                        // Reached for any status other than the string "1", including "0" or an
                        // empty value.
                        twHoroscope.setText("Horoscope data not available, Please try after some time...");
                    }
                } catch (JSONException e) {
                    // Parse errors, or a missing sign key, are only printed. No dialog stays open
                    // because it was dismissed first, and the TextView keeps its previous text.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this after the retry policy is used up. Timeouts, no connection and
                // HTTP error codes all land here and show the same message.
                dialog.dismiss();
                twHoroscope.setText("Poor Internet connection....");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns an empty map, so no form parameters are added. Volley only encodes
                // getParams into the body of POST and PUT requests, so this GET is unaffected
                // either way.
                Map<String, String> hashMap = new HashMap<>();
                return hashMap;
            }


        };
        // Sets a 5000 ms initial timeout with Volley's default retry count and backoff multiplier.
        // With one default retry and a multiplier of 1, the worst case is about two 5 s attempts
        // before onErrorResponse runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag(this);
        // A new queue is created on every call and kept in the field so that onDestroyView can
        // cancel and stop it.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Adding the request starts it asynchronously. Volley delivers both listeners on the main
        // thread, which is why they can update twHoroscope and the dialog directly.
        requestQueue.add(stringRequest);
    }
}
