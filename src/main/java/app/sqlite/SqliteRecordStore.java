/*
 * Keeps records in SQLite tables that share one fixed column layout (id plus val0 to val7) and
 * offers the LocalStore operations over them: table and index creation, inserts, updates, lookups,
 * two-phase deletion, transactions, and attaching or detaching other database files. The database
 * handle arrives through createSchema, and each guarded operation first runs ensureOpen, which
 * throws StorageException while no handle is set. Most methods hold the lock object passed to the
 * constructor while their statement runs, so they are serialized with anything else synchronizing
 * on that object. Deletion happens in two steps: applyFilter flags rows with val2=1, and removeKey
 * later deletes every flagged row. Failures inside the locked sections are rethrown as
 * StorageException.
 */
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
import com.telmerex.mobile.sdk.exception.StorageException;

import java.util.ArrayList;
import java.util.List;

public class SqliteRecordStore implements LocalStore {
   /**
    * Monitor supplied by the constructor and never replaced. Because it comes from outside, every
    * store or caller given the same object is serialized with this one.
    */
   public final Object lock;
   /**
    * Null until createSchema assigns it. While it is null, ensureOpen makes each guarded operation
    * throw, and getCurrentId returns the empty string.
    */
   public SQLiteDatabase database;

   /**
    * Soft-deletes the rows whose val0 equals firstName or whose val1 equals secondName by setting
    * the deletion flag. The rows stay in the table until deleteMarkedRecords runs.
    */
   private void markRecordsDeleted(String tableName, String firstName, String secondName) throws StorageException {
      synchronized (this.lock) {
         SQLiteStatement query = null;
         try {
            this.ensureOpen();
            // val2=1 flags a record as deleted
            String statement = "UPDATE '" + tableName + "' SET val2=1 WHERE val0=? OR val1=?";
            query = this.database.compileStatement(statement);
            query.bindString(1, firstName);
            query.bindString(2, secondName);
            int versionCode = query.executeUpdateDelete();
            // executeUpdateDelete returns the number of rows changed, so zero matches counts as an
            // error. That exception is caught by the catch below and rethrown wrapped, so callers
            // see StorageException either way.
            if (versionCode <= 0) {
               throw new StorageException("Error while mark records as deleted, no records found");
            }
         } catch (Exception e) {
            throw new StorageException("Error while mark records as deleted " + e.getLocalizedMessage(), e);
         } finally {
            if (query != null) {
               query.close();
            }
         }
      }
   }

   /**
    * Only checks that createSchema has supplied a handle. It does not check whether that handle is
    * still open.
    */
   private void ensureOpen() throws StorageException {
      if (this.database == null) {
         throw new StorageException("Unable to open database");
      }
   }

   /**
    * Physically removes every row that carries the deletion flag set by markRecordsDeleted. Unlike
    * the marking step, finding no such row is not an error here.
    */
   private void deleteMarkedRecords(String tableName) throws StorageException {
      synchronized (this.lock) {
         try {
            this.ensureOpen();
            String query = "DELETE FROM '" + tableName + "' WHERE val2=1";
            SQLiteStatement statement = this.database.compileStatement(query);
            statement.execute();
         } catch (Exception e) {
            throw new StorageException("Error while delete marked records" + e.getLocalizedMessage(), e);
         }
      }
   }

   /**
    * Stores the encoded names of two file ids as val0 and val1 of a new row and returns SQLite's
    * row id, which is the INTEGER PRIMARY KEY id. The names are encoded before the lock is taken,
    * so an EncodingException becomes StorageException without touching the database. countMatches
    * calls this when readState finds no row.
    */
   public final long insertPair(String tableName, ProjectFileId firstId, ProjectFileId secondId) throws StorageException {
      long rowId;
      try {
         String universalFile;
         String tid;
         universalFile = firstId.getEncodedName();
         tid = secondId.getEncodedName();
         synchronized (this.lock) {
            SQLiteStatement query = null;
            try {
               this.ensureOpen();
               String statement = "INSERT INTO " + tableName + " (val0, val1) VALUES(?, ?)";
               query = this.database.compileStatement(statement);
               query.bindString(1, universalFile);
               query.bindString(2, tid);
               long identifier = query.executeInsert();
               // executeInsert reports failure as -1. The exception thrown here is caught just
               // below and wrapped again.
               if (identifier == -1L) {
                  throw new StorageException("Error while inserting data");
               }

               rowId = identifier;
            } catch (Exception e) {
               throw new StorageException("Error while inserting data", e);
            } finally {
               if (query != null) {
                  query.close();
               }
            }
         }
      } catch (EncodingException e) {
         throw new StorageException(e);
      }

      return rowId;
   }

