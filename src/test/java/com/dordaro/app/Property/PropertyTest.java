/*
 * Drives the property home screen, its filter dialogs and the sale and rent details screens
 * against the rows Backend's server holds. Expected id sets are built from the server tables with
 * served() and compared with the ids each RecyclerView binds through shown(), so the assertions
 * check content and not just counts. Filter tests open the dialog from a tab fragment's fab,
 * choose values with pick() and apply with btnFilter, calling Backend.answered() between steps
 * before reading the list. Favourite tests read property_favourites before and after tapping the
 * checkbox to see the change reach the server.
 */
package com.dordaro.app.Property;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.Property.Fav.PropertyFav;
import com.dordaro.app.Property.Mypost.PropertyMypost;
import com.dordaro.app.Property.post.SellActivity;
import com.dordaro.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Property: the Buy and Rent tabs, the menu, and the sale and rent details with the favourite mark. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest {

    @Before
    public void registeredUser() {
        Backend.registeredUser();
    }

    @Test
    public void tabsListTheServersPropertiesAndTheMenuOpensItsScreens() {
        Property home = Robolectric.buildActivity(Property.class, new Intent()).setup().get();
        RecyclerView buy = list(home, 0);
        RecyclerView rent = list(home, 1);
        // Both tab adapters must exist and hold items before comparing, since the lists fill after
        // the screen is set up.
        Backend.waitFor(() -> buy.getAdapter() != null && buy.getAdapter().getItemCount() > 0
                && rent.getAdapter() != null && rent.getAdapter().getItemCount() > 0);
        // Each tab must show exactly the approved and active rows of its table, no more and no
        // fewer.
        assertEquals(served("property_sell"), shown(buy));
        assertEquals(served("property_rent"), shown(rent));

        // The favourites and own-posts menu items are expected to start their screens at once.
        shadowOf(home).clickMenuItem(R.id.property_my_fav);
        assertEquals(PropertyFav.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.property_my_post);
        assertEquals(PropertyMypost.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.property_post_sell);
        // The sell item's start is waited for; peeking leaves the intent for
        // getNextStartedActivity to consume on the next line.
        Backend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(SellActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saleRowOpensItsDetailsAndTheFavouriteMarkReachesTheServer() {
        Property home = Robolectric.buildActivity(Property.class, new Intent()).setup().get();
        RecyclerView buy = list(home, 0);
        Backend.waitFor(() -> buy.getAdapter() != null && buy.getAdapter().getItemCount() > 0);
        // Finds the bound row whose R.id.id text is "1", so the server must already hold a sale
        // with that id.
        View row = Backend.row(buy, R.id.id, "1");
        row.findViewById(R.id.container).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(BuyDeatilActivity.class.getName(), open.getComponent().getClassName());

        // The captured intent builds the details activity, so it gets exactly the extras the list
        // sent.
        BuyDeatilActivity detail = Robolectric.buildActivity(BuyDeatilActivity.class, open).setup().get();
        TextView address = detail.findViewById(R.id.tv_address);
        Backend.waitFor(() -> address.getText().length() > 0);
        Map<String, String> sale = Backend.find("property_sell", "1");
        assertTrue(address.getText().toString().contains(sale.get("address")));
        // The price line is the server's price prefixed with "Rs. ".
        assertEquals("Rs. " + sale.get("price"), ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());

        CheckBox fav = detail.findViewById(R.id.chk_fav);
        // The checkbox must start in the server's current state, whichever it is, and the click
        // must flip that state on the server.
        boolean was = favourite("sell", "1", "1");
        assertEquals(was, fav.isChecked());
        fav.performClick();
        Backend.waitFor(() -> favourite("sell", "1", "1") != was);
    }

    @Test
    public void rentNotificationOpensItsDetailsAndUnmarkingRemovesTheFavourite() {
        // Marks rent "2" as a favourite of user "1", so the details screen should open with the
        // box ticked.
        Map<String, String> mark = new java.util.HashMap<>();
        mark.put("kind", "rent");
        mark.put("item_id", "2");
        mark.put("user_id", "1");
        Backend.server().insert("property_favourites", mark);
        // The notification path passes page_name "Notification" and the post id under item_id.
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), RentDeatilActivity.class)
                .putExtra("page_name", "Notification").putExtra("item_id", "2");
        RentDeatilActivity detail = Robolectric.buildActivity(RentDeatilActivity.class, fromNotification).setup().get();
        TextView address = detail.findViewById(R.id.tv_address);
        Backend.waitFor(() -> address.getText().length() > 0);
        assertTrue(address.getText().toString().contains(Backend.find("property_rent", "2").get("address")));

        CheckBox fav = detail.findViewById(R.id.chk_fav);
        assertTrue(fav.isChecked());
        fav.performClick();
        // Unticking must remove the mark from property_favourites.
        Backend.waitFor(() -> !favourite("rent", "2", "1"));
    }

    @Test
    public void aSaleFilterAfterResetStillFindsTheDistrictsPosts() {
        Property home = Robolectric.buildActivity(Property.class, new Intent()).setup().get();
        // Page 0 of the activity's adapter is the Buy tab's fragment; its fab opens the filter
        // dialog.
        BuyFragment buy = (BuyFragment) home.adapter.getPage(0);
        Backend.answered();
        buy.fab.performClick();
        // The filter is reset and then opened again, so the district pick is applied to a filter
        // that has been reset.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReset).performClick();
        Backend.answered();
        buy.fab.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.district).performClick();
        pick("Mira-Bhayandar");
        filter.findViewById(R.id.btnFilter).performClick();
        Backend.answered();
        TreeSet<String> district = new TreeSet<>();
        // Expected ids are the served sales whose district column is "6", the value the test pairs
        // with the picked district.
        for (String id : served("property_sell")) if ("6".equals(Backend.find("property_sell", id).get("district"))) district.add(id);
        // A non-empty set keeps the equality below from passing vacuously.
        assertTrue(district.size() > 0);
        assertEquals(district, shown(buy.recyclerView));
    }

    @Test
    public void aRentPostIsFoundByATickedAccommodationAndItsDetailNamesThem() {
        // Copies rent row "1" without its id, so the server assigns a new one, then stores
        // accommodation_for as "[1, 5]".
        Map<String, String> post = new HashMap<>(Backend.find("property_rent", "1"));
        post.remove("id");
        post.put("accommodation_for", "[1, 5]");
        String id = Backend.server().insert("property_rent", post);
        Property home = Robolectric.buildActivity(Property.class, new Intent()).setup().get();
        RentFragment rent = (RentFragment) home.adapter.getPage(1);
        Backend.answered();
        rent.fab.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.accommodation).performClick();
        pick("Female");
        filter.findViewById(R.id.btnFilter).performClick();
        Backend.answered();
        // After filtering on Female, the new row must be the only one listed.
        assertEquals(new TreeSet<>(Collections.singleton(id)), shown(rent.recyclerView));

        Backend.row(rent.recyclerView, R.id.id, id).findViewById(R.id.container).performClick();
        RentDeatilActivity detail = Robolectric.buildActivity(RentDeatilActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView details = detail.findViewById(R.id.tv_details);
        Backend.waitFor(() -> details.getText().length() > 0);
        // The details text for the stored accommodation list must contain "Family, Female".
        assertTrue(details.getText().toString().contains("Family, Female"));
    }

    @Test
    public void aRentCityClearedByPickingADistrictAgainNoLongerFilters() {
        Property home = Robolectric.buildActivity(Property.class, new Intent()).setup().get();
        RentFragment rent = (RentFragment) home.adapter.getPage(1);
        Backend.answered();
        rent.fab.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.district).performClick();
        pick("Mira-Bhayandar");
        filter.findViewById(R.id.city).performClick();
        pick("Mira Road");
        // Picking the district again must clear the city field, checked as empty text, so the
        // applied filter uses only the district.
        filter.findViewById(R.id.district).performClick();
        pick("Mira-Bhayandar");
        assertEquals("", ((TextView) filter.findViewById(R.id.city)).getText().toString());
        filter.findViewById(R.id.btnFilter).performClick();
        Backend.answered();
        TreeSet<String> district = new TreeSet<>();
        for (String id : served("property_rent")) if ("6".equals(Backend.find("property_rent", id).get("district"))) district.add(id);
        // More than one expected row is required before comparing, so the check covers several
        // rows of the district.
        assertTrue(district.size() > 1);
        assertEquals(district, shown(rent.recyclerView));
    }

    @Test
    public void leavingTheTabsBeforeTheirListsFailCrashesNothing() throws IOException {
        // The home screen is built and torn down inside Backend.failAfter; the test passes when no
        // exception escapes.
        Backend.failAfter(Backend.registeredUser(),
                () -> Robolectric.buildActivity(Property.class, new Intent()).setup().pause().stop().destroy());
    }

    @Test
    public void draggingTheBudgetBarFindsTheSalesUpToThatPrice() {
        Property home = Robolectric.buildActivity(Property.class, new Intent()).setup().get();
        BuyFragment buy = (BuyFragment) home.adapter.getPage(0);
        Backend.answered();
        buy.fab.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        View bar = filter.findViewById(R.id.seek_bar_Budget);
        // The touch coordinates depend on the bar's laid-out width, so the test waits until it is
        // non-zero.
        Backend.waitFor(() -> bar.getWidth() > 0);
        // The right thumb from the bar's end to a tenth of its width.
        float y = bar.getHeight() / 2f;
        // DOWN one pixel inside the right edge grabs the right thumb, and UP at a tenth of the
        // width, 100 ms later, drops it there; on a 1000-pixel bar that is down at x 999 and up at
        // x 100.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, bar.getWidth() / 10f, y, 0));
        // The new maximum is read back from the label by stripping the "Max Budget Rs. " prefix,
        // so the test does not depend on how the bar maps position to price.
        long max = Long.parseLong(((TextView) filter.findViewById(R.id.tvBudgetmax)).getText().toString().replace("Max Budget Rs. ", ""));
        filter.findViewById(R.id.btnFilter).performClick();
        Backend.answered();
        TreeSet<String> upTo = new TreeSet<>();
        // Expected ids are the served sales whose price parses to at most that maximum.
        for (String id : served("property_sell")) if (Long.parseLong(Backend.find("property_sell", id).get("price")) <= max) upTo.add(id);
        assertTrue(upTo.size() > 0);
        assertEquals(upTo, shown(buy.recyclerView));
    }

    @Test
    public void theFloorAndBathroomPickersOfferEachCountOnceWhenTheFilterIsOpenedAgain() {
        Property home = Robolectric.buildActivity(Property.class, new Intent()).setup().get();
        BuyFragment buy = (BuyFragment) home.adapter.getPage(0);
        Backend.answered();
        buy.fab.performClick();
        // The first dialog is cancelled, so the second fab click builds the filter a second time.
        ShadowDialog.getLatestDialog().cancel();
        buy.fab.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.etPrefFloor).performClick();
        ListView floors = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // 150 floor entries ending in "150" show the list was not filled twice; the bathroom list
        // must likewise stay at 15.
        assertEquals(150, floors.getAdapter().getCount());
        assertEquals("150", floors.getAdapter().getItem(149));
        ShadowDialog.getLatestDialog().cancel();
        filter.findViewById(R.id.etBathrooms).performClick();
        ListView baths = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(15, baths.getAdapter().getCount());
    }

    @Test
    public void theRentFloorPickerOffersEachFloorOnceWhenTheFilterIsOpenedAgain() {
        Property home = Robolectric.buildActivity(Property.class, new Intent()).setup().get();
        RentFragment rent = (RentFragment) home.adapter.getPage(1);
        Backend.answered();
        rent.fab.performClick();
        ShadowDialog.getLatestDialog().cancel();
        rent.fab.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pref_floor).performClick();
        ListView floors = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The rent filter's floor list must also hold 150 entries after reopening.
        assertEquals(150, floors.getAdapter().getCount());
    }

    @Test
    public void aRentPhotoThatCannotBeLoadedStopsItsSpinner() {
        Map<String, String> post = new HashMap<>(Backend.find("property_rent", "1"));
        post.remove("id");
        // The new rent row names a photo the server is not expected to serve.
        post.put("photo1", "removed.png");
        String id = Backend.server().insert("property_rent", post);
        Property home = Robolectric.buildActivity(Property.class, new Intent()).setup().get();
        RecyclerView rent = list(home, 1);
        Backend.waitFor(() -> rent.getAdapter() != null && rent.getAdapter().getItemCount() > 0);
        // Only rows attached to the RecyclerView are checked, so this keeps returning false until
        // the new row is on screen and its progress bar is GONE after the failed load.
        Backend.waitFor(() -> {
            for (int i = 0; i < rent.getChildCount(); i++) {
                View row = rent.getChildAt(i);
                if (id.equals(Backend.text(row, R.id.id))) return row.findViewById(R.id.progressBar).getVisibility() == View.GONE;
            }
            return false;
        });
    }

    /** Waits for the picker the field opened and taps the item. */
    @SuppressWarnings("unchecked")
    private static void pick(String item) {
        // The picker is an android.app.AlertDialog, not the support dialog the floor lists use;
        // waiting also covers a picker that opens later.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The picker's list is the second child of the first view inside the dialog's custom
        // container.
        ViewGroup box = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        ListView list = (ListView) box.getChildAt(1);
        // getPosition returns -1 for an item the adapter lacks, so the item must be present for
        // the click to hit a row.
        int i = ((ArrayAdapter<String>) list.getAdapter()).getPosition(item);
        // The click passes a null view, so the handler has to work from the position alone.
        list.performItemClick(null, i, i);
    }

    private static RecyclerView list(Property home, int tab) {
        return home.adapter.getPage(tab).getView().findViewById(R.id.recyclerview);
    }

    /** Ids of the rows the list shows, each bound through the screen's adapter. */
    private static TreeSet<String> shown(RecyclerView list) {
        TreeSet<String> ids = new TreeSet<>();
        // getAdapter() must be non-null here; each caller waits for the adapter first.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(((TextView) Backend.bind(list, i).findViewById(R.id.id)).getText().toString());
        }
        return ids;
    }

    private static TreeSet<String> served(String table) {
        TreeSet<String> ids = new TreeSet<>();
        for (Map<String, String> p : Backend.server().rows(table)) {
            // Only rows with approved "1" and active "1" are expected on the public tabs.
            if ("1".equals(p.get("approved")) && "1".equals(p.get("active"))) ids.add(p.get("id"));
        }
        return ids;
    }

    private static boolean favourite(String kind, String item, String user) {
        for (Map<String, String> f : Backend.server().rows("property_favourites")) {
            // True at the first row matching kind, item and user, so duplicate marks make no
            // difference.
            if (kind.equals(f.get("kind")) && item.equals(f.get("item_id")) && user.equals(f.get("user_id"))) return true;
        }
        return false;
    }
}
