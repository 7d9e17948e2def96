/*
 * Reader advertisement holding a record id, token, header and label, with byte arrays cloned on
 * construction and on read. Its timestamp is the record id, and its nonce is just that id encoded.
 */
package sdk.storage;

import app.model.ReaderAdvertisement;
import app.reader.ErrorFactory;

public class SimpleRecord implements ReaderAdvertisement {
    public long recordId;
    public byte[] token;
    public byte[] header;
    public String label;

    public SimpleRecord(long recordId, byte[] token, byte[] header) {
        this.recordId = recordId;
        this.token = token.clone();
        this.header = header.clone();
        this.label = "";
    }

    /**
     * Label-only form: the id is 0 and the header is empty, so getPayload returns an empty array
     * and getNonce returns the encoding of 0.
     */
    public SimpleRecord(String label, byte[] token) {
        this.recordId = 0;
        this.token = token.clone();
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
        try {
            // Any encoding exception yields an empty array instead of propagating.
            return ErrorFactory.encodeLong(recordId);
        } catch (Exception unused) {
            return new byte[0];
        }
    }

    @Override
    public byte[] getChecksum() {
        return token.clone();
    }

    /**
     * Only the token behind getChecksum changes; getNonce still derives from recordId.
     */
    @Override
    public void setNonce(byte[] bArr) {
        this.token = bArr.clone();
    }
}