   /**
    * Inserts a row whose id is the payload's timestamp and whose val5 and val6 hold the checksum
    * and payload bytes. A second insert with the same timestamp conflicts with the primary key,
    * and either failure path ends in StorageException. putEntry calls this when its update changes
    * no row.
    */
   public final void insertValues(String tableName, ReaderAdvertisement payload) throws StorageException {
      synchronized (this.lock) {
         SQLiteStatement query = null;
         try {
            this.ensureOpen();
            String statement = "INSERT INTO '" + tableName + "' (id, val5, val6) VALUES(?, ?, ?)";
            query = this.database.compileStatement(statement);
            query.bindLong(1, payload.getTimestamp());
            query.bindBlob(2, payload.getChecksum());
            query.bindBlob(3, payload.getPayload());
            long identifier = query.executeInsert();
            if (identifier == -1L) {
               throw new StorageException("Error while inserting data");
            }
         } catch (Exception e) {
            throw new StorageException("Error while inserting data", e);
         } finally {
            if (query != null) {
               query.close();
            }
         }
      }
   }

   @Override
   public void applyFilter(String tableName, ProjectFileId file) throws StorageException {
      try {
         this.ensureOpen();
         String encodedName = file.getEncodedName();
         this.markRecordsDeleted(tableName, encodedName, encodedName);
      } catch (EncodingException e) {
         throw new StorageException(e);
      }
   }

   @Override
   public void disableBusyTimeout() throws StorageException {
      if (this.database == null) {
         throw new StorageException("Unable to disable busy timeout");
      } else {
         Cursor cursor = this.database.rawQuery("PRAGMA busy_timeout = 0;", null);
         try {
            cursor.moveToFirst();
         } finally {
            cursor.close();
         }
      }
   }

   @Override
   public void dropTable(String tableName) throws StorageException {
      synchronized (this.lock) {
         SQLiteStatement statement = null;
         try {
            this.ensureOpen();
            String sql = "DROP TABLE '" + tableName + "'";
            statement = this.database.compileStatement(sql);
            statement.execute();
         } catch (Exception e) {
            throw new StorageException("error while create database table", e);
         } finally {
            if (statement != null) {
               statement.close();
            }
         }
      }
   }

   @Override
   public void enableAutoVacuum() throws StorageException {
      synchronized (this.lock) {
         SQLiteStatement statement = null;
         try {
            this.ensureOpen();
            statement = this.database.compileStatement("PRAGMA auto_vacuum = '1';");
            statement.execute();
         } catch (Exception e) {
            throw new StorageException("unable to set auto_vacuum", e);
         } finally {
            if (statement != null) {
               statement.close();
            }
         }
      }
   }

   @Override
   public void beginTransaction() throws StorageException {
      // Starts a non-exclusive (immediate) transaction on the calling thread. commitTransaction() marks it
      // successful and ends it, which commits; rollbackTransaction() ends it without marking it,
      // so SQLite rolls the work back.
      synchronized (this.lock) {
         this.ensureOpen();
         // Android binds transactions to the calling thread, so the matching commitTransaction or
         // rollbackTransaction must run on this same thread.
         this.database.beginTransactionNonExclusive();
      }
   }

   @Override
   public void createSchema(SQLiteDatabase db) {
      this.database = db;
   }

   @Override
   public void createFilesTable(String tableName) throws StorageException {
      // Delegates to createTable, which runs CREATE TABLE, so this call fails when the table already
      // exists.
      this.createTable(tableName);
   }

