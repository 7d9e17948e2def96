/*
 * Handles the second step of authentication: it checks the reader's 8-byte cryptogram through
 * SecureSession.authenticate, which also derives the session key. It then moves the connection to
 * the authenticated state matching the key type ChallengeHandler stored as the operation.
 */
package protocol;

import com.telmerex.mobile.sdk.x0.c_2;

import java.util.Arrays;

import app.bridge2.CommandHandler.KeyType;
import app.bridge2.CommandHandler.LcState;
import app.bridge2.InterfaceManager;
import app.lib.connection.ConnectionContext;
import app.lib.connection.SessionState;
import app.nfc.TelmerexTransceiver;
import telmerex.sdk.protocol.ProtocolChecks;

/**
 * 01 cryptogram(8): completes the challenge; the file is then open for the challenged access.
 * Answers the card's cryptogram.
 */
public class AuthHandler extends ProtocolChecks {

    public byte[] process(byte[] cmd, InterfaceManager manager, SessionState state, TelmerexTransceiver listener,
                          ConnectionContext context) throws c_2 {
        // Only a connection that ChallengeHandler has just challenged may authenticate.
        requireState(context, LcState.eLC_State_challenged);
        // Ten bytes: opcode, cmd[1] and the 8-byte cryptogram.
        if (cmd.length != 10) {
            throw new c_2((byte) 1);
        }
        // Throws c_2 when the cryptogram does not match, so the state change below happens only on
        // success.
        byte[] answer = context.getSession().authenticate(Arrays.copyOfRange(cmd, 2, 10));
        KeyType type = context.getOperation();
        // RW and RO get their own states; any other key type falls through to the write-only
        // state.
        context.setState(type == KeyType.eLC_KeyType_RW ? LcState.eLC_State_file_rw_authenticated
                : type == KeyType.eLC_KeyType_RO ? LcState.eLC_State_file_ro_authenticated
                : LcState.eLC_State_file_wo_authenticated);
        // Restarts the connection's timer on a successful authentication.
        context.resetStartTime();
        return respond(cmd[1], answer);
    }
}
