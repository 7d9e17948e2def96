/*
 * Wraps a scanned Bluetooth LE device and, once open has started connectGatt, runs requests over
 * its GATT link. The system delivers GATT callbacks on its own thread; each one is reposted to a
 * main-looper handler, so fields and timers are only touched there. Service discovery,
 * characteristic writes and descriptor writes each have one slot made of a callback and a timeout
 * runnable. A request fills its slot, and the matching finish method empties it before calling
 * back, so a late GATT result, a timeout or a disconnect each finds it empty afterwards. closeLink
 * tears the link down, fails whatever is pending and tells the connect listener.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * A Bluetooth LE device seen by the scanner: the device, its last signal strength and the scan
 * record it advertised; and, once PeripheralConnector has opened its GATT link, the requests made
 * over it. Each request reports once, on the main thread: with a null error on success, or a
 * failure, a timeout, or a disconnect.
 */
public class Peripheral {

    /**
     * getConnectionState maps the system's GATT profile states onto these; any other state counts
     * as Disconnected.
     */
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
        // The hardware address also serves as getId and getIdentifier.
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
        // This asks the system about the device, not about this instance's link, so it can report
        // Connected even when gatt is null here.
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

    /**
     * The standard Client Characteristic Configuration descriptor, written to switch notifications
     * or indications on the remote side.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Timeouts, RSSI polling and the reposted GATT callbacks all run on this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by UUID, so two characteristics that share one UUID share one change callback.
     */
    private final HashMap<UUID, CharacteristicCallback> changeCallbacks = new HashMap<>();
    private Context context;
    private BluetoothGatt gatt;
    private ConnectListener connectListener;
    /**
     * Each timeout runnable is both the timer and the handle used to cancel it with
     * removeCallbacks.
     */
    private Runnable connectTimeout;
    private RequestCallback servicesCallback;
    private Runnable servicesTimeout;
    private CharacteristicCallback writeCallback;
    private Runnable writeTimeout;
    private CharacteristicCallback descriptorCallback;
    private BluetoothGattCharacteristic descriptorCharacteristic;
    private Runnable descriptorTimeout;
    private PeripheralRequestCallback rssiCallback;
    private Runnable rssiPoll;

