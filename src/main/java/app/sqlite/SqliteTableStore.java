package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;

import app.model.ProjectFileId;
import app.model.ReaderAdvertisement;
import app.secure.store.PlainRecord;
import app.secure.store.SecureRecord;

import com.telmerex.mobile.sdk.encoding.EncodingException;
import com.telmerex.mobile.sdk.storage.StorageException;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite-backed LocalStore. Every database call except disableBusyTimeout and getCurrentId runs
 * while holding the lock passed in. The database is only set through createSchema; until then
 * checkOpen makes each operation throw StorageException.
 */
public class SqliteTableStore implements LocalStore {

    /**
     * Monitor supplied by the caller, so this store is mutually exclusive with any other code that
     * synchronizes on the same object.
     */
    public final Object lock;
    /**
     * A second createSchema call points all later operations at the new database without closing
     * the old one.
     */
    public SQLiteDatabase database;

    public SqliteTableStore(Object lock) {
        super();
        this.lock = lock;
    }

    @Override
    public void createSchema(SQLiteDatabase database) {
        // Only keeps the reference, without the lock and without running any SQL; tables come from
        // createTable or createFilesTable.
        this.database = database;
    }

    @Override
    public void updateEntry(String table, SecureRecord record) throws StorageException {
        try {
            // These two reads happen before the lock is taken. Only the outer EncodingException catch
            // covers them, while everything inside the lock is wrapped by the inner catch.
            final String id = record.getToken();
            final String mainFile = record.getSecondary().getEncodedName();
            synchronized (lock) {
                try {
                    // insert or replace the record together with its main file
                    checkOpen();
                    // On a duplicate id, OR REPLACE deletes the old row and inserts a new one, so
                    // columns not listed go back to their defaults; in particular val4 returns to
                    // 0, which clears a pending deletion mark.
                    final String sql = "INSERT OR REPLACE INTO " + table + " (id, record, mainfile) VALUES(?, ?, ?)";
                    try (SQLiteStatement statement = database.compileStatement(sql)) {
                        statement.bindString(1, id);
                        statement.bindBlob(2, record.getSecret());
                        statement.bindString(3, mainFile);
                        long res = statement.executeInsert();
                        // This StorageException is caught by the inner catch below and rethrown
                        // with the same message, wrapped.
                        if (res == -1) {
                            throw new StorageException("Error while inserting data");
                        }
                    }
                } catch (Exception e) {
                    throw new StorageException("Error while inserting data", e);
                }
            }
        } catch (EncodingException e) {
            throw new StorageException(e);
        }
    }

    @Override
    public PlainRecord findEntry(String table, String id) throws StorageException {
        synchronized (lock) {
            byte[] data;
            Cursor cursor = null;
            try {
                checkOpen();
                // The id filter goes through queryRecords. A null id adds no WHERE clause, so the
                // whole table is read.
                cursor = queryRecords(table, id, new String[]{"record"});
                final int cnt = cursor.getCount();
                // In tables made by createTable or createFilesTable, id is the primary key. This
                // check therefore fires mainly when id is null and the table holds two or more
                // rows.
                if (cnt > 1)
                    throw new StorageException("Error while loading record, more found as expected, count:" + cnt);
                if (cnt == 1) {
                    cursor.moveToFirst();
                    data = cursor.getBlob(cursor.getColumnIndex("record"));
                    return new PlainRecord(id, data);
                }
                return null;
            } catch (Exception e) {
                // The cause is dropped here, so the count message built above never reaches the
                // caller.
                throw new StorageException("Error while loading record");
            } finally {
                if (null != cursor)
                    cursor.close();
            }
        }
    }

    @Override
    public List<String> listEntries(String table) throws StorageException {

        synchronized (lock) {
            final List<String> results = new ArrayList<>();
            Cursor rows = null;

            try {
                checkOpen();
                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                builder.setTables(table);
                // Reads every id without a filter, so rows flagged with val4=1 are included; an
                // empty table gives an empty list, not null.
                rows = builder.query(database, new String[]{"id"}, null, null, null, null, null);
                if (rows.getCount() > 0) {
                    int idIndex = rows.getColumnIndex("id");
                    rows.moveToFirst();
                    while (!rows.isAfterLast()) {
                        final String id = rows.getString(idIndex);
                        results.add(id);
                        rows.moveToNext();
                    }
                }
                return results;
            } catch (Exception e) {
                throw new StorageException("Error while loading records", e);
            } finally {
                if (null != rows) {
                    rows.close();
                }
            }
        }
    }

