/*
 * Holds the framework's single database and its generic row access. initializeWithKey builds the
 * subclass reflectively and derives the password when a key alias is given. It then loads the
 * SQLCipher libraries, builds a helper whose callbacks forward to the subclass, and opens the
 * database once so that create or upgrade runs. Only after that does it publish the writer in
 * instance. Every later read or write goes through openDatabase, so initialization has to come
 * first. Failures are logged and turned into default values, empty lists or null rather than
 * thrown, and batch writes run inside one transaction that endTransaction closes.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * The framework's encrypted database: one instance, opened by initialize with a password derived
 * from the key alias, and the generic reads and writes of DbRecord rows. Subclasses give the
 * schema: name, version, the record types whose tables a new database gets, and the further
 * create and upgrade steps.
 */
public abstract class DatabaseWriter {
    /**
     * Assigned only after the database has opened, so a failed initialization leaves any earlier
     * writer in place.
     */
    public static DatabaseWriter instance;

    public Context context;
    /**
     * Passed to every getWritableDatabase call; replaced by the hex text of the derived key when
     * initializeWithKey is given a key alias.
     */
    public String password = "";
    /**
     * isInitialized reports whether this has been built.
     */
    public SQLiteOpenHelper helper;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    /**
     * Each record here is passed to SqlUtils.createTableFor when the database file is first
     * created.
     */
    public abstract Vector<DbRecord> getRecordTypes();

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Called by the helper on each open of the database; does nothing unless a subclass overrides
     * it.
     */
    public void onOpen(SQLiteDatabase db) {
    }

    /**
     * Same as initializeWithKey with no key alias.
     */
    public static KeyStatus initialize(Context context, Class<? extends DatabaseWriter> type) {
        return initializeWithKey(context, type, null);
    }

    /**
     * Opens the database of the given type; null when it opened. Without a key alias the database
     * is not encrypted; with one, its password is derived from the alias and this installation.
     */
    public static synchronized KeyStatus initializeWithKey(Context context, Class<? extends DatabaseWriter> type, String keyAlias) {
        try {
            // The subclass needs a no-argument constructor; without one the reflection call
            // throws, and the catch reports it as the same error as every other failure.
            DatabaseWriter writer = type.getDeclaredConstructor().newInstance();
            // Keeps the application context, which outlives any one activity, because the writer
            // ends up in a static field.
            writer.context = context.getApplicationContext();
            if (keyAlias != null) {
                byte[] key = CryptoUtil.deriveKey(writer.context, keyAlias);
                // A null key stops initialization before the libraries load or the file is
                // touched.
                if (key == null) {
                    return new KeyStatus(FrameworkError.TRFrameworkErrorInitFailureIncorrectPassword);
                }
                writer.password = HexUtil.toHexString(key);
            }
            // SQLCipher's native libraries have to be loaded before the helper can open the
            // database.
            SQLiteDatabase.loadLibs(writer.context);
            writer.helper = writer.createHelper();
            // Opening here makes the helper run onCreate or onUpgrade now, so a wrong password or
            // a failing schema step becomes a KeyStatus instead of surfacing on the first query.
            writer.openDatabase();
            instance = writer;
            return null;
        } catch (Exception e) {
            Logger2.logException(DatabaseWriter.class, "initializeWithKey", e);
            // Any exception is reported as the incorrect-password error along with its message; a
            // null message becomes the text "null".
            return new KeyStatus(FrameworkError.TRFrameworkErrorInitFailureIncorrectPassword, String.valueOf(e.getMessage()));
        }
    }

