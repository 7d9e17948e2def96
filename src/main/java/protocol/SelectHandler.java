/*
 * Selects a file for the connection. It parses the 16-byte name, lets selectResponse map it to a
 * stored file, checks that file with validateCard and records it as the connection's selection.
 * Any earlier secure channel is dropped, so the reader must authenticate again.
 */
package protocol;

import com.telmerex.mobile.sdk.x0.c_2;

import java.util.Arrays;

import app.bridge2.CommandHandler.LcState;
import app.lib.connection.ConnectionContext;
import app.lib.connection.SessionState;
import app.model.ProjectFileId;
import codec.ByteCodec;
import storage.FileManager;
import storage.StorageFile;
import telmerex.sdk.protocol.ProtocolChecks;

/**
 * 02 name(16): selects a file of this session (an empty name picks the active one, an empty file
 * id the project's); answers its size.
 */
public class SelectHandler extends ProtocolChecks {

    public byte[] process(byte[] cmd, FileManager storage, SessionState state, ConnectionContext context) throws c_2 {
        // A file can be selected on a ready connection or reselected over a selected one, but not
        // once authentication has started.
        requireState(context, LcState.eLC_State_ready, LcState.eLC_State_file_selected);
        ProjectFileId name;
        try {
            name = new ProjectFileId(Arrays.copyOfRange(cmd, 2, cmd.length));
        } catch (Exception e) {
            throw new c_2((byte) 1);
        }
        // A null result means nothing was resolved, and the name is used as given.
        ProjectFileId resolved = selectResponse(name, state);
        ProjectFileId fileId = resolved != null ? resolved : name;
        StorageFile file = validateCard(context, fileId, state, storage);
        // Clears keys, randoms and sequence, so a new challenge is needed for the new file.
        context.getSession().reset();
        context.setCommand(fileId);
        context.setState(LcState.eLC_State_file_selected);
        return respond(cmd[1], ByteCodec.toUInt32Bytes(file.getFileSize()));
    }
}
