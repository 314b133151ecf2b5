/*
 * Robolectric tests open BussinessListingActivity for sub-category "81" and compare what its
 * RecyclerView shows with answers derived straight from the test Backend's "listings" rows.
 * serverListings and tier re-derive which rows should appear and in what rank, without going
 * through the activity, and listing finds a row by its name. The offline tests first write
 * contacts through MyDBHandler and point base1 at an unreachable address, then wait for the
 * adapter to become a ListingAdpaterO. Every test starts from the PreferenceManager that
 * registeredUser returns, and the tests then change its city, location and base or read them back.
 */
package com.dordaro.app.Listing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.adapter.ListingAdpater;
import com.dordaro.app.adapter.ListingAdpaterO;
import com.dordaro.app.database.MyDBHandler;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.ContactsOfflinePojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Business listings of a sub-category: ranked from the server, searched, narrowed to a sub-location, and read from the phone offline. */
@RunWith(RobolectricTestRunner.class)
public class ListingTest {

    /**
     * Passed as the "subid" extra and matched against b_sub_cat in server rows and in stored
     * contacts; a contact stored under "73" shows that other sub-categories are left out.
     */
    private static final String RESTAURANTS = "81";

    private PreferenceManager prefs;

    @Before
    public void registeredUser() {
        // Kept so tests can change the city or base address before opening the screen, and read
        // the chosen location id back afterwards.
        prefs = Backend.registeredUser();
    }

    @Test
    public void listingsAreRankedProPaidEmergencyFreeAndOthersDropped() {
        BussinessListingActivity screen = open();
        List<String> shown = shown(screen);
        List<String> expected = serverListings("0");
        // Comparing sorted copies checks membership only; the order is checked next, tier by tier.
        assertEquals(sorted(expected), sorted(shown));
        int last = 0;
        for (String name : shown) {
            int tier = tier(listing(name));
            // Tiers must never go down along the list, so 1,1,2,3,4 passes and 2,1 fails.
            assertTrue(name + " after a lower tier", tier >= last);
            last = tier;
        }
        // The last shown row must be free (tier 4), which also proves at least one free listing is
        // present.
        assertEquals(4, last);
    }

    @Test
    public void searchKeepsListingsWhoseNameAddressOrNumberMatch() {
        BussinessListingActivity screen = open();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        SearchView box = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // The query is typed but not submitted, so the filter must react to text changes; the
        // upper-case query against the lower-cased expectation requires case-insensitive matching.
        box.setQuery("SHANTI", false);
        List<String> expected = new ArrayList<>();
        for (String name : serverListings("0")) {
            Map<String, String> l = listing(name);
            if ((l.get("i_name") + l.get("i_address") + l.get("i_num1")).toLowerCase(Locale.ROOT).contains("shanti")) expected.add(name);
        }
        // Guards against a check that passes vacuously: the query must keep more than one listing
        // but not all of them.
        assertTrue(expected.size() > 1 && expected.size() < serverListings("0").size());
        assertEquals(sorted(expected), sorted(shown(screen)));

        // Clearing the query must bring back the full server list.
        box.setQuery("", false);
        assertEquals(sorted(serverListings("0")), sorted(shown(screen)));
    }

    @Test
    public void pickingASubLocationFetchesItsListings() {
        BussinessListingActivity screen = open();
        shadowOf(screen).clickMenuItem(R.id.editlocation);
        // The dialog and its place list appear asynchronously, so the wait lasts until a showing
        // dialog contains a ListView.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Backend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        ListView places = (ListView) Backend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        Backend.clickItem(places, "Hatkesh");

        // The choice is persisted as location id "2" and echoed in the toolbar subtitle.
        assertEquals("2", prefs.getLocationId());
        assertEquals("Hatkesh", screen.getSupportActionBar().getSubtitle().toString());
        List<String> expected = serverListings("2");
        // Picking a place triggers a new fetch, so the rows change only later; the expected set
        // comes from serverListings with that location.
        Backend.waitFor(() -> sorted(shown(screen)).equals(sorted(expected)));
        // Ensures the location actually narrowed the results, otherwise the comparison above
        // proves nothing.
        assertTrue(expected.size() < serverListings("0").size());
    }

