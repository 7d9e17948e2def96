/*
 * Builds certificate-info and LC-message records that carry a stamp from a CacheStore and a random
 * nonce sized from the secure channel's card serial, and seals or checks advertisement data with
 * that channel. onStateChanged supplies the channel and both stores, and each method that uses
 * them fails with StorageException until it has run. commit appends the channel's result for the
 * advertisement's checksum; store splits it off again, recomputes it and rejects a mismatch. Five
 * data areas share one table, so the lookups collapse to 1, 3 or 7, and keys are identified by
 * integers from getCertificateSize.
 */
package app.storage;

import app.model.ReaderAdvertisement;
import app.model.SdkStatus;
import app.reader.ErrorFactory;
import app.reader.ReaderStatus;
import app.storage2.CacheStore;
import lc.message.CertificateInfo;
import lc.message.LcMessage;
import sdk.storage.DataRecord;
import sdk.storage.DualRecord;
import sdk.storage.SerializationUtil;
import sdk.storage.SimpleRecord;
import transport.secure.SecureChannel;

import com.telmerex.mobile.sdk.security.InvalidStorageDataException;
import com.telmerex.mobile.sdk.storage.StorageException;

import java.security.SecureRandom;
import java.util.Arrays;

public final class V24Codec extends SecureStorage2 {
    /**
     * The two stores and the channel stay null until onStateChanged sets them. Only randomBytes
     * and the record, commit and store methods read them; the lookup methods work without them.
     */
    public CacheStore fileStore = null;
    public CacheStore dataStore = null;
    public SecureChannel cipher = null;
    /**
     * These three names are public, static and not final. Reassigning one changes what
     * getTableName returns for every instance, and which table openReader stores into and
     * openWriter reads its stamp from.
     */
    public static String fileTable = "NRIVT";
    public static String messageTable = "WZBXN";
    public static String defaultTable = "AFSPV";

    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Replaces all three collaborators at once. It must run before any record, commit or store
     * call, and a later call swaps them for all calls that follow.
     */
    @Override
    public void onStateChanged(SecureChannel cipher, CacheStore fileStore, CacheStore dataStore) {
        this.cipher = cipher;
        this.fileStore = fileStore;
        this.dataStore = dataStore;
    }

    /**
     * Returns fresh random bytes of the cipher's card serial length, which the records use as their nonce. If no cipher has
     * been set yet, the NullPointerException is wrapped as a StorageException with GENERAL_ERROR.
     */
    public final byte[] randomBytes() throws StorageException {
        try {
            // Only the serial's length is used, so a serial of 8 bytes gives an 8-byte nonce; a
            // null cipher or serial throws here and is wrapped below.
            byte[] nonce = new byte[this.cipher.getCardSerial().length];
            NONCE_RANDOM.nextBytes(nonce);
            return nonce;
        } catch (Exception ex) {
            SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Error", ex);
            throw new StorageException(error, ex);
        }
    }

    /**
     * Serialises the info, stores it in fileTable through fileStore, and sets the returned stamp
     * on the info. The record is labelled FILE with the file identifier when the info has a file
     * name, and DEF with the default identifier otherwise.
     */
    @Override
    public DataRecord openReader(CertificateInfo info) throws StorageException {
        try {
            // The JSON is taken before setTimestamp runs below, so the record bytes keep the
            // info's earlier timestamp, not the stamp just returned.
            byte[] defData = SerializationUtil.stringToBytes(CertificateInfo.toJson(info).toString());
            long stamp = this.fileStore.storeWithPolicy(fileTable, info);
            // The nonce is drawn after the store call. If randomBytes fails, the info is already
            // in fileTable although the caller gets a StorageException.
            byte[] nonce = this.randomBytes();
            String resourceType;
            String resourceId;
            info.setTimestamp(stamp);
            if (info.hasFileName()) {
                resourceType = "FILE";
                resourceId = info.getFileIdentifier();
            } else {
                resourceType = "DEF";
                resourceId = info.getDefaultIdentifier();
            }
            return new DataRecord(stamp, defData, resourceType, resourceId, nonce);
        } catch (Exception e) {
            SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new StorageException(error, e);
        }
    }

