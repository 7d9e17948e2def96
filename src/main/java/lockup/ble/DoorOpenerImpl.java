/*
 * Drives BLE door opening: it owns a scanning connection service, keeps a NearbyDevices list up to
 * date from the service's listener callbacks, and opens a door on request when its device is in
 * that list. Scanning starts when the adapter turns on, when the app comes to the foreground or
 * when startScan is called, subject to the BLUETOOTH_SCAN permission on Android 12+ and the
 * configured mode. Stopping clears the devices, cancels the poller and releases the service. While
 * scanning, a PresencePoller on a main-thread handler expires stale entries every 10 s,
 * disconnects them and posts removal events. Open results come back through onDoorOpened,
 * onOpenError or onTimeOut, which log under this instance's requestId and the lockName set by the
 * last openWithPermission call; connection status changes are posted as ConnectionEventBus events.
 */
package lockup.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dorbelor.lockupbluetooth.BluetoothConnectionStatus;
import com.dorbelor.lockupbluetooth.BluetoothMode;
import com.dorbelor.lockupbluetooth.OpenError;
import com.staymyway.app.R;

import de.greenrobot.event.EventBus;

import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.eventbus.ConnectionEventBus;
import es.dorbelor.app.app.eventbus.NearbyDevicesEventBus;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory;
import es.dorbelor.app.data.opening.rest.model.upload.send.VendorOpeningType;

