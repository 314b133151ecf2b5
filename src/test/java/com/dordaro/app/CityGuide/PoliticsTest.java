/*
 * Drives the Politics screen from the city guide's tile at index 3, checking it against the
 * cp_subcategories and cp_content rows. The grid of party titles must equal the main-category 4
 * subcategories in served order. Tapping Assembly Members opens PoliticsDetails with that row's
 * title and rendered about text. Its people list must show the sub-category's city 1 and city 0
 * entries, and the last person's post, link and dial action must come from the last matching row.
 * Finally the info menu item must slide the drawer open.
 */
package com.dordaro.app.CityGuide;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.CityGuide.Politics.Politics;
import com.dordaro.app.CityGuide.Politics.PoliticsDetails;
import com.dordaro.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Politics: the parties and posts of the city profile, each opening its people in the city and its about text. */
@RunWith(RobolectricTestRunner.class)
public class PoliticsTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void partyTileShowsItsPeopleOfTheCityAndItsAbout() {
        Politics politics = CityGuideTest.openTile(3, Politics.class);

        GridView grid = politics.findViewById(R.id.grid);
        List<String> parties = new ArrayList<>();
        Map<String, String> party = null;
        // Parties are the subcategories whose main_category_id is 4, kept in stored order. The
        // Assembly Members row is kept for its about text and sub_category_id, which are used
        // later.
        for (Map<String, String> c : Backend.server().rows("cp_subcategories")) {
            if (!"4".equals(c.get("main_category_id"))) continue;
            parties.add(c.get("title"));
            if ("Assembly Members".equals(c.get("title"))) party = c;
        }
        Backend.waitFor(() -> grid.getChildCount() == parties.size());
        // Titles are compared in grid order, which makes the indexOf lookup on the next line a
        // valid grid position.
        assertEquals(parties, Backend.texts(grid, R.id.title));
        grid.getChildAt(parties.indexOf("Assembly Members")).findViewById(R.id.city_politics).performClick();

        Intent open = shadowOf(politics).getNextStartedActivity();
        assertEquals(PoliticsDetails.class.getName(), open.getComponent().getClassName());
        PoliticsDetails details = Robolectric.buildActivity(PoliticsDetails.class, open).setup().get();
        assertEquals("Assembly Members", String.valueOf(details.getSupportActionBar().getTitle()));
        // The about field holds HTML, so it is rendered with Html.fromHtml before comparing. Both
        // sides are trimmed because rendering can leave trailing line breaks.
        assertEquals(android.text.Html.fromHtml(party.get("about")).toString().trim(),
                String.valueOf(((TextView) details.findViewById(R.id.party_deatils)).getText()).trim());

        ViewGroup people = details.findViewById(R.id.recyclerview);
        List<String> names = new ArrayList<>();
        Map<String, String> member = null;
        for (Map<String, String> c : Backend.server().rows("cp_content")) {
            // A person belongs to the party through sub_cat and is shown if their city is 1 or 0;
            // the test treats 0 as shown in every city. member ends as the last match, which pairs
            // with the last row read below.
            if (party.get("sub_category_id").equals(c.get("sub_cat")) && ("1".equals(c.get("city")) || "0".equals(c.get("city")))) {
                names.add(c.get("title"));
                member = c;
            }
        }
        Backend.waitFor(() -> people.getChildCount() == names.size());
        assertEquals(names, Backend.texts(people, R.id.p_name));
        // The last row and member line up only because the list keeps the served order, which the
        // names comparison has just asserted.
        View row = people.getChildAt(names.size() - 1);
        assertEquals(member.get("position"), String.valueOf(((TextView) row.findViewById(R.id.p_post)).getText()));
        assertEquals(member.get("link"), String.valueOf(((TextView) row.findViewById(R.id.p_link)).getText()));
        row.findViewById(R.id.p_contact).performClick();
        // The contact tap must start a dial intent carrying the row's contact as a tel: URI, not
        // place the call itself.
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + member.get("contact"), dial.getDataString());

        // The info action opens the drawer with the about text.
        shadowOf(details).clickMenuItem(R.id.info);
        DrawerLayout drawer = details.findViewById(R.id.drawer_layout);
        // The drawer slides in over a few drawn frames.
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 20 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            Backend.advance(50);
            details.getWindow().getDecorView().draw(screen);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }
}
