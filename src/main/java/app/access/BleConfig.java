package app.access;

import com.assaabloy.mobilekeys.api.ble.BluetoothMode;

/** The BLE settings of the SDK: when it may use Bluetooth. */
public class BleConfig {
    private final BluetoothMode bluetoothMode;

    public BleConfig(BluetoothMode bluetoothMode) {
        this.bluetoothMode = bluetoothMode;
    }

    public BluetoothMode bluetoothMode() {
        return bluetoothMode;
    }
}
