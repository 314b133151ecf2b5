/*
 * Drives the customer login screen and the vendor dashboard under Robolectric against the server
 * stub reached through Backend, then compares what the screens show or store with rows read back
 * from its tables. Each test starts from the preferences Backend.registeredUser returns. signIn
 * fills the login form, captures the intent that login starts, checks the stored customer id and
 * builds the dashboard from that same intent. vendor and password look vendors up by username, so
 * expected values come from the same rows the app reads rather than from fixed literals.
 */
package com.dordaro.app.dashboard;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.customer.CustomerDashboard;
import com.dordaro.app.dashboard.customer.CustomerLogin;
import com.dordaro.app.helper.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A vendor signs in through CustomerLogin and uses the vendor dashboard. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    /**
     * Shared with the activities under test; assertions read it to observe what login and logout
     * stored.
     */
    private PreferenceManager prefs;

    @Before
    public void registeredUser() {
        prefs = Backend.registeredUser();
    }

    @Test
    public void vendorSeesTheViewsOfItsListingAndBanners() {
        CustomerDashboard home = signIn("saimedical", password("saimedical"));
        TextView views = home.findViewById(R.id.tvViews);
        TextView bannerViews = home.findViewById(R.id.tvBannerViews);
        // Both counters fill in asynchronously, so the comparisons below would otherwise read
        // whatever the views hold before loading; requiring all digits in both views waits for the
        // real counts.
        Backend.waitFor(() -> views.getText().toString().matches("\\d+") && bannerViews.getText().toString().matches("\\d+"));

        // The vendor's id is the key that listings use in i_id and banners use in cust_id.
        String vendor = vendor("saimedical").get("id");
        List<String> subs = new ArrayList<>();
        String number = null;
        for (Map<String, String> l : Backend.server().rows("listings")) {
            if (vendor.equals(l.get("i_id"))) {
                subs.add(l.get("b_sub_cat"));
                // Only the first of the vendor's listings in table order supplies the expected
                // customer number.
                if (number == null) number = l.get("i_num1");
            }
        }
        int listingViews = 0;
        // Views are counted per sub-category, not per listing: two listings in sub-category 11 and
        // three view rows for 11 give 3, because contains only tests membership and never counts
        // duplicates.
        for (Map<String, String> v : Backend.server().rows("listing_views")) if (subs.contains(v.get("sub_cat"))) listingViews++;
        List<String> banners = new ArrayList<>();
        for (Map<String, String> b : Backend.server().rows("banners")) if (vendor.equals(b.get("cust_id"))) banners.add(b.get("id"));
        int bannerCount = 0;
        for (Map<String, String> v : Backend.server().rows("banner_views")) if (banners.contains(v.get("banner_id"))) bannerCount++;

        assertEquals(number, ((TextView) home.findViewById(R.id.tvCustNo)).getText().toString());
        assertEquals(String.valueOf(listingViews), views.getText().toString());
        assertEquals(String.valueOf(bannerCount), bannerViews.getText().toString());
        assertTrue(prefs.isCustomerLoggedIn());
    }

    @Test
    public void vendorChangesPasswordThenLogsOut() {
        // A vendor of its own keeps the password change away from saimedical, whose password the
        // other test reads.
        Map<String, String> row = new LinkedHashMap<>();
        row.put("username", "newvendor");
        row.put("password", "first@1");
        Backend.server().insert("vendors", row);
        CustomerDashboard home = signIn("newvendor", "first@1");

        ((EditText) home.findViewById(R.id.etoldpassword)).setText("first@1");
        ((EditText) home.findViewById(R.id.etnewpassword)).setText("second@2");
        ((EditText) home.findViewById(R.id.etconfirmpassword)).setText("second@3");
        home.findViewById(R.id.btnchange).performClick();
        // A confirmation that differs sends nothing.
        assertEquals("Passwords do not match", String.valueOf(((EditText) home.findViewById(R.id.etconfirmpassword)).getError()));

        ((EditText) home.findViewById(R.id.etconfirmpassword)).setText("second@2");
        home.findViewById(R.id.btnchange).performClick();
        // password re-reads the vendors row on every poll, so this returns once the server holds
        // the new value; the cleared old-password field is then awaited before logging out.
        Backend.waitFor(() -> "second@2".equals(password("newvendor")));
        Backend.waitFor(() -> ((EditText) home.findViewById(R.id.etoldpassword)).getText().length() == 0);

        home.findViewById(R.id.btnlogout).performClick();
        // Logout must both clear the logged-in flag and leave the customer id as an empty string.
        assertFalse(prefs.isCustomerLoggedIn());
        assertEquals("", prefs.getCustID());
        assertTrue(home.isFinishing());
    }

    private CustomerDashboard signIn(String username, String password) {
        CustomerLogin login = Robolectric.buildActivity(CustomerLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.etusername)).setText(username);
        ((EditText) login.findViewById(R.id.etpassword)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
        // The dashboard starts only after the server answers, so peek, which leaves the intent
        // queued, is polled before getNextStartedActivity consumes it.
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CustomerDashboard.class.getName(), next.getComponent().getClassName());
        assertEquals(vendor(username).get("id"), prefs.getCustID());
        // Building from the captured intent hands the dashboard whatever extras the login
        // attached.
        return Robolectric.buildActivity(CustomerDashboard.class, next).setup().get();
    }

    private static Map<String, String> vendor(String username) {
        // The first row with that username wins; an unknown name fails with a message instead of a
        // NullPointerException.
        for (Map<String, String> v : Backend.server().rows("vendors")) if (username.equals(v.get("username"))) return v;
        throw new AssertionError("no vendor " + username);
    }

    private static String password(String username) {
        return vendor(username).get("password");
    }
}
