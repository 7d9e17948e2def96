/*
 * Sits between the plugin API and the BLE and HCE libraries. Outgoing requests convert the
 * plugin's AddressingMode and PluginInterfaceSource to library types, create the matching library
 * on demand through initBle or initHce, and turn library exceptions into false or OperationResult.
 * Incoming library callbacks go the other way: library types are mapped to plugin types, command
 * data goes to CommandHandler, and connection, state and request events go to CallbackDispatcher.
 * The dispatcher, command handler and SessionState arrive later through setDependencies, which
 * must run before initBle and before any callback, because those paths dereference them.
 */
package app.bridge2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.hce.HceLib;
import app.lib.connection.SessionState;
import app.lib.types.ConnectionError;
import app.lib.types.InterfaceListener;
import app.lib.types.InterfaceType;
import app.lib.types.LibSource;
import app.lib.types.LibState;
import app.lib.types.ProtocolListener;
import app.model.ScanResult2;
import app.model.SdkStatus;

import com.telmerex.mobile.sdk.connection.ConnectionException;
import com.telmerex.mobile.sdk.error.OperationResult;
import com.telmerex.mobile.sdk.errors.SdkException;

import java.util.UUID;

import plugin.api.AddressingMode;
import plugin.api.ErrorCode;
import plugin.api.InterfaceState;
import plugin.api.PluginInterfaceSource;

import codec.ByteCodec;

import ble.BleInterface;

public class InterfaceManager implements app.lib.types.ProtocolListener, InterfaceListener {
    public final Context context;
    /**
     * Stays null until initBle succeeds, and stopInterfaces does not clear it.
     */
    public BleInterface bleInterface;
    public HceLib hceInterface;
    /**
     * Each flag becomes true only after its library has been built, so it gates the lazy setup to
     * a single build. stopInterfaces does not reset either flag.
     */
    public boolean bleReady = false;
    public boolean hceReady = false;
    /**
     * Null until setDependencies is called.
     */
    public CallbackDispatcher dispatcher;
    public CommandHandler commandHandler;
    public SessionState config;


    public InterfaceManager(Context context){
        this.context = context;
    }

    /**
     * Does not call initBle, so bleInterface must already exist; a ConnectionException counts as
     * not paired.
     */
    public boolean isPaired(final UUID deviceId){
        boolean result = false;
        try {
            result = bleInterface.isPaired(deviceId);
        } catch(ConnectionException e) {
            result = false;
        }
        return result;
    }

    /**
     * Asking for readiness can create the library as a side effect. UNKNOWN returns false without
     * touching either library.
     */
    public boolean isInterfaceReady(final PluginInterfaceSource targetInterface) {
        switch(targetInterface) {
            case BLE_PERIPHERAL:
                initBle();
                if (!bleReady) {
                    return false;
                }
                return bleInterface.isReady(InterfaceType.BLE_Peripheral);

            case BLE_CENTRAL:
                initBle();
                if (!bleReady) {
                    return false;
                }
                return bleInterface.isReady(InterfaceType.BLE_Central);
            case HCE:
                initHce();
                if (!hceReady) {
                    return false;
                }
                return hceInterface.isReady();
            default:
                return false;
        }
    }

    /**
     * hceReady is set only after initialize returns. A failure therefore leaves it false, and the
     * next call builds a fresh HceLib.
     */
    public final void initHce() {
        try {
            if(!hceReady) {
                hceInterface = new HceLib(context);
                hceInterface.setCallback(this);
                hceInterface.initialize();
                hceReady = true;
                if(hceInterface != null) {
                    // HCE is disabled right after setup; services are added later through
                    // activateInterface.
                    hceInterface.disableHce();
                }
            }
        } catch (final Exception e) {
            // Any exception, including one from disableHce after the flag was already true, resets
            // the flag.
            hceReady = false;
        }
    }

    /**
     * Unlike the other HCE paths this does not call initHce, so it answers false when HCE was
     * never set up. It returns the result of disableService, and an SdkException becomes false.
     */
    public boolean transmitHce(long counter, AddressingMode addrMode, PluginInterfaceSource targetInterface) {
        final app.lib.types.AddressingMode addr = toLibMode(addrMode);
        switch(targetInterface) {
            case HCE:
                boolean status;
                if (!hceReady) {
                    return false;
                }
                try {
                    status = hceInterface.disableService(counter, addr);
                } catch(SdkException e) {
                    status = false;
                }
                return status;
            default:
                return false;
        }
    }

