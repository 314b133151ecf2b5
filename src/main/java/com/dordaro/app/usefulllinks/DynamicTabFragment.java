/*
 * Lists the links of one category given in the fragment arguments, with image, name and link, in a
 * ListView. fetchData clears the shared list, posts a request and fills the list from the "data"
 * array. It then toggles between the list, the empty view and the error view and notifies the
 * adapter. Tapping a row opens MetroActivity with that row's link as the "url" extra.
 */
package com.dordaro.app.usefulllinks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.adapter.EnglishNewsAdapter;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTabFragment extends Fragment {
    View rootview;

    ListView listview;



    RecyclerView.Adapter adapter;
    PreferenceManager preferenceManager;
    EnglishNewsAdapter adapter2;
    /**
     * The same list instance backs adapter2, so clearing or adding here shows after
     * notifyDataSetChanged.
     */
    ArrayList<EnglishNewsPojo> list = new ArrayList<>();
    MyProgressDialog pDialog;
    /**
     * Both fields are overwritten by each response and keep their last value when a parse fails.
     */
    String status = null;
    String imageurl = null;
    LinearLayout no_post, net_error;
    String page_name=null;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_dynamic_tab, container, false);

        listview = (ListView) rootview.findViewById(R.id.list);
        no_post = (LinearLayout) rootview.findViewById(R.id.no_post);
        net_error = (LinearLayout) rootview.findViewById(R.id.net_error);
        adapter2 = new EnglishNewsAdapter(getActivity(), list);
        listview.setAdapter(adapter2);

        preferenceManager = new PreferenceManager(getActivity());
        no_post.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);

        getActivity().getIntent();
        // The arguments must exist and hold page_name; the checks below call equals on it and
        // would throw on null.
        Bundle selitem = getArguments();
       page_name = selitem.getString("page_name");


        adapter2 = new EnglishNewsAdapter(getActivity(), list);

        listview.setAdapter(adapter2);

        preferenceManager = new PreferenceManager(getActivity());


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The ListView has no header rows, so position indexes list directly.
                Intent i = new Intent(getActivity(), MetroActivity.class);
                i.putExtra("url", list.get(position).getKey());
                startActivity(i);

            }
        });



        // Only "Notification" or "Dynamictab" starts a load; DynamicTabActivity always passes
        // "Dynamictab".
        if (page_name.equals("Notification")){
            fetchData();
        }
        if (page_name.equals("Dynamictab"))
            fetchData();

        return rootview;
    }

    public void fetchData() {
        // Clearing first keeps repeated loads from duplicating rows.
        list.clear();
        pDialog = new MyProgressDialog(getActivity());
        pDialog.show();

        // The category key and "/0" are appended, so key "7" requests fetch_imp_link/7/0.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/news_ws/fetch_imp_link/" + getArguments().getString("key") + "/0",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // If parsing fails, status keeps its earlier value, null on the first
                            // load, and no rows are built.
                            status = new JSONObject(response).getString("status");
                            imageurl = new JSONObject(response).getString("img_url");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed here or in the error listener.
                        pDialog.dismiss();
                        // Any status other than "1" leaves the views as they were, apart from the
                        // dismissed dialog.
                        if ("1".equals(status)) {

                            JSONArray newsdata = null;
                            try {
                                pDialog.dismiss();
                                newsdata = new JSONObject(response).getJSONArray("data");
                                for (int i = 0; i < newsdata.length(); i++) {
                                    JSONObject c = newsdata.getJSONObject(i);
                                    EnglishNewsPojo sp = new EnglishNewsPojo();
                                    sp.setName(c.getString("name"));
                                    // The image path is joined with a slash: img_url "base" and
                                    // photo "p.png" give "base/p.png".
                                    sp.setImage(imageurl + "/" + c.getString("photo"));
                                    // The link is stored as the key that the click handler passes
                                    // on as "url".
                                    sp.setKey(c.getString("link"));
                                    list.add(sp);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Counts whatever was added before any JSON error, so a partial list
                            // is still shown.
                            if (adapter2.getCount() == 0) {
                                no_post.setVisibility(View.VISIBLE);
                                net_error.setVisibility(View.GONE);
                                listview.setVisibility(View.GONE);
                            } else {
                                no_post.setVisibility(View.GONE);
                                net_error.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                            }
                            adapter2.notifyDataSetChanged();

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shows the error view and hides the empty view, but leaves the list
                        // visible with its previous rows.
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
