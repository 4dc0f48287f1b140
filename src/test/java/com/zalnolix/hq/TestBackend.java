/*
 * Shared set-up for Robolectric tests that talk to the Backend. start clears ButterKnife's click
 * debounce, waits once per application for requests left running and removes the stored user, then
 * starts a Backend and puts its host and port in the system property named by
 * ZalnolixHttp.BACKEND_PROPERTY. settle and await drive the main looper until requests are quiet
 * or a condition holds.
 */
package com.zalnolix.hq;

import android.support.v7.widget.RecyclerView;

import com.zalnolix.hq.http.ZalnolixHttp;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import backend.Backend;

/**
 * Starts the backend replacement once on loopback and points the app's requests at it.
 */
public final class TestBackend {
    /**
     * Holds the application for which cleanup last ran. Robolectric gives each test a new
     * application, so the identity check runs the cleanup once per test.
     */
    private static Object cleaned;

    private TestBackend() {
    }

    public static Backend start() {
        // ButterKnife lets one click through until the looper runs its re-enable; a test that ended before that
        // leaves every debounced click of the next test ignored.
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            // The field is static, so the receiver is null; setting it to true lets the first
            // click of this test through.
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Requests a previous test left running may still end and store their tickets: once per test, let them
        // finish, then start from no user.
        if (cleaned != HQApplication.getIns()) {
            cleaned = HQApplication.getIns();
            // The step is empty, so this only waits for 200 ms without a running call, at most
            // five seconds, without idling the looper.
            awaitQuiet(200, 5000, () -> { });
            HQApplication.getIns().removeUserInfo();
        }
        Backend backend = Backend.start();
        System.setProperty(ZalnolixHttp.BACKEND_PROPERTY, backend.hostPort());
        return backend;
    }

    /** Idles the main looper until no request has run for 300 ms, so every answer sent has landed. */
    public static void settle() {
        awaitQuiet(300, 10000, ShadowLooper::idleMainLooper);
    }

    /** Runs each step until no request of the app has run for quietMs, at most maxMs. */
    private static void awaitQuiet(long quietMs, long maxMs, Runnable each) {
        long quiet = System.currentTimeMillis();
        // The loop stops when quietMs pass with no running call or when maxMs pass in all, and a
        // timeout raises nothing. With quietMs 300, a call seen running at 1000 ms moves quiet to
        // 1000, so the loop ends at the first check at or after 1300 ms with no call running.
        for (long end = quiet + maxMs; System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < quietMs; ) {
            if (ZalnolixHttp.client().dispatcher().runningCallsCount() > 0) {
                quiet = System.currentTimeMillis();
            }
            each.run();
            Thread.yield();
        }
    }

    /** Binds a holder made for row after the list asked the type of other, as its prefetch and caches do. */
    public static <VH extends RecyclerView.ViewHolder> VH bindAfter(RecyclerView list, int row, int other) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<VH> adapter = (RecyclerView.Adapter<VH>) list.getAdapter();
        VH holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        // The type of another row is asked between create and bind, as the list's prefetch and
        // caches may do. An adapter that keeps state from getItemViewType is then caught binding
        // the wrong row.
        adapter.getItemViewType(other);
        adapter.bindViewHolder(holder, row);
        return holder;
    }

    /**
     * Idles the main looper until the condition holds (the Rx result has landed), at most ten seconds.
     */
    public static void await(java.util.function.BooleanSupplier condition) {
        // Ten seconds of wall time in all. Each pass idles the looper once and sleeps 20 ms so
        // that worker threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
