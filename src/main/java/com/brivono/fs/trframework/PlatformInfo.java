package com.brivono.fs.trframework;

import android.os.Build;

/**
 * The platform named in tracking notes.
 */
public final class PlatformInfo {

    public static String getPlatform() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
