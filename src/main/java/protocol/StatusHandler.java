package protocol;

import app.lib.connection.ConnectionContext;
import telmerex.sdk.protocol.ProtocolChecks;

/**
 * F1: the connection's state and the access it was challenged for (their ordinals).
 */
public class StatusHandler extends ProtocolChecks {

    public byte[] process(byte[] cmd, ConnectionContext context) {
        int operation = context.getOperation() == null ? 0 : context.getOperation().ordinal();
        return respond(cmd[1], new byte[]{(byte) context.getState().ordinal(), (byte) operation});
    }
}
