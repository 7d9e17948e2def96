package app.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.ui.custom.dialog.InfoDialog;

import app.readerinfo.ReaderInfo;
import app.states.StateUSA;
import app.version2.AppInfo;

import app.span.HighlightSpan;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.badge.BadgeUpdater;

/**
 * Static helpers for dates, text highlighting, country and state lists, device settings and
 * currency formatting; nothing here keeps state between calls.
 */
public class Utilities {

    //Listado de códigos ISO3 de países europeos
    public static final String[] euCountryCodes = new String[]{
            "DEU", "AUT", "BEL", "BGR", "CYP", "HRV", "DNK", // Alemania, Austria, Bélgica, Bulgaria, Chipre, Croacia, Dinamarca
            "SVK", "SVN", "EST", "FIN", "FRA", "GRC", "HUN", // Eslovaquia, Eslovenia, Estonia, Finlandia, Francia, Grecia, Hungría
            "IRL", "ITA", "LVA", "LT", "LTU", "MLT", "NLD", // Irlanda, Italia, Letonia, Lituania, Malta, Países Bajos
            "POL", "PRT", "GBR", "CZE", "ROU", "SWE", "CHE",   // Polonia, Portugal, Reino Unido, República Checa, Rumanía, Suecia, Suiza
            "AND", "ISL", "NOR", "MLT", "MCO", "SMR", "ESP"
    };

    //TAG Para todas las clases de la app
    public static void logMessage(String tag, String message) {
    }


    public static class DebugLog {
        public static void logInfo(String tag, String message) {
        }

        public static void logWarning(String tag, String message) {
        }

        public static void logError(String tag, String message) {
        }
    }


    /**
     * Devuelve las notificaciones en el orden inverso al recibido.
     *
     * @return NotificationDevice[] invertido
     */
    public static NotificationDevice[] reverseDevices(NotificationDevice[] dispositivos) {
        // Builds a new array and leaves the input untouched; an empty array gives an empty array,
        // and null throws on length.
        NotificationDevice[] inverse = new NotificationDevice[dispositivos.length];
        int j = 0;
        for (int i = dispositivos.length - 1; i >= 0; i--) {
            inverse[j] = dispositivos[i];
            j++;
        }

        return inverse;
    }

    //FUNCIÓN PARA CONVERTIR UN STRING, PASADO EN SEGUNDOS A CALENDAR
    //str_days --> La string con los segundos
    public static Calendar secondsToCalendar(String str_days) {
        // parseLong runs before the try, so null or non-numeric text throws NumberFormatException
        // to the caller. For example "90" becomes 90000 ms.
        long milliSeconds = Long.parseLong(str_days) * 1000;
        Calendar fecha = Calendar.getInstance();
        try {
            fecha.setTimeInMillis(milliSeconds);
        } catch (NullPointerException x) {
            Log.e("Utilidades", "secondToAmericanCalendar: La string es null");
            return null;
        }

        return fecha;
    }

    //FUNCIÓN PARA RESALTAR CADA APARICIÓN DE UN TEXTO EN ESE TXT EN CONCRETO
    public static void highlightText(TextView tv, String value, Context context) {
        String sequence = tv.getText().toString();
        int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

        int index = sequence.indexOf(value);
        Spannable WordtoSpan = new SpannableString(tv.getText());

        // Restarting at index + 1 highlights overlapping matches too: "aa" in "aaa" gets spans at
        // 0 and 1.
        for (int i = 0; i < sequence.length() && index != -1; i = index + 1) {
            index = sequence.indexOf(value, i);

            if (index == -1)
                break;
            // The span end is exclusive: a match at 4 of "abc" covers 4 to 7.
            int len = value.length() + index;
            
            // A new span is needed for each match, because setSpan with an object already attached
            // moves it instead of adding a second range.
            HighlightSpan highlightSpan = new HighlightSpan(
                    context.getResources().getColor(R.color.background_bt_ok_notif),
                    context.getResources().getColor(R.color.text_title_loader)
            );
            WordtoSpan.setSpan(highlightSpan, index, len, flag);
        }

        // Match positions come from the plain string, and the spannable is built from the same
        // text, so the offsets line up.
        tv.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
    }