    @Override
    public String getCurrentId() {
        // Returns the database file path, or an empty string before createSchema; no id column is
        // involved.
        if (null != database) {
            return database.getPath();
        }
        return "";
    }

    @Override
    public void putEntry(String table, ReaderAdvertisement readerAdvertisement) throws StorageException {
        synchronized (lock) {
            try {
                checkOpen();
                // Update first and insert only on a miss. SQLite counts a matched row as modified
                // even when the blob is unchanged, so the insert runs only when no row has this
                // device name as id.
                final String sql = "UPDATE '" + table + "' SET record=? WHERE id=?";
                try (SQLiteStatement statement = database.compileStatement(sql)) {
                    statement.bindBlob(1, readerAdvertisement.getChecksum());
                    statement.bindString(2, readerAdvertisement.getDeviceName());
                    int modifiedRows = statement.executeUpdateDelete();
                    if (0 >= modifiedRows) {
                        // Calls the locked insertRecord helper while already holding the lock;
                        // Java monitors are reentrant, so this does not block.
                        insertRecord(table, readerAdvertisement.getDeviceName(), readerAdvertisement.getChecksum());
                    }
                }
            } catch (Exception e) {
                throw new StorageException("Error while updating data " + e.getLocalizedMessage(), e);
            }
        }
    }

