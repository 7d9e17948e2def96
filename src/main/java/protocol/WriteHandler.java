/*
 * Writes blocks of the selected file for a reader authenticated with RW or WO access. The
 * ciphertext between the 2-byte offset and the MAC is bounds-checked against the physical size,
 * decrypted with the session key and written as a page; the write is then reported and answered
 * with an empty MACed reply.
 */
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
 * 04 offset(2) encrypted blocks mac(8): writes whole blocks of the selected file under RW or WO
 * access.
 */
public class WriteHandler extends ProtocolChecks {

    public byte[] process(byte[] cmd, FileManager storage, SessionState state, TelmerexTransceiver listener,
                          ConnectionContext context) throws c_2 {
        requireState(context, LcState.eLC_State_file_rw_authenticated, LcState.eLC_State_file_wo_authenticated);
        // Twelve bytes at least: opcode, cmd[1], offset(2) and mac(8).
        if (cmd.length < 12) {
            throw new c_2((byte) 1);
        }
        // The MAC is checked before offset or data are read.
        checkMac(context, cmd);
        int offset = ByteCodec.readUInt16(new byte[]{cmd[2], cmd[3]});
        byte[] encrypted = Arrays.copyOfRange(cmd, 4, cmd.length - 8);
        StorageFile file = selectedFile(context, state, storage);
        // The ciphertext length is checked because NoPadding decryption returns exactly as many
        // bytes as it is given.
        checkBlockLimits(encrypted.length, offset, file.getPhysicalSize());
        try {
            // Decryption runs here, so a bad ciphertext length fails before anything reaches
            // storage.
            storage.writeFilePage(file, offset, context.getSession().decrypt(encrypted));
        } catch (c_2 e) {
            throw e;
        } catch (Exception e) {
            throw new c_2((byte) 1);
        }
        // The write is reported only once storage has accepted it; write is true.
        listener.exchangeFiles(file.getFileName(), file.getRequestedFileName(), true, context.getInterfaceType(),
                context.getUuid(), offset, encrypted.length);
        return respondMaced(context.getSession(), cmd[1], new byte[0]);
    }
}
