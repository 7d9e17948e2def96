/*
 * Encodes certificate info and LC messages as UTF-8 JSON records, and resolves tables and DataKey
 * constants to fixed five-letter strings and small integers. The class keeps no state: openReader
 * and openWriter only serialise their argument, commit and store do nothing, and the lookups are
 * plain switches. Per-key names come from getCertificateHash, which readCertificateData uses to
 * label raw bytes, while getCertificateSize throws for every key. getRecordCount, getSlotStatus
 * and getSlotIndex give each data area the same number from 1 to 7.
 */
package app.storage;

import app.model.ReaderAdvertisement;
import app.model.SdkStatus;
import app.reader.ErrorFactory;
import app.reader.ReaderStatus;
import lc.message.CertificateInfo;
import lc.message.LcMessage;
import sdk.storage.DataRecord;
import sdk.storage.DualRecord;
import sdk.storage.SimpleRecord;

import com.telmerex.mobile.sdk.storage.StorageException;

/**
 * Has no fields and needs no setup call, unlike V24Codec, whose record methods depend on
 * onStateChanged having run first.
 */
public final class V23Codec extends SecureStorage2 {
    /**
     * Calls finish on the info before serialising it, so both the JSON and the stamp from getStamp
     * are read from the finished info; the record pairs that stamp with the JSON bytes.
     */
    @Override
    public DataRecord openReader(CertificateInfo info) throws StorageException {
        try {
            info.finish();
            String json = CertificateInfo.toJson(info).toString();
            // getBytes with a charset name declares UnsupportedEncodingException, which the catch
            // below turns into a StorageException like any other failure.
            byte[] value = json.getBytes("UTF-8");
            return new DataRecord(info.getStamp(), value);
        } catch (Exception e) {
            // Any failure, including a NullPointerException from a null info, reaches the caller
            // as a StorageException with GENERAL_ERROR and the original exception as its cause.
            SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new StorageException(error, e);
        }
    }

    /**
     * Serialises the message to UTF-8 JSON. The record stamp is always 0 and the last array is
     * empty. The length is the byte count, not the character count: a two-character string with
     * one accented letter gives 3.
     */
    @Override
    public DualRecord openWriter(LcMessage message) throws StorageException {
        try {
            String json = LcMessage.toJson(message).toString();
            byte[] value = json.getBytes("UTF-8");
            return new DualRecord(0L, value.length, value, new byte[0]);
        } catch (Exception e) {
            SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Error", e);
            throw new StorageException(error, e);
        }
    }

    /**
     * Labels the bytes with the name getCertificateHash gives the key and passes the array on
     * unchanged. For any TableSecret key that lookup throws before a record is built.
     */
    @Override
    public SimpleRecord readCertificateData(DataKey dataKey, byte[] bytes) throws StorageException {
        String version = this.getCertificateHash(dataKey);
        return new SimpleRecord(version, bytes);
    }

