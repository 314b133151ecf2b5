/*
 * Signs a customer in: the button checks that both fields hold text, then doLogin sends the
 * username and password as path segments of a GET request to the base address from
 * PreferenceManager and reads a JSON reply. A status of "1" stores the returned id and number in
 * PreferenceManager, marks the customer logged in and replaces this screen with CustomerDashboard.
 * A status of "0" shows an alert and clears the logged-in flag. A progress dialog stays up while
 * the request runs and is dismissed on every reply or error.
 */
package com.dordaro.app.dashboard.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.FloatingTextButton;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerLogin extends AppCompatActivity {

    FloatingTextButton btnlogin;
    EditText etusername, etpassword;
    LinearLayout container;
    Validation validation;
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_login);

        etusername = findViewById(R.id.etusername);
        etpassword = findViewById(R.id.etpassword);
        btnlogin = findViewById(R.id.btnlogin);
        container = findViewById(R.id.container);
        validation = new Validation();
        preferenceManager = new PreferenceManager(CustomerLogin.this);

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are checked before deciding, so each blank one gets its own error;
                // when both are blank the password field asks for focus last and keeps it.
                boolean blank = false;
                if (validation.isBlank(etusername))
                {
                    etusername.requestFocus();
                    etusername.setError("Field username Cannot be blank");
                    blank = true;
                }
                if (validation.isBlank(etpassword))
                {
                    etpassword.requestFocus();
                    etpassword.setError("Field password cannot be blank");
                    blank = true;
                }

                // doLogin runs only when neither check set blank.
                if (!blank) {
                    doLogin();
                }
            }
        });
    }

    private void doLogin() {
        final MyProgressDialog dialog = new MyProgressDialog(CustomerLogin.this);
        dialog.show();

        // The password is kept out of the log
        Log.i("login", preferenceManager.getBase1() + "maharashtra/admin/index.php/api/vendor/login/" + etusername.getText().toString());

        // The URL ends in username/password, for example base + ".../vendor/login/" + "ann" + "/"
        // + "pw1". The field text is appended exactly as typed, with no encoding.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/vendor/login/" + etusername.getText().toString()  + "/"
                +etpassword.getText().toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The dialog is dismissed before parsing, so it closes even when the JSON is
                // malformed or the status is neither "0" nor "1". In that last case nothing else
                // happens.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "status" is missing; the catch below
                    // only prints it.
                    String status = jsonObject.getString("status");

                    if (status.equals("0")) {
                        ColoredSnackbar.alert(Snackbar.make(container, "Invalid credentials", Snackbar.LENGTH_LONG)).show();
                        preferenceManager.setisCustomerLoggedIn(false);
                    }
                    if (status.equals("1")) {
                        // The reply is parsed again here. Its "data" object must carry i_id and
                        // i_num1, otherwise a JSONException skips the rest of this branch before
                        // anything is stored.
                        JSONObject jsonObject1 = new JSONObject(response);
                        JSONObject data = jsonObject1.getJSONObject("data");

                        String id = data.getString("i_id");
                        String no = data.getString("i_num1");

                        preferenceManager.setCustID(id);
                        preferenceManager.setCustNo(no);

                        Intent intent = new Intent(CustomerLogin.this,CustomerDashboard.class);
                        // Finishing this screen takes it off the back stack, so Back from the
                        // dashboard does not return to the login form.
                        finish();
                        startActivity(intent);
                        preferenceManager.setisCustomerLoggedIn(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts only close the dialog. No message is shown and the
                // logged-in flag is left as it was.
                dialog.dismiss();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> map = new HashMap<>();

                return map;


            }
        };
        // Each attempt times out after 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue is built on every login attempt.
        RequestQueue requestQueue = Volley.newRequestQueue(CustomerLogin.this);
        requestQueue.add(stringRequest);
    }
}
