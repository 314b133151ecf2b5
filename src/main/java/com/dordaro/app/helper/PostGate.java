/*
 * Checks with the server whether posting needs a verified mobile and either opens a post form or
 * asks the user to verify. open shows a progress dialog, sends a Volley POST to the OTP status
 * endpoint and reads the "popup" field of the JSON reply. Every outcome dismisses the dialog
 * before doing anything else.
 */
package com.dordaro.app.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same gate as the other post screens: "popup" "1" lets only a verified user post, "0" lets
 * everyone post. An unverified user is offered the profile, where the mobile is verified.
 */
public final class PostGate {

    private PostGate() {
    }

    /** Opens the form when the user may post; the snackbar of a failed check shows on the anchor. */
    public static void open(final Activity screen, final View anchor, final Class<?> form) {
        // The user's verified flag and the base address both come from this PreferenceManager.
        final PreferenceManager preferenceManager = new PreferenceManager(screen);
        final MyProgressDialog pg = new MyProgressDialog(screen);
        pg.show();
        StringRequest request = new StringRequest(Request.Method.POST, preferenceManager.getBase1() + "maharashtra/otp.php?check_otp_status=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pg.dismiss();
                        try {
                            String popup = new JSONObject(response).getString("popup");
                            // The form opens when "popup" is "0", or when it is "1" and the user
                            // is marked verified.
                            if (popup.equals("0") || (popup.equals("1") && preferenceManager.getUserVerified())) {
                                screen.startActivity(new Intent(screen, form));
                            } else if (popup.equals("1")) {
                                AlertDialog.Builder builder;
                                // From Lollipop up, the dialog uses the platform Material light
                                // alert theme; older devices keep the default look.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builder = new AlertDialog.Builder(screen, android.R.style.Theme_Material_Light_Dialog_Alert);
                                } else {
                                    builder = new AlertDialog.Builder(screen);
                                }
                                builder.setTitle(screen.getResources().getString(R.string.Caution));
                                builder.setMessage(screen.getResources().getString(R.string.verify_mobile));
                                builder.setNeutralButton(screen.getResources().getString(R.string.cancle_contact), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setPositiveButton(screen.getResources().getString(R.string.ok_link), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The profile screen opens only when the user accepts; the
                                        // neutral button just closes the dialog.
                                        screen.startActivity(new Intent(screen, UserProfile.class));
                                    }
                                }).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks "popup" is only logged, leaving
                            // the user with no form and no message.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pg.dismiss();
                        // Volley reports timeouts and server errors here too, and all of them show
                        // this one message.
                        ColoredSnackbar.alert(Snackbar.make(anchor, "Poor Internet !", Snackbar.LENGTH_SHORT)).show();
                    }
                });
        // Each attempt waits up to 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on every call.
        Volley.newRequestQueue(screen).add(request);
    }
}
