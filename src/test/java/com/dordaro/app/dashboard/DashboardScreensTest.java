/*
 * Robolectric tests that drive dashboard screens against the stub server reached through Backend,
 * then compare what each screen shows or sends with the server's own tables. Each test starts from
 * the preferences that Backend.registeredUser returns in the setup method, builds an activity,
 * follows the Intent that Backend.next takes from the launching activity, and polls with
 * Backend.waitFor until the asynchronous load has landed. Expected values are recomputed from
 * server rows with the same city rule the screens apply (city "0" or "1"), so the assertions hold
 * whatever the seed data contains.
 */
package com.dordaro.app.dashboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.Listing.BussinessListingActivity;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.helper.StreetPanoramaView;
import com.dordaro.app.pojo.AlertPojo;
import com.dordaro.app.pojo.SubMenuItemDetails;
import com.dordaro.app.pojo.TickerPojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the dashboard opens: profile, alerts, ticker, search, a pro listing; and the token update. */
@RunWith(RobolectricTestRunner.class)
public class DashboardScreensTest {

    /**
     * Preferences of the registered user, refreshed before each test; tests change the ID, name,
     * number or city on it before building an activity so the screen reads the new values during
     * setup.
     */
    private PreferenceManager prefs;

    @Before
    public void registeredUser() {
        prefs = Backend.registeredUser();
    }

    @Test
    public void dashboardSendsTokenAndAddress() {
        // A fresh server user keeps this test's ip and fcm_id columns apart from the shared
        // registered user.
        String id = newUser("5550109001");
        prefs.setID(id);
        prefs.setToken("fcm-token-" + id);
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // newUser starts ip as an empty string, so a non-empty ip means the dashboard's update
        // request has reached the server, which records the loopback caller address.
        Backend.waitFor(() -> !user(id).get("ip").isEmpty());
        assertEquals("127.0.0.1", user(id).get("ip"));
        assertEquals("fcm-token-" + id, user(id).get("fcm_id"));
    }

    @Test
    public void profileUpdateChangesTheServersUser() {
        String id = newUser("5550109002");
        prefs.setID(id);
        prefs.setName("Old Name");
        prefs.setNumber("5550109002");
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        assertEquals("Old Name", ((EditText) profile.findViewById(R.id.etName)).getText().toString());

        ((EditText) profile.findViewById(R.id.etName)).setText("Meera Joshi");
        ((EditText) profile.findViewById(R.id.etEmail)).setText("meera@mail.example");
        Spinner bloodGroup = profile.findViewById(R.id.spBloodGroup);
        // The chosen group is read back from the spinner rather than written out, so the
        // assertions follow whatever the adapter lists at position 3.
        bloodGroup.setSelection(3);
        String group = String.valueOf(bloodGroup.getSelectedItem());
        profile.findViewById(R.id.btnUpdate).performClick();

        // The new name reaching the preferences is taken as the end of the update round trip; only
        // then are the server row and the stored blood group compared.
        Backend.waitFor(() -> "Meera Joshi".equals(prefs.getName()));
        Map<String, String> row = user(id);
        assertEquals("Meera Joshi", row.get("name"));
        assertEquals("meera@mail.example", row.get("email"));
        assertEquals(group, row.get("bg"));
        assertEquals(group, prefs.getBg());
    }

