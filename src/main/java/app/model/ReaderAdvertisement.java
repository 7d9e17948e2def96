package app.model;

/**
 * A stored record as the secure storage protects it: its name, timestamp and payload, and the
 * nonce and checksum that protection adds.
 */
public interface ReaderAdvertisement {

    String getDeviceName();

    long getTimestamp();

    byte[] getPayload();

    byte[] getNonce();

    byte[] getChecksum();

    void setNonce(byte[] nonce);
}