    private SQLiteOpenHelper createHelper() {
        return new SQLiteOpenHelper(context, getDatabaseName(), null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // A new database gets a table for each record type of the current version first;
                // the subclass then adds what the record types do not describe.
                for (DbRecord record : getRecordTypes()) {
                    db.execSQL(SqlUtils.createTableFor(record));
                }
                DatabaseWriter.this.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                DatabaseWriter.this.onUpgrade(db, oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A lower target version is handed to the same onUpgrade, so the subclass can see
                // oldVersion greater than newVersion and has to handle that case itself.
                DatabaseWriter.this.onUpgrade(db, oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                DatabaseWriter.this.onOpen(db);
            }
        };
    }

    public Context getContext() {
        return context;
    }

    public boolean isInitialized() {
        return helper != null;
    }

    /**
     * Each call asks the helper for the writable database with the stored password; callers never
     * close it, because the helper keeps and reuses its open connection.
     */
    public SQLiteDatabase openDatabase() {
        return helper.getWritableDatabase(password);
    }

    /**
     * Ends a transaction begun on database, logging instead of throwing.
     */
    public void endTransaction(SQLiteDatabase database) {
        try {
            // Skips a null database (openDatabase failed before beginTransaction) and one with no
            // open transaction, so every finally block can call it. Ending without
            // setTransactionSuccessful rolls the transaction back.
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        } catch (Exception e) {
            logError("endTransaction", e);
        }
    }

    public void logSql(String sql) {
        Logger2.debug(getClass(), "sql", sql);
    }

    public void logError(String method, Exception e) {
        Logger2.logException(getClass(), method, e);
    }

    /**
     * Errors are logged and dropped, so the caller cannot tell whether the statement ran.
     */
    public void execSql(String sql) {
        try {
            logSql(sql);
            openDatabase().execSQL(sql);
        } catch (Exception e) {
            logError("execSql", e);
        }
    }

    /**
     * A null where clause makes delete remove every row.
     */
    public void clearTable(String table) {
        deleteRows(table, null, null);
    }

    public void deleteRows(String table, String where, String[] args) {
        try {
            openDatabase().delete(table, where, args);
        } catch (Exception e) {
            logError("deleteRows", e);
        }
    }

    /**
     * Rows of table matching where; -1 when the query fails.
     */
    public int countRows(String table, String where, String[] args) {
        // Example: table "t" with where "a = ?" gives "SELECT COUNT(*) FROM t WHERE a = ?", and
        // args are bound to the placeholders.
        String sql = "SELECT COUNT(*) FROM " + table + (where != null ? " WHERE " + where : "");
        Cursor cursor = null;
        try {
            cursor = openDatabase().rawQuery(sql, args);
            // A result with no row counts as 0, leaving -1 for a failed query only.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            logError("countRows", e);
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * "offset,count" for a LIMIT clause.
     */
    public String buildLimit(long offset, long count) {
        // Example: offset 20 and count 10 give "20,10"; Locale.US keeps the digits ASCII in any
        // device locale.
        return String.format(Locale.US, "%d,%d", offset, count);
    }

    public <T extends DbRecord> ArrayList<T> queryList(Class<T> type, String where, String[] args, String orderBy, String limit) {
        ArrayList<T> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A throwaway instance supplies the table name and the default ordering before any row
            // is read.
            T prototype = type.getDeclaredConstructor().newInstance();
            cursor = openDatabase().query(prototype.getTableName(), null, where, args, null, null,
                    orderBy != null ? orderBy : prototype.getOrderBy(), limit);
            while (cursor.moveToNext()) {
                // Each row gets a fresh instance filled by its own readFromCursor.
                T record = type.getDeclaredConstructor().newInstance();
                record.readFromCursor(cursor);
                records.add(record);
            }
        } catch (Exception e) {
            // If the query fails partway, the rows read so far are still returned, so a failure
            // can look like a short or empty result.
            logError("queryList", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    public <T extends DbRecord> T querySingle(Class<T> type, String where, String[] args, String orderBy) {
        // Limit "1" fetches only the first row of the ordering; the result is null both when
        // nothing matches and when the query fails.
        ArrayList<T> records = queryList(type, where, args, orderBy, "1");
        return records.isEmpty() ? null : records.get(0);
    }

    /**
     * The callers close the returned cursor through try-with-resources.
     */
    private Cursor rawQuery(String sql, String[] args) {
        logSql(sql);
        return openDatabase().rawQuery(sql, args);
    }

    public String queryString(String sql, String[] args, String defaultValue) {
        try (Cursor cursor = rawQuery(sql, args)) {
            // A NULL first column is treated like no row at all and yields defaultValue.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : defaultValue;
        } catch (Exception e) {
            logError("queryString", e);
            return defaultValue;
        }
    }

    public int queryInt(String sql, int defaultValue) {
        try (Cursor cursor = rawQuery(sql, null)) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : defaultValue;
        } catch (Exception e) {
            logError("queryInt", e);
            return defaultValue;
        }
    }

    public byte[] queryBlob(String sql, String[] args) {
        try (Cursor cursor = rawQuery(sql, args)) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getBlob(0) : null;
        } catch (Exception e) {
            logError("queryBlob", e);
            return null;
        }
    }

    public ArrayList<Long> queryLongList(String sql, String[] args) {
        ArrayList<Long> values = new ArrayList<>();
        try (Cursor cursor = rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getLong(0));
            }
        } catch (Exception e) {
            logError("queryLongList", e);
        }
        return values;
    }

    /**
     * Goes through insertRecords, so a key clash aborts this single insert and is only logged.
     */
    public <T extends DbRecord> void insertRecord(Class<T> type, T record) {
        ArrayList<T> records = new ArrayList<>();
        records.add(record);
        insertRecords(type, records);
    }

    /**
     * All rows in one transaction; a failure rolls the batch back.
     */
    public <T extends DbRecord> void insertRecords(Class<T> type, List<T> records) {
        // CONFLICT_ABORT makes a clashing row throw, which leaves writeRecords before
        // setTransactionSuccessful, so no row of the batch is kept.
        writeRecords(records, SQLiteDatabase.CONFLICT_ABORT, "insertRecords");
    }

    public <T extends DbRecord> void replaceRecord(Class<T> type, T record) {
        ArrayList<T> records = new ArrayList<>();
        records.add(record);
        // CONFLICT_REPLACE removes any row that clashes on a unique key before inserting, so this
        // record takes its place.
        writeRecords(records, SQLiteDatabase.CONFLICT_REPLACE, "replaceRecord");
    }

    /**
     * Updates the row the record identifies, or inserts it when there is none.
     */
    public <T extends DbRecord> void upsertRecord(Class<T> type, T record) {
        SQLiteDatabase database = null;
        try {
            database = openDatabase();
            database.beginTransaction();
            ContentValues values = record.toContentValues();
            // update returns the number of rows matched by the record's where clause; 0 means
            // there is none, so the same values are inserted instead, inside the same transaction.
            if (database.update(record.getTableName(), values, record.getWhereClause(), record.getWhereArgs()) == 0) {
                database.insert(record.getTableName(), null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            logError("upsertRecord", e);
        } finally {
            endTransaction(database);
        }
    }

    /**
     * Shared by insert and replace; the conflict argument decides what a key clash does. An empty
     * list commits an empty transaction.
     */
    private <T extends DbRecord> void writeRecords(List<T> records, int conflict, String method) {
        SQLiteDatabase database = null;
        try {
            database = openDatabase();
            database.beginTransaction();
            for (T record : records) {
                database.insertWithOnConflict(record.getTableName(), null, record.toContentValues(), conflict);
            }
            // Reached only when every row was written; otherwise endTransaction rolls back the
            // whole batch.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            logError(method, e);
        } finally {
            endTransaction(database);
        }
    }
}
