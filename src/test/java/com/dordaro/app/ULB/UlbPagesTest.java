/*
 * Opens three ULB service screens through the services grid and compares what each shows with the
 * backend's ulb_content rows, filtered by category. Category "2" is the admin directory, "4" is
 * demography and "3" is the gallery albums, whose photo counts come from ulb_gallery. Expected
 * values are always rebuilt from the server rows, and each list is awaited because it fills after
 * the screen starts. One test points the base address at a failing path to force an error, then
 * restores it and taps the snackbar's retry.
 */
package com.dordaro.app.ULB;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.ULB.adminwing.AdminWingActivity;
import com.dordaro.app.ULB.demography.Demography;
import com.dordaro.app.ULB.gallery.SubGalleryActivity;
import com.dordaro.app.ULB.gallery.ulbGalleryActivity;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.PreferenceManager;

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

import br.com.jeancsanchez.photoviewslider.PhotosViewSlider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The municipal pages the services grid opens: the administration directory with its search, the
 * demography rows and the photo albums. The ULB language is the app's default (Marathi).
 */
@RunWith(RobolectricTestRunner.class)
public class UlbPagesTest {

    @Before
    public void registeredUser() {
        // Every test starts as a registered user; UlbTest.openService relies on it.
        Backend.registeredUser();
    }

    @Test
    public void adminWingListsOfficialsUnderTheirRolesAndSearchesByRole() {
        AdminWingActivity admin = UlbTest.openService("प्रशासकीय विभाग", AdminWingActivity.class);
        RecyclerView list = admin.findViewById(R.id.recyclerview);
        List<String> all = directory(null);
        // The directory fills after setup, so the rows are awaited until they equal the whole
        // expected directory, headers included.
        Backend.waitFor(() -> rows(list).equals(all));

        // The query is the fragment "deputy", but the expected rows are those whose role_title
        // equals "Deputy Commissioners" exactly.
        admin.onQueryTextChange("deputy");
        List<String> deputies = directory("Deputy Commissioners");
        Backend.waitFor(() -> rows(list).equals(deputies));
    }

    @Test
    public void adminWingListShowsAgainWhenRetryAfterAServerErrorSucceeds() {
        // The grid is built by hand instead of through UlbTest.openService, because openService
        // would create the admin screen at once, before the base address could be changed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UldMainActivity.class)
                .putExtra("type", "1").putExtra("title", "Mira-Bhayandar Municipal Corporation");
        UldMainActivity ulb = Robolectric.buildActivity(UldMainActivity.class, intent).setup().get();
        GridView grid = ulb.findViewById(R.id.grid);
        Backend.waitFor(() -> grid.getChildCount() > 0);
        Backend.tile(grid, "प्रशासकीय विभाग").findViewById(R.id.thumbnail).performClick();
        // This intent is kept and used only after the base address has been changed, so the admin
        // screen's first load goes to the failing path.
        Intent open = shadowOf(ulb).getNextStartedActivity();

        // The server answers the first load with an error, the retry with the directory.
        PreferenceManager prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
        // The base is saved so it can be put back before the retry; if it stays changed, the retry
        // fails too.
        String base = prefs.getBase1();
        prefs.setBase1(base + "down/");
        AdminWingActivity admin = Robolectric.buildActivity(AdminWingActivity.class, open).setup().get();
        RecyclerView list = admin.findViewById(R.id.recyclerview);
        // The snackbar's action view appearing shows the error path ran; the list must be hidden
        // at that point.
        Backend.waitFor(() -> admin.findViewById(R.id.snackbar_action) != null);
        assertEquals(View.GONE, list.getVisibility());
        prefs.setBase1(base);
        // Order matters: the base is restored on the line above before this retry click.
        admin.findViewById(R.id.snackbar_action).performClick();

        List<String> all = directory(null);
        Backend.waitFor(() -> rows(list).equals(all));
        assertEquals(View.VISIBLE, list.getVisibility());
        // After a successful retry the list is visible and the error view hidden again.
        assertEquals(View.GONE, admin.findViewById(R.id.error).getVisibility());
    }

