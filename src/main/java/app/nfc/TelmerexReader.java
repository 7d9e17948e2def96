/*
 * Declares the operations a card reader offers. These cover connection lifecycle and readiness,
 * selecting, listing and inspecting project files, raw byte and response transfer, sessions
 * started and stopped per addressing mode and source, and configuration and property lookup. The
 * interface holds no state and fixes no call order.
 */
package app.nfc;

import com.telmerex.mobile.sdk.reader.ReaderException;

import java.util.ArrayList;

import app.model.ProjectFileId;
import app.model.ScanResult2;
import plugin.api.AddressingMode;
import plugin.api.InterfaceStatus;
import plugin.api.MessageMode;
import plugin.api.PluginInterfaceSource;
import plugin.api.SecurityCategory;

/**
 * Every operation but hasKey declares ReaderException.
 */
public interface TelmerexReader {
    void disconnect() throws ReaderException;

    void setLimit(final ScanResult2 key, final int limit) throws ReaderException;

    boolean hasKey(final PluginInterfaceSource source);

    void writeResponse(byte[] data, final MessageMode mode, final PluginInterfaceSource source) throws ReaderException;

    void sendBytes(byte[] data) throws ReaderException;

    void selectFile(final ProjectFileId id, boolean b0, boolean exchangeFile, boolean writeFile) throws ReaderException;

    void connect() throws ReaderException;

    /**
     * The element type is not declared, so callers must cast the returned entries.
     */
    ArrayList listFiles() throws ReaderException;

    void reset() throws ReaderException;

    boolean isReady() throws ReaderException;

    void applyConfig(final SecurityCategory category) throws ReaderException;

    String getProperty(String s) throws ReaderException;

    void writeBytes(byte[] bytes) throws ReaderException;

    /**
     * Takes the same long, addressing mode and source parameters as stopSession, and both report
     * their outcome as a boolean.
     */
    boolean startSession(long dataIn, final AddressingMode addressingMode, final PluginInterfaceSource source) throws ReaderException;

    InterfaceStatus getFileInfo(final ProjectFileId id) throws ReaderException;

    void release() throws ReaderException;

    boolean stopSession(long dataIn, final AddressingMode mode, final PluginInterfaceSource source) throws ReaderException;
}
