/*
 * Drives the entertainment screens and checks each one against what Backend.server().rows holds.
 * Expected values are recomputed from the server in every test, never written in. Every test
 * starts as a registered user, launches an activity, waits on its list, clicks rows through the
 * helper click and follows the Intent that the click starts. The selfie tests seed votes for a
 * phone number set in PreferenceManager. They then compare each row's star description, Liked or
 * Like, and its like count with the helper votes.
 */
package com.dordaro.app.entertainment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dordaro.app.Backend;
import com.dordaro.app.MTWA.ContestActivity;
import com.dordaro.app.MTWA.MTWAActivity;
import com.dordaro.app.R;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.EnglishNewsPojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The games/radio/horoscope source lists and the contests tile, with its selfie contest. */
@RunWith(RobolectricTestRunner.class)
public class EntertainmentTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void sourcesOfTheKindAreListedAndARowOpensItsLink() {
        // The key_type extra picks which source type is listed: horo must give the horoscope title
        // and only the news_sources rows of type horo.
        Intent fromHoroscope = new Intent(RuntimeEnvironment.getApplication(), GamesActivity.class).putExtra("key_type", "horo");
        GamesActivity games = Robolectric.buildActivity(GamesActivity.class, fromHoroscope).setup().get();
        Backend.waitFor(() -> games.listView.getAdapter().getCount() > 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.main_horoscope), games.getSupportActionBar().getTitle());
        List<String> links = new ArrayList<>();
        // Expected links keep the server's row order and are compared as a list, so the order must
        // match as well as the content.
        for (Map<String, String> n : Backend.server().rows("news_sources")) if ("horo".equals(n.get("type"))) links.add(n.get("link"));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < games.listView.getAdapter().getCount(); i++) shown.add(((EnglishNewsPojo) games.listView.getAdapter().getItem(i)).getKey());
        assertEquals(links, shown);

        click(games.listView, 0);
        Intent open = shadowOf(games).getNextStartedActivity();
        assertEquals(MetroActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(links.get(0), open.getStringExtra("url"));
    }

    @Test
    public void contestsTileListsMtwaThenTheContestTypesAndOpensThem() {
        EntertainmentActivity contests = Robolectric.buildActivity(EntertainmentActivity.class).setup().get();
        Backend.waitFor(() -> contests.listView.getAdapter().getCount() > 1);
        List<Map<String, String>> types = Backend.server().rows("contest_types");
        // Two fixed rows come before the contest types: position 0 opens MTWAActivity and position
        // 1 opens the selfie contest. Three types therefore give a count of five.
        assertEquals(types.size() + 2, contests.listView.getAdapter().getCount());

        click(contests.listView, 0);
        assertEquals(MTWAActivity.class.getName(), shadowOf(contests).getNextStartedActivity().getComponent().getClassName());
        // Position 3 is the second contest type. Taking off the two fixed rows gives index 1 in
        // contest_types, and all four extras must come from that row.
        click(contests.listView, 3);
        Intent open = shadowOf(contests).getNextStartedActivity();
        assertEquals(ContestActivity.class.getName(), open.getComponent().getClassName());
        Map<String, String> second = types.get(1);
        assertEquals(second.get("id"), open.getStringExtra("id"));
        assertEquals(second.get("name"), open.getStringExtra("name"));
        assertEquals(second.get("type"), open.getStringExtra("type"));
        assertEquals(second.get("terms_and_conditions"), open.getStringExtra("terms_and_conditions"));
    }

    @Test
    public void theSelfieContestListsTheEntriesWithTheirVotesAndTakesOne() {
        // A vote by this phone for selfie 1 is stored before the screen opens, so the first row,
        // expected to be that selfie, must show Liked.
        String phone = "5550100193";
        PreferenceManager prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
        prefs.setNumber(phone);
        Map<String, String> vote = new HashMap<>();
        vote.put("v_id", "1");
        vote.put("phone", phone);
        Backend.server().insert("selfie_votes", vote);
        EntertainmentActivity contests = Robolectric.buildActivity(EntertainmentActivity.class).setup().get();
        Backend.waitFor(() -> contests.listView.getAdapter().getCount() > 2);
        click(contests.listView, 1);
        Intent open = shadowOf(contests).getNextStartedActivity();
        assertEquals(SelfieActivity.class.getName(), open.getComponent().getClassName());
        SelfieActivity selfies = Robolectric.buildActivity(SelfieActivity.class, open).setup().get();
        RecyclerView list = selfies.recyclerview;
        // The rows fill in only after the server answers, so every check sits inside the wait.
        // There must be exactly two rows, the first marked Liked, and both counts must equal the
        // votes stored for selfies 1 and 2.
        Backend.waitFor(() -> list.getChildCount() == 2 && "Liked".contentEquals(list.getChildAt(0).findViewById(R.id.thumb_button).getContentDescription())
                && votes("1").equals(Backend.text(list.getChildAt(0), R.id.likeCount)) && votes("2").equals(Backend.text(list.getChildAt(1), R.id.likeCount)));
        assertEquals(Backend.server().rows("selfies").get(1).get("title"), Backend.text(list.getChildAt(1), R.id.selfieTitle));

        // The count is read before the click so that the server can be checked for exactly one new
        // vote, not just any change.
        String before = votes("2");
        list.getChildAt(1).findViewById(R.id.thumb_button).performClick();
        Backend.waitFor(() -> "2".equals(prefs.getLikedVid()));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(votes("2")));
    }

    @Test
    public void theSelfieContestLoadsBehindASpinnerAndEachRowShowsTitleCountAndStar() {
        EntertainmentActivity contests = Robolectric.buildActivity(EntertainmentActivity.class).setup().get();
        Backend.waitFor(() -> contests.listView.getAdapter().getCount() > 2);
        click(contests.listView, 1);
        // Dialogs are counted before the selfie screen opens, so only the ones it shows add to the
        // total. After the rows appear there must be a new dialog and none may still be showing.
        int spinners = ShadowDialog.getShownDialogs().size();
        SelfieActivity selfies = Robolectric.buildActivity(SelfieActivity.class, shadowOf(contests).getNextStartedActivity()).setup().get();
        RecyclerView list = selfies.recyclerview;
        Backend.waitFor(() -> list.getChildCount() > 0);
        assertTrue(ShadowDialog.getShownDialogs().size() > spinners && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        for (int i = 0; i < list.getChildCount(); i++) {
            View star = list.getChildAt(i).findViewById(R.id.thumb_button);
            // Each title must be laid out with some width, and each star must end inside its
            // parent, so a long title cannot push the star out of the row.
            assertTrue(list.getChildAt(i).findViewById(R.id.selfieTitle).getWidth() > 0);
            assertTrue(star.getRight() <= ((View) star.getParent()).getWidth());
        }
    }

    @Test
    public void afterScrollingOnlyThisPhonesVotesShowLitStarsAndAnUnlitOneVotes() {
        PreferenceManager prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
        // Eight new selfies are stored and this phone votes on the first three only. That leaves
        // five entries without its vote for the scroll loop to find.
        prefs.setNumber("5550100102");
        for (int i = 1; i <= 8; i++) {
            Map<String, String> selfie = new HashMap<>();
            selfie.put("title", "Creek walk " + i);
            selfie.put("photo", "sf1.png");
            String id = Backend.server().insert("selfies", selfie);
            if (i > 3) continue;
            Map<String, String> vote = new HashMap<>();
            vote.put("v_id", id);
            vote.put("phone", prefs.getNumber());
            Backend.server().insert("selfie_votes", vote);
        }
        Set<String> voted = new HashSet<>();
        // The expected set is read back from the server, so earlier votes stored under this phone
        // count too.
        for (Map<String, String> v : Backend.server().rows("selfie_votes")) if (prefs.getNumber().equals(v.get("phone"))) voted.add(v.get("v_id"));
        SelfieActivity selfies = Robolectric.buildActivity(SelfieActivity.class, new Intent()).setup().get();
        RecyclerView list = selfies.recyclerview;
        Backend.waitFor(() -> list.getChildCount() > 0);
        View unvoted = null;
        do {
            // Each pass scrolls half a screen, so rows overlap between passes. The loop ends once
            // the list cannot scroll further down, and unvoted keeps the last row seen without
            // this phone's vote.
            list.scrollBy(0, list.getHeight() / 2);
            // The condition is already true, so this only passes through waitFor before the rows
            // are read again.
            Backend.waitFor(() -> true);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                String id = Backend.text(row, R.id.selfieID);
                // A row bound to a voted entry must say Liked and any other row must say Like. The
                // id is the assertion message, so a failure names the row.
                assertEquals(id, voted.contains(id) ? "Liked" : "Like", row.findViewById(R.id.thumb_button).getContentDescription());
                if (!voted.contains(id)) unvoted = row;
            }
        } while (list.canScrollVertically(1));
        String id = Backend.text(unvoted, R.id.selfieID), before = votes(id);
        unvoted.findViewById(R.id.thumb_button).performClick();
        Backend.waitFor(() -> votes(id).equals(String.valueOf(Integer.parseInt(before) + 1)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowBoundAgainBeforeItsAnswersComeShowsOnlyItsNewEntrysStarAndCount() {
        PreferenceManager prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
        prefs.setNumber("5550100144");
        SelfieActivity selfies = Robolectric.buildActivity(SelfieActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelfieActivity.class)).setup().get();
        RecyclerView list = selfies.recyclerview;
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 1);
        Map<String, String> vote = new HashMap<>();
        // Binding positions 0 and 1 yields the two entry ids. The vote for the first entry is
        // stored only after the screen has loaded.
        vote.put("v_id", Backend.text(Backend.bind(list, 0), R.id.selfieID));
        vote.put("phone", prefs.getNumber());
        Backend.server().insert("selfie_votes", vote);
        String other = Backend.text(Backend.bind(list, 1), R.id.selfieID);
        Backend.waitFor(() -> true);

        // Scrolling reuses a row: bound to the voted entry, then to another before the answers come.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // The two binds run back to back with no wait between them, so the answers for the first
        // entry are still pending when the second bind happens.
        adapter.bindViewHolder(row, 1);
        Backend.waitFor(() -> true);
        assertEquals(other, Backend.text(row.itemView, R.id.selfieID));
        // The row now holds the unvoted entry, so a late answer for the voted entry must neither
        // light its star nor replace its count.
        assertEquals("Like", row.itemView.findViewById(R.id.thumb_button).getContentDescription());
        assertEquals(votes(other), Backend.text(row.itemView, R.id.likeCount));
    }

    /**
     * Counts one selfie's rows in selfie_votes and returns the count as text, so it compares
     * directly with a like-count label. An id with no votes gives "0".
     */
    private static String votes(String selfie) {
        int n = 0;
        for (Map<String, String> v : Backend.server().rows("selfie_votes")) if (selfie.equals(v.get("v_id"))) n++;
        return String.valueOf(n);
    }

    /**
     * Builds the row with no recycled view and passes position as both the position and the id, so
     * a listener gets the same value whichever one it reads.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
