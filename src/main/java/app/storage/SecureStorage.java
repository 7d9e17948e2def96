/*
 * Persists SDK settings, registration data, certificate rows and queued LC messages in two
 * databases, one for SDK tables and one for LC messages, each reachable through a plain and a
 * secure store. setFirstTimeUse swaps which store pair and which backend codec are active, and the
 * codec supplies database and table names, row keys, slot numbers and the records themselves.
 * Typed getters and setters serialize values to bytes, wrap them in records through the active
 * backend, and funnel into writeValue/writeEntry or readBytes/readRaw. There, protectData and
 * unwrapData apply the backend step and the listener's key step when encrypt is set. The expected
 * call order is constructor, open, then setFirstTimeUse and setKeyStore before any protected read
 * or write. Failures are rethrown as b_2 carrying a ReaderStatus: INVALID_STORAGE_DATA for most
 * value reads and writes, GENERAL_ERROR for setup, tables and LC messages.
 */
package app.storage;

import android.content.Context;

import app.filesync.MessageTranslator;
import app.model.ReaderAdvertisement;
import app.model.RfInterfaceSet;
import app.model.SdkStatus;
import app.model.SecurityCategory;
import app.reader.ErrorFactory;
import app.reader.ReaderStatus;
import app.storage2.CacheOpenHelper;
import app.storage2.CacheStore;
import app.storage2.SqlCacheStore;
import app.storage2.SqliteFileStore;
import com.telmerex.mobile.sdk.t.b_2;
import lc.message.CertificateInfo;
import lc.message.LcMessage;
import lc.message.LcPlatform;
import lc.message.LcPushService;
import sdk.storage.DataRecord;
import sdk.storage.DualRecord;
import sdk.storage.SerializationUtil;
import sdk.storage.SimpleRecord;
import transport.secure.SecureChannel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public class SecureStorage {
    /**
     * The two SDK-database stores: plainStore is a SqliteFileStore and secretStore a
     * SqlCacheStore. Both are attached to sdkDb and share one lock, so switching modes changes
     * which store handles rows but not which database holds them.
     */
    public CacheStore plainStore;
    public CacheStore secretStore;
    /**
     * The LC-message counterparts of plainStore and secretStore; both are attached to lcDb and
     * share plainLock.
     */
    public CacheStore plainLcStore;
    public CacheStore lcStore;
    /**
     * Point at whichever SDK and LC store setFirstTimeUse last selected, and open resets them to
     * the plain pair. Every read, write, table and transaction call in this class goes through
     * these two.
     */
    public CacheStore activeSecret;
    public CacheStore activeLc;
    /**
     * Codec pair: plainBackend is a V24Codec and secureBackend a V23Codec. activeBackend is kept
     * in step with the active stores; isFirstTimeUse is the one place that asks secureBackend
     * directly instead.
     */
    public SecureStorage2 plainBackend;
    public SecureStorage2 secureBackend;
    public SecureStorage2 activeBackend;
    /**
     * Helpers for the two databases, opened in openDatabases with names taken from activeBackend
     * at that moment.
     */
    public CacheOpenHelper sdkDb;
    public CacheOpenHelper lcDb;
    /**
     * Key-store callback used by protectData and unwrapData; it stays null until setKeyStore is
     * called.
     */
    public SecureChannel listener;
    /**
     * True after setFirstTimeUse(true). readRaw uses it to choose lookup by hash key or by index,
     * and updateCertificateInfo uses it to choose between deleting a file row and re-stamping it.
     */
    public boolean secureMode;
    /**
     * Global protection switch, true unless a caller changes it. Most getters and setters pass it
     * as their protect or decrypt flag, and protectData and unwrapData check it again. A row
     * protected while it was true is returned still protected if it is read after the flag is
     * cleared.
     */
    public boolean encrypt = true;

    public Context context;
    /**
     * Created once per instance and handed to the stores in open: plainStore and secretStore get
     * secretLock, plainLcStore and lcStore get plainLock, so the two stores of each database share
     * one lock.
     */
    public Object secretLock;
    public Object plainLock;

    /**
     * Only keeps the context and creates the locks; no store or database exists until open
     * succeeds.
     */
    public SecureStorage(Context context) {
        this.context = context;
        this.secretLock = new Object();
        this.plainLock = new Object();
    }

    /**
     * Builds both codecs and all four stores, starts in plain mode, then opens the databases. It
     * assigns the active stores and backend but not secureMode, so setFirstTimeUse must be called
     * after open to take effect. Any exception is rewrapped as GENERAL_ERROR.
     */
    public void open() throws b_2 {
        try {
            this.plainBackend = new V24Codec();
            this.secureBackend = new V23Codec();
            this.activeBackend = this.plainBackend;
            this.plainStore = new SqliteFileStore(this.secretLock);
            this.plainLcStore = new SqliteFileStore(this.plainLock);
            this.secretStore = new SqlCacheStore(this.secretLock);
            this.lcStore = new SqlCacheStore(this.plainLock);
            this.activeSecret = this.plainStore;
            this.activeLc = this.plainLcStore;
            this.openDatabases();
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Opens both databases at version 1 under names from the active backend, which is plainBackend
     * when called from open. It then attaches each store pair to its helper, the SDK stores
     * writable and the LC stores readable.
     */
    public final void openDatabases() throws b_2 {
        try {
            String sdkName = this.activeBackend.getDatabaseName(SecureStorage2.DatabaseId.DB_SDK);
            this.sdkDb = CacheOpenHelper.getPrimaryInstance(this.context, sdkName, 1);
            String lcName = this.activeBackend.getDatabaseName(SecureStorage2.DatabaseId.DB_LC_MESSAGES);
            this.lcDb = CacheOpenHelper.getSecondaryInstance(this.context, lcName, 1);
            // Both stores of each pair are attached here because setFirstTimeUse only swaps
            // references and attaches nothing itself; a store left unattached would be unusable
            // after a switch.
            this.plainStore.attachWritable(this.sdkDb);
            this.secretStore.attachWritable(this.sdkDb);
            this.plainLcStore.attachReadable(this.lcDb);
            this.lcStore.attachReadable(this.lcDb);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Swaps the store pair and the backend together so table names, row lookup and stores always
     * agree. It neither reopens databases nor rebinds the listener; call setKeyStore again so the
     * backend is bound to the newly active stores.
     */
    public void setFirstTimeUse(boolean enabled) {
        this.secureMode = enabled;
        if (enabled) {
            this.activeSecret = this.secretStore;
            this.activeLc = this.lcStore;
            this.activeBackend = this.secureBackend;
        } else {
            this.activeSecret = this.plainStore;
            this.activeLc = this.plainLcStore;
            this.activeBackend = this.plainBackend;
        }
    }

    /**
     * Must be set before any protect or unprotect while encrypt is true, since protectData and
     * unwrapData call the listener directly. onStateChanged receives the stores that are active right now.
     */
    public void setKeyStore(SecureChannel listener) {
        this.listener = listener;
        this.activeBackend.onStateChanged(listener, this.activeSecret, this.activeLc);
    }

    /**
     * Transactions here cover only the SDK store; LC message writes manage their own transaction
     * in storeLcMessage.
     */
    public void beginTransaction() throws b_2 {
        // All three transaction methods act on activeSecret as it is at call time. The mode must
        // not change between begin and commit or rollback, or the closing call reaches the other
        // store.
        try {
            this.activeSecret.beginTransaction();
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    public void commitTransaction() throws b_2 {
        try {
            this.activeSecret.commitTransaction();
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    public void rollbackTransaction() throws b_2 {
        try {
            this.activeSecret.rollbackTransaction();
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Unlike writeVersion, this writes the int unprotected at the table slot chosen by writeValue
     * and ignores the encrypt flag.
     */
    public void writeKeyVersion(DataKey key, int value) throws b_2 {
        try {
            byte[] data = SerializationUtil.intToBytes(value);
            // The backend turns the key and the serialized bytes into the SimpleRecord that gets
            // saved; every typed setter below builds its row this way.
            SimpleRecord record = this.activeBackend.readCertificateData(key, data);
            this.writeValue(SecureStorage2.TableId.TABLE_SDK_CONFIG, record, false);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Reads under the per-key intSlot and the current encrypt flag. Only a value written with the
     * same slot and flag, as writeVersion does, reads back correctly.
     */
    public int readVersion(DataKey key) throws b_2 {
        try {
            int slot = this.activeBackend.getSlotStatus(key);
            byte[] data = this.readRaw(SecureStorage2.TableId.TABLE_SDK_CONFIG, key, this.encrypt, slot);
            return SerializationUtil.bytesToInt(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Uses the per-key stringSlot instead of the table slot. readMagicWord reads with the same
     * slot, and the two must stay in step.
     */
    public void writeMagicWord(DataKey key, String value) throws b_2 {
        try {
            int slot = this.activeBackend.getSlotIndex(key);
            byte[] data = SerializationUtil.stringToBytes(value);
            SimpleRecord record = this.activeBackend.readCertificateData(key, data);
            this.writeEntry(SecureStorage2.TableId.TABLE_SDK_CONFIG, record, this.encrypt, slot);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public String readMagicWord(DataKey key) throws b_2 {
        try {
            int slot = this.activeBackend.getSlotIndex(key);
            byte[] data = this.readRaw(SecureStorage2.TableId.TABLE_SDK_CONFIG, key, this.encrypt, slot);
            return SerializationUtil.bytesToString(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Any failure in serialization, the backend or writeEntry surfaces to the caller as
     * INVALID_STORAGE_DATA.
     */
    public void writeVersion(DataKey key, int value) throws b_2 {
        try {
            int slot = this.activeBackend.getSlotStatus(key);
            byte[] data = SerializationUtil.intToBytes(value);
            SimpleRecord record = this.activeBackend.readCertificateData(key, data);
            this.writeEntry(SecureStorage2.TableId.TABLE_SDK_CONFIG, record, this.encrypt, slot);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Acts on the files table of the active SDK store. In secure mode it deletes the row keyed by
     * the certificate's stamp; otherwise it sets a stamp from the certificate's id. A
     * storage-layer b_2 is rethrown as a b_2 built from its a() value, and anything else becomes
     * GENERAL_ERROR.
     */
    public void updateCertificateInfo(CertificateInfo certificate) throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_FILES);
            if (this.secureMode) {
                this.activeSecret.deleteRecord(tableName, certificate.getStamp());
            } else {
                this.activeSecret.setStamp(tableName, certificate.getId());
            }
        } catch (com.telmerex.mobile.sdk.u.b_2 e2) {
            throw new b_2(e2.a());
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new b_2(status);
        }
    }

    /**
     * Runs its own transaction on activeSecret: the backend builds the row with openReader, and
     * storeFileEntry protects it under the files table slot when encrypt is set. On any failure a
     * rollback is attempted even if begin itself failed, the rollback's own error is ignored, and
     * the caller sees INVALID_STORAGE_DATA.
     */
    public void storeCertificateInfo(CertificateInfo file) throws b_2 {
        try {
            this.activeSecret.beginTransaction();
            DataRecord record = this.activeBackend.openReader(file);
            this.storeFileEntry(SecureStorage2.TableId.TABLE_FILES, record, this.encrypt);
            this.activeSecret.commitTransaction();
        } catch (Exception e) {
            try {
                this.activeSecret.rollbackTransaction();
            } catch (com.telmerex.mobile.sdk.u.b_2 ignored) {
            }
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Saves with putRecord, whereas writeEntry uses saveRecord, so file rows and key/value rows go
     * through different store calls. The slot is the table's getRecordCount value.
     */
    public final void storeFileEntry(SecureStorage2.TableId table, DataRecord record, boolean protect) throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(table);
            int slot = this.activeBackend.getRecordCount(table);
            if (protect) {
                this.protectData(record, slot);
            }
            this.activeSecret.putRecord(tableName, record);
        } catch (com.telmerex.mobile.sdk.u.b_2 e2) {
            throw new b_2(e2.a());
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "Error", e);
            throw new b_2(status);
        }
    }

    /**
     * The slot comes from the table alone, computed the same way readBytes computes it. A value
     * written here with a given protect flag therefore reads back through readBytes with the same
     * flag.
     */
    public final void writeValue(SecureStorage2.TableId table, SimpleRecord record, boolean protect) throws b_2 {
        int slot = this.activeBackend.getRecordCount(table);
        this.writeEntry(table, record, protect, slot);
    }

    /**
     * Protects the record in place before saveRecord, so the stored row holds the protected
     * payload. Callers with a per-key slot, such as writeMagicWord and writeVersion, call this
     * directly instead of writeValue.
     */
    public final void writeEntry(SecureStorage2.TableId table, SimpleRecord record, boolean protect, int slot) throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(table);
            if (protect) {
                this.protectData(record, slot);
            }
            this.activeSecret.saveRecord(tableName, record);
        } catch (com.telmerex.mobile.sdk.u.b_2 e2) {
            throw new b_2(e2.a());
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "Error", e);
            throw new b_2(status);
        }
    }

    /**
     * Does nothing when encrypt is false, even if a caller passed protect true, so a row is
     * protected only when both flags are set. commit must run before listener.storeKey, and
     * both change the record in place. Any failure, including a listener that was never set, is
     * reported as GENERAL_ERROR with the cause attached separately.
     */
    public final void protectData(ReaderAdvertisement record, int slot) throws b_2 {
        try {
            if (this.encrypt) {
                this.activeBackend.commit(record);
                this.listener.storeKey(slot, record);
            }
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Error");
            throw new b_2(status, e);
        }
    }

    /**
     * The mirror of protectData. When encrypt is false the stored bytes come back untouched.
     * Otherwise the listener unprotects the record in place, then the backend finishes, and only
     * then is the payload read. The order must stay the reverse of protectData. SdkExceptions
     * (key store and backend failures) map to INVALID_STORAGE_DATA; anything else to GENERAL_ERROR.
     */
    public final byte[] unwrapData(ReaderAdvertisement data, int slot) throws b_2 {
        try {
            if (!this.encrypt) {
                return data.getChecksum();
            }
            this.listener.loadKey(slot, data);
            this.activeBackend.store(data);
            return data.getChecksum();
        } catch (com.telmerex.mobile.sdk.errors.SdkException e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "Error", e);
            throw new b_2(status);
        } catch (Exception e2) {
            SdkStatus status = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Error");
            throw new b_2(status, e2);
        }
    }

    /**
     * Lists every row of the active files table and unprotects each one with the fixed slot 3;
     * unwrapData returns the bytes unchanged when encrypt is false. Each payload is parsed as JSON
     * into a CertificateInfo, together with the row's timestamp and device name. A row that fails
     * to unwrap or parse is skipped silently, so the list can be shorter than the table, and an
     * empty table gives an empty list.
     */
    public ArrayList getPendingMobileKeys() throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_FILES);
            ArrayList files = new ArrayList();
            Iterator iterator = this.activeSecret.listRecords(tableName).iterator();
            while (iterator.hasNext()) {
                DataRecord record = (DataRecord) iterator.next();
                try {
                    byte[] decData = this.unwrapData(record, 3);
                    String json = SerializationUtil.bytesToString(decData);
                    JSONObject jsonObject = new JSONObject(json);
                    CertificateInfo cert = CertificateInfo.fromJson(record.getTimestamp(), record.getDeviceName(), jsonObject);
                    files.add(cert);
                } catch (Exception ignored) {
                }
            }
            return files;
        } catch (com.telmerex.mobile.sdk.u.b_2 e2) {
            throw new b_2(e2.a());
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new b_2(status);
        }
    }

    /**
     * Read without decryption, matching setSecurityCategory, which writes with protect
     * false.
     */
    public SecurityCategory getSecurityCategory() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_SDK_CONFIG, DataKey.kCurrentSecurityCategory, false);
            return SecurityCategory.fromValue(SerializationUtil.bytesToInt(data));
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public void setSecurityCategory(SecurityCategory category) throws b_2 {
        try {
            byte[] data = SerializationUtil.intToBytes(category.getValue());
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kCurrentSecurityCategory, data);
            this.writeValue(SecureStorage2.TableId.TABLE_SDK_CONFIG, record, false);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Kept apart from the current category. This value lives under kDeviceInfoSecurityCategory in
     * the device-info table and is protected when encrypt is set, while setSecurityCategory writes
     * kCurrentSecurityCategory to SDK config unprotected.
     */
    public void setRequestedSecurityCategory(SecurityCategory category) throws b_2 {
        try {
            byte[] data = SerializationUtil.intToBytes(category.getValue());
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kDeviceInfoSecurityCategory, data);
            this.writeValue(SecureStorage2.TableId.TABLE_DEVICE_INFO, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Reads with the same table slot and encrypt flag that setRequestedSecurityCategory used. What
     * an unknown stored number maps to is up to SecurityCategory.fromValue.
     */
    public SecurityCategory getRequestedSecurityCategory() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_DEVICE_INFO, DataKey.kDeviceInfoSecurityCategory, this.encrypt);
            return SecurityCategory.fromValue(SerializationUtil.bytesToInt(data));
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Registration values share TABLE_REGISTRATION, which close drops along with the files and LC
     * tables. This flag, the two ids and the two long values below therefore do not survive close,
     * while device-info and SDK-config values do.
     */
    public void setActive(boolean registered) throws b_2 {
        try {
            byte[] data = SerializationUtil.booleanToBytes(registered);
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kIsRegistered, data);
            this.writeValue(SecureStorage2.TableId.TABLE_REGISTRATION, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Any failure in loading, unwrapping or decoding the row ends as INVALID_STORAGE_DATA here.
     */
    public boolean isActive() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_REGISTRATION, DataKey.kIsRegistered, this.encrypt);
            return SerializationUtil.readBoolean(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Stored as a string in the registration table; getRegistrationId reads it back with the same
     * table slot and encrypt flag.
     */
    public void setRegistrationId(String deviceId) throws b_2 {
        try {
            byte[] data = SerializationUtil.stringToBytes(deviceId);
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kDeviceId, data);
            this.writeValue(SecureStorage2.TableId.TABLE_REGISTRATION, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public String getRegistrationId() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_REGISTRATION, DataKey.kDeviceId, this.encrypt);
            return SerializationUtil.bytesToString(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * The instanceId argument is stored under kMobileInstanceId, and getKeyData returns that
     * string.
     */
    public void setKeyData(String instanceId) throws b_2 {
        try {
            byte[] data = SerializationUtil.stringToBytes(instanceId);
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kMobileInstanceId, data);
            this.writeValue(SecureStorage2.TableId.TABLE_REGISTRATION, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public String getKeyData() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_REGISTRATION, DataKey.kMobileInstanceId, this.encrypt);
            return SerializationUtil.bytesToString(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * The long is written with longToBytes under kMobileAppId, and getExpiry decodes it with
     * bytesToLong, so both sides must keep using the long helpers.
     */
    public void setExpiry(long appId) throws b_2 {
        try {
            byte[] data = SerializationUtil.longToBytes(appId);
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kMobileAppId, data);
            this.writeValue(SecureStorage2.TableId.TABLE_REGISTRATION, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public long getExpiry() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_REGISTRATION, DataKey.kMobileAppId, this.encrypt);
            return SerializationUtil.bytesToLong(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * The long goes under kMetadataVersion in the registration table and is read back by
     * getReRegistrationTimestamp.
     */
    public void setReRegistrationTimestamp(long version) throws b_2 {
        try {
            byte[] data = SerializationUtil.longToBytes(version);
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kMetadataVersion, data);
            this.writeValue(SecureStorage2.TableId.TABLE_REGISTRATION, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public long getReRegistrationTimestamp() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_REGISTRATION, DataKey.kMetadataVersion, this.encrypt);
            return SerializationUtil.bytesToLong(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Device-info values from here on are kept by close and dropped only by reset.
     */
    public void setPlatformVersion(String version) throws b_2 {
        try {
            byte[] data = SerializationUtil.stringToBytes(version);
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kSdkVersion, data);
            this.writeValue(SecureStorage2.TableId.TABLE_DEVICE_INFO, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public String getPlatformVersion() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_DEVICE_INFO, DataKey.kSdkVersion, this.encrypt);
            return SerializationUtil.bytesToString(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Only the platform's int code is stored. getPlatform turns it back with LcPlatform.fromCode,
     * so that mapping must not change while stored rows exist.
     */
    public void setPlatform(LcPlatform platform) throws b_2 {
        try {
            byte[] data = SerializationUtil.intToBytes(platform.getCode());
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kOsType, data);
            this.writeValue(SecureStorage2.TableId.TABLE_DEVICE_INFO, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public LcPlatform getPlatform() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_DEVICE_INFO, DataKey.kOsType, this.encrypt);
            return LcPlatform.fromCode(SerializationUtil.bytesToInt(data));
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * The string is stored under kOsVersion, and getDeviceName returns it from the same key.
     */
    public void setDeviceName(String version) throws b_2 {
        try {
            byte[] data = SerializationUtil.stringToBytes(version);
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kOsVersion, data);
            this.writeValue(SecureStorage2.TableId.TABLE_DEVICE_INFO, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public String getDeviceName() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_DEVICE_INFO, DataKey.kOsVersion, this.encrypt);
            return SerializationUtil.bytesToString(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public void setModel(String model) throws b_2 {
        try {
            byte[] data = SerializationUtil.stringToBytes(model);
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kPhoneModel, data);
            this.writeValue(SecureStorage2.TableId.TABLE_DEVICE_INFO, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public String getModel() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_DEVICE_INFO, DataKey.kPhoneModel, this.encrypt);
            return SerializationUtil.bytesToString(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Stored under kPhoneVendor; getSerial returns that value.
     */
    public void setSerial(String vendor) throws b_2 {
        try {
            byte[] data = SerializationUtil.stringToBytes(vendor);
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kPhoneVendor, data);
            this.writeValue(SecureStorage2.TableId.TABLE_DEVICE_INFO, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public String getSerial() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_DEVICE_INFO, DataKey.kPhoneVendor, this.encrypt);
            return SerializationUtil.bytesToString(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * A null token is stored as an empty string, and getOwnerName turns missing data into an empty
     * string, so null and empty read back the same.
     */
    public void setOwnerName(String token) throws b_2 {
        try {
            byte[] data = SerializationUtil.stringToBytes(token != null ? token : "");
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kPushToken, data);
            this.writeValue(SecureStorage2.TableId.TABLE_DEVICE_INFO, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public String getOwnerName() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_DEVICE_INFO, DataKey.kPushToken, this.encrypt);
            return data == null ? "" : SerializationUtil.bytesToString(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Stores only the service's int code; getPushService maps it back with LcPushService.fromCode.
     */
    public void setPushService(LcPushService pushService) throws b_2 {
        try {
            byte[] data = SerializationUtil.intToBytes(pushService.getCode());
            SimpleRecord record = this.activeBackend.readCertificateData(DataKey.kPushType, data);
            this.writeValue(SecureStorage2.TableId.TABLE_DEVICE_INFO, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public LcPushService getPushService() throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_DEVICE_INFO, DataKey.kPushType, this.encrypt);
            return LcPushService.fromCode(SerializationUtil.bytesToInt(data));
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Persists only the BLE and HCE flags, as two separate rows. The two writes have no
     * transaction of their own, so if the second fails the first stays written unless the caller
     * wrapped the call in beginTransaction and rolls back.
     */
    public void setRfInterfaces(RfInterfaceSet iface) throws b_2 {
        try {
            boolean ble = iface.isBle();
            boolean hce = iface.isHce();
            byte[] bleData = SerializationUtil.booleanToBytes(ble);
            SimpleRecord bleRecord = this.activeBackend.readCertificateData(DataKey.kBleSupported, bleData);
            SecureStorage2.TableId table = SecureStorage2.TableId.TABLE_DEVICE_INFO;
            this.writeValue(table, bleRecord, this.encrypt);
            byte[] hceData = SerializationUtil.booleanToBytes(hce);
            SimpleRecord hceRecord = this.activeBackend.readCertificateData(DataKey.kHceSupported, hceData);
            this.writeValue(table, hceRecord, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Rebuilds the set from the two stored flags: the BLE flag fills the first three constructor
     * arguments and the HCE flag the fourth. For example, stored true and false give new
     * RfInterfaceSet(true, true, true, false).
     */
    public RfInterfaceSet getRfInterfaces() throws b_2 {
        try {
            SecureStorage2.TableId table = SecureStorage2.TableId.TABLE_DEVICE_INFO;
            boolean ble = SerializationUtil.readBoolean(this.readBytes(table, DataKey.kBleSupported, this.encrypt));
            boolean hce = SerializationUtil.readBoolean(this.readBytes(table, DataKey.kHceSupported, this.encrypt));
            return new RfInterfaceSet(ble, ble, ble, hce);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Unprotected raw bytes in SDK config. writeTableSecret and writeKey write the same way and
     * differ only in the status reported on failure.
     */
    public void writeIv(DataKey key, byte[] data) throws b_2 {
        try {
            SimpleRecord record = this.activeBackend.readCertificateData(key, data);
            this.writeValue(SecureStorage2.TableId.TABLE_SDK_CONFIG, record, false);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Adds no wrapping of its own, so failures reach the caller exactly as readBytes raised them.
     */
    public byte[] readIv(DataKey key) throws b_2 {
        return this.readBytes(SecureStorage2.TableId.TABLE_SDK_CONFIG, key, false);
    }

    /**
     * Certificate strings go to TABLE_CERT_DATA and are protected when encrypt is set. Read them
     * back with readCertificate, which applies the same slot and flag.
     */
    public void writeCertificate(DataKey key, String value) throws b_2 {
        try {
            byte[] data = SerializationUtil.stringToBytes(value);
            SimpleRecord record = this.activeBackend.readCertificateData(key, data);
            this.writeValue(SecureStorage2.TableId.TABLE_CERT_DATA, record, this.encrypt);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public String readCertificate(DataKey key) throws b_2 {
        try {
            byte[] data = this.readBytes(SecureStorage2.TableId.TABLE_CERT_DATA, key, this.encrypt);
            return SerializationUtil.bytesToString(data);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Answered by the active backend alone without touching any store, so the result follows
     * setFirstTimeUse.
     */
    public String getExpectedMagicWord(DataKey key) throws b_2 {
        try {
            return this.activeBackend.getCertificateAlias(key);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Also answered by the backend only; nothing is read from TABLE_CERT_DATA.
     */
    public String getDefaultCertificate(DataKey key) throws b_2 {
        try {
            return this.activeBackend.getCertificate(key);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    public void writeTableSecret(DataKey key, byte[] data) throws b_2 {
        try {
            SimpleRecord record = this.activeBackend.readCertificateData(key, data);
            this.writeValue(SecureStorage2.TableId.TABLE_SDK_CONFIG, record, false);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new b_2(status);
        }
    }

    /**
     * Same read as readKey; only the failure status differs.
     */
    public byte[] readTableSecret(DataKey key) throws b_2 {
        try {
            return this.readBytes(SecureStorage2.TableId.TABLE_SDK_CONFIG, key, false);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    public byte[] readKey(DataKey key) throws b_2 {
        try {
            return this.readBytes(SecureStorage2.TableId.TABLE_SDK_CONFIG, key, false);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new b_2(status);
        }
    }

    public void writeKey(DataKey key, byte[] data) throws b_2 {
        try {
            SimpleRecord record = this.activeBackend.readCertificateData(key, data);
            this.writeValue(SecureStorage2.TableId.TABLE_SDK_CONFIG, record, false);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Checks whether the secure backend's SDK-config table name exists in the active SDK store,
     * whatever the current mode. Both SDK stores are attached to sdkDb. It returns true when the
     * table is present, for example after createTable(TABLE_SDK_CONFIG) has run in secure mode.
     */
    public boolean isFirstTimeUse() throws b_2 {
        try {
            String tableName = this.secureBackend.getTableName(SecureStorage2.TableId.TABLE_SDK_CONFIG);
            return this.activeSecret.hasTable(tableName);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Always goes to the SDK store. Tables held by the LC store need createIndexedTable.
     */
    public void createTable(SecureStorage2.TableId table) throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(table);
            this.activeSecret.createTable(tableName);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Creates the table in the active LC store. tableExists checks the LC store only for
     * TABLE_LC_MESSAGES.
     */
    public void createIndexedTable(SecureStorage2.TableId table) throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(table);
            this.activeLc.createTable(tableName);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    public boolean tableExists(SecureStorage2.TableId table) throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(table);
            return table == SecureStorage2.TableId.TABLE_LC_MESSAGES
                    ? this.activeLc.hasTable(tableName)
                    : this.activeSecret.hasTable(tableName);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Drops the files, registration and LC-message tables, each in its own try so one failure does
     * not stop the rest. Errors are ignored. The SDK-config, device-info, certificate and
     * BLE-config tables remain, and no database helper is closed here.
     */
    public void close() {
        try {
            String table = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_FILES);
            this.activeSecret.dropTable(table);
        } catch (Exception ignored) {
        }
        try {
            String table = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_REGISTRATION);
            this.activeSecret.dropTable(table);
        } catch (Exception ignored) {
        }
        try {
            String table = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_LC_MESSAGES);
            this.activeLc.dropTable(table);
        } catch (Exception ignored) {
        }
    }

    /**
     * Drops all seven tables this class names, on both the SDK and LC side, under the active
     * backend's names. Tables created under the other backend's names are left untouched, and
     * failures are ignored table by table.
     */
    public void reset() {
        try {
            String table = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_SDK_CONFIG);
            this.activeSecret.dropTable(table);
        } catch (Exception ignored) {
        }
        try {
            String table = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_REGISTRATION);
            this.activeSecret.dropTable(table);
        } catch (Exception ignored) {
        }
        try {
            String table = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_FILES);
            this.activeSecret.dropTable(table);
        } catch (Exception ignored) {
        }
        try {
            String table = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_BLE_CONFIG);
            this.activeSecret.dropTable(table);
        } catch (Exception ignored) {
        }
        try {
            String table = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_DEVICE_INFO);
            this.activeSecret.dropTable(table);
        } catch (Exception ignored) {
        }
        try {
            String table = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_CERT_DATA);
            this.activeSecret.dropTable(table);
        } catch (Exception ignored) {
        }
        try {
            String table = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_LC_MESSAGES);
            this.activeLc.dropTable(table);
        } catch (Exception ignored) {
        }
    }

    /**
     * Table-slot read, the counterpart of writeValue. decrypt must match the protect flag that was
     * in effect when the row was written.
     */
    public final byte[] readBytes(SecureStorage2.TableId table, DataKey key, boolean decrypt) throws b_2 {
        int slot = this.activeBackend.getRecordCount(table);
        return this.readRaw(table, key, decrypt, slot);
    }

    /**
     * Loads one row and returns its payload, unwrapped under slot when decrypt is true. A
     * storage-layer b_2 keeps its a() value; other failures become INVALID_STORAGE_DATA.
     */
    public final byte[] readRaw(SecureStorage2.TableId table, DataKey key, boolean decrypt, int slot) throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(table);
            SimpleRecord record;
            // Secure mode looks rows up by key, plain mode by index
            if (this.secureMode) {
                String key2 = this.activeBackend.getCertificateHash(key);
                record = this.activeSecret.loadRecord(tableName, key2);
            } else {
                int index = this.activeBackend.getCertificateSize(key);
                record = this.activeSecret.loadIndexed(tableName, index);
            }
            // Without decrypt the stored payload is returned as is, which is how the unprotected
            // SDK-config values are read.
            return decrypt ? this.unwrapData(record, slot) : record.getChecksum();
        } catch (com.telmerex.mobile.sdk.u.b_2 e2) {
            throw new b_2(e2.a());
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.INVALID_STORAGE_DATA, "Error", e);
            throw new b_2(status);
        }
    }

    /**
     * Always protects with the fixed slot 7, which getMobileKeysData also uses; the two must stay
     * equal. Protection still depends on encrypt. The transaction is on the LC store, not the SDK
     * store. A failure before begin still triggers the rollback attempt, whose error is swallowed.
     */
    public void storeLcMessage(LcMessage message) throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_LC_MESSAGES);
            this.activeLc.beginTransaction();
            DualRecord record = this.activeBackend.openWriter(message);
            this.protectData(record, 7);
            this.activeLc.insertEntry(tableName, record);
            this.activeLc.commitTransaction();
        } catch (Exception e) {
            try {
                this.activeLc.rollbackTransaction();
            } catch (com.telmerex.mobile.sdk.u.b_2 ignored) {
            }
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new b_2(status);
        }
    }

    /**
     * Indexes are created only in the active LC store; the two labels are passed through
     * unchanged.
     */
    public void createIndex(SecureStorage2.TableId table, String firstLabel, String secondLabel) throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(table);
            this.activeLc.createIndex(tableName, firstLabel, secondLabel);
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Reads every LC entry, unprotects it with slot 7, decodes the bytes as UTF-8 JSON and passes
     * the object through MessageTranslator.translate before adding it. Entries that fail any step
     * are dropped silently, so the array may be shorter than the table, or empty.
     */
    public JSONArray getMobileKeysData() throws b_2 {
        JSONArray messages = new JSONArray();
        try {
            String tableName = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_LC_MESSAGES);
            Iterator iterator = this.activeLc.listEntries(tableName).iterator();
            while (iterator.hasNext()) {
                DualRecord record = (DualRecord) iterator.next();
                try {
                    byte[] decData = this.unwrapData(record, 7);
                    // Decodes with UTF-8 directly rather than SerializationUtil.bytesToString, so
                    // stored messages must be UTF-8 JSON.
                    String json = new String(decData, "UTF-8");
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject translated = MessageTranslator.translate(jsonObject);
                    messages.put(translated);
                } catch (Exception ignored) {
                }
            }
        } catch (com.telmerex.mobile.sdk.u.b_2 e2) {
            throw new b_2(e2.a());
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new b_2(status);
        }
        return messages;
    }

    /**
     * Returns the active LC store's countRecords result for the messages table.
     */
    public int getDatabaseVersion() throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_LC_MESSAGES);
            return this.activeLc.countRecords(tableName);
        } catch (com.telmerex.mobile.sdk.u.b_2 e2) {
            throw new b_2(e2.a());
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new b_2(status);
        }
    }

    /**
     * Walks the LC message sizes in the order listValues returns them and counts how many leading
     * ones fit into maxBytes, then asks markOldest to mark that many and returns its result. With
     * maxBytes 100 and sizes 40, 50, 30: 40 fits (total 40), 50 fits (total 90), 30 would make
     * 120, so count is 2. It stops at the first size that does not fit even if a later one would.
     * It returns 0 without calling markOldest when the table is empty or the first size alone
     * exceeds maxBytes.
     */
    public int getTableVersion(int maxBytes) throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_LC_MESSAGES);
            Iterator iterator = this.activeLc.listValues(tableName).iterator();
            int count = 0;
            long total = 0L;
            // Take leading messages while their summed size stays within maxBytes
            while (iterator.hasNext()) {
                Integer size = (Integer) iterator.next();
                // The sum is computed in long arithmetic, so adding sizes cannot overflow int
                // before the comparison.
                if (size.intValue() + total > (long) maxBytes) {
                    break;
                }
                total += size.intValue();
                count++;
            }
            return count > 0 ? this.activeLc.markOldest(tableName, count) : 0;
        } catch (com.telmerex.mobile.sdk.u.b_2 e2) {
            throw new b_2(e2.a());
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new b_2(status);
        }
    }

    /**
     * Enables auto-vacuum on the active LC store only; the SDK store is not affected.
     */
    public void prepareTableCreation() throws b_2 {
        try {
            this.activeLc.enableAutoVacuum();
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "error", e);
            throw new b_2(status);
        }
    }

    /**
     * Asks the active LC store to remove marked rows from the messages table and returns the int
     * it reports. getTableVersion is the method in this class that marks rows.
     */
    public int getKeyWarningTime() throws b_2 {
        try {
            String tableName = this.activeBackend.getTableName(SecureStorage2.TableId.TABLE_LC_MESSAGES);
            return this.activeLc.removeMarked(tableName);
        } catch (com.telmerex.mobile.sdk.u.b_2 e2) {
            throw new b_2(e2.a());
        } catch (Exception e) {
            SdkStatus status = ErrorFactory.createWithCause(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new b_2(status);
        }
    }
}
