package com.belletro.fangdai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.LoanServer;

/** Starts the stand-in server once and waits for the app's background work. */
public final class AppTestSupport {
    private static LoanServer server;

    /** The stand-in server, started on a free port; the app is pointed at it. */
    public static LoanServer server() throws IOException {
        if (server == null) {
            server = LoanServer.start(0);
        }
        System.setProperty("fangdai.server", server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
