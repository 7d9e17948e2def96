/*
 * Supplies the plain storage scheme, which needs no cipher or local store: records carry no IV,
 * entries are keyed by the string from paramName, and setCrypto, appendMac and verifyMac do
 * nothing. paramCode always throws, so code using this provider must go through names. Table, data
 * and magic word versions use the same numbers as the encrypted provider, while table and
 * parameter names differ.
 */
package app.pluginconfig;

import app.model.ProjectFileId;
import app.model.ReaderAdvertisement;
import app.secure.store.PlainRecord;
import app.secure.store.SecureRecord;
import app.sqlite.LocalStore;
import zallatix.ZallaTix;
import com.telmerex.mobile.sdk.exception.SdkException;

public class V2ParamProvider extends ParamSource {
    @Override
    public String tableName(TableId id) throws SdkException {
        switch (id){
            case TABLE_PLUGIN_CONFIG:
                return "ROURI";
            case TABLE_PLUGIN_FILES:
                return "XUVNB";

            default:
                throw new SdkException("ID not found");
        }
    }

    @Override
    public String magicWordName(ParamId id)throws SdkException{
        switch (id){
            case kDbConfigMagicWord:
                return "SIPFU";
            case kPluginFilesMagicWord:
                return "LTOZB";

            default:
                throw new SdkException("ID not found");
        }
    }

    @Override
    public SecureRecord newRecordWithId(long recordId, ProjectFileId keyId, ProjectFileId tableId, byte[] data) {
        // Uses the four-argument SecureRecord constructor, with no IV.
        return new SecureRecord(recordId, keyId, tableId, data);
    }

    @Override
    public SecureRecord newRecord(ProjectFileId keyId, ProjectFileId tableId, byte[] data) {
        // Every record built here gets id 0, whereas the encrypted provider derives the id from a
        // row count.
        return new SecureRecord(0L, keyId, tableId, data);
    }

    @Override
    public PlainRecord newEntry(ParamId id, byte[] data) throws SdkException {
        // paramName throws for the two table-secret ids, so newEntry fails for them too.
        String key = paramName(id);
        return new PlainRecord(key, data);
    }

    @Override
    public void appendMac(ReaderAdvertisement ad) {
        //NOOP
        //Don't append a MAC in V2
    }

    @Override
    public void setCrypto(ZallaTix crypt, LocalStore localStore) {
        //Don't need crypto and storage in V2
    }

    @Override
    public int tableVersion(TableId id){
        switch (id){
            case TABLE_PLUGIN_CONFIG:
                return 10;
            case TABLE_PLUGIN_FILES:
                return 11;
            default:
                    return 10000;
        }
    }

    @Override
    public int paramCode(ParamId id) throws SdkException {
        // Always throws; this scheme identifies parameters only by name.
        throw new SdkException(" Not implemented in V2.3");
    }

    @Override
    public void verifyMac(ReaderAdvertisement ad) {
        //Should do nothing, consider
    }

    @Override
    public int dataVersion(ParamId id) {
        switch (id){
            case kDbConfigDataVersion:
                return 10;
            case kPluginFilesDataVersion:
                return 11;
            default:
                return 10000;
        }
    }

    @Override
    public int magicWordVersion(ParamId id) {
        switch (id){
            case kDbConfigMagicWord:
                return 10;
            case kPluginFilesMagicWord:
                return 11;
            default:
                return 10000;
        }
    }

    @Override
    public String paramName(ParamId id) throws SdkException {
        // Ten of the twelve ParamId constants have names; kDbConfigTableSecret and
        // kkPluginFilesTableSecret reach the default and throw.
        switch (id) {
            case kDbConfigDataVersion:        return "XPOVP";
            case kPluginFilesDataVersion:     return "LACQJ";
            case kDbConfigMagicWord:          return "YTVCU";
            case kPluginFilesMagicWord:       return "YFYVS";
            case kDbConfigIv:                 return "PGDEI";
            case kDbConfigKey:                return "DBVTH";
            case kDbConfigKeyVersion:         return "LHBLY";
            case kPluginFilesIv:              return "UADKL";
            case kPluginFilesKey:             return "ONANV";
            case kPluginFilesKeyVersion:      return "FIJPS";
            default:
                   throw new  SdkException("ID not found");
        }
    }

}
