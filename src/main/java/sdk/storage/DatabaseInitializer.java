package sdk.storage;

import android.content.Context;

import app.model.KeystoreUsage;
import app.model.RfInterfaceSet;
import app.model.SecurityCategory;
import app.reader.ErrorFactory;
import app.reader.ReaderInterface;
import app.reader.ReaderStatus;
import app.storage.DataKey;
import app.storage.SecureStorage;
import app.storage.SecureStorage2;
import keystore.AndroidKeyStoreCipher;
import keystore.KeyStoreScNone;
import keystore.KeyStoreScProtected;
import lc.message.CertificateInfo;
import lc.message.LcMessage;
import lc.message.LcPlatform;
import lc.message.LcPushService;
import sdk.model.DeviceInfo;
import transport.secure.SecureChannel;

import com.telmerex.mobile.sdk.errors.SdkException;
import com.telmerex.mobile.sdk.device.DeviceInfoException;
import com.telmerex.mobile.sdk.keystore.KeyStoreInitException;
import com.telmerex.mobile.sdk.storage.StorageException;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The DatabaseInitializer takes care of the initialization and migration of the database. Further it interacts
 * with the device to fetch e.g. device information.
 */
public class DatabaseInitializer {
    /**
     * database and keyStore are replaced by initialize and initKeyStore. The storage holds the key
     * store handed over through setKeyStore, so the two must change together.
     */
    public       SecureStorage    database;
    public final Context          context;
    public       SecureChannel    keyStore;
    public final ReaderInterface  deviceProvider;
    /**
     * Holds NONE until initialize runs. Its value is written into new SDK config tables.
     */
    public       SecurityCategory protection;

    public DatabaseInitializer(Context context,
                               ReaderInterface deviceProvider) {
        this.context = context;
        this.deviceProvider = deviceProvider;
        this.protection = SecurityCategory.NONE;
    }

    /**
     * Opens storage, chooses a category, builds the key store (wiping the data if that fails),
     * prepares the tables, records the category if it was not read, and refreshes the
     * certificates, in that order.
     */
    public void initialize() throws SdkException {

        // Each call replaces the storage object, and any previous one is not closed here.
        database = new SecureStorage(context);

        database.open();

        // Captured once; later steps use this copy even after the storage is reset.
        boolean firstTimeUse = database.isFirstTimeUse();
        database.setFirstTimeUse(firstTimeUse);

        SecurityCategory secCat;
        boolean          keyFound;
        try {
            secCat = getSecurityCategory();
            keyFound = true;
        } catch (Exception e) {
            // A stored category that is missing or unreadable is not an error. Both a first-time
            // and an existing install start with the category reported by KeyStoreScNone.
            secCat = getDefaultSecurityCategory();
            keyFound = false;
        }
        try {
            initKeyStore(secCat);
        }
        catch (Exception e) {
            // A key store that cannot be built for the chosen category leaves the stored data
            // unreadable. So everything is wiped, the reader is reset, and the key store is built
            // once more. A second failure is not caught and leaves initialize with an
            // SdkException. keyFound is cleared so the fallback category is written back further
            // down.
            keyFound = false;
            resetDatabase();

            deviceProvider.reset();
            // After the reset the install falls back to the default category, not NONE.
            secCat = getDefaultSecurityCategory();
            initKeyStore(secCat);
        }

        // With NONE, the SDK config and registration keys are loaded before the tables are
        // prepared. A failure here throws out of initialize without going through the reset path.
        if (secCat == SecurityCategory.NONE) {
            loadTableKeys(SecureStorage2.TableId.TABLE_SDK_CONFIG);
            loadTableKeys(SecureStorage2.TableId.TABLE_REGISTRATION);
        }

        // The category is recorded before initDatabase because setting up a new SDK config table
        // writes this field back through setSecurityCategory. Assigning it afterwards would store
        // the value left from the constructor or from an earlier call.
        protection = secCat;

        initDatabase(secCat);

        if (!keyFound) {
            // store the category if it was not read from the database
            database.setSecurityCategory(secCat);
        }

        // Runs last, after the key store and table keys are in place. It swallows every error, so
        // it never makes initialize fail.
        updateCertificates();
    }

    /**
     * Only the category is used. The KeyStoreScNone built to obtain it is discarded without init
     * being called.
     */
    public final SecurityCategory getDefaultSecurityCategory() {
        KeyStoreScNone keyStore = new KeyStoreScNone();
        return keyStore.getSession();
    }

    public final void resetDatabase() {
        database.reset();
    }

