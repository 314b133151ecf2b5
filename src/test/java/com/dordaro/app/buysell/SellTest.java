/*
 * Runs the last selling step under Robolectric against the Backend test server. Each test builds
 * SellImageActivity from the extras that the details form sends, fills some photo slots, taps
 * upload and then reads the buysell_ads table. Both tests count the rows before the tap, so each
 * check depends on growth and not on the seeded data. The newest row is then taken as the ad just
 * sent.
 */
package com.dordaro.app.buysell;

import android.content.Intent;

import com.dordaro.app.Backend;
import com.dordaro.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The last step of selling: the ad SellDetails hands over goes up with its photos. */
@RunWith(RobolectricTestRunner.class)
public class SellTest {

    @Before
    public void registeredUser() {
        // Runs before each test. The expected created_by of "1" depends on the user that this call
        // signs in.
        Backend.registeredUser();
    }

    @Test
    public void adFromTheFormGoesUpWithItsPhotosForApproval() {
        SellImageActivity photos = Robolectric.buildActivity(SellImageActivity.class, fromSellDetails()).setup().get();
        // Only slots 1 and 3 get a photo and slot 2 stays empty. The row then shows that each slot
        // is stored on its own and not packed into the first free column.
        Backend.pickPhoto(photos, R.id.photo1, 1);
        Backend.pickPhoto(photos, R.id.photo3, 2);
        // This count is taken before the tap because the wait below compares against it. It also
        // lets the last row be read as the one just uploaded.
        int before = Backend.server().rows("buysell_ads").size();
        photos.findViewById(R.id.btn_upload).performClick();
        Backend.waitFor(() -> Backend.server().rows("buysell_ads").size() > before);

        List<Map<String, String>> ads = Backend.server().rows("buysell_ads");
        // The last row is only the new ad if nothing else inserts into buysell_ads between the tap
        // and this read.
        Map<String, String> ad = ads.get(ads.size() - 1);
        assertEquals("Study table with chair", ad.get("title"));
        assertEquals("Asha Patil", ad.get("name"));
        assertEquals("1200", ad.get("product_price"));
        // The category is stored by its id from "catid" ("2") and not by the name "Furniture"; the
        // same holds for "subcatid" ("3") over "Sofa".
        assertEquals("2", ad.get("category"));
        assertEquals("3", ad.get("sub_category"));
        assertEquals("9820012345", ad.get("mobile"));
        assertEquals("1", ad.get("type"));
        assertEquals("1", ad.get("location"));
        assertEquals("1", ad.get("created_by"));
        // "0" means the ad waits for approval and is not published straight away.
        assertEquals("0", ad.get("approved"));
        assertFalse(ad.get("photo1").isEmpty());
        // An empty slot must arrive as an empty string. A missing column would give null here and
        // fail with a NullPointerException, not an assertion.
        assertTrue(ad.get("photo2").isEmpty());
        assertFalse(ad.get("photo3").isEmpty());
    }

    @Test
    public void adWithoutAPhotoIsNotSent() {
        SellImageActivity photos = Robolectric.buildActivity(SellImageActivity.class, fromSellDetails()).setup().get();
        int before = Backend.server().rows("buysell_ads").size();
        photos.findViewById(R.id.btn_upload).performClick();
        // A fixed advance is used instead of waitFor because nothing should change, and waitFor
        // needs a condition that becomes true.
        Backend.advance(1000);
        assertEquals(before, Backend.server().rows("buysell_ads").size());
        // The test passes if no dialog was ever shown or if the latest one is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The extras SellDetails puts when its form is complete. */
    private static Intent fromSellDetails() {
        // shortdesc and the category and subcategory names are put here to match the form, but no
        // assertion checks them.
        return new Intent(RuntimeEnvironment.getApplication(), SellImageActivity.class)
                .putExtra("adtitle", "Study table with chair")
                .putExtra("profilename", "Asha Patil")
                .putExtra("price", "1200")
                .putExtra("category", "Furniture")
                .putExtra("catid", "2")
                .putExtra("subcategory", "Sofa")
                .putExtra("subcatid", "3")
                .putExtra("contact", "9820012345")
                .putExtra("shortdesc", "Two years old, good condition")
                .putExtra("type", "1")
                .putExtra("locid", "1");
    }
}
