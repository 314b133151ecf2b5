/*
 * Exercises the buy and sell screens against the backend's buysell rows. These are the city ads
 * grid with its filter and sort, an ad's page and its picture viewer, the stepper sell form, the
 * user's own ads and favourites. Expected ids are always rebuilt from buysell_ads and
 * buysell_favourites for user "1" and location "1", never hard-coded. Grid cells are read by
 * building the adapter's view for every position, so cells off screen count too. open waits for
 * BuySellActivity's first load, and every other path into the screens starts from it.
 */
package com.dordaro.app.buysell;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy and sell: the city's ads by sub-category and price, an ad's page, the sell form, own ads and favourites. */
@RunWith(RobolectricTestRunner.class)
public class BuySellTest {

    @Before
    public void registeredUser() {
        // The sell form fills its name and number steps from these values, and the photo-step
        // intent must carry them.
        PreferenceManager prefs = Backend.registeredUser();
        prefs.setName("Rahul Patil");
        prefs.setNumber("9820012345");
    }

    @Test
    public void adsOfTheCityAreNarrowedBySubCategoryAndSortedByPrice() {
        BuySellActivity ads = open();
        // Sub-category "0" means all ads, in ascending price, which is the first load's order.
        assertEquals(cityAds("0", true), shown(ads.grid_view_local));

        ads.findViewById(R.id.btn_filter_local).performClick();
        Backend.popupItem(ads.getString(R.string.cat_filter));
        // "Mobile Phones" is expected to match ads whose sub_category is "1".
        Backend.pick("Mobile Phones");
        // The grid is read only once the activity's dialog has closed after the reload.
        Backend.waitFor(() -> !ads.dialog.isShowing());
        assertEquals(cityAds("1", true), shown(ads.grid_view_local));

        ads.findViewById(R.id.btn_sortprice_local).performClick();
        Backend.popupItem(ads.getString(R.string.hightolow));
        Backend.waitFor(() -> !ads.dialog.isShowing());
        // Descending is the exact reverse of the ascending list, so ads of equal price also appear
        // in reverse server order.
        assertEquals(cityAds("1", false), shown(ads.grid_view_local));
    }

    @Test
    public void anAdOpensWithItsDetailsAndCanBeMarkedAndCalled() {
        BuySellActivity ads = open();
        GridView grid = ads.grid_view_local;
        String id = cityAds("0", true).get(0);
        // The first ad must not be a favourite yet, so the later toggle has a visible effect.
        assertTrue(!favourite(id));
        cell(grid, id).findViewById(R.id.r1).performClick();
        Intent open = shadowOf(ads).getNextStartedActivity();
        assertEquals(DetailedProduct.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("selectedid"));

        DetailedProduct product = Robolectric.buildActivity(DetailedProduct.class, open).setup().get();
        Map<String, String> ad = ad(id);
        TextView title = product.findViewById(R.id.tv_detail_title);
        // Details load after the page starts, so the title is awaited before the other fields are
        // read.
        Backend.waitFor(() -> ad.get("title").equals(title.getText().toString()));
        assertEquals("Rs. " + ad.get("product_price"), Backend.text(product, R.id.tv_detail_price));
        assertEquals(ad.get("product_description"), Backend.text(product, R.id.tv_detail_desc));
        // type "1" must read "Old"; any other value reads "New".
        assertEquals("1".equals(ad.get("type")) ? "Old" : "New", Backend.text(product, R.id.tv_detail_type));
        assertEquals("Mira Road", Backend.text(product, R.id.tv_detail_location));

        product.findViewById(R.id.tg_fav).performClick();
        Backend.waitFor(() -> favourite(id));

        product.findViewById(R.id.fab_call).performClick();
        Intent dial = shadowOf(product).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with "tel:" plus the ad's mobile value; it places no
        // call.
        assertEquals("tel:" + ad.get("mobile"), dial.getDataString());
    }

