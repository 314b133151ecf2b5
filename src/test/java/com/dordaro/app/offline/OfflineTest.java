/*
 * Exercises the offline screen, which lists the cities of district "6", each with a switch.
 * Confirming the switch on downloads that city's listings into the phone database; confirming it
 * off deletes them. When a downloaded city is opened again, the screen counts server listings
 * edited after the newest stored one and offers an update button. Results are read back through
 * MyDBHandler and compared with the server's listings, including those of city "0". storedContacts
 * changes the preference city while it reads, then sets it back to "1".
 */
package com.dordaro.app.offline;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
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
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline contacts: a city switched on is downloaded into the phone's database, switched off is removed, and newer edits are offered. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    private PreferenceManager prefs;
    private MyDBHandler db;

    @Before
    public void registeredUser() {
        // The registered user's preferences are kept, because storedContacts switches the
        // preference city while reading.
        prefs = Backend.registeredUser();
        // selectCity returns "1" for a downloaded city and "0" for one switched off, as the
        // assertions below rely on.
        db = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
    }

    @Test
    public void switchingACityOnDownloadsItsContactsAndOffRemovesThem() {
        RecyclerView list = openCities();
        TreeSet<String> shown = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) Backend.bind(list, i).findViewById(R.id.tvCityName)).getText().toString());
        }
        TreeSet<String> cities = new TreeSet<>();
        for (Map<String, String> c : Backend.server().rows("cities")) if ("6".equals(c.get("district"))) cities.add(c.get("name"));
        assertEquals(cities, shown);

        // Row "1" is the city this test switches on and then off again.
        View mira = rowOf(list, "1");
        switchAndConfirm(mira);
        Backend.waitFor(() -> "1".equals(db.selectCity("1")));
        assertEquals("City Downloaded Successfully !", ShadowToast.getTextOfLatestToast());
        assertEquals(serverContacts("1"), storedContacts("1"));
        // Only the confirmed city is downloaded; city "2" must stay empty.
        assertTrue(storedContacts("2").isEmpty());

        switchAndConfirm(mira);
        assertEquals("0", db.selectCity("1"));
        assertTrue(storedContacts("1").isEmpty());
        // After removal, no edit stamp remains for the city, so getMaxEdited returns null.
        assertEquals(null, db.getMaxEdited("1"));
    }

    @Test
    public void newerEditsOnTheServerAreOfferedAndFetched() {
        switchAndConfirm(rowOf(openCities(), "1"));
        Backend.waitFor(() -> "1".equals(db.selectCity("1")));

        Map<String, String> cafe = new LinkedHashMap<>();
        // Every listing column is first set to an empty string, then the fields that matter are
        // overwritten. This gives the server a complete row.
        for (String c : new String[]{"i_id", "b_is_pro", "i_owner", "i_num2", "i_service", "i_desc", "i_email", "i_img1", "i_img2",
                "i_img3", "i_img4", "i_web", "i_c1", "i_c2", "i_hours", "m_name", "m_owner", "m_address", "m_service", "m_desc",
                "h_name", "h_owner", "h_address", "h_service", "h_desc", "street_view_lat", "street_view_log"}) cafe.put(c, "");
        cafe.put("b_id", "900");
        cafe.put("b_sub_cat", "73");
        cafe.put("city", "1");
        cafe.put("loc", "1");
        cafe.put("b_is_pro", "0");
        cafe.put("b_pay_type", "1");
        cafe.put("i_name", "Cafe Monsoon");
        cafe.put("i_address", "Shanti Nagar, Mira Road East");
        cafe.put("i_num1", "5550100170");
        // An edit stamp far later than any stored one makes this listing count as newer than the
        // city's last download.
        cafe.put("b_edited_on", "2099-01-01 10:00:00");
        Backend.server().insert("listings", cafe);

        // Opened again, the downloaded city asks the server for contacts edited since its newest one.
        View mira = rowOf(openCities(), "1");
        TextView info = mira.findViewById(R.id.tvCityInfo);
        Backend.waitFor(() -> info.getText().toString().endsWith("New Contacts Found"));
        // Exactly one listing is newer than the stored maximum, so the count is 1.
        assertEquals("1 New Contacts Found", info.getText().toString());
        assertEquals(View.VISIBLE, mira.findViewById(R.id.btnUpdate).getVisibility());

        mira.findViewById(R.id.btnUpdate).performClick();
        // Once the update is stored, the row reports "No Updates..", because nothing on the server
        // is newer any more.
        Backend.waitFor(() -> "No Updates..".equals(info.getText().toString()));
        assertEquals("City Updated Successfully !", ShadowToast.getTextOfLatestToast());
        assertEquals(serverContacts("1"), storedContacts("1"));
        // The stored maximum edit stamp becomes that of the fetched listing.
        assertEquals("2099-01-01 10:00:00", db.getMaxEdited("1"));
    }

    @Test
    public void answeringNoPutsTheSwitchBackWithoutAskingAgain() {
        View toggle = rowOf(openCities(), "2").findViewById(R.id.toggle);
        toggle.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the main looper's pending work lets the switch reset, and any second prompt,
        // happen before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the same one, which shows no new confirmation was raised.
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertFalse(confirm.isShowing());
        assertEquals("OFF", toggle.getContentDescription());
        assertEquals("0", db.selectCity("2"));
    }

    private RecyclerView openCities() {
        OfflineActivity screen = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Flips the row's switch and answers YES in the confirmation. */
    private static void switchAndConfirm(View row) {
        row.findViewById(R.id.toggle).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the YES answer posted, such as starting the
        // download.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View rowOf(RecyclerView list, String cityId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = Backend.bind(list, i);
            // Rows are matched by the hidden city id text, not by position.
            if (cityId.equals(((TextView) r.findViewById(R.id.cityID)).getText().toString())) return r;
        }
        throw new AssertionError("no city " + cityId);
    }

    /** The ids and names of the city's listings (those of every city included) as the server holds them. */
    private static TreeSet<String> serverContacts(String city) {
        TreeSet<String> out = new TreeSet<>();
        for (Map<String, String> l : Backend.server().rows("listings")) {
            // Listings of city "0" are included for every city. Each entry is "id name sub_cat",
            // the same shape storedContacts builds.
            if (city.equals(l.get("city")) || "0".equals(l.get("city"))) out.add(l.get("b_id") + " " + l.get("i_name") + " " + l.get("b_sub_cat"));
        }
        return out;
    }

    /** What the listing screen would read offline for the city, over every sub-category the server has. */
    private TreeSet<String> storedContacts(String city) {
        // The preference city decides which city these reads are for; it is set back to "1"
        // afterwards for the rest of the test.
        prefs.setCityId(city);
        TreeSet<String> subs = new TreeSet<>();
        // Every sub-category on the server is queried, so no stored listing is missed.
        for (Map<String, String> l : Backend.server().rows("listings")) subs.add(l.get("b_sub_cat"));
        TreeSet<String> out = new TreeSet<>();
        for (String sub : subs) {
            for (ContactsOfflinePojo c : db.getContactFromLocalDatabase(sub)) out.add(c.getId() + " " + c.getName() + " " + c.getSub_cat());
        }
        prefs.setCityId("1");
        return out;
    }
}
