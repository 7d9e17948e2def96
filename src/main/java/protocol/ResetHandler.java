package protocol;

import app.lib.connection.ConnectionContext;
import app.lib.connection.SessionState;
import storage.FileManager;
import telmerex.sdk.protocol.ProtocolChecks;

/**
 * 0B: drops the selection, the secure channel and anything gathered; the connection is ready again.
 */
public class ResetHandler extends ProtocolChecks {

    public byte[] process(byte[] cmd, FileManager storage, SessionState state, ConnectionContext context) {
        context.reset();
        storage.clearTransientFile();
        return respond(cmd[1], new byte[0]);
    }
}
