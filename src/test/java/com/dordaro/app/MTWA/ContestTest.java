/*
 * Robolectric tests drive ContestActivity, ContestPostActivity, MTWAActivity and the two comment
 * screens against the test Backend's contest_types, contest_posts and contest_comments rows. Each
 * expected value is read from those same rows, so a screen is checked against the data its
 * requests return. Setup registers user "1" with a name and a set comment-policy flag, which the
 * new entry and comment then carry. Loading, posting and dialogs finish asynchronously, so each
 * check waits on a condition instead of asserting right away.
 */
package com.dordaro.app.MTWA;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Contests: a contest's entries, a new photo entry, and the comments of an MTWA post. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {

    @Before
    public void registeredUser() {
        PreferenceManager prefs = Backend.registeredUser();
        // This name must come back as the author of a new entry.
        prefs.setName("Rahul Patil");
        // The comment-policy flag is set true before any screen opens.
        prefs.setCommentPolicy(true);
    }

    @Test
    public void contestListsItsEntriesAndANewPhotoEntryIsHeldForApproval() {
        Map<String, String> type = contestType("1");
        ContestActivity contest = Robolectric.buildActivity(ContestActivity.class, fromEntertainment(type)).setup().get();
        Backend.waitFor(() -> contest.recyclerView.getAdapter() != null && contest.recyclerView.getAdapter().getItemCount() > 0);
        TreeSet<String> served = new TreeSet<>();
        // Expected titles are approved entries of contest type "1" in city "1"; TreeSet comparison
        // ignores order and duplicates.
        for (Map<String, String> p : Backend.server().rows("contest_posts")) {
            if ("1".equals(p.get("approved")) && "1".equals(p.get("contest_type")) && "1".equals(p.get("city"))) served.add(p.get("title"));
        }
        TreeSet<String> shown = new TreeSet<>();
        for (int i = 0; i < contest.recyclerView.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) Backend.bind(contest.recyclerView, i).findViewById(R.id.mtwaTitle)).getText().toString());
        }
        assertEquals(served, shown);
        View first = Backend.bind(contest.recyclerView, 0);
        // Tapping a row opens Contest_Comment with the id shown in that row's mtwaID view.
        first.performClick();
        Intent comments = shadowOf(contest).getNextStartedActivity();
        assertEquals(Contest_Comment.class.getName(), comments.getComponent().getClassName());
        assertEquals(((TextView) first.findViewById(R.id.mtwaID)).getText().toString(), comments.getStringExtra("id"));

        contest.fab.performClick();
        // The post screen may start after a delay, so the test waits until an activity is queued
        // before taking it.
        Backend.waitFor(() -> shadowOf(contest).peekNextStartedActivity() != null);
        Intent open = shadowOf(contest).getNextStartedActivity();
        assertEquals(ContestPostActivity.class.getName(), open.getComponent().getClassName());
        ContestPostActivity entry = Robolectric.buildActivity(ContestPostActivity.class, open).setup().get();
        ((EditText) entry.findViewById(R.id.etTitle)).setText("Bappa by the lake");
        ((EditText) entry.findViewById(R.id.etContent)).setText("Our society's eco-friendly idol");
        int before = Backend.server().rows("contest_posts").size();

        // A photo contest takes no entry without its photo.
        entry.findViewById(R.id.btnSubmit).performClick();
        // Gives any submit a second to reach the server; the row count must stay unchanged because
        // the entry has no photo yet.
        Backend.advance(1000);
        assertEquals(before, Backend.server().rows("contest_posts").size());

        // Attaches a picked image to the entry's img view so the second submit can succeed.
        Backend.pickPhoto(entry, R.id.img, 9);
        entry.findViewById(R.id.btnSubmit).performClick();
        Backend.waitFor(() -> Backend.server().rows("contest_posts").size() > before);
        List<Map<String, String>> posts = Backend.server().rows("contest_posts");
        // The new entry is the last row of contest_posts.
        Map<String, String> added = posts.get(posts.size() - 1);
        assertEquals("Bappa by the lake", added.get("title"));
        assertEquals("1", added.get("contest_type"));
        assertEquals("1", added.get("content_type"));
        assertEquals("Rahul Patil", added.get("author"));
        assertEquals("1", added.get("user"));
        assertEquals("1", added.get("city"));
        // Approved "0" keeps the entry out of the listing, whose expected set above takes only
        // approved "1".
        assertEquals("0", added.get("approved"));
        assertFalse(added.get("photo").isEmpty());
    }

    @Test
    public void mtwaPostShowsItsCommentsAndTakesANewOne() {
        MTWAActivity board = Robolectric.buildActivity(MTWAActivity.class, new Intent().putExtra("page_name", "Entertainment")).setup().get();
        Backend.waitFor(() -> board.recyclerView.getAdapter() != null && board.recyclerView.getAdapter().getItemCount() > 0);
        // The first board row gives the post id whose comments are then opened.
        View row = Backend.bind(board.recyclerView, 0);
        String post = ((TextView) row.findViewById(R.id.mtwaID)).getText().toString();
        row.findViewById(R.id.comment).performClick();
        Intent open = shadowOf(board).getNextStartedActivity();
        assertEquals(Mtwa_Comment.class.getName(), open.getComponent().getClassName());

        Mtwa_Comment comments = Robolectric.buildActivity(Mtwa_Comment.class, open).setup().get();
        Backend.waitFor(() -> comments.title.getText().length() > 0);
        // The comment screen's title must match the server row found by that id.
        assertEquals(Backend.find("contest_posts", post).get("title"), comments.title.getText().toString());
        int had = commentsOf(post);
        // The initial count is the number of server comments with that contest_id.
        Backend.waitFor(() -> comments.recyclerview_comments.getAdapter().getItemCount() == had);

        // The ampersand in the text checks that it reaches the server and the list unchanged.
        comments.et_comment.setText("Agree, the mornings are much better now & cleaner");
        comments.findViewById(R.id.btn_sendcomment).performClick();
        Backend.waitFor(() -> comments.recyclerview_comments.getAdapter().getItemCount() == had + 1);
        List<Map<String, String>> all = Backend.server().rows("contest_comments");
        Map<String, String> added = all.get(all.size() - 1);
        assertEquals(post, added.get("contest_id"));
        assertEquals("1", added.get("user_id"));
        assertEquals("Agree, the mornings are much better now & cleaner", added.get("comment"));
        // The new comment appears at index had, i.e. appended after the earlier ones.
        TextView shown = Backend.bind(comments.recyclerview_comments, had).findViewById(R.id.tv_chat_comment);
        assertEquals("Agree, the mornings are much better now & cleaner", shown.getText().toString());
    }

    @Test
    public void aFilterAfterASearchShowsTheLoadedEntries() {
        ContestActivity contest = Robolectric.buildActivity(ContestActivity.class, fromEntertainment(contestType("1"))).setup().get();
        // Both opening loads (onCreate, onResume) are in once their spinners are gone.
        Backend.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The full count is what the filter must restore after a search has narrowed the list.
        int all = contest.recyclerView.getAdapter().getItemCount();
        String first = ((TextView) Backend.bind(contest.recyclerView, 0).findViewById(R.id.mtwaTitle)).getText().toString();
        ((SearchView) contest.toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery(first, false);

        shadowOf(contest).clickMenuItem(R.id.filter);
        // Applies the filter dialog with its defaults; the list must then return to every loaded
        // entry, not the searched subset.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFilter).performClick();
        Backend.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(all, contest.recyclerView.getAdapter().getItemCount());
    }

    /** The extras EntertainmentActivity puts for a contest type row. */
    private static Intent fromEntertainment(Map<String, String> type) {
        // Carries each contest type column (id, name, url, type, terms) as an extra of the same
        // name.
        return new Intent(RuntimeEnvironment.getApplication(), ContestActivity.class)
                .putExtra("id", type.get("id")).putExtra("name", type.get("name")).putExtra("url", type.get("url"))
                .putExtra("type", type.get("type")).putExtra("terms_and_conditions", type.get("terms_and_conditions"));
    }

    private static Map<String, String> contestType(String type) {
        // Returns the first contest_types row of that type and fails the test when none exists.
        for (Map<String, String> t : Backend.server().rows("contest_types")) if (type.equals(t.get("type"))) return t;
        throw new AssertionError("no contest of type " + type);
    }

    private static int commentsOf(String post) {
        int n = 0;
        // Counts comments whose contest_id equals the post id; a post with none gives 0.
        for (Map<String, String> c : Backend.server().rows("contest_comments")) if (post.equals(c.get("contest_id"))) n++;
        return n;
    }
}
