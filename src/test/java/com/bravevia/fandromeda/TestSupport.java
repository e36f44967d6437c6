package com.bravevia.fandromeda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bravevia.fandromedalib.appconstant.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/**
 * Starts the app's server stand-in for the tests that need it, launches activities as the app
 * does, and waits for the server's replies.
 */
public final class TestSupport {

    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private TestSupport() {
    }

    public static void startBackend() {
        BackendStandIn.start();
    }

    /** Launches the activity that the intent names, as the system would. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        launched.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.setup().get();
    }

    /** Launches the next activity that the given one started. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Ends every launched activity, so none stays registered on the event bus, and forgets the
     * session the app keeps in a static field.
     */
    public static void tearDown() {
        for (ActivityController<?> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        launched.clear();
        AppConstant.COOKIE_VALUE = null;
    }

    /** Retrofit posts its callbacks to the main looper: idle it until done holds, 20 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
