package com.brivono.fs.trframework;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs framework callbacks on the main thread.
 */
public final class MainThreadExecutor {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Pauses the calling thread; caller names who waits, for the log.
     */
    public static void sleep(String caller, long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Logger2.logException(MainThreadExecutor.class, caller, e);
            Thread.currentThread().interrupt();
        }
    }
}
