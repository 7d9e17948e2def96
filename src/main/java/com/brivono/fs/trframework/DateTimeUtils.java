/*
 * Converts between epoch milliseconds, Calendar fields, Date objects and text. The field-based
 * formatters check ranges with validateDateParts and zero-pad each part, giving either an ISO 8601
 * style string without a zone or a compact digit stamp. The epoch formatters reach formatCalendar
 * through toCalendar or toUtcCalendar. Pattern-based formatting and parsing build a fresh
 * US-locale SimpleDateFormat on each call, with its zone and Gregorian calendar set, and return
 * null for null input or, when parsing, for any exception.
 */
package com.brivono.fs.trframework;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date/time formatting and parsing helpers used by the tr-Framework.
 *
 */
public final class DateTimeUtils {

    /**
     * Fields are validated first and then zero-padded as year-month-day, 'T', hour:minute:second
     * and '.' millis, with no zone suffix; the millisecond is not range-checked.
     */
    public static String formatIso8601(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        validateDateParts(year, month, day, hour, minute, second);

        StringBuffer buffer = new StringBuffer();
        buffer.append(HexUtil.zeroPad(year, 4));
        buffer.append('-'); // ISO8601-ism
        buffer.append(HexUtil.zeroPad(month, 2));
        buffer.append('-'); // ISO8601-ism
        buffer.append(HexUtil.zeroPad(day, 2));
        buffer.append('T'); // ISO8601-ism
        buffer.append(HexUtil.zeroPad(hour, 2));
        buffer.append(':'); // ISO8601-ism
        buffer.append(HexUtil.zeroPad(minute, 2));
        buffer.append(':'); // ISO8601-ism
        buffer.append(HexUtil.zeroPad(second, 2));
        buffer.append('.'); // ISO8601-ism
        buffer.append(HexUtil.zeroPad(millisecond, 3));
        return buffer.toString();
    }