   @Override
   public void createTable(String tableName) throws StorageException {
      synchronized (this.lock) {
         SQLiteStatement statement = null;
         try {
            this.ensureOpen();
            String sql = "CREATE TABLE '" + tableName + "' (id INTEGER PRIMARY KEY, val0 TEXT DEFAULT NULL, val1 TEXT DEFAULT NULL, val2 INTEGER DEFAULT 0, val3 INTEGER DEFAULT 0, val4 INTEGER DEFAULT 0, val5 BLOB DEFAULT NULL, val6 BLOB DEFAULT NULL, val7 BLOB DEFAULT NULL)";
            statement = this.database.compileStatement(sql);
            statement.execute();
         } catch (Exception e) {
            throw new StorageException("error while create database table", e);
         } finally {
            if (statement != null) {
               statement.close();
            }
         }
      }
   }

   @Override
   public PlainRecord findEntry(String tableName, String name) throws StorageException {
      throw new StorageException("Not Implemented in V2.4");
   }

   @Override
   public long countMatches(String tableName, ProjectFileId targetFile, ProjectFileId secondFile) throws StorageException {
      if (targetFile == null) {
         throw new StorageException("Filename is null");
      } else {
         SecureRecord segmentInfo = this.readState(tableName, targetFile);
         return segmentInfo != null ? segmentInfo.getCounter() : this.insertPair(tableName, targetFile, secondFile);
      }
   }

   @Override
   public String getCurrentId() {
      return this.database != null ? this.database.getPath() : "";
   }

   @Override
   public boolean hasEntry(String tableName) throws StorageException {
      synchronized (this.lock) {
         Cursor cursor = null;
         try {
            int count = 0;
            this.ensureOpen();
            String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
            String[] selectionArgs = new String[]{tableName};
            cursor = this.database.rawQuery(query, selectionArgs);
            if (cursor != null) {
               count = cursor.getCount();
            }

            return count > 0;
         } catch (Exception e) {
            throw new StorageException("error while check database", e);
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }
   }

   @Override
   public void insertRecord(String tableName, String indexTag, String columns) throws StorageException {
      synchronized (this.lock) {
         try {
            this.ensureOpen();
            String statement = "CREATE INDEX " + tableName + "_" + indexTag + " ON " + tableName + "(" + columns + ")";
            SQLiteStatement query = this.database.compileStatement(statement);
            query.execute();
         } catch (Exception e) {
            throw new StorageException("Error while create index", e);
         }
      }
   }

   @Override
   public void insertEntry(String key, String tableName, String oldId, String newId) throws StorageException {
      synchronized (this.lock) {
         try {
            this.ensureOpen();
            String statement = "UPDATE " + tableName + " SET id=? where id=?";
            SQLiteStatement query = this.database.compileStatement(statement);
            query.bindString(1, newId);
            query.bindString(2, oldId);
            long identifier = query.executeUpdateDelete();
            if (identifier == -1L) {
               throw new StorageException("Error while updating data");
            }
         } catch (Exception e) {
            throw new StorageException("Error while inserting data", e);
         }
      }
   }

   @Override
   public List getRecords(String tableName) throws StorageException {
      synchronized (this.lock) {
         List subList = new ArrayList();
         Cursor cursor = null;
         try {
            this.ensureOpen();
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(tableName);
            String selection = "val0=val1";
            String[] columns = new String[]{"val0"};
            cursor = builder.query(this.database, columns, selection, null, null, null, null);
            if (cursor.getCount() <= 0) {
               // The finally block still closes the cursor on this early return, and an empty
               // table yields an empty list rather than null.
               return subList;
            }

            int x = cursor.getColumnIndex("val0");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
               String value = cursor.getString(x);
               subList.add(value);
            }
         } catch (Exception e) {
            throw new StorageException("Error while loading records", e);
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }

         return subList;
      }
   }

   @Override
   public void removeSegment(String tableName) throws StorageException {
      synchronized (this.lock) {
         try {
            this.ensureOpen();
            String statement = "DELETE FROM '" + tableName + "'";
            SQLiteStatement query = this.database.compileStatement(statement);
            query.execute();
         } catch (Exception e) {
            throw new StorageException("Error while deleting data", e);
         }
      }
   }

