/*
 * Runs the command side of a connection. handleCommand looks up the ConnectionContext for the
 * interface in SessionState, claims it for the device and records the request counter and
 * addressing mode. It then has processApdu route the length-prefixed command, by its tag byte, to
 * one of thirteen handler objects. For HCE the reply is pushed through
 * InterfaceManager.forwardHceData; for other interfaces it is returned to the caller.
 * finishCommand later ends the exchange using the counter and mode saved by handleCommand, so
 * handleCommand must run first for the same interface.
 */
package app.bridge2;

import java.util.UUID;

import app.lib.connection.ConnectionContext;
import app.lib.connection.SessionState;
import app.nfc.TelmerexTransceiver;

import com.telmerex.mobile.sdk.apdu.ApduException;

import protocol.AdvertiseHandler;
import protocol.AuthHandler;
import protocol.ChallengeHandler;
import protocol.InfoHandler;
import protocol.KeyHandler;
import protocol.ReadHandler;
import protocol.ResetHandler;
import protocol.SelectHandler;
import protocol.SessionHandler;
import protocol.StatusHandler;
import protocol.UpdateHandler;
import protocol.VerifyHandler;
import protocol.WriteHandler;

import plugin.api.AddressingMode;
import plugin.api.PluginInterfaceSource;

import storage.FileManager;

public class CommandHandler {
    public final InterfaceManager manager;
    public final SessionState sessionStore;
    public final TelmerexTransceiver listener;
    public final FileManager storage;
    /**
     * One instance of each handler, created in the constructor and shared by every interface. Each
     * process call also receives the ConnectionContext of the current interface.
     */
    public final AuthHandler authHandler;
    public final SessionHandler sessionHandler;
    public final StatusHandler statusHandler;
    public final AdvertiseHandler advertiseHandler;
    public final ReadHandler readHandler;
    public final UpdateHandler updateHandler;
    public final InfoHandler infoHandler;
    public final SelectHandler selectHandler;
    public final KeyHandler keyHandler;
    public final ResetHandler resetHandler;
    public final VerifyHandler verifyHandler;
    public final WriteHandler writeHandler;
    public final ChallengeHandler challengeHandler;
    /**
     * States stored on a ConnectionContext. The error path in processApdu resets a context to
     * eLC_State_file_selected or to eLC_State_ready.
     */
    public enum LcState {
        eLC_State_ready,
        eLC_State_file_selected,
        eLC_State_challenged,
        eLC_State_file_rw_authenticated,
        eLC_State_file_ro_authenticated,
        eLC_State_file_wo_authenticated;
        /**
         * Builds a new array on every call, in declaration order, so a caller may change it
         * freely.
         */
        public static LcState[] all() {
            return new LcState[] {
                    eLC_State_ready,
                    eLC_State_file_selected,
                    eLC_State_challenged,
                    eLC_State_file_rw_authenticated,
                    eLC_State_file_ro_authenticated,
                    eLC_State_file_wo_authenticated };
        }

    }
    public enum KeyType {
        eLC_KeyType_Unknown,
        eLC_KeyType_RW,
        eLC_KeyType_RO,
        eLC_KeyType_WO;

        /**
         * Like LcState.all, this returns a fresh array in declaration order.
         */
        public static KeyType[] all() {
            return new KeyType[] {
                    eLC_KeyType_Unknown,
                    eLC_KeyType_RW,
                    eLC_KeyType_RO,
                    eLC_KeyType_WO };
        }
    }
    /**
     * The four dependencies are stored as given, with no null check, and the thirteen handlers are
     * created here.
     */
    public CommandHandler(final InterfaceManager interfaceManager, final FileManager storageRef,
                          final TelmerexTransceiver comRef, final SessionState config) {
        this.manager = interfaceManager;
        this.sessionStore = config;
        this.listener = comRef;
        this.storage = storageRef;
        authHandler = new AuthHandler();
        sessionHandler = new SessionHandler();
        statusHandler  = new StatusHandler();
        advertiseHandler  = new AdvertiseHandler();
        readHandler = new ReadHandler();
        updateHandler = new UpdateHandler();
        infoHandler = new InfoHandler();
        selectHandler  = new SelectHandler();
        keyHandler = new KeyHandler();
        resetHandler = new ResetHandler();
        verifyHandler = new VerifyHandler();
        writeHandler = new WriteHandler();
        challengeHandler = new ChallengeHandler();
    }

    public void release() {
    }

    /**
     * Only tests whether SessionState holds a context for the interface; counter, mode and
     * deviceId do not change the answer. InterfaceManager.handleIncoming returns this result to
     * the library.
     */
    public boolean hasSession(long counter, AddressingMode addressingMode, PluginInterfaceSource interfaceSource, UUID deviceId) {
        final ConnectionContext context = sessionStore.getInterface(interfaceSource);
        return context != null;
    }

