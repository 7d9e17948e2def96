package protocol;

import com.telmerex.mobile.sdk.x0.c_2;

import java.util.Arrays;

import app.bridge2.CommandHandler.LcState;
import app.lib.connection.ConnectionContext;
import app.nfc.TelmerexTransceiver;
import telmerex.sdk.protocol.ProtocolChecks;

/**
 * 09 data mac(8): hands the reader's data on to be verified against the selected file; answers
 * 1 when it is accepted, 0 when not.
 */
public class VerifyHandler extends ProtocolChecks {

    public byte[] process(byte[] cmd, TelmerexTransceiver listener, ConnectionContext context) throws c_2 {
        requireState(context, LcState.eLC_State_file_rw_authenticated, LcState.eLC_State_file_ro_authenticated,
                LcState.eLC_State_file_wo_authenticated);
        if (cmd.length < 11) {
            throw new c_2((byte) 1);
        }
        checkMac(context, cmd);
        boolean accepted = listener.verifyResponse(Arrays.copyOfRange(cmd, 2, cmd.length - 8),
                context.getInterfaceType(), context.getFirstCommand(), context.getUuid());
        return respondMaced(context.getSession(), cmd[1], new byte[]{(byte) (accepted ? 1 : 0)});
    }
}