    @Test
    public void aCityWithoutSubLocationsLeavesNoLoadingDialog() {
        // City "4" is used as a city with no sub-locations; rows are not awaited because none may
        // ever arrive.
        prefs.setCityIdForContacts("4");
        BussinessListingActivity screen = open(false);
        Backend.waitFor(() -> true);
        shadowOf(screen).clickMenuItem(R.id.editlocation);
        Backend.waitFor(() -> true);
        // The latest dialog is the loading ProgressDialog, and it must be dismissed rather than
        // left on screen when no places come back.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutTheServerTheCitysStoredContactsAreShown() throws IOException {
        MyDBHandler db = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
        // Only 501 and 502 are in city "1" under sub-category 81; 503 is in another city and 504
        // under another sub-category. All share loc "1", so location does not filter them.
        db.addContactsToLocalDatabase(new ArrayList<>(Arrays.asList(
                contact("501", "1", RESTAURANTS, "Hotel Saffron Court"),
                contact("502", "1", RESTAURANTS, "Shanti Vada Pav Centre"),
                contact("503", "2", RESTAURANTS, "Bhayandar Biryani House"),
                contact("504", "1", "73", "Cafe Monsoon"))));
        // An unreachable server makes the screen fall back to stored contacts, which shows up as
        // the ListingAdpaterO adapter.
        prefs.setBase1(Backend.unreachable());

        BussinessListingActivity screen = open(false);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> list.getAdapter() instanceof ListingAdpaterO);
        ListingAdpaterO offline = (ListingAdpaterO) list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < offline.getItemCount(); i++) shown.add(offline.getItem(i).getName());
        assertEquals(Arrays.asList("Hotel Saffron Court", "Shanti Vada Pav Centre"), sorted(shown));
    }

    @Test
    public void directionsOnlineAndOfflineGoToTheListingsCoordinates() throws IOException {
        BussinessListingActivity screen = open();
        Map<String, String> l = listing(shown(screen).get(0));
        // Online, the destination is the row's i_c1 and i_c2 joined by a comma.
        assertEquals(l.get("i_c1") + "," + l.get("i_c2"), destination(screen, 0));

        ContactsOfflinePojo c = contact("505", "1", RESTAURANTS, "Hotel Saffron Court");
        c.setC1("19.2820");
        c.setC2("72.8690");
        // This contact is the only one with coordinates, and it is in city "1" under 81, so it is
        // row 0 offline.
        new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1).addContactsToLocalDatabase(new ArrayList<>(Collections.singletonList(c)));
        prefs.setBase1(Backend.unreachable());
        BussinessListingActivity offline = open(false);
        RecyclerView list = offline.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> list.getAdapter() instanceof ListingAdpaterO);
        assertEquals("19.2820,72.8690", destination(offline, 0));
    }

    @Test
    public void sharingAListingWithoutOwnerAddressOrNumberSharesNoneOfTheRowsEarlierListing() {
        // City "3" is expected to hold no other restaurants, which the check that exactly two rows
        // are shown confirms.
        prefs.setCityIdForContacts("3");
        Map<String, String> full = new HashMap<>(listing("Hotel Saffron Court"));
        // The copied row's id is removed so the inserted copy does not reuse the original's id.
        full.remove("id");
        full.put("b_id", "904");
        full.put("city", "3");
        Backend.server().insert("listings", full);
        Map<String, String> bare = new HashMap<>(full);
        bare.put("b_id", "905");
        bare.put("i_name", "Sagar Tea Stall");
        // Blanks every owner, address and primary-number column, so whatever owner, address or
        // number the share text holds for this row could only come from another listing.
        for (String c : new String[]{"i_owner", "m_owner", "h_owner", "i_address", "m_address", "h_address", "i_num1"}) bare.put(c, "");
        Backend.server().insert("listings", bare);
        BussinessListingActivity screen = open();
        assertEquals(2, shown(screen).size());

        // Sharing the full listing first and the bare one second, the second text must not carry
        // over the full listing's owner, address or number.
        String text = Backend.shareAfter(screen, shown(screen).indexOf("Hotel Saffron Court"), shown(screen).indexOf("Sagar Tea Stall"));
        for (String c : new String[]{"i_owner", "i_address", "i_num1"}) assertFalse(text, text.contains(full.get(c)));
    }

    @Test
    public void sharingAStoredContactWithoutOwnerAddressOrNumberSharesNoneOfTheRowsEarlierContact() throws IOException {
        ContactsOfflinePojo full = contact("501", "1", RESTAURANTS, "Hotel Saffron Court");
        full.setOwner("Vikram Shetty");
        full.setAddress("Shanti Nagar Road, Mira Road East");
        ContactsOfflinePojo bare = contact("502", "1", RESTAURANTS, "Sagar Tea Stall");
        bare.setNum1("");
        new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1).addContactsToLocalDatabase(new ArrayList<>(Arrays.asList(full, bare)));
        prefs.setBase1(Backend.unreachable());
        BussinessListingActivity screen = open(false);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> list.getAdapter() instanceof ListingAdpaterO);
        ListingAdpaterO offline = (ListingAdpaterO) list.getAdapter();
        // The offline adapter's order is not fixed, so the index of the full contact is found
        // first and the other index is 1 - first.
        int first = offline.getItem(0).getName().equals("Hotel Saffron Court") ? 0 : 1;

        String text = Backend.shareAfter(screen, first, 1 - first);
        // The bare contact has an empty number, so none of the full contact's owner, address or
        // number may appear in its share text.
        for (String shown : new String[]{"Vikram Shetty", "Shanti Nagar Road", full.getNum1()}) assertFalse(text, text.contains(shown));
    }

    /** Taps the direction icon of the row at that position; the maps destination without its label. */
    private static String destination(BussinessListingActivity screen, int position) {
        // Binds the row at that position and taps its direction icon, which starts a maps activity
        // whose data Uri carries the destination in "daddr".
        Backend.bind(screen.findViewById(R.id.recyclerview), position).findViewById(R.id.imageViewDirection).performClick();
        String daddr = Uri.parse(shadowOf(screen).getNextStartedActivity().getDataString()).getQueryParameter("daddr");
        // Strips the trailing label, for example "19.2820,72.8690 (Where the party is at)" becomes
        // "19.2820,72.8690".
        return daddr.replaceAll(" \\(Where the party is at\\)$", "");
    }

    private BussinessListingActivity open() {
        return open(true);
    }

    /** The listing screen as a sub-menu tile opens it. */
    private BussinessListingActivity open(boolean waitForRows) {
        // Carries the same extras as a sub-menu tile: sub name, class name and sub-category id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BussinessListingActivity.class);
        intent.putExtra("sub_name", "Restaurant");
        intent.putExtra("className", "Bussiness");
        intent.putExtra("subid", RESTAURANTS);
        BussinessListingActivity screen = Robolectric.buildActivity(BussinessListingActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Only waits when server rows are expected; offline and no-row cases pass false because
        // the online adapter may never fill.
        if (waitForRows) Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return screen;
    }

    private static List<String> shown(BussinessListingActivity screen) {
        // The cast assumes the online adapter; offline tests read the ListingAdpaterO instead.
        ListingAdpater adapter = (ListingAdpater) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).getName());
        return names;
    }

    /** The city's restaurants in the location ("0": all) that the ranking keeps. */
    private static List<String> serverListings(String loc) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> l : Backend.server().rows("listings")) {
            // City "0" rows are counted as belonging to every city, as well as rows of city "1".
            boolean city = "1".equals(l.get("city")) || "0".equals(l.get("city"));
            // Location "0" keeps every row; otherwise rows with loc "0", an empty loc or the same
            // loc are kept. For loc "2", rows with "2", "0" or "" stay and rows with "1" drop.
            boolean place = "0".equals(loc) || "0".equals(l.get("loc")) || l.get("loc").isEmpty() || loc.equals(l.get("loc"));
            // A tier of 0 means the screen is expected to hide the row.
            if (RESTAURANTS.equals(l.get("b_sub_cat")) && city && place && tier(l) > 0) names.add(l.get("i_name"));
        }
        return names;
    }

    /** 1 pro, 2 paid, 3 emergency, 4 free, 0 not shown. */
    private static int tier(Map<String, String> l) {
        String pay = l.get("b_pay_type");
        // Pay type "2" splits on b_is_pro: "1" gives 1, "0" gives 2, any other value 0.
        if (pay.equals("2")) return l.get("b_is_pro").equals("1") ? 1 : l.get("b_is_pro").equals("0") ? 2 : 0;
        // Pay type "3" gives 3, "1" gives 4, and any other value 0.
        return pay.equals("3") ? 3 : pay.equals("1") ? 4 : 0;
    }

    private static Map<String, String> listing(String name) {
        for (Map<String, String> l : Backend.server().rows("listings")) {
            // Returns the first row with that name under sub-category 81; a name absent from the
            // table fails the test through the AssertionError.
            if (RESTAURANTS.equals(l.get("b_sub_cat")) && name.equals(l.get("i_name"))) return l;
        }
        throw new AssertionError("no listing " + name);
    }

    private static List<String> sorted(List<String> names) {
        // Sorts a copy so the caller's list keeps its on-screen order.
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        return copy;
    }

    /**
     * Builds a free, non-pro contact in loc "1" with every text field set to an empty string
     * rather than left null; the number "555010" plus the id, such as "555010501", keeps numbers
     * distinct.
     */
    private static ContactsOfflinePojo contact(String id, String city, String sub, String name) {
        ContactsOfflinePojo c = new ContactsOfflinePojo();
        String e = "";
        c.setId(id);
        c.setIs_pro("0");
        c.setSub_cat(sub);
        c.setPay_type("1");
        c.setName(name);
        c.setOwner(e);
        c.setAddress(e);
        c.setNum1("555010" + id);
        c.setNum2(e);
        c.setService(e);
        c.setDesc(e);
        c.setEmail(e);
        c.setImg1(e);
        c.setImg2(e);
        c.setImg3(e);
        c.setImg4(e);
        c.setWeb(e);
        c.setStreet_view_lat(e);
        c.setStreet_view_log(e);
        c.setC1(e);
        c.setC2(e);
        c.setHours(e);
        c.setIs_common("0");
        c.setCity(city);
        c.setLoc("1");
        // The m_ and h_ names repeat the main name.
        c.setM_name(name);
        c.setM_owner(e);
        c.setM_address(e);
        c.setM_service(e);
        c.setM_desc(e);
        c.setH_name(name);
        c.setH_owner(e);
        c.setH_address(e);
        c.setH_service(e);
        c.setH_desc(e);
        c.setEdited_on("2024-03-01 10:00:00");
        return c;
    }
}
