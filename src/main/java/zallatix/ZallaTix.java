/*
 * Declares index-addressed operations on an applet chosen by security category and keystore usage.
 * These cover writing keys with an IV and writing or updating reader records, reading a record
 * with an IV and authenticating with a key and challenge. They also cover signing a
 * header-and-payload block, processing two commands together and reading the UID and key data.
 */
package zallatix;

import app.model.KeystoreUsage;
import app.model.ReaderAdvertisement;
import app.model.SecurityCategory;

import com.telmerex.mobile.sdk.exception.SdkException;

/**
 * Each card operation declares SdkException. isReady and isLocked do not, so they can be polled without
 * handling it.
 */
public interface ZallaTix {
    void selectApplet(SecurityCategory securityCategory, KeystoreUsage keystoreUsage) throws SdkException;
    void writeKeys(int index, byte[] key1, byte[] key2, byte[] iv) throws SdkException;
    void writeRecord(int index, ReaderAdvertisement readerAdvertisement) throws SdkException;
    void updateRecord(int index, ReaderAdvertisement readerAdvertisement) throws SdkException;
    byte[] readRecord(int index, byte[] iv) throws SdkException;
    byte[] signData(byte[] headerAndPayload) throws SdkException;
    byte[] processCommand(int index, byte[] secureLoginCmd, byte[] defaultIdScopeInfoCmd) throws SdkException;
    boolean isReady();
    byte[] getUid() throws SdkException;
    void authenticate(int index, byte[] key, byte[] challenge) throws SdkException;
    boolean isLocked();
    byte[] getKeyData() throws SdkException;
}