    /**
     * Eager setup that does the same as the lazy calls made elsewhere.
     */
    public void initInterfaces() {
        initBle();
        initHce();
    }

    /**
     * BLE failures throw OperationResult: INTERFACE_OVERLOAD for
     * ConnectionError.InterfaceOverload, and ACTIVATE_INTERFACE_ERROR for other errors and for
     * failed setup. HCE failures and unknown interfaces return false instead.
     */
    public boolean activateInterface(long counter, AddressingMode addrMode, PluginInterfaceSource targetInterface) throws OperationResult {
        final app.lib.types.AddressingMode addr = toLibMode(addrMode);
        boolean status = false;
        switch (targetInterface) {
            case BLE_PERIPHERAL:
                initBle();
                if (!bleReady) {
                    throw new OperationResult(ErrorCode.ACTIVATE_INTERFACE_ERROR, "Unable to init BLE interface");
                }
                try {
                    status = bleInterface.activate(counter, InterfaceType.BLE_Peripheral, addr);
                } catch(ConnectionException e) {
                    if (e.getError() == ConnectionError.InterfaceOverload) {
                        throw new OperationResult(ErrorCode.INTERFACE_OVERLOAD, "BLE Peripheral interface is started too frequently");
                    } else {
                        throw new OperationResult(ErrorCode.ACTIVATE_INTERFACE_ERROR, "Activation on BLE Peripheral interface failed");
                    }
                }
                break;

            case BLE_CENTRAL:
                initBle();
                if (!bleReady) {
                    throw new OperationResult(ErrorCode.ACTIVATE_INTERFACE_ERROR, "Unable to init BLE interface");
                }
                try {
                    status = bleInterface.activate(counter, InterfaceType.BLE_Central, addr);
                } catch(ConnectionException e) {
                    if (e.getError() == ConnectionError.InterfaceOverload) {
                        throw new OperationResult(ErrorCode.INTERFACE_OVERLOAD, "BLE Central interface is started too frequently");
                    } else {
                        throw new OperationResult(ErrorCode.ACTIVATE_INTERFACE_ERROR, "Activation on BLE Central interface failed");
                    }
                }
                break;

            case HCE:
                initHce();
                if (!hceReady) {
                    return false;
                }
                try {
                    // HCE activation adds a service under this counter and addressing mode, which
                    // deactivateInterface later removes.
                    status = hceInterface.addService(counter, addr);
                } catch(SdkException e) {
                    status = false;
                }
                break;
            default:
                return false;
        }
        return status;
    }

    /**
     * Returns false, not an exception, when BLE cannot be set up.
     */
    public boolean isBleActive() {
        initBle();
        if (!bleReady) {
            return false;
        }
        return bleInterface.isActive();
    }

    /**
     * Never throws: failed setup, library exceptions and unknown interfaces all give false.
     */
    public boolean deactivateInterface(long counter, AddressingMode addrMode, PluginInterfaceSource targetInterface) {
        final app.lib.types.AddressingMode addr = toLibMode(addrMode);
        boolean status;
        switch (targetInterface) {
            case BLE_PERIPHERAL:
                initBle();
                if (!bleReady) {
                    return false;
                }
                try {
                    status = bleInterface.deactivate(counter, InterfaceType.BLE_Peripheral, addr);
                } catch(ConnectionException e) {
                    status = false;
                }
                break;

            case BLE_CENTRAL:
                initBle();
                if (!bleReady) {
                    return false;
                }
                try {
                    status = bleInterface.deactivate(counter, InterfaceType.BLE_Central, addr);
                } catch(ConnectionException e) {
                    status = false;
                }
                break;

            case HCE:
                initHce();
                if (!hceReady) {
                    return false;
                }
                try {
                    status = hceInterface.removeService(counter, addr);
                } catch(SdkException e) {
                    status = false;
                }
                break;
            default:
                return false;
        }
        return status;
    }

