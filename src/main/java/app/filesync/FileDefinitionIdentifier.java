/*
 * Identifies a file definition by project id and definition name, and converts it to and from a
 * JSON object. toJson and fromJson use the same two keys, projectId and fileDefinitionName, so an
 * object written by toJson can be read back by fromJson.
 */
package app.filesync;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDefinitionIdentifier {

    public long projectId;
    public String fileDefinitionName;

    public FileDefinitionIdentifier(long projectId, String fileDefinitionName) {
        setProjectId(projectId);
        setFileDefinitionName(fileDefinitionName);
    }

    /**
     * Static rather than an instance method; a null argument fails with NullPointerException as
     * soon as its getters are called.
     */
    public static JSONObject toJson(FileDefinitionIdentifier fileDefinitionIdentifier) throws JSONException {
        JSONObject fileDefinitionIdentifierJson = new JSONObject();
        fileDefinitionIdentifierJson.put("projectId", fileDefinitionIdentifier.getProjectId());
        fileDefinitionIdentifierJson.put("fileDefinitionName", fileDefinitionIdentifier.getFileDefinitionName());
        return fileDefinitionIdentifierJson;
    }

    public String getFileDefinitionName() {
        return this.fileDefinitionName;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setFileDefinitionName(String fileDefinitionName) {
        this.fileDefinitionName = fileDefinitionName;
    }

    public long getProjectId() {
        return projectId;
    }

    /**
     * getLong and getString throw JSONException when a key is absent. Only these two keys are
     * read, so the object may carry other fields, as when FileInfo.fromJson passes its whole
     * object here.
     */
    public static FileDefinitionIdentifier fromJson(JSONObject jsonObject) throws JSONException {
        long projectId = jsonObject.getLong("projectId");
        String fileDefinitionName = jsonObject.getString("fileDefinitionName");
        return new FileDefinitionIdentifier(projectId, fileDefinitionName);
    }
}
