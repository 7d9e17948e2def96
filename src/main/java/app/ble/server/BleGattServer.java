/*
 * Runs an Android GATT server that accepts reads on one characteristic and writes on another, and
 * hands client lookup, data handling and read completion to a GattRequestHandler. open,
 * closeServer, connect, disconnect and the service calls synchronize on lock. Adding and removing
 * services is also serialized by a one-permit semaphore that addService holds until the stack's
 * onServiceAdded callback releases it. A rejected write feeds into the next read through the
 * client's unlocked flag. Connection changes go to an optional ConnectionListener.
 */
package app.ble.server;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.bluetooth2.BluetoothService;
import app.bluetooth.BluetoothReader;
import app.lib.types.ConnectionError;

public class BleGattServer extends BluetoothGattServerCallback {

    public BluetoothGattServer server = null;
    public BluetoothManager manager;
    public Context context;
    /**
     * Guards assigning and using server in open, closeServer, connect, disconnect, addService and
     * removeService.
     */
    public final Object lock = new Object();
    // Held from addService until onServiceAdded reports the result
    public final Semaphore permits = new Semaphore(1);
    /**
     * Only writes to a characteristic with this UUID are accepted; writes to any other get
     * GATT_WRITE_NOT_PERMITTED.
     */
    public final UUID writeCharacteristicUuid = UUID.fromString("6B489E0E-97DE-4D4D-9C06-2505E7BC66BF");
    /**
     * Only reads of a characteristic with this UUID are served; reads of any other get
     * GATT_READ_NOT_PERMITTED.
     */
    public final UUID readCharacteristicUuid = UUID.fromString("B0F8EDAA-60EB-4EE8-A543-E235A0B6CC52");
    public GattRequestHandler requestHandler;
    public ConnectionListener connectionListener;

    /**
     * Setting server to null after close lets a later open create a fresh server and makes isOpen
     * report false.
     */
    public void closeServer() {
        synchronized (lock) {
            if (server != null) {
                server.close();
                server = null;
            }
        }
    }

    public final void releasePermit() {
        permits.release();
    }

    /**
     * Sends a response with offset 0 and no value; any exception from the stack is swallowed, so a
     * failed response is not reported.
     */
    public final void sendStatus(BluetoothDevice device, int requestId, int status) {
        try {
            server.sendResponse(device, requestId, status, 0, null);
        } catch (Exception ignored) {
        }
    }

    public final void sendValue(BluetoothDevice device, int requestId, int offset, byte[] value) {
        try {
            server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        } catch (Exception ignored) {
        }
    }

