package transport.secure;

import app.model.KeystoreUsage;
import app.model.ReaderAdvertisement;
import app.model.SecurityCategory;

import com.telmerex.mobile.sdk.g0.b_2;

/**
 * Every operation declares b_2 except the state queries isReady, isConnected and getSession, so
 * callers can use those without handling it.
 */
public interface SecureChannel {
    byte[] computeMac(int index, byte[] first, byte[] second) throws b_2;

    boolean isReady();

    byte[] getCardSerial() throws b_2;

    boolean isConnected();

    byte[] decryptData(byte[] data) throws b_2;

    byte[] getPublicKey() throws b_2;

    SecurityCategory getSession();

    void loadKey(int index, ReaderAdvertisement readerAdvertisement) throws b_2;

    void openSession(SecurityCategory securityCategory, KeystoreUsage keystoreUsage) throws b_2;

    byte[] encryptData(int index, byte[] data) throws b_2;

    void storeKey(int index, ReaderAdvertisement readerAdvertisement) throws b_2;

    void verifyMac(int index, byte[] first, byte[] second) throws b_2;

    void writeRecord(int index, byte[] first, byte[] second, byte[] third) throws b_2;
}
