package com.dordaro.app.ULB;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.ULB.Newsletter.UlbNewsLetterActivity;
import com.dordaro.app.ULB.adminwing.AdminWingActivity;
import com.dordaro.app.ULB.demography.Demography;
import com.dordaro.app.ULB.gallery.ulbGalleryActivity;
import com.dordaro.app.dashboard.DashboardActivity;
import com.dordaro.app.dashboard.Dashboard_Fragment;
import com.dordaro.app.helper.PreferenceManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The municipal (ULB) screens: the services grid reached from the dashboard's city-guide tile,
 * and the newsletter, complaint and dry/wet screens its tiles open. The ULB pages' language is
 * left at the app's default (Marathi), so the regional titles show.
 */
@RunWith(RobolectricTestRunner.class)
public class UlbTest {

    private static final String ULB = "Mira-Bhayandar Municipal Corporation";

    @Before
    public void registeredUser() {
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
        prefs.setName("Rahul Patil");
        prefs.setNumber("9820012345");
        prefs.setCityId("1");
        prefs.setCity("Mira Road");
        prefs.setCityIdForContacts("1");
    }

    @Test
    public void cityGuideTileShowsTheUlbServicesEachOpeningItsScreen() {
        Intent intent = cityGuideChoice(ULB);
        assertEquals(UldMainActivity.class.getName(), intent.getComponent().getClassName());
        UldMainActivity ulb = Robolectric.buildActivity(UldMainActivity.class, intent).setup().get();
        assertEquals(ULB, String.valueOf(ulb.getSupportActionBar().getTitle()));
        GridView grid = ulb.findViewById(R.id.grid);
        List<String> expected = new ArrayList<>();
        for (Map<String, String> row : Backend.server().rows("ulb_categories")) {
            if ("1".equals(row.get("type"))) expected.add(row.get("title_regional"));
        }
        Backend.waitFor(() -> grid.getChildCount() == expected.size());
        assertEquals(expected, texts(grid, R.id.title));

        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("वार्तापत्र", UlbNewsLetterActivity.class);
        screens.put("प्रशासकीय विभाग", AdminWingActivity.class);
        screens.put("दालन", ulbGalleryActivity.class);
        screens.put("लोकसंख्या", Demography.class);
        screens.put("तक्रार नोंदवा", ComplaintForm.class);
        screens.put("सुका आणि ओला कचरा", DryWet.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            tile(grid, screen.getKey()).findViewById(R.id.thumbnail).performClick();
            Intent next = shadowOf(ulb).getNextStartedActivity();
            assertEquals(screen.getKey(), screen.getValue().getName(), next.getComponent().getClassName());
            assertEquals(screen.getKey(), next.getStringExtra("title"));
        }
    }

    @Test
    public void aServiceTileWithoutAPhotoStillOpensItsScreen() {
        Map<String, String> tile = new HashMap<>(Backend.server().rows("ulb_categories").get(0));
        tile.remove("id");
        tile.put("city", "2");
        tile.put("title_regional", "सूचना");
        tile.put("photo", "");
        Backend.server().insert("ulb_categories", tile);
        new PreferenceManager(RuntimeEnvironment.getApplication()).setCityId("2");
        UlbNewsLetterActivity news = openService("सूचना", UlbNewsLetterActivity.class);
        assertEquals("सूचना", news.getIntent().getStringExtra("title"));
        Backend.waitFor(() -> news.findViewById(R.id.no_post).getVisibility() == View.VISIBLE);
    }

    @Test
    public void newsletterListsTheServicesItemsAndSearchesThem() {
        UlbNewsLetterActivity news = openService("वार्तापत्र", UlbNewsLetterActivity.class);
        ViewGroup list = news.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("मालमत्ता कर सवलत", "पाणीपुरवठा वेळापत्रक"), texts(list, R.id.title));

