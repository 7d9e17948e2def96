/*
 * Adapts plugin reader events to the SDK core: each TelmerexTransceiver method converts the
 * plugin's values (PluginInterfaceSource, plugin AddressingMode, MessageMode, InterfaceState) into
 * SDK types and makes one or two calls on the ReaderInterface in callback. Enum conversion goes by
 * constant name, so each plugin constant needs a same-named SDK constant, except LC, which is
 * mapped to UNKNOWN. The class keeps no state but callback, so events are forwarded in the order
 * they arrive. The protocol handlers report reads, writes and verifications through
 * TelmerexTransceiver methods such as exchangeFiles and verifyResponse.
 */
package plugin.callback;

import app.model.ProjectFileId;
import app.model.ScanResult2;
import app.model.SdkStatus;
import app.nfc.TelmerexTransceiver;
import app.reader.ReaderInterface;

import com.telmerex.mobile.sdk.errors.SdkException;

import lc.message.CertificateInfo;
import lc.message.FileName;
import lc.message.LcSubFile;

import plugin.api.InterfaceState;
import plugin.api.MessageMode;
import plugin.api.PluginInterfaceSource;

import sdk.model.ActivationState;
import sdk.model.AddressingMode;
import sdk.model.FileEncryptionMode;
import sdk.model.TransportInterface;

import java.util.UUID;

/**
 * Hands the plugin's reader events to the SDK core (the ReaderInterface given to PluginAdapter), in the SDK's types.
 */
public class ReaderCallback implements TelmerexTransceiver {

    /** Indexed by InterfaceState.code. */
    static final ActivationState[] STATES = {ActivationState.UNKNOWN, ActivationState.HW_ENABLED,
            ActivationState.DEACTIVATED, ActivationState.ACTIVATED, ActivationState.OTHER,
            ActivationState.OTHER, ActivationState.NOT_SUPPORTED, ActivationState.NOT_HW_ENABLED,
            ActivationState.OTHER};

    /**
     * The SDK core that receives every converted event.
     */
    public final ReaderInterface callback;

    public ReaderCallback(ReaderInterface callback) {
        this.callback = callback;
    }

    /**
     * LC becomes UNKNOWN; any other source is looked up by name, and Enum.valueOf throws
     * IllegalArgumentException if the SDK enum has no constant of that name.
     */
    static TransportInterface toTransport(PluginInterfaceSource source) {
        return source == PluginInterfaceSource.LC ? TransportInterface.UNKNOWN : TransportInterface.valueOf(source.name());
    }

    /**
     * Same by-name mapping as toTransport, with no special case.
     */
    static AddressingMode toMode(plugin.api.AddressingMode mode) {
        return AddressingMode.valueOf(mode.name());
    }

    static FileEncryptionMode toEncryption(MessageMode mode) {
        return FileEncryptionMode.valueOf(mode.name());
    }

    @Override
    public void confirmInterfaceBindRequest(PluginInterfaceSource source, InterfaceState state) {
        // state.code indexes STATES directly; the table has nine entries, so a code outside 0..8
        // throws ArrayIndexOutOfBoundsException.
        callback.setAuthHandler(toTransport(source), STATES[state.code]);
    }

    /**
     * A reader read or wrote (write) a file: the main file's events, or a sub file's with its main file.
     * A file the SDK doesn't know raises no event.
     */
    @Override
    public void exchangeFiles(ProjectFileId file, ProjectFileId mainFile, boolean write,
                              PluginInterfaceSource source, UUID session, long offset, long length) {
        try {
            // parseResult runs before either branch, so an SdkException from it ends the method
            // before any event is sent.
            CertificateInfo info = callback.parseResult(mainFile);
            TransportInterface transport = toTransport(source);
            // A file equal to mainFile means the main file itself was touched; otherwise the event
            // is about a sub file.
            if (file.equals(mainFile)) {
                if (write) {
                    callback.readBlock(info, transport, offset, length);
                } else {
                    callback.writeBlock(info, transport, offset, length);
                }
            } else {
                // The sub file is named by its own project and file ids, while info still
                // describes the main file.
                LcSubFile subFile = new LcSubFile(new FileName(file.getProjectId(), file.getFileId()));
                if (write) {
                    callback.beginOperation(subFile, info, transport, offset, length);
                } else {
                    callback.startTransfer(subFile, info, transport, offset, length);
                }
            }
        } catch (SdkException e) {
            // unknown file: nothing to report
        }
    }

    @Override
    public void exchangeFilesRetry(ProjectFileId file, ProjectFileId mainFile, boolean write,
                                   PluginInterfaceSource source, UUID session, long offset, long length) {
        // A retried exchange reports exactly as a first one does.
        exchangeFiles(file, mainFile, write, source, session, offset, length);
    }

    @Override
    public void readResponse(MessageMode messageMode, PluginInterfaceSource source, UUID session) {
        callback.sendCommand(toEncryption(messageMode), toTransport(source));
    }

    @Override
    public void selectApplication(SdkStatus status, UUID session, PluginInterfaceSource source) {
        // status and session are passed through unchanged; only the source is converted.
        callback.bindSession(status, session, toTransport(source));
    }

    /**
     * The interface confirmed an activation (awaitNotification) or a deactivation (signalStatus):
     * the plugin operation that startSession or stopSession left open ends here.
     */
    @Override
    public void awaitNotification(long counter, plugin.api.AddressingMode mode, PluginInterfaceSource source) {
        // close follows the task call on every confirmation, in this order.
        callback.cancelTask(counter, toMode(mode), toTransport(source));
        callback.close();
    }

    @Override
    public void signalStatus(long counter, plugin.api.AddressingMode mode, PluginInterfaceSource source) {
        // Same pattern as awaitNotification: one task call, then close.
        callback.scheduleTask(counter, toMode(mode), toTransport(source));
        callback.close();
    }

    @Override
    public void sendData(byte[] data, PluginInterfaceSource source, UUID session) {
        callback.storeData(data, toTransport(source));
    }

    @Override
    public void sendResponse(byte[] data, MessageMode messageMode, PluginInterfaceSource source, UUID session) {
        callback.decryptData(data, toEncryption(messageMode), toTransport(source));
    }

    @Override
    public void setSessionKey(PluginInterfaceSource source, ScanResult2 key) {
        callback.updateProfile(toTransport(source), key);
    }

    @Override
    public void closeChannel(UUID session, PluginInterfaceSource source) {
        callback.releaseSession(session, toTransport(source));
    }

    @Override
    public void sendCommand(UUID session, long id, plugin.api.AddressingMode mode, int command,
                            PluginInterfaceSource source) {
        // Only ProjectIdMode goes to queueCommand; every other addressing mode goes to
        // enqueueCommand.
        if (mode == plugin.api.AddressingMode.ProjectIdMode) {
            callback.queueCommand(session, id, command, toTransport(source));
        } else {
            callback.enqueueCommand(session, id, command, toTransport(source));
        }
    }

    /**
     * A message from the reader for the main file's project: accepted once queued for the backend.
     */
    @Override
    public boolean verifyResponse(byte[] data, PluginInterfaceSource source, ProjectFileId mainFile, UUID session) {
        try {
            // The file name is rebuilt from mainFile's project and file ids; true means writeData
            // returned, false that it threw SdkException.
            callback.writeData(data, toTransport(source), new FileName(mainFile.getProjectId(), mainFile.getFileId()));
            return true;
        } catch (SdkException e) {
            return false;
        }
    }
}
