/*
 * Loads, caches, writes and deletes StorageFile records kept in a SecureStore, and wraps store and
 * parse failures in the SDK's storage exceptions. Two in-memory references hold parsed files:
 * lastFile is filled by openFile and cachedFile by openFileCached. Each save, page write or
 * segment write serializes the file back to the store and then reloads whichever reference has the
 * same file name, while deleteFile drops those references. The static flags useCache and
 * forceReload are shared by all instances and decide when the two open methods go back to the
 * store. The remaining methods pass session, flush, commit, wipe and close requests straight to
 * the store.
 */
package storage;

import android.content.Context;

import app.model.ProjectFileId;
import app.secure.store.SecureRecord;
import app.secure.store.SecureStore;
import plugin.api.SecurityCategory;

import com.telmerex.mobile.sdk.backend.BackendException;
import com.telmerex.mobile.sdk.format.FormatException;
import com.telmerex.mobile.sdk.field.FieldException;
import com.telmerex.mobile.sdk.exception.FileException;
import com.telmerex.mobile.sdk.exception.InitException;
import com.telmerex.mobile.sdk.exception.StorageException;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileManager {

    /**
     * Static, so setting it affects every FileManager; while true, openFile reloads from the store
     * on every call and lastFile never serves a repeat request.
     */
    public static boolean useCache = true;
    /**
     * Static; only openFileCached reads it, and openFile's parameter of the same name shadows it
     * there.
     */
    public static boolean forceReload = false;

    public Context context;
    public SecureStore store;
    public StorageFile lastFile;
    public StorageFile cachedFile;

    public FileManager(Context context) {
        this.context = context;
        this.store = new SecureStore(context);
    }

    public StorageFile openFile(ProjectFileId fileId, boolean forceReload) throws StorageException {
        try {
            // The name check compares the parsed file's ProjectFileId with the requested id, so a
            // cached file is reused only for the same id.
            if (useCache || forceReload || lastFile == null || !lastFile.getFileName().equals(fileId)) {
                SecureRecord record = store.loadRecord(fileId);
                if (record == null) {
                    throw new BackendException("File not found");
                }
                // The record counter becomes the file's id, the secret holds the serialized bytes,
                // and the secondary value becomes the requested name that decides nameMatching.
                lastFile = StorageFile.parse(
                        record.getCounter(),
                        record.getSecret(),
                        record.getSecondary()
                );
            }
            return lastFile;
        } catch (BackendException e) {
            throw new FileException(e);
        }
    }

    public StorageFile createFromJson(JSONObject data, ProjectFileId requestedProjectSpecFileId) throws StorageException, JSONException {
        try {
            return StorageFile.fromJson(data, requestedProjectSpecFileId);
        } catch (FieldException | FormatException e) {
            throw new StorageException(e);
        }
    }

    public void erase() throws StorageException {
        try {
            store.wipeDatabase();
        } catch (BackendException e) {
            throw new StorageException(e);
        }
    }

    public void deleteFile(ProjectFileId fileName) throws FileException {
        try {
            store.removeRecord(fileName);
            // Both references are dropped after removal so a later open cannot hand back the
            // deleted file from memory.
            if (cachedFile != null && cachedFile.getFileName().equals(fileName)) {
                cachedFile = null;
            }
            if (lastFile != null && lastFile.getFileName().equals(fileName)) {
                lastFile = null;
            }
        } catch (BackendException e) {
            throw new FileException(e);
        }
    }

    public void saveFile(StorageFile file) throws StorageException {
        try {
            // This must run before serialize so the stored bytes carry a precondition computed
            // from the current data; serialize also throws if the file was never marked valid.
            file.recomputePrecondition();

            byte[] data = StorageFile.serialize(file);

            store.updateRecord(
                    file.getFileName(),
                    file.getRequestedFileName(),
                    data
            );

            // Reloads any in-memory copy with this name from the store, so both references reflect
            // what was just written.
            invalidateFile(file.getFileName());
        } catch (BackendException e) {
            throw new StorageException(e);
        }
    }

    public void writeFilePage(final StorageFile fileToWrite,
                              final int addressToWrite,
                              final byte[] data) throws StorageException {

        // writeData rejects offsets or lengths that are not multiples of 16, and the store is
        // updated even when writeData returned early because the bytes were unchanged.
        fileToWrite.writeData(addressToWrite, data);
        try {
            store.replaceRecord(
                    fileToWrite.getFileId(),
                    fileToWrite.getFileName(),
                    fileToWrite.getRequestedFileName(),
                    StorageFile.serialize(fileToWrite)
            );
        } catch (BackendException e) {
            throw new StorageException(e);
        }
        invalidateFile(fileToWrite.getFileName());
    }

    public void writeFileSegment(final StorageFile fileToWrite,
                                 final long segOffsetToWrite,
                                 final byte[] dataToWrite) throws StorageException {

        fileToWrite.writeData(segOffsetToWrite, dataToWrite);

        try {
            store.storeRecord(
                    fileToWrite.getFileId(),
                    fileToWrite.getFileName(),
                    fileToWrite.getRequestedFileName(),
                    StorageFile.serialize(fileToWrite)
            );
        } catch (BackendException e) {
            throw new StorageException(e);
        }
        invalidateFile(fileToWrite.getFileName());
    }

    /**
     * Only cachedFile is dropped here; lastFile keeps whatever it held before the protection
     * change.
     */
    public void init(SecurityCategory securityCategory) throws InitException {
        try {
            store.setProtection(securityCategory);
            cachedFile = null;
        } catch (BackendException e) {
            throw new InitException("Error during File Object Manager init", e);
        }
    }

    /**
     * A null keyHash gives false, and otherwise Arrays.equals needs equal length and equal bytes,
     * so a null key against a present hash is also false.
     */
    public boolean matchesHash(byte[] keyHash, byte[] key) {
        if (keyHash == null) {
            // if our key is not present then we do not match
            // and this is not really an error by itself.
            return false;
        }
        return Arrays.equals(keyHash, key);
    }

    public byte[] readFileData(final StorageFile fileToRead,
                               final int offsetData, final int lengthData)
            throws StorageException {
        // Offset and length must be non-negative multiples of 16 within physicalSize; with
        // physicalSize 48, offset 32 and length 16 succeed, but offset 48 and length 16 throw.
        return fileToRead.readData(offsetData, lengthData);
    }

    public StorageFile openFileCached(ProjectFileId fileId, boolean forceLoad) throws StorageException {
        try {
            // A reload happens on the static forceReload, the forceLoad argument, an empty cache,
            // or a different file name.
            if (forceReload || forceLoad || cachedFile == null || !cachedFile.getFileName().equals(fileId)) {
                SecureRecord record = store.loadRecord(fileId);
                if (record == null) {
                    throw new BackendException("File not found");
                }
                cachedFile = StorageFile.parse(
                        record.getCounter(),
                        record.getSecret(),
                        record.getSecondary()
                );
            }
            return cachedFile;
        } catch (BackendException e) {
            throw new FileException(e);
        }
    }

    public void close() throws FileException {
        try {
            store.reset();
        } catch (BackendException e) {
            throw new FileException(e);
        }
    }

    public final void invalidateFile(ProjectFileId filename) throws StorageException {
        // The cached reference is refreshed before the transient one, and each reload happens only
        // when the held file has the given name.
        refreshCachedFile(filename);
        invalidateTransientFile(filename);
    }

    /**
     * Clears both references in memory only; nothing in the store changes.
     */
    public void reset() {
        clearTransientFile();
        clearCache();
    }

    public final void invalidateTransientFile(ProjectFileId filename) throws StorageException {
        if (lastFile != null && lastFile.getFileName().equals(filename)) {
            // Passing true forces the reload, and openFile throws if the record has since
            // disappeared from the store.
            openFile(filename, true);
        }
    }

    public void clearTransientFile() {
        lastFile = null;
    }

    public final void refreshCachedFile(ProjectFileId filename) throws StorageException {
        if (cachedFile != null && cachedFile.getFileName().equals(filename)) {
            openFileCached(filename, true);
        }
    }

    public void clearCache() {
        cachedFile = null;
    }

    public void flush() throws StorageException {
        try {
            store.startSession();
        } catch (BackendException e) {
            throw new StorageException(e);
        }
    }

    public void sync() {
        store.flushStore();
    }

    public void compact() throws StorageException {
        try {
            store.commitStore();
        } catch (BackendException e) {
            throw new StorageException(e);
        }
    }

    public ArrayList listFiles() throws StorageException {
        try {
            return store.listRecords();
        } catch (Exception e) {
            throw new StorageException(e);
        }
    }

    public void format() throws StorageException {
        try {
            store.closeStore();
        } catch (BackendException e) {
            throw new StorageException(e);
        }
    }
}
