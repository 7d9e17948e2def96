/*
 * Wraps a SecureDatabase with a protection plugin chosen by security category, and keeps the
 * plugin config and plugin files tables keyed and headed consistently. The constructor only stores
 * the context. setProtection must run next: it builds the plugin and the database, then calls
 * checkDatabase. That check either initialises both tables (initTable, then writeTableHeader) or
 * loads their stored key material into the plugin (writeTableConfig), all inside one
 * beginUpdate/endUpdate update. A failed check triggers one reset and a second check; after that,
 * the session, commit and record methods delegate to the database, and listRecords turns stored
 * names into ProjectFileId values.
 */
package app.secure.store;

import android.content.Context;

import com.telmerex.mobile.sdk.database.DatabaseException;
import com.telmerex.mobile.sdk.exception.SdkException;
import com.telmerex.mobile.sdk.storage.StorageException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.KeystoreUsage;
import app.model.ProjectFileId;
import app.model.SecurityCategory;
import app.pluginconfig.ParamId;
import app.pluginconfig.ParamSource;
import app.pluginconfig.SecureDatabase;
import zallatix.ZallaTix;
import keystore2.KeyStoreAesCipher;
import keystore2.KeyStoreNone;
import keystore2.KeyStoreProtected;
import codec.ByteCodec;

