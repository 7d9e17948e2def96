package app.pluginconfig;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telmerex.mobile.sdk.database.DatabaseException;

import java.nio.charset.StandardCharsets;
import java.util.List;

import app.model.ProjectFileId;
import app.secure.store.PlainRecord;
import app.secure.store.SecureRecord;
import app.sqlite.DatabaseHelper;
import app.sqlite.LocalStore;
import app.sqlite.SqliteRecordStore;
import app.sqlite.SqliteTableStore;
import codec.ByteCodec;
import zallatix.ZallaTix;

/**
 * The reader plug-in's database: a config table of parameters (IVs, keys, key versions, magic
 * words, data versions, table secrets) and a files table of records. In plain mode (V2.3) entries
 * are named and kept as they are; otherwise (V2.4) they are numbered, MACed, and the magic words,
 * data versions and records are encrypted by the protection plug-in under their table's key.
 */
public class SecureDatabase {

    /** The protection plug-in's key index of each table, as SecureStore sets them up. */
    public static final int CONFIG_KEY = 10;
    public static final int FILES_KEY = 11;

    public final Context context;
    public final Object lock = new Object();
    public boolean plainMode;
    public ParamSource params;
    public LocalStore store;
    public SQLiteDatabase sqlite;
    public ZallaTix protection;

    public SecureDatabase(Context context) {
        this.context = context;
    }

    public void setPlainMode(boolean plain) {
        plainMode = plain;
        params = plain ? new V2ParamProvider() : new EncryptedParamProvider();
        store = plain ? new SqliteTableStore(lock) : new SqliteRecordStore(lock);
        sqlite = DatabaseHelper.getMainDb(context, "reader_plugin", 1).getMainDatabase();
        store.createSchema(sqlite);
    }

    public void setProtection(ZallaTix protection) {
        this.protection = protection;
        params.setCrypto(protection, store);
    }

    public void writeIv(ParamId id, byte[] iv) throws DatabaseException {
        writeParam(id, iv, false);
    }

    public byte[] readIv(ParamId id) throws DatabaseException {
        return readParam(id, false);
    }

    public void writeKey(ParamId id, byte[] key) throws DatabaseException {
        writeParam(id, key, false);
    }

    public byte[] readKey(ParamId id) throws DatabaseException {
        return readParam(id, false);
    }

    public void writeKeyVersion(ParamId id, int version) throws DatabaseException {
        writeParam(id, ByteCodec.toInt32Bytes(version), false);
    }

    public int readKeyVersion(ParamId id) throws DatabaseException {
        return ByteCodec.readInt32(readParam(id, false));
    }

    /** V2.3 keeps no table secrets: nothing is encrypted there. */
    public void writeTableSecret(ParamId id, byte[] secret) throws DatabaseException {
        if (!plainMode) {
            writeParam(id, secret, false);
        }
    }

    public byte[] readTableSecret(ParamId id) throws DatabaseException {
        return plainMode ? new byte[0] : readParam(id, false);
    }

