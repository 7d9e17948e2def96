/*
 * Keeps several SPP links at once, keyed by device serial. Each link moves from connectingDevices
 * to connectedDevices as its callbacks arrive. requestConnection leads to beginConnecting, which
 * creates a PermanentSppConnection, stops the ClassicScanner and reports CONNECTING. onStopped
 * promotes the link, reports CONNECTED and restarts scanning. onReady and onDisconnected drop the
 * device with CONNECTION_FAILED, and onSocketAccepted removes it. open sends the open command only
 * to devices already in connectedDevices.
 */
package bluetooth.connection;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import bluetooth.ConnectionListener;
import bluetooth.PermanentSppConnection;

import lockup.ble2.BluetoothDeviceInfo;
import lockup.ble2.BluetoothLog;
import lockup.ble2.ScannedDevice;

import com.dorbelor.lockupbluetooth.BluetoothAction;
import com.dorbelor.lockupbluetooth.BluetoothConnectionStatus;
import com.dorbelor.lockupbluetooth.OpenError;

import java.util.HashMap;

import scan.ClassicScanner;
import scan.ScanListener;

public final class ClassicBluetoothConnection extends BluetoothConnectionBase implements ConnectionListener, ScanListener {
    public static final String TAG = "c";

    /**
     * A serial is meant to sit in at most one of the two maps. onStopped moves it from
     * connectingDevices into this map.
     */
    public HashMap<String, PermanentSppConnection> connectedDevices = new HashMap<>();
    public HashMap<String, PermanentSppConnection> connectingDevices = new HashMap<>();

    public ClassicBluetoothConnection(BluetoothAdapter adapter, BluetoothEventListener callback, Context context) {
        super(adapter, callback, context);
    }

    @Override
    public void onConnecting(final BluetoothDeviceInfo device) {
        BluetoothLog.log(TAG, "onPuertaAbierta");
        // Forwards straight to onDoorOpened without touching the device maps or the status.
        callback.onDoorOpened(device);
    }

    @Override
    public void onError(BluetoothDeviceInfo device, OpenError error) {
    }

    @Override
    public void onConnected(BluetoothDeviceInfo device) {
    }

    @Override
    public void onDisconnected(BluetoothDeviceInfo device) {
        BluetoothLog.log(TAG, "onTimeOut");
        // Goes through forgetDevice, like onReady, so both maps lose the serial and
        // CONNECTION_FAILED is reported.
        forgetDevice(device.getSerial());
    }

    @Override
    public void onDataReceived(BluetoothDeviceInfo device) {
        // do nothing
    }

    @Override
    public void onReady(BluetoothDeviceInfo device) {
        BluetoothLog.log(TAG, "onConnectionError");
        forgetDevice(device.getSerial());
    }

    @Override
    public void onStopped(BluetoothDeviceInfo device) {
        BluetoothLog.log(TAG, "onConnected");
        // A serial that is already connected skips the promotion but still restarts scanning and
        // gets notifyReady. If nothing was pending, no entry is added, yet the scan and the
        // notification still happen.
        if (!connectedDevices.containsKey(device.getSerial())) {
            BluetoothLog.log(TAG, "quitando a conectandose: " + device.getSerial());
            final PermanentSppConnection connection = connectingDevices.remove(device.getSerial());
            if (connection != null) {
                connectedDevices.put(device.getSerial(), connection);
                callback.updateStatus(device.getSerial(), BluetoothConnectionStatus.CONNECTED, null);
            } else {
                BluetoothLog.log(TAG, "intentando meter en conectados un dispositivo nulo");
            }
        }
        // Scanning was stopped in beginConnecting and resumes here once the link is settled.
        startScan();
        callback.notifyReady(device, true);
    }

    @Override
    public void onDeviceFound(BluetoothDeviceInfo device) {
        callback.onDeviceSettled(device);
    }

    @Override
    public void onSocketAccepted(BluetoothDeviceInfo device) {
        BluetoothLog.log(TAG, "onDisconnected");
        BluetoothLog.log(TAG, "quitando a conectandose: " + device.getSerial());
        // CONNECTION_FAILED is reported only for a link that was still pending. A connected device
        // is removed silently, and onDeviceRemoved fires in both cases.
        if (connectingDevices.remove(device.getSerial()) != null) {
            callback.updateStatus(device.getSerial(), BluetoothConnectionStatus.CONNECTION_FAILED, null);
        }
        connectedDevices.remove(device.getSerial());
        callback.onDeviceRemoved(device);
    }

    @Override
    public void release() {
        if(scanController != null) {
            // Nulled so that a later startScan builds a fresh ClassicScanner.
            scanController.destroy();
            scanController = null;
        }
        disconnectAll();
    }

