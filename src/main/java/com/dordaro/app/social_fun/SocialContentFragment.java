/*
 * Shows one category of social posts in a list. onCreateView wires the ListView to a
 * SocialContentAdapter over the fragment's own list, then fetchData posts a request whose path
 * ends with the "key" argument. The response is parsed into EnglishNewsPojo entries added to that
 * same list, so notifyDataSetChanged is enough to redraw it. A status other than "1" shows the
 * no-post view, and a network error shows the error view.
 */
package com.dordaro.app.social_fun;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialContentFragment extends Fragment {
    LinearLayout no_post,net_error;
    ListView listview;
    PreferenceManager preferenceManager;
    /**
     * Shared by reference with adapter2, so entries added here appear once the adapter is
     * notified.
     */
    ArrayList<EnglishNewsPojo> list = new ArrayList<EnglishNewsPojo>();
    MyProgressDialog pDialog;
    String status =null, imageurl = null;
    SocialContentAdapter adapter2;

    View rootview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_socialcontent, container, false);
        listview = (ListView) rootview.findViewById(R.id.list);
        no_post =(LinearLayout) rootview.findViewById(R.id.no_post);
        net_error = (LinearLayout) rootview.findViewById(R.id.net_error);
        // The adapter must exist before fetchData runs, since the response handler calls
        // notifyDataSetChanged on it.
        adapter2 = new SocialContentAdapter(getActivity(), list);
        listview.setAdapter(adapter2);
        preferenceManager = new PreferenceManager(getActivity());

        // Starts with the list visible and the no-post view hidden; only the response handlers
        // change this.
        no_post.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);

        fetchData();
        return rootview;
    }

    private void fetchData() {
        // Cleared first so a repeated fetch does not append to earlier results.
        list.clear();
        pDialog= new MyProgressDialog(getActivity());
        pDialog.show();
        Log.e("social", preferenceManager.getBase1()+ "maharashtra/admin/index.php/api/socialnfun/content/" +getArguments().getString("key")+ "/0");
        // Needs a "key" string in the fragment arguments and preferenceManager already set, since
        // both build the URL; the request sends no parameters.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+ "maharashtra/admin/index.php/api/socialnfun/content/" +getArguments().getString("key")+ "/0",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // If status cannot be read, it keeps its earlier value, null on the
                            // first fetch, so the no-post branch runs.
                            status = new JSONObject(response).getString("status");
                            imageurl = new JSONObject(response).getString("img_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pDialog.dismiss();
                        // Written as "1".equals(status) so a null status goes to the else branch
                        // instead of throwing.
                        if ("1".equals(status)) {
                            JSONArray data = null;
                            try {
                                data = new JSONObject(response).getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    final JSONObject document = data.getJSONObject(i);
                                    EnglishNewsPojo resultsPojo = new EnglishNewsPojo();
                                    resultsPojo.setName(document.getString("name"));
                                    resultsPojo.setKey(document.getString("link"));
                                    resultsPojo.setAuthor(document.getString("author"));
                                    resultsPojo.setContent(document.getString("content"));
                                    String image = document.getString("photo");
                                    // A photo name of one character or less after trimming counts
                                    // as no photo and becomes the "null" string the adapter
                                    // checks; otherwise, for img_url "base" and photo "p.jpg", the
                                    // image is "base/p.jpg".
                                    if (image.trim().length() > 1)
                                    {
                                        resultsPojo.setImage(imageurl +"/"+ image);
                                    }else {
                                        resultsPojo.setImage("null");
                                    }
                                    list.add(resultsPojo);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even after a parse error, so entries added before the bad field
                            // still show; an empty data array leaves the list empty with the
                            // no-post view still hidden.
                            adapter2.notifyDataSetChanged();
                        } else {
                            no_post.setVisibility(View.VISIBLE);
                            net_error.setVisibility(View.GONE);
                            listview.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley delivers this callback on the main thread, so it can change views
                        // directly.
                        pDialog.dismiss();
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
                        Log.i("error", String.valueOf(error));
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

}
