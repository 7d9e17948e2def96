/*
 * Declares the app's persisted settings as a StoreBox interface. The library implements it at
 * runtime, keeping each value in the "LockUpPrefsFile" preferences file under its @KeyByString
 * string and returning the @DefaultValue resource when the key was never written. A getter and
 * setter work as a pair only because they name the same key.
 * SharedPreferencesManager.clearPreferences repeats most keys by hand, so a renamed key must
 * change there too.
 */
package es.dorbelor.app.app.manager.preferences;

import com.staymyway.app.R;

import java.util.Set;

import net.orange_box.storebox.annotations.method.ClearMethod;
import net.orange_box.storebox.annotations.method.DefaultValue;
import net.orange_box.storebox.annotations.method.KeyByString;
import net.orange_box.storebox.annotations.type.FilePreferences;

@FilePreferences("LockUpPrefsFile")
public interface PreferencesManager
{
    /**
     * "Tracker" holds a set of strings, while "Localizador" below is a single string with only a
     * getter here; clearPreferences removes both keys.
     */
    @KeyByString("Tracker")
    Set<String> getLocalizador();
    @KeyByString("Tracker")
    void setLocalizador(Set<String> username);

    @DefaultValue(R.string.pref_default_empty)         @KeyByString("Localizador")
    String  getLocalizadorv1();
    @KeyByString("Telefono")
    void setPhoneNumber(String phoneNumber);
    @DefaultValue(R.string.pref_default_empty)       @KeyByString("Telefono")
    String getPhoneNumber();

    /**
     * A getter must read the type its setter wrote: SharedPreferences throws ClassCastException
     * when, for example, a long stored under tempTries is read as an int.
     */
    @KeyByString("contador_fallos")
    int getContadorFallos();
    @KeyByString("contador_fallos")
    void setContadorFallos(int contadorFallos);

    @KeyByString("tempTries")
    long getTempTries();
    @KeyByString("tempTries")
    void setTempTries(long tempTries);

    @DefaultValue(R.string.pref_default_empty)       @KeyByString("token_rest")
    String getTokenRest();
    @KeyByString("token_rest")
    void setTokenRest(String tokenRest);

    @KeyByString("appVersion")
    int getAppVersion();
    @KeyByString("appVersion")
    void setAppVersion(int value);

    /**
     * Only a getter is declared for "Version"; it yields the default resource unless something
     * else writes that key.
     */
    @DefaultValue(R.string.pref_default_version)       @KeyByString("Version")
    String getVersion();

    @KeyByString("id_usuario")
    int getIdUsuario();
    @KeyByString("id_usuario")
    void setIdUsuario(int idUsuario);

    /**
     * btPermissionRequested, nDeniedPermissions, permissionsRequested and
     * notificationPermissionRequested are not in clearPreferences' removal list, so they survive a
     * clear through that method.
     */
    @DefaultValue(R.bool.pref_default_false)       @KeyByString("btPermissionRequested")
    boolean isBluetoothPermissionRequested();
    @KeyByString("btPermissionRequested")
    void setBluetoothPermissionRequested(boolean value);

    @DefaultValue(R.string.pref_default_bluetooth_mode)       @KeyByString("modo_escaneo_bluetooth")
    String getModoFuncionamientoBluetooth();
    @KeyByString("modo_escaneo_bluetooth")
    void setModoFuncionamientoBluetooth(String value);

    /**
     * MyFirebaseMessagingService.checkUpdates reads this: while it is false, the database is wiped
     * and trackers are fully reloaded, and it is set to true after a successful load.
     */
    @DefaultValue(R.bool.pref_default_update_bd)       @KeyByString("UPDATEBD3")
    boolean getUpdateBD();
    @KeyByString("UPDATEBD3")
    void setUpdateBD(boolean value);

    @KeyByString("nDeniedPermissions")
    int getTimesBluetoothPermissionsDenied();
    @KeyByString("nDeniedPermissions")
    void setTimesBluetoothPermissionsDenied(int value);

    @DefaultValue(R.string.pref_default_empty)       @KeyByString("registration_id")
    String getRegId();
    @KeyByString("registration_id")
    void setRegId(String regId);

    @KeyByString("CURRENT_ID_BUILDING")
    void setCurrentIdBuilding(int id);
    @DefaultValue(R.integer.pref_default_id_building)      @KeyByString("CURRENT_ID_BUILDING")
    int getCurrentIdBuilding();

    @DefaultValue(R.string.pref_default_empty)       @KeyByString("currentTrackerId")
    String  getCurrentTracker();
    @KeyByString("currentTrackerId")
    void setCurrentTracker(String tracker);

    @DefaultValue(R.bool.pref_default_init_new_version)       @KeyByString("initNewVersion")
    boolean    getInitNewVersion();
    @KeyByString("initNewVersion")
    void setInitNewVersion(boolean value);

    @DefaultValue(R.bool.pref_default_show_terms)       @KeyByString("showTerms")
    boolean    showTerms();
    @KeyByString("showTerms")
    void setShowTerms(boolean value);

    @DefaultValue(R.bool.pref_default_sound_active)       @KeyByString("soundActive")
    boolean    isSoundActive();
    @KeyByString("soundActive")
    void setSoundActive(boolean value);

    /**
     * InstallationReceiver writes this on every referrer broadcast, as the parsed "apartmento"
     * flag.
     */
    @KeyByString("isApartments")
    void setApartments(boolean value);
    @KeyByString("isApartments")
    boolean isApartments();

    @DefaultValue(R.bool.pref_default_update_device_bd)       @KeyByString("updateDeviceBD")
    boolean getUpdateDeviceBD();
    @KeyByString("updateDeviceBD")
    void setUpdateDeviceBD(boolean value);

    @DefaultValue(R.bool.pref_default_false)       @KeyByString("isTypeCheckinC")
    boolean getIsTypeCheckinC();
    @KeyByString("isTypeCheckinC")
    void setIsTypeCheckinC(boolean value);

    /**
     * InstallationReceiver writes this only when the referrer's "emailsent" parses to a non-zero
     * number.
     */
    @KeyByString("EmailSent")
    void setEmailSent(int value);
    @DefaultValue(R.integer.pref_default_email_sent)           @KeyByString("EmailSent")
    int getEmailSent();

    /**
     * Stored as one String; the getter has a different name but reads the same key.
     */
    @KeyByString("permissionsRequested")
    void setPermissionsRequested(String value);
    @DefaultValue(R.string.pref_default_empty)       @KeyByString("permissionsRequested")
    String getMapPermissionsRequested();

    @DefaultValue(R.bool.pref_default_false)       @KeyByString("notificationPermissionRequested")
    boolean isNotificationPermissionRequested();
    @KeyByString("notificationPermissionRequested")
    void setNotificationPermissionRequested(final boolean value);

    @DefaultValue(R.string.pref_default_empty)   @KeyByString("CountryCode")
    String getCountryCode();
    @KeyByString("CountryCode")
    void setCountryCode(String countryCode);

    @DefaultValue(R.string.pref_default_empty)       @KeyByString ("dateVersionControl")
    String    getDateVersionControl();
    @KeyByString("dateVersionControl")
    void setDateVersionControl(String value);

    @ClearMethod
    void clear();
}
