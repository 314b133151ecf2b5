/*
 * Runs BankDetails twice against a local HTTP server that answers the bank route with BANKS the
 * first time and with an error afterwards. The second screen must show the same rows as the first,
 * read back from the file the first fetch left on disk. shown reads each grid cell through the
 * app's adapter, joining its fields with "|". The hit counter proves the second screen did ask the
 * server.
 */
package com.dordaro.app.pojo;

import android.view.View;
import android.widget.GridView;

import com.dordaro.app.Bank.BankDetails;
import com.dordaro.app.Backend;
import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/**
 * The one list the app caches on disk whole (ObjectOutputStream of BankPojo rows in the private
 * file "bankdetails"): fetched once, then shown again from the file when the fetch fails.
 */
@RunWith(RobolectricTestRunner.class)
public class CachedListTest {

    /**
     * Two banks, in the order the grid must show them.
     */
    private static final String BANKS = "{\"status\":\"1\",\"data\":["
            + "{\"id\":\"1\",\"bank_key\":\"SBI\",\"bank_name\":\"State Bank of India\",\"bank_logo\":\"uploads/sbi.png\","
            + "\"bank_website\":\"https://sbi.example\",\"bank_balance_enquiry\":\"09223766666\","
            + "\"bank_card_tollfree\":\"18004253800\",\"bank_tollfree\":\"18001234\"},"
            + "{\"id\":\"2\",\"bank_key\":\"HDFC\",\"bank_name\":\"HDFC Bank\",\"bank_logo\":\"uploads/hdfc.png\","
            + "\"bank_website\":\"https://hdfc.example\",\"bank_balance_enquiry\":\"18002703333\","
            + "\"bank_card_tollfree\":\"18002586161\",\"bank_tollfree\":\"18002026161\"}]}";

    /** Test fixture: answers the bank route once with BANKS, afterwards with a server error. */
    private HttpServer bankServer;
    /**
     * Volatile because the test thread flips it while the server's handler thread reads it.
     */
    private volatile boolean up = true;
    /**
     * Counts requests on the handler thread, checked at the end.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @After
    public void stop() {
        // A delay of 0 stops the server at once, so no listener is left between tests.
        if (bankServer != null) bankServer.stop(0);
    }

    @Test
    public void bankListComesBackFromDiskWhenTheFetchFails() throws IOException {
        // Port 0 makes the system pick a free loopback port; the chosen port is read back through
        // getAddress.
        bankServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        bankServer.createContext("/maharashtra/admin/index.php/api/Bank_details/fetch_bank", ex -> {
            hits.incrementAndGet();
            // While down, the route answers status 500 with the body "down".
            byte[] answer = (up ? BANKS : "down").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(up ? 200 : 500, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        bankServer.start();
        // The app's base address is pointed at this server, so its bank request reaches the route
        // above.
        new PreferenceManager(RuntimeEnvironment.getApplication())
                .setBase1("http://127.0.0.1:" + bankServer.getAddress().getPort() + "/");

        List<String> fetched = shown(Robolectric.buildActivity(BankDetails.class).setup().get());
        // Each cell reads title, bank, image_path, web, no1, no2, no3. These hold bank_key,
        // bank_name, bank_logo, bank_website, bank_tollfree, bank_balance_enquiry and
        // bank_card_tollfree, in that order.
        assertEquals(Arrays.asList(
                "SBI|State Bank of India|uploads/sbi.png|https://sbi.example|18001234|09223766666|18004253800",
                "HDFC|HDFC Bank|uploads/hdfc.png|https://hdfc.example|18002026161|18002703333|18002586161"), fetched);

        up = false;
        // The second screen gets the error, yet must show the same rows, taken from the cached
        // file.
        assertEquals(fetched, shown(Robolectric.buildActivity(BankDetails.class).setup().get()));
        assertEquals("the second screen asked the server and got the error", 2, hits.get());
    }

    /** Waits for the grid to fill, then reads each cell through the app's adapter. */
    private static List<String> shown(BankDetails screen) {
        GridView grid = screen.findViewById(R.id.grid);
        // The grid adapter may not exist yet, so both its presence and a non-zero count are
        // awaited.
        Backend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            rows.add(Backend.text(cell, R.id.title) + "|" + Backend.text(cell, R.id.bank) + "|" + Backend.text(cell, R.id.image_path) + "|"
                    + Backend.text(cell, R.id.web) + "|" + Backend.text(cell, R.id.no1) + "|" + Backend.text(cell, R.id.no2) + "|"
                    + Backend.text(cell, R.id.no3));
        }
        return rows;
    }
}
