/*
 * Adapts the Plugin interface onto a TelmerexReader built as an SdkServiceImpl, forwarding each
 * call to one reader method and turning reader failures into SdkException. initPlugin must run
 * first, since every other method dereferences the reader it creates, and setCallback should come
 * before it so the ReaderCallback wrapper receives the listener. Interface, session and message
 * calls translate the sdk and app enums into the plugin.api enums and reject the unknown values.
 * prepareFile closes the listener after selection and on its caught errors, while the two
 * interface switches close it only when the reader returns false or throws PluginException.
 */
package plugin.adapter;

import android.content.Context;

import app.model.ProjectFileId;
import app.model.RfInterfaceSet;
import app.model.ScanResult2;
import app.model.SdkStatus;
import app.nfc.TelmerexReader;
import app.reader.ErrorFactory;
import app.reader.ReaderInterface;
import app.reader.ReaderStatus;

import com.telmerex.mobile.sdk.error.SdkException;
import com.telmerex.mobile.sdk.file.FileNameException;
import com.telmerex.mobile.sdk.plugin.PluginException;

import lc.message.CertificateInfo;

import plugin.api.AddressingMode;
import plugin.api.InterfaceStatus;
import plugin.api.MessageMode;
import plugin.api.PluginInterfaceSource;
import plugin.api.SecurityCategory;
import plugin.core.Plugin;
import plugin.callback.ReaderCallback;

import sdk.controller.SdkServiceImpl;
import sdk.model.FileEncryptionMode;
import sdk.model.TransportInterface;

import java.util.ArrayList;

public class PluginAdapter implements Plugin {

    /**
     * Android context kept from the constructor and handed to SdkServiceImpl in initPlugin.
     */
    public Context context;
    /**
     * Listener set through setCallback; wrapped in a ReaderCallback when initPlugin runs, and also
     * used directly for clearCache and close around file selection and session calls.
     */
    public ReaderInterface callback;
    /**
     * Reader created by initPlugin and null until then, so a method that catches only
     * PluginException lets a NullPointerException reach the caller instead of an SdkException.
     */
    public TelmerexReader plugin;

    public PluginAdapter(Context support){

        this.context = support;
    }

    /**
     * Forwards to the reader's connect; any exception, including one from a null reader, is
     * wrapped as GENERAL_ERROR with the cause attached.
     */
    @Override
    public void stopCommunication() throws SdkException {

        try {

            this.plugin.connect();


        } catch (Exception e){

            SdkStatus state = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error", e);

            throw new SdkException(state);
        }
    }

    /**
     * Creates the reader from the context and a ReaderCallback over the current listener, then
     * resets it; a later setCallback changes the field but not the wrapper built here. Any
     * exception from reset becomes GENERAL_ERROR with the cause.
     */
    @Override
    public void initPlugin() throws SdkException {

        this.plugin = new SdkServiceImpl(this.context, new ReaderCallback(this.callback));

        try {

            this.plugin.reset();

        } catch (Exception e){

            SdkStatus state = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error while init plugin", e);

            throw new SdkException(state);
        }
    }

    /**
     * Forwards to the reader's release; a PluginException becomes GENERAL_ERROR with the cause,
     * rather than keeping the plugin's own status as most other methods here do.
     */
    @Override
    public void startCommunication() throws SdkException {

        try {

            this.plugin.release();

        } catch (PluginException e){

            SdkStatus state = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error while starting plugin communication", e);

            throw new SdkException(state);
        }
    }

    /**
     * Passes the array to the reader's sendBytes, keeping the status carried by a PluginException.
     */
    @Override
    public void receiveBytes(byte[] result) throws SdkException {

        try {

            this.plugin.sendBytes(result);

        } catch (PluginException e) {

            throw new SdkException(e.getStatus());
        }
    }

    /**
     * Returns the reader's property value for the given key string; any exception is reported as
     * GENERAL_ERROR.
     */
    @Override
    public String exchangeData(String message) throws SdkException {

        try {

            return this.plugin.getProperty(message);

        } catch (Exception e){

            SdkStatus state = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error while exchange data with plugin", e);

            throw new SdkException(state);
        }
    }

    /**
     * Passes the array to the reader's writeBytes, keeping the plugin's status on failure.
     */
    @Override
    public void sendBytes(byte[] result) throws SdkException {

        try {

            this.plugin.writeBytes(result);

        } catch (PluginException e) {

            throw new SdkException(e.getStatus());
        }
    }

    /**
     * Reports readiness plus whether each of BLE peripheral, BLE central and HCE has a key on the
     * reader, in the RfInterfaceSet constructor's order; LC is not queried.
     */
    @Override
    public RfInterfaceSet getStatus() throws SdkException {

        try {

            boolean ready = this.plugin.isReady();
            boolean peripheralActive = this.plugin.hasKey(PluginInterfaceSource.BLE_PERIPHERAL);
            boolean centralActive = this.plugin.hasKey(PluginInterfaceSource.BLE_CENTRAL);
            boolean hceActive = this.plugin.hasKey(PluginInterfaceSource.HCE);

            return new RfInterfaceSet(ready, peripheralActive, centralActive, hceActive);

        } catch (PluginException e){

            throw new SdkException(e.getStatus());
        }
    }

