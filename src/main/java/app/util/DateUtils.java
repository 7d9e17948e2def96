/*
 * Converts date-times between strings, Date and Calendar for storage and on-screen display.
 * Parsing and stored text use the fixed "yyyy-MM-dd HH:mm:ss" pattern, while the display helpers
 * pick their patterns from the default locale. A default country of USA gives month-first dates
 * and a time pattern taken from a string resource, and any other country gives day-first dates and
 * 24-hour "HH:mm". The day-month helpers join the day of the month to formatMonthAbbrev's
 * uppercase, dot-free month name.
 */
package app.util;

import android.content.Context;

import com.staymyway.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtils {

    public static final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    public static DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    /**
     * Built once with the default locale in effect when the class loads; later locale changes do
     * not reach it.
     */
    public static SimpleDateFormat legacyDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());


    //Convertir de Date a Calendar
    public static Calendar toCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    //Convertir un String a Date
    public static Date parseDate(String target) throws ParseException {
        // Unlike Utilities.stringToCalendar, this lets a ParseException reach the caller instead
        // of returning null.
        return legacyDateTimeFormat.parse(target);
    }

    //Convertir un calendar a string
    public static String formatDateTime(Calendar calendar){
        String text = "";

        if (calendar != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            text = format.format(calendar.getTime());
        }
        return text;
    }


    //Formato "27 MAR" from DATETIME "2021-03-27 00:00:00"
    public static String formatDayMonth(String fechaDesde) {
        String text = "";
        // stringToCalendar returns null for null or malformed text, so the method then returns an
        // empty string.
        Calendar calDesde = Utilities.stringToCalendar(fechaDesde);

        if (calDesde != null) {
            text = String.valueOf(calDesde.get(Calendar.DAY_OF_MONTH)) + " " + DateUtils.formatMonthAbbrev(calDesde);
        }
        return text;
    }

    //Formato corto de fecha: MM/dd/yyyy si el país es USA, dd/MM/yyyy en otro caso
    public static String formatDate(Calendar calendar) {
        String text = "";

        if (calendar != null) {
            // getIso3Country returns an empty string when the code cannot be resolved, which falls
            // through to the day-first pattern.
            if (Utilities.getIso3Country(Locale.getDefault()).equals("USA")) {
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                text = format.format(calendar.getTime());
            } else {
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                text = format.format(calendar.getTime());
            }
        }

        return text;
    }

    //HORA SIN SEGUNDOS
    public static String formatTime(Context ctx, Calendar calendar) {
        // The US pattern lives in resources, so it can differ per translation; other countries
        // always get 24-hour hours and minutes.
        String formattern = (Utilities.getIso3Country(Locale.getDefault()).equals("USA")) ? ctx.getString(R.string.hour_formatter) : "HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(formattern, Locale.getDefault());
        return format.format(calendar.getTime());
    }

    //MES ABREVIADO EN MAYÚSCULAS Y SIN PUNTOS.
    //Para catalán, euskera y gallego se usa el castellano.
    public static String formatMonthAbbrev(Calendar calendar) {

        if (calendar != null) {
            // Catalan, Basque and Galician read the month names from the Spanish locale.
            if (Locale.getDefault().getLanguage().equals("ca") || Locale.getDefault().getLanguage().equals("eu") ||
                    Locale.getDefault().getLanguage().equals("gl")) {
                Locale mLocal = new Locale("es", "ES");
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM", mLocal);
                // Dots are stripped and the text uppercased so a dotted short form such as "mar."
                // becomes "MAR".
                return dateFormat.format(calendar.getTime()).replace(".", "").toUpperCase();
            } else {
                return new SimpleDateFormat("MMM").format(calendar.getTime()).replace(".", "").toUpperCase();
            }
        }
        return new SimpleDateFormat("MMM").format(calendar.getTime()).replace(".", "").toUpperCase();
    }

    //Formato "27 MAR" from DATE
    public static String formatDayMonthFromDate(Date date) {
        String text = "";
        Calendar calDesde = DateUtils.toCalendar(date);

        if (calDesde != null) {
            text = String.valueOf(calDesde.get(Calendar.DAY_OF_MONTH)) + " " + DateUtils.formatMonthAbbrev(calDesde);
        }
        return text;
    }

}
