package protocol;

import com.telmerex.mobile.sdk.x0.c_2;

import app.bridge2.CommandHandler.LcState;
import app.lib.connection.ConnectionContext;
import app.lib.connection.SessionState;
import storage.FileManager;
import telmerex.sdk.protocol.ProtocolChecks;

/**
 * F0 01 opens a reader session on a ready connection; F0 00 closes it, giving the interface back
 * and resetting the connection.
 */
public class SessionHandler extends ProtocolChecks {

    public byte[] process(byte[] cmd, FileManager storage, SessionState state, ConnectionContext context) throws c_2 {
        if (cmd.length != 3 || (cmd[2] & 0xFE) != 0) {
            throw new c_2((byte) 1);
        }
        if (cmd[2] == 1) {
            requireState(context, LcState.eLC_State_ready);
            context.getSession().reset();
            context.resetStartTime();
        } else {
            state.releaseInterface(context.getInterfaceType(), context.getUuid());
            context.reset();
            storage.clearTransientFile();
        }
        return respond(cmd[1], new byte[0]);
    }
}
