/*
 * Puts a FileManager, a CallbackDispatcher and a SessionState behind one API and turns their
 * failures into j_2 exceptions that carry an ErrorCode. File lookups and registrations go to
 * SessionState. The dispatcher handles reader connection and interface activation, deactivation
 * and readiness, routed by PluginInterfaceSource. Outgoing data is queued on the ConnectionContext
 * that SessionState keeps for each source. Activation retries once. Deactivation first checks
 * whether the context still awaits an answer for the same id and mode.
 */
package app.lib.connection;

import app.bridge2.CallbackDispatcher;
import app.model.ProjectFileId;
import app.model.ScanResult2;
import com.telmerex.mobile.sdk.n0.b_2;
import com.telmerex.mobile.sdk.n0.j_2;
import com.telmerex.mobile.sdk.exception.StorageException;
import plugin.api.AddressingMode;
import plugin.api.ErrorCode;
import plugin.api.InterfaceStatus;
import plugin.api.MessageMode;
import plugin.api.PluginInterfaceSource;
import storage.FileManager;

import java.util.ArrayList;

public class ReaderFacade {
    /**
     * Storage used by reset and getTags.
     */
    public final FileManager connection;
    public final SessionState state;
    public final CallbackDispatcher rfManager;

    public ReaderFacade(FileManager connection, CallbackDispatcher rfManager, SessionState state) {
        this.connection = connection;
        this.rfManager = rfManager;
        this.state = state;
    }

    /**
     * Returns the status registered for fileId. If none is registered it throws j_2 with
     * FILE_NOT_FOUND, and the j_2 catch rebuilds that exception from the caught one's b() and a(),
     * so its code passes through. Any other exception becomes GENERAL_ERROR.
     */
    public InterfaceStatus getFile(ProjectFileId fileId) throws j_2 {
        try {
            InterfaceStatus file = state.getFile(fileId);
            if (file == null) {
                throw new j_2(ErrorCode.FILE_NOT_FOUND);
            }

            return file;
        } catch (j_2 ex) {
            throw new j_2(ex.b(), ex.a());
        } catch (Exception ex) {
            throw new j_2(ErrorCode.GENERAL_ERROR);
        }
    }

    public void reset() throws j_2 {
        // This call sits outside the try, so its exceptions propagate unchanged and skip the
        // cleanup in finally.
        connection.reset();
        try {
            connection.sync();
        } catch (Exception ex) {
            // A sync failure is reported as GENERAL_ERROR with its message, and the finally block
            // runs before it reaches the caller.
            throw new j_2(ErrorCode.GENERAL_ERROR, ex.getLocalizedMessage());
        } finally {
            // Session files and the secondary buffer are cleared and interfaces stopped whether
            // sync succeeded or failed.
            state.clearFiles();
            state.setSecondaryBuffer(new byte[0]);

            rfManager.stopInterfaces();
        }
    }

    /**
     * Any failure surfaces as GENERAL_ERROR. A fileId already present is replaced, because
     * SessionState puts it into a HashMap.
     */
    public void addFile(ProjectFileId fileId, boolean connected, boolean secure, boolean paired) throws j_2 {
        try {
            state.addFile(fileId, connected, secure, paired);
        } catch (Exception ex) {
            throw new j_2(ErrorCode.GENERAL_ERROR);
        }
    }

    public void connect(ScanResult2 reader, int seconds) throws j_2 {
        // A false from sendPayload is the only failure signal checked; seconds is passed through
        // unchanged.
        if (!rfManager.sendPayload(reader, seconds)) {
            throw new j_2(ErrorCode.GENERAL_ERROR, "Error while connecting to Reader");
        }
    }

    /**
     * SessionState stores a clone, so later changes to the caller's array are not seen.
     */
    public void setSecondaryBuffer(byte[] hashes) {
        state.setSecondaryBuffer(hashes);
    }

    public void sendData(byte[] data, MessageMode messageMode, PluginInterfaceSource interfaceSource) throws j_2 {
        try {
            // Each source used by the BLE and HCE paths gets a context in the SessionState
            // constructor, so null here means a source outside that set.
            ConnectionContext rfInterface = state.getInterface(interfaceSource);
            if (rfInterface == null) {
                throw new j_2(ErrorCode.GENERAL_ERROR, "Invalid RfInterface");
            }

            // Empty data is accepted and dropped. Nothing is queued, but the source must still
            // resolve to a context.
            if (data.length > 0) {
                rfInterface.enqueueData(messageMode, data);
            }
        } catch (b_2 ex) {
            // A b_2 from the lookup or the enqueue becomes j_2 with b_2's a() code and its
            // message.
            throw new j_2(ex.a(), ex.getLocalizedMessage());
        }
    }

