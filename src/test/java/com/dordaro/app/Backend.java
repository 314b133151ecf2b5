package com.dordaro.app;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for tests: one server for the test run, with the app's base address
 * setting pointed at it, and a wait that runs the main looper until the app has its answer.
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
                quiet = answered();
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
    private static boolean answered() throws ReflectiveOperationException {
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
}
