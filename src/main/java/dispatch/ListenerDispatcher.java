/*
 * Fans out SDK and reader events to five lists of registered listeners, one list per listener
 * interface. Before delivery it converts SDK status, role, addressing, key and activation values
 * into protocol types. Each notify method returns at once when its list is empty and converts its
 * inputs once. It then wraps one callback per listener in a Callable and submits it to a shared
 * cached thread pool, so most callbacks run asynchronously and in no fixed order. The two session
 * methods instead wait for each callback before starting the next. The found, keyed, update and
 * opened file notifications dispatch only files present in the reader's pending list.
 */
package dispatch;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.ScanResult2;
import app.model.SdkStatus;
import app.neon.convert.ConnectionInfoMapper;
import app.neon.convert.NeonFileMapper;
import app.neon.convert.StatusMapper;
import app.protocol.FileInfo;
import app.protocol.FileMetadata;
import app.protocol.HardwareState;
import app.protocol.KeyInfo2;
import app.protocol.KeyStorageMode;
import app.protocol.LcIdType;
import app.protocol.OperationResult;
import app.protocol.ResultCode;
import app.protocol.TransportType;
import app.reader.ReaderInterface;
import lc.message.CertificateInfo;
import lc.message.LcSubFile;
import listeners.BaseListener;
import listeners.ConnectionListener;
import listeners.DataListener;
import listeners.FileListener;
import listeners.RegistrationListener;
import listeners.StateListener;
import sdk.model.ActivationState;
import sdk.model.AddressingMode;
import sdk.model.FileEncryptionMode;
import sdk.model.TransportInterface;

/**
 * Holds no state beyond the five listener lists, the reader and the executor, all public and set
 * up once in the constructor.
 */
public class ListenerDispatcher {

    /**
     * Iteration order is insertion order. Through the add methods each list stays free of null and
     * duplicate entries and holds at most 51 listeners.
     */
    public LinkedList<FileListener> fileListeners;
    public LinkedList<ConnectionListener> connectionListeners;
    public LinkedList<DataListener> dataListeners;
    public LinkedList<StateListener> stateListeners;
    public LinkedList<RegistrationListener> registrationListeners;

    /**
     * Supplies the pending-file list that notifyFileFound, notifyFileWithKey, notifyFileUpdate and
     * notifyFileOpened search before they dispatch anything.
     */
    public ReaderInterface reader;

    /**
     * Shared by every notify method. Only submitAndWait reads a returned Future, so an exception
     * thrown by a listener elsewhere is held in a discarded Future and never reported.
     */
    public ExecutorService executor;

