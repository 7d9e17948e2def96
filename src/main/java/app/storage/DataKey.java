/*
 * Enumerates every storage entry the two codecs resolve. Seven data areas (SdkConfig,
 * Registration, File, BleConfig, DeviceInfo, Cert, LcMessage) each get an Iv, Key, KeyVersion,
 * DataVersion, MagicWord and TableSecret constant. The remaining constants name six certificate
 * slots and single registration, BLE and device values. V23Codec maps constants to five-letter
 * strings through getCertificateHash, and V24Codec maps them to integers through
 * getCertificateSize. Both switch on the constant, so a new constant needs a case in each codec or
 * its lookup throws.
 */
package app.storage;

/**
 * The 69 constants are grouped by kind rather than by area: all Iv constants first, then Key,
 * KeyVersion, DataVersion and MagicWord, and the seven TableSecret constants last.
 */
public enum DataKey {
    kSdkConfigDataIv,
    kRegistrationDataIv,
    kFileDataIv,
    kBleConfigDataIv,
    kDeviceInfoDataIv,
    kCertDataIv,
    kLcMessageDataIv,
    kSdkConfigDataKey,
    kRegistrationDataKey,
    kFileDataKey,
    kBleConfigDataKey,
    kDeviceInfoDataKey,
    kCertDataKey,
    kLcMessageDataKey,
    kSdkConfigDataKeyVersion,
    kRegistrationDataKeyVersion,
    kFileDataKeyVersion,
    kBleConfigDataKeyVersion,
    kDeviceInfoDataKeyVersion,
    kCertDataKeyVersion,
    kLcMessageDataKeyVersion,
    kSdkConfigDataVersion,
    kRegistrationDataVersion,
    kFileDataVersion,
    kBleConfigDataVersion,
    kDeviceInfoDataVersion,
    kCertDataVersion,
    kLcMessageDataVersion,
    kSdkConfigDataMagicWord,
    kRegistrationDataMagicWord,
    kFileDataMagicWord,
    kBleConfigDataMagicWord,
    kDeviceInfoDataMagicWord,
    kCertDataMagicWord,
    kLcMessageDataMagicWord,
    kCertSlot1,
    kCertSlot2,
    kCertSlot3,
    kCertSlot4,
    kCertSlot5,
    kCertSlot6,
    kIsRegistered,
    kBleRegistered,
    kHceRegistered,
    kMobileInstanceId,
    kMobileAppId,
    kDeviceId,
    kMetadataVersion,
    kBleRole,
    kRSSI,
    kBlePowerLevel,
    kPhoneVendor,
    kPhoneModel,
    kOsVersion,
    kSdkVersion,
    kPushType,
    kPushToken,
    kBleSupported,
    kHceSupported,
    kOsType,
    kDeviceInfoSecurityCategory,
    kCurrentSecurityCategory,
    kSdkConfigDataTableSecret,
    kRegistrationDataTableSecret,
    kFileDataTableSecret,
    kBleConfigDataTableSecret,
    kDeviceInfoDataTableSecret,
    kCertDataTableSecret,
    kLcMessageDataTableSecret;

    /**
     * Builds a new array on each call holding all 69 constants in declaration order, the same
     * content values() gives. A constant added to the enum is missing from this result until it is
     * also written into this list.
     */
    public static DataKey[] allKeys() {
        DataKey[] keys = {kSdkConfigDataIv, kRegistrationDataIv, kFileDataIv, kBleConfigDataIv, kDeviceInfoDataIv,
            kCertDataIv, kLcMessageDataIv, kSdkConfigDataKey, kRegistrationDataKey, kFileDataKey, kBleConfigDataKey,
            kDeviceInfoDataKey, kCertDataKey, kLcMessageDataKey, kSdkConfigDataKeyVersion, kRegistrationDataKeyVersion,
            kFileDataKeyVersion, kBleConfigDataKeyVersion, kDeviceInfoDataKeyVersion, kCertDataKeyVersion,
            kLcMessageDataKeyVersion, kSdkConfigDataVersion, kRegistrationDataVersion, kFileDataVersion,
            kBleConfigDataVersion, kDeviceInfoDataVersion, kCertDataVersion, kLcMessageDataVersion,
            kSdkConfigDataMagicWord, kRegistrationDataMagicWord, kFileDataMagicWord, kBleConfigDataMagicWord,
            kDeviceInfoDataMagicWord, kCertDataMagicWord, kLcMessageDataMagicWord, kCertSlot1, kCertSlot2, kCertSlot3,
            kCertSlot4, kCertSlot5, kCertSlot6, kIsRegistered, kBleRegistered, kHceRegistered, kMobileInstanceId,
            kMobileAppId, kDeviceId, kMetadataVersion, kBleRole, kRSSI, kBlePowerLevel, kPhoneVendor, kPhoneModel,
            kOsVersion, kSdkVersion, kPushType, kPushToken, kBleSupported, kHceSupported, kOsType,
            kDeviceInfoSecurityCategory, kCurrentSecurityCategory, kSdkConfigDataTableSecret,
            kRegistrationDataTableSecret, kFileDataTableSecret, kBleConfigDataTableSecret, kDeviceInfoDataTableSecret,
            kCertDataTableSecret, kLcMessageDataTableSecret};
        return keys;
    }
}
