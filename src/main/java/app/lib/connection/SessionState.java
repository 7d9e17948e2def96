/*
 * Holds shared session state: one ConnectionContext per interface source, file statuses keyed by
 * ProjectFileId, two byte buffers, and flags for exclusive file access. Two static locks guard it.
 * interfaceLock covers context lookup, activation checks, claim and release, and flagLock covers
 * the access flags. The files map and the buffers are used without a lock. waitForInterface polls
 * canActivateInterface until a context may proceed, and claimInterface and releaseInterface pair
 * on the same UUID.
 */
package app.lib.connection;

import app.bridge2.CommandHandler;
import app.model.ProjectFileId;
import com.telmerex.mobile.sdk.j0.c_2;
import com.telmerex.mobile.sdk.z0.b_2;
import plugin.api.InterfaceStatus;
import plugin.api.PluginInterfaceSource;

import java.util.HashMap;
import java.util.UUID;

public class SessionState {
    /**
     * Static, so every SessionState instance shares these locks.
     */
    public static final Object flagLock;
    public static final Object interfaceLock;

    static {
        interfaceLock = new Object();
        flagLock = new Object();
    }

    /**
     * Set by acquireAccess while accessBlocked makes it wait and cleared by releaseAccess. Either
     * this or accessActive makes checkNoConcurrentAccess throw.
     */
    public boolean waitingForAccess;
    public boolean accessActive;
    /**
     * While true, acquireAccess cannot take access.
     */
    public boolean accessBlocked;
    public byte[] primaryBuffer;
    public byte[] secondaryBuffer;
    /**
     * Keyed by PluginInterfaceSource and filled with four contexts in the constructor; nothing
     * else in this class adds to it.
     */
    public final HashMap interfaces;
    /**
     * Keyed by ProjectFileId with InterfaceStatus values.
     */
    public final HashMap files;

    public SessionState() throws c_2 {
        this.primaryBuffer = new byte[0];
        this.secondaryBuffer = new byte[0];

        interfaces = new HashMap(4);
        files = new HashMap();

        // Each of LC, BLE_PERIPHERAL, BLE_CENTRAL and HCE gets its context here, so getInterface
        // returns non-null for all four.
        PluginInterfaceSource lc = PluginInterfaceSource.LC;
        this.interfaces.put(lc, new ConnectionContext(lc));

        PluginInterfaceSource remotePeripheral = PluginInterfaceSource.BLE_PERIPHERAL;
        this.interfaces.put(remotePeripheral, new ConnectionContext(remotePeripheral));

        PluginInterfaceSource remoteCentral = PluginInterfaceSource.BLE_CENTRAL;
        this.interfaces.put(remoteCentral, new ConnectionContext(remoteCentral));

        PluginInterfaceSource hce = PluginInterfaceSource.HCE;
        this.interfaces.put(hce, new ConnectionContext(hce));

        waitingForAccess = false;
        accessActive = false;
        accessBlocked = false;
    }

    public ConnectionContext getInterface(PluginInterfaceSource interfaceSource) {
        synchronized (interfaceLock) {
            return (ConnectionContext) this.interfaces.get(interfaceSource);
        }
    }

    /**
     * Returns the first file with the secure flag set, or null. HashMap iteration order is
     * unspecified, so with several secure files the one returned is not fixed.
     */
    public InterfaceStatus getActiveFile() {
        InterfaceStatus file;
        for (Object o : this.files.values()) {
            file = (InterfaceStatus) o;
            if (file.getSecure()) {
                return file;
            }
        }

        return null;
    }

    /**
     * Matches only paired files whose priority's project id equals fileId. The argument is a
     * project id, not a files key.
     */
    public InterfaceStatus findFileById(long fileId) {
        InterfaceStatus file;
        for (Object o : this.files.values()) {
            file = (InterfaceStatus) o;
            if (file.getPaired() && file.getPriority().getProjectId() == fileId) {
                return file;
            }
        }

        return null;
    }

    /**
     * Moves each busy context whose first command equals file to the ready LC state; other
     * contexts keep their state.
     */
    public void setInterfacesReady(ProjectFileId file) {
        synchronized (interfaceLock) {
            for (Object object : interfaces.values()) {
                ConnectionContext rfInterface = (ConnectionContext) object;
                if (rfInterface.isBusy() && file.equals(rfInterface.getFirstCommand())) {
                    rfInterface.setState(CommandHandler.LcState.eLC_State_ready);
                }
            }
        }
    }

    public void addFile(ProjectFileId file, boolean connected, boolean secure, boolean paired) {
        // The fifth InterfaceStatus argument is always true here, and an existing entry for the
        // same file is overwritten.
        InterfaceStatus fileStatus = new InterfaceStatus(file, connected, secure, paired, true);
        this.files.put(file, fileStatus);
    }

    public void setAccessBlocked(boolean blocked) {
        synchronized (flagLock) {
            this.accessBlocked = blocked;
        }
    }

    public void setSecondaryBuffer(byte[] buffer) {
        // Stores a copy. A null buffer throws NullPointerException from clone.
        this.secondaryBuffer = buffer.clone();
    }

