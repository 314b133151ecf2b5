/*
 * Exercises three screens reached from the city profile's tile grid, for a user that Backend
 * registers before each test. openTile builds CityProfile, clicks the tile at a position, checks
 * that the started intent names the expected screen and builds that screen from the same intent,
 * so every test starts from the real tile path. The heritage test derives its expected tiles from
 * server rows. The bus and train tests compare against fixed values that the test data must hold.
 */
package com.dordaro.app.CityGuide;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dordaro.app.Backend;
import com.dordaro.app.CityGuide.Bus.BusTrain;
import com.dordaro.app.CityGuide.CityHeritage.CityHeritage;
import com.dordaro.app.CityGuide.CityHeritage.CityHeritageDetail;
import com.dordaro.app.CityGuide.train.TrainMainActivity;
import com.dordaro.app.CityGuide.train.TrainSearchActivity;
import com.dordaro.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The city profile's heritage, bus/ferry and train screens, opened from its tiles. */
@RunWith(RobolectricTestRunner.class)
public class CityGuideTest {

    @Before
    public void registeredUser() {
        // Every screen here needs a registered user, and the bus and ferry lists depend on that
        // user's city.
        Backend.registeredUser();
    }

    @Test
    public void heritageTilesOpenTheirEntries() {
        CityHeritage heritage = openTile(0, CityHeritage.class);
        GridView grid = heritage.findViewById(R.id.grid);
        List<String> expected = new ArrayList<>();
        // Expected titles are the sub-category rows whose main_category_id is "1", in server
        // order; rows of any other main category must not appear in the heritage grid.
        for (Map<String, String> row : Backend.server().rows("cp_subcategories")) {
            if ("1".equals(row.get("main_category_id"))) expected.add(row.get("title"));
        }
        // The wait is on the child count, so titles are read only after the grid has laid out
        // every expected tile.
        Backend.waitFor(() -> grid.getChildCount() == expected.size());
        assertEquals(expected, Backend.texts(grid, R.id.title));

        // The tile is picked by its title and the click goes to its thumbnail, which is what
        // starts the detail screen.
        Backend.tile(grid, "Forts").findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(heritage).getNextStartedActivity();
        assertEquals(CityHeritageDetail.class.getName(), next.getComponent().getClassName());
        CityHeritageDetail detail = Robolectric.buildActivity(CityHeritageDetail.class, next).setup().get();
        // The detail screen's title is the tapped sub-category's name, carried over in the intent.
        assertEquals("Forts", String.valueOf(detail.getSupportActionBar().getTitle()));
        ViewGroup list = detail.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList("Ghodbunder Fort"), Backend.texts(list, R.id.title));
    }

    @Test
    public void busStopsOfTheChosenLocationAndTheCitysFerries() {
        BusTrain bus = openTile(4, BusTrain.class);
        Spinner locations = bus.findViewById(R.id.spinner);
        ListView list = bus.findViewById(R.id.list);
        // Both the location drop-down and the stop list must be filled before reading; the first
        // location lists two stops.
        Backend.waitFor(() -> locations.getCount() == 2 && list.getChildCount() == 2);
        assertEquals(Arrays.asList("Mira Road Station - Kashimira", "Mira Road Station - Thane"), Backend.texts(list, R.id.title));
        // detail holds each stop's number as text, in the same order as the titles.
        assertEquals(Arrays.asList("1", "31"), Backend.texts(list, R.id.detail));

        // As a pick in the drop-down does (the one-argument form would also call the listener itself).
        locations.setSelection(1, false);
        // Waiting for exactly one child shows that the list was replaced for the second location,
        // not appended to.
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("Bhayandar (W) - Uttan"), Backend.texts(list, R.id.title));
        assertEquals(Arrays.asList("4"), Backend.texts(list, R.id.detail));

        // The ferry tab lists the ferries of the user's city (Mira Road) only.
        TabLayout tabs = bus.findViewById(R.id.tabs);
        // Tab 1 is the ferry tab; tab 0 is the bus list checked above.
        tabs.getTabAt(1).select();
        // The drop-down is hidden for ferries, and the wait also checks the ferry title, so the
        // stale one-row bus list cannot pass.
        Backend.waitFor(() -> locations.getVisibility() == View.GONE && list.getChildCount() == 1
                && Backend.texts(list, R.id.title).contains("Bhayandar Jetty - Vasai Jetty"));
        assertEquals(Arrays.asList("6:30 am - 9:30 pm, every 30 min"), Backend.texts(list, R.id.detail));
    }

    @Test
    public void trainsBetweenTwoStationCodes() {
        TrainMainActivity main = openTile(6, TrainMainActivity.class);
        ((EditText) main.findViewById(R.id.et_source)).setText(" bvi");
        ((EditText) main.findViewById(R.id.et_dest)).setText("vapi ");
        main.findViewById(R.id.btn_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainSearchActivity.class.getName(), next.getComponent().getClassName());

        TrainSearchActivity search = Robolectric.buildActivity(TrainSearchActivity.class, next).setup().get();
        assertEquals("BVI -> VAPI", String.valueOf(search.getSupportActionBar().getTitle()));
        ViewGroup list = search.findViewById(R.id.recyclerview);
        // Exactly two trains qualify; the train noted below runs on the route but is left out.
        Backend.waitFor(() -> list.getChildCount() == 2);
        // 59441 runs to Vapi but does not stop at Borivali.
        assertEquals(Arrays.asList("12009", "19023"), Backend.texts(list, R.id.tvTrainNumber));
        assertEquals(Arrays.asList("Borivali", "Borivali"), Backend.texts(list, R.id.tvSrcName));
        assertEquals(Arrays.asList("06:54", "08:00"), Backend.texts(list, R.id.tvSrcTime));
        assertEquals(Arrays.asList("08:40", "10:30"), Backend.texts(list, R.id.tvDestTime));
        // Every class label, the last one included, is followed by the separator, so each text
        // ends in "  |  ".
        assertEquals(Arrays.asList("CC  |  EC  |  ", "SL  |  3A  |  2A  |  "), Backend.texts(list, R.id.tvClasses));
    }

    @Test
    public void trainSearchNeedsBothStationCodes() {
        TrainMainActivity main = openTile(6, TrainMainActivity.class);
        ((EditText) main.findViewById(R.id.et_source)).setText("BYR");
        // Only the source is filled, so the click must start nothing and flag the empty
        // destination field.
        main.findViewById(R.id.btn_search).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(((EditText) main.findViewById(R.id.et_dest)).getError());
    }

    /** Clicks the city profile's tile at that position and starts the screen it opens. */
    static <T extends Activity> T openTile(int position, Class<T> screen) {
        CityProfile profile = Robolectric.buildActivity(CityProfile.class).setup().get();
        GridView grid = profile.findViewById(R.id.grid);
        // The fresh tile view is passed with its position as both position and id, which is what
        // the grid's item listener receives.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent next = shadowOf(profile).getNextStartedActivity();
        // Fails at once if the tile opens a screen other than the one the caller expects.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The returned screen is built from the very intent the tile started, so its extras reach
        // it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
