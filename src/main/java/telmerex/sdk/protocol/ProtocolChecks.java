package telmerex.sdk.protocol;

import codec.ByteCodec;
import com.telmerex.mobile.sdk.x0.c_2;
import com.telmerex.mobile.sdk.exception.StorageException;
import app.bridge2.CommandHandler;
import app.lib.connection.ConnectionContext;
import app.lib.connection.SessionState;
import app.model.ProjectFileId;
import app.model.RfInterfaceSet;
import plugin.api.InterfaceStatus;
import plugin.api.PluginInterfaceSource;
import storage.FileManager;
import storage.StorageFile;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

import protocol.SecureSession;

/**
 * Validation checks for the protocol phases.
 * Failing checks throw {@link c_2}.
 */
public abstract class ProtocolChecks {

  /**
   * Resolves the target file. An all-empty filename falls back to the session's active file.
   * Otherwise an empty file id looks the file up by project id. A name with both parts set returns
   * null.
   */
  public ProjectFileId selectResponse(ProjectFileId name, SessionState state)
      throws c_2 {
    ProjectFileId ret = null;
    try {
      boolean empty = ByteCodec.isEmptyBytes(name.toFilenameBytes());
      if (empty) {
        InterfaceStatus r = state.getActiveFile();
        if (r != null) {
          ret = r.getPriority();
        } else {
          throw new c_2((byte) -128);
        }
      } else {
        empty = ByteCodec.isEmptyBytes(name.getFileId());
        if (empty) {
          InterfaceStatus r = state.findFileById(name.getProjectId());
          if (r != null) {
            ret = r.getPriority();
          } else {
            throw new c_2((byte) -128);
          }
        }
      }
    } catch (Exception ex) {
      // Rethrowing keeps the code of a c_2. Any other exception, including one from a null
      // argument, becomes code 1.
      if (ex instanceof c_2) {
        throw new c_2(((c_2) ex).c());
      } else {
        throw new c_2((byte) 1);
      }
    }

    return ret;
  }

  /**
   * Rejects with code -128 when the file cannot be opened, is not authorized for this session, or
   * lacks the session's RF interface. An interface type other than the three listed gives code 1.
   */
  public StorageFile validateCard(
      ConnectionContext session, ProjectFileId name, SessionState state, FileManager storage)
      throws c_2 {
    StorageFile file = null;
    try {
      boolean open;
      try {
        file = storage.openFileCached(name, false);
      } catch (StorageException ex) {
        throw new c_2((byte) -128);
      }

      open = isAuthorized(file, state);
      if (!open) {
        throw new c_2((byte) -128);
      }

      RfInterfaceSet rf = file.getRfInterfaces();
      if (session.getInterfaceType() == PluginInterfaceSource.BLE_PERIPHERAL) {
        if (!rf.isBlePeripheral()) {
          throw new c_2((byte) -128);
        }
      } else if (session.getInterfaceType() == PluginInterfaceSource.BLE_CENTRAL) {
        if (!rf.isBleCentral()) {
          throw new c_2((byte) -128);
        }

      } else if (session.getInterfaceType() == PluginInterfaceSource.HCE) {
        if (!rf.isHce()) {
          throw new c_2((byte) -128);
        }

      } else {
        throw new c_2((byte) 1);
      }

    } catch (Exception ex) {
      if (ex instanceof c_2) {
        throw new c_2(((c_2) ex).c());
      } else {
        throw new c_2((byte) 1);
      }
    }
    return file;
  }

  /**
   * Rounds input_length up to the next multiple of 16 and requires padding_length to equal it. For
   * example, 20 becomes 32, while 32 and 0 stay as they are.
   */
  public void checkPadded(int input_length, int padding_length) throws c_2 {

    int mod = input_length % 16;
    if (mod > 0) input_length += 16 - mod;
    checkEquals(input_length, padding_length);
  }

  /**
   * savedSeq must equal elementId and seqNr must be exactly one more. For example, elementId 4
   * requires savedSeq 4 and seqNr 5.
   */
  public void checkSequence(int elementId, int savedSeq, int seqNr) throws c_2 {

    if (savedSeq != elementId) {
      throw new c_2((byte) 2);
    }
    if ((elementId + 1) != seqNr) {
      throw new c_2((byte) 2);
    }
  }

  /**
   * savedSeq must lie in [elementId, maxElements] inclusive, and seqNr must follow it by exactly
   * one.
   */
  public void checkRange(int elementId, int maxElements, int savedSeq, int seqNr)
      throws c_2 {
    if (savedSeq < elementId || savedSeq > maxElements) {
      throw new c_2((byte) 2);
    }
    if ((savedSeq + 1) != seqNr) {
      throw new c_2((byte) 2);
    }
  }

