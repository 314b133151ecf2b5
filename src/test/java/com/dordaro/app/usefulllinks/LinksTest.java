/*
 * Starts DynamicTabActivity under Robolectric with a page_name extra of "Dashboardfragment" and
 * checks it against the rows of Backend.server(). The first test expects a "Local" tab followed by
 * one tab per link_categories row, in row order and with no state filter. The Local tab must list
 * the category "0" links of district "6", and the first category tab must list its links in server
 * order. Clicking that tab's second row must start MetroActivity with that link's url. The second
 * test appends a category that has no links and opens its tab, which must come up without waiting
 * on rows that never arrive.
 */
package com.dordaro.app.usefulllinks;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.dindicator.MetroActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Useful links: a Local tab and one tab per category, each row opening its link in the app. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void theLocalAndCategoryTabsListTheirLinksAndOpenThem() {
        // Both tests start the activity with this extra; the test gives no other starting state.
        Intent fromDashboard = new Intent(RuntimeEnvironment.getApplication(), DynamicTabActivity.class).putExtra("page_name", "Dashboardfragment");
        DynamicTabActivity links = Robolectric.buildActivity(DynamicTabActivity.class, fromDashboard).setup().get();
        ViewPager pager = links.findViewById(R.id.viewpager);
        Backend.waitFor(() -> pager.getAdapter() != null);
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) pager.getAdapter();
        List<String> expected = new ArrayList<>();
        expected.add("Local");
        // Unlike the social categories, every row gets a tab here whatever its state, and "Local"
        // always comes first.
        for (Map<String, String> c : Backend.server().rows("link_categories")) expected.add(c.get("name"));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) titles.add(String.valueOf(tabs.getPageTitle(i)));
        // List equality checks both the titles and their order.
        assertEquals(expected, titles);

        ListView local = list(links, 0);
        // Local rows are those of category "0" restricted to district "6", as served filters them.
        assertEquals(served("0"), shown(local));

        ListView first = list(links, 1);
        // Tab 1 belongs to row 0 because tab 0 is Local.
        String category = Backend.server().rows("link_categories").get(0).get("id");
        assertEquals(served(category), shown(first));
        // Clicks position 1 with id 1, so the category needs at least two links; shown above
        // matched served in order, so row 1 is the second link of the category.
        first.performItemClick(first.getAdapter().getView(1, null, first), 1, 1);
        Intent open = shadowOf(links).getNextStartedActivity();
        assertEquals(MetroActivity.class.getName(), open.getComponent().getClassName());
        // link takes the second link of the category in server order, which is the same row that
        // was clicked above.
        assertEquals(link(category, 1), open.getStringExtra("url"));
    }

    @Test
    public void aCategoryWithoutLinksLoadsWithoutKeepingTheSpinner() {
        // Only state and name are set; a LinkedHashMap keeps the columns in that order.
        Map<String, String> empty = new LinkedHashMap<>();
        empty.put("state", "1");
        empty.put("name", "Transport");
        Backend.server().insert("link_categories", empty);
        Intent fromDashboard = new Intent(RuntimeEnvironment.getApplication(), DynamicTabActivity.class).putExtra("page_name", "Dashboardfragment");
        DynamicTabActivity links = Robolectric.buildActivity(DynamicTabActivity.class, fromDashboard).setup().get();
        ViewPager pager = links.findViewById(R.id.viewpager);
        Backend.waitFor(() -> pager.getAdapter() != null);
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) pager.getAdapter();
        // This is the last tab only if insert appends the row at the end and the tabs follow row
        // order, as the title check below asserts.
        int tab = tabs.getCount() - 1;
        assertEquals("Transport", String.valueOf(tabs.getPageTitle(tab)));
        // Selecting the tab makes the pager create its page.
        pager.setCurrentItem(tab);
        // This waits only for the page's view: the list helper would also wait for a row count
        // above zero, which an empty category never reaches.
        Backend.waitFor(() -> tabs.getPage(tab) != null && tabs.getPage(tab).getView() != null);
        // The test has no assertion after this call, so what it checks beyond the tab title rests
        // on Backend.answered.
        Backend.answered();
    }

    /**
     * Selects the tab, then waits for its fragment and view, and then for a list adapter with at
     * least one row; a tab with no rows would never meet that last condition.
     */
    private static ListView list(DynamicTabActivity links, int tab) {
        ViewPager pager = links.findViewById(R.id.viewpager);
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) pager.getAdapter();
        pager.setCurrentItem(tab);
        Backend.waitFor(() -> tabs.getPage(tab) != null && tabs.getPage(tab).getView() != null);
        ListView list = tabs.getPage(tab).getView().findViewById(R.id.list);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Names of a category's links, in the server's order ("0": the district's local links). */
    private static List<String> served(String category) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> l : Backend.server().rows("links")) {
            // For category "0" a row must also have district "6"; for any other category the
            // district is ignored. For example, with category "0", a row in district "4" is
            // dropped, but with category "3", a row of category "3" in district "4" is kept.
            if (category.equals(l.get("category")) && (!"0".equals(category) || "6".equals(l.get("district")))) names.add(l.get("name"));
        }
        return names;
    }

    /**
     * Collects the link column of the category's rows in server order and returns the one at
     * position, throwing IndexOutOfBoundsException if there are fewer rows; it applies no district
     * filter, so it matches the list only for categories other than "0".
     */
    private static String link(String category, int position) {
        List<String> links = new ArrayList<>();
        for (Map<String, String> l : Backend.server().rows("links")) if (category.equals(l.get("category"))) links.add(l.get("link"));
        return links.get(position);
    }

    /**
     * Unlike SocialTest, this keeps the titles in list order and keeps repeats, so the comparison
     * checks order as well; each row is rendered with a null convertView.
     */
    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return names;
    }
}
