/*
 * Maps the reader interface onto a set of collaborators that reset() builds: a file store, session
 * state, interface manager, callback dispatcher, reader facade, request handler and command
 * handler. Most calls forward to the reader facade, the store or the request handler. Failures
 * come back as a_2: j_2 failures go through createLegicError, and all others become GENERAL_ERROR
 * with their localized message. The collaborator fields stay null until reset() succeeds, so
 * reset() must come first. applyConfig then loads the store and copies its stored file ids into
 * the session state.
 */
package sdk.controller;

import android.content.Context;

import app.bridge2.CallbackDispatcher;
import app.bridge2.CommandHandler;
import app.bridge2.InterfaceManager;
import app.lib.connection.LcRequestHandler;
import app.lib.connection.ReaderFacade;
import app.lib.connection.SessionState;
import app.model.ProjectFileId;
import app.model.ScanResult2;
import app.nfc.TelmerexReader;
import app.nfc.TelmerexTransceiver;
import com.telmerex.mobile.sdk.c0.a_2;
import com.telmerex.mobile.sdk.n0.j_2;
import com.telmerex.mobile.sdk.exception.StorageException;
import java.util.ArrayList;
import org.json.JSONObject;
import plugin.api.AddressingMode;
import plugin.api.ErrorCode;
import plugin.api.InterfaceStatus;
import plugin.api.MessageMode;
import plugin.api.PluginInterfaceSource;
import plugin.api.SecurityCategory;
import codec.ByteCodec;
import storage.FileManager;

import static codec.ByteCodec.createError;
import static codec.ByteCodec.createLegicError;

public class SdkServiceImpl implements TelmerexReader {

    /**
     * Set by the constructor along with transceiver, and passed on by reset() to the store and
     * interface manager it creates.
     */
    public Context context;
    public FileManager dataStore;
    /**
     * reset() hands this same instance to the reader facade, request handler and command handler,
     * and to the interface manager through setDependencies.
     */
    public SessionState sessionState;
    public InterfaceManager interfaceManager;
    public CallbackDispatcher dispatcher;
    public TelmerexTransceiver transceiver;
    public CommandHandler commandHandler;
    public ReaderFacade readerFacade;
    public LcRequestHandler requestHandler;

    public SdkServiceImpl(Context context, TelmerexTransceiver transceiver) {
        this.context = context;
        this.transceiver = transceiver;
    }