    /**
     * The separate try blocks let HCE be disabled even when stopping BLE fails. The objects and
     * ready flags are kept, so later calls reuse the stopped libraries without setting them up
     * again.
     */
    public void stopInterfaces() {
        try {
            if(bleInterface != null) {
                bleInterface.stop();
            }
        } catch(final Exception e) {
        }
        try {
            if(hceInterface != null) {
                hceInterface.disableHce();
            }
        } catch(final Exception e) {
        }
    }

    @Override
    public void onConnected(UUID session, InterfaceType type) {
        // The dispatcher is told only when SessionState.releaseInterface returns true for this
        // session.
        final PluginInterfaceSource interfaceKey = toAppInterface(type);
        if(config.releaseInterface(interfaceKey, session)) {
            dispatcher.notifyConnected(interfaceKey, session);
        }
    }

    @Override
    public void onDisconnected(UUID session, InterfaceType type) {

    }

    @Override
    public void sendData(InterfaceType type, long counterId, app.lib.types.AddressingMode addr, byte[] data,
                         UUID session) {
        // A send reported by the library completes the command, the same as onDataSent.
        final PluginInterfaceSource interfaceKey = toAppInterface(type);
        final AddressingMode mode = toAppMode(addr);
        commandHandler.finishCommand(counterId, mode, interfaceKey, session, data);
    }

    @Override
    public void reportError(ConnectionError err, String message, UUID session, InterfaceType type) {
        final PluginInterfaceSource interfaceKey = toAppInterface(type);
        final SdkStatus status;
        // Only Timeout and AbortedByApp keep the library's message; every other error becomes
        // GENERAL_ERROR and the message is dropped.
        if (err == ConnectionError.Timeout) {
            status = ByteCodec.statusWithMessage(ErrorCode.CONNECTION_FAILED_TIMEOUT, message);
        } else if (err == ConnectionError.AbortedByApp) {
            status = ByteCodec.statusWithMessage(ErrorCode.CONNECTION_FAILED_ABORTED_BY_APP, message);
        } else {
            status = ByteCodec.statusOf(ErrorCode.GENERAL_ERROR);
        }
        dispatcher.notifyConnectionEvent(status, interfaceKey, session);
    }

    @Override
    public boolean handleIncoming(LibSource src, long counter, app.lib.types.AddressingMode addr, UUID session) {
        // The library's answer is whether a context exists for this source in SessionState.
        final PluginInterfaceSource source = toAppSource(src);
        final AddressingMode mode = toAppMode(addr);
        return commandHandler.hasSession(counter, mode, source, session);
    }

    @Override
    public void onDisconnect(LibSource src, UUID session) {
        // Behaves like onConnected but is keyed by LibSource, so a BLE source is reported as
        // BLE_PERIPHERAL.
        final PluginInterfaceSource interfaceKey = toAppSource(src);
        if(config.releaseInterface(interfaceKey, session)) {
            dispatcher.notifyConnected(interfaceKey, session);
        }
    }

    @Override
    public void cancelRequest(InterfaceType type, long counter, app.lib.types.AddressingMode mode) {
        // Both cancelRequest and onAbort report through notifyDataSent, while onTimeout and
        // completeRequest report through notifyDataReceived.
        final PluginInterfaceSource interfaceKey = toAppInterface(type);
        final AddressingMode accessmode = toAppMode(mode);
        dispatcher.notifyDataSent(counter, accessmode, interfaceKey);
    }

    @Override
    public void onStateChanged(LibSource src, LibState state) {
        final PluginInterfaceSource source = toAppSource(src);
        final InterfaceState iState = toAppState(state);
        dispatcher.notifyStateChange(source, iState);
    }

    @Override
    public byte[] transformData(InterfaceType type, long counter, app.lib.types.AddressingMode mode, byte[] data,
                                UUID session) {
        // The synchronous path: the response goes back to the library, and it is null for HCE or
        // when the command was refused.
        final PluginInterfaceSource interfaceKey = toAppInterface(type);
        final AddressingMode accessmode = toAppMode(mode);
        return commandHandler.handleCommand(counter, accessmode, interfaceKey, session, data);
    }

