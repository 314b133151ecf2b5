package com.dordaro.app.entertainment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

/**
 * Outside sources of one kind, by extra "key_type": "Games", "Radio" or "horo" (more horoscope
 * sources). The list comes from the same feed as the local news sources; a row opens its link in
 * MetroActivity.
 */
public class GamesActivity extends AppCompatActivity {

    ListView listView;
    LinearLayout no_post, net_error;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    ArrayList<EnglishNewsPojo> list = new ArrayList<>();
    EnglishNewsAdapter adapter;
    String key_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entertainment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        key_type = getIntent().getStringExtra("key_type");
        if (key_type == null) {
            key_type = "Games";
        }
        int title = key_type.equals("Radio") ? R.string.main_radio : key_type.equals("horo") ? R.string.main_horoscope : R.string.main_games;
        getSupportActionBar().setTitle(getResources().getString(title));
        preferenceManager = new PreferenceManager(this);
        listView = (ListView) findViewById(R.id.list);
        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        adapter = new EnglishNewsAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Intent intent = new Intent(GamesActivity.this, MetroActivity.class);
                intent.putExtra("url", list.get(position).getKey());
                startActivity(intent);
            }
        });
        fetchSources();
    }

    private void fetchSources() {
        list.clear();
        dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/news_ws/fetch_news/" + key_type.toLowerCase() + "/0/6",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equals("1")) {
                                String img_url = obj.getString("img_url");
                                JSONArray data = obj.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject source = data.getJSONObject(i);
                                    list.add(new EnglishNewsPojo(source.getString("name"), img_url + "/" + source.getString("photo"), source.getString("link")));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        net_error.setVisibility(View.GONE);
                        no_post.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        listView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        net_error.setVisibility(View.VISIBLE);
                        no_post.setVisibility(View.GONE);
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
