// Stand-in for ActiveAndroid's util.Log (not served): hands on to android.util.Log.
package com.activeandroid.util;

public final class Log {
    private Log() {
    }

    public static int d(String tag, String msg, Throwable tr) {
        return android.util.Log.d(tag, msg, tr);
    }
}
