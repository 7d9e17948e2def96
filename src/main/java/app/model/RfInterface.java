/*
 * Accessors for a device name, payload, checksum, timestamp and settable nonce.
 */
package app.model;

public interface RfInterface {
    String getDeviceName();

    void setNonce(byte[] nonce);

    byte[] getNonce();

    byte[] getPayload();

    byte[] getChecksum();

    long getTimestamp();
}
