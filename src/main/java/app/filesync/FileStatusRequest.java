/*
 * Collects a file status report, made of a file id or file definition identifier, a state and a
 * metadata version, and serialises it to JSON. Fields start as null or zero and are filled through
 * setters before toJson is called.
 */
package app.filesync;

import com.telmerex.mobile.sdk.error.SdkException;
import app.model.ProjectFileId;

import org.json.JSONException;
import org.json.JSONObject;

public class FileStatusRequest {
    public ProjectFileId fileId = null;
    public FileDefinitionIdentifier fileDefinitionIdentifier = null;
    public FileState state = null;
    public long metadataVersion = 0;

    /**
     * Although toJson is an instance method, it reads only its argument and never this, so any
     * instance can serialise another request.
     */
    public JSONObject toJson(FileStatusRequest fileStatusRequest) throws SdkException, JSONException {
        JSONObject fileStatusRequestJson = new JSONObject();
        // Each identifier is optional and is omitted when null; if both are set, both appear. The
        // file id is written under the key fileName.
        if (fileStatusRequest.getFileId() != null) {
            fileStatusRequestJson.put("fileName", ProjectFileId.toJson(fileStatusRequest.getFileId()));
        }
        if (fileStatusRequest.getFileDefinitionIdentifier() != null) {
            fileStatusRequestJson.put("fileDefinitionIdentifier", FileDefinitionIdentifier.toJson(fileStatusRequest.getFileDefinitionIdentifier()));
        }
        // The state must be set first, because a null state throws NullPointerException here.
        fileStatusRequestJson.put("fileStateSdk", fileStatusRequest.getState().getValue());
        // Stays 0 when setMetadataVersion was never called.
        fileStatusRequestJson.put("fileMetadataVersion", fileStatusRequest.metadataVersion);
        return fileStatusRequestJson;
    }

    public FileDefinitionIdentifier getFileDefinitionIdentifier() {
        return this.fileDefinitionIdentifier;
    }

    public void setMetadataVersion(long metadataVersion) {
        this.metadataVersion = metadataVersion;
    }

    public void setFileId(ProjectFileId fileId) {
        this.fileId = fileId;
    }

    public void setFileDefinitionIdentifier(FileDefinitionIdentifier fileDefinitionIdentifier) {
        this.fileDefinitionIdentifier = fileDefinitionIdentifier;
    }

    public void setState(FileState state) {
        this.state = state;
    }

    public ProjectFileId getFileId() {
        return fileId;
    }

    public FileState getState() {
        return state;
    }
}