    /**
     * Reads the current stamp of messageTable from dataStore without writing the message anywhere.
     * It pairs that stamp with the UTF-8 JSON, its byte length and a fresh nonce.
     */
    @Override
    public DualRecord openWriter(LcMessage message) throws StorageException {
        try {
            byte[] value = SerializationUtil.stringToBytes(LcMessage.toJson(message).toString());
            long length = value.length;
            long stamp = this.dataStore.getStamp(messageTable);
            byte[] nonce = this.randomBytes();
            return new DualRecord(stamp, length, value, nonce);
        } catch (Exception ex) {
            SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Error", ex);
            throw new StorageException(error, ex);
        }
    }

    /**
     * Where V23Codec labels the bytes with a string name, this codec uses the integer
     * getCertificateSize gives the key, e.g. 112 for kFileDataKey, plus a fresh nonce. The value
     * array is passed on unchanged.
     */
    @Override
    public SimpleRecord readCertificateData(DataKey dataKey, byte[] value) throws StorageException {
        try {
            int length = this.getCertificateSize(dataKey);
            byte[] nonce = this.randomBytes();
            return new SimpleRecord(length, value, nonce);
        } catch (Exception ex) {
            SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Error", ex);
            throw new StorageException(error, ex);
        }
    }

    /**
     * Only files and LC messages get their own tables. The other five TableIds all resolve to
     * defaultTable, matching the shared count of 1 in getRecordCount.
     */
    @Override
    public String getTableName(TableId tableId) throws StorageException {
        switch(tableId) {
            case TABLE_SDK_CONFIG:
                return defaultTable;
            case TABLE_REGISTRATION:
                return defaultTable;
            case TABLE_FILES:
                return fileTable;
            case TABLE_LC_MESSAGES:
                return messageTable;
            case TABLE_BLE_CONFIG:
                return defaultTable;
            case TABLE_DEVICE_INFO:
                return defaultTable;
            case TABLE_CERT_DATA:
                return defaultTable;
            default:
                SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "table not found");
                throw new StorageException(error);
        }
    }

    /**
     * Puts the channel's decryptData result for the checksum after the checksum itself and makes
     * that the advertisement's nonce; store undoes this. A 16-byte checksum with a 32-byte value
     * gives a 48-byte nonce.
     */
    @Override
    public void commit(ReaderAdvertisement advertisement) throws StorageException {
        try {
            byte[] cardSerial = advertisement.getChecksum();
            // 32-byte check value over the data, appended after it
            byte[] encrypted = this.cipher.decryptData(cardSerial);
            byte[] stamp = new byte[cardSerial.length + encrypted.length];
            System.arraycopy(cardSerial, 0, stamp, 0, cardSerial.length);
            System.arraycopy(encrypted, 0, stamp, cardSerial.length, encrypted.length);
            advertisement.setNonce(stamp);
        } catch (Exception e) {
            SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Error");
            throw new StorageException(error, e);
        }
    }

    /**
     * Returns 1 for the five tables that share defaultTable; files give 3 and LC messages 7, the
     * same numbers getSlotStatus and getSlotIndex use.
     */
    @Override
    public int getRecordCount(TableId tableId) {
        switch(tableId) {
            case TABLE_SDK_CONFIG:
            case TABLE_REGISTRATION:
            case TABLE_BLE_CONFIG:
            case TABLE_DEVICE_INFO:
            case TABLE_CERT_DATA:
                return 1;
            case TABLE_FILES:
                return 3;
            case TABLE_LC_MESSAGES:
                return 7;
            default:
                return 10000;
        }
    }

    /**
     * Only three MagicWord keys resolve, one for each of the numbers 1, 3 and 7 that getSlotIndex
     * gives, with the strings V23Codec returns for them. The Registration, BleConfig, DeviceInfo
     * and Cert MagicWord keys throw even though they share index 1.
     */
    @Override
    public String getCertificateAlias(DataKey dataKey) throws StorageException {
        switch(dataKey) {
            case kSdkConfigDataMagicWord:
                return "WMJYL";
            case kFileDataMagicWord:
                return "HHPHM";
            case kLcMessageDataMagicWord:
                return "FJEAI";
            default:
                SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "error");
                throw new StorageException(error);
        }
    }

    /**
     * Reverses commit: splits the advertisement's checksum into leading data and a trailing check
     * value, and recomputes that value from the data with the channel. On a match it sets the
     * leading part as the nonce.
     */
    @Override
    public void store(ReaderAdvertisement advertisement) throws StorageException {
        try {
            byte[] stamp = advertisement.getChecksum();
            // the last 32 bytes are the check value over the preceding data
            byte[] mac = new byte[32];
            // A 48-byte input gives a 16-byte nonce and the last 32 bytes as mac. An input shorter
            // than 32 bytes makes this size negative, and the resulting NegativeArraySizeException
            // is wrapped below.
            byte[] nonce = new byte[stamp.length - mac.length];
            System.arraycopy(stamp, 0, nonce, 0, stamp.length - mac.length);
            System.arraycopy(stamp, nonce.length, mac, 0, mac.length);
            byte[] cmp = this.cipher.decryptData(nonce);
            // Arrays.equals compares lengths and contents, so a recomputed value of any length
            // other than 32 also counts as a mismatch.
            if (!Arrays.equals(cmp, mac)) {
                SdkStatus status = ErrorFactory.create(ReaderStatus.INVALID_STORAGE_DATA, "Error");
                // Raised inside the try, so the catch below wraps it. The caller sees a
                // StorageException with GENERAL_ERROR whose cause is this
                // InvalidStorageDataException.
                throw new InvalidStorageDataException(status);
            } else {
                // Only the leading part becomes the nonce; the 32 check bytes are dropped.
                advertisement.setNonce(nonce);
            }
        } catch (Exception e) {
            SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Error");
            throw new StorageException(error, e);
        }
    }

    /**
     * Each of the 69 constants has its own integer. Each data area takes five consecutive numbers
     * in the order Iv, DataVersion, Key, MagicWord, KeyVersion, starting at 100 for SdkConfig and
     * rising by 5 per area (File starts at 110, so kFileDataMagicWord is 113).
     * kCurrentSecurityCategory is 135. Registration values use 200 to 206, BLE values 300 to 302,
     * device values 400 to 409, TableSecret keys 137 to 143 and slots 500 to 505.
     */
    @Override
    public int getCertificateSize(DataKey dataKey) throws StorageException {
        switch(dataKey) {
            case kBleConfigDataIv:
                return 115;
            case kBleConfigDataKey:
                return 117;
            case kBleConfigDataKeyVersion:
                return 119;
            case kBleConfigDataMagicWord:
                return 118;
            case kBleConfigDataVersion:
                return 116;
            case kCertDataIv:
                return 125;
            case kCertDataKey:
                return 127;
            case kCertDataKeyVersion:
                return 129;
            case kCertDataMagicWord:
                return 128;
            case kCertDataVersion:
                return 126;
            case kCurrentSecurityCategory:
                return 135;
            case kDeviceInfoDataIv:
                return 120;
            case kDeviceInfoDataKey:
                return 122;
            case kDeviceInfoDataKeyVersion:
                return 124;
            case kDeviceInfoDataMagicWord:
                return 123;
            case kDeviceInfoDataVersion:
                return 121;
            case kFileDataIv:
                return 110;
            case kFileDataKey:
                return 112;
            case kFileDataKeyVersion:
                return 114;
            case kFileDataMagicWord:
                return 113;
            case kFileDataVersion:
                return 111;
            case kLcMessageDataIv:
                return 130;
            case kLcMessageDataKey:
                return 132;
            case kLcMessageDataKeyVersion:
                return 134;
            case kLcMessageDataMagicWord:
                return 133;
            case kLcMessageDataVersion:
                return 131;
            case kRegistrationDataIv:
                return 105;
            case kRegistrationDataKey:
                return 107;
            case kRegistrationDataKeyVersion:
                return 109;
            case kRegistrationDataMagicWord:
                return 108;
            case kRegistrationDataVersion:
                return 106;
            case kSdkConfigDataIv:
                return 100;
            case kSdkConfigDataKey:
                return 102;
            case kSdkConfigDataKeyVersion:
                return 104;
            case kSdkConfigDataMagicWord:
                return 103;
            case kSdkConfigDataVersion:
                return 101;
            case kCertSlot1:
                return 500;
            case kCertSlot2:
                return 501;
            case kCertSlot3:
                return 502;
            case kCertSlot4:
                return 503;
            case kCertSlot5:
                return 504;
            case kCertSlot6:
                return 505;
            case kIsRegistered:
                return 200;
            case kBleRegistered:
                return 201;
            case kHceRegistered:
                return 202;
            case kMobileInstanceId:
                return 203;
            case kMobileAppId:
                return 204;
            case kDeviceId:
                return 205;
            case kMetadataVersion:
                return 206;
            case kBleRole:
                return 300;
            case kRSSI:
                return 301;
            case kBlePowerLevel:
                return 302;
            case kPhoneVendor:
                return 400;
            case kPhoneModel:
                return 401;
            case kOsVersion:
                return 402;
            case kSdkVersion:
                return 403;
            case kPushType:
                return 404;
            case kPushToken:
                return 405;
            case kBleSupported:
                return 406;
            case kHceSupported:
                return 407;
            case kOsType:
                return 408;
            case kDeviceInfoSecurityCategory:
                return 409;
            case kSdkConfigDataTableSecret:
                return 137;
            case kRegistrationDataTableSecret:
                return 138;
            case kFileDataTableSecret:
                return 139;
            case kBleConfigDataTableSecret:
                return 140;
            case kDeviceInfoDataTableSecret:
                return 141;
            case kCertDataTableSecret:
                return 142;
            case kLcMessageDataTableSecret:
                return 143;
            // Every constant has a case above, so this branch throws only for a constant added to
            // DataKey without one here. A null key throws NullPointerException at the switch
            // instead.
            default:
                SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "error");
                throw new StorageException(error);
        }
    }

    /**
     * Throws for every key; this codec identifies keys by getCertificateSize instead.
     */
    @Override
    public String getCertificateHash(DataKey dataKey) throws StorageException {
        SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Not implemented in V2.4");
        throw new StorageException(error);
    }

    /**
     * Only DataVersion keys resolve: the five areas sharing defaultTable give 1, File gives 3 and
     * LcMessage 7, matching getRecordCount. Other keys return 10000.
     */
    @Override
    public int getSlotStatus(DataKey dataKey) {
        switch(dataKey) {
            case kSdkConfigDataVersion:
                return 1;
            case kRegistrationDataVersion:
                return 1;
            case kFileDataVersion:
                return 3;
            case kLcMessageDataVersion:
                return 7;
            case kBleConfigDataVersion:
                return 1;
            case kDeviceInfoDataVersion:
                return 1;
            case kCertDataVersion:
                return 1;
            default:
                return 10000;
        }
    }

    /**
     * MagicWord keys mirror getSlotStatus: 1 for the five shared-table areas, 3 for File and 7 for
     * LcMessage. Any other key gives 10000.
     */
    @Override
    public int getSlotIndex(DataKey dataKey) {
        switch(dataKey) {
            case kSdkConfigDataMagicWord:
                return 1;
            case kRegistrationDataMagicWord:
                return 1;
            case kFileDataMagicWord:
                return 3;
            case kLcMessageDataMagicWord:
                return 7;
            case kBleConfigDataMagicWord:
                return 1;
            case kDeviceInfoDataMagicWord:
                return 1;
            case kCertDataMagicWord:
                return 1;
            default:
                return 10000;
        }
    }
}
