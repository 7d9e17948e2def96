package scan;

import lockup.ble2.BluetoothDeviceInfo;

/**
 * Implementations are called on a new background thread for each found device.
 */
public interface ScanListener {
    /**
     * Notifies listener of a newly found device.
     * @param device represents the found device
     */
    void onDeviceFound(BluetoothDeviceInfo device);
}