  /**
   * Length must be a multiple of 16 from 16 to 224, which is 1 to 14 blocks. The offset must be
   * block-aligned and the block must end inside the file. All failures give code 3.
   */
  public void checkBlockLimits(int length, int offset, long fileLength) throws c_2 {

    if ((length < 16)
        || (length > 224)) {
      throw new c_2((byte) 3);
    }
    if ((offset % 16) != 0) {
      throw new c_2((byte) 3);
    }
    if ((length % 16) != 0) {
      throw new c_2((byte) 3);
    }

    if ((offset + length) > fileLength) {
      throw new c_2((byte) 3);
    }
  }

  /**
   * Verifies the MAC trailer appended to the payload.
   *
   * @param user client callbacks used to compute MAC
   * @param payload full payload including MAC trailer
   * @return true when the trailing MAC matches
   */
  public boolean verifyMac(DeviceCallbacks user, byte[] payload) throws c_2 {
    // The last 8 bytes are the MAC. A payload of 8 bytes or fewer returns false before user is
    // checked.
    ByteBuffer in = ByteBuffer.wrap(payload);
    byte[] received = new byte[8];
    int dataLength = payload.length - 8;
    if (dataLength < 1) {
      return false;
    }

    if (user == null) {
      throw new c_2((byte) 1);
    }
    // The position is set through Buffer because ByteBuffer only gains a covariant position(int)
    // in Java 9. MessageDigest.isEqual means a result that is not exactly 8 bytes never matches.
    byte[] expected = user.computeMac(payload, dataLength);
    ((Buffer) in).position(dataLength);
    in.get(received, 0, 8);

    return MessageDigest.isEqual(expected, received);
  }

  /**
   * Checks if file is authorized to be used for the card.
   *
   * @param file selected file
   * @param session {@link SessionState}
   */
  public boolean isAuthorized(StorageFile file, SessionState session) throws c_2 {
    // When the stored name does not match, the requested name is checked instead. A missing
    // requested name gives code 1. A file unknown to the session is unauthorized, not an error.
    try {
      ProjectFileId requestedFile = null;
      if (!file.isNameMatching()) {
        requestedFile = file.getRequestedFileName();
        if (requestedFile == null) {
          throw new c_2((byte) 1);
        }
      } else {
        requestedFile = file.getFileName();
      }

      InterfaceStatus status = session.getFile(requestedFile);
      if (status == null) {
        return false;
      } else {
        return status.getActive();
      }

    } catch (Exception ex) {
      if (ex instanceof c_2) {
        throw new c_2(((c_2) ex).c());
      } else {
        throw new c_2((byte) 1);
      }
    }
  }

  /**
   * The MAC covers everything buffered so far. Null callbacks give code 1.
   */
  public byte[] macOutput(DeviceCallbacks user, ByteArrayOutputStream outbuffer)
      throws c_2 {
    if (user == null) {
      throw new c_2((byte) 1);
    }
    return user.computeMac(outbuffer.toByteArray(), outbuffer.size());
  }

  /**
   * Uses code 3, the same as checkBlockLimits, so a padding mismatch and a bad block report the
   * same code.
   */
  public void checkEquals(int expected, int actual) throws c_2 {
    if (expected != actual) {
      throw new c_2((byte) 3);
    }
  }

  /** The answer frame: length, tag, status 0, data. */
  public byte[] respond(byte tag, byte[] data) {
    byte[] out = new byte[data.length + 3];
    out[0] = (byte) (data.length + 2);
    out[1] = tag;
    System.arraycopy(data, 0, out, 3, data.length);
    return out;
  }

  /** An answer frame whose data ends in the session's MAC over tag, status and data. */
  public byte[] respondMaced(SecureSession session, byte tag, byte[] data) {
    byte[] out = respond(tag, Arrays.copyOf(data, data.length + 8));
    byte[] mac = session.computeMac(Arrays.copyOfRange(out, 1, out.length - 8), out.length - 9);
    System.arraycopy(mac, 0, out, out.length - 8, 8);
    return out;
  }

  /** Code 6: the command is not allowed in the connection's state. */
  public void requireState(ConnectionContext context, CommandHandler.LcState... allowed) throws c_2 {
    if (!Arrays.asList(allowed).contains(context.getState())) {
      throw new c_2((byte) 0x06);
    }
  }

  /** The file chosen by the last select, checked again for this connection. */
  public StorageFile selectedFile(ConnectionContext context, SessionState state, FileManager storage) throws c_2 {
    return validateCard(context, context.getFirstCommand(), state, storage);
  }

  /** Code F1 (back to file selected): the command, from its tag on, doesn't carry the session's MAC. */
  public void checkMac(ConnectionContext context, byte[] cmd) throws c_2 {
    if (!verifyMac(context.getSession(), Arrays.copyOfRange(cmd, 1, cmd.length))) {
      throw new c_2((byte) 0xF1);
    }
  }
}
