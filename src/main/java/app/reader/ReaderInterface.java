/*
 * Declares the contract for a card reader component, with no behavior of its own. It covers
 * lifecycle calls such as initialize with an Android Context, open, close, stop, reset and
 * release, and card selection, locking and activation on CertificateInfo values. It also covers
 * transfers and commands tagged with a long task id and times, and add, remove and register calls
 * for listeners, many of them keyed by SdkStatus. Many calls receive a TransportInterface as an
 * argument on every call. Methods that declare SdkException report failure that way, while the
 * rest give callers no checked error to handle.
 */
package app.reader;

import android.content.Context;

import app.model.ProjectFileId;
import app.model.RfInterfaceSet;
import app.model.ScanResult2;
import app.model.SdkStatus;
import app.model.SecurityCategory;

import app.filesync.ContactChannel;
import app.filesync.FileMetaInfo;

import lc.message.CertificateInfo;
import lc.message.FileDefinition;
import lc.message.FileName;
import lc.message.LcMessage;
import lc.message.LcPlatform;
import lc.message.LcPushService;
import lc.message.LcSubFile;

import sdk.model.ActivationState;
import sdk.model.AddressingMode;
import sdk.model.DefaultScope;
import sdk.model.DeviceInfo;
import sdk.model.FileEncryptionMode;
import sdk.model.TransportInterface;

import listeners.BaseListener;
import listeners.ConnectionListener;
import listeners.DataListener;
import listeners.FileListener;
import listeners.RegistrationListener;
import listeners.StateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

import com.telmerex.mobile.sdk.errors.SdkException;

public interface ReaderInterface {

    /**
     * isBusy, isSessionOpen and isConnected declare no checked exception, so callers can poll them
     * without a try block, unlike getState, which may throw SdkException.
     */
    public boolean isBusy();

    public RfInterfaceSet getPreferences() throws SdkException;

    /**
     * beginOperation and startTransfer take the same file, card, transport, task id and start time
     * in the same order, so one set of values fits either call, and neither declares a checked
     * exception.
     */
    public void beginOperation(LcSubFile file, CertificateInfo cardInfo, TransportInterface sdk, long taskId, long startTime);

    public void setAction(RegistrationListener registrationListener);

    public void setConfig(FileListener fileListener);

    public void startTransfer(LcSubFile file, CertificateInfo cardInfo, TransportInterface sdk, long taskId, long startTime);

    /**
     * applySetting and checkAccess take the same CertificateInfo and DefaultScope pair;
     * applySetting adds a boolean argument and returns nothing, checkAccess returns a boolean, and
     * either may throw SdkException.
     */
    public void applySetting(CertificateInfo sel, DefaultScope scope, boolean b) throws SdkException;

    public String getFirmwareVersion() throws SdkException;

    public void selectCard(CertificateInfo cardInfo) throws SdkException;

    public void registerHandler(SdkStatus status);

    public void initialize(Context context);

    public int getCount() throws SdkException;

    public void writeData(byte[] data, TransportInterface sdk, FileName fileName) throws SdkException;

    public void deselectCard(CertificateInfo cardInfo);

    /**
     * isAuthenticated, authenticate and hasPermission each receive the TransportInterface as an
     * argument, so a caller must have one at hand for every call rather than handing it over once
     * at setup.
     */
    public boolean isAuthenticated(TransportInterface sdk) throws SdkException;

    public void sendCommand(FileEncryptionMode mode, TransportInterface sdk);

    public boolean checkAccess(CertificateInfo sel, DefaultScope scope) throws SdkException;

    /**
     * checkKey and verifyToken share the parameter list of cancelTask and scheduleTask (a task id,
     * an AddressingMode and a transport), but only checkKey and verifyToken return a result and
     * may throw SdkException.
     */
    public boolean checkKey(long taskId, AddressingMode mode, TransportInterface sdk) throws SdkException;

    public String getModel() throws SdkException;

    public void authenticate(TransportInterface sdk) throws SdkException;

    public void removeHandler(SdkStatus status);

    public SecurityCategory getReaderInfo();

    /**
     * readBlock and writeBlock share one signature: a card, a transport and two longs ordered
     * start time then end time. Neither returns a value or declares SdkException, so results and
     * failures cannot come back through the return value or a checked exception.
     */
    public void readBlock(CertificateInfo info, TransportInterface sdk, long startTime, long endTime);

    /**
     * enqueueCommand and queueCommand take identical arguments (session UUID, task id, int command
     * and transport), and both are void with no checked exception.
     */
    public void enqueueCommand(UUID sessionId, long taskId, int command, TransportInterface sdk);

    /**
     * connect is the only call that takes an address and a certificate as strings, together with
     * the push service and contact channel objects; it returns nothing and throws no checked
     * exception.
     */
    public void connect(String ipAddress, String certificate, LcPushService pushService, ContactChannel contactChannel);

    public String getSerialNumber() throws SdkException;

    public boolean isSessionOpen();

    public long getTimestamp();

    public void updateProfile(TransportInterface sdk, ScanResult2 result2);

