package app.secure.store;

import com.telmerex.mobile.sdk.encoding.EncodingException;

import codec.ByteCodec;
import app.model.ProjectFileId;
import app.model.ReaderAdvertisement;

/** secure card record representation for storing in secure store */
public class SecureRecord implements ReaderAdvertisement {
    public byte[] token;

    public byte[] secret;

    public long counter;
    public ProjectFileId primary;
    public ProjectFileId secondary;

    /**
     * Arrays are cloned, so later changes to the caller's buffers do not reach the record; a null
     * data or payload throws here.
     */
    public SecureRecord(long ts, byte [] data, ProjectFileId pfid1, ProjectFileId pfid2, byte [] payload) {
        counter = ts;
        token = data.clone();
        primary = pfid1;
        secondary = pfid2;
        secret = payload.clone();
    }
    
    /**
     * Record without a payload: the secret starts as an empty array.
     */
    public SecureRecord(long ts, ProjectFileId pfid1, ProjectFileId pfid2, byte [] data) {
        counter = ts;
        token = data.clone();
        primary = pfid1;
        secondary = pfid2;
        secret = new byte[0];
    }

    // ReaderAdvertisement interface methods
    @Override
    public String getDeviceName () {
        try {
            // If encoding fails the device name is an empty string, not an exception.
            return primary.getEncodedName();
        } catch (EncodingException exc) {
            return "";
        }
    }

    @Override
    public long getTimestamp() {
        return counter;
    }
    @Override
    public byte [] getPayload() {
        // Returns a copy, so callers cannot alter the stored secret.
        return secret.clone();
    }
    // timestamp bytes followed by both file ids; empty on any failure
    @Override
    public byte [] getNonce() {
        // Layout: timestamp bytes, then the primary file id, then the secondary one. Any failure,
        // including a null file id, yields an empty array.
        try {
            byte [] timeData = ByteCodec.longToBytes(counter);
            byte [] pfid1 = primary.toFilenameBytes();

            byte [] pfid2 = secondary.toFilenameBytes();
            byte [] result = new byte[timeData.length + pfid1.length + pfid2.length];

            System.arraycopy(timeData, 0, result, 0, timeData.length);
            System.arraycopy(pfid1, 0, result, timeData.length, pfid1.length);
            System.arraycopy(pfid2, 0, result, timeData.length+pfid1.length, pfid2.length);

            return result;
        } catch (Exception exc) {
             return new byte [0];
        }
    }
    @Override
    public byte [] getChecksum() { return token.clone(); }
    @Override
    public void setNonce(byte [] new_nonce) {
        token = new_nonce.clone();
    }

    public ProjectFileId getSecondary() {
        return secondary;
    }

    /** The row id: the primary file's encoded name. */
    public String getToken() {
        return primary.getEncodedName();
    }

    /** The stored data. */
    public byte[] getSecret() {
        return token.clone();
    }

    public long getCounter() {
        return counter;
    }
}
