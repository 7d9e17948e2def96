package protocol;

import java.util.Arrays;

import app.lib.connection.ConnectionContext;
import app.nfc.TelmerexTransceiver;
import telmerex.sdk.protocol.ProtocolChecks;

/**
 * 05 data: the reader's advertisement, handed on as received data of this connection.
 */
public class AdvertiseHandler extends ProtocolChecks {

    public byte[] process(byte[] cmd, TelmerexTransceiver listener, ConnectionContext context) {
        listener.sendData(Arrays.copyOfRange(cmd, 2, cmd.length), context.getInterfaceType(), context.getUuid());
        return respond(cmd[1], new byte[0]);
    }
}
