/*
 * Saves the Firebase registration token through PreferenceManager each time Firebase issues a new
 * one; the log line records only that a refresh happened, not the token.
 */
package com.dordaro.app.fcm;

import android.util.Log;

import com.dordaro.app.helper.PreferenceManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdServices extends FirebaseInstanceIdService {
    private static final String REG_TOKEN="REG_TOKEN";
    PreferenceManager preferenceManager;
    @Override
    public void onTokenRefresh() {

        String recent_token= FirebaseInstanceId.getInstance().getToken();
        Log.i(REG_TOKEN,"token refreshed");
        preferenceManager=new PreferenceManager(getApplicationContext());
        preferenceManager.setToken(recent_token);
    }
}