    //FUNCIÓN PARA CONVERTIR UNA STRING A CALENDAR
    //str_days --> La string con la fecha
    public static Calendar stringToCalendar(String str_days) {
        // The text must match "yyyy-MM-dd HH:mm:ss". It is read in the device's default time zone,
        // and null is returned for unparsable or null input.
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(myFormat.parse(str_days));
        } catch (ParseException e) {
            //En caso de que falle el formateo, se devuelve null
            Log.e("Utilidades", "No se ha podudo pasar el string a calendar, formateo incorrecto");
            return null;
        } catch (NullPointerException x) {
            //En caso de que la string sea null, se devuelve null
            Log.e("Utilidades", "stringToAmericanCalendar: La string es null");
            return null;
        }
        return calendar;
    }


    public static Calendar stringToCalendarInZone(String str_days, String zone) {
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The zone is an offset appended to "GMT", such as "+01:00" giving "GMT+01:00".
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
        TimeZone timeZone = TimeZone.getTimeZone("GMT" + zone);
        Calendar calendar = Calendar.getInstance(timeZone);
        // The formatter needs the same zone, or the wall-clock text would be read in the device
        // zone instead of the given offset.
        myFormat.setTimeZone(timeZone);

        try {
            calendar.setTime(myFormat.parse(str_days));
        } catch (ParseException e) {
            //En caso de que falle el formateo, se devuelve null
            Log.e("Utilidades", "No se ha podudo pasar el string a calendar, formateo incorrecto");
            return null;
        } catch (NullPointerException x) {
            //En caso de que la string sea null, se devuelve null
            Log.e("Utilidades", "stringToAmericanCalendar: La string es null");
            return null;
        }
        return calendar;
    }


    //Convertir una lista de booleanos en un array
    public static boolean[] toBooleanArray(List<Boolean> list) {
        boolean ret[] = new boolean[list.size()];
        int i = 0;
        for (Boolean e : list) {
            // Unboxing throws NullPointerException if the list holds a null element.
            ret[i++] = e;
        }
        return ret;
    }


    public static void updateBadge(Context context) {
        Utilities.logMessage("BADGER", "HA SALTADO COROUTINE updateBadgeLauncher");

        int count = NotificationDevice.countAllActiveAndUnread();
        BadgeUpdater.updateBadgeCount(context, count);
    }
    
    public static boolean isEuCountry(String iso3Country) {
        for (int i=0; i<euCountryCodes.length; i++) {
            // This is an exact, case-sensitive match against ISO3 codes; null input returns false.
            if (euCountryCodes[i].equals(iso3Country)) return true;
        }
        return false;
    }

    public static String calendarToString(Calendar expiredAt) {
        // Uses the device's default zone, the same as stringToCalendar, so the two round-trip each
        // other.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = expiredAt.getTime(); // Obtienes el objeto Date del Calendar
        return dateFormat.format(date); // Formateas el Date en un String
    }

    public static String calendarToStringDateTime(Calendar calendar) {
        return calendarToString(calendar);
    }

    public static String capitalizeFirst(String s) {
        // Comprueba si la cadena es nula o está vacía para evitar errores.
        if (s == null || s.length() == 0) {
            return "";
        }
        char firstChar = s.charAt(0);

        // Si el primer carácter ya está en mayúscula, devuelve la cadena original.
        if (Character.isUpperCase(firstChar)) {
            return s;
        } else {
            // Si no, convierte el primer carácter a mayúscula y concatena con el resto de la cadena.
            return Character.toUpperCase(firstChar) + s.substring(1);
        }
    }

    public static String normalizeCapitalization(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        // Convertir solo el primer carácter a mayúscula y el resto a minúsculas
        return Character.toUpperCase(text.charAt(0)) + text.substring(1).toLowerCase();
    }


    //Indica si la fecha dada es de hace al menos un día
    public static boolean isOlderThanOneDay(String dateString) {
        Calendar now = Calendar.getInstance();
        // dateString must parse as "yyyy-MM-dd HH:mm:ss", because stringToCalendar returns null
        // otherwise.
        Calendar target = Utilities.stringToCalendar(dateString);
        long diffInMillis = now.getTimeInMillis() - target.getTimeInMillis();
        // Integer division truncates, so 23h59m gives 0 and returns false. A future date gives a
        // negative count and also returns false.
        long diffInDays = diffInMillis / (24 * 60 * 60 * 1000); // Convertir milisegundos a días

        return diffInDays >= 1;
    }


    public static boolean checkNetworkOrShowDialog(Context context, FragmentManager manager) {
        if (NetworkUtils.INSTANCE.isNetworkAvailable(context)) {
            return true; // La red está disponible
        }

        // Si no hay red, mostrar el diálogo
        InfoDialog dialogo1 = InfoDialog.createInfoDialog(context.getString(R.string.error_registro), context.getString(R.string.please_conecta));
        dialogo1.show(manager, "dialogo1");
        return false; // La red no está disponible
    }

    /**
     * @param timeZoneId TimZoneId
     * @return Si es true, la timezone tiene el mismo UTC Offset que el dispositivo
     */
    public static boolean isSameUtcOffset(String timeZoneId) {
        // The literal "NONE" always counts as matching. A null ID throws here.
        if (timeZoneId.equals("NONE")) {
            return true;
        }

        TimeZone tzDevice = Calendar.getInstance().getTimeZone();
        TimeZone tzLock = TimeZone.getTimeZone(timeZoneId);
        // Only raw (standard) offsets are compared, so daylight saving is ignored. An unknown ID
        // resolves to GMT, offset 0.
        return Utilities.hasSameRawOffset(tzDevice, tzLock);
    }

    /**
     * Converts DP (Density-independent Pixels) to PX (Pixels).
     *
     * @param dp The value in DP to be converted.
     * @return The equivalent value in PX.
     */
    public static float dpToPx(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Uses system display metrics rather than an app context. For example, 16 dp at density
        // 2.0 gives 32 px.
        return dp * metrics.density;
    }

    public static List<ReaderInfo> getCountries(Context ctx) {
        List<ReaderInfo> countries = new ArrayList<>();
        String defLanguage = getLanguageCode(); //Para pintar el nombre del pais en el idioma especifico, por defecto usa el estandart del sistema.

        // One entry for every ISO 3166 two-letter code, with names shown in the language from
        // getLanguageCode.
        for (String isoCountryTwo : Locale.getISOCountries()) {
            Locale locale = new Locale(defLanguage, isoCountryTwo);
        // For "DO" the flag is looked up by the lowercased ISO3 code ("img_dom") instead of the
        // two-letter code.
        if (locale.getCountry().equals("DO")){//Repulica dominicana
            countries.add(new ReaderInfo(getCountryCode(locale), locale.getDisplayCountry(), getIso3Country(locale), getFlagResourceId(ctx, getIso3Country(locale).toLowerCase())));
        }else{
            countries.add(new ReaderInfo(locale.getCountry(), locale.getDisplayCountry(), getIso3Country(locale), getFlagResourceId(ctx, locale.getCountry().toLowerCase())));
        }
        }
        return countries;
    }

    public static List<StateUSA> getUsStates(Context ctx) {
        List<StateUSA> states = new ArrayList<>();
        try {
            String[] estadosUsa = ctx.getResources().getStringArray(R.array.states_usa);
            for (String item : estadosUsa) {
                // Each entry is split on commas: parts[0] is the first field and parts[1] is the
                // code used for the flag. An entry without a comma throws, the catch ends the
                // loop, and only the states read so far are returned.
                String[] parts = item.split(",");
                states.add(new StateUSA(parts[0], parts[1], getFlagResourceId(ctx, parts[1].toLowerCase())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return states;
    }


    public static int getFlagResourceId(Context ctx, String foto) { ;
        // Flags are drawables named "img_" plus the code. getIdentifier returns 0 when the name is
        // missing.
        int drawableId =  ctx.getResources().getIdentifier("img_" + foto, "drawable", AppInfo.getPackageName(ctx));
        if(drawableId == 0)
        {	//No existe la imagen del país, por lo que ponemos la última, que no tiene bandera
            foto = "img_unknown";
            // If "img_unknown" is also missing, 0 is returned.
            drawableId =  ctx.getResources().getIdentifier(foto, "drawable", AppInfo.getPackageName(ctx));
        }
        return drawableId;
    }

    public static String getLanguageCode() {
        String codeLanguage = Locale.getDefault().getLanguage();
        // Galician, Catalan and Basque fall back to Spanish, the same mapping used in
        // formatMonthAbbrev.
        return (codeLanguage.equals("gl") || codeLanguage.equals("ca") || codeLanguage.equals("eu")) ? "es" : Locale.getDefault().getLanguage();
    }

    public static Calendar getCalendarInDeviceTimeZone() {
        //Obtener la hora en la zona horaria del dispositivo
        Calendar calendario = Calendar.getInstance();

        // Crear un SimpleDateFormat para formatear y parsear la fecha-hora
        SimpleDateFormat formateador = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //Obtener la zona horaria del dispositivo
        TimeZone zonaHoraria = TimeZone.getTimeZone(calendario.getTimeZone().getID());
        Calendar calendarDevice = Calendar.getInstance(zonaHoraria);
        // Establecer la zona horaria en el SimpleDateFormat
        formateador.setTimeZone(zonaHoraria);
        return calendarDevice;
    }


    public static String getCountryCode(Locale locale) {
        //Lista de Checks para savler sir hay un pais mal formateado en el Locale
        return (locale.getCountry().equals("EA") || locale.getCountry().equals("IC")) ? "ES" : locale.getCountry();
    }

    //Devuelve el código ISO3 del país, o una cadena vacía si no se puede obtener
    public static String getIso3Country(Locale locale) {
        String iso = "";
        try {
            // getISO3Country throws for regions with no three-letter code. In that case the result
            // stays "" unless the display name matches one of the two Spanish names.
            iso = locale.getISO3Country();
        } catch (Exception exc) {
            // These names are compared against getDisplayCountry, so they only match when the
            // display language produces these exact Spanish names.
            if (locale.getDisplayCountry().equalsIgnoreCase("Ceuta y Melilla") || locale.getDisplayCountry().equalsIgnoreCase("Canarias")) {
                iso = "ESP";
            } else {
                FirebaseCrashlytics.getInstance().recordException(exc);
            }
        }
        return iso;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context ctx) {
        String android_id = "";
        if (ctx != null) {
            android_id = Settings.Secure.getString(ctx.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return android_id;
    }

    public static boolean isAirplaneModeOn(Context context) {
        // A null context, or an unset setting (default 0), counts as off.
        return (context != null) && (Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
    }

    /**
     * Returns true if the application is in foreground, false otherwise.
     */
    public static boolean isAppInForeground(Context ctx) {
        if (ctx == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the top task is requested. Since Android 5.0 this call returns only the caller's
        // own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        if (null == runningTaskInfo) {
            return false;
        }

        if (runningTaskInfo.size() > 0) {
            ComponentName componentName = runningTaskInfo.get(0).topActivity;
            if (componentName.getPackageName().equals(AppInfo.getPackageName(ctx))) return true;
        }
        return false;
    }


    public static boolean isAutoTimeEnabled(Context con) {
        if (con == null) {
            return false;
        }

        // An unset value defaults to 0, which reads as automatic time being off.
        return Settings.System.getInt(con.getContentResolver(), Settings.System.AUTO_TIME, 0) != 0;
    }

    public static boolean hasDrawable(Context context, String str) {
        return context.getResources().getIdentifier(str, "drawable", AppInfo.getPackageName(context)) != 0;
    }

    public static boolean hasSameRawOffset(TimeZone tz1, TimeZone tz2) {
        return tz1.getRawOffset() == tz2.getRawOffset();
    }

    public static String formatCurrency(String currencyCode, float amount) {
        // Obtener la instancia de la moneda basada en el código de moneda
        Currency currency = Currency.getInstance(currencyCode);

        // Determinar el Locale según el código de moneda: US para USD, Alemania para el resto
        Locale locale;
        // USD uses US grouping. Every other currency uses German conventions, for example EUR
        // 1234.5 gives "1.234,50 €".
        if (currency.getCurrencyCode().equals("USD")) {
            locale = Locale.US;
        } else {
            locale = Locale.GERMANY;
        }

        // Obtener el formateador de moneda basado en el Locale correspondiente
        NumberFormat formatoMoneda = NumberFormat.getCurrencyInstance(locale);

        // Establecer la moneda correspondiente en el formateador
        formatoMoneda.setCurrency(currency);

        // Formatear el valor en el formato de moneda correspondiente
        return formatoMoneda.format(amount);
    }


    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive and avoids repeating the maker: manufacturer "acme" with
        // model "acme X1" gives "Acme X1", while model "X1" gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalizeFirst(model);
        } else {
            return capitalizeFirst(manufacturer) + " " + model;
        }
    }


    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAppVersionCode(Context ctx) {
        int versionCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode=AppInfo.getVersionCode(ctx);
        } else {
            versionCode=AppInfo.getVersionNumber(ctx);
        }
        return versionCode;
    }

    @SuppressLint("DefaultLocale")
    public static ReaderInfo getDefaultCountry(Context ctx) {
        Locale defLocale = Locale.getDefault();
        // The flag is looked up by the lowercased two-letter code after the "EA" and "IC" mapping.
        return new ReaderInfo(getCountryCode(defLocale), defLocale.getDisplayCountry(), getIso3Country(defLocale), getFlagResourceId(ctx, getCountryCode(defLocale).toLowerCase()));
    }

}
