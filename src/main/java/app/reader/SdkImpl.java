/*
 * Acts as the central reader SDK object behind ReaderInterface, tying a plugin, a backend client,
 * a database-backed storage, a file store, an activation manager, a device-info queue, a message
 * buffer and a listener dispatcher into one state holder. Many methods call one collaborator and
 * rewrap its checked exception as SdkException with the same status, while callback methods
 * forward results to the dispatcher. flush builds the managers and backend client, initialize
 * stores the Context, and logEvent creates plugin and storage on its first successful call, loads
 * persisted state and configures the backend. Registration runs from connect through putValue or
 * removeErrorListener to setValue and completeRegistration, sharing the pending fields and the
 * boolean flags declared below.
 */
package app.reader;

import android.content.Context;

import sdk.storage.DatabaseInitializer;

import com.telmerex.mobile.sdk.backend.BackendException;
import com.telmerex.mobile.sdk.status.SdkStatusException;
import com.telmerex.mobile.sdk.common.ConversionException;
import com.telmerex.mobile.sdk.errors.SdkException;
import com.telmerex.mobile.sdk.deviceinfo.DeviceInfoException;
import com.telmerex.mobile.sdk.files.FileException;
import com.telmerex.mobile.sdk.interfaces.InterfaceException;
import com.telmerex.mobile.sdk.messages.LcMessageException;
import com.telmerex.mobile.sdk.plugin.PluginException;
import com.telmerex.mobile.sdk.storage.StorageException;

import app.backend.Backend;
import app.client.BackendClient;
import app.filesync.ContactChannel;
import app.filesync.FileMetaInfo;
import lockup.activation.ActivationManager;
import app.model.ProjectFileId;
import app.model.RfInterfaceSet;
import app.model.ScanResult2;
import app.model.SdkStatus;
import app.model.SecurityCategory;

import ble.deviceinfo.DeviceInfoQueue;

import dispatch.ListenerDispatcher;

import filestore.FileStore;

import lc.message.CertificateInfo;
import lc.message.FileDefinition;
import lc.message.FileName;
import lc.message.LcDestination;
import lc.message.LcMessage;
import lc.message.LcPlatform;
import lc.message.LcPushService;
import lc.message.LcSource;
import lc.message.LcSubFile;

import listeners.BaseListener;
import listeners.ConnectionListener;
import listeners.DataListener;
import listeners.FileListener;
import listeners.RegistrationListener;
import listeners.StateListener;

import messaging.queue.MessageBuffer;

import plugin.adapter.PluginAdapter;
import plugin.api.ErrorCode;
import plugin.core.Plugin;

