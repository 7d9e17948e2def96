/*
 * Implements the cache store on an Android SQLite database that is bound through one of the attach
 * methods and guarded by a caller-supplied lock. Each public operation takes the lock, checks the
 * database is bound, runs SQL and turns any failure into a b_2 built by getSdkLibError. Table
 * layout depends on the name: the OWPAC table has an integer id and a val4 column, and other
 * tables have text ids. Upserts go through updateRow, which falls back to insertRow. Rows flagged
 * by markOldest in val1 are read by listEntries and deleted by removeMarked.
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
import com.telmerex.mobile.sdk.u.b_2;
import lc.message.CertificateInfo;
import sdk.storage.DataRecord;
import sdk.storage.DualRecord;
import sdk.storage.SimpleRecord;

import java.util.ArrayList;
import java.util.List;

public class SqlCacheStore implements CacheStore {
    /**
     * Stays null until attachWritable or attachReadable runs; every operation checks it first and
     * fails with "Unable to open database" while it is null.
     */
    public SQLiteDatabase database;
    /**
     * Every public operation synchronizes on this object, so stores built with the same lock
     * object run their operations one at a time.
     */
    public final Object lock;

    public SqlCacheStore(Object obj) {
        lock = obj;
    }

    /**
     * Takes no lock itself; deleteRecord calls it while holding the lock.
     */
    public final void removeRow(String tableName, String id) throws b_2 {
        if (database == null) {
            SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Unable to open database");
            throw new b_2(status);
        }
        try {
            SQLiteStatement statement = database.compileStatement("DELETE FROM '" + tableName + "' WHERE id=?");
            statement.bindString(1, id);
            // A delete that matches no row counts as a failure, so removing an id that is absent
            // raises an error rather than doing nothing silently.
            if (statement.executeUpdateDelete() <= 0) {
                SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while removing data");
                throw new b_2(status);
            }
        } catch (Exception e) {
            SdkStatus status = getSdkLibError(e);
            throw new b_2(status);
        }
    }

    /**
     * Returns only the record column, newest id first; with a null id it returns every row, which
     * countRecords uses to count the table.
     */
    public final Cursor queryRows(String tableName, String id) throws b_2 {
        Cursor cursor;
        if (database != null) {
            SQLiteQueryBuilder sQLiteQueryBuilder = new SQLiteQueryBuilder();
            sQLiteQueryBuilder.setTables(tableName);
            if (id != null) {
                sQLiteQueryBuilder.appendWhere("id=");
                // The id is added as a quoted, escaped literal rather than a bound argument, so an
                // id containing a quote still matches literally.
                sQLiteQueryBuilder.appendWhereEscapeString(id);
            }
            cursor = sQLiteQueryBuilder.query(database, new String[]{"record"}, null, null, null, null, "id DESC");
        } else {
            SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Unable to open database");
            throw new b_2(status);
        }
        return cursor;
    }

    public final void checkOpen() throws b_2 {
        if (database == null) {
            SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Unable to open database");
            throw new b_2(status);
        }
    }

    /**
     * The single projection string "id, record" still yields two columns, because the builder
     * copies the projection text into the SELECT clause.
     */
    public final Cursor queryAll(String tableName) throws b_2 {
        if (database == null) {
            SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Unable to open database");
            throw new b_2(status);
        }
        SQLiteQueryBuilder sQLiteQueryBuilder = new SQLiteQueryBuilder();
        sQLiteQueryBuilder.setTables(tableName);
        return sQLiteQueryBuilder.query(database, new String[]{"id, record"}, null, null, null, null, "id DESC");
    }

    @Override
    public void beginTransaction() throws b_2 {
        synchronized (lock) {
            try {
                checkOpen();
                // Non-exclusive mode lets other connections keep reading during the transaction;
                // each call must be matched by commitTransaction or rollbackTransaction on the
                // same thread.
                database.beginTransactionNonExclusive();
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
    }

    @Override
    public void enableAutoVacuum() throws b_2 {
        synchronized (lock) {
            try {
                checkOpen();
                // SQLite only applies an auto_vacuum change to a database that has no tables yet,
                // so this must run before createTable to have any effect.
                database.compileStatement("PRAGMA auto_vacuum = '1';").execute();
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
    }

    @Override
    public void commitTransaction() throws b_2 {
        synchronized (lock) {
            try {
                checkOpen();
                // The transaction must be marked successful before it is ended; ending it without
                // the mark rolls the work back.
                database.setTransactionSuccessful();
                database.endTransaction();
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
    }

    @Override
    public void rollbackTransaction() throws b_2 {
        synchronized (lock) {
            try {
                checkOpen();
                // Ends the transaction without marking it successful, so SQLite discards every
                // change made since beginTransaction.
                database.endTransaction();
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
    }

    @Override
    public void putRecord(String tableName, DataRecord item) throws b_2 {
        synchronized (lock) {
            try {
                checkOpen();
                // Upserts using the device name as the row id and the checksum bytes as the stored
                // record.
                updateRow(tableName, item.getDeviceName(), item.getChecksum());
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
    }

    @Override
    public int removeMarked(String tableName) throws b_2 {
        int update;
        synchronized (lock) {
            try {
                checkOpen();
                // Deletes every row that markOldest flagged and returns how many rows went; a
                // table with no flagged rows gives 0.
                update = database.compileStatement("DELETE FROM '" + tableName + "' where val1=1").executeUpdateDelete();
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
        return update;
    }

    @Override
    public List listEntries(String str) throws b_2 {
        final List arrayList;
        Cursor cursor = null;
        synchronized (lock) {
            arrayList = new ArrayList<>();
            try {
                checkOpen();
                // Reads only rows flagged with val1=1, and there is no ORDER BY, so the list order
                // is whatever SQLite returns; the table must have the val4 column, as OWPAC has.
                cursor = database.query(str, new String[]{"id, val4, record"}, "val1=1", null, null, null, null);
                if (cursor.getCount() > 0) {
                    int columnIndex = cursor.getColumnIndex("id");
                    int columnIndex2 = cursor.getColumnIndex("val4");
                    int columnIndex3 = cursor.getColumnIndex("record");
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        // The id is read as an int, so this assumes the integer ids of the OWPAC
                        // layout; the fourth argument is always an empty array.
                        arrayList.add(new DualRecord(cursor.getInt(columnIndex), cursor.getLong(columnIndex2), cursor.getBlob(columnIndex3), new byte[0]));
                    }
                }
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return arrayList;
    }

    @Override
    public void dropTable(String tableName) throws b_2 {
        synchronized (lock) {
            try {
                checkOpen();
                database.compileStatement("DROP TABLE '" + tableName + "'").execute();
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
    }

    /**
     * Returns every row as a DataRecord of text id and record bytes, highest id first; an empty
     * table gives an empty list.
     */
    @Override
    public ArrayList listRecords(String tableName) throws b_2 {
        ArrayList arrayList;
        Cursor cursor = null;
        synchronized (lock) {
            arrayList = new ArrayList<>();
            try {
                checkOpen();
                cursor = queryAll(tableName);
                if (cursor.getCount() > 0) {
                    int columnIndex = cursor.getColumnIndex("id");
                    int columnIndex2 = cursor.getColumnIndex("record");
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        arrayList.add(new DataRecord(cursor.getString(columnIndex), cursor.getBlob(columnIndex2)));
                    }
                }
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return arrayList;
    }

    @Override
    public void createIndex(String str, String str2, String str3) throws b_2 {
        synchronized (lock) {
            try {
                checkOpen();
                // The index name joins the table and the second argument with an underscore, so
                // createIndex("T", "k", "val4") runs "CREATE INDEX T_k on T (val4)".
                database.compileStatement("CREATE INDEX " + str + '_' + str2 + " on " + str + " (" + str3 + ')').execute();
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
    }

    @Override
    public void createTable(String tableName) throws b_2 {
        synchronized (lock) {
            // The OWPAC table uses integer ids and an extra val4 column
            boolean isIndex = tableName.equals("OWPAC");
            try {
                checkOpen();
                SQLiteDatabase db = database;
                if (isIndex) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("CREATE TABLE '");
                    builder.append(tableName);
                    builder.append("'(id INTEGER PRIMARY KEY, val0 INTEGER DEFAULT 0, val1 INTEGER DEFAULT 0, val2 BLOB, val3 BLOB, val4 INTEGER DEFAULT 0, record BLOB)");
                    this.database.compileStatement(builder.toString()).execute();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append("CREATE TABLE '");
                    builder.append(tableName);
                    builder.append("'(id TEXT PRIMARY KEY, val0 INTEGER DEFAULT 0, val1 INTEGER DEFAULT 0, val2 BLOB, val3 BLOB ");
                    builder.append(", record BLOB)");
                    db.compileStatement(builder.toString()).execute();
                }
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
    }

    @Override
    public long getStamp(String tableName) throws b_2 {
        SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Not Implemented in V2.3");
        throw new b_2(status);
    }

    @Override
    public SimpleRecord loadRecord(String str, String str2) throws b_2 {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                checkOpen();
                cursor = queryRows(str, str2);
                int count = cursor.getCount();
                if (count > 1) {
                    SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while loading record, more found as expected, count:" + count);
                    throw new b_2(status);
                } else if (count == 1) {
                    cursor.moveToFirst();
                    return new SimpleRecord(str2, cursor.getBlob(cursor.getColumnIndex("record")));
                } else {
                    return null;
                }
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void saveRecord(String tableName, ReaderAdvertisement item) throws b_2 {
        synchronized (lock) {
            try {
                checkOpen();
                updateRow(tableName, item.getDeviceName(), item.getChecksum());
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
    }

    @Override
    public SimpleRecord loadIndexed(String str, int i) throws b_2 {
        SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Not Implemented in V2.3");
        throw new b_2(status);
    }

    @Override
    public int countRecords(String str) throws b_2 {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                checkOpen();
                cursor = queryRows(str, null);
                return cursor.getCount();
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void deleteRecord(String str, String str2) throws b_2 {
        synchronized (lock) {
            try {
                checkOpen();
                removeRow(str, str2);
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
    }

    @Override
    public List listValues(String str) throws b_2 {
        final List arrayList;
        Cursor cursor = null;
        synchronized (lock) {
            arrayList = new ArrayList<>();
            try {
                checkOpen();
                cursor = database.query(str, new String[]{"val4"}, null, null, null, null, "id ASC");
                if (cursor.getCount() > 0) {
                    int columnIndex = cursor.getColumnIndex("val4");
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        arrayList.add(Integer.valueOf(cursor.getInt(columnIndex)));
                    }
                }
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return arrayList;
    }

    @Override
    public long storeWithPolicy(String str, CertificateInfo c) throws b_2 {
        SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Not Implemented in V2.3");
        throw new b_2(status);
    }

    // Flags the given number of lowest-id rows (val1=1)
    @Override
    public int markOldest(String tableName, int interval) throws b_2 {
        int executeUpdateDelete;
        synchronized (lock) {
            try {
                checkOpen();
                StringBuilder sb = new StringBuilder();
                sb.append("UPDATE '");
                sb.append(tableName);
                sb.append("' set val1=1 WHERE id IN (select id from '");
                sb.append(tableName);
                // The order is on the id column as stored: in a text-id table, ids "10", "2" and
                // "9" sort as "10", "2", "9", so markOldest(t, 1) flags "10".
                sb.append("' ORDER BY id ASC LIMIT ?)");
                SQLiteStatement compileStatement = database.compileStatement(sb.toString());
                // The limit is bound as a parameter; for example, with integer ids 1 to 5 and
                // interval 2, rows 1 and 2 are flagged and 2 is returned.
                compileStatement.bindLong(1, interval);
                executeUpdateDelete = compileStatement.executeUpdateDelete();
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
        return executeUpdateDelete;
    }

    @Override
    public void setStamp(String str, long j) throws b_2 {
        SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Not Implemented in V2.3");
        throw new b_2(status);
    }

    @Override
    public void attachWritable(CacheOpenHelper helper) {
        // Binds to the static primary helper's writable database, whichever helper instance is
        // passed.
        database = helper.getPrimaryDatabase();
    }

    @Override
    public void attachReadable(CacheOpenHelper helper) {
        // Binds to the static secondary helper's database, which is also opened writable.
        database = helper.getSecondaryDatabase();
    }

    /**
     * Only SQLiteFullException gets its own status, DEVICE_STORAGE_FULL with a "Disk full"
     * message; every other exception becomes a general error that keeps the original cause.
     */
    public final SdkStatus getSdkLibError(Exception exc) {
        SdkStatus generalError = ErrorFactory.createErrorWithCause(ReaderStatus.GENERAL_ERROR, "Error", exc);
        if (exc instanceof SQLiteFullException) {
            return ErrorFactory.createErrorWithCause(ReaderStatus.DEVICE_STORAGE_FULL, "Disk full", exc);
        }
        return generalError;
    }

    /**
     * Sets only id and record, so val0 and val1 take their default 0 and val2 and val3 stay null;
     * a duplicate id makes the insert fail.
     */
    public final void insertRow(String tableName, String id, byte[] record) throws b_2 {
        if (database == null) {
            SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Unable to open database");
            throw new b_2(status);
        }
        try (SQLiteStatement statement = database.compileStatement("INSERT INTO '" + tableName + "' (id, record) VALUES(?, ?)")) {
            statement.bindString(1, id);
            statement.bindBlob(2, record);
            // Android's executeInsert returns -1 when no row was inserted, which is turned into an
            // error here.
            if (statement.executeInsert() == -1) {
                SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while inserting data");
                throw new b_2(status);
            }
        } catch (Exception e) {
            SdkStatus status = getSdkLibError(e);
            throw new b_2(status);
        }
    }

    // Updates the record, inserting it if no row with that id exists
    public final void updateRow(String tableName, String id, byte[] record) throws b_2 {
        if (database == null) {
            SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Unable to open database");
            throw new b_2(status);
        }
        try (SQLiteStatement statement = database.compileStatement("UPDATE '" + tableName + "' SET record=? WHERE id=?")) {
            statement.bindBlob(1, record);
            statement.bindString(2, id);
            // When no row matches, for example on the first save of id "A", zero rows are updated
            // and the row is inserted instead; an existing row only has its record replaced.
            if (statement.executeUpdateDelete() <= 0) {
                insertRow(tableName, id, record);
            }
        } catch (Exception e) {
            SdkStatus status = getSdkLibError(e);
            throw new b_2(status);
        }
    }

    @Override
    public void insertEntry(String tableName, DualRecord item) throws b_2 {
        synchronized (lock) {
            try {
                checkOpen();
                // No id is given, so this relies on SQLite assigning the INTEGER PRIMARY KEY id as
                // the OWPAC layout does; val4 holds the record's second id.
                SQLiteStatement statement = database.compileStatement("INSERT INTO '" + tableName + "' (record, val4) VALUES(?, ?)");
                statement.bindBlob(1, item.getChecksum());
                statement.bindLong(2, item.getSecondId());
                if (statement.executeInsert() == -1) {
                    SdkStatus status = ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Error while inserting data");
                    throw new b_2(status);
                }
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            }
        }
    }

    @Override
    public boolean hasTable(String str) throws b_2 {
        Cursor cursor = null;
        synchronized (lock) {
            try {
                checkOpen();
                // sqlite_master also lists a table's indexes under the same tbl_name, so DISTINCT
                // collapses those entries to one row.
                cursor = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{str});
                // Any matching row means the table exists; the finally block still closes the
                // cursor before the true result is returned.
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            } catch (Exception e) {
                SdkStatus status = getSdkLibError(e);
                throw new b_2(status);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }
}
