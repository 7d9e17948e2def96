/*
 * Formats instants as ISO 8601 text in UTC with milliseconds, and writes "null" for a missing
 * value.
 */
package com.brivono.fs.trframework;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates written for logs and the server: ISO 8601 in UTC.
 */
public final class DateUtil {

    public static String formatUtc(Date date) {
        if (date == null) {
            return "null";
        }
        // SimpleDateFormat keeps mutable state, so each call builds its own. Example: millisecond
        // 0 gives "1970-01-01T00:00:00.000Z".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static String formatUtc(long millis) {
        return formatUtc(new Date(millis));
    }

    public static String formatUtc(Long millis) {
        return millis == null ? "null" : formatUtc(new Date(millis));
    }
}