    /**
     * Returns the reader's file list as a raw ArrayList; a null list counts as an invalid answer
     * and is raised as GENERAL_ERROR.
     */
    @Override
    public ArrayList getAnswers() throws SdkException {

        try {

            ArrayList info = this.plugin.listFiles();

            if (null != info) {

                return info;

            } else {

                SdkStatus state = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Answer from Plugin is not valid");

                throw new SdkException(state);
            }

        } catch (PluginException e) {

            throw new SdkException(e.getStatus());
        }
    }

    @Override
    public void prepareFile(CertificateInfo result) throws SdkException {

        try {

            // The reader addresses files by project id and file id, both taken from the
            // certificate's file name.
            ProjectFileId fid = new ProjectFileId(result.getFileName().getProjectId(), result.getFileName().getFileId());

            // The cache is cleared before selection; its exception type comes from the errors
            // package, distinct from the imported SdkException, so it is rewrapped with the same
            // status.
            try {

                this.callback.clearCache();
            }  catch (com.telmerex.mobile.sdk.errors.SdkException e){

                throw new SdkException(e.getStatus());
            }

            // Selection carries the certificate's activation, global default and project default
            // flags, in that order.
            this.plugin.selectFile(fid, result.isActivationEnabled(), result.isGlobalDefault(), result.isProjectDefault());

            // The listener is closed after a successful selection as well as in both catch
            // branches below.
            this.callback.close();

        } catch (FileNameException e) {

            // A file name failure closes the listener and is reported as GENERAL_ERROR with the
            // cause.
            this.callback.close();
            SdkStatus state = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error while generate filename", e);

            throw new SdkException(state);

        } catch (PluginException e){

            this.callback.close();
            throw new SdkException(e.getStatus());
        }
    }

    /**
     * Looks up the status of one file by id; a null answer from the reader is raised as
     * GENERAL_ERROR instead of being returned.
     */
    @Override
    public InterfaceStatus getInterfaceStatus(ProjectFileId fid) throws SdkException {

        try {

            InterfaceStatus info = this.plugin.getFileInfo(fid);

            if (null != info) {

                return info;

            } else {

                SdkStatus state = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Answer from Plugin is not valid");
                throw new SdkException(state);
            }



        } catch (PluginException e) {

            throw new SdkException(e.getStatus());
        }

    }

    /**
     * Passes the scan result and timeout unchanged to the reader's setLimit.
     */
    @Override
    public void configure(ScanResult2 config, int readerTimeout) throws SdkException {

        try {

            this.plugin.setLimit(config, readerTimeout);

        } catch (PluginException e){

            throw new SdkException(e.getStatus());
        }
    }

    /**
     * Must be called before initPlugin for the reader's ReaderCallback to wrap this listener.
     */
    @Override
    public void setCallback(ReaderInterface callback){

        this.callback = callback;
    }


    /**
     * Maps each app security category onto the plugin.api constant of the same name and rejects
     * any other value with GENERAL_ERROR. A PluginException from applyConfig is reported as
     * GENERAL_ERROR with the cause, not with the plugin's status.
     */
    @Override
    public void setSecurityCategory(app.model.SecurityCategory config) throws SdkException {

        try {

            SecurityCategory configuration;

            switch (config) {

                case NONE:

                    configuration = SecurityCategory.NONE;
                    break;

                case NO_PROTECTION:

                    configuration = SecurityCategory.NO_PROTECTION;
                    break;

                case SW_PROTECTION:

                    configuration = SecurityCategory.SW_PROTECTION;
                    break;

                case OS_PROTECTION:

                    configuration = SecurityCategory.OS_PROTECTION;
                    break;

                case HW_PROTECTION:

                    configuration = SecurityCategory.HW_PROTECTION;
                    break;

                default:

                    SdkStatus state = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Error while init plugin communication");
                    throw new SdkException(state);
            }

            this.plugin.applyConfig(configuration);

        } catch (PluginException e){

            SdkStatus state = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error while starting plugin communication", e);

            throw new SdkException(state);
        }
    }

