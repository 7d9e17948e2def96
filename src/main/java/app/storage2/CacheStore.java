/*
 * Defines a table-keyed cache API that callers drive by table name, with every data operation able
 * to fail with b_2. A store must first be bound to a database through attachWritable or
 * attachReadable. Writes can be grouped between beginTransaction and commitTransaction or
 * rollbackTransaction. markOldest, listEntries and removeMarked work together through a per-row
 * mark: callers flag rows, read the flagged ones, then delete them.
 */
package app.storage2;

import app.model.ReaderAdvertisement;
import com.telmerex.mobile.sdk.u.b_2;
import lc.message.CertificateInfo;
import sdk.storage.DataRecord;
import sdk.storage.DualRecord;
import sdk.storage.SimpleRecord;

import java.util.ArrayList;
import java.util.List;

public interface CacheStore {
    void beginTransaction() throws b_2;

    void enableAutoVacuum() throws b_2;

    void insertEntry(String str, DualRecord dualRecord) throws b_2;

    void commitTransaction() throws b_2;

    boolean hasTable(String str) throws b_2;

    void rollbackTransaction() throws b_2;

    void putRecord(String str, DataRecord dataRecord) throws b_2;

    int removeMarked(String str) throws b_2;

    List listEntries(String str) throws b_2;

    void dropTable(String str) throws b_2;

    ArrayList listRecords(String str) throws b_2;

    void createIndex(String str, String str2, String str3) throws b_2;

    void createTable(String str) throws b_2;

    long getStamp(String str) throws b_2;

    SimpleRecord loadRecord(String str, String deviceName) throws b_2;

    void saveRecord(String tableName, ReaderAdvertisement advertisement) throws b_2;

    SimpleRecord loadIndexed(String str, int index) throws b_2;

    int countRecords(String str) throws b_2;

    void deleteRecord(String str, String deviceName) throws b_2;

    List listValues(String str) throws b_2;

    long storeWithPolicy(String str, CertificateInfo info) throws b_2;

    int markOldest(String tableName, int interval) throws b_2;

    void setStamp(String str, long j) throws b_2;

    /**
     * In SqlCacheStore both attach methods replace the bound database, so the last call decides
     * which helper the store uses.
     */
    void attachWritable(CacheOpenHelper obj);

    void attachReadable(CacheOpenHelper obj);
}
