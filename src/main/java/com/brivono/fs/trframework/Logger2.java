package com.brivono.fs.trframework;

import android.util.Log;

/**
 * Framework log: each line is tagged with the class and method that writes it.
 */
public final class Logger2 {

    public static void debug(Class<?> owner, String method, String text) {
        Log.d(owner.getSimpleName(), method + ": " + text);
    }

    public static void logMessage(Class<?> owner, String method, String text) {
        Log.i(owner.getSimpleName(), method + ": " + text);
    }

    public static void error(Class<?> owner, String method, Throwable error) {
        Log.e(owner.getSimpleName(), method, error);
    }

    public static void logException(Class<?> owner, String method, Throwable error) {
        Log.e(owner.getSimpleName(), method + ": " + error, error);
    }
}
