/*
 * Supplies the encrypted storage scheme: table names, magic word names, numeric parameter codes
 * and versions, and records that each carry a fresh random IV sized to the cipher key. setCrypto
 * must come before newRecord, newEntry, appendMac, verifyMac and newIv, because they use cipher
 * and digest, which start null. appendMac stores a checksum with its MAC appended, and verifyMac
 * checks and strips the last 32 bytes of such a value. Exceptions inside the record and MAC
 * methods are rethrown wrapped in SdkException.
 */
package app.pluginconfig;

import app.model.ProjectFileId;
import app.model.ReaderAdvertisement;
import app.secure.store.PlainRecord;
import app.secure.store.SecureRecord;
import app.sqlite.LocalStore;
import zallatix.ZallaTix;
import com.telmerex.mobile.sdk.exception.SdkException;

import java.security.SecureRandom;
import java.util.Arrays;

//Crypto For V2.4
public class EncryptedParamProvider extends ParamSource {

    /**
     * Returned by tableName for TABLE_PLUGIN_CONFIG; as a public static non-final field, a change
     * applies to every instance.
     */
    public static String configTableName = "ZKZNF";

    /**
     * Returned by tableName for TABLE_PLUGIN_FILES and also the table newRecord counts in to
     * derive a record id.
     */
    public static String filesTableName = "OAJCO";

    /**
     * Set only by setCrypto; it signs checksums and its key length sizes every IV, so any use
     * before setCrypto ends in an SdkException wrapping a NullPointerException.
     */
    public ZallaTix cipher = null;

    /**
     * Used only by newRecord, to count existing rows for a key and table pair.
     */
    public LocalStore digest = null;

    @Override
    public String tableName(TableId id) throws SdkException {
        switch (id){
            case TABLE_PLUGIN_CONFIG:
                return configTableName;
            case TABLE_PLUGIN_FILES:
                return filesTableName;
            default:
            // Any TableId other than the two plugin tables is rejected instead of getting a name.
            throw new SdkException("ID not found");
        }
    }

    @Override
    public String magicWordName(ParamId id)throws SdkException{
        switch (id){
            case kDbConfigMagicWord:
                return "IYCAM";
            case kPluginFilesMagicWord:
                return "DNBKP";

            default:
                throw new SdkException("ID not found");
        }
    }

    @Override
    public SecureRecord newRecordWithId(long recordId, ProjectFileId keyId, ProjectFileId tableId, byte[] data)
        throws SdkException
    {
        try {
            // Every record gets its own random IV from newIv.
            byte[] iv = this.newIv();
            return new SecureRecord(recordId, data, keyId, tableId, iv);
        }catch(Exception ex){
            // Covers failures from newIv as well, such as a null cipher.
            throw new SdkException(ex);
        }
    }

    @Override
    public SecureRecord newRecord(ProjectFileId keyId, ProjectFileId tableId, byte[] data)
        throws SdkException
    {
        try {
            // The record id is whatever digest.countMatches returns for this key and table in the
            // files table, so if it returns 3 the new record gets id 3.
            return newRecordWithId(digest.countMatches(filesTableName, keyId, tableId), keyId, tableId, data);
        }catch(Exception ex){
            throw new SdkException(ex);
        }
    }

    @Override
    public PlainRecord newEntry(ParamId id, byte[] data) throws SdkException {

        try {
            // An unmapped id throws here, and the catch below wraps that SdkException in another
            // one; entries are keyed by numeric code, not by name as in V2.
            int code = paramCode(id);
            byte[] iv = this.newIv();
            return new PlainRecord(code, data, iv);
        }catch(Exception ex){
            throw new SdkException(ex);
        }
    }

