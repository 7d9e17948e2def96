/*
 * Converts between Joda DateTime values and fixed-pattern strings through shared static
 * formatters. Formatting a null date gives an empty string instead of failing. Parsing an empty
 * ISO string throws the checked DateTimeParseException. Malformed text is left to Joda, which
 * throws its own unchecked exception.
 */
package app.util;

import es.dorbelor.app.app.exception.DateTimeParseException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class JodaDateUtils {

    public static DateTimeFormatter usDateFormatter = DateTimeFormat.forPattern("MM/dd/yyyy");
    public static DateTimeFormatter europeDateFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");
    public static DateTimeFormatter isoDateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    public static DateTimeFormatter europeDateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");
    public static DateTimeFormatter isoDateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    public static DateTimeFormatter shortDateFormatter = DateTimeFormat.forPattern("yyMMdd");


    /**
     * Parses compact "yyMMdd" text and reprints it as ISO, so "210327" becomes "2021-03-27".
     */
    public static String convertShortDateToIso(String shortDate) {
        DateTime date = shortDateFormatter.parseDateTime(shortDate);

        return isoDateFormatter.print(date);
    }


    public static String formatIsoDate(DateTime date) {
        if (date == null) {
            return "";
        } else {
            return isoDateFormatter.print(date);
        }
    }

    public static String formatIsoDateTime(DateTime date) {
        if (date == null) {
            return "";
        } else {
            return isoDateTimeFormatter.print(date);
        }
    }

    /**
     * Parsea una fecha en formato string ISO
     *
     * @param source La fecha en formato ISO
     * @return Una instancia de DateTime
     */
    public static DateTime parseIsoDate(String source) throws DateTimeParseException {
        // The empty check turns this case into the checked exception, so callers can handle it.
        if (source.isEmpty()) {
            throw new DateTimeParseException();
        } else {
            return isoDateFormatter.parseDateTime(source);
        }


    }

}
