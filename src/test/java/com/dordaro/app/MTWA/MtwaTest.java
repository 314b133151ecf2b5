/*
 * Robolectric tests that drive the contest board, the user's own entries screen and an entry's
 * comment screen against the in-memory server tables in Backend, then check both the views and the
 * rows the screens wrote. Each test starts from the registered user set up in the @Before method,
 * and assertions match that user's rows by the user id "1". Helpers insert contest_posts rows
 * before a screen is built, so the screen's first load already sees them. Most checks compare
 * sorted sets of titles or ids, so adapter order matters only in the sorting test.
 */
package com.dordaro.app.MTWA;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MTWA board (list, like, new post), the user's own contest entries (delete) and an entry's page (like, comment). */
@RunWith(RobolectricTestRunner.class)
public class MtwaTest {

    /**
     * Kept as a field so a test can change the user's verified flag after setup while an activity
     * is already open.
     */
    private PreferenceManager prefs;

    @Before
    public void registeredUser() {
        prefs = Backend.registeredUser();
        // The new-post form is expected to prefill its author field with this name.
        prefs.setName("Rahul Patil");
        prefs.setCommentPolicy(true);
    }

    @Test
    public void boardListsTheCitysPostsTakesALikeAndSendsANewPostForApproval() {
        MTWAActivity board = open();
        TreeSet<String> served = new TreeSet<>();
        for (Map<String, String> p : Backend.server().rows("contest_posts")) {
            // Expected board contents: contest type "0", approved, and city "1" or "0"; for
            // example, an approved post of city "2" or an unapproved post of city "1" is left out.
            if ("0".equals(p.get("contest_type")) && "1".equals(p.get("approved")) && ("1".equals(p.get("city")) || "0".equals(p.get("city")))) {
                served.add(p.get("title"));
            }
        }
        // Titles are collected into a sorted set, so adapter order is ignored and duplicate titles
        // count once.
        TreeSet<String> shown = new TreeSet<>();
        for (int i = 0; i < board.recyclerView.getAdapter().getItemCount(); i++) {
            shown.add(Backend.text(Backend.bind(board.recyclerView, i), R.id.mtwaTitle));
        }
        assertEquals(served, shown);

        // The row must not already be liked by user "1", so the click is expected to add exactly
        // one like.
        View row = rowNotLikedByUser(board.recyclerView);
        String post = Backend.text(row, R.id.mtwaID);
        // The like button's text is the count itself, so a row showing "4" should show "5" after
        // the click.
        int likes = Integer.parseInt(Backend.text(row, R.id.btnLike));
        row.findViewById(R.id.btnLike).performClick();
        // The like is sent asynchronously, so the test polls the row's text instead of asserting
        // straight after the click.
        Backend.waitFor(() -> Backend.text(row, R.id.btnLike).equals(String.valueOf(likes + 1)));
        assertTrue(liked(post, "1"));

        // The count is taken before submitting so the new row is detected by the table growing,
        // not by a known id.
        int before = Backend.server().rows("contest_posts").size();
        board.fab.performClick();
        // The dialog is accepted only once it has a title field, which tells the post form apart
        // from other dialogs such as the verification caution.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etTitle) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("Rahul Patil", ((EditText) form.findViewById(R.id.etAuthor)).getText().toString());
        ((EditText) form.findViewById(R.id.etTitle)).setText("Lake & garden");
        ((EditText) form.findViewById(R.id.etContent)).setText("Shanti Park's lake is clean again & full of birds.");
        form.findViewById(R.id.btnSubmit).performClick();
        // Submission is asynchronous, so the test waits for the table to gain a row before reading
        // it.
        Backend.waitFor(() -> Backend.server().rows("contest_posts").size() > before);
        List<Map<String, String>> posts = Backend.server().rows("contest_posts");
        // The new post is taken to be the last row of contest_posts.
        Map<String, String> added = posts.get(posts.size() - 1);
        assertEquals("0", added.get("contest_type"));
        assertEquals("Lake & garden", added.get("title"));
        assertEquals("Shanti Park's lake is clean again & full of birds.", added.get("content"));
        assertEquals("Rahul Patil", added.get("author"));
        assertEquals("1", added.get("city"));
        assertEquals("1", added.get("user"));
        // A new post is stored unapproved, so by the filter used above it is not on the board yet.
        assertEquals("0", added.get("approved"));
    }