    public String expectedMagicWord(ParamId id) throws DatabaseException {
        try {
            return params.magicWordName(id);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public void writeMagicWord(ParamId id, String magicWord) throws DatabaseException {
        writeParam(id, magicWord.getBytes(StandardCharsets.UTF_8), true);
    }

    public String readMagicWord(ParamId id) throws DatabaseException {
        return new String(readParam(id, true), StandardCharsets.UTF_8);
    }

    public void writeDataVersion(ParamId id, int version) throws DatabaseException {
        writeParam(id, ByteCodec.toInt32Bytes(version), true);
    }

    /** A table's header is valid when the table exists and its magic word reads back as expected. */
    public boolean hasValidHeader(ParamSource.TableId table) {
        ParamId magic = table == ParamSource.TableId.TABLE_PLUGIN_CONFIG
                ? ParamId.kDbConfigMagicWord : ParamId.kPluginFilesMagicWord;
        try {
            return store.hasEntry(params.tableName(table)) && readMagicWord(magic).equals(expectedMagicWord(magic));
        } catch (Exception e) {
            return false;
        }
    }

    /** A new, empty config table. */
    public void prepareTable(ParamSource.TableId table) throws DatabaseException {
        clearTable(table);
        try {
            store.createTable(params.tableName(table));
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /** Drops the table if it exists. */
    public void clearTable(ParamSource.TableId table) throws DatabaseException {
        try {
            String name = params.tableName(table);
            if (store.hasEntry(name)) {
                store.dropTable(name);
            }
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /** A new files table. */
    public void createTable(ParamSource.TableId table) throws DatabaseException {
        try {
            store.createFilesTable(params.tableName(table));
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /** An index named name over the given columns. */
    public void insertEntry(ParamSource.TableId table, String name, String columns) throws DatabaseException {
        try {
            store.insertRecord(params.tableName(table), name, columns);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public void beginUpdate() throws DatabaseException {
        try {
            store.disableBusyTimeout();
            store.beginTransaction();
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public void endUpdate() throws DatabaseException {
        try {
            store.commitTransaction();
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public void rollback() throws DatabaseException {
        try {
            store.rollbackTransaction();
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public boolean isValid() {
        try {
            return store.hasEntry(params.tableName(ParamSource.TableId.TABLE_PLUGIN_CONFIG))
                    && store.hasEntry(params.tableName(ParamSource.TableId.TABLE_PLUGIN_FILES));
        } catch (Exception e) {
            return false;
        }
    }

    /** Drops both tables, so the next check sets the database up again. */
    public void reset() {
        for (ParamSource.TableId table : ParamSource.TableId.values()) {
            try {
                clearTable(table);
            } catch (DatabaseException ignored) {
            }
        }
    }

    /** Empties both tables. */
    public void wipe() throws DatabaseException {
        try {
            for (ParamSource.TableId table : ParamSource.TableId.values()) {
                store.removeSegment(params.tableName(table));
            }
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Writes reach SQLite at once; nothing is held back. The file manager's flush, sync and compact
     * (startSession, flush, commit) end a deploy or delete on the storing thread, so they hold no
     * transaction open: one left open would lock every other thread out of the database.
     */
    public void startSession() throws DatabaseException {
    }

    public void commit() throws DatabaseException {
    }

    public void flush() {
    }

    public void close() throws DatabaseException {
        sqlite.close();
    }

    public void storeRecord(long pathId, ProjectFileId file, ProjectFileId mainFile, byte[] data) throws DatabaseException {
        try {
            store.updateEntry(filesTable(), protect(params.newRecordWithId(pathId, file, mainFile, data)));
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /** Only an existing record is replaced. */
    public void replaceRecord(long pathId, ProjectFileId file, ProjectFileId mainFile, byte[] data) throws DatabaseException {
        try {
            store.writeState(filesTable(), protect(params.newRecordWithId(pathId, file, mainFile, data)));
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public void updateRecord(ProjectFileId file, ProjectFileId mainFile, byte[] data) throws DatabaseException {
        try {
            store.updateEntry(filesTable(), protect(params.newRecord(file, mainFile, data)));
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /** Null when no record holds the file. */
    public SecureRecord loadRecord(ProjectFileId file) throws DatabaseException {
        try {
            SecureRecord record = store.readState(filesTable(), file);
            if (record != null) {
                params.verifyMac(record);
                if (!plainMode) {
                    protection.updateRecord(FILES_KEY, record);
                }
            }
            return record;
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /** Removes the file and the files that belong to it. */
    public void removeRecord(ProjectFileId file) throws DatabaseException {
        try {
            store.applyFilter(filesTable(), file);
            store.removeKey(filesTable());
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /** The encoded names of the main files. */
    public List listRecordNames() throws DatabaseException {
        try {
            return store.getRecords(filesTable());
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public final String filesTable() throws Exception {
        return params.tableName(ParamSource.TableId.TABLE_PLUGIN_FILES);
    }

    public final SecureRecord protect(SecureRecord record) throws Exception {
        if (!plainMode) {
            protection.writeRecord(FILES_KEY, record);
        }
        params.appendMac(record);
        return record;
    }

    /** Key material is stored as it is (it unlocks the tables); other values under the config key. */
    public final void writeParam(ParamId id, byte[] data, boolean encrypt) throws DatabaseException {
        try {
            PlainRecord record = params.newEntry(id, data);
            if (encrypt && !plainMode) {
                protection.writeRecord(CONFIG_KEY, record);
            }
            params.appendMac(record);
            store.putEntry(params.tableName(ParamSource.TableId.TABLE_PLUGIN_CONFIG), record);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public final byte[] readParam(ParamId id, boolean decrypt) throws DatabaseException {
        try {
            String table = params.tableName(ParamSource.TableId.TABLE_PLUGIN_CONFIG);
            PlainRecord record = plainMode ? store.findEntry(table, params.paramName(id))
                    : store.loadEntry(table, params.paramCode(id));
            if (record == null) {
                throw new DatabaseException("No value for " + id);
            }
            params.verifyMac(record);
            if (decrypt && !plainMode) {
                protection.updateRecord(CONFIG_KEY, record);
            }
            return record.getChecksum();
        } catch (DatabaseException e) {
            throw e;
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }
}