    /**
     * A KeyStoreInitException from an unsupported category becomes an SdkException; a failing
     * init is one already, and unchecked exceptions pass through. On failure, neither the keyStore field nor
     * the storage's key store is changed.
     */
    public final void initKeyStore(SecurityCategory secCat) throws SdkException {
        try {
            keyStore = createKeyStore(secCat);
        }
        catch (KeyStoreInitException e) {
            throw new SdkException(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Unable to init keystore"));
        }
        // The storage gets the same instance whose table keys are loaded later, so it is updated
        // on every successful build.
        database.setKeyStore(keyStore);
    }

    public SecurityCategory getProtection() {
        return protection;
    }

    /**
     * Compares the stored magic word of each of the seven tables with the expected one and stops
     * at the first mismatch. A failed read is thrown, not reported as false.
     */
    public final boolean checkAllMagicWords() throws StorageException {

        if (!database.readMagicWord(DataKey.kSdkConfigDataMagicWord).equals(database.getExpectedMagicWord(DataKey.kSdkConfigDataMagicWord))) {
            return false;
        }
        if (!database.readMagicWord(DataKey.kRegistrationDataMagicWord).equals(database.getExpectedMagicWord(DataKey.kRegistrationDataMagicWord))) {
            return false;
        }
        if (!database.readMagicWord(DataKey.kFileDataMagicWord).equals(database.getExpectedMagicWord(DataKey.kFileDataMagicWord))) {
            return false;
        }
        if (!database.readMagicWord(DataKey.kBleConfigDataMagicWord).equals(database.getExpectedMagicWord(DataKey.kBleConfigDataMagicWord))) {
            return false;
        }
        if (!database.readMagicWord(DataKey.kDeviceInfoDataMagicWord).equals(database.getExpectedMagicWord(DataKey.kDeviceInfoDataMagicWord))) {
            return false;
        }
        if (!database.readMagicWord(DataKey.kCertDataMagicWord).equals(database.getExpectedMagicWord(DataKey.kCertDataMagicWord))) {
            return false;
        }
        if (!database.readMagicWord(DataKey.kLcMessageDataMagicWord).equals(database.getExpectedMagicWord(DataKey.kLcMessageDataMagicWord))) {
            return false;
        }

        return true;
    }

    /**
     * Checks only the three tables that prepareCoreTables sets up.
     */
    public final boolean checkCoreMagicWords() throws StorageException {

        if (!database.readMagicWord(DataKey.kSdkConfigDataMagicWord).equals(database.getExpectedMagicWord(DataKey.kSdkConfigDataMagicWord))) {
            return false;
        }
        if (!database.readMagicWord(DataKey.kFileDataMagicWord).equals(database.getExpectedMagicWord(DataKey.kFileDataMagicWord))) {
            return false;
        }
        if (!database.readMagicWord(DataKey.kLcMessageDataMagicWord).equals(database.getExpectedMagicWord(DataKey.kLcMessageDataMagicWord))) {
            return false;
        }

        return true;
    }

    /**
     * Returns false instead of throwing. Any exception rolls the transaction back, and a failing
     * rollback is ignored.
     */
    public final boolean tryInitDatabase(SecurityCategory secCat) {

        try {
            database.beginTransaction();

            // NONE uses the full seven-table layout. Every other category uses only SDK config,
            // files and LC messages.
            if (secCat == SecurityCategory.NONE) {
                if (!prepareAllTables()) {
                    database.rollbackTransaction();
                    return false;
                }
            }
            else {
                if (!prepareCoreTables()) {
                    database.rollbackTransaction();
                    return false;
                }
            }

            // The getter only probes the value. If no requested category can be read, UNKNOWN is
            // stored so that later reads succeed.
            try {
                getRequestedSecurityCategory();
            }
            catch (Exception e) {
                database.setRequestedSecurityCategory(SecurityCategory.UNKNOWN);
            }

            // The same kind of probe for the re-registration timestamp, where a missing value
            // becomes 1. Tables created in this run already hold 0 from their defaults, so 1 is
            // written only when no value can be read.
            try {
                getReRegistrationTimestamp();
            }
            catch (Exception e) {
                database.setReRegistrationTimestamp(1);
            }

            database.commitTransaction();

            return true;
        }
        catch (Exception e) {
            try {
                database.rollbackTransaction();
            }
            catch (Exception e1) {
                // nothing to do
            }

            return false;
        }
    }

    /**
     * Retries once after wiping the whole storage. Data that cannot be prepared is discarded, not
     * repaired. A second failure becomes an SdkException.
     */
    public void initDatabase(SecurityCategory secCat) throws SdkException {
        if (!tryInitDatabase(secCat)) {
            resetDatabase();
            if (!tryInitDatabase(secCat)) {
                throw new SdkException(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Unable to init database"));
            }
        }
    }

    /*
    Creates or opens the tables used with a protected key store and checks their magic words.
     */
    public final boolean prepareCoreTables() throws SdkException {

        // For an existing table only its keys are loaded. For a new one, the table is created,
        // then its key material, then its defaults, in that order.
        if (database.tableExists(SecureStorage2.TableId.TABLE_SDK_CONFIG)) {
            loadTableKeys(SecureStorage2.TableId.TABLE_SDK_CONFIG);
        }
        else {
            database.createTable(SecureStorage2.TableId.TABLE_SDK_CONFIG);
            createTableKeys(SecureStorage2.TableId.TABLE_SDK_CONFIG);
            initCoreTableDefaults(SecureStorage2.TableId.TABLE_SDK_CONFIG);
        }

        if (database.tableExists(SecureStorage2.TableId.TABLE_FILES)) {
            loadTableKeys(SecureStorage2.TableId.TABLE_FILES);
        }
        else {
            database.createTable(SecureStorage2.TableId.TABLE_FILES);
            createTableKeys(SecureStorage2.TableId.TABLE_FILES);
            initCoreTableDefaults(SecureStorage2.TableId.TABLE_FILES);
        }

        if (database.tableExists(SecureStorage2.TableId.TABLE_LC_MESSAGES)) {
            loadTableKeys(SecureStorage2.TableId.TABLE_LC_MESSAGES);
        }
        else {
            database.prepareTableCreation();

            database.createIndexedTable(SecureStorage2.TableId.TABLE_LC_MESSAGES);

            // A failed index creation is ignored, so the LC message table is kept even without
            // index0 on val2.
            try {
                database.createIndex(SecureStorage2.TableId.TABLE_LC_MESSAGES, "index0", "val2");
            }
            catch (Exception e) {
                // ignore exception, nothing to do
            }

            createTableKeys(SecureStorage2.TableId.TABLE_LC_MESSAGES);
            initCoreTableDefaults(SecureStorage2.TableId.TABLE_LC_MESSAGES);
        }

        // Also covers tables created just above, whose magic words were written by
        // initCoreTableDefaults.
        if (!checkCoreMagicWords()) {
            return false;
        }

        return true;
    }

    /*
    Creates or opens all tables, checks their magic words and migrates the device info table.
     */
    public final boolean prepareAllTables() throws SdkException {

        // SDK config, BLE config, device info and cert data are only opened here, never created.
        // If one of them is missing, loadTableKeys throws and the whole attempt fails.
        loadTableKeys(SecureStorage2.TableId.TABLE_SDK_CONFIG);

        if (database.tableExists(SecureStorage2.TableId.TABLE_REGISTRATION)) {
            loadTableKeys(SecureStorage2.TableId.TABLE_REGISTRATION);
        }
        else {
            database.createTable(SecureStorage2.TableId.TABLE_REGISTRATION);
            createTableKeys(SecureStorage2.TableId.TABLE_REGISTRATION);
            // Unlike prepareCoreTables, the fresh key material is loaded right after it is
            // created, before the defaults are written.
            loadTableKeys(SecureStorage2.TableId.TABLE_REGISTRATION);
            initTableDefaults(SecureStorage2.TableId.TABLE_REGISTRATION);
        }

        if (database.tableExists(SecureStorage2.TableId.TABLE_FILES)) {
            loadTableKeys(SecureStorage2.TableId.TABLE_FILES);
        }
        else {
            database.createTable(SecureStorage2.TableId.TABLE_FILES);
            createTableKeys(SecureStorage2.TableId.TABLE_FILES);
            loadTableKeys(SecureStorage2.TableId.TABLE_FILES);
            initTableDefaults(SecureStorage2.TableId.TABLE_FILES);
        }

        loadTableKeys(SecureStorage2.TableId.TABLE_BLE_CONFIG);
        loadTableKeys(SecureStorage2.TableId.TABLE_DEVICE_INFO);
        loadTableKeys(SecureStorage2.TableId.TABLE_CERT_DATA);

        if (database.tableExists(SecureStorage2.TableId.TABLE_LC_MESSAGES)) {
            loadTableKeys(SecureStorage2.TableId.TABLE_LC_MESSAGES);
        }
        else {
            database.prepareTableCreation();

            database.createIndexedTable(SecureStorage2.TableId.TABLE_LC_MESSAGES);

            createTableKeys(SecureStorage2.TableId.TABLE_LC_MESSAGES);
            loadTableKeys(SecureStorage2.TableId.TABLE_LC_MESSAGES);

            try {
                database.createIndex(SecureStorage2.TableId.TABLE_LC_MESSAGES, "index0", "val2");
            }
            catch (Exception e) {
                // ignore exception, nothing to do
            }

            initTableDefaults(SecureStorage2.TableId.TABLE_LC_MESSAGES);
        }

        // Magic words are checked before any version is read or written, so a table whose magic
        // word does not match is never migrated.
        if (!checkAllMagicWords()) {
            return false;
        }

        // A version that cannot be read is treated as version 1 and written as such.
        try {
            database.readVersion(DataKey.kCertDataVersion);
        }
        catch (Exception e) {
            database.writeVersion(DataKey.kCertDataVersion, 1);
        }

        try {
            database.readVersion(DataKey.kDeviceInfoDataVersion);
        }
        catch (Exception e) {
            database.writeVersion(DataKey.kDeviceInfoDataVersion, 1);
        }

        // Migrates device info from version 1 to 2 by setting the platform to UNKNOWN.
        // initTableDefaults writes version 2 for a device info table it sets up, so such a table
        // skips this step.
        if (database.readVersion(DataKey.kDeviceInfoDataVersion) == 1) {
            setPlatform(LcPlatform.UNKNOWN);
            database.writeVersion(DataKey.kDeviceInfoDataVersion, 2);
        }

        return true;
    }

    /*
    Writes the default certificate of each slot if the stored one differs from it.
     */
    public final void updateCertificates() {

        // Each slot is read on its own. A slot that cannot be read is compared as the empty
        // string, so any non-empty default is written for it.
        String cert1 = "";
        try {
            cert1 = database.readCertificate(DataKey.kCertSlot1);
        }
        catch (Exception e) {
            // nothing to do
        }

        String cert2 = "";
        try {
            cert2 = database.readCertificate(DataKey.kCertSlot2);
        }
        catch (Exception e) {
            // nothing to do
        }

        String cert3 = "";
        try {
            cert3 = database.readCertificate(DataKey.kCertSlot3);
        }
        catch (Exception e) {
            // nothing to do
        }

        String cert4 = "";
        try {
            cert4 = database.readCertificate(DataKey.kCertSlot4);
        }
        catch (Exception e) {
            // nothing to do
        }

        String cert5 = "";
        try {
            cert5 = database.readCertificate(DataKey.kCertSlot5);
        }
        catch (Exception e) {
            // nothing to do
        }

        String cert6 = "";
        try {
            cert6 = database.readCertificate(DataKey.kCertSlot6);
        }
        catch (Exception e) {
            // nothing to do
        }

        // A stored certificate that differs from the slot's default is overwritten. So after each
        // initialize every slot holds its default, unless the write fails. Failures are ignored
        // slot by slot, and the method never throws.
        try {
            String val = database.getDefaultCertificate(DataKey.kCertSlot1);
            if (!cert1.equals(val)) {
                database.writeCertificate(DataKey.kCertSlot1, val);
            }
        }
        catch (Exception e) {
            // nothing to do
        }

        try {
            String val = database.getDefaultCertificate(DataKey.kCertSlot2);
            if (!cert2.equals(val)) {
                database.writeCertificate(DataKey.kCertSlot2, val);
            }
        }
        catch (Exception e) {
            // nothing to do
        }

        try {
            String val = database.getDefaultCertificate(DataKey.kCertSlot3);
            if (!cert3.equals(val)) {
                database.writeCertificate(DataKey.kCertSlot3, val);
            }
        }
        catch (Exception e) {
            // nothing to do
        }

        try {
            String val = database.getDefaultCertificate(DataKey.kCertSlot4);
            if (!cert4.equals(val)) {
                database.writeCertificate(DataKey.kCertSlot4, val);
            }
        }
        catch (Exception e) {
            // nothing to do
        }

        try {
            String val = database.getDefaultCertificate(DataKey.kCertSlot5);
            if (!cert5.equals(val)) {
                database.writeCertificate(DataKey.kCertSlot5, val);
            }
        }
        catch (Exception e) {
            // nothing to do
        }

        try {
            String val = database.getDefaultCertificate(DataKey.kCertSlot6);
            if (!cert6.equals(val)) {
                database.writeCertificate(DataKey.kCertSlot6, val);
            }
        }
        catch (Exception e) {
            // nothing to do
        }
    }

    /**
     * NO and SW protection share KeyStoreScProtected, and OS and HW protection share
     * AndroidKeyStoreCipher. Any other category, such as UNKNOWN, throws KeyStoreInitException.
     */
    public final SecureChannel createKeyStore(SecurityCategory secCat) throws KeyStoreInitException, SdkException {

        SecureChannel keyStore;

        switch (secCat) {
            case NONE:
                keyStore = new KeyStoreScNone();
                break;

            case NO_PROTECTION:
            case SW_PROTECTION:
                keyStore = new KeyStoreScProtected();
                break;

            case OS_PROTECTION:
            case HW_PROTECTION:
                keyStore = new AndroidKeyStoreCipher();
                break;

            default:
                throw new KeyStoreInitException("Unable to init keystore");
        }

        // The category is passed on because one class serves two categories. Every store built
        // here is set up for core usage.
        keyStore.openSession(secCat, KeystoreUsage.CORE);

        return keyStore;
    }

    /*
    Generates and stores the key material needed to decrypt the data of a table
     */
    public final void createTableKeys(SecureStorage2.TableId slot) throws SdkException {

        // Only SDK config, registration, files and LC messages can get new key material; any other
        // table reaches the default case and fails. Each chkSum (1, 2, 3, 7) must stay equal to
        // the one loadTableKeys uses for the same table, since both pass it to the key store.
        try {
            DataKey ivSlot;
            DataKey keySlot;
            DataKey tableSecretDataSlot;
            DataKey keyVersionSlot;
            int chkSum;

            switch (slot) {

                case TABLE_SDK_CONFIG:
                    ivSlot = DataKey.kSdkConfigDataIv;
                    keySlot = DataKey.kSdkConfigDataKey;
                    tableSecretDataSlot = DataKey.kSdkConfigDataTableSecret;
                    keyVersionSlot = DataKey.kSdkConfigDataKeyVersion;
                    chkSum = 1;
                    break;

                case TABLE_REGISTRATION:
                    ivSlot = DataKey.kRegistrationDataIv;
                    keySlot = DataKey.kRegistrationDataKey;
                    tableSecretDataSlot = DataKey.kRegistrationDataTableSecret;
                    keyVersionSlot = DataKey.kRegistrationDataKeyVersion;
                    chkSum = 2;
                    break;

                case TABLE_FILES:
                    ivSlot = DataKey.kFileDataIv;
                    keySlot = DataKey.kFileDataKey;
                    tableSecretDataSlot = DataKey.kFileDataTableSecret;
                    keyVersionSlot = DataKey.kFileDataKeyVersion;
                    chkSum = 3;
                    break;

                case TABLE_LC_MESSAGES:
                    ivSlot = DataKey.kLcMessageDataIv;
                    keySlot = DataKey.kLcMessageDataKey;
                    tableSecretDataSlot = DataKey.kLcMessageDataTableSecret;
                    keyVersionSlot = DataKey.kLcMessageDataKeyVersion;
                    chkSum = 7;
                    break;

                default:
                    throw new SdkException(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error"));
            }

            // value first holds the IV. The IV is stored before value is reused for the table
            // secret.
            byte[] value = keyStore.getCardSerial();

            database.writeIv(ivSlot, value);

            // A key store without internal key handling gets a generated key, stored in the key
            // slot with key version 1. The table secret, unless skipped, is derived from chkSum,
            // the IV and that key.
            if (!keyStore.isConnected()) {
                byte[] key = keyStore.getPublicKey();

                database.writeKey(keySlot, key);
                database.writeKeyVersion(keyVersionSlot, 1);

                if (!keyStore.isReady()) {
                    value = keyStore.computeMac(chkSum, value, key);

                    database.writeTableSecret(tableSecretDataSlot, value);
                }
            }
            else {
                // With internal key handling no key is stored. A table secret is always written
                // here, whether or not skipsTableSecret is set.
                value = keyStore.encryptData(chkSum, value);

                database.writeTableSecret(tableSecretDataSlot, value);
            }
        }
        catch (Exception e) {
            // Every failure, including an unsupported table, is rethrown as the same generic
            // SdkException with the cause attached.
            throw new SdkException(ErrorFactory.createErrorWithCause(ReaderStatus.GENERAL_ERROR, "Error", e), e);
        }
    }

    /*
    Loads the key material needed to decrypt the data of a table into the key store
     */
    public final void loadTableKeys(SecureStorage2.TableId slot) throws SdkException {

        // Cert data, BLE config and device info use chkSum 4, 6 and 5. They have no case in
        // createTableKeys, so their key material can only be loaded, never created, here.
        try {
            DataKey ivSlot;
            DataKey keySlot;
            DataKey tableSecretDataSlot;
            int chkSum;

            switch (slot) {

                case TABLE_SDK_CONFIG:
                    ivSlot = DataKey.kSdkConfigDataIv;
                    keySlot = DataKey.kSdkConfigDataKey;
                    tableSecretDataSlot = DataKey.kSdkConfigDataTableSecret;
                    chkSum = 1;
                    break;

                case TABLE_REGISTRATION:
                    ivSlot = DataKey.kRegistrationDataIv;
                    keySlot = DataKey.kRegistrationDataKey;
                    tableSecretDataSlot = DataKey.kRegistrationDataTableSecret;
                    chkSum = 2;
                    break;

                case TABLE_FILES:
                    ivSlot = DataKey.kFileDataIv;
                    keySlot = DataKey.kFileDataKey;
                    tableSecretDataSlot = DataKey.kFileDataTableSecret;
                    chkSum = 3;
                    break;

                case TABLE_BLE_CONFIG:
                    ivSlot = DataKey.kBleConfigDataIv;
                    keySlot = DataKey.kBleConfigDataKey;
                    tableSecretDataSlot = DataKey.kBleConfigDataTableSecret;
                    chkSum = 5;
                    break;

                case TABLE_DEVICE_INFO:
                    ivSlot = DataKey.kDeviceInfoDataIv;
                    keySlot = DataKey.kDeviceInfoDataKey;
                    tableSecretDataSlot = DataKey.kDeviceInfoDataTableSecret;
                    chkSum = 6;
                    break;

                case TABLE_CERT_DATA:
                    ivSlot = DataKey.kCertDataIv;
                    keySlot = DataKey.kCertDataKey;
                    tableSecretDataSlot = DataKey.kCertDataTableSecret;
                    chkSum = 4;
                    break;

                case TABLE_LC_MESSAGES:
                    ivSlot = DataKey.kLcMessageDataIv;
                    keySlot = DataKey.kLcMessageDataKey;
                    tableSecretDataSlot = DataKey.kLcMessageDataTableSecret;
                    chkSum = 7;
                    break;

                default:
                    throw new SdkException(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error"));
            }

            // Must mirror createTableKeys. When the key store skips table secrets, an empty array
            // is passed instead of reading the slot. The key slot is read only when the key store
            // does not manage keys itself.
            byte[] value = database.readIv(ivSlot);
            byte[] extraVal;
            if (keyStore.isReady()) {
                extraVal = new byte[0];
            }
            else {
                extraVal = database.readTableSecret(tableSecretDataSlot);
            }

            if (!keyStore.isConnected()) {
                byte[] key = database.readKey(keySlot);
                keyStore.writeRecord(chkSum, extraVal, value, key);
            }
            else {
                keyStore.verifyMac(chkSum, extraVal, value);
            }
        }
        catch (Exception e) {
            throw new SdkException(ErrorFactory.createErrorWithCause(ReaderStatus.GENERAL_ERROR, "Error", e), e);
        }
    }

    /*
    Sets default values for the tables used with a protected key store
     */
    public final void initCoreTableDefaults(SecureStorage2.TableId slot) throws SdkException {

        try {
            switch (slot) {

                // With a protected key store the registration, device info and cert tables are not
                // prepared, so their defaults are written while the SDK config table is set up.
                // protection must already hold the category chosen in initialize.
                case TABLE_SDK_CONFIG: {

                    // init magic word
                    database.writeMagicWord(DataKey.kSdkConfigDataMagicWord, database.getExpectedMagicWord(DataKey.kSdkConfigDataMagicWord));

                    // init table version
                    database.writeVersion(DataKey.kSdkConfigDataVersion, 1);

                    // key store protection
                    database.setSecurityCategory(protection);

                    // RegistrationData defaults
                    setActive(false);
                    setRegistrationId("NOT SET");
                    setExpiry(-1L);
                    setKeyData("AAAAAAAAAAA=");
                    setReRegistrationTimestamp(0L);

                    // DeviceInfoData defaults
                    setPushService(Defaults.defaultStatus);
                    setOwnerName("");
                    setPlatform(Defaults.defaultState);

                    // Get the device info data
                    DeviceInfo devInfo;
                    // A failing device info provider is wrapped here and then replaced by the
                    // outer catch, which drops the cause.
                    try {
                        devInfo = deviceProvider.getCredentials();
                    } catch (DeviceInfoException e) {
                        throw new SdkException(ErrorFactory.createErrorWithCause(ReaderStatus.GENERAL_ERROR, "Error fetching device infos", e));
                    }
                    setSerial(devInfo.getPhoneVendor());
                    setModel(devInfo.getPhoneModel());
                    setDeviceName(devInfo.getPhoneOsVersion());
                    setPlatformVersion(devInfo.getSdkVersion());
                    setRfInterfaces(devInfo.getInterfaces());

                    // Init cert table
                    database.writeCertificate(DataKey.kCertSlot1, database.getDefaultCertificate(DataKey.kCertSlot1));
                    database.writeCertificate(DataKey.kCertSlot2, database.getDefaultCertificate(DataKey.kCertSlot2));
                    database.writeCertificate(DataKey.kCertSlot3, database.getDefaultCertificate(DataKey.kCertSlot3));
                    database.writeCertificate(DataKey.kCertSlot4, database.getDefaultCertificate(DataKey.kCertSlot4));
                    database.writeCertificate(DataKey.kCertSlot5, database.getDefaultCertificate(DataKey.kCertSlot5));
                    database.writeCertificate(DataKey.kCertSlot6, database.getDefaultCertificate(DataKey.kCertSlot6));
                }
                break;

                case TABLE_FILES: {

                    // init magic word
                    database.writeMagicWord(DataKey.kFileDataMagicWord, database.getExpectedMagicWord(DataKey.kFileDataMagicWord));

                    // init table version
                    database.writeVersion(DataKey.kFileDataVersion, 1);
                }
                break;

                case TABLE_LC_MESSAGES: {

                    // init magic word
                    database.writeMagicWord(DataKey.kLcMessageDataMagicWord, database.getExpectedMagicWord(DataKey.kLcMessageDataMagicWord));

                    // init table version
                    database.writeVersion(DataKey.kLcMessageDataVersion, 1);
                }
                break;

                default:
                    throw new SdkException(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error"));
            }
        }
        catch (Exception e) {
            // Every failure, including the default case and device info errors, is replaced by
            // this error without a cause.
            throw new SdkException(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Unable to set default values"));
        }
    }

    /*
    Sets default values for a table
     */
    public final void initTableDefaults(SecureStorage2.TableId slot) throws SdkException {

        // Covers all seven tables. Device info starts directly at version 2, so prepareAllTables
        // does not migrate it.
        try {
            switch (slot) {

                case TABLE_SDK_CONFIG: {
                    // init magic word
                    database.writeMagicWord(DataKey.kSdkConfigDataMagicWord, database.getExpectedMagicWord(DataKey.kSdkConfigDataMagicWord));

                    // init table version
                    database.writeVersion(DataKey.kSdkConfigDataVersion, 1);

                    // key store protection
                    database.setSecurityCategory(protection);
                }
                break;

                case TABLE_FILES: {

                    // init magic word
                    database.writeMagicWord(DataKey.kFileDataMagicWord, database.getExpectedMagicWord(DataKey.kFileDataMagicWord));

                    // init table version
                    database.writeVersion(DataKey.kFileDataVersion, 1);
                }
                break;

                case TABLE_LC_MESSAGES: {

                    // init magic word
                    database.writeMagicWord(DataKey.kLcMessageDataMagicWord, database.getExpectedMagicWord(DataKey.kLcMessageDataMagicWord));

                    // init table version
                    database.writeVersion(DataKey.kLcMessageDataVersion, 1);
                }
                break;

                case TABLE_REGISTRATION: {
                    // init magic word
                    database.writeMagicWord(DataKey.kRegistrationDataMagicWord, database.getExpectedMagicWord(DataKey.kRegistrationDataMagicWord));

                    // init table version
                    database.writeVersion(DataKey.kRegistrationDataVersion, 1);

                    // RegistrationData defaults
                    setActive(false);
                    setRegistrationId("NOT SET");
                    setExpiry(-1L);
                    setKeyData("AAAAAAAAAAA=");
                    setReRegistrationTimestamp(0L);
                }
                break;

                case TABLE_BLE_CONFIG: {
                    // init magic word
                    database.writeMagicWord(DataKey.kBleConfigDataMagicWord, database.getExpectedMagicWord(DataKey.kBleConfigDataMagicWord));

                    // init table version
                    database.writeVersion(DataKey.kBleConfigDataVersion, 1);
                }
                break;

                case TABLE_DEVICE_INFO: {
                    // init magic word
                    database.writeMagicWord(DataKey.kDeviceInfoDataMagicWord, database.getExpectedMagicWord(DataKey.kDeviceInfoDataMagicWord));

                    // init table version
                    database.writeVersion(DataKey.kDeviceInfoDataVersion, 2);

                    // DeviceInfoData defaults
                    setPushService(Defaults.defaultStatus);
                    setOwnerName("");
                    setPlatform(Defaults.defaultState);

                    // Get the device info data
                    DeviceInfo devInfo;
                    try {
                        devInfo = deviceProvider.getCredentials();
                    } catch (DeviceInfoException e) {
                        throw new SdkException(ErrorFactory.createErrorWithCause(ReaderStatus.GENERAL_ERROR, "Error fetching device infos", e));
                    }
                    setSerial(devInfo.getPhoneVendor());
                    setModel(devInfo.getPhoneModel());
                    setDeviceName(devInfo.getPhoneOsVersion());
                    setPlatformVersion(devInfo.getSdkVersion());
                    setRfInterfaces(devInfo.getInterfaces());
                }
                break;

                case TABLE_CERT_DATA: {
                    // init magic word
                    database.writeMagicWord(DataKey.kCertDataMagicWord, database.getExpectedMagicWord(DataKey.kCertDataMagicWord));

                    // init table version
                    database.writeVersion(DataKey.kCertDataVersion, 1);

                    // Init cert table
                    database.writeCertificate(DataKey.kCertSlot1, database.getDefaultCertificate(DataKey.kCertSlot1));
                    database.writeCertificate(DataKey.kCertSlot2, database.getDefaultCertificate(DataKey.kCertSlot2));
                    database.writeCertificate(DataKey.kCertSlot3, database.getDefaultCertificate(DataKey.kCertSlot3));
                    database.writeCertificate(DataKey.kCertSlot4, database.getDefaultCertificate(DataKey.kCertSlot4));
                    database.writeCertificate(DataKey.kCertSlot5, database.getDefaultCertificate(DataKey.kCertSlot5));
                    database.writeCertificate(DataKey.kCertSlot6, database.getDefaultCertificate(DataKey.kCertSlot6));
                }
                break;

                default:
                    throw new SdkException(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error"));
            }
        }
        catch (Exception e) {
            throw new SdkException(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Unable to set default values"));
        }
    }

    /**
     * Returns the stored activation flag.
     *
     * @return The activation flag
     * @throws StorageException In case the function fails to retrieve the information
     */
    public boolean isActive() throws StorageException {
        return database.isActive();
    }

    /**
     * Closes the database.
     */
    public void closeDatabase() {
        database.close();
    }

    /**
     * Returns the security category used to protect the secure storage.
     *
     * @return The security category of the secure storage
     * @throws StorageException In case the function fails to retrieve the information
     */
    public SecurityCategory getSecurityCategory() throws StorageException {
        return database.getSecurityCategory();
    }

    /**
     * Stores the requested security category.
     *
     * @param secCat The requested security category
     * @throws StorageException In case the function fails to store the information
     */
    public void setRequestedSecurityCategory(SecurityCategory secCat) throws StorageException {
        database.setRequestedSecurityCategory(secCat);
    }

    /**
     * Returns the re-registration timestamp.
     *
     * @return Re-registration timestamp
     * @throws StorageException In case the function fails to retrieve the information
     */
    public long getReRegistrationTimestamp() throws StorageException {
        return database.getReRegistrationTimestamp();
    }

    /**
     * Sets the re-registration timestamp.
     *
     * @param timestamp Re-registration timestamp
     * @throws StorageException In case the function fails to store the information
     */
    public void setReRegistrationTimestamp(long timestamp) throws StorageException {
        database.setReRegistrationTimestamp(timestamp);
    }

    /**
     * Returns the registration id.
     *
     * @return Registration Id
     * @throws StorageException In case the function fails to retrieve the information
     */
    public String getRegistrationId() throws StorageException {
        return database.getRegistrationId();
    }

    /**
     * Sets the registration id.
     *
     * @param id Registration Id
     * @throws StorageException In case the function fails to store the information
     */
    public void setRegistrationId(String id) throws StorageException {
        database.setRegistrationId(id);
    }

    /**
     * Returns the stored key data.
     *
     * @return Key data
     * @throws StorageException In case the function fails to retrieve the information
     */
    public String getKeyData() throws StorageException {
        return database.getKeyData();
    }

    /**
     * Sets the key data.
     *
     * @param key Key data
     * @throws StorageException In case the function fails to store the information
     */
    public void setKeyData(String key) throws StorageException {
        database.setKeyData(key);
    }

    /**
     * Returns the platform of the registered device.
     *
     * @return Platform of the device
     * @throws StorageException In case the function fails to retrieve the information
     */
    public LcPlatform getPlatform() throws StorageException {
        return database.getPlatform();
    }

    /**
     * Sets the platform of the registered device.
     *
     * @param platform Platform of the device
     * @throws StorageException In case the function fails to store the information
     */
    public void setPlatform(LcPlatform platform) throws StorageException {
        database.setPlatform(platform);
    }

    /**
     * Returns the push service type of the registered device.
     *
     * @return Push service type
     * @throws StorageException In case the function fails to retrieve the information
     */
    public LcPushService getPushService() throws StorageException {
        return database.getPushService();

    }

    /**
     * Sets the push service type of the registered device.
     *
     * @param pushService Push service type
     * @throws StorageException In case the function fails to store the information
     */
    public void setPushService(LcPushService pushService) throws StorageException {
        database.setPushService(pushService);
    }

    /**
     * Sets the activation flag.
     *
     * @param isActive The activation flag
     * @throws StorageException In case the function fails to store the information
     */
    public void setActive(boolean isActive) throws StorageException {
        database.setActive(isActive);
    }

    /**
     * Returns the expiry.
     *
     * @return Expiry time
     * @throws StorageException In case the function fails to retrieve the information
     */
    public long getExpiry() throws StorageException {
        return database.getExpiry();
    }

    /**
     * Sets the expiry.
     *
     * @param expiry Expiry time
     * @throws StorageException In case the function fails to store the information
     */
    public void setExpiry(long expiry) throws StorageException {
        database.setExpiry(expiry);
    }

    /**
     * Returns the Mobile Key data.
     *
     * @return Mobile Key data as a JSON array.
     * @throws StorageException In case the function fails to retrieve the information
     */
    public JSONArray getMobileKeysData() throws StorageException {
        return database.getMobileKeysData();
    }

    /**
     * Returns the certificates stored in the six certificate slots.
     *
     * @return The stored certificates
     * @throws StorageException In case the function can't retrieve any certificate
     */
    public Certificate[] getCertificates() throws StorageException {

        // Slots are read in order 1 to 6, and the first read that fails is thrown, so nothing is
        // returned. On success the array has six entries in slot order.
        List<Certificate> certificates = new ArrayList<>();

        String certText;

        Certificate cert;

        certText = database.readCertificate(DataKey.kCertSlot1);
        cert = ErrorFactory.parseCertificate(certText);
        certificates.add(cert);

        certText = database.readCertificate(DataKey.kCertSlot2);
        cert = ErrorFactory.parseCertificate(certText);
        certificates.add(cert);

        certText = database.readCertificate(DataKey.kCertSlot3);
        cert = ErrorFactory.parseCertificate(certText);
        certificates.add(cert);

        certText = database.readCertificate(DataKey.kCertSlot4);
        cert = ErrorFactory.parseCertificate(certText);
        certificates.add(cert);

        certText = database.readCertificate(DataKey.kCertSlot5);
        cert = ErrorFactory.parseCertificate(certText);
        certificates.add(cert);

        certText = database.readCertificate(DataKey.kCertSlot6);
        cert = ErrorFactory.parseCertificate(certText);
        certificates.add(cert);

        return certificates.toArray(new Certificate[]{});
    }

    /**
     * Stores the certificate info in the database.
     *
     * @param certInfo Certificate info
     * @throws StorageException In case the function can't store the certificate info
     */
    public void storeCertificateInfo(CertificateInfo certInfo) throws StorageException {
        database.storeCertificateInfo(certInfo);
    }

    /**
     * Updates the certificate info in the database.
     *
     * @param certInfo Certificate info
     * @throws StorageException In case the function can't store the certificate info
     */
    public void updateCertificateInfo(CertificateInfo certInfo) throws StorageException {
        database.updateCertificateInfo(certInfo);
    }

    /**
     * Stores a lifecycle message in the database.
     *
     * @param message The message to store
     * @throws StorageException In case the function can't store the message
     */
    public void storeLcMessage(LcMessage message) throws StorageException {
        database.storeLcMessage(message);
    }

    /**
     * Returns the RF interfaces of the host device.
     *
     * @return RfInterface list the device supports
     * @throws StorageException In case the function fails to retrieve the information
     */
    public RfInterfaceSet getRfInterfaces() throws StorageException {
        return database.getRfInterfaces();
    }

    /**
     * Sets the RF interfaces of the host device.
     *
     * @param deviceInfo RfInterface list the device supports
     * @throws StorageException In case the function fails to store the information
     */
    public void setRfInterfaces(RfInterfaceSet deviceInfo) throws StorageException {
        database.setRfInterfaces(deviceInfo);
    }

    /**
     * Returns the pending mobile keys.
     *
     * @return Pending mobile keys
     * @throws StorageException In case the function fails to return a value.
     */
    public ArrayList getPendingMobileKeys() throws StorageException {
        return database.getPendingMobileKeys();
    }

    /**
     * Returns the requested security category.
     *
     * @return The requested security category
     * @throws StorageException In case the function fails to retrieve a value from the database.
     */
    public SecurityCategory getRequestedSecurityCategory() throws StorageException {
        return database.getRequestedSecurityCategory();
    }

    /**
     * Writes the serial number of the host device to the database.
     *
     * @param serial Serial number of the host device
     * @throws StorageException In case the function fails to write it to the database
     */
    public void setSerial(String serial) throws StorageException {
        database.setSerial(serial);
    }

    /**
     * Returns the serial number of the host device from the database.
     *
     * @return Serial number of the host device
     * @throws StorageException In case the function fails to retrieve the information
     */
    public String getSerial() throws StorageException {
        return database.getSerial();
    }

    /**
     * Writes the model of the host device to the database.
     *
     * @param model Model of the host device
     * @throws StorageException In case the function fails to write it to the database
     */
    public void setModel(String model) throws StorageException {
        database.setModel(model);
    }

    /**
     * Returns the model of the host device from the database.
     *
     * @return Model of the host device
     * @throws StorageException In case the function fails to retrieve the information
     */
    public String getModel() throws StorageException {
        return database.getModel();
    }

    /**
     * Writes the platform version of the host device to the database.
     *
     * @param version Platform version of the host device
     * @throws StorageException In case the function fails to write it to the database
     */
    public void setPlatformVersion(String version) throws StorageException {
        database.setPlatformVersion(version);
    }

    /**
     * Returns the platform version of the host device from the database.
     *
     * @return Platform version of the host device
     * @throws StorageException In case the function fails to retrieve the information
     */
    public String getPlatformVersion() throws StorageException {
        return database.getPlatformVersion();
    }

    /**
     * Writes the owner name of the host device to the database.
     *
     * @param name Name of the host device's owner
     * @throws StorageException In case the function fails to write it to the database
     */
    public void setOwnerName(String name) throws StorageException {
        database.setOwnerName(name);
    }

    /**
     * Returns the name of the host device's owner.
     *
     * @return Name of the host device's owner
     * @throws StorageException In case the function fails to retrieve the information
     */
    public String getOwnerName() throws StorageException {
        return database.getOwnerName();
    }

    /**
     * Writes the name of the host device to the database.
     *
     * @param name Name of the host device
     * @throws StorageException In case the function fails to write it to the database
     */
    public void setDeviceName(String name) throws StorageException {
        database.setDeviceName(name);
    }

    /**
     * Returns the name of the host device.
     *
     * @return Name of the host device
     * @throws StorageException In case the function fails to retrieve the information
     */
    public String getDeviceName() throws StorageException {
        return database.getDeviceName();
    }

    /**
     * Returns the database version.
     *
     * @return Database version
     * @throws StorageException In case the function fails to retrieve the information
     */
    public int getDatabaseVersion() throws StorageException {
        return database.getDatabaseVersion();
    }

    /**
     * Returns the version of the given table.
     *
     * @return Version of the given table
     * @throws StorageException In case the function fails to retrieve the information
     */
    public int getTableVersion(int table) throws StorageException {
        return database.getTableVersion(table);
    }

    public int getKeyWarningTime() throws StorageException {
        return database.getKeyWarningTime();
    }
}
