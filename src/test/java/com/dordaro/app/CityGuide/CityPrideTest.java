/*
 * Checks the city pride list and its detail screen, reached through CityGuideTest.openTile at tile
 * 1. Expected list contents come from names, which filters the server's city_pride rows by
 * district and city. texts binds every adapter position, so rows off screen are counted too.
 * details finds a listing by name, scrolls to it, clicks its row and builds the details screen
 * from the started intent. The last two tests insert edited copies of listing 103 before calling
 * details, so the new rows exist before the list is fetched. allText flattens a view tree so the
 * texts shown by the map and street-view views can be searched.
 */
package com.dordaro.app.CityGuide;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.CityGuide.CityPride.CityPride;
import com.dordaro.app.CityGuide.CityPride.CityPrideDetails;
import com.dordaro.app.R;
import com.dordaro.app.dindicator.MetroActivity;
import com.dordaro.app.helper.StreetPanoramaView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** City pride: the city's listings (the district's from the menu), and one listing in full. */
@RunWith(RobolectricTestRunner.class)
public class CityPrideTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void listsTheCitysListingsAndTheWholeDistrictsFromTheMenu() {
        CityPride pride = CityGuideTest.openTile(1, CityPride.class);
        RecyclerView list = pride.findViewById(R.id.recyclerview);
        // The city list is the district-6 rows whose city is the user's "1" or "0", in server
        // order.
        List<String> city = names(true);
        Backend.waitFor(() -> texts(list).equals(city));

