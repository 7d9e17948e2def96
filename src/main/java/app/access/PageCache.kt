/*
 * Keeps JSON records, each with an optional link id, in one SQLite table per cache, behind the
 * RecordStore operations. The constructor gets a dedicated CacheDbHelper that creates the table if
 * it is absent. Each synchronized method then opens the database, builds SQL from decoded
 * fragments plus the quoted table name, runs it, and closes both cursor and helper in finally.
 * Every method except loadRecord sends an SQLException to recoverFromError, which deletes the
 * database file. loadRecord reads the rows back into a PageBundle of records, a JSON array string
 * and the link ids.
 */
package app.access

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.Logger

class PageCache : RecordStore {
    /**
     * Owned by this instance alone and closed at the end of every method, so each call relies on
     * the next writableDatabase or readableDatabase access to open the database again.
     */
    private val dbHelper: DatabaseHelperBase
    /**
     * Decoded once in the constructor and put in front of the quoted table name by removeLinks,
     * setMode, setLimit and removeLink.
     */
    private val queryPrefix: String
    private val logger: Logger

    /**
     * Unquoted name; every use inside SQL goes through SqlIdentifiers quote first.
     */
    private val tableName: String

    companion object Provider {
        /** Each cache gets its own helper, since each closes its helper after every operation. */
        fun obtain(context: Context, tableName: String): CacheDbHelper {
            val helper = CacheDbHelper(context.applicationContext)
            helper.ensureTable(tableName)
            return helper
        }
    }

    /**
     * tableName must be assigned before obtain is called, because obtain creates the table under
     * that name.
     */
    constructor(context: Context, name: String) {
        this.logger = LoggerRegistry.getLogger(PageCache::class.java)
        this.tableName = name
        this.dbHelper = Provider.obtain(context, tableName)
        queryPrefix = StringDecoder.decodeFirst("",
                (CharMaskE746.base() xor 0xe746d2c6.toInt()).toChar(),
                (CharMask7F18.base() xor 0x7f185e9b).toChar(),
                (CharMask9C69.base() xor 0x9c699735.toInt()).toChar())
    }

    /**
     * The throwable is not used. Every CacheDbHelper opens the same decoded database name, so
     * deleting the file discards the tables of every PageCache, not only this one.
     */
    private fun recoverFromError(cursor: Cursor?, e: Throwable) {
        cursor?.close()
        dbHelper.deleteDatabase()
    }

    /**
     * Returns at once for an empty array, so the database is never opened and no statement with an
     * empty id list is built.
     */
    @Synchronized
    @Throws(IOException::class)
    override fun removeLinks(linkIds: Array<String>) {
        if (linkIds.isEmpty()) return
        var cursor: Cursor? = null
        try {
            val db = dbHelper.writableDatabase
            val builder = StringBuffer(queryPrefix +
                    SqlIdentifiers.instance.quote(tableName) +
                    StringDecoder.decodeSecond("",
                            (CharMask0756.base() xor 0x75668).toChar(),
                            (CharMaskE746.base() xor 0xe746d24f.toInt()).toChar()) +
                    linkIds.joinToString {
                        // Each id has its single quotes doubled before it is wrapped and closed
                        // with a quote, so an id a'b becomes a''b inside its literal. joinToString
                        // puts its default comma and space between the wrapped ids.
                        StringDecoder.decodeFirst("",
                                (CharMask0756.base() xor 0x756bd).toChar(),
                                (CharMask0756.base() xor 0x75639).toChar(),
                                (CharMask0756.base() xor 0x7563f).toChar()) + it.replace("'", "''") + "'"
                    })
            // rawQuery only prepares the statement; moving the cursor is what makes it run.
            cursor = db?.rawQuery(builder.toString(), null)
            cursor?.moveToFirst()
        } catch (e: SQLException) {
            recoverFromError(null, e)
        } finally {
            dbHelper.close()
            cursor?.close()
        }
    }