    /**
     * Compares interfaceToCheck with each other context whose first command is among its commands.
     * A ready, queued rival blocks it unless interfaceToCheck is also queued and its getQueuedAt
     * is not later; for example, queued at 100 against a rival at 150 passes, and at 200 fails. A
     * ready, non-queued rival blocks it unless both operations are the RO key type or the rival
     * has timed out. A timed-out rival is reset and marked finished as a side effect.
     */
    public final boolean canActivateInterface(ConnectionContext interfaceToCheck) {

        synchronized (interfaceLock) {

            if (interfaceToCheck == null) {
                return false;
            }

            for (Object object : interfaces.values()) {
                ConnectionContext rfInterface = (ConnectionContext) object;

                // The candidate is skipped by equals so it never blocks itself.
                if (rfInterface.equals(interfaceToCheck)) {
                    continue;
                }

                if (!interfaceToCheck.getCommands().contains(rfInterface.getFirstCommand())) {
                    continue;
                }

                if (rfInterface.isReadyToSend()) {
                    if (rfInterface.isQueued()) {
                        if (!interfaceToCheck.isQueued() || interfaceToCheck.getQueuedAt() > rfInterface.getQueuedAt()) {
                            return false;
                        }
                    } else if (rfInterface.getOperation() != CommandHandler.KeyType.eLC_KeyType_RO || interfaceToCheck.getOperation() != CommandHandler.KeyType.eLC_KeyType_RO) {
                        if (!rfInterface.isTimedOut()) {
                            return false;
                        }
                        rfInterface.reset();
                        rfInterface.markFinished();
                    }
                }
            }

            return true;
        }
    }

    /**
     * Returns at once when allowed. Otherwise it marks the context queued and rechecks every 200
     * ms. waitSeconds 0 waits without limit, and 1.5 gives a 1500 ms limit that is tested after
     * each sleep. Interruption restores the interrupt flag and ends the wait with false.
     */
    public boolean waitForInterface(ConnectionContext interfaceToCheck, double waitSeconds) {
        long startTime = System.currentTimeMillis();
        long diffTime;

        boolean indefinite = (waitSeconds == 0.0d);
        boolean canActivate = canActivateInterface(interfaceToCheck);

        if (!canActivate) {
            interfaceToCheck.setQueued(true);
        }

        while (!canActivate) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }

            // A negative waitSeconds gives a negative limit, so the loop exits after the first
            // sleep.
            diffTime = (long) (waitSeconds * 1000.0d);
            if (System.currentTimeMillis() - startTime <= diffTime || indefinite) {
                canActivate = canActivateInterface(interfaceToCheck);
            } else {
                break;
            }
        }

        // Queued is cleared only on success, so this context no longer counts as queued in later
        // canActivateInterface checks.
        if (canActivate && interfaceToCheck.isQueued()) {
            interfaceToCheck.setQueued(false);
        }

        return canActivate;
    }

    /**
     * This method takes interfaceLock. A context with no UUID can't be claimed. A free context takes
     * interfaceId and starts awaiting a response; an already claimed one succeeds only again for
     * the same id.
     */
    public boolean claimInterface(ConnectionContext connection, UUID interfaceId) {
        if (connection == null) {
            return false;
        }

        synchronized (interfaceLock) {
            UUID currentId = connection.getUuid();

            if (currentId == null) {
                return false;
            }

            if (!connection.isAwaitingResponse()) {
                connection.setUuid(interfaceId);
                connection.markAwaitingResponse();
            } else {
                // Example: after a claim with id A, a second claim with A returns true and changes
                // nothing, while one with B returns false.
                if (!currentId.equals(interfaceId)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Succeeds only if the source's context is awaiting a response under the same UUID, then
     * clears the waiting mark and resets the context. The nested getInterface re-enters
     * interfaceLock, which Java monitors allow.
     */
    public boolean releaseInterface(PluginInterfaceSource interfaceSource, UUID interfaceId) {
        ConnectionContext connection;
        synchronized (interfaceLock) {
            connection = getInterface(interfaceSource);
            if (connection == null) {
                return false;
            }

            if (connection.isAwaitingResponse()) {
                if (!connection.getUuid().equals(interfaceId)) {
                    return false;
                }
                connection.clearAwaitingResponse();
                connection.reset();
            } else {
                return false;
            }
        }

        return true;
    }

    public InterfaceStatus getFile(ProjectFileId file) {
        // Null when file is not registered; ReaderFacade.getFile turns that into FILE_NOT_FOUND.
        return this.files.containsKey(file) ? (InterfaceStatus) this.files.get(file) : null;
    }

    public void setPrimaryBuffer(byte[] buffer) {
        this.primaryBuffer = buffer.clone();
    }

    public byte[] getSecondaryBuffer() {
        // Returns a copy, so callers can't change the stored buffer through it.
        return this.secondaryBuffer.clone();
    }

    public void removeFile(ProjectFileId file) {
        this.files.remove(file);
    }

    public byte[] getPrimaryBuffer() {
        return this.primaryBuffer.clone();
    }

    /**
     * Throws b_2 while access is active or a caller is waiting for it, and otherwise returns true.
     */
    public boolean checkNoConcurrentAccess() throws b_2 {
        synchronized (flagLock) {
            if (accessActive || waitingForAccess) {
                throw new b_2("Concurrent file access");
            }
        }

        return true;
    }

    public void clearFiles() {
        files.clear();
    }

    /**
     * Clears both flags and leaves accessBlocked as it is.
     */
    public void releaseAccess() {
        synchronized (flagLock) {
            this.accessActive = false;
            this.waitingForAccess = false;
        }
    }

    /**
     * Polls every 10 ms while accessBlocked is set, marking waitingForAccess each time. It returns
     * false once the counter passes 20, which is after 21 counted sleeps, about 210 ms.
     */
    public boolean acquireAccess() {
        int counter = 0;

        while (true) {
            synchronized (flagLock) {
                if (!accessBlocked) {
                    this.accessActive = true;
                    return true;
                } else {
                    this.waitingForAccess = true;
                }
            }

            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                // An interrupted sleep goes straight to the next check without counting.
                continue;
            }

            ++counter;
            if (counter > 20) {
                return false;
            }
        }

    }

    /** Only API version 3 is accepted (LcRequestHandler). */
    public String getSupportedApiVersions() {
        return "3";
    }
}
