package com.dordaro.app.Property;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the sale and rent detail screens share: photo URLs, the details text, sharing and the
 * favourite toggle.
 */
class PropertyShare {

    /**
     * Photo names of one character or less count as no photo, as in the lists.
     */
    static ArrayList<String> photos(String img_url, String... names) {
        ArrayList<String> urls = new ArrayList<>();
        for (String name : names) {
            if (name != null && name.trim().length() > 1) {
                urls.add(img_url + name);
            }
        }
        return urls;
    }

    /**
     * Pairs of label and value, one line each; empty values are left out.
     */
    static String lines(String... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            String value = pairs[i + 1];
            if (value != null && !value.trim().isEmpty() && !value.trim().equals("null")) {
                sb.append(pairs[i]).append(" : ").append(value.trim()).append("\n");
            }
        }
        return sb.toString().trim();
    }

    static String yesNo(String flag) {
        return "1".equals(flag) ? "Yes" : "0".equals(flag) ? "No" : "";
    }

    static void share(Activity activity, String subject, String text) {
        String extratxt = "\n\n-sent from '" + activity.getResources().getString(R.string.app_name) + "'\nInstall it from Google Play:\nhttps://share.example/app";
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text + extratxt);
        activity.startActivity(Intent.createChooser(sendIntent, subject));
    }

    /**
     * Posts {id}/{user}/{1/0 to add | 0/1 to remove}, the way the other modules send favourites.
     */
    static void favourite(final Activity activity, final View anchor, String path, String id, final boolean add) {
        PreferenceManager preferenceManager = new PreferenceManager(activity);
        StringRequest request = new StringRequest(Request.Method.POST,
                preferenceManager.getBase1() + path + id + "/" + preferenceManager.getID() + (add ? "/1/0" : "/0/1"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (new JSONObject(response).getString("status").equals("1")) {
                                ColoredSnackbar.confirm(Snackbar.make(anchor, activity.getResources().getString(add ? R.string.addedtofav : R.string.removedtofav), Snackbar.LENGTH_SHORT)).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ColoredSnackbar.alert(Snackbar.make(anchor, activity.getResources().getString(R.string.No_Internet), Snackbar.LENGTH_SHORT)).show();
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(activity).add(request);
    }
}
