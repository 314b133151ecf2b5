/*
 * Starts Social_Category under Robolectric and checks each screen against the rows that
 * Backend.server() holds. The ViewPager tab titles must equal, in order, the names of the
 * social_categories rows whose state is "1". The first two tabs must each list the social_content
 * names of their category. Clicking the social_my_post menu item must start SocialMyPost, and that
 * screen, built from the captured intent, must list the content rows whose created_by is "1".
 * Titles on these screens are compared as sorted sets, so row order and repeated titles are not
 * checked.
 */
package com.dordaro.app.social_fun;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Social and fun: a tab per category with its links, and the user's own posts from the menu. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void eachCategoryTabShowsItsLinksAndTheMenuShowsTheUsersOwnPosts() {
        Social_Category social = Robolectric.buildActivity(Social_Category.class, new Intent()).setup().get();
        ViewPager pager = social.findViewById(R.id.viewpager);
        // The adapter may still be null right after setup, so the cast on the next line waits on
        // this condition first.
        Backend.waitFor(() -> pager.getAdapter() != null);
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) pager.getAdapter();
        List<String> titles = new ArrayList<>();
        // getPageTitle gives a CharSequence, and String.valueOf turns it into a String so that
        // list equality compares text; a null title becomes "null".
        for (int i = 0; i < tabs.getCount(); i++) titles.add(String.valueOf(tabs.getPageTitle(i)));
        List<String> categories = new ArrayList<>();
        // Rows whose state is anything but "1", or missing, must have no tab; the List keeps row
        // order, so assertEquals also checks the order of the tabs.
        for (Map<String, String> c : Backend.server().rows("social_categories")) if ("1".equals(c.get("state"))) categories.add(c.get("name"));
        assertEquals(categories, titles);

        // Only the first two tabs are checked, so there must be at least two categories with state
        // "1".
        for (int tab = 0; tab < 2; tab++) {
            ListView list = tabs.getPage(tab).getView().findViewById(R.id.list);
            Backend.waitFor(() -> list.getAdapter().getCount() > 0);
            // The id comes from the unfiltered row at the same index as the tab, so the check
            // holds only while the first two social_categories rows both have state "1".
            String category = Backend.server().rows("social_categories").get(tab).get("id");
            assertEquals(served("category", category, true), shown(list));
        }

        shadowOf(social).clickMenuItem(R.id.social_my_post);
        Intent open = shadowOf(social).getNextStartedActivity();
        assertEquals(SocialMyPost.class.getName(), open.getComponent().getClassName());
        // Building the activity from the captured intent passes on any extras that Social_Category
        // put into it.
        SocialMyPost mine = Robolectric.buildActivity(SocialMyPost.class, open).setup().get();
        Backend.waitFor(() -> mine.listview.getAdapter().getCount() > 0);
        // With approvedOnly false, the user's own posts are expected whatever their approved
        // value.
        assertEquals(served("created_by", "1", false), shown(mine.listview));
    }

    /**
     * Renders every row with a null convertView and reads its R.id.title text; the TreeSet sorts
     * the titles and keeps one copy of a repeated title, so two rows titled "A" count once.
     */
    private static TreeSet<String> shown(ListView list) {
        TreeSet<String> titles = new TreeSet<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * A row matches only when its column equals value exactly, so a row without that column never
     * matches. With approvedOnly set, only rows whose approved is exactly "0" are dropped: "1",
     * other values or a missing approved are kept, because "0".equals(null) is false.
     */
    private static TreeSet<String> served(String column, String value, boolean approvedOnly) {
        TreeSet<String> names = new TreeSet<>();
        for (Map<String, String> c : Backend.server().rows("social_content")) {
            if (value.equals(c.get(column)) && (!approvedOnly || !"0".equals(c.get("approved")))) names.add(c.get("name"));
        }
        return names;
    }
}