    @Override
    public void applyConfig(SecurityCategory category) throws a_2 {

        // Store init must come before pushPendingUpdates, which reads the stored file list. If
        // reset() has not run, the null dataStore fails here and surfaces as GENERAL_ERROR.
        try {

            // Initialize SDK data
            dataStore.init(category);
            pushPendingUpdates();

        } catch (Exception exception) {
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));
        }

    }

    @Override
    public void connect() throws a_2 {

        // A null dataStore before reset() is also caught here and rethrown as a GENERAL_ERROR a_2.
        try {

            // Close data store
            dataStore.close();

        } catch (Exception exception) {
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));
        }
    }

    @Override
    public void disconnect() throws a_2 {

        try {

            // Reset reader
            readerFacade.reset();

        } catch (j_2 exception) {
            throw new a_2(createLegicError(exception.b(), exception.a()), exception);

        } catch (Exception exception) {
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));
        }

    }

    @Override
    public ArrayList listFiles() throws a_2 {

        try {

            return readerFacade.getTags();

        } catch (j_2 exception) {
            throw new a_2(createLegicError(exception.b(), exception.a()), exception);

        } catch (Exception exception) {
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));
        }
    }

    @Override
    public void reset() throws a_2 {

        // Each call builds fresh collaborators and replaces every previous instance, the session
        // state included.
        try {

            // Create classes
            sessionState = new SessionState();
            dataStore = new FileManager(context);
            interfaceManager = new InterfaceManager(context);
            // Construction follows the constructor arguments: the dispatcher needs the interface
            // manager, and the reader facade needs the store, dispatcher and session state.
            dispatcher = new CallbackDispatcher(transceiver, interfaceManager);
            readerFacade = new ReaderFacade(dataStore, dispatcher, sessionState);
            requestHandler = new LcRequestHandler(dataStore, sessionState);
            commandHandler = new CommandHandler(interfaceManager, dataStore, transceiver, sessionState);
            commandHandler.release();

            // Set cross class dependencies
            interfaceManager.setDependencies(dispatcher, commandHandler, sessionState);

        } catch (Exception exception) {
            // If a constructor throws, fields assigned before it already hold new instances, while
            // later fields keep their old values.
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));

        }

    }

    @Override
    public void release() {
        // There is no try block here, so any failure, including a null interfaceManager before
        // reset(), propagates unwrapped rather than as a_2.
        interfaceManager.initInterfaces();
    }

    @Override
    public boolean isReady() throws a_2 {

        try {

            return readerFacade.isConnected();

        } catch (j_2 exception) {
            throw new a_2(createLegicError(exception.b(), exception.a()), exception);

        } catch (Exception exception) {
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));
        }

    }

    @Override
    public boolean startSession(long tag, AddressingMode addressingMode, PluginInterfaceSource interfaceSource) throws a_2 {

        try {

            // The facade's boolean is returned unchanged; only thrown failures are turned into
            // a_2.
            return readerFacade.activateInterface(tag, addressingMode, interfaceSource);

        } catch (j_2 exception) {
            throw new a_2(createLegicError(exception.b(), exception.a()), exception);

        } catch (Exception exception) {
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));
        }

    }

    @Override
    public void setLimit(ScanResult2 result2, int timeout) throws a_2 {

        try {

            // Connect tag
            readerFacade.connect(result2, timeout);

        } catch (j_2 exception) {
            throw new a_2(createLegicError(exception.b(), exception.a()), exception);

        } catch (Exception exception) {
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));
        }

    }

    @Override
    public InterfaceStatus getFileInfo(ProjectFileId fileId) throws a_2 {

        try {

            return readerFacade.getFile(fileId);

        } catch (j_2 exception) {
            throw new a_2(createLegicError(exception.b(), exception.a()), exception);

        } catch (Exception exception) {
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));
        }
    }

    @Override
    public boolean stopSession(long tag, AddressingMode addressingMode, PluginInterfaceSource interfaceSource) throws a_2 {

        try {

            return readerFacade.deactivateInterface(tag, addressingMode, interfaceSource);

        } catch (j_2 exception) {
            throw new a_2(createLegicError(exception.b(), exception.a()), exception);

        } catch (Exception exception) {
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));
        }

    }

    @Override
    public boolean hasKey(PluginInterfaceSource interfaceSource) {

        // Like release(), this is not wrapped, so failures reach the caller as thrown.
        return readerFacade.isActive(interfaceSource);

    }

    @Override
    public void selectFile(ProjectFileId fileId, boolean secureWrite, boolean secureRead, boolean debit) throws a_2 {

        try {

            // Select file
            readerFacade.addFile(fileId, secureWrite, secureRead, debit);

        } catch (j_2 exception) {
            throw new a_2(createLegicError(exception.b(), exception.a()), exception);

        } catch (Exception exception) {
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));
        }
    }

    @Override
    public void writeResponse(byte[] response, MessageMode mode, PluginInterfaceSource interfaceSource) throws a_2 {

        try {

            // Send data
            readerFacade.sendData(response, mode, interfaceSource);

        } catch (j_2 exception) {
            throw new a_2(createLegicError(exception.b(), exception.a()), exception);

        } catch (Exception exception) {
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));
        }

    }

    /**
     * Marks each file id held in the store on the session state, with all three flags false. An
     * empty store leaves the session state untouched. Exceptions pass up to applyConfig, which
     * wraps them as GENERAL_ERROR.
     */
    public final void pushPendingUpdates() throws StorageException {

        // Get all stored files
        ArrayList<ProjectFileId> pendingUpdates = dataStore.listFiles();

        // For each file
        for (ProjectFileId fileId : pendingUpdates) {

            // Select file
            sessionState.addFile(fileId, false, false, false);
        }

    }

    @Override
    public void writeBytes(byte[] data) {

        // Like hasKey, writeBytes and sendBytes pass failures through unwrapped.
        readerFacade.setPrimaryBuffer(data);
    }

    @Override
    public void sendBytes(byte[] data) {

        readerFacade.setSecondaryBuffer(data);
    }

    @Override
    public String getProperty(String message) throws a_2 {

        try {

            // Parse message from string to json
            JSONObject request = ByteCodec.parseJson(message);

            // Handle request and create response
            JSONObject response = requestHandler.handleRequest(request);

            // Return response
            return ByteCodec.toJsonString(response);

        } catch (Exception exception) {
            throw new a_2(createError(ErrorCode.GENERAL_ERROR, exception.getLocalizedMessage(), exception));
        }

    }

}