    @Test
    public void demographyRowsShowTheirTitlesAndOpenTheirPages() {
        Demography demography = UlbTest.openService("लोकसंख्या", Demography.class);
        RecyclerView list = demography.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        String page = null;
        for (Map<String, String> c : Backend.server().rows("ulb_content")) {
            // Only category "4" rows, kept in server order, which the list is expected to follow.
            if (!"4".equals(c.get("category"))) continue;
            titles.add(c.get("title_regional"));
            // The last row with a non-empty video value wins, and the test clicks the last row, so
            // that row is expected to carry the link.
            if (!c.get("video").isEmpty()) page = c.get("video");
        }
        Backend.waitFor(() -> Backend.texts(list, R.id.tv_title).equals(titles));

        String link = page;
        // getChildAt counts only children that are laid out, so every demography row is expected
        // to be on screen.
        View row = list.getChildAt(titles.size() - 1);
        row.findViewById(R.id.l1).performClick();
        Intent open = shadowOf(demography).getNextStartedActivity();
        assertEquals(MetroActivity.class.getName(), open.getComponent().getClassName());
        // The row opens MetroActivity and passes the row's video column as the url extra.
        assertEquals(link, open.getStringExtra("url"));
    }

    @Test
    public void galleryAlbumsShowTheirCountsAndOpenTheirPhotos() {
        ulbGalleryActivity gallery = UlbTest.openService("दालन", ulbGalleryActivity.class);
        RecyclerView albums = gallery.findViewById(R.id.recyclerView);
        Map<String, String> photos = new LinkedHashMap<>();
        for (Map<String, String> c : Backend.server().rows("ulb_content")) {
            if (!"3".equals(c.get("category"))) continue;
            int n = 0;
            // An album's count is the number of ulb_gallery rows whose album equals the album's
            // id; for example, three rows with album "7" give "3" for album 7.
            for (Map<String, String> g : Backend.server().rows("ulb_gallery")) if (c.get("id").equals(g.get("album"))) n++;
            // A LinkedHashMap keeps server order, so keys and values line up with the list rows;
            // two albums with the same title would merge into one entry.
            photos.put(c.get("title_regional"), String.valueOf(n));
        }
        Backend.waitFor(() -> Backend.texts(albums, R.id.tvTitle).equals(new ArrayList<>(photos.keySet())));
        // Counts are compared as strings because the cells show them as text.
        assertEquals(new ArrayList<>(photos.values()), Backend.texts(albums, R.id.tvcount));

        String first = photos.keySet().iterator().next();
        albums.getChildAt(0).findViewById(R.id.container).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(SubGalleryActivity.class.getName(), open.getComponent().getClassName());
        SubGalleryActivity album = Robolectric.buildActivity(SubGalleryActivity.class, open).setup().get();
        assertEquals(first, String.valueOf(album.getSupportActionBar().getTitle()));
        PhotosViewSlider slider = album.findViewById(R.id.photosViewSlider);
        // The slider's first child is expected to be the RecyclerView holding the photos.
        RecyclerView thumbs = (RecyclerView) slider.getChildAt(0);
        int count = Integer.parseInt(photos.get(first));
        // The adapter can still be null while the photos load, hence the null check inside the
        // wait.
        Backend.waitFor(() -> thumbs.getAdapter() != null && thumbs.getAdapter().getItemCount() == count);
        assertEquals(View.VISIBLE, slider.getVisibility());
    }

    /** The directory as shown in Marathi: each role's header, then its officials (only roles containing the text, if given). */
    private static List<String> directory(String role) {
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (Map<String, String> c : Backend.server().rows("ulb_content")) {
            // Only category "2"; when role is given, role_title must equal it exactly, not merely
            // contain it.
            if (!"2".equals(c.get("category")) || (role != null && !role.equals(c.get("role_title")))) continue;
            String header = c.get("role_regional");
            // Officials join the header of their role_regional in first-seen order. For example,
            // rows A (role X), B (role Y), C (role X) give X, A, C, Y, B.
            if (!groups.containsKey(header)) groups.put(header, new ArrayList<String>());
            groups.get(header).add(c.get("title_regional"));
        }
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, List<String>> g : groups.entrySet()) {
            rows.add(g.getKey());
            rows.addAll(g.getValue());
        }
        return rows;
    }

    /** Every row the directory's adapter holds, bound as the list binds it: a header's role or an official's name. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // A null adapter gives an empty list rather than an exception, so callers waiting for a
        // match keep waiting.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Rows are read by position through Backend.bind, not from the list's children.
            View row = Backend.bind(list, i);
            TextView header = row.findViewById(R.id.list_header);
            // A row with a list_header view counts as a header; any other row is read from tvName.
            rows.add(String.valueOf(header != null ? header.getText() : ((TextView) row.findViewById(R.id.tvName)).getText()));
        }
        return rows;
    }
}
