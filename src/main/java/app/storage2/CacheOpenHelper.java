/*
 * Keeps two process-wide SQLite helpers, a primary and a secondary, each built lazily on first
 * request and then reused. The store binds to the primary through attachWritable and to the
 * secondary through attachReadable. Both bindings open the database for writing. The helper itself
 * creates no schema; tables come from the store's createTable.
 */
package app.storage2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheOpenHelper extends SQLiteOpenHelper {
    public static CacheOpenHelper primaryInstance;
    public static CacheOpenHelper secondaryInstance;

    public CacheOpenHelper(Context context, String str, int i) {
        super(context, str, null, i);
    }

    /**
     * The name and version count only on the first call; later calls return the cached secondary
     * helper even if they pass other values.
     */
    public static synchronized CacheOpenHelper getSecondaryInstance(Context context, String name, int version) {
        CacheOpenHelper cacheOpenHelper;
        synchronized (CacheOpenHelper.class) {
            if (secondaryInstance == null) {
                secondaryInstance = new CacheOpenHelper(context, name, version);
            }
            cacheOpenHelper = secondaryInstance;
        }
        return cacheOpenHelper;
    }

    public static synchronized CacheOpenHelper getPrimaryInstance(Context context, String name, int version) {
        CacheOpenHelper cacheOpenHelper;
        synchronized (CacheOpenHelper.class) {
            if (primaryInstance == null) {
                primaryInstance = new CacheOpenHelper(context, name, version);
            }
            cacheOpenHelper = primaryInstance;
        }
        return cacheOpenHelper;
    }

    /**
     * Reads the static secondary helper, not this instance, so it fails with a null reference
     * until getSecondaryInstance has run once.
     */
    public SQLiteDatabase getSecondaryDatabase() {
        return secondaryInstance.getWritableDatabase();
    }

    public SQLiteDatabase getPrimaryDatabase() {
        return primaryInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
