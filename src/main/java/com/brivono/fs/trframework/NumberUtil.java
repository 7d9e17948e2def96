/*
 * Parses a string as a long after trimming whitespace, in base 10 or a given radix, and gives the
 * caller's fallback for null or unparsable text.
 */
package com.brivono.fs.trframework;

/**
 * Number parsing that answers a fallback instead of throwing.
 */
public final class NumberUtil {

    public static Long parseLong(String value, Long fallback) {
        return parseLong(value, 10, fallback);
    }

    public static Long parseLong(String value, int radix, Long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim(), radix);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