    /**
     * Stops the session for appId on one transport and returns the reader's answer; on false or on
     * PluginException the listener is closed, while on true it stays open.
     */
    @Override
    public boolean deactivateInterface(long appId, sdk.model.AddressingMode addressingMode, TransportInterface transportInterface) throws SdkException {

        try {

            boolean result;
            PluginInterfaceSource source = null;
            AddressingMode mode = null;


            // UNKNOWN is rejected with WRONG_PARAMETER before the reader is touched; a constant
            // with no case leaves source null, and a null argument makes the switch throw
            // NullPointerException.
            switch (transportInterface) {

                case BLE_PERIPHERAL:

                    source = PluginInterfaceSource.BLE_PERIPHERAL;
                    break;

                case BLE_CENTRAL:

                    source = PluginInterfaceSource.BLE_CENTRAL;
                    break;

                case HCE:

                    source = PluginInterfaceSource.HCE;
                    break;

                case UNKNOWN:

                    SdkStatus state = ErrorFactory.create(ReaderStatus.WRONG_PARAMETER, "Unsupported interface to deactivate.");
                    throw new SdkException(state);
            }

            // Addressing follows the same rule: Unknown is rejected and the two id modes map by
            // name.
            switch (addressingMode) {

                case ProjectIdMode:

                    mode = AddressingMode.ProjectIdMode;
                    break;

                case MobileAppIdMode:

                    mode = AddressingMode.MobileAppIdMode;
                    break;

                case Unknown:

                    SdkStatus states = ErrorFactory.create(ReaderStatus.WRONG_PARAMETER, "Unsupported addressing mode");
                    throw new SdkException(states);
            }

            // The cache is cleared only after both parameters pass, so a rejected parameter leaves
            // the listener untouched.
            try {

                this.callback.clearCache();
            }  catch (com.telmerex.mobile.sdk.errors.SdkException e){

                throw new SdkException(e.getStatus());
            }

            // For example, stopSession returning false closes the listener and false reaches the
            // caller without any exception.
            result = this.plugin.stopSession(appId, mode, source);

            if(!result){
                this.callback.close();
            }

            return result;

        } catch (PluginException e){

            this.callback.close();
            throw new SdkException(e.getStatus());
        }
    }

    /**
     * Mirrors deactivateInterface: validates the same two parameters, clears the cache and calls
     * startSession, with an UNKNOWN message that names activation.
     */
    @Override
    public boolean activateInterface(long id, sdk.model.AddressingMode addressingMode, TransportInterface transportInterface) throws SdkException {

        try {

            boolean result;
            PluginInterfaceSource source = null;
            AddressingMode mode = null;

            switch (transportInterface) {

                case BLE_PERIPHERAL:

                    source = PluginInterfaceSource.BLE_PERIPHERAL;
                    break;

                case BLE_CENTRAL:

                    source = PluginInterfaceSource.BLE_CENTRAL;
                    break;

                case HCE:

                    source = PluginInterfaceSource.HCE;
                    break;

                case UNKNOWN:

                    SdkStatus state = ErrorFactory.create(ReaderStatus.WRONG_PARAMETER, "Unsupported interface to activate.");
                    throw new SdkException(state);
            }

            switch (addressingMode) {

                case ProjectIdMode:

                    mode = AddressingMode.ProjectIdMode;
                    break;

                case MobileAppIdMode:

                    mode = AddressingMode.MobileAppIdMode;
                    break;

                case Unknown:

                    SdkStatus states = ErrorFactory.create(ReaderStatus.WRONG_PARAMETER, "Unsupported addressing mode");
                    throw new SdkException(states);
            }

            try {

                this.callback.clearCache();
            }  catch (com.telmerex.mobile.sdk.errors.SdkException e){

                throw new SdkException(e.getStatus());
            }


            // As with stopSession, only false or a PluginException closes the listener.
            result = this.plugin.startSession(id, mode, source);

            if(!result){
                this.callback.close();
            }

            return result;

        } catch (PluginException e) {

            this.callback.close();
            throw new SdkException(e.getStatus());
        }
    }

    /**
     * Writes a response over one transport; the message mode is checked first, so an unsupported
     * mode is reported even when the transport is UNKNOWN as well.
     */
    @Override
    public void sendMessage(byte[] result, FileEncryptionMode messageMode, TransportInterface transportInterface) throws SdkException {

        try {

            PluginInterfaceSource source = null;
            MessageMode mode = null;

            // Only PLAIN and ENCRYPTED_MACED_FILE_KEYS are accepted; every other mode reaches
            // default and fails with WRONG_PARAMETER.
            switch (messageMode) {

                case PLAIN:

                    mode = MessageMode.PLAIN;
                    break;

                case ENCRYPTED_MACED_FILE_KEYS:

                    mode = MessageMode.ENCRYPTED_MACED_FILE_KEYS;
                    break;

                default:

                    SdkStatus state = ErrorFactory.create(ReaderStatus.WRONG_PARAMETER, "Unsupported message mode");
                    throw new SdkException(state);
            }

            switch (transportInterface) {

                case BLE_PERIPHERAL:

                    source = PluginInterfaceSource.BLE_PERIPHERAL;
                    break;

                case BLE_CENTRAL:

                    source = PluginInterfaceSource.BLE_CENTRAL;
                    break;

                case HCE:

                    source = PluginInterfaceSource.HCE;
                    break;

                case UNKNOWN:

                    SdkStatus state = ErrorFactory.create(ReaderStatus.WRONG_PARAMETER, "Unsupported interface for message.");
                    throw new SdkException(state);
            }

            // The listener is neither cleared nor closed here, unlike in the session calls.
            this.plugin.writeResponse(result, mode, source);

        } catch (PluginException e){

            throw new SdkException(e.getStatus());
        }
    }

    /**
     * Forwards to the reader's disconnect, keeping the plugin's status on failure.
     */
    @Override
    public void disconnect() throws SdkException {

        try {

            this.plugin.disconnect();

        } catch (PluginException e) {

            throw new SdkException(e.getStatus());
        }
    }
}
