/*
 * Shows every photo of one album in a PhotosViewSlider. onCreate stores the album id and title
 * from the launching intent, then fill_Recycler posts to the getGallery endpoint with that id on
 * the path and an empty form body. When status is "1", each entry's photo name is joined to
 * img_url and added to the slider, and the slider is initialised. The empty and error panels are
 * then toggled from the result. Failures other than NetworkError offer a retry that reruns the
 * whole fetch.
 */
package com.dordaro.app.ULB.gallery;

import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import br.com.jeancsanchez.photoviewslider.PhotosViewSlider;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.daimajia.androidanimations.library.Techniques;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubGalleryActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * These fields are static, so every instance shares them. If an intent arrives without extras,
     * the previous album's values remain and are used for the title and the request.
     */
    static String id, title;
    LinearLayout no_post, net_error;
    PhotosViewSlider photoViewSlider;
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_gallery);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        preferenceManager = new PreferenceManager(this);


        no_post = (LinearLayout) findViewById(R.id.no_post);
        net_error = (LinearLayout) findViewById(R.id.error);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            title = extras.getString("title");
        }
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }

        // the PhotosViewSlider to be used in your application
        photoViewSlider = (PhotosViewSlider) findViewById(R.id.photosViewSlider);

        // The request callbacks use photoViewSlider and the panels looked up above, so this call
        // must stay after those lookups.
        fill_Recycler();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    private void fill_Recycler() {
        // Each call creates its own dialog, so a retry shows a new one; both callbacks dismiss it
        // first.
        final MyProgressDialog dialog = new MyProgressDialog(this);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/admin/index.php/api/ulb/getGallery/" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();

                        try {
                            // Any status other than "1" leaves the slider and panels unchanged,
                            // and only the dialog is dismissed.
                            if (new JSONObject(response).getString("status").equals("1")) {
                                JSONArray jsonArray = new JSONObject(response).getJSONArray("data");

                                String imgurl = new JSONObject(response).getString("img_url");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    // add your photo URL to the slider
                                    photoViewSlider.setPhotoUrl(imgurl + "/" + obj.getString("photo"));
                                }
                                // This runs after every URL has been added, so the slider builds
                                // from the full set. It also runs for an empty array, and in that
                                // case the slider is hidden just below.
                                photoViewSlider.initializePhotos();
                                photoViewSlider.setTechniqueAnimation(Techniques.Landing);

                                if (jsonArray.length() == 0) {
                                    no_post.setVisibility(View.VISIBLE);
                                    net_error.setVisibility(View.GONE);
                                    photoViewSlider.setVisibility(View.GONE);
                                } else {
                                    no_post.setVisibility(View.GONE);
                                    net_error.setVisibility(View.GONE);
                                    photoViewSlider.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (JSONException e) {
                            // A missing field stops parsing here and no panel changes, so the
                            // screen keeps whatever was visible before.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        // A lost connection shows the error panel and a long message with no retry
                        // action.
                        if (error instanceof NetworkError) {
                            net_error.setVisibility(View.VISIBLE);
                            Snackbar snackbar = Snackbar
                                    .make(photoViewSlider, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        } else if (error instanceof NetworkError) {
                            net_error.setVisibility(View.VISIBLE);
                            Snackbar snackbar = Snackbar
                                    .make(photoViewSlider, getResources().getString(R.string.No_Internet), Snackbar.LENGTH_LONG);
                            ColoredSnackbar.alert(snackbar).show();
                        } else {
                            // Other failures, such as timeouts and server errors, get an
                            // indefinite message. Its retry calls fill_Recycler again, which
                            // builds a new dialog, request and queue.
                            Snackbar snackbar = Snackbar
                                    .make(photoViewSlider, getResources().getString(R.string.sww), Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            fill_Recycler();

                                        }
                                    });
                            ColoredSnackbar.alert(snackbar).show();
                            // Changing action button text color
                            snackbar.setActionTextColor(Color.WHITE);
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No form fields are sent; the album id travels only in the URL path.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Adding request to request queue
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // The timeout is 5000 ms with one retry. Volley grows the timeout by the 1.0 multiplier,
        // so the retry waits up to 10000 ms.
        Volley.newRequestQueue(this).add(request);
    }
}
