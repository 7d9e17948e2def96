package lc.message;

import app.filesync.FileDefinitionIdentifier;
import app.filesync.FileInfo;
import app.filesync.FileMetaInfo;
import app.filesync.FileStatusRequest;
import app.filesync.ParameterEntry;
import app.model.ProjectFileId;
import app.reader.ErrorFactory;
import app.reader.ReaderStatus;

import com.telmerex.mobile.sdk.f0.c_2;
import com.telmerex.mobile.sdk.filedata.FileDataException;

import java.util.ArrayList;
import java.util.List;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An SDK file (a key) as the SDK core keeps it: named by its file name or by its file definition,
 * in a life-cycle state the backend sets, with the flags the core sets while it deploys, removes
 * and selects it. Two files are the same when their names, or else their definitions, match.
 */
public class CertificateInfo {

    public FileName fileName;
    public FileDefinition fileDefinition;
    public FileState state = FileState.unknown;
    public boolean modified;
    public boolean removeRequested;
    public boolean activated;
    public boolean globalDefault;
    public boolean projectDefault;
    public List<LcMetaEntry> metaEntries = new ArrayList<>();

    /** The file the backend describes in a sync, with its metadata; it must name the file somehow. */
    public static CertificateInfo fromMetaInfo(FileMetaInfo metaInfo) throws FileDataException {
        CertificateInfo info = new CertificateInfo();
        FileInfo file = metaInfo.getFile();
        ProjectFileId fileId = file.getFileId();
        if (fileId != null) {
            info.fileName = new FileName(fileId.getProjectId(), fileId.getFileId());
        }
        FileDefinitionIdentifier definition = file.getFileDefinitionIdentifier();
        if (definition != null) {
            info.fileDefinition = new FileDefinition(definition.getProjectId(), definition.getFileDefinitionName());
        }
        if (fileId == null && definition == null) {
            throw new FileDataException(ErrorFactory.createStatus(ReaderStatus.FILE_INVALID, "File without name or definition"));
        }
        info.state = toState(file.getState());
        info.modified = metaInfo.metaUpdate;
        for (Object entry : metaInfo.getMeta()) {
            info.metaEntries.add(LcMetaEntry.fromRecord((ParameterEntry) entry));
        }
        return info;
    }

    /** The backend's state names in the SDK's spelling (deployInProgress is deploy_in_progress). */
    public static FileState toState(app.filesync.FileState state) {
        if (state == null) {
            return FileState.unknown;
        }
        String name = state.name().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(java.util.Locale.ROOT);
        try {
            return FileState.valueOf(name);
        } catch (IllegalArgumentException e) {
            return FileState.unknown;
        }
    }

    /** Takes the state, names and updated metadata the backend sent; a change marks it modified. */
    public void updateFrom(CertificateInfo received) {
        if (received.state != this.state || received.modified) {
            this.modified = true;
        }
        this.state = received.state;
        if (received.fileName != null) {
            this.fileName = received.fileName;
        }
        if (received.fileDefinition != null) {
            this.fileDefinition = received.fileDefinition;
        }
        if (received.modified) {
            this.metaEntries = received.metaEntries;
        }
    }

    /** The row that stores the file: its id in the V2.4 files table, its key in the V2.3 one. */
    public long id;
    public String key;

    /** The stored form: names, state and flags; the row's id and key are kept by the row. */
    public static JSONObject toJson(CertificateInfo info) throws JSONException {
        JSONObject json = new JSONObject();
        if (info.fileName != null) {
            json.put("fileName", FileName.toJson(info.fileName));
        }
        if (info.fileDefinition != null) {
            json.put("fileDefinition", new JSONObject().put("projectId", info.fileDefinition.projectId)
                    .put("identifier", info.fileDefinition.identifier));
        }
        JSONArray meta = new JSONArray();
        for (LcMetaEntry entry : info.metaEntries) {
            meta.put(LcMetaEntry.toJson(entry));
        }
        json.put("meta", meta);
        return json.put("state", info.state.name()).put("removeRequested", info.removeRequested)
                .put("activated", info.activated).put("globalDefault", info.globalDefault)
                .put("projectDefault", info.projectDefault);
    }

    /** A file read back from its row (id, key) and its stored form. */
    public static CertificateInfo fromJson(long id, String key, JSONObject json) throws JSONException {
        CertificateInfo info = new CertificateInfo();
        info.id = id;
        info.key = key;
        JSONObject name = json.optJSONObject("fileName");
        if (name != null) {
            info.fileName = new FileName(name.getLong("projectId"), Base64.decode(name.getString("fileId"), Base64.NO_WRAP));
        }
        JSONObject definition = json.optJSONObject("fileDefinition");
        if (definition != null) {
            info.fileDefinition = new FileDefinition(definition.getLong("projectId"), definition.getString("identifier"));
        }
        info.state = FileState.valueOf(json.getString("state"));
        info.removeRequested = json.getBoolean("removeRequested");
        info.activated = json.getBoolean("activated");
        info.globalDefault = json.getBoolean("globalDefault");
        info.projectDefault = json.getBoolean("projectDefault");
        JSONArray meta = json.getJSONArray("meta");
        for (int i = 0; i < meta.length(); i++) {
            info.metaEntries.add(LcMetaEntry.fromRecord(ParameterEntry.fromJson(meta.getJSONObject(i))));
        }
        return info;
    }

