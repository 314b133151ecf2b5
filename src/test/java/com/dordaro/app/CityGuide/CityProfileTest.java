/*
 * Walks from the dashboard to the city guide menu and checks its nine tiles and the three that
 * open outside or web pages. The dashboard tile is clicked over and over inside a wait until a
 * dialog holding a list shows; its first choice then starts CityProfile, which is built from that
 * intent. click runs the grid's item-click path for one tile and returns what it started, so the
 * web tiles can be checked by target and address.
 */
package com.dordaro.app.CityGuide;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.DashboardActivity;
import com.dordaro.app.dashboard.Dashboard_Fragment;
import com.dordaro.app.dindicator.MetroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The city guide menu, reached from the dashboard's first tile, and the pages its web tiles open. */
@RunWith(RobolectricTestRunner.class)
public class CityProfileTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void dashboardsCityGuideChoiceOpensTheMenuOfNineEntries() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        GridView tiles = null;
        // The dashboard's grid sits in its fragment's view, so it is taken from the
        // Dashboard_Fragment among the attached fragments.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Dashboard_Fragment) tiles = f.getView().findViewById(R.id.grid);
        }
        // A final copy, so the lambda below may use it.
        GridView grid = tiles;
        // Until the city's categories have come, the tile opens the menu straight away; then it offers them.
        Backend.waitFor(() -> {
            // Each poll clicks again; clicks made before the dialog appears may already have
            // started activities.
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.list) != null;
        });
        // Clears the intents queued by those earlier clicks, so the next one read is the intent
        // the choice starts.
        shadowOf(home).clearNextStartedActivities();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        TextView first = choices.getAdapter().getView(0, null, choices).findViewById(R.id.title);
        assertEquals("City Profile", String.valueOf(first.getText()));
        first.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CityProfile.class.getName(), open.getComponent().getClassName());

        CityProfile profile = Robolectric.buildActivity(CityProfile.class, open).setup().get();
        GridView menu = profile.findViewById(R.id.grid);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            labels.add(String.valueOf(((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.title)).getText()));
        }
        List<String> expected = new ArrayList<>();
        // The expected labels are the app's own strings in this fixed tile order, so a reordered,
        // renamed or missing tile fails.
        for (int id : new int[]{R.string.city_heritage, R.string.city_pride, R.string.localized_business, R.string.politics,
                R.string.bus_train, R.string.city_map, R.string.train, R.string.bus_booking, R.string.train_booking}) {
            expected.add(profile.getString(id));
        }
        assertEquals(expected, labels);

        // Tile 5 opens the in-app web screen, while tiles 7 and 8 start a view intent for an
        // outside page.
        Intent map = click(profile, menu, 5);
        assertEquals(MetroActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("http://wikimapia.org/", map.getStringExtra("url"));
        Intent bus = click(profile, menu, 7);
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, "https://public.msrtcors.com/ticket_booking/index.php"),
                Arrays.asList(bus.getAction(), bus.getDataString()));
        Intent train = click(profile, menu, 8);
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, "https://www.irctc.co.in/nget/train-search"),
                Arrays.asList(train.getAction(), train.getDataString()));
    }

    /**
     * The tile's position doubles as its id; the result is null if the tile started nothing.
     */
    private static Intent click(CityProfile profile, GridView menu, int position) {
        View tile = menu.getAdapter().getView(position, null, menu);
        menu.performItemClick(tile, position, position);
        return shadowOf(profile).getNextStartedActivity();
    }
}
