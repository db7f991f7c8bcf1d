/*
 * Base class for the Robolectric tests. Before each test it starts a new BackendServer from a
 * fixed seed, and it stops that server after the test. Volley delivers answers on the main looper,
 * which Robolectric does not run by itself. The helpers therefore idle it in a polling loop until
 * a condition holds. Other helpers seed the stored login, read dialogs and started intents, and
 * lay out lists so that rows exist.
 */
package com.mimerio.esports.tournaments.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.mimerio.esports.tournaments.app.login.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs each test against a fresh stand-in backend, and waits for its answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * A new instance for each test, started from the same seed.
     */
    protected BackendServer server;
    /**
     * Set only by answerWith, and stopped after the test.
     */
    private HttpServer brokenServer;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(BackendServer.PORT, BackendServer.SEED);
    }

    @After
    public void stopServer() {
        // Stopping both frees the port for the next test's server.
        server.stop();
        if (brokenServer != null) {
            brokenServer.stop(0);
        }
    }

    /** Puts a server in the backend's place that answers every call with body once release opens. */
    protected void answerWith(String body, CountDownLatch release) throws IOException {
        // The backend is stopped first because the replacement binds the same port.
        server.stop();
        brokenServer = HttpServer.create(new InetSocketAddress(BackendServer.PORT), 0);
        brokenServer.createContext("/", exchange -> {
            try {
                // Blocking the handler thread holds the request open, so a test can look at the
                // app while the answer is pending.
                release.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag, then answers anyway.
                Thread.currentThread().interrupt();
            }
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the body's size in UTF-8 bytes, not in characters.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        brokenServer.start();
    }

    protected static void assertNoLoader() {
        // Fails on any loader that is still showing; a loader that has been dismissed passes the
        // isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("loader still shown", dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /**
     * Writes the same preferences that LoginData reads in the app, so activities built afterwards
     * see a logged-in user; the phone stays unset.
     */
    protected static void logIn(String userId, String name) {
        LoginData loginData = new LoginData(RuntimeEnvironment.getApplication());
        loginData.putUserId(userId);
        loginData.putName(name);
        loginData.putIsLogin(true);
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds from the first call.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs queued main-thread work, which is where Volley's answers are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is always checked before the deadline is, so a condition that holds
            // late still passes.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Does the action, then waits for a new message dialog (not a loader) and gives its text. */
    protected static String alertAfter(Runnable action) throws InterruptedException {
        // The dialog that was latest before the action is kept, so a dialog already on screen is
        // not taken for the new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        waitFor(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so without this check the loader would count as
            // the answer.
            return latest != null && latest != before && !(latest instanceof ProgressDialog);
        });
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity that the app starts. */
    protected static Intent waitStarted() throws InterruptedException {
        // A one-slot array lets the lambda hand out the intent it consumed; calling nextStarted
        // again would take the next one instead.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    protected static void paste(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("paste", text));
    }

    /** Waits for the list's answer, lays the list out and gives the row at position. */
    protected static View row(RecyclerView list, int position) throws InterruptedException {
        // Without an adapter there is nothing to lay out. The tall, exact measure gives the layout
        // manager room to lay out enough rows, because findViewByPosition returns null for a row
        // that was never laid out.
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the toolbar's navigation arrow. */
    protected static void clickNavigation(Toolbar toolbar) {
        // The navigation arrow is an ImageButton child of the toolbar; every such child is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }
}
