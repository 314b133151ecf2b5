/*
 * Walks the sale and rent posting wizards through their TabStepper steps and checks the row each
 * inserts on the server. The helpers act on the step fragment shown now: step() finds it, pick()
 * chooses from a field's list dialog, type() fills a text field, date() sets a date 30 days ahead,
 * location() answers the place picker and photo() answers the gallery. next() taps the stepper's
 * Next or Complete button and drains the main looper so the following step is on show. The rent
 * wizard reuses the sale wizard's StepSell2 location step and StepSell5 photo step. refused()
 * checks that Next leaves the stepper on a step and shows a given message.
 */
package com.dordaro.app.Property.post;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.github.fcannizzaro.materialstepper.style.TabStepper;
import com.google.android.gms.location.places.ui.PlacePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a property: the five sale steps and the four rent steps, each sent up for approval. */
@RunWith(RobolectricTestRunner.class)
public class PostPropertyTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void saleWizardSendsItsFiveStepsForApproval() {
        SellActivity sell = Robolectric.buildActivity(SellActivity.class, new Intent()).setup().get();
        // residentialDetails() passes the first two steps and returns the details step's view once
        // its lists have loaded.
        View v3 = residentialDetails(sell);
        // Positions are 0-based; the assertions below expect bedrooms at position 2 to be stored
        // as "3", bathrooms at 1 as "2", and floor counts at 6 and 1 as "7" and "2".
        pick(v3, R.id.etBedrooms, 2);
        pick(v3, R.id.etBathroom, 1);
        pick(v3, R.id.etBalcony, 1);
        v3.findViewById(R.id.rbSemiFur).performClick();
        pick(v3, R.id.etNoFloors, 6);
        pick(v3, R.id.etOnFloors, 1);
        v3.findViewById(R.id.switchParking).performClick();
        // The date text the field showed is kept, because the post must store it unchanged.
        String from = date(sell, v3.findViewById(R.id.etAvailFrom));
        pick(v3, R.id.etType, 2);
        type(v3, R.id.etArea, "650");
        pick(v3, R.id.etUnit, 0);
        next(sell);

        StepSell4 s4 = step(sell, StepSell4.class);
        // The price step's duration list must load before its picker has items.
        Backend.waitFor(() -> s4.duration != null);
        View v4 = s4.getView();
        type(v4, R.id.etEntirePrice, "6500000");
        type(v4, R.id.etPriceSqft, "10000");
        type(v4, R.id.etOtherCharges, "0");
        type(v4, R.id.etMaintenanceCharges, "1500");
        pick(v4, R.id.etMaintenanceDuration, 0);
        // Ticking chkNoBroker is expected to be stored as brokers "1".
        v4.findViewById(R.id.chkNoBroker).performClick();
        next(sell);

        // The photo step is the sale wizard's last, so the next Next is the Complete that sends
        // the post.
        photo(sell, step(sell, StepSell5.class).getView());
        // The insert is detected as growth in the row count, and last() then reads the newest row.
        int before = Backend.server().rows("property_sell").size();
        next(sell);
        Backend.waitFor(() -> Backend.server().rows("property_sell").size() > before);

        Map<String, String> post = last("property_sell");
        assertEquals("1", post.get("created_by"));
        assertEquals("0", post.get("approved"));
        assertEquals("1", post.get("city"));
        assertEquals("1", post.get("seller_type"));
        assertEquals("1", post.get("type"));
        assertEquals("2", post.get("sub_type"));
        // The picked place's address fills both address and location, and the 19.28 latitude from
        // the place result is stored as lat.
        assertEquals("B-12, Sea View, Mira Road East", post.get("address"));
        assertEquals("B-12, Sea View, Mira Road East", post.get("location"));
        assertEquals("401107", post.get("pin"));
        assertEquals("19.28", post.get("lat"));
        assertEquals("3", post.get("bedrooms"));
        assertEquals("2", post.get("bathroom_count"));
        assertEquals("1", post.get("balcony"));
        assertEquals("2", post.get("furnishing"));
        assertEquals("1", post.get("parking"));
        assertEquals("7", post.get("no_floors"));
        assertEquals("2", post.get("on_floors"));
        assertEquals(from, post.get("available_from"));
        // Type position 2 is stored as area_type "3", and unit position 0 as "1".
        assertEquals("3", post.get("area_type"));
        assertEquals("650", post.get("area"));
        assertEquals("1", post.get("unit"));
        assertEquals("6500000", post.get("price"));
        assertEquals("1500", post.get("maintenance_charges"));
        assertEquals("1", post.get("maintenance_charges_duration"));
        assertEquals("1", post.get("brokers"));
        assertEquals("0", post.get("stamp_duty"));
        // Only the first photo box was filled, so photo1 holds a value and photo2 is empty.
        assertFalse(post.get("photo1").isEmpty());
        assertTrue(post.get("photo2").isEmpty());