    /**
     * This is a raw ArrayList with no declared element type, so callers must cast and get
     * unchecked warnings. The same holds for getPending, getHistory and getDevices.
     */
    public ArrayList getCardList() throws SdkException;

    public List getPending() throws SdkException;

    public CertificateInfo resolveCard(FileDefinition lcFile) throws SdkException;

    public void storeData(byte[] data, TransportInterface sdk);

    public void addStateListener(SdkStatus status);

    public void addFilter(DataListener dataListener);

    public boolean verifyToken(long taskId, AddressingMode mode, TransportInterface sdk) throws SdkException;

    public int getState() throws SdkException;

    public void release() throws SdkException;

    public void setFilter(LcMessage encryptMessage) throws SdkException;

    public boolean hasPermission(TransportInterface sdk) throws SdkException;

    public void lockCard(CertificateInfo sel) throws SdkException;

    public SecurityCategory getConfigData() throws SdkException;

    public void unregisterHandler(SdkStatus status);

    public JSONArray getJsonLog() throws SdkException;

    public void setCallback(ConnectionListener connectionListener);

    public List getHistory() throws SdkException;

    public void removeFilter(DataListener dataListener);

    public void clearCache() throws SdkException;

    public void activateCard(CertificateInfo sel) throws SdkException;

    public void removeCallback(SdkStatus status);

    public String getSessionId() throws SdkException;

    public String lookupValue(String s) throws SdkException;

    public List getDevices() throws SdkException;

    public void addDataListener(SdkStatus status);

    public void setDebug(boolean b);

    public void reset() throws SdkException;

    public void flush() throws SdkException;

    /**
     * bindSession and releaseSession both name the session by UUID and take the transport; only
     * bindSession also takes an SdkStatus handler.
     */
    public void bindSession(SdkStatus status, UUID sessionId, TransportInterface sdk);

    public LcPushService getStatus() throws SdkException;

    public void setName(String value);

    public void releaseSession(UUID sessionId, TransportInterface sdk);

    public int mapCode(int code) throws SdkException;

    /**
     * The task id comes first, then three strings in the order value, level, label; since all
     * three are String, swapping them still compiles, so argument order must be checked by hand.
     */
    public void logEvent(long taskId, String value, String level, String label) throws SdkException;

    public void setLevel(ScanResult2 result2, int i) throws SdkException;

    public void notifyEvent(StateListener stateListener);

    public CertificateInfo parseResult(ProjectFileId fileId) throws SdkException;

    /**
     * stop and close declare no checked exception, while release, reset, flush and open may throw
     * SdkException, so shutdown code that calls those needs its own error handling.
     */
    public void stop();

    public void addErrorListener(SdkStatus handler);

    public void removeErrorListener(SdkStatus handler);

    public JSONArray getJsonHistory() throws SdkException;

    public void putValue(SdkStatus handler, String value);

    public void setAuthHandler(TransportInterface sdk, ActivationState state);

    public DeviceInfo getCardInfo() throws SdkException;

    public void setValue(SdkStatus handler, String value) throws SdkException;

    public void removeKey(TransportInterface sdk) throws SdkException;

    /**
     * getConfig and getPreferences both return RfInterfaceSet and may throw; getReaderInfo and
     * getConfigData both return SecurityCategory, but only getConfigData declares SdkException.
     */
    public RfInterfaceSet getConfig() throws SdkException;

    public void setPreferences(DeviceInfo deviceInfo) throws SdkException;

    public void resetCard(CertificateInfo sel) throws SdkException;

    public String getAddress();

    public void setTimeout(long timeout) throws SdkException;

    public String getToken() throws SdkException;

    public void cancelTask(long taskId, AddressingMode mode, TransportInterface sdk);

    public void writeBlock(CertificateInfo info, TransportInterface sdk, long startTime, long endTime);

    public void scheduleTask(long taskId, AddressingMode mode, TransportInterface sdk);

    public void open() throws SdkException;

    public void close();

    public void addObserver(BaseListener baseListener);

    public void encryptData(byte[] data, FileEncryptionMode mode, TransportInterface sdk) throws SdkException;

    public void setLocked(CertificateInfo sel, boolean b) throws SdkException;

    public String getLabel();

    public void setKey(FileMetaInfo fileMeta) throws SdkException;

    public DeviceInfo getCredentials() throws SdkException;

    public void setProfile(ConnectionListener connectionListener);

    public String getDeviceName() throws SdkException;

    public void addStatusHandler(FileListener handler);

    public void addListener(SdkStatus handler);

    public LcPlatform getReader() throws SdkException;

    public void removeStateListener(StateListener stateListener);

    public void closeSession(TransportInterface sdk);

    public void setCard(CertificateInfo cardInfo) throws SdkException;

    public void dropCard(CertificateInfo sel);

    public void decryptData(byte[] data, FileEncryptionMode mode, TransportInterface sdk);

    public CertificateInfo lookupCard(FileName lookupCard) throws SdkException;

    public void queueCommand(UUID sessionId, long taskId, int command, TransportInterface sdk);

    public void removeListener(SdkStatus handler);

    public boolean isConnected();

}
