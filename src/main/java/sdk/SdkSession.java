/*
 * Declares a session object, returned by SdkFactory, for managing card files and talking to
 * readers. It adds, lists, activates, updates and checks access for cards by FileInfo and scope.
 * It transmits data over a chosen TransportType and toggles per-transport sessions as well as the
 * enabled and started state. It also registers the listeners that receive events, results, status,
 * commands and card data.
 */
package sdk;

import com.telmerex.mobile.sdk.api.exception.SdkException;

import java.util.List;

import app.protocol.DefaultIdScope;
import app.protocol.FileInfo;
import app.protocol.KeyInfo2;
import app.protocol.KeyStorageMode;
import app.protocol.NotificationChannel2;
import app.protocol.TransportType;

import listeners.BaseListener;
import listeners.ConnectionListener;
import listeners.DataListener;
import listeners.FileListener;
import listeners.RegistrationListener;
import listeners.StateListener;

public interface SdkSession {

    void addCard(FileInfo fileInfo, DefaultIdScope scope, boolean active) throws SdkException;

    boolean checkAccess(FileInfo fileInfo, DefaultIdScope scope) throws SdkException;

    void registerCallback(RegistrationListener listener) throws SdkException;

    boolean hasSession(TransportType transportType) throws SdkException;

    List<FileInfo> listCards() throws SdkException;

    void removeEventListener(FileListener listener) throws SdkException;

    void removeResultListener(StateListener resultListener) throws SdkException;

    void setAlias(String alias);

    boolean isEnabled() throws SdkException;

    void setEnabled(boolean enabled) throws SdkException;

    /**
     * Event, result and card listeners each pair a setter with a remove method; the status and
     * command listeners have only setters.
     */
    void setEventListener(FileListener listener);

    void setResultListener(StateListener resultListener);

    void setStatusListener(BaseListener statusListener);

    /**
     * reset, like the listener setters, setAlias, connect and setTransferMode, declares no
     * SdkException, so it can be called without handling a checked exception.
     */
    void reset();

    void transmit(byte[] iotData, KeyStorageMode keyStorageMode, TransportType transportType) throws SdkException;

    void setSessionActive(TransportType transportType, boolean set) throws SdkException;

    boolean isSessionActive(TransportType transportType) throws SdkException;

    void setCommandListener(ConnectionListener commandListener);

    boolean isStarted() throws SdkException;

    void sendCommand(ConnectionListener listener) throws SdkException;

    void setCardActive(FileInfo fileInfo, boolean set) throws SdkException;

    void connect(String mediaIdentifier, NotificationChannel2 channel);

    void setTransferMode(KeyInfo2 fileInfo, int mode);

    void removeCardListener(DataListener listener) throws SdkException;

    void setCardListener(DataListener cardListener);

    void updateCard(long numeric, String key, String correlationId, String developerData) throws SdkException;
}