        // The for-approval message may sit anywhere in the window; after Backend.advance(1500) the
        // screen must be finishing.
        Backend.waitFor(() -> shows(sell.getWindow().getDecorView(), sell.getString(R.string.forapproval)));
        Backend.advance(1500);
        assertTrue(sell.isFinishing());
    }

    @Test
    public void rentWizardSendsItsFourStepsForApproval() {
        RentActivity rent = Robolectric.buildActivity(RentActivity.class, new Intent()).setup().get();
        // rentPriceStep() passes the first rent step and the location step and returns the date it
        // set.
        String from = rentPriceStep(rent);
        View v2 = step(rent, StepRent2.class).getView();
        pick(v2, R.id.etNoFloors, 9);
        pick(v2, R.id.etOnFloors, 3);
        pick(v2, R.id.etType, 1);
        type(v2, R.id.etArea, "540");
        pick(v2, R.id.etUnit, 0);
        type(v2, R.id.etRent, "21000");
        type(v2, R.id.etDeposite, "100000");
        // Tapping depositeNego and leaving the rent option alone should give deposite_negotiable
        // "1" and rent_negotiable "0".
        v2.findViewById(R.id.depositeNego).performClick();
        type(v2, R.id.etDescp, "1 BHK with covered parking");
        next(rent);

        photo(rent, step(rent, StepSell5.class).getView());
        int before = Backend.server().rows("property_rent").size();
        next(rent);
        Backend.waitFor(() -> Backend.server().rows("property_rent").size() > before);

        Map<String, String> post = last("property_rent");
        assertEquals("1", post.get("created_by"));
        assertEquals("0", post.get("approved"));
        // The Family and Employee ticks from the first step are stored as "[1, 3]".
        assertEquals("[1, 3]", post.get("accommodation_for"));
        assertEquals(from, post.get("avail_from"));
        // rbFulFur is stored as furnishing "3", and room type position 1 as roomtype "2".
        assertEquals("3", post.get("furnishing"));
        assertEquals("2", post.get("roomtype"));
        assertEquals("Flat 7, Green Acres, Bhayandar West", post.get("address"));
        assertEquals("401101", post.get("pin"));
        // Floor positions 9 and 3 are stored as "10" and "4".
        assertEquals("10", post.get("no_floors"));
        assertEquals("4", post.get("on_floors"));
        assertEquals("2", post.get("type"));
        assertEquals("540", post.get("area"));
        assertEquals("1", post.get("unit"));
        assertEquals("21000", post.get("rent"));
        assertEquals("100000", post.get("deposite"));
        assertEquals("1", post.get("deposite_negotiable"));
        assertEquals("0", post.get("rent_negotiable"));
        assertEquals("1 BHK with covered parking", post.get("description"));
        assertFalse(post.get("photo1").isEmpty());

        Backend.waitFor(() -> shows(rent.getWindow().getDecorView(), rent.getString(R.string.forapproval)));
        Backend.advance(1500);
        assertTrue(rent.isFinishing());
    }

    @Test
    public void saleDetailsHoldTheUserWithoutBedroomsAndOfferTheFloorsOfTheLastCount() {
        SellActivity sell = Robolectric.buildActivity(SellActivity.class, new Intent()).setup().get();
        View v3 = residentialDetails(sell);
        // The floor count is picked twice, and the on-floor list must follow the last pick:
        // position 2 means three floors, so three entries are offered, not seven.
        pick(v3, R.id.etNoFloors, 6);
        pick(v3, R.id.etNoFloors, 2);
        v3.findViewById(R.id.etOnFloors).performClick();
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        ShadowDialog.getLatestDialog().cancel();
        // Every other field is filled, so only the missing bedrooms can keep the step from
        // advancing.
        pick(v3, R.id.etOnFloors, 1);
        pick(v3, R.id.etBathroom, 1);
        pick(v3, R.id.etBalcony, 1);
        v3.findViewById(R.id.rbSemiFur).performClick();
        date(sell, v3.findViewById(R.id.etAvailFrom));
        pick(v3, R.id.etType, 2);
        type(v3, R.id.etArea, "650");
        pick(v3, R.id.etUnit, 0);
        next(sell);
        step(sell, StepSell3.class);
        // The stepper stays on StepSell3 and the bedrooms field carries the error text.
        assertEquals("Select No of Bedrooms", ((EditText) v3.findViewById(R.id.etBedrooms)).getError().toString());
    }

    @Test
    public void rentPriceStepHoldsTheUserWithoutTheRentAndOffersTheFloorsOfTheLastCount() {
        RentActivity rent = Robolectric.buildActivity(RentActivity.class, new Intent()).setup().get();
        rentPriceStep(rent);
        View v2 = step(rent, StepRent2.class).getView();
        pick(v2, R.id.etNoFloors, 6);
        pick(v2, R.id.etNoFloors, 2);
        v2.findViewById(R.id.etOnFloors).performClick();
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        ShadowDialog.getLatestDialog().cancel();
        pick(v2, R.id.etOnFloors, 1);
        pick(v2, R.id.etType, 1);
        type(v2, R.id.etArea, "540");
        pick(v2, R.id.etUnit, 0);
        // Everything but etRent is filled, so only the missing rent can cause the refusal.
        type(v2, R.id.etDeposite, "100000");
        type(v2, R.id.etDescp, "1 BHK with covered parking");
        refused(rent, StepRent2.class, "All fields are required");
    }

    @Test
    public void firstStepsHoldTheUserUntilTheirChoicesAreMade() {
        SellActivity sell = Robolectric.buildActivity(SellActivity.class, new Intent()).setup().get();
        View s1 = step(sell, StepSell1.class).getView();
        // Each refusal is checked before the choice it asks for is made: the seller, then the
        // property type, then the commercial sub-type.
        refused(sell, StepSell1.class, "Select property seller");
        s1.findViewById(R.id.agent).performClick();
        refused(sell, StepSell1.class, "select type of property");
        s1.findViewById(R.id.commercial).performClick();
        ListView subTypes = s1.findViewById(R.id.list);
        // The commercial sub-type list loads later; the refusal is checked once it has items but
        // none is picked.
        Backend.waitFor(() -> subTypes.getAdapter() != null && subTypes.getAdapter().getCount() > 0);
        refused(sell, StepSell1.class, "Select from Commrecial property");

        RentActivity rent = Robolectric.buildActivity(RentActivity.class, new Intent()).setup().get();
        // A fresh rent wizard with nothing ticked refuses with the accommodation message.
        refused(rent, StepRent1.class, "Select Accommodation for");
    }

    @Test
    public void aResidentialSubTypeDoesNotCountAfterSwitchingToCommercial() {
        SellActivity sell = Robolectric.buildActivity(SellActivity.class, new Intent()).setup().get();
        View s1 = step(sell, StepSell1.class).getView();
        s1.findViewById(R.id.owner).performClick();
        s1.findViewById(R.id.residential).performClick();
        ListView subTypes = s1.findViewById(R.id.list);
        Backend.waitFor(() -> subTypes.getAdapter() != null && subTypes.getAdapter().getCount() > 0);
        // Picks the second residential sub-type and then switches to commercial; the old pick must
        // not satisfy the commercial sub-type rule.
        subTypes.performItemClick(subTypes.getAdapter().getView(1, null, subTypes), 1, 1);
        ListAdapter residential = subTypes.getAdapter();
        s1.findViewById(R.id.commercial).performClick();
        // Waits for a different adapter instance, so the check runs against the commercial list
        // and not the residential one still attached.
        Backend.waitFor(() -> subTypes.getAdapter() != residential && subTypes.getAdapter().getCount() > 0);
        refused(sell, StepSell1.class, "Select from Commrecial property");
    }

    @Test
    public void untickingAnAccommodationTakesItOutOfTheRentPost() {
        RentActivity rent = Robolectric.buildActivity(RentActivity.class, new Intent()).setup().get();
        StepRent1 r1 = step(rent, StepRent1.class);
        Backend.waitFor(() -> r1.room != null);
        View v1 = r1.getView();
        // chkFemale is tapped twice so its tick is undone, and checkedPositions must hold only the
        // ticks that remain.
        for (int box : new int[]{R.id.chkAll, R.id.chkMale, R.id.chkFemale, R.id.chkFemale}) v1.findViewById(box).performClick();
        date(rent, v1.findViewById(R.id.etAvailFrom));
        v1.findViewById(R.id.rbFulFur).performClick();
        pick(v1, R.id.etRoomType, 1);
        next(rent);
        // The first step hands its ticks to the activity's extras as a string, read here after one
        // Next.
        assertEquals("[1, 2, 3, 5]", rent.getExtras().getString("checkedPositions"));
    }

    /** Takes the sale wizard as an owner's residential flat to its details step, once its lists are in. */
    private static View residentialDetails(SellActivity sell) {
        StepSell1 s1 = step(sell, StepSell1.class);
        // Owner plus residential, then the second sub-type, which the sale test expects back as
        // seller_type "1", type "1" and sub_type "2".
        s1.getView().findViewById(R.id.owner).performClick();
        s1.getView().findViewById(R.id.residential).performClick();
        ListView subTypes = s1.getView().findViewById(R.id.list);
        Backend.waitFor(() -> subTypes.getAdapter() != null && subTypes.getAdapter().getCount() > 0);
        subTypes.performItemClick(subTypes.getAdapter().getView(1, null, subTypes), 1, 1);
        next(sell);

        location(sell, step(sell, StepSell2.class).getView(), "B-12, Sea View, Mira Road East", "401107");
        next(sell);

        StepSell3 s3 = step(sell, StepSell3.class);
        // The details step's bedrooms, area type and area unit lists load later, and the caller's
        // picks rely on them.
        Backend.waitFor(() -> s3.bedrooms != null && s3.areatype != null && s3.areaunit != null);
        return s3.getView();
    }

    /** Takes the rent wizard to its price step, once its lists are in; returns the available-from date given. */
    private static String rentPriceStep(RentActivity rent) {
        StepRent1 r1 = step(rent, StepRent1.class);
        // r1.room must be set before the room-type picker is used.
        Backend.waitFor(() -> r1.room != null);
        View v1 = r1.getView();
        v1.findViewById(R.id.chkFamily).performClick();
        v1.findViewById(R.id.chkEmployee).performClick();
        String from = date(rent, v1.findViewById(R.id.etAvailFrom));
        v1.findViewById(R.id.rbFulFur).performClick();
        pick(v1, R.id.etRoomType, 1);
        next(rent);

        // The rent wizard's location step is the sale wizard's StepSell2 class.
        location(rent, step(rent, StepSell2.class).getView(), "Flat 7, Green Acres, Bhayandar West", "401101");
        next(rent);

        StepRent2 r2 = step(rent, StepRent2.class);
        // The price step's area type and unit lists must be set before the caller picks from them.
        Backend.waitFor(() -> r2.areatype != null && r2.areaunit != null);
        return from;
    }

    /** Next keeps the stepper on that step and shows the step's message. */
    private static void refused(TabStepper stepper, Class<? extends AbstractStep> kind, String message) {
        next(stepper);
        // step() throws AssertionError if Next moved the stepper off this step.
        step(stepper, kind);
        // The message doubles as the assertion text, so a failure names the message that was
        // missing.
        assertTrue(message, shows(stepper.getWindow().getDecorView(), message));
    }

    /** The step the stepper shows now. */
    private static <T extends AbstractStep> T step(TabStepper stepper, Class<T> kind) {
        for (Fragment f : stepper.getSupportFragmentManager().getFragments()) {
            // A step counts only if it is added and not hidden, since the stepper's other steps
            // stay in the fragment manager; the first match wins.
            if (kind.isInstance(f) && f.isAdded() && !f.isHidden()) return kind.cast(f);
        }
        throw new AssertionError("not showing " + kind.getSimpleName());
    }

    /** Taps the stepper's Next (Complete on the last step). */
    private static void next(Activity stepper) {
        Button next = button(stepper.getWindow().getDecorView());
        next.performClick();
        // Idling the main looper runs the work the click posted, so the next step is on show
        // before the caller looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Button button(View v) {
        // Depth-first search from the given view for a Button reading exactly "Next" or
        // "Complete"; null when there is none, and next() then throws on performClick.
        if (v instanceof Button && ("Next".contentEquals(((Button) v).getText()) || "Complete".contentEquals(((Button) v).getText()))) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Opens a field's choice list and picks the item at that position. */
    private static void pick(View step, int field, int position) {
        step.findViewById(field).performClick();
        // The field must open a support AlertDialog, and the position must lie inside its list for
        // getView to succeed.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view is built from the adapter, so listeners that read the clicked view get a
        // real row.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    private static void type(View step, int field, String text) {
        ((EditText) step.findViewById(field)).setText(text);
    }

    /** Picks a date a month ahead in the field's date picker; returns it as the field shows it. */
    private static String date(TabStepper stepper, View field) {
        field.performClick();
        // Idling lets the date picker fragment be committed, so it can be found by its
        // "date_picker" tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) stepper.getSupportFragmentManager().findFragmentByTag("date_picker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        Calendar day = Calendar.getInstance();
        // 30 days ahead of the device date.
        day.add(Calendar.DAY_OF_MONTH, 30);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String shown = ((EditText) field).getText().toString();
        // The field must show the date as year-month-day with zero-padded month and day.
        assertEquals(String.format(Locale.US, "%1$tY-%1$tm-%1$td", day), shown);
        return shown;
    }

    /** Searches a place as the places screen hands it back, then types the pin code. */
    private static void location(Activity stepper, View step, String address, String pin) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        step.findViewById(R.id.search).performClick();
        // The search button must start PlacePickerActivity for a result, which the test answers
        // itself.
        Intent search = shadowOf(stepper).getNextStartedActivityForResult().intent;
        assertEquals(PlacePickerActivity.class.getName(), search.getComponent().getClassName());
        // Answers RESULT_OK with the address and coordinates 19.28 and 72.87; the sale test
        // expects lat "19.28" back.
        shadowOf(stepper).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra(PlacePickerActivity.EXTRA_ADDRESS, address)
                .putExtra(PlacePickerActivity.EXTRA_LATITUDE, 19.28)
                .putExtra(PlacePickerActivity.EXTRA_LONGITUDE, 72.87));
        // Idling lets the result handling finish before the pin is typed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(step, R.id.etPin, pin);
    }

    /** Taps the first photo box, chooses Gallery and hands back a picture, as the gallery app would. */
    private static void photo(Activity stepper, View step) {
        step.findViewById(R.id.photo1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_gallery).performClick();
        Intent pick = shadowOf(stepper).getNextStartedActivityForResult().intent;
        // The content uri is only a key: the shadow content resolver returns the PNG bytes
        // registered for it.
        Uri uri = Uri.parse("content://media/external/images/media/71");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 16×16 bitmap compressed as PNG gives an image that can be decoded.
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(stepper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The second photo box is expected to be visible once the first holds a picture, which
        // confirms the result was taken.
        assertEquals(View.VISIBLE, step.findViewById(R.id.photo2).getVisibility());
    }

    /** Whether a text view under root shows exactly that text (the snackbar's message). */
    private static boolean shows(View root, String text) {
        // contentEquals needs the whole text to match, so a view holding the message as part of
        // longer text does not count.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static Map<String, String> last(String table) {
        List<Map<String, String>> rows = Backend.server().rows(table);
        // Relies on rows() listing in insertion order; an empty table throws here.
        return rows.get(rows.size() - 1);
    }
}