    @Override
    public void appendMac(ReaderAdvertisement ad) throws SdkException {
        try {
            // The checksum is signed as it stands, and the result is checksum followed by MAC;
            // with a 32-byte MAC a 16-byte checksum becomes 48 bytes.
            byte[] key = ad.getChecksum();
            byte[] mac = cipher.signData(key);
            byte[] checksumOut = new byte[key.length+mac.length];
            System.arraycopy(key, 0, checksumOut, 0, key.length);
            System.arraycopy(mac, 0, checksumOut, key.length,mac.length);
            // The combined bytes are stored through setNonce, the same place verifyMac later
            // writes the stripped value.
            ad.setNonce(checksumOut);
        }catch(Exception e){
            throw new SdkException(e);
        }
    }

    @Override
    public void setCrypto(ZallaTix crypt, LocalStore localStore) {
        // Both values are kept as given and shared by every later record and MAC call on this
        // provider.
        cipher = crypt;
        digest = localStore;
    }

    @Override
    public int tableVersion(TableId id){
        switch (id){
            case TABLE_PLUGIN_CONFIG:
                return 10;
            case TABLE_PLUGIN_FILES:
                return 11;
            default:
                // Unknown ids get 10000 rather than an exception, unlike tableName.
                return 10000;
        }
    }

    @Override
    public int paramCode(ParamId id) throws SdkException {
        // All twelve ParamId constants map to distinct codes from 100 to 111, so the default
        // branch is reached by no current constant.
        switch (id){
            case kDbConfigDataVersion:          return 100;
            case kPluginFilesDataVersion:       return 101;
            case kDbConfigMagicWord:            return 110;
            case kPluginFilesMagicWord:         return 111;
            case kDbConfigTableSecret:          return 102;
            case kkPluginFilesTableSecret:      return 103;
            case kDbConfigIv:                   return 104;
            case kDbConfigKey:                  return 105;
            case kDbConfigKeyVersion:           return 106;
            case kPluginFilesIv:                return 107;
            case kPluginFilesKey:               return 108;
            case kPluginFilesKeyVersion:        return 109;
            default:
                throw new SdkException("ID not found");
        }
    }

    @Override
    public void verifyMac(ReaderAdvertisement ad) throws SdkException {
        try {
            byte[] checksum = ad.getChecksum();
            // The last 32 bytes are taken as the signature and the rest as the nonce; a 48-byte
            // checksum gives a 16-byte nonce.
            byte[] signature = new byte[32];
            // A checksum shorter than 32 bytes makes this size negative, which throws and is
            // wrapped in SdkException below.
            byte[] nonce = new byte[checksum.length-32];

            System.arraycopy(checksum, 0, nonce, 0, checksum.length - 32);
            System.arraycopy(checksum, nonce.length, signature, 0, 32);
            // The nonce is signed again and compared byte by byte with the stored signature; the
            // "Invalid checksum" exception is itself caught and wrapped by the outer catch.
            if(!Arrays.equals(cipher.signData(nonce), signature)){
                throw new SdkException("Invalid checksum");
            }
            // Only after a match is the value replaced by the nonce without its signature.
            ad.setNonce(nonce);
        }catch(Exception e){
            throw new SdkException(e);
        }
    }

    @Override
    public String paramName(ParamId id) throws SdkException {
        // This scheme has no string names; entries are identified by paramCode instead.
        throw new SdkException(" Not implemented in V2.4");
    }

    @Override
    public int dataVersion(ParamId id) {
        switch (id){
            case kDbConfigDataVersion:
                return 10;
            case kPluginFilesDataVersion:
                return 11;
            // Only the two data-version ids have real versions; all others get 10000.
            default:
                return 10000;
        }
    }

    @Override
    public int magicWordVersion(ParamId id) {
        switch (id){
            case kDbConfigMagicWord:
                return 10;
            case kPluginFilesMagicWord:
                return 11;
            default:
                return 10000;
        }
    }

    public final byte[] newIv()
    throws SdkException
    {
        try {
            // The IV is as long as the cipher's key data, so a 32-byte key yields a 32-byte IV,
            // filled by a new SecureRandom on each call.
            byte[] iv = new byte[cipher.getKeyData().length];
            new SecureRandom().nextBytes(iv);
            return iv;
        }catch(Exception ex){
            throw new SdkException(ex);
        }
    }
}
