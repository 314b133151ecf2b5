/*
 * Posts three items into the last social category, then opens Social_Category on its last tab and
 * checks what each row offers. A photo post opens FullImage with the server's upload path and has
 * no link button. A Facebook link opens MetroActivity through the link button. A YouTube watch
 * link shows the play badge and opens the player fragment. Rows are found by title, so other posts
 * in the category do not affect the checks.
 */
package com.dordaro.app.social_fun;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.dindicator.MetroActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A social-fun post by its link: a photo opens full screen, a YouTube link plays, a Facebook link opens in the app. */
@RunWith(RobolectricTestRunner.class)
public class SocialContentTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void eachPostOffersWhatItsLinkOrPhotoHolds() {
        List<Map<String, String>> categories = Backend.server().rows("social_categories");
        // The last category is used because the last tab is expected to show it.
        String category = categories.get(categories.size() - 1).get("id");
        post(category, "Plank challenge, day 1", "https://www.youtube.com/watch?v=Pk7Ch4ll3ng", "");
        post(category, "Walkers' group page", "https://www.facebook.com/mbwalkers", "");
        post(category, "Cyclothon photos", "https://social.example/cyclothon", "s2.png");

        // An empty Intent is enough; the screen needs no extras here.
        Social_Category social = Robolectric.buildActivity(Social_Category.class, new Intent()).setup().get();
        ViewPager pager = social.findViewById(R.id.viewpager);
        Backend.waitFor(() -> pager.getAdapter() != null);
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) pager.getAdapter();
        int tab = tabs.getCount() - 1;
        pager.setCurrentItem(tab);
        Backend.waitFor(() -> tabs.getPage(tab) != null && tabs.getPage(tab).getView() != null);
        ListView list = tabs.getPage(tab).getView().findViewById(R.id.list);
        // At least three rows are awaited because the category may already hold other posts.
        Backend.waitFor(() -> list.getAdapter().getCount() >= 3);

        View photo = row(list, "Cyclothon photos");
        // A post whose link is not YouTube or Facebook gets no link button, and its image opens
        // full screen.
        assertEquals(View.GONE, photo.findViewById(R.id.othrlink).getVisibility());
        photo.findViewById(R.id.image).performClick();
        Intent full = shadowOf(social).getNextStartedActivity();
        assertEquals(FullImage.class.getName(), full.getComponent().getClassName());
        // The full image address is the server base plus "uploads/social/" plus the photo column.
        assertEquals(Backend.server().url() + "uploads/social/s2.png", full.getStringExtra("imgurl"));

        View facebook = row(list, "Walkers' group page");
        assertEquals(View.VISIBLE, facebook.findViewById(R.id.othrlink).getVisibility());
        facebook.findViewById(R.id.othrlink).performClick();
        Intent link = shadowOf(social).getNextStartedActivity();
        assertEquals(MetroActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://www.facebook.com/mbwalkers", link.getStringExtra("url"));

        View video = row(list, "Plank challenge, day 1");
        // The play badge marks a YouTube post. Clicking its image must add the player, not open
        // FullImage.
        assertEquals(View.VISIBLE, video.findViewById(R.id.alert_play).getVisibility());
        video.findViewById(R.id.image).performClick();
        // Commits the player's pending fragment transaction, so findFragmentByTag can see it.
        social.getSupportFragmentManager().executePendingTransactions();
        Fragment player = social.getSupportFragmentManager().findFragmentByTag("Youtube");
        // The videoId must be the value of the link's v parameter.
        assertEquals("Pk7Ch4ll3ng", player.getArguments().getString("videoId"));
    }

    private static void post(String category, String name, String link, String photo) {
        // Approved ("1") so the post is listed; created by user "2".
        Map<String, String> row = new LinkedHashMap<>();
        row.put("category", category);
        row.put("approved", "1");
        row.put("created_by", "2");
        row.put("name", name);
        row.put("link", link);
        row.put("author", "Sneha Desai");
        // The content column holds HTML markup around the post's name.
        row.put("content", "<b>" + name + "</b>");
        row.put("photo", photo);
        Backend.server().insert("social_content", row);
    }

    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh view is built for each position, so every post is searched, not only the
            // visible ones.
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + title);
    }
}
