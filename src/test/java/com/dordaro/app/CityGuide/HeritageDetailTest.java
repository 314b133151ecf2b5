/*
 * Tests CityHeritageDetail opened directly with a sub-category id and name as extras. Expected
 * entries come from entry, which returns the first approved cp_content row of a sub-category. The
 * tests cover the fallback from an empty city list to the district's entries, every action on an
 * entry's card, and a card rebound to another entry whose picture cannot load.
 */
package com.dordaro.app.CityGuide;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dordaro.app.Backend;
import com.dordaro.app.CityGuide.CityHeritage.CityHeritageDetail;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.FullImage;
import com.dordaro.app.helper.StreetPanoramaView;
import com.dordaro.app.helper.YouTubeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A heritage sub-category's entries: the whole district's from the menu, and what an entry's card opens. */
@RunWith(RobolectricTestRunner.class)
public class HeritageDetailTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void subCategoryWithNothingInTheCityShowsTheDistrictsFromTheMenu() {
        CityHeritageDetail beaches = open("3", "Beaches");
        RecyclerView list = beaches.findViewById(R.id.recyclerview);
        // Sub-category 3 has no entry in the user's city, so the screen shows its no_post message.
        Backend.waitFor(() -> beaches.findViewById(R.id.no_post).getVisibility() == View.VISIBLE);

        shadowOf(beaches).clickMenuItem(R.id.dist);
        // After choosing dist, the list must become visible and show the district's single entry.
        Backend.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals(entry("3").get("title"), Backend.text(list.getChildAt(0), R.id.title));
    }

    @Test
    public void entryCardOpensItsPictureDirectionsStreetViewAndVideo() {
        Map<String, String> temple = entry("2");
        CityHeritageDetail temples = open("2", "Temples");
        RecyclerView list = temples.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> list.getChildCount() == 1);
        View card = list.getChildAt(0);
        assertEquals(temple.get("title"), Backend.text(card, R.id.title));
        // desc holds HTML; it is converted to plain text, and both sides are trimmed before
        // comparison.
        assertEquals(android.text.Html.fromHtml(temple.get("desc")).toString().trim(), Backend.text(card, R.id.description).trim());

        card.findViewById(R.id.imageView).performClick();
        Intent picture = shadowOf(temples).getNextStartedActivity();
        assertEquals(FullImage.class.getName(), picture.getComponent().getClassName());
        // The full-image address is the server base, the upload folder and the row's photo name
        // joined.
        assertEquals(Backend.server().url() + "uploads/city_profile/" + temple.get("photo"), picture.getStringExtra("imgurl"));

        card.findViewById(R.id.show_location).performClick();
        Intent directions = shadowOf(temples).getNextStartedActivity();
        // Directions go to the maps app by package name, with coordinate1,coordinate2 as the
        // destination.
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        assertEquals("http://maps.google.com/maps?daddr=" + temple.get("coordinate1") + "," + temple.get("coordinate2"),
                directions.getDataString());

        card.findViewById(R.id.street_view).performClick();
        Intent street = shadowOf(temples).getNextStartedActivity();
        assertEquals(StreetPanoramaView.class.getName(), street.getComponent().getClassName());
        // Street view gets the raw lat and log strings and the "heritage" tag.
        assertEquals(temple.get("street_view_lat"), street.getStringExtra("lat"));
        assertEquals(temple.get("street_view_log"), street.getStringExtra("log"));
        assertEquals("heritage", street.getStringExtra("class"));

        card.findViewById(R.id.youtubeplay).performClick();
        // The clock is advanced so the fragment added under the tag "Youtube" has committed and
        // loaded its page.
        Backend.advance(100);
        YouTubeFragment video = (YouTubeFragment) temples.getSupportFragmentManager().findFragmentByTag("Youtube");
        WebView player = video.getView().findViewById(R.id.youtube_webview);
        // startsWith allows extra query text after the video's embed path.
        assertTrue(shadowOf(player).getLastLoadedUrl().startsWith("https://www.youtube.com/embed/Xy12Ab34Cd5"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recycledCardWhosePictureFailsSharesNoOtherEntrysPicture() {
        // Two entries of a sub-category of their own: the first with its picture, the second's missing.
        Map<String, String> entry = new HashMap<>(entry("2"));
        // id is dropped so the inserted copies do not carry the original row's id.
        entry.remove("id");
        // Sub-category 99 holds only these copies, so the list has exactly two cards.
        entry.put("sub_cat", "99");
        Backend.server().insert("cp_content", entry);
        // The second entry differs from the first only in its title and photo.
        entry.put("title", "Jari Mari Temple");
        entry.put("photo", "missing.png");
        Backend.server().insert("cp_content", entry);
        CityHeritageDetail temples = open("99", "Temples");
        RecyclerView list = temples.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // The first card shows its entry's picture, then is reused for the second entry.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder card = list.getChildViewHolder(list.getChildAt(0));
        ImageView picture = card.itemView.findViewById(R.id.imageView);
        // The wait ensures the first entry's picture is loaded into the card before the rebind.
        Backend.waitFor(() -> picture.getDrawable() != null);
        // Binding the same holder to position 1 is what a recycled card goes through.
        adapter.bindViewHolder(card, 1);
        // The progress bar's hiding marks the failed load as finished.
        Backend.waitFor(() -> card.itemView.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Jari Mari Temple", Backend.text(card.itemView, R.id.title));

        // With no picture of its own, share must start nothing rather than send the picture left
        // from the first entry.
        card.itemView.findViewById(R.id.share).performClick();
        assertNull(shadowOf(temples).getNextStartedActivity());
    }

    /** The sub-category's entries as the heritage tiles open them. */
    private static CityHeritageDetail open(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityHeritageDetail.class)
                .putExtra("id", id).putExtra("name", name);
        return Robolectric.buildActivity(CityHeritageDetail.class, intent).setup().get();
    }

    /** The approved entry of that sub-category. */
    private static Map<String, String> entry(String sub) {
        for (Map<String, String> c : Backend.server().rows("cp_content")) {
            // Only approved rows count, and the first match in server order is returned; if none
            // matches, the test fails.
            if (sub.equals(c.get("sub_cat")) && "1".equals(c.get("approved"))) return c;
        }
        throw new AssertionError("no entry in " + sub);
    }
}
