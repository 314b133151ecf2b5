/*
 * Collects up to four photos for an ad and sends them, together with the text fields passed in
 * from SellDetails, in one multipart POST. Tapping a frame records its slot and starts
 * PhotoPicker. onActivityResult places the returned bitmap in that slot. The upload button then
 * requires at least one photo before building the request. The response and error both go to
 * FormAnswer, which receives the container and progress dialog.
 */
package com.dordaro.app.buysell;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.constants.IUrls;
import com.dordaro.app.helper.AppSettings;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.FormAnswer;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PhotoPicker;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.VolleyMultipartRequest;

import java.util.HashMap;
import java.util.Map;


/**
 * Last step of posting an ad: up to four photos, then the ad from SellDetails' extras and the photos
 * go up in one multipart request. Nothing is handed back; the screen closes once the ad is sent
 * for approval.
 */
public class SellImageActivity extends AppCompatActivity {

    /**
     * Built with the activity at field setup; its results come back through this activity's
     * onActivityResult.
     */
    PhotoPicker photoPicker = new PhotoPicker(this);

    LinearLayout container;
    /**
     * photos and bitmaps are parallel by slot index 0 to 3. A null bitmap means that frame is
     * still empty.
     */
    ImageView[] photos = new ImageView[4];
    Bitmap[] bitmaps = new Bitmap[4];
    /**
     * Remembers which frame the pending pick is for. For example, tapping the third frame sets
     * slot to 2, and the picked image lands in bitmaps[2].
     */
    int slot;
    PreferenceManager preferenceManager;
    MyProgressDialog dialog;
    Bundle ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to take effect.
        setTheme(AppSettings.getInstance(this).getBoolean(AppSettings.Key.IS_PIN_SET) ? R.style.AppTheme : R.style.AppTheme2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("adtitle"));
        preferenceManager = new PreferenceManager(this);
        // Falls back to an empty bundle, so every getString below gets its "" default instead of
        // failing on null extras.
        ad = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        container = (LinearLayout) findViewById(R.id.container);
        int[] ids = {R.id.photo1, R.id.photo2, R.id.photo3, R.id.photo4};
        for (int i = 0; i < 4; i++) {
            final int index = i;
            photos[i] = (ImageView) findViewById(ids[i]);
            photos[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    slot = index;
                    choosePhoto();
                }
            });
        }
        ((Button) findViewById(R.id.btn_upload)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one of the four frames must hold a photo before anything is sent.
                if (bitmaps[0] == null && bitmaps[1] == null && bitmaps[2] == null && bitmaps[3] == null) {
                    ColoredSnackbar.warning(Snackbar.make(container, getResources().getString(R.string.sell_add_photo), Snackbar.LENGTH_LONG)).show();
                } else {
                    upload();
                }
            }
        });
    }

    private void choosePhoto() {
        photoPicker.choose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, from a cancelled or unrelated request, leaves the slot as it was. Picking
        // again for the same frame replaces its image.
        Bitmap picked = photoPicker.picked(requestCode, resultCode, data);
        if (picked != null) {
            bitmaps[slot] = picked;
            photos[slot].setImageBitmap(bitmaps[slot]);
        }
    }

    private void upload() {
        // The dialog cannot be cancelled, so the user waits for FormAnswer to handle the reply.
        dialog = new MyProgressDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        // FormAnswer serves as both the success and the error listener of the request.
        FormAnswer answer = new FormAnswer(this, container, dialog);
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, preferenceManager.getBase3() + IUrls.sellproduct,
                answer, answer) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Missing extras are sent as empty strings, because of the defaults given to
                // getString.
                Map<String, String> params = new HashMap<>();
                params.put("title", ad.getString("adtitle", ""));
                params.put("name", ad.getString("profilename", ""));
                params.put("product_price", ad.getString("price", ""));
                params.put("category", ad.getString("catid", ""));
                params.put("sub_category", ad.getString("subcatid", ""));
                params.put("mobile", ad.getString("contact", ""));
                params.put("product_description", ad.getString("shortdesc", ""));
                params.put("type", ad.getString("type", ""));
                params.put("location", ad.getString("locid", ""));
                params.put("state", "1");
                params.put("district", "6");
                params.put("created_by", preferenceManager.getID());
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> parts = new HashMap<>();
                // One timestamp prefixes every file name, so all photos of this upload share it.
                long name = System.currentTimeMillis();
                for (int i = 0; i < 4; i++) {
                    if (bitmaps[i] != null) {
                        // Part names follow the frame number, so an empty frame leaves a gap. For
                        // example, photos in frames 1 and 3 are sent as photo1 and photo3 only.
                        parts.put("photo" + (i + 1), new DataPart(name + "_" + (i + 1) + ".jpg", PhotoPicker.jpeg(bitmaps[i])));
                    }
                }
                return parts;
            }
        };
        // Allows 10 seconds per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each upload creates its own request queue for this activity.
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow simply closes the screen; nothing is handed back.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
