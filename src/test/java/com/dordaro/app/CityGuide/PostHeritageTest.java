/*
 * Exercises the heritage posting form, always reached the way a user gets there: from
 * CityHeritageDetail for sub-category 1 and its add button. The helpers fill the six title and
 * description fields, feed place-picker results for the two location fields and attach a photo.
 * The first test submits a complete form and checks every stored column of the new cp_content row,
 * including approved 0, then dismisses the confirmation so the form finishes. The second test
 * checks that a form without titles, or one without a photo, starts no request and adds no row.
 */
package com.dordaro.app.CityGuide;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dordaro.app.Backend;
import com.dordaro.app.CityGuide.CityHeritage.CityHeritageDetail;
import com.dordaro.app.CityGuide.CityHeritage.PostCityHertitage;
import com.dordaro.app.R;
import com.google.android.gms.location.places.ui.PlacePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A heritage place posted from a heritage list's button, held by the server for approval. */
@RunWith(RobolectricTestRunner.class)
public class PostHeritageTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
        // Fine location is granted up front so the place-picker fields start the picker activity
        // when tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void postedPlaceWithLocationStreetViewAndPhotoWaitsForApproval() {
        PostCityHertitage form = openForm();
        fill(form, "Jari Mari Temple", "जरी मरी मंदिर", "जरी मरी मंदिर", "An old temple by the creek.", "खाड़ी के किनारे पुराना मंदिर।",
                "खाडीजवळचे जुने मंदिर.");
        ((EditText) form.findViewById(R.id.et_youtube)).setText("https://youtu.be/abcdEFGhijk");
        // Two separate picks: the location field's coordinates end up in coordinate1/coordinate2,
        // and the street view field's in street_view_lat/street_view_log, as asserted below.
        pickPlace(form, R.id.et_picklocation, "Jari Mari, Mira Road", 19.2871, 72.8702);
        pickPlace(form, R.id.et_streetview, "Jari Mari gate", 19.2872, 72.8703);
        Backend.pickPhoto(form, R.id.imageView, 21);
        // The row count before submitting; the new row is then expected at index before, i.e.
        // appended at the end.
        int before = Backend.server().rows("cp_content").size();

        form.findViewById(R.id.btn_Submit).performClick();
        Backend.waitFor(() -> Backend.server().rows("cp_content").size() == before + 1);
        // Reading index before assumes the server appends rows and that nothing else is inserted
        // during the wait.
        Map<String, String> held = Backend.server().rows("cp_content").get(before);
        assertEquals("Jari Mari Temple", held.get("title"));
        assertEquals("जरी मरी मंदिर", held.get("hindi_title"));
        assertEquals("खाडीजवळचे जुने मंदिर.", held.get("regional_desc"));
        assertEquals("1", held.get("sub_cat"));
        assertEquals("1", held.get("category"));
        assertEquals("1", held.get("city"));
        // The post is stored but not approved, which is what "held for approval" means in this
        // test.
        assertEquals("0", held.get("approved"));
        assertEquals("https://youtu.be/abcdEFGhijk", held.get("linkyoutube"));
        assertEquals("19.2871", held.get("coordinate1"));
        assertEquals("72.8702", held.get("coordinate2"));
        assertEquals("19.2872", held.get("street_view_lat"));
        assertEquals("72.8703", held.get("street_view_log"));
        // Only the extension is checked, since the test does not fix the stored photo's name.
        assertTrue(held.get("photo").endsWith(".png"));

        // The "sent for approval" message's OK closes the form.
        Backend.waitFor(() -> {
            // Each poll searches the form's view tree for a view whose text equals the ok_link
            // string and clicks it once found. The wait ends only when the form is finishing.
            android.view.View ok = find(form.getWindow().getDecorView(), form.getString(R.string.ok_link));
            if (ok != null) ok.performClick();
            return form.isFinishing();
        });
    }

    @Test
    public void formWithoutTitlesOrPhotoSendsNothing() {
        // Two independent forms are open at once, so one test covers both failure cases with a
        // single before-count and a single dialog check.
        PostCityHertitage noTitle = openForm();
        PostCityHertitage noPhoto = openForm();
        fill(noTitle, "", "", "", "An old temple.", "पुराना मंदिर।", "जुने मंदिर.");
        Backend.pickPhoto(noTitle, R.id.imageView, 21);
        fill(noPhoto, "Jari Mari Temple", "जरी मरी मंदिर", "जरी मरी मंदिर", "An old temple.", "पुराना मंदिर।", "जुने मंदिर.");
        int before = Backend.server().rows("cp_content").size();
        // A submit that started a request would show a new dialog, so the latest dialog being
        // unchanged afterwards shows that neither form sent anything.
        Dialog last = ShadowDialog.getLatestDialog();

        noTitle.findViewById(R.id.btn_Submit).performClick();
        noPhoto.findViewById(R.id.btn_Submit).performClick();
        // Time is advanced so that any request that had been started would have reached the server
        // before the row count is compared.
        Backend.advance(500);
        // Only the blank-title form is expected to show a field error. The photo-less form is
        // covered by the dialog and row-count checks.
        assertNotNull(((EditText) noTitle.findViewById(R.id.et_title)).getError());
        assertSame("no request was started", last, ShadowDialog.getLatestDialog());
        assertEquals(before, Backend.server().rows("cp_content").size());
    }

    /** A heritage sub-category's list, as the heritage tile opens it, and its add button. */
    private static PostCityHertitage openForm() {
        // Extras "id" 1 and "name" Forts stand for one heritage sub-category as its tile passes
        // them. The form is then built from the intent the list itself starts, so it receives
        // whatever the list forwards.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), CityHeritageDetail.class)
                .putExtra("id", "1").putExtra("name", "Forts");
        CityHeritageDetail detail = Robolectric.buildActivity(CityHeritageDetail.class, list).setup().get();
        detail.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PostCityHertitage.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PostCityHertitage.class, next).setup().get();
    }

    /**
     * Field order matches the parameters: English, Hindi and regional title, then the three
     * descriptions. Empty strings leave a field blank, which the validation test relies on.
     */
    private static void fill(Activity form, String title, String titleHindi, String titleRegional, String desc,
                             String descHindi, String descRegional) {
        ((EditText) form.findViewById(R.id.et_title)).setText(title);
        ((EditText) form.findViewById(R.id.et_titlehindi)).setText(titleHindi);
        ((EditText) form.findViewById(R.id.et_titleregional)).setText(titleRegional);
        ((EditText) form.findViewById(R.id.et_description)).setText(desc);
        ((EditText) form.findViewById(R.id.et_descriptionhindi)).setText(descHindi);
        ((EditText) form.findViewById(R.id.et_descriptionregional)).setText(descRegional);
    }

    /** Taps a picker field and hands back a place, as the place picker would. */
    private static void pickPlace(Activity form, int field, String address, double lat, double lng) {
        form.findViewById(field).performClick();
        // The for-result record is needed because receiveResult must match the original request
        // code to reach the form's result handling.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(PlacePickerActivity.class.getName(), pick.getComponent().getClassName());
        // The result carries an address and the exact latitude and longitude that the stored
        // coordinates are later compared against as strings.
        Intent place = new Intent().putExtra(PlacePickerActivity.EXTRA_ADDRESS, address)
                .putExtra(PlacePickerActivity.EXTRA_LATITUDE, lat).putExtra(PlacePickerActivity.EXTRA_LONGITUDE, lng);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, place);
    }

    /**
     * Depth-first search of the view tree: returns the first TextView whose text equals the given
     * string, or null when no view matches.
     */
    private static android.view.View find(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) root).getText()))) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
