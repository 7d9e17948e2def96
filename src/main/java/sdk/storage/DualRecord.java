/*
 * Reader advertisement keyed by two ids, whose token and header bytes are cloned on construction
 * and on read. Its timestamp is the first id, and its device name is always empty. Its nonce is
 * the encoding of the first id followed by the encoding of the second.
 */
package sdk.storage;

import app.model.ReaderAdvertisement;
import app.reader.ErrorFactory;

public class DualRecord implements ReaderAdvertisement {
    public long firstId;
    public long secondId;
    public byte[] token;
    public byte[] header;

    public DualRecord(long firstId, long secondId, byte[] token, byte[] header) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.token = token.clone();
        this.header = header.clone();
    }

    @Override
    public String getDeviceName() {
        return "";
    }

    @Override
    public long getTimestamp() {
        return firstId;
    }

    @Override
    public byte[] getPayload() {
        return header.clone();
    }

    @Override
    public byte[] getNonce() {
        // Any encoding exception returns an empty array, so callers cannot tell a failure apart
        // from an empty nonce.
        try {
            byte[] part1 = ErrorFactory.encodeLong(firstId);
            byte[] part2 = ErrorFactory.encodeLong(secondId);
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
     * Only the token behind getChecksum changes; the ids used by getNonce stay as they were.
     */
    @Override
    public void setNonce(byte[] bArr) {
        this.token = bArr.clone();
    }

    public long getSecondId() {
        return secondId;
    }
}
