/*
 * Robolectric tests for two screens reached from the dashboard's overflow menu: the user's own
 * notifications and the city's trending alerts. Each test opens its screen through the menu and
 * lets the list load from the stub server. It then reads every row by binding it through the
 * adapter, so rows that are not on screen count too. Expected lists are built from server rows in
 * reverse row order, which the tests treat as newest first. Trending shows one page of
 * StubServer.ALERTS_PAGE_SIZE alerts and appends a loading row when scrolled to the end. Tests
 * that insert alerts give them a city no other test uses and switch the preferences to that city.
 */
package com.dordaro.app.dashboard;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The overflow's "My notifications" (the user's own, searchable by title) and "Trending" (the city's alerts, a page at a time). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * The registered user's preferences; the trending tests change the city id here, so they see
     * only the alerts they inserted.
     */
    private PreferenceManager prefs;

    @Before
    public void registeredUser() {
        prefs = Backend.registeredUser();
    }

    @Test
    public void myNotificationsShowTheUsersOwnNewestFirst() {
        // openMyNotifications has already waited for rows, so the comparison runs on a loaded
        // list.
        RecyclerView list = openMyNotifications().findViewById(R.id.lst_mynotification);
        assertEquals(myNotifications(), names(list));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void myNotificationsSearchKeepsMatchingTitles() {
        My_Notification screen = openMyNotifications();
        RecyclerView list = screen.findViewById(R.id.lst_mynotification);
        List<String> all = myNotifications();
        // The oldest name is the search target; the size check makes sure that narrowing the list
        // to one row is a real filter.
        String wanted = all.get(all.size() - 1);
        assertTrue(all.size() > 1);

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        SearchView box = (SearchView) toolbar.getMenu().findItem(R.id.search_alert).getActionView();
        // Only the first four characters are used, upper-cased, so the match must ignore case; for
        // "Deletable note" the query is "DELE". No other name may contain those four characters.
        box.setQuery(wanted.substring(0, 4).toUpperCase(), false);
        assertEquals(Collections.singletonList(wanted), names(list));
        // An empty query must bring back the full list in its original order.
        box.setQuery("", false);
        assertEquals(all, names(list));
    }

    @Test
    public void myNotificationsSelectedAndDeletedLeaveTheServerAndTheList() {
        Map<String, String> n = new HashMap<>();
        n.put("user_id", "1");
        n.put("user_name", "Deletable note");
        n.put("date", "2024-06-12 09:00:00");
        // The row belongs to user 1, so it appears on this user's list; insert returns its server
        // id, which the last line uses to check that the row is gone.
        String id = Backend.server().insert("notifications", n);
        My_Notification screen = openMyNotifications();
        RecyclerView list = screen.findViewById(R.id.lst_mynotification);
        // Child views follow the on-screen order, so the index of the name among the bound rows
        // also picks the laid-out child, provided the row is laid out.
        View row = list.getChildAt(names(list).indexOf("Deletable note")); // as laid out on screen, newest first
        // A long click on the row's l1 view selects it and opens the action mode whose delete item
        // is invoked next.
        row.findViewById(R.id.l1).performLongClick();
        screen.actionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);

        // The row leaves the list after the server deletes it, so the test waits for that before
        // comparing with the server rows.
        Backend.waitFor(() -> !names(list).contains("Deletable note"));
        assertEquals(myNotifications(), names(list));
        for (Map<String, String> r : Backend.server().rows("notifications")) assertFalse(id.equals(r.get("id")));
    }

    @Test
    public void myNotificationsShowADateInAnotherFormatAsSent() {
        Map<String, String> n = new HashMap<>();
        n.put("user_id", "1");
        n.put("user_name", "Ward office");
        // This date is in a different format from the others; the screen must show it exactly as
        // it was sent.
        n.put("date", "12/06/2024");
        Backend.server().insert("notifications", n);
        RecyclerView list = openMyNotifications().findViewById(R.id.lst_mynotification);
        View row = Backend.bind(list, names(list).indexOf("Ward office"));
        assertEquals("12/06/2024", Backend.text(row, R.id.tv_noti_datetime));
    }

    @Test
    public void myNotificationsHeldToSelectOpenNothingOnRelease() {
        My_Notification screen = openMyNotifications();
        RecyclerView list = screen.findViewById(R.id.lst_mynotification);
        View row = list.getChildAt(0).findViewById(R.id.l1);
        while (shadowOf(screen).getNextStartedActivity() != null) ; // what the screen opened itself
        // The loop just before this line empties the activities the screen started by itself, so
        // the final null check can only see what the release started.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advances the clock past the long-press timeout plus the tap timeout, plus a 100 ms
        // margin, so the press counts as a long press before it is released.
        Backend.advance(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100);
        // The up event keeps the down time of the press, so the view treats both events as one
        // gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        Backend.advance(100);
        // The hold selects exactly one row, and the release must not also open that row as a tap
        // would.
        assertEquals(1, screen.adapter.getSelected().size());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void trendingShowsTheFirstPageLoadsTheNextAndSearches() {
        DashboardNotification screen = openTrending();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);

        List<String> alerts = new ArrayList<>();
        for (Map<String, String> a : Backend.server().rows("alerts")) {
            // Keeps city-wide alerts (city "0") and city 1's alerts, prepending each one so the
            // list is the reverse of server order, as the screen shows it.
            if ("0".equals(a.get("city")) || "1".equals(a.get("city"))) alerts.add(0, a.get("title"));
        }
        // At least two pages are needed; otherwise the load-more step has nothing to fetch.
        assertTrue(alerts.size() > StubServer.ALERTS_PAGE_SIZE);
        Backend.waitFor(() -> titles(list).size() >= StubServer.ALERTS_PAGE_SIZE);
        // The first page is exactly the first ALERTS_PAGE_SIZE alerts; with a page of 10 and 14
        // alerts, that is indices 0 to 9.
        assertEquals(alerts.subList(0, StubServer.ALERTS_PAGE_SIZE), titles(list));

        // At the end of the list it asks for more: a loading row, then 2 s later the next page below.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last row asks for the next page; the item count goes past one page as
        // soon as the loading row is added.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > StubServer.ALERTS_PAGE_SIZE);
        // The next page appears only after a 2000 ms delay, so the clock is moved past it.
        Backend.advance(2000);
        // Capped at the number of alerts because the second page can be partial: 14 alerts with a
        // page of 10 give 14, not 20.
        List<String> twoPages = alerts.subList(0, Math.min(alerts.size(), 2 * StubServer.ALERTS_PAGE_SIZE));
        Backend.waitFor(() -> titles(list).size() >= twoPages.size());
        assertEquals(twoPages, titles(list));
        // Once loaded, the adapter count equals the number of titles, so the loading row has been
        // removed.
        assertEquals(titles(list).size(), list.getAdapter().getItemCount());

        // The title search keeps the matching alerts.
        SearchView box = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_alert).getActionView();
        // The full title of the second alert, upper-cased, must match that alert only, so the
        // search ignores case and no other title may contain it.
        box.setQuery(twoPages.get(1).toUpperCase(), false);
        assertEquals(Collections.singletonList(twoPages.get(1)), titles(list));
    }

    @Test
    public void trendingSearchWhileTheNextPageLoadsLeavesOutTheLoadingRow() {
        DashboardNotification screen = openTrending();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        Backend.waitFor(() -> titles(list).size() >= StubServer.ALERTS_PAGE_SIZE);
        List<String> matching = new ArrayList<>();
        // The expected matches come from the first page only, compared in lower case, so titles
        // with "f" or "F" count.
        for (String t : titles(list)) if (t.toLowerCase().contains("f")) matching.add(t);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The loading row is now present, and the search runs before the next page arrives; the
        // result must hold the matching titles without the loading row.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > StubServer.ALERTS_PAGE_SIZE);

        ((SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_alert).getActionView()).setQuery("f", false);
        assertFalse(matching.isEmpty());
        assertEquals(matching, titles(list));
    }

    @Test
    public void trendingAfterAClearedSearchShowsTheNextPage() {
        DashboardNotification screen = openTrending();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        Backend.waitFor(() -> titles(list).size() >= StubServer.ALERTS_PAGE_SIZE);
        // The first page is kept so the test can check later that the next load adds rows below it
        // rather than replacing it.
        List<String> firstPage = titles(list);
        SearchView box = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_alert).getActionView();
        box.setQuery("f", false);
        // Clearing the search must restore the unfiltered list, so that scrolling to its end still
        // asks for the next page.
        box.setQuery("", false);

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > firstPage.size());
        Backend.advance(2000);
        Backend.waitFor(() -> titles(list).size() > firstPage.size());
        // The first page must stay at the top, with the new rows after it.
        assertEquals(firstPage, titles(list).subList(0, firstPage.size()));
    }

    @Test
    public void trendingShowsAnAlertTitlesMarkupAsFormattedText() {
        // alert returns its city, so the preferences switch to city "7", where this is the only
        // alert; its bold tags must be rendered, leaving only the plain text.
        prefs.setCityId(alert("7", "<b>Water cut</b> in Mira Road", "2024-06-12 09:00:00"));
        RecyclerView list = openTrending().findViewById(R.id.my_recycler_view);
        Backend.waitFor(() -> !titles(list).isEmpty());
        assertEquals("Water cut in Mira Road", titles(list).get(0));
    }

    @Test
    public void trendingShowsAnAlertWhoseDateHasNoTimeAsItCame() {
        // A date without a time part must be shown exactly as it came.
        prefs.setCityId(alert("8", "Water cut in Mira Road", "2024-06-12"));
        RecyclerView list = openTrending().findViewById(R.id.my_recycler_view);
        Backend.waitFor(() -> !titles(list).isEmpty());
        assertEquals("2024-06-12", ((TextView) Backend.bind(list, 0).findViewById(R.id.tv_alert_datetime)).getText().toString());
    }

    @Test
    public void trendingSwipesASliderWithMoreImagesThanTheSliderBoundLast() {
        // City "9" gets a two-image alert and a newer one-image alert, so the one-image alert is
        // at position 0 and the two-image alert comes after it.
        prefs.setCityId(alert("9", "Road work at Hatkesh", "2024-06-12 09:00:00", "a2.png", "a3.png"));
        alert("9", "Monsoon helpline", "2024-06-13 09:00:00", "a1.png");
        RecyclerView list = openTrending().findViewById(R.id.my_recycler_view);
        // Both rows must be loaded before the two-image row's pager is looked up among the
        // laid-out children.
        Backend.waitFor(() -> titles(list).size() >= 2);
        ViewPager pager = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Road work at Hatkesh".equals(Backend.text(list.getChildAt(i), R.id.tv_alert_title))) pager = list.getChildAt(i).findViewById(R.id.pager);
        }
        // The one-image slider is bound again, as when the list scrolls back to it.
        Backend.bind(list, 0);
        // Page 1 exists only in the two-image slider; the pager must reach it even though the
        // slider bound last has a single image.
        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());
    }

    /** An alert of that city (no other test's city), the newest there: text, or the slider of its images; returns the city. */
    private static String alert(String city, String title, String date, String... images) {
        // Every column starts empty or with a default, so the insert always has the full set of
        // fields; content_type is "1" only when images are given.
        Map<String, String> a = new HashMap<>();
        for (String[] kv : new String[][]{{"city", city}, {"title", title}, {"message", "Supply resumes on Monday."}, {"images", ""},
                {"images2", ""}, {"images3", ""}, {"images4", ""}, {"date", date}, {"category", "1"},
                {"content_type", images.length > 0 ? "1" : "0"}, {"hyper_link", ""}}) a.put(kv[0], kv[1]);
        // Images fill images, images2, images3 in order; with "a2.png" and "a3.png", images is
        // a2.png and images2 is a3.png.
        for (int i = 0; i < images.length; i++) a.put(i == 0 ? "images" : "images" + (i + 1), images[i]);
        Backend.server().insert("alerts", a);
        return city;
    }

    private DashboardNotification openTrending() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        DashboardMenuTest.overflow(home, home.getString(R.string.trending));
        // Builds the screen from the intent the dashboard started for DashboardNotification, as
        // Backend.next returns it.
        return Robolectric.buildActivity(DashboardNotification.class, Backend.next(home, DashboardNotification.class)).setup().get();
    }

    private My_Notification openMyNotifications() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        DashboardMenuTest.overflow(home, home.getString(R.string.mynotification));
        My_Notification screen = Robolectric.buildActivity(My_Notification.class, Backend.next(home, My_Notification.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.lst_mynotification);
        // Waits until the adapter is set and has at least one row, so callers can read rows at
        // once; with no notifications for the user, this wait would never end.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return screen;
    }

    /** The names the server holds on user 1's notifications, newest first. */
    private static List<String> myNotifications() {
        List<String> names = new ArrayList<>();
        // Only user 1's rows count, and each is prepended to reverse the server's order.
        for (Map<String, String> n : Backend.server().rows("notifications")) if ("1".equals(n.get("user_id"))) names.add(0, n.get("user_name"));
        return names;
    }

    private static List<String> names(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        // Each position is bound through Backend.bind, so the name is read from a fresh row view
        // even when it is off screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) shown.add(((TextView) Backend.bind(list, i).findViewById(R.id.name)).getText().toString());
        return shown;
    }

    /**
     * Rows without tv_alert_title are skipped, so during a load the result is one shorter than the
     * adapter's count.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = Backend.bind(list, i).findViewById(R.id.tv_alert_title);
            if (title != null) shown.add(title.getText().toString()); // else the loading row
        }
        return shown;
    }
}
