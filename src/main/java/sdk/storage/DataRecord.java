/*
 * Holds one reader advertisement made of a record id, token, prefix and suffix strings, header
 * bytes and a label, and exposes them through ReaderAdvertisement. The constructors and accessors
 * clone byte arrays on the way in and out, so callers of those methods do not share the stored
 * arrays. The nonce is derived on each call from the id and the two strings.
 */
package sdk.storage;

import app.model.ReaderAdvertisement;
import app.reader.ErrorFactory;

public class DataRecord implements ReaderAdvertisement {
    public long recordId;
    public byte[] token;
    public String prefix;
    public String suffix;
    public byte[] header;
    public String label;

    public DataRecord(long recordId, byte[] token, String prefix, String suffix, byte[] header) {
        this.recordId = recordId;
        this.token = token.clone();
        this.prefix = prefix;
        this.suffix = suffix;
        this.header = header.clone();
        this.label = "";
    }

    /**
     * Label-only form: the id is 0 and the strings and header are empty, so getNonce yields just
     * the encoding of 0 and getPayload an empty array.
     */
    public DataRecord(String label, byte[] token) {
        this.recordId = 0;
        this.token = token.clone();
        this.prefix = "";
        this.suffix = "";
        this.header = new byte[0];
        this.label = label;
    }

    @Override
    public String getDeviceName() {
        return label;
    }

    @Override
    public long getTimestamp() {
        return recordId;
    }

    @Override
    public byte[] getPayload() {
        return header.clone();
    }

    @Override
    public byte[] getNonce() {
        // The nonce is the encoded record id followed by the UTF-8 bytes of prefix + suffix. Any
        // exception yields an empty array instead of propagating.
        try {
            byte[] part1 = ErrorFactory.encodeLong(recordId);
            byte[] part2 = SerializationUtil.stringToBytes(prefix + suffix);
            byte[] result = new byte[part1.length + part2.length];
            System.arraycopy(part1, 0, result, 0, part1.length);
            System.arraycopy(part2, 0, result, part1.length, part2.length);
            return result;
        } catch (Exception unused) {
            return new byte[0];
        }
    }

    @Override
    public byte[] getChecksum() {
        return token.clone();
    }

    /**
     * This replaces the token that getChecksum returns, not the fields getNonce is built from, so
     * getNonce is unaffected.
     */
    @Override
    public void setNonce(byte[] bArr) {
        this.token = bArr.clone();
    }
}
