/*
 * Holds the state of one synced file together with either its project file id or its file
 * definition identifier, all parsed from a single flat JSON object.
 */
package app.filesync;

import app.model.ProjectFileId;

import org.json.JSONException;
import org.json.JSONObject;

public class FileInfo {
    public ProjectFileId fileId;
    public FileDefinitionIdentifier fileDefinitionIdentifier;
    public FileState state;

    // A file is identified either by its file id or by its file definition
    public static FileInfo fromJson(JSONObject jsonObject) throws JSONException {
        FileInfo info = new FileInfo();
        // fileId takes precedence: when both keys are present only ProjectFileId is read and
        // fileDefinitionIdentifier stays null. When neither is present both stay null and parsing
        // still continues.
        if (jsonObject.has("fileId")) {
            info.setFileId(ProjectFileId.fromJson(jsonObject));
        } else if (jsonObject.has("fileDefinitionName")) {
            info.setFileDefinitionIdentifier(FileDefinitionIdentifier.fromJson(jsonObject));
        }
        // The state is required. getString throws JSONException if fileStateSdk is missing, and
        // valueOf throws IllegalArgumentException unless the text exactly matches a FileState
        // constant name, such as "deployed".
        info.setState(FileState.valueOf(jsonObject.getString("fileStateSdk")));
        return info;
    }

    public FileDefinitionIdentifier getFileDefinitionIdentifier() {
        return this.fileDefinitionIdentifier;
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

    public FileState getState() {
        return state;
    }

    public ProjectFileId getFileId() {
        return fileId;
    }
}
