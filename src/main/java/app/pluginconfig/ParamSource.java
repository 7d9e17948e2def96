/*
 * Abstracts how one storage format names, numbers and versions the plugin's tables and parameters,
 * and how it builds and authenticates records. SecureDatabase picks a subclass and calls setCrypto
 * once protection is known. It then asks the subclass for table names, parameter keys and new
 * records, calling appendMac before a record is stored and verifyMac after it is read.
 */
package app.pluginconfig;

import app.model.ProjectFileId;
import app.model.ReaderAdvertisement;
import app.secure.store.PlainRecord;
import app.secure.store.SecureRecord;
import app.sqlite.LocalStore;
import zallatix.ZallaTix;
import com.telmerex.mobile.sdk.exception.SdkException;

/**
 * The names, versions and records of the plugin's secure store for one storage format
 * (V2ParamProvider, EncryptedParamProvider).
 */
public abstract class ParamSource {

    /** The plugin's tables. */
    public enum TableId {
        TABLE_PLUGIN_CONFIG,
        TABLE_PLUGIN_FILES
    }

    public abstract String tableName(TableId id) throws SdkException;

    public abstract int tableVersion(TableId id);

    public abstract String paramName(ParamId id) throws SdkException;

    public abstract int paramCode(ParamId id) throws SdkException;

    public abstract String magicWordName(ParamId id) throws SdkException;

    public abstract int magicWordVersion(ParamId id);

    public abstract int dataVersion(ParamId id);

    public abstract PlainRecord newEntry(ParamId id, byte[] data) throws SdkException;

    public abstract SecureRecord newRecord(ProjectFileId keyId, ProjectFileId tableId, byte[] data) throws SdkException;

    /**
     * Unlike newRecord, this fixes the record's id to the caller's value; SecureDatabase passes a
     * path id here.
     */
    public abstract SecureRecord newRecordWithId(long recordId, ProjectFileId keyId, ProjectFileId tableId, byte[] data) throws SdkException;

    public abstract void appendMac(ReaderAdvertisement record) throws SdkException;

    public abstract void verifyMac(ReaderAdvertisement record) throws SdkException;

    public abstract void setCrypto(ZallaTix crypt, LocalStore localStore);
}