    @Test
    public void anUnverifiedUserIsSentToVerifyAndABlankPostIsNotSent() {
        prefs.setUserVerified(false);
        MTWAActivity board = open();
        board.fab.performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog caution = (AlertDialog) ShadowDialog.getLatestDialog();
        // The absence of a title field shows this is the caution dialog and not the post form.
        assertNull(caution.findViewById(R.id.etTitle));
        caution.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> shadowOf(board).peekNextStartedActivity() != null);
        assertEquals("com.dordaro.app.dashboard.UserProfile", shadowOf(board).getNextStartedActivity().getComponent().getClassName());

        // The flag is changed on the same preferences while the board stays open; the next click
        // is expected to read it again and open the form.
        prefs.setUserVerified(true);
        board.fab.performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etTitle) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etContent)).setText("No title on this one");
        int before = Backend.server().rows("contest_posts").size();
        form.findViewById(R.id.btnSubmit).performClick();
        // A wait cannot prove that nothing happened, so the clock is advanced by a fixed 1000 ms
        // to let any request run before the row count is checked.
        Backend.advance(1000);
        // The refusal shows as an error set on the empty title field.
        assertFalse(((EditText) form.findViewById(R.id.etTitle)).getError() == null);
        assertEquals(before, Backend.server().rows("contest_posts").size());
    }

    @Test
    public void sortingByLikesReopensTheBoardInThatOrderAndSearchKeepsMatchingAuthors() {
        // A LinkedHashMap keeps the columns in the order they are listed.
        Map<String, String> fresh = new java.util.LinkedHashMap<>();
        for (String[] kv : new String[][]{{"contest_type", "0"}, {"content_type", "0"}, {"city", "1"}, {"district", "6"}, {"user", "2"},
                {"approved", "1"}, {"title", "Morning ferry"}, {"content", "Uttan to Gorai before sunrise."}, {"author", "Sneha Desai"},
                {"photo", ""}, {"created_on", "2024-07-01 07:00:00"}}) {
            fresh.put(kv[0], kv[1]);
        }
        // The post is inserted before the board is built, so the first load includes it.
        Backend.server().insert("contest_posts", fresh);
        Intent fromEntertainment = new Intent(RuntimeEnvironment.getApplication(), MTWAActivity.class).putExtra("page_name", "Entertainment");
        org.robolectric.android.controller.ActivityController<MTWAActivity> first = Robolectric.buildActivity(MTWAActivity.class, fromEntertainment).setup();
        MTWAActivity board = first.get();
        // The test waits for more than one row so that the order checks compare at least two
        // posts.
        Backend.waitFor(() -> board.recyclerView.getAdapter() != null && board.recyclerView.getAdapter().getItemCount() > 1);
        assertEquals("Morning ferry", Backend.text(Backend.bind(board.recyclerView, 0), R.id.mtwaTitle));

        shadowOf(board).clickMenuItem(R.id.menu_sort);
        // The sort menu shows its choices in a popup; the ListView is found inside the popup's
        // content view.
        android.widget.ListView choices = (android.widget.ListView) Backend.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), android.widget.ListView.class);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // The choice is matched by its label text from R.string.sbl, not by its position in
            // the list.
            if (board.getString(R.string.sbl).equals(String.valueOf(choices.getAdapter().getItem(i)))) {
                choices.performItemClick(choices.getAdapter().getView(i, null, choices), i, i);
            }
        }
        // Sorting starts the board again rather than reordering it in place, so the started intent
        // is built as a second activity.
        Intent again = shadowOf(board).getNextStartedActivity();
        assertEquals(MTWAActivity.class.getName(), again.getComponent().getClassName());
        MTWAActivity byLikes = Robolectric.buildActivity(MTWAActivity.class, again).setup().get();
        Backend.waitFor(() -> byLikes.recyclerView.getAdapter() != null && byLikes.recyclerView.getAdapter().getItemCount() > 1);
        // The first board is torn down only after the sorted one has loaded.
        first.pause().stop().destroy();
        // Starting at Integer.MAX_VALUE lets the first row always pass; after that each count must
        // not exceed the one before, so 7, 5, 5, 2 passes and 5, 7 fails.
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < byLikes.recyclerView.getAdapter().getItemCount(); i++) {
            int likes = Integer.parseInt(Backend.text(Backend.bind(byLikes.recyclerView, i), R.id.btnLike));
            assertTrue(likes <= previous);
            previous = likes;
        }
        assertFalse("Morning ferry".equals(Backend.text(Backend.bind(byLikes.recyclerView, 0), R.id.mtwaTitle)));

        android.support.v7.widget.SearchView search = (android.support.v7.widget.SearchView)
                byLikes.toolbar.getMenu().findItem(R.id.search).getActionView();
        // The query is lowercase while the stored author name is capitalised, so the filter must
        // ignore case; passing false applies the filter as the text changes, without submitting.
        search.setQuery("sneha", false);
        assertEquals(1, byLikes.recyclerView.getAdapter().getItemCount());
        assertEquals("Morning ferry", Backend.text(Backend.bind(byLikes.recyclerView, 0), R.id.mtwaTitle));
    }

    @Test
    public void myPostsListsTheUsersEntriesAndDeletesOne() {
        // The entry is inserted before the screen is built so that the first load includes it.
        String post = insertEntry("1", "Old selfie");
        MyContest mine = Robolectric.buildActivity(MyContest.class).setup().get();
        Backend.waitFor(() -> mine.recyclerView.getAdapter() != null && mine.recyclerView.getAdapter().getItemCount() > 0);
        TreeSet<String> served = new TreeSet<>();
        // Expected titles are all rows with user "1", with no filter on approval or contest type.
        for (Map<String, String> p : Backend.server().rows("contest_posts")) if ("1".equals(p.get("user"))) served.add(p.get("title"));
        TreeSet<String> shown = new TreeSet<>();
        for (int i = 0; i < mine.recyclerView.getAdapter().getItemCount(); i++) shown.add(Backend.text(Backend.bind(mine.recyclerView, i), R.id.mtwaTitle));
        assertEquals(served, shown);

        // The row is found by the post id shown in its id view, not by its position.
        View row = Backend.row(mine.recyclerView, R.id.mtwaID, post);
        row.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete is confirmed, the screen starts itself again instead of removing the
        // row in place.
        Backend.waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        assertEquals(MyContest.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        for (Map<String, String> p : Backend.server().rows("contest_posts")) assertFalse(post.equals(p.get("id")));
    }

    @Test
    public void anEntryFromANotificationShowsItselfAndTakesALikeAndAComment() {
        // The entry belongs to user "2" and has no likes or comments, so the no-comment icons show
        // and the first like gives a count of one.
        String post = insertEntry("2", "Diwali lanterns");
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), Contest_Comment.class)
                .putExtra("page_name", "Notification").putExtra("item_id", post);
        Contest_Comment entry = Robolectric.buildActivity(Contest_Comment.class, fromNotification).setup().get();
        Backend.waitFor(() -> entry.title.getText().length() > 0 && entry.recyclerview_comments.getAdapter() != null);
        assertEquals("Diwali lanterns", entry.title.getText().toString());
        assertEquals(View.VISIBLE, entry.no_comment_icons.getVisibility());

        entry.like.performClick();
        Backend.waitFor(() -> entry.tvCountLike.getVisibility() == View.VISIBLE);
        // The count reads "1 Like" because the entry had no likes before this click.
        assertEquals("1 Like", entry.tvCountLike.getText().toString());
        assertTrue(liked(post, "1"));

        entry.et_comment.setText("Lovely colours!");
        entry.btn_sendcomment.performClick();
        // The comment is sent asynchronously; the list is expected to hold exactly this one
        // comment.
        Backend.waitFor(() -> entry.recyclerview_comments.getAdapter().getItemCount() == 1);
        List<Map<String, String>> comments = Backend.server().rows("contest_comments");
        Map<String, String> added = comments.get(comments.size() - 1);
        // The new comment is taken to be the last row of contest_comments and must point at the
        // entry's id.
        assertEquals(post, added.get("contest_id"));
        assertEquals("Lovely colours!", added.get("comment"));
        assertEquals("Lovely colours!", Backend.text(Backend.bind(entry.recyclerview_comments, 0), R.id.tv_chat_comment));
    }

    @Test
    public void myTextEntrySharesItsTextAndMyVideoEntryPlaysItsVideo() {
        String story = entry("3", "", "Monsoon at Uttan");
        String video = entry("2", "Xy12Ab34Cd5", "Gorai by ferry");
        MyContest mine = Robolectric.buildActivity(MyContest.class).setup().get();
        Backend.waitFor(() -> mine.recyclerView.getAdapter() != null && mine.recyclerView.getAdapter().getItemCount() > 0);
        Backend.row(mine.recyclerView, R.id.mtwaID, story).findViewById(R.id.share).performClick();
        // Share starts a chooser, so the actual send intent is read from its EXTRA_INTENT extra.
        Intent send = shadowOf(mine).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Title : Monsoon at Uttan"));

        Backend.row(mine.recyclerView, R.id.mtwaID, video).findViewById(R.id.mtwaImage).performClick();
        // The clock is advanced so the fragment transaction can run before the fragment is looked
        // up by its tag.
        Backend.advance(100);
        // The player fragment's videoId argument must equal the value stored in the entry's photo
        // column.
        assertEquals("Xy12Ab34Cd5", mine.getSupportFragmentManager().findFragmentByTag("Youtube").getArguments().getString("videoId"));
    }

    @Test
    public void aVideoEntryPlaysFromItsPlayButton() {
        String video = entry("2", "Xy12Ab34Cd5", "Bhayandar creek");
        Intent fromList = new Intent(RuntimeEnvironment.getApplication(), Contest_Comment.class)
                .putExtra("page_name", "ContestComment").putExtra("id", video).putExtra("contestname", "My city in a minute");
        Contest_Comment entry = Robolectric.buildActivity(Contest_Comment.class, fromList).setup().get();
        Backend.waitFor(() -> entry.title.getText().length() > 0 && entry.recyclerview_comments.getAdapter() != null);
        entry.fab.performClick();
        Backend.advance(100);
        assertEquals("Xy12Ab34Cd5", entry.getSupportFragmentManager().findFragmentByTag("Youtube").getArguments().getString("videoId"));
    }

    @Test
    public void aDislikeIsKeptAndTheBoardShowsIt() {
        View row = Backend.bind(open().recyclerView, 0);
        String post = Backend.text(row, R.id.mtwaID);
        // Like the like button, the dislike button's text is the count.
        int dislikes = Integer.parseInt(Backend.text(row, R.id.btnDisLike));
        row.findViewById(R.id.btnDisLike).performClick();
        Backend.waitFor(() -> Backend.text(row, R.id.btnDisLike).equals(String.valueOf(dislikes + 1)));

        View again = Backend.row(open().recyclerView, R.id.mtwaID, post);
        assertEquals(String.valueOf(dislikes + 1), Backend.text(again, R.id.btnDisLike));
        assertEquals("1", Backend.text(again, R.id.tvIsDisLike));
    }

    @Test
    public void aLikedRowShowsItsLikeWhenBoundAgain() {
        RecyclerView list = open().recyclerView;
        View row = rowNotLikedByUser(list);
        String post = Backend.text(row, R.id.mtwaID);
        int likes = Integer.parseInt(Backend.text(row, R.id.btnLike));
        row.findViewById(R.id.btnLike).performClick();
        // The test waits for both the stored like and the row's hidden flag text to turn "1".
        Backend.waitFor(() -> liked(post, "1") && "1".equals(Backend.text(row, R.id.tvIsLike)));

        View again = Backend.row(list, R.id.mtwaID, post);
        assertEquals(String.valueOf(likes + 1), Backend.text(again, R.id.btnLike));
        assertEquals(R.drawable.chat_liked, icon(again, R.id.btnLike));
    }

    @Test
    public void eachBoardRowShowsItsVoteIconsFilledOrNot() {
        RecyclerView list = open().recyclerView;
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals("1".equals(Backend.text(row, R.id.tvIsLike)) ? R.drawable.chat_liked : R.drawable.chat_like, icon(row, R.id.btnLike));
            assertEquals("1".equals(Backend.text(row, R.id.tvIsDisLike)) ? R.drawable.chat_disliked : R.drawable.chat_dislike, icon(row, R.id.btnDisLike));
        }
    }

    @Test
    public void myEntrysShareAndCommentScreenCarryItsContestTitle() {
        String story = entry("3", "", "Kites over Uttan");
        MyContest mine = Robolectric.buildActivity(MyContest.class).setup().get();
        Backend.waitFor(() -> mine.recyclerView.getAdapter() != null && mine.recyclerView.getAdapter().getItemCount() > 0);
        String contest = Backend.server().rows("contest_types").stream().filter(t -> "3".equals(t.get("id"))).findFirst().get().get("name");
        View row = Backend.row(mine.recyclerView, R.id.mtwaID, story);
        row.findViewById(R.id.share).performClick();
        String text = ((Intent) shadowOf(mine).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(contest + "\n"));
        row.findViewById(R.id.tvComentCount).performClick();
        assertEquals(contest, shadowOf(mine).getNextStartedActivity().getStringExtra("contestname"));
    }

    /**
     * Builds a new board each time it is called and waits for at least one row; boards built by
     * earlier calls are not destroyed.
     */
    private static MTWAActivity open() {
        Intent fromEntertainment = new Intent(RuntimeEnvironment.getApplication(), MTWAActivity.class).putExtra("page_name", "Entertainment");
        MTWAActivity board = Robolectric.buildActivity(MTWAActivity.class, fromEntertainment).setup().get();
        Backend.waitFor(() -> board.recyclerView.getAdapter() != null && board.recyclerView.getAdapter().getItemCount() > 0);
        return board;
    }

    /** An approved photo entry of the user, with no likes or comments yet. */
    private static String insertEntry(String user, String title) {
        Map<String, String> row = new java.util.LinkedHashMap<>();
        row.put("contest_type", "1");
        row.put("content_type", "1");
        row.put("city", "1");
        row.put("district", "6");
        row.put("user", user);
        row.put("approved", "1");
        row.put("title", title);
        row.put("content", "Made by our society's children");
        row.put("author", "1".equals(user) ? "Rahul Patil" : "Sneha Desai");
        row.put("photo", "cp1.png");
        row.put("created_on", "2024-11-01 19:00:00");
        // Contest type "1" keeps the entry off the board, whose expected rows have contest type
        // "0". User "1" gets the name set in @Before as author, any other user a fixed second
        // name, and the server's new id is returned.
        return Backend.server().insert("contest_posts", row);
    }

    /** An approved entry of the user in the contest of the type ("2": video, photo the video id; "3": text). */
    private static String entry(String type, String photo, String title) {
        // The entry starts as insertEntry's photo entry of user "1", then its contest and content
        // type are both overwritten with the given type and its photo column with the given value,
        // which is empty for a text entry.
        String id = insertEntry("1", title);
        for (String column : new String[]{"contest_type", "content_type"}) Backend.server().set("contest_posts", id, column, type);
        Backend.server().set("contest_posts", id, "photo", photo);
        return id;
    }

    /**
     * Binds rows in adapter order and returns the first one not liked by user "1"; if every row is
     * liked, the test fails with an AssertionError instead of liking a row twice.
     */
    private static View rowNotLikedByUser(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Backend.bind(list, i);
            if (!liked(Backend.text(row, R.id.mtwaID), "1")) return row;
        }
        throw new AssertionError("every post is liked already");
    }

    /**
     * Linear scan of contest_likes matching post_id and user_id as exact strings.
     */
    private static boolean liked(String post, String user) {
        for (Map<String, String> l : Backend.server().rows("contest_likes")) {
            if (post.equals(l.get("post_id")) && user.equals(l.get("user_id"))) return true;
        }
        return false;
    }

    /**
     * Index 0 of the compound drawables is the left one. The shadow gives the resource id the
     * drawable was built from, and 0 when there is none, so a missing icon fails the comparison
     * without a NullPointerException.
     */
    private static int icon(View row, int id) {
        android.graphics.drawable.Drawable left = ((TextView) row.findViewById(id)).getCompoundDrawables()[0];
        return left == null ? 0 : shadowOf(left).getCreatedFromResId();
    }
}
