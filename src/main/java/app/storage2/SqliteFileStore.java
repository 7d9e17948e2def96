/*
 * Stores and reads rows of a fixed eight-column SQLite table layout for the CacheStore contract,
 * with the table name passed to every call. An attach method must run first to set the shared
 * database handle; until then each public operation fails with "Unable to open database". Each
 * overriding operation takes the shared lock, checks the handle, runs its SQL and turns failures
 * into a StorageException, mostly through toStorageError, which reports a full disk separately.
 * insertEmptyRecord, insertFile, insertRecord, removeById and the queryAll, queryById,
 * queryOrdered and queryTable helpers neither lock nor check the handle and expect the caller to
 * have done both. Rows are keyed by id, and the integer column val2 acts as a mark shared by
 * markOldest, listEntries and removeMarked.
 */
package app.storage2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;

import app.model.ReaderAdvertisement;
import app.model.SdkStatus;
import app.reader.ErrorFactory;
import app.reader.ReaderStatus;

import com.telmerex.mobile.sdk.exception.StorageException;

import lc.message.CertificateInfo;

import sdk.storage.DataRecord;
import sdk.storage.DualRecord;
import sdk.storage.SimpleRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Each table made by createTable has id as INTEGER PRIMARY KEY, so it doubles as the SQLite rowid,
 * plus text columns val0 and val1, integer columns val2 to val4 defaulting to 0, and blob columns
 * val5 to val7 defaulting to NULL. In the shown code val0 and val1 hold a type tag and an
 * identifier, val2 the mark, val3 a second id, val5 the checksum and val6 the payload; val4 and
 * val7 are only created.
 */
