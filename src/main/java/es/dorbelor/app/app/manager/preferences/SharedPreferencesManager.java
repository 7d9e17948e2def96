/*
 * Static access to the "LockUpPrefsFile" preferences: get returns a StoreBox-backed
 * PreferencesManager, and clearPreferences deletes a fixed list of keys from that file.
 */
package es.dorbelor.app.app.manager.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import net.orange_box.storebox.StoreBox;

public class SharedPreferencesManager
{
    /**
     * Removes the 24 listed keys. apply() updates the in-memory values at once and writes to disk
     * in the background. Keys missing from the list, such as the permission-request ones, keep
     * their values, and "isSecondRequest" is not declared in PreferencesManager.
     */
    public static void clearPreferences(Context pContext)
    {
        SharedPreferences settings = pContext.getSharedPreferences("LockUpPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("Localizador");
        editor.remove("Tracker");
        editor.remove("Version");
        editor.remove("EmailSent");
        editor.remove("Telefono");
        editor.remove("CountryCode");
        editor.remove("id_usuario");
        editor.remove("contador_fallos");
        editor.remove("tempTries");
        editor.remove("token_rest");
        editor.remove("appVersion");
        editor.remove("registration_id");
        editor.remove("modo_escaneo_bluetooth");
        editor.remove("UPDATEBD3");
        editor.remove("CURRENT_ID_BUILDING");
        editor.remove("currentTrackerId");
        editor.remove("initNewVersion");
        editor.remove("showTerms");
        editor.remove("soundActive");
        editor.remove("isApartments");
        editor.remove("updateDeviceBD");
        editor.remove("isTypeCheckinC");
        editor.remove("dateVersionControl");
        editor.remove("isSecondRequest");
        editor.apply();
    }
    /**
     * Calls StoreBox.create on each use; every instance reads and writes the same preferences
     * file.
     */
    public static PreferencesManager get(Context c)
    {
        return StoreBox.create(c, PreferencesManager.class);
    }
}