    @Test
    public void anAdsPictureOpensTheFullScreenViewerOfItsPicturesAtThatOne() {
        // Ad "3" is opened directly with only its id, as the grid would send it.
        DetailedProduct product = Robolectric.buildActivity(DetailedProduct.class, new Intent().putExtra("selectedid", "3")).setup().get();
        Backend.waitFor(() -> product.productviewPager.getAdapter() != null);
        // The page at position 1 is created into a throwaway FrameLayout, just so its image can be
        // clicked.
        View page = (View) product.productviewPager.getAdapter().instantiateItem(new FrameLayout(product), 1);
        page.findViewById(R.id.menucard_img).performClick();
        Intent open = shadowOf(product).getNextStartedActivity();
        assertEquals(FullProductImage.class.getName(), open.getComponent().getClassName());
        String photos = Backend.server().url() + "uploads/buysell/";
        // Each picture's address is the server url, then "uploads/buysell/", then the file name,
        // photo1 before photo2. For example, photo1 "a.jpg" gives url + "uploads/buysell/a.jpg".
        assertEquals(Arrays.asList(photos + ad("3").get("photo1"), photos + ad("3").get("photo2")), open.getStringArrayListExtra("img"));

        FullProductImage viewer = Robolectric.buildActivity(FullProductImage.class, open).setup().get();
        assertEquals(2, viewer.view_pager_fullimg.getAdapter().getCount());
        // The viewer holds both pictures and opens at index 1, the picture that was clicked.
        assertEquals(1, viewer.view_pager_fullimg.getCurrentItem());
    }

