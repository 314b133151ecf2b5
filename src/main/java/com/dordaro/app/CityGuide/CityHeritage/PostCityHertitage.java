/*
 * Collects a heritage entry with a title and description in three language versions, optional
 * YouTube and street view fields, two map points and one photo, then uploads them in a single
 * multipart POST. onCreate wires the click handlers: the two location fields open a place picker,
 * the image opens a camera-or-gallery choice, and submit runs the checks. onActivityResult stores
 * the picked coordinates, addresses and decoded bitmap in fields. doInsert's getParams and
 * getByteData read those fields when the request is built. The category ids come from the
 * launching intent's extras, and the city id and server base come from PreferenceManager.
 */
package com.dordaro.app.CityGuide.CityHeritage;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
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
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.FloatingTextButton;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.Validation;
import com.dordaro.app.helper.VolleyMultipartRequest;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCityHertitage extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Content URI created just before the camera launches; the camera writes the photo there and
     * onActivityResult decodes it from the same URI, so it must be set before that result arrives.
     */
    private Uri imageUri;
    /**
     * main_id and sub_id stay null when the activity is started without extras; address1 and
     * address2 stay null until a place is picked.
     */
    String main_id,sub_id,address1,address2;
    EditText et_title,et_titlehindi,et_titleregional,et_description, et_youtube,et_streetview,et_descriptionhindi,et_descriptionregional,et_picklocation;
    ImageView imageView;
    /**
     * Boxed so they stay null until a place is picked; String.valueOf then turns an unpicked value
     * into the text "null" in the request.
     */
    Double latitude1,latitude2,longitude1,longitude2;
    /**
     * Distinct request codes let onActivityResult tell whether a result belongs to the location
     * field or the street view field.
     */
    int PLACE_PICKER1=1001, PLACE_PICKER2=1002;
    /**
     * Set only by a camera or gallery result; submit refuses to post while it is null, and
     * getByteData compresses it into the upload.
     */
    Bitmap bitmap;
    MyProgressDialog pDialog;
    PreferenceManager preferenceManager;
    LinearLayout container;
    Validation validation;
    private static final int CAMERA_REQUEST = 101;
    private static final int PICK_IMAGE_REQUEST = 102;
    /**
     * The dialog reports a tap as an index into this array, so the order of the labels decides
     * which branch runs.
     */
    final CharSequence[] imagechoice = {"Camera", "Gallery"};
    FloatingTextButton submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_city_hertitage);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        et_title=findViewById(R.id.et_title);
        et_titlehindi=findViewById(R.id.et_titlehindi);
        et_titleregional=findViewById(R.id.et_titleregional);
        et_descriptionhindi=findViewById(R.id.et_descriptionhindi);
        et_description=findViewById(R.id.et_description);
        et_descriptionregional=findViewById(R.id.et_descriptionregional);
        et_youtube=findViewById(R.id.et_youtube);
        et_picklocation=findViewById(R.id.et_picklocation);
        et_streetview=findViewById(R.id.et_streetview);
        imageView=findViewById(R.id.imageView);
        submit=findViewById(R.id.btn_Submit);
        container=findViewById(R.id.container);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sub_id = extras.getString("sub_id");
            main_id = extras.getString("main_id");
            // The title is only replaced when extras are present; otherwise the layout's default
            // stays.
            getSupportActionBar().setTitle("Post City Heritage");
        }
        validation=new Validation();
        preferenceManager= new PreferenceManager(PostCityHertitage.this);
        et_picklocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only if fine location is already granted; otherwise the tap
                // does nothing.
                if (ContextCompat.checkSelfPermission(PostCityHertitage.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    Intent intent = null;
                    try {
                        // build throws when Play services are missing or need repair; both cases
                        // are only logged, so no picker appears and the field stays unchanged.
                        intent = builder.build(PostCityHertitage.this);
                        startActivityForResult(intent,  PLACE_PICKER1);
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        et_streetview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(PostCityHertitage.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    Intent intent = null;
                    try {
                        intent = builder.build(PostCityHertitage.this);
                        // Same picker as the location field, but PLACE_PICKER2 routes the result
                        // into address2, latitude2 and longitude2, and the picked point replaces
                        // the street view text.
                        startActivityForResult(intent,  PLACE_PICKER2);
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PostCityHertitage.this); //Diaog Box
                builder.setTitle("Select Type");
                // -1 means no option is preselected, so the first tap on either label acts at
                // once.
                builder.setSingleChoiceItems(imagechoice, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(imagechoice[which] == "Camera")
                        {
                            // Inserting an empty MediaStore record first yields a URI to pass as
                            // EXTRA_OUTPUT, so the camera saves the full-size photo there rather
                            // than returning a thumbnail.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "New Picture");
                            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(cameraIntent, CAMERA_REQUEST);
                            dialog.dismiss();
                        }
                        else if (imagechoice[which] == "Gallery")
                        {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One flag per check; the post is sent only when all five end up true.
                boolean el = false;
                boolean e2 = false;
                boolean e3 = false;
                boolean e4 = false;
                boolean e5 = false;

                // If any of the three titles is blank, all three get the error marker, even the
                // filled ones; the markers clear only when all three have text.
                if (validation.isBlank(et_title)||validation.isBlank(et_titlehindi)||validation.isBlank(et_titleregional)){
                    et_title.setError(getResources().getString(R.string.empty));
                    et_titlehindi.setError(getResources().getString(R.string.empty));
                    et_titleregional.setError(getResources().getString(R.string.empty));
                    el = false;
                } else {
                    et_title.setError(null);
                    et_titlehindi.setError(null);
                    et_titleregional.setError(null);
                    el = true;
                }
                if (validation.isBlank(et_description)||validation.isBlank(et_descriptionhindi)||validation.isBlank(et_descriptionregional)){
                    et_description.setError(getResources().getString(R.string.empty));
                    et_descriptionhindi.setError(getResources().getString(R.string.empty));
                    et_descriptionregional.setError(getResources().getString(R.string.empty));
                    e2= false;
                } else {
                    et_description.setError(null);
                    et_descriptionregional.setError(null);
                    et_descriptionhindi.setError(null);
                    e2 = true;
                }
                // An empty street view field passes because it is optional. A non-empty one passes
                // only when the combined URL test below is false. For example, the picker's text
                // "18.52 , 73.85" has no scheme, so URLUtil.isValidUrl returns false and the field
                // passes.
                if (!et_streetview.getText().toString().equals("")) {
                    if (URLUtil.isValidUrl(et_streetview.getText().toString()) && validation.isValidUrl(et_streetview)) {
                        et_streetview.setError("Enter Valid Url");
                        e3 = false;
                    } else {
                        e3 = true;
                        et_streetview.setError(null);
                    }
                } else {
                    e3 = true;
                }

                if (!et_youtube.getText().toString().equals("")) {
                    if (et_youtube.getText().toString().contains("youtu") && Patterns.WEB_URL.matcher(et_youtube.getText().toString()).matches()) {
                        e4 = true;
                        et_youtube.setError(null);
                    } else {
                        et_youtube.setError("Enter Valid Youtube");
                        e4 = false;
                    }

                } else {
                    e4 = true;
                }
                // The photo check reads the decoded bitmap, not the ImageView, so a failed decode
                // counts as no image.
                if (bitmap != null) {
                    e5 = true;
                } else {
                    e5 = false;
                    ColoredSnackbar.alert(Snackbar.make(container, "Select image", Snackbar.LENGTH_SHORT)).show();
                }

                // Every check runs before this test, so all field errors show in one pass instead
                // of stopping at the first failure.
                if (el && e2 && e3 && e4 && e5) {
                    doInsert();
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location result stores the address and coordinates, then shows them as "lat , lng";
        // %s turns the address CharSequence into a String.
        if (requestCode == PLACE_PICKER1) {
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(this, data);
                address1 = String.format("%s", place.getAddress());
                latitude1=place.getLatLng().latitude;
                longitude1=place.getLatLng().longitude;
                et_picklocation.setText(latitude1+" , "+longitude1);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // Each request code is tested in its own if, so a result that one block does not claim
        // still reaches the later blocks.
        if (requestCode == PLACE_PICKER2) {
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(this, data);
                address2 = String.format("%s", place.getAddress());
                latitude2=place.getLatLng().latitude;
                longitude2=place.getLatLng().longitude;
                et_streetview.setText(latitude2+" , "+longitude2);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // A gallery result counts only when it carries a URI. On an IOException the error is
        // logged and bitmap keeps any earlier photo.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();

            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                imageView.setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The camera result carries no image data, so the photo is decoded from imageUri. If
        // decoding throws, the toast appears only when no earlier photo is held.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK){
            try {
                bitmap =MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap== null) {
                Toast.makeText(getApplicationContext(),"The image data could not be decoded", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Runs only after every submit check passes; the non-cancelable dialog blocks the screen until
     * one of the two listeners dismisses it.
     */
    private void doInsert() {
        pDialog = new MyProgressDialog(PostCityHertitage.this);
        pDialog.setCancelable(false);
        pDialog.show();
        // The endpoint is the base stored in preferences followed by a fixed path.
        String insert_url = preferenceManager.getBase1() + "maharashtra/admin/index.php/api/city_profile/insert";
        final VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, insert_url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                pDialog.dismiss();
                // The body is decoded with the platform default charset before JSON parsing.
                String resultResponse = new String(response.data);
                try {
                    JSONObject result = new JSONObject(resultResponse);
                    String status = result.getString("status");
                    // Only "0" and "1" produce a message. Any other status shows nothing, and a
                    // missing key or non-JSON body throws JSONException, which is only logged.
                    if (status.equals("0")) {
                        ColoredSnackbar.alert(Snackbar.make(container, "Sorry, Something Went Wrong !", Snackbar.LENGTH_SHORT)).show();
                    }

                    if (status.equals("1")) {
                        // The indefinite snackbar stays until the user taps its action, which
                        // closes this screen.
                        Snackbar snackbar=Snackbar.make(container,getResources().getString(R.string.forapproval),Snackbar.LENGTH_INDEFINITE)
                                .setAction(getResources().getString(R.string.ok_link), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                        ColoredSnackbar.confirm(snackbar).show();
                        snackbar.setActionTextColor(Color.WHITE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                NetworkResponse networkResponse = error.networkResponse;
                // Only a ServerError that carries a body gets that body logged; every failure,
                // whatever the cause, shows the same connectivity message.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        Log.e("errrror", res);
                    }catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                }
                ColoredSnackbar.alert(Snackbar.make(container, "Low internet connectivity!", Snackbar.LENGTH_SHORT)).show();
            }
        }) {
            /*
             * Text fields sent along with the image
             * */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Titles and descriptions are URL-encoded as UTF-8 before they go into the form,
                // so the server sees percent-escaped text. Street view and YouTube go raw. For
                // coordinates, latitude1 becomes coordinate1 and longitude1 becomes coordinate2.
                Map<String, String> params = new HashMap<>();
                try {
                    params.put("city", preferenceManager.getCityId());
                    params.put("title", URLEncoder.encode(et_title.getText().toString(), "UTF-8"));
                    params.put("hindi_title", URLEncoder.encode(et_titlehindi.getText().toString(), "UTF-8"));
                    params.put("regional_title", URLEncoder.encode(et_titleregional.getText().toString(), "UTF-8"));
                    params.put("description", URLEncoder.encode(et_description.getText().toString(), "UTF-8"));
                    params.put("regional_description", URLEncoder.encode(et_descriptionregional.getText().toString(), "UTF-8"));
                    params.put("hindi_description", URLEncoder.encode(et_descriptionhindi.getText().toString(), "UTF-8"));
                    params.put("street_view", et_streetview.getText().toString());
                    params.put("position", "");
                    params.put("category",main_id);
                    params.put("sub_cat",sub_id);
                    params.put("youtube",et_youtube.getText().toString());
                    params.put("city", preferenceManager.getCityId());
                    // District and state are fixed values sent with every post, and the position,
                    // contact and link fields go as empty strings.
                    params.put("district", "6");
                    params.put("state", "1");
                    params.put("hindi_position", "");
                    params.put("regional_position", "");
                    params.put("contact", "");
                    params.put("link", "");
                    params.put("coordinate2",String.valueOf(longitude1));
                    params.put("coordinate1", String.valueOf(latitude1));
                    params.put("street_view_lat", String.valueOf(latitude2));
                    params.put("street_view_log", String.valueOf(longitude2));
                    params.put("location1", address1);


                } catch (UnsupportedEncodingException e) {
                    // Java always supports UTF-8, so this handler is not reached in practice; if
                    // it were, the map would return with only the entries put so far.
                    e.printStackTrace();
                }
                return params;
            }

            /*
             * Here we are passing image by renaming it with a unique name
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                // The part key is "photo" and the file name is the current millisecond clock value
                // plus ".png". The bitmap guard means a null bitmap sends no file part.
                Map<String, DataPart> params = new HashMap<>();
                long imagename = System.currentTimeMillis();
                if (bitmap != null) {
                    params.put("photo", new DataPart(imagename + ".png", getFileDataFromDrawable(bitmap)));
                }
                return params;
            }
        };

        // The first timeout is 10000 ms, longer than Volley's default, since a full PNG upload can
        // be slow; retries and backoff keep their defaults.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the request to volley
        Volley.newRequestQueue(this).add(volleyMultipartRequest);
    }
    /*
     * The method is taking Bitmap as an argument
     * then it will return the byte[] array for the given bitmap
     * and we will send this array to the server
     * here we are using PNG Compression
     * */
    private byte[] getFileDataFromDrawable(Bitmap bitmap) {
        // The whole image is encoded in memory before upload; PNG is lossless, so the quality
        // value 100 has no effect.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
