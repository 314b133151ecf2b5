/*
 * Loads the bank list from a server, shows it in a grid, and falls back to an on-disk copy when
 * the request fails. onCreate calls fill_Recycler, which posts a Volley request. On a response
 * with status "1", each element of the "data" array becomes a BankPojo that is added to arrayList
 * and also serialized into the private file "bankdetails". On a network error the error listener
 * reads back as many objects as the static cache field holds, counting them with countCached when
 * that field is 0, and offers a retry when nothing is cached. The no_post, net_error and grid
 * views are toggled so only one state shows.
 */
package com.dordaro.app.Bank;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankDetails extends AppCompatActivity {

    private SharedPreferences permissionStatus;
    LinearLayout no_post, net_error;
    GridView grid;
    BankGrid adapter;
    ArrayList<BankPojo> arrayList = new ArrayList<>();
    String status;
    MyProgressDialog dialog;
    // number of BankPojo objects written to the "bankdetails" cache file
    static int cache;
    Toolbar toolbar;
    PreferenceManager preferenceManager;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferenceManager=new PreferenceManager(BankDetails.this);

        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.net_error);

        getSupportActionBar().setTitle(getResources().getString(R.string.main_bank_details));
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        grid = (GridView) findViewById(R.id.grid);
        // The fetch is asynchronous: Volley calls the listeners later on the main thread, so
        // onCreate returns with the progress dialog still showing.
        fill_Recycler();

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Both listeners replace the grid's adapter with a new BankGrid over the shared arrayList and
     * call clear() on it before adding rows from the response or from the cache file.
     */
    private void fill_Recycler() {
        dialog = new MyProgressDialog(BankDetails.this);
        dialog.show();
        // The URL is built from the stored base address. Each call creates a new progress dialog;
        // the request queue is made on the first call and reused.
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/Bank_details/fetch_bank";
        Log.i("bank",preferenceManager.getBase1()+"maharashtra/admin/index.php/api/Bank_details/fetch_bank");
        StringRequest request = new StringRequest(Request.Method.POST, url        , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is dismissed before parsing so it closes even when the JSON is
                    // malformed and a catch below is taken.
                    dialog.dismiss();
                    adapter = new BankGrid(BankDetails.this, arrayList);
                    grid.setAdapter(adapter);
                    adapter.clear();
                    JSONObject object3 = new JSONObject(response);
                    status = object3.getString("status");
                    // Any status other than "1" adds nothing and leaves the cache file untouched,
                    // so the count check below shows no_post.
                    if (status.equals("1")) {
                        JSONObject object2 = new JSONObject(response);
                        JSONArray ar_data = object2.getJSONArray("data");

                        // The file is opened only after status "1" and replaces the previous
                        // cache. Objects are written one per writeObject in list order, which the
                        // error path relies on when it reads them back; BankPojo must be
                        // Serializable for this to succeed.
                        FileOutputStream fout = openFileOutput("bankdetails", Context.MODE_PRIVATE);
                        ObjectOutputStream oos = new ObjectOutputStream(fout);
                        // cache is set from the array length before parsing; for example, 19
                        // elements gives 19, the number of objects the error listener later reads
                        // back.
                        cache = ar_data.length();
                        for (int i = 0; i < ar_data.length(); i++) {

                            JSONObject object1 = ar_data.getJSONObject(i);
                            BankPojo bankPojo = new BankPojo();
                            bankPojo.setId(object1.getString("id"));
                            bankPojo.setBank_Title(object1.getString("bank_key"));
                            bankPojo.setBank(object1.getString("bank_name"));
                            bankPojo.setBank_Logo(object1.getString("bank_logo"));
                            bankPojo.setBank_Website(object1.getString("bank_website"));
                            bankPojo.setBank_Balance_enquiry(object1.getString("bank_balance_enquiry"));
                            bankPojo.setBank_Card_Tollfree(object1.getString("bank_card_tollfree"));
                            bankPojo.setBank_Tollfree(object1.getString("bank_tollfree"));

                            oos.writeObject(bankPojo);
                            arrayList.add(bankPojo);

                        }
                        oos.close();
                        fout.close();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // An empty adapter shows no_post instead of the grid; net_error is hidden in both
                // cases because the request itself succeeded.
                if (adapter.getCount() == 0) {
                    no_post.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    grid.setVisibility(View.GONE);
                } else {
                    no_post.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    grid.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                no_post.setVisibility(View.GONE);
                net_error.setVisibility(View.GONE);
                grid.setVisibility(View.VISIBLE);
                ColoredSnackbar.alert(Snackbar.make(grid, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
                Log.i("error", String.valueOf(error));
                // The grid is made visible before the cache is checked; the branch below hides it
                // again when nothing is cached.
                adapter = new BankGrid(BankDetails.this, arrayList);
                grid.setAdapter(adapter);
                adapter.clear();
                // cache is static, so it keeps the count from an earlier successful fetch in this
                // process. After a restart it is 0, and countCached counts the objects in the
                // file; for example, a file holding 19 banks gives 19.
                if (cache == 0) {
                    cache = countCached();
                }
                // A count that is still 0 means no cached banks, so the error panel replaces the
                // grid and an indefinite snackbar offers a retry that reruns fill_Recycler with a
                // fresh dialog. The read below then adds nothing.
                if (cache == 0) {
                    net_error.setVisibility(View.VISIBLE);
                    grid.setVisibility(View.GONE);
                    Snackbar snackbar = Snackbar.make(grid, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fill_Recycler();
                        }
                    });
                    ColoredSnackbar.alert(snackbar).show();
                    snackbar.setActionTextColor(Color.WHITE);
                }
                // fall back to the cached list from the last successful fetch
                try {
                    FileInputStream fin = openFileInput("bankdetails");
                    ObjectInputStream ois = new ObjectInputStream(fin);
                    // Exactly cache objects are read in write order. An IOException, such as
                    // reaching the end of a shorter file, ends the read early and keeps the
                    // objects already added to arrayList.
                    for (int j = 0; j < cache; j++) {
                        BankPojo bankPojo1 = (BankPojo) ois.readObject();
                        arrayList.add(bankPojo1);
                    }
                    ois.close();
                    fin.close();
                    adapter.notifyDataSetChanged();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        // One Volley queue is created on the first fetch and reused for each retry.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BankDetails.this);
        }
        requestQueue.add(request);
    }

    /**
     * Counts the serialized objects in the cache file by reading until readObject throws.
     * EOFException at the end, or FileNotFoundException when the file does not exist, are both
     * IOExceptions and end the count, so a missing file gives 0.
     */
    private int countCached() {
        int count = 0;
        try {
            ObjectInputStream ois = new ObjectInputStream(openFileInput("bankdetails"));
            try {
                while (true) {
                    ois.readObject();
                    count++;
                }
            } finally {
                ois.close();
            }
        } catch (IOException e) {
            // end of file or no cache file
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return count;
    }

}