import sdk.model.ActivationState;
import sdk.model.AddressingMode;
import sdk.model.DefaultScope;
import sdk.model.DeviceInfo;
import sdk.model.FileEncryptionMode;
import sdk.model.TransportInterface;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class SdkImpl implements ReaderInterface {

    /**
     * Stored by initialize and read by logEvent to build the PluginAdapter and
     * DatabaseInitializer, so initialize has to run before the first logEvent.
     */
    public Context context;
    /**
     * Raised only at the end of a fully successful logEvent; while false, each logEvent call
     * repeats the first-time plugin and storage setup.
     */
    public boolean sdkInitialized;
    /**
     * Null until logEvent builds it; any method that reaches it earlier throws
     * NullPointerException.
     */
    public Plugin plugin;
    /**
     * Created by flush, which therefore has to run before logEvent, connect or release use it.
     */
    public Backend backend;
    public ActivationManager interfaceManager;
    /**
     * Created in logEvent; every storage getter and setter below depends on that call having
     * happened.
     */
    public DatabaseInitializer storage;
    public FileStore fileManager;
    /**
     * True while a synchronization started by release awaits its result; release returns early
     * while it is set, and addDataListener clears it.
     */
    public boolean processing;
    /**
     * True while a device info has been handed to the backend and no answer has been handled yet;
     * sendDeviceInfoToBackend only queues new infos while it is set.
     */
    public boolean deviceInfoSent;
    public DeviceInfoQueue deviceInfoManager;
    public ListenerDispatcher notifier;
    /**
     * Single-permit lock taken by clearCache with a timeout and given back by close, so only one
     * holder at a time between those two calls.
     */
    public final Semaphore operationLock = new Semaphore(1);
    public MessageBuffer lcMessageManager;
    /**
     * Read from storage via getExpiry in loadLcCounterFromStorage and written by storeMobileAppId;
     * used as the id for interface activation and as the sender of queued messages.
     */
    public long mobileAppId;
    /**
     * Overwritten with the first argument of every successful logEvent, then passed to
     * backend.register in connect and to completeRegistration in setValue.
     */
    public long registrationId;
    /**
     * Returned by getAddress and attached to each message queued by writeData; reset to the empty
     * string whenever the stored state is inactive or wiped.
     */
    public String storedDeviceId;
    /**
     * Mirrors the persisted active flag after loadState or storeActiveState; while true,
     * storeMobileAppId writes nothing.
     */
    public boolean active;
    /**
     * Captured by connect and consumed by setValue, together with pushToken and pendingInterfaces,
     * when registration is completed.
     */
    public String pendingUserId = null;
    public LcPushService pushToken = null;
    /**
     * Starts as the empty string, so getSerialNumber returns "" before any registration result;
     * removeErrorListener and a successful setValue set it to null, after which getSerialNumber
     * throws.
     */
    public String pendingToken = "";
    public RfInterfaceSet pendingInterfaces = null;
    /**
     * Loaded from storage by loadLcCounter and kept in step with storage by setTimeout;
     * getTimestamp returns it.
     */
    public long lcMessageCounter;
    /**
     * Set by putValue and cleared by removeErrorListener and a successful setValue; setName only
     * confirms with the backend while it is true.
     */
    public boolean registrationPending;
    /**
     * Handed to the backend, together with the stored certificates, each time configureBackend
     * runs.
     */
    public boolean sslPinning = true;
    /**
     * Raised when checkMetaData finds a plugin-reported file that the file store cannot resolve;
     * release turns it into reconnectPending once and lowers it.
     */
    public boolean migrationNeeded;
    /**
     * Passed to backend.startSynchronization; it stays true across failed synchronizations and is
     * cleared only by an OK result in addDataListener.
     */
    public boolean reconnectPending = false;

    /**
     * Only sets flags and plain values; the collaborators stay null until flush and logEvent
     * create them.
     */
    public SdkImpl() {
        context = null;
        storedDeviceId = "";
        mobileAppId = 0L;
        registrationId = 0L;
        processing = false;
        deviceInfoSent = false;
        registrationPending = false;
        lcMessageCounter = 0L;
        active = false;
        sdkInitialized = false;
        migrationNeeded = false;
    }

    @Override
    public boolean isSessionOpen() {
        // Reports the persisted activation state as loaded by loadState, not whether the SDK has
        // been initialized; isConnected reports that.
        return active;
    }

    @Override
    public RfInterfaceSet getConfig() throws SdkException {
        try {
            // Asks the plugin, not storage, for the supported RF interfaces; getPreferences
            // returns the stored copy instead.
            return plugin.getStatus();
        } catch (PluginException ex) {
            throw new SdkException(ex.getStatus(), "Error while the supported interfaces from plugin", ex);
        }
    }

    @Override
    public void startTransfer(LcSubFile lcSubFile, CertificateInfo certificateInfo, TransportInterface transportInterface, long var4, long var5) {
        notifier.notifyFileWithKey(lcSubFile, certificateInfo, transportInterface, var4, var5);
    }

    @Override
    public void addObserver(final BaseListener stateListener) {
        notifier.removeListener(stateListener);
    }

    @Override
    public void notifyEvent(final StateListener callback) {
        notifier.addStateListener(callback);
    }

    @Override
    public void beginOperation(final LcSubFile lcSubFile, CertificateInfo certificateInfo, TransportInterface transportInterface, long var4, long var5) {
        notifier.notifyFileUpdate(lcSubFile, certificateInfo, transportInterface, var4, var5);
    }

    @Override
    public void applySetting(final CertificateInfo cardInfo, DefaultScope defaultScope, boolean value) throws SdkException {
        try {
            fileManager.setDefaultState(cardInfo, defaultScope, value);
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error while setting file default mode to file " + cardInfo, ex);
        }
    }

    @Override
    public String getFirmwareVersion() throws SdkException {
        try {
            return storage.getDeviceName();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while retrieving device infos", ex);
        }
    }

    @Override
    public void selectCard(final CertificateInfo cardInfo) throws SdkException {
        try {
            fileManager.cleanUpFile(cardInfo);
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error while resetting file states" + cardInfo, ex);
        }
    }

    /**
     * Handles the backend's answer to the device info in flight. If nothing is in flight, it does
     * nothing. On an error status, the same info is pushed back onto the queue without sending the
     * next one. On success, only the fields that differ from the current device info are written,
     * and only the non-null ones. Exceptions are swallowed, and deviceInfoSent is cleared so a
     * later send can start again, unless the next queued info is already being sent.
     */
    @Override
    public void registerHandler(final SdkStatus status) {
        // Records whether processNext was reached, so the finally block does not lower
        // deviceInfoSent after the next send may already have raised it.
        boolean nextStarted = false;
        try {
            final DeviceInfo infoQuery = deviceInfoManager.getCurrentInfo();
            if (null == infoQuery) {
                return;
            }
            if (!status.isOk()) {
                deviceInfoManager.pushInfo(infoQuery);
                return;
            }
            // The diff compares the stored device info with the one the backend accepted; when
            // nothing differs, hasData is false and no field is written.
            final DeviceInfo infoUpdate = DeviceInfo.diff(getCardInfo(), infoQuery);
            // Each changed field goes to the storage slot its matching getter reads back: vendor
            // to setSerial (getDeviceName), OS version to setDeviceName (getFirmwareVersion), SDK
            // version to setPlatformVersion (getToken), push type to setPushService (getStatus),
            // push token to setOwnerName (getSessionId), interfaces to getPreferences, OS type to
            // getReader and security category to getConfigData.
            if (infoUpdate.hasData()) {
                if (null != infoUpdate.getPhoneVendor()) {
                    storage.setSerial(infoUpdate.getPhoneVendor());
                }

                if (null != infoUpdate.getPhoneModel()) {
                    storage.setModel(infoUpdate.getPhoneModel());
                }

                if (null != infoUpdate.getPhoneOsVersion()) {
                    storage.setDeviceName(infoUpdate.getPhoneOsVersion());
                }

                if (null != infoUpdate.getSdkVersion()) {
                    storage.setPlatformVersion(infoUpdate.getSdkVersion());
                }

                if (null != infoUpdate.getPushType()) {
                    storage.setPushService(infoUpdate.getPushType());
                }

                if (null != infoUpdate.getPushToken()) {
                    storage.setOwnerName(infoUpdate.getPushToken());
                }

                if (null != infoUpdate.getInterfaces()) {
                    storage.setRfInterfaces(infoUpdate.getInterfaces());
                }

                if (null != infoUpdate.getPhoneOsType()) {
                    storage.setPlatform(infoUpdate.getPhoneOsType());
                }

                if (null != infoUpdate.getSecurityCategory()) {
                    storage.setRequestedSecurityCategory(infoUpdate.getSecurityCategory());
                }
            }
            // Lowered before processNext, so whatever value processNext leaves in deviceInfoSent
            // is what survives this call.
            deviceInfoSent = false;
            nextStarted = true;
            deviceInfoManager.processNext();
        } catch (DeviceInfoException ex) {
            deviceInfoSent = false;
            return;
        } catch (StorageException ex) {
            deviceInfoSent = false;
            return;
        } catch (SdkException ex) {
            deviceInfoSent = false;
            return;
        } finally {
            if (!nextStarted) {
                deviceInfoSent = false;
            }
        }
    }

    @Override
    public synchronized void initialize(final Context context) {
        this.context = context;
    }

    @Override
    public int getState() throws SdkException {
        try {
            return storage.getKeyWarningTime();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while remove pending lc messages");
        }
    }

    @Override
    public void writeData(final byte[] data, TransportInterface transportInterface, FileName fileName) throws SdkException {
        try {
            // Messages from the host are addressed with mobileAppId and the stored device id;
            // while inactive, that id is the empty string.
            lcMessageManager.enqueue(LcSource.HOST, LcDestination.LCPROJ, fileName, mobileAppId, getAddress(), transportInterface, data);
        } catch (LcMessageException ex) {
            throw new SdkException(ex.getStatus(), "Error while store LC message from reader");
        }
    }

    @Override
    public void deselectCard(final CertificateInfo cardInfo) {
        interfaceManager.updateDevice(cardInfo);
    }

    @Override
    public boolean isAuthenticated(TransportInterface transportInterface) throws SdkException {
        try {
            return interfaceManager.isActivated(transportInterface);
        } catch (InterfaceException ex) {
            throw new SdkException(ex.getStatus(), "Error while check if the interface is activated", ex);
        }
    }

    @Override
    public void sendCommand(FileEncryptionMode fileEncryptionMode, TransportInterface transportInterface) {
        notifier.notifyPlainKey(fileEncryptionMode, transportInterface);
    }

    @Override
    public boolean checkAccess(CertificateInfo cardInfo, DefaultScope defaultScope) throws SdkException {
        try {
            return fileManager.isDefaultState(cardInfo, defaultScope);
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error while getting default mode for file " + cardInfo, ex);
        }
    }

    @Override
    public boolean checkKey(final long id, AddressingMode addressingMode, TransportInterface transportInterface) throws SdkException {
        try {
            // The boolean result comes straight from the plugin; a PluginException keeps its
            // status in the SdkException.
            return plugin.activateInterface(id, addressingMode, transportInterface);
        } catch (PluginException ex) {
            throw new SdkException(ex.getStatus(), "Error while activate the interface", ex);
        }
    }

    @Override
    public String getSerialNumber() throws SdkException {
        // Reads the token kept by putValue; the null check covers the state after a failed
        // registration or after a completed one.
        final String token = pendingToken;
        if (null == token) {
            final SdkStatus status = ErrorFactory.error(ReaderStatus.GENERAL_ERROR, "No pending registration found");
            throw new SdkException(status, "No pending registration found");
        }
        return token;
    }

    @Override
    public void authenticate(TransportInterface transportInterface) throws SdkException {
        try {
            // Always addresses the interface by this app's mobileAppId, so the id loaded by
            // loadState or stored by storeMobileAppId decides which entry is affected.
            interfaceManager.deactivate(mobileAppId, AddressingMode.MobileAppIdMode, transportInterface);
        } catch (InterfaceException ex) {
            throw new SdkException(ex.getStatus(), "Error while deactivating the interface", ex);
        }
    }

    @Override
    public void unregisterHandler(SdkStatus status) {
        notifier.notifyFileAdded(status);
    }

    @Override
    public SecurityCategory getReaderInfo() {
        return storage.getProtection();
    }

    @Override
    public void writeBlock(CertificateInfo certificateInfo, TransportInterface transportInterface, long var3, long var4) {
        notifier.notifyFileOpened(certificateInfo, transportInterface, var3, var4);
    }

    @Override
    public void queueCommand(UUID uuid, long var2, int var4, TransportInterface transportInterface) {
        notifier.notifyLcProjectId(uuid, var2, var4, transportInterface);
    }

    /**
     * The interface set is read from the plugin before any pending field changes, so a plugin
     * failure leaves the earlier pending values in place.
     */
    @Override
    public void connect(final String token, final String userId, final LcPushService platform, final ContactChannel
            channelType) {
        try {
            final RfInterfaceSet ifaces = getConfig();
            // Kept so setValue can pass the same user id, push service and interfaces to
            // completeRegistration once the backend answers; the token parameter itself is only
            // sent, not kept.
            pendingInterfaces = ifaces;
            pendingUserId = userId;
            pushToken = platform;
            backend.register(registrationId, userId, platform, token, ifaces, channelType);
        } catch (BackendException ex2) {
            // Both failure paths go through removeErrorListener, which clears the pending
            // registration and notifies registration listeners with the error status.
            removeErrorListener(ex2.getStatus());
        } catch (SdkException ex) {
            removeErrorListener(ex.getStatus());
        }
    }

    @Override
    public String getSessionId() throws SdkException {
        try {
            return storage.getOwnerName();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while getting push token", ex);
        }
    }

    @Override
    public synchronized boolean isConnected() {
        return sdkInitialized;
    }

    @Override
    public long getTimestamp() {
        return lcMessageCounter;
    }

    @Override
    public void updateProfile(TransportInterface transportInterface, ScanResult2 scanResult) {
        notifier.notifyKeyReceived(scanResult);
    }

    @Override
    public ArrayList getCardList() throws SdkException {
        try {
            return storage.getPendingMobileKeys();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while loading files from storage", ex);
        }
    }

    @Override
    public List getHistory() throws SdkException {
        try {
            return fileManager.getFileList();
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error while getting files", ex);
        }
    }

    @Override
    public CertificateInfo resolveCard(final FileDefinition fileDefinition) throws SdkException {
        try {
            return fileManager.findByDefinition(fileDefinition);
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error getting file with file definition id " + fileDefinition, ex);
        }
    }

    @Override
    public void storeData(final byte[] data, TransportInterface transportInterface) {
        notifier.notifyBytes(data, transportInterface);
    }

    /**
     * An OK unregistration and a BACKEND_REMOTE_ERROR both wipe local state through cleanUp; any
     * other error leaves it untouched.
     */
    @Override
    public void removeHandler(final SdkStatus status) {
        if (status.isOk() || status.getCode() == SdkStatus.StatusCode.BACKEND_REMOTE_ERROR) {
            try {
                // A failing clean-up is swallowed so listeners are still told the unregistration
                // result below.
                cleanUp();
            } catch (SdkException ex) {
            }
        }
        notifier.notifyUnregisterResult(status);
    }

    @Override
    public void addFilter(final DataListener listener) {
        notifier.addDataListener(listener);
    }

    @Override
    public boolean verifyToken(final long id, AddressingMode addressingMode, TransportInterface transportInterface) throws SdkException {
        try {
            return plugin.deactivateInterface(id, addressingMode, transportInterface);
        } catch (PluginException ex) {
            throw new SdkException(ex.getStatus(), "Error while deactivate the interface", ex);
        }
    }

    @Override
    public int getCount() throws SdkException {
        try {
            return storage.getDatabaseVersion();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while retrieve lc message counter");
        }
    }

    @Override
    public void reset() throws SdkException {
        try {
            lcMessageManager.acknowledgeSent();
        } catch (LcMessageException ex) {
            throw new SdkException(ex.getStatus(), "Error while remove pending Lc Messages");
        }
    }

    @Override
    public void setFilter(final LcMessage counter) throws SdkException {
        try {
            storage.storeLcMessage(counter);
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while store LC Message");
        }
    }

    @Override
    public boolean hasPermission(TransportInterface transportInterface) throws SdkException {
        try {
            return interfaceManager.isEnabled(transportInterface);
        } catch (InterfaceException ex) {
            throw new SdkException(ex.getStatus(), "Error while check if the interface is enabled", ex);
        }
    }

    @Override
    public void lockCard(final CertificateInfo cardInfo) throws SdkException {
        try {
            storage.storeCertificateInfo(cardInfo);
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while storing file " + cardInfo, ex);
        }
    }

    @Override
    public SecurityCategory getConfigData() throws SdkException {
        try {
            return storage.getRequestedSecurityCategory();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error getting security category", ex);
        }
    }

    @Override
    public void removeListener(final SdkStatus backendResult) {
        notifier.notifyRegistrationError(backendResult);
    }

    public void sendDeviceInfo() throws SdkException {
        // Builds a fresh device info from the queue's sources and hands it to
        // sendDeviceInfoToBackend, which may only queue it if a send is in flight.
        final DeviceInfo info = getCredentials();
        sendDeviceInfoToBackend(info);
    }

    @Override
    public JSONArray getJsonLog() throws SdkException {
        try {
            return storage.getMobileKeysData();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while fetch pending LC Message");
        }
    }

    /**
     * Looks up each project file id the plugin reports in the file store; the first lookup that
     * fails raises migrationNeeded and ends the loop. For example, with ids A and B where A
     * resolves and B does not, the flag becomes true after B and no further id is checked.
     */
    public void checkMetaData() throws SdkException {
        try {
            final ArrayList<ProjectFileId> answers = plugin.getAnswers();
            for (ProjectFileId pfid : answers) {
                try {
                    fileManager.findByName(pfid);
                } catch (FileException ex) {
                    migrationNeeded = true;
                    return;
                }
            }
        } catch (PluginException ex2) {
            throw new SdkException(ex2.getStatus(), "Error while checking meta data ", ex2);
        } catch (Exception ex3) {
            final SdkStatus status = ErrorFactory.errorWithCause(ReaderStatus.GENERAL_ERROR, "Error", ex3);
            throw new SdkException(status, "Error while checking meta data", ex3);
        }
    }

    @Override
    public void setCallback(final ConnectionListener listener) {
        notifier.removeConnectionListener(listener);
    }

    /**
     * Walks every stored file and, for deployed ones only, asks the plugin whether the file is
     * ready; files the plugin does not have ready are handed to requestRemove.
     */
    public void checkFiles() throws SdkException {
        try {
            final List<CertificateInfo> fileList = fileManager.getFiles();
            for (CertificateInfo cert : fileList) {
                if (cert.isDeployed()) {
                    boolean exists;
                    final ProjectFileId pfid = new ProjectFileId(cert.getFileName().getProjectId(), cert.getFileName().getFileId());
                    try {
                        exists = plugin.getInterfaceStatus(pfid).getReady();
                    } catch (PluginException ex) {
                        // FILE_NOT_FOUND is read as not ready, so a deployed file the plugin lost
                        // is removed; any other plugin reason aborts the whole check through the
                        // catch below.
                        if (ErrorCode.FILE_NOT_FOUND.getCode() != ex.getStatus().getReason().getCode()) {
                            throw new PluginException(ex.getStatus());
                        }
                        exists = false;
                    }
                    if (!exists) {
                        fileManager.requestRemove(cert);
                    }
                }
            }
        } catch (PluginException ex) {
            throw new SdkException(ex.getStatus(), "Error while checking files ", ex);
        } catch (Exception ex2) {
            final SdkStatus status = ErrorFactory.errorWithCause(ReaderStatus.GENERAL_ERROR, "Error", ex2);
            throw new SdkException(status, "Error while checking files", ex2);
        }
    }

    @Override
    public List getPending() throws SdkException {
        try {
            return fileManager.getPendingFiles();
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error while getting files", ex);
        }
    }

    /**
     * When storage is active, the steps run in order: identity, mobile app id, files, message
     * count and counter, device id bytes for the plugin, then checkMetaData and checkFiles, which
     * need the reloaded file store. Otherwise only the in-memory fields are reset and storage is
     * left as it is.
     */
    public final void loadState() throws SdkException {
        if (checkIsInitialized()) {
            active = true;
            storedDeviceId = loadStoredDeviceId();
            // Despite its name, this fills mobileAppId from the expiry slot in storage.
            loadLcCounterFromStorage();
            loadFilesFromStorage();
            try {
                lcMessageManager.refreshCount();
            } catch (LcMessageException ex) {
                throw new SdkException(ex.getStatus(), "Error while setting lc Message counter");
            }
            lcMessageCounter = loadLcCounter();
            configurePluginWithDeviceId();
            checkMetaData();
            checkFiles();
        } else {
            active = false;
            storedDeviceId = "";
            lcMessageCounter = 0L;
        }
    }

    @Override
    public void removeFilter(final DataListener listener) {
        notifier.removeDataListener(listener);
    }

    public void clearCache2() {
        // Drops device infos waiting in the queue; completeRegistration calls it after cleanUp so
        // no info from the earlier identity is sent.
        deviceInfoManager.clearPending();
    }

    @Override
    public void stop() {
        try {
            // Any failure while stopping plugin communication is ignored.
            plugin.stopCommunication();
        } catch (Exception ex) {
        }
    }

    @Override
    public void activateCard(final CertificateInfo cardInfo) throws SdkException {
        try {
            storage.updateCertificateInfo(cardInfo);
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while removing file " + cardInfo, ex);
        }
    }

    /**
     * Order matters: file and activation state are reset and the in-memory identity cleared before
     * the plugin disconnects and the database is wiped, then the database is set up again with the
     * protection level read after the wipe.
     */
    public void cleanUp() throws SdkException {
        try {
            fileManager.reset();
            interfaceManager.reset();
            active = false;
            storedDeviceId = "";
            plugin.disconnect();
            storage.resetDatabase();
            storage.initDatabase(storage.getProtection());
        } catch (PluginException ex) {
            final SdkStatusException e = ex;
            throw new SdkException(e.getStatus(), "Error while clean up", e);
        }
    }

    /**
     * An OK step continues the synchronization; a non-OK status or a failure to continue ends it
     * through addDataListener, which clears processing.
     */
    @Override
    public void addListener(final SdkStatus value) {
        if (value.isOk()) {
            try {
                backend.continueSynchronization();
            } catch (BackendException ex) {
                addDataListener(ex.getStatus());
            }
        } else {
            addDataListener(value);
        }
    }

    @Override
    public String getDeviceName() throws SdkException {
        try {
            return storage.getSerial();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while retrieving device infos", ex);
        }
    }

    /**
     * Sends the base64 form of getLabel to the plugin; logEvent calls it before loadState.
     */
    public void configurePlugin() throws SdkException {
        try {
            final byte[] data = getSdkVersionBase64();
            plugin.sendBytes(data);
        } catch (PluginException ex) {
            throw new SdkException(ex.getStatus(), "Error while configure plugin", ex);
        }
    }

    @Override
    public List getDevices() throws SdkException {
        try {
            return fileManager.getFileInfos();
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error while getting the migration info");
        }
    }

    @Override
    public void addStateListener(SdkStatus var1) {
        notifier.notifyFileRemoved(var1);
    }

    /**
     * Hands the plugin the stored key data as bytes; it runs inside loadState and again at the end
     * of completeRegistration.
     */
    public void configurePluginWithDeviceId() throws SdkException {
        try {
            final byte[] data = getDeviceId();
            plugin.receiveBytes(data);
        } catch (PluginException ex) {
            throw new SdkException(ex.getStatus(), "Error while configure plugin", ex);
        }
    }

    @Override
    public void setDebug(boolean var1) {
        interfaceManager.setActive(var1);
    }

    /**
     * Waits up to 5000 ms for the single permit; a timeout or an interrupt ends in SdkException
     * with GENERAL_ERROR, and close has to release the permit after a successful call.
     */
    @Override
    public void clearCache() throws SdkException {
        try {
            if (!operationLock.tryAcquire(5000L, TimeUnit.MILLISECONDS)) {
                SdkStatus status = ErrorFactory.error(ReaderStatus.GENERAL_ERROR, "Error");
                throw new SdkException(status, "Error while acquire lock for plugin operation ");
            }
        } catch (Exception ex) {
            SdkStatus status = ErrorFactory.errorWithCause(ReaderStatus.GENERAL_ERROR, "Error", ex);
            throw new SdkException(status, "Error while acquire lock for plugin operation ", ex);
        }
    }

    /**
     * A storage failure yields an empty array instead of an exception, so configureBackend still
     * runs with no certificates.
     */
    public final Certificate[] getCertificates() {
        Certificate[] certs = null;
        try {
            certs = storage.getCertificates();
        } catch (StorageException ex) {
            certs = new Certificate[0];
        }
        return certs;
    }

    @Override
    public void open() throws SdkException {
        try {
            lcMessageManager.applyBackendLimit();
        } catch (LcMessageException ex) {
            throw new SdkException(ex.getStatus(), "Error while mark LC messages pending");
        }
    }

    @Override
    public void bindSession(SdkStatus var1, UUID var2, TransportInterface var3) {
        notifier.notifyConnectResult(var1, var2, var3);
    }

    /**
     * Converts the key data kept by storeDeviceData into bytes for the plugin.
     */
    public byte[] getDeviceId() throws SdkException {
        try {
            return ErrorFactory.toBytes(getStoredDeviceData());
        } catch (ConversionException ex) {
            throw new SdkException(ex.getStatus(), "Error while getting device id");
        }
    }

    @Override
    public LcPushService getStatus() throws SdkException {
        try {
            return storage.getPushService();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while retrieving device infos", ex);
        }
    }

    @Override
    public void releaseSession(UUID var1, TransportInterface var2) {
        notifier.notifyUuidConnection(var1, var2);
    }

    public String getStoredDeviceData() throws SdkException {
        try {
            return storage.getKeyData();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while retrieve stored data", ex);
        }
    }

    @Override
    public int mapCode(int var1) throws SdkException {
        try {
            return storage.getTableVersion(var1);
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while mark LC Message as pending");
        }
    }

    /**
     * First successful call: builds the plugin with this as callback, creates storage, passes its
     * protection level and the version to the plugin and loads state. Every call: starts
     * communication and reconfigures the backend with the given URLs and address data. On a fresh
     * install, loadState leaves active false, so storeMobileAppId writes var1; on an activated
     * device the stored id is kept and device info is sent.
     */
    @Override
    public synchronized void logEvent(long var1, String var3, String var4, String var5) throws SdkException {
        try {
            if (!sdkInitialized) {
                plugin = new PluginAdapter(context);
                plugin.setCallback(this);
                plugin.initPlugin();
                this.storage = new DatabaseInitializer(context, this);
                storage.initialize();
                SecurityCategory securityCategory = storage.getProtection();
                plugin.setSecurityCategory(securityCategory);
                configurePlugin();
                loadState();
            }
            // Runs on every call, including repeat calls after setup, so backend URLs can be
            // changed by calling again.
            plugin.startCommunication();
            configureBackend(var3, var4, var5);
            if (!sdkInitialized) {
                storeMobileAppId(var1);
                if (isSessionOpen()) {
                    sendDeviceInfo();
                }
            }
            // Set only after everything above succeeded; a StorageException or PluginException
            // leaves sdkInitialized false, so the next call repeats first-time setup.
            registrationId = var1;
            sdkInitialized = true;
        } catch (StorageException ex) {
            SdkStatusException e = ex;
            throw new SdkException(e.getStatus(), "Error while initialize the SDK", e);
        } catch (PluginException ex) {
            SdkStatusException e = ex;
            throw new SdkException(e.getStatus(), "Error while initialize the SDK", e);
        }
    }

    public String loadStoredDeviceId() throws SdkException {
        try {
            // Reads the slot written by storeDeviceId, so the device id survives restarts through
            // loadState.
            return storage.getRegistrationId();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while retrieve stored data", ex);
        }
    }

    @Override
    public void setLevel(ScanResult2 var1, int var2) throws SdkException {
        try {
            plugin.configure(var1, var2);
        } catch (PluginException ex) {
            throw new SdkException(ex.getStatus(), "Error while try to connect to reader", ex);
        }
    }

    @Override
    public void addStatusHandler(FileListener var1) {
        notifier.addFileListener(var1);
    }

    public long loadLcCounter() throws SdkException {
        try {
            // Reads the slot setTimeout writes, which loadState places in lcMessageCounter.
            return storage.getReRegistrationTimestamp();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while retrieve stored data", ex);
        }
    }


    @Override
    public void close() {
        // Semaphore.release does not check which thread holds a permit, so a call without a
        // matching successful clearCache adds an extra permit.
        operationLock.release();
    }

    @Override
    public void addErrorListener(SdkStatus var1) {
        // Treats the status as the end of a synchronization.
        addDataListener(var1);
    }

    /**
     * Wipes local state and queued device infos, then stores the new identity. Because cleanUp
     * just cleared active, storeMobileAppId writes the id here, and active is stored as true only
     * afterwards. loadState then reloads everything from storage and pushes the device id to the
     * plugin.
     */
    public final void completeRegistration(final long id, final String serial, final String userId, final LcPushService
            platform, final RfInterfaceSet interfaceSet, final String token) throws SdkException {
        cleanUp();
        clearCache2();
        storeMobileAppId(id);
        storeDeviceId(serial);
        // The user id goes to the owner-name slot, the same slot registerHandler fills from a push
        // token and getSessionId reads.
        storeIdentifier(userId);
        storePushToken(platform);
        storeDeviceData(token);
        storeSupportedInterfaces(interfaceSet);
        storeActiveState(true);
        storeOsType(LcPlatform.ANDROID);
        SecurityCategory securityCategory;
        // A failing read of the protection level falls back to UNKNOWN so registration still
        // completes.
        try {
            securityCategory = storage.getProtection();
        } catch (Exception ex) {
            securityCategory = SecurityCategory.UNKNOWN;
        }
        storeSecurityCategory(securityCategory);
        loadState();
        configurePluginWithDeviceId();
    }

    /**
     * Marks the registration as failed: setName will no longer confirm and getSerialNumber will
     * throw until putValue runs again.
     */
    @Override
    public void removeErrorListener(SdkStatus var1) {
        registrationPending = false;
        pendingToken = null;
        notifier.notifyRegistrationResult(var1);
    }

    @Override
    public JSONArray getJsonHistory() throws SdkException {
        try {
            return lcMessageManager.drainToJson();
        } catch (LcMessageException ex) {
            throw new SdkException(ex.getStatus(), "Error while fetch pending Lc Messages");
        }
    }

    public void storeSupportedInterfaces(final RfInterfaceSet info) throws SdkException {
        try {
            storage.setRfInterfaces(info);
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while store supported rf Interfaces", ex);
        }
    }

    /**
     * Marks an accepted registration step and keeps var2 as the token that getSerialNumber returns
     * and setValue passes on as the device serial.
     */
    @Override
    public void putValue(SdkStatus var1, String var2) {
        registrationPending = true;
        pendingToken = var2;
        notifier.notifyRegistrationResult(var1);
    }

    @Override
    public void setAuthHandler(TransportInterface transportInterface, ActivationState activationState) {
        // The activation manager is updated before listeners hear of the change, so a listener
        // that queries isAuthenticated sees the new state.
        interfaceManager.updateStatus(transportInterface, activationState);
        notifier.notifyStateChange(transportInterface, activationState);
    }

    public void storeSecurityCategory(final SecurityCategory securityCategory) throws SdkException {
        try {
            storage.setRequestedSecurityCategory(securityCategory);
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error getting security category", ex);
        }
    }

    @Override
    public DeviceInfo getCardInfo() throws SdkException {
        try {
            return deviceInfoManager.readDeviceInfo();
        } catch (DeviceInfoException ex) {
            throw new SdkException(ex.getStatus(), "Error while retrieving device infos", ex);
        }
    }

    /**
     * Completes registration with the values captured by connect and putValue, var2 becoming the
     * stored key data. On failure var1 is replaced by the failure status, so the finally block
     * reports either the incoming status or the error, and the pending fields stay set.
     */
    @Override
    public void setValue(SdkStatus var1, String var2) throws SdkException {
        try {
            completeRegistration(registrationId, pendingToken, pendingUserId, pushToken, pendingInterfaces, var2);
            pendingToken = null;
            pendingInterfaces = null;
            registrationPending = false;
        } catch (SdkException ex) {
            var1 = ex.getStatus();
            throw new SdkException(ex.getStatus(), "Error while finishing registration", ex);
        } finally {
            notifier.notifyRegistrationError(var1);
        }
    }

    /**
     * deviceInfoSent is raised before the backend call. registerHandler lowers it when the answer
     * arrives.
     */
    @Override
    public void setPreferences(DeviceInfo var1) throws SdkException {
        // Raised before the backend call and left raised if it throws, until registerHandler
        // handles an answer.
        deviceInfoSent = true;
        try {
            backend.sendDeviceInfo(var1);
        } catch (BackendException ex) {
            throw new SdkException(ex.getStatus(), "Error while send device infos to backend");
        }
    }

    @Override
    public void removeKey(TransportInterface var1) throws SdkException {
        try {
            // Like authenticate, the interface is addressed by this app's mobileAppId.
            interfaceManager.activate(mobileAppId, AddressingMode.MobileAppIdMode, var1);
        } catch (InterfaceException ex) {
            throw new SdkException(ex.getStatus(), "Error while activating the interface", ex);
        }
    }

    /**
     * Address data and SSL pinning with the stored certificates are set before the URLs.
     */
    public void configureBackend(final String url, final String pollingUrl, final String addressData) throws SdkException {
        try {
            backend.setAddressData(addressData);
            backend.setSslPinning(sslPinning, getCertificates());
            backend.setUrl(url);
            backend.setPollingUrl(pollingUrl);
        } catch (BackendException ex) {
            throw new SdkException(ex.getStatus(), "Error while configure backend", ex);
        }
    }

    @Override
    public RfInterfaceSet getPreferences() throws SdkException {
        try {
            return storage.getRfInterfaces();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while the supported interfaces from storage", ex);
        }
    }

    @Override
    public void setCard(final CertificateInfo cardInfo) throws SdkException {
        try {
            fileManager.commitFile(cardInfo);
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error while activate file " + cardInfo, ex);
        }
    }

    public void storeOsType(final LcPlatform osType) throws SdkException {
        try {
            storage.setPlatform(osType);
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while setting OsType to storage", ex);
        }
    }

    @Override
    public String getAddress() {
        return storedDeviceId;
    }

    @Override
    public String getToken() throws SdkException {
        try {
            return storage.getPlatformVersion();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while getting the SDK version from storage", ex);
        }
    }

    public void storePushToken(final LcPushService pushPlatform) throws SdkException {
        try {
            storage.setPushService(pushPlatform);
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while setting push token", ex);
        }
    }

    @Override
    public void scheduleTask(long var1, AddressingMode var3, TransportInterface var4) {
        notifier.notifyStateLong(var1, var3, var4);
    }

    @Override
    public void readBlock(CertificateInfo var1, TransportInterface var2, long var3, long var4) {
        notifier.notifyFileFound(var1, var2, var3, var4);
    }

    public boolean checkIsInitialized() throws SdkException {
        try {
            return storage.isActive();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while retrieve stored data", ex);
        }
    }

    @Override
    public void cancelTask(long var1, AddressingMode var3, TransportInterface var4) {
        notifier.notifyLongState(var1, var3, var4);
    }

    /**
     * Creates every collaborator bound to this object and gives the backend this as callback and
     * the SDK version; calling it again replaces each of them with a new instance.
     */
    @Override
    public void flush() throws SdkException {
        try {
            notifier = new ListenerDispatcher(this);
            fileManager = new FileStore(this);
            interfaceManager = new ActivationManager(this);
            deviceInfoManager = new DeviceInfoQueue(this);
            lcMessageManager = new MessageBuffer(this);
            backend = new BackendClient();
            backend.setCallback(this);
            backend.setSdkVersion(getLabel());
        } catch (BackendException ex) {
            throw new SdkException(ex.getStatus(), "Error while initialize the SDK", ex);
        }
    }

    /**
     * Writes only while inactive, so on an activated device the id loaded from storage wins. For
     * example, with active true and a stored id of 7, passing 9 leaves mobileAppId at 7.
     */
    public void storeMobileAppId(final long id) throws SdkException {
        try {
            if (!isSessionOpen()) {
                storage.setExpiry(id);
                mobileAppId = id;
            }
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error storing mobile app id", ex);
        }
    }

    /**
     * Each call first tries to send the next queued device info, ignoring failures, and returns if
     * a synchronization is already running. A pending migration becomes reconnectPending exactly
     * once, and that flag keeps being passed on until an OK result clears it in addDataListener.
     */
    @Override
    public void release() {
        try {
            try {
                deviceInfoManager.processNext();
            } catch (DeviceInfoException ex) {
            }
            if (processing) {
                return;
            }
            if (migrationNeeded) {
                reconnectPending = true;
                migrationNeeded = false;
            }
            // Raised before the backend call so a second release returns early; a failure goes
            // through addDataListener, which lowers it again.
            processing = true;
            resetNotifier();
            backend.startSynchronization(reconnectPending);
        } catch (BackendException ex) {
            addDataListener(ex.getStatus());
        }
    }

    @Override
    public void setAction(final RegistrationListener listener) {
        notifier.addRegistrationListener(listener);
    }

    public void sendDeviceInfoToBackend(final DeviceInfo info) throws SdkException {
        info.hasData();
        // The info is always queued; the send only starts here when none is in flight, otherwise
        // the answer handler moves the queue along.
        deviceInfoManager.addInfo(info);
        if (deviceInfoSent) {
            return;
        }
        try {
            deviceInfoManager.processNext();
        } catch (DeviceInfoException ex) {
            throw new SdkException(ex.getStatus(), "Error while send device infos to backend");
        }
    }

    @Override
    public void encryptData(byte[] var1, FileEncryptionMode var2, TransportInterface var3) throws SdkException {
        try {
            plugin.sendMessage(var1, var2, var3);
        } catch (PluginException ex) {
            SdkStatus status;
            // A full message queue keeps its own status so callers can tell it apart; any other
            // plugin error becomes GENERAL_ERROR with the exception as cause.
            status = (ErrorCode.LC_MESSAGE_QUEUE_FULL.getCode() == ex.getStatus().getReason().getCode()) ? ex.getStatus() : ErrorFactory.errorWithCause(ReaderStatus.GENERAL_ERROR, "Error while sending message", ex);
            throw new SdkException(status, "Error while sending message", ex);
        }
    }

    @Override
    public void setLocked(CertificateInfo var1, boolean var2) throws SdkException {
        try {
            fileManager.updateFileState(var1, var2);
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error while deactivate file " + var1, ex);
        }
    }

    public void storeActiveState(final boolean value) throws SdkException {
        try {
            // The field changes only after the storage write succeeds, keeping memory and storage
            // in step on failure.
            storage.setActive(value);
            this.active = value;
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while setting stored data", ex);
        }
    }

    @Override
    public String getLabel() {
        return "3.1.2.0";
    }

    @Override
    public DeviceInfo getCredentials() throws SdkException {
        try {
            return deviceInfoManager.buildDeviceInfo();
        } catch (DeviceInfoException ex) {
            throw new SdkException(ex.getStatus(), "Error while retrieving device infos", ex);
        }
    }

    public byte[] getSdkVersionBase64() throws SdkException {
        try {
            // Base64 of the label returned by getLabel, sent to the plugin during first-time
            // setup.
            return ErrorFactory.toBase64(getLabel());
        } catch (ConversionException ex) {
            throw new SdkException(ex.getStatus(), "Error while converting sdk version to base64", ex);
        }
    }

    @Override
    public void setProfile(final ConnectionListener listener) {
        notifier.addConnectionListener(listener);
    }

    @Override
    public String getModel() throws SdkException {
        try {
            return storage.getModel();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while retrieving device infos", ex);
        }
    }

    public void storeDeviceData(final String token) throws SdkException {
        try {
            storage.setKeyData(token);
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while store data", ex);
        }
    }

    @Override
    public void removeStateListener(StateListener var1) {
        notifier.removeStateListener(var1);
    }

    @Override
    public void removeCallback(SdkStatus var1) {
    }

    public void resetNotifier() {
        // Tells listeners the connection is down; release calls it right before starting a new
        // synchronization.
        notifier.notifyDisconnected();
    }

    @Override
    public LcPlatform getReader() throws SdkException {
        try {
            return storage.getPlatform();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while getting OsType from storage", ex);
        }
    }

    @Override
    public void setConfig(FileListener var1) {
        notifier.removeFileListener(var1);
    }

    public void storeDeviceId(final String id) throws SdkException {
        try {
            // Assigned before the storage write, so the field holds the new id even when the write
            // throws.
            storedDeviceId = id;
            storage.setRegistrationId(id);
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while store data", ex);
        }
    }

    @Override
    public void closeSession(TransportInterface transportInterface) {
        // Reports the number of messages currently held by the message buffer for the given
        // interface.
        final int count = getPendingLcCount();
        notifier.notifyIntegerValue(count, transportInterface);
    }

    @Override
    public void resetCard(CertificateInfo cardInfo) throws SdkException {
        try {
            plugin.prepareFile(cardInfo);
        } catch (PluginException ex) {
            throw new SdkException(ex.getStatus(), "Error while setting file state " + cardInfo, ex);
        }
    }

    public void loadFilesFromStorage() throws SdkException {
        try {
            fileManager.reloadFiles();
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error while loading files from storage", ex);
        }
    }

    @Override
    public void dropCard(final CertificateInfo cardInfo) {
        notifier.notifyFileAddedDirect(cardInfo);
    }

    @Override
    public void decryptData(byte[] var1, FileEncryptionMode var2, TransportInterface var3) {
        notifier.notifyEncryptedData(var1, var2, var3);
    }

    public void storeIdentifier(final String token) throws SdkException {
        try {
            storage.setOwnerName(token);
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while setting push token", ex);
        }
    }

    @Override
    public CertificateInfo lookupCard(final FileName fileId) throws SdkException {
        try {
            return fileManager.findByFileName(fileId);
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error while getting file " + fileId, ex);
        }
    }

    @Override
    public void enqueueCommand(UUID uuid, long var2, int var4, TransportInterface transportInterface) {
        notifier.notifyLcMobileAppId(uuid, var2, var4, transportInterface);
    }

    public void loadLcCounterFromStorage() throws SdkException {
        try {
            // Fills mobileAppId from the slot storeMobileAppId writes with setExpiry.
            mobileAppId = storage.getExpiry();
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while loading settings from storage", ex);
        }
    }

    @Override
    public void addDataListener(final SdkStatus status) {
        // Only an OK result clears reconnectPending, so the reconnect request survives failed
        // synchronizations.
        if (status.isOk()) {
            reconnectPending = false;
        }
        // Cleared for every result so the next release can start a new synchronization.
        processing = false;
        notifier.notifySynchronizeResult(status);
    }

    @Override
    public boolean isBusy() {
        return interfaceManager.isActive();
    }

    public int getPendingLcCount() {
        return lcMessageManager.size();
    }

    @Override
    public CertificateInfo parseResult(ProjectFileId var1) throws SdkException {
        try {
            return fileManager.findByName(var1);
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error getting file with filename " + var1, ex);
        }
    }

    @Override
    public void setTimeout(long var1) throws SdkException {
        try {
            // Storage is written first; the field changes only if that write succeeds.
            storage.setReRegistrationTimestamp(var1);
            lcMessageCounter = var1;
        } catch (StorageException ex) {
            throw new SdkException(ex.getStatus(), "Error while store data", ex);
        }
    }

    @Override
    public void setKey(FileMetaInfo var1) throws SdkException {
        try {
            fileManager.syncFileFromServer(var1);
        } catch (FileException ex) {
            throw new SdkException(ex.getStatus(), "Error while handling file update from server");
        }
    }

    @Override
    public String lookupValue(String var1) throws SdkException {
        try {
            return plugin.exchangeData(var1);
        } catch (Exception ex) {
            final SdkStatus status = ErrorFactory.errorWithCause(ReaderStatus.GENERAL_ERROR, "Error while communicate with the plugin", ex);
            throw new SdkException(status, "Error while communicate with the plugin");
        }
    }

    @Override
    public void setName(String var1) {
        try {
            // Confirmation reaches the backend only after putValue; without a pending
            // registration, or on a backend failure, the error is reported to registration
            // listeners instead.
            if (registrationPending) {
                backend.confirmRegistration(var1);
            } else {
                final SdkStatus status = ErrorFactory.error(ReaderStatus.GENERAL_ERROR, "no pending registration");
                removeListener(status);
            }
        } catch (BackendException ex) {
            removeListener(ex.getStatus());
        }
    }
}
