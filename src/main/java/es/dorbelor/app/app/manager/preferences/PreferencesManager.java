package es.dorbelor.app.app.manager.preferences;

import java.util.Set;

import net.orange_box.storebox.annotations.method.ClearMethod;
import net.orange_box.storebox.annotations.method.DefaultValue;
import net.orange_box.storebox.annotations.method.KeyByString;
import net.orange_box.storebox.annotations.type.FilePreferences;

@FilePreferences("LockUpPrefsFile")
public interface PreferencesManager
{
    @KeyByString("Tracker")
    Set<String> getLocalizador();
    @KeyByString("Tracker")
    void setLocalizador(Set<String> username);

    @DefaultValue(2131820722)         @KeyByString("Localizador")
    String  getLocalizadorv1();
    @KeyByString("Telefono")
    void setPhoneNumber(String phoneNumber);
    @DefaultValue(2131820722)       @KeyByString("Telefono")
    String getPhoneNumber();

    @KeyByString("contador_fallos")
    int getContadorFallos();
    @KeyByString("contador_fallos")
    void setContadorFallos(int contadorFallos);

    @KeyByString("tempTries")
    long getTempTries();
    @KeyByString("tempTries")
    void setTempTries(long tempTries);

    @DefaultValue(2131820722)       @KeyByString("token_rest")
    String getTokenRest();
    @KeyByString("token_rest")
    void setTokenRest(String tokenRest);

    @KeyByString("appVersion")
    int getAppVersion();
    @KeyByString("appVersion")
    void setAppVersion(int value);

    @DefaultValue(2131820723)       @KeyByString("Version")
    String getVersion();

    @KeyByString("id_usuario")
    int getIdUsuario();
    @KeyByString("id_usuario")
    void setIdUsuario(int idUsuario);

    @DefaultValue(2131034117)       @KeyByString("btPermissionRequested")
    boolean isBluetoothPermissionRequested();
    @KeyByString("btPermissionRequested")
    void setBluetoothPermissionRequested(boolean value);

    @DefaultValue(2131820721)       @KeyByString("modo_escaneo_bluetooth")
    String getModoFuncionamientoBluetooth();
    @KeyByString("modo_escaneo_bluetooth")
    void setModoFuncionamientoBluetooth(String value);

    @DefaultValue(2131034115)       @KeyByString("UPDATEBD3")
    boolean getUpdateBD();
    @KeyByString("UPDATEBD3")
    void setUpdateBD(boolean value);

    @KeyByString("nDeniedPermissions")
    int getTimesBluetoothPermissionsDenied();
    @KeyByString("nDeniedPermissions")
    void setTimesBluetoothPermissionsDenied(int value);

    @DefaultValue(2131820722)       @KeyByString("registration_id")
    String getRegId();
    @KeyByString("registration_id")
    void setRegId(String regId);

    @KeyByString("CURRENT_ID_BUILDING")
    void setCurrentIdBuilding(int id);
    @DefaultValue(2131427335)      @KeyByString("CURRENT_ID_BUILDING")
    int getCurrentIdBuilding();

    @DefaultValue(2131820722)       @KeyByString("currentTrackerId")
    String  getCurrentTracker();
    @KeyByString("currentTrackerId")
    void setCurrentTracker(String tracker);

    @DefaultValue(2131034116)       @KeyByString("initNewVersion")
    boolean    getInitNewVersion();
    @KeyByString("initNewVersion")
    void setInitNewVersion(boolean value);

    @DefaultValue(2131034120)       @KeyByString("showTerms")
    boolean    showTerms();
    @KeyByString("showTerms")
    void setShowTerms(boolean value);

    @DefaultValue(2131034121)       @KeyByString("soundActive")
    boolean    isSoundActive();
    @KeyByString("soundActive")
    void setSoundActive(boolean value);

    @KeyByString("isApartments")
    void setApartments(boolean value);
    @KeyByString("isApartments")
    boolean isApartments();

    @DefaultValue(2131034122)       @KeyByString("updateDeviceBD")
    boolean getUpdateDeviceBD();
    @KeyByString("updateDeviceBD")
    void setUpdateDeviceBD(boolean value);

    @DefaultValue(2131034117)       @KeyByString("isTypeCheckinC")
    boolean getIsTypeCheckinC();
    @KeyByString("isTypeCheckinC")
    void setIsTypeCheckinC(boolean value);

    @KeyByString("EmailSent")
    void setEmailSent(int value);
    @DefaultValue(2131427334)           @KeyByString("EmailSent")
    int getEmailSent();

    @KeyByString("permissionsRequested")
    void setPermissionsRequested(String value);
    @DefaultValue(2131820722)       @KeyByString("permissionsRequested")
    String getMapPermissionsRequested();

    @DefaultValue(2131034117)       @KeyByString("notificationPermissionRequested")
    boolean isNotificationPermissionRequested();
    @KeyByString("notificationPermissionRequested")
    void setNotificationPermissionRequested(final boolean value);

    @DefaultValue(2131820722)   @KeyByString("CountryCode")
    String getCountryCode();
    @KeyByString("CountryCode")
    void setCountryCode(String countryCode);

    @DefaultValue(2131820722)       @KeyByString ("dateVersionControl")
    String    getDateVersionControl();
    @KeyByString("dateVersionControl")
    void setDateVersionControl(String value);

    @ClearMethod
    void clear();
}
