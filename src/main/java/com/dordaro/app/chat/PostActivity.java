package com.dordaro.app.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.constants.IUrls;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.FormAnswer;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PhotoPicker;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.dordaro.app.helper.VolleyMultipartRequest;

import java.util.HashMap;
import java.util.Map;


/**
 * New "Let's Talk" post for the user's city: title, content and an optional photo. ViewChat
 * reloads on resume, so the post shows there once approved.
 */
public class PostActivity extends AppCompatActivity {

    PhotoPicker photoPicker = new PhotoPicker(this);

    LinearLayout container;
    EditText et_title, et_content;
    ImageView img;
    Bitmap bitmap;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme3);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.chatforum);
        toolbar.setBackground(getResources().getDrawable(R.drawable.chat_gradient));
        preferenceManager = new PreferenceManager(this);
        container = (LinearLayout) findViewById(R.id.container);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        img = (ImageView) findViewById(R.id.img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPicker.choose();
            }
        });
        ((Button) findViewById(R.id.btn_post)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Validation validation = new Validation();
                boolean isValid = true;
                if (validation.isBlank(et_title)) {
                    et_title.requestFocus();
                    et_title.setError(getResources().getString(R.string.empty));
                    isValid = false;
                }
                if (!validation.isValidContent(et_content.getText().toString())) {
                    et_content.requestFocus();
                    et_content.setError(getResources().getString(R.string.limit));
                    isValid = false;
                }
                if (isValid) {
                    post();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picked = photoPicker.picked(requestCode, resultCode, data);
        if (picked != null) {
            bitmap = picked;
            img.setImageBitmap(bitmap);
        }
    }

    private void post() {
        dialog = new MyProgressDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        FormAnswer answer = new FormAnswer(this, container, dialog);
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase1() + IUrls.postChat,
                answer, answer) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("title", et_title.getText().toString());
                params.put("content", et_content.getText().toString());
                params.put("author", preferenceManager.getName());
                params.put("city", preferenceManager.getCityId());
                params.put("user_id", preferenceManager.getID());
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> parts = new HashMap<>();
                if (bitmap != null) {
                    parts.put("photo", new DataPart(System.currentTimeMillis() + ".jpg", PhotoPicker.jpeg(bitmap)));
                }
                return parts;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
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
