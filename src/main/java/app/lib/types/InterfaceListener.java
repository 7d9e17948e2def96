/*
 * Callback contract for an interface layer. It covers device discovery with RSSI, transmit power
 * and the Android BluetoothDevice, connect and disconnect per UUID, transforming and sending data,
 * completing or cancelling requests, error reports and interface state changes. Requests are
 * identified by interface type, a long id and an addressing mode.
 */
package app.lib.types;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public interface InterfaceListener {
    void onDeviceFound(InterfaceType type, byte[] data, boolean connectable, long id, int rssi, int txPower, UUID uuid, BluetoothDevice device);

    void onConnected(UUID uuid, InterfaceType type);

    void onDisconnected(UUID uuid, InterfaceType type);

    byte[] transformData(InterfaceType type, long id, AddressingMode mode, byte[] data, UUID uuid);

    void sendData(InterfaceType type, long id, AddressingMode mode, byte[] data, UUID uuid);

    void completeRequest(InterfaceType type, long id, AddressingMode mode);

    void cancelRequest(InterfaceType type, long id, AddressingMode mode);

    void reportError(ConnectionError error, String message, UUID uuid, InterfaceType type);

    void onInterfaceStateChanged(InterfaceType type, LibState state);
}
