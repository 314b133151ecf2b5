/*
 * Drives the bank listing screen under Robolectric against the test server, whose rows come back
 * through Backend.server().rows("banks"). The first test stores the server's address, starts
 * BankDetails and waits until the grid holds one cell per server row. For each cell it opens the
 * popup through popup and checks the popup's texts against the row at the same index, then checks
 * the dialer intent that one number starts. The second test fills the screen once online, then
 * clears BankDetails.cache and points the base URL at an unreachable address, so the grid can only
 * show what the first fetch kept.
 */
package com.dordaro.app.Bank;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Bank helplines: a bank's popup with its numbers, each number opening the dialer. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {

    @Test
    public void bankPopupShowsItsHelplinesAndANumberOpensTheDialer() {
        // The address is stored before the activity is built, so the screen started by setup()
        // finds the test server in the preferences.
        new PreferenceManager(RuntimeEnvironment.getApplication()).setBase1(Backend.server().url());
        BankDetails banks = Robolectric.buildActivity(BankDetails.class, new Intent()).setup().get();
        GridView grid = banks.findViewById(R.id.grid);
        // The wait ends only when the adapter exists and its count equals the server's bank rows,
        // for example three rows and three cells; asserting earlier would read an empty or partial
        // grid.
        Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == Backend.server().rows("banks").size());

        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Cells and rows are paired by position, so this relies on the grid keeping the
            // server's row order.
            Map<String, String> bank = Backend.server().rows("banks").get(i);
            Dialog popup = popup(grid, i);
            // The cell shows bank_key while the popup title shows bank_name, both taken from the
            // same row.
            assertEquals(bank.get("bank_key"), Backend.text(grid.getAdapter().getView(i, null, grid), R.id.title));
            assertEquals(bank.get("bank_name"), Backend.text(popup, R.id.title));
            assertEquals("Tollfree Number : " + bank.get("bank_tollfree"), Backend.text(popup, R.id.no1));
            // An empty balance-enquiry value hides the second number (GONE); any other value, even
            // a blank-looking one, leaves it VISIBLE.
            assertEquals(bank.get("bank_balance_enquiry").isEmpty() ? View.GONE : View.VISIBLE,
                    popup.findViewById(R.id.no2).getVisibility());
            assertEquals("Website : " + bank.get("bank_website"), Backend.text(popup, R.id.web));

            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass of the
            // loop reads only the dial started by its own click.
            popup.findViewById(R.id.no3).performClick();
            Intent dial = shadowOf(banks).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + bank.get("bank_card_tollfree"), dial.getDataString());
        }
    }

    @Test
    public void afterARestartTheBanksOfTheLastFetchShowOffline() throws IOException {
        PreferenceManager prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
        prefs.setBase1(Backend.server().url());
        GridView online = Robolectric.buildActivity(BankDetails.class, new Intent()).setup().get().findViewById(R.id.grid);
        // This first, reachable start fills whatever the screen keeps between runs; without it the
        // offline start below would have nothing to show.
        Backend.waitFor(() -> online.getAdapter() != null && online.getAdapter().getCount() == Backend.server().rows("banks").size());

        // A new process holds no count of the cached banks, and the server is out of reach.
        BankDetails.cache = 0;
        prefs.setBase1(Backend.unreachable());
        GridView grid = Robolectric.buildActivity(BankDetails.class, new Intent()).setup().get().findViewById(R.id.grid);
        Backend.waitFor(() -> grid.getAdapter() != null);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The offline grid must still hold every row of the earlier fetch, and the first-title
        // check shows it keeps their order.
        assertEquals(Backend.server().rows("banks").size(), grid.getAdapter().getCount());
        assertEquals(Backend.server().rows("banks").get(0).get("bank_key"), Backend.text(grid.getAdapter().getView(0, null, grid), R.id.title));
    }

    /** Taps the cell's logo and returns the popup it opens. */
    private static Dialog popup(GridView grid, int position) {
        // A fresh cell view is made outside the grid, so the click runs the adapter's own
        // thumbnail listener; the latest dialog shown is taken as that popup.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.thumbnail).performClick();
        return ShadowDialog.getLatestDialog();
    }
}
