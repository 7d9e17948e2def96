package listeners;

import app.protocol.FileInfo;
import app.protocol.FileMetadata;
import app.protocol.OperationResult;
import app.protocol.TransportType;

/**
 * Found, keyed, updated and opened events reach listeners only for files present in the reader's
 * pending list. The role may be null.
 */
public interface FileListener extends BaseListener {

    /**
     * Is called with the result of adding a file.
     */
    void onFileAdded(OperationResult result);

    /**
     * Is called with the result of removing a file.
     */
    void onFileRemoved(OperationResult result);

    /**
     * Is called when a file has been selected.
     */
    void onFileSelected(FileInfo file);

    void onFileUpdated(FileMetadata subfile, FileInfo file, TransportType role);

    void onFileKeyed(FileMetadata subfile, FileInfo file, TransportType role);

    void onFileOpened(FileInfo file, TransportType role);

    void onFileFound(FileInfo file, TransportType role);
}
