/*
 * Opens EventDetails and MyEvents with the intent extras that the app's lists send, then checks
 * what each screen shows and what the server keeps after each tap. Expected values come from
 * Backend.server().rows through small lookup helpers. name, interested and state read the events
 * and event_interests rows, while names and position read the built row views. User id 1 is
 * treated as the registered user in every test.
 */
package com.dordaro.app.events;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An event's page (interest, map, call) and the user's own events: created (with delete) and interested. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void detailsShowTheEventOnTheMapAndYesThenMaybeAreKeptByTheServer() {
        Map<String, String> event = EventsTest.event("City marathon");
        EventDetails details = open(event.get("id"));
        assertEquals("City marathon", details.tv_event_title.getText().toString());
        // The payment line joins the row's minamt and maxamt as stored. For example, minamt 200
        // and maxamt 500 give "Event Paid Rs. 200 - 500".
        assertEquals("Event Paid Rs. " + event.get("minamt") + " - " + event.get("maxamt"), details.tv_event_payment_type.getText().toString());
        assertTrue(details.tv_event_location.getText().toString().contains(event.get("event_address")));
        // The test waits until the map view's text names a Marker. The coordinates are then
        // matched after Double parsing, so a stored 19.2830 is expected as 19.283.
        Backend.waitFor(() -> mapText(details).contains("Marker"));
        assertTrue(mapText(details), mapText(details).contains("at " + Double.valueOf(event.get("lat")) + ", " + Double.valueOf(event.get("lon"))));

        // The starting count comes from the server, so interest from other users is allowed for.
        // Yes must add one, and Maybe must take it back off, because only interested states are
        // counted.
        int before = interested(event.get("id"));
        assertEquals(String.valueOf(before), details.tv_i_count.getText().toString());
        details.btn_attend_yes.performClick();
        Backend.waitFor(() -> details.tv_i_count.getText().toString().equals(String.valueOf(before + 1)));
        assertEquals("interested", state(event.get("id")));
        assertTrue(details.btn_attend_yes.isChecked());

        details.btn_attend_maybe.performClick();
        Backend.waitFor(() -> details.tv_i_count.getText().toString().equals(String.valueOf(before)));
        assertEquals("maybe", state(event.get("id")));
        assertTrue(details.btn_attend_maybe.isChecked());
        // Yes and Maybe act as one choice: picking Maybe must uncheck Yes.
        assertFalse(details.btn_attend_yes.isChecked());

        // Selecting the call item must start a dial Intent with the event's contact number, not
        // place the call.
        details.bottomNavigationView.setSelectedItemId(R.id.callitem);
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + event.get("event_contact")), dial.getData());
    }

    @Test
    public void anEventWithoutCoordinatesOpensWithoutAMap() {
        // The row is copied into a new map so the shared event row is left unchanged. Removing id
        // lets the server assign a fresh one, and the new name keeps lookups by name unique.
        Map<String, String> event = new LinkedHashMap<>(EventsTest.event("Photography workshop"));
        event.remove("id");
        event.put("event_name", "Terrace gardening talk");
        event.put("lat", "");
        event.put("lon", "");
        EventDetails details = open(Backend.server().insert("events", event));
        assertEquals(event.get("event_organised_by"), details.tv_event_organiser.getText().toString());
        assertFalse(mapText(details).contains("Marker"));
    }

    @Test
    public void aLongDescriptionIsCutWithViewMoreThatShowsItWhole() {
        // Thirty repeats make a description long enough to be cut. trim drops the trailing space
        // so the full text can be compared exactly.
        String about = "Ten stalls of local crafts. ".repeat(30).trim();
        Map<String, String> event = new LinkedHashMap<>(EventsTest.event("Photography workshop"));
        event.remove("id");
        event.put("event_name", "Crafts fair");
        event.put("event_detail", about);
        EventDetails details = open(Backend.server().insert("events", event));
        Backend.waitFor(() -> details.tv_event_about.getText().toString().endsWith(" View More"));
        Spanned cut = (Spanned) details.tv_event_about.getText();
        // The first clickable span is the View More link. Clicking it must show the whole text
        // followed by " View Less".
        cut.getSpans(0, cut.length(), ClickableSpan.class)[0].onClick(details.tv_event_about);
        Backend.waitFor(() -> details.tv_event_about.getText().toString().equals(about + " View Less"));
    }

    @Test
    public void myEventsListsTheCreatedOnesWithDeleteAndTheInterestedOnes() {
        Map<String, String> mine = new LinkedHashMap<>();
        // A full events row created by user 1 and not approved, so the created list must show it
        // even before approval.
        for (String[] kv : new String[][]{{"city", "1"}, {"approved", "0"}, {"created_by", "1"}, {"event_category", "1"},
                {"event_name", "Society Navratri garba"}, {"event_organised_by", "Shanti Park CHS"}, {"event_contact", "5550100101"},
                {"event_email", ""}, {"event_website", ""}, {"event_date", "2031-10-03"}, {"event_time", "19:00"},
                {"event_end_date", "2031-10-11"}, {"event_end_time", "23:00"}, {"event_loc", "Mira Road"},
                {"event_address", "Shanti Park ground"}, {"event_detail", "Nine nights of garba."}, {"event_type", "Free"},
                {"minamt", "0"}, {"maxamt", "0"}, {"lat", "19.2830"}, {"lon", "72.8670"}, {"event_img1", ""}, {"event_img2", ""},
                {"event_img3", ""}, {"event_img4", ""}}) {
            mine.put(kv[0], kv[1]);
        }
        String created = Backend.server().insert("events", mine);
        Map<String, String> mark = new LinkedHashMap<>();
        mark.put("event_id", EventsTest.event("Republic Day cultural evening").get("id"));
        mark.put("user_id", "1");
        mark.put("state", "interested");
        // Marks a second event as interested for user 1, so the interested list has a row this
        // test controls.
        Backend.server().insert("event_interests", mark);

        MyEvents screen = Robolectric.buildActivity(MyEvents.class).setup().get();
        ListView createdList = screen.findViewById(R.id.lst_created_events);
        Backend.waitFor(() -> createdList.getAdapter().getCount() > 0);
        TreeSet<String> served = new TreeSet<>();
        // Expected names are every events row created by user 1. Both sides are TreeSets, so order
        // is ignored and repeated names collapse.
        for (Map<String, String> e : Backend.server().rows("events")) if ("1".equals(e.get("created_by"))) served.add(e.get("event_name"));
        assertEquals(served, names(createdList));

        int position = position(createdList, created);
        // The row is found by its id text, not a fixed position, because only the set of names has
        // been checked.
        createdList.getAdapter().getView(position, null, createdList).findViewById(R.id.btn_delete_event).performClick();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming must both delete the row on the server and return to ViewEventActivity. The
        // wait is for that started activity.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ViewEventActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        for (Map<String, String> e : Backend.server().rows("events")) assertFalse(created.equals(e.get("id")));

        MyEvents again = Robolectric.buildActivity(MyEvents.class).setup().get();
        again.btn_interested_event.performClick();
        // The interested list may exist only after the tab is tapped, so the first wait checks for
        // the view itself.
        Backend.waitFor(() -> again.findViewById(R.id.lst_intr_events) != null);
        ListView interestedList = again.findViewById(R.id.lst_intr_events);
        Backend.waitFor(() -> interestedList.getAdapter().getCount() > 0);
        TreeSet<String> marked = new TreeSet<>();
        for (Map<String, String> i : Backend.server().rows("event_interests")) {
            if ("1".equals(i.get("user_id")) && "interested".equals(i.get("state"))) marked.add(name(i.get("event_id")));
        }
        assertEquals(marked, names(interestedList));
        interestedList.performItemClick(interestedList.getAdapter().getView(0, null, interestedList), 0, 0);
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(EventDetails.class.getName(), open.getComponent().getClassName());
        // The row must open EventDetails with page_name Interestedevent and the event id shown in
        // that row.
        assertEquals("Interestedevent", open.getStringExtra("page_name"));
        assertEquals(((TextView) interestedList.getAdapter().getView(0, null, interestedList).findViewById(R.id.tv_event_id_my)).getText().toString(),
                open.getStringExtra("event_id"));
    }

    /** As the events list opens a row. */
    private static EventDetails open(String id) {
        Intent fromList = new Intent(RuntimeEnvironment.getApplication(), EventDetails.class)
                .putExtra("page_name", "ViewEvent").putExtra("event_id", id);
        EventDetails details = Robolectric.buildActivity(EventDetails.class, fromList).setup().get();
        // Returns only once the title equals the server's name for this id, so the event is on
        // screen before the test reads the page.
        Backend.waitFor(() -> details.tv_event_title.getText().toString().equals(name(id)));
        return details;
    }

    private static String mapText(EventDetails details) {
        // The map fragment's view is cast to TextView, and its text is what the tests match
        // markers and coordinates against.
        return String.valueOf(((TextView) details.mapFragment.getView()).getText());
    }

    private static String name(String id) {
        for (Map<String, String> e : Backend.server().rows("events")) if (id.equals(e.get("id"))) return e.get("event_name");
        // Throws rather than returning null, so a missing event fails the test with the id in the
        // message.
        throw new AssertionError("no event " + id);
    }

    private static int interested(String id) {
        int n = 0;
        // Counts only rows in the interested state, so a Maybe answer is not counted.
        for (Map<String, String> i : Backend.server().rows("event_interests")) if (id.equals(i.get("event_id")) && "interested".equals(i.get("state"))) n++;
        return n;
    }

    private static String state(String id) {
        // Returns user 1's state for the event, or an empty string when that user has none.
        for (Map<String, String> i : Backend.server().rows("event_interests")) if (id.equals(i.get("event_id")) && "1".equals(i.get("user_id"))) return i.get("state");
        return "";
    }

    private static TreeSet<String> names(ListView list) {
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_event_name_my)).getText().toString());
        }
        return names;
    }

    private static int position(ListView list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (id.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_event_id_my)).getText().toString())) return i;
        }
        // Fails with the id when no row shows it, rather than returning -1.
        throw new AssertionError("no row " + id);
    }
}
