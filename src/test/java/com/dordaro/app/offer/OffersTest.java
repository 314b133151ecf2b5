/*
 * Covers the offers flow end to end against the test server. The dashboard tile opens Offers,
 * which shows the approved offers for the user's city, and a row opens OffersDetails. The floating
 * button opens PostOffer, whose submission must land in the server's offers table unapproved and
 * with its photo. Two further tests check that a camera photo survives the form being recreated,
 * and that a form without a title sends nothing. Every activity started by an intent is rebuilt
 * from that intent, because Robolectric only records the start.
 */
package com.dordaro.app.offer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.dashboard.DashboardActivity;
import com.dordaro.app.pojo.DashboardItemObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offers: the dashboard tile opens the city's offers, a row its details, and the button posts a new offer. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void dashboardTileListsTheCitysOffersAndARowOpensItsDetails() {
        // The dashboard grid fills after setup, hence the wait before reading it.
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Backend.waitFor(() -> home.findViewById(R.id.grid) != null);
        GridView grid = home.findViewById(R.id.grid);
        int tile = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Tiles are matched by their localized name through DashboardItemObject, so tile order
            // does not matter. If no tile matches, tile stays -1.
            if (home.getString(R.string.main_offers).equals(((DashboardItemObject) grid.getAdapter().getItem(i)).getName())) tile = i;
        }
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Offers.class.getName(), open.getComponent().getClassName());

        Offers offers = Robolectric.buildActivity(Offers.class, open).setup().get();
        // Offers loads its rows after setup, so the count is awaited before binding.
        Backend.waitFor(() -> offers.recyclerView.getAdapter().getItemCount() > 0);
        TreeSet<String> shown = new TreeSet<>();
        View first = null;
        for (int i = 0; i < offers.recyclerView.getAdapter().getItemCount(); i++) {
            View row = Backend.bind(offers.recyclerView, i);
            shown.add(((TextView) row.findViewById(R.id.title)).getText().toString());
            // The first bound row is kept for the detail check below.
            if (first == null) first = row;
        }
        TreeSet<String> served = new TreeSet<>();
        for (Map<String, String> o : Backend.server().rows("offers")) {
            // Expected offers are those approved ("1") whose city is "1" or "0". City "0" rows
            // belong to every city, so the user in city 1 sees both kinds.
            if ("1".equals(o.get("approved")) && ("1".equals(o.get("city")) || "0".equals(o.get("city")))) served.add(o.get("title"));
        }
        assertEquals(served, shown);

        String title = ((TextView) first.findViewById(R.id.title)).getText().toString();
        // R.id.container is the clickable area of a row.
        first.findViewById(R.id.container).performClick();
        Intent details = shadowOf(offers).getNextStartedActivity();
        assertEquals(OffersDetails.class.getName(), details.getComponent().getClassName());
        OffersDetails detail = Robolectric.buildActivity(OffersDetails.class, details).setup().get();
        // The details are filled after setup; an empty title means they have not arrived yet.
        Backend.waitFor(() -> detail.tv_title.getText().length() > 0);
        assertEquals(title, detail.tv_title.getText().toString());
        Map<String, String> offer = offer(title);
        // The details text must carry "Valid till :", a line break, then the validity. For
        // example, a validity of V must appear as "Valid till :\nV".
        assertTrue(detail.tv_details.getText().toString().contains("Valid till :\n" + offer.get("validity")));
        // The price must start with "Rs. " followed by new_price; anything after it is allowed.
        assertTrue(detail.tv_price.getText().toString().startsWith("Rs. " + offer.get("new_price")));
    }

    @Test
    public void postedOfferWithItsPhotoIsHeldByTheServerForApproval() throws Exception {
        Offers offers = Robolectric.buildActivity(Offers.class).setup().get();
        offers.fab.performClick();
        // The start may be delayed, so the test peeks until an intent is queued before taking it.
        Backend.waitFor(() -> shadowOf(offers).peekNextStartedActivity() != null);
        Intent open = shadowOf(offers).getNextStartedActivity();
        assertEquals(PostOffer.class.getName(), open.getComponent().getClassName());

        PostOffer post = Robolectric.buildActivity(PostOffer.class, open).setup().get();
        Backend.pickPhoto(post, R.id.img, 7);
        Backend.type(post, R.id.ettitle, "Diwali sweets combo");
        Backend.type(post, R.id.etdesc, "Two boxes of kaju katli at Shree Sweets");
        Backend.type(post, R.id.etcostprice, "800");
        Backend.type(post, R.id.etsellingprice, "600");
        Backend.type(post, R.id.etnumber, "9820012345");
        // The row count is taken before submitting, so the wait below can detect the new row by
        // growth.
        int before = Backend.server().rows("offers").size();
        post.findViewById(R.id.btn).performClick();
        Backend.waitFor(() -> Backend.server().rows("offers").size() > before);

        Map<String, String> row = offer("Diwali sweets combo");
        // A posted offer must be stored unapproved, created by user "1" in city "1". new_price
        // must be the selling price typed into etsellingprice.
        assertEquals("0", row.get("approved"));
        assertEquals("1", row.get("created_by"));
        assertEquals("1", row.get("city"));
        assertEquals("600", row.get("new_price"));
        assertEquals("9820012345", row.get("number"));
        // A non-empty photo column shows that the picture picked above reached the server along
        // with the form.
        assertFalse("the photo part arrived", row.get("photo").isEmpty());
    }

    @Test
    public void cameraPhotoArrivesAfterTheFormWasRecreated() {
        // The controller is kept rather than only the activity, so the form can be recreated
        // below.
        ActivityController<PostOffer> form = Robolectric.buildActivity(PostOffer.class).setup();
        form.get().findViewById(R.id.img).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first entry of the picker dialog is expected to start the camera for a result,
        // passing an output Uri in EXTRA_OUTPUT.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        Intent capture = shadowOf(form.get()).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 16x16 PNG is registered as the content behind that Uri, so reading it yields a
        // decodable bitmap.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));

        // The phone turns while the camera app is open: the form is built anew before the photo comes back.
        form.recreate();
        // The result goes to the recreated instance. The form must still know the photo Uri after
        // recreation to show the bitmap.
        shadowOf(form.get()).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(((ImageView) form.get().findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void offerWithoutTitleIsRefusedAndNothingIsSent() {
        PostOffer post = Robolectric.buildActivity(PostOffer.class).setup().get();
        Backend.type(post, R.id.etdesc, "No title given");
        Backend.type(post, R.id.etcostprice, "100");
        Backend.type(post, R.id.etsellingprice, "80");
        int before = Backend.server().rows("offers").size();
        post.findViewById(R.id.btn).performClick();
        // Advancing the clock by 1000 ms lets any delayed send or dialog happen before the checks.
        Backend.advance(1000);
        assertTrue(((EditText) post.findViewById(R.id.ettitle)).getError() != null);
        assertEquals(before, Backend.server().rows("offers").size());
        // Passes when no dialog was ever shown, or the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static Map<String, String> offer(String title) {
        List<Map<String, String>> rows = Backend.server().rows("offers");
        // Returns the first offer with that title in table order.
        for (Map<String, String> o : rows) if (title.equals(o.get("title"))) return o;
        throw new AssertionError("the server holds no offer " + title);
    }
}
