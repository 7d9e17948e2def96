/*
 * Wraps a reader engine in a singleton session: getInstance builds one MobileSdkImpl from the
 * application context, and each public method checks its arguments and engine state before it
 * calls the engine. Most methods follow one pattern: onEnter, guard checks such as checkStarted
 * and checkRegistered, conversion of public enums and files into engine types, one engine call,
 * then onExit in a finally block. A caught c_2 is either wrapped into an SdkException with a
 * method-specific ResultCode or, in methods with no throws clause, handed back to the engine. The
 * shared stateLock serializes setCardActive and setSessionActive.
 */
package sdk.impl;

import android.app.Service;
import android.content.Context;

import app.filesync.ContactChannel;
import app.model.RfInterfaceSet;
import app.model.ScanResult2;
import app.model.SdkStatus;
import app.neon.convert.ConnectionInfoMapper;
import app.neon.convert.NeonFile;
import app.neon.convert.StatusMapper;
import app.protocol.DefaultIdScope;
import app.protocol.FileInfo;
import app.protocol.KeyInfo2;
import app.protocol.KeyStorageMode;
import app.protocol.NotificationChannel2;
import app.protocol.OperationResult;
import app.protocol.ResultCode;
import app.protocol.TransportType;
import app.reader.ErrorFactory;
import app.reader.ReaderInterface;
import app.reader.ReaderStatus;
import app.reader.SdkImpl;

import com.telmerex.mobile.sdk.api.exception.SdkException;
import com.telmerex.mobile.sdk.g.c_2;

import java.util.List;
import java.util.UUID;

import listeners.BaseListener;
import listeners.ConnectionListener;
import listeners.DataListener;
import listeners.FileListener;
import listeners.RegistrationListener;
import listeners.StateListener;

import lc.message.CertificateInfo;
import lc.message.FileDefinition;
import lc.message.FileName;
import lc.message.LcPushService;

import sdk.SdkSession;
import sdk.model.DefaultScope;
import sdk.model.FileEncryptionMode;
import sdk.model.TransportInterface;

public class MobileSdkImpl implements SdkSession {

    /**
     * Guards creation of the singleton in getInstance and is held only for the second null check
     * and the construction.
     */
    public static final Object instanceLock = new Object();
    /**
     * Holds whatever context getInstance resolved last. It can be null when getInstance then
     * fails.
     */
    public static Context appContext = null;
    /**
     * Read once without the lock as a fast path, and written only inside instanceLock after
     * construction succeeds. A failed construction therefore leaves it null, and the next call
     * tries again.
     */
    public static SdkSession instance = null;

    /**
     * Every public call goes through this engine; it is created and initialized once in the
     * constructor and never replaced.
     */
    public final ReaderInterface engine;
    /**
     * Per-instance monitor held for the whole of setCardActive and setSessionActive, so two
     * activation changes never interleave; the other methods don't take it.
     */
    public final Object stateLock;

    /**
     * Initializes the engine with the given context, then flushes it; a c_2 from flush becomes an
     * SdkException with GENERAL_ERROR, so getInstance never stores an instance whose flush failed.
     */
    public MobileSdkImpl(Context context) throws SdkException {
        this.engine = new SdkImpl();
        this.engine.initialize(context);
        this.stateLock = new Object();
        try {
            this.engine.flush();
        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        }
    }

    /**
     * Once an instance exists, every later call returns it and ignores the context argument, even
     * a null one.
     */
    public static SdkSession getInstance(Context context) throws SdkException {
        SdkSession current = instance;
        if (current == null) {
            synchronized (instanceLock) {
                current = instance;
                if (current == null) {
                    // A null context only fails while no instance exists yet.
                    if (context == null) {
                        SdkStatus status = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Context is null, not valid");
                        OperationResult result = StatusMapper.toStatus(ResultCode.GENERAL_ERROR, status);
                        throw new SdkException(result);
                    }
                    // A service may have no application context yet; fall back to the service itself
                    if ((appContext = context.getApplicationContext()) == null && context instanceof Service) {
                        appContext = context;
                    }
                    Context applicationContext = appContext;
                    if (applicationContext == null) {
                        SdkStatus status = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Context is null, not valid");
                        OperationResult result = StatusMapper.toStatus(ResultCode.GENERAL_ERROR, status);
                        throw new SdkException(result);
                    }
                    // Construction may throw SdkException, and instance is assigned only after it
                    // returns.
                    current = new MobileSdkImpl(applicationContext);
                    instance = current;
                }
            }
        }

        return current;
    }

