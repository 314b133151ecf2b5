/*
 * Drives the news screen the way the dashboard opens it, and checks each tab against rows the test
 * server holds: tab titles, source lists, the English headlines screen, the typed feeds with their
 * article page, and a short video link. Every test starts through open, which waits for the pager
 * adapter. It then selects a tab and waits again before reading views, because pages and their
 * rows arrive after setup returns. Expected values are computed from the server's tables, not
 * hard-coded, so the assertions follow whatever the fixture holds.
 */
package com.dordaro.app.news1;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * News: newspaper and channel tabs from the server, English headlines per source, and the typed
 * feeds (breaking news, national, ..., jobs) after the categories, with their article page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Runs before every test, so each screen opens with a registered user in place.
     */
    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void newspaperTabsListThePapersOfEachCategoryAndOpenThem() {
        // Type "2" is newspaper mode. The expected titles are built in tab order: two fixed tabs,
        // then the server's "news" categories in row order, then seven fixed typed feeds.
        NewsActivity1 news = open("2");
        FragmentPagerItemAdapter tabs = tabs(news);
        List<String> titles = new ArrayList<>();
        titles.add("Local News");
        titles.add("English");
        // Only categories whose news_type is "news" become tabs here; "channel" categories belong
        // to the type "1" screen.
        for (Map<String, String> c : Backend.server().rows("news_categories")) if ("news".equals(c.get("news_type"))) titles.add(c.get("name"));
        titles.addAll(Arrays.asList("Breaking News", "National", "International", "Maharashtra", "Page 3", "Sports", "Jobs"));
        assertEquals(titles, titles(tabs));

        // Tab 0 must show every "news" source of any category. The names are compared as sorted
        // sets, so list order does not matter.
        ListView local = list(news, 0, R.id.listview);
        assertEquals(served("news", null), shown(local));

        // Tab 2 is the first category tab, after the fixed local and English tabs. It is paired
        // with the first news_categories row, so that row is expected to be a "news" category.
        ListView category = list(news, 2, R.id.listview);
        String key = Backend.server().rows("news_categories").get(0).get("id");
        assertEquals(served("news", key), shown(category));
        // The expected link is that of the first "news" source of this category in table order, so
        // row 0 of the list has to show that same source.
        category.performItemClick(category.getAdapter().getView(0, null, category), 0, 0);
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call returns
        // the next started activity.
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(MetroActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(source("news", key).get("link"), open.getStringExtra("url"));
    }

    @Test
    public void channelTabsListTheChannelsAndOpenThem() {
        // Type "1" is channel mode: one fixed local tab, then the "channel" categories in row
        // order.
        NewsActivity1 news = open("1");
        List<String> titles = new ArrayList<>();
        titles.add("Local News Channels");
        for (Map<String, String> c : Backend.server().rows("news_categories")) if ("channel".equals(c.get("news_type"))) titles.add(c.get("name"));
        assertEquals(titles, titles(tabs(news)));

        ListView local = list(news, 0, R.id.listview);
        assertEquals(served("channel", null), shown(local));
        // With a null category, source returns the first "channel" source in table order, and row
        // 0 of the local list must open its link.
        local.performItemClick(local.getAdapter().getView(0, null, local), 0, 0);
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(MetroActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(source("channel", null).get("link"), open.getStringExtra("url"));
    }

    @Test
    public void anEnglishSourceShowsItsTopArticlesAndOpensOne() {
        NewsActivity1 news = open("2");
        // Tab 1 is the English tab. Its rows are identified by the text in R.id.title, not by
        // position.
        ListView sources = list(news, 1, R.id.listview);
        int bbc = -1;
        // The loop keeps the last matching index. If no row carries the title, bbc stays -1.
        for (int i = 0; i < sources.getAdapter().getCount(); i++) if ("BBC News".equals(title(sources, i))) bbc = i;
        sources.performItemClick(sources.getAdapter().getView(bbc, null, sources), bbc, bbc);
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(APINewsActivity.class.getName(), open.getComponent().getClassName());

        // The started intent is replayed into a freshly built APINewsActivity, since Robolectric
        // records the start but does not launch the activity.
        APINewsActivity headlines = Robolectric.buildActivity(APINewsActivity.class, open).setup().get();
        Backend.waitFor(() -> headlines.recyclerView.getAdapter() != null && headlines.recyclerView.getAdapter().getItemCount() > 0);
        List<String> served = new ArrayList<>();
        List<String> links = new ArrayList<>();
        // The expected headlines keep table order, and lists rather than sets are compared, so the
        // screen must show them in exactly this order.
        for (Map<String, String> a : Backend.server().rows("news_articles")) {
            if ("bbc-news".equals(a.get("source"))) {
                served.add(a.get("title"));
                links.add(a.get("url"));
            }
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < headlines.recyclerView.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) Backend.bind(headlines.recyclerView, i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(served, shown);
        // Clicking R.id.view on row 0 must open MetroActivity with the url of the first matching
        // article.
        Backend.bind(headlines.recyclerView, 0).findViewById(R.id.view).performClick();
        Intent article = shadowOf(headlines).getNextStartedActivity();
        assertEquals(MetroActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(links.get(0), article.getStringExtra("url"));
    }

    @Test
    public void aTypedFeedListsItsNewsAndOpensAnArticle() {
        NewsActivity1 news = open("2");
        list(news, 0, R.id.listview);
        FragmentPagerItemAdapter tabs = tabs(news);
        // The seven typed feeds come last, so n - 3 is "Page 3", n - 2 is "Sports" and n - 1 is
        // "Jobs". For example, with 12 tabs, Sports is index 10.
        int n = tabs.getCount();
        ((ViewPager) news.findViewById(R.id.viewpager)).setCurrentItem(n - 2);
        // ViewPager keeps the pages beside the current one alive, so selecting Sports also fills
        // its two neighbours. Sports must show more than one row.
        Backend.waitFor(() -> rows(tabs, n - 3) > 0 && rows(tabs, n - 2) > 1 && rows(tabs, n - 1) > 0);
        RecyclerView sports = tabs.getPage(n - 2).getView().findViewById(R.id.rvNews);
        List<Map<String, String>> served = new ArrayList<>();
        // add(0, item) reverses table order so the newest row comes first: table rows A, B, C give
        // C, B, A.
        for (Map<String, String> item : Backend.server().rows("news_items")) if ("Sports".equals(item.get("news_type"))) served.add(0, item);
        // Only the first served.size() rows are checked, so extra rows in the feed would not fail
        // the test.
        for (int i = 0; i < served.size(); i++) {
            assertEquals(served.get(i).get("news_headline"), ((TextView) Backend.bind(sports, i).findViewById(R.id.news_headline)).getText().toString());
        }

        // R.id.ll is the clickable part of a row. The resulting intent must open
        // NewsDescriptionActivity, showing the top item's description.
        Backend.bind(sports, 0).findViewById(R.id.ll).performClick();
        NewsDescriptionActivity page = Robolectric.buildActivity(NewsDescriptionActivity.class, shadowOf(news).getNextStartedActivity()).setup().get();
        assertEquals(served.get(0).get("news_description"), Backend.text(page, R.id.newsDescTextView));
    }

    @Test
    public void aShortVideoLinkPlaysItsVideo() {
        // Copying an existing row keeps its other columns, such as news_type. Dropping "id" keeps
        // the copy from carrying the original's key.
        Map<String, String> video = new LinkedHashMap<>(Backend.server().rows("news_items").get(1));
        video.remove("id");
        video.put("news_headline", "Flyover opening in one minute");
        // A youtu.be short link as the description is what is expected to turn the item into a
        // video.
        video.put("news_description", "https://youtu.be/Gh56Ij78Kl9");
        Backend.server().insert("news_items", video);
        NewsActivity1 news = open("2");
        FragmentPagerItemAdapter tabs = tabs(news);
        // Breaking News is found by title rather than by index, because the category tabs come
        // before it.
        int tab = titles(tabs).indexOf("Breaking News");
        ((ViewPager) news.findViewById(R.id.viewpager)).setCurrentItem(tab);
        Backend.waitFor(() -> rows(tabs, tab) > 0);
        RecyclerView breaking = tabs.getPage(tab).getView().findViewById(R.id.rvNews);
        Backend.bind(breaking, 0).findViewById(R.id.ll).performClick();
        // The player fragment is tagged "Youtube". Its videoId argument must be the path of the
        // short link.
        Backend.waitFor(() -> news.getSupportFragmentManager().findFragmentByTag("Youtube") != null);
        assertEquals("Gh56Ij78Kl9", news.getSupportFragmentManager().findFragmentByTag("Youtube").getArguments().getString("videoId"));
    }

    /**
     * Returns 0 while the page, its view, the RecyclerView or its adapter is still missing, so it
     * can be polled inside waitFor conditions.
     */
    private static int rows(FragmentPagerItemAdapter tabs, int tab) {
        Fragment page = tabs.getPage(tab);
        RecyclerView list = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rvNews);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** As the dashboard's news tile opens it: type "2" newspapers, "1" channels. */
    private static NewsActivity1 open(String type) {
        // The extras mirror the dashboard's: "type" picks the mode and "page_name" names the
        // caller.
        Intent fromDashboard = new Intent(RuntimeEnvironment.getApplication(), NewsActivity1.class)
                .putExtra("type", type).putExtra("page_name", "Dashboardfragment");
        NewsActivity1 news = Robolectric.buildActivity(NewsActivity1.class, fromDashboard).setup().get();
        // setup returns before the tabs exist; without this wait, tabs() would return null.
        Backend.waitFor(() -> ((ViewPager) news.findViewById(R.id.viewpager)).getAdapter() != null);
        return news;
    }

    private static FragmentPagerItemAdapter tabs(NewsActivity1 news) {
        return (FragmentPagerItemAdapter) ((ViewPager) news.findViewById(R.id.viewpager)).getAdapter();
    }

    private static List<String> titles(FragmentPagerItemAdapter tabs) {
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a null page title into "null" instead of throwing.
        for (int i = 0; i < tabs.getCount(); i++) titles.add(String.valueOf(tabs.getPageTitle(i)));
        return titles;
    }

    /** Selects the tab and returns its list once it has rows. */
    private static ListView list(NewsActivity1 news, int tab, int id) {
        ViewPager pager = news.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        // getPage is null until the pager has created the fragment, and getView is null until its
        // view exists, so both are awaited.
        Backend.waitFor(() -> tabs(news).getPage(tab) != null && tabs(news).getPage(tab).getView() != null);
        Fragment page = tabs(news).getPage(tab);
        ListView list = page.getView().findViewById(id);
        // An empty source list would never satisfy this wait.
        Backend.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /** Names of the sources of a kind in a category (null: the district's, every category). */
    private static TreeSet<String> served(String type, String category) {
        TreeSet<String> names = new TreeSet<>();
        for (Map<String, String> n : Backend.server().rows("news_sources")) {
            if (type.equals(n.get("type")) && (category == null || category.equals(n.get("category")))) names.add(n.get("name"));
        }
        return names;
    }

    private static Map<String, String> source(String type, String category) {
        for (Map<String, String> n : Backend.server().rows("news_sources")) {
            // Returns the first match in table order, and fails the test with a message when the
            // server has none.
            if (type.equals(n.get("type")) && (category == null || category.equals(n.get("category")))) return n;
        }
        throw new AssertionError("no " + type + " source");
    }

    private static TreeSet<String> shown(ListView list) {
        TreeSet<String> names = new TreeSet<>();
        // Each row is built fresh through getView with no convertView, so rows not yet laid out
        // are read as well.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(title(list, i));
        return names;
    }

    private static String title(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString();
    }
}
