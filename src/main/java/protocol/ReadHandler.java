/*
 * Reads blocks of the selected file for an authenticated reader. It checks state, length and MAC,
 * then bounds against the physical size, reads from storage, reports the read and answers with the
 * data encrypted under the session key and MACed.
 */
package protocol;

import com.telmerex.mobile.sdk.x0.c_2;

import app.bridge2.CommandHandler.LcState;
import app.lib.connection.ConnectionContext;
import app.lib.connection.SessionState;
import app.nfc.TelmerexTransceiver;
import codec.ByteCodec;
import storage.FileManager;
import storage.StorageFile;
import telmerex.sdk.protocol.ProtocolChecks;

/**
 * 03 offset(2) length(1) mac(8): reads whole blocks of the selected file under RW or RO access;
 * answers them encrypted and MACed.
 */
public class ReadHandler extends ProtocolChecks {

    public byte[] process(byte[] cmd, FileManager storage, SessionState state, TelmerexTransceiver listener,
                          ConnectionContext context) throws c_2 {
        requireState(context, LcState.eLC_State_file_rw_authenticated, LcState.eLC_State_file_ro_authenticated);
        // Thirteen bytes: opcode, cmd[1], offset(2), length(1) and mac(8).
        if (cmd.length != 13) {
            throw new c_2((byte) 1);
        }
        // The MAC is checked before any field is used.
        checkMac(context, cmd);
        int offset = ByteCodec.readUInt16(new byte[]{cmd[2], cmd[3]});
        // Masking keeps the length unsigned, 0..255.
        int length = cmd[4] & 0xFF;
        StorageFile file = selectedFile(context, state, storage);
        checkBlockLimits(length, offset, file.getPhysicalSize());
        byte[] data;
        // Any storage failure is reported to the reader as c_2.
        try {
            data = storage.readFileData(file, offset, length);
        } catch (Exception e) {
            throw new c_2((byte) 1);
        }
        // The read is reported only once storage has returned the data; write is false.
        listener.exchangeFiles(file.getFileName(), file.getRequestedFileName(), false, context.getInterfaceType(),
                context.getUuid(), offset, length);
        // AES-CBC with NoPadding needs whole 16-byte blocks, so data must come back block-sized.
        return respondMaced(context.getSession(), cmd[1], context.getSession().encrypt(data));
    }
}