    /**
     * All lists start empty, so every notify method does nothing until a matching listener is
     * added.
     */
    public ListenerDispatcher(ReaderInterface reader) {
        this.reader = reader;
        fileListeners = new LinkedList<>();
        connectionListeners = new LinkedList<>();
        dataListeners = new LinkedList<>();
        stateListeners = new LinkedList<>();
        registrationListeners = new LinkedList<>();
        // A cached pool reuses idle threads and creates new ones on demand, so a burst of events
        // for many listeners is not throttled or queued.
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Queues one onDisconnected call per registration listener and returns once all are submitted,
     * not once they have run. Callers cannot assume any listener has reacted by the time this
     * returns.
     */
    public void notifyDisconnected() {
        if(registrationListeners.isEmpty()) {
            return;
        }
        // The catch covers submit and the loop itself. A RejectedExecutionException from the
        // executor, or a ConcurrentModificationException from a list changed mid-loop, ends
        // dispatch silently and leaves later listeners uncalled.
        try {
            for(RegistrationListener listener : registrationListeners) {
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Null entries can only come from direct writes to the public list, since
                        // the add methods reject null; such entries are skipped.
                        if(listener != null) {
                            listener.onDisconnected();
                        }
                        return null;
                    }
                };
                // The returned Future is dropped, so the caller never learns whether or when
                // onDisconnected ran.
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Dispatches the registration result to the registration listeners.
     * @param status the status to report
     */
    public void notifyRegistrationResult(SdkStatus status) {
        if(registrationListeners.isEmpty()) {
            return;
        }
        // isOk() picks the code: OK when true, REGISTRATION_WITH_BACKEND_FAILED otherwise, and
        // StatusMapper receives both the code and the status. This runs before the try, so a null
        // status throws to the caller. One result object is shared by all listeners.
        final OperationResult result = StatusMapper.toStatus(status.isOk() ? ResultCode.OK : ResultCode.REGISTRATION_WITH_BACKEND_FAILED, status);
        try {
            for(RegistrationListener listener : registrationListeners) {
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(listener != null) {
                            listener.onRegistrationResult(result);
                        }
                        return null;
                    }
                };
                // Each listener gets its own task, so one slow or throwing listener does not delay
                // or stop the others.
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    public void notifyRegistrationError(SdkStatus status) {
        if(registrationListeners.isEmpty()) {
            return;
        }
        // Uses the same code choice as notifyRegistrationResult, so an error notification built
        // from a status whose isOk() is true still carries OK.
        final OperationResult result = StatusMapper.toStatus(status.isOk() ? ResultCode.OK : ResultCode.REGISTRATION_WITH_BACKEND_FAILED, status);
        try {
            for(RegistrationListener listener : registrationListeners) {
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(listener != null) {
                            listener.onRegistrationError(result);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    public void notifySynchronizeResult(SdkStatus status) {
        if(registrationListeners.isEmpty()) {
            return;
        }
        // Here a failing status maps to SYNCHRONIZE_WITH_BACKEND_FAILED and a passing one maps to
        // OK.
        final OperationResult result = StatusMapper.toStatus(status.isOk() ? ResultCode.OK : ResultCode.SYNCHRONIZE_WITH_BACKEND_FAILED, status);
        try {
            for(RegistrationListener listener : registrationListeners) {
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(listener != null) {
                            listener.onSynchronizeResult(result);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }


    public void notifyUnregisterResult(SdkStatus status) {
        if(registrationListeners.isEmpty()) {
            return;
        }
        // Here a failing status maps to UNREGISTER_WITH_BACKEND_FAILED and a passing one maps to
        // OK.
        final OperationResult result = StatusMapper.toStatus(status.isOk() ? ResultCode.OK : ResultCode.UNREGISTER_WITH_BACKEND_FAILED, status);
        try {
            for(RegistrationListener listener : registrationListeners) {
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(listener != null) {
                            listener.onUnregisterResult(result);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Dispatches a hardware state change for the given role.
     * @param role the transport role
     * @param state the new activation state
     */
    public void notifyStateChange(final TransportInterface role,
                                  final ActivationState state) {
        if(stateListeners.isEmpty()) {
            return;
        }
        // Both conversions run once per event, before the try, so a null role or state throws
        // NullPointerException from the switch back to the caller. A role with no mapping becomes
        // null and is delivered as null.
        final TransportType atType = convertRole(role);
        final HardwareState currentState = convertHardwareState(state);
        try {
            for(StateListener listener : stateListeners) {
                final StateListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            // The converted role and state are captured per task, so every
                            // listener sees the same pair even if later events arrive first.
                            lst.onStateChanged(atType, currentState);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Delivers a long value with its addressing context through onStateLong. notifyLongState below
     * takes the same inputs and calls onLongState instead.
     */
    public void notifyStateLong(final long state, final AddressingMode mode, final TransportInterface role) {
        if(stateListeners.isEmpty()) {
            return;
        }
        // ProjectIdMode becomes LC_PROJECT_ID and every other mode becomes LC_MOBILE_APP_ID. A
        // null mode throws here, before the try.
        final LcIdType addressingMode = convertIdMode(mode);
        final TransportType atType = convertRole(role);
        try {
            for(StateListener listener : stateListeners) {
                final StateListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            lst.onStateLong(state, addressingMode, atType);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    public void notifyLongState(final long state, final AddressingMode mode, final TransportInterface role) {
        if(stateListeners.isEmpty()) {
            return;
        }
        // Same conversions as notifyStateLong; only the callback method differs.
        final LcIdType atMode = convertIdMode(mode);
        final TransportType atType = convertRole(role);
        try {
            for(StateListener listener : stateListeners) {
                final StateListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            lst.onLongState(state, atMode, atType);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * The int is captured by value, so every listener receives the same number whenever its thread
     * runs.
     */
    public void notifyIntegerValue(final int value, final TransportInterface role) {
        if(dataListeners.isEmpty()) {
            return;
        }
        // Data methods convert before the try as well, so conversion failures reach the caller
        // rather than the catch.
        final TransportType atType = convertRole(role);
        try {
            for(DataListener listener : dataListeners) {
                final DataListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            lst.onIntegerValue(value, atType);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    public void notifyBytes(final byte[] data, final TransportInterface role) {
        if(dataListeners.isEmpty()) {
            return;
        }
        final TransportType atType = convertRole(role);
        try {
            for(DataListener listener : dataListeners) {
                final DataListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            // The same array instance reaches every listener, possibly on several
                            // threads at once, so a listener that writes into it changes what the
                            // others read.
                            lst.onBytes(data, atType);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    public void notifyEncryptedData(final byte[] data, final FileEncryptionMode keyType, final TransportInterface role) {
        if(dataListeners.isEmpty()) {
            return;
        }

        final TransportType atType = convertRole(role);
        // PLAIN and ENCRYPTED_MACED_FILE_KEYS map across by name. Any other mode becomes null and
        // is delivered as a null storage mode.
        final KeyStorageMode storageType = convertKeyType(keyType);

        try {
            for(DataListener listener : dataListeners) {
                final DataListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            lst.onEncryptedData(data, storageType, atType);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Passes only the storage mode and role. Unlike notifyEncryptedData, no bytes are passed.
     */
    public void notifyPlainKey(final FileEncryptionMode type, final TransportInterface role) {
        if(dataListeners.isEmpty()) {
            return;
        }
        final TransportType atType = convertRole(role);
        final KeyStorageMode mode = convertKeyType(type);
        try {
            for(DataListener listener : dataListeners) {
                final DataListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            lst.onPlainKey(mode, atType);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Waits for the listener to finish before the caller submits the next. A listener exception
     * arrives as ExecutionException and is ignored, so later listeners still run. After an
     * interrupt the flag is restored and the remaining listeners are submitted without waiting.
     */
    private void submitAndWait(Callable<Void> callable) {
        try {
            executor.submit(callable).get();
        } catch(ExecutionException ex) {
            // ignored
        } catch(InterruptedException ex) {
            // Catching InterruptedException clears the thread's interrupt flag, and setting it
            // again here lets code further up the caller's stack still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Dispatches a new session in the project id context and waits for
     * each listener to finish.
     * Param 1: - the connection id
     * Param 2: - session id
     * Param 3: - length
     * Param 4: - the role of the device, central or peripheral
     */
    public void notifyLcProjectId(final UUID connectionId, final long sessionId, final int length, final TransportInterface transportRole) {
        if(connectionListeners.isEmpty()) {
            return;
        }
        // Converted before the try, so a null role throws to the caller before any session
        // listener runs.
        final TransportType role = convertRole(transportRole);
        try {
            for(ConnectionListener listener : connectionListeners) {
                final ConnectionListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            // The id context is fixed by this method as LC_PROJECT_ID rather than
                            // taken from an argument.
                            lst.onLcSession(sessionId, LcIdType.LC_PROJECT_ID, length, connectionId, role);
                        }
                        return null;
                    }
                };
                // Session listeners therefore run one at a time in list order, and the caller
                // blocks until all have returned.
                submitAndWait(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Dispatches a new session in the mobile app id context and waits for
     * each listener to finish.
     * Param 1: - the connection id
     * Param 2: - session id
     * Param 3: - length
     * Param 4: - the role of the device, central or peripheral
     */
    public void notifyLcMobileAppId(final UUID connectionId, final long sessionId, final int length, final TransportInterface transportRole) {
        if(connectionListeners.isEmpty()) {
            return;
        }
        final TransportType role = convertRole(transportRole);
        try {
            for(ConnectionListener listener : connectionListeners) {
                final ConnectionListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            lst.onLcSession(sessionId, LcIdType.LC_MOBILE_APP_ID, length, connectionId, role);
                        }
                        return null;
                    }
                };
                // Blocks the caller and runs listeners in list order, as notifyLcProjectId does.
                // The only difference is the LC_MOBILE_APP_ID context passed to onLcSession.
                submitAndWait(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    public void notifyConnectResult(final SdkStatus status, final UUID connectionId, final TransportInterface role) {
        if(connectionListeners.isEmpty()) {
            return;
        }
        try {
            // Unlike the registration methods, conversion sits inside the try here, so a null
            // status or role is swallowed and nothing is dispatched.
            final TransportType atRole = convertRole(role);
            // A status whose isOk() is false maps to CONNECT_TO_READER_FAILED and a passing one
            // maps to OK, for every listener alike.
            final OperationResult result = StatusMapper.toStatus(status.isOk() ? ResultCode.OK : ResultCode.CONNECT_TO_READER_FAILED, status);
            for(ConnectionListener listener : connectionListeners) {
                final ConnectionListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            lst.onConnectResult(result, connectionId, atRole);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    public void notifyKeyReceived(final ScanResult2 scanResult) {
        if(connectionListeners.isEmpty()) {
            return;
        }
        try {
            // The scan result is mapped once. A null mapping ends the call with nothing
            // dispatched, and a thrown exception is absorbed by the catch.
            final KeyInfo2 result = ConnectionInfoMapper.fromConnectionInfo(scanResult);
            if(result == null) {
                return;
            }
            for(ConnectionListener listener : connectionListeners) {
                final ConnectionListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            lst.onKeyReceived(result);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Dispatches a prepared connection with the given id.
     */
    public void notifyUuidConnection(final UUID connectionId, final TransportInterface transportRole) {
        if(connectionListeners.isEmpty()) {
            return;
        }
        try {
            // Converted inside the try, so a failing conversion silently skips all listeners.
            final TransportType role = convertRole(transportRole);
            for(ConnectionListener listener : connectionListeners) {
                final ConnectionListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            // Every listener receives the same connection id and role.
                            lst.onConnectionPrepared(connectionId, role);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Dispatches the result of adding a file.
     */
    public void notifyFileAdded(final SdkStatus status) {
        if(fileListeners.isEmpty()) {
            return;
        }
        // A failing status maps to REQUEST_ADD_NEON_FILE_FAILED and a passing one maps to OK; this
        // runs before the try.
        final OperationResult result = StatusMapper.toStatus(status.isOk() ? ResultCode.OK : ResultCode.REQUEST_ADD_NEON_FILE_FAILED, status);
        try {
            for(FileListener listener : fileListeners) {
                final FileListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            lst.onFileAdded(result);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Dispatches the given file as selected, without looking it up in the
     * pending list.
     */
    public void notifyFileAddedDirect(final CertificateInfo info) {
        if(fileListeners.isEmpty()) {
            return;
        }
        try {
            // The argument is mapped directly; the reader's pending list is not consulted here, in
            // contrast to notifyFileFound and the methods after it.
            final FileInfo file = NeonFileMapper.toNeonFile(info);
            for(FileListener listener : fileListeners) {
                final FileListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            // Listeners receive onFileSelected, not onFileAdded, with the mapped
                            // file.
                            lst.onFileSelected(file);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Dispatches the result of removing a file.
     */
    public void notifyFileRemoved(final SdkStatus status) {
        if(fileListeners.isEmpty()) {
            return;
        }
        // A failing status maps to REQUEST_REMOVE_NEON_FILE_FAILED and a passing one maps to OK;
        // this runs before the try.
        final OperationResult result = StatusMapper.toStatus(status.isOk() ? ResultCode.OK : ResultCode.REQUEST_REMOVE_NEON_FILE_FAILED, status);
        try {
            for(FileListener listener : fileListeners) {
                final FileListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            lst.onFileRemoved(result);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Dispatches that a pending file has been found.
     */
    public void notifyFileFound(final CertificateInfo info, final TransportInterface role, long createdAt, long countdown) {
        if(fileListeners.isEmpty()) {
            return;
        }
        // Only files already known to the reader's pending list are dispatched.
        try {
            // The pending list is fetched fresh on each call, inside the try, so a failure from
            // the reader or the mapper is swallowed and nothing is dispatched.
            List<CertificateInfo> pending = reader.getPending();
            // indexOf compares with equals, so info only has to equal a pending entry. For
            // example, with pending [a, b] and info equal to b, index is 1 and b is mapped.
            int index = pending.indexOf(info);
            if(index == -1) { return; }
            // The entry stored in the pending list, not the argument, is mapped and dispatched, so
            // any fields in which the two differ come from the pending copy.
            final FileInfo file = NeonFileMapper.toNeonFile(pending.get(index));
            final TransportType atRole = convertRole(role);
            for(FileListener listener : fileListeners) {
                final FileListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            // All listeners share one FileInfo built once before the loop.
                            lst.onFileFound(file, atRole);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Dispatches that a key has been set for a pending file.
     */
    public void notifyFileWithKey(final LcSubFile subFile, final CertificateInfo info, final TransportInterface role, long createdAt, long countdown) {
        if(fileListeners.isEmpty()) {
            return;
        }
        try {
            // The pending lookup uses the same equals-based rule as notifyFileFound, and an
            // unknown file ends the call silently.
            List<CertificateInfo> pending = reader.getPending();
            int index = pending.indexOf(info);
            if(index == -1) { return; }
            final FileInfo file = NeonFileMapper.toNeonFile(pending.get(index));
            // The sub-file is mapped once and shared with every listener, alongside the file taken
            // from the pending list.
            final FileMetadata metadata = NeonFileMapper.toSubFile(subFile);
            final TransportType atRole = convertRole(role);
            for(FileListener listener : fileListeners) {
                final FileListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            // Metadata comes first and the file second in the callback.
                            lst.onFileKeyed(metadata, file, atRole);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Dispatches an update of a pending file.
     */
    public void notifyFileUpdate(final LcSubFile subFile, final CertificateInfo info, final TransportInterface role, long createdAt, long countdown) {
        if(fileListeners.isEmpty()) {
            return;
        }
        try {
            List<CertificateInfo> pending = reader.getPending();
            int index = pending.indexOf(info);
            if(index == -1) { return; }
            final FileInfo file = NeonFileMapper.toNeonFile(pending.get(index));
            // Built the same way as in notifyFileWithKey; the only difference is that listeners
            // get onFileUpdated.
            final FileMetadata metadata = NeonFileMapper.toSubFile(subFile);
            final TransportType atRole = convertRole(role);
            for(FileListener listener : fileListeners) {
                final FileListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            lst.onFileUpdated(metadata, file, atRole);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    /**
     * Dispatches that a pending file has been opened.
     */
    public void notifyFileOpened(final CertificateInfo info, final TransportInterface role, long createdAt, long countdown) {
        if(fileListeners.isEmpty()) {
            return;
        }
        try {
            List<CertificateInfo> pending = reader.getPending();
            int index = pending.indexOf(info);
            if(index == -1) { return; }
            // The file is resolved through the pending list, as in notifyFileFound, before
            // onFileOpened is queued.
            final FileInfo file = NeonFileMapper.toNeonFile(pending.get(index));
            final TransportType atRole = convertRole(role);
            for(FileListener listener : fileListeners) {
                final FileListener lst = listener;
                Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if(lst != null) {
                            lst.onFileOpened(file, atRole);
                        }
                        return null;
                    }
                };
                executor.submit(callable);
            }
        } catch(Exception ex) {
            // ignored
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        if(listener == null) {
            return;
        }
        // contains uses equals, so a listener equal to one already present is ignored rather than
        // added twice.
        if(connectionListeners.contains(listener)) {
            return;
        }
        // The cap is checked before adding, and remove() drops the head, which is the oldest
        // entry. With 50 entries the add makes 51; the next add, at 51, drops the first and the
        // list stays at 51.
        if(connectionListeners.size() > 50) {
            connectionListeners.remove();
        }
        connectionListeners.add(listener);
    }

    /**
     * Follows the same null, duplicate and 51-entry rules as addConnectionListener.
     */
    public void addDataListener(DataListener listener) {
        if(listener == null) {
            return;
        }
        if(dataListeners.contains(listener)) {
            return;
        }
        if(dataListeners.size() > 50) {
            dataListeners.remove();
        }
        dataListeners.add(listener);
    }

    /**
     * Follows the same null, duplicate and 51-entry rules as addConnectionListener.
     */
    public void addFileListener(FileListener listener) {
        if(listener == null) {
            return;
        }
        if(fileListeners.contains(listener)) {
            return;
        }
        if(fileListeners.size() > 50) {
            fileListeners.remove();
        }
        fileListeners.add(listener);
    }

    /**
     * Follows the same null, duplicate and 51-entry rules as addConnectionListener.
     */
    public void addRegistrationListener(RegistrationListener listener) {
        if(listener == null) {
            return;
        }
        if(registrationListeners.contains(listener)) {
            return;
        }
        if(registrationListeners.size() > 50) {
            registrationListeners.remove();
        }
        registrationListeners.add(listener);
    }

    /**
     * Follows the same null, duplicate and 51-entry rules as addConnectionListener.
     */
    public void addStateListener(StateListener listener) {
        if(listener == null) {
            return;
        }
        if(stateListeners.contains(listener)) {
            return;
        }
        if(stateListeners.size() > 50) {
            stateListeners.remove();
        }
        stateListeners.add(listener);
    }

    /**
     * Checks all five lists, so one object implementing several listener interfaces is removed
     * from each of them in a single call.
     */
    public void removeListener(BaseListener listener) {
        // remove(Object) drops only the first match, which is enough while the add methods keep
        // duplicates out.
        if(fileListeners.contains(listener)) {
            fileListeners.remove(listener);
        }
        if(dataListeners.contains(listener)) {
            dataListeners.remove(listener);
        }
        if(connectionListeners.contains(listener)) {
            connectionListeners.remove(listener);
        }
        if(registrationListeners.contains(listener)) {
            registrationListeners.remove(listener);
        }
        if(stateListeners.contains(listener)) {
            stateListeners.remove(listener);
        }
    }

    /**
     * Null and unregistered listeners are ignored. Matching uses equals, the same rule as the
     * duplicate check in addDataListener.
     */
    public void removeDataListener(DataListener listener) {
        if(listener == null) {
            return;
        }
        if(!dataListeners.contains(listener)) {
            return;
        }
        dataListeners.remove(listener);
    }

    public void removeFileListener(FileListener listener) {
        if(listener == null) {
            return;
        }
        if(!fileListeners.contains(listener)) {
            return;
        }
        fileListeners.remove(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        if(listener == null) {
            return;
        }
        if(!connectionListeners.contains(listener)) {
            return;
        }
        connectionListeners.remove(listener);
    }

    public void removeStateListener(StateListener listener) {
        if(listener == null) {
            return;
        }
        if(!stateListeners.contains(listener)) {
            return;
        }
        stateListeners.remove(listener);
    }

    /**
     * ProjectIdMode is the only case matched, so every other value falls through to
     * LC_MOBILE_APP_ID. A null argument throws NullPointerException at the switch.
     */
    public final LcIdType convertIdMode(AddressingMode addressingMode) {
        switch (addressingMode) {
            case ProjectIdMode:
                return LcIdType.LC_PROJECT_ID;
        }
        return LcIdType.LC_MOBILE_APP_ID;
    }

    /**
     * Returns null for any mode other than the two listed, and the notify methods pass that null
     * on to listeners.
     */
    public final KeyStorageMode convertKeyType(FileEncryptionMode keyType) {
        switch (keyType) {
            case PLAIN:
                return KeyStorageMode.PLAIN;
            case ENCRYPTED_MACED_FILE_KEYS:
                return KeyStorageMode.ENCRYPTED_MACED_FILE_KEYS;
        }
        return null;
    }

    /**
     * The BLE roles keep their names and HCE becomes NFC_HCE. Any other role returns null, and a
     * null argument throws at the switch.
     */
    public final TransportType convertRole(TransportInterface role) {
        switch (role) {
            case BLE_PERIPHERAL:
                return TransportType.BLE_PERIPHERAL;
            case BLE_CENTRAL:
                return TransportType.BLE_CENTRAL;
            case HCE:
                return TransportType.NFC_HCE;
        }
        return null;
    }

    /**
     * Five states map one to one, with HW_ENABLED becoming HARDWARE_ENABLED and NOT_HW_ENABLED
     * becoming NOT_HARDWARE_ENABLED. Any other state becomes UNKNOWN.
     */
    public final HardwareState convertHardwareState(ActivationState activationState) {
        switch (activationState) {
            case DEACTIVATED:
                return HardwareState.DEACTIVATED;
            case ACTIVATED:
                return HardwareState.ACTIVATED;
            case HW_ENABLED:
                return HardwareState.HARDWARE_ENABLED;
            case NOT_SUPPORTED:
                return HardwareState.NOT_SUPPORTED;
            case NOT_HW_ENABLED:
                return HardwareState.NOT_HARDWARE_ENABLED;
        }
        return HardwareState.UNKNOWN;
    }
}
