package zallatix;

import app.model.KeystoreUsage;
import app.model.ReaderAdvertisement;
import app.model.SecurityCategory;

import com.telmerex.mobile.sdk.k0.b_2;

/**
 * Each card operation declares b_2. isReady and isLocked do not, so they can be polled without
 * handling it.
 */
public interface ZallaTix {
    void selectApplet(SecurityCategory securityCategory, KeystoreUsage keystoreUsage) throws b_2;
    void writeKeys(int index, byte[] key1, byte[] key2, byte[] iv) throws b_2;
    void writeRecord(int index, ReaderAdvertisement readerAdvertisement) throws b_2;
    void updateRecord(int index, ReaderAdvertisement readerAdvertisement) throws b_2;
    byte[] readRecord(int index, byte[] iv) throws b_2;
    byte[] signData(byte[] headerAndPayload) throws b_2;
    byte[] processCommand(int index, byte[] secureLoginCmd, byte[] defaultIdScopeInfoCmd) throws b_2;
    boolean isReady();
    byte[] getUid() throws b_2;
    void authenticate(int index, byte[] key, byte[] challenge) throws b_2;
    boolean isLocked();
    byte[] getKeyData() throws b_2;
}