    public static String formatDuration(long durationMillis, boolean omitZeroHours) {
        // Integer division truncates toward zero, so 3725000 ms gives 3725 s, 1 h, 2 min and 5 s,
        // printed as 01:02:05; with zero hours omitted, 125000 ms prints as 02:05.
        long totalSeconds = durationMillis / 1000L;
        long hours = totalSeconds / 3600L;
        totalSeconds %= 3600L;

        long minutes = totalSeconds / 60L;
        totalSeconds %= 60L;

        if (omitZeroHours && hours == 0L) {
            // For negative durations every part carries the sign, and Math.abs leaves it only on
            // the leading field, so -65000 ms with hours omitted prints -1:05.
            return String.format(Locale.US, "%02d:%02d", minutes, Math.abs(totalSeconds));
        } else {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, Math.abs(minutes), Math.abs(totalSeconds));
        }
    }

    public static String formatUtc(Long utcMillis) {
        // The trailing Z is a quoted literal; it is the UTC zone that makes the digits UTC.
        return formatMillis(utcMillis, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC"));
    }

    public static String formatMillis(Long millis, String format, TimeZone timeZone) {
        if (millis != null)
            return formatDate(new Date(millis), format, timeZone);
        return null;
    }

    public static String formatCalendar(Calendar calendar) {
        // Calendar months are 0-based, hence the +1; the fields are read in the calendar's own
        // time zone.
        return formatIso8601(calendar.get(Calendar.YEAR), 1 + calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND), calendar.get(Calendar.MILLISECOND));
    }

    public static String formatDate(Date date, String format, TimeZone timeZone) {
        if (date != null) {
            // Because a new formatter is built on each call, no SimpleDateFormat instance is
            // shared between threads.
            DateFormat formatter = new SimpleDateFormat(format, Locale.US);
            formatter.setTimeZone(timeZone);
            // The replacement Gregorian calendar carries the same zone, so the zone set above
            // still holds.
            formatter.setCalendar(new GregorianCalendar(timeZone, Locale.US));
            return formatter.format(date);
        }
        return null;
    }

    public static Date parseUtc(String input) {
        return parseDate(input, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC"));
    }

    public static Date parseDate(String input, String format, TimeZone timeZone) {
        if (input != null && format != null) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
                formatter.setTimeZone(timeZone);
                formatter.setCalendar(new GregorianCalendar(timeZone, Locale.US));
                // Any parse failure, including text that does not match the pattern, becomes null
                // rather than being thrown.
                return formatter.parse(input);
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }

    public static void validateDateParts(int year, int month, int day, int hour, int minute, int second) {
        // Checks run in field order and the first failure throws; a second of -1 skips the seconds
        // check.
        if (year < 1 || year > 9999) {
            throw new IllegalArgumentException("year is out of bounds");
        } else if (month < 1 || month > 12) {
            throw new IllegalArgumentException("month is out of bounds");
        } else if (day < 1 || day > 31) {
            throw new IllegalArgumentException("day is out of bounds");
        } else if (hour < 0 || hour > 23) {
            throw new IllegalArgumentException("hour is out of bounds");
        } else if (minute < 0 || minute > 59) {
            throw new IllegalArgumentException("minute is out of bounds");
        } else if (second != -1 && (second < 0 || second > 59)) {
            throw new IllegalArgumentException("second is out of bounds");
        }
    }
    public static String formatCompactTimestamp(int year, int month, int day, int hour, int minute, int second) {
        validateDateParts(year, month, day, hour, minute, second);

        StringBuffer buffer = new StringBuffer();
        // Writes the parts back to back with no separators, so the result is fourteen digits when
        // each part fits its width.
        buffer.append(HexUtil.zeroPad(year, 4));
        buffer.append(HexUtil.zeroPad(month, 2));
        buffer.append(HexUtil.zeroPad(day, 2));
        buffer.append(HexUtil.zeroPad(hour, 2));
        buffer.append(HexUtil.zeroPad(minute, 2));
        buffer.append(HexUtil.zeroPad(second, 2));
        return buffer.toString();
    }

    public static String formatEpochIso(long epochMillis) {
        // Uses the default time zone, and the result carries no zone marker.
        return formatCalendar(toCalendar(epochMillis));
    }

    /**
     * Trims the fractional seconds of a server date string ending in 'Z' to milliseconds.
     */
    public static String sanitizeServerDate(String dateString) {
        try {
            // Only the first '.' is considered; everything after it is treated as the fraction.
            String secondsString = ".";
            int secondsIndex = dateString.indexOf(secondsString);
            if (secondsIndex != -1) {
                String prefix = dateString.substring(0, secondsIndex);
                String fraction = dateString.substring(secondsIndex + 1);
                // At least three fraction digits must come before the Z, so 12:00:00.1234567Z
                // becomes 12:00:00.123Z while 12:00:00.12Z is returned unchanged.
                if (fraction.endsWith("Z") && fraction.length() >= 4) {
                    dateString = prefix + "." + fraction.substring(0, 3) + "Z";
                }
            }
        } catch (Exception ex) {
            // A null input fails at indexOf; the exception is logged and null is returned.
            Logger2.logException(DateTimeUtils.class, "sanitizeServerDateString", ex);
        }
        return dateString;
    }

    /**
     * Converts time units to system time epoch (i.e. milliseconds since January 1, 1970) in local time zone.
     * The month is 1-based.
     * @return Milliseconds since January 1, 1970 in local time zone.
     */
    public static long toEpochMillisLocal(int year, int month, int day, int hour, int minute, int second) {
        // The calendar starts at the current time in the default zone, and every field down to
        // milliseconds is overwritten so none of that time survives. The default lenient calendar
        // rolls out-of-range values over, so month 13 becomes January of the next year.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(GregorianCalendar.YEAR, year);
        calendar.set(GregorianCalendar.MONTH, month - 1);
        calendar.set(GregorianCalendar.DAY_OF_MONTH, day);
        calendar.set(GregorianCalendar.HOUR_OF_DAY, hour);
        calendar.set(GregorianCalendar.MINUTE, minute);
        calendar.set(GregorianCalendar.SECOND, second);
        calendar.set(GregorianCalendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * Formats system time epoch (i.e. milliseconds since January 1, 1970) as an ISO 8601 string in UTC.
     */
    public static String formatEpochUtc(long epochMillis) {
        // Unlike formatUtc, the output has no Z suffix even though the fields are UTC.
        return formatCalendar(toUtcCalendar(epochMillis));
    }

    /**
     * Converts time units to system time epoch (i.e. milliseconds since January 1, 1970) in UTC time zone.
     * The month is 1-based.
     * @return Milliseconds since January 1, 1970 in UTC time zone.
     */
    public static long toEpochMillisUtc(int year, int month, int day, int hour, int minute, int second) {
        GregorianCalendar calendar = new GregorianCalendar();
        // The zone is set before the fields so that they are interpreted as UTC rather than local
        // time.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.set(GregorianCalendar.YEAR, year);
        calendar.set(GregorianCalendar.MONTH, month - 1);
        calendar.set(GregorianCalendar.DAY_OF_MONTH, day);
        calendar.set(GregorianCalendar.HOUR_OF_DAY, hour);
        calendar.set(GregorianCalendar.MINUTE, minute);
        calendar.set(GregorianCalendar.SECOND, second);
        calendar.set(GregorianCalendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    public static Calendar toCalendar(long epochMillis) {
        Calendar out = new GregorianCalendar();
        out.setTime(new Date(epochMillis));
        return out;
    }

    public static Calendar toUtcCalendar(long epochMillis) {
        Calendar out = new GregorianCalendar();
        out.setTimeZone(TimeZone.getTimeZone("UTC"));
        out.setTime(new Date(epochMillis));
        return out;
    }
}
