/*
 * Opens the e-payment list with an empty intent and, for each of its seven rows, checks the title
 * against the epayList string array. Tapping the row's container must start MetroActivity with the
 * row's payment URL as the "url" extra. That browser activity is then built from the intent, and
 * its WebView must have loaded the same link over https.
 */
package com.dordaro.app.Epay;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.R;
import com.dordaro.app.dindicator.MetroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E-payment: each payment link of the list opens in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class EpayTest {

    @Test
    public void eachPaymentRowOpensItsSiteInTheBrowser() {
        Epayment epay = Robolectric.buildActivity(Epayment.class, new Intent()).setup().get();
        ListView list = epay.findViewById(R.id.list);
        String[] titles = epay.getResources().getStringArray(R.array.epayList);
        // The count is fixed at seven, and titles[i] is read for each row, so the string array
        // must have at least that many entries.
        assertEquals(7, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows come straight from the adapter with no recycled view, so every row is checked
            // even if the ListView has not laid it out.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            String link = ((TextView) row.findViewById(R.id.payment_url)).getText().toString();
            row.findViewById(R.id.container).performClick();
            Intent open = shadowOf(epay).getNextStartedActivity();
            assertEquals(MetroActivity.class.getName(), open.getComponent().getClassName());
            // The url extra must be exactly the text shown in the row's hidden or visible
            // payment_url view, so the display and the launch use one value.
            assertEquals(link, open.getStringExtra("url"));

            MetroActivity browser = Robolectric.buildActivity(MetroActivity.class, open).setup().get();
            String loaded = shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
            // The loaded URL is also the failure message. Comparing against link.trim() allows
            // padding in the row text but requires the WebView to load the trimmed link.
            assertTrue(loaded, loaded.startsWith("https://") && loaded.equals(link.trim()));
        }
    }
}
