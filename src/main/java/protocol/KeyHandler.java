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
 * 06: the selected file's key derivation info and which keys it holds (bit 0 RW, 1 RO, 2 WO),
 * so the reader can derive the key it will authenticate with.
 */
public class KeyHandler extends ProtocolChecks {

    public byte[] process(byte[] cmd, FileManager storage, SessionState state, ConnectionContext context) throws c_2 {
        requireState(context, LcState.eLC_State_file_selected);
        StorageFile file = selectedFile(context, state, storage);
        int keys = (ByteCodec.isEmptyBytes(file.getKeyRw()) ? 0 : 1)
                | (ByteCodec.isEmptyBytes(file.getKeyRo()) ? 0 : 2)
                | (ByteCodec.isEmptyBytes(file.getKeyWo()) ? 0 : 4);
        return respond(cmd[1], SecureSession.concat(file.kdfInfo, new byte[]{(byte) keys}));
    }
}