    /** Opens the GATT link; the listener hears once that it is up, or that it failed or dropped. */
    final void open(Context context, long timeout, ConnectListener listener) {
        // Keeping the application context stops the link from retaining a short-lived context such
        // as an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.connectListener = listener;
        // If no connected state arrives in time, the link is closed with a timeout error.
        connectTimeout = new Runnable() {
            @Override
            public void run() {
                connectTimeout = null;
                closeLink(OperationResult.timeout());
            }
        };
        // The timer is posted before connectGatt, so even the immediate failure path below goes
        // through closeLink, which cancels it.
        handler.postDelayed(connectTimeout, timeout);
        try {
            // autoConnect false makes a direct connection attempt, and TRANSPORT_LE forces LE on
            // dual-mode devices.
            gatt = device.connectGatt(this.context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException e) {
            gatt = null;
        }
        if (gatt == null) {
            // The listener hears onDisconnected synchronously, before open returns.
            closeLink(OperationResult.operationFailed("connectGatt"));
        }
    }

    /** Asks the link to go down; the connect listener hears of it when it has. */
    final void close() {
        // Without a link this does nothing, and the listener is not called.
        if (gatt == null) {
            return;
        }
        try {
            // The outcome arrives through onConnectionStateChange, which runs closeLink. Only a
            // permission failure closes the link here at once.
            gatt.disconnect();
        } catch (SecurityException e) {
            closeLink(OperationResult.disconnected());
        }
    }

    public void checkConnectionState(CompletionListener listener) {
        // Both checks must pass: this instance holds a link, and the system reports the device
        // connected.
        boolean connected = gatt != null && context != null && getConnectionState(context) == ConnectionState.Connected;
        listener.onComplete(this, connected);
    }

    public List<BluetoothGattService> getServices() {
        // An empty list rather than null when there is no link. The list is only filled after
        // discoverServices has succeeded.
        return gatt != null ? gatt.getServices() : new ArrayList<BluetoothGattService>();
    }

    public void discoverServices(long timeout, final RequestCallback callback) {
        if (gatt == null) {
            callback.onComplete(this, OperationResult.notConnected());
            return;
        }
        // The callback is stored before the request starts, so a synchronous failure can still
        // reach it through finishServices.
        servicesCallback = callback;
        servicesTimeout = timeoutFor(new Runnable() {
            @Override
            public void run() {
                finishServices(OperationResult.timeout());
            }
        }, timeout);
        boolean started;
        try {
            started = gatt.discoverServices();
        } catch (SecurityException e) {
            started = false;
        }
        if (!started) {
            finishServices(OperationResult.operationFailed("discoverServices"));
        }
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data, long timeout, CharacteristicCallback callback) {
        write(characteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, timeout, callback);
    }

    public void writeWithoutResponse(BluetoothGattCharacteristic characteristic, byte[] data, long timeout, CharacteristicCallback callback) {
        write(characteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, timeout, callback);
    }

    /**
     * Turns notifications (or indications, where the characteristic only indicates) on or off;
     * while on, changeCallback hears every change. callback reports the descriptor write.
     */
    public void setCharacteristicNotification(final BluetoothGattCharacteristic characteristic, boolean enable, long timeout,
                                              CharacteristicCallback changeCallback, CharacteristicCallback callback) {
        if (gatt == null) {
            callback.onCharacteristic(this, characteristic, OperationResult.notConnected());
            return;
        }
        if (enable) {
            // The change callback is registered before the descriptor write, so changes that
            // arrive right after it are delivered. On disable it is removed even if the write
            // later fails.
            changeCallbacks.put(characteristic.getUuid(), changeCallback);
        } else {
            changeCallbacks.remove(characteristic.getUuid());
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        try {
            // This only routes changes locally; the remote device also needs the descriptor write
            // below.
            if (!gatt.setCharacteristicNotification(characteristic, enable)) {
                callback.onCharacteristic(this, characteristic, OperationResult.operationFailed("setCharacteristicNotification"));
                return;
            }
            if (descriptor == null) {
                // Without the descriptor, the local switch is all that can be done, so success is
                // reported at once.
                callback.onCharacteristic(this, characteristic, null);
                return;
            }
            // Indications are chosen only when the characteristic can indicate but not notify; one
            // that can do both gets notifications.
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                    && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            descriptorCallback = callback;
            descriptorCharacteristic = characteristic;
            descriptorTimeout = timeoutFor(new Runnable() {
                @Override
                public void run() {
                    finishDescriptor(OperationResult.timeout());
                }
            }, timeout);
            // writeDescriptor returns false when the stack refuses to start the write, for
            // instance while another GATT operation is outstanding.
            if (!gatt.writeDescriptor(descriptor)) {
                finishDescriptor(OperationResult.operationFailed("writeDescriptor"));
            }
        } catch (SecurityException e) {
            callback.onCharacteristic(this, characteristic, OperationResult.operationFailed("setCharacteristicNotification"));
        }
    }

    /** Reads the link's signal strength every interval milliseconds while the link is up. */
    public void request(Context context, final long interval, PeripheralRequestCallback callback) {
        // Any earlier poll loop is cancelled, so only one loop runs.
        cancelRssiPolling();
        rssiCallback = callback;
        rssiPoll = new Runnable() {
            @Override
            public void run() {
                // The runnable reschedules itself only while a link exists, so closing the link
                // ends the loop. A permission failure stops it as well.
                try {
                    if (gatt != null) {
                        // The value comes back through onReadRemoteRssi, which stores it and
                        // notifies rssiCallback.
                        gatt.readRemoteRssi();
                        handler.postDelayed(this, interval);
                    }
                } catch (SecurityException e) {
                    rssiPoll = null;
                }
            }
        };
        // The first read happens one interval after this call: with 1000 ms, about a second later.
        handler.postDelayed(rssiPoll, interval);
    }

    /** Stops signal polling and forgets its callback. */
    public void cancel() {
        cancelRssiPolling();
        rssiCallback = null;
    }

    /** Forgets every pending request, for a new session over this peripheral. */
    public void reset() {
        // Timers are cancelled first so a leftover timeout cannot fire into the next session. The
        // link and connectListener are left as they are.
        cancel();
        cancelTimeout(servicesTimeout);
        cancelTimeout(writeTimeout);
        cancelTimeout(descriptorTimeout);
        servicesCallback = null;
        writeCallback = null;
        descriptorCallback = null;
        changeCallbacks.clear();
    }

    private void write(BluetoothGattCharacteristic characteristic, byte[] data, int writeType, long timeout,
                       final CharacteristicCallback callback) {
        if (gatt == null) {
            callback.onCharacteristic(this, characteristic, OperationResult.notConnected());
            return;
        }
        // One write at a time: a second write while the first is pending fails at once and leaves
        // the first untouched.
        if (writeCallback != null) {
            callback.onCharacteristic(this, characteristic, OperationResult.operationFailed("writeCharacteristic"));
            return;
        }
        // Write type and value are set on the characteristic itself, which writeCharacteristic
        // then sends.
        characteristic.setWriteType(writeType);
        characteristic.setValue(data);
        writeCallback = callback;
        final BluetoothGattCharacteristic written = characteristic;
        writeTimeout = timeoutFor(new Runnable() {
            @Override
            public void run() {
                finishWrite(written, OperationResult.timeout());
            }
        }, timeout);
        boolean started;
        try {
            started = gatt.writeCharacteristic(characteristic);
        } catch (SecurityException e) {
            started = false;
        }
        if (!started) {
            // A write that never started still reports through finishWrite, which clears the slot
            // and cancels the timer.
            finishWrite(characteristic, OperationResult.operationFailed("writeCharacteristic"));
        }
    }

    /**
     * Cancel the timer, take the callback, clear the slot, then call back. Clearing before the
     * call lets the callback start a new request of the same kind and turns later results for the
     * old one into no-ops.
     */
    private void finishServices(OperationResult error) {
        cancelTimeout(servicesTimeout);
        RequestCallback callback = servicesCallback;
        servicesCallback = null;
        if (callback != null) {
            callback.onComplete(this, error);
        }
    }

    private void finishWrite(BluetoothGattCharacteristic characteristic, OperationResult error) {
        cancelTimeout(writeTimeout);
        CharacteristicCallback callback = writeCallback;
        writeCallback = null;
        if (callback != null) {
            callback.onCharacteristic(this, characteristic, error);
        }
    }

    private void finishDescriptor(OperationResult error) {
        cancelTimeout(descriptorTimeout);
        CharacteristicCallback callback = descriptorCallback;
        descriptorCallback = null;
        if (callback != null) {
            callback.onCharacteristic(this, descriptorCharacteristic, error);
        }
    }

    /** The link is down: pending requests fail, and the connect listener hears it once. */
    private void closeLink(OperationResult error) {
        // Cancelling here means the connect timer cannot run closeLink a second time.
        cancelTimeout(connectTimeout);
        connectTimeout = null;
        if (gatt != null) {
            try {
                // close releases the GATT client; after it, this link delivers no more callbacks.
                gatt.close();
            } catch (SecurityException ignored) {
                // The link is gone either way.
            }
            gatt = null;
        }
        cancelRssiPolling();
        // Every pending request reports disconnected, whatever ended the link. The write reports a
        // null characteristic because none is at hand here.
        finishServices(OperationResult.disconnected());
        finishWrite(null, OperationResult.disconnected());
        finishDescriptor(OperationResult.disconnected());
        // The listener is taken and cleared, so it hears only once. A null error means an orderly
        // disconnect.
        ConnectListener listener = connectListener;
        connectListener = null;
        if (listener != null) {
            listener.onDisconnected(this, error);
        }
    }

    /**
     * Returns the same runnable so the caller can store it and cancel it later.
     */
    private Runnable timeoutFor(Runnable action, long timeout) {
        handler.postDelayed(action, timeout);
        return action;
    }

    private void cancelTimeout(Runnable timeout) {
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
    }

    private void cancelRssiPolling() {
        cancelTimeout(rssiPoll);
        rssiPoll = null;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, final int status, final int newState) {
            // Reposting moves the work from the Bluetooth callback thread onto the handler's
            // thread, where all fields are handled.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // On connect only the timer is cancelled; the listener is kept so it can hear
                    // the later disconnect.
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        cancelTimeout(connectTimeout);
                        connectTimeout = null;
                        if (connectListener != null) {
                            connectListener.onConnected(Peripheral.this);
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        // Any non-success status ends the link with a GATT error, even if newState
                        // is not disconnected; a clean disconnect passes null.
                        closeLink(status == BluetoothGatt.GATT_SUCCESS ? null : OperationResult.gattFailed("onConnectionStateChange", status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finishServices(status == BluetoothGatt.GATT_SUCCESS ? null : OperationResult.gattFailed("onServicesDiscovered", status));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finishWrite(characteristic, status == BluetoothGatt.GATT_SUCCESS ? null : OperationResult.gattFailed("onCharacteristicWrite", status));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finishDescriptor(status == BluetoothGatt.GATT_SUCCESS ? null : OperationResult.gattFailed("onDescriptorWrite", status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic characteristic) {
            // The value is copied on the callback thread because the stack may reuse the
            // characteristic object before the reposted runnable runs. The runnable restores the
            // copy before calling back.
            final byte[] value = characteristic.getValue() != null ? characteristic.getValue().clone() : null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    characteristic.setValue(value);
                    // Changes for characteristics without a registered callback are dropped.
                    CharacteristicCallback callback = changeCallbacks.get(characteristic.getUuid());
                    if (callback != null) {
                        callback.onCharacteristic(Peripheral.this, characteristic, null);
                    }
                }
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, final int value, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Failed reads are ignored, and rssi keeps its last value.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        rssi = value;
                        if (rssiCallback != null) {
                            rssiCallback.onRssiUpdate(Peripheral.this);
                        }
                    }
                }
            });
        }
    };
}
