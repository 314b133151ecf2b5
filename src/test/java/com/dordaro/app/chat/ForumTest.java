/*
 * Runs the post detail, my-posts and contest likes screens under Robolectric against the Backend
 * test server. The tests seed rows with myPost or direct inserts, open the screen, wait for the
 * adapter, and then compare the rows with the server's tables. Several tests go after timing: a
 * like answered after its row has been rebound to another post, and a failed like that must roll
 * the box back. A delete must also not trigger like or favourite requests from rows that get
 * rebound. Requests are counted through the log tags "like" and "fav". The shownRow helper keeps
 * rows attached to the RecyclerView so that dialogs raised from them can appear.
 */
package com.dordaro.app.chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Let's Talk: a post with its comments, the comment-only screen, own posts with delete, and who liked a contest entry. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /**
     * Kept in a field so that single tests can switch the user id or point the base URL at an
     * unreachable server.
     */
    private PreferenceManager prefs;

    @Before
    public void registeredUser() {
        prefs = Backend.registeredUser();
        prefs.setName("Rahul Patil");
        // The policy is left unaccepted, so opening comments first shows the policy dialog that
        // the first test accepts.
        prefs.setCommentPolicy(false);
    }

    @Test
    public void aPostOpensFromTheForumAfterThePolicyWithItsCommentsAndTakesANewOne() {
        ViewChat forum = forum();
        Backend.row(forum.recyclerview_chats, R.id.tv_chat_id, "1").findViewById(R.id.btn_chat_comment).performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        ((CheckBox) policy.findViewById(R.id.checkBox)).setChecked(true);
        // The positive button only counts as accepted if the checkbox is ticked first. Only then
        // does the forum start SingleChat with "chatid".
        Backend.press(DialogInterface.BUTTON_POSITIVE);
        Intent open = shadowOf(forum).getNextStartedActivity();
        assertEquals(SingleChat.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("chatid"));

        SingleChat post = Robolectric.buildActivity(SingleChat.class, open).setup().get();
        TextView title = post.findViewById(R.id.tv_chat_title);
        // Waits until the title shows the server's title for post 1, so the post has loaded before
        // the comments are compared.
        Backend.waitFor(() -> chat("1").get("title").equals(title.getText().toString()));
        RecyclerView comments = post.findViewById(R.id.recyclerview_comments);
        Backend.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == commentsOf("1").size());
        assertEquals(commentsOf("1"), shownComments(comments));

        // Contains an ampersand, a percent sign and digits, so the equality check below shows the
        // text reaches the server unaltered.
        String typed = "Gate 2 stall & open till 1 am, 100% veg";
        ((EditText) post.findViewById(R.id.et_chatcomment)).setText(typed);
        int before = commentsOf("1").size();
        post.findViewById(R.id.btn_sendcomment).performClick();
        Backend.waitFor(() -> commentsOf("1").size() == before + 1 && comments.getAdapter().getItemCount() == before + 1);
        // The new comment is expected last because commentsOf keeps the server's row order.
        assertEquals(typed, commentsOf("1").get(before));
        assertEquals(commentsOf("1"), shownComments(comments));
    }

    @Test
    public void myPostsListTheUsersPostsAndOneCanBeDeleted() {
        // Inserted before the forum opens so that my-posts can list it.
        String id = myPost("Water cut on Sunday?");

        ViewChat forum = forum();
        shadowOf(forum).clickMenuItem(R.id.chat_fav);
        // The chat_fav menu item opens a popup, and its my_post entry starts ChatMyPost.
        Backend.popupItem(forum.getString(R.string.my_post));
        Intent open = shadowOf(forum).getNextStartedActivity();
        assertEquals(ChatMyPost.class.getName(), open.getComponent().getClassName());

        ChatMyPost posts = Robolectric.buildActivity(ChatMyPost.class, open).setup().get();
        RecyclerView list = posts.findViewById(R.id.recyclerview_chats);
        TreeSet<String> own = new TreeSet<>();
        // The expected ids are every post by user "1", approved or not.
        for (Map<String, String> c : Backend.server().rows("chats")) if ("1".equals(c.get("user_id"))) own.add(c.get("id"));
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == own.size());
        TreeSet<String> shown = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) shown.add(((TextView) Backend.bind(list, i).findViewById(R.id.tv_chat_id)).getText().toString());
        assertEquals(own, shown);

        shownRow(list, id).findViewById(R.id.chat_delete).performClick();
        // The delete button asks for confirmation, and only the positive button removes the post.
        Backend.press(DialogInterface.BUTTON_POSITIVE);
        Backend.waitFor(() -> find(id) == null && list.getAdapter().getItemCount() == own.size() - 1);
        assertNull(find(id));
    }

    @Test
    public void deletingMyPostSendsNoLikeOrFavouriteForThePostLeftInItsRow() {
        String kept = myPost("Tree fallen on Station road");
        // The post that is kept gets likes from users "1" and "2" and a favourite from user "1".
        // Its boxes are therefore checked when the row binds, and a rebind after the delete could
        // fire their listeners.
        for (String[] mark : new String[][]{{"chat_likes", "1"}, {"chat_likes", "2"}, {"chat_favourites", "1"}}) {
            Map<String, String> row = new HashMap<>();
            row.put("chat_id", kept);
            row.put("user_id", mark[1]);
            Backend.server().insert(mark[0], row);
        }
        String gone = myPost("Garbage not picked up");
        ChatMyPost posts = Robolectric.buildActivity(ChatMyPost.class, new Intent()).setup().get();
        RecyclerView list = posts.findViewById(R.id.recyclerview_chats);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        shownRow(list, gone).findViewById(R.id.chat_delete).performClick();
        Backend.press(DialogInterface.BUTTON_POSITIVE);
        Backend.waitFor(() -> find(gone) == null);
        TextView likes = shownRow(list, kept).findViewById(R.id.likes_count);
        Backend.waitFor(() -> true);
        // The count must still read "2 Likes", and the log must show no "like" or "fav" request
        // from the rebind.
        assertEquals("2 Likes", likes.getText().toString());
        assertEquals(0, ShadowLog.getLogsForTag("like").size() + ShadowLog.getLogsForTag("fav").size());
    }

    @Test
    public void likingAPostWithNoLikesShowsOneLikeAndUnlikingHidesItAgain() {
        // A fresh post with no likes, so the count view starts hidden and must show exactly "1
        // Like" after one tap.
        SingleChat post = post(myPost("Potholes on Golden Nest road"));
        CheckBox like = post.findViewById(R.id.btn_chat_Like);
        TextView count = post.findViewById(R.id.likes_count);
        like.performClick();
        Backend.waitFor(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("1 Like", count.getText().toString());
        like.performClick();
        // After the unlike the count returns to zero, and zero hides the view instead of showing
        // "0 Likes".
        Backend.waitFor(() -> count.getVisibility() == View.GONE);
    }

    @Test
    public void aLikeThatFailsIsTakenBackWithoutSendingAnUnlike() throws Exception {
        SingleChat post = post(myPost("Garbage not collected on Station road"));
        CheckBox like = post.findViewById(R.id.btn_chat_Like);
        // From here on every request fails. The failed like must uncheck the box, and that uncheck
        // must not send an unlike, so only one "like" request is logged.
        prefs.setBase1(Backend.unreachable()); // the network is down
        like.performClick();
        Backend.waitFor(() -> !like.isChecked());
        // SingleChat logs each like request it sends under "like".
        assertEquals(1, ShadowLog.getLogsForTag("like").size());
    }

    @Test
    public void myPostShowsTheLikeAndFavouriteTheServerHoldsAfterATapAndWhenBoundAgain() {
        String id = myPost("Streetlight out near the lake");
        Map<String, String> mark = new HashMap<>();
        mark.put("chat_id", id);
        mark.put("user_id", "1");
        // The favourite is already held, so tapping fav below removes it while tapping like adds
        // one.
        Backend.server().insert("chat_favourites", mark);
        ChatMyPost posts = Robolectric.buildActivity(ChatMyPost.class, new Intent()).setup().get();
        RecyclerView list = posts.findViewById(R.id.recyclerview_chats);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View row = Backend.row(list, R.id.tv_chat_id, id);
        row.findViewById(R.id.btn_chat_Like).performClick();
        row.findViewById(R.id.btn_chat_fav).performClick();
        Backend.waitFor(() -> "1 Like".equals(Backend.text(row, R.id.likes_count)));

        // The row is bound again, so its state has to come from the server and not from the
        // earlier tap: like checked, favourite cleared, and no favourite row left for the post.
        View again = Backend.row(list, R.id.tv_chat_id, id);
        assertEquals("1 Like", Backend.text(again, R.id.likes_count));
        assertTrue(((CheckBox) again.findViewById(R.id.btn_chat_Like)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.btn_chat_fav)).isChecked());
        assertFalse(Backend.server().rows("chat_favourites").stream().anyMatch(f -> id.equals(f.get("chat_id"))));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLikeAnsweredAfterItsRowShowsAnotherPostIsCountedOnTheLikedPost() {
        String liked = myPost("Water logging at Shanti Park");
        String other = myPost("Broken bench in the garden");
        // Users "2" and "3" like the other post, so its row should read "2 Likes".
        for (String user : new String[]{"2", "3"}) {
            Map<String, String> mark = new HashMap<>();
            mark.put("chat_id", other);
            mark.put("user_id", user);
            Backend.server().insert("chat_likes", mark);
        }
        ChatMyPost posts = Robolectric.buildActivity(ChatMyPost.class, new Intent()).setup().get();
        RecyclerView list = posts.findViewById(R.id.recyclerview_chats);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The holder is created outside the layout so that one holder can be rebound by hand, as
        // scrolling would do. View type 0 is assumed for every row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position(list, liked));
        holder.itemView.findViewById(R.id.btn_chat_Like).performClick();
        // Scrolled on before the answer comes: the row now shows the other post.
        adapter.bindViewHolder(holder, position(list, other));
        Backend.waitFor(() -> true);

        // The late answer must not overwrite the rebound holder: it still shows the other post's
        // two likes.
        assertEquals("2 Likes", Backend.text(holder.itemView, R.id.likes_count));
        // The like is counted on the post that was tapped, whichever post the holder shows by
        // then.
        assertEquals("1 Like", Backend.text(Backend.row(list, R.id.tv_chat_id, liked), R.id.likes_count));
    }

    @Test
    public void aLikeThatFailsPutsTheBoxBackAndSendsNoMore() throws IOException {
        String id = myPost("Open manhole near the school");
        ChatMyPost posts = Robolectric.buildActivity(ChatMyPost.class, new Intent()).setup().get();
        RecyclerView list = posts.findViewById(R.id.recyclerview_chats);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        CheckBox like = shownRow(list, id).findViewById(R.id.btn_chat_Like);
        // The server is out of reach.
        prefs.setBase1(Backend.unreachable());
        like.performClick();
        Backend.waitFor(() -> true);

        assertFalse(like.isChecked());
        assertEquals(1, ShadowLog.getLogsForTag("like").size());
    }

    @Test
    public void aPostWithoutAPhotoSharesItsText() {
        Map<String, String> c = chat("1");
        // The test assumes seeded post 1 has an empty photo, so sharing takes the text-only path.
        assertEquals("", c.get("photo"));
        SingleChat post = post("1");
        post.findViewById(R.id.btn_chat_share).performClick();
        // The share starts a chooser, and the actual send intent is carried in its EXTRA_INTENT.
        Intent send = shadowOf(post).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The labels and spacing must match exactly, including two spaces before the colons of
        // "Content" and "Post By". contains allows text around that block.
        assertTrue(text, text.contains("Title : " + c.get("title") + "\nContent  : " + c.get("content") + "\nPost By  : " + c.get("author")));
    }

    @Test
    public void openingAFavouritePostSendsNoFavourite() {
        // Switches to user "2", who has post 1 as a favourite. The box must show checked from the
        // server, and setting it during load must not send a "fav" request.
        prefs.setID("2");
        Map<String, String> mark = new HashMap<>();
        mark.put("chat_id", "1");
        mark.put("user_id", "2");
        Backend.server().insert("chat_favourites", mark);
        SingleChat post = post("1");
        assertTrue(((CheckBox) post.findViewById(R.id.btn_chat_fav)).isChecked());
        // SingleChat logs each favourite request it sends under "fav".
        assertEquals(0, ShadowLog.getLogsForTag("fav").size());
    }

    @Test
    public void theLikesPageNamesWhoLikedTheContestEntry() {
        // The likers are built by joining contest_likes to users in contest_likes order, so the
        // list comparison is order sensitive. A like whose user_id has no users row is skipped.
        LikesPage likes = Robolectric.buildActivity(LikesPage.class, new Intent().putExtra("postid", "1")).setup().get();
        RecyclerView list = likes.findViewById(R.id.recyclerview);
        List<String> likers = new ArrayList<>();
        for (Map<String, String> l : Backend.server().rows("contest_likes")) {
            if ("1".equals(l.get("post_id"))) {
                for (Map<String, String> u : Backend.server().rows("users")) if (u.get("id").equals(l.get("user_id"))) likers.add(u.get("name"));
            }
        }
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == likers.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) shown.add(((TextView) Backend.bind(list, i).findViewById(R.id.name)).getText().toString());
        assertEquals(likers, shown);
    }

    /** The forum as the dashboard tile opens it, with its posts in. */
    private static ViewChat forum() {
        ViewChat forum = Robolectric.buildActivity(ViewChat.class, new Intent().putExtra("page_name", "dashboard")).setup().get();
        Backend.waitFor(() -> forum.recyclerview_chats.getAdapter() != null && forum.recyclerview_chats.getAdapter().getItemCount() > 0);
        return forum;
    }

    /** A post as the forum opens it, once its comments and the post are in. */
    private static SingleChat post(String id) {
        // Opened with page_name "ViewChat" and the post id, the extras the forum passes. The
        // helper waits for both the title and the comments adapter.
        SingleChat post = Robolectric.buildActivity(SingleChat.class, new Intent().putExtra("page_name", "ViewChat").putExtra("chatid", id)).setup().get();
        TextView title = post.findViewById(R.id.tv_chat_title);
        RecyclerView comments = post.findViewById(R.id.recyclerview_comments);
        Backend.waitFor(() -> chat(id).get("title").equals(title.getText().toString()) && comments.getAdapter() != null);
        return post;
    }

    /** An approved post of the user, newest of the user's posts. */
    private static String myPost(String title) {
        Map<String, String> mine = new HashMap<>();
        for (String[] kv : new String[][]{{"city", "1"}, {"user_id", "1"}, {"approved", "1"}, {"title", title}, {"content", "Has MBMC seen it?"},
                {"author", "Rahul Patil"}, {"photo", ""}, {"created_on", "2024-06-05 08:00:00"}}) mine.put(kv[0], kv[1]);
        // Every field is a string, as the server rows hold them. insert returns the new row's id,
        // which the tests use to find the row.
        return Backend.server().insert("chats", mine);
    }

    /** The post's comments on the server, oldest first. */
    private static List<String> commentsOf(String post) {
        List<String> texts = new ArrayList<>();
        for (Map<String, String> c : Backend.server().rows("chat_comments")) if (post.equals(c.get("post_id"))) texts.add(c.get("comment"));
        return texts;
    }

    private static List<String> shownComments(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.add(((TextView) Backend.bind(list, i).findViewById(R.id.tv_chat_comment)).getText().toString());
        return texts;
    }

    private static Map<String, String> find(String id) {
        for (Map<String, String> c : Backend.server().rows("chats")) if (id.equals(c.get("id"))) return c;
        // Returns null when the post is gone; the delete tests wait for exactly this.
        return null;
    }

    private static Map<String, String> chat(String id) {
        Map<String, String> c = find(id);
        // Throws instead of returning null, so a missing post fails with its id and not with a
        // NullPointerException.
        if (c == null) throw new AssertionError("no post " + id);
        return c;
    }

    /** The row's position in the list. */
    private static int position(RecyclerView list, String id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Binds positions in turn until tv_chat_id matches, so the position reflects the
            // adapter's current order.
            if (id.equals(Backend.text(Backend.bind(list, i), R.id.tv_chat_id))) return i;
        }
        throw new AssertionError("no row " + id);
    }

    /** The row as the list lays it out on screen (the delete's message is shown from it). */
    private static View shownRow(RecyclerView list, String id) {
        // Scrolled into view by the screen's own layout, so the row stays attached as on a device.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is bound to read its id, and the list scrolls to the one that matches.
            if (id.equals(((TextView) Backend.bind(list, i).findViewById(R.id.tv_chat_id)).getText().toString())) list.scrollToPosition(i);
        }
        // The short advance lets the scroll and layout run before the attached children are
        // searched.
        Backend.advance(100);
        // Only children the RecyclerView has laid out are searched. A row that never gets attached
        // fails here instead of returning a detached view.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (id.equals(((TextView) row.findViewById(R.id.tv_chat_id)).getText().toString())) return row;
        }
        throw new AssertionError("no row on screen " + id);
    }
}