    /**
     * Each of the seven TableId values gets its own table name, so no two data areas share a table
     * here. A null tableId throws NullPointerException at the switch rather than a
     * StorageException.
     */
    @Override
    public String getTableName(TableId tableId) throws StorageException {
        switch(tableId) {
            case TABLE_SDK_CONFIG:
                return "JDRJK";
            case TABLE_REGISTRATION:
                return "LHTEG";
            case TABLE_FILES:
                return "TPBYN";
            case TABLE_LC_MESSAGES:
                return "OWPAC";
            case TABLE_BLE_CONFIG:
                return "HVGAO";
            case TABLE_DEVICE_INFO:
                return "RUNWC";
            case TABLE_CERT_DATA:
                return "JPXBG";
            default:
                SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "table not found");
                throw new StorageException(error);
        }
    }

    /**
     * Does nothing, and neither does store, so these two calls leave the advertisement untouched
     * in this codec.
     */
    @Override
    public void commit(ReaderAdvertisement advertisement) {}

    /**
     * Gives each table a distinct number from 1 to 7. getSlotStatus returns the same number for
     * that area's DataVersion key, and getSlotIndex for its MagicWord key; for example
     * TABLE_CERT_DATA, kCertDataVersion and kCertDataMagicWord all give 4.
     */
    @Override
    public int getRecordCount(TableId tableId) {
        switch(tableId) {
            case TABLE_SDK_CONFIG:
                return 1;
            case TABLE_REGISTRATION:
                return 2;
            case TABLE_FILES:
                return 3;
            case TABLE_CERT_DATA:
                return 4;
            case TABLE_BLE_CONFIG:
                return 5;
            case TABLE_DEVICE_INFO:
                return 6;
            case TABLE_LC_MESSAGES:
                return 7;
            default:
                // An unknown table yields 10000 rather than an exception, so callers must check
                // the value to tell it apart from a real count.
                return 10000;
        }
    }

    /**
     * Resolves only the seven MagicWord keys, to strings that differ from those getCertificateHash
     * gives the same keys (kSdkConfigDataMagicWord is WMJYL here and TOLYM there). Any other key
     * throws StorageException.
     */
    @Override
    public String getCertificateAlias(DataKey dataKey) throws StorageException {
        switch(dataKey) {
            case kSdkConfigDataMagicWord:
                return "WMJYL";
            case kRegistrationDataMagicWord:
                return "RYIBO";
            case kFileDataMagicWord:
                return "HHPHM";
            case kLcMessageDataMagicWord:
                return "FJEAI";
            case kBleConfigDataMagicWord:
                return "YNCRK";
            case kDeviceInfoDataMagicWord:
                return "BEXKM";
            case kCertDataMagicWord:
                return "IXPZN";
            default:
                SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "error");
                throw new StorageException(error);
        }
    }

    @Override
    public void store(ReaderAdvertisement advertisement) {}

    /**
     * Throws for every key; in this codec readCertificateData labels data through
     * getCertificateHash and does not call this method.
     */
    @Override
    public int getCertificateSize(DataKey dataKey) throws StorageException {
        SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "Not implemented in V2.3");
        throw new StorageException(error);
    }

    /**
     * Covers 62 of the 69 constants with distinct five-letter names. The seven TableSecret
     * constants fall through to the default and throw, so readCertificateData fails for them too.
     * Example: kCertSlot3 resolves to FCMCZ.
     */
    @Override
    public String getCertificateHash(DataKey dataKey) throws StorageException {
        switch(dataKey) {
            case kSdkConfigDataVersion:
                return "CDVHX";
            case kSdkConfigDataMagicWord:
                return "TOLYM";
            case kSdkConfigDataIv:
                return "VZZGG";
            case kSdkConfigDataKey:
                return "FNCXI";
            case kSdkConfigDataKeyVersion:
                return "FSKSV";
            case kRegistrationDataVersion:
                return "WSMMZ";
            case kRegistrationDataKey:
                return "LDDAB";
            case kRegistrationDataIv:
                return "GBDEJ";
            case kRegistrationDataKeyVersion:
                return "FFHBZ";
            case kRegistrationDataMagicWord:
                return "NJRLJ";
            case kFileDataVersion:
                return "TSRIU";
            case kFileDataIv:
                return "GNMUQ";
            case kFileDataKey:
                return "HLZGL";
            case kFileDataKeyVersion:
                return "OYRDM";
            case kFileDataMagicWord:
                return "VVZMW";
            case kLcMessageDataVersion:
                return "YBTKZ";
            case kLcMessageDataIv:
                return "NJSGS";
            case kLcMessageDataKey:
                return "MVPPR";
            case kLcMessageDataKeyVersion:
                return "ZGUKU";
            case kLcMessageDataMagicWord:
                return "ZXTAF";
            case kBleConfigDataVersion:
                return "YONUT";
            case kBleConfigDataIv:
                return "YBHEY";
            case kBleConfigDataKey:
                return "SSCVY";
            case kBleConfigDataKeyVersion:
                return "DBIYD";
            case kBleConfigDataMagicWord:
                return "YMKXY";
            case kDeviceInfoDataVersion:
                return "ZNWRW";
            case kDeviceInfoDataIv:
                return "OMXXQ";
            case kDeviceInfoDataKey:
                return "EATIO";
            case kDeviceInfoDataKeyVersion:
                return "YZIRQ";
            case kDeviceInfoDataMagicWord:
                return "QTJQP";
            case kCertDataVersion:
                return "BOFAJ";
            case kCertDataIv:
                return "XLMUM";
            case kCertDataKey:
                return "FILCM";
            case kCertDataKeyVersion:
                return "ZZATF";
            case kCertDataMagicWord:
                return "TYVEI";
            case kCurrentSecurityCategory:
                return "FEFLA";
            case kCertSlot1:
                return "UZWEW";
            case kCertSlot2:
                return "AOSMK";
            case kCertSlot3:
                return "FCMCZ";
            case kCertSlot4:
                return "FIYJZ";
            case kCertSlot5:
                return "CEASO";
            case kCertSlot6:
                return "KMQUI";
            case kIsRegistered:
                return "FBOAO";
            case kBleRegistered:
                return "HLSJL";
            case kHceRegistered:
                return "IKOZH";
            case kMobileInstanceId:
                return "UWXTR";
            case kMobileAppId:
                return "TXXGD";
            case kDeviceId:
                return "RZCGT";
            case kMetadataVersion:
                return "STOCO";
            case kBleRole:
                return "FHZOD";
            case kRSSI:
                return "CCWFM";
            case kBlePowerLevel:
                return "CDTRZ";
            case kPhoneVendor:
                return "TQSCU";
            case kPhoneModel:
                return "FPUIB";
            case kOsVersion:
                return "NIAPE";
            case kSdkVersion:
                return "IGSPQ";
            case kPushType:
                return "QBQDJ";
            case kPushToken:
                return "HUEJX";
            case kBleSupported:
                return "UEJZW";
            case kHceSupported:
                return "XXAHE";
            case kOsType:
                return "LXQNF";
            case kDeviceInfoSecurityCategory:
                return "TQMPA";
            default:
                SdkStatus error = ErrorFactory.create(ReaderStatus.GENERAL_ERROR, "error");
                throw new StorageException(error);
        }
    }

    /**
     * Only the seven DataVersion keys get a number, 1 to 7, matching getRecordCount for their
     * table. Every other key returns 10000 instead of throwing.
     */
    @Override
    public int getSlotStatus(DataKey dataKey) {
        switch(dataKey) {
            case kSdkConfigDataVersion:
                return 1;
            case kRegistrationDataVersion:
                return 2;
            case kFileDataVersion:
                return 3;
            case kLcMessageDataVersion:
                return 7;
            case kBleConfigDataVersion:
                return 5;
            case kDeviceInfoDataVersion:
                return 6;
            case kCertDataVersion:
                return 4;
            default:
                return 10000;
        }
    }

    /**
     * Only MagicWord keys resolve, each to the number its area's DataVersion key gets from
     * getSlotStatus, so kLcMessageDataMagicWord and kLcMessageDataVersion both give 7. Other keys
     * return 10000.
     */
    @Override
    public int getSlotIndex(DataKey dataKey) {
        switch(dataKey) {
            case kSdkConfigDataMagicWord:
                return 1;
            case kRegistrationDataMagicWord:
                return 2;
            case kFileDataMagicWord:
                return 3;
            case kLcMessageDataMagicWord:
                return 7;
            case kBleConfigDataMagicWord:
                return 5;
            case kDeviceInfoDataMagicWord:
                return 6;
            case kCertDataMagicWord:
                return 4;
            default:
                return 10000;
        }
    }
}