    public void init(Context context, BluetoothManager manager, GattRequestHandler requestHandler) {
        this.context = context;
        this.requestHandler = requestHandler;
        this.manager = manager;
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    /**
     * Returns false instead of throwing when cancelConnection fails for any reason.
     */
    public boolean disconnect(BluetoothReader client) {
        synchronized (lock) {
            try {
                server.cancelConnection(client.getDevice());
                return true;
            } catch (Exception ignored) {
                return false;
            }
        }
    }

    /**
     * The permit taken here is released at once only if addService returns false or throws. On
     * success it stays held until onServiceAdded, so the next add or remove waits up to one second
     * for that callback. For example, two adds in a row with no callback in between: the second
     * times out and returns false.
     */
    public boolean addService(BluetoothService service) {
        synchronized (lock) {
            boolean success = false;
            boolean acquired = false;
            try {
                acquirePermit();
                acquired = true;
                success = server.addService(service.getGattService());
                return success;
            } catch (Exception ignored) {
                return false;
            } finally {
                if (acquired && !success) {
                    releasePermit();
                }
            }
        }
    }

    /**
     * Waits at most 1000 ms for the single permit. A timeout or an interruption both surface as an
     * exception carrying ConnectionError.GeneralError, which callers catch and turn into false.
     */
    public final void acquirePermit() throws com.telmerex.mobile.sdk.c1.c_2 {
        try {
            if (!permits.tryAcquire(1000, TimeUnit.MILLISECONDS)) {
                throw new com.telmerex.mobile.sdk.c1.c_2(ConnectionError.GeneralError);
            }
        } catch (Exception ignored) {
            throw new com.telmerex.mobile.sdk.c1.c_2(ConnectionError.GeneralError);
        }
    }

    /**
     * Passing false for autoConnect asks for a direct connection, not a background reconnect when
     * the device comes into range.
     */
    public boolean connect(BluetoothReader client) {
        synchronized (lock) {
            try {
                return server.connect(client.getDevice(), false);
            } catch (Exception ignored) {
                return false;
            }
        }
    }

    /**
     * Removal has no completion callback here, unlike addService, so the permit is released in
     * finally whenever it was acquired.
     */
    public boolean removeService(BluetoothService service) {
        synchronized (lock) {
            boolean acquired = false;
            try {
                acquirePermit();
                acquired = true;
                return server.removeService(service.getGattService());
            } catch (Exception ignored) {
            } finally {
                if (acquired) {
                    releasePermit();
                }
            }
            return false;
        }
    }

    public boolean isOpen() {
        return server != null;
    }

    /**
     * Calls openGattServer at most three times with 100 ms sleeps between. Attempt 1 fails,
     * attempt becomes 2 and it sleeps; attempt 2 fails, it becomes 3 and sleeps; attempt 3 fails,
     * it becomes 4 and the loop breaks.
     */
    public boolean open() {
        int attempt = 1;
        synchronized (lock) {
            while (server == null && (server = manager.openGattServer(context, this)) == null) {
                attempt++;
                if (attempt >= 4) break;

                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
            }

            if (server != null) {
                // Also runs when server was already open and the loop was skipped, so every
                // successful open starts with no services registered.
                server.clearServices();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        // The read path has four steps: check the characteristic, find the client, honour a
        // pending write rejection, then serve a chunk from the handler.
        if (!characteristic.getUuid().equals(readCharacteristicUuid)) {
            sendStatus(device, requestId, BluetoothGatt.GATT_READ_NOT_PERMITTED);
            return;
        }

        UUID uuid = characteristic.getService().getUuid();
        BluetoothReader reader = requestHandler.findClient(device);

        if (reader == null) {
            sendStatus(device, requestId, BluetoothGatt.GATT_READ_NOT_PERMITTED);
            return;
        }

        // Records on the client which service this request came through, before any response is
        // chosen.
        reader.setSessionId(uuid);
        // A rejected write sets unlocked. Reading the flag and clearing it here makes the next
        // read return GATT_READ_NOT_PERMITTED, and reads after that are served again.
        boolean needed = reader.isUnlocked();
        reader.setUnlocked(false);

        if (needed) {
            sendStatus(reader.getDevice(), requestId, BluetoothGatt.GATT_READ_NOT_PERMITTED);
        } else {
            byte[] value = requestHandler.readValue(reader, offset);

            if (value == null) {
                sendStatus(reader.getDevice(), requestId, BluetoothGatt.GATT_READ_NOT_PERMITTED);
            } else {
                sendValue(reader.getDevice(), requestId, offset, value);

                // A chunk shorter than the client's threshold counts as the last one. With a
                // threshold of 20, a 12-byte value triggers finishRead and a 20-byte value does
                // not.
                if (value.length < reader.getThreshold()) {
                    requestHandler.finishRead(reader);
                }
            }
        }
    }

    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        // A prepared write is only queued, so commit is true only for a plain write; queued writes
        // are committed later through onExecuteWrite.
        boolean commit = !preparedWrite;
        UUID serviceUuid = characteristic.getService().getUuid();

        if (!characteristic.getUuid().equals(writeCharacteristicUuid)) {
            sendStatus(device, requestId, BluetoothGatt.GATT_WRITE_NOT_PERMITTED);
            return;
        }

        BluetoothReader client = requestHandler.findClient(device);
        if (client == null) {
            sendStatus(device, requestId, BluetoothGatt.GATT_WRITE_NOT_PERMITTED);
            return;
        }
        client.setSessionId(serviceUuid);

        // The response echoes the received offset and value and is sent before handleWrite runs,
        // so the remote side sees success even when handling then fails.
        if (responseNeeded) {
            sendValue(device, requestId, offset, value);
        }

        // A false result sets unlocked, which makes the client's next read return
        // GATT_READ_NOT_PERMITTED.
        if (!requestHandler.handleWrite(client, offset, value, commit)) {
            client.setUnlocked(true);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        // Changes reported with a non-success status are dropped, and only the connected and
        // disconnected states reach the listener.
        if (status != BluetoothGatt.GATT_SUCCESS) return;

        if (connectionListener != null) {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                connectionListener.onConnected(device);
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                connectionListener.onDisconnected(device);
            }
        }
    }

    @Override
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
        // execute false means the remote side cancelled its queued writes; this is acknowledged
        // without calling handleWrite.
        if (!execute) {
            sendStatus(device, requestId, BluetoothGatt.GATT_SUCCESS);
            return;
        }

        sendValue(device, requestId, BluetoothGatt.GATT_SUCCESS, null);
        BluetoothReader client = requestHandler.findClient(device);

        if (client == null) return;

        // Commits the queued prepared writes by calling handleWrite with a null value, offset 0
        // and isLast true.
        if (!requestHandler.handleWrite(client, 0, null, true)) {
            client.setUnlocked(true);
        }
    }

    @Override
    public void onMtuChanged(BluetoothDevice device, int mtu) {
        // Forwards the negotiated MTU for the device; nothing is stored here.
        requestHandler.setMtu(device, mtu);
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
        // Frees the permit held since addService before reporting, so the next add or remove can
        // proceed whatever the status.
        releasePermit();

        if (status == BluetoothGatt.GATT_SUCCESS) {
            requestHandler.notifyServiceAdded(service.getUuid(), true);
        } else {
            requestHandler.notifyServiceAdded(service.getUuid(), false);
        }
    }
}
