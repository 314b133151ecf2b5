package com.dordaro.app.entertainment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.MTWA.ContestActivity;
import com.dordaro.app.MTWA.MTWAActivity;
import com.dordaro.app.R;
import com.dordaro.app.adapter.ContestTypeAdapter;
import com.dordaro.app.constants.IUrls;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contests tile: the MTWA board and the selfie contest first, then the city's contest types; a
 * contest type opens ContestActivity with the extras it reads (id, name, url, type,
 * terms_and_conditions).
 */
public class EntertainmentActivity extends AppCompatActivity {

    ListView listView;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    ArrayList<EnglishNewsPojo> list = new ArrayList<>();
    /**
     * Kept in step with list: index i of each belongs to row i (rows 0 and 1, MTWA and the selfie
     * contest, have "" here).
     */
    ArrayList<String> urls = new ArrayList<>(), types = new ArrayList<>(), terms = new ArrayList<>();
    ContestTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entertainment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.main_vot));
        preferenceManager = new PreferenceManager(this);
        listView = (ListView) findViewById(R.id.list);
        adapter = new ContestTypeAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                if (position == 0) {
                    Intent intent = new Intent(EntertainmentActivity.this, MTWAActivity.class);
                    intent.putExtra("page_name", "Entertainment");
                    startActivity(intent);
                    return;
                }
                if (position == 1) {
                    startActivity(new Intent(EntertainmentActivity.this, SelfieActivity.class));
                    return;
                }
                Intent intent = new Intent(EntertainmentActivity.this, ContestActivity.class);
                intent.putExtra("id", list.get(position).getKey());
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("url", urls.get(position));
                intent.putExtra("type", types.get(position));
                intent.putExtra("terms_and_conditions", terms.get(position));
                startActivity(intent);
            }
        });
        fetchContestTypes();
    }

    private void fetchContestTypes() {
        list.clear();
        urls.clear();
        types.clear();
        terms.clear();
        list.add(new EnglishNewsPojo(getResources().getString(R.string.mtwa), "", "0"));
        urls.add("");
        types.add("");
        terms.add("");
        list.add(new EnglishNewsPojo(getResources().getString(R.string.selfie_contest), "", "0"));
        urls.add("");
        types.add("");
        terms.add("");
        adapter.notifyDataSetChanged();
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase5() + IUrls.fetch_ent + preferenceManager.getCityId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            String img_url = obj.getString("img_url") + "/";
                            JSONArray data = obj.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject type = data.getJSONObject(i);
                                String url = type.getString("url"), contestType = type.getString("type"), tc = type.getString("terms_and_conditions");
                                list.add(new EnglishNewsPojo(type.getString("name"), img_url + type.getString("photo"), type.getString("id")));
                                urls.add(url);
                                types.add(contestType);
                                terms.add(tc);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        Snackbar snackbar = Snackbar.make(listView, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fetchContestTypes();
                                    }
                                });
                        ColoredSnackbar.alert(snackbar).show();
                        snackbar.setActionTextColor(Color.WHITE);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
