/*
 * Declares messaging operations toward a plugin interface source. Most calls are also keyed by a
 * UUID for the session or message. None declare checked exceptions, and only verifyResponse
 * returns a value.
 */
package app.nfc;

import java.util.UUID;

import app.model.ProjectFileId;
import app.model.ScanResult2;
import app.model.SdkStatus;
import plugin.api.AddressingMode;
import plugin.api.InterfaceState;
import plugin.api.MessageMode;
import plugin.api.PluginInterfaceSource;

public interface TelmerexTransceiver {
    void confirmInterfaceBindRequest(PluginInterfaceSource source, final InterfaceState state);

    void exchangeFiles(final ProjectFileId data, final ProjectFileId mainFile, final boolean writeResponse,
                       final PluginInterfaceSource source, final UUID messageId, long dataIn, long dataOut);

    void readResponse(final MessageMode messageMode, final PluginInterfaceSource source, final UUID session);

    void selectApplication(final SdkStatus application, final UUID session, final PluginInterfaceSource source);

    void awaitNotification(long dataIn, final AddressingMode mode, final PluginInterfaceSource source);

    void sendData(byte[] data, final PluginInterfaceSource source, final UUID session);

    /**
     * Has the same parameter types in the same order as exchangeFiles.
     */
    void exchangeFilesRetry(final ProjectFileId id, final ProjectFileId fileId, final boolean b,
                            final PluginInterfaceSource source, final UUID s, long l, long l2);

    void sendResponse(byte[] data, final MessageMode messageMode, final PluginInterfaceSource source, final UUID session);

    void signalStatus(long dataIn, final AddressingMode addressingMode, final PluginInterfaceSource source);

    void setSessionKey(final PluginInterfaceSource source, final ScanResult2 key);

    void closeChannel(final UUID session, final PluginInterfaceSource source);

    /**
     * Unlike the other long-taking methods, this one also takes a message id and an int command.
     */
    void sendCommand(final UUID messageId, long dataIn, final AddressingMode addressingMode, final int command,
                     final PluginInterfaceSource source);

    /**
     * The only method here that reports a result: a boolean for the given data, source, main file
     * and session.
     */
    boolean verifyResponse(byte[] data, final PluginInterfaceSource source, final ProjectFileId mainFile,
                           final UUID session);
}