    /**
     * Returns null in three cases: there is no context, the claim is refused, or the interface is
     * HCE and the reply has been forwarded instead.
     */
    public byte[] handleCommand(long counter, AddressingMode addr, PluginInterfaceSource interfaceKey, UUID deviceId, byte[] cmd) {
        final ConnectionContext context = sessionStore.getInterface(interfaceKey);
        if(context != null) {
            // When claimInterface refuses the device, nothing is recorded on the context and the
            // command is not processed.
            if (sessionStore.claimInterface(context, deviceId)) {
                // The counter and mode are saved so that finishCommand can end the exchange with
                // these same values.
                context.setCounter(counter);
                context.setDeviceState(addr);
                // answerPending stays true until finishCommand clears it.
                context.setAnswerPending(true);
                byte[] response = processApdu(context, cmd);
                // HCE replies travel through forwardHceData, so an HCE caller receives null here.
                if(interfaceKey == PluginInterfaceSource.HCE) {
                    manager.forwardHceData(interfaceKey, counter, addr, deviceId, response);
                    return null;
                } else {
                    return response;
                }
            }
        }
        return null;
    }

    /**
     * Never lets an ApduException escape: each failure becomes a response array plus a state reset
     * on the context, which must therefore be non-null.
     */
    public final byte[] processApdu(ConnectionContext context, final byte[] cmd) {
        byte[] rsp;
        try {
            if(cmd == null) {
                throw new ApduException((byte)0x01);
            }
            // At least a length byte and a tag byte are needed.
            if(cmd.length < 2) {
                throw new ApduException((byte)0x01);
            }
            // The first byte counts the bytes after it. {0x03, 0x02, 0xAA, 0xBB} gives 3 + 1 = 4,
            // which matches the array length, and tag 0x02 goes to selectHandler. {0x05, 0x02}
            // gives 6 against a length of 2 and is rejected.
            final int apduSize = (cmd[0]  &  0xFF) + 1;
            if(apduSize != cmd.length) {
                throw new ApduException((byte)0x01);
            }
            final byte tag = (byte) (cmd[1] & 0xFF);
            switch(tag) {
                case (byte)0x01:
                    rsp = authHandler.process(cmd, manager, sessionStore, listener, context);
                    break;
                case (byte)0x02:
                    rsp = selectHandler.process(cmd, storage, sessionStore, context);
                    break;
                case (byte)0x03:
                    rsp = readHandler.process(cmd, storage, sessionStore, listener, context);
                    break;
                case (byte)0x04:
                    rsp = writeHandler.process(cmd, storage, sessionStore, listener, context);
                    break;
                case (byte)0x05:
                    rsp = advertiseHandler.process(cmd, listener, context);
                    break;
                case (byte)0x06:
                    rsp = keyHandler.process(cmd, storage, sessionStore, context);
                    break;
                case (byte)0x07:
                    rsp = updateHandler.process(cmd, storage, sessionStore, listener, context);
                    break;
                case (byte)0x08:
                    rsp = challengeHandler.process(cmd, storage, sessionStore, listener, context);
                    break;
                case (byte)0x09:
                    rsp = verifyHandler.process(cmd, listener, context);
                    break;
                case (byte)0x0a:
                    rsp = infoHandler.process(cmd, storage, sessionStore, context);
                    break;
                case (byte)0x0b:
                    rsp = resetHandler.process(cmd, storage, sessionStore, context);
                    break;
                case (byte)0xF0:
                    rsp = sessionHandler.process(cmd, storage, sessionStore, context);
                    break;
                case (byte)0xF1:
                    rsp = statusHandler.process(cmd, context);
                    break;
                // An unknown tag is not an exception, so it leaves the context state untouched.
                default:
                    rsp = buildErrorResponse(cmd);
                    break;
            }
        } catch(final ApduException e) {
            // Error code 0xF1 keeps the selected-file state; every other code drops the context
            // back to ready.
            if(e.getCode() == (byte)0xF1) {
                context.setState(LcState.eLC_State_file_selected);
            } else {
                context.setState(LcState.eLC_State_ready);
            }
            // For code 0xFF the reply is built here from the code and its detail byte; other codes
            // supply their own response bytes.
            if(e.getCode() == (byte)0xFF) {
                rsp = new byte[]{(byte) 0x02, e.getCode(), e.getDetail()};
            } else {
                rsp = e.getResponse();
            }
        }
        return rsp;
    }

    /**
     * A three-byte reply: 0x02 counts the two bytes after it, as on commands, followed by the
     * echoed tag and 0x05. processApdu has already ensured that cmd has at least two bytes.
     */
    public final byte[] buildErrorResponse(final byte[] cmd) {
        return new byte[] { (byte)0x02, cmd[1], (byte)0x05};
    }

    /**
     * Reads the counter and mode saved by handleCommand rather than its own arguments, and does
     * not read cmd or deviceId. Does nothing when the interface has no context.
     */
    public void finishCommand(long counter, AddressingMode addr, PluginInterfaceSource interfaceKey, UUID deviceId, byte[] cmd) {
        final ConnectionContext context = sessionStore.getInterface(interfaceKey);
        if(context == null) {
            return;
        }
        context.setAnswerPending(false);
        // setActive(false) follows, so only the first call after activation ends the exchange;
        // later calls only clear answerPending.
        if (context.isActive()) {
            // HCE ends through transmitHce and other interfaces through deactivateInterface;
            // neither result is checked.
            if(interfaceKey == PluginInterfaceSource.HCE) {
                manager.transmitHce(context.getCounter(), context.getDeviceState(), interfaceKey);
            } else {
                manager.deactivateInterface(context.getCounter(), context.getDeviceState(), interfaceKey);
            }
            context.setActive(false);
        }
    }
}
