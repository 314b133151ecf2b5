/*
 * Drives the dashboard grid to the Doctor category's sub-menu and checks each hop in turn. It
 * checks the intent the tile sends, and the sub-menu's title and grid against the local list
 * PhoneSectionArray builds. It checks the slider's banners against the backend's banner rows, and
 * the intent a sub-category cell sends to the listing screen. Each screen is built from the intent
 * taken off the screen before it, so a wrong extra fails at the hop that sent it.
 */
package com.dordaro.app.SubMenu;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.dordaro.app.Backend;
import com.dordaro.app.Listing.BussinessListingActivity;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.DashboardActivity;
import com.dordaro.app.dashboard.PhoneSectionArray;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.SubMenuItemDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

/** A dashboard tile opens its category: the sub-categories and the category's banners; a sub-category opens its listings. */
@RunWith(RobolectricTestRunner.class)
public class SubMenuTest {

    /** Dashboard grid position of the Doctor tile, and the category id it sends. */
    private static final int DOCTOR_TILE = 2;
    /**
     * Must stay in step with DOCTOR_TILE: the tile at grid position 2 is expected to send "2" as
     * main_id.
     */
    private static final String DOCTOR = "2";

    private PreferenceManager prefs;

    @Before
    public void registeredUser() {
        // Runs before every test, so every activity here starts with a registered user.
        prefs = Backend.registeredUser();
    }

    @Test
    public void tileShowsItsSubCategoriesAndBannersAndASubCategoryOpensItsListings() throws Exception {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        GridView tiles = home.findViewById(R.id.grid);
        // The grid's own children are not used; a view freshly built by the adapter is passed
        // instead, and both position and id are set to the tile index.
        tiles.performItemClick(tiles.getAdapter().getView(DOCTOR_TILE, null, tiles), DOCTOR_TILE, DOCTOR_TILE);
        Intent open = Backend.next(home, SubMenuActivity.class);
        assertEquals(DOCTOR, open.getStringExtra("main_id"));

        SubMenuActivity menu = Robolectric.buildActivity(SubMenuActivity.class, open).setup().get();
        // The expected title is read from the same local list the dashboard builds its tiles from,
        // so renaming an entry changes both sides of this check.
        assertEquals(new PhoneSectionArray(home).getAllItemList().get(DOCTOR_TILE).getName(), menu.getSupportActionBar().getTitle());
        GridView subs = menu.findViewById(R.id.grid);
        List<String> expected = new ArrayList<>();
        // Each row is compared as "id name", so an id shown against the wrong name fails even when
        // both lists hold the same ids and names.
        for (SubMenuItemDetails d : new PhoneSectionArray(menu).getDoctor_2()) expected.add(d.getId() + " " + d.getName());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < subs.getAdapter().getCount(); i++) {
            View cell = subs.getAdapter().getView(i, null, subs);
            shown.add(((TextView) cell.findViewById(R.id.subid)).getText() + " " + ((TextView) cell.findViewById(R.id.title)).getText());
        }
        assertEquals(expected, shown);

        SliderAdapter slides = slides(menu.findViewById(R.id.slider));
        // The banners come from the server after setup, so the slider must have pages before they
        // are read.
        Backend.waitFor(() -> slides.getCount() > 0);
        TreeSet<String> banners = new TreeSet<>();
        // A TreeSet compares content only, so neither the slider's page order nor a repeated
        // banner name affects the result.
        for (int i = 0; i < slides.getCount(); i++) banners.add(slides.getSliderView(i).getBundle().getString("banner_name"));
        TreeSet<String> categoryBanners = new TreeSet<>();
        for (Map<String, String> b : Backend.server().rows("banners")) {
            // A banner belongs to this screen when main_id is the Doctor id and city is "1" or
            // "0". For example, a row with main_id "2" and city "3" is left out.
            if (DOCTOR.equals(b.get("main_id")) && ("1".equals(b.get("city")) || "0".equals(b.get("city")))) categoryBanners.add(b.get("banner_name"));
        }
        assertEquals(categoryBanners, banners);

        // Stays -1 if no item has id "25"; getView(-1) then fails instead of clicking some other
        // cell.
        int physician = -1;
        for (int i = 0; i < subs.getAdapter().getCount(); i++) {
            if ("25".equals(((SubMenuItemDetails) subs.getAdapter().getItem(i)).getId())) physician = i;
        }
        View cell = subs.getAdapter().getView(physician, null, subs);
        // The click goes to the cell's thumbnail, not through the grid's item-click path used on
        // the dashboard.
        cell.findViewById(R.id.thumbnail).performClick();
        Intent listing = Backend.next(menu, BussinessListingActivity.class);
        assertEquals("25", listing.getStringExtra("subid"));
        assertEquals(((TextView) cell.findViewById(R.id.title)).getText().toString(), listing.getStringExtra("sub_name"));
        // The className extra is compared with the exact string "Bussiness".
        assertEquals("Bussiness", listing.getStringExtra("className"));
    }

    /** The slider's pages (the library keeps its page adapter private). */
    private static SliderAdapter slides(SliderLayout slider) throws Exception {
        // The private getRealAdapter is found by name through reflection; if the slider class has
        // no such method, NoSuchMethodException ends the test here.
        Method real = SliderLayout.class.getDeclaredMethod("getRealAdapter");
        real.setAccessible(true);
        return (SliderAdapter) real.invoke(slider);
    }
}
