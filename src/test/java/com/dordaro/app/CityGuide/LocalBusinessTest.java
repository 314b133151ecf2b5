/*
 * Drives the localised-business screen reached from the city guide's tile at index 2 and checks it
 * against the backend's served rows. Before each test the backend is put in its registered-user
 * state. The test then compares the grid's titles with the district 6 rows of
 * local_business_categories. It taps the Koli Fish Markets tile and replays the started intent to
 * build the listing screen, whose rows it reads in display order.
 */
package com.dordaro.app.CityGuide;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.CityGuide.Localized.LocalisedBusiness;
import com.dordaro.app.Listing.BussinessListingActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** Localised business: the district's sub-categories, each opening its businesses in the user's city. */
@RunWith(RobolectricTestRunner.class)
public class LocalBusinessTest {

    @Before
    public void registeredUser() {
        // Runs before every test, so each screen below opens for a signed-in user whose city and
        // district drive the filtering that the assertions expect.
        Backend.registeredUser();
    }

    @Test
    public void subCategoryTileListsItsBusinessesOfTheCityProFirst() {
        LocalisedBusiness local = CityGuideTest.openTile(2, LocalisedBusiness.class);
        assertEquals("Mira Road", String.valueOf(local.getSupportActionBar().getSubtitle()));

        GridView grid = local.findViewById(R.id.gridView);
        List<String> expected = new ArrayList<>();
        // Expected titles are collected in the stored row order, so the list equality below also
        // checks that the grid keeps that order.
        for (Map<String, String> c : Backend.server().rows("local_business_categories")) {
            if ("6".equals(c.get("district"))) expected.add(c.get("name"));
        }
        // The grid fills after its data arrives, so its children are read only once their count
        // matches; reading earlier would compare a partial list.
        Backend.waitFor(() -> grid.getChildCount() == expected.size());
        List<String> shown = new ArrayList<>();
        View fish = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(String.valueOf(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText()));
            // The matching cell is kept so its thumbnail can be clicked after the title list has
            // been verified.
            if ("Koli Fish Markets".equals(shown.get(i))) fish = grid.getChildAt(i);
        }
        assertEquals(expected, shown);

        fish.findViewById(R.id.thumbnail).performClick();
        Intent open = shadowOf(local).getNextStartedActivity();
        assertEquals(BussinessListingActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records the started intent, so the listing is built from it here and
        // receives exactly the extras the tile passed.
        BussinessListingActivity listing = Robolectric.buildActivity(BussinessListingActivity.class, open).setup().get();
        assertEquals("Koli Fish Markets", String.valueOf(listing.getSupportActionBar().getTitle()));
        RecyclerView rows = listing.findViewById(R.id.recyclerview);
        // Two rows are expected. The short advance lets the RecyclerView lay out its children
        // after the adapter count is reached, because getChildCount reads only laid-out rows.
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        Backend.advance(10);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Trimmed because the bound names may carry surrounding spaces, and the comparison
            // below is exact.
            names.add(String.valueOf(((TextView) rows.getChildAt(i).findViewById(R.id.bussiness_name)).getText()).trim());
        }
        // The city's pro business first, then one listed for every city; the other city's is left out.
        assertEquals(Arrays.asList("Mira Road Fish Market", "Bhayandar Dry Fish Traders"), names);
    }
}
