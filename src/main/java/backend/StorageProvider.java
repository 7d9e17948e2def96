package backend;

import java.util.List;

import app.filesync.FileMetaInfo;

import com.telmerex.mobile.sdk.errors.OperationException;

/**
 * The SDK's file metadata as the backend sync reads and updates it (SessionAdapter): the metadata
 * version, the stored files' statuses, and the files received.
 */
public interface StorageProvider {

    long getCounter();

    List getEntries() throws OperationException;

    void setPosition(long position) throws OperationException;

    void submit(FileMetaInfo file) throws OperationException;
}
