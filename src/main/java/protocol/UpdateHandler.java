package protocol;

import com.telmerex.mobile.sdk.x0.c_2;

import java.util.Arrays;

import app.bridge2.CommandHandler.LcState;
import app.lib.connection.ConnectionContext;
import app.lib.connection.SessionState;
import app.nfc.TelmerexTransceiver;
import codec.ByteCodec;
import storage.FileManager;
import storage.StorageFile;
import telmerex.sdk.protocol.ProtocolChecks;

/**
 * A write too long for one frame, in numbered segments: 07 n(1..254) encrypted blocks mac(8),
 * then 07 FF offset(4) length(2) mac(8) decrypts what was gathered and writes its first length
 * bytes at offset.
 */
public class UpdateHandler extends ProtocolChecks {

    /**
     * Writes data longer than one frame. Segment commands decrypt nothing but append their
     * ciphertext to the connection's buffer and record their number in session.sequence. The final
     * FF command takes the whole buffer, decrypts it with the session key and writes its first
     * length bytes at offset. Each command is MAC-checked and answered MACed with its segment
     * byte.
     */
    public byte[] process(byte[] cmd, FileManager storage, SessionState state, TelmerexTransceiver listener,
                          ConnectionContext context) throws c_2 {
        requireState(context, LcState.eLC_State_file_rw_authenticated, LcState.eLC_State_file_wo_authenticated);
        // Eleven bytes at least: opcode, cmd[1], segment byte and mac(8).
        if (cmd.length < 11) {
            throw new c_2((byte) 1);
        }
        checkMac(context, cmd);
        SecureSession session = context.getSession();
        if (cmd[2] != (byte) 0xFF) {
            // The segment number is checked against the last accepted one kept in
            // session.sequence.
            checkRange(0, 253, session.sequence, cmd[2] & 0xFF);
            try {
                // Only the bytes between the segment byte and the MAC are gathered.
                context.appendTag1Data(Arrays.copyOfRange(cmd, 3, cmd.length - 8));
            } catch (Exception e) {
                throw new c_2((byte) 3);
            }
            session.sequence = cmd[2] & 0xFF;
            return respondMaced(session, cmd[1], new byte[]{cmd[2]});
        }
        // The final command is 17 bytes: opcode, cmd[1], FF, offset(4), length(2) and mac(8).
        if (cmd.length != 17) {
            throw new c_2((byte) 1);
        }
        long offset = ByteCodec.readUInt32(Arrays.copyOfRange(cmd, 3, 7));
        int length = ByteCodec.readUInt16(Arrays.copyOfRange(cmd, 7, 9));
        byte[] gathered = context.getTag1Bytes();
        // The buffer and sequence are cleared before the checks below, so a failed final still
        // discards what was gathered.
        context.clearTag1Buffer();
        session.sequence = 0;
        checkPadded(length, gathered.length);
        StorageFile file = selectedFile(context, state, storage);
        // offset is a long, so the sum cannot overflow.
        if (offset + length > file.getPhysicalSize()) {
            throw new c_2((byte) 3);
        }
        try {
            // For example, 48 gathered bytes (three blocks) with length 40 are all decrypted and
            // the first 40 written.
            storage.writeFileSegment(file, offset, Arrays.copyOf(session.decrypt(gathered), length));
        } catch (c_2 e) {
            throw e;
        } catch (Exception e) {
            throw new c_2((byte) 1);
        }
        // The write is reported with its real length, not the padded one.
        listener.exchangeFiles(file.getFileName(), file.getRequestedFileName(), true, context.getInterfaceType(),
                context.getUuid(), offset, length);
        return respondMaced(session, cmd[1], new byte[]{cmd[2]});
    }
}
