/*
 * Deletes a client-supplied list of files from card storage and answers with a JSON response
 * tagged "LC_DELETE_2". deleteFiles parses the request, registers the requested file ids on the
 * connection context and waits for the interface. It then checks the main file and loops on
 * deleteFileList until the file system is no longer busy. deleteFileList blocks session access and
 * runs checkFile on each request, which enforces main-file and precondition rules before deleting.
 * Any failure inside deleteFileList formats the storage and unblocks access before the error is
 * passed up.
 */
package app.card.file;

import com.telmerex.mobile.sdk.exception.StorageException;
import com.telmerex.mobile.sdk.filesystem.FileSystemBusyException;
import com.telmerex.mobile.sdk.filesystem.FileSystemException;
import com.telmerex.mobile.sdk.result.ResultException;

import java.util.ArrayList;
import java.util.LinkedList;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge2.CommandHandler.KeyType;
import app.lib.connection.ConnectionContext;
import app.lib.connection.FileRequest;
import app.lib.connection.ResponseFactory;
import app.lib.connection.ResultCode;
import app.lib.connection.SessionState;
import app.model.ProjectFileId;
import storage.FileManager;
import storage.StorageFile;

public abstract class FileDeleter extends FileOperations {
    public static JSONObject deleteFiles(final JSONObject params,
                                         FileManager fileManager,
                                         SessionState sessionState,
                                         ConnectionContext conCtx) {
        try {
            ProjectFileId mainFileId = null;
            ArrayList files = null;
            try {
                // A missing or non-object "mainFileName" raises JSONException, which the catch
                // below turns into INVALID_PARAMETER.
                JSONObject jsonObject = params.getJSONObject("mainFileName");
                mainFileId = ProjectFileId.fromJson(jsonObject);
                files = parseFileList(params);
                if (files.size() < 1) {
                    throw new ResultException(ResultCode.INVALID_PARAMETER, "empty fileList");
                }
            } catch (JSONException exc) {
                throw new ResultException(ResultCode.INVALID_PARAMETER, exc.getLocalizedMessage());
            }
            StorageFile mainFile;
            // Only the ProjectFileId of each request is handed to the connection context, and this
            // happens before waiting for the interface.
            LinkedList files2 = new LinkedList();
            for (FileRequest f2 : (ArrayList<FileRequest>) files) {
                files2.add(f2.getFile());
            }
            conCtx.setCommands(files2);
            conCtx.setOperation(KeyType.eLC_KeyType_RW);

            // If the session does not grant the interface, the request fails with GENERAL_ERROR
            // before any file is opened.
            if (!sessionState.waitForInterface(conCtx, 0.0D)) {
                throw new ResultException(ResultCode.GENERAL_ERROR, "File not accessible");
            }
            // openFile maps a missing file to FILE_NOT_FOUND, so the name check below only runs on
            // an opened file.
            mainFile = openFile(mainFileId, fileManager);
            if (!mainFile.isNameMatching()) {
                throw new ResultException(ResultCode.INVALID_MAIN_OR_SUBFILE_USAGE,
                        mainFile.getFileName().toFilenameBytes());
            }
            // Retry every five seconds while the file system is busy.
            while (true) {
                try {
                    // Only FileSystemBusyException is retried; every ResultException leaves to the
                    // outer catch. Each new attempt starts again with erase, since deleteFileList
                    // begins there.
                    deleteFileList(mainFileId, files, fileManager, sessionState);
                    break;
                } catch (FileSystemBusyException e) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e1) {
                        // retried on the next pass
                    }
                }
            }
            // Reached only after a deleteFileList call returns normally.
            fileManager.reset();
            return ResponseFactory.successResponse("LC_DELETE_2");
        } catch (Exception exc) {
            // Every exception, ResultException included, becomes an error response under the same
            // tag, so this method itself does not throw.
            return ResponseFactory.errorResponse("LC_DELETE_2", exc);
        }
    }

    @SneakyThrows
    public static void checkFile(ProjectFileId fileId,
                                 ProjectFileId mainFileId,
                                 FileManager fileManager,
                                 byte[] precondition) {
        try {
            StorageFile file = openFile(fileId, fileManager);
            // The file's requested name must equal the main file id, otherwise deletion is refused
            // with INVALID_MAIN_OR_SUBFILE_USAGE.
            if (!file.getRequestedFileName().equals(mainFileId)) {
                throw new ResultException(ResultCode.INVALID_MAIN_OR_SUBFILE_USAGE,
                        file.getFileName().toFilenameBytes());
            }
            // A null precondition skips the hash check entirely.
            if (precondition != null) {
                // On mismatch the error carries the stored precondition, not the one the caller
                // supplied.
                if (fileManager.matchesHash(file.getPrecondition(), precondition) == false) {
                    throw new ResultException(ResultCode.FILE_WRONG_PRECONDITION,
                            file.getPrecondition());
                }
            }
            // Deletion happens only after both checks pass.
            fileManager.deleteFile(fileId);
        } catch (StorageException exc) {
            try {
                throw new ResultException(ResultCode.FILE_NOT_FOUND, fileId.toFilenameBytes());
            } catch (com.telmerex.mobile.sdk.f0.c_2 exc2) {
                throw new ResultException(ResultCode.GENERAL_ERROR, exc2.getLocalizedMessage());
            }
        } catch (ResultException exc) {
            // Rethrown unchanged so the specific codes above are not replaced by GENERAL_ERROR in
            // the catch below.
            throw exc;
        } catch (Exception exc) {
            throw new ResultException(ResultCode.GENERAL_ERROR, exc.getLocalizedMessage());
        }
    }

    public static void deleteFileList(ProjectFileId mainFileId,
                                      ArrayList files,
                                      FileManager fileManager,
                                      SessionState sessionState)
            throws ResultException, FileSystemException {
        try {
            // Access stays blocked for the whole loop and is lifted on both the success and the
            // failure path.
            sessionState.setAccessBlocked(true);
            fileManager.erase();
            for (FileRequest f : (ArrayList<FileRequest>) files) {
                ProjectFileId fileId = f.getFile();
                // Checked before every file, so another access mid-list aborts the rest and
                // triggers the format in the catch.
                sessionState.checkNoConcurrentAccess();
                byte precond[] = null;
                if (f.isPreconditionSet()) {
                    precond = f.getPrecondition();
                }
                checkFile(fileId, mainFileId, fileManager, precond);
                // Only the entry equal to the main file id is removed from the session state.
                if (fileId.equals(mainFileId)) {
                    sessionState.removeFile(fileId);
                }
            }
            // Compact and flush run only after every file has been checked and deleted.
            fileManager.compact();
            fileManager.flush();
            sessionState.setAccessBlocked(false);
        } catch (Exception exc) {
            try {
                fileManager.format();
            } catch (StorageException exc2) {
                // the original error is reported below
            }
            sessionState.setAccessBlocked(false);
            // Busy is rethrown as itself so deleteFiles retries. Other exceptions, unless already
            // ResultException, become GENERAL_ERROR.
            if (exc instanceof FileSystemBusyException) {
                throw (FileSystemBusyException) exc;
            } else if (exc instanceof ResultException) {
                throw (ResultException) exc;
            } else {
                throw new ResultException(ResultCode.GENERAL_ERROR, exc.getLocalizedMessage());
            }
        }
    }

}
