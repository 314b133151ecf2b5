/*
 * Loads the drywet_list entries for one key from the server and shows them in a list, or shows an
 * empty panel or an error panel instead. onCreateView wires the list to a DryWetAdapter that
 * shares this fragment's list and then calls fetchData. fetchData clears the list, shows a
 * progress dialog and sends a Volley POST. The response is parsed into UlbPojo rows appended to
 * the shared list, the panels are switched on the result, and the adapter is refreshed. The
 * request overrides parsing so each response is cached for fixed times, whatever the server's
 * cache headers say.
 */
package com.dordaro.app.ULB;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DryWetFragment extends Fragment {

    /**
     * Shared by reference with the adapter; fetchData refills it in place, so it must not be
     * replaced by a new list object.
     */
    ArrayList<UlbPojo> list = new ArrayList<>();
    View rootview;
    ListView listview;
    DryWetAdapter adapter;
    MyProgressDialog pDialog;
    LinearLayout no_post, net_error;
    PreferenceManager preferenceManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_dynamic_tab,container,false);
        listview = (ListView)rootview.findViewById(R.id.list);
        no_post = (LinearLayout) rootview.findViewById(R.id.no_post);
        net_error = (LinearLayout) rootview.findViewById(R.id.net_error);
        no_post.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        preferenceManager = new PreferenceManager(getActivity());


        // The adapter has to exist before fetchData runs, because fetchData calls
        // notifyDataSetChanged on it first.
        adapter = new DryWetAdapter(getActivity(), list);
        listview.setAdapter(adapter);
        fetchData();
        return rootview;
    }



    /**
     * Precondition: the fragment was created with an arguments Bundle, because its "key" value
     * ends the request URL; if getArguments() returns null this call throws. Each call builds a
     * new progress dialog and a new request queue.
     */
    public void fetchData() {
        // Clearing and notifying before the request keeps old rows from showing while new ones
        // load.
        list.clear();
        adapter.notifyDataSetChanged();
        pDialog = new MyProgressDialog(getActivity());
        pDialog.show();
        Log.i("aaaaaaaa",""+(preferenceManager.getBase1() + "maharashtra/admin/index.php/api/ulb/drywet_list/" + getArguments().getString("key")));

        StringRequest strRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/ulb/drywet_list/" + getArguments().getString("key"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj = null;

                        try {
                            obj = new JSONObject(response);

                            // Only status "1" fills the list.
                            if (obj.getString("status").equals("1")) {

                                try {

                                    pDialog.dismiss();
                                    // Parses the body again and copies each element of "data" into
                                    // a UlbPojo: "title" goes to title, "title_hindi" to titleh
                                    // and "title_reginal" to titlem, which the adapter shows for
                                    // Marathi. A missing key throws and ends the loop, and the
                                    // rows already added stay.
                                    JSONObject json = new JSONObject(response);
                                    JSONArray jArray = json.getJSONArray("data");
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject jObject = jArray.getJSONObject(i);

                                        UlbPojo promoted = new UlbPojo();
                                        promoted.setTitle(jObject.getString("title"));
                                        promoted.setTitleh(jObject.getString("title_hindi"));
                                        promoted.setTitlem(jObject.getString("title_reginal"));


                                        list.add(promoted);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // adapter.getCount() is the shared list's size, so an empty "data"
                                // array, or one that fails on its first element, shows the
                                // no-posts panel instead of the list.
                                if (adapter.getCount() == 0) {
                                    no_post.setVisibility(View.VISIBLE);
                                    net_error.setVisibility(View.GONE);
                                    listview.setVisibility(View.GONE);
                                } else {
                                    no_post.setVisibility(View.GONE);
                                    net_error.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();

                            } else {
                                // Any status other than "1" is shown as no data.
                                pDialog.dismiss();
                                no_post.setVisibility(View.VISIBLE);
                                net_error.setVisibility(View.GONE);
                                listview.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or has no "status" shows the network-error
                            // panel; the list's visibility stays as it was.
                            e.printStackTrace();
                            pDialog.dismiss();
                            net_error.setVisibility(View.VISIBLE);
                            no_post.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures and the ParseError from parseNetworkResponse both end here
                // with the same error panel.
                pDialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                Log.i("error", String.valueOf(error));

            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Starts from the server's cache headers when there are any, but the expiry
                    // times are always overwritten below.
                    Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
                    if (entry == null) {
                        entry = new Cache.Entry();
                    }
                    final long cacheHitButRefreshed = 3 * 60 * 1000; // in 3 minutes cache will be hit, but also refreshed on background
                    final long cacheExpired = 24 * 60 * 60 * 1000; // in 24 hours this cache entry expires completely
                    long now = System.currentTimeMillis();
                    // With now = 1,000,000 ms, softTtl is 1,180,000 (plus 180,000 ms) and ttl is
                    // 87,400,000 (plus 86,400,000 ms); both products fit in an int before they
                    // widen to long.
                    final long softExpire = now + cacheHitButRefreshed;
                    final long ttl = now + cacheExpired;
                    entry.data = response.data;
                    entry.softTtl = softExpire;
                    entry.ttl = ttl;
                    String headerValue;
                    // Date and Last-Modified are optional; when present they are stored as epoch
                    // milliseconds on the cache entry.
                    headerValue = response.headers.get("Date");

                    if (headerValue != null) {
                        entry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }
                    headerValue = response.headers.get("Last-Modified");

                    if (headerValue != null) {

                        entry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);

                    }

                    entry.responseHeaders = response.headers;
                    // Decodes the body with the charset named in the response headers, or the
                    // library default when none is named; an unknown charset name becomes a
                    // ParseError that reaches the error listener.
                    final String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                    return Response.success(new String(jsonString), entry);


                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
            }

            // This override and the two below only delegate to Volley's default behaviour.
            @Override
            protected void deliverResponse(String response) {
                super.deliverResponse(response);
            }

            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // An empty map means the POST carries no form fields; the only input is the key in
                // the URL.
                final HashMap<String, String> engRequestParamMap = new HashMap<String, String>();
                return engRequestParamMap;
            }
        };
        // Adding request to request queue
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        queue.add(strRequest);

    }


}
