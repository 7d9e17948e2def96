/*
 * Turns any value into log text without failing on null: byte arrays as uppercase hex, object
 * arrays element by element, and everything else through toString.
 */
package com.brivono.fs.trframework;

import java.util.Arrays;

/**
 * Null-safe descriptions of values for log lines.
 */
public final class DebugUtils {

    public static String describe(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof byte[]) {
            return HexUtil.toHexString((byte[]) value);
        }
        if (value instanceof Object[]) {
            return Arrays.toString((Object[]) value);
        }
        return value.toString();
    }
}
