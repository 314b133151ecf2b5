/*
 * Checks two tiles of the DindicatorActivity screen. Each test clicks a tile, reads the Intent
 * that the click starts, and then launches the target activity with that same Intent. The helper
 * tap builds a fresh tile screen on every call, so each test reads only its own started activity.
 * The site test compares the WebView's last loaded URL with the Intent's url extra. The museum
 * test compares the action-bar title with IConstants.museum.
 */
package com.dordaro.app.dindicator;

import android.content.Intent;
import android.webkit.WebView;

import com.dordaro.app.R;
import com.dordaro.app.constants.IConstants;
import com.dordaro.app.dashboard.DindicatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The metro tiles of the metro-guide screen: the metro site in the in-app browser, and the museum page. */
@RunWith(RobolectricTestRunner.class)
public class MetroTest {

    @Test
    public void metroTileLoadsItsSiteInTheBrowser() {
        Intent next = tap(R.id.appImage2);
        assertEquals(MetroActivity.class.getName(), next.getComponent().getClassName());
        // Launching with the captured Intent rather than a new one is what carries the url extra
        // into MetroActivity.
        MetroActivity browser = Robolectric.buildActivity(MetroActivity.class, next).setup().get();
        WebView page = browser.findViewById(R.id.webview);
        assertFalse(browser.isFinishing());
        assertEquals(next.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void museumTileOpensTheMuseumPage() {
        Intent next = tap(R.id.appImage4);
        assertEquals(MetroMuseumActivity.class.getName(), next.getComponent().getClassName());
        MetroMuseumActivity museum = Robolectric.buildActivity(MetroMuseumActivity.class, next).setup().get();
        assertEquals(IConstants.museum, museum.getSupportActionBar().getTitle());
    }

    private static Intent tap(int tile) {
        DindicatorActivity tiles = Robolectric.buildActivity(DindicatorActivity.class).setup().get();
        tiles.findViewById(tile).performClick();
        return shadowOf(tiles).getNextStartedActivity();
    }
}
