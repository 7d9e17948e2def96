/*
 * Declares the calls the SDK makes into the reader plugin: setup, security category, starting and
 * stopping communication, status queries, file preparation, reader configuration, interface
 * activation and raw data exchange. It speaks in the SDK's own types (sdk.model AddressingMode,
 * TransportInterface, FileEncryptionMode), the same ones ReaderCallback converts plugin events
 * into. setCallback is the only method that declares no SdkException; every other call may fail
 * with it.
 */
package plugin.core;

import app.model.ProjectFileId;
import app.model.RfInterfaceSet;
import app.model.ScanResult2;
import app.model.SecurityCategory;
import app.reader.ReaderInterface;

import com.telmerex.mobile.sdk.error.SdkException;

import lc.message.CertificateInfo;

import plugin.api.InterfaceStatus;

import sdk.model.AddressingMode;
import sdk.model.FileEncryptionMode;
import sdk.model.TransportInterface;

import java.util.ArrayList;

/**
 * The SDK's side of the reader plugin (also called PluginBridge): SdkImpl drives the plugin through it.
 */
public interface Plugin {

    /**
     * Hands over the ReaderInterface through which the SDK core is reached.
     */
    void setCallback(ReaderInterface callback);

    void initPlugin() throws SdkException;

    void setSecurityCategory(SecurityCategory category) throws SdkException;

    void startCommunication() throws SdkException;

    void stopCommunication() throws SdkException;

    void disconnect() throws SdkException;

    RfInterfaceSet getStatus() throws SdkException;

    ArrayList getAnswers() throws SdkException;

    InterfaceStatus getInterfaceStatus(ProjectFileId fid) throws SdkException;

    void prepareFile(CertificateInfo file) throws SdkException;

    void configure(ScanResult2 reader, int readerTimeout) throws SdkException;

    /**
     * Takes the same id, addressing mode and transport triple that activation confirmations report
     * back with.
     */
    boolean activateInterface(long id, AddressingMode addressingMode, TransportInterface transportInterface) throws SdkException;

    boolean deactivateInterface(long id, AddressingMode addressingMode, TransportInterface transportInterface) throws SdkException;

    void sendMessage(byte[] message, FileEncryptionMode mode, TransportInterface transportInterface) throws SdkException;

    void sendBytes(byte[] data) throws SdkException;

    void receiveBytes(byte[] data) throws SdkException;

    String exchangeData(String message) throws SdkException;
}