    @Override
    public void createFilesTable(String table) throws StorageException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                checkOpen();
                // Unlike createTable, this adds the val4 flag and the mainfile column that
                // markRecordsDeleted, getRecords, readState and updateEntry rely on. If the table
                // already exists, the statement fails; hasEntry can check first.
                String sql = "CREATE TABLE '" + table + "' (id TEXT PRIMARY KEY, val0 INTEGER DEFAULT 0, val1 INTEGER DEFAULT 0, val2 BLOB, val3 BLOB , val4 INTEGER DEFAULT 0, record BLOB, mainfile TEXT DEFAULT NULL)";
                statement = database.compileStatement(sql);
                statement.execute();
            } catch (Exception e) {
                throw new StorageException("error while create database table", e);
            } finally {
                if (null != statement) {
                    statement.close();
                }
            }
        }
    }

    @Override
    public void commitTransaction() throws StorageException {
        synchronized (lock) {
            checkOpen();
            // Commits the transaction begun by beginTransaction. With no transaction open,
            // Android throws IllegalStateException, which is not wrapped in StorageException.
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    @Override
    public void enableAutoVacuum() throws StorageException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                checkOpen();
                // The value 1 is FULL mode. SQLite applies a change of auto_vacuum only before the
                // first table is created or after a VACUUM, so this needs to run before
                // createTable on a new file.
                statement = database.compileStatement("PRAGMA auto_vacuum = '1';");
                statement.execute();
            } catch (Exception e) {
                throw new StorageException("unable to set auto_vacuum", e);
            } finally {
                if (null != statement) {
                    statement.close();
                }
            }
        }
    }

    @Override
    public void disableBusyTimeout() throws StorageException {
        if (null == database) {
            throw new StorageException("Unable to disable busy timeout");
        }
        Cursor cursor = database.rawQuery("PRAGMA busy_timeout = 0;", null);
        if (null != cursor) {
            cursor.moveToFirst();
            cursor.close();
        }
    }

    @Override
    public void beginTransaction() throws StorageException {
        // Android transactions nest, and the outermost one commits only if every level called
        // setTransactionSuccessful. Each beginTransaction therefore needs exactly one
        // commitTransaction or rollbackTransaction.
        synchronized (lock) {
            checkOpen();
            // Android transactions belong to the calling thread. commitTransaction and rollbackTransaction must
            // run on the same thread as this call to end the transaction begun here.
            database.beginTransactionNonExclusive();
        }
    }

    @Override
    public void rollbackTransaction() throws StorageException {
        synchronized (lock) {
            checkOpen();
            // Ending without setTransactionSuccessful rolls back. Inside a nested transaction, it
            // also makes the enclosing transaction roll back.
            database.endTransaction();
        }
    }

    @Override
    public void setCurrentId(String s) throws StorageException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                checkOpen();
                // Runs the caller's text as a single SQL statement with no bound arguments; the
                // error message refers to migration.
                statement = database.compileStatement(s);
                statement.execute();
            } catch (Exception e) {
                throw new StorageException("unable to migrate data", e);
            } finally {
                if (null != statement) {
                    statement.close();
                }
            }
        }
    }

    @Override
    public boolean hasEntry(String table) throws StorageException {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                checkOpen();
                // Queries only the main schema's sqlite_master, so tables in attached databases
                // are not found. Indexes share their table's tbl_name, which is why DISTINCT
                // collapses them into one row.
                String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + table + "'";
                cursor = database.rawQuery(sql, null);
                if (null != cursor) {
                    int count = cursor.getCount();
                    if (count > 0) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                throw new StorageException("error while check if database table is existing", e);
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void removeEntry(String table) throws StorageException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                checkOpen();
                // Counterpart of updateValue: the argument is the schema alias given at ATTACH
                // time, not a file path.
                String sql = "DETACH DATABASE " + table;
                statement = database.compileStatement(sql);
                statement.execute();
            } catch (Exception e) {
                throw new StorageException("unable to detach database", e);
            } finally {
                if (null != statement) {
                    statement.close();
                }
            }
        }
    }

    @Override
    public void removeKey(String table) throws StorageException {
        // Second phase of deletion. It removes every row flagged by markRecordsDeleted, and the
        // helper takes the lock itself.
        deleteMarkedRecords(table);
    }

    @Override
    public void insertRecord(String table, String column, String indexName) throws StorageException {
        synchronized (lock) {
            try {
                checkOpen();
                // Example: ("files", "main", "mainfile") gives CREATE INDEX files_main ON
                // files(mainfile). The statement fails if an index with that name already exists.
                String sql = "CREATE INDEX " + table + "_" + column + " ON " + table + "(" + indexName + ")";
                try (SQLiteStatement statement = database.compileStatement(sql)) {
                    statement.execute();
                }
            } catch (Exception e) {
                throw new StorageException("Error while create index", e);
            }
        }
    }

    @Override
    public List getRecords(String table) throws StorageException {
        synchronized (lock) {
            Cursor rows = null;
            List<String> results = new ArrayList<>();

            try {
                checkOpen();
                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                builder.setTables(table);
                // Keeps only main rows, whose mainfile points to themselves. Rows with a NULL
                // mainfile, such as those written by putEntry, never match, because NULL compared
                // with anything is not true.
                builder.appendWhere("id=mainfile");
                rows = builder.query(database, new String[]{"id"}, null, null, null, null, null);
                if (rows.getCount() > 0) {
                    int idIndex = rows.getColumnIndex("id");
                    rows.moveToFirst();
                    while (!rows.isAfterLast()) {
                        final String id = rows.getString(idIndex);
                        results.add(id);
                        rows.moveToNext();
                    }
                }
                return results;
            } catch (Exception e) {
                throw new StorageException("Error while loading records", e);
            } finally {
                if (null != rows) {
                    rows.close();
                }
            }
        }
    }

    @Override
    public void dropTable(String table) throws StorageException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                checkOpen();
                // Dropping the table also removes its indexes. A missing table makes SQLite report
                // an error, which is wrapped as StorageException.
                String sql = "DROP TABLE '" + table + "'";
                statement = database.compileStatement(sql);
                statement.execute();
            } catch (Exception e) {
                throw new StorageException("error while create database table", e);
            } finally {
                if (null != statement) {
                    statement.close();
                }
            }
        }
    }

    @Override
    public void updateValue(String table, String database) throws StorageException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                checkOpen();
                // The parameter named database shadows the field, hence this.database below.
                // Example: ("backup.db", "other") gives ATTACH DATABASE 'backup.db' AS other,
                // after which its tables are reachable as other.<table>.
                String sql = "ATTACH DATABASE '" + table + "' AS " + database;
                statement = this.database.compileStatement(sql);
                statement.execute();
            } catch (Exception e) {
                throw new StorageException("unable to attach database", e);
            } finally {
                if (null != statement) {
                    statement.close();
                }
            }
        }
    }

    @Override
    public void insertEntry(String table, String mainFile, String deviceId, String deviceFile) throws StorageException {
        synchronized (lock) {
            try {
                checkOpen();
                // Targets the table named by mainFile and changes the id of the row whose id
                // equals deviceId to deviceFile. If deviceFile is already an id, the primary key
                // constraint fails and the error is wrapped.
                final String sql = "UPDATE " + mainFile + " SET id=? where id=?";
                try (SQLiteStatement statement = database.compileStatement(sql)) {
                    statement.bindString(1, deviceFile);
                    statement.bindString(2, deviceId);
                    long res = statement.executeUpdateDelete();
                    // executeUpdateDelete returns the number of changed rows, so a count of zero,
                    // when no row has deviceId, passes without error.
                    if (res == -1) {
                        throw new StorageException("Error while updating data");
                    }
                }
            } catch (Exception e) {
                throw new StorageException("Error while inserting data", e);
            }
        }
    }

    @Override
    public void createTable(String table) throws StorageException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                checkOpen();
                // Has no val4 or mainfile columns. On tables made here, findEntry, listEntries,
                // putEntry and writeState work, while the mainfile and val4 operations fail.
                String sql = "CREATE TABLE '" + table + "' (id TEXT PRIMARY KEY, val0 INTEGER DEFAULT 0, val1 INTEGER DEFAULT 0, val2 BLOB, val3 BLOB , record BLOB)";
                statement = database.compileStatement(sql);
                statement.execute();
            } catch (Exception cause) {
                throw new StorageException("error while create database table", cause);
            } finally {
                if (null != statement) {
                    statement.close();
                }
            }
        }
    }

    @Override
    public long countMatches(String table, ProjectFileId mainFile, ProjectFileId deviceFile) throws StorageException {
        // Always throws, whatever the arguments.
        throw new StorageException("Not Implemented in V2.3");
    }

    @Override
    public SecureRecord readState(String s, ProjectFileId projectFileId) throws StorageException {
        synchronized (lock) {
            Cursor rows = null;
            try {
                checkOpen();
                // The table name goes into the text and the id is bound. An EncodingException from
                // getEncodedName is caught by the generic catch below.
                String sql = "SELECT record, mainfile FROM " + s + " WHERE id=?";
                rows = database.rawQuery(sql, new String[]{projectFileId.getEncodedName()});
                final int cnt = rows.getCount();
                if (cnt > 1)
                    throw new StorageException("Error while loading record, more found as expected, count:" + cnt);
                if (cnt == 1) {
                    rows.moveToFirst();
                    final int index = rows.getColumnIndex("record");
                    String mainfile = rows.getString(rows.getColumnIndex("mainfile"));
                    byte[] data = rows.getBlob(index);
                    ProjectFileId mainId = null;
                    // A NULL mainfile, as in dependent-free or plainly inserted rows, leaves the
                    // main id null.
                    if (mainfile != null) {
                        mainId = ProjectFileId.fromEncodedName(mainfile);
                    }
                    // The remaining constructor arguments are fixed, 0 and an empty array, not
                    // values read from the row.
                    return new SecureRecord(0, data, projectFileId, mainId, new byte[]{});
                }
                return null;
            } catch (Exception e) {
                // As in findEntry, the cause and the count message are discarded.
                throw new StorageException("Error while loading record");
            } finally {
                if (null != rows)
                    rows.close();
            }
        }
    }

    @Override
    public void writeState(String s, SecureRecord secureRecord) throws StorageException {
        synchronized (lock) {
            try {
                checkOpen();
                // Update only, with no insert fallback. A missing id surfaces as "Error while
                // updating data No rows modified".
                final String sql = "UPDATE '" + s + "' SET record=? WHERE id=?";
                try (SQLiteStatement statement = database.compileStatement(sql)) {
                    final byte[] secret = secureRecord.getSecret();
                    statement.bindBlob(1, secret);
                    statement.bindString(2, secureRecord.getToken());
                    int modifiedRows = statement.executeUpdateDelete();
                    if (0 >= modifiedRows) {
                        throw new StorageException("No rows modified");
                    }
                }
            } catch (Exception e) {
                throw new StorageException("Error while updating data " + e.getLocalizedMessage(), e);
            }
        }
    }

    @Override
    public void applyFilter(String table, ProjectFileId mainFile) throws StorageException {
        try {
            // Checked outside the lock, and checked again under the lock inside
            // markRecordsDeleted.
            checkOpen();
            String id = mainFile.getEncodedName();
            // Passing the same id twice marks the main row itself and every row whose mainfile
            // names it. If none match, StorageException follows.
            markRecordsDeleted(table, id, id);
        } catch (EncodingException e) {
            throw new StorageException(e);
        }
    }

    @Override
    public void removeSegment(String table) throws StorageException {
        synchronized (lock) {
            try {
                checkOpen();
                // Empties the table but keeps it and its indexes, removing rows whatever their
                // val4 flag.
                String sql = "DELETE FROM '" + table + "'";
                try (SQLiteStatement statement = database.compileStatement(sql)) {
                    statement.execute();
                }
            } catch (Exception e) {
                throw new StorageException("Error while deleting data", e);
            }
        }
    }

    @Override
    public PlainRecord loadEntry(String s, int i) throws StorageException {
        // Always throws, whatever the arguments.
        throw new StorageException("Not Implemented in V2.3");
    }

    // helper

    // flags the record and all records belonging to it (via mainfile) as deleted
    public final void markRecordsDeleted(String table, String id, String mainfileid) throws StorageException {
        synchronized (lock) {
            try {
                checkOpen();
                // Example: rows A (mainfile A), B (mainfile A) and C (mainfile C). Marking ("A",
                // "A") sets val4=1 on A and B and modifies 2 rows, leaving C untouched.
                final String sql = "UPDATE '" + table + "' SET val4=1 WHERE id=? OR mainfile=?";
                try (SQLiteStatement statement = database.compileStatement(sql)) {
                    statement.bindString(1, id);
                    statement.bindString(2, mainfileid);
                    int rowsModified = statement.executeUpdateDelete();
                    // Zero rows is an error here, and the outer catch prefixes the message again.
                    if (0 >= rowsModified) {
                        throw new StorageException("Error while mark records as deleted, no records found");
                    }
                }
            } catch (Exception e) {
                throw new StorageException("Error while mark records as deleted " + e.getLocalizedMessage(), e);
            }
        }
    }

    public final void deleteMarkedRecords(String table) throws StorageException {
        synchronized (lock) {
            try {
                checkOpen();
                // No row count is checked, so having nothing flagged is not an error.
                String sql = "DELETE FROM '" + table + "' WHERE val4=1";
                try (SQLiteStatement statement = database.compileStatement(sql)) {
                    statement.execute();
                }
            } catch (Exception e) {
                throw new StorageException("Error while delete marked records" + e.getLocalizedMessage(), e);
            }
        }
    }

    public final void insertRecord(String table, String id, byte[] data) throws StorageException {
        synchronized (lock) {
            try {
                checkOpen();
                // A plain INSERT, so an existing id violates the primary key and fails, unlike
                // updateEntry's replace. mainfile stays NULL and val4 stays 0.
                String sql = "INSERT INTO '" + table + "' (id, record) VALUES(?, ?)";
                try (SQLiteStatement statement = database.compileStatement(sql)) {
                    statement.bindString(1, id);
                    statement.bindBlob(2, data);
                    long res = statement.executeInsert();
                    if (res == -1) {
                        throw new StorageException("Error while inserting data");
                    }
                }
            } catch (Exception e) {
                throw new StorageException("Error while inserting data", e);
            }
        }
    }

    /**
     * Called at the start of the locked bodies, so a missing database becomes a StorageException
     * instead of a NullPointerException.
     */
    public final void checkOpen() throws StorageException {
        if (null == database) {
            throw new StorageException("Unable to open database");
        }
    }

    public final Cursor queryRecords(String table, String id, String[] columns) throws StorageException {
        // Repeats the checkOpen test inline. findEntry, the only caller here, already holds the
        // lock.
        if (null == database) {
            throw new StorageException("Unable to open database");
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        if (null != id) {
            builder.appendWhere("id=");
            // Quotes the id as an SQL literal and doubles any single quote, so a'b becomes 'a''b'.
            builder.appendWhereEscapeString(id);
        }
        return builder.query(database, columns, null, null, null, null, null);
    }
}
