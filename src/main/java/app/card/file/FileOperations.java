/*
 * Provides static helpers shared by file commands. parseFileList turns the request's "fileList"
 * array into FileRequest objects and rejects an empty list or repeated entries. openFile opens a
 * file through the FileManager and maps failures to ResultException codes. validateRange checks a
 * data window against 16-byte page alignment and the file size.
 */
package app.card.file;

import com.telmerex.mobile.sdk.exception.FileException;
import com.telmerex.mobile.sdk.result.ResultException;

import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.lib.connection.FileRequest;
import app.lib.connection.ResultCode;
import app.model.ProjectFileId;
import storage.FileManager;
import storage.StorageFile;

public abstract class FileOperations {

    public static ArrayList parseFileList(JSONObject jsonObject)
            throws com.telmerex.mobile.sdk.n0.e_2 {
        ArrayList fileList = new ArrayList();
        try {
            // A missing or non-array "fileList" raises JSONException, reported as
            // INVALID_PARAMETER below.
            JSONArray jsonArray = jsonObject.getJSONArray("fileList");
            int amount = jsonArray.length();
            if (amount == 0) {
                throw new ResultException(ResultCode.INVALID_PARAMETER,
                        "file list must not be empty");
            }
            for (int i = 0; i < amount; ++i) {
                JSONObject fileObj = jsonArray.getJSONObject(i);
                FileRequest req = FileRequest.parse(fileObj);
                // Duplicates are found with FileRequest.equals: the second of two equal entries is
                // rejected and the whole parse fails.
                if (fileList.contains(req)) {
                    throw new ResultException(ResultCode.INVALID_PARAMETER,
                            "file is only allowed once in file list");
                }
                fileList.add(req);
            }
        } catch (JSONException exc) {
            throw new ResultException(ResultCode.INVALID_PARAMETER,
                    exc.getLocalizedMessage());
        }
        return fileList;
    }

    @SneakyThrows
    public static StorageFile openFile(ProjectFileId fileId,
                                       FileManager fileManager) {
        StorageFile file = null;
        try {
            file = fileManager.openFile(fileId, false);
        } catch (FileException exc) {
            // FileException means the file was not found; any other exception becomes
            // GENERAL_ERROR with its message.
            throw new ResultException(ResultCode.FILE_NOT_FOUND,
                    fileId.toFilenameBytes());
        } catch (Exception exc) {
            throw new ResultException(ResultCode.GENERAL_ERROR,
                    exc.getLocalizedMessage());
        }
        return file;
    }

    /**
     * Checks run in order and the first failure is reported. Example: offset 32, length 48 and
     * size 64 pass alignment but 80 > 64 fails the last check; offset 16, length 48 and size 64
     * pass. Length must be at least one 16-byte page.
     */
    public static void validateRange(long dataLength,
                                     long dataOffset,
                                     long fileSize)
            throws ResultException {
        if (dataOffset < 0L) {
            throw new ResultException(ResultCode.INVALID_PARAMETER, "dataOffset out of range");
        } else if (dataLength < 16L) {
            throw new ResultException(ResultCode.INVALID_PARAMETER, "dataLength out of range");
        } else if ((dataOffset % 16L) != 0) {
            throw new ResultException(ResultCode.INVALID_PARAMETER, "dataOffset is not page aligned");
        } else if ((dataLength % 16L) != 0) {
            throw new ResultException(ResultCode.INVALID_PARAMETER, "dataLength is not page aligned");
        } else if ((dataOffset + dataLength) > fileSize) {
            throw new ResultException(ResultCode.INVALID_PARAMETER, "dataOffset + dataLength out of file range");
        }
    }
}
