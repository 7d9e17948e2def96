/*
 * Holds a Bluetooth device with an optional label and secret; the one-argument constructor leaves
 * both null.
 */
package lockup.ble2;

import android.bluetooth.BluetoothDevice;

public class ScannedDevice {
    public BluetoothDevice device;
    public String label;
    public String secret;

    public ScannedDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getLabel() {
        return label;
    }

    public String getSecret() {
        return secret;
    }

    public ScannedDevice(BluetoothDevice device, String label, String secret) {
        this.device = device;
        this.label = label;
        this.secret = secret;
    }
}
