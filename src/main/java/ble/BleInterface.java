/*
 * Passes calls and events between a BleController and an InterfaceListener. init builds and
 * initializes the controller with this object as its callback and stores the listener. activate,
 * deactivate, isPaired, sendPayload and stop use the controller with no null check, and the
 * callbacks use the listener with none, so init must come first. Calls from the reader side go
 * down to the controller. The controller's callbacks come back up as listener calls, with BLE
 * states turned into LibState values and disconnect reasons into ConnectionError values.
 */
package ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.SparseArray;

import java.util.UUID;

import app.ble.BleCallback;
import app.ble.BleController;
import app.bluetooth2.BluetoothService;
import app.lib.types.AddressingMode;
import app.lib.types.ConnectionError;
import app.lib.types.InterfaceListener;
import app.lib.types.InterfaceType;
import app.lib.types.LibState;

import ble.state.BleLibState;
import ble.state.DisconnectReason;

import com.telmerex.mobile.sdk.connection.ConnectionException;
import com.telmerex.mobile.sdk.exception.SdkException;

/**
 * The BLE interface of the reader plugin: drives a BleController (central and peripheral roles,
 * GATT server) and passes its events on to the InterfaceListener, the way HceLib does for NFC.
 */
public class BleInterface implements BleCallback {

    /**
     * Null until init sets it; isActive and isReady check for that and answer false.
     */
    public BleController controller;
    public InterfaceListener listener;

    public void init(Context context, InterfaceListener listener, byte[] pkg) throws SdkException {
        this.listener = listener;
        BleController bleController = new BleController();
        // The controller is stored only after initialize returns. If initialize throws, listener
        // is already set but controller is not.
        bleController.initialize(context, this, pkg, false);
        this.controller = bleController;
    }

    /** Registers the service a reader is to reach; a central started too often fails with InterfaceOverload. */
    public boolean activate(long id, InterfaceType type, AddressingMode mode) throws ConnectionException {
        try {
            return controller.createSession(id, type, mode);
        } catch (SdkException e) {
            // The SdkException's own error becomes the connection error, or GeneralError when it
            // has none. The original exception is kept as the cause.
            throw new ConnectionException(e.error != null ? e.error : ConnectionError.GeneralError, e);
        }
    }

    public boolean deactivate(long id, InterfaceType type, AddressingMode mode) throws ConnectionException {
        return controller.createSessionQuietly(id, type, mode);
    }

    public boolean isActive() {
        return controller != null && controller.isAdapterOn();
    }

    public boolean isPaired(UUID deviceId) throws ConnectionException {
        return controller.isUuidKnown(deviceId);
    }

    public boolean isReady(InterfaceType type) {
        return controller != null && controller.isTransportReady(type);
    }

    public boolean sendPayload(BluetoothDevice device, int payloadSize) throws ConnectionException {
        return controller.isDeviceKnown(device, payloadSize);
    }

    public void stop() {
        controller.stop();
    }

    /**
     * Advertising and Scanning both become Enabled, Idle becomes Disabled, and NotAuthorized joins
     * GeneralError. Any other state becomes LibStateUnknown.
     */
    public static LibState toLibState(BleLibState state) {
        switch (state) {
            case InitDone:
                return LibState.LibStateInitDone;
            case Idle:
                return LibState.LibStateDisabled;
            case Advertising:
            case Scanning:
                return LibState.LibStateEnabled;
            case NotActivated:
                return LibState.LibStateErrorNotActivated;
            case NotSupported:
                return LibState.LibStateErrorNotSupported;
            case NotAuthorized:
            case GeneralError:
                return LibState.LibStateErrorGeneral;
            default:
                return LibState.LibStateUnknown;
        }
    }

    /**
     * Only Timeout and AbortByApp keep a meaning of their own; every other reason becomes
     * GeneralError.
     */
    public static ConnectionError toConnectionError(DisconnectReason reason) {
        switch (reason) {
            case Timeout:
                return ConnectionError.Timeout;
            case AbortByApp:
                return ConnectionError.AbortedByApp;
            default:
                return ConnectionError.GeneralError;
        }
    }

    @Override
    public void onStateChanged(InterfaceType type, BleLibState state) {
        // The listener hears the state only after toLibState has translated it.
        listener.onInterfaceStateChanged(type, toLibState(state));
    }

    /** A service that is now enabled completes its activation request; one no longer enabled ends it. */
    @Override
    public void onSessionStateChanged(BluetoothService service, boolean enabled) {
        // A null service reaches neither completeRequest nor cancelRequest.
        if (service != null && enabled) {
            listener.completeRequest(service.getInterfaceType(), service.getInstanceId(), service.getIdMode());
        } else if (service != null) {
            listener.cancelRequest(service.getInterfaceType(), service.getInstanceId(), service.getIdMode());
        }
    }

    /** A reader's request is answered with the reply the interface manager computes. */
    @Override
    public byte[] encryptData(BluetoothService service, byte[] request, UUID receiver) {
        // The service must not be null here, because its getters are called directly; its type,
        // instance id and addressing mode name the session.
        return listener.transformData(service.getInterfaceType(), service.getInstanceId(), service.getIdMode(), request, receiver);
    }

    @Override
    public void sendData(BluetoothService service, byte[] data, UUID receiver) {
        listener.sendData(service.getInterfaceType(), service.getInstanceId(), service.getIdMode(), data, receiver);
    }

    @Override
    public void onErrorReported(UUID receiver, InterfaceType type, DisconnectReason reason, String message) {
        // The reason goes through toConnectionError, and the receiver and type follow the message.
        listener.reportError(toConnectionError(reason), message, receiver, type);
    }

    /** The first manufacturer data of the advertisement is the reader's advertisement. */
    @Override
    public void onScanResultReceived(InterfaceType type, SparseArray scanData, boolean connectable, long timestamp,
                                     int rssi, int txPower, UUID advId, BluetoothDevice device) {
        // A null or empty scan array gives null data, but the device is still reported. The first
        // value is cast to byte[].
        byte[] data = scanData != null && scanData.size() > 0 ? (byte[]) scanData.valueAt(0) : null;
        listener.onDeviceFound(type, data, connectable, timestamp, rssi, txPower, advId, device);
    }

    @Override
    public void onRoleStarted(UUID id, InterfaceType type) {
        // Starting a role counts as a connection for the same id and type; stopping one counts as
        // a disconnection.
        listener.onConnected(id, type);
    }

    @Override
    public void onRoleStopped(UUID id, InterfaceType type) {
        listener.onDisconnected(id, type);
    }

    @Override
    public void onSessionAdded(BluetoothService service) {
        // A newly added session reports its interface as enabled, whatever state came before.
        listener.onInterfaceStateChanged(service.getInterfaceType(), LibState.LibStateEnabled);
    }
}