    /**
     * mode is appended as decimal text after the table name, which appears twice; mode 3, for
     * example, ends the statement with the character 3.
     */
    @Synchronized
    override fun setMode(mode: Int) {
        var cursor: Cursor? = null
        try {
            val db = dbHelper.writableDatabase
            val safe = SqlIdentifiers.instance
            val builder = StringBuffer(queryPrefix +
                    safe.quote(tableName) +
                    StringDecoder.decodeFirst("",
                            (CharMask9C69.base() xor 0x9c69971a.toInt()).toChar(),
                            (CharMask7F18.base() xor 0x7f185e9e).toChar(),
                            (CharMask9C69.base() xor 0x9c699730.toInt()).toChar()) +
                    safe.quote(tableName) +
                    StringDecoder.decodeSecond("",
                            (CharMask7F18.base() xor 0x7f185ef6).toChar(),
                            (CharMask7F18.base() xor 0x7f185ee3).toChar()) +
                    mode
                    )
            cursor = db?.rawQuery(builder.toString(), null)
            cursor?.moveToFirst()
        } catch (e: SQLException) {
            recoverFromError(cursor, e)
        } finally {
            cursor?.close()
            dbHelper.close()
        }
    }

    /**
     * limit is appended as its decimal text, so a value such as -1 reaches the SQL unchanged as
     * -1.
     */
    @Synchronized
    override fun setLimit(limit: Int) {
        var cursor: Cursor? = null
        try {
            val db = dbHelper.writableDatabase
            val safe = SqlIdentifiers.instance

            val builder = StringBuffer(queryPrefix +
                    safe.quote(tableName) +
                    StringDecoder.decodeSecond("",
                            (CharMask0756.base() xor 0x7564d).toChar(),
                            (CharMask0756.base() xor 0x75636).toChar()) +
                    limit)

            cursor = db?.rawQuery(builder.toString(), null)
            cursor?.moveToFirst()
        } catch (e: SQLException) {
            recoverFromError(cursor, e)
        } finally {
            cursor?.close()
            dbHelper.close()
        }
    }

    /**
     * Unlike removeLinks, the id is bound to the ? placeholder through the argument array, so it
     * needs no quote doubling.
     */
    @Synchronized
    override fun removeLink(linkId: String) {
        var cursor: Cursor? = null
        try {
            val db = dbHelper.writableDatabase
            val builder = StringBuffer(queryPrefix +
                    SqlIdentifiers.instance.quote(tableName) +
                    StringDecoder.decodeFirst("",
                            (CharMask9C69.base() xor 0x9c699776.toInt()).toChar(),
                            (CharMaskE746.base() xor 0xe746d29a.toInt()).toChar(),
                            (CharMaskE746.base() xor 0xe746d24d.toInt()).toChar()) +
                    "?")
            cursor = db?.rawQuery(builder.toString(), arrayOf(linkId))
            cursor?.moveToFirst()
        } catch (e: SQLException) {
            recoverFromError(cursor, e)
        } finally {
            cursor?.close()
            dbHelper.close()
        }
    }

    @Synchronized
    override fun storeJson(linkId: String?, json: JSONObject):Int {
        // Stays 0 when the insert, the second query or memory fails.
        var jsonAdded = 0
        var cursor: Cursor? = null
        try {
            val db = dbHelper.writableDatabase
            val safe = SqlIdentifiers.instance

            val values = ContentValues()
            // A null linkId is stored as an empty string, which loadRecord later treats as having
            // no link.
            values.put(StringDecoder.decodeSecond("",
                    (CharMaskE746.base() xor 0xe746d21e.toInt()).toChar(),
                    (CharMask9C69.base() xor 0x9c699737.toInt()).toChar()), linkId ?: "")
            values.put(StringDecoder.decodeFirst("",
                    (CharMask7F18.base() xor 0x7f185ee3).toChar(),
                    (CharMask9C69.base() xor 0x9c6997c2.toInt()).toChar(),
                    (CharMask0756.base() xor 0x7563a).toChar()), json.toString())
            // The row id returned by insert is not checked; control goes straight on to the second
            // query.
            db!!.insert(safe.quote(tableName), null, values)

            val builder = StringBuilder(StringDecoder.decodeSecond("",
                    (CharMask0756.base() xor 0x75679).toChar(),
                    (CharMask9C69.base() xor 0x9c699736.toInt()).toChar()))
                .append(safe.quote(tableName))
            // Whatever integer this query yields in column 0 of its first row becomes the return
            // value.
            cursor = db.rawQuery(builder.toString(), null)
            // moveToFirst must come first, because getInt(0) reads the row the cursor is on.
            if (cursor != null) cursor!!.moveToFirst()
            if (cursor != null) jsonAdded = cursor!!.getInt(0)

        } catch (e: SQLException) {
            // An OutOfMemoryError, for example while json.toString() builds a large string, is
            // caught and 0 is returned.
            recoverFromError(cursor, e)
        } catch (e:OutOfMemoryError) {
        } finally {
            cursor?.close()
            dbHelper.close()
        }
        return jsonAdded
    }

