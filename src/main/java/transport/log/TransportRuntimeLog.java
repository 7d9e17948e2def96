/*
 * Static wrapper over android.util.Log that prefixes each tag with "TransportRuntime." and builds
 * formatted messages with String.format. For example, d("Hce", "seq %d", 5) logs "seq 5" under the
 * tag "TransportRuntime.Hce". The private constructor prevents instances.
 */
package transport.log;

import android.util.Log;

public final class TransportRuntimeLog {
    public static void i(String tag, String message) {
        Log.i(getTag(tag), message);
    }

    private static String getTag(String tag) {
        return "TransportRuntime." + tag;
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(getTag(tag), message, throwable);
    }

    public static void d(String tag, String message) {
        Log.d(getTag(tag), message);
    }

    /**
     * Formatting runs before Log.d is called, whether or not debug output is shown.
     */
    public static void d(String tag, String format, Object arg) {
        Log.d(getTag(tag), String.format(format, new Object[]{arg}));
    }

    public static void d(String tag, String format, Object firstArg, Object secondArg) {
        Log.d(getTag(tag), String.format(format, new Object[]{firstArg, secondArg}));
    }

    public static void w(String tag, String format, Object arg) {
        Log.w(getTag(tag), String.format(format, new Object[]{arg}));
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(getTag(tag), String.format(format, args));
    }

    private TransportRuntimeLog() {
    }
}
