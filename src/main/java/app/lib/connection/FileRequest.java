/*
 * Parses one file entry of a JSON request into a file id and an optional precondition. It keeps
 * the original object so that dataLength and dataOffset can be read later, on demand. Every
 * parsing or lookup failure becomes an e_2 with INVALID_PARAMETER.
 */
package app.lib.connection;

import app.model.ProjectFileId;
import codec.ByteCodec;
import org.json.JSONException;
import org.json.JSONObject;

public class FileRequest {

    public ProjectFileId file = null;

    public JSONObject json = null;

    public byte[] precondition = new byte[0];

    public boolean preconditionSet = false;


    /**
     * fileName must be a nested JSON object. precondition is decoded by ByteCodec only when that
     * key is present.
     */
    public static FileRequest parse(JSONObject json) throws com.telmerex.mobile.sdk.n0.e_2 {


        FileRequest request = new FileRequest();

        try {
            request.json = json;
            request.file = ProjectFileId.fromJson(json.getJSONObject("fileName"));

            request.preconditionSet = json.has("precondition");

            if (request.isPreconditionSet()) {
                request.precondition = ByteCodec.decode(json.getString("precondition"));
            }
        } catch (JSONException | com.telmerex.mobile.sdk.m0.b_2 e) {
            throw new com.telmerex.mobile.sdk.n0.e_2(ResultCode.INVALID_PARAMETER, e.getLocalizedMessage());
        }

        return request;
    }

    /**
     * Read from the stored JSON on each call, so a missing or non-integer dataLength shows up here
     * rather than in parse.
     */
    public int getDataLength() throws com.telmerex.mobile.sdk.n0.e_2 {
        try {
            return json.getInt("dataLength");
        } catch (Exception e) {
            throw new com.telmerex.mobile.sdk.n0.e_2(ResultCode.INVALID_PARAMETER, e.getLocalizedMessage());
        }
    }

    public int getDataOffset() throws com.telmerex.mobile.sdk.n0.e_2 {
        try {
            return json.getInt("dataOffset");
        } catch (Exception e) {
            throw new com.telmerex.mobile.sdk.n0.e_2(ResultCode.INVALID_PARAMETER, e.getLocalizedMessage());
        }
    }

    public ProjectFileId getFile() {
        return file;
    }

    /**
     * Returns an empty array, not null, when no precondition was given.
     */
    public byte[] getPrecondition() {

        if (preconditionSet) {
            return precondition;
        }

        return new byte[0];
    }

    /**
     * Requests are equal when their file ids are equal; json and precondition are ignored.
     * hashCode matches this by using the file's hash, or 0 when there is no file.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return getFile().equals(((FileRequest) o).getFile());

    }

    public boolean isPreconditionSet() {
        return preconditionSet;
    }

    @Override
    public int hashCode() {
        return file == null ? 0 : this.file.hashCode();
    }
}