    /**
     * JSONException is not caught, so malformed stored JSON leaves the method after finally has
     * closed the cursor and the helper.
     */
    @Synchronized
    @Throws(JSONException::class)
    override fun loadRecord(minTotal: Int): PageBundle {
        // json and locals grow by array concatenation, one new array per added row; cursors keeps
        // PageRecord objects in row order.
        var json = emptyArray<JSONObject>()
        val cursors = ArrayList<PageRecord>()
        var locals = emptyArray<String>()
        var cursor: Cursor? = null
        try {
            val db = dbHelper.readableDatabase
            val safe = SqlIdentifiers.instance

            val basic = StringDecoder.decodeSecond("",
                    (CharMask7F18.base() xor 0x7f185ebe).toChar(),
                    (CharMask7F18.base() xor 0x7f185ee1).toChar())
            // minTotal is appended as decimal text after the quoted table name and a decoded
            // fragment.
            val builder = StringBuilder(basic +
                    safe.quote(tableName) +
                    StringDecoder.decodeFirst("",
                            (CharMaskE746.base() xor 0xe746d291.toInt()).toChar(),
                            (CharMask0756.base() xor 0x7564e).toChar(),
                            (CharMask7F18.base() xor 0x7f185ee6).toChar()) +
                    minTotal)
            cursor = db!!.rawQuery(builder.toString(), null)

            // Starting before the first row, moveToNext visits every row. An empty result skips
            // the loop and yields an empty bundle whose JSON string is [].
            while (cursor!!.moveToNext()) {
                // Columns are looked up by name on each row. A missing column gives -1, and the
                // defaults are kept: 0 for the total, an empty link id, and the decoded row text.
                val totalIndex = cursor.getColumnIndex(StringDecoder.decodeSecond("",
                        (CharMask9C69.base() xor 0x9c699740.toInt()).toChar(),
                        (CharMask7F18.base() xor 0x7f185eec).toChar()))
                var rowTotal = 0
                if (totalIndex >= 0) rowTotal = cursor.getInt(totalIndex)
                var linkid = ""
                val linkidIndex = cursor.getColumnIndex(StringDecoder.decodeSecond("",
                        (CharMask7F18.base() xor 0x7f185ebb).toChar(),
                        (CharMaskE746.base() xor 0xe746d249.toInt()).toChar()))
                if (linkidIndex >= 0) linkid = cursor.getString(linkidIndex)
                val jsonIndex = cursor.getColumnIndex(StringDecoder.decodeSecond("",
                        (CharMask9C69.base() xor 0x9c6997c3.toInt()).toChar(),
                        (CharMask0756.base() xor 0x7563b).toChar()))
                var row = StringDecoder.decodeSecond("",
                        (CharMask0756.base() xor 0x7562a).toChar(),
                        (CharMask7F18.base() xor 0x7f185ee4).toChar())
                if (jsonIndex >= 0) row = cursor.getString(jsonIndex)
                // Ids are collected for every row with a non-empty id, even when its JSON is
                // skipped, so locals can hold more entries than cursors.
                if (linkid != "") locals = locals + linkid
                if (row != StringDecoder.decodeFirst("",
                                (CharMask0756.base() xor 0x7564f).toChar(),
                                (CharMaskE746.base() xor 0xe746d2c6.toInt()).toChar(),
                                (CharMask9C69.base() xor 0x9c699735.toInt()).toChar()))
                {
                    // The row is parsed twice, so the array and the PageRecord each get their own
                    // JSONObject.
                    json = json + JSONObject(row)
                    cursors.add(PageRecord(JSONObject(row), rowTotal, linkid))
                }
            }
        }
        catch (e: SQLException) {
        }
        finally {
            cursor?.close()
            dbHelper.close()
        }

        // Built after the helper is closed; rows read before an SQLException are still returned.
        val jsonString = JSONArray(json).toString()
        return PageBundle(cursors, jsonString, locals)
    }

