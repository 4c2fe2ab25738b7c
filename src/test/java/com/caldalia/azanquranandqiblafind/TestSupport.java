package com.caldalia.azanquranandqiblafind;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Shared waiting helper for tests whose work finishes on worker threads (AsyncTask, HTTP). */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper's due tasks until the condition holds; fails after 15 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