import cache.CacheStore;
import bluetooth.connection.BluetoothConnectionBase;
import bluetooth.connection.BluetoothEventListener;
import lockup.ble2.BluetoothDeviceInfo;
import lockup.ble2.BluetoothLog;
import app.opening.OpeningLogger;
import app.openings.FeedbackSender;
import app.openings.OpeningRequester;
import permission.PermissionRequester;
import app.util.Utilities;
import app.version2.AndroidVersions;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DoorOpenerImpl implements DoorOpener, BluetoothEventListener {

    public static final String TAG = "b";

    // --- Dependencias ---
    public final Context context;
    public final OpeningRequester apiClient;
    /**
     * Receives the battery level of each device reported ready, keyed by serial.
     */
    public final CacheStore listener;
    public final FeedbackSender uploader;
    public final PermissionRequester permissionChecker;
    /**
     * Bound to the main looper, so the poller's delayed runs execute on the main thread.
     */
    public final Handler handler;
    public final EventBus eventBus;

    // --- Estado ---
    public final NearbyDevices devices;
    /**
     * Created lazily by startService and nulled by stopService, so a later start builds a new
     * connection.
     */
    public BluetoothConnectionBase service;
    /**
     * Read once at construction by loadMode; in MODE_BLE_BLE_FOREGROUND the service is created
     * only while foreground is true.
     */
    public BluetoothMode mode;
    /**
     * Written by setForeground before it starts or stops scanning.
     */
    public boolean foreground = false;
    public PresencePoller poller;

    // --- Sesión actual ---
    public String requestId = UUID.randomUUID().toString();
    /**
     * Name of the lock from the last openWithPermission call, inserted into the user-facing
     * messages of later result callbacks; empty until the first call. It is logged together with
     * requestId, which is generated once per instance.
     */
    public String lockName = "";

    public DoorOpenerImpl(Context context, OpeningRequester apiClient, CacheStore cacheStore,
                          FeedbackSender uploader, PermissionRequester permissionChecker) {
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.apiClient = apiClient;
        this.listener = cacheStore;
        this.uploader = uploader;
        this.permissionChecker = permissionChecker;
        this.devices = new NearbyDevices();
        this.eventBus = EventBus.getDefault();

        // The receiver is a field initializer, and those run before this body, so it already
        // exists when it is registered here.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, filter);
        // valueOf throws IllegalArgumentException if the stored preference is not the exact name
        // of a BluetoothMode constant, which aborts construction.
        loadMode();
    }

    /**
     * Reacts only to the final adapter states: ON restarts scanning and OFF stops it; intermediate
     * states such as turning on or turning off match no case.
     */
    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Defaults to 0 when the extra is missing, and 0 matches neither case.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        startScan();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        stopScanIfAllowed();
                        break;
                }
            }
        }
    };


    /**
     * From Android 12 (API S) on, stopping needs BLUETOOTH_SCAN, so without that permission
     * nothing is stopped and the service, the poller and the device list stay as they are; older
     * versions stop in every case.
     */
    public final void stopScanIfAllowed() {
        if (AndroidVersions.isAtLeast(Build.VERSION_CODES.S)) {
            if (permissionChecker.isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                stopService();
            }
        } else {
            stopService();
        }
    }

    /**
     * Tears down in dependency order: forget the devices, cancel the poller so it no longer
     * touches the service, then stop and release the service.
     */
    public final void stopService() {
        devices.clear();
        stopPoller();
        if (service != null) {
            service.stopScan();
            service.release();
            // Nulling it makes the next startService create a new connection instead of reusing a
            // released one.
            service = null;
        }
    }


    // ----------------------------------------------------------------------
    // Reporte de resultado de apertura desde SMW
    // ----------------------------------------------------------------------

    @Override
    public void onDoorOpened(final BluetoothDeviceInfo device) {
        // Feedback is uploaded only when the reported pin equals "D", ignoring case, and the
        // device is enabled; the status request and the success log run for every opened door.
        if (device.getPin().equalsIgnoreCase("D") && device.isEnabled()) {
            uploadOpening(device.getLockId(), Utilities.calendarToString(Calendar.getInstance()));
        }

        // The signal value goes in as updateDoorStatus's second argument, named debugOpenType
        // there.
        updateDoorStatus(device.getLockId(), device.getSignal());
        // The door id, name and manufacturer name for the log come from the locally stored Device
        // matching the serial; the customer comes from the Building found by lock id.
        Device deviceInfo=Device.getDeviceBySerialNumber(device.getSerial());

        OpeningLogger.instance.logOpening(
                context,
                VendorOpeningType.BLE_SMW,
                requestId,
                device.getLockId(),
                OpeningResultCategory.SUCCESS,
                "",
                Utilities.calendarToString(Calendar.getInstance()),
                SharedPreferencesManager.get(context).getCurrentIdBuilding(),
                Building.getByTracker(device.getLockId()).getCustomerId(),
                deviceInfo.getIdDoor(),
                deviceInfo.getDoorName(),
                deviceInfo.getManufacturerDoorName());


    }

    @Override
    public void onOpenError(BluetoothDeviceInfo device, OpenError error) {
        // Stays OTHER for the action-not-found, unknown and unlisted errors; the other cases below
        // override it.
        OpeningResultCategory resultCategory = OpeningResultCategory.OTHER;


        String message;

        // Each known error yields a localized message with lockName inserted; any other value
        // leaves the message empty, and it is still logged.
        switch (error) {
            case ERROR_WRONG_CHALLENGE:
                message = context.getString(R.string.msg_open_SMW_ERROR_WRONG_CHALLENGE, lockName);
                resultCategory = OpeningResultCategory.COMMUNICATION_ERROR;
                break;
            case ERROR_WRONG_SERIAL_NUMBER:
                message = context.getString(R.string.msg_open_SMW_ERROR_WRONG_SERIAL_NUMBER, lockName);
                resultCategory = OpeningResultCategory.WRONG_ROOM;
                break;
            case ERROR_TOKEN_BAD_TIME_BEFORE:
                message = context.getString(R.string.msg_open_SMW_ERROR_TOKEN_BAD_TIME_BEFORE, lockName);
                resultCategory = OpeningResultCategory.KEY_NOT_STARTED;
                break;
            case ERROR_TOKEN_BAD_TIME_AFTER:
                message = context.getString(R.string.msg_open_SMW_ERROR_TOKEN_BAD_TIME_AFTER, lockName);
                resultCategory = OpeningResultCategory.KEY_EXPIRED;
                break;
            case ERROR_OLD_KEY_VERSION:
                message = context.getString(R.string.msg_open_SMW_ERROR_OLD_KEY_VERSION, lockName);
                resultCategory = OpeningResultCategory.KEY_NOT_VALID;
                break;
            case ERROR_WRONG_TOKEN_KB:
                message = context.getString(R.string.msg_open_SMW_ERROR_WRONG_TOKEN_KB, lockName);
                resultCategory = OpeningResultCategory.COMMUNICATION_ERROR;
                break;
            case ERROR_TRACKER_BLACK_LIST:
                message = context.getString(R.string.msg_open_SMW_ERROR_TRACKER_BLACK_LIST, lockName);
                resultCategory = OpeningResultCategory.KEY_NOT_VALID;
                break;
            case ERROR_ACTION_NOT_FOUND:
                message = context.getString(R.string.msg_open_SMW_ERROR_ACTION_NOT_FOUND, lockName);
                break;
            case UNKNOW_ERROR:
                message = context.getString(R.string.msg_open_SMW_UNKNOW_ERROR, lockName);
                break;
            default:
                message = "";
                break;
        }
        // The user-facing message is registered first, then the categorized opening result.
        OpeningLogger.instance.logRegistration(context, requestId, device.getLockId(), message, null);

        Device deviceInfo=Device.getDeviceBySerialNumber(device.getSerial());

        OpeningLogger.instance.logOpening(
                context,
                VendorOpeningType.BLE_SMW,
                requestId,
                device.getLockId(),
                resultCategory,
                "",
                Utilities.calendarToString(Calendar.getInstance()),
                SharedPreferencesManager.get(context).getCurrentIdBuilding(),
                Building.getByTracker(device.getLockId()).getCustomerId(),
                deviceInfo.getIdDoor(),
                deviceInfo.getDoorName(),
                deviceInfo.getManufacturerDoorName());

    }

    @Override
    public void onDeviceReady(BluetoothDeviceInfo bluetoothDeviceInfo) {
        // The battery level is cached per serial each time the service reports a device ready.
        listener.save(bluetoothDeviceInfo.getSerial(), bluetoothDeviceInfo.getBatteryLevel());
    }


    @Override
    public void onTimeOut(BluetoothDeviceInfo device) {
        // The lock is identified by the tracker currently selected in preferences, not by the
        // device, and the door id is logged as -1.
        String tracker = SharedPreferencesManager.get(context).getCurrentTracker();
        OpeningLogger.instance.logRegistration(context, requestId, tracker, context.getString(R.string.msg_open_SMW_ERROR_timeout, this.lockName), null);
        Device deviceInfo=Device.getDeviceBySerialNumber(device.getSerial());

        OpeningLogger.instance.logOpening(
                context,
                VendorOpeningType.BLE_SMW,
                requestId,
                tracker,
                OpeningResultCategory.COMMUNICATION_ERROR,
                "",
                Utilities.calendarToString(Calendar.getInstance()),
                SharedPreferencesManager.get(context).getCurrentIdBuilding(),
                Building.getByTracker(tracker).getCustomerId(),
                -1,
                deviceInfo.getDoorName(),
                deviceInfo.getManufacturerDoorName());
    }

    // ----------------------------------------------------------------------
    // Cambios de estado de conexión BLE
    // ----------------------------------------------------------------------

    @Override
    public boolean isDeviceNear(String serialNumber) {
        // A device counts as near only while it has an entry in devices, that is, from notifyReady
        // until its removal, its expiry or a clear.
        return devices.getDevice(serialNumber) != null;
    }

    @Override
    public void updateStatus(String serialNumber, BluetoothConnectionStatus status, OpenError error) {
        Utilities.logMessage("connectionble", "on change state: " + status.name());
        ConnectionState connectionState;
        // Maps each library status onto the app enum constant of the same name; any status not
        // listed becomes DISCONNECTED.
        switch (status) {
            case CONNECTING:
                connectionState = ConnectionState.CONNECTING;
                break;
            case CONNECTED:
                connectionState = ConnectionState.CONNECTED;
                break;
            case CONNECTION_FAILED:
                connectionState = ConnectionState.CONNECTION_FAILED;
                break;
            case COMPLETE_WITH_ERROR:
                connectionState = ConnectionState.COMPLETE_WITH_ERROR;
                break;
            case COMPLETE_OK:
                connectionState = ConnectionState.COMPLETE_OK;
                break;
            case SEND_NOT_DISTURB_OK:
                connectionState = ConnectionState.SEND_NOT_DISTURB_OK;
                break;
            case SEND_NOT_DISTURB_ERROR:
                connectionState = ConnectionState.SEND_NOT_DISTURB_ERROR;
                break;
            default:
                connectionState = ConnectionState.DISCONNECTED;
                break;
        }
        // Posted with the serial and the error so subscribers can tell which device changed;
        // getDefault returns the same bus that is held in eventBus.
        EventBus.getDefault().post(new ConnectionEventBus(serialNumber, connectionState, error));
    }

    @Override
    public void sendNotDisturb(BluetoothDeviceInfo connectedDevice) {
    }

    @Override
    public void onDeviceRemoved(BluetoothDeviceInfo connectedDevice) {
        BluetoothLog.log(TAG, "onDeviceOut: " + connectedDevice.getSerial());
        // The removal event (flag true) is posted even when the serial had no entry, since
        // removeDevice ignores unknown keys.
        devices.removeDevice(connectedDevice.getSerial());
        eventBus.post(new NearbyDevicesEventBus(connectedDevice.getSerial(), true));
    }

    @Override
    public void notifyReady(BluetoothDeviceInfo connectedDevice, boolean isSticky) {
        BluetoothLog.log(TAG, "onDeviceNear: " + connectedDevice.getSerial());
        // Adding a device that is already known replaces its entry and so refreshes its timestamp,
        // which postpones its expiry.
        devices.addDevice(connectedDevice, isSticky);
        // Sticky devices are recorded without an event; only non-sticky ones announce their
        // arrival (flag false).
        if (!isSticky) {
            eventBus.post(new NearbyDevicesEventBus(connectedDevice.getSerial(), false));
        }
    }

    @Override
    public void onDeviceSettled(BluetoothDeviceInfo connectedDevice) {
        // The device connects only when at least one locally stored permission for its serial
        // suffix is active and a service exists; otherwise the settled device is ignored.
        boolean someActive = false;
        List<Permission> permissions = Permission.getAllBySerialNumber(
                BluetoothLog.getDeviceSuffix(connectedDevice.getDevice()));
        for (Permission p : permissions) {
            if (p.isActivo()) {
                someActive = true;
            }
        }

        if (someActive) {
            if (service != null) {
                service.requestConnection(connectedDevice);
            }
        }
    }

    // ----------------------------------------------------------------------
    // Control de foreground / scan
    // ----------------------------------------------------------------------

    @Override
    public void setForeground(boolean isForeground) {
        // Stored first because startService reads it when it decides whether to create the
        // service.
        this.foreground = isForeground;
        if (isForeground) {
            startScan();
        } else {
            stopScanIfAllowed();
            // Cleared here as well because stopScanIfAllowed does nothing on Android 12+ without
            // scan permission, and the list must still be emptied in the background.
            devices.clear();
        }
    }

    @Override
    public NearbyDevices getDevices() {
        // Returns the live instance, so callers see later additions and removals.
        return devices;
    }

    // ----------------------------------------------------------------------
    // Apertura con permiso
    // ----------------------------------------------------------------------

    @Override
    public boolean openWithPermission(int permissionType, Date validFrom, Date validTo,
                                      String kb, int saltoVerificacion, String challengeBytes,
                                      String token, String serialNumber, boolean isSticky,
                                      boolean autoOpen, boolean isManual, int maxTimeToOpen,
                                      String serialNumber2, boolean isDebugMode, String lockName) {
        // Stored first so the found-device log and any later result callback use this lock's name.
        this.lockName = lockName;
        // Looks the detected device up under the value received as kb; with no entry the device is
        // treated as not nearby.
        DetectedDevice dispositivo = devices.getDevice(kb);
        // Logged on every call, whether or not the device is found, together with the serials
        // detected so far.
        notifyDeviceFound();

        if (dispositivo != null) {
            // The request combines the permission data from the arguments with the
            // BluetoothDevice, the name and the token captured at detection; maxTimeToOpen is
            // passed to the service alongside it.
            service.open(new BluetoothDeviceInfo(
                    permissionType,
                    validFrom,
                    validTo,
                    dispositivo.getDevice(),
                    kb,
                    saltoVerificacion,
                    challengeBytes,
                    token,
                    serialNumber,
                    dispositivo.getName(),
                    dispositivo.getToken(),
                    isSticky,
                    isManual,
                    serialNumber2,
                    isDebugMode), maxTimeToOpen);
            // True means the open was handed to the service, not that the door opened; the outcome
            // arrives through onDoorOpened, onOpenError or onTimeOut.
            return true;
        } else {
            Utilities.logMessage(TAG, "abrirPuertaConPermiso: Fallo al abrir dispositivo, no esta cerca");
            // Logs NO_DEVICE_DETECTED with door id -1 and lockName as both door names.
            OpeningLogger.instance.logOpening(context,VendorOpeningType.BLE_SMW, requestId, serialNumber, OpeningResultCategory.NO_DEVICE_DETECTED, "", Utilities.calendarToString(Calendar.getInstance()),  SharedPreferencesManager.get(context).getCurrentIdBuilding(), Building.getByTracker(serialNumber).getCustomerId(), -1,lockName, lockName);
            return false;
        }
    }

    @Override
    public boolean isScanStopped() {
        // Counts as stopped when there is no service or the service reports the adapter disabled.
        return service == null || !service.isAdapterEnabled();
    }

    @Override
    public void startScan() {
        // On Android 12+ a missing BLUETOOTH_SCAN permission is only logged as a registration
        // message; no scan starts and nothing is retried here.
        if (AndroidVersions.isAtLeast(Build.VERSION_CODES.S)) {
            if (permissionChecker.isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                startService();
            } else {
                String tracker = SharedPreferencesManager.get(context).getCurrentTracker();
                OpeningLogger.instance.logRegistration(context, requestId, tracker, context.getString(R.string.msg_open_SMW_ERROR_not_permission), null);
            }
        } else {
            startService();
        }
    }

    // ----------------------------------------------------------------------
    // Herramientas internas
    // ----------------------------------------------------------------------

    public final void loadMode() {
        String modoFuncionamiento = SharedPreferencesManager.get(context).getModoFuncionamientoBluetooth();
        mode = BluetoothMode.valueOf(modoFuncionamiento);
    }

    /**
     * Envía el feedback de la apertura.
     */
    public final void uploadOpening(String trackerId, String timestamp) {
        // The callback passed overrides nothing, so the outcome of the upload is not handled in
        // this class.
        uploader.sendFeedback(trackerId, timestamp, new FeedbackSender.FeedbackCallback() {
        });
    }

    public final void notifyDeviceFound() {
        // Both entries are logged under the current tracker from preferences and this instance's
        // requestId.
        String tracker = SharedPreferencesManager.get(context).getCurrentTracker();
        OpeningLogger.instance.logRegistration(context, requestId, tracker, context.getString(R.string.msg_found_device_SMW, this.lockName), null);
        OpeningLogger.instance.logRegistration(context, requestId, tracker, context.getString(R.string.msg_device_list, devices.getSerials().toString()), null);
    }


    public final void updateDoorStatus(String serialNumber, int debugOpenType) {
        // Both callbacks are empty, so the outcome of the request has no effect here.
        apiClient.requestOpen(serialNumber, debugOpenType, new OpeningRequester.OpeningRequestCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Creates the service only when none exists and either the app is in the foreground or the
     * mode is not MODE_BLE_BLE_FOREGROUND; if creation is skipped or yields null, nothing starts.
     */
    public final void startService() {
        if (service == null) {
            if (foreground || mode != BluetoothMode.MODE_BLE_BLE_FOREGROUND) {
                service = BluetoothConnectionBase.create(context, this);
            }

            if (service == null) {
                return;
            }
        }

        // A scan that is already running is left alone, so repeated calls from the receiver and
        // from setForeground neither restart it nor start another poller.
        if (service.isScanning()) {
            Utilities.logMessage(TAG, "EL SERVICIO DE BLUETOOTH YA ESTA ENCENCIDO");
        } else {
            Utilities.logMessage(TAG, "Encendiendo servicio de bluetooth");
            String tracker = SharedPreferencesManager.get(context).getCurrentTracker();
            service.startScan();
            // The poller starts together with the scan, so expiry sweeps follow a scan started
            // here.
            startPoller();
            OpeningLogger.instance.logRegistration(context, requestId, tracker, context.getString(R.string.msg_start_scan_SMW), null);
        }
    }

    public final void startPoller() {
        // run is called directly, so the first expiry sweep happens at once on the caller's
        // thread; later sweeps are posted to the main-thread handler.
        poller = new PresencePoller();
        poller.run();
    }

    public final void stopPoller() {
        if (poller != null) {
            // Cancels the pending delayed run so the sweep loop ends.
            poller.stopPolling();
        }
        poller = null;
    }

    /**
     * Cada 10 segundos desconecta y notifica los dispositivos que han dejado de detectarse.
     */
    public class PresencePoller implements Runnable {


        public void stopPolling() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Reschedules itself only while a service exists and reports the adapter enabled; once
            // either check fails, the loop ends and does not resume until startPoller runs again.
            if (service != null && service.isAdapterEnabled()) {
                // Expired entries are already removed from devices by this call; each is then
                // disconnected and announced as gone (flag true).
                List<String> removedDevices = devices.removeExpired();

                if (removedDevices.size() > 0) {
                    for (String serialNumber : removedDevices) {
                        service.disconnectDevice(serialNumber);
                        eventBus.post(new NearbyDevicesEventBus(serialNumber, true));
                    }
                }
                // The 10000 ms period equals the non-sticky timeout, so a non-sticky device can
                // remain listed for up to about 20 s: if it is last seen just after a sweep, the
                // next sweep finds it barely under 10 s old and the one after removes it.
                handler.postDelayed(this, 10000);
            }
        }
    }


}