    @Override
    public void disconnectDevice(String address) {
        BluetoothLog.log(TAG, "Desconectando dispositivo: " + address);
        PermanentSppConnection connection = null;
        if (connectingDevices.containsKey(address)) {
            connection = connectingDevices.get(address);
        }
        // Checked after connectingDevices, so an address found in both maps uses its connected
        // link.
        if (connectedDevices.containsKey(address)) {
            connection = connectedDevices.get(address);
        }
        if (connection != null) {
            connection.disconnect();
        } else {
            BluetoothLog.log(TAG, "intentando descoenctar un dispositivo que no esta conectado");
            connectedDevices.remove(address);
            connectingDevices.remove(address);
        }
    }

    @Override
    public void requestConnection(BluetoothDeviceInfo device)  {
        // Holding the class lock means two concurrent requests for the same serial cannot both
        // pass the containsKey check and open two links.
        synchronized (ClassicBluetoothConnection.class) {
            if (!connectedDevices.containsKey(device.getSerial()) && !connectingDevices.containsKey(device.getSerial())) {
                // beginConnecting always returns true, so the failure branch is taken only when
                // the adapter check fails.
                if (isAdapterEnabled() && beginConnecting(device)) {
                    BluetoothLog.log(TAG, "Conectando con el dispositivo: " + device.getDevice().getName());
                } else {
                    BluetoothLog.log(TAG, "No se conecta al dispositivo porque no tiene permiso, o el bluetooth esta apagado");
                }
            } else {
                BluetoothLog.log(TAG, "El dipositivo ya esta conectado o conectandose");
                // An already-connected device gets notifyReady again. One that is still connecting
                // gets nothing.
                if (connectedDevices.containsKey(device.getSerial())) {
                    callback.notifyReady(device, true);
                }
            }
        }
    }

    @Override
    public void open(final BluetoothDeviceInfo device, int time) {
        // For a device that is not yet connected, the open request is only logged and then
        // dropped. time is passed unchanged to sendOpen.
        if (connectedDevices.containsKey(device.getSerial())) {
            BluetoothLog.log(TAG, "abriendo dispositivo conectado: " + device.getSerial());
            final PermanentSppConnection connection = connectedDevices.get(device.getSerial());
            if (connection != null) {
                connection.sendOpen(time);
            } else {
                BluetoothLog.log(TAG, "dispositivo conectado siendo nulo, ALGO FALLA: " + device.getSerial());
                connectedDevices.remove(device.getSerial());
            }
        } else {
            BluetoothLog.log(TAG, "Ese dispositivo no esta coenctado: " + device.getSerial());
        }
    }

    @Override
    public void startScan() {
        if (scanController == null) {
            scanController = new ClassicScanner(this, context, adapter);
        }
        // isScanning is checked first so a running scan is not started twice. A false result from
        // startScan is only logged.
        if (!scanController.isScanning() && !scanController.startScan()) {
            BluetoothLog.log(TAG, "No se puede empezar escaneo porque el bluetooth no esta activo");
        }
    }

    @Override
    public void stopScan() {
        // Requires startScan to have run first, since scanController is used without a null check.
        scanController.stopScan();
    }

    public final void disconnectAll() {
        // Keys are copied into arrays, and each one is checked again with containsKey. This lets
        // the loop tolerate entries removed from the map while it runs.
        final String[] pendingConnections = connectingDevices.keySet().toArray(new String[connectingDevices.size()]);
        //se desconectan todos los que estaban intentando conectar
        for (String address : pendingConnections) {
            if (connectingDevices.containsKey(address)) {
                connectingDevices.get(address).disconnect();
            }
        }

        final String[] inUseConnections = connectedDevices.keySet().toArray(new String[connectedDevices.size()]);
        //se desconectan todos los que conectados
        for (String address : inUseConnections) {
            if (connectedDevices.containsKey(address)) {
                connectedDevices.get(address).disconnect();
            }
        }
        // The maps are cleared after every disconnect call, whatever the callbacks have already
        // removed.
        connectingDevices.clear();
        connectedDevices.clear();
    }

    public final boolean beginConnecting(ScannedDevice qualifiedDevice) {
        // Entries are keyed by BluetoothLog.deviceKey, while the other methods look up
        // device.getSerial(), so the two must give the same string.
        final String address = BluetoothLog.getDeviceSuffix(qualifiedDevice.getDevice());

        final PermanentSppConnection connection = new PermanentSppConnection(this, context);
        // The link is registered as pending before connect is called, so a callback that arrives
        // during connect already finds it in connectingDevices.
        connectingDevices.put(address, connection);
        BluetoothLog.log(TAG, "añadido a conectandose: " + address);

        // Scanning stays off while connecting and restarts in onStopped.
        scanController.stopScan();

        connection.connect(new BluetoothDeviceInfo(qualifiedDevice, address), BluetoothAction.OPEN);
        callback.updateStatus(address, BluetoothConnectionStatus.CONNECTING, null);
        return true;
    }

    public final void forgetDevice(String address) {
        BluetoothLog.log(TAG, "quitando a conectandose: " + address);
        connectingDevices.remove(address);
        connectedDevices.remove(address);
        // Reports CONNECTION_FAILED even when the address was connected or was in neither map.
        callback.updateStatus(address, BluetoothConnectionStatus.CONNECTION_FAILED, null);
    }
}
