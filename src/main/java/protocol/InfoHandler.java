/*
 * Answers what is known of the selected file in 9 bytes: one type byte, then its size and physical
 * size, each as 4 bytes from ByteCodec.toUInt32Bytes.
 */
package protocol;

import com.telmerex.mobile.sdk.x0.c_2;

import app.bridge2.CommandHandler.LcState;
import app.lib.connection.ConnectionContext;
import app.lib.connection.SessionState;
import codec.ByteCodec;
import storage.FileManager;
import storage.StorageFile;
import telmerex.sdk.protocol.ProtocolChecks;

/**
 * 0A: the selected file's type, size and physical (block) size.
 */
public class InfoHandler extends ProtocolChecks {

    public byte[] process(byte[] cmd, FileManager storage, SessionState state, ConnectionContext context) throws c_2 {
        // Only the ready state is refused, so a file can be queried from selection through
        // authentication with no MAC.
        if (context.getState() == LcState.eLC_State_ready) {
            throw new c_2((byte) 0x06);
        }
        StorageFile file = selectedFile(context, state, storage);
        byte[] info = SecureSession.concat(new byte[]{file.getFileType()}, ByteCodec.toUInt32Bytes(file.getFileSize()));
        return respond(cmd[1], SecureSession.concat(info, ByteCodec.toUInt32Bytes(file.getPhysicalSize())));
    }
}