        news.onQueryTextChange("पाणी");
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("पाणीपुरवठा वेळापत्रक"), texts(list, R.id.title));
    }

    @Test
    public void submittedComplaintIsHeldByTheServer() {
        ComplaintForm form = openService("तक्रार नोंदवा", ComplaintForm.class);
        int before = Backend.server().rows("complaints").size();
        fill(form, "पाणी गळती", "Sector 4, Shanti Nagar", "Pipeline leaking near the bus stop");
        form.findViewById(R.id.btn_Submit).performClick();
        Backend.waitFor(() -> Backend.server().rows("complaints").size() == before + 1);

        Map<String, String> held = Backend.server().rows("complaints").get(before);
        assertEquals("5", held.get("type"));
        assertEquals("8", held.get("layout"));
        assertEquals("3", held.get("complaint_type"));
        assertEquals("1", held.get("city"));
        assertEquals("1", held.get("user_id"));
        assertEquals("Rahul Patil", held.get("name"));
        assertEquals("9820012345", held.get("number"));
        assertEquals("Sector 4, Shanti Nagar", held.get("address"));
        assertEquals("Pipeline leaking near the bus stop", held.get("description"));
    }

    @Test
    public void complaintWithABlankDescriptionSendsNothing() {
        ComplaintForm form = openService("तक्रार नोंदवा", ComplaintForm.class);
        int before = Backend.server().rows("complaints").size();
        fill(form, "पाणी गळती", "Sector 4, Shanti Nagar", "  ");
        Dialog lastDialog = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_Submit).performClick();

        assertNotNull(((EditText) form.findViewById(R.id.et_description)).getError());
        assertSame("no request was started", lastDialog, ShadowDialog.getLatestDialog());
        assertEquals(before, Backend.server().rows("complaints").size());
    }

    @Test
    public void dryWetGuideHasATabPerWasteKindWithItsItems() {
        DryWet guide = openService("सुका आणि ओला कचरा", DryWet.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        Backend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        SmartTabLayout tabs = guide.findViewById(R.id.viewpagertab);
        assertEquals("सुका कचरा", String.valueOf(((TextView) tabs.getTabAt(0)).getText()));
        assertEquals("ओला कचरा", String.valueOf(((TextView) tabs.getTabAt(1)).getText()));

        tabs.getTabAt(1).performClick();
        for (int tab = 0; tab < 2; tab++) {
            List<String> expected = new ArrayList<>();
            for (Map<String, String> row : Backend.server().rows("drywet_items")) {
                if (String.valueOf(tab + 1).equals(row.get("tab"))) expected.add(row.get("title_reginal"));
            }
            Fragment page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab);
            Backend.waitFor(() -> page != null && page.getView() != null
                    && ((ListView) page.getView().findViewById(R.id.list)).getChildCount() == expected.size());
            assertEquals(expected, texts((ListView) page.getView().findViewById(R.id.list), R.id.Tvtitle));
        }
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

    /** Opens the ULB services grid as the city-guide choice does and clicks the service's tile. */
    private static <T extends Activity> T openService(String tile, Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UldMainActivity.class)
                .putExtra("type", "1").putExtra("title", ULB);
        UldMainActivity ulb = Robolectric.buildActivity(UldMainActivity.class, intent).setup().get();
        GridView grid = ulb.findViewById(R.id.grid);
        Backend.waitFor(() -> grid.getChildCount() > 0);
        tile(grid, tile).findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(ulb).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void fill(ComplaintForm form, String type, String address, String description) {
        Spinner types = form.findViewById(R.id.sp_type);
        Backend.waitFor(() -> types.getCount() > 1);
        for (int i = 0; i < types.getCount(); i++) {
            if (type.equals(types.getItemAtPosition(i))) types.setSelection(i, false);
        }
        assertEquals(type, types.getSelectedItem());
        ((EditText) form.findViewById(R.id.et_address)).setText(address);
        ((EditText) form.findViewById(R.id.et_description)).setText(description);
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
