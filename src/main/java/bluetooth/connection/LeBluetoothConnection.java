/*
 * Handles one BLE link at a time through the inherited connection field. open creates that link
 * with ConnectionFactory, stopping the scan and recording the start time. When the link comes up,
 * onStopped sends the command chosen by action on a new thread. onSocketAccepted closes and clears
 * the link and restarts scanning, and onReady does the same cleanup on failure, except that it
 * does not clear the field. Each outcome is reported to the app as a BluetoothConnectionStatus.
 */
package bluetooth.connection;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import bluetooth.ConnectionFactory;

import lockup.ble2.BluetoothDeviceInfo;
import lockup.ble2.BluetoothLog;

import com.dorbelor.lockupbluetooth.BluetoothAction;
import com.dorbelor.lockupbluetooth.BluetoothConnectionStatus;
import com.dorbelor.lockupbluetooth.OpenError;

import scan.LeScanner;

public final class LeBluetoothConnection extends BluetoothConnectionBase {
    public static final String TAG = "b";

    /**
     * Set on every open call and read on a worker thread in the OPEN branch of onStopped.
     */
    public int openDuration;
    public final int retryDelay = 500;
    /**
     * System.currentTimeMillis() at the last new link, used by the 7000 ms check in open.
     */
    public long connectStartTime = 0;

    public LeBluetoothConnection(BluetoothAdapter adapter, BluetoothEventListener callback, Context context) {
        super(adapter, callback, context);
    }

    @Override
    public void onConnecting(final BluetoothDeviceInfo device) {
        // The field is not cleared here. It stays set until onSocketAccepted nulls it.
        if (connection != null) {
            connection.disconnect();
        }
        callback.onDoorOpened(device);
        callback.updateStatus(device.getSerial(), BluetoothConnectionStatus.COMPLETE_OK, null);
    }

    @Override
    public void onError(BluetoothDeviceInfo device, OpenError error) {
        callback.onOpenError(device, error);
        callback.updateStatus(device.getSerial(), BluetoothConnectionStatus.COMPLETE_WITH_ERROR, error);
    }

    @Override
    public void onConnected(BluetoothDeviceInfo device) {
        callback.onDeviceReady(device);
    }

    @Override
    public void onDisconnected(BluetoothDeviceInfo device) {
        BluetoothLog.log(TAG, "Fallo, time out con device:" + device.getSerial());
        if (connection != null) {
            connection.disconnect();
        }
        // CONNECTION_FAILED is reported before onTimeOut.
        callback.updateStatus(device.getSerial(), BluetoothConnectionStatus.CONNECTION_FAILED, null);
        callback.onTimeOut(device);
    }

    @Override
    public void onDataReceived(BluetoothDeviceInfo device) {
        if (connection != null) {
            connection.disconnect();
        }
        // The link is disconnected first, then the not-disturb result is reported.
        callback.sendNotDisturb(device);
        callback.updateStatus(device.getSerial(), BluetoothConnectionStatus.SEND_NOT_DISTURB_OK, null);
    }

    @Override
    public void onReady(BluetoothDeviceInfo device) {
        BluetoothLog.log(TAG, "Fallo el conectar con device:" + device.getSerial());
        if (connection != null) {
            // CONECTANDO and CONECTADO are disconnected and then closed. DESCONECTADO is only
            // closed, and any other state is left alone.
            switch (connection.getState()) {
                case CONECTANDO:
                case CONECTADO:
                    connection.disconnect();
                    connection.close();
                    break;
                case DESCONECTADO:
                    connection.close();
                    break;
                default:
                    break;
            }
        }
        startScan();
        callback.updateStatus(device.getSerial(), BluetoothConnectionStatus.CONNECTION_FAILED, null);
    }

    @Override
    public void onStopped(BluetoothDeviceInfo device) {
        // open sets action to OPEN. The other branches run only if action was set to NOT_DISTURB
        // or CLEAN_ROOM before connect.
        switch (action) {
            case OPEN:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Locks on the same monitor as onSocketAccepted, so connection cannot be
                        // nulled between the null check and sendOpen.
                        synchronized (LeBluetoothConnection.this) {
                            if (connection != null) {
                                connection.sendOpen(openDuration);
                            }
                        }
                    }
                }).start();

                // CONNECTED is reported at once, without waiting for the worker thread's sendOpen.
                callback.updateStatus(device.getSerial(), BluetoothConnectionStatus.CONNECTED, null);
                break;
            case NOT_DISTURB:
                BluetoothLog.log(TAG, "On connected. Send not disturb");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (connection != null) {
                            connection.sendNotDisturb(notDisturb);
                        }
                    }
                }).start();
                break;
            case CLEAN_ROOM:
                BluetoothLog.log(TAG, "On connected. Send clean room");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (connection != null) {
                            connection.sendCleanRoom(cleanRoom);
                        }
                    }
                }).start();
                break;
        }
    }

    @Override
    public void onDeviceFound(BluetoothDeviceInfo device) {
        callback.onDeviceSettled(device);
        // Each scan result goes to onDeviceSettled and then to notifyReady with checking set to
        // false.
        callback.notifyReady(device, false);
    }

    @Override
    public void onSocketAccepted(BluetoothDeviceInfo device) {
        // Closed and nulled under the lock. After this, the next open creates a new link.
        synchronized (this) {
            if (connection != null) {
                connection.close();
                connection = null;
            }
        }
        startScan();
        callback.updateStatus(device.getSerial(), BluetoothConnectionStatus.DISCONNECTED, null);
    }

    @Override
    public void release() {
        scanController.destroy();
        scanController = null;
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void disconnectDevice(String address) {
    }

    @Override
    public void open(final BluetoothDeviceInfo device, int time) {
        openDuration = time;
        if (connection == null) {
            stopScan();
            connectStartTime = System.currentTimeMillis();
            BluetoothLog.log(TAG, "conectar");
            connection = ConnectionFactory.newConnection(device.getBatteryLevel(), this, context, device.isPaired());
            action = BluetoothAction.OPEN;

            connection.connect(device, action);
            callback.updateStatus(device.getSerial(), BluetoothConnectionStatus.CONNECTING, null);
        } else {
            // With a link started at t=0, a call at t=5000 does nothing, while a call at t=8000
            // disconnects the old link. A new link is made only by a later open after
            // onSocketAccepted clears connection.
            if (System.currentTimeMillis() - connectStartTime > 7000) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void startScan() {
        if (scanController == null) {
            scanController = new LeScanner(this, context, adapter);
        }
        // Unlike the classic class, isScanning is not checked here. A false result is only logged.
        if (!scanController.startScan()) {
            BluetoothLog.log(TAG, "No se puede empezar escaneo por que el bluetooth no esta activo");
        }
    }

    @Override
    public void stopScan() {
        // Stops the scan only when the scanner reports that it is scanning.
        if (scanController.isScanning()) {
            scanController.stopScan();
        }
    }
}
