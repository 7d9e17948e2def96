/*
 * Carries a door connection over BLE GATT and leaves the door protocol to subclasses. connect runs
 * onStart and then onConnect, which starts the timeout and opens the GATT link. When the link
 * comes up it reports connected and starts service discovery. Finding the lock service makes the
 * subclass enable notifications, and the descriptor write is reported through onStopped. Packets
 * go out through sendPacket, each finished write posts sendNextPacket, and each notification goes
 * to handleResponse.
 */
package com.dorbelor.lockupbluetooth.BluetoothConnection;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dorbelor.lockupbluetooth.BluetoothAction;

import java.util.UUID;

import bluetooth.ConnectionListener;
import lockup.ble2.BleUuids;
import lockup.ble2.BluetoothDeviceInfo;
import lockup.ble2.BluetoothLog;

/**
 * Conexión GATT con la puerta: conecta, descubre el servicio, activa las notificaciones de la
 * característica de recepción y entrega cada respuesta a la subclase, que lleva el protocolo.
 * Si la puerta no contesta en {@link #TIMEOUT} ms se avisa al listener.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BaseGattConnection extends BluetoothConnectionManager {
    /**
     * Milliseconds from onConnect until timeoutCallback fires. Connecting does not clear it; only
     * disconnect or a disconnected state change removes it, so it bounds the whole exchange.
     */
    public static final int TIMEOUT = 10000;

    /**
     * Null before the first connect and after close. openDoor and closeConnection check for null,
     * but sendPacket needs it set.
     */
    public BluetoothGatt bluetoothGatt;
    /**
     * Passed to connectGatt in onConnect, so it must be set before connecting.
     */
    public boolean autoConnect = false;
    /**
     * Timeouts, state changes and next-packet steps are all posted here, so they run one at a time
     * on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * La puerta no ha terminado a tiempo.
     */
    public final Runnable timeoutCallback = new Runnable() {
        @Override
        public void run() {
            BluetoothLog.log(TAG, "time out");
            // Reports with the device that the last onConnect stored in provider.
            listener.onDisconnected(provider);
        }
    };

    public BaseGattConnection(ConnectionListener listener, Context context) {
        super(listener, context);
    }

    public abstract void handleResponse(byte[] response);

    public abstract void sendNextPacket();

    public abstract void reset();

    public abstract void scheduleOpenRequest(BluetoothGattCharacteristic txCharacteristic, int millis);

    public abstract void enableNotifications(BluetoothGatt gatt, boolean enabled);

    @Override
    public void onStart() {
        // connect calls onStart before onConnect, so the subclass protocol is reset before each
        // new connection.
        reset();
    }

    @Override
    public void onConnect(BluetoothDeviceInfo deviceInfo, BluetoothAction bluetoothAction) {
        super.onConnect(deviceInfo, bluetoothAction);
        setState(EstadoConexion.CONECTANDO);
        // The timeout is posted before connectGatt, so an attempt that never calls back still ends
        // in a listener report.
        handler.postDelayed(timeoutCallback, TIMEOUT);
        // connectGatt returns the handle at once; the outcome arrives later through gattCallback.
        bluetoothGatt = deviceInfo.getDevice().connectGatt(context, autoConnect, gattCallback);
    }

    @Override
    public void openDoor(int time) {
        // A null handle and a door without the lock service both end in onReady, and no request is
        // scheduled.
        BluetoothGattService service = bluetoothGatt == null ? null
                : bluetoothGatt.getService(UUID.fromString(BleUuids.lockServiceUuid));
        if (service == null) {
            BluetoothLog.log(TAG, "La puerta no tiene el servicio de apertura");
            listener.onReady(provider);
            return;
        }
        // time is handed on unchanged to the subclass as the delay in milliseconds.
        scheduleOpenRequest(service.getCharacteristic(UUID.fromString(BleUuids.txDataUuid)), time);
    }

    /**
     * Escribe un paquete en la característica de transmisión.
     */
    public void sendPacket(BluetoothGattCharacteristic txCharacteristic, byte[] data) {
        // The value is set on the characteristic before the write, and its completion arrives in
        // onCharacteristicWrite.
        txCharacteristic.setValue(data);
        bluetoothGatt.writeCharacteristic(txCharacteristic);
    }

    /**
     * Pide la desconexión; el aviso llega por onConnectionStateChange.
     */
    public void closeConnection() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    @Override
    public void disconnect() {
        handler.removeCallbacks(timeoutCallback);
        // No disconnected callback can come here, because there is no handle or the link is
        // already down, so the listener is told at once.
        if (bluetoothGatt == null || getState() == EstadoConexion.DESCONECTADO) {
            // Nothing left to take down: report it as disconnected now.
            listener.onSocketAccepted(provider);
        } else {
            // The listener is told later, when onStateChange gets STATE_DISCONNECTED.
            closeConnection();
        }
    }

    @Override
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            // Cleared so that a later disconnect or openDoor takes the null branch. super.close
            // then sets the state to DESCONECTADO.
            bluetoothGatt = null;
        }
        super.close();
    }

    @Override
    public void onBluetoothEnabled(boolean enabled) {
    }

    @Override
    public void onBluetoothDisabled(boolean disabled) {
        disconnect();
    }

    /**
     * Final, so no subclass can override how link states change the state and listener calls.
     */
    public final void onStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            BluetoothLog.log(TAG, "conectado, descubriendo servicios");
            setState(EstadoConexion.CONECTADO);
            listener.onConnected(provider);
            // The result arrives in onServicesDiscovered.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Read before setState overwrites it.
            boolean wasConnected = getState() == EstadoConexion.CONECTADO;
            setState(EstadoConexion.DESCONECTADO);
            handler.removeCallbacks(timeoutCallback);
            // Example: a link that drops after connecting, with an error status, still goes to
            // onSocketAccepted, while a failed attempt from CONECTANDO with a non-success status
            // goes to onReady.
            if (wasConnected || status == BluetoothGatt.GATT_SUCCESS) {
                listener.onSocketAccepted(provider);
            } else {
                listener.onReady(provider);
            }
        }
    }

    /**
     * Only the state change and the next-packet step are posted to handler. The other callbacks
     * run on whatever thread the stack calls them from.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            // Handled on the main thread, after whatever the stack was doing when it reported it.
            handler.post(() -> onStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Both a success status and the lock service are required; otherwise the listener gets
            // onReady and notifications are not enabled.
            if (status == BluetoothGatt.GATT_SUCCESS && gatt.getService(UUID.fromString(BleUuids.lockServiceUuid)) != null) {
                enableNotifications(gatt, true);
            } else {
                BluetoothLog.log(TAG, "servicio no encontrado: " + status);
                listener.onReady(provider);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Notifications are on: the door can take the command now.
            listener.onStopped(provider);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Posted, so the next frame goes out after the caller of this write has updated step.
            handler.post(() -> sendNextPacket());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The raw notified bytes go to the subclass, which parses them.
            handleResponse(characteristic.getValue());
        }
    };
}
