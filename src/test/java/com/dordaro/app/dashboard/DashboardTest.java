/*
 * Robolectric tests that start the dashboard for a registered user and compare what it shows or
 * stores with the rows of the stub server that Backend exposes. Each test builds a fresh activity,
 * waits on the ticker in preferences or on the banner table of the local database, and compares
 * the titles or ids it finds with sets computed from the same server rows. The assertions
 * therefore follow whatever data the server is seeded with. A city change goes through the
 * overflow's location item and its city dialog. The city id it stores in preferences then decides
 * what the next dashboard fetches.
 */
package com.dordaro.app.dashboard;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.database.MyDBHandler;
import com.dordaro.app.fcm.MyFirebaseMessagingService;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.AdvertisementBannerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard shows what the server holds for the chosen city. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Preferences of the user registered before each test; the tests read the stored ticker and
     * city id through it.
     */
    private PreferenceManager prefs;

    @Before
    public void registeredUser() {
        // Runs before every test, so each one starts from a registered user whose preferences the
        // dashboard reads and writes.
        prefs = Backend.registeredUser();
    }

    @Test
    public void showsTheCitysTickerAndBanners() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The ticker and the banners arrive separately, so each has its own wait before anything
        // is compared.
        Backend.waitFor(() -> prefs.getTiker() != null && prefs.getTiker().contains("Water supply"));
        Backend.waitFor(() -> !storedBanners().isEmpty());
        // Compared as sorted id sets, so the order in which banners are stored does not matter;
        // the expected set also holds the rows whose city is "0".
        assertEquals(serverBanners("1"), storedBanners());
        assertTrue(prefs.getTiker().contains("Welcome to CTZAPP"));
        assertTrue(!prefs.getTiker().contains("Property tax"));

        // The next visit shows the kept ticker in the marquee at once.
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        org.mightyfrog.widget.MarqueeToolbar marquee = again.findViewById(R.id.tiker);
        assertTrue(String.valueOf(marquee.getTitle()).contains("Water supply"));
    }

    @Test
    public void choosingAnotherCityChangesWhatIsFetched() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Backend.waitFor(() -> !storedBanners().isEmpty());

        DashboardMenuTest.overflow(home, home.getString(R.string.app_loc_selection));
        // The dialog must be showing and must already hold its ListView, because the list can be
        // attached after the dialog appears.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Backend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        Dialog cities = ShadowDialog.getLatestDialog();
        Backend.clickItem((ListView) Backend.find(cities.getWindow().getDecorView(), ListView.class), "Bhayandar East");

        // Picking a city stores its id at once and restarts the dashboard, which the next line
        // checks through the next started activity.
        assertEquals("2", prefs.getCityId());
        assertEquals(DashboardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The switch empties the stored banners, so the later wait cannot pass on the banners left
        // over from city 1.
        assertTrue(storedBanners().isEmpty());
        // Starts the dashboard again, as the restart would, so that it fetches for city 2.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        Backend.waitFor(() -> !storedBanners().isEmpty() && prefs.getTiker().contains("one-way traffic"));
        assertEquals(serverBanners("2"), storedBanners());
    }

    @Test
    public void anotherCitysCityGuideListsThatCitysCategories() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Backend.answered();
        assertEquals(serverCategories("1"), cityGuideChoices(home));

        DashboardMenuTest.overflow(home, home.getString(R.string.app_loc_selection));
        Backend.pick("Bhayandar East");
        assertEquals("2", prefs.getCityId());
        // This time the new dashboard is built from the intent the city picker started, so any
        // extras it carries reach the activity.
        DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.answered();
        assertEquals(serverCategories("2"), cityGuideChoices(again));
    }

    @Test
    public void aUnicastAlertWithASubCategoryOpensTheDashboard() {
        Context app = RuntimeEnvironment.getApplication();
        // Both categories run with the same sub-category, item and unicast flag; each pass posts a
        // notification and then opens what tapping it would open.
        for (String category : new String[]{"10", "11"}) {
            Intent message = new Intent(app, MyFirebaseMessagingService.class)
                    .putExtra("title", "Your alert").putExtra("message", "For you").putExtra("category", category)
                    .putExtra("sub_category", "2").putExtra("item_id", "1").putExtra("is_unicast", "1")
                    .putExtra("img_url", "").putExtra("url", "");
            // Delivers the message intent to the service as a start command with flags 0 and start
            // id 1.
            Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Reads the intent stored in the content intent of the first posted notification,
            // which is the intent a tap would launch.
            Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
            DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, tapped).setup().get();
            // For these alerts the dashboard must stay open rather than finish as soon as it
            // starts.
            assertFalse(home.isFinishing());
        }
    }

    /** The city-guide tile's choices, as its dialog lists them. */
    private static List<String> cityGuideChoices(DashboardActivity home) {
        // Requires an attached Dashboard_Fragment with a view; if none is found, grid stays null
        // and the click below fails.
        GridView grid = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Dashboard_Fragment) grid = f.getView().findViewById(R.id.grid);
        }
        // Clicks position 0 with a view made by the adapter; the dialog this opens must be the
        // latest one, because its list is read next.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        List<String> titles = new ArrayList<>();
        // Each row is inflated through the adapter, so rows that are not on screen are read as
        // well.
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            titles.add(Backend.text(choices.getAdapter().getView(i, null, choices), R.id.title));
        }
        return titles;
    }

    /**
     * The expected list starts with the fixed "City Profile" entry, then adds that city's category
     * titles in the server's row order.
     */
    private static List<String> serverCategories(String city) {
        List<String> titles = new ArrayList<>();
        titles.add("City Profile");
        for (Map<String, String> row : Backend.server().rows("city_categories")) {
            if (city.equals(row.get("city"))) titles.add(row.get("title"));
        }
        return titles;
    }

    /**
     * Opens a new MyDBHandler on every call and gathers the stored banner ids into a TreeSet, so
     * duplicate ids collapse and the set is sorted.
     */
    private TreeSet<String> storedBanners() {
        TreeSet<String> ids = new TreeSet<>();
        for (AdvertisementBannerModel b : new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1).getAddBannerFromLocalDatabase()) {
            ids.add(b.getId());
        }
        return ids;
    }

    /**
     * Keeps rows whose main_id is "0" and whose city is the chosen one or "0"; for city "1", a row
     * with city "0" counts and a row with city "2" does not.
     */
    private static TreeSet<String> serverBanners(String city) {
        TreeSet<String> ids = new TreeSet<>();
        for (Map<String, String> row : Backend.server().rows("banners")) {
            if ("0".equals(row.get("main_id")) && (city.equals(row.get("city")) || "0".equals(row.get("city")))) {
                ids.add(row.get("id"));
            }
        }
        return ids;
    }
}