    /**
     * Requires the SDK to be started. A failure is not thrown to the caller; the failure's a()
     * value is passed to engine.removeErrorListener instead.
     */
    @Override
    public void connect(String token, NotificationChannel2 channel) {

        try {
            onEnter();
            checkStarted();

            ContactChannel contactChannel;
            // Any channel other than EMAIL or SMS becomes ContactChannel.NONE.
            switch (channel) {
                case EMAIL:
                    contactChannel = ContactChannel.EMAIL;
                    break;
                case SMS:
                    contactChannel = ContactChannel.SMS;
                    break;
                default:
                    contactChannel = ContactChannel.NONE;
            }

            // No push service is supplied: the engine receives UNKNOWN and a null second argument.
            LcPushService pushService = LcPushService.UNKNOWN;

            engine.connect(token, null, pushService, contactChannel);

        } catch (c_2 e) {
            engine.removeErrorListener(e.a());
        } finally {
            onExit();
        }

    }

    /**
     * Sends a message of at most 200 bytes after the started and registered checks. Every c_2 is
     * reported as LC_MESSAGE_SEND_FAILED.
     */
    @Override
    public void transmit(byte[] data, KeyStorageMode keyMode, TransportType rfInterface) throws SdkException {

        try {

            onEnter();
            checkStarted();
            checkRegistered();

            FileEncryptionMode mode;

            // The key mode is checked before the data, so an unsupported mode is reported even
            // when data is null. The SdkExceptions thrown here and below skip the c_2 handler
            // unchanged, but onExit still runs.
            switch (keyMode) {

                case PLAIN:
                    mode = FileEncryptionMode.PLAIN;
                    break;

                case ENCRYPTED_MACED_FILE_KEYS:
                    mode = FileEncryptionMode.ENCRYPTED_MACED_FILE_KEYS;
                    break;

                default:
                    SdkStatus status = ErrorFactory.create(ReaderStatus.WRONG_PARAMETER, "LC message mode is not supported");
                    throw new SdkException(StatusMapper.toStatus(ResultCode.LC_MESSAGE_SEND_FAILED, status));

            }

            if (data == null) {
                SdkStatus status = ErrorFactory.create(ReaderStatus.WRONG_PARAMETER, "LC message must not be null");
                throw new SdkException(StatusMapper.toStatus(ResultCode.LC_MESSAGE_SEND_FAILED, status));
            }

            // The array is cloned before validation, so the engine gets a copy the caller can't
            // change afterwards. Example: a 200-byte array passes, and a 201-byte one fails with
            // WRONG_PARAMETER.
            if (!isValidLcMessage(data = data.clone())) {
                SdkStatus status = ErrorFactory.create(ReaderStatus.WRONG_PARAMETER, "LC message can not be longer than 200 bytes");
                throw new SdkException(StatusMapper.toStatus(ResultCode.LC_MESSAGE_SEND_FAILED, status));
            }

            // An unsupported transport type fails here as c_2 and is reported as
            // LC_MESSAGE_SEND_FAILED.
            TransportInterface targetRfInterface = toRfInterface(rfInterface);

            engine.encryptData(data, mode, targetRfInterface);

        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.LC_MESSAGE_SEND_FAILED, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * Ignores a null listener without error; there is no started check, so this also works before
     * the SDK starts.
     */
    @Override
    public void setCommandListener(ConnectionListener connectionListener) {
        try {
            onEnter();
            if (connectionListener == null) {
                return;
            }
            engine.setCallback(connectionListener);

        } finally {
            onExit();
        }
    }

    /**
     * Returns engine.isSessionOpen, the same test checkRegistered uses, once the SDK is started.
     */
    @Override
    public boolean isEnabled() throws SdkException {
        try {
            onEnter();
            checkStarted();
            return engine.isSessionOpen();

        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * Passes the flag to engine.setDebug; requires the SDK to be started.
     */
    @Override
    public void setEnabled(boolean enabled) throws SdkException {
        try {
            onEnter();
            checkStarted();

            engine.setDebug(enabled);

        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * A c_2, including the not-started one, is not thrown; its a() value goes to
     * engine.removeListener.
     */
    @Override
    public void setAlias(String aliasName) {
        try {
            onEnter();
            checkStarted();
            engine.setName(aliasName);
        } catch (c_2 e) {
            engine.removeListener(e.a());
        } finally {
            onExit();
        }
    }

    /**
     * Ignores null; otherwise hands the listener to engine.removeFilter, with no started check.
     */
    @Override
    public void setCardListener(DataListener dataListener) {
        try {
            onEnter();
            if (dataListener == null) {
                return;
            }
            engine.removeFilter(dataListener);

        } finally {
            onExit();
        }
    }

    /**
     * Ignores null; otherwise hands the listener to engine.removeStateListener.
     */
    @Override
    public void setResultListener(StateListener resultListener) {
        try {
            onEnter();
            if (resultListener == null) {
                return;
            }
            engine.removeStateListener(resultListener);

        } finally {
            onExit();
        }
    }

    /**
     * Unlike the set listener methods, a null listener fails here: checkListener throws, and the
     * caller sees an SdkException with GENERAL_ERROR. No started check is made.
     */
    @Override
    public void registerCallback(RegistrationListener registrationListener) throws SdkException {
        try {
            onEnter();

            checkListener(registrationListener);
            engine.setAction(registrationListener);

        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * Works only on BLE central. The report is converted, then the SDK must be started and BLE
     * central must be both hardware enabled and active before engine.setLevel receives the device
     * and RSSI limit. Failures go to engine.bindSession instead of being thrown.
     */
    @Override
    public void setTransferMode(KeyInfo2 reader, int rssiLimit) {
        ScanResult2 device = null;
        try {
            onEnter();

            // Converted before checkStarted, so if a later check fails the catch block below can
            // use this device's UUID.
            device = toReaderReport(reader);

            checkStarted();

            TransportInterface bleCentral = TransportInterface.BLE_CENTRAL;
            checkInterfaceHwEnabled(bleCentral);
            checkInterfaceActive(bleCentral);

            engine.setLevel(device, rssiLimit);

        } catch (c_2 e) {

            // device is still null only when toReaderReport itself failed; in that case the UUID
            // parsed from the literal is passed instead.
            UUID token = device == null ? UUID.fromString("00000000-0000-0000-0000-000000000000") : device.getUuid();

            engine.bindSession(e.a(), token, TransportInterface.BLE_CENTRAL);
        } finally {
            onExit();
        }
    }

    /**
     * Rejects null through checkListener, then passes the listener to engine.setProfile; no
     * started check.
     */
    @Override
    public void sendCommand(ConnectionListener connectionListener) throws SdkException {
        try {
            onEnter();

            checkListener(connectionListener);
            engine.setProfile(connectionListener);

        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * Rejects null through checkListener, then passes the listener to engine.addFilter.
     */
    @Override
    public void removeCardListener(DataListener dataListener) throws SdkException {
        try {
            onEnter();

            checkListener(dataListener);
            engine.addFilter(dataListener);

        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * Passes the four values to engine.logEvent with no state checks. A NullPointerException is
     * also caught and wrapped, like a c_2, as GENERAL_ERROR.
     */
    @Override
    public void updateCard(long errorCode, String eventTitle, String errorDescription, String status) throws SdkException {
        try {
            onEnter();
            engine.logEvent(errorCode, eventTitle, errorDescription, status);
        } catch (NullPointerException | c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * Requires the SDK to be started. The scope is converted before the file, so an unknown scope
     * is reported first; an SdkException from toFile passes through the c_2 handler unchanged.
     */
    @Override
    public void addCard(FileInfo add, DefaultIdScope status, boolean isDefault) throws SdkException {
        try {
            onEnter();

            checkStarted();

            DefaultScope scope = toFileDefaultMode(status);
            CertificateInfo file = toFile(add);
            engine.applySetting(file, scope, isDefault);

        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * Ignores null; otherwise hands the listener to engine.setConfig.
     */
    @Override
    public void setEventListener(FileListener fileListener) {
        try {
            onEnter();
            if (fileListener == null) {
                return;
            }
            engine.setConfig(fileListener);

        } finally {
            onExit();
        }
    }

    /**
     * Activation calls engine.setCard and deactivation calls engine.setLocked with false. The
     * NeonFile writable flag is updated only after the engine call returns, so a failure leaves it
     * unchanged. The cast requires lcmFile to be a NeonFile, or a ClassCastException escapes.
     */
    @Override
    public void setCardActive(FileInfo lcmFile, boolean activate) throws SdkException {
        synchronized (stateLock) {
            try {
                onEnter();
                checkStarted();

                CertificateInfo file = toFile(lcmFile);

                if (activate) {
                    engine.setCard(file);
                } else {
                    engine.setLocked(file, false);
                }
                ((NeonFile) lcmFile).setWritable(activate);
            } catch (c_2 e) {
                OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.SET_NEON_FILE_ACTIVE_FAILED, e);
                throw new SdkException(result);
            } finally {
                onExit();
            }
        }
    }

    /**
     * Requires the SDK to be started and registered before engine.release; a failure goes to
     * engine.addDataListener instead of being thrown.
     */
    @Override
    public void reset() {
        try {
            onEnter();

            checkStarted();
            checkRegistered();
            engine.release();

        } catch (c_2 e) {
            engine.addDataListener(e.a());
        } finally {
            onExit();
        }
    }

    /**
     * Returns engine.getHistory as the engine gives it, once the SDK is started.
     */
    @Override
    public List listCards() throws SdkException {
        try {
            onEnter();
            checkStarted();
            return engine.getHistory();
        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * The type is converted first, so an unsupported one fails before any engine query. Hardware
     * enablement is then required, and the flag that matches the public type is read from
     * engine.getConfig. Example: NFC_HCE converts to HCE for the checks and returns isHce().
     */
    @Override
    public boolean hasSession(TransportType rfInterface) throws SdkException {
        try {
            onEnter();
            checkStarted();

            TransportInterface targetRfInterface = null;
            checkInterfaceHwEnabled(targetRfInterface = toRfInterface(rfInterface));

            RfInterfaceSet currentState = engine.getConfig();

            switch (rfInterface) {

                case NFC_HCE:
                    return currentState.isHce();

                case BLE_PERIPHERAL:
                    return currentState.isBlePeripheral();

                case BLE_CENTRAL:
                    return currentState.isBleCentral();

                default:
                    return false;
            }
        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * Ignores null; otherwise hands the listener to engine.addObserver.
     */
    @Override
    public void setStatusListener(BaseListener baseListener) {
        try {
            onEnter();
            if (baseListener == null) {
                return;
            }
            engine.addObserver(baseListener);

        } finally {
            onExit();
        }
    }

    /**
     * Rejects null through checkListener, then passes the listener to engine.notifyEvent.
     */
    @Override
    public void removeResultListener(StateListener stateListener) throws SdkException {
        try {
            onEnter();
            checkListener(stateListener);
            engine.notifyEvent(stateListener);
        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * Requires started, registered and hardware-enabled state. With active true it calls
     * engine.removeKey. With false it first requires engine.isAuthenticated for the interface,
     * then calls engine.authenticate. A c_2 is reported as SET_RF_INTERFACE_ACTIVE_FAILED.
     */
    @Override
    public void setSessionActive(TransportType rfInterface, boolean active) throws SdkException {
        synchronized (stateLock) {
            try {
                onEnter();
                checkStarted();
                checkRegistered();

                TransportInterface targetRfInterface = toRfInterface(rfInterface);
                checkInterfaceHwEnabled(targetRfInterface);

                if (active) {
                    engine.removeKey(targetRfInterface);
                } else {
                    checkInterfaceActive(targetRfInterface);

                    engine.authenticate(targetRfInterface);
                }

            } catch (c_2 e) {
                OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.SET_RF_INTERFACE_ACTIVE_FAILED, e);
                throw new SdkException(result);
            } finally {
                onExit();
            }
        }

    }

    /**
     * Answers with engine.isAuthenticated, the same test checkInterfaceActive uses; unlike
     * hasSession it makes no hardware check.
     */
    @Override
    public boolean isSessionActive(TransportType rfInterface) throws SdkException {

        try {
            onEnter();
            checkStarted();
            TransportInterface target = toRfInterface(rfInterface);
            return engine.isAuthenticated(target);
        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * Rejects null through checkListener, then passes the listener to engine.addStatusHandler.
     */
    @Override
    public void removeEventListener(FileListener fileListener) throws SdkException {
        try {
            onEnter();

            checkListener(fileListener);
            engine.addStatusHandler(fileListener);

        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * Uses the same conversions and order as addCard, then returns engine.checkAccess.
     */
    @Override
    public boolean checkAccess(FileInfo add, DefaultIdScope status) throws SdkException {
        try {
            onEnter();

            checkStarted();

            DefaultScope scope = toFileDefaultMode(status);
            CertificateInfo file = toFile(add);
            return engine.checkAccess(file, scope);

        } catch (c_2 e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        } finally {
            onExit();
        }
    }

    /**
     * Reads engine.isConnected directly, without the onEnter and onExit hooks; checkStarted uses
     * the same test.
     */
    @Override
    public boolean isStarted() {
        return engine.isConnected();
    }

    // Hook run before each API call; currently does nothing
    public final void onEnter() {
    }

    // Hook run after each API call; currently does nothing
    public final void onExit() {
    }

    /**
     * MOBILE_APP_DEFAULT maps to GLOBAL_DEFAULT and LC_PROJECT_DEFAULT to PROJECT_DEFAULT. Any
     * other value leaves the switch and fails with WRONG_PARAMETER.
     */
    public final DefaultScope toFileDefaultMode(DefaultIdScope status) throws c_2 {

        switch (status) {
            case MOBILE_APP_DEFAULT:
                return DefaultScope.GLOBAL_DEFAULT;
            case LC_PROJECT_DEFAULT:
                return DefaultScope.PROJECT_DEFAULT;
        }

        SdkStatus result = ErrorFactory.create(ReaderStatus.WRONG_PARAMETER, "Unknown File Default mode");
        throw new c_2(result, "Unknown File Default mode");

    }

    /**
     * The names differ only for NFC_HCE, which maps to HCE; any type not listed fails with
     * WRONG_PARAMETER.
     */
    public final TransportInterface toRfInterface(TransportType rfInterface) throws c_2 {

        switch (rfInterface) {
            case BLE_PERIPHERAL:
                return TransportInterface.BLE_PERIPHERAL;
            case BLE_CENTRAL:
                return TransportInterface.BLE_CENTRAL;
            case NFC_HCE:
                return TransportInterface.HCE;
        }

        SdkStatus status = ErrorFactory.create(ReaderStatus.WRONG_PARAMETER, "RF interface not supported");
        throw new c_2(status, "RF interface not supported");
    }

    /**
     * Primary files are found by size and content through engine.lookupCard. Other files are
     * accepted only when isDeleted is true, and are then resolved by size and name through
     * engine.resolveCard.
     */
    public final CertificateInfo toFile(FileInfo add) throws SdkException {

        try {

            if (add == null) {
                SdkStatus status = ErrorFactory.create(ReaderStatus.FILE_INVALID, "File not valid");
                OperationResult result = StatusMapper.toStatus(ResultCode.GENERAL_ERROR, status);
                throw new SdkException(result);
            }

            if (add.isPrimary()) {
                FileName fromSIN = new FileName(add.getSize(), add.getContent());
                return engine.lookupCard(fromSIN);
            }

            if (!add.isDeleted()) {
                SdkStatus status = ErrorFactory.create(ReaderStatus.FILE_INVALID, "File not valid");
                OperationResult result = StatusMapper.toStatus(ResultCode.GENERAL_ERROR, status);
                throw new SdkException(result);
            }

            FileDefinition definition = new FileDefinition(add.getSize(), add.getName());
            return engine.resolveCard(definition);
        } catch (Exception e) {
            OperationResult result = StatusMapper.toStatusFromThrowable(ResultCode.GENERAL_ERROR, e);
            throw new SdkException(result);
        }
    }

    /**
     * Registration is judged by engine.isSessionOpen; the status object is built on every call,
     * even when the check passes.
     */
    public final void checkRegistered() throws c_2 {
        SdkStatus status = ErrorFactory.create(ReaderStatus.SDK_NOT_REGISTERED, "SDK is not registered.");
        if (!engine.isSessionOpen()) {
            throw new c_2(status, "SDK is not registered.");
        }
    }

    /**
     * An interface counts as active when engine.isAuthenticated returns true for it; the thrown
     * message includes the interface's string form.
     */
    public final void checkInterfaceActive(TransportInterface rfInterface) throws c_2 {
        SdkStatus status = ErrorFactory.create(ReaderStatus.INTERFACE_NOT_ACTIVE, "RF Interface not active");
        if (!engine.isAuthenticated(rfInterface)) {
            throw new c_2(status, "Rf Interface " + rfInterface + "not active");
        }
    }

    /**
     * Accepts lengths 0 through 200 inclusive; null is invalid.
     */
    public final boolean isValidLcMessage(byte[] data) {
        if (data == null) {
            return false;
        } else {
            return data.length <= 200;
        }
    }

    /**
     * Shared by the listener methods that reject null; the ones named set with a listener type
     * ignore null instead.
     */
    public final void checkListener(BaseListener baseListener) throws c_2 {
        if (baseListener == null) {
            SdkStatus status = ErrorFactory.create(ReaderStatus.WRONG_PARAMETER, "Listener is not valid");
            throw new c_2(status, "Listener is not valid");
        }
    }

    /**
     * Started means engine.isConnected returns true.
     */
    public final void checkStarted() throws c_2 {
        if (!engine.isConnected()) {
            SdkStatus status = ErrorFactory.create(ReaderStatus.NOT_STARTED, "SDK is not started. Call start(...) at least once.");
            throw new c_2(status, "SDK is not started. Call start(...) at least once.");
        }
    }

    /**
     * Reads the reader state through prepareReader before asking engine.hasPermission; a c_2 from
     * either propagates to the caller.
     */
    public final void checkInterfaceHwEnabled(TransportInterface rfInterface) throws c_2 {

        prepareReader();

        SdkStatus status = ErrorFactory.create(ReaderStatus.INTERFACE_NOT_HW_ENABLED, "RF Interface not hardware enabled");
        if (!engine.hasPermission(rfInterface)) {
            throw new c_2(status, "Rf Interface " + rfInterface + "not active");
        }
    }

    /**
     * Calls engine.getConfig only for its effect and discards the returned set.
     */
    public final void prepareReader() throws c_2 {
        engine.getConfig();
    }

    /**
     * Two cases fail with READER_FOUND_REPORT_INVALID: a null tag, and a tag for which
     * ConnectionInfoMapper returns null.
     */
    public final ScanResult2 toReaderReport(KeyInfo2 tag) throws c_2 {

        if (tag == null) {
            SdkStatus status = ErrorFactory.create(ReaderStatus.READER_FOUND_REPORT_INVALID, "Reader found report is null");
            throw new c_2(status, "Reader found report is null");
        }

        ScanResult2 targetDevice = ConnectionInfoMapper.toConnectionInfo(tag);

        if (targetDevice == null) {
            SdkStatus status = ErrorFactory.create(ReaderStatus.READER_FOUND_REPORT_INVALID, "Reader found report is not valid");
            throw new c_2(status, "Reader found report is not valid");
        }

        return targetDevice;
    }
}
