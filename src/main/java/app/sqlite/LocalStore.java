/*
 * Declares the contract for a local store of entries, records and state. It covers table setup and
 * removal, inserts, lookups, updates and deletes, a current id, and explicit transaction control.
 * Every member except createSchema and getCurrentId can fail with the checked b_2.
 */
package app.sqlite;

import android.database.sqlite.SQLiteDatabase;

import app.model.ProjectFileId;
import app.model.ReaderAdvertisement;
import app.secure.store.PlainRecord;
import app.secure.store.SecureRecord;

import com.telmerex.mobile.sdk.f1.b_2;

import java.util.List;

public interface LocalStore {
    void applyFilter(String key, ProjectFileId projectFileId) throws b_2;

    void disableBusyTimeout() throws b_2;

    void removeSegment(String id) throws b_2;

    void enableAutoVacuum() throws b_2;

    void dropTable(String key) throws b_2;

    /**
     * Transaction boundaries are separate calls, with commitTransaction and rollbackTransaction as
     * the two possible ends.
     */
    void beginTransaction() throws b_2;

    /**
     * Unlike the table-creation methods, this receives the database handle directly and declares
     * no b_2.
     */
    void createSchema(SQLiteDatabase database);

    void createFilesTable(String table) throws b_2;

    void createTable(String table) throws b_2;

    String getCurrentId();

    void insertEntry(String table, String category, String value, String filename) throws b_2;

    void insertRecord(String table, String zone, String idRef) throws b_2;

    boolean hasEntry(String fileId) throws b_2;

    void commitTransaction() throws b_2;

    PlainRecord findEntry(String table, String category) throws b_2;

    /**
     * Returns a raw List, so element types go unchecked and callers must cast each element.
     */
    List listEntries(String table) throws b_2;

    void putEntry(String zone, ReaderAdvertisement idRef) throws b_2;

    void rollbackTransaction() throws b_2;

    void setCurrentId(String id) throws b_2;

    PlainRecord loadEntry(String fileId, int level) throws b_2;

    void removeEntry(String idRef) throws b_2;

    void removeKey(String key) throws b_2;

    long countMatches(String table, ProjectFileId category, ProjectFileId value) throws b_2;

    /**
     * readState and writeState carry state as a SecureRecord, while findEntry and loadEntry return
     * a PlainRecord.
     */
    SecureRecord readState(String materialType, ProjectFileId filename) throws b_2;

    List getRecords(String table) throws b_2;

    void updateEntry(String id, SecureRecord uid) throws b_2;

    void updateValue(String table, String id) throws b_2;

    void writeState(String key, SecureRecord idRef) throws b_2;
}
