/*
 * Drives the horoscope screen through a registered user's preferences, where the stored sign and
 * language decide what the activity shows. Changing either one makes the activity restart itself
 * with a new intent, which the test then launches. Shown texts are compared with the backend's
 * "horoscope" rows for the same sign, period and language. shown waits for each tab's fragment to
 * receive its answer. The sign is picked through the drawer menu and the language through a popup
 * list from the toolbar menu.
 */
package com.dordaro.app.horoscope;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.entertainment.GamesActivity;
import com.dordaro.app.helper.PreferenceManager;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Horoscope: a sign picked in the drawer, its today / yesterday / weekly texts, and the language menu. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

    private PreferenceManager prefs;

    @Before
    public void registeredUser() {
        // Each test gets a freshly registered user and keeps its preferences to set and read the
        // sign and language.
        prefs = Backend.registeredUser();
    }

    @Test
    public void aSignPickedInTheDrawerShowsItsTodayYesterdayAndWeeklyTexts() {
        // With no sign stored, the screen is expected to open with the drawer already open.
        prefs.setHoroscope("");
        prefs.sethorolang("English");
        horoscope first = Robolectric.buildActivity(horoscope.class).setup().get();
        assertTrue(first.drawerLayout.isDrawerOpen(Gravity.LEFT));
        // Menu item 5 is the one this test expects to store "leo"; picking it also restarts the
        // activity.
        first.nvwAfterLoginNavigationView.getMenu().performIdentifierAction(5, 0);
        assertEquals("leo", prefs.getHoroscope());
        Intent again = shadowOf(first).getNextStartedActivity();
        assertEquals(horoscope.class.getName(), again.getComponent().getClassName());

        // The restart intent is launched as the next screen, which now reads "leo" from
        // preferences.
        horoscope leo = Robolectric.buildActivity(horoscope.class, again).setup().get();
        assertEquals("सिंह/ Leo", String.valueOf(leo.getSupportActionBar().getTitle()));
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) leo.viewPager.getAdapter();
        assertEquals(Arrays.asList("Today", "Yesterday", "Weekly"),
                Arrays.asList(String.valueOf(tabs.getPageTitle(0)), String.valueOf(tabs.getPageTitle(1)), String.valueOf(tabs.getPageTitle(2))));
        // These are the period values the backend rows use, in tab order; "Week" is capitalised as
        // stored.
        String[] periods = {"today", "yesterday", "Week"};
        for (int tab = 0; tab < 3; tab++) assertEquals(text("leo", periods[tab], "english"), shown(leo, tab));

        // Item 13 is expected to open GamesActivity with "horo" as its key_type.
        leo.nvwAfterLoginNavigationView.getMenu().performIdentifierAction(13, 0);
        Intent more = shadowOf(leo).getNextStartedActivity();
        assertEquals(GamesActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("horo", more.getStringExtra("key_type"));
    }

    @Test
    public void theLanguageMenuShowsTheTextsAgainInMarathi() {
        prefs.setHoroscope("gemini");
        prefs.sethorolang("English");
        horoscope english = Robolectric.buildActivity(horoscope.class).setup().get();
        assertEquals(text("gemini", "today", "english"), shown(english, 0));

        shadowOf(english).clickMenuItem(R.id.horolang_menu);
        // The language list lives in a popup window, so its ListView is found inside the latest
        // popup's content.
        ListView languages = (ListView) Backend.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            // Items are matched by the text of R.string.mar rather than by position, so a
            // reordered list still works.
            if (english.getString(R.string.mar).equals(String.valueOf(languages.getAdapter().getItem(i)))) {
                languages.performItemClick(languages.getAdapter().getView(i, null, languages), i, i);
            }
        }
        assertEquals("Marathi", prefs.gethorolang());
        // Choosing a language stores it and restarts the activity; the new instance must show
        // Marathi tab titles and texts.
        horoscope marathi = Robolectric.buildActivity(horoscope.class, shadowOf(english).getNextStartedActivity()).setup().get();
        assertEquals("Marathi", String.valueOf(marathi.toolbar.getSubtitle()));
        assertEquals("आज", String.valueOf(marathi.viewPager.getAdapter().getPageTitle(0)));
        assertEquals(text("gemini", "today", "marathi"), shown(marathi, 0));
        assertEquals(text("gemini", "Week", "marathi"), shown(marathi, 2));
    }

    /** The text the tab shows once its fragment has its answer. */
    private static String shown(horoscope screen, int tab) {
        ViewPager pager = screen.viewPager;
        // Selecting the tab makes the pager create its fragment, which then fetches its text.
        pager.setCurrentItem(tab);
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) pager.getAdapter();
        Backend.waitFor(() -> tabs.getPage(tab) != null && tabs.getPage(tab).getView() != null
                && ((TextView) tabs.getPage(tab).getView().findViewById(R.id.twHoroscope)).getText().length() > 0);
        return ((TextView) tabs.getPage(tab).getView().findViewById(R.id.twHoroscope)).getText().toString();
    }

    private static String text(String sign, String period, String language) {
        for (Map<String, String> h : Backend.server().rows("horoscope")) {
            if (sign.equals(h.get("sign")) && period.equals(h.get("period"))) return h.get(language);
        }
        // A missing backend row fails the test with the sign and period named.
        throw new AssertionError("no " + period + " text for " + sign);
    }
}
