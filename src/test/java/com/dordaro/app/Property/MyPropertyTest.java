/*
 * Drives the favourites and own-posts screens against the server reached through Backend, and
 * compares the ids each RecyclerView binds with ids read straight from the server tables. Every
 * test starts as a registered user through the @Before method, and the helpers build expected sets
 * for user "1". Posts are inserted with post() and marks with favourite() before the screen is
 * built, so the screen's first load already sees them. manage() then takes one own post through
 * opening, deactivating, activating and deleting, in that order.
 */
package com.dordaro.app.Property;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.Property.Fav.PropertyFav;
import com.dordaro.app.Property.Mypost.PropertyMypost;
import com.dordaro.app.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Property: my favourites (sale and rent tabs) and my posts with active / inactive and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyPropertyTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void favouriteTabsListTheUsersMarkedPosts() {
        // Marks the first row of each table as a favourite of user "1", so both tabs have at least
        // one expected id.
        favourite("sell", Backend.server().rows("property_sell").get(0).get("id"));
        favourite("rent", Backend.server().rows("property_rent").get(0).get("id"));
        PropertyFav fav = Robolectric.buildActivity(PropertyFav.class, new Intent()).setup().get();
        RecyclerView sale = list(fav, 0);
        RecyclerView rent = list(fav, 1);
        // Waits until each tab's adapter holds as many items as the server has live favourites.
        // count() yields -1 while no adapter is attached, so the wait cannot pass early even when
        // an expected set is empty.
        Backend.waitFor(() -> count(sale) == favourites("sell").size() && count(rent) == favourites("rent").size());
        // Two empty sets would compare equal, so a non-empty sale set is required first.
        assertFalse(favourites("sell").isEmpty());
        assertEquals(favourites("sell"), shown(sale));
        assertEquals(favourites("rent"), shown(rent));
    }

    @Test
    public void leavingFavouritesOrMyPostsBeforeTheirListsFailCrashesNothing() throws IOException {
        // Both screens are built, paused, stopped and destroyed inside Backend.failAfter; the test
        // passes when no exception escapes those lifecycles.
        Backend.failAfter(Backend.registeredUser(), () -> {
            Robolectric.buildActivity(PropertyFav.class, new Intent()).setup().pause().stop().destroy();
            Robolectric.buildActivity(PropertyMypost.class, new Intent()).setup().pause().stop().destroy();
        });
    }

    @Test
    public void mySaleIsSetInactiveThenActiveAndDeleted() {
        // The post is inserted before the activity is built, so its first list load contains it.
        String id = post("property_sell", "address", "Shop 3, Station Road, Bhayandar West", "price", "900000", "unit", "1");
        PropertyMypost mine = Robolectric.buildActivity(PropertyMypost.class, new Intent()).setup().get();
        // Tab 0 of the own-posts screen holds sales and tab 1 holds rents; each details class is
        // the screen the card is expected to open.
        manage(mine, list(mine, 0), "property_sell", id, BuyDeatilActivity.class);
    }

    @Test
    public void myRentIsSetInactiveThenActiveAndDeleted() {
        String id = post("property_rent", "address", "Room 4, Jesal Park, Bhayandar East", "rent", "9000", "deposite", "30000");
        PropertyMypost mine = Robolectric.buildActivity(PropertyMypost.class, new Intent()).setup().get();
        manage(mine, list(mine, 1), "property_rent", id, RentDeatilActivity.class);
    }

    /**
     * The own-post card: listed with the user's other posts, opens its details, its toggles reach
     * the server, and delete removes it and closes the screen.
     */
    private static void manage(PropertyMypost mine, RecyclerView list, String table, String id, Class<?> details) {
        // The expected count covers every row created by user "1", including the unapproved post
        // just inserted.
        Backend.waitFor(() -> count(list) == own(table).size());
        assertEquals(own(table), shown(list));
        View card = Backend.row(list, R.id.id, id);
        card.findViewById(R.id.container).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(details.getName(), open.getComponent().getClassName());
        // The details screen must receive the post id under the "id" extra.
        assertEquals(id, open.getStringExtra("id"));

        // Deactivation is checked first because the post was inserted with active "1"; checking
        // activation first would pass without the click doing anything.
        card.findViewById(R.id.buttonExclusive2).performClick();
        Backend.waitFor(() -> "0".equals(find(table, id).get("active")));
        Backend.waitFor(() -> "Post Temporary InActivated".equals(ShadowToast.getTextOfLatestToast()));
        card.findViewById(R.id.buttonExclusive).performClick();
        Backend.waitFor(() -> "1".equals(find(table, id).get("active")));
        Backend.waitFor(() -> "Post Activated".equals(ShadowToast.getTextOfLatestToast()));

        card.findViewById(R.id.buttonNotExclusive).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> find(table, id) == null);
        // After the delete the screen is expected to finish itself, and the latest toast must read
        // "Delete".
        Backend.waitFor(mine::isFinishing);
        assertEquals("Delete", ShadowToast.getTextOfLatestToast());
    }

    private static RecyclerView list(AppCompatActivity tabs, int tab) {
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // Pages come from the FragmentPagerItemAdapter by position; getView() is null until the
        // page fragment has a view, which would throw here.
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).getView().findViewById(R.id.recyclerview);
    }

    private static int count(RecyclerView list) {
        // -1 for a missing adapter keeps it apart from every real count, zero included.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static TreeSet<String> shown(RecyclerView list) {
        TreeSet<String> ids = new TreeSet<>();
        // Ids are read from the R.id.id text of each position as bound through Backend.bind, not
        // only from rows already on screen.
        for (int i = 0; i < count(list); i++) ids.add(((TextView) Backend.bind(list, i).findViewById(R.id.id)).getText().toString());
        return ids;
    }

    /** A post of user 1, still waiting for approval. */
    private static String post(String table, String... columns) {
        Map<String, String> row = new HashMap<>();
        // Columns come as name/value pairs; a trailing name with no value is skipped by the i + 1
        // bound.
        for (int i = 0; i + 1 < columns.length; i += 2) row.put(columns[i], columns[i + 1]);
        // The fixed columns are put after the pairs, so they override any pair with the same name;
        // approved "0" with active "1" gives an active own post still awaiting approval.
        row.put("district", "6");
        row.put("city", "1");
        row.put("approved", "0");
        row.put("active", "1");
        row.put("created_by", "1");
        row.put("created_on", "2024-06-20 10:00:00");
        // Returns the id the server assigned to the inserted row.
        return Backend.server().insert(table, row);
    }

    private static void favourite(String kind, String item) {
        Map<String, String> mark = new HashMap<>();
        mark.put("kind", kind);
        mark.put("item_id", item);
        mark.put("user_id", "1");
        Backend.server().insert("property_favourites", mark);
    }

    /** Ids of user 1's favourites of that kind that are still posted. */
    private static TreeSet<String> favourites(String kind) {
        TreeSet<String> ids = new TreeSet<>();
        for (Map<String, String> f : Backend.server().rows("property_favourites")) {
            // A favourite counts only if its post still exists; the kind doubles as the table
            // suffix, so "sell" is looked up in "property_sell".
            if (kind.equals(f.get("kind")) && "1".equals(f.get("user_id")) && find("property_" + kind, f.get("item_id")) != null) {
                ids.add(f.get("item_id"));
            }
        }
        return ids;
    }

    private static TreeSet<String> own(String table) {
        TreeSet<String> ids = new TreeSet<>();
        for (Map<String, String> p : Backend.server().rows(table)) if ("1".equals(p.get("created_by"))) ids.add(p.get("id"));
        return ids;
    }

    private static Map<String, String> find(String table, String id) {
        // Linear scan that returns null when no row has that id, which manage() uses to detect the
        // delete.
        for (Map<String, String> p : Backend.server().rows(table)) if (id.equals(p.get("id"))) return p;
        return null;
    }
}
