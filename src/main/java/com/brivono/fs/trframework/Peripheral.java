package com.brivono.fs.trframework;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

/**
 * A Bluetooth LE device seen by the scanner: the device, its last signal strength and the scan
 * record it advertised.
 */
public class Peripheral {

    public enum ConnectionState {
        Disconnected,
        Connecting,
        Connected,
        Disconnecting
    }

    public BluetoothDevice device;
    public int rssi = -127;
    public byte[] advertisement;

    public Peripheral() {
    }

    public Peripheral(BluetoothDevice device, int rssi, byte[] advertisement) {
        this.device = device;
        this.rssi = rssi;
        this.advertisement = advertisement;
    }

    public String getAddress() {
        return device != null ? device.getAddress() : null;
    }

    public String getId() {
        return getAddress();
    }

    public String getIdentifier() {
        return getAddress();
    }

    public String getName() {
        try {
            return device != null ? device.getName() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    public int getRssi() {
        return rssi;
    }

    public int getSignalStrength() {
        return rssi;
    }

    public byte[] getAdvertisement() {
        return advertisement;
    }

    /**
     * The GATT connection state of the device as the system reports it.
     */
    public ConnectionState getConnectionState(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null || device == null) {
            return ConnectionState.Disconnected;
        }
        try {
            switch (manager.getConnectionState(device, BluetoothProfile.GATT)) {
                case BluetoothProfile.STATE_CONNECTING:
                    return ConnectionState.Connecting;
                case BluetoothProfile.STATE_CONNECTED:
                    return ConnectionState.Connected;
                case BluetoothProfile.STATE_DISCONNECTING:
                    return ConnectionState.Disconnecting;
                default:
                    return ConnectionState.Disconnected;
            }
        } catch (SecurityException e) {
            return ConnectionState.Disconnected;
        }
    }
}
