/*
 * Handles the first step of authentication: it checks the request, picks the selected file's key
 * for the requested access and lets SecureSession start a challenge with it. It records the key
 * type as the operation, which AuthHandler later maps to an authenticated state.
 */
package protocol;

import com.telmerex.mobile.sdk.x0.c_2;

import java.util.Arrays;

import app.bridge2.CommandHandler.KeyType;
import app.bridge2.CommandHandler.LcState;
import app.lib.connection.ConnectionContext;
import app.lib.connection.SessionState;
import app.nfc.TelmerexTransceiver;
import codec.ByteCodec;
import storage.FileManager;
import storage.StorageFile;
import telmerex.sdk.protocol.ProtocolChecks;

/**
 * 08 keyType(1: RW, 2: RO, 3: WO) readerRandom(16): starts authentication on that key of the
 * selected file; answers the card's random.
 */
public class ChallengeHandler extends ProtocolChecks {

    public byte[] process(byte[] cmd, FileManager storage, SessionState state, TelmerexTransceiver listener,
                          ConnectionContext context) throws c_2 {
        requireState(context, LcState.eLC_State_file_selected);
        // Nineteen bytes: opcode, cmd[1], key type and a 16-byte reader random; a key type outside
        // 1..3 is rejected before indexing.
        if (cmd.length != 19 || cmd[2] < 1 || cmd[2] > 3) {
            throw new c_2((byte) 1);
        }
        // cmd[2] indexes KeyType.all() directly, so entries 1..3 are the only ones reachable.
        KeyType type = KeyType.all()[cmd[2]];
        StorageFile file = selectedFile(context, state, storage);
        byte[] key = type == KeyType.eLC_KeyType_RW ? file.getKeyRw()
                : type == KeyType.eLC_KeyType_RO ? file.getKeyRo() : file.getKeyWo();
        // A file without a key for this access cannot be challenged on it.
        if (ByteCodec.isEmptyBytes(key)) {
            throw new c_2((byte) -128);
        }
        // challenge resets the session first, dropping any earlier channel, and returns 16 fresh
        // card random bytes.
        byte[] cardRandom = context.getSession().challenge(key, Arrays.copyOfRange(cmd, 3, 19));
        context.setOperation(type);
        context.setState(LcState.eLC_State_challenged);
        return respond(cmd[1], cardRandom);
    }
}
