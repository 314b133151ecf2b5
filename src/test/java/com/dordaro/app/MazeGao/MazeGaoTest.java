/*
 * Tests for the village screen that the dashboard's city-guide choice opens for city "5": a
 * spinner of villages and a grid of services built from ulb_categories rows of type "2". The
 * chosen village is saved in the "gao_5" preferences under "loc_id", passed on as the
 * "gaolocation" extra when a service opens, and restored on the next visit. The helpers add an
 * extra notices tile, with or without a photo, before the screen is built.
 */
package com.dordaro.app.MazeGao;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.ULB.Newsletter.UlbNewsLetterActivity;
import com.dordaro.app.helper.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        PreferenceManager prefs = Backend.registeredUser();
        // The city id "5" here is the id inside the preference file name "gao_5" that keptVillage
        // reads.
        prefs.setCityId("5");
        prefs.setCity("Uttan");
        prefs.setCityIdForContacts("5");
    }

    @Test
    public void chosenVillageGetsItsServicesAndIsKept() {
        // cityGuideChoice gives the intent for the named city-guide choice; the same intent is
        // reused later to open the screen again.
        Intent intent = Backend.cityGuideChoice("Uttan Gram Panchayat");
        assertEquals(MazeGaoActivity.class.getName(), intent.getComponent().getClassName());
        MazeGaoActivity gao = Robolectric.buildActivity(MazeGaoActivity.class, intent).setup().get();
        Spinner villages = gao.findViewById(R.id.spinner);
        GridView grid = gao.findViewById(R.id.grid);
        List<String> services = new ArrayList<>();
        // Expected tiles are the regional titles of all type "2" rows in table order; the check
        // below is list equality, so order counts.
        for (Map<String, String> row : Backend.server().rows("ulb_categories")) {
            if ("2".equals(row.get("type"))) services.add(row.get("title_regional"));
        }
        // Villages and services load asynchronously, so the test waits for both the spinner's two
        // entries and the full grid.
        Backend.waitFor(() -> villages.getCount() == 2 && grid.getChildCount() == services.size());
        assertEquals(Arrays.asList("उत्तन", "पाली"), Arrays.asList(villages.getItemAtPosition(0), villages.getItemAtPosition(1)));
        assertEquals(services, Backend.texts(grid, R.id.title));

        // Pali's notices, not Uttan's.
        villages.setSelection(1, false);
        // After the second village is chosen, the test waits for its id "2" to be saved and for
        // the grid to finish laying out, so the tile lookup finds current views.
        Backend.waitFor(() -> "2".equals(keptVillage()) && !grid.isLayoutRequested());
        Backend.tile(grid, "ग्रामपंचायत सूचना").findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(gao).getNextStartedActivity();
        assertEquals(UlbNewsLetterActivity.class.getName(), next.getComponent().getClassName());
        // The started screen receives the chosen village's id, "2".
        assertEquals("2", next.getStringExtra("gaolocation"));
        UlbNewsLetterActivity notices = Robolectric.buildActivity(UlbNewsLetterActivity.class, next).setup().get();
        ViewGroup list = notices.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getChildCount() > 0);
        // The notices list must hold only that village's single notice.
        assertEquals(Arrays.asList("रविवारी पाण्याच्या टाकीची स्वच्छता"), Backend.texts(list, R.id.title));

        // The next visit starts with the village chosen last.
        MazeGaoActivity again = Robolectric.buildActivity(MazeGaoActivity.class, intent).setup().get();
        // A new activity built with the same intent must restore the village saved last.
        Spinner kept = again.findViewById(R.id.spinner);
        Backend.waitFor(() -> kept.getCount() == 2);
        assertEquals("पाली", kept.getSelectedItem());
    }

    @Test
    public void aServiceTileWithoutAPhotoStillOpensItsScreen() {
        MazeGaoActivity gao = openWithTile("गाव सूचना", "");
        GridView grid = gao.findViewById(R.id.grid);
        Backend.waitFor(() -> grid.getChildCount() > 0 && !grid.isLayoutRequested());
        Backend.tile(grid, "गाव सूचना").findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(gao).getNextStartedActivity();
        assertEquals(UlbNewsLetterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("गाव सूचना", next.getStringExtra("title"));
    }

    @Test
    public void aServiceTileWhosePhotoCannotBeLoadedStopsItsSpinner() {
        MazeGaoActivity gao = openWithTile("जुनी सूचना", "removed.png");
        GridView grid = gao.findViewById(R.id.grid);
        Backend.waitFor(() -> grid.getChildCount() > 0 && !grid.isLayoutRequested()
                && Backend.tile(grid, "जुनी सूचना").findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /** Opens Uttan's services with one more notices tile of the given title and photo. */
    private static MazeGaoActivity openWithTile(String title, String photo) {
        // Row index 6 is copied into a new map so the server's own row is not changed; its id is
        // removed so the insert assigns a new one, and city "5" puts the tile in Uttan's grid.
        Map<String, String> tile = new HashMap<>(Backend.server().rows("ulb_categories").get(6)); // the notices
        tile.remove("id");
        tile.put("city", "5");
        tile.put("title_regional", title);
        tile.put("photo", photo);
        Backend.server().insert("ulb_categories", tile);
        // The screen is built after the insert so its first load includes the new tile.
        return Robolectric.buildActivity(MazeGaoActivity.class, Backend.cityGuideChoice("Uttan Gram Panchayat")).setup().get();
    }

    private static String keptVillage() {
        // Returns an empty string when no village has been saved yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("gao_5", Context.MODE_PRIVATE).getString("loc_id", "");
    }
}