        // The menu's dist entry switches to the whole district; the size check first confirms that
        // the expected list really grows.
        shadowOf(pride).clickMenuItem(R.id.dist);
        List<String> district = names(false);
        assertTrue(district.size() > city.size());
        Backend.waitFor(() -> texts(list).equals(district));
    }

    @Test
    public void listingShowsInFullWithPicturesMenuCardMapAndStreetView() {
        // The assertions below expect listing 101 to have two pictures, a menu card, coordinates,
        // street-view values, a second number, mail and a website.
        Map<String, String> l = listing("101");
        CityPrideDetails details = details(l.get("i_name"));
        assertEquals(l.get("i_name"), Backend.text(details, R.id.business_name));
        assertEquals(l.get("i_owner"), Backend.text(details, R.id.owner_name));
        assertEquals(l.get("i_address"), Backend.text(details, R.id.pro_address));
        assertEquals(l.get("i_service"), Backend.text(details, R.id.pro_services));
        assertEquals(l.get("i_desc"), Backend.text(details, R.id.pro_description));
        // Contact and mail fields show a single leading space before the value.
        assertEquals(" " + l.get("i_num2"), Backend.text(details, R.id.p_contact2));
        assertEquals(" " + l.get("i_email"), Backend.text(details, R.id.email));
        assertEquals(2, ((ViewPager) details.findViewById(R.id.pagers)).getAdapter().getCount());

        RecyclerView menuCard = details.findViewById(R.id.rvMenuCard);
        Backend.waitFor(() -> menuCard.getAdapter() != null && menuCard.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, details.findViewById(R.id.containerMenu).getVisibility());

        View map = details.findViewById(R.id.lmap_fragment);
        assertEquals(View.VISIBLE, map.getVisibility());
        // Coordinates are compared after Double.parseDouble, so a row value of "19.2800" must
        // appear as 19.28 in the marker text.
        assertTrue(allText(map).contains("Marker for " + l.get("i_name") + " at " + Double.parseDouble(l.get("i_c1"))
                + ", " + Double.parseDouble(l.get("i_c2"))));
        String at = Double.parseDouble(l.get("street_view_lat")) + ", " + Double.parseDouble(l.get("street_view_log"));
        assertTrue(allText(details.findViewById(R.id.steet_view_panorama)).contains("Street View at " + at));

        // The panorama intent carries the row's latitude string unchanged, not the parsed number,
        // and the "pride" tag naming the calling screen.
        details.findViewById(R.id.zoom_out).performClick();
        Intent panorama = shadowOf(details).getNextStartedActivity();
        assertEquals(StreetPanoramaView.class.getName(), panorama.getComponent().getClassName());
        assertEquals(l.get("street_view_lat"), panorama.getStringExtra("lat"));
        assertEquals("pride", panorama.getStringExtra("class"));

        // The website button opens the in-app web screen with the row's i_web as its url extra.
        details.findViewById(R.id.faboptions_website).performClick();
        Intent site = shadowOf(details).getNextStartedActivity();
        assertEquals(MetroActivity.class.getName(), site.getComponent().getClassName());
        assertEquals(l.get("i_web"), site.getStringExtra("url"));
    }

    @Test
    public void listingWithoutLocationMenuOrMailLeavesThoseOut() {
        Map<String, String> l = listing("103");
        CityPrideDetails details = details(l.get("i_name"));
        assertEquals(" " + l.get("i_num1"), Backend.text(details, R.id.p_contact1));
        // The clock is advanced first, so any delayed visibility change has run before the GONE
        // checks.
        Backend.advance(100);
        // Listing 103 has no location, street view, second number, mail or website, so each of
        // these views must be GONE.
        for (int id : new int[]{R.id.lmap_fragment, R.id.view_layout, R.id.p_contact2, R.id.email, R.id.website}) {
            assertEquals(View.GONE, details.findViewById(id).getVisibility());
        }
        // The container must be GONE once the adapter is set, so an empty menu card hides the
        // whole menu section.
        Backend.waitFor(() -> details.findViewById(R.id.containerMenu).getVisibility() == View.GONE
                && ((RecyclerView) details.findViewById(R.id.rvMenuCard)).getAdapter() != null);
    }

    @Test
    public void listingWithEmptyCoordinatesAndStreetViewOpensWithItsTextOnly() {
        // The row is copied, so the server's listing 103 stays as it was for the other lookups.
        Map<String, String> l = new HashMap<>(listing("103"));
        l.put("b_id", "104");
        l.put("i_name", "Kashimira Farsan");
        for (String k : new String[]{"i_c1", "i_c2", "street_view_lat", "street_view_log"}) l.put(k, "");
        // It is inserted before details opens the list, so the list's fetch includes it.
        Backend.server().insert("city_pride", l);
        CityPrideDetails details = details("Kashimira Farsan");
        // The adapter's presence marks that loading has finished before the visibility checks.
        Backend.waitFor(() -> ((RecyclerView) details.findViewById(R.id.rvMenuCard)).getAdapter() != null);
        assertEquals(l.get("i_desc"), Backend.text(details, R.id.pro_description));
        assertEquals(View.GONE, details.findViewById(R.id.lmap_fragment).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.view_layout).getVisibility());
    }

    @Test
    public void listingWithOnlyOneCoordinateOfEachOpensWithMapAndStreetView() {
        Map<String, String> l = new HashMap<>(listing("103"));
        l.put("b_id", "105");
        l.put("i_name", "Penkarpada Sweets");
        // One value of each pair is set and the other is empty, and map and street view must still
        // show, so the screen does not need both values of a pair.
        l.put("i_c1", "19.2813");
        l.put("i_c2", "");
        l.put("street_view_lat", "19.2813");
        l.put("street_view_log", "");
        Backend.server().insert("city_pride", l);
        CityPrideDetails details = details("Penkarpada Sweets");
        Backend.waitFor(() -> ((RecyclerView) details.findViewById(R.id.rvMenuCard)).getAdapter() != null);
        assertEquals(l.get("i_desc"), Backend.text(details, R.id.pro_description));
        assertEquals(View.VISIBLE, details.findViewById(R.id.lmap_fragment).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.view_layout).getVisibility());
    }

    /** Opens the listing with that name from the city's list. */
    private static CityPrideDetails details(String name) {
        CityPride pride = CityGuideTest.openTile(1, CityPride.class);
        RecyclerView list = pride.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> texts(list).contains(name));
        // Only attached rows can be clicked, so the list first scrolls to the row's index and the
        // clock is advanced for the layout.
        list.scrollToPosition(texts(list).indexOf(name));
        Backend.advance(10);
        // The row whose business name matches gets its container clicked; other attached rows are
        // left alone.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(Backend.text(row, R.id.business_name))) row.findViewById(R.id.container).performClick();
        }
        Intent next = shadowOf(pride).getNextStartedActivity();
        assertEquals(CityPrideDetails.class.getName(), next.getComponent().getClassName());
        CityPrideDetails details = Robolectric.buildActivity(CityPrideDetails.class, next).setup().get();
        // The clock is advanced so the details screen's posted work has run before the caller
        // reads it.
        Backend.advance(100);
        return details;
    }

    private static Map<String, String> listing(String id) {
        // Returns the first row with that b_id; an absent id fails the test at once.
        for (Map<String, String> l : Backend.server().rows("city_pride")) if (id.equals(l.get("b_id"))) return l;
        throw new AssertionError("no listing " + id);
    }

    /** The names of the district's city-pride listings, of the user's city (and all cities) only if asked. */
    private static List<String> names(boolean cityOnly) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> l : Backend.server().rows("city_pride")) {
            // For example, a district-6 row with city "0" is in both lists, while one with city
            // "2" is only in the district list.
            if ("6".equals(l.get("district")) && (!cityOnly || "1".equals(l.get("city")) || "0".equals(l.get("city")))) {
                names.add(l.get("i_name"));
            }
        }
        return names;
    }

    /** The names of all rows the list's adapter holds, each bound as the list would (not only those on screen). */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // With no adapter yet the loop yields an empty list, so the waits can poll before any data
        // arrives.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(Backend.text(Backend.bind(list, i), R.id.business_name));
        }
        return texts;
    }

    /** Every text shown inside the view. */
    private static String allText(View view) {
        // A TextView's text is returned as it is; a group joins its children's texts depth-first,
        // one per line.
        if (view instanceof TextView) return String.valueOf(((TextView) view).getText());
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(allText(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }
}
