/*
 * Registers this device with the server and hands the resulting manufacturers back to a caller.
 * loadManufacturers stores the email and callback in fields and calls dispatch, and run then reads
 * the push registration id. A "-1" id ends in onEmpty, a null id only logs, and any other id goes
 * to sendRegistration. That method gathers device details and locally stored manufacturer ids and
 * calls validateTracker. On success, saveRegistration persists the user and Bluetooth data and
 * then posts onSuccess through runAsync; on failure the caller gets onError and an
 * auto-registration notice is sent.
 */
package app.permission;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dorbelor.lockupbluetooth.BluetoothMode;

import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy;
import es.dorbelor.app.BaseDatos.ServerObjects.RegisterResponse;
import es.dorbelor.app.BaseDatos.TiposObjetos.ManufacturerType;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.tracker.rest.model.validatetracker.send.ManufacturerSend;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseDispatcher;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.push.PushRegistrar2;
import app.user.UserInfoRepository;
import app.util.AutoRegistrationApi;
import app.util.Utilities;
import app.version2.AppInfo;

public class RegistrationPresenter extends BaseDispatcher implements ManufacturerContract {

    /**
     * Overwritten by each loadManufacturers call and read later by run and by the server
     * callbacks, so a second call made before the first completes sends the earlier outcome to the
     * newer callback.
     */
    public ManufacturerCallback callback;
    public final Context context;
    public static final String TAG = "g";
    public final UserInfoRepository userIdStore;
    public String email;
    public final PushRegistrar2 pushClient;
    public final PreferencesManager preferences;
    public final PermissionRepository registrationApi;

    public RegistrationPresenter(InteractorExecutor executor, MainThreadExecutor mainExcecutor,
                                 Context context, UserInfoRepository userIdStore,
                                 PushRegistrar2 push,
                                 PreferencesManager preferences,
                                 PermissionRepository regApi) {
        super(executor, mainExcecutor);
        this.context = context;
        this.userIdStore = userIdStore;
        pushClient = push;
        this.preferences = preferences;
        registrationApi = regApi;
    }

    @Override
    public void loadManufacturers(String email, ManufacturerCallback callback) {
        this.email = email;
        this.callback = callback;
        dispatch();
    }

    @Override
    public void run() {
        Log.e(TAG, "1");
        String regIdOADM= pushClient.getRegistrationId();
        // On a null id the method only logs, and the stored callback is not called on this path.
        if (regIdOADM == null) {
            Log.e(TAG, "FALLO AL OBTENER REG_ID");
        } else {
            // The literal "-1" counts as no registration and is reported through onEmpty without
            // contacting the server.
            if (regIdOADM.equals("-1")) {
                Log.e(TAG, "2");
                callback.onEmpty();
            } else {
                Log.e(TAG, "3");
                sendRegistration(email, regIdOADM);
            }
        }
    }

    public final void sendRegistration(String email, String regIdOADM) {
        Utilities.logMessage(TAG, "Registrando usuario ");
        String deviceId = Utilities.getAndroidId(context);
        String deviceModel = Utilities.getDeviceName();
        String appVersion = AppInfo.getVersionName(context);
        String deviceOSVersion = Utilities.getAndroidVersion();
        // True only when a default Bluetooth adapter exists and the package manager reports
        // Bluetooth LE support; if either is missing, the value is false.
        boolean bluetooth = (BluetoothAdapter.getDefaultAdapter() != null)
                && context.getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);

        int emailSent = preferences.getEmailSent();

        List<ManufacturerAssaAbloy> manufacturerAssaAbloys = ManufacturerAssaAbloy.getAllByType(ManufacturerType.ASSAABLOY);
        List<ManufacturerAssaAbloy> manufacturerOnitys = ManufacturerAssaAbloy.getAllByType(ManufacturerType.BRIMENO);
        List<ManufacturerAssaAbloy> manufacturerDormakabas = ManufacturerAssaAbloy.getAllByType(ManufacturerType.SOLLAVIA);

        // The send lists start empty, so a null list for a type still reaches validateTracker as
        // an empty list rather than null; only the manufacturer id of each stored entry is sent.
        List<ManufacturerSend> manufacturersAssaAbloy = new ArrayList<>();
        List<ManufacturerSend> manufacturersBrimeno = new ArrayList<>();
        List<ManufacturerSend> manufacturersSollavia = new ArrayList<>();

        if(manufacturerAssaAbloys != null){
            for(ManufacturerAssaAbloy m : manufacturerAssaAbloys){
                manufacturersAssaAbloy.add(new ManufacturerSend(m.getIdManufacturer()));
            }
        }

        if(manufacturerOnitys != null){
            for(ManufacturerAssaAbloy m : manufacturerOnitys){
                manufacturersBrimeno.add(new ManufacturerSend(m.getIdManufacturer()));
            }
        }

        if(manufacturerDormakabas != null){
            for(ManufacturerAssaAbloy m : manufacturerDormakabas){
                manufacturersSollavia.add(new ManufacturerSend(m.getIdManufacturer()));
            }
        }

        // The platform is sent as the fixed text "ANDROID"; the anonymous callback reads the
        // callback field when the response arrives, not when the request is made.
        registrationApi.validateTracker(email, emailSent, regIdOADM, deviceId, "ANDROID", bluetooth, deviceModel, appVersion, deviceOSVersion,
                manufacturersAssaAbloy, manufacturersBrimeno, manufacturersSollavia, new PermissionRepository.ValidateCallback() {

                    @Override
                    public void onData(RegisterResponse response) {
                        saveRegistration(response);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Reports the failure to the caller first, then sends an auto-registration
                        // notice with fixed method and description texts, the email, and null as
                        // the last argument.
                        callback.onError(errorMessage);
                        String metodo = "Metodo: RegisterActivity.registroCallback";
                        String descripcion = "Fallo en el registro con el servidor";
                        AutoRegistrationApi.sendAutoRegistration(context,
                                metodo, descripcion, email, null);
                    }
                });
    }

    public final void saveRegistration(RegisterResponse response) {
        Utilities.logMessage(TAG, "Registrado con exito");
        // The user id, token, phone number and country code are all stored before the Bluetooth
        // mode is chosen and before the caller is notified.
        userIdStore.saveUserId(response.getUserID());
        preferences.setTokenRest(response.getToken());
        preferences.setPhoneNumber(response.getPhoneNumber());
        preferences.setCountryCode(response.getCountryCode());
        // Any device name containing "HUAWEI" gets the fixed foreground BLE mode whatever mode the
        // server returned; all other devices store the server's mode as text.
        if(Utilities.getDeviceName().contains("HUAWEI")){
            preferences.setModoFuncionamientoBluetooth(BluetoothMode.MODE_BLE_BLE_FOREGROUND.toString());
        }else{
            preferences.setModoFuncionamientoBluetooth(response.getBluetoothMode().toString());
        }
        // Notifying goes through runAsync only after all the preferences above have been written.
        runAsync(() -> {
            notifyManufacturers(response);
        });
    }

    /**
     * Passes only the manufacturers part of the response to the callback stored by the latest
     * loadManufacturers call.
     */
    public final void notifyManufacturers(RegisterResponse response) {
        callback.onSuccess(response.getManufacturers());
    }
}