    @Test
    public void profileVerifiesTheNumberThroughTheOtpFragment() {
        String id = newUser("5550109003");
        prefs.setID(id);
        prefs.setNumber("5550109003");
        // Marking the user unverified is what lets the verify button lead to the OTP fragment.
        prefs.setUserVerified(false);
        UserProfile profile = Robolectric.buildActivity(UserProfile.class).setup().get();
        profile.findViewById(R.id.btnVerify).performClick();
        // The request button exists only once the OTP fragment is attached.
        Backend.waitFor(() -> profile.findViewById(R.id.btnRequestOtp) != null);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btnPrevOtp).getVisibility());

        profile.findViewById(R.id.btnRequestOtp).performClick();
        Backend.waitFor(() -> Backend.otpDialog() != null);
        String code = null;
        // The code is read from the server's otp table; if several rows belong to this user, the
        // last one in table order wins.
        for (Map<String, String> o : Backend.server().rows("otp")) if (id.equals(o.get("user_id"))) code = o.get("otp");
        ((EditText) Backend.otpDialog().findViewById(R.id.etBeforeLoginOTP)).setText(code);
        Backend.otpDialog().findViewById(R.id.btAfterLoginVerify).performClick();

        // A correct code must set the verified flag, finish the profile and start the dashboard.
        assertTrue(prefs.getUserVerified());
        assertTrue(profile.isFinishing());
        assertEquals(DashboardActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bellShowsTheCitysAlerts() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.alerts);
        // Backend.next supplies the Intent the dashboard started, so the alerts screen is built
        // exactly as it was launched.
        UserAlerts1 alerts = Robolectric.buildActivity(UserAlerts1.class, Backend.next(home, UserAlerts1.class)).setup().get();
        ListView list = alerts.findViewById(R.id.lst_alerts);
        Backend.waitFor(() -> list.getAdapter().getCount() > 0);

        List<String> expected = new ArrayList<>();
        for (Map<String, String> a : Backend.server().rows("alerts")) {
            // Inserting at the front reverses table order, so the expected list runs from the last
            // matching row back to the first.
            if ("0".equals(a.get("city")) || "1".equals(a.get("city"))) expected.add(0, a.get("title"));
        }
        // Only one page is expected: with 5 matching rows and a page size of 3, the list keeps the
        // last three rows of the table, the very last first.
        expected = expected.subList(0, Math.min(expected.size(), StubServer.ALERTS_PAGE_SIZE));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a fresh row for each position,
            // so no recycled view can carry an earlier title.
            View row = list.getAdapter().getView(i, null, list);
            shown.add(((TextView) row.findViewById(R.id.tv_alert_title)).getText().toString());
            // The title on screen must also match the AlertPojo the adapter holds at that
            // position.
            assertEquals(shown.get(i), ((AlertPojo) list.getAdapter().getItem(i)).getTitle());
        }
        assertEquals(expected, shown);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void marqueeOpensTheCitysTickerItems() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        home.findViewById(R.id.tiker).performClick();
        TickerActivity ticker = Robolectric.buildActivity(TickerActivity.class, Backend.next(home, TickerActivity.class)).setup().get();
        RecyclerView rows = ticker.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() > 0);

        List<String> expected = new ArrayList<>();
        for (Map<String, String> t : Backend.server().rows("ticker")) {
            // Only active rows of city "0" or "1" are expected, kept in table order because the
            // shown list is compared unsorted.
            if (("0".equals(t.get("city")) || "1".equals(t.get("city"))) && "1".equals(t.get("active"))) expected.add(t.get("title"));
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Backend.bind hands back the row view bound for position i, as the RecyclerView would
            // display it.
            View row = Backend.bind(rows, i);
            // No photo: only the image block is hidden, the row and its text show.
            assertEquals(View.VISIBLE, row.getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.relative_ticker).getVisibility());
            shown.add(((TextView) row.findViewById(R.id.tvTicker)).getText().toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void searchShowsMatchingListingsAndCategories() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Backend.next(home, SearchActivity.class)).setup().get();
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        // The search box is the toolbar menu's action view; setQuery with true submits the query,
        // which starts the search request.
        SearchView box = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        box.setQuery("medical", true);
        RecyclerView listings = search.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> listings.getAdapter().getItemCount() > 0);

        List<String> expected = new ArrayList<>();
        for (Map<String, String> l : Backend.server().rows("listings")) {
            boolean city = "0".equals(l.get("city")) || "1".equals(l.get("city"));
            String text = "";
            // Matching runs over the concatenated listing columns, lower-cased with Locale.ROOT so
            // case folding does not depend on the device locale.
            for (String c : new String[]{"i_name", "i_owner", "i_service", "i_desc", "i_address", "m_name", "m_service", "h_name", "h_service"}) text += " " + l.get(c);
            if (city && text.toLowerCase(Locale.ROOT).contains("medical")) expected.add(l.get("i_name"));
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < listings.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) Backend.bind(listings, i).findViewById(R.id.bussiness_name)).getText().toString());
        }
        // Both lists are sorted because the test fixes which listings appear, not the order the
        // server returns them in.
        Collections.sort(expected);
        Collections.sort(shown);
        assertEquals(expected, shown);

        GridView subcats = search.findViewById(R.id.grid_subcat);
        // Subcategory suggestions must also appear, each with the query in its name.
        assertEquals(View.VISIBLE, subcats.getVisibility());
        boolean chemists = false;
        for (int i = 0; i < subcats.getAdapter().getCount(); i++) {
            SubMenuItemDetails item = (SubMenuItemDetails) subcats.getAdapter().getItem(i);
            assertTrue(item.getName().toLowerCase(Locale.ROOT).contains("medical"));
            // At least one suggestion must be subcategory 11, the one the pro listing test opens.
            chemists |= item.getId().equals("11");
        }
        assertTrue(chemists);
    }

    @Test
    public void sharingAFoundListingWithoutOwnerAddressOrNumberSharesNoneOfTheRowsEarlierListing() {
        // Both new listings go into city 3, the city set here, so "zephyr" should match just these
        // two rows, which the wait for a count of 2 relies on.
        prefs.setCityIdForContacts("3");
        Map<String, String> full = null;
        for (Map<String, String> l : Backend.server().rows("listings")) if ("Dr. Mehta Clinic".equals(l.get("i_name"))) full = l;
        // The new listing is copied from an existing complete one and given a new b_id, city and
        // name; dropping id leaves the new row's id to the insert.
        full.remove("id");
        full.put("b_id", "906");
        full.put("city", "3");
        full.put("i_name", "Zephyr Clinic");
        Backend.server().insert("listings", full);
        Map<String, String> bare = new LinkedHashMap<>(full);
        bare.put("b_id", "907");
        bare.put("i_name", "Zephyr Day Care");
        // The second listing keeps every field of the first except the owner, address and first
        // number, which are blanked.
        for (String c : new String[]{"i_owner", "m_owner", "h_owner", "i_address", "m_address", "h_address", "i_num1"}) bare.put(c, "");
        Backend.server().insert("listings", bare);
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Backend.next(home, SearchActivity.class)).setup().get();
        ((SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView()).setQuery("zephyr", true);
        RecyclerView list = search.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // One row holder shows the clinic, then, recycled, the day care; its share is tapped.
        int clinic = "Zephyr Clinic".equals(Backend.text(Backend.bind(list, 0), R.id.bussiness_name)) ? 0 : 1;
        // shareAfter binds the clinic and then the day care into one holder and returns the text
        // shared from it.
        String text = Backend.shareAfter(search, clinic, 1 - clinic);
        // None of the clinic's owner, address or number may appear in the day care's share; the
        // shared text is the failure message.
        for (String c : new String[]{"i_owner", "i_address", "i_num1"}) assertFalse(text, text.contains(full.get(c)));
    }

    @Test
    public void aFullPictureIsSharedAsAPictureTheReceivingAppCanRead() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FullImage.class)
                .putExtra("imgurl", Backend.server().url() + "uploads/banners/1_1.png");
        FullImage full = Robolectric.buildActivity(FullImage.class, open).setup().get();
        // The progress bar going away marks the picture as loaded, so there is a bitmap to share.
        Backend.waitFor(() -> full.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        Bitmap shared = Backend.sharedPicture(full, full.findViewById(R.id.share));
        // The picture the receiving app reads must decode to 64 by 32 pixels.
        assertEquals(64, shared.getWidth());
        assertEquals(32, shared.getHeight());
    }

    @Test
    public void proListingShowsItsProfileAndActions() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BussinessListingActivity.class);
        open.putExtra("sub_name", "Medical");
        open.putExtra("className", "Bussiness");
        // Opens the Bussiness listing of subcategory 11, the same subcategory the search test
        // expects.
        open.putExtra("subid", "11");
        BussinessListingActivity listing = Robolectric.buildActivity(BussinessListingActivity.class, open).setup().get();
        RecyclerView rows = listing.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        Map<String, String> sai = null;
        for (Map<String, String> l : Backend.server().rows("listings")) {
            // The expected pro row is the last listing in table order that is in subcategory 11,
            // flagged pro and in city 1.
            if ("11".equals(l.get("b_sub_cat")) && "1".equals(l.get("b_is_pro")) && "1".equals(l.get("city"))) sai = l;
        }
        View proRow = null;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View r = Backend.bind(rows, i);
            // The displayed name is trimmed before comparing, so padding in the text view does not
            // hide the match.
            if (sai.get("i_name").equals(((TextView) r.findViewById(R.id.bussiness_name)).getText().toString().trim())) proRow = r;
        }
        assertNotNull(proRow);
        // Tapping the pro row's container starts ProActivity, which is then built from that
        // Intent.
        proRow.findViewById(R.id.list_container).performClick();

        ProActivity pro = Robolectric.buildActivity(ProActivity.class, Backend.next(listing, ProActivity.class)).setup().get();
        // text() also asserts that each field is visible, so a hidden field fails here even if it
        // holds the right text.
        assertEquals(sai.get("i_name"), text(pro, R.id.tvName));
        assertEquals(sai.get("i_owner"), text(pro, R.id.tvOwner));
        assertEquals(sai.get("i_address"), text(pro, R.id.tvAddress));
        assertEquals(sai.get("i_num1"), text(pro, R.id.tvCall1));
        assertEquals(sai.get("i_email"), text(pro, R.id.tvEmail));
        assertEquals(View.GONE, pro.findViewById(R.id.tvWeb).getVisibility());
        assertEquals(View.VISIBLE, pro.findViewById(R.id.pro_image).getVisibility());

        pro.findViewById(R.id.tvCall1).performClick();
        Intent dial = shadowOf(pro).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI only opens the dialer on the listing's first number.
        assertEquals("tel:" + sai.get("i_num1"), dial.getDataString());

        pro.findViewById(R.id.tvStreetView).performClick();
        StreetPanoramaView street = Robolectric.buildActivity(StreetPanoramaView.class, Backend.next(pro, StreetPanoramaView.class)).setup().get();
        TextView panorama = (TextView) ((ViewGroup) street.findViewById(R.id.street_view_panorama)).getChildAt(0);
        // The panorama's text view is filled asynchronously; a comma appears once both coordinates
        // are in.
        Backend.waitFor(() -> panorama.getText().toString().contains(","));
        // Coordinates are parsed and printed again through Double, so a server value such as
        // "19.280" is expected as "19.28".
        assertEquals("Street View at " + Double.parseDouble(sai.get("street_view_lat")) + ", "
                + Double.parseDouble(sai.get("street_view_log")), panorama.getText().toString());
    }

    /**
     * Inserts a user in city 1, unverified, with every other column an empty string so later
     * lookups such as user(id).get("ip") never return null; returns the id that the server's
     * insert hands back.
     */
    private static String newUser(String phone) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : new String[]{"name", "email", "refferal", "dob", "bg", "fcm_id", "c1", "c2", "ip", "imei"}) row.put(c, "");
        row.put("phone", phone);
        row.put("city", "1");
        row.put("verified", "0");
        return Backend.server().insert("users", row);
    }

    private static Map<String, String> user(String id) {
        // Linear scan of the users table; a missing id fails the test with that id instead of a
        // NullPointerException.
        for (Map<String, String> u : Backend.server().rows("users")) if (id.equals(u.get("id"))) return u;
        throw new AssertionError("no user " + id);
    }

    /**
     * Reads a text view after asserting it is visible, so a hidden field fails the test.
     */
    private static String text(android.app.Activity a, int id) {
        TextView view = a.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }
}
