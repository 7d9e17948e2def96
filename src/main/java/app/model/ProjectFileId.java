/*
 * Pairs a 32-bit project id with a 12-byte file id and packs them into 16 bytes: four big-endian
 * project-id bytes followed by the file-id bytes. The constructor Base64-encodes that layout once
 * into encodedName; fromEncodedName and the byte-array constructor reverse it. fromJson and toJson
 * map the same pair to JSON, with the file id in Base64. Failures are wrapped in c_2. The setters
 * do not recompute encodedName.
 */
package app.model;

import android.util.Base64;

import com.telmerex.mobile.sdk.f0.c_2;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used by the SDK to store information about projects and files
 */
public final class ProjectFileId {
    public long projectId = 0;
    public byte[] fileId = new byte[0];
    public String encodedName;

    /**
     * Creates a new ProjectFileId with the given project and file id
     *
     * @param projectId - the project id must be = uint32
     * @param fileId    - the file id must be = 12 bytes long
     * @throws c_2 - if the data is invalid
     */
    public ProjectFileId(long projectId, byte[] fileId) throws c_2 {
        // Both ids must be set before toFilenameBytes runs, because it reads them. setFileId
        // rejects a null or short array first.
        this.setProjectId(projectId);
        this.setFileId(fileId);
        final byte[] fileNameBytes = toFilenameBytes();
        try {
            this.encodedName = Base64.encodeToString(fileNameBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new c_2("Error while generating ShtFilename object", e);
        }
    }

    /**
     * Reads the first four bytes as a big-endian unsigned number. Masking with 0xff stops sign
     * extension, so bytes 00 00 01 02 give 258 and FF FF FF FF gives 4294967295.
     */
    public static long readProjectId(final byte[] data) throws c_2 {
        if (data.length < 4) {
            throw new c_2("byte data must be >=4 not " + data.length);
        }

        long projectId = 0;
        for (int i = 0; i < 4; i++) {
            projectId = projectId << 8 | (data[i] & 0xff);
        }
        return projectId;
    }

    /**
     * If data has at least 4 bytes, copyOfRange pads with zeros to reach 12, so a 14-byte input
     * yields a file id ending in two zero bytes. A shorter input throws, which is rethrown as c_2.
     */
    public static byte[] extractFileIdBytes(final byte[] data) throws c_2 {
        try {
            return Arrays.copyOfRange(data, 4, 4 + 12);
        } catch (Exception e) {
            throw new c_2(e);
        }
    }

    /**
     * readProjectId runs first and rejects input shorter than 4 bytes. Any bytes past the
     * sixteenth are ignored.
     */
    public ProjectFileId(final byte[] data) throws c_2 {
        this(readProjectId(data), extractFileIdBytes(data));
    }

    /**
     * Compares the full fileId contents and the projectId, but not encodedName.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && ProjectFileId.class == o.getClass()) {
            ProjectFileId that = (ProjectFileId) o;
            return this.projectId == that.projectId && Arrays.equals(this.fileId, that.fileId);
        } else {
            return false;
        }
    }

    /**
     * Only the low 32 bits of projectId survive, so 258 becomes 00 00 01 02. Only the first 12
     * file-id bytes are copied.
     */
    public byte[] toFilenameBytes() throws c_2 {
        byte[] result = new byte[16];
        try {
            result[0] = (byte) ((this.projectId >> 24) & 0xFF);
            result[1] = (byte) ((this.projectId >> 16) & 0xFF);
            result[2] = (byte) ((this.projectId >> 8) & 0xFF);
            result[3] = (byte) (this.projectId & 0xFF);
            System.arraycopy(this.fileId, 0, result, 4, 12);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new c_2("Error while generating filename", e);
        }
        return result;
    }

    /**
     * Any decode or parse failure, including input that is too short, becomes a c_2 that carries
     * only the message text.
     */
    public static final ProjectFileId fromEncodedName(String encodedName) throws c_2 {
        try {
            byte[] data = Base64.decode(encodedName, Base64.NO_WRAP);
            return new ProjectFileId(data);
        } catch (Exception e) {
            throw new c_2("Error while converting filename to bytes " + e.getLocalizedMessage());
        }
    }

    public String getEncodedName() {
        return encodedName;
    }

    public byte[] getFileId() {
        return this.fileId.clone();
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setFileId(byte[] fileId) throws c_2 {
        if (fileId == null) {
            throw new c_2("FileId is not valid (null)");
        }
        if (fileId.length < 12) {
            throw new c_2("File ID is expected to be 12 bytes long, not " + (fileId.length));
        }
        // Cloning keeps later edits to the caller's array out of this object. Arrays longer than
        // 12 bytes are accepted: equals and hashCode then compare the whole array, while the
        // encoded name uses only the first 12 bytes.
        this.fileId = fileId.clone();
    }

    /**
     * A null array gives an empty string. Each byte becomes two uppercase hex digits, so {0x0A,
     * -1} gives 0AFF.
     */
    public static String toHexString(final byte[] data) {
        if (data == null) {
            return "";
        }
        final StringBuffer result = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            result.append(String.format("%02X", data[i]));
        }
        return result.toString();
    }

    @Override
    public String toString() {
        return "Project Id: " + this.projectId + " FileId: " + toHexString(this.fileId);
    }

    /**
     * Uses the same two fields as equals, so equal ids hash equally. The second step adds 23 times
     * the running sum plus the project id's hash.
     */
    @Override
    public int hashCode() {
        int hash = 817;
        hash += (fileId != null) ? Arrays.hashCode(fileId) : 474747;
        hash += 23 * hash + Long.valueOf(projectId).hashCode();
        return hash;
    }

    /**
     * This path is stricter than the constructor: the project id must lie in 0..4294967295 and the
     * file id must be exactly 12 bytes. Those c_2 failures surface as JSONException carrying the
     * message, and a missing key fails in the same way.
     */
    public static final ProjectFileId fromJson(final JSONObject json) throws JSONException {
        long projId = 0;
        byte[] fileId = new byte[0];
        try {
            projId = json.getLong(JSON_PROJECTID);
            if (projId < 0 || projId > 4294967295L) {
                throw new c_2("Project ID to big > 4294967295");
            }
            try {
                fileId = Base64.decode(json.getString(JSON_FILEID), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new c_2("Error while decoding FileId: " + e.getLocalizedMessage());
            }
            if (fileId == null || fileId.length != 12) {
                throw new c_2("File Id not valid");
            }
            return new ProjectFileId(projId, fileId);
        } catch (c_2 e) {
            throw new JSONException(e.getLocalizedMessage());
        }
    }

    /**
     * Writes the numeric project id and the NO_WRAP Base64 file id under the keys that fromJson
     * reads.
     */
    public static final JSONObject toJson(final ProjectFileId prjFId) throws c_2 {
        final JSONObject json = new JSONObject();
        try {
            json.put(JSON_PROJECTID, prjFId.getProjectId());
            json.put(JSON_FILEID, Base64.encodeToString(prjFId.getFileId(), Base64.NO_WRAP));
        } catch (Exception e) {
            throw new c_2("Error while encoding FileId: " + e.getLocalizedMessage());
        }
        return json;
    }


    private static final String JSON_PROJECTID = "projectId";
    private static final String JSON_FILEID = "fileId";
}
