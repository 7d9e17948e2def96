package app.syritro;

import app.bluetooth.BluetoothReader;
import ble.state.DisconnectReason;

//Interface to notify sessions currently active or waiting
public interface SessionListener {
    //Called when the final app disconnection occurs
    void onDisconnected(BluetoothReader request);
    //Called when transport connects
    void onConnected(BluetoothReader request);
    //Called when a timeout or failure identified asynchronously
    void onError(BluetoothReader request, DisconnectReason failure, String message);
}
