/*
 * Lets the user fill in and submit one contest entry whose form depends on the type extra: a video
 * field for type "2", a tappable photo for type "1", neither otherwise. onCreate reads the extras
 * and shows the matching fields. Tapping the image asks PhotoPicker for a picture, which returns
 * through onActivityResult into the shared bitmap field. submit checks every field and calls post,
 * which sends a multipart request with the form values and, for photo entries, the JPEG bytes; a
 * server status of "1" shows an approval notice whose OK button closes the screen.
 */
package com.dordaro.app.MTWA;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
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
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.constants.IUrls;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PhotoPicker;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.dordaro.app.helper.VolleyMultipartRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry form for one contest (extras "id" = contest type, "name", "type" = what an entry holds:
 * "1" a photo, "2" a YouTube video, otherwise text only). Entries go to the admin for approval.
 */
public class ContestPostActivity extends AppCompatActivity {

    /**
     * Finds the id after v=, youtu.be/, embed/ or shorts/; find() needs no end boundary, so from
     * "youtu.be/abcdefghijkXYZ" only the first 11 characters, "abcdefghijk", are taken.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:v=|youtu\\.be/|embed/|shorts/)([A-Za-z0-9_-]{11})");
    PhotoPicker photoPicker = new PhotoPicker(this);

    LinearLayout container;
    EditText etTitle, etContent, etAuthor, etVideo;
    ImageView img;
    /**
     * Holds the latest picked photo; null until a pick returns one, and submit refuses photo
     * entries while it is null.
     */
    Bitmap bitmap;
    String id, name, type;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_post);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        // A missing extra becomes empty text so the later type.equals calls cannot throw; an empty
        // type then behaves as a text-only entry.
        if (type == null) {
            type = "";
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(name);
        preferenceManager = new PreferenceManager(this);
        container = (LinearLayout) findViewById(R.id.container);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etContent = (EditText) findViewById(R.id.etContent);
        etAuthor = (EditText) findViewById(R.id.etAuthor);
        etVideo = (EditText) findViewById(R.id.etVideo);
        img = (ImageView) findViewById(R.id.img);
        // Prefills the author with the stored user name; the user may still edit it, and submit
        // rejects it if left blank.
        etAuthor.setText(preferenceManager.getName());
        etVideo.setVisibility(type.equals("2") ? View.VISIBLE : View.GONE);
        img.setVisibility(type.equals("1") ? View.VISIBLE : View.GONE);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPicker.choose();
            }
        });
        ((Button) findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Runs every check instead of stopping at the first, so each bad field gets its own error
     * mark; focus ends on the last failing field because requestFocus is called in order. post
     * runs only when all checks pass.
     */
    private void submit() {
        Validation validation = new Validation();
        boolean isValid = true;
        if (validation.isBlank(etTitle)) {
            etTitle.requestFocus();
            etTitle.setError(getResources().getString(R.string.empty));
            isValid = false;
        }
        if (!validation.isValidContent(etContent.getText().toString())) {
            etContent.requestFocus();
            etContent.setError(getResources().getString(R.string.limit));
            isValid = false;
        }
        if (validation.isBlank(etAuthor)) {
            etAuthor.requestFocus();
            etAuthor.setError(getResources().getString(R.string.empty));
            isValid = false;
        }
        // Stays empty for non-video entries; for video entries it becomes the extracted id or
        // null, and null always marks the form invalid, so post never receives null.
        String video = "";
        if (type.equals("2")) {
            video = youtubeId(etVideo.getText().toString().trim());
            if (video == null) {
                etVideo.requestFocus();
                etVideo.setError(getResources().getString(R.string.contest_video_hint));
                isValid = false;
            }
        }
        // A photo entry without a picked bitmap is blocked with a snackbar, since an ImageView has
        // no setError to mark it.
        if (type.equals("1") && bitmap == null) {
            ColoredSnackbar.warning(Snackbar.make(container, getResources().getString(R.string.sell_add_photo), Snackbar.LENGTH_LONG)).show();
            isValid = false;
        }
        if (isValid) {
            post(video);
        }
    }

    /**
     * The 11-character video id from a YouTube link, or the text itself when it already is one.
     */
    static String youtubeId(String text) {
        Matcher m = YOUTUBE_ID.matcher(text);
        if (m.find()) {
            return m.group(1);
        }
        // Fallback for a bare id: matches() must cover the whole text, so "abcdefghijk" is
        // returned as is, while a 10-character text or an empty field gives null.
        return text.matches("[A-Za-z0-9_-]{11}") ? text : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result replaces the photo and preview; otherwise the earlier pick, if
        // any, stays.
        Bitmap picked = photoPicker.picked(requestCode, resultCode, data);
        if (picked != null) {
            bitmap = picked;
            img.setImageBitmap(bitmap);
        }
    }

    private void post(final String video) {
        dialog = new MyProgressDialog(this);
        // Not cancelable, so the form stays blocked until one of the two listeners below dismisses
        // the dialog.
        dialog.setCancelable(false);
        dialog.show();
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase5() + IUrls.add_contest,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        dialog.dismiss();
                        try {
                            // Only status "1" counts as accepted; a body that is not JSON or has
                            // no status key lands in the catch, where only the stack trace is
                            // printed.
                            if (new JSONObject(new String(response.data)).getString("status").equals("1")) {
                                // Indefinite, so the approval notice stays until the user taps OK,
                                // which closes the screen.
                                Snackbar confirm = Snackbar.make(container, getResources().getString(R.string.forapproval), Snackbar.LENGTH_INDEFINITE)
                                        .setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                finish();
                                            }
                                        });
                                ColoredSnackbar.confirm(confirm).show();
                                confirm.setActionTextColor(Color.WHITE);
                            } else {
                                ColoredSnackbar.alert(Snackbar.make(container, "Sorry, Something Went Wrong !", Snackbar.LENGTH_LONG)).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        ColoredSnackbar.warning(Snackbar.make(container, getResources().getString(R.string.sww), Snackbar.LENGTH_LONG)).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // contest_type is the id extra and content_type the type extra ("1", "2" or
                // anything else).
                params.put("contest_type", id);
                params.put("content_type", type);
                params.put("title", etTitle.getText().toString());
                params.put("content", etContent.getText().toString());
                params.put("author", etAuthor.getText().toString());
                params.put("district", "6");
                params.put("city", preferenceManager.getCityId());
                params.put("user", preferenceManager.getID());
                // For video entries the extracted id travels as a text field named photo; photo
                // entries send their image under the same name as a file part instead.
                if (type.equals("2")) {
                    params.put("photo", video);
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> parts = new HashMap<>();
                // The image part is added only for photo entries with a bitmap, named from
                // System.currentTimeMillis() followed by ".jpg".
                if (bitmap != null && type.equals("1")) {
                    parts.put("photo", new DataPart(System.currentTimeMillis() + ".jpg", PhotoPicker.jpeg(bitmap)));
                }
                return parts;
            }
        };
        // Gives each attempt 10000 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes the form; nothing typed or picked is kept.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
