/*
 * Hosts a tabbed pager of news sources. onCreate reads the launching intent and picks the channel
 * set when "type" is "1" and the newspaper set otherwise. It then starts one Volley request for
 * that set's categories. The response callback builds the tab list from fixed tabs plus one
 * MarathiNewspaperFragment per category, with the category's id and news_type as arguments. It
 * then binds a new FragmentPagerItemAdapter to the ViewPager and SmartTabLayout. On a notification
 * launch the "key" extra chooses the first tab shown, and a failed request shows net_error and an
 * indefinite snackbar whose action repeats the same fetch.
 */
package com.dordaro.app.news1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.PreferenceManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity1 extends AppCompatActivity {
    String newstype;
    /**
     * Each holds the id of the last category parsed by its fetch method.
     */
    int selid_news,selid_channel;
    LinearLayout container,net_error;
    String page_name="NewsActivity";
    FragmentPagerItemAdapter adapter;
    /**
     * Tab index chosen on a notification launch. It stays 0 for other launches.
     */
    int subcatid;
    String sub_category;
    PreferenceManager preferenceManager;
     String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceManager=new PreferenceManager(this);
        net_error=(LinearLayout)findViewById(R.id.net_error);
        container=(LinearLayout)findViewById(R.id.container);
        Intent in=getIntent();

        // page_name selects how the extras are read. The "type" extra must be present in every
        // branch below, as equals is called on it directly.
        page_name=in.getStringExtra("page_name");
        // The three checks below are separate ifs, but a name can match at most one. Any other
        // non-null name starts no request and sets no title.
        if (page_name!=null)
        {
            if(page_name.equals("Dashboardfragment"))
            {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    newstype=extras.getString("type");
                    if(newstype.equals("1"))
                    {
                        fetchNewsChannel();
                        getSupportActionBar().setTitle("News Channel");
                    }
                    else
                    {
                        fetchNews();
                        getSupportActionBar().setTitle("News Paper");
                    }
                }

            }
            // Notification launches also need a numeric "key": parseInt turns "3" into 3 and
            // throws NumberFormatException for anything else, null included.
            if (page_name.equals("Notification"))
            {
                newstype=in.getStringExtra("type");
                sub_category=in.getStringExtra("key");
                subcatid=Integer.parseInt(sub_category);
                if(newstype.equals("1"))
                {
                    fetchNewsChannel();
                    getSupportActionBar().setTitle("News Channel");
                }
                else
                {
                    fetchNews();
                    getSupportActionBar().setTitle("News Paper");
                }
            }
            if(page_name.equals("useralerts"))
            {
                newstype=in.getStringExtra("type");
                if(newstype.equals("1"))
                {
                    fetchNewsChannel();
                    getSupportActionBar().setTitle("News Channel");
                }
                else
                {
                    fetchNews();
                    getSupportActionBar().setTitle("News Paper");
                }
            }

        }
        else
        {
            // Without page_name the same type switch runs, but only when extras exist; no extras
            // means no fetch and an empty pager.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                newstype=extras.getString("type");
                if(newstype.equals("1"))
                {
                    fetchNewsChannel();
                    getSupportActionBar().setTitle("News Channel");
                }
                else
                {
                    fetchNews();
                    getSupportActionBar().setTitle("News Paper");
                }
            }
        }
        // Runs before either request can answer, so this binds whatever adapter holds at that
        // point, null on a first launch. The callbacks bind the real adapter later.
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        //Required to bind the view pager to the tab layout
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }
    /**
     * Requests channel categories. Status "0" only shows a toast, and any other status is treated
     * as success.
     */
    private void fetchNewsChannel() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading Tabs..");
        dialog.setTitle("Please Wait!");
        dialog.show();

        // The category endpoint ends in channel/1; fetchNews uses news/1 on the same path.
        StringRequest strReq = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news_category/channel/1", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // Dismissed first so the dialog closes even when parsing then fails.
                    dialog.dismiss();
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    if(status.equals("0"))
                    {
                        Toast.makeText(NewsActivity1.this, "Data Not Found !", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                        final FragmentPagerItems pages = FragmentPagerItems.with(NewsActivity1.this).create();
                        // The fixed channel tab takes index 0, so categories start at index 1.
                        pages.add(FragmentPagerItem.of("Local News Channels", LocalNewsChannelFragment.class));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // id must be an integer string. parseInt throws NumberFormatException
                            // for anything else, and the JSONException catch below does not take
                            // it.
                            selid_channel = Integer.parseInt(object.getString("id"));
                            Bundle b = new Bundle();
                            b.clear();
                            // key and type become the tab fragment's arguments, which that
                            // fragment puts into its fetch URL.
                            b.putString("key", object.getString("id"));
                            b.putString("type", object.getString("news_type"));
                            pages.add(FragmentPagerItem.of(object.getString("name"), MarathiNewspaperFragment.class, b));

                        }
                        // A new adapter replaces any earlier one, so a retry that succeeds
                        // rebuilds every tab.
                        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
                        //Set the pager with an adapter
                        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                        viewPager.setAdapter(adapter);
                        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
                        viewPagerTab.setViewPager(viewPager);

                        // subcatid is used as a tab position: with tabs [Local News Channels, A,
                        // B], subcatid 2 opens B. A useralerts launch sets no position and opens
                        // on the first tab.
                        if("Notification".equals(page_name))
                        {
                            viewPager.setCurrentItem(subcatid);
                        }
                        if("useralerts".equals(page_name))
                        {
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                Log.e("error",String.valueOf(error));
                // The snackbar stays until dismissed or until its retry action runs. Retry calls
                // fetchNewsChannel again, which opens a new dialog and sends a fresh request.
                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fetchNewsChannel();
                            }
                        });

                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);


            }
        });
        // First attempt times out after 5000 ms. Retries and their backoff multiplier use Volley's
        // defaults.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call creates and starts a new request queue for this one request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);

    }

    /**
     * Same flow as fetchNewsChannel, but for newspaper categories, and only status "1" builds
     * tabs. "0" or any other value just closes the dialog and leaves the pager as it was.
     */
    private void fetchNews() {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading Tabs..");
        dialog.setTitle("Please Wait!");
        dialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/admin/index.php/news_ws/fetch_news_category/news/1", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    dialog.dismiss();
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    if (status.equals("0")) {

                    } else if (status.equals("1")) {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                        final FragmentPagerItems pages = FragmentPagerItems.with(NewsActivity1.this).create();
                        // Two fixed tabs lead, so categories start at index 2. With three
                        // categories, Breaking News below lands at index 5 and Jobs at index 11.
                        pages.add(FragmentPagerItem.of("Local News", LocalNewsPaperFragment.class));
                        pages.add(FragmentPagerItem.of("English", EnglishAPINewsFragment.class));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // As in fetchNewsChannel, only the last id survives here, and a
                            // non-integer id throws past the catch.
                            selid_news = Integer.parseInt(object.getString("id"));
                            Bundle b = new Bundle();
                            b.clear();
                            b.putString("key", object.getString("id"));
                            b.putString("type", object.getString("news_type"));
                            pages.add(FragmentPagerItem.of(object.getString("name"), MarathiNewspaperFragment.class, b));
                        }
                        // The typed news feeds come after the categories, so the Notification
                        // positions above still count from the categories.
                        pages.add(FragmentPagerItem.of("Breaking News", BreakingNewsFragment.class));
                        pages.add(FragmentPagerItem.of("National", NationalNewsFragment.class));
                        pages.add(FragmentPagerItem.of("International", InternationalNewsFragment.class));
                        pages.add(FragmentPagerItem.of("Maharashtra", MaharashtraNewsFragment.class));
                        pages.add(FragmentPagerItem.of("Page 3", Page3NewsFragment.class));
                        pages.add(FragmentPagerItem.of("Sports", SpoartsNewsFragment.class));
                        pages.add(FragmentPagerItem.of("Jobs", JobsNewsFragment.class));

                        // Binding again replaces the earlier adapter and re-links the tab strip to
                        // the pager.
                        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

                        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                        viewPager.setAdapter(adapter);
                        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
                        viewPagerTab.setViewPager(viewPager);
                        if("Notification".equals(page_name))
                        {
                            // subcatid counts from the Local News tab, so subcatid 2 opens the
                            // first category.
                            viewPager.setCurrentItem(subcatid);
                        }
                        if("useralerts".equals(page_name))
                        {
                        }
                    }



                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                net_error.setVisibility(View.VISIBLE);
                Log.e("error",String.valueOf(error));
                Snackbar snackbar = Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry reruns fetchNews with a new dialog and request, and each
                                // further failure shows another snackbar.
                                fetchNews();
                            }
                        });

                ColoredSnackbar.alert(snackbar).show();
                snackbar.setActionTextColor(Color.WHITE);



            }
        });
        // Same 5000 ms first timeout and default retries as the channel request.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);

    }

}
