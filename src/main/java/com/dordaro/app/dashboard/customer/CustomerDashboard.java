/*
 * Vendor screen: shows the vendor number from preferences, fetches two view counts, changes the
 * password, and logs out locally. onCreate starts both getViews requests at once, each writing
 * into its own TextView, so they can finish in either order. The password form is validated on the
 * button, then posted by changePassword with the vendor id in the address. Every call depends on
 * the vendor id saved in PreferenceManager, which logout clears.
 */
package com.dordaro.app.dashboard.customer;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vendor ("customer") dashboard after CustomerLogin: how often the vendor's listing and banners
 * were viewed, a password change, and logout.
 */
public class CustomerDashboard extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout container;
    TextView tvCustNo, tvViews, tvBannerViews;
    EditText etoldpassword, etnewpassword, etconfirmpassword;
    Button btnchange, btnlogout;
    PreferenceManager preferenceManager;
    Validation validation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_dashboard);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.custlogin));

        preferenceManager = new PreferenceManager(this);
        validation = new Validation();
        container = findViewById(R.id.container);
        tvCustNo = findViewById(R.id.tvCustNo);
        tvViews = findViewById(R.id.tvViews);
        tvBannerViews = findViewById(R.id.tvBannerViews);
        etoldpassword = findViewById(R.id.etoldpassword);
        etnewpassword = findViewById(R.id.etnewpassword);
        etconfirmpassword = findViewById(R.id.etconfirmpassword);
        btnchange = findViewById(R.id.btnchange);
        btnlogout = findViewById(R.id.btnlogout);

        // Shown straight from preferences; no request checks it.
        tvCustNo.setText(preferenceManager.getCustNo());
        // Both counts go through the same method and differ only in path and target view; each
        // failure shows its own snackbar, so an offline start can raise two.
        getViews("maharashtra/admin/index.php/api/vendor/get_views_by_cust_id/", tvViews);
        getViews("maharashtra/admin/index.php/api/vendor/getBannerView/", tvBannerViews);

        btnchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // blank stands for any failed check, including a mismatch.
                boolean blank = false;
                if (validation.isBlank(etoldpassword)) {
                    etoldpassword.requestFocus();
                    etoldpassword.setError("Field password cannot be blank");
                    blank = true;
                }
                // The mismatch check runs only when a new password is present, so an empty
                // confirmation then fails as a mismatch. Example: old empty, new "a", confirm "b"
                // marks both fields, and focus ends on the confirmation.
                if (validation.isBlank(etnewpassword)) {
                    etnewpassword.requestFocus();
                    etnewpassword.setError("Field password cannot be blank");
                    blank = true;
                } else if (!etnewpassword.getText().toString().equals(etconfirmpassword.getText().toString())) {
                    etconfirmpassword.requestFocus();
                    etconfirmpassword.setError("Passwords do not match");
                    blank = true;
                }
                if (!blank) {
                    changePassword();
                }
            }
        });

        btnlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout only clears the stored flag, vendor id and number, then closes this
                // screen; no request is sent.
                preferenceManager.setisCustomerLoggedIn(false);
                preferenceManager.setCustID("");
                preferenceManager.setCustNo("");
                finish();
            }
        });
    }

    /** Views counted for this vendor: data.count. */
    private void getViews(String path, final TextView target) {
        // The vendor id is appended as the last path segment, e.g. a path ending in "/" plus id
        // "12" ends in "/12".
        String url = preferenceManager.getBase1() + path + preferenceManager.getCustID();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than "1" shows 0; a missing data.count or a body that is
                    // not JSON leaves the view's current text.
                    if (jsonObject.getString("status").equals("1")) {
                        target.setText(jsonObject.getJSONObject("data").getString("count"));
                    } else {
                        target.setText("0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ColoredSnackbar.alert(Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
            }
        });
        // Unlike the other requests here, this one uses Volley's default retry count and backoff
        // with a 5000 ms timeout, and no progress dialog is shown for these reads.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }

    private void changePassword() {
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        // The vendor id goes in the address; the passwords go in the POST body from getParams.
        String url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/vendor/change_password/" + preferenceManager.getCustID();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    // Fields are cleared only on success; any other status keeps the typed values
                    // and always shows the Invalid credentials message.
                    if (new JSONObject(response).getString("status").equals("1")) {
                        etoldpassword.setText("");
                        etnewpassword.setText("");
                        etconfirmpassword.setText("");
                        ColoredSnackbar.confirm(Snackbar.make(container, "Password changed", Snackbar.LENGTH_LONG)).show();
                    } else {
                        ColoredSnackbar.alert(Snackbar.make(container, "Invalid credentials", Snackbar.LENGTH_LONG)).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                ColoredSnackbar.alert(Snackbar.make(container, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG)).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> m = new HashMap<>();
                // Read from the fields when Volley builds the body rather than at click time, and
                // sent untrimmed; the confirmation is not sent.
                m.put("old_password", etoldpassword.getText().toString());
                m.put("new_password", etnewpassword.getText().toString());
                return m;
            }
        };
        // 5000 ms timeout with one retry before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