    /**
     * All instances use the same decoded database name and version 1, so every cache shares one
     * file and adds its own table.
     */
    class CacheDbHelper(context: Context) : DatabaseHelperBase(context,
            StringDecoder.decodeSecond("",
                    (CharMask0756.base() xor 0x7567e).toChar(),
                    (CharMaskE746.base() xor 0xe746d24b.toInt()).toChar()),
            null, DATABASE_VERSION), AutoCloseable {
        /**
         * Resolved from a decoded name through getDatabasePath; deleteDatabase removes this file.
         */
        private val databaseFile: File = context.getDatabasePath(StringDecoder.decodeSecond("",
                (CharMaskE746.base() xor 0xe746d25e.toInt()).toChar(),
                (CharMask9C69.base() xor 0x9c699731.toInt()).toChar()))

        companion object {
            private const val DATABASE_VERSION = 1
            private val CACHE_NAME = StringDecoder.decodeSecond("",
                    (CharMaskE746.base() xor 0xe746d255.toInt()).toChar(),
                    (CharMask7F18.base() xor 0x7f185eec).toChar())
        }

        /**
         * Appends the name and a closing quote to a decoded query start. Any returned row counts
         * as the table existing, a null cursor counts as missing, and use closes the cursor on
         * return.
         */
        private fun tableExists(db: SQLiteDatabase, tableName: String): Boolean {
            val cursor = db.rawQuery(StringDecoder.decodeSecond("",
                    (CharMask9C69.base() xor 0x9c6997dc.toInt()).toChar(),
                    (CharMaskE746.base() xor 0xe746d24e.toInt()).toChar()) +
                    "$tableName'", null) ?: return false
            cursor.use { return it.count > 0 }
        }

        /**
         * No schema is created here; tables come only from ensureTable.
         */
        override fun onCreate(db: SQLiteDatabase) {
        }

        /**
         * Left empty, so a version change alters no tables.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }

        /**
         * Runs the creation statement only when tableExists finds no row, so repeated calls with
         * one name create the table once. use closes the helper afterwards, even if execSQL
         * throws.
         */
        override fun ensureTable(tableName: String) {
            val tableCreationQuery = StringDecoder.decodeFirst("",
                    (CharMask0756.base() xor 0x75604).toChar(),
                    (CharMask9C69.base() xor 0x9c6997bb.toInt()).toChar(),
                    (CharMask7F18.base() xor 0x7f185ee0).toChar())
            // the helper itself is closed once the table check is done
            use {
                val db: SQLiteDatabase = writableDatabase
                if (!tableExists(db, SqlIdentifiers.instance.quote(tableName))) {
                    val builder = StringBuilder(tableCreationQuery +
                            SqlIdentifiers.instance.quote(tableName) +
                            StringDecoder.decodeSecond("",
                                    (CharMask0756.base() xor 0x7565e).toChar(),
                                    (CharMask0756.base() xor 0x7563f).toChar()))
                    writableDatabase.execSQL(builder.toString())
                }
            }
        }

        /**
         * Closes the open connection before the file is removed; the boolean result of delete is
         * not checked.
         */
        override fun deleteDatabase() {
            close()
            databaseFile.delete()
        }
    }
}
