package app.access

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** A database of the SDK's caches: one table per cache, made on first use. */
abstract class DatabaseHelperBase(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, name, factory, version) {
    abstract fun ensureTable(tableName: String)

    abstract fun deleteDatabase()
}
