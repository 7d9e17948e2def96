/*
 * Holds a reader advertisement as plain fields (token, secret payload, counter and label), and
 * both constructors clone the byte arrays they receive. getNonce does not return token: it encodes
 * counter as bytes, while token is read back through getChecksum and replaced by setNonce. The
 * byte-array getters return copies, so callers cannot change the stored arrays through them.
 */
package app.secure.store;

import app.model.ReaderAdvertisement;

public class PlainRecord implements ReaderAdvertisement {
    public byte[] token;

    public byte[] secret;

    public long counter;
    public String label;
    
    /**
     * Keeps the timestamp and payload with an empty label; a null nonce or ls_data throws when it
     * is cloned.
     */
    public PlainRecord(long ts, byte[] nonce, byte[] ls_data) {
        counter = ts;
        token = nonce.clone();
        secret = ls_data.clone();
        label = "";
    }
    
    /**
     * Named record with counter 0 and an empty payload, so getPayload returns a zero-length array.
     */
    public PlainRecord(String name, byte[] nonce) {
        counter = 0;
        token = nonce.clone();
        secret = new byte[0];
        label = name;
    }

    // ReaderAdvertisement interface methods
    @Override
    public String getDeviceName () {
        return label;
    }

    @Override
    public long getTimestamp() {
        return counter;
    }
    @Override
    public byte [] getPayload() {
        return secret.clone();
    }
    @Override
    public byte [] getNonce() {
        try {
            // An exception from the encoder yields an empty array instead of propagating.
            return codec.ByteCodec.longToBytes(counter);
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
}