    @Test
    public void theSellFormOpensFromTheButtonAndHandsTheAdToThePhotoStep() {
        BuySellActivity ads = open();
        ads.findViewById(R.id.fab_sell_local).performClick();
        // The start is awaited because the button does not open the form at once.
        Backend.waitFor(() -> shadowOf(ads).peekNextStartedActivity() != null);
        Intent open = shadowOf(ads).getNextStartedActivity();
        assertEquals(SellDetails.class.getName(), open.getComponent().getClassName());

        SellDetails form = Robolectric.buildActivity(SellDetails.class, open).setup().get();
        View stepper = form.findViewById(R.id.vertical_stepper_form);
        // Fields and Continue buttons come in layout order. Their indexes are 0 title, 1 name, 2
        // price, 3 number, 4 category, 5 sub-category, 6 description, 7 location and 8 type; the
        // same button index moves past each step.
        List<View> fields = views(stepper, EditText.class);
        List<View> next = new ArrayList<>();
        // Only buttons labelled exactly "Continue" are kept, so index i is the Continue of step i.
        for (View b : views(stepper, Button.class)) if ("Continue".equals(((Button) b).getText().toString())) next.add(b);
        ((EditText) fields.get(0)).setText("Study table with chair");
        next.get(0).performClick();
        next.get(1).performClick();       // the name comes from the profile
        ((EditText) fields.get(2)).setText("1200");
        next.get(2).performClick();
        next.get(3).performClick();       // so does the number
        fields.get(4).performClick();
        Backend.pick("Furniture");
        next.get(4).performClick();
        fields.get(5).performClick();
        Backend.pick("Sofa");
        next.get(5).performClick();
        ((EditText) fields.get(6)).setText("Two years old, good condition");
        next.get(6).performClick();
        fields.get(7).performClick();
        Backend.pick("Mira Road");
        next.get(7).performClick();
        fields.get(8).performClick();
        AlertDialog type = (AlertDialog) ShadowDialog.getLatestDialog();
        // The type dialog's first choice is picked and confirmed; the intent below expects type
        // "1" for it.
        type.getListView().performItemClick(type.getListView().getAdapter().getView(0, null, type.getListView()), 0, 0);
        type.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.advance(0);
        next.get(8).performClick();
        // The last step's button is found by its "Send" label.
        for (View b : views(stepper, Button.class)) if ("Send".equals(((Button) b).getText().toString())) b.performClick();

        Intent photos = shadowOf(form).getNextStartedActivity();
        assertEquals(SellImageActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("Study table with chair", photos.getStringExtra("adtitle"));
        assertEquals("Rahul Patil", photos.getStringExtra("profilename"));
        assertEquals("1200", photos.getStringExtra("price"));
        // "Furniture" must give catid "2", "Sofa" subcatid "3" and "Mira Road" locid "1".
        assertEquals("2", photos.getStringExtra("catid"));
        assertEquals("3", photos.getStringExtra("subcatid"));
        assertEquals("9820012345", photos.getStringExtra("contact"));
        assertEquals("Two years old, good condition", photos.getStringExtra("shortdesc"));
        assertEquals("1", photos.getStringExtra("locid"));
        assertEquals("1", photos.getStringExtra("type"));
    }

    @Test
    public void aPriceBeyondWhatTheFormCanReadIsRefusedAtItsStep() {
        SellDetails form = Robolectric.buildActivity(SellDetails.class, new Intent(RuntimeEnvironment.getApplication(), SellDetails.class)).setup().get();
        View stepper = form.findViewById(R.id.vertical_stepper_form);
        List<View> fields = views(stepper, EditText.class);
        List<View> next = new ArrayList<>();
        for (View b : views(stepper, Button.class)) if ("Continue".equals(((Button) b).getText().toString())) next.add(b);
        ((EditText) fields.get(0)).setText("Study table with chair");
        next.get(0).performClick();
        next.get(1).performClick();
        ((EditText) fields.get(2)).setText("9999999999");
        assertFalse(next.get(2).isEnabled());
        boolean told = false;
        // Passes if any shown TextView reads exactly the error_title_price string.
        for (View t : views(stepper, TextView.class)) told |= t.isShown() && form.getString(R.string.error_title_price).contentEquals(((TextView) t).getText());
        assertTrue(told);
    }

    @Test
    public void myPostsListTheUsersAdsAndOneCanBeDeleted() {
        // The copy keeps ad 1's created_by, so it shows among the user's ads only if ad 1 was
        // created by user "1".
        Map<String, String> mine = new HashMap<>(ad("1"));
        mine.remove("id");
        mine.put("title", "Table fan, 2 years old");
        String id = Backend.server().insert("buysell_ads", mine);

        Intent open = fromSellMenu(R.string.my_post);
        assertEquals(SellMyPost.class.getName(), open.getComponent().getClassName());
        SellMyPost posts = Robolectric.buildActivity(SellMyPost.class, open).setup().get();
        GridView grid = posts.findViewById(R.id.grid_myposts);
        Backend.waitFor(() -> grid.getAdapter().getCount() > 0);
        TreeSet<String> own = new TreeSet<>();
        for (Map<String, String> a : Backend.server().rows("buysell_ads")) if ("1".equals(a.get("created_by"))) own.add(a.get("id"));
        // Own ads are every buysell_ads row with created_by "1", compared as a set of ids.
        assertEquals(own, idsOf(grid, R.id.delete_tv_buysell_id));

        cell(grid, R.id.delete_tv_buysell_id, id).findViewById(R.id.btn_deleteselldata).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete the screen starts SellMyPost again; once that start is seen, the ad
        // must be gone from the server.
        Backend.waitFor(() -> shadowOf(posts).peekNextStartedActivity() != null);
        assertNull(find(id));
        assertEquals(SellMyPost.class.getName(), shadowOf(posts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myFavouritesListTheAdsTheUserMarked() {
        Intent open = fromSellMenu(R.string.my_fav);
        assertEquals(SellMyfavorite.class.getName(), open.getComponent().getClassName());
        SellMyfavorite favourites = Robolectric.buildActivity(SellMyfavorite.class, open).setup().get();
        GridView grid = favourites.findViewById(R.id.grid_myfavlist);
        Backend.waitFor(() -> grid.getAdapter().getCount() > 0);
        TreeSet<String> marked = new TreeSet<>();
        for (Map<String, String> f : Backend.server().rows("buysell_favourites")) {
            // Favourites count only while their ad still exists in buysell_ads.
            if ("1".equals(f.get("user_id")) && find(f.get("ad_id")) != null) marked.add(f.get("ad_id"));
        }
        assertEquals(marked, idsOf(grid, R.id.tv_buysell_id));
    }

    /** BuySellActivity as the dashboard opens it, with its first load in. */
    private static BuySellActivity open() {
        BuySellActivity ads = Robolectric.buildActivity(BuySellActivity.class, new Intent()).setup().get();
        // Both conditions must hold: the dialog closed and the grid not empty.
        Backend.waitFor(() -> !ads.dialog.isShowing() && ads.grid_view_local.getAdapter().getCount() > 0);
        return ads;
    }

    /** The toolbar's menu, then a choice of its popup: the screen it opens. */
    private static Intent fromSellMenu(int title) {
        BuySellActivity ads = open();
        // The sell menu item opens a popup; the chosen title's screen is the intent returned.
        shadowOf(ads).clickMenuItem(R.id.sell_menu);
        Backend.popupItem(ads.getString(title));
        return shadowOf(ads).getNextStartedActivity();
    }

    /** Ids of the approved ads of city 1 in that sub-category ("0": all), by price. */
    private static List<String> cityAds(String sub, boolean ascending) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : Backend.server().rows("buysell_ads")) {
            // Kept rows are approved "1" and location "1", and in the chosen sub-category unless
            // sub is "0".
            if ("1".equals(a.get("approved")) && "1".equals(a.get("location")) && (sub.equals("0") || sub.equals(a.get("sub_category")))) rows.add(a);
        }
        // The sort is stable, so equal prices keep server order. For example, ids 4, 5, 6 priced
        // 500, 200, 500 sort to 5, 4, 6, and reversed to 6, 4, 5.
        Collections.sort(rows, Comparator.comparingDouble(a -> Double.parseDouble(a.get("product_price"))));
        if (!ascending) Collections.reverse(rows);
        List<String> ids = new ArrayList<>();
        for (Map<String, String> a : rows) ids.add(a.get("id"));
        return ids;
    }

    private static List<String> shown(GridView grid) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Passing null as the recycled view builds a fresh cell for each position, so every ad
            // is read, on screen or not.
            ids.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_buysell_id)).getText().toString());
        }
        return ids;
    }

    private static TreeSet<String> idsOf(GridView grid, int idView) {
        TreeSet<String> ids = new TreeSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ids.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(idView)).getText().toString());
        }
        return ids;
    }

    private static View cell(GridView grid, String id) {
        return cell(grid, R.id.tv_buysell_id, id);
    }

    private static View cell(GridView grid, int idView, String id) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (id.equals(((TextView) cell.findViewById(idView)).getText().toString())) return cell;
        }
        // Throws an AssertionError naming the id, so a missing ad fails clearly and is never
        // returned as null.
        throw new AssertionError("no ad " + id);
    }

    private static boolean favourite(String id) {
        // Only favourites of user "1" count.
        for (Map<String, String> f : Backend.server().rows("buysell_favourites")) if (id.equals(f.get("ad_id")) && "1".equals(f.get("user_id"))) return true;
        return false;
    }

    private static Map<String, String> find(String id) {
        for (Map<String, String> a : Backend.server().rows("buysell_ads")) if (id.equals(a.get("id"))) return a;
        return null;
    }

    private static Map<String, String> ad(String id) {
        Map<String, String> a = find(id);
        if (a == null) throw new AssertionError("no ad " + id);
        return a;
    }

    /** The views of that type under root, in layout order. */
    private static List<View> views(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        // The root is visited before its children, depth first, so the order follows the view
        // tree.
        if (type.isInstance(root)) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
