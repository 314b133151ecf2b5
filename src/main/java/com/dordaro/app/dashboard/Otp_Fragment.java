/*
 * Verifies a phone number with a one-time code. The screen posts the id and number to the server,
 * and the reply decides whether to go straight to DashboardActivity or to open a code-entry
 * dialog. A match, either typed and confirmed or appearing in the otp TextView, marks the user
 * verified. reqotp and showOTPPopup call each other through the resend link, and share the
 * progress dialog, the dialog views, the countdown timer and the MySMSApp receiver, which each new
 * dialog rebinds. Every exit path finishes the host activity and starts DashboardActivity.
 */
package com.dordaro.app.dashboard;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordaro.app.R;
import com.dordaro.app.helper.ColoredSnackbar;
import com.dordaro.app.helper.MyProgressDialog;
import com.dordaro.app.helper.MySMSApp;
import com.dordaro.app.helper.PreferenceManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Otp_Fragment extends Fragment {
    /**
     * Server id from the "id" argument; it is sent with every code request, including resends from
     * the dialog.
     */
    String value;
    View rootview;

    Button btnOtprequest;
    Button btnAfterLoginVerifyOTP;
    Button btnPrevOtp;
    EditText edtphone;
    EditText edtBeforeLoginOTP;
    TextView tvskip;

    /**
     * Spinner for the request in flight; it is replaced on each reqotp call, and the response
     * callbacks dismiss whatever this field holds when they run.
     */
    MyProgressDialog dialog;
    PreferenceManager preferenceManager;

    TextView tvresend;
    TextView otp1;
    private static final String FORMAT = "%02d:%02d:%02d";
    /**
     * Shared by the first-request timer and the resend timer; the request button cancels whichever
     * one is held here.
     */
    CountDownTimer countDownTimer;


    String phone,source;

    AlertDialog alertDialog;
    /**
     * Registered while a code dialog shows; each new dialog creates a fresh one, and the verify,
     * match and skip paths unregister whatever this field holds.
     */
    MySMSApp mySMSApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview=inflater.inflate(R.layout.fragment_otp, container, false);
        // All three arguments are read without checks; source must be non-null because equals is
        // called on it below.
        value = getArguments().getString("id");
        phone=getArguments().getString("phone");
        source=getArguments().getString("source");

        edtphone = (EditText) rootview.findViewById(R.id.edtOtpNumber);
        btnOtprequest = (Button) rootview.findViewById(R.id.btnRequestOtp);
        btnPrevOtp=(Button)rootview.findViewById(R.id.btnPrevOtp);

        // The previous-code button appears only when the screen was opened from the user profile;
        // it reopens the dialog with the code stored by the last successful request, without a
        // timer.
        btnPrevOtp.setVisibility(View.GONE);
        if(source.equals("userprofile")){
            btnPrevOtp.setVisibility(View.VISIBLE);
        }

        preferenceManager = new PreferenceManager(getContext());
        edtphone.setText(phone);

        // The SMS permission is asked for once, when the view is created and before any request is
        // sent.
        requestSmsPermission();

        btnOtprequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // reqotp only queues the request, so the cancel below runs before any response
                // arrives and stops a timer left from an earlier dialog; the response then starts
                // a fresh one because isStartTimer is true.
                reqotp(value,edtphone.getText().toString(), true);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });

        btnPrevOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showOTPPopup(preferenceManager.getOTP(),false);
            }
        });



        return rootview;
    }


    /**
     * Branches on the JSON reply. A "popup" of "0" skips verification entirely. Otherwise a
     * "status" of "0" shows a notice, and a "status" of "1" stores the returned code and opens the
     * entry dialog, with a countdown only when isStartTimer is true. Any other status only
     * dismisses the spinner.
     */
    public void reqotp(final String id, final String number,boolean isStartTimer) {


        Log.i("sxrcstvb", "fired");
        Log.i("sxrcstvb", id);
        dialog = new MyProgressDialog(getContext());
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, preferenceManager.getBase1()+"maharashtra/otp.php?request_otp=1&id=" + id + "&number=" + number, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both "status" and "popup" must be present. A missing key throws
                    // JSONException, which is only logged, leaving the user on this screen with
                    // the spinner already gone.
                    String status = jsonObject.getString("status");

                    if (new JSONObject(response).getString("popup").equals("0")) {
                        getActivity().finish();
                        Intent intent3 = new Intent(getActivity(), DashboardActivity.class);
                        getActivity().startActivity(intent3);
                        Toast.makeText(getActivity(), "We will validate your details later !", Toast.LENGTH_SHORT).show();
                        preferenceManager.setShouldPopupOTP(false);
                    } else {
                        if (status.equals("0")) {

                            android.app.AlertDialog.Builder builder;
                            // API 21 and above get the Material light alert theme; older devices
                            // use the default dialog style.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new android.app.AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
                            } else {
                                builder = new android.app.AlertDialog.Builder(getActivity());
                            }
                            builder.setMessage("For some technical aspects, We might ask u to register again, Thank you !")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            getActivity().finish();
                                            Intent intent3 = new Intent(getActivity(), DashboardActivity.class);
                                            getActivity().startActivity(intent3);
                                            preferenceManager.setShouldPopupOTP(false);
                                        }
                                    }).show();

                        }
                        if (status.equals("1")) {
                            String otp = new JSONObject(response).getString("otp");
                            // Stored so the previous-code button can reopen the dialog with this
                            // code later.
                            preferenceManager.setOTP(otp);
                            ColoredSnackbar.alert(Snackbar.make(rootview, "Message Sent", Snackbar.LENGTH_SHORT)).show();

                            // The resend path passes false because it has already started its own
                            // 10-second timer before calling reqotp.
                            if(isStartTimer){
                                showOTPPopup(otp,true);
                            }else{
                                showOTPPopup(otp,false);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }




        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();

                // Any network or server error is handled like a "popup" of "0": the user goes to
                // the dashboard and the popup flag is cleared.
                getActivity().finish();
                Intent intent3 = new Intent(getActivity(), DashboardActivity.class);
                getActivity().startActivity(intent3);
                Toast.makeText(getActivity(), "We will validate your details later !!", Toast.LENGTH_SHORT).show();

                preferenceManager.setShouldPopupOTP(false);
            }
        });

        // Volley arguments: initial timeout 0 ms, at most one retry, backoff multiplier 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the code-entry dialog around the expected code. It offers two ways to succeed: typing
     * the code and pressing verify, or otp1's text becoming the code. It also offers resend and
     * skip.
     */
    private void showOTPPopup(final String otp,boolean isStartTimer) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflaterAndroid = getActivity().getLayoutInflater();
        View mView = layoutInflaterAndroid.inflate(R.layout.otp_layout, null);
        builder.setView(mView);

        edtBeforeLoginOTP = (EditText) mView.findViewById(R.id.etBeforeLoginOTP);

        btnAfterLoginVerifyOTP = (Button) mView.findViewById(R.id.btAfterLoginVerify);

        tvresend = (TextView) mView.findViewById(R.id.tvAfterLoginResend);
        tvskip = (TextView) mView.findViewById(R.id.tvAfterLoginSkip);

        otp1 = (TextView) mView.findViewById(R.id.otp);

        // The receiver gets the entry field and the otp TextView; the watcher below reacts to any
        // change in otp1's text.
        mySMSApp = new MySMSApp(edtBeforeLoginOTP, otp1);



        tvresend.setVisibility(View.VISIBLE);

        if(isStartTimer){
            // A 40-second countdown with one-second ticks. Example: at 125000 ms left the parts
            // are 0 h, 2 - 0 = 2 min and 125 - 120 = 5 s, giving "00:02:05"; within 40 s the hours
            // and minutes always show 00.
            countDownTimer = new CountDownTimer(40000, 1000) {
                public void onTick(long millisUntilFinished) {

                    tvresend.setText("" + String.format(FORMAT,
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }

                public void onFinish() {

                    // When the countdown ends, the link reads "Resend OTP"; this class makes skip
                    // visible only here.
                    tvresend.setText("Resend OTP");
                    tvskip.setVisibility(View.VISIBLE);
                }
            }.start();
        }


        alertDialog = builder.create();
        // A touch outside the dialog does not close it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        if(alertDialog.isShowing()){
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            // Registered on the application context, so the receiver is not tied to the activity
            // that the success and skip paths finish; those paths unregister it first.
            getActivity().getApplicationContext().registerReceiver(mySMSApp, filter);
        }

        otp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Only an exact match succeeds; any other change to otp1 shows the error and
                // clears the entry field.
                if (otp1.getText().toString().equals(otp)) {

                    getActivity().getApplicationContext().unregisterReceiver(mySMSApp);

                    final ProgressDialog dialog1 = new ProgressDialog(getContext());
                    dialog1.setMessage("Welcome to CTZAPP!!!!");
                    dialog1.setCancelable(false);
                    dialog1.show();

                    // Records the verified flag and the number currently in the phone field, which
                    // may differ from the "phone" argument if the user edited it.
                    preferenceManager.setUserVerified(true);
                    preferenceManager.setNumber(edtphone.getText().toString());
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), DashboardActivity.class);
                    getActivity().startActivity(intent);
                    // The welcome dialog is dismissed in the same pass, right after the dashboard
                    // is started, so it shows at most briefly.
                    dialog1.dismiss();
                    Toast.makeText(getActivity(), "Verified Successfully ", Toast.LENGTH_SHORT).show();

                } else {

                    ColoredSnackbar.alert(Snackbar.make(mView,"Please Enter Correct OTP", Snackbar.LENGTH_SHORT)).show();
                    edtBeforeLoginOTP.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnAfterLoginVerifyOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the same success and failure steps as the watcher, but compares the typed
                // entry. Any exception is only logged.
                try {
                    if (edtBeforeLoginOTP.getText().toString().equals(otp)) {


                        getActivity().getApplicationContext().unregisterReceiver(mySMSApp);

                        final ProgressDialog dialog1 = new ProgressDialog(getContext());
                        dialog1.setMessage("Welcome to CTZAPP!!!!");
                        dialog1.setCancelable(false);
                        dialog1.show();

                        preferenceManager.setUserVerified(true);
                        preferenceManager.setNumber(edtphone.getText().toString());
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), DashboardActivity.class);
                        getActivity().startActivity(intent);
                        dialog1.dismiss();
                        Toast.makeText(getActivity(), "Verified Successfully ", Toast.LENGTH_SHORT).show();

                    } else {

                        ColoredSnackbar.alert(Snackbar.make(mView,"Please Enter Correct OTP", Snackbar.LENGTH_SHORT)).show();
                        edtBeforeLoginOTP.setText("");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        tvresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The current dialog closes first; reqotp then opens a new one without a timer of
                // its own.
                alertDialog.dismiss();
                // The callbacks write to the tvresend field rather than to a captured view, so
                // once the new dialog exists they update its resend link. Example: at 7000 ms left
                // it shows "00:00:07"; after 10 s it reads "Skip".
                countDownTimer = new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {

                        tvresend.setText("" + String.format(FORMAT,
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                    }

                    public void onFinish() {

                        tvresend.setText("Skip");

                    }
                }.start();

                reqotp(value,edtphone.getText().toString(), false);
            }
        });

        tvskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Skipping unregisters the receiver and closes the dialog. It then marks first
                // launch done, calls delayDays with 4, starts the dashboard and clears the popup
                // flag.
                getActivity().getApplicationContext().unregisterReceiver(mySMSApp);
                alertDialog.dismiss();
                getActivity().finish();
                Intent intent = new Intent(getActivity(), DashboardActivity.class);

                preferenceManager.setFirstTimeLaunch(false);

                DashboardActivity.delayDays(4);

                getActivity().startActivity(intent);
                preferenceManager.setShouldPopupOTP(false);

            }
        });
    }


    /**
     * Requests RECEIVE_SMS with request code 1 only when it is not already granted; the receiver
     * registration in showOTPPopup does not wait for the answer.
     */
    private void requestSmsPermission() {
        String permission = Manifest.permission.RECEIVE_SMS;
        int grant = ContextCompat.checkSelfPermission(getActivity(), permission);
        if (grant != PackageManager.PERMISSION_GRANTED) {
            String[] permission_list = new String[1];
            permission_list[0] = permission;
            ActivityCompat.requestPermissions(getActivity(), permission_list, 1);
        }
    }




}
