/*
 * Callbacks through which the connection classes report door openings, errors, timeouts, scan
 * results and per-address status changes to the app.
 */
package bluetooth.connection;

import com.dorbelor.lockupbluetooth.BluetoothConnectionStatus;
import com.dorbelor.lockupbluetooth.OpenError;

import lockup.ble2.BluetoothDeviceInfo;

public interface BluetoothEventListener {
    void onDoorOpened(BluetoothDeviceInfo deviceInfo);
    void onOpenError(BluetoothDeviceInfo deviceInfo, OpenError error);
    void onDeviceReady(BluetoothDeviceInfo deviceInfo);
    void onTimeOut(BluetoothDeviceInfo deviceInfo);
    void updateStatus(String address, BluetoothConnectionStatus status, OpenError error);
    void onDeviceSettled(BluetoothDeviceInfo deviceInfo);
    void onDeviceRemoved(BluetoothDeviceInfo deviceInfo);
    void sendNotDisturb(BluetoothDeviceInfo deviceInfo);
    /**
     * The classic class passes true once a link is up or already connected. The LE class passes
     * false on each scan result.
     */
    void notifyReady(BluetoothDeviceInfo deviceInfo, boolean checking);
}