   @Override
   public PlainRecord loadEntry(String tableName, int id) throws StorageException {
      synchronized (this.lock) {
         Cursor cursor = null;
         try {
            this.ensureOpen();
            // The projection is a single string, "id, val5, val6". SQLiteQueryBuilder pastes
            // projection entries into the SELECT list unchanged, so it still yields three columns,
            // which getColumnIndex finds by name.
            cursor = this.queryById(tableName, id, new String[]{"id, val5, val6"});
            int count2 = cursor.getCount();
            if (count2 > 1) {
               String err = "Error while loading record, more found as expected, count:" + count2;
               throw new StorageException(err);
            }

            if (count2 != 1) {
               return null;
            }

            cursor.moveToFirst();
            int idIndex = cursor.getColumnIndex("id");
            int primIndex = cursor.getColumnIndex("val5");
            int secIndex = cursor.getColumnIndex("val6");
            long newId = cursor.getLong(idIndex);
            byte[] primary = cursor.getBlob(primIndex);
            byte[] second = cursor.getBlob(secIndex);
            return new PlainRecord(newId, primary, second);
         } catch (Exception e) {
            throw new StorageException("Error while loading record");
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }
   }

   @Override
   public void putEntry(String tableName, ReaderAdvertisement payload) throws StorageException {
      synchronized (this.lock) {
         SQLiteStatement query = null;
         try {
            this.ensureOpen();
            String statement = "UPDATE '" + tableName + "' SET val5=?, val6=? WHERE id=?";
            query = this.database.compileStatement(statement);
            query.bindBlob(1, payload.getChecksum());
            query.bindBlob(2, payload.getPayload());
            query.bindLong(3, payload.getTimestamp());
            long identifier = query.executeUpdateDelete();
            if (identifier <= 0L) {
               this.insertValues(tableName, payload);
            }
         } catch (Exception e) {
            throw new StorageException("Error while updating data " + e.getLocalizedMessage(), e);
         } finally {
            if (query != null) {
               query.close();
            }
         }
      }
   }

   @Override
   public List listEntries(String tableName) throws StorageException {
      synchronized (this.lock) {
         List subList = new ArrayList();
         Cursor cursor = null;
         try {
            this.ensureOpen();
            SQLiteQueryBuilder getListBuilder = new SQLiteQueryBuilder();
            getListBuilder.setTables(tableName);
            String[] cursorResult = new String[]{"id"};
            cursor = getListBuilder.query(this.database, cursorResult, null, null, null, null, null);
            if (cursor.getCount() <= 0) {
               return subList;
            }

            int x = cursor.getColumnIndex("id");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
               String value = cursor.getString(x);
               subList.add(value);
            }
         } catch (Exception e) {
            throw new StorageException("Error while loading records", e);
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }

         return subList;
      }
   }

   @Override
   public void commitTransaction() throws StorageException {
      synchronized (this.lock) {
         this.ensureOpen();
         this.database.setTransactionSuccessful();
         this.database.endTransaction();
      }
   }

   /**
    * Returns an open cursor over the row with the given id, and the caller must close it. It
    * neither takes the lock nor catches errors, so loadEntry calls it while already holding the
    * lock and wraps its failures.
    */
   public final Cursor queryById(String tableName, int rowId, String[] columns) throws StorageException {
      if (this.database == null) {
         throw new StorageException("Unable to open database");
      } else {
         SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
         builder.setTables(tableName);
         String selection = "id=?";
         // The int id is bound as text. SQLite applies the INTEGER affinity of the id column to
         // it, so "5" still matches row 5.
         String[] selectionArgs = new String[]{String.valueOf(rowId)};
         return builder.query(this.database, columns, selection, selectionArgs, null, null, null);
      }
   }

