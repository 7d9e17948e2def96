/*
 * Keeps four process-wide SQLiteOpenHelper instances in static fields. Each is created lazily by
 * its own static getter while holding the class lock. The instance accessors open a database from
 * those static fields rather than from the instance they are called on. A getter must therefore
 * run before its matching accessor, since the accessor reads the static field directly.
 */
package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Each field is set once by its getter and then handed to every later caller.
     */
    public static DatabaseHelper cacheDb;
    public static DatabaseHelper mainDb;
    public static DatabaseHelper readDb;
    public static DatabaseHelper writeDb;

    public DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
    }

    /**
     * The first call fixes the database name and version; later calls return the same helper
     * whatever they pass, so getCacheDb(ctx, "b", 2) after getCacheDb(ctx, "a", 1) still yields
     * the helper for "a" at version 1.
     */
    public static synchronized DatabaseHelper getCacheDb(Context context, String databaseName, int databaseVersion) {
        DatabaseHelper databaseHelper;
        synchronized (DatabaseHelper.class) {
            if (cacheDb == null) {
                cacheDb = new DatabaseHelper(context, databaseName, databaseVersion);
            }
            databaseHelper = cacheDb;
        }
        return databaseHelper;
    }

    public static synchronized DatabaseHelper getMainDb(Context context, String databaseName, int databaseVersion) {
        DatabaseHelper databaseHelper;
        synchronized (DatabaseHelper.class) {
            if (mainDb == null) {
                mainDb = new DatabaseHelper(context, databaseName, databaseVersion);
            }
            databaseHelper = mainDb;
        }
        return databaseHelper;
    }

    public static synchronized DatabaseHelper getReadDb(Context context, String databaseName, int databaseVersion) {
        DatabaseHelper databaseHelper;
        synchronized (DatabaseHelper.class) {
            if (readDb == null) {
                readDb = new DatabaseHelper(context, databaseName, databaseVersion);
            }
            databaseHelper = readDb;
        }
        return databaseHelper;
    }

    public static synchronized DatabaseHelper getWriteDb(Context context, String databaseName, int databaseVersion) {
        DatabaseHelper databaseHelper;
        synchronized (DatabaseHelper.class) {
            if (writeDb == null) {
                writeDb = new DatabaseHelper(context, databaseName, databaseVersion);
            }
            databaseHelper = writeDb;
        }
        return databaseHelper;
    }

    /**
     * Reads the static cacheDb, not this, so calling it on any helper opens the same cache
     * database.
     */
    public SQLiteDatabase getCacheDatabase() {
        return cacheDb.getWritableDatabase();
    }

    public SQLiteDatabase getMainDatabase() {
        return mainDb.getWritableDatabase();
    }

    /**
     * The only accessor that asks for a readable rather than a writable database.
     */
    public SQLiteDatabase getReadDatabase() {
        return readDb.getReadableDatabase();
    }

    public SQLiteDatabase getWriteDatabase() {
        return writeDb.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
