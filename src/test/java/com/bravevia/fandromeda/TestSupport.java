package com.bravevia.fandromeda;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** Starts the app's server stand-in for the tests that need it, and waits for its replies. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startBackend() {
        BackendStandIn.start();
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
