/*
 * Value object pairing a project id with a raw file id. Equality and hashing compare the array's
 * contents rather than its reference, so two names built from equal bytes match. toJson writes the
 * id as single-line Base64 and toString as hex.
 */
package lc.message;

import android.util.Base64;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.ProjectFileId;

/**
 * Names a file by its project id and file id; its JSON form is that of ProjectFileId.
 */
public class FileName {

    public final long projectId;
    /**
     * Stored as passed and returned as is by the getter; its bytes must not change while the name
     * is a key in a hash set or map, because the hash code follows the contents.
     */
    public final byte[] fileId;

    public FileName(long projectId, byte[] fileId) {
        this.projectId = projectId;
        this.fileId = fileId;
    }

    public long getProjectId() {
        return projectId;
    }

    public byte[] getFileId() {
        return fileId;
    }

    public static JSONObject toJson(FileName name) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("projectId", name.projectId);
        // NO_WRAP keeps the Base64 text on one line with no trailing newline.
        json.put("fileId", Base64.encodeToString(name.fileId, Base64.NO_WRAP));
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileName)) {
            return false;
        }
        FileName other = (FileName) o;
        return projectId == other.projectId && Arrays.equals(fileId, other.fileId);
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(projectId) + Arrays.hashCode(fileId);
    }

    @Override
    public String toString() {
        return "FileName(projectId: " + projectId + ", fileId: " + ProjectFileId.toHexString(fileId) + ")";
    }
}
