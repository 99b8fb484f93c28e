/*
 * JUnit rule plus static helpers for tests that reach the app over HTTP. before starts a server
 * and sets api.server to its url, which OkHttp3Utils.resolve reads on every request; after clears
 * the property and then stops the server. The helpers idle Robolectric's main looper while they
 * wait, because replies reach callers only through tasks posted to that looper.
 */
package com.jalravik.book.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalravik.book.ui.dao.BookItemDao;
import com.jalravik.book.ui.http.OkHttp3Utils;
import com.jalravik.stub.api.ApiServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import okhttp3.Dispatcher;

/** Runs a fresh stand-in API server for each test (api.server points at it) and waits for replies. */
public class ApiRule extends ExternalResource {

    private ApiServer server;

    @Override
    protected void before() throws IOException {
        server = ApiServer.start(0);
        System.setProperty("api.server", server.url());
    }

    @Override
    protected void after() {
        // Cleared first, so a request made after the test is not routed to the stopped server.
        System.clearProperty("api.server");
        server.stop();
    }

    public ApiServer server() {
        return server;
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void await(BooleanSupplier cond) {
        // The deadline is 10000 ms from now, and the condition is checked about every 10 ms plus
        // the time spent idling.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            // Runs posted main-thread tasks, such as GsonObjectCallback's onUi, so cond can see
            // their effects.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Makes the call with a face that keeps what it is given, and waits for it. */
    public static <T> T get(Consumer<Consumer<T>> call) {
        AtomicReference<T> got = new AtomicReference<>();
        // A null result can't be told apart from no result, so a face that is given null makes
        // this wait time out.
        call.accept(got::set);
        await(() -> got.get() != null);
        return got.get();
    }

    /** Waits until the app's HTTP calls are all answered (for calls that have no face). */
    public static void awaitCalls() {
        Dispatcher d = OkHttp3Utils.getInstance().getClient().dispatcher();
        // Zero running and zero queued means no call is in flight, though answers may still sit on
        // the looper until the next idle.
        await(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
    }

    public static String names(List<? extends BookItemDao> books) {
        // Joins the names with commas, so books A and B give "A,B".
        return books.stream().map(BookItemDao::getName).collect(Collectors.joining(","));
    }
}
