/*
 * Covers the ULB services grid and the newsletter, complaint and dry/wet screens its tiles open.
 * Most tests go through openService, which builds the grid for the fixed ULB title with type "1",
 * waits for tiles, clicks a tile's thumbnail and builds the activity that click started;
 * UlbPagesTest reuses it. Several tests copy an existing server row, move it to another city,
 * insert it and set the preference city id to match, so the screen shows a known set that includes
 * the new row. Complaint tests count the backend's complaints rows before and after submitting, to
 * show whether a request reached it.
 */
package com.dordaro.app.ULB;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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

    /**
     * Sent as the grid's title extra, and the grid's action bar must show it.
     */
    private static final String ULB = "Mira-Bhayandar Municipal Corporation";

    @Before
    public void registeredUser() {
        PreferenceManager prefs = Backend.registeredUser();
        // The complaint form sends this name and number; submittedComplaintIsHeldByTheServer
        // checks them on the stored row.
        prefs.setName("Rahul Patil");
        prefs.setNumber("9820012345");
    }

    @Test
    public void cityGuideTileShowsTheUlbServicesEachOpeningItsScreen() {
        // The city-guide choice must lead to UldMainActivity, not straight to a service.
        Intent intent = Backend.cityGuideChoice(ULB);
        assertEquals(UldMainActivity.class.getName(), intent.getComponent().getClassName());
        UldMainActivity ulb = Robolectric.buildActivity(UldMainActivity.class, intent).setup().get();
        assertEquals(ULB, String.valueOf(ulb.getSupportActionBar().getTitle()));
        GridView grid = ulb.findViewById(R.id.grid);
        List<String> expected = new ArrayList<>();
        for (Map<String, String> row : Backend.server().rows("ulb_categories")) {
            // Only type "1" categories count, in server order; the tiles must match this list in
            // length and order.
            if ("1".equals(row.get("type"))) expected.add(row.get("title_regional"));
        }
        Backend.waitFor(() -> grid.getChildCount() == expected.size());
        assertEquals(expected, Backend.texts(grid, R.id.title));

        // HashMap order is arbitrary, but each click's intent is taken off by
        // getNextStartedActivity before the next click, so the tiles do not affect each other.
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("वार्तापत्र", UlbNewsLetterActivity.class);
        screens.put("प्रशासकीय विभाग", AdminWingActivity.class);
        screens.put("दालन", ulbGalleryActivity.class);
        screens.put("लोकसंख्या", Demography.class);
        screens.put("तक्रार नोंदवा", ComplaintForm.class);
        screens.put("सुका आणि ओला कचरा", DryWet.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            Backend.tile(grid, screen.getKey()).findViewById(R.id.thumbnail).performClick();
            Intent next = shadowOf(ulb).getNextStartedActivity();
            // The tile title is the assertion message, so a failure names the tile.
            assertEquals(screen.getKey(), screen.getValue().getName(), next.getComponent().getClassName());
            assertEquals(screen.getKey(), next.getStringExtra("title"));
        }
    }

    @Test
    public void aServiceTileWithoutAPhotoStillOpensItsScreen() {
        // Copying row 0 keeps all its other columns; removing id lets insert assign a fresh one.
        Map<String, String> tile = new HashMap<>(Backend.server().rows("ulb_categories").get(0));
        tile.remove("id");
        // The copy goes to city "2" with an empty photo; with the city id set to "2" below, the
        // tile must still open its screen, and that screen shows its no_post view.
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
        // The default city has exactly these two newsletter items, in this order.
        Backend.waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("मालमत्ता कर सवलत", "पाणीपुरवठा वेळापत्रक"), Backend.texts(list, R.id.title));

        // "पाणी" appears at the start of the second title only, so a single row must remain.
        news.onQueryTextChange("पाणी");
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("पाणीपुरवठा वेळापत्रक"), Backend.texts(list, R.id.title));
    }

    @Test
    public void newsletterRowShowsItsLinkInAViewThatHeldARowWithout() {
        // Copies ulb_content row "2" into city "4" with a link added, so city 4 shows three items.
        Map<String, String> item = new HashMap<>(Backend.find("ulb_content", "2"));
        item.remove("id");
        item.put("city", "4");
        item.put("title_regional", "ऑनलाइन पाणीपट्टी");
        item.put("link", "https://mbmc.example/water-tax");
        Backend.server().insert("ulb_content", item);
        new PreferenceManager(RuntimeEnvironment.getApplication()).setCityId("4");
        UlbNewsLetterActivity news = openService("वार्तापत्र", UlbNewsLetterActivity.class);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // Position 1 is the schedule row without a link and position 2 is the inserted item.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The list reuses the row view of the schedule, which has no link, for the new item.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // One holder is created and bound twice, as RecyclerView does when it recycles, so the
        // link view left GONE by position 1 must be made VISIBLE again by position 2.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tvlink).getVisibility());
        adapter.bindViewHolder(row, 2);
        assertEquals("https://mbmc.example/water-tax", Backend.text(row.itemView, R.id.tvlink));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tvlink).getVisibility());
    }

    @Test
    public void submittedComplaintIsHeldByTheServer() {
        ComplaintForm form = openService("तक्रार नोंदवा", ComplaintForm.class);
        // The count taken here is also the index the new complaint is expected at.
        int before = Backend.server().rows("complaints").size();
        fill(form, "पाणी गळती", "Sector 4, Shanti Nagar", "Pipeline leaking near the bus stop");
        form.findViewById(R.id.btn_Submit).performClick();
        Backend.waitFor(() -> Backend.server().rows("complaints").size() == before + 1);

        Map<String, String> held = Backend.server().rows("complaints").get(before);
        // type, layout, complaint_type, city and user_id are not typed into the form, yet they
        // must arrive with these fixed values.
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
        // Two spaces: a description that is blank but not empty.
        fill(form, "पाणी गळती", "Sector 4, Shanti Nagar", "  ");
        // The latest dialog is captured before the click; if the submit shows a new dialog,
        // assertSame below fails.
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
        // The default city has two tabs, and the adapter can be null until they load.
        Backend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        SmartTabLayout tabs = guide.findViewById(R.id.viewpagertab);
        assertEquals("सुका कचरा", String.valueOf(((TextView) tabs.getTabAt(0)).getText()));
        assertEquals("ओला कचरा", String.valueOf(((TextView) tabs.getTabAt(1)).getText()));

        // The second tab is selected first, so both pages exist before their lists are read.
        tabs.getTabAt(1).performClick();
        for (int tab = 0; tab < 2; tab++) {
            List<String> expected = new ArrayList<>();
            for (Map<String, String> row : Backend.server().rows("drywet_items")) {
                // The column is read as spelled, "title_reginal", and tab numbers start at 1 for
                // page index 0.
                if (String.valueOf(tab + 1).equals(row.get("tab"))) expected.add(row.get("title_reginal"));
            }
            Fragment page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab);
            Backend.waitFor(() -> page != null && page.getView() != null
                    && ((ListView) page.getView().findViewById(R.id.list)).getChildCount() == expected.size());
            assertEquals(expected, Backend.texts((ListView) page.getView().findViewById(R.id.list), R.id.Tvtitle));
        }
    }

    @Test
    public void dryWetTabComingBackIntoViewShowsItsItemsAgain() {
        // A third tab in city 4 is what lets the pager drop the first tab's view when the third is
        // shown.
        Map<String, String> tab = new HashMap<>(Backend.server().rows("drywet_tabs").get(0));
        tab.remove("id");
        tab.put("city", "4");
        tab.put("title_regional", "घातक कचरा");
        Backend.server().insert("drywet_tabs", tab);
        new PreferenceManager(RuntimeEnvironment.getApplication()).setCityId("4");
        DryWet guide = openService("सुका आणि ओला कचरा", DryWet.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        Backend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        Fragment first = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0);
        // City 4's first tab must show its three items before the pager moves away.
        Backend.waitFor(() -> first.getView() != null && ((ListView) first.getView().findViewById(R.id.list)).getChildCount() == 3);

        // The third tab pushes the first out of the pager; coming back rebuilds the first tab's view.
        pager.setCurrentItem(2, false);
        // Waiting until the first page's view is gone shows it really left the pager before the
        // test returns to it.
        Backend.waitFor(() -> first.getView() == null);
        pager.setCurrentItem(0, false);
        // The next frame lays the rebuilt list out before its reply has come.
        ListView list = first.getView().findViewById(R.id.list);
        // The list is laid out by hand at the pager's size, so it lays out while still empty and
        // the later reply must fill it.
        list.layout(0, 0, pager.getWidth(), pager.getHeight());
        Backend.waitFor(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("कागद व पुठ्ठा", "प्लास्टिक बाटल्या", "काच व धातूचे डबे"), Backend.texts(list, R.id.Tvtitle));
    }

    /** Opens the ULB services grid as the city-guide choice does and clicks the service's tile. */
    static <T extends Activity> T openService(String tile, Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UldMainActivity.class)
                .putExtra("type", "1").putExtra("title", ULB);
        UldMainActivity ulb = Robolectric.buildActivity(UldMainActivity.class, intent).setup().get();
        GridView grid = ulb.findViewById(R.id.grid);
        // At least one tile must exist before Backend.tile looks one up by title.
        Backend.waitFor(() -> grid.getChildCount() > 0);
        Backend.tile(grid, tile).findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(ulb).getNextStartedActivity();
        // Fails here, naming the wrong class, if the tile opens a different screen than the caller
        // expects.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void fill(ComplaintForm form, String type, String address, String description) {
        Spinner types = form.findViewById(R.id.sp_type);
        // Types load after start; the test waits for more than one entry before matching.
        Backend.waitFor(() -> types.getCount() > 1);
        for (int i = 0; i < types.getCount(); i++) {
            // Every entry is checked, so with duplicate labels the last match is selected; false
            // skips the selection animation.
            if (type.equals(types.getItemAtPosition(i))) types.setSelection(i, false);
        }
        // Fails here if no spinner entry matched the given type.
        assertEquals(type, types.getSelectedItem());
        ((EditText) form.findViewById(R.id.et_address)).setText(address);
        ((EditText) form.findViewById(R.id.et_description)).setText(description);
    }
}
