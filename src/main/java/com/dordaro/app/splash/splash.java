/*
 * Shows the splash layout and zooms the logo in over 2000 ms, then after
 * IConstants.SPLASH_TIME_OUT ms applies the saved language as the app locale, opens
 * RegisterActivity and closes itself. Before the delay it flags the OTP popup to be shown and
 * stores a launch counter in preferences.
 */
package com.dordaro.app.splash;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.dordaro.app.R;
import com.dordaro.app.constants.IConstants;
import com.dordaro.app.dashboard.RegisterActivity;
import com.dordaro.app.helper.PreferenceManager;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.Locale;

public class splash extends AppCompatActivity {
    LinearLayout ll,container;
    /**
     * Static, so the count survives across splash instances for as long as the process lives and
     * restarts from 0 with a new process.
     */
    static int launchType = 0;

    PreferenceManager preferenceManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        preferenceManager = new PreferenceManager(this);
        preferenceManager.setShouldPopupOTP(true);
        ll= (LinearLayout) findViewById(R.id.logo);
        container = (LinearLayout) findViewById(R.id.container);
        // Post-increment stores the value before adding one: the first splash in a process saves
        // 0, the next saves 1.
        preferenceManager.setBannerLaunchType(launchType++);
        ViewAnimator
                .animate(ll)
                .zoomIn()
                .duration(2000)
                .start();

        // Runs on the main thread once the timeout passes, while the zoom animation runs alongside
        // it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // "Marathi" maps to locale "mr" and "Hindi" to "hi"; any other stored value takes
                // the last branch.
                if (preferenceManager.getLang().equals("Marathi")) {
                    Locale locale = new Locale("mr");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    // The configuration is updated before startActivity, so RegisterActivity is
                    // created after the locale change.
                    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                    Intent i = new Intent(splash.this, RegisterActivity.class);
                    startActivity(i);
                }
                else if (preferenceManager.getLang().equals("Hindi")){
                    Locale locale = new Locale("hi");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                    Intent i = new Intent(splash.this, RegisterActivity.class);
                    startActivity(i);
                }
                else
                {
                    Locale locale = new Locale("");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                    Intent i = new Intent(splash.this, RegisterActivity.class);
                    startActivity(i);
                }

                // Removes the splash from the back stack, so Back from the next screen does not
                // return here.
                finish();
            }
        }, IConstants.SPLASH_TIME_OUT);
    }
}