    @Override
    public void onTimeout(LibSource source, long counter, app.lib.types.AddressingMode mode) {
        final PluginInterfaceSource interfaceKey = toAppSource(source);
        final AddressingMode accessmode = toAppMode(mode);
        dispatcher.notifyDataReceived(counter, accessmode, interfaceKey);
    }

    @Override
    public void onInterfaceStateChanged(InterfaceType type, LibState state) {
        final PluginInterfaceSource source = toAppInterface(type);
        final InterfaceState iState = toAppState(state);
        dispatcher.notifyStateChange(source, iState);
    }

    @Override
    public void completeRequest(InterfaceType type, long counter, app.lib.types.AddressingMode mode) {
        final PluginInterfaceSource source = toAppInterface(type);
        final AddressingMode addr = toAppMode(mode);
        dispatcher.notifyDataReceived(counter, addr, source);
    }

    @Override
    public void onDataReceived(LibSource source, long counter, app.lib.types.AddressingMode mode, byte[] data,
                               UUID session) {
        final PluginInterfaceSource interfaceKey = toAppSource(source);
        final AddressingMode addr = toAppMode(mode);
        // The return value is not used here, and an HCE reply still goes out through
        // forwardHceData.
        commandHandler.handleCommand(counter, addr, interfaceKey, session, data);
    }

    @Override
    public void onDataSent(LibSource source, long counter, app.lib.types.AddressingMode mode, byte[] data, UUID session) {
        final PluginInterfaceSource interfaceKey = toAppSource(source);
        final AddressingMode addr = toAppMode(mode);
        commandHandler.finishCommand(counter, addr, interfaceKey, session, data);
    }

    @Override
    public void onDeviceFound(InterfaceType type, byte[] advertisement, boolean overflow, long ts, int rssi,
                              int txPower, UUID session, BluetoothDevice device) {
        final PluginInterfaceSource interfaceKey = toAppInterface(type);
        // Parsing and filtering of the advertisement happen in
        // CallbackDispatcher.handleAdvertisement.
        dispatcher.handleAdvertisement(advertisement, overflow, ts, rssi, txPower, session, device,
                interfaceKey);
    }

    @Override
    public void onAbort(LibSource source, long counter, app.lib.types.AddressingMode mode) {
        final PluginInterfaceSource interfaceKey = toAppSource(source);
        final AddressingMode addr = toAppMode(mode);
        dispatcher.notifyDataSent(counter, addr, interfaceKey);
    }

    /**
     * Unknown and every value other than ProjectIdMode map to MobileAppIdMode, so the library
     * never receives an unknown mode.
     */
    public final app.lib.types.AddressingMode toLibMode(AddressingMode addrMode) {
        final app.lib.types.AddressingMode addr;
        switch(addrMode) {
            case ProjectIdMode:
                addr = app.lib.types.AddressingMode.ProjectIdMode;
                break;
            case MobileAppIdMode:
            default:
                addr = app.lib.types.AddressingMode.MobileAppIdMode;
                break;
        }
        return addr;
    }

    /**
     * In this direction, unmatched values become Unknown instead of a default mode.
     */
    public final AddressingMode toAppMode(app.lib.types.AddressingMode addressingMode) {
        final AddressingMode addr;
        switch(addressingMode) {
            case MobileAppIdMode:
                addr = AddressingMode.MobileAppIdMode;
                break;
            case ProjectIdMode:
                addr = AddressingMode.ProjectIdMode;
                break;
            default:
                addr = AddressingMode.Unknown;
        }
        return addr;
    }

    /**
     * Unmatched types become UNKNOWN, which every request method here answers with false.
     */
    public final PluginInterfaceSource toAppInterface(final InterfaceType interfaceType) {
        switch(interfaceType) {
            case BLE_Central:
                return PluginInterfaceSource.BLE_CENTRAL;
            case BLE_Peripheral:
                return PluginInterfaceSource.BLE_PERIPHERAL;
            case NFC_HCE:
                return PluginInterfaceSource.HCE;
            default:
                return PluginInterfaceSource.UNKNOWN;
        }
    }