/**
     * secure storage abstraction API:
     * - uses SecureDatabase as storage backend
     */
    public class SecureStore {

        /**
         * Set by setProtection; initTable and writeTableConfig read its ready and locked state to
         * choose between key-setup paths.
         */
        public ZallaTix protectionPlugin;
        /**
         * Created in setProtection; the other methods of this class dereference it, so they depend
         * on setProtection having run first.
         */
        public SecureDatabase database;

        public Context context;
        /**
         * True from the constructor and, after setProtection, only for the NONE category; it is
         * handed to the database before the first check.
         */
        public boolean plainMode;

        public void setProtection(plugin.api.SecurityCategory protection) throws StorageException {
            // setup protection plugin
            try {
                // NO_PROTECTION and SW_PROTECTION use KeyStoreProtected, OS_PROTECTION and
                // HW_PROTECTION use KeyStoreAesCipher, and NONE uses KeyStoreNone.
                switch (protection) {
                    case NO_PROTECTION:
                        protectionPlugin = new KeyStoreProtected();
                        // Every branch selects the applet with KeystoreUsage.READER_PLUGIN; only
                        // the category differs.
                        protectionPlugin.selectApplet(SecurityCategory.NO_PROTECTION, KeystoreUsage.READER_PLUGIN);
                        plainMode = false;
                        break;
                    case NONE:
                        protectionPlugin = new KeyStoreNone();
                        protectionPlugin.selectApplet(SecurityCategory.NONE, KeystoreUsage.READER_PLUGIN);
                        plainMode = true;
                        break;
                    case SW_PROTECTION:
                        protectionPlugin = new KeyStoreProtected();
                        protectionPlugin.selectApplet(SecurityCategory.SW_PROTECTION, KeystoreUsage.READER_PLUGIN);
                        plainMode = false;
                        break;
                    case OS_PROTECTION:
                        protectionPlugin = new KeyStoreAesCipher();
                        protectionPlugin.selectApplet(SecurityCategory.OS_PROTECTION, KeystoreUsage.READER_PLUGIN);
                        plainMode = false;
                        break;

                    case HW_PROTECTION:
                        protectionPlugin = new KeyStoreAesCipher();
                        protectionPlugin.selectApplet(SecurityCategory.HW_PROTECTION, KeystoreUsage.READER_PLUGIN);
                        plainMode = false;
                        break;
                    default:
                        // An unlisted category becomes an SdkException, which the catch below
                        // rewraps as a StorageException.
                        throw new SdkException("Error");
                }
            } catch (SdkException exc) {
                // Only SdkException from the switch is wrapped here; failures in the database
                // steps below are not caught by this block.
                throw new StorageException(exc);
            }
            // initialize store
            database = new SecureDatabase(context);
            database.setPlainMode(plainMode);
            database.setProtection(protectionPlugin);
            // on an unreadable database, reset it once and retry
            if (!checkDatabase()) {
                resetStore();
                if (!checkDatabase()) {
                    // A second failure after the reset ends setup with this exception, although
                    // database and protectionPlugin remain assigned.
                    throw new StorageException("Database not readable..abort");
                }
            }
        }
        /**
         * Creates a store for the given context; plain mode until a protection level is set.
         */
        public SecureStore(Context cntxt) {
            context = cntxt;
            plainMode = true;
        }

        /**
         * Does the same as resetStore, but declares DatabaseException.
         */
        public void reset() throws DatabaseException {
            resetStore();
        }

        public void wipeDatabase() throws DatabaseException {
            database.wipe();
        }

        /**
         * initialize secure table protection:
         */
        public final void initTable(ParamSource.TableId table) throws StorageException {
            try {
                ParamId nonceId, masterKeyId, secretId;
                int keyIndex;
                ParamId versionId;
                // Selects the IV, key, key-version and table-secret ids plus the plugin key index
                // (10 for the config table, 11 for the files table). writeTableConfig repeats the
                // same mapping, so the two must change together or it will read ids other than
                // those written here.
                switch (table) {
                    case TABLE_PLUGIN_CONFIG:
                        nonceId = ParamId.kDbConfigIv;
                        masterKeyId = ParamId.kDbConfigKey;
                        versionId = ParamId.kDbConfigKeyVersion;
                        secretId = ParamId.kDbConfigTableSecret;
                        keyIndex = 10;
                        break;
                    case TABLE_PLUGIN_FILES:
                        nonceId = ParamId.kPluginFilesIv;
                        masterKeyId = ParamId.kPluginFilesKey;
                        versionId = ParamId.kPluginFilesKeyVersion;
                        secretId = ParamId.kkPluginFilesTableSecret;
                        keyIndex = 11;
                        break;
                    default:
                        // This StorageException is caught by the catch below and wrapped once
                        // more.
                        throw new StorageException("Error");
                }
                // The plugin supplies the IV, which is persisted before any key step so
                // writeTableConfig can read it back on later starts.
                byte[] nonce = protectionPlugin.getKeyData();
                // write new IV straight to database:
                database.writeIv(nonceId, nonce);

                // A plugin that is not ready gets a fresh key path stored with version 1; a ready
                // one already holds its key and only yields the table secret.
                if (!protectionPlugin.isReady()) {
                    // fetch the computed path for the table:
                    byte[] path = protectionPlugin.getUid();
                    database.writeKey(masterKeyId, path);

                    // set key version to 1
                    database.writeKeyVersion(versionId, 1);

                    // A locked plugin skips deriving the secret, so no table secret is stored;
                    // writeTableConfig passes an empty secret in the same locked state.
                    if (!protectionPlugin.isLocked()) {
                        // let the plugin derive the table secret and store it:
                        byte[] secret = protectionPlugin.processCommand(keyIndex, nonce, path);
                        database.writeTableSecret(secretId, secret);
                    }
                } else {
                    // read the table secret from the plugin and store it:
                    byte[] secret = protectionPlugin.readRecord(keyIndex, nonce);
                    database.writeTableSecret(secretId, secret);
                }
            } catch (Exception exc) {
                // Any failure from the plugin or database calls surfaces as a StorageException
                // that wraps the cause.
                throw new StorageException(exc);
            }
        }

        /** loads a table's stored key material into the protection plugin */
        public final void writeTableConfig(ParamSource.TableId table) throws StorageException {
            try {
                ParamId nonceId, masterKeyId, secretId;
                int keyIndex;
                ParamId versionId;
                switch (table) {
                    case TABLE_PLUGIN_CONFIG:
                        nonceId = ParamId.kDbConfigIv;
                        masterKeyId = ParamId.kDbConfigKey;
                        versionId = ParamId.kDbConfigKeyVersion;
                        secretId = ParamId.kDbConfigTableSecret;
                        keyIndex = 10;
                        break;
                    case TABLE_PLUGIN_FILES:
                        nonceId = ParamId.kPluginFilesIv;
                        masterKeyId = ParamId.kPluginFilesKey;
                        versionId = ParamId.kPluginFilesKeyVersion;
                        secretId = ParamId.kkPluginFilesTableSecret;
                        keyIndex = 11;
                        break;
                    default:
                        throw new StorageException("Error");
                }
                // read the table IV
                byte[] nonce = database.readIv(nonceId);

                // no table secret is read when the plugin is locked
                byte[] secret = !protectionPlugin.isLocked()
                        ? database.readTableSecret(secretId)
                        : new byte[0];

                // Mirrors initTable's branch: a not-ready plugin receives the secret, IV and
                // stored key through writeKeys, while a ready plugin is only authenticated.
                if (!protectionPlugin.isReady()) {
                    database.readKeyVersion(versionId);
                    byte[] commonKey = database.readKey(masterKeyId);
                    // hand the key material to the plugin:
                    protectionPlugin.writeKeys(keyIndex, secret, nonce, commonKey);
                } else {
                    // authenticate the plugin with the table secret:
                    protectionPlugin.authenticate(keyIndex, secret, nonce);
                }
            } catch (Exception exc) {
                throw new StorageException(exc);
            }
        }

        /** writes the magic word and data version of a table header */
        public final void writeTableHeader(ParamSource.TableId table) throws StorageException {
            try {
                ParamId magicId, versionId;
                int version;
                // The config table header carries data version 2 and the files table version 1.
                switch (table) {
                    case TABLE_PLUGIN_CONFIG:
                        magicId = ParamId.kDbConfigMagicWord;
                        versionId = ParamId.kDbConfigDataVersion;
                        version = 2;
                        break;
                    case TABLE_PLUGIN_FILES:
                        magicId = ParamId.kPluginFilesMagicWord;
                        versionId = ParamId.kPluginFilesDataVersion;
                        version = 1;
                        break;
                    default:
                        throw new StorageException("Error");
                }
                // write the magic word
                database.writeMagicWord(magicId, database.expectedMagicWord(magicId));

                // update version tag;
                database.writeDataVersion(versionId, version);
            } catch (Exception exc) {
                throw new StorageException(exc);
            }
        }

        /**
         * Both tables must match; the config word is checked first, and a mismatch there returns
         * false without reading the files word.
         */
        public final boolean verifyMagicWords() throws DatabaseException {
            // compare the stored magic words with the expected ones:
            if (!(database.readMagicWord(ParamId.kDbConfigMagicWord).equals(database.expectedMagicWord(ParamId.kDbConfigMagicWord)))) {
                return false;
            }
            if (!(database.readMagicWord(ParamId.kPluginFilesMagicWord).equals(database.expectedMagicWord(ParamId.kPluginFilesMagicWord)))) {
                return false;
            }
            return true;
        }

        public final void resetStore()
            // reset plugin database
        {
            // setProtection calls this between its two checkDatabase attempts to give the second
            // attempt a reset database.
            database.reset();
        }

        /**
         * Returns true only when the whole update commits and the database then reports valid;
         * every exception becomes a rollback and false, so callers never see an exception from
         * here. On a new database the config header is invalid, so both tables get keys and
         * headers; on a later start the header is valid and only writeTableConfig runs for each
         * table.
         */
        public final boolean checkDatabase() {
            try {
                // All steps below run inside one update so that a failure can be rolled back
                // together.
                database.beginUpdate();

                // check we have a valid config header:
                if (!database.hasValidHeader(ParamSource.TableId.TABLE_PLUGIN_CONFIG)) {
                    // no valid header: set up the tables and write new headers
                    database.prepareTable(ParamSource.TableId.TABLE_PLUGIN_CONFIG);

                    // Keys go in before headers: initTable throws on failure, so a header is
                    // written only after both tables' key material succeeded.
                    initTable(ParamSource.TableId.TABLE_PLUGIN_CONFIG);
                    initTable(ParamSource.TableId.TABLE_PLUGIN_FILES);

                    // write the new version tags
                    writeTableHeader(ParamSource.TableId.TABLE_PLUGIN_CONFIG);
                    writeTableHeader(ParamSource.TableId.TABLE_PLUGIN_FILES);
                }else {
                    // valid header: load the key material of both tables
                    writeTableConfig(ParamSource.TableId.TABLE_PLUGIN_CONFIG);
                    writeTableConfig(ParamSource.TableId.TABLE_PLUGIN_FILES);
                }

                // set up the files table if its header is not valid
                if (!database.hasValidHeader(ParamSource.TableId.TABLE_PLUGIN_FILES)) {
                    // This check runs after either branch, so a files table with an invalid header
                    // is recreated even when the config header was valid.
                    database.clearTable(ParamSource.TableId.TABLE_PLUGIN_FILES);

                    database.createTable(ParamSource.TableId.TABLE_PLUGIN_FILES);

                    // add sample entries
                    try {
                        database.insertEntry(ParamSource.TableId.TABLE_PLUGIN_FILES, "index0", "val0");
                        database.insertEntry(ParamSource.TableId.TABLE_PLUGIN_FILES, "index1", "val2");
                        database.insertEntry(ParamSource.TableId.TABLE_PLUGIN_FILES, "index2", "val0,val1");
                    }
                    catch (Exception exc) {
                        // ignored (will only have empty file store)
                    }
                }

                // check the magic words:
                if (verifyMagicWords()==false) {
                    // This rolls back and returns false before endUpdate(), so the update is not committed.
                    try {
                        database.rollback();
                    }
                    catch (Exception ignored) {}
                    return false;
                }

                // commit database update:
                database.endUpdate();
                // endUpdate has already committed by this point, so an invalid result returns
                // false without a rollback.
                if (!database.isValid()) {
                    return false;
                }
            } catch (Exception exc) {
                // A failing rollback is ignored, so the original failure still maps to false.
                try {
                    database.rollback();
                }
                catch (Exception ignored) {}
                // indicate failure:
                return false;
            }
            return true;
        }

        public void startSession() throws DatabaseException {
            // These lifecycle calls pass straight through to the database and rely on
            // setProtection having created it.
            database.startSession();
        }
        public void flushStore() {
            database.flush();
        }
        public void commitStore() throws DatabaseException {
            database.commit();
        }
        public void closeStore() throws DatabaseException {
            database.close();
        }


        // record storage:


        public void storeRecord(long path_id, ProjectFileId deviceId, ProjectFileId profileId, byte[] tagId) throws DatabaseException {
            // The record methods delegate unchanged; loadRecord returns whatever SecureRecord the
            // database builds.
            database.storeRecord(path_id, deviceId, profileId, tagId);
        }

        public void removeRecord(ProjectFileId path_id) throws DatabaseException {
            database.removeRecord(path_id);
        }

        public void replaceRecord(long path_id, ProjectFileId pfid1, ProjectFileId pfid2, byte[] credentialId) throws DatabaseException {
            database.replaceRecord(path_id, pfid1, pfid2, credentialId);
        }

        public void updateRecord(ProjectFileId path_id, ProjectFileId pfid2, byte[] ls_data) throws DatabaseException {
            database.updateRecord(path_id, pfid2, ls_data);
        }

        public SecureRecord loadRecord(ProjectFileId devicePFID) throws DatabaseException {
            return database.loadRecord(devicePFID);
        }

        // list active credentials in storage:
        public ArrayList listRecords() throws StorageException {
            // Each stored name string is converted to bytes with ByteCodec.stringToBytes and
            // wrapped in a ProjectFileId. An empty name list gives an empty list, and any failure,
            // including a non-String element in the list, becomes a StorageException.
            try {
                List creds = database.listRecordNames();
                Iterator<String> itor = creds.iterator();
                // Sized to the name count, so the loop adds every entry without the list
                // regrowing.
                ArrayList records = new ArrayList<ProjectFileId>(creds.size());
                while (itor.hasNext()) {
                    String encoded = itor.next();
                    byte [] encodedNameBuffer = ByteCodec.stringToBytes(encoded);
                    records.add(new ProjectFileId(encodedNameBuffer));
                }
                return records;
            } catch (Exception exc) {
                throw new StorageException(exc);
            }
        }
}
