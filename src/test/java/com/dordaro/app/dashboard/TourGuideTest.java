/*
 * Robolectric tests for the tour-guide and adventure tiles of the metro-guide screen. Each test
 * starts DindicatorActivity, clicks a tile, checks the class of the activity that was started,
 * builds that activity from its intent and waits for its list. The shown titles are then compared,
 * in order, with the server's places of the matching kind. The adventure screen is opened through
 * the same helper and reads the same rvTourGuide list, so both tests read rows the same way.
 */
package com.dordaro.app.dashboard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.constants.IConstants;
import com.dordaro.app.dashboard.adventure.AdventureActivity;
import com.dordaro.app.dashboard.tourguide.TourGuideActivity;
import com.dordaro.app.dashboard.tourguide.TourGuideDescription;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tour-guide and adventure tiles of the metro-guide screen list the server's places; a row opens its description. */
@RunWith(RobolectricTestRunner.class)
public class TourGuideTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void tourGuideListsPlacesAndARowOpensItsDescription() {
        TourGuideActivity guide = open(R.id.appImage, TourGuideActivity.class);
        // The action-bar title must equal the IConstants.tour value.
        assertEquals(IConstants.tour, guide.getSupportActionBar().getTitle());
        RecyclerView list = guide.findViewById(R.id.rvTourGuide);
        // Places of kind "contacts" feed the tour guide, and the shown order must match the server
        // order.
        List<Map<String, String>> places = places("contacts");
        assertEquals(titles(places), shownTitles(list));

        // The row at index 1 is bound and its container clicked, so the description must show
        // places.get(1).
        View second = Backend.bind(list, 1);
        second.findViewById(R.id.container).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(TourGuideDescription.class.getName(), next.getComponent().getClassName());
        TourGuideDescription description = Robolectric.buildActivity(TourGuideDescription.class, next).setup().get();
        Map<String, String> place = places.get(1);
        assertEquals(place.get("c_title"), Backend.text(description, R.id.placeTitle));
        assertEquals(place.get("c_nearest_metro_station"), Backend.text(description, R.id.placeNearestStation));
        assertEquals(place.get("c_distance_nearest_metro_station"), Backend.text(description, R.id.placeDistance));
        assertEquals(place.get("c_address"), Backend.text(description, R.id.placeAddress));
        assertEquals(place.get("c_desc"), Backend.text(description, R.id.placeDesc));
        // The image extra is the server base URL, then "uploads/places/", then c_image; for
        // "x.jpg" this gives url() + "uploads/places/x.jpg".
        assertEquals(Backend.server().url() + "uploads/places/" + place.get("c_image"), next.getStringExtra("image"));
    }

    @Test
    public void adventureListsItsOwnKindOfPlaces() {
        // open returns TourGuideActivity, so the result is cast to the class that was passed in.
        AdventureActivity adventure = (AdventureActivity) open(R.id.appImage3, AdventureActivity.class);
        assertEquals(IConstants.adventure, adventure.getSupportActionBar().getTitle());
        // The kind string "advanture" is matched exactly as it appears in the server rows.
        assertEquals(titles(places("advanture")), shownTitles(adventure.findViewById(R.id.rvTourGuide)));
    }

    /** Taps the tile of the metro-guide screen and starts what it opens. */
    private static TourGuideActivity open(int tile, Class<? extends TourGuideActivity> screen) {
        // Builds the tile screen fresh each time, so the next started activity can only be the one
        // this click opened.
        DindicatorActivity tiles = Robolectric.buildActivity(DindicatorActivity.class).setup().get();
        tiles.findViewById(tile).performClick();
        Intent next = shadowOf(tiles).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        TourGuideActivity guide = Robolectric.buildActivity(screen, next).setup().get();
        RecyclerView list = guide.findViewById(R.id.rvTourGuide);
        // Waits for at least one row, so a kind with no places would never pass this wait.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return guide;
    }

    private static List<Map<String, String>> places(String kind) {
        List<Map<String, String>> found = new ArrayList<>();
        // Filters on the kind column and keeps the server's row order, which is the order the
        // lists are expected to show.
        for (Map<String, String> p : Backend.server().rows("places")) if (kind.equals(p.get("kind"))) found.add(p);
        return found;
    }

    private static List<String> titles(List<Map<String, String>> places) {
        List<String> titles = new ArrayList<>();
        for (Map<String, String> p : places) titles.add(p.get("c_title"));
        return titles;
    }

    private static List<String> shownTitles(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is bound at its adapter position, so rows that are not on screen are read
            // too.
            shown.add(((TextView) Backend.bind(list, i).findViewById(R.id.placeTitle)).getText().toString());
        }
        return shown;
    }
}