    /**
     * LibSourceBle always maps to BLE_PERIPHERAL, never to BLE_CENTRAL.
     */
    public final PluginInterfaceSource toAppSource(LibSource src) {
        switch (src) {
            case LibSourceBle:
                return PluginInterfaceSource.BLE_PERIPHERAL;
            case LibSourceHce:
                return PluginInterfaceSource.HCE;
            default:
                return PluginInterfaceSource.UNKNOWN;
        }
    }

    /**
     * A one-to-one mapping; values outside the listed cases stay InterfaceStateUnknown.
     */
    public final InterfaceState toAppState(LibState state) {
        InterfaceState result = InterfaceState.InterfaceStateUnknown;
        switch (state) {
            case LibStateUnknown:
                result = InterfaceState.InterfaceStateUnknown;
                break;
            case LibStateInitDone:
                result = InterfaceState.InterfaceStateInitDone;
                break;
            case LibStateDisabled:
                result = InterfaceState.InterfaceStateDisabled;
                break;
            case LibStateEnabled:
                result = InterfaceState.InterfaceStateEnabled;
                break;
            case LibStateConnected:
                result = InterfaceState.InterfaceStateConnected;
                break;
            case LibStateDisconnected:
                result = InterfaceState.InterfaceStateDisconnected;
                break;
            case LibStateErrorNotSupported:
                result = InterfaceState.InterfaceStateErrorNotSupported;
                break;
            case LibStateErrorNotActivated:
                result = InterfaceState.InterfaceStateErrorNotActivated;
                break;
            case LibStateErrorGeneral:
                result = InterfaceState.InterfaceStateErrorGeneral;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Registers this object as the library listener and reads the secondary buffer from config. If
     * setDependencies has not run yet, the NullPointerException is caught, BLE stays not ready,
     * and the next call tries again.
     */
    public final void initBle() {
        try {
            if(!bleReady) {
                bleInterface = new BleInterface();
                bleInterface.init(context, this, config.getSecondaryBuffer());
                bleReady = true;
            }
        } catch(final Exception e) {
            bleReady = false;
        }
    }

    /**
     * CallbackDispatcher and CommandHandler take this manager in their constructors, so they can
     * only be attached after construction.
     */
    public void setDependencies(CallbackDispatcher callback, CommandHandler command, SessionState config) {
        this.dispatcher = callback;
        this.commandHandler = command;
        this.config = config;
    }

    /**
     * Targets other than HCE are ignored.
     */
    public void forwardHceData(PluginInterfaceSource targetInterface, long counter, AddressingMode addressingMode, UUID session, byte[] data) {
        final app.lib.types.AddressingMode addr = toLibMode(addressingMode);
        if(targetInterface == PluginInterfaceSource.HCE) {
            // the command is finished here only when the HCE interface was not ready
            boolean defaultService = false;
            if (!hceReady) {
                defaultService = true;
            }
            if(defaultService) {
                commandHandler.finishCommand(counter, addressingMode, targetInterface, session, data);
            } else {
                // The reply is handed to the HCE library with the library's addressing mode.
                hceInterface.forwardApdu(counter, addr, data);
            }
        }
    }

    /**
     * BLE interfaces are reported as activated without any check. For HCE, a failed setup throws,
     * while an SdkException from enableService returns false.
     */
    public boolean checkInterfaceActivated(long counter, AddressingMode addrMode, PluginInterfaceSource targetInterface) throws OperationResult {
        final app.lib.types.AddressingMode addr = toLibMode(addrMode);
        switch (targetInterface) {
            case BLE_PERIPHERAL:
            case BLE_CENTRAL:
                return true;
            case HCE:
                initHce();
                if (!hceReady) {
                    throw new OperationResult(ErrorCode.ACTIVATE_INTERFACE_ERROR, "Unable to init NFC-HCE interface");
                }
                try {
                    return hceInterface.enableService(counter, addr);
                } catch(SdkException e) {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * Does not call initBle, so bleInterface must already exist; a ConnectionException becomes
     * false.
     */
    public boolean sendPayload(ScanResult2 devRef, int payloadSize) {
        boolean result = false;
        try {
            result = bleInterface.sendPayload(devRef.getDevice(), payloadSize);
        } catch(ConnectionException e) {
            result = false;
        }
        return result;
    }
}
