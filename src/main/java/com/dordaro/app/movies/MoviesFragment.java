/*
 * Loads the movies showing in the city stored in preferences and lists them in a fragment, or
 * shows an empty panel or a network-error panel instead. onCreateView inflates the layout, builds
 * the adapter over arrayList, stores the "id" argument in type and starts fill_Recycler. That
 * method posts the request with type as a form parameter. Its callbacks either turn the JSON into
 * MoviePojo rows or switch panels. Each reply leaves one of no_post, net_error and recyclerView
 * visible and hides the other two. The request queue is made on the first fetch, reused by
 * retries, and torn down in onDestroyView.
 */
package com.dordaro.app.movies;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoviesFragment extends Fragment {
    PreferenceManager preferenceManager;
    RequestQueue requestQueue;
    MyProgressDialog pDialog;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutmanager;
    MoviesAdpater adapter;
    /**
     * Set from the "id" argument in onCreateView and sent as the "type" POST parameter on every
     * fetch, including retries.
     */
    String type;
    View view;
    LinearLayout no_post, net_error;
    /**
     * The adapter is built over this list, and the response handler appends parsed rows straight
     * into it.
     */
    ArrayList<MoviePojo> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_movies, container, false);
        no_post = (LinearLayout) view.findViewById(R.id.no_post);
        net_error = (LinearLayout) view.findViewById(R.id.net_error);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        adapter = new MoviesAdpater(getActivity(), arrayList);
        preferenceManager = new PreferenceManager(getActivity());
        Bundle extraBundle = this.getArguments();
        // Arguments with an "id" string must be set before the view is created; with no arguments
        // extraBundle is null and this line throws NullPointerException.
        type = extraBundle.getString("id");
        // Each time the view is created, a fresh request is sent.
        fill_Recycler();
        return view;
    }

    /**
     * Starts one fetch: it shows a progress dialog, sends the request on the view's queue, and
     * fills the list or the error panel when the response arrives.
     */
    private void fill_Recycler() {
        final MyProgressDialog dialog = new MyProgressDialog(getActivity());
        dialog.show();
        // The segments after the city id are the literal text null/null, where the activity puts a
        // movie id and a date, so only the city id from preferences varies here.
        Log.e("fetchmovies", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/movies/shows/"+preferenceManager.getCityId()+"/null/null");
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/movies/shows/" +preferenceManager.getCityId()+"/null/null", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The list gets its layout manager and adapter here, on each reply, not in
                    // onCreateView, so it has neither until the first response arrives.
                    recyclerView.setHasFixedSize(true);
                    layoutmanager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(layoutmanager);
                    recyclerView.setAdapter(adapter);
                    // Clearing before parsing makes a retry replace the shown rows rather than add
                    // a second copy after them.
                    adapter.clear();
                    dialog.dismiss();
                    // A status of "0" shows the empty panel. The adapter-count check after the try
                    // block then sets the panels again either way.
                    if (new JSONObject(response).getString("status").equals("0")) {
                        no_post.setVisibility(View.VISIBLE);
                        net_error.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        JSONArray array = new JSONObject(response).getJSONArray("data");
                        // The slash joins img_url to each movie_photo: img_url "cdn/posters" and
                        // movie_photo "a.jpg" give "cdn/posters/a.jpg".
                        String base_URL = new JSONObject(response).getString("img_url") + "/";
                        String[] id = new String[array.length()];
                        String[] title = new String[array.length()];
                        String[] image_url = new String[array.length()];
                        String[] language = new String[array.length()];
                        String[] description = new String[array.length()];
                        String[] rating = new String[array.length()];
                        String[] trailer_url = new String[array.length()];

                        // getString throws JSONException on any missing key. Rows are only built
                        // in the second loop, so one incomplete item means no rows at all for that
                        // reply.
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject jsonObject = array.getJSONObject(j);
                            String movie_id = jsonObject.getString("movie_id");
                            String movie_title = jsonObject.getString("movie_title");
                            String movie_photo = jsonObject.getString("movie_photo");
                            String movie_language_title = jsonObject.getString("movie_language_title");
                            String movie_description = jsonObject.getString("movie_description");
                            String movie_rating = jsonObject.getString("movie_rating");
                            String movie_trailer = jsonObject.getString("movie_trailer");
                            id[j] = movie_id;
                            title[j] = movie_title;
                            image_url[j] = movie_photo;
                            language[j] = movie_language_title;
                            description[j] = movie_description;
                            rating[j] = movie_rating;
                            trailer_url[j] = movie_trailer;
                        }
                        // i moves in step with j, so every row takes all its fields from the same
                        // item. For three items the rows use indexes 0, 1 and 2.
                        int i = 0;
                        for (int j = 0; j < id.length; j++) {
                            String movie_id = id[j];
                            MoviePojo pojo = new MoviePojo(movie_id, title[i], base_URL + image_url[i], language[i], description[i], rating[i], trailer_url[i]);
                            arrayList.add(pojo);
                            i++;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The panel is chosen from the adapter's count, not from the parsed JSON, and this
                // runs even after a JSONException was caught.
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
                // On any failure the dialog is closed and the network-error panel is shown alone,
                // whatever the list held before.
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                no_post.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                NetworkResponse networkResponse = error.networkResponse;
                // Only a server error that carries a body has that body decoded and logged. The
                // charset comes from the response headers, or UTF-8 when they name none.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        Log.e("errrror", res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    }
                }
                Log.i("error", String.valueOf(error));
                // The snackbar stays until dismissed. Its retry action starts the full fetch
                // again, which adds one more request to the same queue.
                Snackbar snackbar = Snackbar
                        .make(recyclerView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry runs the whole fetch again, with a new dialog.
                                fill_Recycler();
                            }
                        });
                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("type", type);
                return parameters;
            }
        };
        // The first attempt times out at 5000 ms. One retry follows, with the timeout grown by
        // 5000 × 1.0 to 10000 ms, before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // One RequestQueue serves every call, including each retry.
        request.setTag(this);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // The request was tagged with this fragment before being queued, so cancelAll(this) in
        // onDestroyView can find it.
        requestQueue.add(request);
    }

    @Override
    public void onDestroyView() {
        // Leaving cancels the pending loads, whose replies would need the host this fragment no
        // longer has.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
            // Clearing the field makes the next fill_Recycler, from a recreated view, build a new
            // queue instead of using the stopped one.
            requestQueue = null;
        }
        super.onDestroyView();
    }
}
