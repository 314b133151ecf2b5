/*
 * Robolectric tests of the events screens against the stub server reached through Backend: the
 * list of upcoming events, its stored copy when the server cannot be reached, the My Events tabs,
 * and the form that submits a new event. Expected event names are recomputed from the server's
 * events table and compared as sorted sets, so order and repeated names do not matter. The helpers
 * read the server tables or the list adapters, and each lookup helper throws an AssertionError
 * when nothing matches, so a failing test names what was missing.
 */
package com.dordaro.app.events;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events: the city's upcoming events (kept for offline use), an event's photo pager, and a new event. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Preferences of the registered user, set before each test; the offline test points its base
     * address elsewhere.
     */
    private PreferenceManager prefs;

    @Before
    public void registeredUser() {
        prefs = Backend.registeredUser();
    }

    @Test
    public void upcomingEventsAreListedAndARowOpensItsDetailsWithThePhotoPager() {
        ViewEventActivity events = Robolectric.buildActivity(ViewEventActivity.class).setup().get();
        Backend.waitFor(() -> events.lst_events.getAdapter() != null && events.lst_events.getAdapter().getCount() > 0);
        assertEquals(upcoming("1"), shown(events.lst_events));

        // The alphabetically first upcoming event is opened, found in the list by its id field
        // rather than by position.
        Map<String, String> event = event(upcoming("1").first());
        View row = row(events.lst_events, event.get("id"));
        row.performClick();
        Intent open = shadowOf(events).getNextStartedActivity();
        assertEquals(EventDetails.class.getName(), open.getComponent().getClassName());

        EventDetails details = Robolectric.buildActivity(EventDetails.class, open).setup().get();
        Backend.waitFor(() -> details.event_viewpager.getAdapter() != null);
        ViewPager pager = details.event_viewpager;
        // The details pager must hold exactly one page for this event.
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void withoutTheServerTheLastFetchedEventsComeBackFromTheFile() throws IOException {
        ViewEventActivity online = Robolectric.buildActivity(ViewEventActivity.class).setup().get();
        Backend.waitFor(() -> online.lst_events.getAdapter() != null && online.lst_events.getAdapter().getCount() > 0);
        TreeSet<String> fetched = shown(online.lst_events);

        // The second screen is built against an unreachable base address, so its list can only
        // come from what the first screen stored.
        prefs.setBase1(Backend.unreachable());
        ViewEventActivity offline = Robolectric.buildActivity(ViewEventActivity.class).setup().get();
        // Waiting for the online count keeps the comparison from running on a half-filled list.
        Backend.waitFor(() -> offline.lst_events.getAdapter().getCount() == fetched.size());
        assertEquals(fetched, shown(offline.lst_events));
        // The network error view stays hidden when stored events are shown.
        assertEquals(View.GONE, offline.net_error.getVisibility());
    }

    @Test
    public void leavingMyEventsTabsBeforeTheirListsFailCrashesNothing() throws IOException {
        // The test passes when opening My Events, switching to the interested tab, running queued
        // main-thread work and destroying the screen all throw nothing inside Backend.failAfter.
        Backend.failAfter(prefs, () -> {
            ActivityController<MyEvents> mine = Robolectric.buildActivity(MyEvents.class).setup();
            mine.get().btn_interested_event.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            mine.pause().stop().destroy();
        });
    }

    @Test
    public void newEventFromTheListIsHeldByTheServerForApproval() {
        ViewEventActivity events = Robolectric.buildActivity(ViewEventActivity.class).setup().get();
        events.fab_addevent.performClick();
        Backend.waitFor(() -> shadowOf(events).peekNextStartedActivity() != null);
        Intent open = shadowOf(events).getNextStartedActivity();
        assertEquals(CreateEvent.class.getName(), open.getComponent().getClassName());

        CreateEvent form = Robolectric.buildActivity(CreateEvent.class, open).setup().get();
        form.etCategory.performClick();
        // listIn returns null until a showing dialog holds a list, so the wait polls until the
        // category choices have loaded.
        Backend.waitFor(() -> listIn(ShadowDialog.getLatestDialog()) != null && listIn(ShadowDialog.getLatestDialog()).getCount() > 0);
        ListView categories = listIn(ShadowDialog.getLatestDialog());
        int sports = -1;
        for (int i = 0; i < categories.getCount(); i++) if ("Sports".equals(categories.getItemAtPosition(i))) sports = i;
        // performItemClick runs the list's item listener, which must copy the chosen name into the
        // category field.
        categories.performItemClick(categories.getAdapter().getView(sports, null, categories), sports, sports);
        assertEquals("Sports", form.etCategory.getText().toString());

        form.etName.setText("Monsoon cycle rally");
        form.etOrganiser.setText("MB Cyclists");
        form.etContact.setText("9820012345");
        form.etStartDate.setText("2031-07-06");
        form.etStartTime.setText("07:00");
        // The end date is one day before the start date, which the first submit below must refuse.
        form.etEndDate.setText("2031-07-05");
        form.etEndTime.setText("09:00");
        form.etLocation.setText("Mira Road");
        form.etAddress.setText("Shanti Park gate");
        form.etDetail.setText("A 15 km ride round the city.");
        Backend.pickPhoto(form, R.id.img, 11);
        int before = Backend.server().rows("events").size();

        // An event that ends before it starts is refused on the form.
        form.findViewById(R.id.btnSubmit).performClick();
        // Advancing the clock a second gives any submit request time to reach the server before
        // the table size is checked.
        Backend.advance(1000);
        assertNotNull(form.etEndDate.getError());
        assertEquals(before, Backend.server().rows("events").size());

        form.etEndDate.setText("2031-07-06");
        form.findViewById(R.id.btnSubmit).performClick();
        Backend.waitFor(() -> Backend.server().rows("events").size() > before);
        List<Map<String, String>> all = Backend.server().rows("events");
        // The newest event is taken as the last row of the table.
        Map<String, String> added = all.get(all.size() - 1);
        assertEquals("Monsoon cycle rally", added.get("event_name"));
        // The category is stored as its id from event_categories, not as the chosen name.
        assertEquals(categoryId("Sports"), added.get("event_category"));
        assertEquals("2031-07-06", added.get("event_date"));
        assertEquals("09:00", added.get("event_end_time"));
        assertEquals("Free", added.get("event_type"));
        assertEquals("1", added.get("created_by"));
        assertEquals("1", added.get("city"));
        assertEquals("0", added.get("approved"));
        assertFalse(added.get("event_img1").isEmpty());
    }

    /** Names of the approved events of the city (or of every city) that have not ended. */
    private static TreeSet<String> upcoming(String city) {
        // Dates in yyyy-MM-dd sort as strings in date order, so the end-date check is a plain
        // string comparison; an event whose end date equals today's string still counts, since
        // compareTo returns 0.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        TreeSet<String> names = new TreeSet<>();
        for (Map<String, String> e : Backend.server().rows("events")) {
            if ("1".equals(e.get("approved")) && (city.equals(e.get("city")) || "0".equals(e.get("city")))
                    && e.get("event_end_date").compareTo(today) >= 0) names.add(e.get("event_name"));
        }
        return names;
    }

    /**
     * Returns the first event in table order with that exact name.
     */
    static Map<String, String> event(String name) {
        for (Map<String, String> e : Backend.server().rows("events")) if (name.equals(e.get("event_name"))) return e;
        throw new AssertionError("no event " + name);
    }

    private static String categoryId(String name) {
        for (Map<String, String> c : Backend.server().rows("event_categories")) if (name.equals(c.get("name"))) return c.get("id");
        throw new AssertionError("no category " + name);
    }

    /**
     * Each row is inflated fresh and its name read; the TreeSet sorts the names and merges
     * repeats.
     */
    private static TreeSet<String> shown(ListView list) {
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_event_name_my)).getText().toString());
        }
        return names;
    }

    /**
     * Returns a freshly inflated row whose id field matches, or fails the test if none does.
     */
    private static View row(ListView list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (id.equals(((TextView) row.findViewById(R.id.tv_event_id_my)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + id);
    }

    private static ListView listIn(Dialog dialog) {
        // Searches the dialog's decor view for a ListView; a missing or hidden dialog gives null
        // so callers can keep polling.
        return dialog == null || !dialog.isShowing() ? null : (ListView) Backend.find(dialog.getWindow().getDecorView(), ListView.class);
    }
}