    /**
     * For BLE sources, a failed activation is followed by a deactivation and one retry, and a
     * second failure throws. For HCE, a failed activation (the service added) leads to a transmit
     * and a deactivation before one retry. The final HCE check (the service enabled, after it was
     * added) is returned as is, so false there does not throw.
     */
    public boolean activateInterface(long id, AddressingMode mode, PluginInterfaceSource interfaceSource) throws j_2 {

        // The BLE branches return true whenever they don't throw. The result of the deactivation
        // between the two attempts is ignored.
        if (interfaceSource == PluginInterfaceSource.BLE_PERIPHERAL) {
            if (!rfManager.activateInterface(id, mode, PluginInterfaceSource.BLE_PERIPHERAL)) {
                rfManager.deactivateInterface(id, mode, PluginInterfaceSource.BLE_PERIPHERAL);
                if (!rfManager.activateInterface(id, mode, PluginInterfaceSource.BLE_PERIPHERAL)) {
                    throw new j_2(ErrorCode.ACTIVATE_INTERFACE_ERROR, "Activation on BLE_PERIPHERAL failed");
                }
            }

            return true;

        } else if (interfaceSource == PluginInterfaceSource.BLE_CENTRAL) {

            if (!rfManager.activateInterface(id, mode, PluginInterfaceSource.BLE_CENTRAL)) {
                rfManager.deactivateInterface(id, mode, PluginInterfaceSource.BLE_CENTRAL);
                if (!rfManager.activateInterface(id, mode, PluginInterfaceSource.BLE_CENTRAL)) {
                    throw new j_2(ErrorCode.ACTIVATE_INTERFACE_ERROR, "Activation on BLE_CENTRAL failed");
                }
            }
            return true;
        } else if (interfaceSource == PluginInterfaceSource.HCE) {
            if (!rfManager.activateInterface(id, mode, PluginInterfaceSource.HCE)) {
                // The transmit and deactivate results are ignored; only the second activation
                // decides whether to throw.
                rfManager.transmitHce(id, mode, PluginInterfaceSource.HCE);
                rfManager.deactivateInterface(id, mode, PluginInterfaceSource.HCE);
                if (!rfManager.activateInterface(id, mode, PluginInterfaceSource.HCE)) {
                    throw new j_2(ErrorCode.ACTIVATE_INTERFACE_ERROR, "Activation on HCE interface failed");
                }
            }
            return rfManager.checkActivation(id, mode, PluginInterfaceSource.HCE);
        } else {
            // Any other source, LC included, is rejected.
            throw new j_2(ErrorCode.ACTIVATE_INTERFACE_ERROR, "Unknown interface");
        }
    }

    public boolean isActive(PluginInterfaceSource interfaceSource) {
        // Readiness is answered by the dispatcher, not by the ConnectionContext held in
        // SessionState.
        return rfManager.isInterfaceReady(interfaceSource);
    }

    /**
     * Storage errors (StorageException) become GENERAL_ERROR with their message.
     */
    public ArrayList getTags() throws j_2 {
        try {
            return connection.listFiles();
        } catch (StorageException ex) {
            throw new j_2(ErrorCode.GENERAL_ERROR, ex.getLocalizedMessage());
        }
    }

    public void setPrimaryBuffer(byte[] data) {
        state.setPrimaryBuffer(data);
    }

    /**
     * In each branch, a context that is still awaiting an answer for the same counter id and
     * device state mode is marked active again, and false is returned without calling the
     * dispatcher. For example, with id 7, a pending context whose counter is 7 and whose state
     * equals mode is kept. Otherwise a failed dispatcher deactivation throws
     * DEACTIVATE_INTERFACE_ERROR.
     */
    public boolean deactivateInterface(long id, AddressingMode mode, PluginInterfaceSource interfaceSource) throws j_2 {
        if (interfaceSource == PluginInterfaceSource.BLE_PERIPHERAL) {
            ConnectionContext rfInterface = state.getInterface(PluginInterfaceSource.BLE_PERIPHERAL);

            if (rfInterface.isAnswerPending() && rfInterface.getCounter() == id && rfInterface.getDeviceState() == mode) {
                rfInterface.setActive(true);

                return false;
            }

            boolean deactivated = rfManager.deactivateInterface(id, mode, PluginInterfaceSource.BLE_PERIPHERAL);
            if (!deactivated) {
                throw new j_2(ErrorCode.DEACTIVATE_INTERFACE_ERROR, "Deactivation on BLE peripheral interface failed");
            }

            return deactivated;
        } else if (interfaceSource == PluginInterfaceSource.BLE_CENTRAL) {
            ConnectionContext rfInterface = state.getInterface(PluginInterfaceSource.BLE_CENTRAL);

            if (rfInterface.isAnswerPending() && rfInterface.getCounter() == id && rfInterface.getDeviceState() == mode) {
                rfInterface.setActive(true);

                return false;
            }

            boolean deactivated = rfManager.deactivateInterface(id, mode, PluginInterfaceSource.BLE_CENTRAL);
            if (!deactivated) {
                throw new j_2(ErrorCode.DEACTIVATE_INTERFACE_ERROR, "Deactivation on BLE central interface failed");
            }

            return deactivated;
        } else if (interfaceSource == PluginInterfaceSource.HCE) {
            ConnectionContext rfInterface = state.getInterface(PluginInterfaceSource.HCE);

            if (rfInterface.isAnswerPending() && rfInterface.getCounter() == id && rfInterface.getDeviceState() == mode) {
                rfInterface.setActive(true);

                return false;
            }

            // For HCE, a failed transmit returns false without deactivating or throwing; only a
            // failed deactivation after a successful transmit throws.
            if (!rfManager.transmitHce(id, mode, PluginInterfaceSource.HCE)) {
                return false;
            }
            if (!rfManager.deactivateInterface(id, mode, PluginInterfaceSource.HCE)) {
                throw new j_2(ErrorCode.DEACTIVATE_INTERFACE_ERROR, "Deactivation on HCE interface failed");
            }

            return true;
        } else {
            throw new j_2(ErrorCode.DEACTIVATE_INTERFACE_ERROR, "Unknown interface");
        }
    }

    public boolean isConnected() throws j_2 {
        // Connection state comes straight from the dispatcher's BLE status.
        return rfManager.isBleActive();
    }
}