   @Override
   public SecureRecord readState(String tableName, ProjectFileId targetFile) throws StorageException {
      synchronized (this.lock) {
         Cursor cursor = null;
         try {
            this.ensureOpen();
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(tableName);
            String selection = "val0=?";
            String[] selectionArgs = new String[]{targetFile.getEncodedName()};
            String[] columns = new String[]{"id", "val1", "val5", "val6"};
            cursor = builder.query(this.database, columns, selection, selectionArgs, null, null, null);
            int count = cursor.getCount();
            if (count > 1) {
               String err = "Error while loading record, more found as expected, count:" + count;
               throw new StorageException(err);
            }

            if (count != 1) {
               return null;
            }

            cursor.moveToFirst();
            int idIndex = cursor.getColumnIndex("id");
            int fileIdIndex = cursor.getColumnIndex("val1");
            int primaryIndex = cursor.getColumnIndex("val5");
            int secretIndex = cursor.getColumnIndex("val6");
            int id = cursor.getInt(idIndex);
            ProjectFileId linkedTo = null;
            String linkedToName = cursor.getString(fileIdIndex);
            byte[] primary = cursor.getBlob(primaryIndex);
            byte[] secret = cursor.getBlob(secretIndex);
            if (linkedToName != null) {
               linkedTo = ProjectFileId.fromEncodedName(linkedToName);
            }
            return new SecureRecord(id, primary, targetFile, linkedTo, secret);
         } catch (Exception e) {
            throw new StorageException("Error while loading record");
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }
   }

   @Override
   public void removeEntry(String alias) throws StorageException {
      synchronized (this.lock) {
         SQLiteStatement statement = null;
         try {
            this.ensureOpen();
            String sql = "DETACH DATABASE " + alias;
            statement = this.database.compileStatement(sql);
            statement.execute();
         } catch (Exception e) {
            throw new StorageException("unable to detach database", e);
         } finally {
            if (statement != null) {
               statement.close();
            }
         }
      }
   }

   @Override
   public void removeKey(String tableName) throws StorageException {
      this.deleteMarkedRecords(tableName);
   }

   @Override
   public void rollbackTransaction() throws StorageException {
      synchronized (this.lock) {
         this.ensureOpen();
         this.database.endTransaction();
      }
   }

   @Override
   public void setCurrentId(String sql) throws StorageException {
      synchronized (this.lock) {
         SQLiteStatement statement = null;
         try {
            this.ensureOpen();
            statement = this.database.compileStatement(sql);
            statement.execute();
         } catch (Exception e) {
            throw new StorageException("unable to migrate data", e);
         } finally {
            if (statement != null) {
               statement.close();
            }
         }
      }
   }

   @Override
   public void updateValue(String path, String alias) throws StorageException {
      synchronized (this.lock) {
         SQLiteStatement statement = null;
         try {
            this.ensureOpen();
            // SQLite refuses ATTACH inside an open transaction. Call this outside
            // beginTransaction()/commitTransaction().
            String sql = "ATTACH DATABASE '" + path + "' AS " + alias;
            statement = this.database.compileStatement(sql);
            statement.execute();
         } catch (Exception e) {
            throw new StorageException("unable to attach database", e);
         } finally {
            if (statement != null) {
               statement.close();
            }
         }
      }
   }

   @Override
   public void updateEntry(String tableName, SecureRecord record) throws StorageException {
      synchronized (this.lock) {
         try {
            this.ensureOpen();
            String statement = "UPDATE " + tableName + "  SET val5=?, val6=? where id=?";
            SQLiteStatement query = this.database.compileStatement(statement);
            query.bindBlob(1, record.getSecret());
            query.bindBlob(2, record.getPayload());
            query.bindLong(3, record.getCounter());
            long identifier = query.executeUpdateDelete();
            if (identifier == -1L) {
               throw new StorageException("Error while inserting data");
            }
         } catch (Exception e) {
            throw new StorageException("Error while inserting data", e);
         }
      }
   }

   @Override
   public void writeState(String tableName, SecureRecord record) throws StorageException {
      synchronized (this.lock) {
         try {
            this.ensureOpen();
            String statement = "UPDATE '" + tableName + "' SET val5=?, val6=? WHERE id=?";
            SQLiteStatement query = this.database.compileStatement(statement);
            query.bindBlob(1, record.getSecret());
            query.bindBlob(2, record.getPayload());
            query.bindLong(3, record.getCounter());
            long identifier = query.executeUpdateDelete();
            if (identifier <= 0L) {
               throw new StorageException("No rows modified");
            }
         } catch (Exception e) {
            throw new StorageException("Error while updating data " + e.getLocalizedMessage(), e);
         }
      }
   }

   /**
    * The store cannot serve the guarded operations until createSchema supplies a database. The
    * given lock is kept as passed and shared with anyone else holding it.
    */
   public SqliteRecordStore(Object lock) {
      this.lock = lock;
   }
}
