/*
 * Base class for the Robolectric tests. A stub NotesServer is started behind a null check, so
 * later test classes reuse it, and its url goes into notes.host so AppApplication's REST adapter
 * talks to it. The helpers drive the main looper by hand: click and await idle it so replies
 * posted there are handled, and trackedCodes reads what the server recorded for this install's
 * device id.
 */
package com.solberex.thanksgivingnote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.NotesServer;

/**
 * Starts the stub server before the app is created, and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static NotesServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = NotesServer.start(0);
            // The property must be set before the app is created, since AppApplication reads it
            // once in onCreate.
            System.setProperty("notes.host", server.url());
        }
    }

    /** Runs the main looper until the condition holds, letting the server's answers arrive. */
    protected static void await(BooleanSupplier condition) {
        // Gives up after 10 seconds, pausing 20 ms between looper runs.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static List<String> trackedCodes() {
        // An install with nothing tracked yet gives an empty list instead of null.
        return server.trackingCodes.getOrDefault(Util.getDeviceId(), List.of());
    }

    protected static void awaitTracked(String code) {
        await(() -> trackedCodes().contains(code));
    }

    /** The launcher activity the manifest names, started as a launch would. */
    protected static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the activity through create, start and resume, so the first page and the
        // server calls have already begun.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next activity that was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
