// Stand-in for ActiveAndroid's entry point (not served): opens the SQLite database over
// android.database.sqlite, with foreign keys on, and creates the tables of the configured models.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(final Configuration configuration) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null,
                configuration.databaseVersion) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Class<? extends Model> type : configuration.modelClasses) {
            TableInfo.of(type).createIn(db);
        }
    }

    /** Closes the database; a later initialize opens it again. */
    public static synchronized void dispose() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        TableInfo.forgetCreated();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return helper.getWritableDatabase();
    }
}
