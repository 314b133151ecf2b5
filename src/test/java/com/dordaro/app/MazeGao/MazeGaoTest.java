package com.dordaro.app.MazeGao;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.ULB.Newsletter.UlbNewsLetterActivity;
import com.dordaro.app.dashboard.DashboardActivity;
import com.dordaro.app.dashboard.Dashboard_Fragment;
import com.dordaro.app.helper.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Maza Gaon: a village category chosen from the dashboard's city-guide tile, its gram panchayats
 * and its services, which open for the chosen one. Titles show in the ULB pages' default language
 * (Marathi).
 */
@RunWith(RobolectricTestRunner.class)
public class MazeGaoTest {

    @Before
    public void registeredUserOfUttan() {
        PreferenceManager prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
        String base = Backend.server().url();
        prefs.setBase1(base);
        prefs.setBase2(base);
        prefs.setBase3(base);
        prefs.setBase4(base);
        prefs.setBase5(base);
        prefs.setBase6(base);
        prefs.setRegistered(true);
        prefs.setUserVerified(true);
        prefs.setID("1");
        prefs.setCityId("5");
        prefs.setCity("Uttan");
        prefs.setCityIdForContacts("5");
    }

    @Test
    public void chosenVillageGetsItsServicesAndIsKept() {
        Intent intent = cityGuideChoice("Uttan Gram Panchayat");
        assertEquals(MazeGaoActivity.class.getName(), intent.getComponent().getClassName());
        MazeGaoActivity gao = Robolectric.buildActivity(MazeGaoActivity.class, intent).setup().get();
        Spinner villages = gao.findViewById(R.id.spinner);
        GridView grid = gao.findViewById(R.id.grid);
        List<String> services = new ArrayList<>();
        for (Map<String, String> row : Backend.server().rows("ulb_categories")) {
            if ("2".equals(row.get("type"))) services.add(row.get("title_regional"));
        }
        Backend.waitFor(() -> villages.getCount() == 2 && grid.getChildCount() == services.size());
        assertEquals(Arrays.asList("उत्तन", "पाली"), Arrays.asList(villages.getItemAtPosition(0), villages.getItemAtPosition(1)));
        assertEquals(services, texts(grid, R.id.title));

        // Pali's notices, not Uttan's.
        villages.setSelection(1, false);
        Backend.waitFor(() -> "2".equals(keptVillage()) && !grid.isLayoutRequested());
        tile(grid, "ग्रामपंचायत सूचना").findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(gao).getNextStartedActivity();
        assertEquals(UlbNewsLetterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("gaolocation"));
        UlbNewsLetterActivity notices = Robolectric.buildActivity(UlbNewsLetterActivity.class, next).setup().get();
        ViewGroup list = notices.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList("रविवारी पाण्याच्या टाकीची स्वच्छता"), texts(list, R.id.title));

        // The next visit starts with the village chosen last.
        MazeGaoActivity again = Robolectric.buildActivity(MazeGaoActivity.class, intent).setup().get();
        Spinner kept = again.findViewById(R.id.spinner);
        Backend.waitFor(() -> kept.getCount() == 2);
        assertEquals("पाली", kept.getSelectedItem());
    }

    @Test
    public void aServiceTileWithoutAPhotoStillOpensItsScreen() {
        Map<String, String> tile = new HashMap<>(Backend.server().rows("ulb_categories").get(6)); // the notices
        tile.remove("id");
        tile.put("city", "5");
        tile.put("title_regional", "गाव सूचना");
        tile.put("photo", "");
        Backend.server().insert("ulb_categories", tile);
        MazeGaoActivity gao = Robolectric.buildActivity(MazeGaoActivity.class, cityGuideChoice("Uttan Gram Panchayat")).setup().get();
        GridView grid = gao.findViewById(R.id.grid);
        Backend.waitFor(() -> grid.getChildCount() > 0 && !grid.isLayoutRequested());
        tile(grid, "गाव सूचना").findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(gao).getNextStartedActivity();
        assertEquals(UlbNewsLetterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("गाव सूचना", next.getStringExtra("title"));
    }

    private static String keptVillage() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gao_5", Context.MODE_PRIVATE).getString("loc_id", "");
    }

    /** The dashboard's city-guide tile lists the city's categories; the row's button opens one. */
    private static Intent cityGuideChoice(String title) {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The tile offers the choice once the city's categories have come: wait until no progress
        // spinner (a plain Dialog) is up; the advertisement popup may stay.
        Backend.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.getClass() == Dialog.class && d.isShowing()) return false;
            return true;
        });
        Dashboard_Fragment tiles = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Dashboard_Fragment) tiles = (Dashboard_Fragment) f;
        }
        GridView grid = tiles.getView().findViewById(R.id.grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            TextView button = choices.getAdapter().getView(i, null, choices).findViewById(R.id.title);
            if (title.equals(String.valueOf(button.getText()))) {
                button.performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no city-guide choice " + title);
    }

    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(String.valueOf(((TextView) list.getChildAt(i).findViewById(id)).getText()));
        }
        return texts;
    }

    private static View tile(GridView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (title.equals(String.valueOf(((TextView) tile.findViewById(R.id.title)).getText()))) return tile;
        }
        throw new AssertionError("no tile " + title);
    }
}
