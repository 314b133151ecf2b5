/*
 * Collects the details of an offer from a form, optionally with a photo taken by the camera or
 * picked from the gallery, and uploads it as one multipart POST. onCreate binds the views and
 * wires the listeners. The date fields open a picker, the image view opens a Camera/Gallery
 * choice, and the percentage field fills itself from the two prices. The submit button validates
 * the form and calls addOffer only when every check passes. onActivityResult stores the chosen
 * picture in the bitmap field, which getByteData later reads when the request is built. The
 * camera's target imageUri is saved and restored across recreation so the photo can still be
 * found.
 */
package com.dordaro.app.offer;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.DateDialog;
import com.dordaro.app.helper.FloatingTextButton;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.dordaro.app.helper.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostOffer extends AppCompatActivity {

    Validation validation;
    Toolbar toolbar;
    /**
     * One field per form input; getParams reads each one's current text when the request body is
     * built, not when the fields are filled.
     */
    EditText etvalidity, etstartdate, eteedeem, etemail, etcancellationpolicy, etthingstoremember, etmenu, etdetails, ettc
            , ettitle, etnumber, etWebsite, etdesc, etcostprice, etpercentage, etsellingprice;

    FloatingTextButton btn;
    /**
     * Parsed cost and selling prices and their difference, set only by the percentage field's
     * focus listener.
     */
    Float cp, sp, profit;
    Float profitper;
    LinearLayout container;

    ImageView img;
    private MyProgressDialog dialog;
    PreferenceManager preferenceManager;
    /**
     * The labels offered in the image-source dialog; the click handler matches the selected entry
     * against these same literals to pick the branch.
     */
    final CharSequence[] imagechoice = {"Camera", "Gallery"};

    /**
     * Content URI the camera writes its photo to; it must outlive activity recreation because the
     * camera result carries no data of its own.
     */
    private Uri imageUri;
    /**
     * Request codes that onActivityResult uses to tell the camera result from the gallery result.
     */
    private static final int CAMERA_REQUEST = 101;
    private static final int PICK_IMAGE_REQUEST = 102;
    /**
     * Last decoded picture, or null when none was chosen; getByteData attaches it only when
     * non-null, so an offer can be posted without a photo.
     */
    private Bitmap bitmap = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_offer);
        // Restores the pending camera URI so a photo taken while the activity was destroyed can
        // still be decoded in onActivityResult.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Post Offers");


        validation = new Validation();
        preferenceManager = new PreferenceManager(this);
        ettitle = (EditText) findViewById(R.id.ettitle);
        etnumber = (EditText) findViewById(R.id.etnumber);
        etWebsite = (EditText) findViewById(R.id.etWebsite);
        etemail = (EditText) findViewById(R.id.etemail);
        etdesc = (EditText) findViewById(R.id.etdesc);
        etcostprice = (EditText) findViewById(R.id.etcostprice);
        etsellingprice = (EditText) findViewById(R.id.etsellingprice);
        etpercentage = (EditText) findViewById(R.id.etpercentage);
        etstartdate = (EditText) findViewById(R.id.etstartdate);
        etvalidity = (EditText) findViewById(R.id.etvalidity);
        eteedeem = (EditText) findViewById(R.id.eteedeem);
        etmenu = (EditText) findViewById(R.id.etmenu);
        etdetails = (EditText) findViewById(R.id.etdetails);
        etthingstoremember = (EditText) findViewById(R.id.etthingstoremember);
        etcancellationpolicy = (EditText) findViewById(R.id.etcancellationpolicy);
        img = (ImageView) findViewById(R.id.img);

        ettc = (EditText) findViewById(R.id.ettc);
        btn = (FloatingTextButton) findViewById(R.id.btn);
        container = (LinearLayout) findViewById(R.id.container);

        etstartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog newFragment = new DateDialog(v, "events");
                newFragment.show(getSupportFragmentManager().beginTransaction(), "date_picker");
            }
        });

        etvalidity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog newFragment = new DateDialog(v, "events");
                newFragment.show(getSupportFragmentManager().beginTransaction(), "date_picker");
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PostOffer.this);
                builder.setTitle("Select Type");
                // No item is preselected (-1), so the listener fires only on an actual choice.
                builder.setSingleChoiceItems(imagechoice, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (imagechoice[item] == "Camera") {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "New Picture");
                            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");

                            // Inserts an empty MediaStore image row first so the camera app has a
                            // URI to write the full-size photo into.
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, CAMERA_REQUEST);
                            // Inside this listener, dialog is the DialogInterface parameter, so
                            // this closes the choice dialog, not the progress dialog field.
                            dialog.dismiss();
                        } else if (imagechoice[item] == "Gallery") {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            // Wraps the GET_CONTENT intent in a chooser so the user can pick which
                            // app supplies the image.
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });


        // Runs on both focus gain and focus loss. It recalculates from whatever prices are entered
        // at that moment.
        etpercentage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // Both prices must parse as floats; an empty or non-numeric field makes the
                // listener return without touching the percentage field.
                try {
                    cp = Float.valueOf(etcostprice.getText().toString());
                    sp = Float.valueOf(etsellingprice.getText().toString());
                } catch (NumberFormatException e) {
                    // prices not entered yet
                    return;
                }
                // The percentage is computed only when selling is below cost; otherwise the field
                // keeps any text already in it. Example: cost 200 and selling 150 give profit 50,
                // then 50 / 200 * 100 = 25.0, shown as "25.0 %".
                if (sp < cp) {
                    profit = cp - sp;
                    profitper = (profit / cp) * 100;
                    etpercentage.setText(profitper + " %");
                }
            }
        });


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as an "all checks passed" flag. Every failing check clears it, and no check
                // sets it back, so one failure blocks submission.
                boolean doubleTapped = true;

                // Checks run in sequence without stopping. Each failing field that calls
                // requestFocus takes focus in turn, so focus ends on the last such field that
                // failed.
                if (validation.isBlank(ettitle)) {
                    ettitle.requestFocus();
                    ettitle.setError(getResources().getString(R.string.empty));
                    doubleTapped = false;
                }
                String num = etnumber.getText().toString();

                // Phone number is optional: an empty value clears any earlier error, and only a
                // non-empty value must pass the phone check.
                if (num.equals("")) {
                    etnumber.setError(null);

                } else {
                    if (!validation.isValidPhone(etnumber)) {
                        etnumber.requestFocus();
                        etnumber.setError("Invalid Number");
                        doubleTapped = false;
                    }
                }

                String email = etemail.getText().toString();

                // Email follows the same optional rule as the phone number.
                if (email.equals("")) {
                    etemail.setError(null);
                } else {
                    if (!validation.isValidMail(etemail)) {
                        etemail.requestFocus();
                        etemail.setError("Invalid Email Format");
                        doubleTapped = false;
                    }
                }
                // Website is optional too. A non-empty value must satisfy both Android's URLUtil
                // check and the helper's URL check, and the hint shows the expected
                // scheme-prefixed form. Unlike the other fields, it does not request focus on
                // failure.
                if (validation.isBlank(etWebsite)) {
                    etWebsite.setError(null);
                } else {
                    if (!URLUtil.isValidUrl(etWebsite.getText().toString()) || !validation.isValidUrl(etWebsite)) {
                        etWebsite.setError("Hint : https://www.offers.example");
                        doubleTapped = false;
                    } else {
                        etWebsite.setError(null);
                    }
                }

                // Description and both prices are mandatory; the prices are only checked for
                // presence here, not parsed.
                if (validation.isBlank(etdesc)) {
                    etdesc.requestFocus();
                    etdesc.setError(getResources().getString(R.string.empty));
                    doubleTapped = false;
                }
                if (validation.isBlank(etcostprice)) {
                    etcostprice.requestFocus();
                    etcostprice.setError(getResources().getString(R.string.empty));
                    doubleTapped = false;
                }
                if (validation.isBlank(etsellingprice)) {
                    etsellingprice.requestFocus();
                    etsellingprice.setError(getResources().getString(R.string.empty));
                    doubleTapped = false;
                }

                if (doubleTapped) {
                    addOffer();
                }
            }
        });
    }


    private void addOffer() {
        // Progress dialog is not cancelable and is dismissed in both the success and the error
        // listener, so the form stays blocked until Volley reports back.
        dialog = new MyProgressDialog(PostOffer.this);
        dialog.setCancelable(false);
        dialog.show();
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                preferenceManager.getBase1() + "maharashtra/admin/index.php/api/offers/insert",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        dialog.dismiss();
                        try {
                            // Response body is parsed as JSON with a "status" field. "0" shows an
                            // error, "1" shows the approval notice, and any other value shows
                            // nothing. A malformed body is only printed to the log.
                            JSONObject obj = new JSONObject(new String(response.data));
                            String status = obj.getString("status");
                            if (status.equals("0")) {
                                Snackbar error = Snackbar.make(container,
                                        "Sorry, Something Went Wrong !",
                                        Snackbar.LENGTH_LONG);
                                ColoredSnackbar.alert(error).show();

                            }
                            if (status.equals("1")) {

                                // Success message stays on screen until the user presses its
                                // action, which frees the bitmap's pixel memory and closes the
                                // activity.
                                Snackbar confirm = Snackbar.make(container,
                                        getResources().getString(R.string.forapproval),
                                        Snackbar.LENGTH_INDEFINITE)
                                        .setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (bitmap != null) {
                                                    bitmap.recycle();
                                                }
                                                bitmap = null;
                                                PostOffer.this.finish();
                                            }
                                        });
                                ColoredSnackbar.confirm(confirm).show();

                                confirm.setActionTextColor(Color.WHITE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        NetworkResponse response = volleyError.networkResponse;
                        // Only a server error that carries a response has its body decoded, using
                        // the charset from the response headers with UTF-8 as fallback, and
                        // logged. Every failure, including timeouts and server errors, then shows
                        // the same connectivity message.
                        if (volleyError instanceof ServerError && response != null) {
                            try {
                                String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                Log.e("errrror", res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            }
                        }
                        Snackbar error = Snackbar.make(container,
                                "Low internet connectivity!", Snackbar.LENGTH_LONG);
                        ColoredSnackbar.alert(error).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form text is sent as it stands, so "percent" may include the " %" suffix added
                // by the focus listener. Optional fields that were left empty go as empty strings.
                // State and the two district values are fixed, source and address are always
                // empty, and city, location and creator come from stored preferences.
                Map<String, String> params = new HashMap<>();
                params.put("title", ettitle.getText().toString());
                params.put("short_description", etdesc.getText().toString());
                params.put("price", etcostprice.getText().toString());
                params.put("number", etnumber.getText().toString());
                params.put("new_price", etsellingprice.getText().toString());
                params.put("menu", etmenu.getText().toString());
                params.put("email", etemail.getText().toString());
                params.put("terms", ettc.getText().toString());
                params.put("details", etdetails.getText().toString());
                params.put("validity", etvalidity.getText().toString());
                params.put("redeem", eteedeem.getText().toString());
                params.put("remember", etthingstoremember.getText().toString());
                params.put("cancellation", etcancellationpolicy.getText().toString());
                params.put("source", "");
                params.put("state", "1");
                params.put("dist","6");
                params.put("sub_district", "6");
                params.put("city", preferenceManager.getCityId());
                params.put("loc", preferenceManager.getLocationId());
                params.put("hyper_link", etWebsite.getText().toString());
                params.put("percent", etpercentage.getText().toString());
                params.put("start_date", etstartdate.getText().toString());
                params.put("address", "");
                params.put("created_by", preferenceManager.getID());
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // File name is the current time in milliseconds plus ".png", e.g.
                // 1234567890123.png, which gives the upload a per-request name.
                long imagename = System.currentTimeMillis();
                if (bitmap != null) {
                    params.put("photo", new DataPart(imagename + ".png", getFileDataFromDrawable(bitmap)));
                }
                return params;
            }
        };

        // Timeout is raised to 10000 ms per attempt; the retry count and backoff multiplier keep
        // Volley's defaults.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A fresh request queue is created for each submission rather than shared across calls.
        RequestQueue volleyRequestQueue = Volley.newRequestQueue(this);
        volleyRequestQueue.add(multipartRequest);
    }

    /**
     * Encodes the bitmap as PNG bytes in memory for the multipart part. PNG is lossless, so
     * Android ignores the quality value of 80.
     */
    private byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int IMAGE_COMPRESSION = 80;
        bitmap.compress(Bitmap.CompressFormat.PNG, IMAGE_COMPRESSION, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target URI so onCreate can restore it if the activity is recreated
        // while the camera app is open.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results carry the picked image URI in the intent data; a cancelled pick or a
        // missing URI leaves the bitmap unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                img.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The camera result is read from imageUri rather than from the intent, because
        // EXTRA_OUTPUT was set and the returned intent may then be null.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                img.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If decoding throws, bitmap keeps its earlier value, so the toast appears only when
            // no picture has been loaded at all.
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "The image data could not be decoded", Toast.LENGTH_LONG).show();
            }
        }

    }
}
