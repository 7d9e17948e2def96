/*
 * Contract for a secure channel to a card or keystore. It covers storing and loading keys by index
 * from a ReaderAdvertisement, opening a session for a SecurityCategory and KeystoreUsage,
 * computing and verifying MACs, encrypting and decrypting data, writing records, and reading the
 * card serial and public key.
 */
package transport.secure;

import app.model.KeystoreUsage;
import app.model.ReaderAdvertisement;
import app.model.SecurityCategory;

import com.telmerex.mobile.sdk.errors.SdkException;

/**
 * Every operation declares SdkException except the state queries isReady, isConnected and getSession, so
 * callers can use those without handling it.
 */
public interface SecureChannel {
    byte[] computeMac(int index, byte[] first, byte[] second) throws SdkException;

    boolean isReady();

    byte[] getCardSerial() throws SdkException;

    boolean isConnected();

    byte[] decryptData(byte[] data) throws SdkException;

    byte[] getPublicKey() throws SdkException;

    /**
     * Returns the same type that openSession takes.
     */
    SecurityCategory getSession();

    void loadKey(int index, ReaderAdvertisement readerAdvertisement) throws SdkException;

    void openSession(SecurityCategory securityCategory, KeystoreUsage keystoreUsage) throws SdkException;

    byte[] encryptData(int index, byte[] data) throws SdkException;

    void storeKey(int index, ReaderAdvertisement readerAdvertisement) throws SdkException;

    void verifyMac(int index, byte[] first, byte[] second) throws SdkException;

    void writeRecord(int index, byte[] first, byte[] second, byte[] third) throws SdkException;
}