    /** Fixes the key the file is stored under, from its name or else its definition. */
    public void finish() {
        key = hasFileName() ? "FILE:" + getFileIdentifier() : "DEF:" + getDefaultIdentifier();
    }

    public String getStamp() {
        return key;
    }

    public long getId() {
        return id;
    }

    public void setTimestamp(long id) {
        this.id = id;
    }

    public String getFileIdentifier() {
        return fileName.getProjectId() + ":" + ProjectFileId.toHexString(fileName.getFileId());
    }

    public String getDefaultIdentifier() {
        return fileDefinition.getProjectId() + ":" + fileDefinition.getIdentifier();
    }

    public FileState getState() {
        return state;
    }

    public boolean hasFileName() {
        return fileName != null;
    }

    public FileName getFileName() {
        return fileName;
    }

    public FileDefinition getFileDefinition() {
        return fileDefinition;
    }

    public long getProjectId() {
        return fileName != null ? fileName.getProjectId()
                : fileDefinition != null ? fileDefinition.getProjectId() : 0;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isRemoveRequested() {
        return removeRequested;
    }

    public void setRemoveRequested(boolean removeRequested) {
        this.removeRequested = removeRequested;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public boolean isActivationEnabled() {
        return activated;
    }

    /** The file's name as the activation maps key it. */
    public String getName() {
        return fileName != null ? fileName.toString() : null;
    }

    public boolean isGlobalDefault() {
        return globalDefault;
    }

    public void setGlobalDefault(boolean globalDefault) {
        this.globalDefault = globalDefault;
    }

    public boolean isProjectDefault() {
        return projectDefault;
    }

    public void setProjectDefault(boolean projectDefault) {
        this.projectDefault = projectDefault;
    }

    public boolean isDeployed() {
        return state == FileState.deployed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CertificateInfo)) {
            return false;
        }
        CertificateInfo other = (CertificateInfo) o;
        if (fileName != null || other.fileName != null) {
            return fileName != null && fileName.equals(other.fileName);
        }
        return fileDefinition != null && fileDefinition.equals(other.fileDefinition);
    }

    @Override
    public int hashCode() {
        return fileName != null ? fileName.hashCode() : fileDefinition != null ? fileDefinition.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CertificateInfo(" + (fileName != null ? fileName : fileDefinition) + ", state " + state + ")";
    }

    public List<LcMetaEntry> getMetaEntries() {
        return metaEntries;
    }

    /** Write access: the file is activated. */
    public boolean isWritable() {
        return activated;
    }

    /** The states FileStore.checkRemovable lets through. */
    public boolean isRemovable() {
        return state == FileState.deployed || state == FileState.request_remove;
    }

    /** The states FileStore.checkDeployable lets through. */
    public boolean isDeployable() {
        return isRemovable() || state == FileState.deploy_in_progress;
    }

    /** The app may see the file once its state is known (NeonFileMapper rejects unknown). */
    public boolean isReady() {
        return state != FileState.unknown;
    }

    /** An activated file is deactivated before it is removed. */
    public boolean needsLock() {
        return activated;
    }

    /** Only deployed files are in the plugin, which takes their new flags. */
    public boolean needsReset() {
        return isDeployed();
    }

    /** Drops the default flags of a file that is being removed. */
    public void cleanUp() {
        globalDefault = false;
        projectDefault = false;
    }

    /** The file's status for the backend's migration info; none while its state is unknown. */
    public static FileStatusRequest toStatusRequest(CertificateInfo info) throws FileDataException {
        for (app.filesync.FileState state : app.filesync.FileState.values()) {
            if (toState(state) != info.state) {
                continue;
            }
            FileStatusRequest request = new FileStatusRequest();
            request.setState(state);
            if (info.fileDefinition != null) {
                request.setFileDefinitionIdentifier(new FileDefinitionIdentifier(info.fileDefinition.getProjectId(), info.fileDefinition.getIdentifier()));
            }
            try {
                if (info.fileName != null) {
                    request.setFileId(new ProjectFileId(info.fileName.getProjectId(), info.fileName.getFileId()));
                }
            } catch (c_2 e) {
                throw new FileDataException(e.getStatus());
            }
            return request;
        }
        return null;
    }
}