public class SqliteFileStore
        implements CacheStore {

    /**
     * Monitor that every overriding operation synchronizes on; it is passed in, so several objects
     * can serialize on the same monitor. Nested synchronized calls (storeWithPolicy into findFile,
     * countRecords into queryCount) work because Java monitors are reentrant.
     */
    public final Object lock;

    /**
     * Handle used by all operations, null until attachWritable or attachReadable runs; each attach
     * replaces it, so the last one called decides which database later calls use.
     */
    public SQLiteDatabase database;

    public SqliteFileStore(Object lock) {
        this.lock = lock;
    }

    /**
     * Points the store at the helper's primary database; this assignment does not take the lock.
     */
    @Override
    public void attachWritable(CacheOpenHelper openHelper) {
        database = openHelper.getPrimaryDatabase();
    }

    /**
     * Points the store at the helper's secondary database instead; a later attachWritable replaces
     * it again.
     */
    @Override
    public void attachReadable(CacheOpenHelper openHelper) {
        database = openHelper.getSecondaryDatabase();
    }

    /**
     * Reserves a new row in the named table by inserting one with val2 and val3 set to 0 and
     * returns the id SQLite assigns. Without AUTOINCREMENT that is one past the largest id
     * present, e.g. ids 3 and 7 give 8, and 1 in an empty table.
     */
    @Override
    public long getStamp(String name) throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                return insertEmptyRecord(name);
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Starts a transaction in non-exclusive (IMMEDIATE) mode, so readers on other connections can
     * go on while this one writes. Android binds the transaction to the calling thread, so
     * commitTransaction or rollbackTransaction has to run on that same thread; the lock covers
     * each single call, not the span of the transaction.
     */
    @Override
    public void beginTransaction() throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                database.beginTransactionNonExclusive();
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Sets auto_vacuum to 1 (FULL), so SQLite gives freed pages back to the file system at each
     * commit; SQLite applies a changed setting only to a database with no tables yet or after a
     * VACUUM.
     */
    @Override
    public void enableAutoVacuum() throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                database.compileStatement("PRAGMA auto_vacuum = '1';").execute();
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Marks the current transaction successful before ending it; ending without that mark, as
     * rollbackTransaction does, discards its changes.
     */
    @Override
    public void commitTransaction() throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Ends the current transaction without marking it successful, which makes SQLite roll back
     * every change made since beginTransaction.
     */
    @Override
    public void rollbackTransaction() throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                database.endTransaction();
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Looks the name up in sqlite_master and answers true when at least one entry has that
     * tbl_name; index entries carry their table's tbl_name, and DISTINCT folds them into one row.
     * A null name becomes the text "null" through String.valueOf and is looked up as such.
     */
    @Override
    public boolean hasTable(String name) throws StorageException {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                checkDatabaseOpen();
                String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
                cursor = database.rawQuery(sql, new String[]{String.valueOf(name)});
                if (cursor != null) {
                    int count = cursor.getCount();
                    if (count > 0) {
                        return true;
                    }
                }
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Reached when the cursor is null or empty, meaning no schema entry names the table.
        return false;
    }

    /**
     * Creates the table with the layout described on the class. The name is wrapped in single
     * quotes, which SQLite accepts as an identifier in this position; CREATE TABLE fails if the
     * table already exists, and hasTable can check that first.
     */
    @Override
    public void createTable(String name) throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                String sql = "CREATE TABLE '" + name + "' (id INTEGER PRIMARY KEY, val0 TEXT DEFAULT NULL, val1 TEXT DEFAULT NULL, val2 INTEGER DEFAULT 0, val3 INTEGER DEFAULT 0, val4 INTEGER DEFAULT 0, val5 BLOB DEFAULT NULL, val6 BLOB DEFAULT NULL, val7 BLOB DEFAULT NULL)";
                SQLiteStatement statement = database.compileStatement(sql);
                statement.execute();
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Builds the index name from the two arguments joined by an underscore and puts columns into
     * the SQL as given; for example ("log", "val3", "val3") yields CREATE INDEX log_val3 on log
     * (val3). Neither name is quoted, so both must be plain identifiers, and a repeated call fails
     * because the index already exists.
     */
    @Override
    public void createIndex(String tableName, String indexType, String columns) throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                String sql = "CREATE INDEX " + tableName + "_" + indexType + " on " + tableName + " (" + columns + ")";
                SQLiteStatement statement = database.compileStatement(sql);
                statement.execute();
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Drops the table with all its rows and indexes; fails when the table does not exist.
     */
    @Override
    public void dropTable(String name) throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                String sql = "DROP TABLE '" + name + "'";
                SQLiteStatement statement = database.compileStatement(sql);
                statement.execute();
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Writes the checksum into val5 and the payload into val6 of the row whose id equals the
     * record's getTimestamp value. That row must already exist, for example one reserved by
     * getStamp; when no row matches, nothing is inserted and a StorageException is thrown.
     */
    @Override
    public void putRecord(String name, DataRecord dataRecord) throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                String sql = "UPDATE '" + name + "' SET val5=?, val6=? WHERE id=?";
                SQLiteStatement statement = database.compileStatement(sql);
                statement.bindBlob(1, dataRecord.getChecksum());
                statement.bindBlob(2, dataRecord.getPayload());
                statement.bindLong(3, dataRecord.getTimestamp());

                int numUpdated = statement.executeUpdateDelete();
                if (numUpdated <= 0) {
                    SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while storing file");
                    throw new StorageException(sdkError);
                }
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Deletes the row whose id is l through removeById, which removes a row reserved by getStamp
     * when l is its returned id; an id with no row raises "Error while removing data".
     */
    @Override
    public void setStamp(String tableName, long l) throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                removeById(tableName, l);
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    @Override
    public SimpleRecord loadRecord(String s, String id) throws StorageException {
        SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Not Implemented in V2.4");
        throw new StorageException(sdkError);
    }

    @Override
    public void deleteRecord(String s, String readerStorableRecord) throws StorageException {
        SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Not Implemented in V2.4");
        throw new StorageException(sdkError);
    }

    /**
     * Like putRecord but also stores the record's second id in val3, the column listValues reads
     * back. The target row id is getTimestamp and must already exist; when no row matches, a
     * StorageException is thrown.
     */
    @Override
    public void insertEntry(String name, DualRecord dbWorkRecord) throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                String sql = "UPDATE '" + name + "' SET val3=?, val5=?, val6=? WHERE id=?";
                SQLiteStatement statement = database.compileStatement(sql);
                statement.bindLong(1, dbWorkRecord.getSecondId());
                statement.bindBlob(2, dbWorkRecord.getChecksum());
                statement.bindBlob(3, dbWorkRecord.getPayload());
                statement.bindLong(4, dbWorkRecord.getTimestamp());

                long numUpdated = statement.executeUpdateDelete();
                if (numUpdated <= 0) {
                    SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while storing lc message");
                    throw new StorageException(sdkError);
                }
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Upsert keyed by the advertisement's getTimestamp: it first updates val5 and val6 of that row
     * and, when no row changed, inserts a new row with that id through insertRecord. Both steps
     * run under the same lock, so no other call on this store can create the same id in between.
     */
    @Override
    public void saveRecord(String name, ReaderAdvertisement advertisement) throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                String sql = "UPDATE '" + name + "' SET val5=?, val6=? WHERE id=?";
                SQLiteStatement statement = database.compileStatement(sql);
                statement.bindBlob(1, advertisement.getChecksum());
                statement.bindBlob(2, advertisement.getPayload());
                statement.bindLong(3, advertisement.getTimestamp());

                int numUpdated = statement.executeUpdateDelete();
                if (numUpdated <= 0) {
                    insertRecord(name, advertisement);
                }
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Returns the id of the row for certificateInfo, creating it when needed. findFile looks the
     * row up by certificateInfo.getId(); on a hit the found record's getTimestamp value is
     * returned, on a miss insertFile adds a row and returns the id SQLite assigned, which is not
     * taken from getId().
     */
    @Override
    public long storeWithPolicy(String tableName, CertificateInfo certificateInfo) throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                // Checked before findFile, which calls getId() on its argument.
                if (certificateInfo == null) {
                    SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "SDK file is null");
                    throw new StorageException(sdkError);
                }

                DataRecord dataRecord = findFile(tableName, certificateInfo);
                if (dataRecord == null) {
                    return insertFile(tableName, certificateInfo);
                } else {
                    return dataRecord.getTimestamp();
                }
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Reads id, val5 and val6 of the row with id recordId into a SimpleRecord, or returns null
     * when no row has that id. The column list is a single string holding all three names, which
     * the query builder writes into the SELECT as is.
     */
    @Override
    public SimpleRecord loadIndexed(String name, int recordId) throws StorageException {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                checkDatabaseOpen();
                cursor = queryById(name, recordId, new String[]{"id, val5, val6"});
                int count = cursor.getCount();
                if (count > 1) {
                    SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while loading record, more found as expected, count:" + count);
                    throw new StorageException(sdkError);
                }
                else if (count == 1) {
                    cursor.moveToFirst();

                    int idColumn = cursor.getColumnIndex("id");
                    int dataColumn = cursor.getColumnIndex("val5");
                    int metaColumn = cursor.getColumnIndex("val6");

                    long id = cursor.getLong(idColumn);
                    byte[] data = cursor.getBlob(dataColumn);
                    byte[] meta = cursor.getBlob(metaColumn);

                    return new SimpleRecord(id, data, meta);
                }
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Reached when the query found no row, so a missing id gives null rather than an
        // exception.
        return null;
    }

    /**
     * Returns the table's row count from the single row of "SELECT COUNT(id) as COUNT", which is 0
     * for an empty table; the alias COUNT is the column name looked up here.
     */
    @Override
    public int countRecords(String s) throws StorageException {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                checkDatabaseOpen();
                cursor = queryCount(s);
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex("COUNT"));
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Marks up to numValues rows with the lowest ids by setting val2 to 1 and returns how many
     * rows the update matched. With ids 4, 5 and 9 and numValues 2, rows 4 and 5 are marked and 2
     * is returned; rows already marked still count, and in SQLite a negative LIMIT means no limit,
     * so it marks every row.
     */
    @Override
    public int markOldest(String s, int numValues) throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                String sql = "UPDATE '" + s + "' set val2=1 WHERE id IN (select id from '" + s + "' ORDER BY id ASC LIMIT ?)";
                SQLiteStatement statement = database.compileStatement(sql);
                statement.bindLong(1, numValues);

                return statement.executeUpdateDelete();
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Returns val3 of every row, in ascending id order, as Integers; the list is empty when the
     * table has no rows.
     */
    @Override
    public List listValues(String s) throws StorageException {
        synchronized (lock) {
            Cursor cursor = null;
            ArrayList<Integer> list = new ArrayList();
            try {
                checkDatabaseOpen();
                cursor = queryOrdered(s, new String[]{"val3"}, "id ASC");
                if (cursor.getCount() > 0) {
                    int messageIdColumn = cursor.getColumnIndex("val3");

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(messageIdColumn);
                        list.add(id);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }

    /**
     * Reads every row into a DataRecord built from id, val0, val1, val5 and val6; no ORDER BY is
     * given, so the order is whatever SQLite returns. An empty table gives an empty list.
     */
    @Override
    public ArrayList listRecords(String name) throws StorageException {
        synchronized (lock) {
            Cursor cursor = null;
            ArrayList<DataRecord> list = new ArrayList();
            try {
                checkDatabaseOpen();

                cursor = queryAll(name, new String[]{"id, val0, val1, val5, val6"});
                if (cursor.getCount() > 0) {
                    int idColumn = cursor.getColumnIndex("id");
                    int idTypeColumn = cursor.getColumnIndex("val0");
                    int idDateColumn = cursor.getColumnIndex("val1");
                    int dataColumn = cursor.getColumnIndex("val5");
                    int metaColumn = cursor.getColumnIndex("val6");

                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {
                        int id = cursor.getInt(idColumn);
                        String idType = cursor.getString(idTypeColumn);
                        String idDate = cursor.getString(idDateColumn);
                        byte[] data = cursor.getBlob(dataColumn);
                        byte[] meta = cursor.getBlob(metaColumn);

                        DataRecord record = new DataRecord(id, data, idType, idDate, meta);
                        list.add(record);

                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        }
    }

    /**
     * Returns the rows currently marked by markOldest (val2 = 1) as DualRecords of id, val3, val5
     * and val6; unmarked rows are skipped. removeMarked deletes the same selection, so calling
     * this and then removeMarked hands out the marked rows and then drops them, as long as no
     * marking happens in between.
     */
    @Override
    public List listEntries(String tableName) throws StorageException {
        synchronized (lock) {
            Cursor cursor = null;
            ArrayList<DualRecord> list = new ArrayList();
            try {
                checkDatabaseOpen();

                cursor = queryTable(tableName, new String[]{"id, val3, val5, val6"}, "val2=1");
                if (cursor.getCount() > 0) {
                    int idColumn = cursor.getColumnIndex("id");
                    int secondIdColumn = cursor.getColumnIndex("val3");
                    int dataColumn = cursor.getColumnIndex("val5");
                    int metaColumn = cursor.getColumnIndex("val6");

                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {
                        long id = cursor.getLong(idColumn);
                        long id2 = cursor.getLong(secondIdColumn);
                        byte[] data = cursor.getBlob(dataColumn);
                        byte[] meta = cursor.getBlob(metaColumn);

                        DualRecord record = new DualRecord(id, id2, data, meta);
                        list.add(record);

                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return list;
        }
    }

    /**
     * Deletes every row with val2 = 1 and returns how many were deleted, 0 when none were marked.
     */
    @Override
    public int removeMarked(String s) throws StorageException {
        synchronized (lock) {
            try {
                checkDatabaseOpen();
                String sql = "DELETE FROM '" + s + "' where val2=1";
                SQLiteStatement statement = database.compileStatement(sql);

                return statement.executeUpdateDelete();
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
        }
    }

    /**
     * Only tests for a null handle; it does not check whether an attached database is still open.
     */
    private void checkDatabaseOpen() throws StorageException {
        if (database == null) {
            SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Unable to open database");
            throw new StorageException(sdkError);
        }
    }

    /**
     * Inserts a row giving only val2 and val3, letting SQLite choose the id and leaving the other
     * columns at their defaults, and returns that id. The table name is not quoted here, so it
     * must be a plain identifier. The catch turns every failure, the -1 case and a full disk
     * included, into the same "Error while inserting data" without the cause.
     */
    public final long insertEmptyRecord(String name) throws StorageException {
        long id = -1;
        try {
            String sql = "INSERT INTO " + name + " (val2, val3) VALUES(0, 0)";
            SQLiteStatement statement = database.compileStatement(sql);
            id = statement.executeInsert();
            if (id == -1) {
                SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while inserting data");
                throw new StorageException(sdkError);
            }
        } catch (Exception e) {
            SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while inserting data");
            throw new StorageException(sdkError);
        }
        return id;
    }

    /**
     * Adds a row describing certificateInfo: val0 gets the tag 'FILE' with getFileIdentifier() in
     * val1 when hasFileName() is true, otherwise 'DEF' with getDefaultIdentifier(). The id is
     * chosen by SQLite and returned, and failures surface as the same general insert error without
     * cause, as in insertEmptyRecord.
     */
    public final long insertFile(String name, CertificateInfo certificateInfo) throws StorageException {
        long id = -1;
        try {
            SQLiteStatement statement = null;
            if (certificateInfo.hasFileName()) {
                String sql = "INSERT INTO " + name + " (val0, val1) VALUES('FILE', ?)";
                statement = database.compileStatement(sql);
                statement.bindString(1, certificateInfo.getFileIdentifier());
            } else {
                // Anything else is stored with the 'DEF' type
                String sql = "INSERT INTO " + name + " (val0, val1) VALUES('DEF', ?)";
                statement = database.compileStatement(sql);
                statement.bindString(1, certificateInfo.getDefaultIdentifier());
            }

            id = statement.executeInsert();
            if (id == -1) {
                SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while inserting data");
                throw new StorageException(sdkError);
            }
        } catch (Exception e) {
            SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while inserting data");
            throw new StorageException(sdkError);
        }
        return id;
    }

    /**
     * Inserts a row whose id is set explicitly to the advertisement's getTimestamp, with its
     * checksum in val5 and payload in val6; an id already present makes the insert fail.
     * saveRecord calls it under the lock it holds. Unlike the other insert helpers, failures go
     * through toStorageError, so a full disk is still reported as such.
     */
    public final void insertRecord(String name, ReaderAdvertisement advertisement) throws StorageException {
        long id = -1;
        try {
            String sql = "INSERT INTO '" + name + "' (id, val5, val6) VALUES(?, ?, ?)";
            SQLiteStatement statement = database.compileStatement(sql);
            statement.bindLong(1, advertisement.getTimestamp());
            statement.bindBlob(2, advertisement.getChecksum());
            statement.bindBlob(3, advertisement.getPayload());

            id = statement.executeInsert();
            if (id != -1) {
            } else {
                SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while inserting data");
                throw new StorageException(sdkError);
            }
        } catch (Exception e) {
            SdkStatus sdkError = toStorageError(e);
            throw new StorageException(sdkError);
        }
    }

    /**
     * Looks up the row with id certificateInfo.getId() and returns it as a DataRecord of id, val0
     * type tag, val1 identifier, val5 and val6, or null when none exists. It takes the lock and
     * checks the handle itself, so it works both alone and from storeWithPolicy, which already
     * holds the lock.
     */
    public final DataRecord findFile(String tableName, CertificateInfo certificateInfo) throws StorageException {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                checkDatabaseOpen();

                cursor = queryById(tableName, certificateInfo.getId(), new String[]{"id, val0, val1, val5, val6"});
                int count = cursor.getCount();
                if (count > 1) {
                    SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while reading file");
                    throw new StorageException(sdkError);
                }
                else if (count == 1) {
                    cursor.moveToFirst();

                    int idColumn = cursor.getColumnIndex("id");
                    int idTypeColumn = cursor.getColumnIndex("val0");
                    int idDateColumn = cursor.getColumnIndex("val1");
                    int dataColumn = cursor.getColumnIndex("val5");
                    int metaColumn = cursor.getColumnIndex("val6");

                    int id = cursor.getInt(idColumn);
                    String idType = cursor.getString(idTypeColumn);
                    String idDate = cursor.getString(idDateColumn);
                    byte[] data = cursor.getBlob(dataColumn);
                    byte[] meta = cursor.getBlob(metaColumn);

                    return new DataRecord(id, data, idType, idDate, meta);
                }
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Maps an exception to an SdkStatus: SQLiteFullException becomes DEVICE_STORAGE_FULL with
     * "Disk full", anything else GENERAL_ERROR with "Error"; both keep the exception as cause.
     */
    private SdkStatus toStorageError(Exception e) {

        SdkStatus sdkError = ErrorFactory.createErrorWithCause(ReaderStatus.GENERAL_ERROR,  "Error", e);

        if (e instanceof SQLiteFullException) {
            sdkError = ErrorFactory.createErrorWithCause(ReaderStatus.DEVICE_STORAGE_FULL,  "Disk full", e);
        }

        return sdkError;
    }

    /**
     * Deletes the row with the given id and raises "Error while removing data" when nothing was
     * deleted, so removing an absent id is an error rather than a no-op.
     */
    public final void removeById(String name, long id) throws StorageException {
        try {
            String sql = "DELETE FROM '" + name + "' WHERE id=?";
            SQLiteStatement statement = database.compileStatement(sql);
            statement.bindLong(1, id);
            int numDeleted = statement.executeUpdateDelete();
            if (numDeleted <= 0) {
                SdkStatus sdkError = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while removing data");
                throw new StorageException(sdkError);
            }
        } catch (Exception e) {
            throw new StorageException(toStorageError(e));
        }
    }

    /**
     * Each query helper builds a SELECT with SQLiteQueryBuilder and returns the cursor open; the
     * caller owns it and must close it, as the list and load methods do in their finally blocks.
     * This one selects the given columns from every row with no filter or order.
     */
    public final Cursor queryAll(String name, String[] columns) throws StorageException {
        Cursor query = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(name);
            query = queryBuilder.query(database, columns, null, null, null, null, null);
        } catch (Exception e) {
            throw new StorageException(toStorageError(e));
        }
        return query;
    }

    /**
     * Filters on id with the value bound as a string; the INTEGER affinity of the id column makes
     * the text "5" match id 5.
     */
    public final Cursor queryById(String name, long id, String[] columns) throws StorageException {
        Cursor query = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(name);
            query = queryBuilder.query(database, columns, "id=?", new String[]{String.valueOf(id)}, null, null, null);
        } catch (Exception e) {
            throw new StorageException(toStorageError(e));
        }
        return query;
    }

    /**
     * sortOrder goes after ORDER BY as given, e.g. "id ASC" for oldest id first.
     */
    public final Cursor queryOrdered(String name, String[] columns, String sortOrder) throws StorageException {
        Cursor query = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(name);
            query = queryBuilder.query(database, columns, null, null, null, null, sortOrder);
        } catch (Exception e) {
            throw new StorageException(toStorageError(e));
        }
        return query;
    }

    /**
     * selection is used as the WHERE clause text with no bound arguments, e.g. "val2=1".
     */
    public final Cursor queryTable(String name, String[] columns, String selection) throws StorageException {
        Cursor query = null;
        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(name);
            query = queryBuilder.query(database, columns, selection, null, null, null, null);
        } catch (Exception e) {
            throw new StorageException(toStorageError(e));
        }
        return query;
    }

    /**
     * Runs the count query under the lock, which countRecords already holds; the returned cursor
     * has one row with the column COUNT and must be closed by the caller. The table name is not
     * quoted, so it must be a plain identifier.
     */
    public final Cursor queryCount(String name) throws StorageException {
        Cursor cursor;
        synchronized (lock) {
            Cursor query = null;
            try {
                String sql = "SELECT COUNT(id) as COUNT from " + name;
                query = database.rawQuery(sql, null);
            } catch (Exception e) {
                throw new StorageException(toStorageError(e));
            }
            cursor = query;
        }
        return cursor;
    }
}
