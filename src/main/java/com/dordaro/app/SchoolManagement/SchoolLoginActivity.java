/*
 * Shows a login screen with username and password fields. When the login button is tapped, it
 * checks that neither field is blank and puts an inline error on each empty one.
 */
package com.dordaro.app.SchoolManagement;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dordaro.app.R;
import com.dordaro.app.helper.Validation;

public class SchoolLoginActivity extends AppCompatActivity {
    EditText etUsername, etPassword;
    Button btnLogin;
    TextView tvSignup;
    Validation validation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls; otherwise they return null and
        // attaching the click listener throws.
        setContentView(R.layout.activity_school_login);
        etUsername=(EditText)findViewById(R.id.etUserName);
        etPassword=(EditText)findViewById(R.id.etPassword);
        btnLogin=(Button) findViewById(R.id.btnLogin);
        tvSignup=(TextView)findViewById(R.id.tvSignup);
        validation=new Validation();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks are independent ifs, so an empty username and an empty password
                // are both flagged on one tap.
                if(validation.isBlank(etUsername)){
                    etUsername.setError("Cannot be empty...");
                }
                if(validation.isBlank(etPassword)){
                    etPassword.setError("Cannot be empty...");
                }
            }
        });
    }
}
