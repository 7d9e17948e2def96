/*
 * Wraps a parsed FileInfo with an optional list of ParameterEntry metadata items and a metaUpdate
 * flag. fromJson builds all of these from the same JSON object that FileInfo reads.
 */
package app.filesync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileMetaInfo {
    public FileInfo file;
    /**
     * Raw list holding ParameterEntry objects; the reference is final, but the list itself is
     * mutable and handed out by getMeta.
     */
    public final List meta;
    public boolean hasMeta;
    public boolean metaUpdate;

    public FileMetaInfo() {
        meta = new ArrayList();
        // This default FileInfo is replaced by fromJson through setFile.
        file = new FileInfo();
        hasMeta = false;
    }

    public static FileMetaInfo fromJson(JSONObject jsonObject) throws JSONException {
        FileMetaInfo info = new FileMetaInfo();
        info.setFile(FileInfo.fromJson(jsonObject));
        // hasMeta only records whether the key exists; an empty meta array still sets it true
        // while adding no entries.
        info.setHasMeta(jsonObject.has("meta"));
        // metaUpdate is required, so a missing key throws JSONException before any metadata is
        // parsed.
        info.setMetaUpdate(jsonObject.getBoolean("metaUpdate"));
        if (!info.hasMeta()) {
            return info;
        }
        JSONArray parametersJson = jsonObject.getJSONArray("meta");
        for (int i = 0; i < parametersJson.length(); i++) {
            // An invalid entry throws and aborts the whole parse rather than skipping that entry.
            info.addMeta(ParameterEntry.fromJson(parametersJson.getJSONObject(i)));
        }
        return info;
    }

    public FileInfo getFile() {
        return this.file;
    }
    public void setFile(FileInfo fileInfo) {
        this.file = fileInfo;
    }

    public void addMeta(ParameterEntry parameterEntry) {
        meta.add(parameterEntry);
    }

    public void setHasMeta(boolean hasMeta) {
        this.hasMeta = hasMeta;
    }

    public List getMeta() {
        return meta;
    }

    public void setMetaUpdate(boolean metaUpdate) {
        this.metaUpdate = metaUpdate;
    }

    public boolean hasMeta() {
        return hasMeta;
    }
}
