package com.dordaro.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordaro.app.dashboard.DashboardActivity;
import com.dordaro.app.dashboard.Dashboard_Fragment;
import com.dordaro.app.helper.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for tests: one server for the test run, with the app's base address
 * setting pointed at it, and a wait that runs the main looper until the app has its answer;
 * then the registered user and the screen helpers the test classes share.
 */
public final class Backend {

    private static StubServer server;

    private Backend() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The app's server and the outside APIs that single requests name.
            for (String setting : new String[]{"baseurl_url", "ipify_url", "railwayapi_url", "newsapi_url", "newsportal_url"}) {
                System.setProperty(setting, server.url());
            }
        }
        return server;
    }

    /**
     * A registered, verified user (id 1) of Mira Road (city 1, contacts too) with the six base
     * addresses at the stand-in, as registration leaves them; a test class adds its own settings.
     */
    public static PreferenceManager registeredUser() {
        PreferenceManager prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
        String base = server().url();
        prefs.setBase1(base);
        prefs.setBase2(base);
        prefs.setBase3(base);
        prefs.setBase4(base);
        prefs.setBase5(base);
        prefs.setBase6(base);
        prefs.setRegistered(true);
        prefs.setUserVerified(true);
        prefs.setID("1");
        prefs.setCityId("1");
        prefs.setCity("Mira Road");
        prefs.setCityIdForContacts("1");
        return prefs;
    }

    /**
     * Runs the main looper until every request the app has sent is answered and delivered (second
     * loads from onResume, chained requests) and the condition holds; fails after 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            // Quiet twice in a row: the answers posted before the first quiet check were delivered by the idle between.
            boolean quiet = false;
            while (true) {
                boolean wasQuiet = quiet;
                shadowOf(Looper.getMainLooper()).idle();
                quiet = requestsAnswered();
                if (wasQuiet && quiet && condition.call()) return;
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new AssertionError(e);
        }
    }

    /**
     * True when no Volley request is queued, on the wire or being parsed: each queue's dispatcher
     * threads wait in take() on their empty queues (answers are then posted to the main looper).
     */
    private static boolean requestsAnswered() throws ReflectiveOperationException {
        Thread[] threads = new Thread[Thread.activeCount() + 100];
        for (int pass = 0; pass < 2; pass++) { // twice: a cache dispatcher hands requests on to the network queue
            for (int i = 0, n = Thread.enumerate(threads); i < n; i++) {
                Class<?> type = threads[i].getClass();
                String queue = type.getName().equals("com.android.volley.NetworkDispatcher") ? "mQueue"
                        : type.getName().equals("com.android.volley.CacheDispatcher") ? "mCacheQueue" : null;
                if (queue == null) continue;
                Field field = type.getDeclaredField(queue);
                field.setAccessible(true);
                Object blocker = LockSupport.getBlocker(threads[i]); // the queue's condition while take() waits
                if (!((Collection<?>) field.get(threads[i])).isEmpty() || threads[i].getState() != Thread.State.WAITING
                        || blocker == null || !blocker.getClass().getName().endsWith("$ConditionObject")) return false;
            }
        }
        return true;
    }

    /** Lets posted delays (splash, timers) run. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Waits until no progress spinner (a plain Dialog) is up: each load the screen sent has its answer. */
    public static void answered() {
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.getClass() == Dialog.class && d.isShowing()) return false;
            return true;
        });
    }

    /** The dashboard's city-guide tile lists the city's categories; the row's button opens one. */
    public static Intent cityGuideChoice(String title) {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The tile offers the choice once the city's categories have come: wait until no progress
        // spinner is up; the advertisement popup may stay.
        answered();
        Dashboard_Fragment tiles = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Dashboard_Fragment) tiles = (Dashboard_Fragment) f;
        }
        GridView grid = tiles.getView().findViewById(R.id.grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            TextView button = choices.getAdapter().getView(i, null, choices).findViewById(R.id.title);
            if (title.equals(String.valueOf(button.getText()))) {
                button.performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no city-guide choice " + title);
    }

    /** The next activity started with that class. */
    public static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("opens " + screen.getSimpleName(), next);
        return next;
    }

    /** Binds one row holder to the first position, then, as when it is recycled, to the second, and taps its share. */
    @SuppressWarnings("unchecked")
    public static String shareAfter(Activity screen, int first, int second) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(first));
        adapter.bindViewHolder(holder, first);
        adapter.bindViewHolder(holder, second);
        holder.itemView.findViewById(R.id.share_contact).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(screen).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** An address on this machine where nothing listens. */
    public static String unreachable() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        return "http://127.0.0.1:" + port + "/";
    }

    /**
     * Points the app's server at an address on this machine that takes requests and answers none,
     * runs the steps, then fails every request still waiting and delivers the failures.
     */
    public static void failAfter(PreferenceManager prefs, Runnable steps) throws IOException {
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            prefs.setBase1("http://127.0.0.1:" + silent.getLocalPort() + "/");
            steps.run();
        }
        waitFor(() -> true);
    }

    /**
     * Taps the share button and returns the picture its chooser hands on: a content address that
     * the receiving app looks up through the app's provider, and the file that the provider names.
     * Each test has new folders, so the provider first forgets those it found in an earlier test.
     */
    public static Bitmap sharedPicture(Activity screen, View share) {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        share.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(screen).getNextStartedActivity();
        Uri picture = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        try (Cursor found = screen.getContentResolver().query(picture, null, null, null, null)) {
            found.moveToFirst();
            String name = found.getString(found.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            return BitmapFactory.decodeFile(new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).getPath());
        }
    }

    /** Row i as the list shows it: a view holder made and bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    public static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The bound row whose view with that id shows the id. */
    public static View row(RecyclerView list, int idView, String id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = bind(list, i);
            if (id.equals(text(row, idView))) return row;
        }
        throw new AssertionError("no row " + id);
    }

    /** The stand-in's row of that table with that id. */
    public static Map<String, String> find(String table, String id) {
        for (Map<String, String> r : server().rows(table)) if (id.equals(r.get("id"))) return r;
        throw new AssertionError("no " + table + " " + id);
    }

    /** The first view of that type in the tree, depth first. */
    public static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the views with that id in the shown rows, in order. */
    public static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    public static View tile(AdapterView<?> grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (title.equals(text(tile, R.id.title))) return tile;
        }
        throw new AssertionError("no tile " + title);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static int position(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) return i;
        return -1;
    }

    public static void clickItem(ListView list, String title) {
        int i = position(list, title);
        if (i < 0) throw new AssertionError("no item " + title);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    /** Taps the item of the popup menu on screen. */
    public static void popupItem(String title) {
        clickItem((ListView) find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class), title);
    }

    /** Waits for the picker dialog that lists the item and taps it. */
    public static void pick(String item) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            ListView list = d == null || !d.isShowing() ? null : (ListView) find(d.getWindow().getDecorView(), ListView.class);
            return list != null && position(list, item) >= 0;
        });
        clickItem((ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), item);
    }

    /** Presses a button of the dialog on top; the dialog hands the click on through the main looper. */
    public static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        advance(0);
    }

    /** The OTP dialog when it is on screen, else null. */
    public static Dialog otpDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.etBeforeLoginOTP) != null ? d : null;
    }

    /** Taps a photo box, chooses Gallery and hands back picture n, as the gallery app would. */
    public static void pickPhoto(Activity screen, int box, int n) {
        screen.findViewById(box).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/media/" + n);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
