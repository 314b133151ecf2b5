/*
 * Runs the city forum screens under Robolectric against the Backend test server. Each test opens
 * an activity, waits for its list or its started intent, and then compares what the rows show with
 * the server's tables (chats, chat_likes, chat_favourites). The helpers at the end rebuild the
 * expected sets straight from those tables. Every check therefore follows the seeded data and not
 * fixed values. Ids and city are compared as strings, and the signed-in user is expected to have
 * id "1" and city "1".
 */
package com.dordaro.app.chat;

import android.app.Dialog;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Let's Talk: the city's posts with likes, a new post, and the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void registeredUser() {
        PreferenceManager prefs = Backend.registeredUser();
        // The name is set so that the new-post test can check the author column against it.
        prefs.setName("Rahul Patil");
    }

    @Test
    public void forumListsTheCitysPostsAndALikeIsCountedByTheServer() {
        // Opened with page_name "dashboard", the same extra that the dashboard tile passes.
        ViewChat forum = Robolectric.buildActivity(ViewChat.class, new Intent().putExtra("page_name", "dashboard")).setup().get();
        Backend.waitFor(() -> forum.recyclerview_chats.getAdapter() != null && forum.recyclerview_chats.getAdapter().getItemCount() > 0);
        // The expected titles are those of approved posts whose city is "1" or "0". A TreeSet
        // ignores order, so the list may sort differently, but two posts with the same title would
        // count as one.
        TreeSet<String> served = new TreeSet<>();
        for (Map<String, String> c : Backend.server().rows("chats")) {
            if ("1".equals(c.get("approved")) && ("1".equals(c.get("city")) || "0".equals(c.get("city")))) served.add(c.get("title"));
        }
        TreeSet<String> shown = new TreeSet<>();
        for (int i = 0; i < forum.recyclerview_chats.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) Backend.bind(forum.recyclerview_chats, i).findViewById(R.id.tv_chat_title)).getText().toString());
        }
        assertEquals(served, shown);

        // Picks an approved post that user "1" has not liked yet, so the click adds a like instead
        // of removing one.
        String chat = unliked("1");
        View row = Backend.row(forum.recyclerview_chats, R.id.tv_chat_id, chat);
        CheckBox like = row.findViewById(R.id.btn_chat_Like);
        int before = likes(chat);
        like.performClick();
        TextView count = row.findViewById(R.id.likes_count);
        // The label uses "Like" only for exactly one. For example, before = 0 expects "1 Like" and
        // before = 4 expects "5 Likes".
        Backend.waitFor(() -> count.getText().toString().equals((before + 1) + (before + 1 == 1 ? " Like" : " Likes")));
        // Checks the server's count as well as the label, so a label changed only on the client
        // would fail.
        assertEquals(before + 1, likes(chat));
    }

    @Test
    public void newPostFromTheForumIsHeldByTheServerForApproval() {
        ViewChat forum = Robolectric.buildActivity(ViewChat.class, new Intent().putExtra("page_name", "dashboard")).setup().get();
        forum.findViewById(R.id.fab_newchat).performClick();
        // Waits until the FAB has started an activity, then takes that intent so PostActivity is
        // built exactly as it would be launched.
        Backend.waitFor(() -> shadowOf(forum).peekNextStartedActivity() != null);
        Intent open = shadowOf(forum).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), open.getComponent().getClassName());

        PostActivity post = Robolectric.buildActivity(PostActivity.class, open).setup().get();
        ((EditText) post.findViewById(R.id.et_title)).setText("Street lights off on Poonam Sagar road");
        ((EditText) post.findViewById(R.id.et_content)).setText("Dark since Monday near the school gate.");
        int before = Backend.server().rows("chats").size();
        post.findViewById(R.id.btn_post).performClick();
        Backend.waitFor(() -> Backend.server().rows("chats").size() > before);
        List<Map<String, String>> chats = Backend.server().rows("chats");
        Map<String, String> added = chats.get(chats.size() - 1);
        assertEquals("Street lights off on Poonam Sagar road", added.get("title"));
        assertEquals("Dark since Monday near the school gate.", added.get("content"));
        // user_id and city come from the registered user's preferences and not from the form.
        assertEquals("1", added.get("user_id"));
        assertEquals("1", added.get("city"));
        assertEquals("Rahul Patil", added.get("author"));
        assertEquals("0", added.get("approved"));

        // A post without a title is refused on the form.
        PostActivity blank = Robolectric.buildActivity(PostActivity.class, open).setup().get();
        ((EditText) blank.findViewById(R.id.et_content)).setText("No title");
        blank.findViewById(R.id.btn_post).performClick();
        Backend.advance(1000);
        assertNotNull(((EditText) blank.findViewById(R.id.et_title)).getError());
        assertEquals(before + 1, Backend.server().rows("chats").size());
    }

    @Test
    public void favouritesListTheUsersMarksAndUnmarkingRemovesTheRow() {
        Map<String, String> mark = new HashMap<>();
        mark.put("chat_id", "1");
        mark.put("user_id", "1");
        mark.put("created_on", "2024-06-02 10:00:00");
        // The favourite is seeded straight on the server so that the list has at least one row for
        // post 1.
        Backend.server().insert("chat_favourites", mark);

        ChatFavorite favourites = Robolectric.buildActivity(ChatFavorite.class, new Intent()).setup().get();
        RecyclerView list = favourites.recycler_chatfav;
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int shown = list.getAdapter().getItemCount();
        assertEquals(favouritesOf("1").size(), shown);
        assertTrue(favouritesOf("1").contains("1"));

        ((CheckBox) Backend.row(list, R.id.tv_chat_id, "1").findViewById(R.id.btn_chat_fav)).performClick();
        // Unchecking the box must drop the row from the list by exactly one and also delete the
        // server row, as the next line checks.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == shown - 1);
        assertTrue(!favouritesOf("1").contains("1"));
    }

    @Test
    public void myPostsAndMyFavouritesOpenWithNoSpinnerLeftUp() {
        Robolectric.buildActivity(ChatMyPost.class, new Intent()).setup();
        Robolectric.buildActivity(ChatFavorite.class, new Intent()).setup();
        // An always-true condition just lets pending work finish. Each screen is then expected to
        // have shown its own progress dialog, more than one in total, and to have closed them all.
        Backend.waitFor(() -> true);
        assertTrue(ShadowDialog.getShownDialogs().size() > 1 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /**
     * Returns the first approved post with no chat_likes row for the given user. If every approved
     * post is liked, the AssertionError tells the seeding apart from an app failure.
     */
    private static String unliked(String user) {
        for (Map<String, String> c : Backend.server().rows("chats")) {
            if (!"1".equals(c.get("approved"))) continue;
            boolean liked = false;
            for (Map<String, String> l : Backend.server().rows("chat_likes")) {
                if (c.get("id").equals(l.get("chat_id")) && user.equals(l.get("user_id"))) liked = true;
            }
            if (!liked) return c.get("id");
        }
        throw new AssertionError("every post is liked");
    }

    private static int likes(String chat) {
        int n = 0;
        // Counts the likes from every user, the same total the row's label shows.
        for (Map<String, String> l : Backend.server().rows("chat_likes")) if (chat.equals(l.get("chat_id"))) n++;
        return n;
    }

    private static TreeSet<String> favouritesOf(String user) {
        TreeSet<String> ids = new TreeSet<>();
        // Returns a set of chat ids, so a duplicate favourite row would count once.
        for (Map<String, String> f : Backend.server().rows("chat_favourites")) if (user.equals(f.get("user_id"))) ids.add(f.get("chat_id"));
        return ids;
    }
}
